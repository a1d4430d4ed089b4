// Replacement for the maker's framework (own code, written from its callers): the application
// whose statics the game sets in MyApplication and reads everywhere.
package com.make.framework.app.base;

import android.app.Application;

import com.wiyun.engine.opengl.Texture2D;

import java.util.HashMap;

public class BaseApplication extends Application {

	public static int VERSION;
	public static boolean IS_SHOW_ADS;
	public static boolean DEBUG_INFO;
	public static int PLATFORM;
	public static String appPackageName;

	/** The size the game is laid out for; the engine scales it to the screen. */
	public static int BASE_WIDTH = 800;
	public static int BASE_HEIGHT = 480;
	/** The banner's height in base units while it shows, set when it loads. */
	public static int AD_HEIGHT;

	/** Whether BaseActivity shows the engine's view as its content. */
	public static boolean isSetContent;
	/** Whether the home buttons wait for the category icons to load. */
	public static boolean isLoadingPage;

	/** Background music, home background and its tap hint. */
	public static String BG;
	public static String bgPath;
	public static String tapPath;

	/** Decoration categories; listItems and lvChooseItem hold their icons, normal and chosen. */
	public static String[] currentCategory;
	public static String[] listItems;
	public static String[] lvChooseItem;
	/** The category icons, loaded by the home screen, by category name. */
	public static HashMap<String, Texture2D> type_icons;
	/** The folder of the decoration items: IMAGE_PATH + category + "/". */
	public static String IMAGE_PATH;
}
