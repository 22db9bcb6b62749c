/*
 * Renders pending orders as an expandable list, with one header row per PositionGroupData and one
 * child row per PositionEntity. getGroupView and getChildView inflate or reuse a row view and
 * register its holder in the inherited groupViewHolders, groupStickyViewHolders or itemViewHolders
 * lists. They then fill it through updateGroupViewHolderData or updateItemViewHolderData.
 * doViewHolderUpdate reruns those fills over every registered holder, so shown prices can be
 * refreshed without rebinding the list. A holder whose stored position no longer fits the data
 * calls fireReloadAction instead of drawing.
 */
package com.veldevio.adapters;

import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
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
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.util.QuantityType;
import com.veldevio.utils.PositionGroupData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Reuses the superclass's holder lists, the fullscreenMode and simpleMode flags, and the date and
 * pips formatters; only the pending-order layouts and their data binding are defined here.
 */
public class PendingPositionsAdapter extends PositionsAdapter {

    /**
     * The group list goes straight to the superclass, which serves it back through getGroup,
     * getChild and the count methods used below.
     */
    public PendingPositionsAdapter(List<PositionGroupData> posList) {
        super(posList);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        boolean isSticky = false;
        View res = null;

        // A header is inflated only when no recycled view is offered; otherwise the holder stored
        // in the view's tag is reused together with the view.
        if (convertView == null) {
            holder = new GroupViewHolder();
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            res = inflater.inflate(R.layout.tm_pending_positions_header_row, parent, false);

            holder.wrap = res.findViewById(com.pridevia.core.R.id.wrap);
            holder.tvName = res.findViewById(R.id.name);
            holder.imgCancel = res.findViewById(R.id.cancel);
            holder.imgState = res.findViewById(R.id.state);
            holder.cell = res;
            holder.titleBar = res.findViewById(R.id.titlebar);
            // The title bar is visible only in fullscreen mode for an expanded group; it is set
            // again after the branch so recycled headers follow the current state too.
            holder.titleBar.setVisibility(fullscreenMode && isExpanded ? View.VISIBLE : View.GONE);

            // When hasExistingViewHolder reports a holder already registered for this group, the
            // freshly built holder replaces the sticky entry in groupStickyViewHolders and is kept
            // out of the normal list.
            if (hasExistingViewHolder(groupPosition)) {
                isSticky = true;
                removeExistingStickyViewHolder(groupPosition);
                groupStickyViewHolders.add(holder);
            }

            res.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
            res = convertView;
        }

        // Entries for the holder's previous position and for the requested one are removed before
        // re-adding, so a recycled header is listed once and is not refreshed under a stale
        // position.
        if (!isSticky) {
            removeExistingViewHolder(holder.groupPosition);
            removeExistingViewHolder(groupPosition);
            groupViewHolders.add(holder);
        }

        // Position and expansion state must be stored on the holder first, because
        // updateGroupViewHolderData reads them from there rather than from arguments.
        holder.groupPosition = groupPosition;
        holder.isExpanded = isExpanded;
        holder.titleBar.setVisibility(fullscreenMode && isExpanded ? View.VISIBLE : View.GONE);

        updateGroupViewHolderData(holder);

        return res;
    }

