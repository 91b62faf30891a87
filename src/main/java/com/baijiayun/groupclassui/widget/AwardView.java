/*
 * Shows an award medal popup that scales in, turns a golden shine, runs a star frame sequence and
 * plays a sound, then after 3 seconds shrinks away, flying toward an end point if one was set.
 * startAnim is the entry point: the first call builds the animators in initAnim, and later calls
 * rewind them and reschedule the shrink. animRunnable performs the shrink and, unless startAnim
 * interrupted it, stops the animations and audio when it ends. A click or detaching runs
 * cancelAnim, which tears everything down and hides the view, so the next startAnim builds fresh
 * animators.
 */
package com.baijiayun.groupclassui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.util.FrameAnimation;
import com.baijiayun.livecore.context.LPConstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 颁发奖杯动画展示
 */
public class AwardView extends FrameLayout {

    /**
     * Source-only int set limiting setAwardMedal's type to the four TYPE_AWARD constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_AWARD_USER, TYPE_AWARD_GROUP, TYPE_AWARD_ALL,TYPE_AWARD_CUSTOM})
    public @interface AwardType {

    }

    /**
     * 颁发给用户
     */
    public static final int TYPE_AWARD_USER = 1;
    /**
     * 颁发给组
     */
    public static final int TYPE_AWARD_GROUP = 2;
    /**
     * 全员
     */
    public static final int TYPE_AWARD_ALL = 3;
    /**
     * 自定义奖杯
     */
    public static final int TYPE_AWARD_CUSTOM = 4;


    private ImageView goldenShineIv;
    private ImageView medalIv;
    private ImageView starIv;
    private TextView awardTextTv;

    private AnimatorSet scaleOutAnimatorSet;

    FrameAnimation frameAnimation;
    ObjectAnimator rotationAnimator;
    AnimatorSet scaleInAnimatorSet;

    /**
     * Screen position the shrinking view travels toward; null means it shrinks in place.
     */
    private int[] endPointLocation;

    private SoundPool soundPool;
    /**
     * Volume passed to SoundPool.play; starts at 1 and is replaced by the music stream volume when
     * an AudioManager is available.
     */
    private float volumeCurrent = 1;
    private int soundId;

    public AwardView(Context context) {
        this(context, null);
    }

