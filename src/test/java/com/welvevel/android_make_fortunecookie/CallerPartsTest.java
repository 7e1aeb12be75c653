/*
 * Robolectric tests that drive single game parts, either directly or through the taps, drags and
 * idles inherited from GameTest. The parts are the decoration picks carried over to the eat layer,
 * the popup Menu, the thumbnail adapter on an MKScrollView grid, tilt handling in
 * GrivatyInduction, the RateUsMiddleware singleton, the tablet check and the two MopubLoadingLayer
 * modes. Listeners under test append to the shared calls list, and each test asserts its exact
 * contents, so both count and order are checked. Before each test the rate-us singleton is reset,
 * so its first-activity rule starts fresh.
 */
package com.welvevel.android_make_fortunecookie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.common.android.ads.CrosspromoAds;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.Category;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.scene.HomeScene;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKScrollView;
import com.welvevel.android_make_fortunecookie_ad.MopubDoneInterface;
import com.welvevel.android_make_fortunecookie_ad.MopubLoadingLayer;
import com.welvevel.android_make_fortunecookie_ad.MopubScene;
import com.welvevel.android_make_fortunecookie_layer.DecorationLayer;
import com.welvevel.android_make_fortunecookie_layer.RiceDecorationLayer;
import com.welvevel.android_make_fortunecookie_layer.EatLayer;
import com.welvevel.android_make_fortunecookie_layer.Menu;
import com.welvevel.android_make_interface.GrivatyInduction;
import com.welvevel.android_make_interface.MyMKSimpleAdapter;
import com.welvevel.android_make_interface.RateUsMiddleware;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** Decoration picks, the menu, the grid adapter, tilting, rate-us, the tablet check and the ad loading modes. */
public class CallerPartsTest extends GameTest {
	/**
	 * Kept so that later steps can reach the layer's children after playToDecorating has shown it.
	 */
	private DecorationLayer deco;
	/**
	 * Each callback under test appends its argument here; a fresh list is built per test instance.
	 */
	private final List<Object> calls = new ArrayList<Object>();

	@Before
	public void forgetRateUs() throws Exception {
		// The static rateus field survives from test to test, so it is nulled;
		// rateUsKeepsItsFirstActivity relies on getSingleton() returning null at its start.
		setStatic(RateUsMiddleware.class, "rateus", null);
	}

	/** The category list lies off-screen (y 750): calls what the button with this icon calls. */
	private void category(String name) {
		// The icon's parent is the item button, and the button's parent is the scroll view; the
		// loop finds the button's index and fires onItemClick with it, so no on-screen coordinates
		// are needed.
		Node button = sprite("images/ui/ui02_" + name + ".png").getParent();
		MKScrollView list = (MKScrollView) button.getParent();
		for (int i = 0; i < list.getItemCount(); i++)
			if (list.getItem(i) == button)
				list.onItemClick(i);
	}

	private String path(Node sprite) {
		// Works only for Sprite nodes; any other node type fails the cast.
		return ((Sprite) sprite).getTexture().getPath();
	}

	private void tapOn(Node node) {
		// Taps the middle of the world bounding box; a box at x 100 with width 40 is tapped at x
		// 120.
		WYRect box = node.getBoundingBoxRelativeToWorld();
		tap(box.x + box.width / 2, box.y + box.height / 2);
	}

	@Test
	public void decorationPicksGoToTheEatLayer() throws Exception {
		playToDecorating(deco = new DecorationLayer());
		tap(82, 400); // sprinkles1, into the container
		// Child 1 is the container that gathers the pieces, while child 0 is the scene background,
		// as the scenes check below shows.
		Node container = deco.getChildren().get(1);
		assertEquals("images/sprinkles/sprinkles1.png", path(container.getChildren().get(0)));
		category("sticker");
		tap(82, 400);
		// The sticker is kept so the eat layer's copy can be compared with it by identity and
		// position.
		Node sticker = deco.getChild(8);
		assertEquals("images/sticker/sticker1.png", path(sticker));
		// Moves the sticker to (300, 300), the position its copy must have on the eat layer.
		drag(240, 400, 300, 300);
		category("straw");
		tap(82, 400);
		// Straws go onto the layer itself, not into the container.
		assertEquals(deco, sprite("images/straw/straw1.png").getParent());
		category("scenes");
		tap(82, 400);
		assertEquals("images/scenes/scenes1.png", path(deco.getChildren().get(0)));
		tap(430, 50); // next: the ad, then the eat layer
		// Gives the ad step time to end and the eat layer time to become current.
		idle(1);
		EatLayer eat = (EatLayer) BaseActivity.getCurrentScene().getCurrentLayer();
		assertEquals("images/scenes/scenes1.png", path(eat.getChildren().get(0)));
		Sprite copy = sprite("images/sticker/sticker1.png");
		// The eat layer shows a new sprite with the sticker's texture at the dragged position, not
		// the original node.
		assertTrue(copy != sticker && copy.getParent() == eat && copy.getPositionX() == 300 && copy.getPositionY() == 300);
		assertEquals(eat, sprite("images/straw/straw1.png").getParent());
		assertFalse(showsReleasedTexture());
		// The container node itself is moved across: its grandparent is now the eat layer.
		assertEquals(eat, container.getParent().getParent());
		back();
		// Back on the eat layer asks to start over.
		assertEquals("Start Over", dialog().getTitle());
	}

