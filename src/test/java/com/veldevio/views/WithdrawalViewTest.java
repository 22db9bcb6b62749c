package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.veldevio.model.payments.TransactionInfo;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A withdrawal from manage funds reaches the client portal and shows in the account's transaction history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class WithdrawalViewTest {

    @Test
    public void withdrawalRequestReachesThePortalAndShowsInHistory() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/funds-withdrawal"));
             StartApp.Screens screens = new StartApp.Screens()) {
            List<JSONObject> live = Steps.user(servers, "ann@example.com", "Secret#2024", 1);
            FundsSteps.deposit(servers, "ann@example.com", "Secret#2024", live.get(0).getLong("accountNumber"), 900);
            MainHost host = Steps.logIn(screens, "ann@example.com", "Secret#2024", true);

            Steps.more(host, NavigationBar.Action.ACCOUNT);
            ManageFundsView funds = (ManageFundsView) Steps.pick(host, NavigationBar.Action.MANAGE_FUNDS);
            Steps.until(() -> funds.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
            WithdrawalView withdrawal = (WithdrawalView) Steps.pick(host, NavigationBar.Action.WITHDRAW);
            ListView methods = withdrawal.findViewById(R.id.processorsList);
            // the portal's methods, once the screen has them all (it waits with its overlay up until then)
            Steps.until(() -> methods.getAdapter() != null && methods.isShown() && !withdrawal.findViewById(R.id.loading).isShown());
            StartApp.assertOnScreen(withdrawal.findViewById(R.id.processorsStepTitle), methods.getChildAt(0), withdrawal.findViewById(R.id.btnProcessorsNext));
            methods.performItemClick(methods.getChildAt(0), 0, methods.getItemIdAtPosition(0));
            withdrawal.findViewById(R.id.btnProcessorsNext).performClick();
            Steps.until(() -> withdrawal.findViewById(R.id.amountStep).isShown());
            ((EditText) withdrawal.findViewById(R.id.amount)).setText("120");
            // the amount field with its limits and what the account keeps, and the step's button
            StartApp.assertOnScreen(withdrawal.findViewById(R.id.amount), withdrawal.findViewById(R.id.max), withdrawal.findViewById(R.id.availableAmount),
                    withdrawal.findViewById(R.id.balance), withdrawal.findViewById(R.id.btnAmountNext));
            withdrawal.findViewById(R.id.btnAmountNext).performClick();
            // a method without account fields goes straight to the portal, which holds the amount until it pays out
            Steps.until(() -> withdrawal.findViewById(R.id.doneStep).isShown());
            StartApp.assertOnScreen(withdrawal.findViewById(R.id.doneStatus), withdrawal.findViewById(R.id.doneAmount), withdrawal.findViewById(R.id.btnDoneNext));
            assertEquals("[withdrawal 120.0 pending]", FundsSteps.transactions(servers, "ann@example.com", "Secret#2024", "withdrawal").toString());

            // the next withdrawal offers each method what the account holds less the pending one: 900 - 120
            Steps.more(host, NavigationBar.Action.ACCOUNT);
            ManageFundsView again = (ManageFundsView) Steps.pick(host, NavigationBar.Action.MANAGE_FUNDS);
            Steps.until(() -> again.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
            ListView offered = ((WithdrawalView) Steps.pick(host, NavigationBar.Action.WITHDRAW)).findViewById(R.id.processorsList);
            String left = CurrencyFormatter.format(780, "GBP");
            Steps.until(() -> Steps.texts(offered).contains("Bank Transfer - " + left + " Available")
                    && Steps.texts(offered).contains("Card - " + left + " Available"));

            // the deposit as if made a year ago, the withdrawal a month ago
            backdate(servers, "ann@example.com", "deposit", Calendar.YEAR);
            backdate(servers, "ann@example.com", "withdrawal", Calendar.MONTH);
            Steps.more(host, NavigationBar.Action.ACCOUNT);
            TransactionsHistoryView history = (TransactionsHistoryView) Steps.pick(host, NavigationBar.Action.TRANSACTION_HISTORY);
            ListView rows = history.findViewById(R.id.list);
            List<String> shown = Steps.waitFor(() -> listed(rows).isEmpty() ? null : listed(rows));
            assertTrue(shown.toString(), shown.contains("withdrawal 120.0 pending"));
            assertTrue(shown.toString(), shown.contains("deposit 900.0 approved"));
            StartApp.assertOnScreen(history.findViewById(R.id.header_title), rows.getChildAt(1), history.findViewById(R.id.share));

            // the to-date chips start on the 1st of this year and month, the last-year and last-month chips a year and a month back
            assertFalse(chip(history, "Year to date").contains("deposit 900.0 approved"));
            assertTrue(chip(history, "Last year").contains("deposit 900.0 approved"));
            assertFalse(chip(history, "Month to date").contains("withdrawal 120.0 pending"));
            assertTrue(chip(history, "Last month").contains("withdrawal 120.0 pending"));
        }
    }

    /** The rows of the history once its list has loaded after a tap on the date-range chip with this text. */
    private static List<String> chip(TransactionsHistoryView history, String text) throws Exception {
        Steps.withText(history.findViewById(R.id.track), text).performClick();
        Steps.until(() -> history.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        return listed(history.findViewById(R.id.list));
    }

    /** "type amount status" of each row of the history's list. */
    private static List<String> listed(ListView rows) {
        List<String> list = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            TransactionInfo t = (TransactionInfo) rows.getAdapter().getItem(i);
            list.add(t.getType() + " " + t.getAmount() + " " + t.getStatus());
        }
        return list;
    }

    /** Dates the user's portal transactions of this type one step of the calendar field (YEAR, MONTH) back from now. */
    private static void backdate(StartApp.Servers servers, String email, String type, int field) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(field, -1);
        String created = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(day.getTime());
        synchronized (servers.portal.portal()) {
            Object user = ((Map<?, ?>) field(servers.portal.portal(), "users")).get(email);
            for (Object account : (List<?>) field(user, "accounts")) {
                for (Object t : (List<?>) field(account, "transactions")) {
                    if (((JSONObject) t).getString("type").equals(type)) {
                        ((JSONObject) t).put("createdDate", created);
                    }
                }
            }
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
