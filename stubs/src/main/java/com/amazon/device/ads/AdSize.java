// Stand-in for the Amazon ads SDK's banner sizes: only the two sizes the banner asks for.
package com.amazon.device.ads;

public enum AdSize {
	SIZE_300x50, SIZE_600x90
}
