/*
 * Robolectric tests that play the nine cookie steps through scripted taps and drags. Most tests
 * open the game scene with playToGame, then jump to the step under test with startAt, which builds
 * that step against the current BaseOperateLayer. cookStep(n) plays step n, and the next button's
 * visibility shows whether the step ended. Other tests cover a single pour for two quick taps,
 * pausing the step's music, drops outside the pan, the sound toggle and the restart dialog.
 */
package com.welvevel.android_make_fortunecookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
import com.make.framework.io.AppSettings;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.welvevel.android_make_fortunecookie.setp.CookieStep2;
import com.welvevel.android_make_fortunecookie.setp.CookieStep3;
import com.welvevel.android_make_fortunecookie.setp.CookieStep4;
import com.welvevel.android_make_fortunecookie.setp.CookieStep5;
import com.welvevel.android_make_fortunecookie.setp.CookieStep6;
import com.welvevel.android_make_fortunecookie.setp.CookieStep7;
import com.welvevel.android_make_fortunecookie.setp.CookieStep8;
import com.welvevel.android_make_fortunecookie.setp.CookieStep9;
import com.welvevel.android_make_fortunecookie_layer.CookieDecorationLayer;
import com.welvevel.android_make_fortunecookie_layer.MyHomeScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;

import java.lang.reflect.Field;

/** The nine cooking steps by touch. */
public class CookingTest extends GameTest {
	private BaseOperateLayer operate() {
		// Valid only while the game scene is current; on any other layer the cast fails.
		return (BaseOperateLayer) BaseActivity.getCurrentScene().getCurrentLayer();
	}

	/** From the game scene that play opens, the operate layer moves on to the given step, as a step's end does. */
	private void startAt(StepLayer step) {
		// OperateEnd must come before btnClick, because btnClick is what moves the layer on.
		operate().getCurrentStep().OperateEnd(step);
		operate().btnClick();
	}

	private void assertStepEnds(int step) {
		// Next has to be hidden before the step is played, so its appearing proves that the step
		// revealed it.
		assertFalse(operate().getBtn_next().isVisible());
		cookStep(step);
		assertTrue(operate().getBtn_next().isVisible());
	}

	private boolean shown(String path) {
		Sprite sprite = sprite(path);
		// False both when no sprite has the texture and when the sprite is hidden.
		return sprite != null && sprite.isVisible();
	}

	@Test
	public void nineStepsLeadToDecorating() {
		cookToStep8();
		assertTrue(shown("images/ui/ui02_btn_no.png"));
		// Answers no to step 8's prompt; its no button sits at (480, 140).
		tap(480, 140);
		cookSteps8And9();
		assertTrue(BaseActivity.getCurrentScene().getCurrentLayer() instanceof CookieDecorationLayer);
	}

	@Test
	public void step1MixesTheBatter() {
		playToGame();
		assertStepEnds(1);
		assertTrue(shown("images/indgredients/cookie/1/batter13.png"));
		next();
		assertTrue(operate().getCurrentStep() instanceof CookieStep2);
	}

	@Test
	public void step2LadlesSixCookies() {
		playToGame();
		startAt(new CookieStep2(operate()));
		assertStepEnds(2);
	}

	@Test
	public void step3BakesInTheOven() {
		playToGame();
		startAt(new CookieStep3(operate()));
		assertStepEnds(3);
		assertTrue(shown("images/indgredients/cookie/3/oven2.png"));
	}

	@Test
	public void step4PutsSixCookiesOnTheCup() throws Exception {
		playToGame();
		startAt(new CookieStep4(operate()));
		assertStepEnds(4);
		assertTrue(shown("images/indgredients/cookie/4/cookie_inplate5.png"));
		// Reads the private cookie array; every placed cookie ends up disabled.
		Field cookies = CookieStep4.class.getDeclaredField("bingArray");
		cookies.setAccessible(true);
		for (MKSprite used : (MKSprite[]) cookies.get(operate().getCurrentStep()))
			assertFalse(used.isEnabled());
	}

	@Test
	public void step5FriesAndPlatesEachCookie() {
		playToGame();
		startAt(new CookieStep5(operate()));
		assertStepEnds(5);
		assertTrue(shown("images/indgredients/cookie/5/oiled5.png"));
	}

	@Test
	public void step6PoursTheOilAndMovesOnByItself() {
		playToGame();
		startAt(new CookieStep6(operate()));
		// Step 6 shows no next button; once played, the layer moves on by itself.
		cookStep(6);
		assertTrue(operate().getCurrentStep() instanceof CookieStep7);
	}

