/*
 * Shows news items in SIMPLE or FULL mode. It keeps a map from list position to the holder
 * currently showing that position, so doViewHolderUpdate can rebind visible rows in place without
 * a full list redraw. getView adds to that map, clearViewHolderData empties it, and
 * markLastSelectedId uses it to move the selection. FULL mode adds a symbol, a live price change
 * read from SubscriptionManager, a selection background on tablets and a "more" button. That
 * button passes the item to the registered MoreClickedListener.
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

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.EQNews;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.UIHelper;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.List;

public class NewsAdapterEQ extends ArrayAdapter<EQNews.News> implements ViewHolderUpdater, LocalizedAdapter {

    private DateFormat formatter;
    /**
     * Compared with each item's id through equals, so two different String objects with the same
     * text still match.
     */
    private String lastSelectedId;
    /**
     * Optional: onMoreClicked does nothing while it is null.
     */
    private MoreClickedListener moreClickedListener;
    /**
     * Maps a list position to the holder that last bound it. Only holders that have passed through
     * getView are present, so doViewHolderUpdate reaches only those rows.
     */
    private SparseArray<ViewHolder> viewHolders = new SparseArray<>();
    /**
     * Set once in the constructor. Every bind switches between the two layouts on this value.
     */
    private Mode mode;

    public void setMoreClickedListener(MoreClickedListener listener) {
        moreClickedListener = listener;
    }

    public void onMoreClicked(EQNews.News news) {
        if (moreClickedListener != null) {
            moreClickedListener.onMoreAction(news);
        }
    }

    public enum Mode {
        SIMPLE,
        FULL;
    }

    public NewsAdapterEQ(Context context,
                         List<EQNews.News> objects,
                         Mode mode) {
        super(context, 0, objects);
        this.mode = mode;
        initDateFormat();
    }

    @Override
    public void applyLocalization() {
        initDateFormat();
    }

    private void initDateFormat() {
        formatter = Localizer.getDateFormat("MMM dd yyyy 'at' hh:mm aa");
    }

    @Override
    public void doViewHolderUpdate() {
        // Each tracked holder is rebound from the item now at its stored position. The adapter is
        // not notified, so rows outside the map are not refreshed.
        for (int i = 0; i < viewHolders.size(); i++) {

            int pos = viewHolders.keyAt(i);
            ViewHolder holder = viewHolders.get(pos);
            updateViewHolderData(holder);
        }
    }

    @Override
    public void clearViewHolderData() {
        // After this call, doViewHolderUpdate updates nothing until getView binds rows again.
        viewHolders.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            // Passing the parent with attachToRoot false lets the row's XML layout parameters
            // apply without adding the row to the list.
            convertView = inflater.inflate(R.layout.news_row_eq, parent, false);

            holder = new ViewHolder();
            holder.cell = convertView.findViewById(R.id.cell);

            holder.tvTitle = (TextView) convertView.findViewById(com.appsflyer.R.id.title);
            holder.tvDate = (TextView) convertView.findViewById(R.id.date);

            holder.priorityPanel = convertView.findViewById(R.id.prioritypanel);
            holder.tvPriority = (TextView) convertView.findViewById(R.id.priority);
            holder.tvType = (TextView) convertView.findViewById(R.id.type);

            holder.div1 = convertView.findViewById(R.id.div1);

            holder.middlePanel = convertView.findViewById(com.pridevia.core.R.id.middle);
            holder.fullPanel = convertView.findViewById(R.id.fullpanel);
            holder.tvSymbol = (TextView) convertView.findViewById(R.id.symbol);
            holder.tvChange = (TextView) convertView.findViewById(R.id.change);
            holder.imgMore = (ImageView) convertView.findViewById(R.id.more);
            holder.root = convertView;
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Read on every bind, so a recycled row follows the current feed setting and does not keep
        // the previous row's visibility.
        boolean isSAFeed = ApplicationHost.isSAFeed();
        holder.priorityPanel.setVisibility(isSAFeed ? View.GONE : View.VISIBLE);
        holder.tvPriority.setVisibility(isSAFeed ? View.GONE : View.VISIBLE);
        holder.tvType.setVisibility(isSAFeed ? View.GONE : View.VISIBLE);

        // The old position is dropped, if this holder still owns it, before the new one is stored.
        // On first use the position is -1, so nothing is removed.
        if (viewHolders.get(holder.position) == holder)
            viewHolders.remove(holder.position);
        holder.position = position;
        // For example, when a holder that showed position 3 is recycled for position 10, entry 3
        // is removed and entry 10 now points to it. Any other holder stored at 10 is replaced, so
        // each position maps to one holder.
        viewHolders.put(position, holder);
        updateViewHolderData(holder);

        return convertView;
    }

    private void updateViewHolderData(ViewHolder holder) {
        // The item is read by the holder's stored position, so the same code serves the first bind
        // from getView and later rebinds from doViewHolderUpdate.
        EQNews.News newsItem = getItem(holder.position);

        if (newsItem != null) {

            int color = StyleRepository.AppTemplate.getTextColor();
            int subColor = StyleRepository.AppTemplate.getSubTextColor();
            holder.tvTitle.setTextColor(color);
            holder.tvTitle.setText(newsItem.getTitle());
            holder.tvTitle.setMaxLines(2);
            holder.tvTitle.setEllipsize(TextUtils.TruncateAt.END);

            // Unread items are drawn bold and read items normal. Both branches are set so a
            // recycled title does not keep the previous weight.
            if (newsItem.isConsumed())
                holder.tvTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            else
                holder.tvTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

            holder.tvDate.setTextColor(subColor);
            holder.tvDate.setText(formatter.format(newsItem.getTimestampInMillis()));

            // Any priority other than MEDIUM or HIGH, LOW included, gets the low colour.
            switch (newsItem.getPriority()) {
                case "MEDIUM":
                    holder.priorityPanel.setBackgroundColor(MainHost.getInstance().getResources().getColor(R.color.calendar_box_medium));
                    break;
                case "HIGH":
                    holder.priorityPanel.setBackgroundColor(MainHost.getInstance().getResources().getColor(R.color.calendar_box_high));
                    break;
                case "LOW":
                default:
                    holder.priorityPanel.setBackgroundColor(MainHost.getInstance().getResources().getColor(R.color.calendar_box_low));
                    break;
            }

            holder.tvPriority.setTextColor(subColor);
            holder.tvPriority.setText(newsItem.getPriority());

            String newsItemType = newsItem.getType();
            holder.tvType.setTextColor(subColor);
            holder.tvType.setText(newsItemType);

            if (mode == Mode.FULL) {
                holder.div1.setVisibility(View.VISIBLE);
                holder.fullPanel.setVisibility(View.VISIBLE);

                MarketItem marketItem = newsItem.getMarketItem();

                String symbolName = null;
                // With a market item, the quote is looked up by the item's name and feed id.
                // Without a quote, the change shows "N/A" in the sub-text colour.
                if (marketItem != null) {
                    symbolName = marketItem.getDisplayName();
                    holder.tvSymbol.setText(symbolName);
                    holder.tvSymbol.setTextColor(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));

                    DecimalFormat format = Localizer.getDecimalFormat(2);
                    PriceQuote quote = SubscriptionManager.Instance.getPriceQuote(marketItem.getName(), marketItem.getFeedID());
                    if (quote != null) {

                        // Percentage and points change are formatted with different decimal formats.
                        DecimalFormat updPriceFormat = Localizer.getDecimalFormatByPrice(quote.getPrice());
                        double percentage = quote.getPercentChange();
                        // A plus sign is added only to values above zero. Zero and negative values
                        // get no added sign.
                        String posPercent = (percentage > 0 ? "+" : "");
                        String posChange = (quote.getPointsChange() > 0 ? "+" : "");

                        // The text reads: signed percentage with a percent sign, then the signed
                        // points change in brackets. For example, when both formats show two
                        // decimals, +1.50% (+0.25).
                        holder.tvChange.setText(Localizer.format("%s%s (%s%s)", posPercent, Localizer.format("%s%%", format.format(quote.getPercentChange())), posChange, updPriceFormat.format(quote.getPointsChange())));

                        // The colour follows the points change, not the percentage.
                        int changeColor = UIHelper.colorByChange(quote.getPointsChange());
                        holder.tvChange.setTextColor(changeColor);
                    } else {
                        holder.tvChange.setText(Localizer.getValue("N/A", "N/A"));
                        holder.tvChange.setTextColor(subColor);
                    }

                } else {
                    // Without a market item, the item's code id is shown in the sub-text colour
                    // and the change is always "N/A".
                    symbolName = newsItem.getCodeId();
                    holder.tvSymbol.setText(symbolName);
                    holder.tvSymbol.setTextColor(subColor);
                    holder.tvChange.setText(Localizer.getValue("N/A", "N/A"));
                    holder.tvChange.setTextColor(subColor);
                }

                // The selection background is applied only in FULL mode. SIMPLE mode never sets
                // the cell background here.
                if (MainHost.getInstance().isTablet() && newsItem.getId().equals(lastSelectedId)) {
                    holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackgroundSelected());
                } else
                    holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());

                // The more button is shown on phones and hidden on tablets.
                holder.imgMore.setVisibility(MainHost.getInstance().isTablet() ? View.GONE : View.VISIBLE);

                holder.div1.setBackgroundResource(StyleRepository.AppTemplate.getCellDivColor());
                holder.imgMore.setColorFilter(color);

                // The click handler is set again on every bind, so a recycled holder reports the
                // item it shows now, not the one it showed before.
                holder.imgMore.setOnClickListener(v -> onMoreClicked(newsItem));

            } else {
                // SIMPLE mode removes padding and hides the full panel and divider. The FULL
                // branch does not restore the padding, and it has no need to, since the mode
                // cannot change after construction.
                holder.tvTitle.setPaddingRelative(0, 0, 0, 0);
                holder.fullPanel.setPaddingRelative(0, 0, 0, 0);
                holder.middlePanel.setPaddingRelative(0, 0, 0, 0);
                holder.div1.setVisibility(View.GONE);
                holder.fullPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebinds the tracked rows directly, so the highlight moves without a notifyDataSetChanged
     * redraw.
     */
    public void markLastSelectedId(String lastSelectedId) {
        this.lastSelectedId = lastSelectedId;
        doViewHolderUpdate();
    }

    public interface MoreClickedListener {
        void onMoreAction(EQNews.News newsItem);
    }

    private static class ViewHolder {
        View root;
        View cell;
        TextView tvTitle;
        TextView tvDate;
        TextView tvPriority;
        TextView tvType;
        View priorityPanel;
        View div1;
        View middlePanel;
        View fullPanel;
        TextView tvSymbol;
        TextView tvChange;
        ImageView imgMore;

        /**
         * -1 before the first bind matches no list position, so the first removal in getView finds
         * nothing.
         */
        int position = -1;
    }
}
