/*
 * Implements every RecognitionListener callback by logging it through Timber, as a base for speech
 * recognition listeners. Logging is at verbose level, except onError, which logs at error level
 * with the numeric error code.
 */
package io.nordario.app.verification.shooting.common.helper;

import android.os.Bundle;
import android.speech.RecognitionListener;

import io.nordario.app.library.common.timber.Timber;

/**
 * Subclasses may override only onError, onPartialResults and onResults; the other callbacks are
 * final and always just log.
 */
public abstract class SpeechLogRecognitionListener implements RecognitionListener {
    @Override
    public final void onBeginningOfSpeech() {
        Timber.INSTANCE.v("speech:onBeginningOfSpeech");
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
        // Logs only the event name; the audio buffer contents are not written.
        Timber.INSTANCE.v("speech:onBufferReceived");
    }

    @Override
    public final void onEndOfSpeech() {
        Timber.INSTANCE.v("speech:onEndOfSpeech");
    }

    @Override
    public void onError(int error) {
        Timber.INSTANCE.e("speech:onError: " + error);
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
        Timber.INSTANCE.v("speech:onEvent: " + eventType + " " + params);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Timber.INSTANCE.v("speech:onPartialResults " + partialResults);
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        Timber.INSTANCE.v("speech:onReadyForSpeech " + params);
    }

    @Override
    public void onResults(Bundle results) {
        // The tag here is speech:results, not speech:onResults, which matters when filtering logs.
        Timber.INSTANCE.v("speech:results " + results);
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        Timber.INSTANCE.v("speech:onRmsChanged " + rmsdB);
    }
}
