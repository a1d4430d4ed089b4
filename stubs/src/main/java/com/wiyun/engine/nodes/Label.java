// Stand-in for WiEngine's Label (the renderer is not rebuilt here): keeps its text and size; its
// content size is estimated from them, and the font is the renderer's.
package com.wiyun.engine.nodes;

public class Label extends Node {

	private String text;
	private float fontSize;

	public static Label make(String text) {
		return make(text, 20);
	}

	public static Label make(String text, float fontSize) {
		return make(text, fontSize, null);
	}

	public static Label make(String text, float fontSize, String fontPath) {
		Label l = new Label();
		l.fontSize = fontSize;
		l.setText(text);
		return l;
	}

	public void setText(String text) {
		this.text = text;
		setContentSize(text.length() * fontSize / 2, fontSize);
	}

	public String getText() {
		return text;
	}

	public void setFontSize(float size) {
		fontSize = size;
		setText(text);
	}
}
