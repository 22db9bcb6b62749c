/*
 * Walks a card deposit through the deposit screen's steps against local test servers: account hub,
 * then manage funds, then deposit, where the payment-methods step must show alone before the
 * amount step. Pressing Next with no amount must raise an "Invalid value" dialog and leave the
 * portal balance at 0. After entering 500, an approved-status dialog appears, the portal balance
 * and its transaction list both show 500, and the view returns to manage funds. Dialogs are read
 * through `FundsSteps.readDialogs`, which also dismisses them, so each check sees only the dialogs
 * raised since the previous one.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.veldevio.model.payments.Processor;
import com.veldevio.components.NavigationBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

/** A card deposit from manage funds: refused on an empty amount, then booked by the client portal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class DepositViewTest {

    @Test
    public void emptyAmountIsRefusedAndACardDepositReachesTheAccount() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/funds-deposit"));
             StartApp.Screens screens = new StartApp.Screens()) {
            List<JSONObject> live = Steps.user(servers, "eve@example.com", "Secret#2024", 1);
            // The portal's number of the single live account, used later to read that account's
            // balance.
            long number = live.get(0).getLong("accountNumber");
            MainHost host = Steps.logIn(screens, "eve@example.com", "Secret#2024", true);

            Steps.more(host, NavigationBar.Action.ACCOUNT);
            ManageFundsView funds = (ManageFundsView) Steps.pick(host, NavigationBar.Action.MANAGE_FUNDS);
            // The deposit row is picked only once manage funds' loading indicator is no longer
            // visible.
            Steps.until(() -> funds.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
            DepositView deposit = (DepositView) Steps.pick(host, NavigationBar.Action.DEPOSIT);
            // the portal's payment methods, once their currencies are known
            ListView methods = deposit.findViewById(R.id.processorsList);
            Steps.until(() -> methods.getAdapter() != null && methods.isShown());
            // the methods step alone: its list and its button, no other step's fields or buttons
            StartApp.assertOnScreen(deposit.findViewById(R.id.processorsStepTitle), methods.getChildAt(methods.getChildCount() - 1), deposit.findViewById(R.id.btnProcessorsNext));
            assertFalse(deposit.findViewById(R.id.btnAmountNext).isShown() || deposit.findViewById(R.id.bankAccountLabel).isShown());
            // Stays -1 if no method is named "Card"; if several are, the last one wins.
            int card = -1;
            for (int i = 0; i < methods.getAdapter().getCount(); i++) {
                if ("Card".equals(((Processor) methods.getAdapter().getItem(i)).getDisplayName())) {
                    card = i;
                }
            }
            methods.performItemClick(null, card, methods.getItemIdAtPosition(card));
            deposit.findViewById(R.id.btnProcessorsNext).performClick();
            Steps.until(() -> deposit.findViewById(R.id.amountStep).isShown());
            StartApp.assertOnScreen(deposit.findViewById(R.id.amountStepTitle), deposit.findViewById(R.id.amount), deposit.findViewById(R.id.amountSix), deposit.findViewById(R.id.btnAmountNext));

            deposit.findViewById(R.id.btnAmountNext).performClick();
            // readDialogs returns null while no dialog shows, which keeps waitFor polling until
            // one appears.
            assertTrue(Steps.waitFor(() -> FundsSteps.readDialogs(host)).contains("Invalid value"));
            // The delta of 0.001 absorbs floating-point error in the double balance; 0 means the
            // refused attempt booked nothing.
            assertEquals(0, servers.portal.portal().balance("eve@example.com", number), 0.001);

            ((EditText) deposit.findViewById(R.id.amount)).setText("500");
            deposit.findViewById(R.id.btnAmountNext).performClick();
            List<String> status = Steps.waitFor(() -> FundsSteps.readDialogs(host));
            assertTrue(status.toString(), status.contains("Payment status: approved"));
            assertEquals(500, servers.portal.portal().balance("eve@example.com", number), 0.001);
            // Each entry is "type amount status", with the amount formatted from a double, hence
            // "500.0".
            assertEquals("[deposit 500.0 approved]", FundsSteps.transactions(servers, "eve@example.com", "Secret#2024", "deposit").toString());
            // the deposit screen gives way to manage funds
            Steps.until(() -> host.getCurrentView() instanceof ManageFundsView);
        }
    }
}