    /**
     * Called on bind and on every refresh, so the stored position can be out of date; a position
     * outside getGroupCount requests a reload and leaves the views untouched.
     */
    private void updateGroupViewHolderData(final GroupViewHolder holder) {
        if (holder.groupPosition < 0 || holder.groupPosition >= getGroupCount()) {
            fireReloadAction();
            return;
        }
        PositionGroupData group = (PositionGroupData) getGroup(holder.groupPosition);
        int headerText = StyleRepository.AppTemplate.getTextColor();
        String header;

        // A group with one position shows only its name, without the expand arrow or cancel icon.
        // Larger groups show the name with getCount formatted to zero decimals, such as "Name
        // (3)", plus both icons.
        if (group.getPositions().size() == 1) {
            header = group.getGroupName();
            holder.imgState.setVisibility(View.GONE);
            holder.imgCancel.setVisibility(View.GONE);
        } else {
            header = Localizer.format("%s (%s)", group.getGroupName(), Localizer.getDecimalFormat(0).format(group.getCount()));
            holder.imgState.setVisibility(View.VISIBLE);
            holder.imgCancel.setVisibility(View.VISIBLE);
        }

        // The lambda reads holder.groupPosition when clicked, so a recycled header reports its
        // current position, while group is the one captured at this bind.
        holder.imgCancel.setOnClickListener(view -> fireGroupCancelClicked(group, holder.groupPosition, 0));

        holder.tvName.setText(header);
        holder.tvName.setTextColor(headerText);

        // Chevron up marks an expanded group and a down arrow a collapsed one; both icons are
        // tinted with the header text colour below.
        if (holder.isExpanded) {
            holder.imgState.setImageResource(R.drawable.ic_chevron_up);
        } else {
            holder.imgState.setImageResource(R.drawable.arrow_down_dark);
        }

        holder.imgState.setColorFilter(headerText);
        holder.imgCancel.setColorFilter(headerText);
        holder.titleBar.setBackgroundResource(StyleRepository.isLightTemplate() ? R.drawable.item_title_light : R.drawable.item_title_dark);
        holder.cell.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

        // Expanded and collapsed headers take separate background resources from the current
        // template.
        if (holder.isExpanded) {
            holder.wrap.setBackgroundResource(StyleRepository.AppTemplate.getExpandedHeaderBackground());
        } else {
            holder.wrap.setBackgroundResource(StyleRepository.AppTemplate.getCollapsedHeaderBackground());
        }
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PendingItemViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            // The layout is chosen from fullscreenMode only at inflation; a recycled view keeps
            // whichever layout it was first built with.
            convertView = inflater.inflate(fullscreenMode ? R.layout.tm_pending_positions_row_fullscreen : R.layout.tm_pending_positions_row, parent, false);
            holder = new PendingItemViewHolder();
            holder.tvType = convertView.findViewById(R.id.type);
            holder.tvName = convertView.findViewById(R.id.name);
            holder.tvQuantity = convertView.findViewById(R.id.quantity);
            holder.tvAt = convertView.findViewById(R.id.at);
            holder.tvPendingPrice = convertView.findViewById(R.id.pendingPrice);
            holder.ivArrow = convertView.findViewById(R.id.arrow);
            // In the compact layout the arrow between the pending and current price points left,
            // or right when the device uses a right-to-left layout direction.
            if(!fullscreenMode) {
                boolean rtl = MainHost.getInstance().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                holder.ivArrow.setImageResource(rtl ? R.drawable.right_price_arrow : R.drawable.left_price_arrow);
            }
            holder.tvCurrentPrice = convertView.findViewById(R.id.currentPrice);
            holder.tvDateExp = convertView.findViewById(R.id.dateexp);
            holder.tvPips = convertView.findViewById(R.id.pips);
            holder.tvPipsLabel = convertView.findViewById(R.id.pipslabel);
            holder.panelTPSL = convertView.findViewById(R.id.tpslwrap);
            holder.spacer = convertView.findViewById(com.appsflyer.R.id.spacer);
            holder.tvTPLabel = convertView.findViewById(R.id.tplabel);
            holder.tvTP = convertView.findViewById(R.id.tp);
            holder.tvSLLabel = convertView.findViewById(R.id.sllabel);
            holder.tvSL = convertView.findViewById(R.id.sl);
            holder.imgCancel = convertView.findViewById(R.id.cancel);
            holder.cell = convertView;
            convertView.setTag(holder);
        } else {
            holder = (PendingItemViewHolder) convertView.getTag();
        }

        // Clearing entries for both the holder's old cell and the requested cell keeps one
        // registered holder per cell in itemViewHolders.
        checkForExistingItemViewHolder(holder.groupPosition, holder.childPosition);
        checkForExistingItemViewHolder(groupPosition, childPosition);

