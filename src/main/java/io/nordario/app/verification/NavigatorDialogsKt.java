/*
 * Fills in default arguments, then forwards each call to the given Navigator.
 */
package io.nordario.app.verification;

import io.nordario.app.domain.model.document.ShootingData;

public abstract class NavigatorDialogsKt {

    /**
     * Flag 2 in n nulls exception and flag 4 clears currentlyOffline, so n = 6 calls
     * showShootingTutorial(shootingData, null, false).
     */
    public static void showShootingTutorial$default(Navigator $this$showShootingTutorial, ShootingData shootingData, Exception exception, boolean currentlyOffline, int n) {
        if ((n & 2) != 0) {
            exception = null;
        }
        if ((n & 4) != 0) {
            currentlyOffline = false;
        }
        $this$showShootingTutorial.showShootingTutorial(shootingData, exception, currentlyOffline);
    }

    /**
     * The second argument is always null.
     */
    public static void showThrowableError$default(Navigator $this$showThrowableError, Throwable cause) {
        $this$showThrowableError.showError(cause, null);
    }
}
