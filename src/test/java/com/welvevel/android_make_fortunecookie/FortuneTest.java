/*
 * Robolectric tests for the fortune strip of step 8. Yes at (300, 140) opens the strip editor,
 * where the player picks a symbol, texture and colour, types text in an EditText dialog and,
 * through two drags and a tap, sets the text's font and colour. Done at (750, 65) carries the
 * strip on through cooking to the eat layer. part() finds a strip child by texture, or its label
 * when given null.
 */
package com.welvevel.android_make_fortunecookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.layers.BaseOperateLayer;
import com.welvevel.android_make_fortunecookie.setp.CookieStep8;
import com.welvevel.android_make_fortunecookie.setp.ExitTypeFace;
import com.welvevel.android_make_fortunecookie_layer.CookieDecorationLayer;
import com.welvevel.android_make_fortunecookie_layer.CookieEatLayer;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Writing a fortune on the strip at step 8 and finding it in the cookie. */
public class FortuneTest extends GameTest {
	/** From the game scene, on to step 8's prompt as a step's end does, then yes. */
	private void toStrip() {
		playToGame();
		BaseOperateLayer operate = (BaseOperateLayer) BaseActivity.getCurrentScene().getCurrentLayer();
		// OperateEnd must come before btnClick, so that btnClick moves on to step 8.
		operate.getCurrentStep().OperateEnd(new CookieStep8(operate));
		operate.btnClick();
		tap(300, 140);
	}

	/** Taps the white box and enters the text in the dialog; returns the text it was filled in with. */
	private String type(String text) {
		// The white box at (420, 420) opens the input dialog; the looper is idled so the dialog
		// exists before it is read and so the click is handled.
		tap(420, 420);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		EditText edit = (EditText) shadowOf(input).getView();
		String before = edit.getText().toString();
		edit.setText(text);
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return before;
	}

	private Sprite strip() {
		return sprite("images/ui/hengtiao.png");
	}

	/** The strip's part showing the texture, or its label for null. */
	private Node part(String path) {
		for (Node child : strip().getChildren())
			if (path == null ? child instanceof Label : child instanceof Sprite && ((Sprite) child).getTexture().getPath().equals(path))
				return child;
		return null;
	}


	@Test
	public void writtenStripShowsWhenTheCookieCracks() {
		cookToStep8();
		tap(300, 140);
		tap(252, 245);
		tap(350, 416);
		tap(657, 245);
		tap(625, 420);
		type("Good luck comes to those who wait");
		// The two drags set the text style, and (690, 270) applies it.
		drag(260, 100, 260, 325);
		drag(490, 100, 490, 325);
		tap(690, 270);
		Label text = (Label) part(null);
		// The text is cut to its first 21 characters, "Good luck comes to th".
		assertEquals("Good luck comes to th", text.getText());
		assertEquals("images/fonts/VerdanaBold_Italic.ttf", text.getFontPath());
		// The chosen colour has red 242 and green 0.
		assertEquals(242, text.getColor().r);
		assertEquals(0, text.getColor().g);
		assertNotNull(part("images/symbol/symbol0.png"));
		assertNotNull(part("images/color/color3.png"));
		tap(750, 65);
		cookStep(8);
		// The wrapped piece shows the strip's paper.
		assertTrue(sprite("images/indgredients/cookie/8/fu/cooked_paper5_a.png").isVisible());
		next();
		cookStep(9);
		next();
		tap(280, 245);
		tap(750, 65);
		idle(1);
		// Four taps crack the cookie, and the strip is moved onto the eat layer with tag 150 at y
		// 380.
		for (int i = 0; i < 4; i++)
			tap(400, 190);
		idle(3);
		Sprite shown = strip();
		assertTrue(BaseActivity.getCurrentScene().getCurrentLayer() instanceof CookieEatLayer);
		assertSame(BaseActivity.getCurrentScene().getCurrentLayer(), shown.getParent());
		assertEquals(150, shown.getTag());
		assertEquals(380, shown.getPositionY(), 0.01);
		assertTrue(shown.isVisible());
		// A tap on the strip hides it.
		tap(400, 400);
		assertFalse(shown.isVisible());
		tap(35, 50);
		assertTrue(BaseActivity.getCurrentScene().getCurrentLayer() instanceof CookieDecorationLayer);
		// Going back detaches the strip but leaves it marked visible.
		assertNull(shown.getParent());
		assertTrue(shown.isVisible());
	}

	@Test
	public void cancelLeavesTheStripAsItWas() {
		toStrip();
		tap(625, 420);
		type("Hi");
		tap(690, 270);
		tap(625, 420);
		// While the text panel is open, this tap adds no symbol3.
		tap(610, 200);
		assertNull(part("images/symbol/symbol3.png"));
		type("Bye");
		drag(260, 100, 260, 325);
		drag(490, 100, 490, 325);
		// (690, 150) cancels the style panel, so it closes and the new text, font and colour are
		// dropped.
		tap(690, 150);
		assertNull(find(ExitTypeFace.class));
		Label text = (Label) part(null);
		assertEquals("Hi", text.getText());
		assertNull(text.getFontPath());
		assertEquals(0, text.getColor().r);
		tap(610, 200);
		// After the cancel, the same tap adds symbol3.
		assertNotNull(part("images/symbol/symbol3.png"));
	}

	@Test
	public void anEmptyTextPutsASpace() {
		toStrip();
		tap(625, 420);
		type("Hi");
		// The dialog opens filled with the current text, and empty input becomes a single space.
		assertEquals("Hi", type(""));
		tap(690, 270);
		assertEquals(" ", ((Label) part(null)).getText());
	}

	@Test
	public void resetHidesSymbolTextureAndTextAndRestoresTheColour() {
		toStrip();
		tap(252, 245);
		tap(480, 416);
		tap(252, 245);
		tap(350, 416);
		tap(657, 245);
		tap(625, 420);
		type("Hi");
		tap(690, 270);
		tap(750, 410);
		// Confirming the reset hides the symbol, texture and text, and swaps color3 back to
		// color9.
		tap(310, 150);
		assertFalse(part("images/symbol/symbol0.png").isVisible());
		assertFalse(part("images/texture/texture0.png").isVisible());
		assertFalse(part(null).isVisible());
		assertNull(part("images/color/color3.png"));
		assertNotNull(part("images/color/color9.png"));
	}
}
