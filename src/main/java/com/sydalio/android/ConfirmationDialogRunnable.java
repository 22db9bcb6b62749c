/*
 * Builds and shows the draft mode confirmation dialog. A CloseCountdownTimer updates the countdown
 * label and, when it finishes, reports the toggled state and exits. The close button does the same
 * at once, while abort or any dismissal cancels the timer.
 */
package com.sydalio.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmationDialogRunnable implements Runnable {
    public final DraftModeManager manager;
    public final Activity activity;
    public final Branch branch;


    public ConfirmationDialogRunnable(DraftModeManager manager, Activity activity, Branch branch) {
        this.manager = manager;
        this.activity = activity;
        this.branch = branch;
    }

    @Override
    public void run() {
        final Dialog dialog = new Dialog(activity);
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // end the dialog.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.al_enable_draft_mode_dialog_confirmation);

        TextView textLabel = (TextView) dialog.findViewById(R.id.enableDraftModeDialogConfirmationWillCloseInXSeconds);

        // 59000 ms with 1000 ms ticks: the label refreshes about once a second, and the timer
        // starts before the dialog is shown.
        CountDownTimer timer = new CloseCountdownTimer(this, 59000, 1000, textLabel);
        timer.start();
        TextView closeQuestion = (TextView) dialog.findViewById(R.id.enable_draft_mode_confirmation_close_application_question);
        TextView reopenApplication = (TextView) dialog.findViewById(R.id.enable_draft_mode_dialog_confirmation_reopen_application);
        //@formatter:off
        closeQuestion.setText(activity.getString(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_CLOSE_APPLICATION_QUESTION, activity.getString(manager.draftModeEnabled ? R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_DISABLE : R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENABLE)));
        String reopenText = activity.getString(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_REOPEN_APPLICATION, activity.getString(manager.draftModeEnabled ? R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_DISABLE : R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_ENABLE));
        // This resource text is replaced on the next line by the version formatted with the enable
        // or disable word.
        reopenApplication.setText(R.string.ID_SYDALIO_ENABLE_DRAFT_MODE_DIALOG_CONFIRMATION_REOPEN_APPLICATION);
        reopenApplication.setText(reopenText);
        //@formatter:on
        Button closeButton = (Button) dialog.findViewById(R.id.sydalio_button_close);
        closeButton.setOnClickListener(
                new CloseClickListener(this)
        );
        Button abortButton = (Button) dialog.findViewById(R.id.sydalio_button_abort);
        abortButton.setOnClickListener(
                new AbortClickListener(this, timer, dialog)
        );
        dialog.setOnDismissListener(
                new DismissListener(this, timer)
        );
        // The callback is notified before the dialog appears, as showEnableDialog also does.
        manager.callback.onFinish();
        dialog.show();
        // Keeps the soft keyboard visible while the dialog is open.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


}
