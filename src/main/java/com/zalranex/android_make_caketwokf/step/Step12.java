/*
 * Runs the chocolate-sprinkle step: a chocolate sprite starts on the plate and may be dragged only
 * within the decorated cake's world bounding box. Pressing the chocolate moves the tip above the
 * cake, and a bounce back returns the tip over the chocolate. Releasing the chocolate snaps it
 * onto the cake and hands control to DecorationLayer. The layer forwards touch ends to the
 * chocolate while it is enabled, and End recycles the cached textures and plays the next sound.
 */
package com.zalranex.android_make_caketwokf.step;

import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.zalranex.android_make_caketwokf.layer.DecorationLayer;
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

/**********
 * 步骤12:撒巧克力碎
 **********/
public class Step12 extends StepLayer implements MKRectLimitSprite.BounceSpriteListener {
	
	private static final int chocolateTag = 2;
	private String imagePath = "images/other/";
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	
	private MKSprite tipSprite;
	private MKRectLimitSprite chocolateSprite;
	
	private WYRect limitRect;//巧克力碎移动的区域
	
	private MKSprite cakeSprite;//蛋糕精灵
	private Sound addSound;
	private Sound nextSound;
	
	public Step12(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		init();
		// Touch is enabled only after init, so wyTouchesEnded below finds chocolateSprite already
		// created.
		setTouchEnabled(true);
	}
	
	private void init(){
		nextSound = mAudio.newSound(MyApplication.Sounds.NEXT);
		addSound = mAudio.newSound(MyApplication.Sounds.ADD);
		tipSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath+"gesture.png",cacheList));
		addChild(tipSprite,10);
		Animation tipAction = new Animation(1,0.4f, mTextureManagerUtil.createTexture(imagePath+"gesture.png",cacheList),mTextureManagerUtil.createTexture(imagePath+"gesture1.png",cacheList));
		Animate tipAni = (Animate) Animate.make(tipAction).autoRelease();
		tipSprite.runActionForever(tipAni);
		
		/**添加蛋糕托架*/
		MKSprite cakeTrayStands = new MKSprite(mTextureManagerUtil.createTexture(imagePath+"cakestand.png",cacheList));
		addChild(cakeTrayStands,0);//添加进去
		cakeTrayStands.setPosition(150,200);//设置位置
		
		
		/**添加装饰好的蛋糕  (巧克力的碎的放置区域)*/
		cakeSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath+"cake_decoration.png",cacheList));
		addChild(cakeSprite,1);//添加进去
		cakeSprite.setPosition(150, 320);//设置位置
		// The cake's world bounding box becomes the chocolate's drag limit, so it must be computed
		// before addSprite runs below.
		limitRect = cakeSprite.getBoundingBoxRelativeToWorld();
		
		/**添加盘子 */
		MKSprite plateSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath + "plate.png", cacheList));
		addChild(plateSprite,0);//添加进去
		plateSprite.setPosition(600,186);
		plateSprite.setScale(1.2f);
		
		/**加载巧克力的纹理*/
		Texture2D chocolateTex = mTextureManagerUtil.createTexture(imagePath + "crushchocolate.png", cacheList);
		/**添加巧克力碎精灵*/
		addSprite(chocolateTex,600,200,chocolateTag,2);
		
		/**设置提示精灵的位置*/
		tipSprite.setPosition(getChild(chocolateTag).getPositionX(),getChild(chocolateTag).getPositionY()+120);
		
		
	}
	
	
	/**
	 * Pressing the chocolate points the tip 120 units above the cake, where the chocolate has to
	 * be dropped.
	 */
	@Override
	public void onClickDownSprite(MKSprite child, int tag, MotionEvent event) {
		tipSprite.setPosition(cakeSprite.getPositionX(),cakeSprite.getPositionY()+120);
	}
	
	/**
	 * In this class only the chocolate registers this layer as its listener. A release therefore
	 * places it at (150, 335) on the cake, disables it, hides the tip and ends the step through
	 * OperateEndToDecoration.
	 */
	@Override
	public void onClickUpSprite(MKSprite child, int tag, MotionEvent event) {
		/**如果巧克力碎点击弹开*/
		MainActivity.playSound(addSound, 0.8f);
		child.setPosition(150,335);
		child.setEnabled(false);
		
		tipSprite.setVisible(false);
		/** 进入装饰页面 */
		OperateEndToDecoration(new DecorationLayer());
	
	}
	
	
	/**
	 * Builds the chocolate bounded by limitRect with bouncing on, tags it chocolateTag so getChild
	 * can find it, and saves its start position before adding it.
	 */
	private void addSprite(Texture2D tex,float x,float y,int tag,int zOrder) {
		if(limitRect!=null){
			chocolateSprite = new MKRectLimitSprite(tex, limitRect, true);
		}else{
			Log.e("tag","亲,矩形区域为空.");
		}
		
		chocolateSprite.setTag(tag);
		chocolateSprite.setScale(1.1f);
		chocolateSprite.setOnMKSpriteTouchListener(this);
		chocolateSprite.setBounceSpriteListener(this);
		chocolateSprite.setPosition(x, y);
		chocolateSprite.savePosition();
		
		addChild(chocolateSprite,zOrder);
	}
	
	@Override
	protected void destory() {
		super.destory();
	}

	/**
	 * Recycles the cached textures and plays the next-step sound as the step closes.
	 */
	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
		MainActivity.playSound(nextSound, 0.8f);
	}
	
	/**
	 * While the chocolate is enabled, the layer passes each touch end on to it, so the sprite also
	 * sees the releases that the layer receives.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if(chocolateSprite.isEnabled()){
			chocolateSprite.wyTouchesEnded(event);
		}
		return super.wyTouchesEnded(event);
	}

	/*
	 * 巧克力碎弹回原位
	 */
	@Override
	public void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event) {
		/**设置提示精灵的位置*/
		tipSprite.setPosition(getChild(chocolateTag).getPositionX(),getChild(chocolateTag).getPositionY()+120);
	}

	

}
