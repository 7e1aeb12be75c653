// Stand-in for the studio framework's rect-limited sprite: always draggable; with back set it returns to its saved
// position when dropped outside the rect (and reports up only inside), else it stays inside the rect while dragged.
package com.make.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class MKRectLimitSprite extends MKSprite {
	private WYRect rect;
	private final boolean back;

	public MKRectLimitSprite(Texture2D texture, WYRect rect, boolean back) {
		super(texture, true);
		this.rect = rect;
		this.back = back;
	}

	public void setRect(WYRect rect) {
		this.rect = rect;
	}

	@Override
	protected WYPoint limit(WYPoint world) {
		if (back)
			return world;
		return new WYPoint(Math.max(rect.x, Math.min(rect.x + rect.width, world.x)),
				Math.max(rect.y, Math.min(rect.y + rect.height, world.y)));
	}

	@Override
	protected boolean acceptsDrop(WYPoint point) {
		return !back || rect.containsPoint(point);
	}
}
