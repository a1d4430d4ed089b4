// Replacement for the maker's framework (own code, written from its callers): the shop. shopList
// shows the packages; tapping one not yet bought asks whether to buy it, and yes asks the billing
// to buy it. The back button returns to the scene below.
package com.make.framework.layers;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKScrollView;
import com.make.framework.widget.MKShopAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.utils.TargetSelector;

public abstract class BaseShopLayer extends BaseLayer implements MKScrollView.OnItemClickListener,
		InAppBilling.PurchaseListener {

	/** Set by the subclass's initNecessaryInfo(): the question and the package of each item. */
	protected String[] packagePurchaseInfo;
	protected String[] showPackageNames;
	protected MKScrollView shopList;
	protected MKShopAdapter shopAdapter;
	private int selected;

	public BaseShopLayer() {
		shopList = new MKScrollView();
		shopList.setOnItemClickListener(this);
		addChild(shopList, 5);
		Button back = makeButton("images/framework/btn_back.png", "backClick");
		back.setPosition(70, 440);
		addChild(back, 6);
	}

	public void backClick() {
		BaseActivity.popScene();
	}

	@Override
	public void onItemClick(int position) {
		if (InAppBilling.getInstance().isPurchased(showPackageNames[position])) {
			return;
		}
		selected = position;
		yesNoDialog(null, packagePurchaseInfo[position], new TargetSelector(this, "purchase", null))
				.show(true);
	}

	/** Asks the billing to buy the chosen package. */
	protected void purchase() {
		InAppBilling.getInstance().purchase(showPackageNames[selected], this);
	}

	@Override
	public void onPurchaseSucceeded(String packageName) {
		IAB_Succeeded();
	}

	@Override
	public void onPurchaseFailed(String packageName) {
	}

	/** A package was bought. */
	public abstract void IAB_Succeeded();
}
