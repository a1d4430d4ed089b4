/*
 * Runs the jam-spreading step. The knife is dipped in the white or red bowl and released over the
 * cake area, and the jam colour alternates with addCount across three cakes that are brought to
 * the stand one at a time. onClickUpSprite drives everything: releasing cake 2 or 3 parks it on
 * the stand and shows the knife, while releasing the knife checks which rectangle its position
 * lies in. isKnifeEmpty, addCount and currentCakeTag together gate each release, so a dip must
 * come before each spread and white must come before red. The fifth spread ends the step and
 * passes control to Step12, and End frees the textures collected in cacheList and the sound.
 */
package com.zalranex.android_make_caketwokf.step;

import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/****
 * 步骤11:往蛋糕上抹果酱
 * 
 */
public class Step11 extends StepLayer implements MKRectLimitSprite.BounceSpriteListener {

	private String imagePath = "images/other/";
	
	private MKSprite tipSprite;
	
	/**
	 * Every texture this step creates is registered here so that End can recycle them all
	 * together.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	
	/**
	 * Child tag of the knife, kept apart from the cake tags 1 to 3 so that onClickUpSprite can
	 * tell the sprites apart.
	 */
	private static final int knifeTag = 5;
	private MKRectLimitSprite knifeSprite;
	
	/**
	 * Each bowl keeps a tip position 120 units above its centre and a bounding box that is used to
	 * detect a dip.
	 */
	private WYPoint whiteBowlPoint;
	private WYRect  whiteBowlRect;
	
	private WYPoint redBowlPoint;
	private WYRect  redBowlRect;
	
	/**
	 * Shared drag area for all three cakes, and also the zone where a loaded knife may spread jam.
	 */
	private WYRect cakeRect;
	
	private Texture2D[] knifeTexs;
	/**
	 * Tag of the cake now being spread; it starts at 1 and is raised after each red coat, so it
	 * reaches 3 at most.
	 */
	private int currentCakeTag = cake1Tag; //当前蛋糕的标记
	private Texture2D whiteJamTex;
	
	private Texture2D redJamTex;//红色的果酱
	
	private static final int  cake1Tag = 1;
	private static final int  cake2Tag = 2;
	private static final int  cake3Tag = 3;
	/**
	 * 是否为空,初始值是true(说明刀上没有东西)
	 */
	private boolean isKnifeEmpty = true;
	
	private Sound addSound;
	
	/**
	 * 涂抹的计数器
	 */
	private int addCount = 1;
	
