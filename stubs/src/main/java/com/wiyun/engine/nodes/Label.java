// Stand-in for WiEngine's Label (the renderer is not rebuilt here): keeps its text, size and
// font; its content size is estimated from them.
package com.wiyun.engine.nodes;

public class Label extends Node {

	private String text;
	private float fontSize;
	private String fontPath;

	public static Label make(String text) {
		return make(text, 20);
	}

	public static Label make(String text, float fontSize) {
		return make(text, fontSize, null);
	}

	public static Label make(String text, float fontSize, String fontPath) {
		Label l = new Label();
		l.fontSize = fontSize;
		l.fontPath = fontPath;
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

	public float getFontSize() {
		return fontSize;
	}

	public String getFontPath() {
		return fontPath;
	}
}
