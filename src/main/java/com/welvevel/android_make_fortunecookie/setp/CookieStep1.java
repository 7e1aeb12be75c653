/*
 * First cookie-making step. The player releases eight ingredient sprites one after another, then
 * stirs with a ladle until the batter is done, and the game moves on to CookieStep2. Each
 * ingredient release goes through setSprite, which disables the sprite, parks it over the pan with
 * its poured texture and raises the shared counter number. When number reaches eight the ladle
 * appears, and its move callbacks hide the ingredients and step the flour sprite's texture through
 * the batter images. End releases the five sounds this step loads.
 */
package com.welvevel.android_make_fortunecookie.setp;

import android.view.MotionEvent;

import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;

public class CookieStep1 extends Step1 {

	private MKSprite potSprite;
	private MKRectLimitSprite manavSprite;
	private MKRectLimitSprite milkSprite;
	private MKRectLimitSprite eggSprite1;
	private MKRectLimitSprite eggSprite2;
	private MKRectLimitSprite butterSprite1;
	private MKRectLimitSprite butterSprite2;
	private MKRectLimitSprite sugarSprite1;
	private MKRectLimitSprite sugarSprite2;
	private MKRectLimitSprite ladleSprite;

	/**
	 * Next batter image to show while stirring; it starts at 8 because the first ladle move
	 * already shows batter7.
	 */
	private int batterIndex = 8;
	/**
	 * Stays true until the last batter image is reached, so the hand-over to the next step happens
	 * once.
	 */
	private boolean ischange = true;
	/**
	 * Count of released ingredients; it reaches 8 after all eight and is then raised to 9 when the
	 * ladle is shown.
	 */
	private int number = 0;

	private Sound manavSound, mlikSound, eggSound, butterSound,rotateSound;

	public CookieStep1(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		manavSound = mAudio.newSound("sounds/add_powder.mp3");
		mlikSound = mAudio.newSound("sounds/add.mp3");
		eggSound = mAudio.newSound("sounds/crackegg.mp3");
		butterSound = mAudio.newSound("sounds/addLiquid.mp3");
		rotateSound = mAudio.newSound("sounds/mix.mp3");
		initView();
	}

