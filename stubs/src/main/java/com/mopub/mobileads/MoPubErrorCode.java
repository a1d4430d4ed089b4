// Stand-in for the MoPub SDK's error codes: only here so the listeners compile; nothing fails.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL, UNSPECIFIED
}
