// Stand-in for the engine's text label: sized from its text and font size; a font is read from the assets.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

import java.io.IOException;
import java.io.InputStream;

public class Label extends Node {
	private String text;
	private final float fontSize;
	private String fontPath;
	private WYColor3B color = new WYColor3B(255, 255, 255);
	private int alignment;

	protected Label(String text, float fontSize, String fontPath) {
		this.fontSize = fontSize;
		setFontPath(fontPath, false);
		setText(text);
	}

	public static Label make(String text) {
		return new Label(text, 24, null);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize, null);
	}

	/**
	 * The style argument is ignored in this stub, unlike the engine, which uses it to pick the
	 * text's typeface style.
	 */
	public static Label make(String text, float fontSize, int style) {
		return new Label(text, fontSize, null);
	}

	public static Label make(String text, float fontSize, String fontPath, boolean smallCaps, float width, int alignment) {
		Label label = new Label(text, fontSize, fontPath);
		label.alignment = alignment;
		return label;
	}

	public void setText(String text) {
		this.text = text;
		setContentSize(text.length() * fontSize * 0.5f, fontSize * 1.2f);
	}

	public String getText() {
		return text;
	}

	/** Loads the font from the assets; a missing one fails with its path. */
	public void setFontPath(String path, boolean isFile) {
		if (path != null) {
			try (InputStream in = Director.getInstance().getContext().getAssets().open(path)) {
				if (in.read() < 0)
					throw new IOException("empty font");
			} catch (IOException e) {
				throw new IllegalArgumentException("missing font asset: " + path, e);
			}
		}
		fontPath = path;
	}

	public String getFontPath() {
		return fontPath;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public WYColor3B getColor() {
		return color;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	@Override
	protected String describe() {
		return "Label \"" + text + "\"";
	}
}
