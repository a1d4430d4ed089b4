// Stand-in for WiEngine's Animate: shows the animation's frames on a sprite, one per delay, and
// ends on the last.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

public class Animate extends Action {

	private Animation animation;
	private int frame;

	public static Animate make(Animation animation) {
		Animate a = new Animate();
		a.animation = animation;
		return a;
	}

	@Override
	public Action copy() {
		return make(animation);
	}

	@Override
	protected void begin() {
		frame = 0;
		showFrame();
	}

	private void showFrame() {
		if (target instanceof Sprite) {
			((Sprite) target).setTexture(animation.getFrames()[frame]);
		}
		after(animation.getDelay(), new Runnable() {
			@Override
			public void run() {
				frame++;
				if (frame < animation.getFrames().length) {
					showFrame();
				} else {
					done();
				}
			}
		});
	}
}
