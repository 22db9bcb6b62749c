/*
 * Closes the confirmation dialog without acting: it cancels the countdown before dismissing, so
 * the timer's finish step cannot report a result and exit the process.
 */
package com.sydalio.android;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

public class AbortClickListener implements View.OnClickListener {
    public final ConfirmationDialogRunnable runnable;
    public final CountDownTimer timer;
    public final Dialog dialog;

    public AbortClickListener(ConfirmationDialogRunnable runnable, CountDownTimer timer, Dialog dialog) {
        this.runnable = runnable;
        this.timer = timer;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.timer.cancel();
        this.dialog.dismiss();
    }
}
