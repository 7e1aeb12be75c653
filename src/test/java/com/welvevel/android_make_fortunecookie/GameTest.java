package com.welvevel.android_make_fortunecookie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseHomeLayer;
import com.welvevel.android_make_fortunecookie_ad.MopubLoadingLayer;
import com.welvevel.android_make_fortunecookie_layer.HomeLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts the game from the manifest's launcher activity and plays it with touches and keys on its surface view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<? extends Activity> controller;
	protected HomeActivity activity;
	protected View view;

	@Before
	public void start() throws Exception {
		setStatic(HomeActivity.class, "isFirstToActivity", true);
		setStatic(HomeActivity.class, "isMopub", false);
		HomeActivity.bgmusic = null;
		MopubLoadingLayer.isShowedLayer = false;
		HomeLayer.isStart = false;
		BaseHomeLayer.isRestoreClicked = false;
		CookieApplication.biaoqianSprite = null;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup();
		activity = (HomeActivity) controller.get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < 2000 && BaseActivity.getCurrentScene() != null && !loaded(); i++) {
			Thread.sleep(2);
			shadowOf(Looper.getMainLooper()).idle();
		}
		idle(3.5);
	}

	private boolean loaded() {
		return CookieApplication.type_icons.size() == InAppBilling.getCategoryNames().length;
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void touch(int action, float x, float y) {
		float px = x * view.getWidth() / 800f, py = (480 - y) * view.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.05);
	}

	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(0.05);
	}

	protected void back() {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0.05);
	}

	protected Dialog dialog() {
		return Director.getInstance().getShownDialog();
	}

	/** The first visible sprite, front-most last, of the running scene showing the texture. */
	protected Sprite sprite(String path) {
		return find(Director.getInstance().getRunningScene(), path);
	}

	private Sprite find(Node node, String path) {
		Sprite found = null;
		if (node instanceof Sprite && ((Sprite) node).getTexture() != null && ((Sprite) node).getTexture().getPath().equals(path))
			found = (Sprite) node;
		for (Node child : node.getChildren()) {
			Sprite inChild = find(child, path);
			if (inChild != null && (found == null || inChild.isVisible()))
				found = inChild;
		}
		return found;
	}

	protected String tree() {
		return Director.getInstance().dumpTree();
	}
}
