/*
 * Drives the login path under Robolectric against the local servers. One test goes through
 * Screens: a wrong password first, a check of the refusal dialog and its layout, back to the login
 * screen, then the right password. The other test builds LoginActivity alone and recreates it on
 * the reset screen. The helpers top and contrast let the tests compare positions and colour
 * contrast: contrast renders the whole window into a bitmap and compares the text colour with the
 * commonest sampled pixel behind it, and luminance turns a colour into the relative brightness
 * that contrast needs.
 */
package com.veldevio.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.veldevio.views.QuotesView;
import com.veldevio.views.Steps;
import com.veldevio.views.base.TMDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


/**
 * Log in from the program's start: the first start shows the welcome pages, their login button opens
 * the login screen; a wrong password is refused by the trading server with its message (above an OK
 * button), the right one logs in and MainHost shows the quotes. The login screen keeps the saved
 * password hidden and its texts readable.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    /**
     * Each test gets its own emptied folder for the servers, so one test's stored data cannot
     * affect the other.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void wrongPasswordIsRefusedRightOneReachesTheQuotes() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            screens.logIn("demo", "wrong", "DEMO");
            MainHost host = MainHost.getInstance();
            // The refusal arrives as a dialog tagged "TMDialog" on MainHost's fragment manager,
            // the same tag the other screen tests look up.
            Fragment dialog = Steps.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("TMDialog"));
            // The looper is paused, so the dialog's queued setup, including loading its message,
            // runs only when it is idled here.
            ShadowLooper.idleMainLooper();
            WebView message = Steps.find(dialog.getView(), WebView.class);
            // Robolectric does not render WebView pages; its shadow keeps the last HTML given to
            // loadDataWithBaseURL, and that HTML is what gets checked.
            String shown = Shadows.shadowOf(message).getLastLoadDataWithBaseURL().data;
            assertTrue(shown, shown.contains("Invalid or missing password"));
            // An identity check: while the refusal is up, the host still shows the connection
            // feedback view held by ApplicationDataStorage.
            assertTrue(host.getCurrentView() == ApplicationDataStorage.getConnectionFeedbackView());
            View holder = dialog.getView().findViewById(R.id.tm_dialog_web_view_holder);
            TextView ok = dialog.getView().findViewById(R.id.tm_dialog_button_positive);
            screens.run(300);
            StartApp.assertOnScreen(holder, ok);
            assertEquals("OK", ok.getText().toString());
            // Both values are screen y coordinates, so the message must start above the OK button.
            assertTrue(top(holder) < top(ok));

            ((TMDialog) dialog).dismiss();
            // The stop button on the feedback view is the way back to the login screen checked
            // below.
            ApplicationDataStorage.getConnectionFeedbackView().findViewById(R.id.btnstop).performClick();
            screens.run(200);
            assertTrue(screens.shown() instanceof LoginActivity);
            EditText email = screens.shown().findViewById(R.id.email);
            EditText password = screens.shown().findViewById(R.id.password);
            TextView forgotten = screens.shown().findViewById(R.id.forgottenPasswordLabel);
            StartApp.assertOnScreen(email, password, forgotten, screens.shown().findViewById(R.id.btnLogin));
            assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
            // A ratio of 3 is the minimum accepted for both the e-mail field and the
            // forgotten-password label.
            assertTrue(contrast(email) >= 3 && contrast(forgotten) >= 3);
            screens.logIn("demo", "demo", "DEMO");
            Steps.until(() -> host.getCurrentView() instanceof QuotesView);
        }
    }

    /** Turning the device on the password reset screen keeps that screen and the address typed in it. */
    @Test
    public void resetScreenStaysWhenTheScreenIsRecreated() throws Exception {
        // Only the servers are opened here; there are no Screens, so MainHost is never launched in
        // this test.
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot())) {
            // the screen alone: the class's other test launches MainHost, which a JVM runs once
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            controller.get().findViewById(R.id.forgottenPasswordLabel).performClick();
            ShadowLooper.idleMainLooper();
            ((EditText) controller.get().findViewById(R.id.email)).setText("anna@example.com");
            // recreate() destroys the activity and builds a new one from its saved state, as
            // turning the device does. The checks below then read the new instance.
            LoginActivity login = controller.recreate().get();
            ShadowLooper.idleMainLooper();
            assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ResetPasswordFragment);
            // The typed address survives only because the EditText's state is saved and restored
            // by its id.
            assertEquals("anna@example.com", ((EditText) login.findViewById(R.id.email)).getText().toString());
            // Drives the activity to its end so it does not outlive the test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * getLocationOnScreen fills x and then y; the top edge is the second element.
     */
    static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** The contrast ratio of a text with what its window shows behind it (the commonest pixel of its bounds). */
    public static double contrast(TextView text) {
        // The whole window is drawn, not the text alone, so the pixels behind the text are part of
        // the bitmap. A root with zero width or height would make createBitmap throw.
        View root = text.getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        // Window coordinates match the bitmap's, because the bitmap is the size of the root view
        // and drawn from its origin.
        text.getLocationInWindow(at);
        Map<Integer, Integer> seen = new HashMap<>();
        // Every second column and row is sampled, a quarter of the pixels; text strokes cover less
        // area than the background, so the commonest colour is taken to be what lies behind the
        // text.
        for (int x = at[0]; x < at[0] + text.getWidth(); x += 2) {
            for (int y = at[1]; y < at[1] + text.getHeight(); y += 2) {
                seen.merge(shot.getPixel(x, y), 1, Integer::sum);
            }
        }
        int behind = Collections.max(seen.entrySet(), Map.Entry.comparingByValue()).getKey();
        // The 0.05 offset keeps the ratio finite for black; black on white gives 1.05 / 0.05 = 21,
        // and equal colours give 1.
        double a = luminance(text.getCurrentTextColor()) + 0.05;
        double b = luminance(behind) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    /**
     * Each channel is scaled to 0–1 and made linear: small values are divided by 12.92, the rest
     * go through the 2.4 power curve. The results are then weighted green most, red next and blue
     * least, and alpha is ignored. For example, gray 128 gives 0.502, then about 0.216 for each
     * channel and for the weighted sum, since the weights add to 1. Against white this gives 1.05
     * / 0.266 ≈ 3.95, which passes the checks.
     */
    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }
}
