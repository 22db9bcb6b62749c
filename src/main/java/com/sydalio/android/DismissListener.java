/*
 * Cancels the confirmation countdown whenever its dialog is dismissed, so the timer's finish step,
 * which reports the result and exits the process, does not run afterwards.
 */
package com.sydalio.android;

import android.content.DialogInterface;
import android.os.CountDownTimer;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final ConfirmationDialogRunnable runnable;
    public final CountDownTimer timer;

    public DismissListener(ConfirmationDialogRunnable runnable, CountDownTimer timer) {
        this.runnable = runnable;
        this.timer = timer;
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        timer.cancel();
    }
}
