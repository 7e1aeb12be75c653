/*
 * Robolectric tests for the cookie decoration layer and the eat layer that follows it, all driven
 * by scripted taps. decorations() reads the textures inside the container drawn with
 * transparent.png; the cookie is always first. bites() counts the eat.png marks left by bites.
 * Category tabs sit at y 416, the first grid item at (253, 245), and reset at (750, 410). The
 * dialogs put OK at (310, 150) and cancel at (490, 150).
 */
package com.welvevel.android_make_fortunecookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.io.AppSettings;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.MenuLayer;
import com.welvevel.android_make_fortunecookie_ad.MopubScene;
import com.welvevel.android_make_fortunecookie_layer.CookieDecorationLayer;
import com.welvevel.android_make_fortunecookie_layer.CookieEatLayer;
import com.welvevel.android_make_fortunecookie_layer.MyHomeScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Decorating the cookie, then eating it. */
public class DecorateAndEatTest extends GameTest {
	/**
	 * TAP is the slip's texture until the cookie cracks.
	 */
	private static final String COOKIE = "images/indgredients/cookie/10/cookie_good.png", TAP = "images/indgredients/tapfourtimes2x.png";

	private BaseLayer layer() {
		return BaseActivity.getCurrentScene().getCurrentLayer();
	}

	/** What the decorated container holds, back to front. */
	private List<String> decorations() {
		List<String> paths = new ArrayList<String>();
		// Children are listed in drawing order, back to front.
		for (Node node : sprite("images/ui/transparent.png").getChildren())
			paths.add(((Sprite) node).getTexture().getPath());
		return paths;
	}

	private boolean nextEnabled() {
		// The enabled state lives on the button node, which is the sprite's parent.
		return sprite("images/ui/ui02_btn_next.png").getParent().isEnabled();
	}

	private int bites() {
		return inTree("images/ui/eat.png");
	}

	private void cookToDecorating() {
		cookToStep8();
		tap(480, 140);
		cookSteps8And9();
	}

	@Test
	public void decoratingPicksDragsResetsAndMovesOnToEating() throws Exception {
		cookToDecorating();
		// Opens the candy tab, then picks its first item, candy0.
		tap(320, 416);
		tap(253, 245);
		assertEquals(Arrays.asList(COOKIE, "images/candy/candy0.png"), decorations());
		assertTrue(nextEnabled());
		drag(400, 240, 700, 420);
		Node candy = sprite("images/ui/transparent.png").getChildren().get(1);
		assertEquals(700, candy.getPositionX(), 0.01);
		// The candy ends at (700, 310), not at the drop point's y of 420.
		assertEquals(310, candy.getPositionY(), 0.01);
		tap(580, 416);
		tap(523, 245);
		// The topper tab's item at (523, 245) is topper2, the third decoration.
		assertEquals("images/topper/topper2.png", decorations().get(2));
		tap(750, 410);
		assertEquals(activity.getString(R.string.reset_message), dialog().getMessage());
		// Confirming the reset leaves only the cookie.
		tap(310, 150);
		assertEquals(Arrays.asList(COOKIE), decorations());
		// The topper tab is still open after reset, so this pick is topper0.
		tap(253, 245);
		next();
		// Next goes through the ad scene first; one second later the eat layer is current.
		assertTrue(Director.getInstance().getRunningScene() instanceof MopubScene);
		idle(1);
		assertTrue(layer() instanceof CookieEatLayer);
		assertEquals(Arrays.asList(COOKIE, "images/topper/topper0.png"), decorations());
		assertFalse(showsReleasedTexture());
	}

