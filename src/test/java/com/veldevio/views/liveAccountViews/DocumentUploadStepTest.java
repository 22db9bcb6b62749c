/*
 * Starts a live-account application for an applicant from GERMANY whose portal application is at
 * its identity step, then opens the wizard. It checks that the document upload form appears, with
 * the photo ID and proof of address panels, while the verification server records no submission. A
 * camera app is registered with the shadow package manager so that the capture intent resolves.
 * For each of the two slots, the test picks the first source in the chooser, writes a PNG where
 * the capture intent asks, and returns RESULT_OK. After submit, it polls the portal until the
 * application status reads APPROVED.
 */
package com.veldevio.views.liveAccountViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The identity step where the country's KYC provider is not the identity-check SDK's (Germany: scanid): the application
 * at PENDING_KYC gets the document upload form asking for the photo ID and the proof of address; no SDK starts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentUploadStepTest {

    /**
     * Sent as the applicant's country parameter at registration.
     */
    private static final int GERMANY = 3;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void anotherProvidersApplicationAtItsIdentityStepGetsTheDocumentForm() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(dir.getRoot());
             StartApp.Screens screens = new StartApp.Screens()) {
            // Granted up front, so no permission request appears when a capture starts.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            JSONObject session = IdentityCheckTest.applicant(servers, "lena@example.com", "Secret#2024", GERMANY);
            // The portal's applicationId arrives as a string and is parsed to an int for the
            // status query at the end.
            String applicationId = IdentityCheckTest.ask(servers, session, "application", "application_submit", new JSONObject()
                    .put("accountHolderEmail", "lena@example.com").put("accountCurrency", "EUR")
                    .put("appropriatenessLevel", "PASS")).getString("applicationId");

            MainHost host = Steps.logIn(screens, "lena@example.com", "Secret#2024", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            screens.run(300);
            Steps.pickRow(host, NavigationBar.Action.SWITCH_TO_LIVE);
            LiveAccountActivity live = Steps.waitFor(() -> screens.shown() instanceof LiveAccountActivity
                    ? (LiveAccountActivity) screens.shown() : null);
            View form = Steps.waitFor(() -> LiveAccountActivityTest.shown(live, UploadDocFragment.class));
            Steps.until(() -> form.findViewById(R.id.photoidfrontpanel).isShown());
            assertTrue(form.findViewById(R.id.photoaddresspanel).isShown());
            screens.run(300);
            StartApp.assertOnScreen(form.findViewById(R.id.uploadDocumentsStepTitle), form.findViewById(R.id.photoidfrontselect),
                    form.findViewById(R.id.photoaddressselect), form.findViewById(R.id.submitdocs), form.findViewById(R.id.uploadlater));
            // An empty submission list shows that reaching this form opened no identity-check
            // session.
            assertEquals(0, servers.verification.submissions().size());

            // the photo ID and the proof of address taken with the phone's camera app and submitted: the portal has them
            // claimed (the form's types 3 and 4) and approves the application
            ResolveInfo cameraApp = new ResolveInfo();
            // A ResolveInfo with an activity, registered for ACTION_IMAGE_CAPTURE, lets the app
            // find a camera app to start.
            cameraApp.activityInfo = new ActivityInfo();
            cameraApp.activityInfo.packageName = "com.example.camera";
            cameraApp.activityInfo.name = "com.example.camera.Camera";
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
            // Both slots go through the same capture round trip, one after the other.
            for (int slot : new int[]{R.id.photoidfrontselect, R.id.photoaddressselect}) {
                form.findViewById(slot).performClick();
                // Idling the main looper lets the source chooser dialog appear, so it can be read
                // as the latest dialog.
                ShadowLooper.idleMainLooper();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
                // Takes the capture intent the app started for a result.
                ShadowActivity.IntentForResult camera = Shadows.shadowOf(live).getNextStartedActivityForResult();
                // Removes the same start from the plain started-activity queue too, so the next
                // slot reads its own intent.
                Shadows.shadowOf(live).getNextStartedActivity();
                // the camera app writes the picture to the file the app shared with it
                Uri shared = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // The file is named after the last segment of the EXTRA_OUTPUT Uri, inside the
                // app's external Pictures folder, where the result handler reads it.
                try (OutputStream out = new FileOutputStream(new File(live.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        shared.getLastPathSegment()))) {
                    // The quality argument has no effect for PNG, which is lossless; any small
                    // valid image will do.
                    Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // The result carries null data, so the picture reaches the app only through the
                // file written above.
                Shadows.shadowOf(live).receiveResult(camera.intent, Activity.RESULT_OK, null);
                // Lets the form take in the result before the next slot is clicked.
                screens.run(300);
            }
            // Submit sends both documents; the approval is awaited at the portal, not on screen.
            form.findViewById(R.id.submitdocs).performClick();
            Steps.until(() -> {
                // ask throws checked exceptions, which this condition lambda rethrows unchecked.
                try {
                    return "APPROVED".equals(IdentityCheckTest.ask(servers, session, "application", "check_application_status_by_id",
                            new JSONObject().put("applicationId", Integer.parseInt(applicationId))).getString("application_status"));
                } catch (Exception e) {
                    // The cause is kept, so a portal error surfaces with its original exception.
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
