/*
 * Robolectric tests for the favorites screen, opened from home at (590, 60). Favorites are first
 * saved from the eat screen's share menu into the favorites folder under the app's files. listed()
 * reads each grid item's picture file name in grid order, and saved() lists that folder sorted by
 * name, so the two can be compared directly. The tests cover the pop-up, deleting, edit marks,
 * sharing, saving to the album and pausing.
 */
package com.welvevel.android_make_fortunecookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.make.framework.layers.PopLayer;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.widget.MKScrollView;
import com.welvevel.android_make_fortunecookie_layer.MyHomeScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The favorites screen. */
public class FavoritesTest extends GameTest {
	/** The files the grid shows, in its order. */
	private List<String> listed() {
		List<String> names = new ArrayList<String>();
		for (Node item : find(MKScrollView.class).getChildren())
			names.add(new File(((Sprite) item.getChildren().get(1)).getTexture().getPath()).getName());
		return names;
	}

	private File[] saved() {
		// Called only after a favorite was saved, so the folder exists.
		File[] files = new File(activity.getFilesDir(), "favorites").listFiles();
		Arrays.sort(files);
		return files;
	}

	/** On the eat screen: the given number of favorites through the share menu, then home and my favorites. */
	private void saveFavoritesAndOpenThem(int count) {
		for (int i = 0; i < count; i++) {
			// Per favorite: open the share menu, add the favorite, then dismiss the confirmation.
			tap(740, 330);
			tap(400, 230);
			tap(400, 150);
		}
		// Restart from the eat layer, confirm, wait for the home scene, then open favorites.
		tap(700, 390);
		tap(310, 150);
		idle(1);
		tap(590, 60);
	}

	private void saveOneAndOpenFavorites() {
		playToDecorating();
		decorateAndEat();
		saveFavoritesAndOpenThem(1);
	}

	@Test
	public void favoritesAreListedOpenedAndDeleted() {
		cookToStep8();
		tap(480, 140);
		cookSteps8And9();
		decorateAndEat();
		saveFavoritesAndOpenThem(2);
		File[] files = saved();
		// Two saves give two files, and the grid lists them in name order.
		assertEquals(Arrays.asList(files[0].getName(), files[1].getName()), listed());
		// Tapping the first item opens the pop-up with that file, drawn at 0.9 scale.
		tap(283, 440);
		PopLayer pop = find(PopLayer.class);
		assertTrue(pop.isVisible());
		assertEquals(files[0].getPath(), pop.getPicture().getTexture().getPath());
		assertEquals(0.9f, pop.getPicture().getScale(), 0.001);
		// (580, 30) in the pop-up asks to delete; OK removes the file, hides the pop-up and drops
		// the item.
		tap(580, 30);
		assertEquals(activity.getString(R.string.menu_item_delete), dialog().getTitle());
		assertEquals(activity.getString(R.string.delete_fav_content), dialog().getMessage());
		tap(310, 150);
		assertFalse(files[0].exists());
		assertFalse(pop.isVisible());
		assertEquals(Arrays.asList(files[1].getName()), listed());
		back();
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
	}

	@Test
	public void anEmptyFolderListsNothing() {
		tap(590, 60);
		assertTrue(Director.getInstance().getRunningScene() instanceof FavoriteScene);
		assertEquals(0, listed().size());
	}

	@Test
	public void editMarksItemsAndCancelKeepsTheFile() {
		saveOneAndOpenFavorites();
		// (720, 440) toggles edit mode, which shows each item's mark at getChild(2).
		tap(720, 440);
		assertTrue(find(MKScrollView.class).getItem(0).getChild(2).isVisible());
		// In edit mode a tap on an item asks to delete; cancel keeps the file.
		tap(400, 440);
		assertEquals(activity.getString(R.string.delete_fav_content), dialog().getMessage());
		tap(490, 150);
		assertTrue(saved()[0].exists());
		assertEquals(1, listed().size());
		tap(720, 440);
		assertFalse(find(MKScrollView.class).getItem(0).getChild(2).isVisible());
	}

	@Test
	public void thePopUpSharesAndSavesToTheAlbum() {
		saveOneAndOpenFavorites();
		tap(400, 440);
		// (100, 30) shares, with the file's URI as the stream, and (340, 30) copies the file into
		// the pictures folder.
		tap(100, 30);
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.email_content), send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(saved()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
		tap(340, 30);
		assertEquals(activity.getString(R.string.add_save_ok), dialog().getMessage());
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved()[0].getName()).exists());
	}

	@Test
	public void pauseClosesAnOpenPopUp() {
		saveOneAndOpenFavorites();
		tap(400, 440);
		controller.pause();
		assertFalse(find(PopLayer.class).isVisible());
		controller.resume();
		// Six seconds lets the screen that follows resume pass, after which favorites is showing
		// again.
		idle(6);
		assertTrue(Director.getInstance().getRunningScene() instanceof FavoriteScene);
		assertEquals(1, listed().size());
		tap(400, 440);
		assertTrue(find(PopLayer.class).isVisible());
	}
}
