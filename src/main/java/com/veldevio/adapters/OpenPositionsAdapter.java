/*
 * Binds open trading positions, grouped as PositionGroupData, to an expandable list with one
 * header row per group and one row per position. getGroupView and getChildView inflate or reuse a
 * row, record its view holder in the inherited holder lists, and hand it to
 * updateGroupViewHolderData or updateItemViewHolderData, which fill text, colors and click
 * handlers from the group or its PositionEntity. doViewHolderUpdate reruns both fill methods over
 * all recorded holders, so changing prices and P/L reach rows already on screen without a rebind.
 * The holder field is shared state: it points at the most recently bound header, and
 * applyLocalization writes header captions only into that one.
 */
package com.veldevio.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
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
import com.pridevia.util.QuantityType;
import com.veldevio.utils.PositionGroupData;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class OpenPositionsAdapter extends PositionsAdapter  {
	
	public OpenPositionsAdapter(List<PositionGroupData> entities) {
		super(entities);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// isSticky can only become true for a freshly inflated header; a recycled convertView
		// always takes the non-sticky path below.
		boolean isSticky = false;
		if (convertView == null) {
			holder = new GroupViewHolder();
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params while leaving attachment to the list itself.
			convertView = MainHost.getInstance().getLayoutInflater().inflate(R.layout.tm_open_positions_header_row, parent, false);

			holder.wrap = (LinearLayout) convertView.findViewById(com.pridevia.core.R.id.wrap);
			holder.tvName = (TextView) convertView.findViewById(R.id.name);
			holder.tvPL = (TextView) convertView.findViewById(R.id.pl);
			holder.imgCancel = (ImageView) convertView.findViewById(R.id.cancel);

			holder.imgState = (ImageView) convertView.findViewById(R.id.state);
			holder.cell = convertView;
			holder.titleBar = convertView.findViewById(R.id.titlebar);

			holder.plHeader = (TextView) convertView.findViewById(R.id.plHeader);
			holder.ptHeader = (TextView) convertView.findViewById(R.id.ptHeader);
			holder.aHeader = (TextView) convertView.findViewById(R.id.aHeader);
			holder.ocHeader = (TextView) convertView.findViewById(R.id.ocHeader);
			holder.odHeader = (TextView) convertView.findViewById(R.id.odHeader);
			holder.tpHeader = (TextView) convertView.findViewById(R.id.tpHeader);

			// Set at inflation and again on every bind below.
			holder.titleBar.setVisibility(fullscreenMode && isExpanded ? View.VISIBLE : View.GONE);
			
			// When the group already has a holder, the newly inflated one replaces the old sticky
			// entry and is kept in groupStickyViewHolders instead of groupViewHolders.
			isSticky = hasExistingViewHolder(groupPosition);
			if (isSticky) {
				removeExistingStickyViewHolder(groupPosition);
				groupStickyViewHolders.add(holder);
			}
			// The tag is how the recycled branch below recovers this holder without repeating the
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		// Runs after the holder field points at this row, so the captions land on the header being
		// bound.
		applyLocalization();
		
		if (!isSticky) {
			removeExistingViewHolder(holder.groupPosition);
			removeExistingViewHolder(groupPosition);
			groupViewHolders.add(holder);
		}
		
		// Both values must be set before updateGroupViewHolderData, which reads them rather than
		// the method arguments.
		holder.groupPosition = groupPosition;
		holder.isExpanded = isExpanded;
		holder.titleBar.setVisibility(fullscreenMode && isExpanded ? View.VISIBLE : View.GONE);
		
		updateGroupViewHolderData(holder);
		
		return convertView;
	}

	/**
	 * Each two-line caption joins two localized values with the platform line separator; before
	 * the first header is bound the holder is null and nothing is written.
	 */
	@Override
	public void applyLocalization() {
		if (holder != null) {
			String ptHeaderValue = Localizer.getValue("POSITION_TYPE", "Position Type") + System.getProperty("line.separator") + Localizer.getValue("INSTRUMENT", "Instrument");
			holder.ptHeader.setText(ptHeaderValue);
			holder.aHeader.setText(Localizer.getValue("AMOUNT", "Amount"));
			String ocHeaderValue = Localizer.getValue("OPEN_AT", "Open @") + System.getProperty("line.separator") + Localizer.getValue("CURRENT", "Current");
			holder.ocHeader.setText(ocHeaderValue);
			holder.odHeader.setText(Localizer.getValue("OPEN_DATE", "Open Date"));
			String tpHeaderValue = Localizer.getValue("TAKE_PROFIT", "Take Profit") + System.getProperty("line.separator") + Localizer.getValue("STOP_LOSS", "Stop Loss");
			holder.tpHeader.setText(tpHeaderValue);
		}
	}
	
	/**
	 * A position outside the current group range means the data changed after the row was bound,
	 * so a reload is requested and the row is left as it was.
	 */
	private void updateGroupViewHolderData(GroupViewHolder holder) {
		if (holder.groupPosition < 0 || holder.groupPosition >= getGroupCount()) {
			fireReloadAction();
			return;
		}
		
		PositionGroupData group = (PositionGroupData) getGroup(holder.groupPosition);
		
		int foregroundColor = StyleRepository.AppTemplate.getTextColor();
		double pl = group.getPl();
		String headerText;
		
		// A single-position group shows only its name and hides the chevron, cancel icon and P/L;
		// larger groups append the count with zero decimals, e.g. name EURUSD and count 3 give
		// "EURUSD (3)".
		if (group.getPositions().size() == 1) {
			headerText = group.getGroupName();
			holder.imgState.setVisibility(View.GONE);
			holder.imgCancel.setVisibility(View.GONE);
			holder.tvPL.setVisibility(View.GONE);
		} else {
			headerText = Localizer.format("%s (%s)", group.getGroupName(), Localizer.getDecimalFormat(0).format(group.getCount()));
			holder.imgState.setVisibility(View.VISIBLE);
			holder.imgCancel.setVisibility(View.VISIBLE); 
			holder.tvPL.setVisibility(View.VISIBLE);
		}
		
		// The listener reads holder.groupPosition at click time, so a reused holder reports the
		// group it currently shows; the third argument is always 0.
		holder.imgCancel.setOnClickListener((v) -> {
			fireGroupCancelClicked(group, holder.groupPosition, 0);
		});
		holder.tvName.setText(headerText);
		holder.tvName.setTextColor(foregroundColor);
		
		if (holder.isExpanded) {
			holder.imgState.setImageResource(R.drawable.ic_chevron_up);
		} else {
			holder.imgState.setImageResource(R.drawable.arrow_down_dark);
		}
		
		holder.imgState.setColorFilter(foregroundColor);
		holder.imgCancel.setColorFilter(foregroundColor);
		

		// Account and base currency come from the group's first position; with no matching account
		// the currency code is empty.
		AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(group.getPositions().get(0).getAccount());
		String accCurrency = acc == null ? "" : acc.getBaseCurrencyCode();

		String plLabel = Localizer.getValue("PL", "P/L") + System.getProperty("line.separator") + Localizer.getValue("PL_IN_PIPS", "P/L in PIPS");

		// Accounts of type SB label the second header line in points rather than pips.
		if (acc != null && acc.getTradingAccountType() == AccountImpl.TradingAccountType.SB)
		{
			plLabel = Localizer.getValue("PL", "P/L") + System.getProperty("line.separator") + Localizer.getValue("PL_IN_POINTS", "P/L in POINTS");
		}

		holder.plHeader.setText(plLabel);
		holder.tvPL.setTextColor(foregroundColor);
		holder.tvPL.setText(CurrencyFormatter.format(pl, accCurrency));
		
		// Zero P/L keeps the foreground color set just above; only strictly negative or positive
		// values are recolored.
		if (pl < 0) {
			holder.tvPL.setTextColor(StyleRepository.AppTemplate.getNegativeColor());
		} else if (pl > 0) {
			holder.tvPL.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
		}
		
		holder.titleBar.setBackgroundResource(StyleRepository.isLightTemplate() ? R.drawable.item_title_light: R.drawable.item_title_dark);
		holder.cell.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

		if (holder.isExpanded) {
			holder.wrap.setBackgroundResource(StyleRepository.AppTemplate.getExpandedHeaderBackground());
		} else {
			holder.wrap.setBackgroundResource(StyleRepository.AppTemplate.getCollapsedHeaderBackground());
		}
	}

	/**
	 * The layout is picked from fullscreenMode only at inflation, so a recycled row keeps the
	 * layout it was created with.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		OpenItemViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			int layoutResId = fullscreenMode ? R.layout.tm_open_positions_row_fullscreen : R.layout.tm_open_positions_row;
			convertView = inflater.inflate(layoutResId, parent, false);

			holder = new OpenItemViewHolder();
			holder.tvType = (TextView) convertView.findViewById(R.id.type);
			holder.tvName = (TextView) convertView.findViewById(R.id.name);
			holder.tvQuantity = (TextView) convertView.findViewById(R.id.quantity);
			holder.tvAt = (TextView) convertView.findViewById(R.id.at);
			holder.tvOpenPrice = (TextView) convertView.findViewById(R.id.openPrice);
			
			holder.ivArrow = (ImageView) convertView.findViewById(R.id.arrow);
			// The arrow image is only set for the compact layout, pointing left under a
			// right-to-left layout direction.
			if (!fullscreenMode) {
				boolean isRTL = false;
				if (MainHost.getInstance().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
					isRTL = true;
				}
				holder.ivArrow.setImageResource(isRTL ? R.drawable.left_price_arrow : R.drawable.right_price_arrow);
			}

			holder.tvCurrentPrice = (TextView) convertView.findViewById(R.id.currentPrice);
			holder.tvDate = (TextView) convertView.findViewById(R.id.date);
			holder.tvPL = (TextView) convertView.findViewById(R.id.pl);
			holder.tvPips = (TextView) convertView.findViewById(R.id.pips);
			
			holder.panelTPSL = (LinearLayout) convertView.findViewById(R.id.tpslwrap);
			holder.tvTPLabel = (TextView) convertView.findViewById(R.id.tplabel);
			holder.tvTP = (TextView) convertView.findViewById(R.id.tp);
			holder.tvSLLabel = (TextView) convertView.findViewById(R.id.sllabel);
			holder.tvSL = (TextView) convertView.findViewById(R.id.sl);
			
			holder.imgCancel = (ImageView) convertView.findViewById(R.id.cancel);
			
			holder.cell = convertView;
			convertView.setTag(holder);
		} else {
			holder = (OpenItemViewHolder) convertView.getTag();
		}
		
		// Same ordering as the header path: entries for the holder's old and new positions are
		// cleared before the positions are overwritten and the holder is added again.
		checkForExistingItemViewHolder(holder.groupPosition, holder.childPosition);
		checkForExistingItemViewHolder(groupPosition, childPosition);
		
		holder.groupPosition = groupPosition;
		holder.childPosition = childPosition;
		itemViewHolders.add(holder);
		
		updateItemViewHolderData(holder);
		
		return convertView;
	}

	/**
	 * Both indices are checked against current counts; either out of range requests a reload, and
	 * a null child leaves the row unchanged.
	 */
	private void updateItemViewHolderData(OpenItemViewHolder holder) {
		if (holder.groupPosition < 0 || holder.groupPosition >= getGroupCount()) {
			fireReloadAction();
			return;
		} 
		
		if (holder.childPosition < 0 || holder.childPosition >= getChildrenCount(holder.groupPosition)) {
			fireReloadAction();
			return;
		}
		
		PositionEntity e = (PositionEntity) getChild(holder.groupPosition, holder.childPosition);
		
		if (e == null) {
			return;
		}
		
		String sideName = e.getSide().name();
		// The side's enum name is the localization key and also the fallback text.
		String type = Localizer.getValue(sideName, sideName);
		
		String name = e.getDisplayName();
		double pl = e.getNetProfit();
		
		// Prices use the position's own decimal precision; a NaN current price shows "N/A".
		DecimalFormat nf = Localizer.getDecimalFormat(e.getDecimalPrecision());
		String currentPrice = Double.isNaN(e.getCurrentPrice()) ? "N/A" : nf.format(e.getCurrentPrice());
		String openPrice = nf.format(e.getHistory().getOpenPrice());
		
		int subtextColor = StyleRepository.AppTemplate.getSubTextColor();
		
		holder.tvType.setText(type);
		holder.tvName.setText(e.getDisplayName());
		holder.tvName.setTextColor(subtextColor);
		
		double sl = e.getStopLoss();
		holder.tvSL.setTextColor(subtextColor);

		// Zero and NaN both mean no stop loss is set, so "N/A" is shown; take profit follows the
		// same rule.
		if (Double.isNaN(sl) || sl == 0) {
			holder.tvSL.setText(Localizer.getValue("N/A", "N/A"));
		} else {
			holder.tvSL.setText(nf.format(sl));
		}

		double tp = e.getTakeProfit();
		holder.tvTP.setTextColor(subtextColor);

		if (Double.isNaN(tp) || tp == 0) {
			holder.tvTP.setText(Localizer.getValue("N/A", "N/A"));
		} else {
			holder.tvTP.setText(nf.format(tp));
		}

		AccountImpl acc = ServerTradingPlugin.Instance.getAccountById(e.getAccount());

		// A null account passes through the cast, leaving info null and the fallback formatters in
		// use.
		TradingAccount acc_decimal = (TradingAccount) acc;
		InstrumentInfo info = acc_decimal == null ? null : acc_decimal.getInstrumentInfo(e.getCode());
		DecimalFormat qf;
		double amountQuantity;

		// Lots are shown when the app quantity type is LOTS or the account is SB, converting the
		// raw amount with PositionUtils; without instrument info both branches format with five
		// decimals.
		if (DataRepository.getQuantityType() == QuantityType.LOTS || (acc != null && acc.getTradingAccountType() == AccountImpl.TradingAccountType.SB)) {
			amountQuantity = PositionUtils.convertAmountToMT4Lot(e.getQuantity(), acc_decimal, e.getCode());
			qf = info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(5);
		} else {
			amountQuantity = e.getQuantity();
			qf = info != null ? info.getAmountFormatter() : Localizer.getDecimalFormat(5);
		}

		String quantity = qf.format(amountQuantity);

		// For market type 4 the quantity is inserted before each slash of the localized label,
		// e.g. "£/Point" with quantity "2" becomes "£2/Point".
		if (acc != null && acc.getAccountMarketType() == 4)
		{
			quantity = Localizer.getValue("POUND_PER_POINT", "£/Point").replace("/", quantity + "/");
		}

		holder.tvQuantity.setText(quantity);
		holder.tvQuantity.setTextColor(subtextColor);
		
		holder.tvOpenPrice.setText(openPrice);
		holder.tvOpenPrice.setTextColor(subtextColor);
		
		holder.tvCurrentPrice.setText(currentPrice);
		holder.tvCurrentPrice.setTextColor(subtextColor);
		
		// These views only get values in the compact layout; the fullscreen layout leaves them
		// untouched.
		if (!fullscreenMode) {
			holder.tvAt.setText("@");
			holder.tvAt.setTextColor(subtextColor);
			holder.ivArrow.setColorFilter(subtextColor);
			
			// A positive trailing offset relabels the stop loss as TSL; a NaN offset fails the
			// comparison and keeps SL.
			if (e.getTrailingStopOffset() > 0 && !Double.isNaN(e.getTrailingStopOffset())) {
				holder.tvSLLabel.setText(Localizer.getValue("TSL_SHORT", "TSL"));
			} else {
				holder.tvSLLabel.setText(Localizer.getValue("SL_SHORT", "SL"));
			}
			
			holder.tvSLLabel.setTextColor(subtextColor);
			
			holder.tvTPLabel.setText(Localizer.getValue("TP_SHORT", "TP"));
			holder.tvTPLabel.setTextColor(subtextColor);
		}
		
		Date openDate = e.getHistory().getOpenDate();
		String date = "N/A";
		
		if (openDate != null) {
			// A null open date keeps "N/A"; otherwise the format depends on the layout mode.
			date = fullscreenMode ? dateFormatItemFullscreen.format(openDate) : dateFormatItem.format(openDate);
		}
		
		holder.tvDate.setText(date);
		holder.tvDate.setTextColor(subtextColor);
		
		String formattedPL = "N/A";
		
		if (!Double.isNaN(pl)) {
			formattedPL = CurrencyFormatter.format(pl, acc == null ? "" : acc.getBaseCurrencyCode());
		}
		
		holder.tvPL.setText(formattedPL);
		
		double pips = e.getPips();
		
		// The singular form is used only when pips equal exactly 1.
		String pipConstant = pips == 1 ? Localizer.getValue("PIP", "pip") : Localizer.getValue("PIPS", "pips");

		if (acc != null && acc.getTradingAccountType() == AccountImpl.TradingAccountType.SB)
		{
			double x = PositionUtils.convertAmountToMT4Lot(e.getQuantity(), acc_decimal, e.getCode());
			DecimalFormat point_qf = info != null ? info.getLotFormatter() : Localizer.getDecimalFormat(5);
			String plPoints = point_qf.format(e.getPips());
			holder.tvPips.setText(plPoints + " points" + " x \u20A4 " + qf.format(x));
		}
		else
		{
			// Other accounts show e.g. "12.5 pips" with the localized unit in lower case, or "N/A
			// pips" when pips are NaN.
			String formattedPips = Double.isNaN(e.getPips()) ? "N/A" : pipsFormatter.format(pips);
			holder.tvPips.setText(Localizer.format("%s " + pipConstant.toLowerCase(), formattedPips));
		}
		
		int positiveColor = StyleRepository.AppTemplate.getPositiveColor();
		int negativeColor = StyleRepository.AppTemplate.getNegativeColor();
		
		// Unlike the header, zero or NaN P/L falls to the positive color here because only pl < 0
		// is tested.
		if (pl < 0) {
			holder.tvPL.setTextColor(negativeColor);
			holder.tvPips.setTextColor(negativeColor);
		} else {
			holder.tvPL.setTextColor(positiveColor);
			holder.tvPips.setTextColor(positiveColor);
		}

		// The current price is colored by the last price move, with the invariant color when it
		// neither rose nor fell.
		if (e.getPriceDirection() == PriceDirectionType.DOWN) {
			holder.tvCurrentPrice.setTextColor(negativeColor);
		} else if (e.getPriceDirection() == PriceDirectionType.UP) {
			holder.tvCurrentPrice.setTextColor(positiveColor);
		} else {
			holder.tvCurrentPrice.setTextColor(StyleRepository.AppTemplate.getInvariantColor());
		}

		holder.imgCancel.setOnClickListener((v) -> {
			fireCancelClicked(e, holder.groupPosition, holder.childPosition);
		});
		
		// The group's last child gets a distinct background so the group visually closes.
		if (holder.childPosition == getChildrenCount(holder.groupPosition) - 1) {
			holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getLastItemBackground());
		} else {
			holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getMiddleItemBackground());
		}
		
		// Simple mode shrinks text and hides date, pips and TP/SL; the compact layout sizes text
		// by length, e.g. name "EURUSD" plus quantity "100,000" is 13 characters, at most 15, so
		// 16sp is used; fullscreen leaves sizes and visibility as inflated.
		if (simpleMode) {
			holder.tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			holder.tvQuantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
			holder.tvDate.setVisibility(View.GONE);
			holder.tvPips.setVisibility(View.GONE);
			
			if (holder.panelTPSL != null) {
				holder.panelTPSL.setVisibility(View.GONE);
			}
		} else if (!fullscreenMode) {
			holder.tvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			
			if ((name + quantity).length() > 15) {
				// The single-argument setTextSize also uses sp units, matching the explicit sizes
				// above.
				holder.tvName.setTextSize(14f);
				holder.tvQuantity.setTextSize(14f);
			} else {
				holder.tvName.setTextSize(16f);
				holder.tvQuantity.setTextSize(16f);
			}
			
			if (formattedPL.length() > 14) {
				holder.tvPL.setTextSize(14f);
			} else {
				holder.tvPL.setTextSize(16f);
			}
			
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvPips.setVisibility(View.VISIBLE);
			
			if (holder.panelTPSL != null) {
				holder.panelTPSL.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Refreshes rows in place by rereading data through every registered holder, normal, sticky
	 * and item alike; all item holders are assumed to be OpenItemViewHolder.
	 */
	@Override
	public void doViewHolderUpdate() {
		for (GroupViewHolder gvh : groupViewHolders) {
			updateGroupViewHolderData(gvh);
		}
		
		for (GroupViewHolder gvh : groupStickyViewHolders) {
			updateGroupViewHolderData(gvh);
		}
		
		for (ItemViewHolder ivh : itemViewHolders) {
			updateItemViewHolderData((OpenItemViewHolder) ivh);
		}
	}

	/**
	 * Last header holder bound by getGroupView; applyLocalization depends on it.
	 */
	GroupViewHolder holder;
	
	/**
	 * Adds this layout's views to the positions held by ItemViewHolder; panelTPSL is null-checked
	 * before use, and tvAt, ivArrow and the TP and SL labels are written only outside fullscreen
	 * mode.
	 */
	class OpenItemViewHolder extends PositionsAdapter.ItemViewHolder {
		TextView tvType;
		TextView tvName;
		TextView tvQuantity;
		TextView tvAt;
		TextView tvOpenPrice;
		ImageView ivArrow;
		TextView tvCurrentPrice;
		TextView tvDate;
		TextView tvPL, tvPips;
		
		LinearLayout panelTPSL;
		TextView tvTPLabel, tvTP;
		TextView tvSLLabel, tvSL;
		
		ImageView imgCancel;
	}
}
