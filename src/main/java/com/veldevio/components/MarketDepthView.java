/*
 * Renders an order book as two lists, asks and bids, from an AggregatedBook and reports a tapped
 * row's price to a PriceSelectedListener. update clears both lists, splits the depths by order
 * type, sorts asks by rising and bids by falling price, then adds one BookDetailItem per positive
 * price until maxVisibleRows is reached. The last book is kept so setDecimalPrecision can
 * re-render it with a new price format. Row colors are read from core resources once in the
 * constructor, while header and divider colors come from the style repository in applyTemplate.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.AggregatedBook;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.views.BookDetailItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class MarketDepthView extends LinearLayout implements Template, LocalizedView {

    public interface PriceSelectedListener {
        public void onPriceSelected(double price);
    }

    private LinearLayout header, contentBid, contentAsk;
    private TextView tvBidNo, tvBid, tvPriceBid, tvAskNo, tvAsk, tvPriceAsk, tvLoading;
    private View div;
    /**
     * Per-side row cap; MAX_VALUE means no practical limit. update stops only on an exact match
     * with the child count, so a value below 1 never matches and every row is shown.
     */
    private int maxVisibleRows = Integer.MAX_VALUE;
    /**
     * Last non-null book passed to update; null until the first one, and a null update leaves it
     * unchanged.
     */
    private AggregatedBook lastBook;
    /**
     * Gray used for rows with zero volume on either side.
     */
    private int invariantColor;
    /**
     * Row color for bids that have volume.
     */
    private int color1;
    /**
     * Row color for asks that have volume.
     */
    private int color2;
    private PriceSelectedListener priceSelectedListener;
    /**
     * Passed to Localizer.getDecimalFormat for prices; stays 0 until setDecimalPrecision is
     * called.
     */
    private int decimalPrecision;

    public MarketDepthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.marketdepth, this, true);

        header = (LinearLayout) findViewById(R.id.header);
        tvBidNo = (TextView) findViewById(R.id.bidno);
        tvBid = (TextView) findViewById(R.id.bid);
        tvPriceBid = (TextView) findViewById(R.id.pricebid);
        tvAskNo = (TextView) findViewById(R.id.askno);
        tvAsk = (TextView) findViewById(R.id.ask);
        tvPriceAsk = (TextView) findViewById(R.id.priceask);
        contentBid = (LinearLayout) findViewById(R.id.contentbid);
        div = findViewById(R.id.div1);
        contentAsk = (LinearLayout) findViewById(R.id.contentask);
        tvLoading = (TextView) findViewById(R.id.loading);

        color1 = ContextCompat.getColor(getContext(), ColorMapKt.getSurface_success_light());
        color2 = ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color());
        invariantColor = MainHost.getInstance().getResources().getColor(com.pridevia.core.R.color.gray);

        applyTemplate();
        applyLocalization();

        reset();
    }

    /**
     * Takes effect on the next update; rows already shown are not trimmed.
     */
    public void setMaxVisibleRows(int num) {
        maxVisibleRows = num;
    }

    public void resetMaxVisibleRows() {
        maxVisibleRows = Integer.MAX_VALUE;
    }

    @Override
    public void applyTemplate() {
        int textColor = StyleRepository.AppTemplate.getSubTextColor();

        header.setBackgroundColor(StyleRepository.AppTemplate.getSectorBackgroundColor());
        tvBidNo.setTextColor(textColor);
        tvBid.setTextColor(textColor);
        tvPriceBid.setTextColor(textColor);
        tvAskNo.setTextColor(textColor);
        tvAsk.setTextColor(textColor);
        tvPriceAsk.setTextColor(textColor);

        int dividerColor = StyleRepository.AppTemplate.getDividerColor();
        // Only rows existing at this moment get the divider color; rows built later by update are
        // not given one here.
        for(int i = 0; i < contentBid.getChildCount(); i++) {
            View view = contentBid.getChildAt(i);
            if(view instanceof BookDetailItem) {
                BookDetailItem item = (BookDetailItem)view;
                item.setDividerColor(dividerColor);
            }
        }
        for(int i = 0; i < contentAsk.getChildCount(); i++) {
            View view = contentAsk.getChildAt(i);
            if(view instanceof BookDetailItem) {
                BookDetailItem item = (BookDetailItem)view;
                item.setDividerColor(dividerColor);
            }
        }

        div.setBackgroundColor(dividerColor);
        tvLoading.setTextColor(textColor);
    }

    @Override
    public void applyLocalization() {

        tvBidNo.setText(Localizer.getValue("BOOK_NUMBER_OF_ORDERS", "No."));
        tvBid.setText(Localizer.getValue("Bid", "Bid"));
        tvPriceBid.setText(Localizer.getValue("PRICE", "Price"));

        tvAskNo.setText(Localizer.getValue("BOOK_NUMBER_OF_ORDERS", "No."));
        tvAsk.setText(Localizer.getValue("Ask", "Ask"));
        tvPriceAsk.setText(Localizer.getValue("PRICE", "Price"));

        tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));
    }

    public void setDecimalPrecision(int precision) {
        this.decimalPrecision = precision;
        // Re-renders the stored book so displayed prices match the new precision; with no book yet
        // this only clears the lists.
        update(lastBook);
    }

    public void setPriceSelectedListener(PriceSelectedListener listener) {
        this.priceSelectedListener = listener;
    }

    private void firePriceSelected(double price) {
        if(this.priceSelectedListener != null) {
            this.priceSelectedListener.onPriceSelected(price);
        }
    }

    public void update(AggregatedBook aggregatedBook) {
        // Clearing comes first, so a null book leaves both lists empty while the loading label
        // keeps its current visibility.
        reset();
        if(aggregatedBook == null) {
            return;
        }

        tvLoading.setVisibility(View.GONE);
        lastBook = aggregatedBook;
        DecimalFormat df = Localizer.getDecimalFormat(decimalPrecision);
        ArrayList<AggregatedBook.Depth> listAsks = new ArrayList<>();
        ArrayList<AggregatedBook.Depth> listBids = new ArrayList<>();
        for(AggregatedBook.Depth depth : aggregatedBook.getDepths()) {
            // Order type 1 goes to asks; every other value is treated as a bid.
            if(depth.getOrdType() == 1) {
                listAsks.add(depth);
            }
            else {
                listBids.add(depth);
            }
        }

        // Asks ascend and bids descend, so each list starts nearest the other side, e.g. asks 101
        // then 102 and bids 100 then 99.
        Collections.sort(listAsks, (depth1, depth2) -> Double.compare(depth1.getPrice(), depth2.getPrice()));
        Collections.sort(listBids, (depth1, depth2) -> Double.compare(depth2.getPrice(), depth1.getPrice()));

        for(AggregatedBook.Depth depth : listAsks) {
            // Depths with zero or negative price get no row and do not count towards the cap.
            if(depth.getPrice() > 0) {
                BookDetailItem item = new BookDetailItem(getContext(), true);
                // Zero-volume levels are drawn gray; otherwise asks use color2.
                int color = depth.getVolume() == 0 ? invariantColor : color2;
                item.setNumberText(Localizer.format("%d", depth.getNumberOfOrders()));
                item.setNumberColor(color);
                // The pattern asks for grouping and no decimals, e.g. 12345.6 shown as 12,346
                // where ',' groups digits.
                item.setVolumeText(Localizer.format("%,.0f", depth.getVolume()));
                item.setVolumeColor(color);
                item.setPriceText(df.format(depth.getPrice()));
                item.setPriceColor(color);
                contentAsk.addView(item);
                // The lambda captures this depth, so a tap reports its own raw price rather than
                // the formatted text.
                item.setOnClickListener((View view) -> { firePriceSelected(depth.getPrice()); });
                // With maxVisibleRows 5, the fifth added row makes the count 5 and ends the loop.
                if(contentAsk.getChildCount() == maxVisibleRows) {
                    break;
                }
            }
        }

        for(AggregatedBook.Depth depth : listBids) {
            if(depth.getPrice() > 0) {
                BookDetailItem item = new BookDetailItem(getContext(), false);
                // Bids use color1 unless the volume is zero.
                int color = depth.getVolume() == 0 ? invariantColor : color1;
                item.setNumberText(Localizer.format("%d", depth.getNumberOfOrders()));
                item.setNumberColor(color);
                item.setVolumeText(Localizer.format("%,.0f", depth.getVolume()));
                item.setVolumeColor(color);
                item.setPriceText(df.format(depth.getPrice()));
                item.setPriceColor(color);
                contentBid.addView(item);
                item.setOnClickListener((View view) -> { firePriceSelected(depth.getPrice()); });
                if(contentBid.getChildCount() == maxVisibleRows) {
                    break;
                }
            }
        }
    }

    /**
     * Removes rows only; lastBook and the loading label's visibility are left as they are.
     */
    public void reset() {
        contentBid.removeAllViews();
        contentAsk.removeAllViews();
    }
}
