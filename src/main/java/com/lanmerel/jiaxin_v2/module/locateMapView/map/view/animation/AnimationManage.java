/*
 * Animates the map pin and its shadow. startPinAnimation lifts the end-pin image, and
 * stopPinAnimation runs a zero-offset animation that replaces the raised one. Both set
 * isTranslateHigh before starting, and the shared listener reads that flag when the animation
 * starts to swap the shadow drawable between high and low.
 */
package com.lanmerel.jiaxin_v2.module.locateMapView.map.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lanmerel.jiaxin_v2.R;

public class AnimationManage {
    private ImageView endPinImg;
    private ImageView pinShdowImg;

    public AnimationManage(View view) {
        // The given view must contain both ids, or the animations will fail on a null image.
        endPinImg = (ImageView) view.findViewById(R.id.id_icon_end);
        pinShdowImg = (ImageView) view.findViewById(R.id.id_icon_shadow);
    }


    public void startPinAnimation() {
        // Must be set before startAnimation, since the listener reads it in onAnimationStart.
        isTranslateHigh = true;
        AnimationSet animatioSet = new AnimationSet(true);

        // toYDelta -0.5 relative to self moves the pin up by half its own height; for example, a
        // 40 px pin rises 20 px in 100 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -0.5f);

        translateAnimation.setDuration(100);
        // fillAfter on both the animation and the set keeps the pin raised once the 100 ms are
        // over.
        translateAnimation.setFillAfter(true);

        animatioSet.setAnimationListener(listener);
        animatioSet.addAnimation(translateAnimation);
        animatioSet.setFillAfter(true);

        // The set holding the listener is started, so the listener fires and the shadow changes.
        endPinImg.startAnimation(animatioSet);
    }

    public void stopPinAnimation() {
        isTranslateHigh = false;

        AnimationSet animatioSet = new AnimationSet(true);
        // Both deltas are 0, so the pin is held at its layout position; replacing the raised
        // animation is what brings it back down.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        animatioSet.setAnimationListener(listener);
        animatioSet.addAnimation(translateAnimation);
        animatioSet.setFillAfter(true);

        endPinImg.startAnimation(animatioSet);
    }

    private boolean isTranslateHigh;// 下落动画或者上升动画

    /**
     * Shared by both animations; only onAnimationStart acts, choosing the shadow image from
     * isTranslateHigh.
     */
    Animation.AnimationListener listener = new Animation.AnimationListener() {// 动画监听器
        @Override
        public void onAnimationStart(Animation animation) {
            if (isTranslateHigh) {
                pinShdowImg
                        .setImageResource(R.drawable.map_icon_shadow_high);// 阴影图标变大

            } else {
                pinShdowImg.setImageResource(R.drawable.map_icon_shadow_low);

            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }
    };
}
