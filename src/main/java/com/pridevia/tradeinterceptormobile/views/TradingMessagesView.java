/*
 * Shows the trading message log: a list of the entries in ServerTradingPlugin's message store, or
 * a "No messages" panel when the store is empty. The two trade-event listeners both call
 * updateView, which rebuilds the adapter from a fresh copy of the store. They are registered in
 * the constructor, registered again in show() and removed in hide(), so the log only follows trade
 * events while it is shown.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.MessageStore;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.TradeEventExtListener;
import com.pridevia.server.trading.listeners.TradeEventListener;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.TradingMessagesAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

import java.util.ArrayList;
import java.util.List;

public class TradingMessagesView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    /**
     * Calls updateView directly on the thread that delivers the event.
     */
    TradeEventListener tradeEventListener = tradeEvent -> updateView();
    /**
     * Goes through View.post, so the update runs on the UI thread.
     */
    TradeEventExtListener tradeEventExtListener = tradeEventExt -> post(this::updateView);
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ListView lvItems;
    private LinearLayout noMessages;
    private ImageView messagesIcon;
    private TextView messagesText;
    private TradingMessagesAdapter adapter;
    private BackButtonClickedActionListener backButtonListener;

    public TradingMessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.tradingmessageslayout, this);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        tvTitle = findViewById(R.id.header_title);
        lvItems = findViewById(R.id.list);

        noMessages = findViewById(R.id.nomessages);
        messagesIcon = findViewById(R.id.msgIcon);
        messagesText = findViewById(R.id.msg);

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int color = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(color);
        messagesIcon.setColorFilter(color);
        messagesText.setTextColor(color);
        messagesText.setAlpha(0.5f);

        lvItems.setBackgroundColor(Color.TRANSPARENT);
        lvItems.setCacheColorHint(Color.TRANSPARENT);
        lvItems.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvItems.setDividerHeight(1);

        color = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(color);
    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("MESSAGE_LOG_TITLE", "Message Log"));
        messagesText.setText(Localizer.getValue("ACCOUNT_NO_MESSAGES", "No messages"));

        // The adapter is null until the first updateView, which happens in show(), so the
        // constructor's call skips this step.
        if (adapter != null)
            adapter.applyLocalization();
    }

    public void show() {
        host.setCurrentView(this);

        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }

        // Removing before adding keeps each listener registered once, even though the constructor
        // already added them.
        ServerTradingPlugin.Instance.removeTradeEventListener(tradeEventListener);
        ServerTradingPlugin.Instance.removeTradeEventExtListener(tradeEventExtListener);
        ServerTradingPlugin.Instance.addTradeEventListener(tradeEventListener);
        ServerTradingPlugin.Instance.addTradeEventExtListener(tradeEventExtListener);

        updateView();
    }

    @Override
    public void hide() {
        // The listeners are added in the constructor and again in show(), so the log refreshes
        // after it is shown again.
        ServerTradingPlugin.Instance.removeTradeEventListener(tradeEventListener);
        ServerTradingPlugin.Instance.removeTradeEventExtListener(tradeEventExtListener);
    }

    private void updateView() {
        // Copies the messages so the adapter holds a snapshot and later changes to the store do
        // not alter it directly.
        List<MessageStore.MessageEntry> msgs = new ArrayList<>(ServerTradingPlugin.Instance.getMessageStore().getMessages());
        adapter = new TradingMessagesAdapter(host, msgs);
        lvItems.setAdapter(adapter);
        // The adapter is notified only while this view is the host's current view.
        if (host.getCurrentView() == this) {
            adapter.notifyDataSetChanged();
        }
        // The empty-state panel shows only when the copied list has no entries.
        noMessages.setVisibility(msgs.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // Returns false when no listener is set, so the press is left for the caller to handle.
        if (this.backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    private void addListeners() {
        ServerTradingPlugin.Instance.addTradeEventListener(tradeEventListener);
        ServerTradingPlugin.Instance.addTradeEventExtListener(tradeEventExtListener);
        btnBack.setOnClickListener(v -> backButtonAction());
    }

    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            // On a tablet the view opens on the right; on a phone it uses the superclass layout.
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }
}
