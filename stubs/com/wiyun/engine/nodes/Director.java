// Stand-in for the engine's Director: runs a stack of scenes, moves actions on a main-looper clock (about 60 ticks
// a second), hands touches and keys from the surface view to the nodes, and prints the running scene as a tree.
package com.wiyun.engine.nodes;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Director {
	public static final float WIDTH = 800, HEIGHT = 480;
	private static Director instance;
	private final ArrayList<Scene> scenes = new ArrayList<Scene>();
	private final ArrayList<Dialog> dialogs = new ArrayList<Dialog>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Activity context;
	private View view;
	private boolean ticking, displayFPS;
	private long lastTick;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTick) / 1000f;
			lastTick = now;
			handler.postDelayed(this, 16);
			step(dt);
		}
	};

	public static synchronized Director getInstance() {
		if (instance == null)
			instance = new Director();
		return instance;
	}

	/** Binds the Director to an activity and its surface view, dropping whatever an earlier activity left. */
	public void attachInView(Activity activity, View view) {
		end();
		this.context = activity;
		this.view = view;
	}

	public Context getContext() {
		return context;
	}

	public void setDisplayFPS(boolean display) {
		displayFPS = display;
	}

	public void runWithScene(Scene scene) {
		pushScene(scene);
	}

	public void pushScene(Scene scene) {
		Scene top = getRunningScene();
		if (top != null)
			top.onExit();
		scenes.add(scene);
		scene.onEnter();
	}

	public void popScene() {
		Scene top = getRunningScene();
		if (top == null)
			return;
		scenes.remove(scenes.size() - 1);
		top.onExit();
		top.cleanup();
		Scene under = getRunningScene();
		if (under != null)
			under.onEnter();
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void showDialog(Dialog dialog) {
		dialogs.add(dialog);
		dialog.onEnter();
	}

	public void dismissDialog(Dialog dialog) {
		if (dialogs.remove(dialog))
			dialog.onExit();
	}

	public Dialog getShownDialog() {
		return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
	}

	public void resume() {
		if (!ticking) {
			ticking = true;
			lastTick = SystemClock.uptimeMillis();
			handler.postDelayed(tick, 16);
		}
	}

	public void pause() {
		ticking = false;
		handler.removeCallbacks(tick);
	}

	public void end() {
		pause();
		for (Dialog dialog : new ArrayList<Dialog>(dialogs))
			dismissDialog(dialog);
		while (!scenes.isEmpty()) {
			Scene top = scenes.remove(scenes.size() - 1);
			if (top.isRunning())
				top.onExit();
			top.cleanup();
		}
	}

	private void step(float dt) {
		ArrayList<Node> nodes = new ArrayList<Node>();
		Scene scene = getRunningScene();
		if (scene != null)
			scene.collect(nodes, false);
		for (Dialog dialog : dialogs)
			((Node) dialog).collect(nodes, false);
		for (Node node : nodes)
			if (node.isRunning())
				node.tick(dt);
	}

	/** Maps the surface view's pixels to design units: origin at the bottom left, y upwards. */
	public WYPoint convertToGL(float x, float y) {
		float w = view == null || view.getWidth() == 0 ? WIDTH : view.getWidth();
		float h = view == null || view.getHeight() == 0 ? HEIGHT : view.getHeight();
		return new WYPoint(x * WIDTH / w, HEIGHT - y * HEIGHT / h);
	}

	public WYPoint convertToGL(MotionEvent event) {
		return convertToGL(event.getX(), event.getY());
	}

	/** Offers the touch to the nodes by priority, then front-most first, until one takes it; a shown dialog takes every touch. */
	public void dispatchTouch(MotionEvent event) {
		List<Node> targets = new ArrayList<Node>();
		if (!dialogs.isEmpty())
			targets.add(getShownDialog());
		else if (getRunningScene() != null)
			getRunningScene().collect(targets, true);
		Collections.reverse(targets);
		Collections.sort(targets, new Comparator<Node>() {
			@Override
			public int compare(Node a, Node b) {
				return Integer.compare(b.getTouchPriority(), a.getTouchPriority());
			}
		});
		for (Node node : targets) {
			boolean taken;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				taken = node.wyTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				taken = node.wyTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
				taken = node.wyTouchesEnded(event);
				break;
			default:
				taken = node.wyTouchesCancelled(event);
			}
			if (taken)
				break;
		}
	}

	public boolean dispatchKey(KeyEvent event) {
		Scene scene = getRunningScene();
		return dialogs.isEmpty() && scene != null && scene.wyKeyDown(event);
	}

	/** The running scene and any shown dialog as an indented tree. */
	public String dumpTree() {
		StringBuilder out = new StringBuilder();
		if (getRunningScene() != null)
			getRunningScene().dump(out, 0);
		for (Dialog dialog : dialogs)
			((Node) dialog).dump(out, 0);
		return out.toString();
	}
}
