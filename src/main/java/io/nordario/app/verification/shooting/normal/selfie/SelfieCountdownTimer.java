/*
 * Runs a one-second countdown on the selfie view model. Each tick publishes the seconds left as
 * speech status, and the finish clears that text and sets the recording state to the one given at
 * construction.
 */
package io.nordario.app.verification.shooting.normal.selfie;

import android.os.CountDownTimer;

public final class SelfieCountdownTimer extends CountDownTimer {
    public final ShootingNormalSelfieViewModel viewModel;
    public final SelfieRecordingState finishState;

    public SelfieCountdownTimer(final ShootingNormalSelfieViewModel viewModel, final SelfieRecordingState finishState, final long millisInFuture) {
        super(millisInFuture, 1000L);
        this.viewModel = viewModel;
        this.finishState = finishState;
    }

    @Override
    public final void onFinish() {
        this.viewModel.speechStatus.setValue("");
        this.viewModel.recordingState.setValue(this.finishState);
    }

    /**
     * With 2500 ms left, the status shows 3, since 2500 / 1000 is 2 and then 1 is added.
     */
    @Override
    public final void onTick(final long millisUntilFinished) {
        // Remaining whole seconds, counted from 1 rather than 0
        this.viewModel.speechStatus.setValue(String.valueOf(millisUntilFinished / 1000 + 1L));
    }
}
