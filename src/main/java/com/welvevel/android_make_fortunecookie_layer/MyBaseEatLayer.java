/*
 * Abstract base for the eating layers. The constructor copies the visible "no" sprites onto the
 * layer, loads the bite and select sounds, and adds a sound toggle button. Order matters: nolist
 * is assigned before notEatSprite reads it, and the button image paths are set before initVoice
 * uses them. Each touch-began plays the bite sound at the app volume, preLayer plays the select
 * sound at full volume, and onRemoved disposes both sounds.
 */
package com.welvevel.android_make_fortunecookie_layer;

import android.view.MotionEvent;

import com.welvevel.android_make_fortunecookie.CookieApplication;
import com.welvevel.android_make_fortunecookie.HomeActivity;
import com.make.framework.audio.Sound;
import com.make.framework.io.AppSettings;
import com.make.framework.layers.BaseEatLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MyBaseEatLayer extends BaseEatLayer {
	protected Sound			soundEat;
	protected Sound			selectSound;
	protected MKSprite		isMusicMuteBtn;
	protected String		musicbutton, musicbutton_h;
	/**
	 * recoverList is created empty and is not used in this class.
	 */
	protected ArrayList<Texture2D>	recoverList		= new ArrayList<Texture2D>();
	protected HashMap<String, Integer> mMap = new HashMap<String, Integer>();
	protected MKSprite bg;
	protected ArrayList<MKSprite> nolist = new ArrayList<MKSprite>();
	protected boolean isMute = false;



	public MyBaseEatLayer(Sprite eatSprite, Texture2D eatShape, ArrayList<MKSprite> nolists) {
		super(eatSprite, eatShape);
		nolist = nolists;
		// The maximum touch priority value is set before any child is added.
		setTouchPriority(Integer.MAX_VALUE);
		notEatSprite();
		// 真實吃陶的聲音
		soundEat = mAudio.newSound("sounds/eat.m4a");
		//選餅干的聲音

		selectSound = mAudio.newSound("sounds/pre.mp3");

		musicbutton = "images/ui/ui02_btn_sound_on.png";
		musicbutton_h = "images/ui/ui02_btn_sound_off.png";
		initVoice();





	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		// The null checks allow a subclass to have cleared either sound before removal.
		if (soundEat != null) {
			soundEat.dispose();
		}
		if (selectSound != null) {
			selectSound.dispose();
		}

	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// The bite sound plays on every touch-began, before the base class handles the touch.
		HomeActivity
				.playSound(soundEat, CookieApplication.soundVolume);
		return super.wyTouchesBegan(event);
	}

	@Override
	public void preLayer() {
		super.preLayer();
		HomeActivity.playSound(selectSound, 1.0f);
	}



	/**
	 * Each source sprite is copied with its texture, position and visibility. Only visible copies
	 * are added, using the source's z order; invisible copies are built but never added. A null
	 * list adds nothing.
	 */
	protected void notEatSprite() {
		if (nolist != null) {
			for (int i = 0; i < nolist.size(); i++) {
				MKSprite sprite = new MKSprite(nolist.get(i).getTexture());
				sprite.setPosition(nolist.get(i).getPositionX(), nolist.get(i).getPositionY());
				sprite.setVisible(nolist.get(i).isVisible());
				if (nolist.get(i).isVisible()) {
					addChild(sprite,nolist.get(i).getZOrder());
				}


			}
		}

	}
	public void  initVoice(){
		// Despite its name, isMute holds the sound-enabled setting: true shows the sound-on image.
		isMute = AppSettings.getInstance().getSoundEnabled();
		if (isMute) {
			isMusicMuteBtn = new MKSprite(Texture2D
					.make(musicbutton));
		} else {
			isMusicMuteBtn = new MKSprite(Texture2D
					.make(musicbutton_h));
		}
		isMusicMuteBtn.setTouchEnabled(true);
		isMusicMuteBtn.setPosition(50, 410);
		addChild(isMusicMuteBtn, 10);
		isMusicMuteBtn.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {

			@Override
			public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
			}

			@Override
			public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
				// The flag and the stored setting flip together. Example: with sound enabled,
				// isMute is true; a tap sets it to false, shows the off image and calls
				// toggleSound.
				isMute = !isMute;
				if (isMute) {
					isMusicMuteBtn.setTexture(Texture2D
							.make(musicbutton));
				} else {
					isMusicMuteBtn.setTexture(Texture2D
							.make(musicbutton_h));
				}

				AppSettings.getInstance().toggleSound();

			}

			@Override
			public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
			}
		});




	}
}
