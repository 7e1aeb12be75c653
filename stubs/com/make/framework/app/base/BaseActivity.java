// Stand-in for the studio framework's activity: the engine's surface view as content, the Director started on it,
// the categories and shop packages read from the game's string arrays, and the stack of shown scenes.
package com.make.framework.app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import com.make.framework.app.iap.Category;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.io.AppSettings;
import com.make.framework.scene.BaseScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity {
	private static final ArrayList<BaseScene> scenes = new ArrayList<BaseScene>();
	protected static BaseScene currentScene;
	protected BaseScene homeScene;
	protected Class<?> stringArrayClass;
	protected String[] showPackageNames = new String[0];
	protected WYGLSurfaceView mSurfaceview;
	protected boolean isInitLock, isLock;
	private String publicKey = "";
	private int platformCode, newsBlasts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSurfaceview = new WYGLSurfaceView(this);
		setContentView(mSurfaceview);
		mSurfaceview.requestFocus();
		Director.getInstance().attachInView(this, mSurfaceview);
		scenes.clear();
		currentScene = null;
		initNecessaryInfo();
		InAppBilling.getInstance().init(this, publicKey, showPackageNames);
		for (String name : stringArray("categories")) {
			String[] items = stringArray(name);
			boolean[] free = new boolean[items.length];
			for (int i = 0; i < items.length; i++)
				free[i] = items[i].equals("free");
			InAppBilling.addCategory(new Category(name, free));
		}
		init_RateUs();
		createHomeScene();
		Director.getInstance().runWithScene(homeScene);
		scenes.add(homeScene);
		currentScene = homeScene;
	}

	/** A string array of the game's R.array class, by field name. */
	private String[] stringArray(String name) {
		try {
			return getResources().getStringArray(stringArrayClass.getField(name).getInt(null));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no string array " + name, e);
		}
	}

	public abstract void initNecessaryInfo();

	public abstract void createHomeScene();

	protected void init_RateUs() {
	}

	public void doRestore() {
		InAppBilling.getInstance().restore(BaseApplication.DEBUG_INFO);
	}

	protected void registerPublicKey(String key) {
		publicKey = key;
	}

	public void setPlatformCode(int code) {
		platformCode = code;
	}

	public int getPlatformCode() {
		return platformCode;
	}

	public boolean getDebugMode() {
		return BaseApplication.DEBUG_INFO;
	}

	public boolean enableEvent() {
		return false;
	}

	/** The news blast is a promotion service; the stand-in only counts its calls. */
	protected void initNewsBlast() {
		newsBlasts = 0;
	}

	protected void againDoNewBalst() {
		newsBlasts++;
	}

	public int getNewsBlastCount() {
		return newsBlasts;
	}

	protected void initLockScreenReceiver() {
		isInitLock = true;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				isLock = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
			}
		}, filter);
	}

	public static void changeScene(BaseScene scene) {
		if (currentScene != null)
			currentScene.onPause();
		Director.getInstance().pushScene(scene);
		scenes.add(scene);
		currentScene = scene;
		scene.onResume(false);
	}

	/** Drops the top of the stack of shown scenes; its layers are removed for good. */
	public static void unRegisterTopScene() {
		if (!scenes.isEmpty())
			scenes.remove(scenes.size() - 1).onRemoved();
	}

	public static BaseScene getCurrentScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	/** Leaves the top scene without resuming the one under it. */
	public static void leaveTopScene() {
		Director.getInstance().popScene();
		unRegisterTopScene();
		currentScene = getCurrentScene();
	}

	/** Leaves every scene above the home scene, then resumes the home scene. */
	public static void backToHome() {
		while (scenes.size() > 1) {
			Director.getInstance().popScene();
			unRegisterTopScene();
		}
		currentScene = getCurrentScene();
		if (currentScene != null)
			currentScene.onResume(false);
	}

	public static void playSound(Sound sound, float volume) {
		if (sound != null && AppSettings.getInstance().getSoundEnabled())
			sound.play(volume);
	}

	public void showRateUsDialog() {
		new AlertDialog.Builder(this).setTitle("Rate us").setMessage("Do you enjoy this game? Please rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					}
				}).setNegativeButton("Later", null).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
		if (currentScene != null)
			currentScene.onResume(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
		if (currentScene != null)
			currentScene.onPause();
	}
}
