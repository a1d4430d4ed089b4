/*
 * Runs the shop screen: a full-screen background anchored at the origin and a horizontal 800x315
 * list at (400, 383). An MKShopAdapter fills the list from two parallel arrays of item images.
 * initNecessaryInfo reads description and package-name arrays from resources and makes cancel and
 * confirm labels. Resume shows the banner and refreshes the list, as does a successful purchase.
 * After a purchase, if InAppBilling reports ads off, the banner is hidden and AD_HEIGHT set to 0.
 * destory recycles the cached textures.
 */
package com.zalranex.android_make_caketwokf.layer;

import com.zalranex.android_make_caketwokf.R;
import com.zalranex.android_make_caketwokf.ad.MoPubViewManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseShopLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKShopAdapter;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * 购买界面
 */
public class ShopLayer extends BaseShopLayer {

	private String[] itemIds = {

	"images/ui/ui04_btn_blackfcake.png", "images/ui/ui04_btn_moreicings.png",

	"images/ui/ui04_btn_morefruit.png",
			"images/ui/ui04_btn_moretoppers.png",
			"images/ui/ui04_btn_morepiates.png"

	};

	/**
	 * Each path here pairs by index with itemIds: both arrays hold five items in the same order,
	 * each with a _d suffix here.
	 */
	private String[] disItemIds = {

	"images/ui/ui04_btn_blackfcake_d.png",
			"images/ui/ui04_btn_moreicings_d.png",

			"images/ui/ui04_btn_morefruit_d.png",
			"images/ui/ui04_btn_moretoppers_d.png",
			"images/ui/ui04_btn_morepiates_d.png"

	};

	/**
	 * Collects textures created by this layer so destory can recycle them in one call.
	 */
	private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();

	private MKSprite bgSprite;

	public ShopLayer() {
		init();
	}

	private void init() {
		bgSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/shop_bg.jpg", cache));
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		this.addChild(bgSprite, 0);

		// With a width of 800 at x 400, the list spans x 0 to 800.
		shopList.setPosition(400, 383);
		shopList.setSize(800, 315);
		shopList.setSpace(0);
		shopAdapter = new MKShopAdapter(itemIds, disItemIds);
		shopList.setHorizontal(true);
		shopList.setAdapter(shopAdapter);
	}

	@Override
	public void initNecessaryInfo() {
		packagePurchaseInfo = Director.getInstance().getContext()
				.getResources().getStringArray(R.array.DescribeInfo);
		showPackageNames = Director.getInstance().getContext().getResources()
				.getStringArray(R.array.showPacakgeNames);
		labelCancel = Label.make(context.getString(R.string.cancel));
		labelOk = Label.make(context.getString(R.string.define));
	}

	@Override
	public void resume(boolean firstTime) {
		super.resume(firstTime);
		MoPubViewManager.getInstance().showAd();
		if (shopAdapter != null) {
			shopAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void destory() {
		super.destory();
		mTextureManagerUtil.recycle(cache, true);
	}

	@Override
	protected void purchase() {
		super.purchase();
		// Only when billing reports ads as off is the banner hidden and AD_HEIGHT zeroed;
		// otherwise both stay as they were.
		if (!InAppBilling.isShowADs()) {
			BaseApplication.AD_HEIGHT = 0;
			MoPubViewManager.getInstance().hideAd();
		}

	}

	@Override
	public void IAB_Succeeded() {
		shopAdapter.notifyDataSetChanged();
	}

}
