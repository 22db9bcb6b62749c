package com.sydalio.android;

import android.app.Activity;
import android.os.CountDownTimer;

/**
 * Hold timer for the draft gesture: after 5 s without cancel, it opens the enable dialog on the
 * activity that started it.
 */
public class ActivityTimeoutTimer {
    private Activity activity;
    public boolean counting;

    public ActivityTimeoutTimer() {

    }

    public CountDownTimer timer;


    public void prepareTimer(final DraftModeManager manager) {
        // counting is set on start and in onTick and cleared on finish or cancel; cancelTimer and
        // startTimer both rely on it.
        this.timer = new CountDownTimer(5000, 5000) {
            public void onFinish() {
                counting = false;
                manager.showEnableDialog(activity);
            }

            public void onTick(long millisUntilFinished) {
                counting = true;
            }

        };
    }

    public void cancelTimer() {
        if (counting) {
            this.timer.cancel();
            counting = false;
        }
    }

    /**
     * start the count down timer
     * As this is a timer this should usually not make to this method
     * we might still get a ACTION_POINTER_DOWN event when fingers are already down
     * so there is this timer running check
     *
     * @param activity from which is the touch event
     */
    public void startTimer(Activity activity) {
        if (!this.counting) {
            this.timer.start();
            this.counting = true;
            // Storing the activity after start() still works, because the timer callbacks are
            // posted to the main looper and run later.
            this.activity = activity;
        }
    }

    public CountDownTimer getTimer() {
        return timer;
    }

    public boolean isCounting() {
        return counting;
    }
}
