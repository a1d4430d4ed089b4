// Stand-in for WiEngine's FadeIn: nothing is drawn, so it only takes its time.
package com.wiyun.engine.actions;

public class FadeIn extends DelayTime {

	public static FadeIn make(float duration) {
		FadeIn a = new FadeIn();
		a.duration = duration;
		return a;
	}

	@Override
	public FadeIn copy() {
		return make(duration);
	}
}
