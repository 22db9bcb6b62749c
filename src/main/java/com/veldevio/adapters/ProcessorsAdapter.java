/*
 * Lists payment processors with a check mark and accent text colour on the selected one. `getView`
 * reuses holders through the view tag and compares each item to `selectedItem` with `equals`, so a
 * null selection leaves every row unchecked. The accent colour and the Google Pay label are
 * resolved once per adapter. A row whose display name matches that label, ignoring case, also
 * shows the Google Pay acceptance mark.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.Panel;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.model.payments.Processor;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

import java.util.List;

public class ProcessorsAdapter extends ArrayAdapter<Processor>
{
	private static class ViewHolder
	{
		ImageView ivCheck;
		ImageView ivIcon;
		TextView tvItem;
		Panel divider;
	}

	private Processor selectedItem;
	/**
	 * Field initializers run after the superclass constructor, so `getContext` is already set
	 * here.
	 */
	private final int componentColor = ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color());
	/**
	 * Localized once when the adapter is built; a later language change does not update it.
	 */
	private final String googlePay = Localizer.getValue("DF_GOOGLE_PAY", "Google Pay");

	public ProcessorsAdapter(Context context, List<Processor> items)
	{
		super(context, 0, items);
	}

	public Processor getSelectedItem()
	{
		return selectedItem;
	}

	/**
	 * Does not notify the adapter, so rows change only when they are next bound.
	 */
	public void setSelectedItem(Processor selectedItem)
	{
		this.selectedItem = selectedItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder h;

		if (convertView == null)
		{
			convertView = MainHost.getInstance().getLayoutInflater().inflate(R.layout.processor_row, null);

			h = new ViewHolder();

			h.ivCheck = (ImageView) convertView.findViewById(R.id.check);
			h.ivIcon = (ImageView) convertView.findViewById(com.appsflyer.R.id.icon);
			h.tvItem = (TextView) convertView.findViewById(R.id.item);
			h.divider = (Panel) convertView.findViewById(R.id.divider);

			convertView.setTag(h);
		}
		else
		{
			h = (ViewHolder) convertView.getTag();
		}

		Processor item = getItem(position);
		if (item != null)
		{
			h.tvItem.setText(item.getDisplayName());
			customizeRow(h, item);
			h.ivCheck.setColorFilter(componentColor);
			h.divider.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());
			// The default text colour is set first, then overridden below for the selected row.
			h.tvItem.setTextColor(StyleRepository.AppTemplate.getTextColor());

			if (item.equals(selectedItem))
			{
				h.ivCheck.setVisibility(View.VISIBLE);
				h.tvItem.setTextColor(componentColor);
			}
			else
			{
				h.ivCheck.setVisibility(View.INVISIBLE);
				h.tvItem.setTextColor(StyleRepository.AppTemplate.getTextColor());
			}
		}

		return convertView;
	}

	private void customizeRow(ViewHolder h, Processor item)
	{
		// The match is on the display name against the localized label, not on any processor id.
		if (item.getDisplayName().equalsIgnoreCase(googlePay))
		{
			h.ivIcon.setVisibility(View.VISIBLE);
			h.ivIcon.setImageResource(R.drawable.g_pay_acceptance_mark);
		}
		else
		{
			// `GONE` on every other row also clears the icon from a reused row that previously
			// showed Google Pay.
			h.ivIcon.setVisibility(View.GONE);
		}
	}
}
