/*
 * Runs the stirring step. The bowl from Step3 is moved onto this layer, the ingredient sprites
 * tagged 5 are cleared from it and replaced by a batter image, and a whisk sprite limited to a
 * fixed rectangle is added. Pressing the whisk starts or resumes a six-frame looping animation and
 * the looping stir music; releasing it, or any touch-up on the layer, pauses the animation and
 * stops the music. onMoveSprite advances the batter image at every eighth move until stir3.png,
 * then hands off to Step5. End recycles the textures and disposes of the music.
 */
package com.zalranex.android_make_caketwokf.step;

import android.util.Log;
import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Music;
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
 * Description: 搅拌面糊
 * </p>
 */
public class Step4 extends StepLayer{
	
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();//记录纹理缓存，销毁时回收
	
	/**
	 * The number of the batter image now shown. It starts at 1 (stir1.png) and stops at 3.
	 */
	private int stirIndex;
	private boolean isFirst = true;//首次进入界面时，初始化
	
	private Animation stirA;//用于搅拌动画控制
	/**
	 * Created on the first press only. After that it is paused and resumed, never rebuilt.
	 */
	private Animate stirAn;
	
	private MKRectLimitSprite stirSprite;//搅拌器
	private MKSprite mixSprite;//面糊
	
	private WYRect limitRect;//搅拌器的限位区域
	
	private Music stirMusic;//搅拌时播放的音频
	
	private MKSprite bowlSprite;//从上一步传递过来的碗
	
	private String imagePath;
	
	/**
	 * 构造函数
	 * @param mOperateParent 操作层的Parent
	 * @param bowlSprite 从上一步传递过来的Spite(碗)
	 */
	public Step4(BaseOperateLayer mOperateParent,MKSprite bowlSprite) {
		super(mOperateParent);
		this.bowlSprite=bowlSprite;
		stirIndex=1;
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
		imagePath="images/other/";
		stirMusic=mAudio.newMusic(MyApplication.Sounds.STIR);
		//初始化之前传过来的碗
		bowlSprite.getParent().removeChild(bowlSprite, false);
		addChild(bowlSprite,3);
		bowlSprite.setPosition(400.0f,200.0f);
		// Clears every ingredient Step3 placed in the bowl, since all of them were added with tag
		// 5.
		bowlSprite.removeChildren(5, false);
		//初始化搅拌精灵
		mixSprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"stir1.png",cacheList));
		mixSprite.setAnchor(0, 0);
		mixSprite.setPosition(0.0f, 0.0f);
		// The batter goes into the bowl at z 5 with tag 10, at the bowl's corner.
		bowlSprite.addChild(mixSprite, 5,10);
		
		// A fixed rectangle with origin (340, 275), 216 wide and 160 high, instead of a rectangle
		// taken from a sprite.
		limitRect=WYRect.make(340.0f,275.0f ,216.0f, 160.0f);
		
		stirSprite=new MKRectLimitSprite(mTextureManagerUtil.createTexture(imagePath+"1.png",cacheList),limitRect,false);
		addChild(stirSprite,3);
		stirSprite.setCompleteDown(false);
		stirSprite.setPosition(440.0f, 320.0f);
		stirSprite.setOnMKSpriteTouchListener(this);
		
		// Frames 1.png to 6.png, shown 0.05 apart. 1.png is also the whisk's starting texture.
		Texture2D []  stirs=new Texture2D[6];
		for(int i=0;i<stirs.length;i++){
			stirs[i]=mTextureManagerUtil.createTexture(imagePath+(i+1)+".png",cacheList);
		}
		stirA=new Animation(0,0.05f,stirs);
	}
	
	/**
	 * 当动画精灵被按下时，调用该方法
	 * @param sprite 当前被按下的精灵
	 * @param tag 精灵的Tag
	 * @param event TouchEvent
	 */
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag,MotionEvent event) {
		// The first press starts the loop. Later presses resume the paused action instead of
		// adding a second one.
		if(stirAn==null){
			stirAn=(Animate)Animate.make(stirA).autoRelease();
			sprite.runActionForever(stirAn);		
		}else{
			stirSprite.resumeAllActions();
		}
		// The isPlaying check keeps a new press from restarting music that is already playing.
		if(!stirMusic.isPlaying()){
			MainActivity.playMusic(stirMusic, true,MainActivity.soundVoice);
		}
	}

	
	/**
	 * 当动画精灵被松开抬起时，调用该方法
	 * @param sprite 当前被按下的精灵
	 * @param tag 精灵的Tag
	 * @param event TouchEvent
	 */
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag,MotionEvent event) {
		// The action is paused rather than stopped, so stirAn stays attached and the next press
		// can resume it.
		stirSprite.pauseAllActions();
		if(BaseApplication.DEBUG_INFO)Log.d("tag", "搅拌器响应了Upg事件");
		stirMusic.stop();
	}
	
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if(BaseApplication.DEBUG_INFO)Log.d("tag", "搅拌声音停止了");
		// Touch-ups can arrive before init has created these fields, hence the null checks.
		if(stirMusic!=null){
			stirMusic.stop();
		}
		if(stirSprite!=null){
			stirSprite.pauseAllActions();
		}
		return super.wyTouchesEnded(event);
	}

	/**
	 * 当动画精灵被移动时，调用该方法(切换搅拌图片)
	 * @param sprite 当前被按下的精灵
	 * @param tag 精灵的Tag
	 * @param count 移动次数
	 * @param event TouchEvent
	 */
	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {
		// Worked example: at move count 8, stirIndex becomes 2 and stir2.png is shown. At 16 it
		// becomes 3, stir3.png is shown and Step5 starts. Once stirIndex is 3, further moves
		// change nothing.
		if(count%8==0&&stirIndex<3){
			stirIndex++;
			mixSprite.setTexture(mTextureManagerUtil.createTexture(imagePath+"stir"+stirIndex+".png",cacheList));
			if(stirIndex==3){
				OperateEnd(new Step5(mOperateParent));
			}
		}
		
		
	}

	
	@Override
	public void pause() {
		// Leaving the layer silences the looping stir music.
		super.pause();
		if(stirMusic!=null){
			stirMusic.stop();
		}
	}
	
	@Override
	protected void destory() {
		super.destory();
		if(stirMusic!=null){
			stirMusic.dispose();
		}
	}


	/**
	 * 结束当前步骤，回收纹理缓存并释放音频
	 */
	@Override
	public void End() {
		// Frees the step's textures and releases the music.
		mTextureManagerUtil.recycle(cacheList, false);
		if(stirMusic!=null){
			stirMusic.dispose();
		}
	}
}