	@Test
	public void resetClearsThePicksAndALockedItemOpensTheShop() {
		playToDecorating(deco = new DecorationLayer());
		category("fruits");
		tap(82, 400);
		category("sticker");
		tap(82, 400);
		category("scenes");
		tap(82, 400);
		deco.btn_reset(); // the reset button is hidden by the layer itself
		// Confirms the reset dialog; (310, 150) is the dialog's OK.
		tap(310, 150);
		assertNull(deco.getChild(8));
		assertNull(sprite("images/fruits/fruits1.png"));
		// Reset puts the lid picture back as the background.
		assertEquals("images/ingredient/choose_lid_ip.png", path(deco.getChildren().get(0)));
		tap(82, 140); // scenes3 is paid
		assertTrue(BaseActivity.getCurrentScene() instanceof ShopScene);
		Node shop = BaseActivity.getCurrentScene().getCurrentLayer();
		// Lets the shop finish sliding in to y 0.
		idle(0.8);
		assertEquals(0, shop.getPositionY(), 0.01);
		controller.pause();
		controller.resume(); // the ad screen comes first
		idle(1.5);
		// The shop is still in place after pause, resume and the ad screen.
		assertEquals(0, shop.getPositionY(), 0.01);
		// Closes the shop; the idle lets the closing move finish, after which the shop is
		// detached.
		tap(660, 410);
		idle(0.8);
		assertNull(shop.getParent());
	}

	@Test
	public void theDecorationLayerThatTakesAnIndexIsBuilt() {
		playToDecorating(new RiceDecorationLayer(0));
		assertTrue(BaseActivity.getCurrentScene().getCurrentLayer() instanceof RiceDecorationLayer);
	}

	@Test
	public void menuReportsTheTappedItemAndHides() {
		Menu menu = new Menu(Texture2D.make("images/ui/popup.png"));
		for (String item : new String[] { "ui02_back", "ui02_home", "ui02_share" })
			menu.addItem("images/ui/" + item + ".png");
		// create() must follow the addItem calls, since it builds the items that were added.
		menu.create();
		menu.setOnMenuItemClickListener(calls::add);
		Director.getInstance().getRunningScene().addChild(menu, 100);
		// Child 1 of the menu holds the item buttons; the button at index 1 is the second item.
		Node second = menu.getChildren().get(1).getChildren().get(1);
		tapOn(second);
		// A tap before show() reaches no item.
		assertTrue(calls.isEmpty());
		menu.show();
		tapOn(second);
		// The second tap reports nothing, because the first one hid the menu.
		tapOn(second);
		assertEquals(List.of(1), calls);
		assertFalse(menu.isVisible());
	}

	@Test
	public void adapterShowsThumbnailsLocksAndReportsClicks() {
		ArrayList<Texture2D> icons = CookieApplication.type_icons.get("sticker");
		MyMKSimpleAdapter adapter = new MyMKSimpleAdapter(icons, Texture2D.make("images/ui/ui02_lock.png"),
				Texture2D.make("images/ui/item_null.png"), new Category("sticker", new boolean[] { true, true, true, true, true, true }));
		MKScrollView grid = new MKScrollView();
		grid.setSize(720, 120);
		grid.setColumn(6);
		grid.setPosition(400, 240);
		// Only the position is recorded.
		grid.setOnVewItemClick((position, button) -> calls.add(position));
		grid.setAdapter(adapter);
		Director.getInstance().getRunningScene().addChild(grid, 100);
		for (int i = 0; i < 6; i++) {
			List<Node> parts = grid.getItem(i).getChildren();
			assertEquals("images/ui/item_null.png", path(parts.get(0)));
			assertEquals(icons.get(i), ((Sprite) parts.get(1)).getTexture());
			// Child 0 is the empty-slot background and child 1 is the icon, drawn at 0.4 scale;
			// the node returned by getChild(1) is the lock.
			assertEquals(0.4f, parts.get(1).getScale(), 0);
			assertFalse(grid.getItem(i).getChild(1).isVisible());
		}
		tapOn(grid.getItem(4));
		assertEquals(List.of(4), calls);
		Node reused = grid.getItem(3);
		adapter.setData(icons, InAppBilling.getCategory("sticker")); // items 3 to 5 are no longer free
		grid.notifyDataSetChanged();
		// notifyDataSetChanged refreshes the existing item nodes instead of building new ones.
		assertSame(reused, grid.getItem(3));
		for (int i = 0; i < 6; i++)
			assertEquals(i >= 3, grid.getItem(i).getChild(1).isVisible());
	}

	/**
	 * A bare sprite with no texture; the induction writes its rotation, and the callback reports
	 * it.
	 */
	private MKSprite cookie = new MKSprite(null);
	private Sensor accelerometer;
	private SensorManager sensors;

