// Stand-in for the engine's scene-graph node: a tree ordered by z then arrival, with position, anchor, scale,
// actions and touch settings. Children live in their parent's space, whose origin is the parent's bottom left.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Node extends BaseWYObject {
	private Node parent;
	private final ArrayList<Node> children = new ArrayList<Node>();
	private final ArrayList<Action> actions = new ArrayList<Action>();
	private final ArrayList<TargetSelector> schedules = new ArrayList<TargetSelector>();
	private int zOrder, tag = -1, touchPriority, alpha = 255;
	private float x, y, anchorX = 0.5f, anchorY = 0.5f, scaleX = 1, scaleY = 1, rotation;
	private float width, height;
	private boolean visible = true, enabled = true, touchEnabled, running;

	public void addChild(Node child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(Node child, int z, int tag) {
		if (child.parent != null)
			throw new IllegalStateException("node already has a parent: " + child.describe());
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		insert(child);
		if (running)
			child.onEnter();
	}

	private void insert(Node child) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > child.zOrder)
			i--;
		children.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null || child.parent != this)
			return;
		children.remove(child);
		if (child.running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children))
			removeChild(child, cleanup);
	}

	public Node getChild(int tag) {
		for (Node child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public Node getParent() {
		return parent;
	}

	public void setZOrder(int z) {
		zOrder = z;
		if (parent != null) {
			parent.children.remove(this);
			parent.insert(this);
		}
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public float getScale() {
		return scaleX;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** A point of this node's space (origin at its bottom left) in world space. */
	public WYPoint nodeToWorld(float lx, float ly) {
		// Rotation is not applied here or in worldToNode, so hitTest and
		// getBoundingBoxRelativeToWorld treat a rotated node as its unrotated rectangle, unlike
		// the engine, whose node-to-world transform includes rotation.
		float px = x + (lx - anchorX * width) * scaleX;
		float py = y + (ly - anchorY * height) * scaleY;
		return parent == null ? new WYPoint(px, py) : parent.nodeToWorld(px, py);
	}

	public WYPoint worldToNode(WYPoint world) {
		WYPoint p = parent == null ? world : parent.worldToNode(world);
		return new WYPoint((p.x - x) / scaleX + anchorX * width, (p.y - y) / scaleY + anchorY * height);
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		WYPoint a = nodeToWorld(0, 0), b = nodeToWorld(width, height);
		return WYRect.make(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
	}

	public boolean hitTest(WYPoint world) {
		WYPoint p = worldToNode(world);
		return p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height;
	}

	public void runAction(Action action) {
		action.begin(this);
		actions.add(action);
	}

	public void schedule(TargetSelector selector) {
		schedules.add(selector);
	}

	public void unschedule(TargetSelector selector) {
		schedules.remove(selector);
	}

	public boolean isRunning() {
		return running;
	}

	public void onEnter() {
		running = true;
		jOnEnter();
		for (Node child : new ArrayList<Node>(children))
			if (child.parent == this && !child.running)
				child.onEnter();
	}

	public void onExit() {
		running = false;
		jOnExit();
		for (Node child : new ArrayList<Node>(children))
			if (child.running)
				child.onExit();
	}

	public void jOnEnter() {
	}

	public void jOnExit() {
	}

	/** Ends every action and schedule of this node and its subtree. */
	public void cleanup() {
		actions.clear();
		schedules.clear();
		for (Node child : children)
			child.cleanup();
	}

	/** Moves this node's actions and schedules on by dt seconds. */
	void tick(float dt) {
		for (Action action : new ArrayList<Action>(actions)) {
			if (!running || !actions.contains(action))
				continue;
			if (action.step(dt)) {
				actions.remove(action);
				action.stop();
			}
		}
		for (TargetSelector selector : new ArrayList<TargetSelector>(schedules))
			if (running && schedules.contains(selector))
				selector.invoke(dt);
	}

	/** Adds this subtree in drawing order, back to front. */
	void collect(List<Node> out, boolean touchOnly) {
		if (touchOnly && (!visible || !enabled))
			return;
		int i = 0;
		for (; i < children.size() && children.get(i).zOrder < 0; i++)
			children.get(i).collect(out, touchOnly);
		if (!touchOnly || touchEnabled)
			out.add(this);
		for (; i < children.size(); i++)
			children.get(i).collect(out, touchOnly);
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	protected String describe() {
		return getClass().getSimpleName();
	}

	void dump(StringBuilder out, int depth) {
		for (int i = 0; i < depth; i++)
			out.append("  ");
		out.append(describe()).append(" at (").append(Math.round(x)).append(", ").append(Math.round(y)).append(")");
		if (!visible)
			out.append(" hidden");
		if (!enabled)
			out.append(" disabled");
		out.append('\n');
		for (Node child : children)
			child.dump(out, depth + 1);
	}
}
