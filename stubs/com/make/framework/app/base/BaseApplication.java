// Stand-in for the studio framework's application: the statics the game reads and writes.
package com.make.framework.app.base;

import android.app.Application;

import com.make.framework.io.AppSettings;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseApplication extends Application {
	public static int VERSION;
	public static int PLATFORM;
	public static boolean IS_SHOW_ADS;
	public static boolean DEBUG_INFO;
	public static String appPackageName;
	public static final int BASE_WIDTH = 800, BASE_HEIGHT = 480;
	public static final String IMAGE_PATH = "images/";
	/** Category name to the textures of its item icons. */
	public static HashMap<String, ArrayList<Texture2D>> type_icons = new HashMap<String, ArrayList<Texture2D>>();

	@Override
	public void onCreate() {
		super.onCreate();
		AppSettings.init(this);
	}
}
