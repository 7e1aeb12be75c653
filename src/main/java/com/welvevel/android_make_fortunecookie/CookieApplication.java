/*
 * Sets up app-wide state: onCreate fills in the base application's version, platform code, package
 * name and ad flag, and points the shared dialog factory at its popup art. The static keys,
 * volumes, flags and isTablet are there for the rest of the app to read.
 */
package com.welvevel.android_make_fortunecookie;

import android.content.Context;
import android.content.res.Configuration;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKDialogFactory;

public class CookieApplication extends BaseApplication {

	public final static String MUSIC_KEY = "MUSIC_KEY";
	public final static String SOUND_KEY = "SOUND_KEY";
	public final static String GOLD_KEY = "GOLD_KEY";

	public static float soundVolume = 0.8f;
	public static float musicVolume = 0.8f;

	public static MKSprite biaoqianSprite;

	public static boolean isshowAD = false;

	public final static String MOPUB_PHONE_FULLSCREEN = "MoPub_phone_fullscreen_";
	public final static String MOPUB_TABLET_FULLSCREEN = "MoPub_tablet_fullscreen_";
	public final static String MOPUB_PHONE_BANNER = "MoPub_phone_banner_";
	public final static String MOPUB_TABLET_BANNER = "MoPub_tablet_banner_";

	public final static String TABLET_CROSSPROMO_FULL = "MoPub_tablet_crosspromo_";
	public final static String PHONE_CROSSPROMO_FULL = "MoPub_phone_crosspromo_";

	@Override
	public void onCreate() {

		// Assigned before super.onCreate(), so the base class already holds it while it starts up;
		// the other fields are set only after that call.
		VERSION = 1;

		super.onCreate();

		PLATFORM = 32;

		appPackageName = this.getPackageName();

		IS_SHOW_ADS = false;

		// 全局控制对话框
		// 设置弹出框背景
		MKDialogFactory.getInstance().setBgPath("images/ui/popup.png");
		// 设置按钮资源
		MKDialogFactory.getInstance().setBtnPath("images/ui/ui02_btn.png");
	}

	public static boolean isTablet(Context context) {
		// Masks screenLayout down to its size class and treats large and xlarge screens as
		// tablets; a normal phone screen gives false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

}
