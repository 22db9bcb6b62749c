/*
 * Lists news items in a ListView backed by a NewsAdapterEQ, with a loading panel and a "no news"
 * message panel around it. reset empties the list and shows the loading panel. update then fills
 * the adapter with the given items in reverse order and shows the message panel only when the list
 * is empty. Tapping an item marks it read through DataRepository and hands it to the registered
 * NewsSelectedListener.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.EQNews;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.adapters.NewsAdapterEQ;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsPanel extends LinearLayout implements Template, LocalizedView {

    private ListView lvNews;
    private LoadingPanel loadingPanel;
    private ImageView messageIcon;
    private TextView tvMessage;
    private LinearLayout messagePanel;
    private NewsSelectedListener newsSelectedListener;
    private NewsAdapterEQ m_adapter;

    public NewsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.newspanel, this, true);

        lvNews = (ListView) findViewById(R.id.list);
        // The adapter starts empty in SIMPLE mode and stays the same instance for the panel's
        // life; update and reset only change its contents.
        m_adapter = new NewsAdapterEQ(getContext(), new ArrayList<EQNews.News>(), NewsAdapterEQ.Mode.SIMPLE);
        lvNews.setAdapter(m_adapter);
        loadingPanel = (LoadingPanel) findViewById(R.id.loadingpanel);
        loadingPanel.setVisibility(GONE);

        messagePanel = (LinearLayout) findViewById(R.id.messagePanel);
        messageIcon = (ImageView) findViewById(R.id.msgIcon);
        tvMessage = (TextView) findViewById(R.id.msg);
        messagePanel.setVisibility(GONE);

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    public void setNewsSelectedListener(NewsSelectedListener newsSelectedListener) {
        this.newsSelectedListener = newsSelectedListener;
    }

    private void addListeners() {
        // Clicks do nothing until a listener is set. The item is marked read and the adapter
        // refreshed before the callback runs, so the refresh is already requested when the
        // listener acts.
        lvNews.setOnItemClickListener((parent, view, position, id) -> {
            if(newsSelectedListener != null) {
                EQNews.News item = m_adapter.getItem(position);
                DataRepository.Instance.getNewsRequester().markRead(item);
                m_adapter.notifyDataSetChanged();
                newsSelectedListener.onNewsSelected(item);
            }
        });
    }

    @Override
    public void applyTemplate() {

        // Color 0 is fully transparent for both the background and the cache hint, so the parent's
        // background shows through while scrolling; dividers are 1 pixel in the template color.
        lvNews.setBackgroundColor(0);
        lvNews.setCacheColorHint(0);
        lvNews.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvNews.setDividerHeight(1);

        loadingPanel.applyTemplate();
        int msgcolor = StyleRepository.AppTemplate.getTextColor();
        messageIcon.setColorFilter(msgcolor);
        tvMessage.setTextColor(msgcolor);
    }

    @Override
    public void applyLocalization() {
        loadingPanel.applyLocalization();
        tvMessage.setText(Localizer.getValue("FC_NEWS_NO_NEWS_TITLE", "You have no news"));
    }

    public void update(List<EQNews.News> list) {
        if (m_adapter != null) {
            // Reverses a copy so the caller's list keeps its order; the last item of list is shown
            // first.
            ArrayList<EQNews.News> tmpList = new ArrayList<>(list);
            Collections.reverse(tmpList);
            // Notify is off during clear and back on before addAll, so addAll sends a single
            // change notification and no redraw of an empty list happens in between.
            m_adapter.setNotifyOnChange(false);
            m_adapter.clear();
            m_adapter.setNotifyOnChange(true);
            m_adapter.addAll(tmpList);

        }

        // An empty list shows the "no news" message; the loading panel is hidden either way,
        // ending the state set by reset.
        if(list.size() == 0){
            messagePanel.setVisibility(VISIBLE);
        } else {
            messagePanel.setVisibility(GONE);
        }

        loadingPanel.setVisibility(GONE);
    }

    /**
     * Shows the loading panel over an empty list until the next update call.
     */
    public void reset() {
        m_adapter.clear();
        m_adapter.notifyDataSetChanged();
        loadingPanel.setVisibility(VISIBLE);
        messagePanel.setVisibility(GONE);
    }

    public interface NewsSelectedListener {
        void onNewsSelected(EQNews.News selectedNews);
    }
}
