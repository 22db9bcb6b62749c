package com.veldevio.views.liveAccountViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.Steps;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

/**
 * The identity step where the country's KYC provider is not the identity-check SDK's (Germany: scanid): the application
 * at PENDING_KYC gets the document upload form asking for the photo ID and the proof of address; no SDK starts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocumentUploadStepTest {

    private static final int GERMANY = 3;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void anotherProvidersApplicationAtItsIdentityStepGetsTheDocumentForm() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            JSONObject session = IdentityCheckTest.applicant(servers, "lena@example.com", "Secret#2024", GERMANY);
            IdentityCheckTest.ask(servers, session, "application", "application_submit", new JSONObject()
                    .put("accountHolderEmail", "lena@example.com").put("accountCurrency", "EUR")
                    .put("appropriatenessLevel", "PASS"));

            MainHost host = Steps.logIn(screens, "lena@example.com", "Secret#2024", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.SWITCH_TO_LIVE);
            LiveAccountActivity live = Steps.waitFor(() -> screens.shown() instanceof LiveAccountActivity
                    ? (LiveAccountActivity) screens.shown() : null);
            View form = Steps.waitFor(() -> LiveAccountActivityTest.shown(live, UploadDocFragment.class));
            Steps.until(() -> form.findViewById(R.id.photoidfrontpanel).isShown());
            assertTrue(form.findViewById(R.id.photoaddresspanel).isShown());
            assertEquals(0, servers.verification.submissions().size());
        }
    }
}
