/*
 * Shows one row per account operation, with its comment, an optional type label, its creation date
 * and an amount formatted in the account's base currency. getView builds or reuses a row, records
 * its ViewHolder in a position-keyed map and fills it through updateViewHolderData.
 * doViewHolderUpdate walks that map to refill every recorded row in place, and applyLocalization
 * first rebuilds the date formatter so the refill uses it. clearViewHolderData empties the map,
 * and a DetailsClickedListener can be set to receive items passed to fireDetailsClicked.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.msg.sa.AccountOperations;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class AccountOperationsAdapterEQ extends ArrayAdapter<AccountOperations.Info> implements ViewHolderUpdater, LocalizedAdapter {

	public interface DetailsClickedListener {
		void onDetailsClicked(AccountOperations.Info item);
	}
	/**
	 * Maps list position to the holder last bound there, so each holder sits under at most one
	 * key, because getView drops its old key before adding the new one.
	 */
	private SparseArray<ViewHolder> viewHolders = new SparseArray<>();
	private AccountImpl account;
	private DetailsClickedListener detailsClickedListener;

	/**
	 * Rebuilt by initDateFormat at construction and on each localization change, then read by
	 * updateViewHolderData for every row.
	 */
	protected DateFormat dateFormatter;

	public AccountOperationsAdapterEQ(Context context, List<AccountOperations.Info> data, AccountImpl account) {
		super(context, 0, data);
		this.account = account;
		initDateFormat();
	}

	@Override
	public void applyLocalization() {
		// The formatter must be replaced before the refresh, or the recorded rows would be redrawn
		// with the old date format.
		initDateFormat();
		doViewHolderUpdate();
	}


	@Override
	public void doViewHolderUpdate() {
		// Keys are sparse list positions, so the loop reads them by index through keyAt instead of
		// counting positions.
		for(int i =0; i < viewHolders.size(); i++) {
			int key = viewHolders.keyAt(i);
			final ViewHolder holder = viewHolders.get(key);
			updateViewHolderData(holder);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if (convertView == null) {
			v = MainHost.getInstance().getLayoutInflater()
					.inflate(R.layout.tm_eq_operations_row, parent, false);
			holder = new ViewHolder();
			holder.cell = v.findViewById(R.id.cell);
			holder.tvName = (TextView) v.findViewById(R.id.name);
			holder.tvOpType = (TextView) v.findViewById(R.id.opType);
			holder.tvDate = (TextView) v.findViewById(R.id.date);
			holder.tvValue = (TextView) v.findViewById(R.id.value);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The old entry is removed only if it still points to this holder, since another holder
		// may have taken that position since. For example, holder A moved from row 3 to row 10 has
		// key 3 removed and is put under 10. A new holder has position -1, which finds nothing, so
		// nothing is removed.
		if (viewHolders.get(holder.position) == holder)
			viewHolders.remove(holder.position);
		holder.position = position;
		// put replaces any holder already stored under this position.
		viewHolders.put(position, holder);

		updateViewHolderData(holder);

		return v;
	}

	private void updateViewHolderData(ViewHolder holder){
		// A null item leaves the row's current contents unchanged.
		final AccountOperations.Info item = getItem(holder.position);
		if(item != null) {
			int mainTextColor = StyleRepository.AppTemplate.getTextColor();
			int subTextColor = StyleRepository.AppTemplate.getSubTextColor();

			holder.tvName.setText(item.getComment());

			holder.tvName.setTextColor(mainTextColor);
			// operation types 1132 and 1133 show no type label
			if (item.getOpTypeId() == 1132 || item.getOpTypeId() == 1133) {
				holder.tvOpType.setVisibility(View.GONE);
				holder.tvOpType.setText("");
			} else {
				holder.tvOpType.setText(item.getOpType());
				holder.tvOpType.setVisibility(View.VISIBLE);
			}

			// The creation value is passed to Date(long), so it is read as epoch milliseconds.
			Date date = new Date(item.getDateCreated());
			holder.tvDate.setText(dateFormatter.format(date));
			holder.tvDate.setTextColor(subTextColor);

			double amount = item.getAmount();

			// A NaN amount shows "N/A" instead of going through the currency formatter.
			holder.tvValue.setText(Double.isNaN(amount) ? "N/A"
					: CurrencyFormatter.format(amount, account.getBaseCurrencyCode()));
			holder.tvValue.setTextColor(mainTextColor);

			// The background is reapplied on each refresh, so a style change also reaches rows
			// that are redrawn through doViewHolderUpdate.
			holder.cell.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
		}
	}

	@Override
	public void clearViewHolderData() {
		viewHolders.clear();
	}

	/**
	 * With no listener set, the click is dropped.
	 */
	protected void fireDetailsClicked(AccountOperations.Info item){
		if(detailsClickedListener != null){
			detailsClickedListener.onDetailsClicked(item);
		}
	}
	public void setDetailsClickedListener(
			DetailsClickedListener detailsClickedListener) {
		this.detailsClickedListener = detailsClickedListener;
	}

	private void initDateFormat(){
		dateFormatter = Localizer.getDateFormat("yyyy-MM-dd");
	}
	private static class ViewHolder {
		View cell;
		TextView tvName;
		TextView tvOpType;
		TextView tvDate;
		TextView tvValue;
		/**
		 * -1 marks a holder that has not yet been bound to a row.
		 */
		int position = -1;
	}
}
