/*
 * Sets up the app-wide configuration that the framework base class and the game read: asset paths,
 * ad unit meta-data keys, category button images, dialog styling and the platform code. onCreate
 * assigns the version and the ad flag before calling the base onCreate, and every other value
 * after it. The base initialisation therefore sees only those first two values. isTablet is shared
 * by both ad classes to pick phone or tablet ad units and sizes.
 */
package com.zalranex.android_make_caketwokf;

import android.content.Context;
import android.content.res.Configuration;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.types.WYColor3B;

public class MyApplication extends BaseApplication {

	

	/**
	 * Interface fields are implicitly static final and are computed once, when Sounds is first
	 * initialised, from the current SOUNDS_PATH. Changing SOUNDS_PATH after that leaves these
	 * paths unchanged.
	 */
	public interface Sounds {
		public static String ADD_EGG = SOUNDS_PATH + "addegg.mp3";
		public static String STIR = SOUNDS_PATH + "stir.mp3";
		public static String ADD = SOUNDS_PATH + "add.mp3";
		public static String SHAKER = SOUNDS_PATH + "shaker.mp3";
		public static String EAT = SOUNDS_PATH + "eat.mp3";
		public static String NEXT = SOUNDS_PATH + "next.mp3";
		public static String BACK = SOUNDS_PATH + "pre.mp3";
		public static String START = SOUNDS_PATH + "start.mp3";
		public static String SELECT = SOUNDS_PATH + "select.mp3";
		public static String OVEN = SOUNDS_PATH + "oven.mp3";
		public static String MUSIC_BG = SOUNDS_PATH + "alices-birthday.mp3";
		public static String DELETE = SOUNDS_PATH + "delete.mp3";
		public static String RESET = SOUNDS_PATH + "reset.mp3";
		public static String ADD_POWDER = SOUNDS_PATH + "add_salt.mp3";
		public static String ADD_MILK = SOUNDS_PATH + "add_water.mp3";
		public static String CUT = SOUNDS_PATH + "scrapesauce.mp3";
		public static String GRATE_CHOCOLATE = SOUNDS_PATH + "grate_chocolate.mp3";
	}

	public static final String IMAGE_INGREDIENTS_PATH = "images/ingredients/";
	public static String SOUNDS_PATH = "sounds/";
	
	/**
	 * These are meta-data key names, not ad unit ids; MainActivity resolves them with
	 * Utils.getMetaData.
	 */
	public static String MOPUB_TABLET_BANNER = "MoPub_tablet_banner";
	public static String MOPUB_PHONE_BANNER = "MoPub_phone_banner";
	public static String MOPUB_TABLET_FULL = "MoPub_tablet_fullscreen";
	public static String MOPUB_PHONE_FULL = "MoPub_phone_fullscreen";
	public static String TABLET_CROSSPROMO_FULL = "MoPub_tablet_crosspromo";
	public static String PHONE_CROSSPROMO_FULL = "MoPub_phone_crosspromo";
	
	public static boolean isTablet(Context context) {
			// Only the size bits of screenLayout are compared, so large and xlarge screens count
			// as tablets and small or normal screens as phones.
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	@Override
	public void onCreate() {
		
		BaseApplication.VERSION = 9;
		BaseApplication.IS_SHOW_ADS = false;
		super.onCreate();
		// The three six-entry arrays list the same categories in the same order, so one index
		// selects the matching plain button image, highlighted image and category name.
		BaseApplication.listItems = new String[]{
				"images/ui/ui02_btn_background.png", "images/ui/ui02_btn_drinks.png", "images/ui/ui02_btn_fruit.png", "images/ui/ui02_btn_icings.png" ,
				"images/ui/ui02_btn_cakestand.png" ,"images/ui/ui02_btn_toppers.png"};
		BaseApplication.lvChooseItem = new String[]{ 
				"images/ui/ui02_btn_background_h.png", "images/ui/ui02_btn_drinks_h.png", "images/ui/ui02_btn_fruit_h.png", "images/ui/ui02_btn_icings_h.png" ,
				"images/ui/ui02_btn_cakestand_h.png" ,"images/ui/ui02_btn_toppers_h.png"};
		BaseApplication.BG = "sounds/bg_mlabs023.mp3";
		BaseApplication.bgPath = "images/ui/ui02_background play.jpg";
		BaseApplication.tapPath = "images/homeUI/ui02_tte.png";
		BaseApplication.IMAGE_PATH = IMAGE_INGREDIENTS_PATH;
		BaseApplication.currentCategory = new String[]{ "backgrounds", "drinks", "fruit", "icings", "stand" ,"toppers"};

		MKDialogFactory.getInstance().setBgPath("images/homeUI/frame.png");
		MKDialogFactory.getInstance().setBtnPath("images/homeUI/btn_yes.png");
		MKDialogFactory.getInstance().setBntCanclePath("images/homeUI/btn_no.png");
		MKDialogFactory.getInstance().setOkPath("images/homeUI/btn_ok.png");
		MKDialogFactory.getInstance().setDialog_text_color( new WYColor3B(255, 255, 255));
		MKDialogFactory.getInstance().setDialog_text_width(400f);
		MKDialogFactory.getInstance().setDialog_text_style("SWZ721KR.TTF");
		MKDialogFactory.getInstance().setLabelContenSize(380, 240);
		MKDialogFactory.getInstance().setDialog_text_size(30F);
		BaseApplication.isSetContent = true;
		BaseApplication.isLoadingPage = true;
		// MainActivity reads this back through setPlatformCode and getPlatformCode.
		BaseApplication.PLATFORM = 32;
	}

}
