/*
 * Eating step. Taps inside jiaoRect, the base cookie's world box, are counted, and the fourth
 * plays a five-frame paper animation on taptoeat. When it ends with isfu set, the stored label
 * strip is added to this layer. Otherwise taptoeat gets a random lucky image and becomes tappable.
 * Tapping it (tag 101) fades it out over 2.5 s; tapping the strip (tag 150) hides the strip.
 * Textures loaded here go into cacheList and are recycled in onRemoved, which also re-shows and
 * detaches the strip.
 */
package com.welvevel.android_make_fortunecookie_layer;

import android.view.MotionEvent;

import com.welvevel.android_make_fortunecookie.CookieApplication;
import com.welvevel.android_make_interface.AnimationBack;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Random;

public class CookieEatLayer extends RiceEatLayer {

	private TargetSelector ts;

	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private Random rand = new Random();

	private boolean isfu = false;

	private int number = 0;
	private String PATH = "images/indgredients/cookie/10/";

	private boolean istiao = false;

	/**
	 * Alpha for the strip fade in setCookieAphle, starting fully opaque.
	 */
	private int aphle = 255;
	private WYRect jiaoRect;

	public CookieEatLayer(Sprite spr, Texture2D bg, Texture2D bg1, ArrayList<MKSprite> list, WYRect jiao,boolean isfu) {
		super(spr, bg, bg1, list);

		this.jiaoRect = jiao;
		this.isfu = isfu;

		// Stays disabled until the lucky image is in place after the crack.
		taptoeat.setTexture(mTextureManagerUtil.createTexture(
				"images/indgredients/tapfourtimes2x.png", cacheList));
		taptoeat.setTag(101);
		taptoeat.setCompleteDown(false);
		taptoeat.setOnMKSpriteTouchListener(this);
		taptoeat.setPosition(400, 370);
		taptoeat.setEnabled(false);
		
		// Makes strip taps reach onClickDownSprite, where tag 150 hides it.
		if(isfu&&CookieApplication.biaoqianSprite!=null){
			CookieApplication.biaoqianSprite.setOnMKSpriteTouchListener(this);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		// Counting stops once number reaches 6. Taps 1 to 3 do nothing, tap 4 cracks the cookie,
		// and taps 5 and 6 only count, so the crack plays once.
		if (jiaoRect.containsPoint(point) && number <= 5) {
			number++;
			// the fourth tap on the cookie cracks it open
			if (number == 4) {
				Animation anim2 = new Animation(1, 0.5f,
						mTextureManagerUtil.createTexture(PATH + "paper0.png",
								cacheList), mTextureManagerUtil.createTexture(
								PATH + "paper1.png", cacheList),
						mTextureManagerUtil.createTexture(PATH + "paper2.png",
								cacheList), mTextureManagerUtil.createTexture(
								PATH + "paper3.png", cacheList),
						mTextureManagerUtil.createTexture(PATH + "paper4.png",
								cacheList));
				final Animate an2 = Animate.make(anim2, true);

				an2.setCallback(new AnimationBack() {

					@Override
					public void onStop(int arg0) {
						if (isfu) {
							taptoeat.setVisible(false);
							taptoeat.setEnabled(false);
							istaptoeatvisible = false;

							if (CookieApplication.biaoqianSprite != null) {
								CookieApplication.biaoqianSprite.setTag(150);
								CookieApplication.biaoqianSprite
										.setCompleteDown(false);
								CookieApplication.biaoqianSprite.setPosition(
										400, 380);

								addChild(CookieApplication.biaoqianSprite, 100);
								istiao = true;
							}
						} else {
							// nextInt(24) yields 0 to 23, so one of lucky0.png to lucky23.png is
							// chosen.
							taptoeat.setTexture(mTextureManagerUtil
									.createTexture(PATH + "lucky"
											+ rand.nextInt(24) + ".png",
											cacheList));
							taptoeat.setEnabled(true);
						}
					}
				});
				taptoeat.runAction(an2);

			}

		}
		// Every touch is passed on to the base layer, inside the box or not.
		return super.wyTouchesBegan(event);
	}

	@Override
	public void onClickDownSprite(MKSprite mksprite, int tag, MotionEvent event) {
		super.onClickDownSprite(mksprite, tag, event);
		if (tag == 101) {
			mksprite.setEnabled(false);

			// Fades taptoeat from alpha 255 to 0 over 2.5 s; the sprite is disabled first, so a
			// second tap does nothing.
			IntervalAction a = (IntervalAction) (FadeTo.make(2.5f, 255, 0)
					.autoRelease());
			taptoeat.runAction(a);
		} else if (tag == 150) {
			CookieApplication.biaoqianSprite.setVisible(false);
		}
	}

	/**
	 * Each call sets the current alpha, then lowers it by 10. From 255 the values set are 255, 245
	 * and so on down to 5. On the 26th call aphle drops to -5 and the schedule is stopped.
	 */
	public void setCookieAphle(float dt) {
		CookieApplication.biaoqianSprite.setAlpha(aphle);
		aphle -= 10;
		if (aphle <= 0) {
			unschedule(ts);
		}
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		// Frees only the textures this layer loaded into its own cacheList.
		mTextureManagerUtil.recycle(cacheList, false);
		if (CookieApplication.biaoqianSprite != null) {
			// istiao is true only if the strip was added here, so only then is it detached. It is
			// made visible again first, undoing a tag-150 hide.
			if (istiao) {
				CookieApplication.biaoqianSprite.setVisible(true);
				removeChild(CookieApplication.biaoqianSprite, false);
			}
		}
	}
}
