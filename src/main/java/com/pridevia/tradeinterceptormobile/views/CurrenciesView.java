/*
 * Lists the market items of one data feed and lets the user turn real-time quotes for each item on
 * or off. show loads the feed's items from the host's currency store into a CurrenciesAdapter. The
 * adapter's add/remove callback subscribes or unsubscribes the item and keeps the host's real-time
 * list of PriceQuote entries in step with it. Header buttons lead back to the feeds list or on to
 * the quotes screen.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.CurrenciesAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.CurrencyAddRemoveActionListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;

public class CurrenciesView extends LinearLayout implements Hostable {
    private MainHost host;
    private TextView tvHeaderTitle;
    private Button btnBack;
    private Button btnDone;
    private ListView lvCurrencies;

    private CurrenciesAdapter m_adapter;
    private ArrayList<MarketItem> m_currencies;

    private static CurrenciesView _instance = null;

    public CurrenciesView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        host = ((MainHost) context);

        // Inflating into this as root returns this view, so _instance is the screen just built.
        // getInstance fails with ViewNotCreatedException until then.
        _instance = (CurrenciesView) host.getLayoutInflater().inflate(R.layout.currencieslayout, this);
        tvHeaderTitle = (TextView) findViewById(R.id.header_title);
        btnBack = (Button) findViewById(R.id.header_button_left);
        btnDone = (Button) findViewById(R.id.header_button_right);
        lvCurrencies = (ListView) findViewById(R.id.listCurrencies);

        AddListeners();
    }

    public static CurrenciesView getInstance() throws ViewNotCreatedException {
        if (_instance == null) {
            throw new ViewNotCreatedException();
        }
        return _instance;
    }
    @Override
    public MainHost getHost() {
        return host;
    }

    @Override
    public void setHost(MainHost host) {
        this.host = host;
    }

    /**
     * A new adapter is built on every call, so each call shows the store's current items for the
     * given feed.
     */
    public void show(FeedInfo feedinf) {
        tvHeaderTitle.setText(feedinf.getName());
        host.setCurrentView(this);
        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getSlideFromLeftAnimation());
        }

        m_currencies = host.getCurrencyStore().get(feedinf);
        m_adapter = new CurrenciesAdapter(host, m_currencies);
        m_adapter.addClickListener(new CurrencyAddRemoveActionListener() {
            @Override
            public void buttonClicked(View source, MarketItem item) {
                // The callback branches on the item's state as it reads when the button fires:
                // active means subscribe, and inactive means unsubscribe.
                if (item.isActive()) {
                    // The returned request id is kept on the item because unsubscribing passes it
                    // back. The PriceQuote is added only if an equal one is not already listed, so
                    // repeated activation leaves a single entry.
                    String reqid = MainHost.getInstance().subscribeRealTime(new String[]{item.getName()}, item.getFeedID());
                    item.setReqID(reqid);
                    PriceQuote pq = new PriceQuote(item.getFeedID(), item.getName());
                    if (!MainHost.getInstance().getRealtimeDataInfo().contains(pq)) {
                        MainHost.getInstance().getRealtimeDataInfo().add(pq);
                    }
                } else {
                    // Unsubscribes with the stored request id and removes the matching PriceQuote.
                    // It then clears the id before updating SubscriptionManager for this feed and
                    // name.
                    MainHost.getInstance().unsubscribeRealTime(new String[]{item.getName()}, item.getFeedID(), item.getReqID());
                    PriceQuote pc = new PriceQuote(item.getFeedID(), item.getName());
                    MainHost.getInstance().getRealtimeDataInfo().remove(pc);
                    item.setReqID("");
                    SubscriptionManager.Instance.updateSubscriptionManager(item.getFeedID(),item.getName());
                }
                // Both branches end here, so QuotesView stores its quotes after every add or
                // remove.
                QuotesView.getInstance().storeQuotes();
            }
        });
        lvCurrencies.setAdapter(m_adapter);
    }


    private void AddListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FeedsView.getInstance().show();
                v.refreshDrawableState();
            }
        });

        // Done goes to the quotes screen without resetting it, while Back returns to the feeds
        // list.
        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QuotesView.getInstance().show(false);
                v.refreshDrawableState();
            }
        });
    }
}
