package io.nordario.app.verification.shooting.normal.selfie

import android.os.CountDownTimer

/**
 * Counts down in one-second ticks showing the seconds left (2500 ms left shows "3", 999 ms "1";
 * "0" never appears), then clears the text and sets the recording state to finishState.
 */
internal class SelfieCountdownTimer(
    private val viewModel: ShootingNormalSelfieViewModel,
    private val finishState: SelfieRecordingState,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        viewModel.speechStatus.value = (millisUntilFinished / 1000 + 1).toString()
    }

    override fun onFinish() {
        viewModel.speechStatus.value = ""
        viewModel.recordingState.value = finishState
    }
}
