/*
 * Lists news headlines with a title, a timestamp, and either the linked market instrument's name
 * or the raw code id. Unread items are drawn in bold. Each bound ViewHolder is tracked by position
 * so doViewHolderUpdate can redraw the tracked rows in place; markLastSelectedId uses this to move
 * the selected highlight, which is shown only on tablets. On phones each row shows a more icon,
 * and a tap on it goes through onMoreClicked to the registered MoreClickedListener.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.GenericNews;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.util.ApplicationHost;

import java.text.DateFormat;
import java.util.List;

public class GenericNewsAdapter extends ArrayAdapter<GenericNews.News> implements ViewHolderUpdater, LocalizedAdapter {

    public void setMoreClickedListener(MoreClickedListener moreClickedListener) {
        this.moreClickedListener = moreClickedListener;
    }

    /**
     * Forwards the news item to the listener; does nothing when none is registered.
     */
    public void onMoreClicked(GenericNews.News news) {
        if (moreClickedListener != null) {
            moreClickedListener.onMoreAction(news);
        }
    }

    public interface MoreClickedListener {
        void onMoreAction(GenericNews.News news);
    }

    private class ViewHolder {
    /**
     * This holder's key in viewHolders; -1 before the first bind.
     */
    int position = -1;
    View root;
    View cell;
    TextView tvTitle;
    TextView tvDate;
    View priorityPanel;
    TextView tvPriority;
    TextView tvType;
    View middlePanel;
    View div1;
    View fullPanel;
    TextView tvSymbol;
    TextView tvChange;
    ImageView imgMore;
    }

    private SparseArray<ViewHolder> viewHolders = new SparseArray<>();
    /**
     * Id of the news item highlighted on tablets; while it is null, no row matches.
     */
    private String lastSelectedId;
    private MoreClickedListener moreClickedListener;
    private DateFormat formatter;

    public GenericNewsAdapter(Context context, List<GenericNews.News> newsList) {
        super(context, 0, newsList);
        initDateFormat();
    }

    @Override
    public void applyLocalization() {
        // Only replaces the formatter and triggers no refresh, so dates on visible rows change
        // when those rows are next bound.
        initDateFormat();
    }

    private void initDateFormat() {
        formatter = Localizer.getDateFormat("yyyy/MM/dd HH:mm");
    }

    @Override
    public void doViewHolderUpdate() {
        for (int i = 0; i < viewHolders.size(); i++) {
            int key = viewHolders.keyAt(i);
            final ViewHolder viewHolder = viewHolders.get(key);
            updateViewHolderData(viewHolder);
        }
    }

    @Override
    public void clearViewHolderData() {
        viewHolders.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.news_row_eq, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.cell = convertView.findViewById(R.id.cell);
            viewHolder.tvTitle = (TextView) convertView.findViewById(com.appsflyer.R.id.title);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.date);
            viewHolder.priorityPanel = convertView.findViewById(R.id.prioritypanel);
            viewHolder.tvPriority = (TextView) convertView.findViewById(R.id.priority);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.type);
            viewHolder.div1 = convertView.findViewById(R.id.div1);
            viewHolder.middlePanel = convertView.findViewById(com.pridevia.core.R.id.middle);
            viewHolder.fullPanel = convertView.findViewById(R.id.fullpanel);
            viewHolder.tvSymbol = (TextView) convertView.findViewById(R.id.symbol);
            viewHolder.tvChange = (TextView) convertView.findViewById(R.id.change);
            viewHolder.imgMore = (ImageView) convertView.findViewById(R.id.more);
            viewHolder.root = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These views are set by feed type here, but updateViewHolderData hides all three for
        // every non-null item, so this setting remains only when the item is null.
        final boolean showPriorityInfo = !ApplicationHost.isSAFeed();
        viewHolder.priorityPanel.setVisibility(showPriorityInfo ? View.VISIBLE : View.GONE);
        viewHolder.tvPriority.setVisibility(showPriorityInfo ? View.VISIBLE : View.GONE);
        viewHolder.tvType.setVisibility(showPriorityInfo ? View.VISIBLE : View.GONE);

        // Moves the holder's registration from its old position to the new one, removing the old
        // key only if this holder still owns it.
        if (viewHolders.get(viewHolder.position) == viewHolder)
            viewHolders.remove(viewHolder.position);
        viewHolder.position = position;
        viewHolders.put(position, viewHolder);

        updateViewHolderData(viewHolder);

        return convertView;
    }

    private void updateViewHolderData(ViewHolder viewHolder) {
        GenericNews.News position = getItem(viewHolder.position);
        if (position != null) {
            int textColor = StyleRepository.AppTemplate.getTextColor();
            int subTextColor = StyleRepository.AppTemplate.getSubTextColor();

            viewHolder.tvTitle.setTextColor(textColor);
            viewHolder.tvTitle.setText(position.getTitle());
            // The title is capped at two lines with a trailing ellipsis.
            viewHolder.tvTitle.setMaxLines(2);
            viewHolder.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            // Consumed items use normal weight and unconsumed ones bold.
            if (position.isConsumed()) {
                viewHolder.tvTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            } else {
                viewHolder.tvTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }
            viewHolder.tvDate.setTextColor(subTextColor);
            viewHolder.tvDate.setText(formatter.format(position.getTimestampInMillis()));
            // Optional parts are reset first because the holder may still carry state from another
            // item; the market item branch below then settles the panel and divider.
            viewHolder.priorityPanel.setVisibility(View.GONE);
            viewHolder.tvPriority.setVisibility(View.GONE);
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.tvChange.setVisibility(View.GONE);
            viewHolder.div1.setVisibility(View.VISIBLE);
            viewHolder.fullPanel.setVisibility(View.VISIBLE);

            MarketItem marketItem = position.getMarketItem();
            // With a market item, the symbol shows its display name in the main text color and the
            // full panel stays visible. Without one, the raw code id is shown in the sub-text
            // color and the panel and divider are hidden.
            if (marketItem != null) {
                viewHolder.tvSymbol.setText(marketItem.getDisplayName());
                viewHolder.tvSymbol.setTextColor(textColor);

                viewHolder.fullPanel.setVisibility(View.VISIBLE);
                viewHolder.div1.setVisibility(View.VISIBLE);
            } else {
                String codeId = position.getCodeId();
                viewHolder.tvSymbol.setText(codeId);
                viewHolder.tvSymbol.setTextColor(subTextColor);

                viewHolder.fullPanel.setVisibility(View.GONE);
                viewHolder.div1.setVisibility(View.GONE);
            }

            // The highlight needs both a tablet and a matching id; equals against a null
            // lastSelectedId is false, so nothing is highlighted before a selection is made.
            if (MainHost.getInstance().isTablet() && position.getId().equals(lastSelectedId)) {
                viewHolder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackgroundSelected());
            } else {
                viewHolder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
            }
            // The more icon is hidden on tablets and visible otherwise.
            viewHolder.imgMore.setVisibility(MainHost.getInstance().isTablet() ? View.GONE : View.VISIBLE);
            viewHolder.div1.setBackgroundResource(StyleRepository.AppTemplate.getCellDivColor());
            viewHolder.imgMore.setColorFilter(textColor);

            // Captures the item bound now; rebinding the holder replaces this listener.
            viewHolder.imgMore.setOnClickListener(view -> GenericNewsAdapter.this.onMoreClicked(position));
        }
    }

    /**
     * Stores the id and redraws every tracked row at once, so the highlight moves without
     * rebuilding the list.
     */
    public void markLastSelectedId(String id) {
        lastSelectedId = id;
        doViewHolderUpdate();
    }
}