        holder.groupPosition = groupPosition;
        holder.childPosition = childPosition;
        itemViewHolders.add(holder);

        // Binding errors are caught and logged at debug level, so one failing order does not stop
        // the list from drawing; the row keeps whatever was set before the failure.
        try {
            updateItemViewHolderData(holder);
        } catch (Exception e) {
            Log.d("PendingPositionsAdapter", "updateItemViewHolderData " + e.getMessage());
        }

        return convertView;
    }

    /**
     * Both indexes are checked against the current counts, because refreshes can run after the
     * data shrinks; out-of-range cells request a reload, and a null child leaves the row as it
     * was.
     */
    private void updateItemViewHolderData(PendingItemViewHolder holder) {
        if (holder.groupPosition < 0 || holder.groupPosition >= getGroupCount()) {
            fireReloadAction();
            return;
        }
        if (holder.childPosition < 0 || holder.childPosition >= getChildrenCount(holder.groupPosition)) {
            fireReloadAction();
            return;
        }

        PositionEntity pos = (PositionEntity) getChild(holder.groupPosition, holder.childPosition);
        if (pos == null) {
            return;
        }

        String notAvailable = Localizer.getValue("N/A", "N/A");
        holder.tvAt.setText("@");
        // The type text is the localized side name followed by the translation of "TYPE_" plus the
        // order type name, falling back to the raw enum names when no translation exists.
        String className = pos.getSide().name();
        String classType = Localizer.getValue(Localizer.format("TYPE_%s", pos.getType().name()), pos.getType().name());
        String classTypeValue = Localizer.format("%s %s", Localizer.getValue(className, className), classType);
        // One formatter at the position's decimal precision serves the current, pending, stop-loss
        // and take-profit prices; a NaN current price is shown as the localized N/A.
        DecimalFormat df = Localizer.getDecimalFormat(pos.getDecimalPrecision());
        String currentPriceStr = Double.isNaN(pos.getCurrentPrice()) ? notAvailable : df.format(pos.getCurrentPrice());
        String priceStr = df.format(pos.getPrice());

        int textPrimaryColor = StyleRepository.AppTemplate.getTextColor();
        int textSecondaryColor = StyleRepository.AppTemplate.getSubTextColor();

        holder.tvType.setText(classTypeValue);
        holder.tvType.setTextColor(textSecondaryColor);

        holder.tvName.setText(pos.getDisplayName());
        holder.tvName.setTextColor(textSecondaryColor);

        double sl = pos.getStopLoss();
        holder.tvSL.setTextColor(textSecondaryColor);
        // A stop loss that is NaN or exactly zero counts as unset and shows N/A; take profit below
        // follows the same rule.
        if (Double.isNaN(sl) || sl == 0) {
            holder.tvSL.setText(notAvailable);
        } else {
            holder.tvSL.setText(df.format(sl));
        }
        double tp = pos.getTakeProfit();
        holder.tvTP.setTextColor(textSecondaryColor);
        if (Double.isNaN(tp) || tp == 0) {
            holder.tvTP.setText(notAvailable);
        } else {
            holder.tvTP.setText(df.format(tp));
        }
        // The account is cast to TradingAccount for the instrument lookup and lot conversion; info
        // may be null, which the branches below handle.
        AccountImpl account = ServerTradingPlugin.Instance.getAccountById(pos.getAccount());
        InstrumentInfo info = ((TradingAccount) account).getInstrumentInfo(pos.getCode());

        double quantity = 0;
        DecimalFormat dfQuantity;

        Log.d("updateItemViewHolderData", DataRepository.getQuantityType().toString());
        // Quantity is shown in lots when the user setting is LOTS or the account type is SB,
        // converted with convertAmountToMT4Lot; otherwise the raw amount is used. The instrument's
        // lot or amount formatter applies, or five decimals when no instrument info is found.
        if(DataRepository.getQuantityType() == QuantityType.LOTS || account.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
            quantity = PositionUtils.convertAmountToMT4Lot(pos.getQuantity(), (TradingAccount) account, pos.getCode());
            if(info != null) {
                dfQuantity = info.getLotFormatter();
            } else {
                dfQuantity = Localizer.getDecimalFormat(5);
            }
        } else {
            quantity = pos.getQuantity();
            if(info != null) {
                dfQuantity = info.getAmountFormatter();
            } else {
                dfQuantity = Localizer.getDecimalFormat(5);
            }
        }
        String quantityStr = dfQuantity.format(quantity) + "";
        // market type 4: quantity is shown per point
        if(account.getAccountMarketType() == 4) {
            // Every "/" in the localized unit text becomes the quantity followed by "/", so the
            // default "£/Point" with quantity "2" becomes "£2/Point".
            quantityStr = Localizer.getValue("POUND_PER_POINT", "£/Point").replace("/", quantityStr + "/");
        }

        holder.tvQuantity.setText(quantityStr);
        holder.tvQuantity.setTextColor(textSecondaryColor);

        holder.tvPendingPrice.setText(priceStr);
        holder.tvPendingPrice.setTextColor(textSecondaryColor);

        holder.tvCurrentPrice.setText(currentPriceStr);

        ExpirationTerms ent = pos.getExpirationTerms();
        String expiration = Localizer.getValue("Exp", "Exp");
        // Fullscreen rows show the bare expiration date from dateFormatItemFullscreen, while
        // compact rows show "Exp: " before dateFormatItem's output; missing terms give N/A in the
        // same shape.
        if (ent == null) {
            expiration = fullscreenMode ? notAvailable : Localizer.format("%s: %s", expiration, notAvailable);
        } else {
            expiration = fullscreenMode ? dateFormatItemFullscreen.format(ent.getExpiration()) : Localizer.format("%s: %s", expiration, dateFormatItem.format(ent.getExpiration()));
        }
        holder.tvDateExp.setText(expiration);

        double pips = pos.getPendingPips();
        String pld;
        // The singular label is used only when pending pips equal exactly 1; market type 4 uses
        // point wording instead of pip wording.
        if (pips == 1) {
            pld = account.getAccountMarketType() == 4 ? Localizer.getValue("POINT_LEFT", "point left") : Localizer.getValue("PIP_LEFT", "pip left");
        } else {
            pld = account.getAccountMarketType() == 4 ? Localizer.getValue("POINTS_LEFT", "points left") : Localizer.getValue("PIPS_LEFT", "pips left");
        }
        // Compact rows show the bare formatted pending pips, with the unit coming from the
        // separate label. Fullscreen rows append the localized "PIPS" word, giving "N/A PIPS" when
        // the value is unknown.
        String plv = notAvailable;
        if (!fullscreenMode) {
            plv = Double.isNaN(pos.getPips()) ? notAvailable : pipsFormatter.format(pips);
        } else {
            plv = Double.isNaN(pos.getPips()) ? plv : pipsFormatter.format(pips);
            plv = Localizer.format("%s %s", plv, Localizer.getValue("PIPS", "PIPS"));
        }
        holder.tvPips.setText(plv);
        holder.tvPips.setTextColor(textPrimaryColor);

        // The "@" sign, arrow tint and the SL, TP and pips labels are styled only in compact mode.
        if (!fullscreenMode) {
            holder.tvAt.setTextColor(textSecondaryColor);
            holder.ivArrow.setColorFilter(textSecondaryColor);

            // The stop-loss label switches to the trailing form when the trailing stop offset is
            // positive.
            if (pos.getTrailingStopOffset() > 0 && !Double.isNaN(pos.getTrailingStopOffset())) {
                holder.tvSLLabel.setText(Localizer.getValue("TSL_SHORT", "TSL"));
            } else {
                holder.tvSLLabel.setText(Localizer.getValue("SL_SHORT", "SL"));
            }
            holder.tvSLLabel.setTextColor(textSecondaryColor);
            holder.tvTPLabel.setText(Localizer.getValue("TP_SHORT", "TP"));
            holder.tvTPLabel.setTextColor(textSecondaryColor);
            holder.tvPipsLabel.setText(pld);
            holder.tvPipsLabel.setTextColor(textPrimaryColor);
        }

        // The current price is coloured by its last move: negative colour for DOWN, positive for
        // UP, and the invariant colour for any other direction.
        if (pos.getPriceDirection() == PriceDirectionType.DOWN) {
            holder.tvCurrentPrice.setTextColor(StyleRepository.AppTemplate.getNegativeColor());
        } else if (pos.getPriceDirection() == PriceDirectionType.UP) {
            holder.tvCurrentPrice.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
        } else {
            holder.tvCurrentPrice.setTextColor(StyleRepository.AppTemplate.getInvariantColor());
        }
        holder.imgCancel.setColorFilter(StyleRepository.AppTemplate.getTintColor());
        // The listener passes the order captured at this bind but reads the holder's positions at
        // click time.
        holder.imgCancel.setOnClickListener(view -> fireCancelClicked(pos, holder.groupPosition, holder.childPosition));

        // The last child of a group gets the last-item background and all others the middle-item
        // background.
        if (holder.childPosition == getChildrenCount(holder.groupPosition) - 1) {
            holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getLastItemBackground());
        } else {
            holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getMiddleItemBackground());
        }

        // Simple mode shrinks type, name and quantity to 12 sp and hides the expiration. The TP/SL
        // panel and spacer are hidden only when the inflated layout contains the panel.
        if (simpleMode) {
            holder.tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.tvQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.tvDateExp.setVisibility(View.GONE);
            if (null != holder.panelTPSL) {
                holder.spacer.setVisibility(View.GONE);
                holder.panelTPSL.setVisibility(View.GONE);
            }
        } else {
            // In compact detailed rows, name and quantity drop from 16 to 14 sp when their
            // combined text exceeds 11 characters. For example, "EURUSD" plus "1.00" is 10
            // characters and stays at 16; setTextSize(float) is in sp.
            if (!fullscreenMode) {
                holder.tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                String strLength = pos.getDisplayName() + quantityStr;
                if ((strLength).length() > 11) {
                    holder.tvName.setTextSize(14);
                    holder.tvQuantity.setTextSize(14);
                } else {
                    holder.tvName.setTextSize(16);
                    holder.tvQuantity.setTextSize(16);
                }
                holder.tvDateExp.setVisibility(View.VISIBLE);
                if (null != holder.panelTPSL) {
                    holder.spacer.setVisibility(View.VISIBLE);
                    holder.panelTPSL.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Rebinds every registered header, sticky header and order row with current data. One
     * exception ends the rest of the pass and is only logged; item holders are cast because
     * getChildView registers only PendingItemViewHolder instances.
     */
    @Override
    public void doViewHolderUpdate() {
        try {
            for (GroupViewHolder holder : groupViewHolders) {
                updateGroupViewHolderData(holder);
            }
            for (GroupViewHolder holder : groupStickyViewHolders) {
                updateGroupViewHolderData(holder);
            }
            for (ItemViewHolder holder : itemViewHolders) {
                updateItemViewHolderData((PendingItemViewHolder) holder);
            }
        } catch (Exception e) {
            Log.d("PendingPositionsAdapter", "doViewHolderUpdate " + e.getMessage());
        }
    }

    /**
     * Caches one order row's views, found once at inflation and kept in the view tag; panelTPSL is
     * null when the inflated layout lacks it, and the row position comes from ItemViewHolder.
     */
    class PendingItemViewHolder extends ItemViewHolder {
        TextView tvType;
        TextView tvName;
        TextView tvQuantity;
        TextView tvAt;
        TextView tvPendingPrice;
        ImageView ivArrow;
        TextView tvCurrentPrice;
        TextView tvDateExp;
        TextView tvPips;
        TextView tvPipsLabel;

        LinearLayout panelTPSL;
        View spacer;

        TextView tvTPLabel;
        TextView tvTP;
        TextView tvSLLabel;
        TextView tvSL;
        ImageView imgCancel;
    }
}
