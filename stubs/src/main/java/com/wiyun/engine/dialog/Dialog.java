// Stand-in for WiEngine's Dialog (the renderer is not rebuilt here): a modal node over the
// running scene. Its buttons sit in a row at the bottom; a click dismisses it and then calls the
// button's selector, if it has one. While it is shown, touches go to it alone.
package com.wiyun.engine.dialog;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends Layer {

	private final ArrayList<Button> buttons = new ArrayList<Button>();
	private final ArrayList<TargetSelector> selectors = new ArrayList<TargetSelector>();

	public static Dialog make() {
		return new Dialog();
	}

	public void addButton(Button button, Label label, TargetSelector selector) {
		// A button or label that served an earlier dialog moves to this one.
		if (button.getParent() != null) {
			button.getParent().removeChild(button, false);
		}
		if (label != null && label.getParent() != null) {
			label.getParent().removeChild(label, false);
		}
		int index = buttons.size();
		buttons.add(button);
		selectors.add(selector);
		button.setSelector(new TargetSelector(this, "onButtonClicked(int)", new Object[] { index }));
		if (label != null) {
			label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
			button.addChild(label, 1);
		}
		addChild(button, 10);
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setPosition(getWidth() / 2 + (i - (buttons.size() - 1) / 2f) * 160,
					getHeight() / 2 - 80);
		}
	}

	public ArrayList<Button> getButtons() {
		return buttons;
	}

	public void onButtonClicked(int index) {
		dismiss(false);
		if (selectors.get(index) != null) {
			selectors.get(index).invoke();
		}
	}

	public void show(boolean withAnimation) {
		Node scene = Director.getInstance().getRunningScene();
		if (scene != null && getParent() == null) {
			scene.addChild(this, Integer.MAX_VALUE);
		}
	}

	public void dismiss(boolean withAnimation) {
		if (getParent() != null) {
			getParent().removeChild(this, true);
		}
	}
}
