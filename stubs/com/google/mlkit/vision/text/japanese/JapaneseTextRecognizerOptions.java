/*
 * Stand-in for com.google.mlkit:text-recognition-japanese (not served here): the options that
 * ask the served text recognizer (com.google.mlkit:text-recognition) for Japanese script. The
 * Japanese model itself is not part of this build, so a recognizer built from these options
 * reports that its model is unavailable.
 */
package com.google.mlkit.vision.text.japanese;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

import java.util.concurrent.Executor;

public class JapaneseTextRecognizerOptions implements TextRecognizerOptionsInterface {
    private final Executor executor;

    private JapaneseTextRecognizerOptions(@Nullable Executor executor) {
        this.executor = executor;
    }

    @Override
    public int getLoggingEventId() {
        return 0;
    }

    @Override
    public int getLoggingLanguageOption() {
        return LATIN_AND_JAPANESE;
    }

    @NonNull
    @Override
    public String getConfigLabel() {
        return "japanese";
    }

    @NonNull
    @Override
    public String getLanguageHint() {
        return "ja";
    }

    @NonNull
    @Override
    public String getLoggingLibraryName() {
        return "text-recognition-japanese";
    }

    @NonNull
    @Override
    public String getLoggingLibraryNameForOptionalModule() {
        return "text-recognition-japanese";
    }

    @NonNull
    @Override
    public String getModuleId() {
        return "japanese";
    }

    @Nullable
    @Override
    public Executor getExecutor() {
        return executor;
    }

    @Override
    public boolean getIsThickClient() {
        return true;
    }

    public static class Builder {
        private Executor executor;

        @NonNull
        public Builder setExecutor(@NonNull Executor executor) {
            this.executor = executor;
            return this;
        }

        @NonNull
        public JapaneseTextRecognizerOptions build() {
            return new JapaneseTextRecognizerOptions(executor);
        }
    }
}
