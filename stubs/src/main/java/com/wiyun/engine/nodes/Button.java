// Stand-in for WiEngine's Button (the renderer is not rebuilt here): shows its normal node, its
// selected node while pressed, and calls its selector on a release inside it.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {

	private Node normal, selected, disabled, focused;
	private TargetSelector selector;

	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return make(normal, selected, disabled, focused, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused,
			Object target, String method) {
		return make(normal, selected, disabled, focused, new TargetSelector(target, method, null));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused,
			TargetSelector selector) {
		Button b = new Button();
		b.normal = normal;
		b.selected = selected;
		b.disabled = disabled;
		b.focused = focused;
		b.selector = selector;
		b.setContentSize(normal.getWidth(), normal.getHeight());
		for (Node n : new Node[] { normal, selected, disabled, focused }) {
			if (n != null) {
				n.setPosition(normal.getWidth() / 2, normal.getHeight() / 2);
				n.setVisible(n == normal);
				b.addChild(n, -1);
			}
		}
		b.setTouchEnabled(true);
		return b;
	}

	public void setSelector(TargetSelector selector) {
		this.selector = selector;
	}

	/** Gives the normal, selected, disabled and focused images new textures; null leaves one. */
	public void setTexture(Texture2D normalTex, Texture2D selectedTex, Texture2D disabledTex,
			Texture2D focusedTex) {
		Texture2D[] texs = { normalTex, selectedTex, disabledTex, focusedTex };
		Node[] nodes = { normal, selected, disabled, focused };
		for (int i = 0; i < 4; i++) {
			if (texs[i] != null && nodes[i] instanceof Sprite) {
				((Sprite) nodes[i]).setTexture(texs[i]);
			}
		}
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	/**
	 * Only the normal and selected nodes are ever swapped here. WiEngine shows the disabled node
	 * for a disabled button, but in this stub a disabled button keeps its normal node, and the
	 * focused node is never shown.
	 */
	private void showPressed(boolean pressed) {
		if (selected != null) {
			selected.setVisible(pressed);
			normal.setVisible(!pressed);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!hitTest(Director.getInstance().convertToGL(event.getX(), event.getY()))) {
			return false;
		}
		showPressed(true);
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		showPressed(false);
		if (hitTest(Director.getInstance().convertToGL(event.getX(), event.getY()))
				&& selector != null) {
			selector.invoke();
		}
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		showPressed(false);
		return true;
	}
}