	@Test
	public void step6PoursOnceForTwoQuickTaps() {
		playToGame();
		startAt(new CookieStep6(operate()));
		tap(490, 315);
		tap(490, 315);
		idle(1);
		// Two taps before the pour finishes leave exactly one oil_trash sprite.
		assertEquals(1, inTree("images/indgredients/cookie/6/oil_trash.png"));
	}

	@Test
	public void step7PutsSixPiecesOnTheGrid() {
		playToGame();
		startAt(new CookieStep7(operate()));
		assertStepEnds(7);
		assertTrue(shown("images/indgredients/cookie/7/cooked_ingrid5.png"));
	}

	@Test
	public void step8WrapsSixPiecesAfterThePrompt() {
		playToGame();
		startAt(new CookieStep8(operate()));
		// The prompt must be answered before the pieces can be wrapped.
		tap(480, 140);
		assertStepEnds(8);
		assertTrue(shown("images/indgredients/cookie/8/cooked_paper5.png"));
	}

	@Test
	public void step9FanRunsTenLoops() {
		playToGame();
		startAt(new CookieStep9(operate()));
		tap(245, 120);
		// After 5.5 s the fan is still running and next stays hidden; it appears within the
		// following second.
		idle(5.5);
		assertFalse(operate().getBtn_next().isVisible());
		idle(1);
		next();
		assertTrue(BaseActivity.getCurrentScene().getCurrentLayer() instanceof CookieDecorationLayer);
	}

	@Test
	public void pauseAndResumeReachTheStepsMusic() throws Exception {
		playToGame();
		startAt(new CookieStep9(operate()));
		tap(245, 120);
		// The private chui field holds the fan's Music.
		Field fanMusic = CookieStep9.class.getDeclaredField("chui");
		fanMusic.setAccessible(true);
		Music fan = (Music) fanMusic.get(operate().getCurrentStep());
		assertTrue(fan.isPlaying());
		controller.pause();
		assertTrue(fan.isPause());
		controller.resume();
		// The music resumes about a second after the activity resumes.
		idle(1);
		assertTrue(fan.isPlaying());
	}

	@Test
	public void aDropOutsideThePanGoesBackAndDoesNotCount() {
		playToGame();
		// A drop at (100, 100) misses the pan, and the flour returns to its start at (180, 400).
		drag(180, 400, 100, 100);
		Sprite flour = sprite("images/indgredients/cookie/1/icon_flour_cookie.png");
		assertEquals(180, flour.getPositionX(), 0.01);
		assertEquals(400, flour.getPositionY(), 0.01);
		for (float x : new float[] { 290, 400, 410, 510, 520, 640, 650 })
			drag(x, 400, 465, 200);
		assertFalse(shown("images/indgredients/rice/1/spoon.png"));
		drag(180, 400, 465, 200);
		// Only a flour drop on the pan shows the spoon, so the earlier missed drop counted for
		// nothing.
		assertTrue(shown("images/indgredients/rice/1/spoon.png"));
	}

	@Test
	public void step8DropOffTheGridPutsThePaperBack() {
		playToGame();
		startAt(new CookieStep8(operate()));
		tap(480, 140);
		drag(240, 180, 240, 400);
		// A drop off the grid puts the paper back, and the first slot still shows.
		assertTrue(shown("images/indgredients/cookie/8/paper_inplate0.png"));
		drag(240, 180, 580, 180);
		// A drop at (580, 180) places the paper, and the next slot appears.
		assertTrue(shown("images/indgredients/cookie/8/paper_inplate1.png"));
	}

	@Test
	public void soundButtonTogglesTheSetting() {
		playToGame();
		// The sound button at (50, 440) flips the setting and swaps the sprite that getMusicSprite
		// returns.
		tap(50, 440);
		assertFalse(AppSettings.getInstance().getSoundEnabled());
		assertSame(operate().getMusicSprite(), sprite("images/ui/ui02_btn_sound_off.png"));
		tap(50, 440);
		assertTrue(AppSettings.getInstance().getSoundEnabled());
		assertSame(operate().getMusicSprite(), sprite("images/ui/ui02_btn_sound_on.png"));
	}

	@Test
	public void backAsksToRestartAndOkReturnsHome() {
		playToGame();
		back();
		assertEquals(activity.getString(R.string.restart_message), dialog().getMessage());
		// (490, 150) is the dialog's cancel and (310, 150) its OK.
		tap(490, 150);
		assertNull(dialog());
		back();
		tap(310, 150);
		assertTrue(Director.getInstance().getRunningScene() instanceof MyHomeScene);
	}
}
