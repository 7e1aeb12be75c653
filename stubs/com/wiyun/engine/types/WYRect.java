// Stand-in for the engine's rectangle type: origin at the bottom left, then width and height.
package com.wiyun.engine.types;

public class WYRect {
	public float x, y, width, height;

	public WYRect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static WYRect make(float x, float y, float width, float height) {
		return new WYRect(x, y, width, height);
	}

	public boolean containsPoint(WYPoint p) {
		return p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height;
	}

	@Override
	public String toString() {
		return "[" + x + ", " + y + ", " + width + ", " + height + "]";
	}
}