	@Test
	public void eatingCracksTheCookieSavesSharesGoesBackAndStartsNew() {
		cookToDecorating();
		decorateAndEat();
		Sprite slip = sprite(TAP);
		for (int i = 0; i < 3; i++)
			tap(400, 190);
		idle(3);
		assertEquals(TAP, slip.getTexture().getPath());
		tap(400, 190);
		idle(3);
		assertEquals(4, bites());
		// The fourth tap cracks the cookie: four bites show, and the slip switches to one of
		// lucky0 to lucky23.
		assertTrue(slip.getTexture().getPath().matches("images/indgredients/cookie/10/lucky(1?[0-9]|2[0-3])\\.png"));
		tap(400, 370);
		idle(1.25);
		// Tapping the slip fades it out, with alpha near 128 after 1.25 s and at 0 after 2.55 s.
		assertEquals(128, slip.getAlpha(), 5);
		idle(1.3);
		assertEquals(0, slip.getAlpha());

		// (740, 330) opens the share menu; its items at y 320, 230 and 410 save to the album, add
		// a favorite and send mail, and (400, 150) dismisses the result dialog.
		tap(740, 330);
		tap(400, 320);
		assertEquals(activity.getString(R.string.save_ok), dialog().getMessage());
		tap(400, 150);
		assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
		tap(740, 330);
		tap(400, 230);
		assertEquals(activity.getString(R.string.add_favorite_ok), dialog().getMessage());
		tap(400, 150);
		assertEquals(1, new File(activity.getFilesDir(), "favorites").list().length);
		tap(740, 330);
		tap(400, 410);
		// The started activity is a chooser; the send intent is carried in its EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.email_content), send.getStringExtra(Intent.EXTRA_TEXT));

		// Going back to decorating keeps the candy pick and clears the bites.
		tap(35, 50);
		assertTrue(layer() instanceof CookieDecorationLayer);
		assertEquals(Arrays.asList(COOKIE, "images/candy/candy0.png"), decorations());
		assertEquals(0, bites());
		next();
		idle(1);
		// (700, 390) on the eat layer asks to restart.
		tap(700, 390);
		assertEquals(activity.getString(R.string.restart_message), dialog().getMessage());
		tap(310, 150);
		idle(1);
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
	}

	@Test
	public void aLockedItemOpensTheShopAndAddsNothing() {
		playToDecorating();
		tap(320, 416);
		assertFalse(sprite("images/candy/candy0.png").getParent().getChild(1).isVisible());
		// candy0's lock is hidden and candy4's is shown, so candy4 is paid.
		assertTrue(sprite("images/candy/candy4.png").getParent().getChild(1).isVisible());
		tap(253, 115);
		idle(1);
		Node shop = sprite("images/ui/shop.png").getParent();
		assertEquals(0, shop.getPositionY(), 0.01);
		// While the shop is open, the layer under it is disabled and a tap on an item adds
		// nothing.
		assertFalse(layer().isEnabled());
		tap(253, 245);
		assertEquals(Arrays.asList(COOKIE), decorations());
		assertFalse(nextEnabled());
		// After the shop closes, the same pick works.
		tap(660, 410);
		idle(1);
		assertNull(shop.getParent());
		tap(253, 245);
		assertEquals(2, decorations().size());
	}

	@Test
	public void nextStaysDisabledUntilAPick() {
		playToDecorating();
		// With no pick, next does nothing; switching to the frosting tab changes nothing either.
		next();
		tap(450, 416);
		assertNotNull(sprite("images/frosting/frosting0.png"));
		next();
		assertFalse(nextEnabled());
		assertTrue(layer() instanceof CookieDecorationLayer);
		tap(253, 245);
		assertTrue(nextEnabled());
	}

	@Test
	public void resetCancelKeepsAndBackAsksToRestart() {
		playToDecorating();
		decorateAndEat();
		tap(35, 50);
		tap(750, 410);
		// Cancelling the reset keeps both decorations.
		tap(490, 150);
		assertEquals(2, decorations().size());
		back();
		assertEquals(activity.getString(R.string.restart_message), dialog().getMessage());
		tap(310, 150);
		idle(1);
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
	}

	@Test
	public void tapsOffTheCookieNeitherBiteNorCount() {
		playToDecorating();
		decorateAndEat();
		for (int i = 0; i < 4; i++)
			tap(150, 150);
		idle(3);
		assertEquals(0, bites());
		assertEquals(TAP, sprite(TAP).getTexture().getPath());
	}

	@Test
	public void theShareMenuTakesEveryTouchUntilBackClosesIt() {
		playToDecorating();
		decorateAndEat();
		tap(740, 330);
		// While the share menu is open, a tap on the cookie gives no bite.
		tap(400, 190);
		assertEquals(0, bites());
		// Back closes the menu without raising a dialog.
		back();
		for (Node node : layer().getChildren())
			assertFalse(node instanceof MenuLayer && node.isVisible());
		assertNull(dialog());
		tap(400, 190);
		assertEquals(1, bites());
	}

	@Test
	public void soundSwitchedOffWhileEatingShowsOffBackOnDecorating() {
		playToDecorating();
		decorateAndEat();
		// The sound button sits at (50, 410) on the eat layer and at y 400 on the decoration
		// layer.
		tap(50, 410);
		assertFalse(AppSettings.getInstance().getSoundEnabled());
		tap(35, 50);
		assertEquals(400, sprite("images/ui/ui02_btn_sound_off.png").getPositionY(), 0.01);
		tap(50, 400);
		assertTrue(AppSettings.getInstance().getSoundEnabled());
		assertEquals(400, sprite("images/ui/ui02_btn_sound_on.png").getPositionY(), 0.01);
	}
}
