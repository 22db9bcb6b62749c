/*
 * Builds an HTML trading report from a trading account's closed positions and shows it in a
 * WebView. The static show() creates a new view each time. On a tablet it opens the view in a
 * fullscreen panel; otherwise the view becomes the current one, and the caller records whether it
 * came from the history view so back knows where to return. startReportRequest() shows a loading
 * text, then a daemon thread adds up carry, commission and profit, builds one row per qualifying
 * position and works out the starting balance. That thread gets a summary from ReportProcessor,
 * renders the HTML with TradingReportUtils and posts it back to the UI thread for the WebView.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.pt.report.TradingReport;
import com.pridevia.tradeinterceptormobile.pt.report.TradingReportPosition;
import com.pridevia.tradeinterceptormobile.pt.report.TradingReportTotal;
import com.pridevia.tradeinterceptormobile.pt.report.intelligence.ReportProcessor;
import com.pridevia.tradeinterceptormobile.pt.report.intelligence.TradingReportUtils;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.PositionSide;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PTTradingHistoryReportView extends LinearLayout implements Hostable,
		BackButtonHandler, Template, LocalizedView {

	private MainHost host;
	private Button btnBack;
	private TextView tvTitle;
	
	private TradingAccount account;
	private LinearLayout webPanel;
	private WebView webView;
	/**
	 * Used only on phones, to choose between the history view and the account info view when going
	 * back.
	 */
	private boolean isFromHistoryView = false;
	
	public PTTradingHistoryReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		host = (MainHost) context;
		LayoutInflater inflater = host.getLayoutInflater();
		inflater.inflate(R.layout.pttradinghistoryreportlayout, this);
		btnBack = (Button) findViewById(R.id.header_button_left);
		tvTitle = (TextView) findViewById(R.id.header_title);
		webPanel = (LinearLayout) findViewById(R.id.webpanel);
		webView = (WebView) findViewById(R.id.webview);
		// The report is loaded as a string, and LOAD_NO_CACHE stops the WebView from reusing
		// cached content for it.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		applyTemplate();
		applyLocalization();
		addListeners();
	}
	
	/**
	 * A null account returns before any view is created. On a tablet the account must be set
	 * before startReportRequest(), which otherwise stops after the loading text.
	 */
	public static void show(Context context, TradingAccount account, boolean fromHistoryView)
	{
		if (account == null) return;
		PTTradingHistoryReportView view = new PTTradingHistoryReportView(context, null);
		if (MainHost.getInstance().isTablet())
		{
			MainHost.getInstance().showViewInFullscreenPanel(view);
			view.setAccount(account);
			view.startReportRequest();
		}
		else
		{
			view.show(account, fromHistoryView);
		}
	}
	
	private void setAccount(TradingAccount account)
	{
		this.account = account;
	}
	
	private void show(TradingAccount account, boolean fromHostoryView)
	{
		setAccount(account);
		isFromHistoryView = fromHostoryView;
		host.setCurrentView(this);
        if (Animations.canUseAnimation())
            startAnimation(Animations.getBackAnimation(getContext()));
		startReportRequest();
	}

	public void applyTemplate() {
		setBackgroundColor(StyleRepository.AppTemplate.getBackground());
	}

	@Override
	public void applyLocalization() {
		btnBack.setText(Localizer.getValue("BACK", "Back"));
		tvTitle.setText(Localizer.getValue("TRADING_REPORT",
				"Trading Report"));		
	}

	@Override
	public MainHost getHost() {
		return host;
	}

	@Override
	public void setHost(MainHost host) {
		this.host = host;
	}

	@Override
	public boolean backButtonAction() {
		// On a tablet the report sits in a panel, so it is just dismissed. On a phone the chosen
		// earlier view is shown again with the same account.
		if (host.isTablet())
		{
			host.dismissFullscreenPanel();
		}
		else
		{
			if (isFromHistoryView)
			{
				PTHistoryTradesView.getInstance().show(account);
			}
			else
			{
				PTAccountInfoView.getInstance().show(account);
			}
		}
		return true;
	}

	private void addListeners()
	{
		btnBack.setOnClickListener(new OnClickListener() 
	    {
            public void onClick(View v) {
                backButtonAction();
                v.refreshDrawableState();
            }
        });
	}	
	
	/**
	 * Returns the open time of the first position in list order that has one, which is not
	 * necessarily the earliest date. For open times null, T2, T1 it returns T2.
	 */
	private Date getFirstOpenDate(List<TradingPosition> closedPositions)
	{
		for (int i = 0; i < closedPositions.size(); i++)
		{
			TradingPosition position = closedPositions.get(i);
			if (position.getOpenTime() != null)
			{
				return position.getOpenTime();
			}
		}
		return null;
	}

	/**
	 * Scans from the end of the list and returns the close time of the last position that has one.
	 */
	private Date getLastCloseDate(List<TradingPosition> closedPositions)
	{
		for (int i = closedPositions.size()-1; i >= 0; i--)
		{
			TradingPosition position = closedPositions.get(i);
			if (position.getCloseTime() != null)
			{
				return position.getCloseTime();
			}
		}
		return null;
	}	
	
	private void startReportRequest()
	{
		// Runs on the calling thread, so the loading text appears before the background work
		// starts.
		webView.loadDataWithBaseURL("", "Loading ...", "text/html", "UTF-8", "about:blank");
		webView.invalidate();
		if (account == null)
		{
			return;
		}
		// The worker thread reads this same list object from the position manager.
		final List<TradingPosition> closedPositions = account.getPositionManager().getClosedPostions();
		// A daemon thread won't keep the process alive while a report is still being built.
		Thread thread = new Thread(new Runnable() {
		    public void run() {
				final String html;
				Date fromDate = getFirstOpenDate(closedPositions);
				Date toDate = getLastCloseDate(closedPositions);
				// If no position has an open time or none has a close time, the page just shows
				// "No Data".
				if ((fromDate != null) && (toDate != null))
				{
					SimpleDateFormat sdfSystem = Localizer.getDateFormat("dd-MM-yyyy");
					SimpleDateFormat datetimeFormat = Localizer.getDateFormat("dd-MM-yy HH:mm");
					String dateFrom = sdfSystem.format(fromDate);
					String dateTo = sdfSystem.format(toDate);
					TradingReport report = new TradingReport(dateFrom, dateTo, account.getAccountId(), account.getBaseCurrency());
					List<TradingReportPosition> reportPositions = new ArrayList<TradingReportPosition>();
					DecimalFormat quantityFormat = Localizer.getDecimalFormat(0);
					// Its NaN symbol is changed on this instance, so a NaN carry, commission or
					// profit prints as 0.00.
					DecimalFormat genericDecimalFormat = Localizer.getNonCachedDecimalFormat(2);
					DecimalFormatSymbols dfs =  genericDecimalFormat.getDecimalFormatSymbols();
					dfs.setNaN("0.00");
					genericDecimalFormat.setDecimalFormatSymbols(dfs);

					double grossCarray = 0;
					double grossCommision = 0;
					double grossProfit = 0;
					double grossProfitNet = 0;

					// Deposits and withdrawals count toward neither the totals nor the rows.
					for (Iterator<TradingPosition> i = closedPositions.iterator(); i.hasNext(); ) {
						TradingPosition position = i.next();
						if ((position.getRecordType() == TradingPosition.RecordType.DEPOSIT)
								|| (position.getRecordType() == TradingPosition.RecordType.WITHDRAW))
						{
							continue;
						}
						
						MarketItem marketItem = DataRepository.getMarketItem(
								position.getFeedId(), position.getSymbol());
						// a pip is ten ticks, capped at 1
						double pipSize = (marketItem != null ? marketItem
								.getTickSize() : 0.00001d) * 10.0d;
						// When the market item is missing, a tick of 0.00001 is assumed, giving a
						// pip of 0.0001. A tick size of 0.5 would give 5, which is capped to 1.
						pipSize = Math.min(pipSize, 1d);
						DecimalFormat pricingFormat = Localizer.getDecimalFormat(position.getDigits());
						
						Date closeTime = position.getCloseTime();
						// A position without both a close time and an open time adds nothing to
						// the totals and gets no row.
						if (closeTime != null)
						{
							Date openTime = position.getOpenTime();
							if (openTime != null)
							{
								double carry = position.getStorage();
								double commision = position.getCommission();
								double gross = position.getProfit();
								
								grossCarray += position.getStorage();
								grossCommision += position.getCommission();
								grossProfit += position.getProfit();
								// grossProfitNet takes the profit, carry and commission of every
								// position with both times. A position with zero profit, zero carry
								// and a commission of -2 lowers both grossCommission and
								// grossProfitNet by 2.
								grossProfitNet += gross + carry + commision;
								
								// A position whose only non-zero value is its commission still
								// counts in the totals but gets no row.
								if ((gross != 0.0d) || (carry != 0.0d))
								{
									double net = gross + carry + commision;
									// With open 1.1000, close 1.1050, multiplier 1 and pip 0.0001,
									// this gives 50 pips.
									double netProfitPips = (position.getClosePrice() - position.getOpenPrice())
											* position.getMultiplier() / pipSize;
									TradingReportPosition reportPosition = new TradingReportPosition(openTime, closeTime, position.getSide() == TradingPosition.Side.BUY ? PositionSide.BUY : PositionSide.SELL);
									reportPosition.setNetProfitPips(netProfitPips);
									reportPosition.setPositionId(position.getPositionId());
									String side = position.getSide().name();
									reportPosition.setSideFmt(Localizer.getValue(side, side));
									reportPosition.setSymbol(position.getSymbol());
									// The volume is cast to long, so any fractional part is
									// dropped from both the text and the stored quantity.
									reportPosition.setQuantityFmt(quantityFormat.format((long)position.getVolume()));
									reportPosition.setOpenTimeFmt(datetimeFormat.format(openTime));
									reportPosition.setCloseTimeFmt(datetimeFormat.format(closeTime));
									reportPosition.setOpenPriceFmt(pricingFormat.format(position.getOpenPrice()));
									reportPosition.setClosePriceFmt(pricingFormat.format(position.getClosePrice()));
									reportPosition.setCarryFmt(genericDecimalFormat.format(carry));
									reportPosition.setCommissionFmt(genericDecimalFormat.format(commision));
									reportPosition.setGrossProfitFmt(genericDecimalFormat.format(gross));
									reportPosition.setNetProfitFmt(genericDecimalFormat.format(net));
									
									reportPosition.setQuantity((long)position.getVolume());
									reportPosition.setOpenPrice(position.getOpenPrice());
									reportPosition.setClosePrice(position.getClosePrice());
									reportPosition.setCommission(commision);
									reportPosition.setCarry(carry);
									reportPosition.setGrossProfit(gross);
									reportPosition.setNetProfit(net);

									reportPositions.add(reportPosition);
								}
							}
						}
					}
					
					TradingReportTotal total = new TradingReportTotal();
					
					total.setGrossCarry(genericDecimalFormat.format(grossCarray));
					total.setGrossCommission(genericDecimalFormat.format(grossCommision));
					total.setGrossProfit(genericDecimalFormat.format(grossProfit));
					total.setGrossProfitNet(genericDecimalFormat.format(grossProfitNet));
					report.setReportTotal(total);
					// Rows are ordered by TradingReportPosition's natural ordering before the
					// report and ReportProcessor use them.
					Collections.sort(reportPositions);
					report.setReportPositions(reportPositions);
					
					// balance before the reported positions
					double amount = account.getBalance();
					// With a balance of 1000 and row nets of 50 and -20, the starting amount is
					// 970. Positions without a row are not subtracted.
					for (TradingReportPosition rp : reportPositions)
					{
						amount -= rp.getNetProfit();
					}
					
					// ReportProcessor works from the starting amount and the sorted rows.
					report.setReportSummaryResult(new ReportProcessor(amount).getReportSummaryResult(reportPositions));					
					
					html = TradingReportUtils.generateHTML(report);
				}
				else
				{
					html = "No Data";
				}
				
				// WebView may only be touched on the UI thread, so the finished HTML, or "No
				// Data", is posted there.
				MainHost.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "about:blank");
						
					}
				});				
		    }
		  }, "Report Thread");

		  // Set before start(), because a thread's daemon flag can't be changed once it is
		  // running.
		  thread.setDaemon(true);
		  thread.start();		
	}
}
