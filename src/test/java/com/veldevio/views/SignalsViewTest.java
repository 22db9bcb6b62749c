/*
 * Checks that a user whose live application the portal approved sees the portal's four signal
 * reports in the signals screen opened from More. approvedUser prepares that user through the
 * portal's JSON and upload entry points before login; call wraps one module action and unwraps its
 * result. The test waits for the trading account to be online, then for the adapter to hold four
 * items. It compares the sorted titles, opens a card and its details, and finally opens the filter
 * panel from the header button.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.databinding.SignalDetailsBinding;
import com.pridevia.tradeinterceptormobile.databinding.SignalDialogBinding;
import com.pridevia.tradeinterceptormobile.databinding.SignalFilterBinding;
import com.veldevio.adapters.SignalsAdapter;
import com.veldevio.components.NavigationBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Signals from MoreView: a user whose live application the portal approved gets the portal's signal reports listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignalsViewTest {

    @Test
    public void anApprovedUserSeesThePortalsSignals() throws Exception {
        // Servers keep their data under target/signals, a fixed folder rather than a temporary
        // one.
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/signals"));
             StartApp.Screens screens = new StartApp.Screens()) {
            // The application must be approved before login, as the signals list is checked right
            // after the screen opens.
            approvedUser(servers, "sig@example.com", "Secret#2024");
            MainHost host = Steps.logIn(screens, "sig@example.com", "Secret#2024", false);
            // the signals are of the instruments of the logged-on account's feed
            Steps.until(() -> ServerTradingPlugin.Instance.getDefaultAccount() != null
                    && ServerTradingPlugin.Instance.getDefaultAccount().isOnline());

            SignalsView signals = (SignalsView) Steps.more(host, NavigationBar.Action.SIGNALS);
            // the screen shows its layout's root in the host's place of it
            RecyclerView list = signals.getSignalBinding().listSignals;
            // The adapter may be attached and filled after the screen shows, so the wait covers
            // both a missing adapter and a partial count.
            Steps.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
            Steps.until(() -> list.getChildCount() > 0);
            StartApp.assertOnScreen(signals.getSignalBinding().headerTitle, list, list.getChildAt(0),
                    signals.getSignalBinding().navigation);
            List<String> titles = new ArrayList<>();
            // Each of the four positions is bound into a fresh view holder of view type 0 instead
            // of reading on-screen children, so titles of rows scrolled out of view are read as
            // well.
            for (int n = 0; n < 4; n++) {
                SignalsAdapter.ViewHolder row = (SignalsAdapter.ViewHolder) list.getAdapter().createViewHolder(list, 0);
                list.getAdapter().bindViewHolder(row, n);
                titles.add(row.getPositionText().getText().toString());
            }
            // the portal's instruments, under the names the app's signals map gives them in the feed
            titles.sort(null);
            assertEquals(List.of("EUR/USD", "GBP/USD", "USD/JPY", "XAU/USD"), titles);
            // a signal tapped: its card with its entry, targets, stop loss and actions; Show Details: its key levels
            list.getChildAt(0).performClick();
            screens.run(300);
            SignalDialogBinding card = signals.getSignalBinding().itemLayout;
            StartApp.assertOnScreen(card.dialogTitle, card.valuePart2, card.target1Part2, card.target2Part2,
                    card.stopPart2, card.detailsLayout, card.chartLayout, card.buttonOpen);
            card.detailsLayout.performClick();
            screens.run(300);
            SignalDetailsBinding details = signals.getSignalBinding().detailsView;
            StartApp.assertOnScreen(details.keyTitle, details.resis3Part2, details.resis1Part2, details.sup1Part2,
                    details.sup3Part2);
            // back to the list, and its filters: asset class, order type and the confidence range
            signals.backButtonAction();
            signals.backButtonAction();
            // The right header button opens the filter panel; its asset, order type and range
            // controls must all be visible.
            signals.getSignalBinding().headerButtonRight.performClick();
            screens.run(300);
            SignalFilterBinding filter = signals.getSignalBinding().filterLayout;
            StartApp.assertOnScreen(filter.asset, filter.status, filter.minVal, filter.maxVal, filter.rangeSlider);
        }
    }

    /** Registers the user and has the portal approve a live application: submitted, its two documents claimed. */
    private static void approvedUser(StartApp.Servers servers, String email, String password) throws Exception {
        // Registers with no extra live accounts; the live application is created below through
        // submit instead.
        Steps.user(servers, email, password, 0);
        // signIn returns the session id at index 0 and the token at index 1, the order call and
        // the upload query both use.
        String[] session = servers.portal.signIn(email, password);
        // submit's result carries the new application's id, which each later claim refers to.
        int app = call(servers, session, "submit", new JSONObject().put("email", email).put("accountCurrency", "GBP"))
                .getInt("app_id");
        // Document types 1 and 2 are uploaded and claimed in turn, giving the two documents an
        // approved application here needs.
        for (int type = 1; type <= 2; type++) {
            String name = "document" + type + ".png";
            // A two-part multipart body with boundary b: the resumableFilename field, then the
            // file part whose content is the three bytes png. ISO-8859-1 turns each character into
            // one byte, so the body's length matches its text.
            String body = "--b\r\nContent-Disposition: form-data; name=\"resumableFilename\"\r\n\r\n" + name
                    + "\r\n--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\nContent-Type: image/png\r\n\r\npng\r\n--b--\r\n";
            Map<String, String> query = new HashMap<>();
            query.put("session_id", session[0]);
            query.put("token", session[1]);
            servers.portal.portal().upload("multipart/form-data; boundary=b", body.getBytes(StandardCharsets.ISO_8859_1), query);
            // The claim ties the file uploaded just before, by its name, to the application and
            // document type.
            call(servers, session, "claim", new JSONObject().put("app_id", app).put("document_type", type)
                    .put("files", new JSONArray().put(new JSONObject().put("name", name))));
        }
    }

    /**
     * Builds the same payload envelope as Steps.request, but takes the session as the id/token
     * array from signIn. It returns the result object of the first and only payload entry.
     */
    private static JSONObject call(StartApp.Servers servers, String[] session, String action, JSONObject parameters)
            throws Exception {
        JSONObject request = new JSONObject().put("session_id", session[0]).put("token", session[1])
                .put("payload", new JSONArray().put(new JSONObject()
                        .put("module", "application").put("action", action).put("parameters", parameters)));
        return servers.portal.portal().nsdata(request.toString())
                .getJSONArray("payload").getJSONObject(0).getJSONObject("result");
    }
}
