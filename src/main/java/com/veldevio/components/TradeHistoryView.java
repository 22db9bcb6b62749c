/*
 * Shows a table of recent trades: a localized column header, one row per trade, and a loading
 * panel and a message panel that take turns with the rows. The constructor looks up the views,
 * styles and localizes them, and ends in reset, which leaves the loading panel showing. update
 * refreshes the currency shown in the value header from the default account, clears the rows and
 * then shows an error message, the empty-state message or rows sorted newest first.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.TradeHistory;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.views.TradeHistoryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TradeHistoryView extends LinearLayout implements Template, LocalizedView {

    private LinearLayout header;
    private TextView tvTime, tvVolume, tvPrice, tvValue, tvCondition;
    private LinearLayout content;
    private LoadingPanel loadingPanel;
    private LinearLayout messagePanel;
    private ImageView messageIcon;
    private TextView tvMessage;
    /**
     * Starts empty, so the value header reads like "VALUE ()" until update finds a default
     * account.
     */
    private String accountCurrency = "";

    public TradeHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tradehistory, this, true);

        header = findViewById(R.id.header);
        tvTime = findViewById(R.id.time);
        tvVolume = findViewById(R.id.volume);
        tvPrice = findViewById(R.id.price);
        tvValue = findViewById(R.id.value);
        tvCondition = findViewById(R.id.condition);

        content = findViewById(R.id.content);

        loadingPanel = findViewById(R.id.loadingpanel);
        // reset at the end of the constructor makes this visible again, so a new view starts in
        // the loading state.
        loadingPanel.setVisibility(View.GONE);

        messagePanel = findViewById(R.id.messagePanel);
        messageIcon = findViewById(R.id.msgIcon);
        tvMessage = findViewById(R.id.msg);
        messagePanel.setVisibility(View.GONE);

        applyTemplate();
        applyLocalization();
        reset();
    }

    @Override
    public void applyTemplate() {
        int itemsTextColor = StyleRepository.AppTemplate.getSubTextColor();

        header.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());

        tvTime.setTextColor(itemsTextColor);
        tvVolume.setTextColor(itemsTextColor);
        tvPrice.setTextColor(itemsTextColor);
        tvValue.setTextColor(itemsTextColor);
        tvCondition.setTextColor(itemsTextColor);

        // Only rows present at this moment are restyled. Rows created later are styled one by one
        // in update.
        for (int i = 0; i < content.getChildCount(); i++) {
            View item = content.getChildAt(i);
            if (item instanceof Template)
                ((Template) item).applyTemplate();
        }

        loadingPanel.applyTemplate();

        int itemTextColor = StyleRepository.AppTemplate.getTextColor();
        messageIcon.setColorFilter(itemTextColor);
        tvMessage.setTextColor(itemTextColor);
    }

    @Override
    public void applyLocalization() {
        tvTime.setText(Localizer.getValue("TRADE_HISTORY_TIME", "TIME"));
        tvVolume.setText(Localizer.getValue("TRADE_HISTORY_VOLUME", "VOLUME"));
        tvPrice.setText(Localizer.getValue("TRADE_HISTORY_PRICE", "PRICE"));
        tvValue.setText(String.format("%s (%s)", Localizer.getValue("TRADE_HISTORY_VALUE", "VALUE"), accountCurrency));
        tvCondition.setText(Localizer.getValue("TRADE_HISTORY_CONDITION", "CONDI."));

        loadingPanel.applyLocalization();

        // This also overwrites any error text, which is why update sets the error text only after
        // calling applyLocalization.
        tvMessage.setText(Localizer.getValue("TRADE_HISTORY_EMPTY_STATE_TEXT", "There is no data available for this instrument"));
    }

    /**
     * Each call replaces all rows. A null message keeps the loading panel showing. An unsuccessful
     * message shows its error description. Otherwise the rows are rebuilt from the message's
     * entries.
     */
    public void update(TradeHistory msg) {

        // With no default account the last currency symbol, possibly empty, stays in the header.
        AccountImpl defaultAccount = ServerTradingPlugin.Instance.getDefaultAccount();
        if (defaultAccount != null) {
            accountCurrency = CurrencyFormatter.getCurrencySymbol(defaultAccount.getBaseCurrencyCode());
            applyLocalization();
        }

        reset();

        // reset has just made the loading panel visible, so a null message leaves it showing.
        if (msg == null) return;

        loadingPanel.setVisibility(View.GONE);

        if (!msg.isSuccess()) {
            messagePanel.setVisibility(View.VISIBLE);
            tvMessage.setText(msg.getErrorDescription());
            return;
        }

        SimpleDateFormat sdf = Localizer.getDateFormat("HH:mm:ss");

        // Sorting a new list leaves the message's own entry list untouched.
        List<TradeHistory.Entry> items = new ArrayList<>(msg.getEntries());
        if (items.size() == 0)
            messagePanel.setVisibility(View.VISIBLE);
        else
            messagePanel.setVisibility(View.GONE);

        // newest entries first
        Collections.sort(items, (o1, o2) -> {
            long time1 = o1.getTimeMillis();
            long time2 = o2.getTimeMillis();
            // Arguments are compared in reverse for descending order. Times 1000 and 2000 give a
            // positive result for o1 = 1000, so 2000 sorts first.
            return Long.compare(time2, time1);
        });
        for (TradeHistory.Entry entry : items) {
            TradeHistoryItem item = new TradeHistoryItem(getContext(), null);
            item.setTime(sdf.format(entry.getTimeMillis()));
            double volume = entry.getQuantity();
            item.setVolume(Localizer.formatShort(volume));
            double price = entry.getPrice();
            item.setPrice(Localizer.getDecimalFormatByPrice(price).format(price));
            // Value is price times quantity. For example, price 1.5 and quantity 200 give 300,
            // formatted short.
            item.setValue(Localizer.formatShort(price * volume));
            item.setCondition("");
            // Rows are styled here because applyTemplate only reaches rows that already exist when
            // it runs.
            item.applyTemplate();
            content.addView(item);
        }
    }

    /**
     * Removes all rows and shows the loading panel with the message panel hidden, which is the
     * state before any data arrives.
     */
    public void reset() {
        content.removeAllViews();
        loadingPanel.setVisibility(View.VISIBLE);
        messagePanel.setVisibility(View.GONE);
    }
}
