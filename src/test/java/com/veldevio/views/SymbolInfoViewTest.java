/*
 * Checks the symbol info screen two ways. Through the running program, a long press on the EUR/USD
 * row's info area opens a SymbolInfoView, and its texts must come to show the server's weekly
 * sessions. Directly, a SessionTimesMessage with the same sessions on every day goes through
 * SessionTimesProcessor, which must join back-to-back sessions and put separate ones on their own
 * lines.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.msg.ti.SessionTimesMessage;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.TimeZone;

/** The symbol info a long press on a watchlist row opens: the instrument's trading sessions from the quote server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SymbolInfoViewTest {

    @Test
    public void longPressOnARowShowsTheInstrumentsSessionTimes() throws Exception {
        try (Program p = new Program()) {
            ListView quotes = QuotesViewTest.quotesList(ApplicationDataStorage.getQuotesViewInstance());
            // The lambda returns null while no PriceQuote with code EUR/USD is in the list, and
            // the index of the first match once quotes have come; that index is the row used
            // below.
            int row = Steps.waitFor(() -> {
                for (int n = 0; n < quotes.getCount(); n++) {
                    if (quotes.getItemAtPosition(n) instanceof PriceQuote
                            && "EUR/USD".equals(((PriceQuote) quotes.getItemAtPosition(n)).getCode())) {
                        return n;
                    }
                }
                return null;
            });
            // The row is built anew from the adapter, with no view to reuse, so its info area
            // exists whether or not the list has laid that row out.
            View info = quotes.getAdapter().getView(row, null, quotes).findViewById(R.id.infowrap);
            info.performLongClick();
            SymbolInfoView symbol = (SymbolInfoView) Steps.waitFor(
                    () -> p.current() instanceof SymbolInfoView ? p.current() : null);
            // the currencies trade from Sunday evening to Friday evening
            List<String> texts = Steps.waitFor(() -> {
                List<String> t = Program.allTexts(symbol);
                // Sunday's line marks the sessions' arrival; the whole text list is then kept for
                // the other days' checks.
                return t.contains("Sunday: UTC 22:00-24:00") ? t : null;
            });
            assertTrue(texts.toString(), texts.contains("Friday: UTC 00:00-22:00"));
            assertTrue(texts.toString(), texts.contains("Saturday: Closed"));
            p.run(300);
            StartApp.assertOnScreen(symbol.findViewById(R.id.header_title), Steps.withText(symbol, "Saturday: Closed"));
        }
    }

    @Test
    public void joinedSessionIsFollowedByTheNextOnItsOwnLine() {
        SessionTimesMessage stm = new SessionTimesMessage();
        // With the server zone set to the default one, the local times match the server's.
        stm.setServerTimeZone(TimeZone.getDefault().getID());
        for (int day = 0; day < 7; day++) {
            SessionTimesMessage.SessionTime st = new SessionTimesMessage.SessionTime();
            // 08:00-12:00 ends where 12:00-16:00 begins, so the two join into 08:00-16:00;
            // 18:00-20:00 follows a gap and comes after a newline.
            st.setQuotes("08:00-12:00,12:00-16:00,18:00-20:00");
            st.setTrading("08:00-12:00,12:00-16:00,18:00-20:00");
            stm.addSessionTime(st);
        }
        SessionTimesMessage.SessionTime monday = new SessionTimesProcessor().getLocalSessionTimes(stm).get(1);
        assertEquals("08:00-16:00\n18:00-20:00", monday.getQuotes());
    }
}
