/*
 * Shows pending orders as list rows in one of two layouts, a compact one and a fullscreen one,
 * chosen by fullscreenMode. getView reuses a recycled row only when it was inflated for the
 * current mode, records the holder under its position in viewHolders, and fills it through
 * updateViewHolderData. For each row the owning account is looked up from the item. That account
 * decides whether quantities and status are read from the item's fcPos or its saPos, and it also
 * supplies the price aligner and the base currency. setFullscreenMode switches the layout and
 * drops all stored holders, and applyLocalization rebuilds the expiry date format and redraws
 * every stored holder.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.FCAccount;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.fc.TimeValidity;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.trading.api.ExpirationTerms;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.List;

public class OrdersAdapterEQ extends ArrayAdapter<PositionEntity> implements ViewHolderUpdater,
        LocalizedAdapter {

    /**
     * Used only to print the expiry date of good-till-date orders.
     */
    protected DateFormat dateFormatItem;
    private SparseArray<ViewHolder> viewHolders = new SparseArray<ViewHolder>();
    /**
     * Chooses the row layout; changes go through setFullscreenMode so that stale holders are
     * dropped.
     */
    protected boolean fullscreenMode = false;

    public OrdersAdapterEQ(Context context, List<PositionEntity> des) {
        super(context, 0, des);
        initDateFormat();
    }
    
    @Override
    public void applyLocalization() {
        initDateFormat();
        doViewHolderUpdate();
    }

    @Override
    public void doViewHolderUpdate() {
        for (int h = 0; h < viewHolders.size(); h++) {
            int key = viewHolders.keyAt(h);
            ViewHolder holder = viewHolders.get(key);
            updateViewHolderData(holder);
        }
    }

    private void initDateFormat() {
        dateFormatItem = Localizer.getDateFormat("MMM/dd/yyyy");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row built for the other layout is discarded and a new one is inflated; the
        // tag cast assumes every view passed in was created here with a holder in its tag.
        if (convertView == null || ((ViewHolder) convertView.getTag()).fullscreen != fullscreenMode) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            holder = new ViewHolder();
            holder.fullscreen = fullscreenMode;
            // The fullscreen layout binds no "@" view, so tvAt stays null there;
            // updateViewHolderData touches tvAt only in compact mode.
            if (fullscreenMode) {
                convertView = inflater.inflate(R.layout.tm_eq_orders_row_full, parent, false);

                holder.notch = (ImageView) convertView.findViewById(com.pridevia.framework.R.id.notch);
                holder.tvName = (TextView) convertView.findViewById(R.id.pendingcode);
                holder.tvSide = (TextView) convertView.findViewById(R.id.pendingside);
                holder.tvShares = (TextView) convertView.findViewById(R.id.pendingshares);
                holder.tvFilled = (TextView) convertView.findViewById(R.id.pendingexecuted);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.pendingprice);
                holder.tvState = (TextView) convertView.findViewById(R.id.pendingstatus);
                holder.tvTif = (TextView) convertView.findViewById(R.id.pendingtif);
                holder.tvOrderValue = (TextView) convertView.findViewById(R.id.pendingvalue);
            }
            else {
                convertView = inflater.inflate(R.layout.tm_eq_orders_row, parent, false);

                holder.notch = (ImageView) convertView.findViewById(com.pridevia.framework.R.id.notch);
                holder.tvName = (TextView) convertView.findViewById(R.id.name);
                holder.tvSide = (TextView) convertView.findViewById(R.id.type);
                holder.tvShares = (TextView) convertView.findViewById(R.id.quantity);
                holder.tvFilled = (TextView) convertView.findViewById(com.pridevia.core.R.id.filled);
                holder.tvState = (TextView) convertView.findViewById(R.id.state);
                holder.tvAt = (TextView) convertView.findViewById(R.id.at);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.price);
                holder.tvOrderValue = (TextView) convertView.findViewById(R.id.ordervalue);
                holder.tvTif = (TextView) convertView.findViewById(R.id.tif);
            }

            holder.cell = convertView.findViewById(R.id.cell);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Removes the holder's previous key only while that key still points to this holder, so a
        // holder that has since been rebound elsewhere keeps its own entry.
        if (viewHolders.get(holder.position) == holder)
            viewHolders.remove(holder.position);
        holder.position = position;
        viewHolders.put(position, holder);

        updateViewHolderData(holder);

        return convertView;
    }

    private void updateViewHolderData(ViewHolder holder) {
        PositionEntity item = getItem(holder.position);
        if (item != null) {
            // The price aligner scales the displayed price, while the number format is chosen from
            // the unscaled price: 1.2345 with aligner 100 shows 123.45 in the format picked for
            // 1.2345.
            AccountImpl account = ServerTradingPlugin.Instance.getAccountById(item.getAccount());
            double aligner = account.getPriceAligner();
            String sideStr = item.getSide().name();
            String side = Localizer.getValue(sideStr, sideStr);
            String price = Localizer.getDecimalFormatByPrice(item.getPrice()).format(item.getPrice() * aligner);
            int textColor = StyleRepository.AppTemplate.getTextColor();
            int greyColor = StyleRepository.AppTemplate.getSubTextColor();
            DecimalFormat sharesFormatter = Localizer.getDecimalFormat(0);

            holder.tvName.setText(item.getDisplayName());
            holder.tvName.setTextColor(textColor);

            holder.tvSide.setText(side);
            holder.tvSide.setTextColor(greyColor);

            // For FC accounts every quantity and status value comes from fcPos, and for other
            // accounts from saPos; the unused one is never read.
            final boolean isFC = account instanceof FCAccount;
            final double unitsTotal = (isFC) ? item.fcPos.getUnitsTotal() : item.saPos.getUnitsTotal();
            final double unitsFilled = (isFC) ? item.fcPos.getUnitsFilled() : item.saPos.getUnitsFilled();
            final String quantityTotal = sharesFormatter.format(unitsTotal);
            final String quantityFilled = sharesFormatter.format(unitsFilled);
            String quantityStr;
            String quantityFilledStr;
            // Fullscreen rows show bare numbers; compact rows add a unit word and fill the "@"
            // separator.
            if (fullscreenMode) {
                quantityStr = quantityTotal;
                quantityFilledStr = quantityFilled;
            }
            else {
                holder.tvAt.setText("@");
                holder.tvAt.setTextColor(textColor);
                // The singular key is used only when the count is exactly 1: 1 total unit gives "1
                // share", and 0 or 250 give the plural form, for example "250 shares"; the same
                // applies to the executed count.
                quantityStr = Localizer.format("%s %s", quantityTotal, Localizer.getValue(unitsTotal == 1 ? "SHARE" : "SHARES", unitsTotal == 1 ? "share" : "shares"));
                quantityFilledStr = Localizer.format("%s %s", quantityFilled, Localizer.getValue(unitsFilled == 1 ? "SHARE_EXECUTED" : "SHARES_EXECUTED", unitsFilled == 1 ? "share executed" : "shares executed"));
            }

            holder.tvShares.setText(quantityStr);
            holder.tvShares.setTextColor(greyColor);

            holder.tvFilled.setText(quantityFilledStr);
            holder.tvFilled.setTextColor(greyColor);

            holder.tvPrice.setText(price);
            holder.tvPrice.setTextColor(textColor);

            // The status is shown as the order status's toString text, without localization.
            final String status = (isFC) ? item.fcPos.getOrderStatus().toString() : item.saPos.getOrderStatus().toString();
            holder.tvState.setText(status);
            holder.tvState.setTextColor(greyColor);

            ExpirationTerms terms = item.getExpirationTerms();
            // The row shows GTD plus a date only when terms exist and the expiration is not at
            // time 0; otherwise it shows the GOOD_FOR_DAY text, so an expiration at 0 milliseconds
            // reads as a day order.
            final String tif = terms != null && terms.getExpiration().getTime() != 0 ? Localizer.format("%s %s", Localizer.getValue("GTD", "GTD"), dateFormatItem.format(terms.getExpiration())) : TimeValidity.GOOD_FOR_DAY.toString();
            holder.tvTif.setText(tif);
            holder.tvTif.setTextColor(greyColor);

            double orderValue = item.getValue();
            // The order value is formatted in the account's base currency.
            String fmtdOrderValue = CurrencyFormatter.format(orderValue, account.getBaseCurrencyCode());
            holder.tvOrderValue.setText(fmtdOrderValue);
            holder.tvOrderValue.setTextColor(greyColor);

            int uiColor = item.getUiColor();
            // A ui color of 0 hides the notch as INVISIBLE, which keeps its space in the layout;
            // any other value shows the notch tinted with that color.
            if (uiColor == 0) {
                holder.notch.setVisibility(View.INVISIBLE);
            }
            else {
                holder.notch.setVisibility(View.VISIBLE);
                holder.notch.setColorFilter(uiColor);
            }

            holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
        }
    }

    @Override
    public void clearViewHolderData() {
        viewHolders.clear();
    }

    /**
     * Stored holders are dropped because rows of the old layout are replaced as getView meets
     * them.
     */
    public void setFullscreenMode(boolean fullscreen) {
        this.fullscreenMode = fullscreen;
        clearViewHolderData();
    }

    private static class ViewHolder {

        /**
         * -1 marks a holder that has never been bound to a row.
         */
        int position = -1;

        /**
         * The layout mode this row was inflated for, compared with fullscreenMode in getView.
         */
        boolean fullscreen;

        View cell;

        ImageView notch;
        TextView tvName;
        TextView tvFilled;
        TextView tvSide;
        /**
         * Set only for compact rows.
         */
        TextView tvAt;
        TextView tvShares;
        TextView tvPrice;
        TextView tvState;
        TextView tvTif;
        TextView tvOrderValue;
    }
}
