/*
 * Runs the sifting step: a filter sprite from the previous step is moved into this layer over a
 * bowl, and dragging a shovel within a fixed rectangle drives progress through moveInt. At move 6
 * two of the filter's children hide and the flour in the bowl appears. At move 12 the other two
 * children hide, the shaker music stops and the bowl passes to Step3. The scene is built once, on
 * the first resume, and the shaker music is paused, stopped or disposed when the layer pauses, the
 * shovel is released or the step ends.
 */
package com.zalranex.android_make_caketwokf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_caketwokf.MainActivity;
import com.zalranex.android_make_caketwokf.MyApplication;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Step2 extends StepLayer {

    private String imagePath = "images/other/";
    private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

    private MKSprite bowlSprite;
    private MKSprite flourSprite;
    private MKSprite filterSprite;

    private static final int stirTag = 9;

    private WYRect limitRect;
    private MKRectLimitSprite spoonSprite;

    private Music shakerMusic;

    /**
     * Makes init run only on the first resume rather than in the constructor.
     */
    private boolean isFirst = true;

    @Override
    public void resume(boolean firstTime) {
        super.resume(firstTime);
        if (isFirst) {
            isFirst = false;
            init();
        }
    }

    public Step2(BaseOperateLayer mOperateParent, MKSprite filterSprite) {
        super(mOperateParent);
        this.filterSprite = filterSprite;
    }

    private void init() {
        shakerMusic = mAudio.newMusic(MyApplication.Sounds.SHAKER);

        bowlSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath + "bowl.png", cacheList));
        addChild(bowlSprite, 3);
        bowlSprite.setPosition(400, 166);

        // The filter is detached from the parent it had in the previous step before it is added to
        // this layer.
        filterSprite.getParent().removeChild(filterSprite, false);
        addChild(filterSprite, 3);
        filterSprite.setPosition(400, 250);

        flourSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath + "mixpowder.png", cacheList));
        flourSprite.setVisible(false);
        bowlSprite.addChild(flourSprite, 2);

        // Anchored at (0, 0) and placed at (0, 0), the flour lines up with the bowl's lower-left
        // corner, and it stays hidden until move 6.
        flourSprite.setAnchor(0f, 0f);
        flourSprite.setPosition(0, 0);

        MKSprite bowl2Sprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath + "bowl1.png", cacheList));
        // The bowl1 overlay sits at z 10, above the flour at z 2, and carries tag 3.
        bowlSprite.addChild(bowl2Sprite, 10, 3);

        bowl2Sprite.setAnchor(0f, 0f);
        bowl2Sprite.setPosition(0, 0);

        limitRect = WYRect.make(270, 230, 260, 180);
        spoonSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(imagePath + "shovel.png", cacheList), limitRect, false);
        addChild(spoonSprite, 5, stirTag);
        spoonSprite.setPosition(420, 350);
        spoonSprite.setOnMKSpriteTouchListener(this);
    }

    @Override
    public void onMoveSprite(MKSprite child, int tag, int moveInt, MotionEvent event) {
        // 判断是哪一个精灵被移动
        if (tag == stirTag) {
            // 播放声音
            if (!shakerMusic.isPlaying() && moveInt <= 12) {
                // The shaker plays only when it is not already playing and progress has not passed
                // 12.
                MainActivity.playMusic(shakerMusic, false, MainActivity.soundVoice);
            }
            if (moveInt == 6) {
                // The filter must hold children tagged 1 to 4: tags 1 and 2 hide at move 6, and
                // tags 3 and 4 hide at move 12.
                filterSprite.getChild(1).setVisible(false);
                filterSprite.getChild(2).setVisible(false);
                flourSprite.setVisible(true);
            } else if (moveInt == 12) {
                filterSprite.getChild(3).setVisible(false);
                filterSprite.getChild(4).setVisible(false);
                shakerMusic.stop();

                // 进入下一步
                // At 12 the bowl is handed to Step3 together with its flour and overlay children.
                OperateEnd(new Step3(mOperateParent, bowlSprite));
            }
        }
    }

    @Override
    public void onClickUpSprite(MKSprite child, int tag, MotionEvent event) {
        // Lifting the shovel stops the shaker, so the sound runs only while the shovel is being
        // dragged.
        if (shakerMusic != null)
            shakerMusic.stop();
    }

    @Override
    public void pause() {
        super.pause();
        if (shakerMusic != null) {
            if (shakerMusic.isPlaying())
                shakerMusic.pause();
        }
    }

    @Override
    protected void destory() {
        super.destory();
        if (shakerMusic != null) {
            shakerMusic.dispose();
        }
    }

    @Override
    public void End() {
        mTextureManagerUtil.recycle(cacheList, false);
        if (shakerMusic != null) {
            shakerMusic.dispose();
        }
    }
}
