// Replacement for the maker's framework (own code, written from its callers): the layer where the
// cake is decorated. bottomLayer holds a button per category, Reset, Shop and Next, and the item
// grid; a category lists the items in its asset folder, and a locked item opens the shop.
package com.make.framework.layers;

import android.graphics.Bitmap;

import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.Category;
import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.make.framework.widget.MKBaseAdapter;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public abstract class BaseDecorationLayer extends BaseLayer implements MKScrollView.OnItemClickListener {

	/** Made by the subclass in initNecessaryInfo(): the cake and what goes on it. */
	protected Sprite eatSpriteContainer;
	protected Layer bottomLayer;
	protected Sprite gridviewBg;
	protected MKScrollView mGridView;
	protected MKBaseAdapter adapter;
	protected ArrayList<EatSpriteInfo> mEatSpriteInfos = new ArrayList<EatSpriteInfo>();

	private Button[] categoryButtons;
	private int chosen = -1;
	private Category category;

	public BaseDecorationLayer() {
		eatSpriteContainer.setPosition(400, 240);
		addChild(eatSpriteContainer, 3);

		bottomLayer = new Layer();
		addChild(bottomLayer, 5);
		String[] names = BaseApplication.currentCategory;
		categoryButtons = new Button[names.length];
		for (int i = 0; i < names.length; i++) {
			Texture2D icon = BaseApplication.type_icons == null ? null : BaseApplication.type_icons.get(names[i]);
			categoryButtons[i] = Button.make(Sprite.make(icon != null ? icon
					: mTextureManagerUtil.createTexture(BaseApplication.listItems[i], null)), null, null,
					null, new TargetSelector(this, "onCategoryClick(int)", new Object[] { i }));
			categoryButtons[i].setPosition(400 + (i - (names.length - 1) / 2f) * 110, 45);
			bottomLayer.addChild(categoryButtons[i]);
		}
		String[] buttons = { "reset", "shop", "next" };
		String[] methods = { "btn_reset", "gotoShop", "next" };
		float[] x = { 70, 200, 730 };
		for (int i = 0; i < buttons.length; i++) {
			Button b = makeButton("images/framework/btn_" + buttons[i] + ".png", methods[i]);
			b.setPosition(x[i], 440);
			addChild(b, 6);
		}
		gridviewBg = Sprite.make(mTextureManagerUtil.createTexture("images/framework/grid_bg.png", null));
		gridviewBg.setPosition(400, 145);
		gridviewBg.setVisible(false);
		bottomLayer.addChild(gridviewBg, 1);
		mGridView = new MKScrollView();
		mGridView.setPosition(400, 145);
		mGridView.setSize(gridviewBg.getWidth(), gridviewBg.getHeight());
		mGridView.setHorizontal(true);
		mGridView.setSpace(10);
		mGridView.setOnItemClickListener(this);
		mGridView.setVisible(false);
		bottomLayer.addChild(mGridView, 2);
		AdSpritePositionManager.getInstance().addAdSprite(bottomLayer);
	}

	/** A category button: shows its items, or hides them when it is the one shown. */
	public void onCategoryClick(int position) {
		if (position == chosen && mGridView.isVisible()) {
			mGridView.setVisible(false);
		} else {
			chosen = position;
			String name = BaseApplication.currentCategory[position];
			category = new Category(context, name);
			ArrayList<Texture2D> items = new ArrayList<Texture2D>();
			for (String file : itemFiles(name)) {
				items.add(mTextureManagerUtil.createTexture(BaseApplication.IMAGE_PATH + name + "/" + file, null));
			}
			adapter = createGridAdapter(items,
					mTextureManagerUtil.createTexture("images/framework/lock.png", null), category);
			mGridView.setAdapter(adapter);
			mGridView.setVisible(true);
		}
		showChosen();
		clickListView(position);
	}

	/** The category whose items are shown has its chosen image; the others their own. */
	private void showChosen() {
		for (int i = 0; i < categoryButtons.length; i++) {
			String path = i == chosen && mGridView.isVisible() ? BaseApplication.lvChooseItem[i]
					: BaseApplication.listItems[i];
			categoryButtons[i].setTexture(mTextureManagerUtil.createTexture(path, null), null, null, null);
		}
	}

	/** The category's item files, by the number after the category's name. */
	private String[] itemFiles(final String name) {
		try {
			String[] files = context.getAssets().list(BaseApplication.IMAGE_PATH + name);
			Arrays.sort(files, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					return Integer.compare(number(a), number(b));
				}

				private int number(String file) {
					return Integer.parseInt(file.substring(name.length(), file.indexOf('.')));
				}
			});
			return files;
		} catch (IOException e) {
			throw new IllegalStateException(name, e);
		}
	}

	/** An item of the grid: a free one is applied, a locked one opens the shop. */
	@Override
	public void onItemClick(int position) {
		if (category.isFree(position)) {
			onGridViweItemClick(position, category.getName());
			showChosen();
		} else {
			gotoShop();
		}
	}

	/** The grid's adapter for a category's item textures, with the lock shown over locked items. */
	protected abstract MKBaseAdapter createGridAdapter(ArrayList<Texture2D> itemTextures,
			Texture2D lockTexture, Category category);

	public void saveEatSprite(EatSpriteInfo info) {
		mEatSpriteInfos.add(info);
	}

	/** Coming back from the eat layer, the cake is taken back. */
	@Override
	public void resume(boolean firstTime) {
		if (eatSpriteContainer.getParent() == null) {
			addChild(eatSpriteContainer, 3);
		}
	}

	@Override
	protected void destory() {
		AdSpritePositionManager.getInstance().removAdSprite(bottomLayer);
	}

	public abstract void clickListView(int position);

	public abstract void onGridViweItemClick(int position, String categoriesName);

	public abstract void btn_reset();

	public abstract void reset();

	public abstract void gotoShop();

	public abstract void next();

	public abstract void screenShotToNext(Bitmap bmp);
}
