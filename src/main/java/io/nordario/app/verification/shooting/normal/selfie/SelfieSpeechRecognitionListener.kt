/*
 * Feeds speech recognizer callbacks into the selfie view model: partial results stream into
 * faceStatus, a final result is checked against promptText, and errors either reset the voice step
 * or post a failure message. The reset clears faceStatus, restores the fixed prompt text, cancels
 * the recognizer and sets VOICE_DETECT_RETRY. A match sets DETECT_VOICE_SENDING instead.
 */
package io.nordario.app.verification.shooting.normal.selfie

import android.app.Application
import android.os.Bundle
import android.speech.SpeechRecognizer
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R
import io.nordario.app.verification.shooting.common.helper.SpeechLogRecognitionListener
import java.util.Locale

internal class SelfieSpeechRecognitionListener(
    private val viewModel: ShootingNormalSelfieViewModel,
    private val application: Application
) : SpeechLogRecognitionListener() {

    override fun onPartialResults(partialResults: Bundle?) {
        super.onPartialResults(partialResults)
        val speechText = viewModel.faceStatus
        partialResults ?: return
        val resultsList = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // All candidates are joined with no separator, so ["ab", "c"] becomes "abc". A missing
        // list leaves faceStatus set to null.
        val extractSpeechText = resultsList?.joinToString("")?.lowercase(Locale.getDefault())
        Timber.d("onPartialResults extractSpeechText=$extractSpeechText")
        speechText.value = extractSpeechText
    }

    override fun onError(error: Int) {
        super.onError(error)
        when (error) {
            SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> {
                viewModel.faceStatus.value = ""
                viewModel.promptText.value = "これから出てくる文字を読み上げます"
                viewModel.speechRecognizer?.cancel()
                viewModel.recordingState.value = SelfieRecordingState.VOICE_DETECT_RETRY
            }

            else -> {
                // Any other error code only posts the failure text and cancels the recognizer,
                // leaving recordingState unchanged.
                viewModel.progressState.value =
                    application.getString(R.string.nordario__common_popupDescription_failedStartRecognition)
                viewModel.speechRecognizer?.cancel()
            }
        }
    }

    override fun onResults(results: Bundle?) {
        super.onResults(results)
        results ?: return
        val resultsList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        val extractSpeechText =
            (resultsList ?: return).firstOrNull().orEmpty().lowercase(Locale.getDefault())
        Timber.d("onResults extractSpeechText=$extractSpeechText")
        viewModel.faceStatus.value = extractSpeechText
        val promptText = viewModel.promptText.value?.lowercase(Locale.getDefault())
        // Both sides are lowercased with the default locale and must otherwise match exactly. A
        // null promptText never equals the non-null result, so it leads to the retry branch.
        when (promptText) {
            extractSpeechText -> {
                viewModel.recordingState.value = SelfieRecordingState.DETECT_VOICE_SENDING
            }

            else -> {
                viewModel.faceStatus.value = ""
                viewModel.promptText.value = "これから出てくる文字を読み上げます"
                viewModel.speechRecognizer?.cancel()
                viewModel.recordingState.value = SelfieRecordingState.VOICE_DETECT_RETRY
            }
        }
    }
}
