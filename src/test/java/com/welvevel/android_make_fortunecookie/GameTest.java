/*
 * Base for Robolectric tests that drive the game through its engine view. Before each test, start
 * puts the statics the game keeps between runs back to their first values and launches the
 * manifest's launcher activity. It then runs the main looper until the billing categories all have
 * icon lists, so tests begin on a loaded home screen. Helpers turn design coordinates into touches
 * and back presses on the view, search the running scene tree, and chain those touches into play
 * through the cooking steps, decorating and eating. Every helper relies on activity and view,
 * which start sets.
 */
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
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseOperateLayer;
import com.welvevel.android_make_fortunecookie_ad.MopubLoadingLayer;
import com.welvevel.android_make_fortunecookie_layer.CookieDecorationLayer;
import com.welvevel.android_make_fortunecookie_layer.HomeLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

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
	/**
	 * The first child of the activity's content frame; every touch and key is dispatched to it.
	 */
	protected View view;

	@Before
	public void start() throws Exception {
		// These statics keep their values from an earlier test in the same process, so each is
		// reset before the activity is built; setStatic reaches the two that cannot be assigned
		// from here.
		setStatic(HomeActivity.class, "isFirstToActivity", true);
		setStatic(HomeActivity.class, "isMopub", false);
		HomeActivity.bgmusic = null;
		MopubLoadingLayer.isShowedLayer = false;
		HomeLayer.isStart = false;
		BaseHomeLayer.isRestoreClicked = false;
		CookieApplication.biaoqianSprite = null;
		// The activity class comes from the manifest's launcher intent rather than a fixed class,
		// and the same intent is handed to the activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup();
		// The cast fails setup if the launcher activity is not a HomeActivity.
		activity = (HomeActivity) controller.get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Each round sleeps 2 ms of real time and then runs what the main looper has queued, for
		// at most 2000 rounds; the loop ends at once if no scene is current.
		for (int i = 0; i < 2000 && BaseActivity.getCurrentScene() != null && !loaded(); i++) {
			Thread.sleep(2);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Advances the looper clock 3.5 s so that delayed start-up work runs before the test body.
		idle(3.5);
	}

	/**
	 * True once the icon map has as many entries as billing has categories; with no categories at
	 * all it is true at once, since 0 equals 0.
	 */
	private boolean loaded() {
		return CookieApplication.type_icons.size() == InAppBilling.getCategoryNames().length;
	}

	/**
	 * getDeclaredField sees only fields declared on type itself, not inherited ones, and throws
	 * NoSuchFieldException for any other name.
	 */
	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Runs every main-looper task due within the span; the cast truncates, so 0.0015 s becomes 1
	 * ms.
	 */
	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void touch(int action, float x, float y) {
		// Scales design coordinates to view pixels and flips y, so design y 0 is the bottom of the
		// view and Director.HEIGHT the top; for a view twice the design size, x 400 becomes 800.
		float px = x * view.getWidth() / Director.WIDTH, py = (Director.HEIGHT - y) * view.getHeight() / Director.HEIGHT;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool after dispatch and must not be used again.
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Down and up carry the same time; the 50 ms idle runs the handling they queue.
		idle(0.05);
	}

	/**
	 * Ten evenly spaced moves lie between down and up; from x 180 to 465 the first move lands at
	 * 208.5 and the tenth at 465, the same point as the up.
	 */
	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(0.05);
	}

	protected void back() {
		// The press and release go straight to the view, not through the activity's key handling.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0.05);
	}

	protected Dialog dialog() {
		return Director.getInstance().getShownDialog();
	}

	/** The front-most visible sprite of the running scene showing the texture, else the first hidden one. */
	protected Sprite sprite(String path) {
		return find(Director.getInstance().getRunningScene(), path);
	}

	/** The first node of the type in the running scene, depth first. */
	protected <T extends Node> T find(Class<T> type) {
		return find(Director.getInstance().getRunningScene(), type);
	}

	/**
	 * The node is tested before its children, so the scene itself is returned when it is a T; null
	 * when nothing in the tree matches.
	 */
	private static <T extends Node> T find(Node node, Class<T> type) {
		if (type.isInstance(node))
			return type.cast(node);
		for (Node child : node.getChildren()) {
			T found = find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}

	private Sprite find(Node node, String path) {
		Sprite found = null;
		// A sprite with no texture is skipped rather than compared.
		if (node instanceof Sprite && ((Sprite) node).getTexture() != null && ((Sprite) node).getTexture().getPath().equals(path))
			found = (Sprite) node;
		for (Node child : node.getChildren()) {
			Sprite inChild = find(child, path);
			// A child's match replaces the one held when it is visible or nothing is held yet, so
			// the last visible match in child order wins; only the match's own visibility is
			// checked, not its parents'.
			if (inChild != null && (found == null || inChild.isVisible()))
				found = inChild;
		}
		return found;
	}

	/** Whether a visible sprite of the running scene shows a texture that was released. */
	protected boolean showsReleasedTexture() throws Exception {
		// The released flag is read by reflection; getBoolean throws if the field is not a
		// boolean.
		Field released = Texture2D.class.getDeclaredField("released");
		released.setAccessible(true);
		return showsReleased(Director.getInstance().getRunningScene(), released);
	}

	private static boolean showsReleased(Node node, Field released) throws Exception {
		// A hidden node ends the search below it, so released textures under hidden parents do not
		// count.
		if (!node.isVisible())
			return false;
		if (node instanceof Sprite && ((Sprite) node).getTexture() != null && released.getBoolean(((Sprite) node).getTexture()))
			return true;
		for (Node child : node.getChildren())
			if (showsReleased(child, released))
				return true;
		return false;
	}

	protected String tree() {
		return Director.getInstance().dumpTree();
	}

	/** How many nodes of the running scene, shown or hidden, use the texture. */
	protected int inTree(String path) {
		// The path is counted in the dump text: split with limit -1 keeps trailing empty pieces,
		// so "a x b x" split on "x" gives 3 pieces and 2 matches. The path is read as a regular
		// expression, so each dot in a file name matches any character.
		return tree().split(path, -1).length - 1;
	}

	/** Play on the home screen, through the ad screen, into the first cooking step. */
	protected void playToGame() {
		// The play button, then 1 s for the ad screen to give way.
		tap(400, 60);
		idle(1);
	}

	protected void next() {
		// The next button near the bottom right of the design area.
		tap(750, 50);
	}

	/** One cooking step played by touch, as far as its end. */
	protected void cookStep(int step) {
		switch (step) {
		case 1:
			// Eight drags from the top row onto one point, then 30 moves while held, alternating x
			// 450 and 470 because i % 2 * 20 gives 0 then 20.
			for (float x : new float[] { 180, 290, 400, 410, 510, 520, 640, 650 })
				drag(x, 400, 465, 200);
			touch(MotionEvent.ACTION_DOWN, 450, 240);
			for (int i = 0; i < 30; i++)
				touch(MotionEvent.ACTION_MOVE, 450 + i % 2 * 20, 240);
			touch(MotionEvent.ACTION_UP, 450, 240);
			break;
		case 2:
			for (int i = 0; i < 6; i++)
				drag(720, 260, 390, 230);
			break;
		case 3:
			drag(400, 80, 400, 300);
			tap(400, 205);
			idle(5);
			break;
		case 4:
			for (int i = 0; i < 6; i++) {
				// i % 3 and i / 3 lay the six sources on a 3 by 2 grid; i 4 starts at x 160, y
				// 155.
				drag(80 + i % 3 * 80, 205 - i / 3 * 50, 440, 210);
				idle(1.7);
			}
			break;
		case 5:
			float[][] cookies = { { 100, 250 }, { 180, 250 }, { 80, 195 }, { 140, 195 }, { 200, 195 }, { 140, 140 } };
			for (int i = 0; i < 6; i++)
				drag(cookies[i][0], cookies[i][1], 300 + i % 3 * 80, 130 + i / 3 * 130);
			idle(9.1);
			for (int i = 0; i < 6; i++)
				drag(300 + i % 3 * 80, 130 + i / 3 * 130, 670, 200);
			break;
		case 6:
			tap(490, 315);
			idle(3.5);
			break;
		case 7:
			float[][] pieces = { { 149, 243 }, { 236, 243 }, { 115, 175 }, { 193, 175 }, { 275, 175 }, { 189, 109 } };
			for (float[] piece : pieces)
				drag(piece[0], piece[1], 530, 180);
			break;
		case 8:
			for (int i = 0; i < 6; i++)
				drag(240, 180, 580, 180);
			break;
		default:
			// Any step number other than 1 to 8 plays as step 9.
			tap(245, 120);
			idle(6.5);
		}
	}

	/** Steps 1 to 7 played by touch, from the home screen to step 8's prompt. */
	protected void cookToStep8() {
		playToGame();
		for (int step = 1; step <= 7; step++) {
			cookStep(step);
			if (step != 6)
				next();
		}
	}

	/** Step 8 after its prompt, then step 9, then the next button to decorating. */
	protected void cookSteps8And9() {
		cookStep(8);
		next();
		cookStep(9);
		next();
	}

	/** From the game scene that play opens, straight to decorating, as step 9's end joins it. */
	protected void playToDecorating() {
		playToDecorating(new CookieDecorationLayer());
	}

	/**
	 * Skips the touch play of steps by asking the current step of the operate layer to end into
	 * the given layer; the cast fails unless play leaves a BaseOperateLayer current.
	 */
	protected void playToDecorating(BaseLayer decorating) {
		playToGame();
		((BaseOperateLayer) BaseActivity.getCurrentScene().getCurrentLayer()).getCurrentStep().OperateEndToDecoration(decorating);
		next();
	}

	/** On decorating: a candy onto the cookie, then next, through the ad screen, to eating. */
	protected void decorateAndEat() {
		tap(320, 416);
		tap(253, 245);
		next();
		idle(1);
	}
}
