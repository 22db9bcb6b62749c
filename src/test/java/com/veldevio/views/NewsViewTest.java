/*
 * Logs the demo user in through Program, opens News from the navigation bar and checks the list
 * against the quote server. The newest article's headline and body must match the server's price
 * bar for its instrument, and an opened article must be shown under its header. Switching a market
 * group off in the filter must be recorded on the server for the demo user. Each screen is reached
 * by waiting until Program.current() returns the expected view type, because a screen change takes
 * effect only on later turns of the loop.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;

import com.pridevia.rfp.connection.clientsdk.Article;
import com.pridevia.rfp.connection.clientsdk.NewsFilterEntry;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.utils.ArticleWrap;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.Locale;
import java.util.Set;

import servers.quotes.Market;

/** Market news from the navigation bar: the articles the quote server makes of its prices, one opened, the filter. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsViewTest {

    @Test
    public void newsListsThePriceMovesOpensOneAndTheFilterReachesTheServer() throws Exception {
        try (Program p = new Program()) {
            NavigationBar.navigate(NavigationBar.Action.NEWS);
            NewsView news = (NewsView) Steps.waitFor(() -> p.current() instanceof NewsView ? p.current() : null);
            ListView list = news.findViewById(R.id.list);
            // a quarter hour's article for each instrument, the last three hours
            Steps.until(() -> list.getCount() >= 12 * 6);
            StartApp.assertOnScreen(news.findViewById(R.id.header_button_right), list, list.getChildAt(0));

            // the newest article tells the move of its instrument's last quarter hour at the server
            Article a = ((ArticleWrap) list.getItemAtPosition(0)).getArticle();
            // The headline's first word is the instrument's code, used to look it up in the
            // server's market.
            Market.Instrument i = p.servers.quotes.getMarket().get(a.getHeadline().split(" ")[0]);
            // The bar spans the 15 minutes (900000 ms) ending at the article's time. Its element 3
            // is the price the headline says the move went to, and element 1 the high the body
            // names.
            double[] bar = i.bar(a.getTime().getTime() - 15 * 60000, a.getTime().getTime());
            // Locale.ROOT keeps a dot as the decimal separator whatever the default locale. With 5
            // decimals the format is " to %.5f", so a price of 1.093 becomes " to 1.09300".
            assertTrue(a.getHeadline(), a.getHeadline().endsWith(
                    String.format(Locale.ROOT, " to %." + i.decimals + "f", bar[3])));

            // A null view still fires the list's item click listener for row 0.
            list.performItemClick(null, 0, list.getItemIdAtPosition(0));
            NewsContentView content = (NewsContentView) Steps.waitFor(
                    () -> p.current() instanceof NewsContentView ? p.current() : null);
            // The HTML is read as handed to loadDataWithBaseURL. The wait after it only gives the
            // page time to lay out.
            String shown = shadowOf(Steps.find(content, WebView.class)).getLastLoadDataWithBaseURL().data;
            p.run(300);
            // the article's page fills the room under the header (the shadowed WebView measures nothing: its holder)
            StartApp.assertOnScreen(content.findViewById(R.id.header_button_left), content.findViewById(R.id.webholder));
            assertTrue(shown, shown.contains(String.format(Locale.ROOT, "with a high of %." + i.decimals + "f", bar[1])));

            // the filter lists the server's market groups; switching one off reaches the server
            content.backButtonAction();
            Steps.until(() -> p.current() instanceof NewsView);
            p.current().findViewById(R.id.header_button_right).performClick();
            NewsFilterView filter = (NewsFilterView) Steps.waitFor(
                    () -> p.current() instanceof NewsFilterView ? p.current() : null);
            ListView entries = filter.findViewById(R.id.list);
            // The count shows that the three groups arrived. The child count shows that all three
            // rows are laid out, so the third row's switch can be checked on screen.
            Steps.until(() -> entries.getCount() == 3);
            Steps.until(() -> entries.getChildCount() == 3);
            StartApp.assertOnScreen(filter.findViewById(R.id.track), entries.getChildAt(2).findViewById(R.id.onnoff));
            Switch metals = null;
            for (int n = 0; n < entries.getCount(); n++) {
                if ("Metals".equals(((NewsFilterEntry) entries.getItemAtPosition(n)).getName())) {
                    // The adapter builds a fresh row bound to the Metals entry. If no entry is
                    // named Metals, metals stays null and the assertion below throws.
                    metals = entries.getAdapter().getView(n, null, entries).findViewById(R.id.onnoff);
                }
            }
            assertTrue(metals.isChecked());
            metals.performClick();
            // The switch reaches the server only later, so the test waits for it. The set equality
            // then proves Metals is the only group switched off.
            Steps.until(() -> p.servers.quotes.getMarketData().switchedOff("demo").contains("Metals"));
            assertEquals(Set.of("Metals"), p.servers.quotes.getMarketData().switchedOff("demo"));
        }
    }
}
