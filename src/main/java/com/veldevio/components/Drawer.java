/*
 * Presents a bottom sheet over a translucent full-size layer. The sheet's position is the top
 * margin of its track, and every placement goes through updateTopMargin, which records the last
 * margin used. The show methods make the layer visible, swap in the content view after a 25 ms
 * post and slide the track up; showStandard and showFull set the margin first. Dragging the header
 * moves the track, and on release the track animates fully open, back to its resting point, or off
 * the bottom followed by hide. A click that reaches the layer itself hides it at once, and hide
 * clears the content and notifies the optional close listener.
 */
package com.veldevio.components;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

public class Drawer extends LinearLayout implements Template, LocalizedView {

    private LinearLayout content;
    private LinearLayout track;
    private FrameLayout drag;
    private TextView tvTitle;
    private OnHideListener hideListener;
    private boolean isExpanded;
    /**
     * Drag threshold: a release more than 75 dp from the touch-down point counts as a fling.
     */
    private float swipeDistance;
    private float startY;

    private View notch;

    /**
     * While true, updateTopMargin changes nothing; a touch-down on the header clears it.
     */
    private boolean showFull = false;

    /**
     * Listener used to trigger drawer close event
     */
    public interface OnHideListener {
        void onHide();
    }

    public Drawer(Context context, AttributeSet attr) {
        super(context, attr);
        setOrientation(VERTICAL);
        setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.drawer, this, true);
        track = findViewById(R.id.track);
        drag = findViewById(R.id.drag);
        notch = findViewById(R.id.notch);
        tvTitle = findViewById(R.id.title);
        tvTitle.setVisibility(GONE);
        content = findViewById(R.id.drawer_content);

        applyTemplate();
        applyLocalization();

        swipeDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, getContext().getResources().getDisplayMetrics());
        init();
    }

    @Override
    public void applyTemplate() {
        setBackgroundColor(getResources().getColor(R.color.transparent_gray));
        drag.setBackgroundResource(StyleRepository.AppTemplate.getDrawerHeader());
        notch.setBackgroundResource(StyleRepository.AppTemplate.getDrawerNotchBackground());
        content.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        tvTitle.setTextColor(StyleRepository.AppTemplate.getTextColor());
    }

    @Override
    public void applyLocalization() {

    }

    /**
     * Last margin actually applied; release animations start from it.
     */
    private int lastUsedTopMargin;
    private int initTopMargin;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Half the layer height, rounded: a height of 1601 gives 801.
        initTopMargin = Math.round((float) h / 2.0f);

        Log.d("cxvsdf", "On size " + showFull);
        if(showFull){
            updateTopMargin(0);
        }else{
            updateTopMargin(initTopMargin);
        }

        forceLayout();
    }

    /**
     * Track's offset from the layer's top at touch-down, in pixels; -1 until the first touch.
     */
    private float initialLocation = -1.0f;

    private void init() {
        setOnClickListener(v -> hide());

        drag.setOnTouchListener((v, event) -> {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Clearing the flag lets the drag move the track even after a full-height
                    // show.
                    showFull = false;
                    startY = event.getRawY();
                    int[] localLocation = new int[2];
                    getLocationOnScreen(localLocation);
                    int yScreenLocation = localLocation[1];
                    track.getLocationOnScreen(localLocation);
                    // Both points are screen coordinates, so the difference is the track's offset
                    // inside the layer wherever the layer sits.
                    initialLocation = localLocation[1] - yScreenLocation;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveDistance = event.getRawY() - startY;
                    // Clamped at 0 so the track cannot rise above the layer's top.
                    updateTopMargin(Math.max(0, Math.round(initialLocation + moveDistance)));
                    requestLayout();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    float dragDistance = event.getRawY() - startY;
                    boolean shouldHide = false;
                    boolean isUpFling = dragDistance < 0;
                    int start = lastUsedTopMargin;
                    int end = 0;
                    // A drag past the threshold upward opens the sheet fully, and one past it
                    // downward slides the sheet off and hides it. A shorter drag returns to 0 if
                    // already expanded, otherwise to the half-height margin. With a 150 px
                    // threshold, a 100 px upward drag on a collapsed sheet returns it to half
                    // height.
                    if (isUpFling && Math.abs(dragDistance) > swipeDistance) {
                        end = 0;
                        isExpanded = true;
                    } else if (!isUpFling && Math.abs(dragDistance) > swipeDistance) {
                        end = getHeight();
                        isExpanded = false;
                        shouldHide = true;
                    } else {
                        if (isUpFling) {
                            if (!isExpanded) {
                                end = initTopMargin;
                            }
                        } else {
                            if (isUpFling) {
                                end = initTopMargin;
                            } else if (!isExpanded) {
                                end = initTopMargin;
                            }
                        }
                    }
                    ValueAnimator anim = ValueAnimator.ofFloat(start, end);
                    anim.setDuration(500);
                    anim.addUpdateListener(animation -> {
                        // getAnimatedValue yields a Float because the animator was built with
                        // ofFloat.
                        int animatedValue = Math.round((float) animation.getAnimatedValue());
                        updateTopMargin(animatedValue);
                    });

                    final boolean hideState = shouldHide;
                    anim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Resetting to half height before hiding makes the next show start at
                            // that margin instead of off screen.
                            if (hideState) {
                                updateTopMargin(initTopMargin);
                                hide();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    anim.start();

                default:
                    // Every event is consumed, so the header never passes touches on.
                    return true;
            }

            return true;


        });
    }

    public void setTitle(String title) {
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }

    public void clearTitle() {
        tvTitle.setText("");
        tvTitle.setVisibility(GONE);
    }

    public void updateTopMargin(int topMargin) {
        Log.d("cxvsdf", "Update margin " + showFull );
        if(!showFull) {
            // The track's params are cast to LinearLayout.LayoutParams, so its parent must be a
            // LinearLayout.
            LayoutParams layoutParams = (LayoutParams) track.getLayoutParams();
            layoutParams.topMargin = topMargin;
            lastUsedTopMargin = topMargin;
            track.setLayoutParams(layoutParams);
        }
    }

    public void hide() {
        setVisibility(GONE);
        // Content is removed so the next show starts empty, and the listener runs after the drawer
        // is already gone.
        content.removeAllViews();
        fireOnHide();
        standardTopMargin = -1;
    }

    private int standardTopMargin = -1;



    /**
     * Show drawer at standard position
     * @param view the view to set in content
     * @param displayHeight application display height
     */
    public void showStandard(View view, int displayHeight){
        setVisibility(VISIBLE);
        // Content is swapped 25 ms later, after the slide animation has started.
        postDelayed(() -> {
            content.removeAllViews();
            content.addView(view);
        }, 25);
        // measure(0, 0) is an UNSPECIFIED spec, giving natural heights, and the view is measured
        // before it is attached. The margin leaves room for track and view above the display
        // bottom: 2000 - 300 - 900 = 800.
        track.measure(0,0);
        view.measure(0,0);

        standardTopMargin = displayHeight - track.getMeasuredHeight() - view.getMeasuredHeight();
        updateTopMargin(standardTopMargin);
        track.startAnimation(Animations.getSlideFromBottomAnimation(250, 0));
    }

    public void setShowFull(boolean full){
        Log.d("cxvsdf", "Set " + full + " " + showFull);
        this.showFull = full;
    }

    public void showFull(View view){
        Log.d("cxvsdf", "Show " + showFull);
        setVisibility(VISIBLE);
        postDelayed(() -> {
            content.removeAllViews();
            content.addView(view);
        }, 25);
        // Has no effect while showFull is true.
        updateTopMargin(0);
        track.startAnimation(Animations.getSlideFromBottomAnimation(250, 0));
    }

    /**
     * Set visible and show view
     *
     * @param view view to show
     */
    public void show(View view) {
        Log.d("cxvsdf", "Show " + showFull);
        // Keeps whatever margin was last applied.
        setVisibility(VISIBLE);
        postDelayed(() -> {
            content.removeAllViews();
            content.addView(view);
        }, 25);
        track.startAnimation(Animations.getSlideFromBottomAnimation(250, 0));
    }

    /**
     * Set the listener notified when the drawer hides
     *
     * @param hideListener listener to execute
     */
    public void setOnCloseHandler(OnHideListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * Remove the hide listener
     */
    public void clearOnCloseHandler() {
        this.hideListener = null;
    }

    /**
     * Notify the hide listener, if any
     */
    public void fireOnHide() {
        if (hideListener != null) {
            hideListener.onHide();
        }
    }
}