	/**
	 * 如果蛋糕移动回去,监听回调方法
	 */
	@Override
	public void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event) {
		// Registered for the cake sprites in addSprite; when one bounces back, the tip is made
		// visible again.
		tipSprite.setVisible(true);
		
	}


	public Step11(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		init();
	}
	
	private void init() {
	
		addSound = mAudio.newSound(MyApplication.Sounds.CUT);
		
		tipSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath+"gesture.png",cacheList));
		addChild(tipSprite,10);
		// The tip alternates between gesture.png and gesture1.png through an animation that runs
		// forever.
		Animation tipAction = new Animation(1,0.4f, mTextureManagerUtil.createTexture(imagePath+"gesture.png",cacheList),mTextureManagerUtil.createTexture(imagePath+"gesture1.png",cacheList));
		Animate tipAni = (Animate) Animate.make(tipAction).autoRelease();
		tipSprite.runActionForever(tipAni);
		
		/** 添加盘子 */
		MKSprite plateSprite = new MKSprite(
				mTextureManagerUtil.createTexture(imagePath + "plate.png", cacheList));
		addChild(plateSprite, 0);
		plateSprite.setPosition(150.0f,146F);
		
		/** 设置蛋糕的活动区域 (三个蛋糕共有的矩形区域)*/
		cakeRect = WYRect.make(295,203,196,200);
		Texture2D cakeTex =  mTextureManagerUtil.createTexture(imagePath+"cake0.png",cacheList);
		// All three cakes share one texture and start disabled; cake 1 starts inside cakeRect,
		// while cakes 2 and 3 start outside it near the plate.
		addSprite(cakeTex, 395, 240,cake1Tag,2);
		addSprite(cakeTex, 155, 170,cake2Tag,4);
		addSprite(cakeTex, 170, 146,cake3Tag,2);
		
		/** 添加蛋糕托架 */
		MKSprite stands = new MKSprite(
				mTextureManagerUtil.createTexture(imagePath + "cakestand.png", cacheList));
		addChild(stands, 1);
		stands.setPosition(400,180);
		
		/** 添加白色的果酱碗 */
		MKSprite whiteBowlSprite = new MKSprite(
				mTextureManagerUtil.createTexture(imagePath + "whitejam.png", cacheList));
		addChild(whiteBowlSprite, 0);
		whiteBowlSprite.setPosition(660, 240);
		// The tip starts above the white bowl because the first spread, at addCount 1, needs white
		// jam.
		whiteBowlPoint = WYPoint.make(whiteBowlSprite.getPositionX(),whiteBowlSprite.getPositionY()+120);
		tipSprite.setPosition(whiteBowlPoint);
		
		/** 添加红色的果酱碗 */
		whiteBowlRect = whiteBowlSprite.getBoundingBoxRelativeToParent();
		MKSprite redBowlSprite = new MKSprite(
				mTextureManagerUtil.createTexture(imagePath + "redjam.png", cacheList));
		addChild(redBowlSprite, 0);
		redBowlSprite.setPosition(680, 150);
		redBowlPoint = WYPoint.make(redBowlSprite.getPositionX(), redBowlSprite.getPositionY()+120);
		redBowlRect = redBowlSprite.getBoundingBoxRelativeToParent();
		
		/** 创建刀 */
		/**先循环加载刀的纹理*/
		knifeTexs = new Texture2D[3];
		for(int i=0;i<knifeTexs.length;i++){
			knifeTexs[i] = mTextureManagerUtil.createTexture(imagePath + "knife"+i+".png", cacheList);
		}
		// The knife may be dragged only inside this rectangle, whose lower edge is raised by
		// BaseApplication.AD_HEIGHT.
		WYRect limitRect = WYRect.make(30, 20+BaseApplication.AD_HEIGHT, 760, 450);
		knifeSprite = new MKRectLimitSprite(knifeTexs[0],limitRect,false);
		
		addChild(knifeSprite, 20,knifeTag);
		// With the anchor at 0.3 of the width, the knife's position, which is used below as the
		// test point, lies toward its left end rather than its centre.
		knifeSprite.setAnchor(0.3f, 0.5f);
		knifeSprite.setPosition(410,320);
		knifeSprite.setOnMKSpriteTouchListener(this);
		
		/** 初始化果酱纹理 */
		whiteJamTex = mTextureManagerUtil.createTexture(imagePath + "cake7_0.png", cacheList);
		redJamTex = mTextureManagerUtil.createTexture(imagePath + "cakejam7_0.png", cacheList);
		
	}
	
	/**
	 * Releasing cake 2 or 3 parks it on the stand, disables it and raises it to z-order 9 or 12,
	 * which lets later jam at 11 or 13 sit just above it; the knife is moved to 50 so it stays on
	 * top.
	 */
	@Override
	public void onClickUpSprite(MKSprite child, int tag, MotionEvent event) {
		/*
		 * 1:设置弹开的蛋糕的位置以及层级,并把提示精灵移到白色果酱碗
		 */
		WYPoint touchPoint = WYPoint.make(child.getPositionX(),child.getPositionY());
		// The point tested below is the released sprite's own position (touchPoint), not the touch
		// location carried in event.
		switch (tag) {
		case cake2Tag:
			MainActivity.playSound(addSound, 0.8f);
			child.setPosition(395, 268);
			reorderChild(child, 9);
			child.setEnabled(false);
			tipSprite.setPosition(whiteBowlPoint);
			//将刀子显示出来并置于最上层
			knifeSprite.setVisible(true);
			reorderChild(knifeSprite, 50);
			
			break;
		case cake3Tag:
			MainActivity.playSound(addSound, 0.8f);
			child.setPosition(395, 296);
			child.setEnabled(false);
			reorderChild(child, 12);
			tipSprite.setPosition(whiteBowlPoint);
			//将刀子显示出来并置于最上层
			knifeSprite.setVisible(true);
			reorderChild(knifeSprite, 50);
			
			break;
		case knifeTag:
			/*2：1.检测刀子是否在白色区域或红色区域
			 *2:根据addCount判断具体做哪一步:奇数步添加白色 否则 添加红色
			 *3：刀上有果酱时,在蛋糕上涂抹
			 *4：根据具体的情况，切换刀子的纹理并设置提示精灵的位置
			 */
			if(whiteBowlRect.containsPoint(touchPoint)&& addCount%2!=0&&isKnifeEmpty){
				/*刀子蘸了白色后*/
				MainActivity.playSound(addSound, 0.8f);
				// A white dip is accepted only on an odd addCount with an empty knife, so white is
				// taken at counts 1, 3 and 5; the tip then moves 120 units above the current cake.
				child.setTexture(knifeTexs[1]);
				tipSprite.setPosition(getChild(currentCakeTag).getPositionX(),getChild(currentCakeTag).getPositionY()+120);
				isKnifeEmpty = false;
			}else if(redBowlRect.containsPoint(touchPoint)&& addCount%2==0&&isKnifeEmpty){
				/*刀子蘸了红色后*/
				MainActivity.playSound(addSound, 0.8f);
				// Red is taken only at counts 2 and 4, each time after a white coat has been
				// spread.
				child.setTexture(knifeTexs[2]);
				tipSprite.setPosition(getChild(currentCakeTag).getPositionX(),getChild(currentCakeTag).getPositionY()+120);
				isKnifeEmpty = false;
			}else if(cakeRect.containsPoint(touchPoint)&& !isKnifeEmpty&&addCount<6){
				/**在蛋糕上涂抹*/
				MainActivity.playSound(addSound, 0.8f);
				// Spreading needs a loaded knife over cakeRect, and addCount < 6 blocks any spread
				// once the step has finished. Odd counts lay a white coat at scale 0.88 and even
				// counts a red one at 0.75.
				if(addCount%2!=0){
					/*涂抹白色果酱*/
					MKSprite whiteJamSprite = new MKSprite(whiteJamTex);
					addChild(whiteJamSprite,8);
					whiteJamSprite.setScale(0.88f);
					switch (currentCakeTag) {
					case cake1Tag:
						whiteJamSprite.setPosition(getChild(currentCakeTag).getPositionX(),getChild(currentCakeTag).getPositionY()+12);
						break;
					case cake2Tag:
						// Cakes 2 and 3 were lifted to z 9 and 12 on the stand, so their jam is
						// reordered to 11 and 13; cake 1 keeps the default 8, which is above its z
						// 2.
						reorderChild(whiteJamSprite, 11);
						whiteJamSprite.setPosition(getChild(currentCakeTag).getPositionX(),getChild(currentCakeTag).getPositionY()+12);
						break;
					case cake3Tag:
						reorderChild(whiteJamSprite, 13);
						whiteJamSprite.setPosition(getChild(currentCakeTag).getPositionX(),getChild(currentCakeTag).getPositionY()+12);
						break;
					}
					tipSprite.setPosition(redBowlPoint);
					if(BaseApplication.DEBUG_INFO){
						Log.d("tag", "添加白色酱时,addCount的值是:"+addCount);
					}
					
				}else{
					/*涂抹红色果酱*/
					MKSprite redJamSprite = new MKSprite(redJamTex);
					addChild(redJamSprite,8);
					redJamSprite.setScale(0.75f);
					// Red is only reached with addCount 2 or 4, when currentCakeTag is 1 or 2, so
					// no cake 3 case is needed.
					switch (currentCakeTag) {
					case cake1Tag:
						redJamSprite.setPosition(getChild(cake1Tag).getPositionX(), getChild(cake1Tag).getPositionY()+10);
						break;
					case cake2Tag:
						reorderChild(redJamSprite, 11);
						redJamSprite.setPosition(getChild(cake2Tag).getPositionX(), getChild(cake2Tag).getPositionY()+10);
						break;
					}
					// After a red coat the next cake becomes current: addCount 2 moves the tag
					// from 1 to 2, and addCount 4 moves it from 2 to 3. That cake is enabled so
					// the player can drag it to the stand, and the knife stays hidden until
					// releasing that cake shows it again.
					currentCakeTag++;
					if(BaseApplication.DEBUG_INFO){
						Log.d("tag", "currentTag的值是"+currentCakeTag);
					}
					tipSprite.setPosition(getChild(currentCakeTag).getPositionX(), getChild(currentCakeTag).getPositionY()+120);
					getChild(currentCakeTag).setEnabled(true);
					knifeSprite.setVisible(false);
					if(BaseApplication.DEBUG_INFO){
						Log.d("tag", "添加红色酱时,addCount的值是:"+addCount);
					}
				}
				
				// Each spread advances the count and empties the knife. Trace: counts 1 and 2 put
				// white then red on cake 1, counts 3 and 4 put white then red on cake 2, and count
				// 5 puts white on cake 3. That last spread leaves addCount at 6, so the step hands
				// over to Step12 and cake 3 gets no red coat.
				addCount++;
				child.setTexture(knifeTexs[0]);//刀是空刀
				isKnifeEmpty = true;
				if(addCount==6){
					child.setEnabled(false);
					knifeSprite.setVisible(false);
					tipSprite.setVisible(false);
					super.OperateEnd(new Step12(mOperateParent));
				}
			}
			break;
		}
	}
	
	/**
	 * Each cake is bounded by cakeRect with the bounce flag set and starts disabled. It reports
	 * touches and bounces to this layer and records its start position through savePosition.
	 */
	private void addSprite(Texture2D tex,float x,float y,int tag,int zOrder){
		MKRectLimitSprite sprite = new MKRectLimitSprite(tex, cakeRect, true);
		addChild(sprite,zOrder,tag);
		sprite.setPosition(x, y);
		sprite.setEnabled(false);
		sprite.setOnMKSpriteTouchListener(this);
		sprite.setBounceSpriteListener(this);
		sprite.savePosition();
		
	}
	
	@Override
	public void End() {
	
		// Recycles every texture created through cacheList, then frees the cutting sound if it was
		// created.
		mTextureManagerUtil.recycle(cacheList, false);
		if(addSound!=null){
			addSound.dispose();
		}
	}

}
