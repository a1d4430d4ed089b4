/*
 * Runs the ingredient step, in which three eggs, the sugar and the milk must each be dragged to
 * the bowl in a fixed order. Each ingredient is a drag sprite limited to the bowl's bounding box.
 * init runs on the first resume: it moves the bowl handed over from the previous step onto this
 * layer, builds the ingredient sprites with only the first egg enabled, and records every texture
 * it loads in cacheList. Each release goes through onClickUpSprite, which calls clickUp to move
 * the ingredient into the bowl and play its effect, then unlocks the next tag and moves the
 * blinking hint above it. After the fifth release the bowl is passed to Step4, and End recycles
 * the cached textures.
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
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * <p>
 * Description: 加入原材料
 * </p>
 */
public class Step3 extends StepLayer implements MKRectLimitSprite.BounceSpriteListener{

	/**
	 * Every texture created in this step is appended here, so that End can recycle them all in one
	 * call.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();//记录纹理缓存，销毁时回收

	/**
	 * Tags run from 1 to 5 without gaps, because addSprite stores each sprite at
	 * limitSprites[tag-1]. The same order is the unlock chain used in onClickUpSprite.
	 */
	private static final int egg1Tag = 1;//鸡蛋1 标签
	private static final int egg2Tag = 2;//鸡蛋2 标签
	private static final int egg3Tag = 3;//鸡蛋3 标签
	private static final int sugarTag = 4;//糖 标签
	private static final int milkTag = 5;//牛奶 标签
	
	
	/**
	 * Incremented once per clickUp call. onClickUpSprite moves on to Step4 when it equals 5, which
	 * happens on the milk release, the last link in the chain.
	 */
	private int spriteCount = 0;
	/**
	 * Guards init so it runs on the first resume only, even if resume is called again later.
	 */
	private boolean isFirst = true;//首次进入界面时，初始化

	private MKSprite bowlSprite;//从上一步传递过来的碗
	private MKSprite tipSprite;//提示手势
	private MKSprite eggShellSprite;//敲鸡蛋时显示的鸡蛋壳
	
	/**
	 * Five slots indexed by tag-1. wyTouchesEnded forwards touch-up events only to the enabled
	 * entries.
	 */
	private MKRectLimitSprite[] limitSprites;//所有原材料的限位精灵
	/**
	 * The bowl's bounding box after it has been repositioned. Every ingredient sprite is built
	 * with this rectangle as its limit.
	 */
	private WYRect limitRect;
	
