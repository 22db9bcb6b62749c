/*
 * Sets up a fingerprint sensor with one enrolled finger, then runs two app starts against the same
 * local servers. In the first start, a demo login is followed by switching on "Biometric login" in
 * settings. In the second, after the data-storage singleton is replaced, the login screen must
 * show its fingerprint dialog with a readable status, and a successful scan must reach the
 * watchlist. The servers stay open across both starts, while each start gets its own Screens.
 */
package com.veldevio.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.login.LoginActivity;
import com.veldevio.views.login.LoginTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Biometric login on a device with an enrolled finger: switched on in the settings after a login that kept the
 * password, the next start shows the login screen's fingerprint dialog, its status readable, and the recognized
 * finger logs in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerprintLoginTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void fingerprintLogsInAtTheNextStart() throws Exception {
        // The feature flag and sensor state are set before any screen starts, so the app finds
        // hardware with one enrolled fingerprint when it checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            try (StartApp.Screens screens = new StartApp.Screens()) {
                MainHost host = Steps.logIn(screens, "demo", "demo", false);
                SettingsViewTest.toggle(Steps.more(host, NavigationBar.Action.SETTINGS), "Biometric login").performClick();
                assertTrue(DataRepository.isBiometricLoginEnabled());
            }
            // the next start is a new process: no screens kept from this one
            Field store = ApplicationDataStorage.class.getDeclaredField("instance");
            store.setAccessible(true);
            Constructor<ApplicationDataStorage> fresh = ApplicationDataStorage.class.getDeclaredConstructor();
            fresh.setAccessible(true);
            store.set(null, fresh.newInstance());
            try (StartApp.Screens screens = new StartApp.Screens()) {
                LoginActivity login = Steps.waitFor(() -> screens.shown() instanceof LoginActivity
                        ? (LoginActivity) screens.shown() : null);
                // The dialog is a fragment of the login activity, found by scanning that
                // activity's fragment manager.
                FingerprintDialog dialog = Steps.waitFor(() -> dialog(login));
                // The fragment's view exists only once the fragment has been created, so the
                // lookup returns null until then.
                TextView status = Steps.waitFor(() -> dialog.getView() == null ? null
                        : dialog.getView().findViewById(R.id.fingerprint_status));
                // Runs the screens so the dialog is laid out before its position on screen is
                // checked.
                screens.run(300);
                StartApp.assertOnScreen(status);
                // The status text must reach a contrast of at least 3 as measured by
                // `LoginTest.contrast`.
                assertTrue(LoginTest.contrast(status) >= 3);
                sensor.authenticationSucceeds();
                // Waits up to 30000 for the watchlist heading; on failure the message lists the
                // texts on screen.
                assertTrue(screens.texts().toString(), screens.runUntilShown("MY WATCHLIST", 30000));
            }
        }
    }

    /**
     * Returns the first FingerprintDialog among the activity's fragments, or null while none has
     * been added.
     */
    private static FingerprintDialog dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FingerprintDialog) {
                return (FingerprintDialog) f;
            }
        }
        return null;
    }
}
