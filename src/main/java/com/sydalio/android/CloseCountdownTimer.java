package com.sydalio.android;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Updates the remaining-seconds label and, at zero, reports the result as a close would.
 */
public class CloseCountdownTimer extends CountDownTimer {
    public final ConfirmationDialogRunnable runnable;
    public final TextView view;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and
     *                          {onFinish()} is called.
     * @param countDownInterval The interval along the way to regular ticks.
     */
    public CloseCountdownTimer(ConfirmationDialogRunnable runnable, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.runnable = runnable;
        this.view = view;
    }

    /**
     * l/1000+1 rounds up, so the label never reads 0: 58,999 ms left shows 59, and 300 ms shows 1.
     */
    @Override
    public void onTick(long l) {
        //@formatter:off
        this.view.setText(HtmlCompat.fromHtml(this.runnable.activity.getString(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_WILL_CLOSE_IN_X_SECONDS,this.runnable.activity.getString(this.runnable.manager.draftModeEnabled ? R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_DISABLE : R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENABLE), l/1000+1), HtmlCompat.FROM_HTML_MODE_LEGACY));
            //@formatter:on
    }

    /**
     * Reports the toggled state, passing the branch only when turning on and null when turning
     * off, then ends the process.
     */
    @Override
    public void onFinish() {
        UpdateListener callback = DraftModeManager.getCallback(this.runnable.manager);
        callback.onResult(!this.runnable.manager.draftModeEnabled, !this.runnable.manager.draftModeEnabled ? this.runnable.branch : null);
        System.exit(0);
    }
}
