// Stand-in for the studio framework's sprite: reports down, move (with the count since the down) and up to its
// listener; a draggable one follows the finger.
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

public class MKSprite extends Sprite {
	private OnMKSpriteTouchListener listener;
	private final boolean draggable;
	private boolean completeDown = true, pressed;
	private int moves;
	private WYPoint last;
	protected WYPoint saved;

	public MKSprite(Texture2D texture) {
		this(texture, false);
	}

	public MKSprite(Texture2D texture, boolean draggable) {
		super(texture);
		this.draggable = draggable;
		setTouchEnabled(draggable);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		this.listener = listener;
		setTouchEnabled(listener != null || draggable);
	}

	public void setCompleteDown(boolean completeDown) {
		this.completeDown = completeDown;
	}

	public void savePosition() {
		saved = new WYPoint(getPositionX(), getPositionY());
	}

	public void runActionForever(IntervalAction action) {
		runAction(RepeatForever.make(action));
	}

	/** Moves the sprite by a world-space offset. */
	protected void moveBy(float dx, float dy) {
		WYPoint world = getParent() == null ? new WYPoint(getPositionX(), getPositionY())
				: getParent().nodeToWorld(getPositionX(), getPositionY());
		world = limit(new WYPoint(world.x + dx, world.y + dy));
		setPosition(getParent() == null ? world : getParent().worldToNode(world));
	}

	protected WYPoint limit(WYPoint world) {
		return world;
	}

	/** Whether a release at this point reaches the listener. */
	protected boolean acceptsDrop(WYPoint point) {
		return true;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event);
		if (!hitTest(p))
			return false;
		pressed = true;
		moves = 0;
		last = p;
		if (saved == null)
			savePosition();
		if (listener != null)
			listener.onClickDownSprite(this, getTag(), event);
		return completeDown;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!pressed)
			return false;
		WYPoint p = Director.getInstance().convertToGL(event);
		if (draggable)
			moveBy(p.x - last.x, p.y - last.y);
		last = p;
		moves++;
		if (listener != null)
			listener.onMoveSprite(this, getTag(), moves, event);
		return completeDown;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event);
		if (pressed) {
			pressed = false;
			if (draggable)
				moveBy(p.x - last.x, p.y - last.y);
			if (!acceptsDrop(p))
				setPosition(saved.x, saved.y);
			else if (listener != null)
				listener.onClickUpSprite(this, getTag(), event);
			return completeDown;
		}
		if (draggable || listener == null || !hitTest(p))
			return false;
		listener.onClickUpSprite(this, getTag(), event);
		return completeDown;
	}
}
