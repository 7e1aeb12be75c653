// Stand-in for the studio framework's cooking layer: a background, a hidden next button and a sound button; runs
// one step at a time and, after the last, adds the decoration layer to the game scene.
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.io.AppSettings;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public abstract class BaseOperateLayer extends BaseLayer {
	protected String bgPath, btnPath;
	protected float btnX, btnY;
	protected Button btn_next;
	private MKSprite musicSprite;
	private Texture2D musicOn, musicOff;
	private StepLayer currentStep, nextStep;
	private BaseLayer nextLayer;

	public BaseOperateLayer() {
		initNecessaryInfo();
		Sprite bg = Sprite.make(mTextureManagerUtil.createTexture(bgPath, null));
		bg.setAnchor(0, 0);
		addChild(bg, -1);
		btn_next = Button.make(Sprite.make(mTextureManagerUtil.createTexture(btnPath, null)), null, null, null, this, "btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 100);
	}

	public abstract void initNecessaryInfo();

	public abstract void completeAllStep();

	/** The sound button: hidden until a step shows it; a tap flips the saved setting and the icon. */
	protected void initMusicButton(Texture2D on, Texture2D off) {
		musicOn = on;
		musicOff = off;
		musicSprite = new MKSprite(AppSettings.getInstance().getSoundEnabled() ? on : off);
		musicSprite.setVisible(false);
		musicSprite.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {
			@Override
			public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
			}

			@Override
			public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
			}

			@Override
			public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
				AppSettings.getInstance().toggleSound();
				sprite.setTexture(AppSettings.getInstance().getSoundEnabled() ? musicOn : musicOff);
			}
		});
		addChild(musicSprite, 99);
	}

	public MKSprite getMusicSprite() {
		return musicSprite;
	}

	public Button getBtn_next() {
		return btn_next;
	}

	public StepLayer getCurrentStep() {
		return currentStep;
	}

	public void doFirstStep(StepLayer step) {
		currentStep = step;
		addChild(step);
		step.resume(false);
	}

	void setNext(StepLayer step, BaseLayer layer) {
		nextStep = step;
		nextLayer = layer;
		btn_next.setVisible(true);
	}

	/** Ends the current step, then shows the next step or adds the decoration layer. */
	public void btnClick() {
		btn_next.setVisible(false);
		StepLayer ended = currentStep;
		ended.End();
		removeChild(ended, true);
		if (nextStep != null) {
			currentStep = nextStep;
			nextStep = null;
			addChild(currentStep);
			currentStep.resume(false);
		} else if (nextLayer != null) {
			BaseLayer layer = nextLayer;
			nextLayer = null;
			completeAllStep();
			gameScene.addLayer(layer, true);
		}
	}

	@Override
	public void resume(boolean fromActivity) {
		if (currentStep != null)
			currentStep.resume(fromActivity);
	}

	@Override
	public void pause() {
		if (currentStep != null)
			currentStep.pause();
	}

	@Override
	protected void destory() {
		if (currentStep != null)
			currentStep.destory();
	}
}
