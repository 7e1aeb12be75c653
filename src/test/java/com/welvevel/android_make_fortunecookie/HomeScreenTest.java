/*
 * Checks the home screen by tapping its design coordinates and reading the results from the
 * framework's scene stack, the engine's shown dialog, and Robolectric's recorded toasts and
 * started intents. Each test begins on the home layer that GameTest's start leaves current. Some
 * tests also change billing or connectivity state first: a recorded purchase turns ads off, and a
 * disconnected network replaces links and restore with a message dialog.
 */
package com.welvevel.android_make_fortunecookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.android.ads.BannerAds;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.MoreGamesActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.scene.GameScene;
import com.welvevel.android_make_fortunecookie.setp.CookieStep1;
import com.welvevel.android_make_fortunecookie.setp.MoreGamesWindow;
import com.welvevel.android_make_fortunecookie_ad.MopubLoadingLayer;
import com.welvevel.android_make_fortunecookie_ad.MopubScene;
import com.welvevel.android_make_fortunecookie_layer.HomeLayer;
import com.welvevel.android_make_fortunecookie_layer.OperateLayer;
import com.welvevel.android_make_fortunecookie_layer.ShopLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The home screen: play, shop, the "?" window, leaving, pause and resume. */
public class HomeScreenTest extends GameTest {
	@Test
	public void playShowsTheAdScreenThenTheGame() throws Exception {
		// The start sound is private, so it is read by reflection before the tap that should play
		// it once.
		Field sound = HomeLayer.class.getDeclaredField("sound");
		sound.setAccessible(true);
		Sound start = (Sound) sound.get(home());
		tap(400, 60);
		assertEquals(1, start.getPlayCount());
		// Right after the tap the ad scene runs; half a second later the game scene with its first
		// step has replaced it.
		assertTrue(running() instanceof MopubScene);
		idle(0.5);
		GameScene game = (GameScene) running();
		assertTrue(game.getCurrentLayer() instanceof OperateLayer && tree().contains(CookieStep1.class.getSimpleName()));
		// Six more seconds must neither bring the ad back nor change the current scene.
		idle(6);
		assertSame(game, running());
		assertSame(game, BaseActivity.getCurrentScene());
		assertFalse(MopubLoadingLayer.isShowedLayer);
	}

	@Test
	public void shopSlidesDownBuysUnpaidRestoresOnceAndCloses() {
		HomeLayer home = home();
		tap(210, 60);
		ShopLayer shop = find(ShopLayer.class);
		assertFalse(home.isEnabled());
		// The shop starts above y 400 and has slid to 0 after 0.7 s.
		assertTrue(shop.getPositionY() > 400);
		idle(0.7);
		assertEquals(0, shop.getPositionY(), 0.01);
		// Buy only gives the billing toast, and ads stay on since nothing was recorded as bought.
		tap(600, 130);
		assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
		assertTrue(InAppBilling.isShowADs());
		// Two taps on restore add one toast, not two: with the buy's toast the count is 2, so the
		// second tap does nothing.
		tap(400, 95);
		tap(400, 95);
		assertEquals("Nothing to restore", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		tap(660, 410);
		idle(0.7);
		// Closing detaches the layer and gives touches back to home; opening again builds a new
		// shop.
		assertNull(shop.getParent());
		assertTrue(home.isEnabled());
		tap(210, 60);
		assertTrue(find(ShopLayer.class) != shop);
	}

	@Test
	public void questionWindowOpensMoreGamesAndPrivacyAndCloses() {
		tap(755, 435);
		assertFalse(home().isEnabled());
		tap(400, 240);
		// More games starts MoreGamesActivity and closes the window.
		assertEquals(MoreGamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(find(MoreGamesWindow.class));
		tap(755, 435);
		tap(400, 150);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Privacy opens a view intent for the privacy page.
		assertTrue(browser.getDataString().endsWith("/privacy_in_game.html"));
		tap(755, 435);
		// The close button opens nothing further.
		tap(500, 335);
		assertNull(find(MoreGamesWindow.class));
		assertTrue(home().isEnabled());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backAsksToExitCancelStaysOkEnds() {
		back();
		assertEquals(activity.getString(R.string.exit_title), dialog().getTitle());
		// The button at x 490 cancels and leaves the activity running; the one at x 310 finishes
		// it.
		tap(490, 150);
		assertNull(dialog());
		assertFalse(activity.isFinishing());
		back();
		tap(310, 150);
		assertNull(dialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsTheMusicAndResumeShowsTheAdOnce() {
		// One news blast came from the launch; resume shows the ad scene without adding another.
		assertEquals(1, activity.getNewsBlastCount());
		controller.pause();
		assertTrue(HomeActivity.bgmusic.isPause());
		controller.resume();
		assertTrue(HomeActivity.bgmusic.isPlaying());
		assertTrue(running() instanceof MopubScene);
		assertEquals(1, activity.getNewsBlastCount());
		// After 1 s the ad scene gives way to the home scene again.
		idle(1);
		assertSame(BaseActivity.getCurrentScene(), running());
		assertTrue(running().getChildren().get(0) instanceof HomeLayer);
	}

	@Test
	public void withoutNetworkEachSaysSoInstead() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's connectivity shadow reports a disconnected Wi-Fi network, so each link and
		// restore should show a message instead.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		String noNetwork = activity.getString(R.string.no_network);
		tap(755, 435);
		tap(400, 240);
		assertEquals(noNetwork, dialog().getMessage());
		// The same point closes the message dialog.
		tap(400, 150);
		assertNull(dialog());
		tap(755, 435);
		tap(400, 150);
		assertEquals(noNetwork, dialog().getMessage());
		tap(400, 150);
		assertNull(shadowOf(activity).getNextStartedActivity());
		tap(210, 60);
		idle(0.7);
		tap(400, 95);
		assertEquals(activity.getString(R.string.str_networkclose), dialog().getMessage());
		tap(400, 150);
		assertNull(dialog());
		// No toast at all means restore never reached billing.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void purchaseInTheShopTurnsAdsOff() {
		tap(210, 60);
		idle(0.7);
		BannerAds.getInstance(activity).show();
		// Recording the first shop package as bought stands in for a finished purchase; the banner
		// must hide at once and buy be disabled.
		InAppBilling.getInstance().setPurchased(activity.getResources().getStringArray(R.array.showPacakgeNames)[0]);
		assertFalse(BannerAds.getInstance(activity).isShowing());
		assertFalse(find(ShopLayer.class).buyButton.isEnabled());
		tap(600, 130);
		assertEquals(0, ShadowToast.shownToastCount());
		tap(660, 410);
		idle(0.7);
		// With ads off, play goes straight to the game scene.
		tap(400, 60);
		assertTrue(running() instanceof GameScene);
	}

	@Test
	public void resumeShowsNoSecondAdNorAnyOnceAdsAreOff() {
		controller.pause().resume();
		Scene ad = running();
		// A second pause and resume while the ad runs keeps the same ad scene.
		controller.pause().resume();
		assertSame(ad, running());
		idle(1);
		// Any recorded purchase turns ads off, so the next resume stays on the home scene.
		InAppBilling.getInstance().setPurchased("any");
		controller.pause().resume();
		assertSame(BaseActivity.getCurrentScene(), running());
		assertTrue(running().getChildren().get(0) instanceof HomeLayer);
	}

	private Scene running() {
		return Director.getInstance().getRunningScene();
	}

	/**
	 * Reads the framework's scene stack, not the Director's running scene.
	 */
	private HomeLayer home() {
		return (HomeLayer) BaseActivity.getCurrentScene().getCurrentLayer();
	}
}