	private String imagePath;
	/*游戏中使用到的音效*/
	private Sound addEgg;//敲鸡蛋
	private Sound addSugar;//加糖
	private Sound addMilk;//加牛奶


	
	/**
	 * 构造函数
	 * @param mOperateParent 操作层的Parent
	 * @param bowlSprite 从上一步传递过来的Spite(碗)
	 */
	public Step3(BaseOperateLayer mOperateParent,MKSprite bowlSprite) {
		super(mOperateParent);		
		// At this point the bowl still belongs to the previous step's layer. init moves it onto
		// this layer.
		this.bowlSprite = bowlSprite;
		imagePath="images/other/";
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
		addEgg=mAudio.newSound(MyApplication.Sounds.ADD_EGG);
		addSugar=mAudio.newSound(MyApplication.Sounds.ADD_POWDER);
		addMilk=mAudio.newSound(MyApplication.Sounds.ADD_MILK);
		
		// One slot for each of the tags 1 to 5.
		limitSprites = new MKRectLimitSprite[5];
		//初始化之前传过来的碗
		bowlSprite.getParent().removeChild(bowlSprite, false);
		addChild(bowlSprite, 2);
		bowlSprite.setPosition(173.0f, 166.0f);
		// This must be read after setPosition and before any addSprite call, because addSprite
		// builds each sprite with limitRect.
		limitRect=bowlSprite.getBoundingBoxRelativeToParent();
		
		//添加提示动画
		tipSprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"gesture.png",cacheList));
		addChild(tipSprite, 20);
		// The two gesture frames alternate, and the animation runs forever, so the hint blinks.
		Animation an=new Animation(1, 0.4f,mTextureManagerUtil.createTexture(imagePath+"gesture.png",cacheList),
				mTextureManagerUtil.createTexture(imagePath+"gesture1.png",cacheList));
		Animate blink = Animate.make(an);
		blink.autoRelease();
		tipSprite.runActionForever(blink);
		

		// The two little-bowl images share one position at z 2 and z 5, so the eggs at z 3 are
		// drawn between them, inside the little bowl.
		MKSprite bowl1Sprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"little bowl.png",cacheList));
		addChild(bowl1Sprite,2);
		bowl1Sprite.setPosition(400.0f, 200.0f);
		
		MKSprite bowl2Sprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"littlebowl2.png",cacheList));
		addChild(bowl2Sprite,5);
		bowl2Sprite.setPosition(400.0f, 200.0f);
		
		//添加鸡蛋
		Texture2D egg1=mTextureManagerUtil.createTexture(imagePath+"eggbowl2.png",cacheList);
		// All three eggs are stacked on the same point. Only egg1 starts enabled, so they are
		// taken off one by one.
		addSprite(egg1, 400.0f, 200.0f, 3, egg1Tag);
		Texture2D egg2=mTextureManagerUtil.createTexture(imagePath+"eggbowl1.png",cacheList);
		addSprite(egg2, 400.0f, 200.0f, 3, egg2Tag);
		Texture2D egg3=mTextureManagerUtil.createTexture(imagePath+"eggbowl0.png",cacheList);
		addSprite(egg3, 400.0f, 200.0f, 3, egg3Tag);
		//添加糖
		Texture2D sugar=mTextureManagerUtil.createTexture(imagePath+"sugerbowl.png",cacheList);
		// The sugar and milk use z 6, which puts them above the front little-bowl image at z 5.
		addSprite(sugar, 600.0f, 150.0f, 6, sugarTag);
		//添加牛奶
		Texture2D milk=mTextureManagerUtil.createTexture(imagePath+"milk.png",cacheList);
		addSprite(milk, 640.0f, 300.0f, 6, milkTag);
		
		// getChild(egg1Tag) works because addSprite passes the tag to addChild. The hint sits 120
		// above the egg, at (400, 320).
		tipSprite.setPosition(getChild(egg1Tag).getPositionX(),getChild(egg1Tag).getPositionY()+120);
		
		//添加敲鸡蛋的蛋壳
		eggShellSprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"eggshell.png",cacheList));
		addChild(eggShellSprite,4);
		eggShellSprite.setPosition(200.0f, 300.0f);
		eggShellSprite.setVisible(false);

	}
	
	
	/**
	 * 当动画精灵被按下时，调用该方法
	 * @param sprite 当前被按下的精灵
	 * @param tag 精灵的Tag
	 * @param event TouchEvent
	 */
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag,MotionEvent event) {
		// The hint is hidden while an ingredient is held. clickUp and bounceBack show it again.
		tipSprite.setVisible(false);
	}
	
	/**
	 * 当动画精灵被松开抬起时，调用该方法(流程控制的主要逻辑)
	 * @param sprite 当前被按下的精灵
	 * @param tag 精灵的Tag
	 * @param event TouchEvent
	 */
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag,MotionEvent event) {
		// Each case unlocks the next tag in the chain egg1, egg2, egg3, sugar, milk, and puts the
		// hint 120 above it. For example, releasing egg2 enables egg3 at (400, 200) and moves the
		// hint to (400, 320).
		switch(tag){
		case egg1Tag:
			clickUp(sprite, egg1Tag);
			Node node = getChild(egg2Tag);
			node.setEnabled(true);
			tipSprite.setPosition(node.getPositionX(), node.getPositionY()+120);
			break;
		case egg2Tag:
			clickUp(sprite, egg2Tag);
			Node node2 = getChild(egg3Tag);
			node2.setEnabled(true);
			tipSprite.setPosition(node2.getPositionX(), node2.getPositionY()+120);
			break;
		case egg3Tag:
			clickUp(sprite, egg3Tag);
			Node node3 = getChild(sugarTag);
			node3.setEnabled(true);
			tipSprite.setPosition(node3.getPositionX(), node3.getPositionY()+120);
			break;
		case sugarTag:
			clickUp(sprite, sugarTag);
			Node node4 = getChild(milkTag);
			node4.setEnabled(true);
			tipSprite.setPosition(node4.getPositionX(), node4.getPositionY()+120);
			break;
		case milkTag:
			clickUp(sprite, milkTag);
			break;
		}
		//连续五次操作后，添加下一步
		if(spriteCount==5){
			tipSprite.setVisible(false);
			OperateEnd(new Step4(mOperateParent, bowlSprite));
		}
	}
	
	/**
	 * 添加精灵
	 * @param tex 纹理
	 * @param x x坐标
	 * @param y y坐标
	 * @param z zOder
	 * @param tag 精灵的Tag
	 */
	private void addSprite(Texture2D tex,float x,float y,int z,int tag){
		// Every ingredient is limited to the same bowl rectangle.
		MKRectLimitSprite sprite=new MKRectLimitSprite(tex, limitRect,true);
		// Only tags 1 to 5 fit this array. Any other tag throws ArrayIndexOutOfBoundsException.
		limitSprites[tag-1]=sprite;//保存所有限位精灵
		addChild(sprite, z, tag);
		sprite.setPosition(x, y);
		// Called after setPosition, so the saved point is (x, y).
		sprite.savePosition();
		sprite.setBringToFront(false);
		// Only egg1 is usable at the start. onClickUpSprite enables the others one at a time.
		if(tag!=egg1Tag){
			sprite.setEnabled(false);
		}
		sprite.setBounceSpriteListener(this);
		sprite.setOnMKSpriteTouchListener(this);
		
	}
	
	/**
	 * 点击处理
	 * @param sprite 原材料精灵
	 * @param tag 标签
	 */
	private void clickUp(final MKSprite sprite,final int tag){
		
		// The hint reappears at the position the previous release set.
		tipSprite.setVisible(true);
		sprite.setEnabled(false);
		// The ingredient moves into the bowl with tag 5 and anchor (0, 0), so its positions below
		// are measured from the bowl's corner. Step4 clears every child with tag 5 using
		// removeChildren(5, false).
		removeChild(sprite, false);
		bowlSprite.addChild(sprite, 2, 5);
		sprite.setAnchor(0, 0);
		// Whichever branch is taken, spriteCount is increased at the end of this method, before
		// any animation or delay has finished.
		if(tag==milkTag){
			MainActivity.playSound(addMilk, 0.8f);
			sprite.setPosition(70.0f, 60.0f);
			// When the two pour frames stop, the callback removes the bottle and puts milkbowl.png
			// in the bowl at (0, 0) with the same tag 5.
			Animation pourAnimation = new Animation(0,0.4f,mTextureManagerUtil.createTexture(imagePath+"pourthemilk1.png",cacheList),
					mTextureManagerUtil.createTexture(imagePath+"pourthemilk2.png",cacheList));
			Animate pourAnimate = Animate.make(pourAnimation);
			pourAnimate.setCallback(new MyActionCallback(){
				@Override
				public void onStop(int actionPointer) {
					super.onStop(actionPointer);
					sprite.setVisible(false);
					//倒完后移除牛奶瓶，换成碗中的牛奶
					bowlSprite.removeChild(sprite, false);

					MKSprite s=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"milkbowl.png",cacheList));
					bowlSprite.addChild(s, 2, 5);
					s.setAnchor(0, 0);
					s.setPosition(0, 0);
				}
			});
			sprite.runAction(pourAnimate);
		}else if(tag==egg1Tag||tag==egg2Tag||tag==egg3Tag){
			MainActivity.playSound(addEgg, 0.8f);
			//鸡蛋敲碎的动画
			eggShellSprite.setVisible(true);
			sprite.setVisible(false);
			DelayTime eggShelltime = DelayTime.make(0.3f);
			eggShellSprite.runAction(eggShelltime);
			eggShelltime.setCallback(new MyActionCallback(){
				@Override
				public void onStop(int actionPointer) {
					super.onStop(actionPointer);
					eggShellSprite.setVisible(false);
					sprite.setVisible(true);
					sprite.setTexture(mTextureManagerUtil
							.createTexture(imagePath + "egg" + tag + ".png",
									cacheList));
					sprite.setPosition(0f, 0f);

				}
			});
		}else{
			// The sugar has no animation: its texture is swapped at once and it is placed at the
			// bowl's corner.
			MainActivity.playSound(addSugar, 0.8f);
			sprite.setTexture(mTextureManagerUtil.createTexture(imagePath+"suger1.png",cacheList));
			sprite.setPosition(0, 0);
		}
		//记录添加原材料操作的次数
		spriteCount++;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// limitSprites must be non-null here, which holds only after init has run and before End.
		for(MKRectLimitSprite sprite:limitSprites){
			if(sprite.isEnabled()){
				sprite.wyTouchesEnded(event);
			}
		}
		return super.wyTouchesEnded(event);
	}
	
	
	
	
	
	/**
	 * 结束当前步骤，回收纹理缓存
	 */
	@Override
	public void End() {
		// Frees every texture loaded in this step and drops the sprite array.
		mTextureManagerUtil.recycle(cacheList, false);
		limitSprites = null;
		
	}

	/**
	 * 当动画精灵被弹回时，调用该方法
	 * @param sprite 当前被弹回的精灵
	 * @param tag 精灵的Tag
	 * @param event TouchEvent
	 */
	@Override
	public void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event) {
		// The hint shows again when a dropped ingredient bounces back, so the user sees which item
		// to try again.
		tipSprite.setVisible(true);
	}


	
}
