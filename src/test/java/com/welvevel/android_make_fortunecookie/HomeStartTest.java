/*
 * Checks the home screen right after start: the loading image hidden, the logo at design point
 * 400, 390, four buttons shown, and the music playing in a loop.
 */
package com.welvevel.android_make_fortunecookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;

/** The start reaches the home screen; also the start command, which prints it. */
public class HomeStartTest extends GameTest {
	@Test
	public void startReachesTheHomeScreen() {
		System.out.println(tree());
		// sprite() falls back to a hidden match, so the loading image is found even though hidden.
		assertFalse(sprite("images/loading/Default-800h_l.png").isVisible());
		Sprite logo = sprite("images/ui/logo.png");
		assertEquals(400, logo.getPositionX(), 0.01);
		assertEquals(390, logo.getPositionY(), 0.01);
		for (String button : new String[] { "images/ui/ui02_btn_shop.png", "images/ui/ui02_btn_myfav.png", "images/ui/ui02_bt_play.png",
				"images/ui/ui02_privacy.png" })
			assertTrue(button, shown(sprite(button)));
		assertTrue(HomeActivity.bgmusic.isPlaying() && HomeActivity.bgmusic.isLooping());
	}

	/**
	 * Walks up through the parents, since a visible sprite under a hidden node is not drawn.
	 */
	private static boolean shown(Node node) {
		for (; node != null; node = node.getParent())
			if (!node.isVisible())
				return false;
		return true;
	}
}
