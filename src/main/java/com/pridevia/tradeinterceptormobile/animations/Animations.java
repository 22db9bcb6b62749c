/*
 * Builds short view animations: edge slides, a zoom about the screen centre, fades and a small
 * horizontal shake. Each call returns a new Animation, so callers can change one without touching
 * another. Many share the 250 ms default; the fade pair uses 200 ms, the shake 500 ms, and the
 * bottom slides and one alpha variant take the caller's length. The in and back helpers choose a
 * left or right slide from the context's layout direction.
 */
package com.pridevia.tradeinterceptormobile.animations;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.pridevia.tradeinterceptormobile.MainHost;

public class Animations {

    /**
     * Length in milliseconds for the scale, left and right slides and the no-argument alpha fade.
     */
    private static final long animDuration = 250;
    
    /**
     * Starts false; the factory methods below never read it, so it only records a setting for
     * callers to query.
     */
    private static boolean useAnimation = false;
    
    private Animations()
    {
        
    }
    
    public static boolean canUseAnimation() {
        return useAnimation;
    }
    
    public static void setUseAnimation(boolean useAnimation) {
        Animations.useAnimation = useAnimation;
    }
    
    public static Animation getScaleAnimation()
    {
        // The pivot is the default display's middle in pixels, e.g. 1080 x 1920 gives (540, 960).
        // It is measured in the view's own coordinates, so it sits at screen centre only when the
        // view starts at the top-left.
        WindowManager wm = (WindowManager) MainHost.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int centerX = display.getWidth() / 2;
        int centerY = display.getHeight() / 2;
        
        // Grows the view from 40% to full size on both axes.
        ScaleAnimation anim = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f,centerX, centerY);
        
        
        anim.setDuration(animDuration);
        
        return anim;
    }
    
    public static Animation getInAnimation(Context context) {
        // Under RTL, forward navigation enters from the left; otherwise it enters from the right.
        int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            return getSlideFromLeftAnimation();
        } else {
            return getSlideFromRightAnimation();
        }
    }
    
    /**
     * Mirror of getInAnimation: going back enters from the opposite side.
     */
    public static Animation getBackAnimation(Context context) {
        int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            return getSlideFromRightAnimation();
        } else {
            return getSlideFromLeftAnimation();
        }
    }
    
    public static Animation getSlideFromRightAnimation()
    {
        // RELATIVE_TO_PARENT values are fractions of the parent's size: x runs from 1.0 (one
        // parent width right, off screen) to 0.0 (resting place), y stays 0; a 720 px parent
        // starts the view 720 px right.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        
        
        anim.setDuration(animDuration);
        
        return anim;
    }
    
    public static Animation getSlideToRightAnimation()
    {
        // Reverse of the slide-in: the view leaves past the right edge.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        
        anim.setDuration(animDuration);
        
        return anim;
    }
    
    public static Animation getSlideFromLeftAnimation()
    {
        // Starts one parent width left (-1.0) and ends in place.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        
        anim.setDuration(animDuration);
        
        return anim;
    }
    
    public static Animation getSlideToLeftAnimation()
    {
        // Ends one parent width left, past the left edge.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        
        anim.setDuration(animDuration);
        
        return anim;
    }
    
    public static Animation getAlphaAnimation()
    {
        // Transparent (0) to opaque (1); AccelerateInterpolator makes the change slow at first,
        // faster at the end.
        Animation anim = new AlphaAnimation(0, 1);
        
        anim.setDuration(animDuration);
        anim.setInterpolator(new AccelerateInterpolator());
        
        return anim;
    }
    
    public static Animation getAlphaAnimation(long duration)
    {
        Animation anim = new AlphaAnimation(0, 1);
        
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateInterpolator());
        
        return anim;
    }

    /**
     * Same fade as getAlphaAnimation but fixed at 200 ms.
     */
    public static Animation getFadeInAnimation() {
        Animation anim = new AlphaAnimation(0, 1);
        
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        
        return anim;
    }

    public static Animation getFadeOutAnimation() {
        // Opaque to transparent, also accelerating.
        Animation anim = new AlphaAnimation(1, 0);
        
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        
        return anim;
    }
    
    public static Animation getSlideFromBottomAnimation(long duration, long startTime)
    {
        // y runs from one parent height below to in place; startTime is a delay, so duration 300
        // with startTime 100 moves from 100 ms to 400 ms.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        
        anim.setDuration(duration);
        anim.setStartOffset(startTime);
        
        
        return anim;
    }
    
    public static Animation getSlideToBottomAnimation(long duration, long startTime)
    {
        // y starts one parent height above (-1.0) and ends in place, with the same duration and
        // delay handling.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
        
        anim.setDuration(duration);
        anim.setStartOffset(startTime);
        
        return anim;
    }
    
    public static Animation getShakeAnimation(Context context)
    {
        // Absolute pixels: CycleInterpolator(7) maps time to sin(2π·7·t), so x swings between
        // about -2 and +2 px seven times in 500 ms, roughly 71 ms each, and ends at 0.
        Animation anim = new TranslateAnimation(0, 2, 0, 0);
        anim.setDuration(500);
        anim.setInterpolator(new CycleInterpolator(7));
        
        return anim;
    }
}
