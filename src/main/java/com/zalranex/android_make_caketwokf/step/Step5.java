/*
 * Runs the step that greases the mold and fills it. An oil sprite and a batter-bowl sprite, both
 * limited to the bakeware's bounding box, must be released in that order. The oil pours with a
 * two-frame animation; its stop callback hides the oil, leaves an oil layer in the mold and
 * enables the bowl. The bowl release swaps the bowl's texture and moves it into the mold. After
 * the second release onClickUpSprite starts Step6 and stops the hint, and End recycles the
 * textures and disposes of both sounds.
 */
package com.zalranex.android_make_caketwokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.zalranex.android_make_caketwokf.util.MyActionCallback;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * <p>
 * Description: 加入油脂
 * </p>
 */
public class Step5 extends StepLayer implements MKRectLimitSprite.BounceSpriteListener{
	
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();//记录纹理缓存，销毁时回收
	private boolean isFirst = true;//首次进入界面时，初始化
	/**
	 * Incremented at the start of each clickUp call. The step ends once it reaches 2.
	 */
	private int spriteCount;
	
	private MKSprite bakewareSprite;//蛋糕模具
	private WYRect limitRect;
	private MKSprite tipSprite;//提示图片控制
	private MKRectLimitSprite []limitSprites;
	private String imagePath;
	
	/**
	 * Tags 1 and 2 index limitSprites as tag-1 and are the unlock order.
	 */
	private final static int oilTag=1;//油脂
	private final static int bowlTag=2;//碗
	
	/*游戏中使用到的音效*/
	private Sound addOil;//加油脂
	private Sound addBatter;//倒入面糊

	/**
	 * 构造函数
	 * @param mOperateParent 操作层的Parent
	 */
	public Step5(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		setTouchEnabled(true);
	}

	/**
	 * 显示该层时被调用，首次显示时初始化
	 * @param firstTime 传给父类的参数
	 */
	@Override
	public void resume(boolean firstTime) {
		super.resume(firstTime);
		if(isFirst){
			isFirst=false;
			init();
		}
	}
	
