/*
 * Fills an expandable list of closed positions. Each group header shows the group name, and adds
 * its count and an expand/collapse chevron unless the group holds exactly one position. Each child
 * row shows one closed position's side, instrument, quantity, open and close prices and dates,
 * stop levels, swap, commission and net profit. getGroupView and getChildView bind through private
 * update methods that read positions stored in the holder. They also register each holder in lists
 * inherited from PositionsAdapter, so that doViewHolderUpdate can refresh visible rows in place
 * without creating views. The inherited fullscreenMode, simpleMode and positionIdVisible flags
 * decide the layout, text sizes and visibility of each row.
 */
package com.veldevio.adapters;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.util.QuantityType;
import com.veldevio.utils.PositionGroupData;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class ClosedPositionsAdapter extends PositionsAdapter {

    /**
     * All data is read back through the inherited getGroup, getChild, getGroupCount and
     * getChildrenCount methods.
     */
    public ClosedPositionsAdapter(final List<PositionGroupData> positions) {
        super(positions);
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder holder;

        // Set only when a freshly inflated header replaces a holder already recorded for this
        // group. Such a holder goes into groupStickyViewHolders and skips the ordinary holder list
        // below.
        boolean sticky = false;
        if (convertView == null) {
            holder = new GroupViewHolder();
            // The header is inflated against the parent for its layout params, but it is not
            // attached, because the list attaches returned views itself.
            convertView = MainHost.getInstance().getLayoutInflater().inflate(
                    R.layout.tm_closed_positions_header_row, parent, false);
            holder.wrap = (LinearLayout) convertView.findViewById(R.id.wrap);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.imgState = (ImageView) convertView.findViewById(R.id.state);
            holder.cell = convertView;

            holder.titleBar = (LinearLayout) convertView.findViewById(R.id.titlebar);
            // Title bar visibility is set when the header is first inflated and again on every
            // bind below.
            holder.titleBar.setVisibility(fullscreenMode && isExpanded ? View.VISIBLE : View.GONE);

            // The earlier sticky holder for this group is removed before the new one is added, so
            // doViewHolderUpdate does not rebind a header view that is no longer current.
            if (hasExistingViewHolder(groupPosition)) {
                removeExistingStickyViewHolder(groupPosition);
                groupStickyViewHolders.add(holder);
                sticky = true;
            }

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Entries for the holder's previous group and for the requested group are both removed
        // before it is added, so a recycled header that moves between groups is not refreshed
        // under its old position.
        if (!sticky) {
            removeExistingViewHolder(holder.groupPosition);
            removeExistingViewHolder(groupPosition);
            groupViewHolders.add(holder);
        }

        // The position and expanded state must be stored on the holder before binding, because
        // updateGroupViewHolderData reads them from there. doViewHolderUpdate uses the same path
        // later.
        holder.groupPosition = groupPosition;
        holder.isExpanded = isExpanded;
        holder.titleBar.setVisibility(fullscreenMode && isExpanded ? View.VISIBLE : View.GONE);

        updateGroupViewHolderData(holder);

        return convertView;
    }

    /**
     * Binds a header from the holder's stored state alone. When the stored group no longer exists,
     * for example groupPosition 3 while getGroupCount() returns 3, it calls fireReloadAction and
     * leaves the row's contents unchanged.
     */
    private void updateGroupViewHolderData(final GroupViewHolder holder) {
        if (holder.groupPosition < 0 || holder.groupPosition >= getGroupCount()) {
            fireReloadAction();
            return;
        }
        final PositionGroupData group = (PositionGroupData) getGroup(holder.groupPosition);

        int textColor = StyleRepository.AppTemplate.getTextColor();
        String name;
        // A one-position group shows only its name with no chevron. Any other group appends its
        // count formatted with no decimals, for example "ABC (4)", and shows the chevron.
        if (group.getPositions().size() == 1) {
            name = group.getGroupName();

            holder.imgState.setVisibility(View.GONE);
        } else {
            name = Localizer.format("%s (%s)", group.getGroupName(), Localizer.getDecimalFormat(0).format(group.getCount()));

            holder.imgState.setVisibility(View.VISIBLE);
        }

        holder.tvName.setText(name);
        holder.tvName.setTextColor(textColor);

        // The chevron points up while the group is expanded and down otherwise. It is tinted with
        // the same text colour as the name.
        if (holder.isExpanded) {
            holder.imgState.setImageResource(R.drawable.ic_chevron_up);
        } else {
            holder.imgState.setImageResource(R.drawable.arrow_down_dark);
        }
        holder.imgState.setColorFilter(textColor);

        // Backgrounds are reapplied on every bind so that a recycled header matches both the
        // current template and its own expanded state.
        holder.titleBar.setBackgroundResource(StyleRepository.isLightTemplate() ? R.drawable.item_title_light : R.drawable.item_title_dark);
        holder.cell.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
        if (holder.isExpanded) {
            holder.wrap.setBackgroundResource(StyleRepository.AppTemplate.getExpandedHeaderBackground());
        } else {
            holder.wrap.setBackgroundResource(StyleRepository.AppTemplate.getCollapsedHeaderBackground());
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Binds one closed position. A recycled row keeps the layout it was inflated with, because
        // fullscreenMode picks the layout only when convertView is null.
        ClosedItemViewHolder holder;

        if (convertView == null) {
            convertView = MainHost.getInstance().getLayoutInflater().inflate(fullscreenMode ? R.layout.tm_closed_positions_row_fullscreen : R.layout.tm_closed_positions_row, parent, false);

            holder = new ClosedItemViewHolder();
            holder.tvType = (TextView) convertView.findViewById(R.id.type);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.tvQuantity = (TextView) convertView.findViewById(R.id.quantity);
            holder.tvPrices = (TextView) convertView.findViewById(R.id.prices);
            holder.tvPositionIdLabel = (TextView) convertView.findViewById(R.id.positionIdLabel);
            holder.tvPositionId = (TextView) convertView.findViewById(R.id.positionId);
            holder.tvOpenPriceLabel = (TextView) convertView.findViewById(R.id.openPriceLabel);
            holder.tvOpenPrice = (TextView) convertView.findViewById(R.id.openPrice);
            holder.tvClosePriceLabel = (TextView) convertView.findViewById(R.id.closePriceLabel);
            holder.tvClosePrice = (TextView) convertView.findViewById(R.id.closePrice);
            holder.tvOpenDateLabel = (TextView) convertView.findViewById(R.id.dateOpenLabel);
            holder.tvOpenDate = (TextView) convertView.findViewById(R.id.dateOpen);
            holder.tvClosedDateLabel = (TextView) convertView.findViewById(R.id.dateClosedLabel);
            holder.tvClosedDate = (TextView) convertView.findViewById(R.id.dateClosed);
            holder.tvAtOpen = (TextView) convertView.findViewById(R.id.at_open);
            holder.tvAtClose = (TextView) convertView.findViewById(R.id.at_close);
            holder.tvPL = (TextView) convertView.findViewById(R.id.pl);
            holder.tvTPLabel = (TextView) convertView.findViewById(R.id.tplabel);
            holder.tvTP = (TextView) convertView.findViewById(R.id.tp);
            holder.tvSLLabel = (TextView) convertView.findViewById(R.id.sllabel);
            holder.tvSL = (TextView) convertView.findViewById(R.id.sl);
            holder.tvSwapLabel = (TextView) convertView.findViewById(R.id.swaplabel);
            holder.tvSwap = (TextView) convertView.findViewById(R.id.swap);
            holder.tvCommissionLabel = (TextView) convertView.findViewById(R.id.commissionlabel);
            holder.tvCommission = (TextView) convertView.findViewById(R.id.commission);
            holder.imgInfo = (ImageView) convertView.findViewById(R.id.info);
            holder.cell = convertView;

            convertView.setTag(holder);

        } else {
            holder = (ClosedItemViewHolder) convertView.getTag();
        }

        // The holder's old position and its new position are both checked against the registered
        // holders before it is re-added. This way a recycled row is refreshed only for the
        // position it now shows.
        checkForExistingItemViewHolder(holder.groupPosition, holder.childPosition);
        checkForExistingItemViewHolder(groupPosition, childPosition);

        holder.groupPosition = groupPosition;
        holder.childPosition = childPosition;
        itemViewHolders.add(holder);

        updateItemViewHolderData(holder);
        return convertView;
    }

    /**
     * Checks both stored indices against the current data before binding, and calls
     * fireReloadAction when either is out of range. When getChild returns null, the row keeps
     * whatever it showed before.
     */
    private void updateItemViewHolderData(final ClosedItemViewHolder holder) {
        if (holder.groupPosition < 0 || holder.groupPosition >= getGroupCount()) {
            fireReloadAction();
            return;
        }
        if (holder.childPosition < 0 || holder.childPosition >= getChildrenCount(holder.groupPosition)) {
            fireReloadAction();
            return;
        }

        PositionEntity mainPos = (PositionEntity) getChild(holder.groupPosition, holder.childPosition);

        if (mainPos != null) {
            AccountImpl account = ServerTradingPlugin.Instance.getAccountById(mainPos.getAccount());

            final String side = mainPos.getSide().name();
            // The side enum's name is used both as the localisation key and as the fallback text.
            final String st = Localizer.getValue(side, side);
            double swap = mainPos.getHistory().getSwap();
            double commission = mainPos.getHistory().getCommission();
            // Net profit includes commission and swap. For example, profit 100, commission -5 and
            // swap -2 give 93.
            double pl = mainPos.getHistory().getProfit() + commission + swap;

            double closePrice = mainPos.getHistory().getClosePrice();
            DecimalFormat formatter;
            // EQ accounts choose decimals from the close price's magnitude, while other accounts
            // use the position's own precision. This one formatter is reused for the open, close,
            // stop-loss and take-profit prices.
            if (account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
                formatter = Localizer.getDecimalFormatByPrice(closePrice);
            } else {
                formatter = Localizer.getDecimalFormat(mainPos.getDecimalPrecision());
            }
            String openPrice = formatter.format(mainPos.getHistory().getOpenPrice());
            String closePriceString = formatter.format(closePrice);

            final int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
            holder.tvType.setText(st);
            holder.tvType.setTextColor(subTextColor);
            holder.tvName.setText(mainPos.getDisplayName());
            holder.tvName.setTextColor(subTextColor);

            double sl = mainPos.getStopLoss();
            holder.tvSL.setTextColor(subTextColor);
            // A stop-loss of NaN or 0 counts as unset and shows the localised "N/A". The
            // take-profit below follows the same rule.
            if (Double.isNaN(sl) || sl == 0) {
                holder.tvSL.setText(Localizer.getValue("N/A", "N/A"));
            } else {
                holder.tvSL.setText(formatter.format(sl));
            }
            double tp = mainPos.getTakeProfit();
            holder.tvTP.setTextColor(subTextColor);
            if (Double.isNaN(tp) || tp == 0) {
                holder.tvTP.setText(Localizer.getValue("N/A", "N/A"));
            } else {
                holder.tvTP.setText(formatter.format(tp));
            }
            // Swap and commission use the inherited valueFormatter rather than the price formatter
            // chosen above.
            holder.tvSwap.setText(valueFormatter.format(swap));
            holder.tvSwap.setTextColor(subTextColor);
            holder.tvCommission.setText(valueFormatter.format(commission));
            holder.tvCommission.setTextColor(subTextColor);

            // Outside fullscreen mode, the labels are localised here and the compact price line is
            // filled, for example "@ 1.1000 ➝ 1.1050".
            if (!fullscreenMode) {
                // A positive, non-NaN trailing offset relabels the stop as a trailing stop.
                if (mainPos.getTrailingStopOffset() > 0 && !Double.isNaN(mainPos.getTrailingStopOffset())) {
                    holder.tvSLLabel.setText(Localizer.getValue("TSL_SHORT", "TSL"));
                } else {
                    holder.tvSLLabel.setText(Localizer.getValue("SL_SHORT", "SL"));
                }
                holder.tvSLLabel.setTextColor(subTextColor);
                holder.tvTPLabel.setText(Localizer.getValue("TP_SHORT", "TP"));
                holder.tvTPLabel.setTextColor(subTextColor);
                holder.tvSwapLabel.setText(Localizer.getValue("SWAP", "Swap"));
                holder.tvSwapLabel.setTextColor(subTextColor);
                holder.tvCommissionLabel.setText(Localizer.getValue("COMMISSION", "Commission"));
                holder.tvCommissionLabel.setTextColor(subTextColor);
                holder.tvPositionIdLabel.setText(Localizer.getValue("POSITION_ID", "Position Id").toUpperCase());
                holder.tvPositionId.setText(mainPos.getPositionId());
                holder.tvPositionId.setTextColor(subTextColor);
                holder.tvPrices.setText(Localizer.format("@ %s \u279D %s", openPrice, closePriceString));
                holder.tvPrices.setTextColor(subTextColor);
            }

            // EQ accounts show the quantity with no decimal places. Other accounts are treated as
            // TradingAccount and format through the instrument's info. In lots mode, or on SB
            // accounts, the amount is converted to lots and formatted with the lot formatter.
            // Otherwise the raw amount uses the amount formatter.
            String qty;
            if (account.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
                qty = Localizer.format("%.0f", mainPos.getQuantity());
            } else {
                TradingAccount baseAccount = (TradingAccount) account;
                InstrumentInfo instrumentInfo = baseAccount.getInstrumentInfo(mainPos.getCode());
                if (instrumentInfo != null) {
                    DecimalFormat df;
                    double value;
                    if (DataRepository.getQuantityType() == QuantityType.LOTS || account.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
                        value = PositionUtils.convertAmountToMT4Lot(mainPos.getQuantity(), baseAccount, mainPos.getCode());
                        df = instrumentInfo.getLotFormatter();
                    } else {
                        value = mainPos.getQuantity();
                        df = instrumentInfo.getAmountFormatter();
                    }
                    qty = df.format(value);
                } else {
                    if (DataRepository.getQuantityType() == QuantityType.LOTS || account.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
                        qty = "n.a.";
                    } else {
                        qty = String.valueOf(mainPos.getQuantity());
                    }
                }
            }
            // The quantity is inserted before every slash of the localised unit. For example, qty
            // "2" with the default "£/Point" becomes "£2/Point".
            if (account.getAccountMarketType() == 4) {
                qty = Localizer.getValue("POUND_PER_POINT", "£/Point").replace("/", qty + "/");
            }
            holder.tvQuantity.setText(qty);
            holder.tvQuantity.setTextColor(subTextColor);

            // Date and price labels are only written outside fullscreen mode, but the values below
            // are written in every mode.
            if (!fullscreenMode) {
                holder.tvOpenPriceLabel.setText(Localizer.getValue("OPEN_LABEL", "Open"));
                holder.tvClosePriceLabel.setText(Localizer.getValue("CLOSE_LABEL", "Close"));
                holder.tvAtOpen.setText("@");
                holder.tvAtClose.setText("@");
                holder.tvOpenDateLabel.setText(Localizer.getValue("OPEN_ON", "Open on"));
                holder.tvClosedDateLabel.setText(Localizer.getValue("CLOSED_ON", "Closed on"));
            }

            holder.tvOpenPrice.setText(openPrice);
            holder.tvOpenPrice.setTextColor(subTextColor);
            holder.tvClosePrice.setText(closePriceString);
            holder.tvClosePrice.setTextColor(subTextColor);

            Date openDate = mainPos.getHistory().getOpenDate();
            // A missing open or close date shows the literal "N/A", which is not localised, unlike
            // the stop-level placeholder.
            holder.tvOpenDate.setText(openDate == null ? "N/A" : dateFormatItem.format(openDate));
            holder.tvOpenDate.setTextColor(subTextColor);

            Date closeDate = mainPos.getHistory().getCloseDate();
            holder.tvClosedDate.setText(closeDate == null ? "N/A" : dateFormatItem.format(closeDate));
            holder.tvClosedDate.setTextColor(subTextColor);

            String plFormatted = "N/A";
            // A NaN profit shows "N/A". Because NaN < 0 is false, it still takes the positive
            // colour below.
            if (!Double.isNaN(pl)) {
                plFormatted = CurrencyFormatter.format(pl, account.getBaseCurrencyCode());
            }
            holder.tvPL.setText(plFormatted);
            if (pl < 0) {
                holder.tvPL.setTextColor(StyleRepository.AppTemplate.getNegativeColor());
            } else {
                holder.tvPL.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
            }
            holder.imgInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());

            final PositionEntity mainPosRef = mainPos;
            // The lambda reads groupPosition and childPosition from the holder when the click
            // happens, so it reports the row's current position. The position entity itself is
            // captured at bind time, and every bind replaces the listener.
            holder.imgInfo.setOnClickListener((View v) -> {
                fireDetailsClicked(mainPosRef, holder.groupPosition, holder.childPosition);
            });

            // Only the last child of its group gets the last-item background. Rebinding resets
            // this, so a row that stops being last switches back.
            if (holder.childPosition == (getChildrenCount(holder.groupPosition) - 1)) {
                holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getLastItemBackground());
            } else {
                holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getMiddleItemBackground());
            }

            // Simple mode shrinks the main texts to 12sp and shows only the compact price line,
            // hiding every label and value it replaces. In fullscreen mode without simple mode,
            // none of these sizes or visibilities are changed here.
            if (simpleMode) {
                holder.tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                holder.tvQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                holder.tvPositionIdLabel.setVisibility(View.GONE);
                holder.tvPositionId.setVisibility(View.GONE);
                holder.tvPrices.setVisibility(View.VISIBLE);
                holder.tvOpenPriceLabel.setVisibility(View.GONE);
                holder.tvOpenPrice.setVisibility(View.GONE);
                holder.tvAtOpen.setVisibility(View.GONE);
                holder.tvClosePriceLabel.setVisibility(View.GONE);
                holder.tvClosePrice.setVisibility(View.GONE);
                holder.tvAtClose.setVisibility(View.GONE);
                holder.tvOpenDateLabel.setVisibility(View.GONE);
                holder.tvOpenDate.setVisibility(View.GONE);
                holder.tvClosedDateLabel.setVisibility(View.GONE);
                holder.tvClosedDate.setVisibility(View.GONE);
                holder.tvTPLabel.setVisibility(View.GONE);
                holder.tvTP.setVisibility(View.GONE);
                holder.tvSLLabel.setVisibility(View.GONE);
                holder.tvSL.setVisibility(View.GONE);
                holder.tvSwapLabel.setVisibility(View.GONE);
                holder.tvSwap.setVisibility(View.GONE);
                holder.tvCommissionLabel.setVisibility(View.GONE);
                holder.tvCommission.setVisibility(View.GONE);
            } else if (!fullscreenMode) {
                holder.tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                // Long rows shrink to 14sp, and setTextSize(float) also uses sp. For example,
                // "EURUSD" plus "1,000,000" is 15 characters, which is not over 15, so the row
                // keeps 16sp.
                int totalLength = (mainPos.getDisplayName() + qty).length();
                if (totalLength > 15) {
                    holder.tvName.setTextSize(14f);
                    holder.tvQuantity.setTextSize(14f);
                } else {
                    holder.tvName.setTextSize(16f);
                    holder.tvQuantity.setTextSize(16f);
                }
                // Profit text longer than 14 characters, such as a large amount with currency
                // symbol and separators, shrinks to 14sp.
                if (plFormatted.length() > 14) {
                    holder.tvPL.setTextSize(14f);
                } else {
                    holder.tvPL.setTextSize(16f);
                }

                holder.tvPrices.setVisibility(View.GONE);
                // The position id row follows the inherited positionIdVisible flag, and only in
                // the detailed non-fullscreen layout.
                if (positionIdVisible) {
                    holder.tvPositionIdLabel.setVisibility(View.VISIBLE);
                    holder.tvPositionId.setVisibility(View.VISIBLE);
                } else {
                    holder.tvPositionIdLabel.setVisibility(View.GONE);
                    holder.tvPositionId.setVisibility(View.GONE);
                }
                holder.tvOpenPriceLabel.setVisibility(View.VISIBLE);
                holder.tvOpenPrice.setVisibility(View.VISIBLE);
                holder.tvAtOpen.setVisibility(View.VISIBLE);
                holder.tvClosePriceLabel.setVisibility(View.VISIBLE);
                holder.tvClosePrice.setVisibility(View.VISIBLE);
                holder.tvAtClose.setVisibility(View.VISIBLE);
                holder.tvOpenDateLabel.setVisibility(View.VISIBLE);
                holder.tvOpenDate.setVisibility(View.VISIBLE);
                holder.tvClosedDateLabel.setVisibility(View.VISIBLE);
                holder.tvClosedDate.setVisibility(View.VISIBLE);
                holder.tvTPLabel.setVisibility(View.VISIBLE);
                holder.tvTP.setVisibility(View.VISIBLE);
                holder.tvSLLabel.setVisibility(View.VISIBLE);
                holder.tvSL.setVisibility(View.VISIBLE);
                holder.tvSwapLabel.setVisibility(View.VISIBLE);
                holder.tvSwap.setVisibility(View.VISIBLE);
                holder.tvCommissionLabel.setVisibility(View.VISIBLE);
                holder.tvCommission.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebinds every registered header, sticky header and row in place from the holders' stored
     * positions. The cast relies on itemViewHolders holding ClosedItemViewHolder instances, which
     * is what getChildView adds.
     */
    @Override
    public void doViewHolderUpdate() {
        for (GroupViewHolder holder : groupViewHolders) {
            updateGroupViewHolderData(holder);
        }
        for (GroupViewHolder holder : groupStickyViewHolders) {
            updateGroupViewHolderData(holder);
        }
        for (ItemViewHolder holder : itemViewHolders) {
            updateItemViewHolderData((ClosedItemViewHolder) holder);
        }
    }

    /**
     * Extends ItemViewHolder, which carries the group and child positions used for rebinding.
     * These fields hold views that are looked up once, when the row is inflated.
     */
    class ClosedItemViewHolder extends ItemViewHolder {
        TextView tvType;
        TextView tvName;
        TextView tvQuantity;
        TextView tvPrices;
        TextView tvPositionIdLabel;
        TextView tvPositionId;
        TextView tvOpenPriceLabel;
        TextView tvOpenPrice;
        TextView tvClosePriceLabel;
        TextView tvClosePrice;
        TextView tvOpenDateLabel;
        TextView tvOpenDate;
        TextView tvClosedDateLabel;
        TextView tvClosedDate;
        TextView tvAtOpen;
        TextView tvAtClose;
        TextView tvPL;
        TextView tvTPLabel;
        TextView tvTP;
        TextView tvSLLabel;
        TextView tvSL;
        TextView tvSwapLabel;
        TextView tvSwap;
        TextView tvCommissionLabel;
        TextView tvCommission;
        ImageView imgInfo;
    }
}
