package com.veldevio.views.liveAccountViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.Steps;

import io.nordario.app.verification.selectidentity.SelectIdentityActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import servers.verification.VerificationServer;

/**
 * The identity step of a Japanese live-account application: the application stands at PENDING_KYC, the wizard asks the
 * portal for the country's KYC provider (nordario), gets the application's verification from the portal and starts the
 * identity-check SDK, whose entry opens a session at the verification replacement and shows the document choice;
 * leaving that choice cancels the check, which the app hears through its listener.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IdentityCheckTest {

    static final int JAPAN = 8;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void japaneseApplicationAtItsIdentityStepStartsTheSdkWithThePortalsVerification() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            // The user allows the camera, which the wizard asks for before the identity check.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            JSONObject session = applicant(servers, "kenji@example.com", "Secret#2024", JAPAN);
            String applicationId = ask(servers, session, "application", "application_submit", new JSONObject()
                    .put("accountHolderEmail", "kenji@example.com").put("accountCurrency", "JPY")
                    .put("appropriatenessLevel", "PASS")).getString("applicationId");

            // the quote server knows the user's country: its first watchlists are Japan's default ones it sends
            servers.quotes.setCountry("kenji@example.com", "JP");
            MainHost host = Steps.logIn(screens, "kenji@example.com", "Secret#2024", false);
            Steps.until(() -> screens.texts().containsAll(Arrays.asList("FOREX", "METALS", "INDICES")));
            NavigationBar.navigate(NavigationBar.Action.MORE);
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.SWITCH_TO_LIVE);
            LiveAccountActivity live = (LiveAccountActivity) Steps.waitFor(() -> {
                Activity shown = screens.shown();
                return shown instanceof LiveAccountActivity ? shown : null;
            });
            SelectIdentityActivity choice = (SelectIdentityActivity) Steps.waitFor(() -> {
                Activity shown = screens.shown();
                return shown instanceof SelectIdentityActivity ? shown : null;
            });

            JSONObject verification = ask(servers, session, "application", "get_trust_dock_verification_id",
                    new JSONObject().put("applicationId", Integer.parseInt(applicationId)));
            VerificationServer.Submission submission = servers.verification.lastSubmission();
            assertEquals(verification.getString("publicId"), submission.publicId);
            assertEquals(Arrays.asList("nordario_id_document_shooting", "nordario_selfie_shooting"), submission.plans);

            // Back on the SDK's entry cancels the check: the app hears it through its listener and closes the form.
            assertFalse(live.isFinishing());
            choice.getOnBackPressedDispatcher().onBackPressed();
            Steps.until(live::isFinishing);
            // the SDK's own screen, which started the choice for its result, hears it and ends too
            Steps.until(() -> screens.shown() instanceof MainHost);
        }
    }

    /** A user who registered at the portal from the country (and at the trading server); the portal's session. */
    static JSONObject applicant(StartApp.Servers servers, String email, String password, int country) throws Exception {
        JSONObject registered = servers.portal.portal().nsdata(request(null, "authentication", "registerUser",
                new JSONObject().put("email_id", email).put("password", password).put("country", country)
                        .put("first_name", "Kenji").put("last_name", "Sato").put("phone_number", "9012345678")).toString());
        servers.quotes.addUser(email, password, false);
        return registered;
    }

    static JSONObject ask(StartApp.Servers servers, JSONObject session, String module, String action,
                          JSONObject parameters) throws Exception {
        JSONObject answer = servers.portal.portal().nsdata(request(session, module, action, parameters).toString())
                .getJSONArray("payload").getJSONObject(0);
        assertEquals(answer.toString(), "OK", answer.getString("status"));
        return answer.getJSONObject("result");
    }

    static JSONObject request(JSONObject session, String module, String action, JSONObject parameters) throws Exception {
        JSONObject request = new JSONObject().put("payload", new JSONArray().put(new JSONObject()
                .put("module", module).put("action", action).put("parameters", parameters)));
        if (session != null) {
            request.put("session_id", session.getString("session_id")).put("token", session.getString("token"));
        }
        return request;
    }
}