	private void init(){
		// The oil reuses the milk-pour sound.
		addOil=mAudio.newSound(MyApplication.Sounds.ADD_MILK);
		addBatter=mAudio.newSound(MyApplication.Sounds.ADD);
		// Two slots, one per tag.
		limitSprites = new MKRectLimitSprite[2];
		imagePath="images/other/";
		//添加提示动画
		tipSprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"gesture.png",cacheList));
		addChild(tipSprite,10);
		Animation an=new Animation(1, 0.4f,mTextureManagerUtil.createTexture(imagePath+"gesture.png",cacheList),
				mTextureManagerUtil.createTexture(imagePath+"gesture1.png",cacheList));
		Animate blink = Animate.make(an);
		blink.autoRelease();
		tipSprite.runActionForever(blink);
		
		//添加蛋糕模具
		bakewareSprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"bakeware.png",cacheList));
		addChild(bakewareSprite,0);
		bakewareSprite.setPosition(200.0f, 170.0f);
		
		// Taken after setPosition and before addSprite, which builds both sprites with this
		// rectangle.
		limitRect=bakewareSprite.getBoundingBoxRelativeToParent();
		
		// The front mold image sits at z 2 over the mold base at z 0. clickUp moves released
		// sprites to z 1, between the two.
		MKSprite bakeware2Sprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"bakeware2.png",cacheList));
		addChild(bakeware2Sprite,2);
		bakeware2Sprite.setPosition(200.0f, 170.0f);
		
		//添加油脂
		Texture2D oil=mTextureManagerUtil.createTexture(imagePath+"oil.png",cacheList);
		// Unlike Step3, this addSprite takes the tag before the z order: oil is tag 1, z 4.
		addSprite(oil, 420.0f, 200.0f, oilTag, 4);
		
		// getChild finds the oil by the tag that addSprite sets with setTag. The hint sits 160
		// above it.
		tipSprite.setPosition(getChild(oilTag).getPositionX(),getChild(oilTag).getPositionY()+160);

		//添加装面糊的碗
		Texture2D stir=mTextureManagerUtil.createTexture(imagePath+"stir4.png",cacheList);
		// The bowl stays disabled until the oil animation's stop callback enables it.
		addSprite(stir, 600.0f, 220.0f, bowlTag, 4);

	}
	
	/**
	 * 当动画精灵被按下时，调用该方法
	 * @param sprite 当前被按下的精灵
	 * @param tag 精灵的Tag
	 * @param event TouchEvent
	 */
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag,MotionEvent event) {
		tipSprite.setVisible(false);
	}

	/**
	 * 当动画精灵被松开抬起时，调用该方法
	 * @param sprite 当前被按下的精灵
	 * @param tag 精灵的Tag
	 * @param event TouchEvent
	 */
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag,MotionEvent event) {
		switch(tag){
		case oilTag:
			clickUp(sprite, oilTag);
			// The hint moves to the bowl right away, even though the bowl is enabled only when the
			// oil animation stops.
			tipSprite.setPosition(getChild(bowlTag).getPositionX(),getChild(bowlTag).getPositionY()+120);
			break;
		case bowlTag:
			clickUp(sprite, bowlTag);
			break;
		}
		//连续两次操作后，添加下一步
		if(spriteCount>=2){
			OperateEnd(new Step6(mOperateParent));
			tipSprite.setVisible(false);
			// Stops the endless blink once the hint is no longer needed.
			tipSprite.stopAllActions();
		}
	}
	/**
	 * 点击处理方法
	 * @param sprite 原材料精灵
	 * @param tag 标签
	 */
	private void clickUp(final MKSprite sprite,final int tag){
		tipSprite.setVisible(true);
		sprite.setEnabled(false);
		// z 1 puts the sprite between the mold base and its front image.
		reorderChild(sprite, 1);
		spriteCount++;
		//如果是油脂
		if(tag==oilTag){
			MainActivity.playSound(addOil, 0.8f);
			Animation oilAnimation = new Animation(0,0.4f,mTextureManagerUtil.createTexture(imagePath+"oil4.png",cacheList),
					mTextureManagerUtil.createTexture(imagePath+"oil5.png",cacheList));
			Animate oilAnimate = Animate.make(oilAnimation);
			// Enabling the bowl only when the pour ends keeps the bowl unusable while the oil is
			// pouring.
			oilAnimate.setCallback(new MyActionCallback(){
				@Override
				public void onStop(int actionPointer) {
					super.onStop(actionPointer);
					sprite.setVisible(false);
					getChild(bowlTag).setEnabled(true);
					MKSprite s=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"oil3.png",cacheList));
					bakewareSprite.addChild(s,1);
					s.setAnchor(0, 0);
					s.setPosition(0, 0);
				}
			});
			// The bottle jumps to its pouring spot over the mold before the frames play.
			sprite.setPosition(310.0f, 260.0f);
			sprite.runAction(oilAnimate);
		}else{
			//面糊
			MainActivity.playSound(addBatter, 0.8f);
			// The bowl moves from the layer into the mold at z 2, with anchor (0, 0) at the mold's
			// corner, and shows bakeware stir.png.
			removeChild(sprite, false);
			sprite.setTexture(mTextureManagerUtil.createTexture(imagePath+"bakeware stir.png",cacheList));
			bakewareSprite.addChild(sprite,2);
			sprite.setPosition(0, 0);
			sprite.setAnchor(0, 0);
		}
	}
	
	
	private void addSprite(Texture2D tex,float x,float y,final int tag,int z){
		MKRectLimitSprite sprite=new MKRectLimitSprite(tex, limitRect,true);
		// Only tags 1 and 2 fit the two-slot array. The tag is set here because addChild below is
		// called without one.
		limitSprites[tag-1]=sprite;
		sprite.setTag(tag);
		// Only the oil is usable at the start. The bowl is unlocked later by the oil callback.
		if(tag!=oilTag){
			sprite.setEnabled(false);
		}
		sprite.setOnMKSpriteTouchListener(this);
		sprite.setBounceSpriteListener(this);
		sprite.setPosition(x, y);
		// Called after setPosition, so the saved point is (x, y).
		sprite.savePosition();
		addChild(sprite, z);
		
	}
	
	
	
	/**
	 * 结束当前步骤，回收纹理缓存并释放音效
	 */
	@Override
	public void End() {
		// Frees the step's textures, releases both sounds and drops the sprite array.
		mTextureManagerUtil.recycle(cacheList, false);
		if(addOil!=null){
			addOil.dispose();
		}
		if(addBatter!=null){
			addBatter.dispose();
		}
		limitSprites = null;
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Requires init to have run and End not yet to have cleared limitSprites.
		for(MKRectLimitSprite sprite:limitSprites){
			if(sprite.isEnabled()){
				sprite.wyTouchesEnded(event);
			}
		}
		return super.wyTouchesEnded(event);
	}
	/**
	 * 当动画精灵被弹回时，显示提示
	 */
	@Override
	public void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event) {
		// After an item bounces back, the hint shows again at its current target.
		tipSprite.setVisible(true);
	}
}
