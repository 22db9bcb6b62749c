package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.login.LoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import servers.quotes.Trading;

/** The chart's trading overlay: a position bought on the chart, against the trading server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTradesOverlayTest {

    @Test
    public void positionBoughtOnTheChartIsDrawnAtItsOpenPrice() throws Exception {
        try (Program p = new Program()) {
            p.logOnAccount();
            NavigationBar.navigate(NavigationBar.Action.WATCHLIST);
            p.run(1000);
            ChartView chart = ChartViewTest.openChart(p, "EUR/USD");
            GraphView graph = ChartViewTest.readyGraph(chart);
            // buy, submit, confirm, as on the chart's trading panel
            ChartViewTest.draw(graph);
            p.click(chart.findViewById(R.id.buywrap));
            // the order's panel under the chart: take profit, stop loss, Discard and Submit
            StartApp.assertOnScreen(chart.findViewById(R.id.tppanel), chart.findViewById(R.id.slpanel),
                    chart.findViewById(R.id.discard), chart.findViewById(R.id.submit));
            // each in the colours the chart gives it, readable
            assertTrue(LoginTest.contrast(chart.findViewById(R.id.discard)) >= 3
                    && LoginTest.contrast(chart.findViewById(R.id.submit)) >= 3);
            // a take profit on the order: its handle on the chart (name, profit) and its price at the line's end
            p.click(chart.findViewById(R.id.tppanel));
            ChartViewTest.draw(graph);
            p.run(300);
            View tp = (View) Steps.withText(chart.findViewById(R.id.tradesview), "TP").getParent().getParent().getParent();
            StartApp.assertOnScreen(tp.findViewById(R.id.label), tp.findViewById(R.id.info), tp.findViewById(R.id.value));
            // the order's amount on the chart takes its digits from the chart's number pad, a 3x4 grid on screen
            TextView amount = chart.findViewById(R.id.tradesview).findViewById(R.id.amount);
            amount.requestFocus();
            p.click(amount);
            View pad = chart.findViewById(R.id.keyboard);
            StartApp.assertOnScreen(amount, pad.findViewById(R.id.key1), pad.findViewById(R.id.key9),
                    pad.findViewById(R.id.keyDecimal), pad.findViewById(R.id.key0), pad.findViewById(R.id.keyBackspace));
            p.click(pad.findViewById(R.id.keyBackspace));
            p.click(pad.findViewById(R.id.key2));
            assertEquals("0.02", amount.getText().toString());
            p.click(chart.findViewById(R.id.submit));
            p.confirmDialog();
            Trading.Account account = p.servers.quotes.getTrading().accounts(p.user("demo"), AccountType.DEMO).get(0);
            Steps.until(() -> account.orders(PositionState.OPEN).size() == 1);
            PositionEntity held = Steps.waitFor(() -> {
                List<PositionEntity> active = ServerTradingPlugin.Instance.getDefaultAccount().getActivePositions();
                return active.isEmpty() ? null : active.get(0);
            });
            String openPrice = Localizer.getDecimalFormat(5).format(held.getHistory().getOpenPrice());
            View overlay = chart.findViewById(R.id.tradesview);
            // drawing the chart updates its trades overlay: the position's side and its open price
            Steps.until(() -> {
                ChartViewTest.draw(graph);
                List<String> texts = Program.allTexts(overlay);
                return texts.contains("BUY") && texts.contains(openPrice);
            });
            assertEquals(View.VISIBLE, overlay.getVisibility());
            // the position's label on the chart: icon, side and profit
            p.run(300);
            View label = (View) Steps.withText(overlay, "BUY").getParent();
            StartApp.assertOnScreen(label.findViewById(R.id.icon), label.findViewById(R.id.type), label.findViewById(R.id.value));
        }
    }
}
