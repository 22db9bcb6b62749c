/*
 * Checks the same buy path on an SA feed. The test adds an SA user to the quote server and logs
 * on. It buys 2 NPN at a limit in cents through the TradingViewEQ ticket and TradePreviewView that
 * the equity test also uses. That user's first DEMO account on the server must then hold an open
 * NPN order of 2 units, and the portfolio must list it as 2 shares.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;
import java.util.Locale;

import servers.quotes.Trading;

/** Buying an SA equity from its watchlist row: the ticket in cents, the preview with the SA broker's costs, the holding. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradingViewSATest {

    @Test
    public void anSABuyBecomesTheAccountsHolding() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/sa-trading"));
             StartApp.Screens screens = new StartApp.Screens()) {
            // The user must exist on the server before logIn signs on with the same name and
            // password.
            servers.quotes.addSAUser("sa", "sa");
            MainHost host = Steps.logIn(screens, "sa", "sa", false);
            // The ticket is opened only once the app is on the SA feed and its default account is
            // online.
            Steps.until(() -> ApplicationHost.isSAFeed() && ServerTradingPlugin.Instance.getDefaultAccount() != null
                    && ServerTradingPlugin.Instance.getDefaultAccount().isOnline());
            TradingViewEQ ticket = PositionsViewEQTest.ticket(host, "NPN");
            ticket.findViewById(R.id.buywrap).performClick();
            // a limit in cents, five rand above the ask: the broker fills it at once
            long limit = Math.round(servers.quotes.instrument("NPN").ask(System.currentTimeMillis())) + 500;
            ((EditText) ticket.findViewById(R.id.limitatvalue)).setText(String.format(Locale.ROOT, "%d", limit));
            ((EditText) ticket.findViewById(R.id.etsharesoramount)).setText("2");
            // the preview is enabled once the broker's snapshot priced the order
            Steps.until(() -> ticket.findViewById(R.id.preview).isEnabled());
            // The limit was rounded to whole cents first: an ask of 340000.4 becomes 340000, and
            // 500 more makes 340500, printed with %d.
            StartApp.assertOnScreen(ticket.findViewById(R.id.limitatvalue), ticket.findViewById(R.id.etsharesoramount),
                    ticket.findViewById(R.id.mdTitle), ticket.findViewById(R.id.preview));
            ticket.findViewById(R.id.preview).performClick();
            TradePreviewView preview = (TradePreviewView) Steps.waitFor(
                    () -> host.getCurrentView() instanceof TradePreviewView ? host.getCurrentView() : null);
            // the SA costs of two shares at about R3400: brokerage 0.1% (10 at least) and its VAT, 0.25% transfer tax
            Steps.until(() -> preview.findViewById(R.id.tradePreviewOKButton).isEnabled()
                    && ((TextView) preview.findViewById(R.id.saBrokerage)).getText().toString().contains("10.00"));
            // Two shares at R3400 are worth R6800, and 0.1% of that is R6.80, under the least
            // brokerage, so 10.00 shows.
            StartApp.assertOnScreen(preview.findViewById(R.id.saTotalPanel), preview.findViewById(R.id.tradePreviewOKButton));
            preview.findViewById(R.id.tradePreviewOKButton).performClick();
            // Polls the server until the order is open; null means none yet.
            List<Trading.Order> held = Steps.waitFor(() -> {
                List<Trading.Order> o = servers.quotes.getTrading().accounts(servers.quotes.user("sa"), AccountType.DEMO).get(0).orders(PositionState.OPEN);
                return o.isEmpty() ? null : o;
            });
            assertEquals("NPN", held.get(0).instrument.code);
            assertEquals(2, held.get(0).units, 0);

            // the holding in the account's portfolio
            NavigationBar.navigate(NavigationBar.Action.EQ_PORTFOLIO);
            PositionsViewEQ portfolio = (PositionsViewEQ) Steps.waitFor(
                    () -> host.getCurrentView() instanceof PositionsViewEQ ? host.getCurrentView() : null);
            ListView holdings = portfolio.findViewById(R.id.listpositions);
            // Waits until the list has rows and one of the texts is NPN before the share count is
            // checked.
            List<String> texts = Steps.waitFor(() -> {
                List<String> t = Program.allTexts(portfolio);
                return holdings.getCount() > 0 && t.contains("NPN") ? t : null;
            });
            assertTrue(texts.toString(), texts.contains("2 shares"));
        }
    }
}