    public AwardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AwardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.bjy_group_layout_award, this);
        starIv = findViewById(R.id.award_start_iv);
        goldenShineIv = findViewById(R.id.golden_light_iv);
        medalIv = findViewById(R.id.award_medal_iv);
        awardTextTv = findViewById(R.id.award_medal_text);
        // Clears the no-draw flag a FrameLayout sets by default so the view draws itself.
        setWillNotDraw(false);
        // Tapping the popup dismisses it early.
        setOnClickListener(view -> cancelAnim());
    }

    private Drawable getDrawableByAwardKey(String awardKey){
        // Falls back to the user medal when the key has no picture.
        Drawable drawable = LPConstants.getAwardTypeDrawable(awardKey, LPConstants.AwardTypeDrawable.Picture);
        if(drawable == null){
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.bjysc_ic_award_user);
        }
        return drawable;
    }

    /**
     * @param type 类型
     */
    public void setAwardMedal(@AwardType int type){
        setAwardMedal(type,null);
    }

    public void setAwardMedal(@AwardType int type, String  awardKey) {
        // The user medal is the default, so TYPE_AWARD_CUSTOM and any unlisted value show it.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bjysc_ic_award_user);
        switch (type) {
            case TYPE_AWARD_ALL:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.bjysc_ic_awrad_all);
                break;
            case TYPE_AWARD_GROUP:
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.bjysc_ic_awrad_group);
                break;
            case TYPE_AWARD_USER:
                drawable = getDrawableByAwardKey(awardKey);
                break;
            default:
                break;
        }
        medalIv.setImageDrawable(drawable);
    }

    public void setAwardText(String text) {
        awardTextTv.setText(text);
    }


    /**
     * Screen position captured the first time the shrink runs and restored after every shrink.
     */
    int[] startPointLocation = new int[2];
    /**
     * Set by startAnim when it cancels a running shrink, so the shrink's end callback restores
     * position but skips the teardown.
     */
    boolean endAnimByMyself = false;

    /**
     * Kept as fields so startAnim can rewind them to 0 and replay the same scaleInAnimatorSet.
     */
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(this,"scaleX",0f,1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(this,"scaleY",0f,1f);

    public void initAnim() {
        frameAnimation = new FrameAnimation(starIv, getRes(), 33, true);
        frameAnimation.start();
        // One turn per 10 seconds, repeated forever; REVERSE swings it back on each repeat.
        rotationAnimator = ObjectAnimator.ofFloat(goldenShineIv, "rotation", 0, 360);
        rotationAnimator.setDuration(10000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        rotationAnimator.start();
        scaleInAnimatorSet = new AnimatorSet();
        scaleInAnimatorSet.setDuration(500);
        scaleInAnimatorSet.setInterpolator(new DecelerateInterpolator());
        scaleInAnimatorSet.playTogether(scaleX, scaleY);
        scaleInAnimatorSet.start();
        // Schedules the shrink 3 seconds after the scale-in starts.
        postDelayed(animRunnable, 3000);
    }

    private void cancelAnim(){
        // Removing the pending shrink first keeps it from starting on a view being torn down.
        removeCallbacks(animRunnable);
        releaseAudio();
        if (scaleOutAnimatorSet != null) {
            scaleOutAnimatorSet.cancel();
            scaleOutAnimatorSet.removeAllListeners();
            scaleOutAnimatorSet = null;
        }
        if(frameAnimation!=null){
            frameAnimation.stop();
            // Nulling the frame animation makes the next startAnim go through initAnim again.
            frameAnimation = null;
        }
        if(rotationAnimator!=null){
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if(scaleInAnimatorSet != null){
            scaleInAnimatorSet.cancel();
            scaleInAnimatorSet.removeAllListeners();
            scaleInAnimatorSet = null;
        }
        setVisibility(GONE);
    }

    private Runnable animRunnable = () -> {
        // A zero x is taken to mean the start point has not been captured yet.
        if (startPointLocation[0] == 0) {
            getLocationOnScreen(startPointLocation);
        }
        scaleOutAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        scaleOutAnimatorSet.setInterpolator(new DecelerateInterpolator());
        // Without an end point no duration is set, so the shrink uses the animators' default
        // duration.
        if (endPointLocation == null) {
            scaleOutAnimatorSet.play(scaleX).with(scaleY);
        } else {
            // Shift is end minus start minus half the measured size, e.g. end x 900, start x 300,
            // width 200 gives 500 px.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(this, "translationX", 0f,
                    endPointLocation[0] - startPointLocation[0] - getMeasuredWidth() / 2);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", 0f,
                    endPointLocation[1] - startPointLocation[1] - getMeasuredHeight() / 2);
            scaleOutAnimatorSet.setDuration(500);
            scaleOutAnimatorSet.play(scaleX).with(scaleY).with(translationX).with(translationY);
        }
        scaleOutAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setX(startPointLocation[0]);
                setY(startPointLocation[1]);

                // Cancelling an AnimatorSet also delivers onAnimationEnd, so a shrink interrupted
                // by startAnim arrives here; the flag is cleared and the running star, shine and
                // scale-in are left alone.
                if(endAnimByMyself){
                    endAnimByMyself = false;
                    return;
                }

                // A shrink that finished normally stops the star, shine, sound and scale-in;
                // frameAnimation becomes null, so the next startAnim rebuilds everything.
                if(frameAnimation!=null){
                    frameAnimation.stop();
                    frameAnimation = null;
                }
                if(rotationAnimator!=null){
                    rotationAnimator.cancel();
                    rotationAnimator = null;
                }

                releaseAudio();

                if(scaleInAnimatorSet != null){
                    scaleInAnimatorSet.cancel();
                    scaleInAnimatorSet.removeAllListeners();
                    scaleInAnimatorSet = null;
                }
            }
        });
        scaleOutAnimatorSet.start();
    };

    public void setEndPointLocation(int[] location) {
        this.endPointLocation = location;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(animRunnable);
        // Also hides the view and releases the SoundPool so nothing keeps playing after detach.
        cancelAnim();
    }

    private int[] getRes() {
        // Copies the star frame resource ids; entries that are not resources become -1, and the
        // TypedArray is recycled afterwards.
        TypedArray starArray = getResources().obtainTypedArray(R.array.star);
        int[] resId = new int[starArray.length()];
        for (int i = 0; i < resId.length; i++) {
            resId[i] = starArray.getResourceId(i, -1);
        }
        starArray.recycle();
        return resId;
    }

    public void startAnim() {
        // A non-null frameAnimation means the animators exist, so they are rewound rather than
        // rebuilt.
        if (frameAnimation != null) {
            frameAnimation.restartAnimation();
            rotationAnimator.setCurrentPlayTime(0);
            rotationAnimator.start();
            scaleX.setCurrentPlayTime(0);
            scaleY.setCurrentPlayTime(0);
            scaleInAnimatorSet.start();
            // The flag is set before cancel because cancel delivers onAnimationEnd to the
            // still-attached listener; listeners are removed only afterwards.
            if(scaleOutAnimatorSet != null && scaleOutAnimatorSet.isStarted()){
                endAnimByMyself = true;
                scaleOutAnimatorSet.cancel();
                scaleOutAnimatorSet.removeAllListeners();
                scaleOutAnimatorSet = null;
            }
            removeCallbacks(animRunnable);
            postDelayed(animRunnable, 3000);
        } else {
            initAnim();
        }
        // Sound plays on every start, whether animators were rebuilt or rewound.
        playAudio();
    }

    private void playAudio() {

        // Releasing first keeps at most one SoundPool alive.
        releaseAudio();

        //加载奖杯声音文件
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            volumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Loading is asynchronous, so playback starts from the load-complete callback; the pool
        // allows one stream at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(getContext(), R.raw.award, 1);
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> soundPool.play(soundId, volumeCurrent, volumeCurrent, 0, 0, 1f));
    }

    /**
     * Unloads the sound if one was loaded and releases the pool; nulling it makes repeated calls
     * no-ops.
     */
    final void releaseAudio() {
        if (soundPool != null) {
            if (soundId != 0) {
                soundPool.unload(soundId);// 關閉音樂
            }
            soundPool.release();
            soundPool = null;
        }
    }

}