	private void initView() {
		// The pan is loaded before PATH gets the cookie/1/ suffix, so only its texture comes from
		// the noodles folder.
		potSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH + "noodles/emptypan.png", cacheList));
		potSprite.setPosition(465, 160);
		addChild(potSprite, 2);

		PATH = PATH + "cookie/1/";

		// The pan's world bounds become the limit rectangle for every draggable sprite built
		// below.
		limitRect = potSprite.getBoundingBoxRelativeToWorld();

		manavSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "icon_flour_cookie.png", cacheList), limitRect, true);
		manavSprite.setPosition(180, 400);
		manavSprite.savePosition();
		// Tags select the branch in the touch callbacks: 101 to 107 and 203 are ingredients, and
		// 500 is the ladle.
		manavSprite.setTag(101);
		manavSprite.setOnMKSpriteTouchListener(this);
		addChild(manavSprite, 3);

		milkSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "icon_milk_cookie.png", cacheList), limitRect, true);
		milkSprite.setPosition(290, 400);
		milkSprite.savePosition();
		milkSprite.setTag(102);
		milkSprite.setOnMKSpriteTouchListener(this);
		addChild(milkSprite, 3);

		eggSprite1 = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "icon_egg_cookie.png", cacheList), limitRect, true);
		eggSprite1.setPosition(400, 400);
		eggSprite1.savePosition();
		eggSprite1.setTag(103);
		eggSprite1.setOnMKSpriteTouchListener(this);
		addChild(eggSprite1, 3);

		eggSprite2 = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "icon_egg_cookie.png", cacheList), limitRect, true);
		eggSprite2.setPosition(410, 400);
		eggSprite2.savePosition();
		eggSprite2.setTag(203);
		eggSprite2.setOnMKSpriteTouchListener(this);
		addChild(eggSprite2, 3);

		butterSprite1 = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "icon_butter_cookie.png", cacheList), limitRect, true);
		butterSprite1.setPosition(510, 400);
		butterSprite1.savePosition();
		butterSprite1.setTag(104);
		butterSprite1.setOnMKSpriteTouchListener(this);
		addChild(butterSprite1, 3);

		butterSprite2 = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "icon_butter_cookie.png", cacheList), limitRect, true);
		butterSprite2.setPosition(520, 400);
		butterSprite2.savePosition();
		butterSprite2.setTag(105);
		butterSprite2.setOnMKSpriteTouchListener(this);
		addChild(butterSprite2, 3);

		sugarSprite1 = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "icon_sugar_cookie.png", cacheList), limitRect, true);
		sugarSprite1.setPosition(640, 400);
		sugarSprite1.savePosition();
		sugarSprite1.setTag(106);
		sugarSprite1.setOnMKSpriteTouchListener(this);
		addChild(sugarSprite1, 3);

		sugarSprite2 = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH + "icon_sugar_cookie.png", cacheList), limitRect, true);
		sugarSprite2.setPosition(650, 400);
		sugarSprite2.savePosition();
		sugarSprite2.setTag(107);
		sugarSprite2.setOnMKSpriteTouchListener(this);
		addChild(sugarSprite2, 3);

		ladleSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture("images/indgredients/rice/1/spoon.png", cacheList), limitRect, false);
		ladleSprite.setPosition(450, 240);
		ladleSprite.setTag(500);
		ladleSprite.setOnMKSpriteTouchListener(this);
		// Hidden until all eight ingredients are in.
		ladleSprite.setVisible(false);
		addChild(ladleSprite, 8);

	}

	@Override
	public void resume(boolean isFirst) {
		if (isresume) {
			isresume = false;
			mOperateParent.getMusicSprite().setVisible(true);
			mOperateParent.getMusicSprite().setPosition(50, 440);
		}
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int x, MotionEvent event) {
		switch (tag) {
		case 500: {
			// On the first reported move, the other ingredient sprites are hidden and the flour
			// sprite switches to the first batter image. From here on the flour sprite stands in
			// as the batter.
			if (x == 1) {
				milkSprite.setVisible(false);
				eggSprite1.setVisible(false);
				eggSprite2.setVisible(false);
				butterSprite1.setVisible(false);
				butterSprite2.setVisible(false);
				sugarSprite1.setVisible(false);
				sugarSprite2.setVisible(false);
				HomeActivity.playSound(rotateSound, 1f);
				manavSprite.setTexture(mTextureManagerUtil.createTexture(PATH + "batter" + 7 + ".png", cacheList));
			}
			// Each x that is a multiple of 5 shows the next image. Six such calls show batter8
			// through batter13, after which batterIndex is 14 and the step hands over to
			// CookieStep2.
			if (x % 5 == 0 && ischange == true) {
				manavSprite.setTexture(mTextureManagerUtil.createTexture(PATH + "batter" + batterIndex + ".png", cacheList));
				batterIndex += 1;
				if (batterIndex >= 14) {
					ischange = false;
					OperateEnd(new CookieStep2(mOperateParent));
				}
			}
			// The stirring sound repeats at every multiple of 10.
			if (x % 10 == 0) {
				HomeActivity.playSound(rotateSound, 1f);
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		switch (tag) {
		case 101: {
			setSprite(sprite, 400, 185, mTextureManagerUtil.createTexture(PATH + "powder.png", cacheList));
			HomeActivity.playSound(manavSound, 1f);
			break;
		}

		case 102: {
			setSprite(sprite, 400, 200, mTextureManagerUtil.createTexture(PATH + "milk.png", cacheList));
			HomeActivity.playSound(mlikSound, 1f);
			break;
		}

		case 103: {
			setSprite(sprite, 400, 200, mTextureManagerUtil.createTexture(PATH + "egg0.png", cacheList));
			HomeActivity.playSound(eggSound, 1f);
			break;
		}

		case 104: {
			setSprite(sprite, 400, 200, mTextureManagerUtil.createTexture(PATH + "butter0.png", cacheList));
			HomeActivity.playSound(butterSound, 1f);
			break;
		}
		case 105: {
			setSprite(sprite, 400, 200, mTextureManagerUtil.createTexture(PATH + "butter1.png", cacheList));
			HomeActivity.playSound(butterSound, 1f);
			break;
		}

		case 106: {
			setSprite(sprite, 400, 200, mTextureManagerUtil.createTexture(PATH + "sugar0.png", cacheList));
			HomeActivity.playSound(mlikSound, 1f);
			break;
		}

		case 107: {
			setSprite(sprite, 400, 200, mTextureManagerUtil.createTexture(PATH + "sugar1.png", cacheList));
			HomeActivity.playSound(mlikSound, 1f);
			break;
		}

		case 203: {
			setSprite(sprite, 400, 200, mTextureManagerUtil.createTexture(PATH + "egg1.png", cacheList));
			HomeActivity.playSound(eggSound, 1f);
			break;
		}

		default:
			break;
		}

		// Runs after any release, including the ladle's; raising number to 9 makes this block run
		// only once.
		if (number == 8) {
			number += 1;
			ladleSprite.setVisible(true);
		}
	}

	/**
	 * Each call adds one to number, whatever the ingredient. Example: the flour is passed y 185
	 * and ends at (400, 170), while the other ingredients are passed 200 and end at (400, 185).
	 */
	private void setSprite(MKSprite sprite, float x, float y, Texture2D texture) {
		number += 1;
		sprite.setEnabled(false);
		sprite.setPosition(x, y - 15);
		sprite.setTexture(texture);
	}

	@Override
	public void End() {
		// The base cleanup runs first; then each of the five sounds is disposed if it was created.
		super.End();
		if (butterSound != null) {
			butterSound.dispose();
		}
		if (manavSound != null) {
			manavSound.dispose();
		}
		if (mlikSound != null) {
			mlikSound.dispose();
		}
		if (eggSound != null) {
			eggSound.dispose();
		}
		if (rotateSound != null) {
			rotateSound.dispose();
		}
	}

}
