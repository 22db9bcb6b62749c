/*
 * Receives navigation events from a Custom Tab for a WebViewActivity, logs each event code, and
 * asks that activity's view model to close when the tab is reported hidden.
 */
package io.nordario.app.component.webview.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsCallback;

import io.nordario.app.library.common.timber.Timber;

public final class WebViewNavigationCallback extends CustomTabsCallback {

    public final WebViewActivity activity;

    public WebViewNavigationCallback(@NonNull WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onNavigationEvent(int navigationEvent, @Nullable Bundle extras) {
        Timber.INSTANCE.d("CustomTabsCallback.onNavigationEvent(" + navigationEvent + ")");
        // Every other event code is only logged, so the activity and its view model are left
        // untouched.
        if (navigationEvent == TAB_HIDDEN) {
            activity.getViewModel().requestClose();
        }
    }
}
