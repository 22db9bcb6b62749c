/*
 * Forwards to showError with a null first argument. Flag 4 in n nulls the callback, so n = 4 gives
 * (null, message, null).
 */
package io.nordario.app.verification;

import kotlin.jvm.functions.Function0;

public abstract class NavigatorErrorsKt {
    public static void showErrorDialog$default(ActivityNavigator $this$showErrorDialog, String message, Function0 function0, int n) {
        if ((n & 4) != 0) {
            function0 = null;
        }
        $this$showErrorDialog.showError(null, message, function0);
    }
}
