package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import servers.quotes.Trading;

/** The order ticket the quotes screen opens, against the trading server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradingViewTest {

    @Test
    public void marketOrderFromTheTicketBecomesAPositionTheServerHolds() throws Exception {
        try (Program p = new Program()) {
            p.logOnAccount();
            ApplicationDataStorage.getQuotesViewInstance().openTrading(DataRepository.getFeeds().get(0).getFeedID(),
                    "EUR/USD", TradingView.Mode.BUY);
            p.run(1000);
            assertTrue(String.valueOf(p.current()), p.current() instanceof TradingView);
            p.click(p.current().findViewById(R.id.confirm));
            // the order's confirmation
            p.confirmDialog();
            p.run(2000);

            Trading.Account account = p.servers.quotes.getTrading().accounts(p.user("demo"), AccountType.DEMO).get(0);
            List<Trading.Order> open = account.orders(PositionState.OPEN);
            assertEquals(p.dialogs().toString(), 1, open.size());
            assertEquals("EUR/USD", open.get(0).instrument.code);
            assertEquals(PositionSide.BUY, open.get(0).side);
        }
    }
}
