/*
 * Shows one row per account application, with a title that joins the account type with a localized
 * status and a subtitle giving the account family's full name. Each row also has a badge whose
 * short text, color and icon follow the account type and the application status, and an info icon
 * tinted with the template color. Row views are inflated once and reused through a ViewHolder kept
 * in the row's tag.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.components.AccountBadge;

import java.util.List;

public class ApplicationInfoAdapter extends ArrayAdapter<ApplicationInfoResult.ApplicationInfo> {

	public ApplicationInfoAdapter(Context context, List<ApplicationInfoResult.ApplicationInfo> list){
		super(context, 0, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		if (convertView == null
				) {
			v = MainHost.getInstance().getLayoutInflater().inflate(R.layout.appinfo_row, parent, false);

			holder = new ViewHolder();
			holder.badge = (AccountBadge) v.findViewById(R.id.badge);
			holder.text = (TextView) v.findViewById(R.id.text);
			holder.subtext = (TextView) v.findViewById(R.id.subtext);
			holder.info = (ImageView) v.findViewById(R.id.info);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Each item and its third-party status are dereferenced directly, so neither may be null
		// here.
		final ApplicationInfoResult.ApplicationInfo item = getItem(position);
		String status = item.getApplicationStatus();
		String tpStatus = item.getThirdPartyStatus();
		int infoColor = StyleRepository.AppTemplate.getTintColor();
		int color = StyleRepository.AppTemplate.getTextColor();

		holder.text.setTextColor(color);
		// A third-party status of exactly "Failed" or "Pending" replaces the status text in the
		// title. Either value is looked up as a localization key, with the raw string as fallback.
		if(tpStatus.equals("Failed") || tpStatus.equals("Pending")){
			holder.text.setText(
					Localizer.format("%s - %s", item.getAccountTypeDisplay(), Localizer.getValue(tpStatus, tpStatus))
			);
		} else {
			holder.text.setText(
					Localizer.format("%s - %s", item.getAccountTypeDisplay(),
							Localizer.getValue(item.getStatusText(), item.getStatusText()))
			);
		}

		holder.subtext.setTextColor(color);
		// The CFD, CE and SB checks are tried in that order and the first match wins. Any other
		// type hides the subtitle and puts the display text on the badge.
		if(item.isCFDType()){
			holder.subtext.setVisibility(View.VISIBLE);
			holder.subtext.setText(Localizer.getValue("CFD_FULL_NAME", "Contract for difference account"));
			holder.badge.setText(AccountImpl.TradingAccountType.CFD.getDisplayText());
		} else if (item.isCEType()) {
			holder.subtext.setVisibility(View.VISIBLE);
			holder.subtext.setText(Localizer.getValue("CE_FULL_NAME", "Equity account"));
			holder.badge.setText(AccountImpl.TradingAccountType.EQ.getDisplayText());
		} else if (item.isSBType()){
			holder.subtext.setVisibility(View.VISIBLE);
			holder.subtext.setText(Localizer.getValue("ACCTYPE_SPREAD_BETTING", "Spread betting"));
			holder.badge.setText(AccountImpl.TradingAccountType.SB.getDisplayText());
		} else {
			// Clearing and hiding the subtitle keeps a reused row from showing text left over from
			// an earlier position.
			holder.subtext.setText("");
			holder.subtext.setVisibility(View.GONE);
			holder.badge.setText(item.getAccountTypeDisplay());
		}
		// The status must match exactly in upper case: "FAILED", "DUPLICATE" and "DENIED" get a
		// red badge with a cross icon, and every other status gets the success color with an eye
		// icon.
		switch (status){
			case "FAILED":
			case "DUPLICATE":
			case "DENIED":
				holder.badge.setColorAndImage(Color.rgb(247, 71, 96), R.drawable.times_circle);
				break;
			default: holder.badge.setColorAndImage(StyleRepository.AppTemplate.getSuccessActionColor(), R.drawable.eye);
		}

		holder.info.setColorFilter(infoColor);

		return v;
	}

	private static class ViewHolder {
		TextView text;
		TextView subtext;
		AccountBadge badge;
		ImageView info;
	}
}