	private GrivatyInduction induction() {
		// A shadow accelerometer is registered before the induction is built so that it has a
		// sensor to listen to.
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		return new GrivatyInduction(activity, cookie, calls::add);
	}

	/** The induction takes one reading per 80 ms of wall time. */
	private void tilt(float x) throws InterruptedException {
		// Sleeping 100 ms is longer than the 80 ms interval, so every reading is taken.
		Thread.sleep(100);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, 0, 9.8f }).build());
	}

	@Test
	public void tiltPastTheAngleSnapsAndCallsBackOnce() throws Exception {
		GrivatyInduction induction = induction();
		induction.setIsshake(true);
		// As these readings show, each unit of x is worth 20 degrees (4 gives 80, 1.5 gives 30),
		// and the rotation is set to the negative angle.
		tilt(4); // 80 degrees
		assertEquals(-80, cookie.getRotation(), 0);
		tilt(5); // 100 degrees, past 90
		tilt(6);
		// Past 90 the rotation snaps to -90; the third reading adds no second callback.
		assertEquals(-90, cookie.getRotation(), 0);
		assertEquals(List.of(cookie), calls);
		// Both flags are cleared after the snap.
		assertFalse(induction.isIsshake() || induction.isIsrotate());
	}

	@Test
	public void tiltsUnderTheAngleOrWithoutShakeStayQuiet() throws Exception {
		GrivatyInduction induction = induction();
		// Without setIsshake(true) the reading is ignored.
		tilt(6);
		assertEquals(0, cookie.getRotation(), 0);
		induction.setIsshake(true);
		tilt(4);
		tilt(4.1f); // 82: a change of 2 is ignored
		// A drop from 82 to 30 is a change large enough to apply.
		tilt(1.5f);
		assertEquals(-30, cookie.getRotation(), 0);
		assertTrue(calls.isEmpty() && induction.isIsshake());
	}

	@Test
	public void rateUsOpensTheStorePage() {
		RateUsMiddleware.getSingleton(activity).showRateUs();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the work started by the click run before the started activity is read.
		idle(0.1);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store page is opened as an ACTION_VIEW on a market URI built from the package name.
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
	}

	@Test
	public void rateUsKeepsItsFirstActivity() {
		assertNull(RateUsMiddleware.getSingleton());
		// getSingleton(null) creates the instance with no activity, and showRateUs then shows no
		// dialog.
		RateUsMiddleware.getSingleton(null).showRateUs();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A later call with an activity returns the same instance, which keeps its null activity,
		// so still no dialog appears.
		assertSame(RateUsMiddleware.getSingleton(), RateUsMiddleware.getSingleton(activity));
		RateUsMiddleware.getSingleton().showRateUs();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void onlyLargeScreensAreTablets() {
		assertTrue(CookieApplication.isTablet(activity)); // the game's 800 x 480 screen is large
		// "+normal" changes only the screen size of the current configuration.
		RuntimeEnvironment.setQualifiers("+normal");
		assertFalse(CookieApplication.isTablet(RuntimeEnvironment.getApplication()));
	}

	private MopubLoadingLayer showLoading(int mode, MopubDoneInterface done) {
		// The layer goes inside a MopubScene that is made current; isShowedLayer is set afterwards
		// so tests can see it cleared.
		MopubLoadingLayer layer = new MopubLoadingLayer(true, mode);
		layer.setMopubDoneCallback(done);
		MopubScene scene = new MopubScene(layer);
		scene.addChild(layer);
		BaseActivity.changeScene(scene);
		MopubLoadingLayer.isShowedLayer = true;
		return layer;
	}

	@Test
	public void delayModeEndsThroughTheDoneCallback() {
		showLoading(MopubLoadingLayer.DELAY_MODE, () -> {
			calls.add("done");
			HomeActivity.popScene();
		});
		// After 0.6 s the delay mode has called done, and the callback has popped back to the home
		// scene.
		idle(0.6);
		assertEquals(List.of("done"), calls);
		assertTrue(BaseActivity.getCurrentScene() instanceof HomeScene);
		assertFalse(MopubLoadingLayer.isShowedLayer);
	}

	@Test
	public void onlyNormalModeEndsWithoutTheAd() {
		MopubLoadingLayer layer = null;
		for (int mode : new int[] { MopubLoadingLayer.NORMAL_MODE, MopubLoadingLayer.DELAY_MODE }) {
			layer = showLoading(mode, null);
			// With the listener removed, only the loading layer's own timing can end the screen.
			CrosspromoAds.getInstance(activity).setAdsListener(null); // the ad never reports back
			idle(6);
			// After 6 s, normal mode has left the MopubScene while delay mode is still on it.
			assertEquals(mode == MopubLoadingLayer.DELAY_MODE, BaseActivity.getCurrentScene() instanceof MopubScene);
		}
		// The delay-mode layer ends once it is told the ad collapsed.
		layer.onCrosspromoCollapsed();
		assertTrue(BaseActivity.getCurrentScene() instanceof HomeScene);
	}
}
