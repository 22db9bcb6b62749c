/*
 * Shows equity positions as a flat list, one row per `PositionEntity`, in either a compact or a
 * fullscreen layout. `getView` inflates the layout for the current mode, keeps the holder in the
 * view tag and registers it in a `SparseArray` under its adapter position. `doViewHolderUpdate`
 * and `applyLocalization` re-run `updateViewHolderData` on every registered holder without
 * inflating anything. That method scales the open and current prices by the owning account's price
 * aligner, then formats each field for the active mode. `setFullscreenMode` empties the registry.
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
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.veldevio.utils.UIHelper;

import java.text.DecimalFormat;
import java.util.List;

public class PositionsAdapterEQ extends ArrayAdapter<PositionEntity> implements ViewHolderUpdater, LocalizedAdapter
{
	private static class ViewHolder
	{
		ImageView notch;
		TextView tvName;
		TextView tvQuantity;
		TextView tvOpenPrice;
		TextView tvCurrent;
		TextView tvChange;
		TextView tvPl;
		TextView tvPercentChange;
		TextView tvValue;
		View cell;

		int position = -1;
	}

	/**
	 * Holds at most one holder per adapter position; `getView` keeps each holder registered under
	 * the position it last showed.
	 */
	private SparseArray<ViewHolder> viewHolders = new SparseArray<ViewHolder>();

	/**
	 * Read in `getView` only when a new row is inflated; a reused `convertView` keeps the layout
	 * it was inflated with.
	 */
	protected boolean fullscreenMode = false;

	public PositionsAdapterEQ(Context context, List<PositionEntity> positions)
	{
		super(context, 0, positions);
	}

	@Override
	public void applyLocalization()
	{
		// Localization just reformats the registered rows with the current `Localizer` strings and
		// formats.
		doViewHolderUpdate();
	}

	@Override
	public void doViewHolderUpdate()
	{
		// A `SparseArray` is walked by index, and `keyAt` gives the position key for each entry.
		for (int i = 0; i < viewHolders.size(); i++)
		{
			int key = viewHolders.keyAt(i);
			ViewHolder vh = viewHolders.get(key);

			updateViewHolderData(vh);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if (convertView == null)
		{
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			vh = new ViewHolder();

			if (fullscreenMode)
			{
				convertView = inflater.inflate(R.layout.tm_eq_positions_row_full, parent, false);

				vh.notch = (ImageView) convertView.findViewById(com.pridevia.framework.R.id.notch);
				vh.tvName = (TextView) convertView.findViewById(R.id.opencode);
				vh.tvQuantity = (TextView) convertView.findViewById(R.id.openshares);
				vh.tvOpenPrice = (TextView) convertView.findViewById(R.id.openprice);
				vh.tvCurrent = (TextView) convertView.findViewById(R.id.opencurrent);
				vh.tvChange = (TextView) convertView.findViewById(R.id.openchange);
				vh.tvPl = (TextView) convertView.findViewById(R.id.openreturn);
				vh.tvPercentChange = (TextView) convertView.findViewById(R.id.openpreturn);
				vh.tvValue = (TextView) convertView.findViewById(R.id.openvalue);
			}
			else
			{
				convertView = inflater.inflate(R.layout.tm_eq_positions_row, parent, false);

				vh.notch = (ImageView) convertView.findViewById(com.pridevia.framework.R.id.notch);
				vh.tvName = (TextView) convertView.findViewById(R.id.name);
				vh.tvQuantity = (TextView) convertView.findViewById(R.id.quantity);
				vh.tvOpenPrice = (TextView) convertView.findViewById(R.id.openPrice);
				vh.tvCurrent = (TextView) convertView.findViewById(R.id.current);
				vh.tvChange = (TextView) convertView.findViewById(R.id.change);
				vh.tvPl = (TextView) convertView.findViewById(R.id.pl);
				vh.tvPercentChange = (TextView) convertView.findViewById(R.id.pchange);
				vh.tvValue = (TextView) convertView.findViewById(R.id.value);

			}
			vh.cell = convertView.findViewById(R.id.cell);

			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		// A reused holder may still be registered under its previous position, so that entry is
		// removed only if it still points to this holder. For example, a holder moving from 3 to
		// 10 is unregistered at 3 and then replaces whatever was stored at 10. A new holder has
		// position -1, which is never stored.
		if (viewHolders.get(vh.position) == vh)
			viewHolders.remove(vh.position);
		vh.position = position;
		viewHolders.put(position, vh);

		updateViewHolderData(vh);

		return convertView;
	}

	private void updateViewHolderData(ViewHolder h)
	{
		// The holder's stored position selects the entity; if `getItem` returns null, the row is
		// left unchanged.
		PositionEntity position = getItem(h.position);
		if (position != null)
		{
			AccountImpl account = ServerTradingPlugin.Instance.getAccountById(position.getAccount());
			// The aligner scales both open and current prices; for example, with open 10, current
			// 10.5 and aligner 100, the change is 1050 − 1000 = 50.
			double priceAligner = account.getPriceAligner();

			double pl = position.getNetProfit();
			double openPrice = position.getHistory().getOpenPrice() * priceAligner;
			DecimalFormat priceFormatter = Localizer.getDecimalFormatByPrice(position.getCurrentPrice());

			int black = StyleRepository.AppTemplate.getTextColor();
			int grey = StyleRepository.AppTemplate.getSubTextColor();
			DecimalFormat intFormatter = Localizer.getDecimalFormat(0);
			String empty = Localizer.getValue("N/A", "N/A");

			h.tvName.setText(position.getDisplayName());
			h.tvName.setTextColor(black);

			double quantity = position.getQuantity();
			double change = position.getCurrentPrice() * priceAligner - openPrice;

			double percentChange = position.getPercentChange();
			double value = position.getValue();

			String shares;
			String openMoney;
			String priceChange;
			String plPercentChange;

			// The sign of the price change picks one colour, shared by the change, P/L and percent
			// fields.
			int color = UIHelper.colorByChange(change);

			if (fullscreenMode)
			{
				shares = intFormatter.format(quantity);
				openMoney = priceFormatter.format(openPrice);
				// Fullscreen shows bare numbers in their own columns; a NaN becomes the localized
				// "N/A" text.
				priceChange = Double.isNaN(change) ? empty : Localizer.format("%,.2f", change);
				plPercentChange = Double.isNaN(percentChange) ?  empty : Localizer.format("%,.2f", percentChange);

				h.tvQuantity.setTextColor(black);
				h.tvOpenPrice.setTextColor(black);
				h.tvCurrent.setTextColor(black);
			}
			else
			{
				shares = intFormatter.format(quantity);
				// The singular form is used only when the quantity is exactly 1, giving "1 share"
				// versus "5 shares".
				String l = (quantity == 1) ? Localizer.getValue("SHARE_LOWER", "share") : Localizer.getValue("SHARES_LOWER", "shares");
				shares = Localizer.format("%s %s", shares , l);
				openMoney = Localizer.format("@ %s", priceFormatter.format(openPrice));
				priceChange = Localizer.format("(%s)", Double.isNaN(change) ? empty : priceFormatter.format(change));
				// `%%` yields a literal percent sign, giving e.g. "(1.23%)", or "(N/A%)" for a
				// NaN.
				plPercentChange = Localizer.format("(%s%%)", Double.isNaN(percentChange) ? empty : Localizer.format("%,.2f", percentChange));

				h.tvQuantity.setTextColor(grey);
				h.tvOpenPrice.setTextColor(grey);
				h.tvCurrent.setTextColor(grey);
			}

			h.tvQuantity.setText(shares);
			h.tvOpenPrice.setText(openMoney);
			h.tvCurrent.setText(Double.isNaN(position.getCurrentPrice()) ? empty : priceFormatter.format(position.getCurrentPrice() * priceAligner));
			h.tvChange.setText(priceChange);
			h.tvChange.setTextColor(color);
			h.tvPl.setText(Double.isNaN(pl) ? empty : CurrencyFormatter.format(pl, account.getBaseCurrencyCode()));
			h.tvPl.setTextColor(color);
			h.tvPercentChange.setText(plPercentChange);
			h.tvPercentChange.setTextColor(color);
			h.tvValue.setText(Double.isNaN(value) ? empty : CurrencyFormatter.format(value, account.getBaseCurrencyCode()));
			h.tvValue.setTextColor(black);

			int itemColor = position.getUiColor();

			// no UI color assigned: hide the notch
			if (itemColor == 0)
			{
				// `INVISIBLE` keeps the notch's layout space while hiding it.
				h.notch.setVisibility(View.INVISIBLE);
			}
			else
			{
				h.notch.setVisibility(View.VISIBLE);
				h.notch.setColorFilter(itemColor);
			}

			h.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
		}
	}

	@Override
	public void clearViewHolderData()
	{
		viewHolders.clear();
	}

	public void setFullscreenMode(boolean fullscreenMode)
	{
		// The registry is cleared so later updates skip holders registered before the switch.
		this.fullscreenMode = fullscreenMode;
		clearViewHolderData();
	}
}
