/*
 * A compact price panel row, built by inflating its layout into itself and keeping references to
 * the child views it fills. Callers style it with applyTemplate, set its labels with
 * applyLocalization, and then push data through one of two updateData overloads: one takes a
 * PriceQuote and the other a Snapshot. Both overloads format price, change, bid, ask, high and low
 * the same way and show "N/A" where a value is NaN. The invest button sends clicks to a listener
 * the caller supplies, and the show and hide methods control the optional parts of the row.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.Snapshot;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

import java.text.DecimalFormat;

public class PricePanelLine extends LinearLayout implements
		Template, LocalizedView {


	private LinearLayout headerPanel;

	private View spacer1;
	private View spacer2;

	private ImageView ivStatus;

	private TextView tvName;

	private TextView tvPrice;

	private Button btnInvest;

	private TextView tvChangeLabel_S;
	private TextView tvChange_S;

	private View div1_S;

	private TextView tvBidLabel_S;
	private TextView tvBid_S;

	private View div2_S;

	private TextView tvAskLabel_S;
	private TextView tvAsk_S;

	private View div3_S;

	private TextView tvHighLabel_S;
	private TextView tvHigh_S;

	private View div4_S;

	private TextView tvLowLabel_S;
	private TextView tvLow_S;

	/**
	 * Receives invest clicks through fireInvestAction; it stays null until setInvestActionListener
	 * is called.
	 */
	private OnClickListener investListener;

	/**
	 * Read only by applyTemplate, so it must be set before the template is applied to change the
	 * background.
	 */
	private boolean isInPopup;

	public PricePanelLine(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children to this layout, which is why the
		// findViewById calls below can run on this.
		li.inflate(R.layout.pricepanel_line, this);

		headerPanel = (LinearLayout) findViewById(R.id.headerpanel);

		spacer1 = findViewById(R.id.spacer1);
		spacer2 = findViewById(R.id.spacer2);

		ivStatus = (ImageView) findViewById(R.id.ppStatus);

		// The icon starts hidden. Only showStatusIcon, showMarketOpen or showMarketClosed make it
		// visible, so the PriceQuote overload alone never reveals it.
		ivStatus.setVisibility(INVISIBLE);

		tvName = (TextView) findViewById(R.id.ppName);
		tvPrice = (TextView) findViewById(R.id.ppPrice);

		btnInvest = (Button) findViewById(R.id.ppInvest);

		tvChangeLabel_S = (TextView) findViewById(R.id.changelabel_s);
		tvChange_S = (TextView) findViewById(R.id.change_s);

		div1_S = findViewById(R.id.div1_s);

		tvBidLabel_S = (TextView) findViewById(R.id.bidlabel_s);
		tvBid_S = (TextView) findViewById(R.id.bid_s);

		div2_S = findViewById(R.id.div2_s);

		tvAskLabel_S = (TextView) findViewById(R.id.asklabel_s);
		tvAsk_S = (TextView) findViewById(R.id.ask_s);

		div3_S = findViewById(R.id.div3_s);

		tvHighLabel_S = (TextView) findViewById(R.id.highlabel_s);
		tvHigh_S = (TextView) findViewById(R.id.high_s);

		div4_S = findViewById(R.id.div4_s);

		tvLowLabel_S = (TextView) findViewById(R.id.lowlabel_s);
		tvLow_S = (TextView) findViewById(R.id.low_s);

		addListeners();

	}

	private void addListeners() {

		// The click goes through fireInvestAction, so programmatic and real taps reach the same
		// listener.
		btnInvest.setOnClickListener(v -> fireInvestAction());

	}

	public boolean isInPopup() {
		return isInPopup;
	}

	public void setInPopup(boolean isInPopup) {
		this.isInPopup = isInPopup;
	}

	@Override
	public void applyTemplate() {
		int headerColor = StyleRepository.AppTemplate.getHeaderColor();

		int dividerColor = StyleRepository.AppTemplate.getDividerColor();

		// In a popup the row takes the menu-item background resource; otherwise it is filled flat
		// with the header color.
		if (isInPopup)
			setBackgroundResource(TemplateResources.getTopMenuItemBackground());
		else
			setBackgroundColor(headerColor);

		StyleRepository.AppTemplate.getTintColor();

		btnInvest
				.setBackgroundResource(TemplateResources
						.getComponentButtonBackground());

		// All four dividers share one color, and each one sits between two of the label and value
		// pairs.
		div1_S.setBackgroundColor(dividerColor);
		div2_S.setBackgroundColor(dividerColor);
		div3_S.setBackgroundColor(dividerColor);
		div4_S.setBackgroundColor(dividerColor);

		int textColor = StyleRepository.AppTemplate.getTextColor();

		int subTextColor = StyleRepository.AppTemplate.getSubTextColor();

		tvName.setTextColor(textColor);

		tvChangeLabel_S.setTextColor(subTextColor);

		tvBidLabel_S.setTextColor(subTextColor);

		tvAskLabel_S.setTextColor(subTextColor);

		tvHighLabel_S.setTextColor(subTextColor);

		tvLowLabel_S.setTextColor(subTextColor);

		// Bid, ask, high and low keep fixed template colors. Price and change are recolored on
		// every updateData call according to the sign of the change.
		tvBid_S.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
		tvAsk_S.setTextColor(StyleRepository.AppTemplate.getComponentColor());

		tvHigh_S.setTextColor(StyleRepository.AppTemplate.getPositiveColor());
		tvLow_S.setTextColor(StyleRepository.AppTemplate.getNegativeColor());

	}

	@Override
	public void applyLocalization() {

		btnInvest.setText(Localizer.getValue("INVEST", "Invest"));

		tvChangeLabel_S.setText(Localizer.format("%s:",
				Localizer.getValue("Change", "Change")));

		tvBidLabel_S.setText(Localizer.format("%s:",
				Localizer.getValue("Bid", "Bid")));

		tvAskLabel_S.setText(Localizer.format("%s:",
				Localizer.getValue("Ask", "Ask")));

		tvHighLabel_S.setText(Localizer.format("%s:",
				Localizer.getValue("High", "High")));

		tvLowLabel_S.setText(Localizer.format("%s:",
				Localizer.getValue("Low", "Low")));

	}


	public void setInvestActionListener(OnClickListener l) {
		investListener = l;

	}

	/**
	 * Does nothing when no listener is set, and the listener always receives btnInvest as the
	 * clicked view.
	 */
	public void fireInvestAction() {

		if (investListener != null) {
			investListener.onClick(btnInvest);
		}

	}


	/**
	 * update price items using price quote model
	 *
	 * @param mItem
	 * @param pq
	 */
	public void updateData(MarketItem mItem, PriceQuote pq) {

		String na = Localizer.getValue("N/A", "N/A");

		double price = pq.getPrice();
		double change = pq.getPointsChange();
		double changePercentage = pq.getPercentChange();
		double bid = pq.getBid();
		double ask = pq.getAsk();
		double high = pq.getHigh();
		double low = pq.getLow();

		// One color, chosen from the points change, is used for both the price and the change
		// text.
		int icColor = UIHelper.colorByChange(change);

		// This formatter is picked from the current price and reused for bid, ask, high, low and
		// the points change, so all of them show the same precision.
		DecimalFormat myFormatter = Localizer.getDecimalFormatByPrice(price);

		// A NaN value becomes the localized "N/A" text instead of the formatter's NaN symbol.
		String sBid = Localizer.format("%s", Double.isNaN(bid) ? na : myFormatter.format(bid));
		String sAsk = Localizer.format("%s", Double.isNaN(ask) ? na : myFormatter.format(ask));
		String sHi = Localizer.format("%s", Double.isNaN(high) ? na : myFormatter.format(high));
		String sLo = Localizer.format("%s", Double.isNaN(low) ? na : myFormatter.format(low));

		String sPrice = Double.isNaN(price) ? na : myFormatter.format(price);

		DecimalFormat mChangeFormatter = Localizer.getDecimalFormat(2);
		// A "+" is added only for values above zero. Negative values get their minus sign from the
		// formatter, and NaN fails the test, so it gets no sign and shows as "N/A".
		String sChange1 = Localizer.format("%s%s", changePercentage > 0 ? "+" : "",
				Localizer.format("%s", Double.isNaN(changePercentage) ? na : Localizer.format("%s%%", mChangeFormatter.format(changePercentage))));
		String sChange2 = Localizer.format("%s%s", change > 0 ? "+" : "",
				Localizer.format("%s", Double.isNaN(change) ? na : myFormatter.format(change)));

		// The result has the form "<percent>% (<points>)", for example "+<pct>% (+<pts>)" when
		// both values rise.
		String sChange = Localizer.format("%s (%s)", sChange1, sChange2);

		// Only the tint changes here. The icon's image and visibility stay as they were.
		int mStatusColor = UIHelper.colorByStatus(pq.getStatus());
		ivStatus.setColorFilter(mStatusColor);

		// Without a MarketItem, the raw code from the quote is shown as the name.
		tvName.setText(mItem == null ? pq.getCode() : mItem.getDisplayName());
		tvPrice.setText(sPrice);
		tvPrice.setTextColor(icColor);

		tvChange_S.setText(sChange);
		tvChange_S.setTextColor(icColor);

		tvBid_S.setText(sBid);
		tvAsk_S.setText(sAsk);
		tvHigh_S.setText(sHi);
		tvLow_S.setText(sLo);

	}


	/**
	 * update price items using snapshot model
	 *
	 * @param mItem
	 * @param sn
	 */
	public void updateData(MarketItem mItem, Snapshot sn) {

		String na = Localizer.getValue("N/A", "N/A");

		double price = sn.getActualPrice();
		double change = sn.getPointsChange();
		double changePercentage = sn.getPercentChange();
		double bid = sn.getBestBid();
		double ask = sn.getBestAsk();
		double high = sn.getHigh();
		double low = sn.getLow();

		int icColor = UIHelper.colorByChange(change);

		DecimalFormat myFormatter = Localizer.getDecimalFormatByPrice(price);

		String sBid = Localizer.format("%s", Double.isNaN(bid) ? na : myFormatter.format(bid));
		String sAsk = Localizer.format("%s", Double.isNaN(ask) ? na : myFormatter.format(ask));
		String sHi = Localizer.format("%s", Double.isNaN(high) ? na : myFormatter.format(high));
		String sLo = Localizer.format("%s", Double.isNaN(low) ? na : myFormatter.format(low));

		String sPrice = Double.isNaN(price) ? na : myFormatter.format(price);

		DecimalFormat mChangeFormatter = Localizer.getDecimalFormat(2);
		String sChange1 = Localizer.format("%s%s", changePercentage > 0 ? "+" : "",
				Localizer.format("%s", Double.isNaN(changePercentage) ? na : Localizer.format("%s%%", mChangeFormatter.format(changePercentage))));
		String sChange2 = Localizer.format("%s%s", change > 0 ? "+" : "",
				Localizer.format("%s", Double.isNaN(change) ? na : myFormatter.format(change)));

		String sChange = Localizer.format("%s (%s)", sChange1, sChange2);

		// The Snapshot path colors the icon by whether the market is open, not by a quote status.
		int mStatusColor = UIHelper.colorByTradeStatus(sn.isMarketOpen());
		ivStatus.setColorFilter(mStatusColor);

		// This makes the icon visible on every update, even after an earlier hideStatusIcon call.
		if (sn.isMarketOpen())
			showMarketOpen();
		else
			showMarketClosed();

		tvName.setText(mItem == null ? sn.getCode() : mItem.getDisplayName());
		tvPrice.setText(sPrice);
		tvPrice.setTextColor(icColor);

		tvChange_S.setText(sChange);
		tvChange_S.setTextColor(icColor);

		tvBid_S.setText(sBid);
		tvAsk_S.setText(sAsk);
		tvHigh_S.setText(sHi);
		tvLow_S.setText(sLo);

	}

	/**
	 * The first divider is hidden and shown together with the button.
	 */
	public void hideInvestButton() {
		btnInvest.setVisibility(GONE);
		div1_S.setVisibility(GONE);

	}

	public void showInvestButton() {
		btnInvest.setVisibility(VISIBLE);
		div1_S.setVisibility(VISIBLE);

	}

	public void hideStatusIcon() {
		ivStatus.setVisibility(GONE);
	}

	public void showStatusIcon() {
		ivStatus.setVisibility(VISIBLE);
	}

	/**
	 * GONE removes the spacer from the layout, so the space it held goes to the other children;
	 * INVISIBLE would keep that space.
	 */
	public void hideLeftSpacer() {
		spacer1.setVisibility(GONE);
	}

	public void showLeftSpacer() {
		spacer1.setVisibility(VISIBLE);
	}

	public void hideRightSpacer() {
		spacer2.setVisibility(GONE);
	}

	public void showRightSpacer() {
		spacer2.setVisibility(VISIBLE);
	}

	/**
	 * Both market methods set visibility before the image, so either one undoes hideStatusIcon.
	 */
	public void showMarketOpen() {
		// Set Market Status icon image
		ivStatus.setVisibility(VISIBLE);
		ivStatus.setImageResource(R.drawable.ic_market_open);
	}

	public void showMarketClosed() {
		// Set Market Status icon image
		ivStatus.setVisibility(VISIBLE);
		ivStatus.setImageResource(R.drawable.ic_market_closed);
	}

}
