/*
 * Handles the confirmation dialog's close button: it reports the toggled draft mode state and the
 * chosen branch to the manager's callback, then ends the process with System.exit(0).
 */
package com.sydalio.android;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final ConfirmationDialogRunnable runnable;

    public CloseClickListener(ConfirmationDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        UpdateListener callback = DraftModeManager.getCallback(this.runnable.manager);
        callback.onResult(!this.runnable.manager.draftModeEnabled, this.runnable.branch);
        System.exit(0);
    }
}
