/*
 * Shows one trading position or pending order as a vertical list of labelled detail rows, and lets
 * the user email a problem report about it. The constructor inflates the layout, creates the rows
 * in a fixed order, then styles them, localizes them and wires the buttons. show() stores the
 * position, sets the labels that depend on account type and trailing stop, places the view and
 * calls activate(), which registers two listeners with the trading plugin. Both listeners move to
 * the UI thread and call updateView(), which recomputes every row's text and visibility from the
 * position's state and account type. deactivate() unregisters them and clears the position, so
 * updates that arrive later do nothing.
 */
package com.veldevio.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.server.trading.msg.fc.TimeValidity;
import com.pridevia.server.trading.msg.tt.TTTrades;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.FileProvider;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.ExpirationTerms;
import com.pridevia.trading.api.PositionState;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.QuantityType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.TimeZone;
import com.veldevio.utils.Toaster;

/**
 * Detail screen for a single position entity; it implements the host's hide, back-button, styling
 * and localization callbacks so the host can drive it like its other views.
 */
public class PositionDetailsView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView{
	private ImageButton btnBack;
	private ImageButton btnClose;
	private LinearLayout container;
	private RelativeLayout header;
	private TextView tvTitle;
    /**
     * Rebuilt on every applyLocalization call, so a language or region change takes effect the
     * next time the view is shown; formats the open time, the close time and the non-EQ expiry.
     */
    private DateFormat dateFormatter;
	private BackButtonClickedActionListener backButtonListener;
	/**
	 * Null whenever the view is not shown; the listeners, updateView and doSendErrorReport all
	 * test this before reading it.
	 */
	private PositionEntity position;
	private DetailItem accountItem;
	private DetailItem positionIdItem;
	private DetailItem stateItem;
	private DetailItem quantityItem;
	private DetailItem sideItem;
	private DetailItem orderTypeItem;
	private DetailItem symbolItem;
	private DetailItem openTimeItem;
	private DetailItem priceItem;
	private DetailItem closePriceItem;
	private DetailItem takeProfitItem;
	private DetailItem stopLossItem;
	private DetailItem profitLossItem;
	private DetailItem grossProfitLossItem;
	private DetailItem dividendItem;
	private DetailItem swapItem;
	private DetailItem commissionItem;
	private DetailItem closeTimeItem;
	private DetailItem expiryItem;
	private DetailItem commentItem;

	private Button btnReportProblem;

	/**
	 * Called by the trading plugin when a single position changes, possibly off the UI thread, so
	 * the work is posted to the UI thread where row text may be set.
	 */
	PositionChangedListener positionChangedListener = new PositionChangedListener() {
		@Override
		public void Action(final PositionEntity position) {
			host.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The stored position is read inside the runnable, not in the callback, so an
					// update queued before deactivate() is dropped once the position has been
					// cleared. An update for a different position is ignored.
					if (PositionDetailsView.this.position != null && PositionDetailsView.this.position.equals(position)) {
						// Replaces the reference with the incoming entity so that updateView and
						// later report building read the fresh values.
						PositionDetailsView.this.position = position;
						updateView();
					}
				}
			});
		}
	};

	/**
	 * Fired when the positions collection changes; it keeps the current reference and simply
	 * redraws, which picks up any fields changed on that same entity.
	 */
	PositionsListener positionsListener = new PositionsListener() {
		@Override
		public void Action() {
			host.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (position != null) {
						updateView();
					}
				}
			});
		}
	};

	public PositionDetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout must be inflated into this view before any findViewById call below can find
		// the header and container.
		host.getLayoutInflater().inflate(R.layout.tm_detailslayout, this);

		this.header = (RelativeLayout) findViewById(R.id.header);
		this.btnBack = (ImageButton) findViewById(R.id.header_button_left);
		this.tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
		this.btnClose = (ImageButton) findViewById(R.id.btnClose);
		this.btnReportProblem = (Button) findViewById(R.id.header_button_right);
		this.container = (LinearLayout) findViewById(com.pridevia.core.R.id.container);

		// On tablets the view sits in an overlay panel, so the left header button shows a close
		// icon, and backButtonAction dismisses the panel.
		if (host.isTablet()) {
			btnBack.setImageResource(R.drawable.close);
		}

		// Rows are added to the container in this order, and that order is their on-screen order;
		// they must exist before applyLocalization sets their labels.
		accountItem = new DetailItem(getContext());
		container.addView(accountItem);
		positionIdItem = new DetailItem(getContext());
		container.addView(positionIdItem);
		stateItem = new DetailItem(getContext());
		container.addView(stateItem);
		quantityItem = new DetailItem(getContext());
		container.addView(quantityItem);
		sideItem = new DetailItem(getContext());
		container.addView(sideItem);
		orderTypeItem = new DetailItem(getContext());
		container.addView(orderTypeItem);
		symbolItem = new DetailItem(getContext());
		container.addView(symbolItem);
		openTimeItem = new DetailItem(getContext());
		container.addView(openTimeItem);
		priceItem = new DetailItem(getContext());
		container.addView(priceItem);
		closePriceItem = new DetailItem(getContext());
		container.addView(closePriceItem);
		takeProfitItem = new DetailItem(getContext());
		container.addView(takeProfitItem);
		stopLossItem = new DetailItem(getContext());
		container.addView(stopLossItem);
		profitLossItem = new DetailItem(getContext());
		container.addView(profitLossItem);
		grossProfitLossItem = new DetailItem(getContext());
		container.addView(grossProfitLossItem);
		dividendItem = new DetailItem(getContext());
		container.addView(dividendItem);
		swapItem = new DetailItem(getContext());
		container.addView(swapItem);
		commissionItem = new DetailItem(getContext());
		container.addView(commissionItem);
		closeTimeItem = new DetailItem(getContext());
		container.addView(closeTimeItem);
		expiryItem = new DetailItem(getContext());
		container.addView(expiryItem);
		commentItem = new DetailItem(getContext());
		container.addView(commentItem);

		// The close button stays hidden, and the header's right button is used as the report
		// button.
		btnClose.setVisibility(View.GONE);
		btnReportProblem.setVisibility(VISIBLE);
		// Styling and localization run here once, so dateFormatter is never null by the time
		// show() can call updateView.
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	@Override
	public void applyTemplate() {
		this.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		int textColor = StyleRepository.AppTemplate.getTextColor();
		tvTitle.setTextColor(textColor);
		btnReportProblem.setTextColor(textColor);
		int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(tintColor);
	}
	/**
	 * True only for a positive offset; for example an offset of 0 or NaN gives false. It reads
	 * position, so it must only be called after show() has assigned it.
	 */
	private boolean isTrailing(){
		return (position.getTrailingStopOffset() > 0 && !Double.isNaN(position.getTrailingStopOffset()));
	}

	/**
	 * Sets only the labels that do not depend on the position; the quantity, stop-loss and ID
	 * labels are chosen in show() and activate().
	 */
	@Override
	public void applyLocalization() {

		this.tvTitle.setText(Localizer.getValue("DETAILS_TITLE", "Details"));
		this.btnReportProblem.setText(Localizer.getValue("DETAILS_REPORT_PROBLEM", "Report problem"));

		accountItem.setLabelText(Localizer.getValue("ACCOUNT_ID", "Account Id"));
		stateItem.setLabelText(Localizer.getValue("STATE", "State"));
		sideItem.setLabelText(Localizer.getValue("SIDE", "Side"));
		symbolItem.setLabelText(Localizer.getValue("SYMBOL", "Symbol"));
		openTimeItem.setLabelText(Localizer.getValue("OPEN_TIME", "Open Time"));
		priceItem.setLabelText(Localizer.getValue("PRICE", "Price"));
		closePriceItem.setLabelText(Localizer.getValue("CLOSE_PRICE", "Close Price"));
		takeProfitItem.setLabelText(Localizer.getValue("TAKE_PROFIT", "Take Profit"));
		profitLossItem.setLabelText(Localizer.getValue("NET_PROFIT_LOSS", "Net P/L"));
		grossProfitLossItem.setLabelText(Localizer.getValue("GROSS_PL", "Gross P/L"));
		commissionItem.setLabelText(Localizer.getValue("COMMISSION", "Commission"));
		swapItem.setLabelText(Localizer.getValue("SWAP", "Swap"));
		dividendItem.setLabelText(Localizer.getValue("DIVIDEND", "Dividend"));
		closeTimeItem.setLabelText(Localizer.getValue("CLOSE_TIME", "Close Time"));
		orderTypeItem.setLabelText(Localizer.getValue("ORDER_TYPE", "Order Type"));
		expiryItem.setLabelText(Localizer.getValue("EXPIRY", "Expiry"));
        commentItem.setLabelText(Localizer.getValue("POSITION_COMMENT", "Comment"));

        // Japan users get the localizer's full Japanese date-time pattern; everyone else gets
        // day-first, 24-hour time with seconds.
        dateFormatter = Localizer.getDateFormat(
              ApplicationHost.isJapanUser() ?
                    Localizer.JP_DATE_TIME_FULL_FORMAT : "dd/MM/yyyy HH:mm:ss");
	}
	
	/**
	 * Ignores a null position, leaving whatever is currently displayed unchanged.
	 */
	public void show(PositionEntity position){
		if(position == null){
			return;
		}
		Log.d("aaxdsd"," POSITION DETAIL  "+position.getCode()+" "+position.getTrailingStopOffset());
		// Localization is reapplied on each show so the labels follow the current language
		// setting.
		this.applyLocalization();

		long account = position.getAccount();
        AccountImpl accountImpl = ServerTradingPlugin.Instance.getAccountById(account);
		// Equity accounts count shares; a null or non-EQ account gets the generic Quantity label.
		if(accountImpl != null && accountImpl.getTradingAccountType() == AccountImpl.TradingAccountType.EQ){
			this.quantityItem.setLabelText(Localizer.getValue("SHARES", "Shares"));
		} else {
			this.quantityItem.setLabelText(Localizer.getValue("QUANTITY", "Quantity"));
		}
		// Tablets show the view in an overlay panel; phones swap it in as the current full-screen
		// view.
		if(host.isTablet()) {
			host.showViewInOverlayPanel(this);
		} else {
			host.setCurrentView(this);
		}
		// Must be assigned before isTrailing, updateView and activate, which all read the field.
		this.position = position;
		// The stop-loss row label switches when a trailing offset is set; the value shown is still
		// getStopLoss.
		if(isTrailing()){
			stopLossItem.setLabelText(Localizer.getValue("TRAILING_INFORMATION", "Trailing Stop Loss"));
		} else {
			stopLossItem.setLabelText(Localizer.getValue("STOP_LOSS", "Stop Loss"));
		}
		this.updateView();
		// Runs after the first draw, so listener callbacks refresh a view that is already filled.
		this.activate();
	}
	
	@Override
	public void hide(){
		this.deactivate();
	}

	public void setBackButtonClickListener(BackButtonClickedActionListener action){
		this.backButtonListener = action;
	}
	
	/**
	 * On tablets the view always deactivates and the overlay is dismissed. The return value only
	 * reports whether a registered listener handled the click; false lets the caller apply its own
	 * back behaviour.
	 */
	@Override 
	public boolean backButtonAction(){
		if(host.isTablet()) {
			this.hide();
			host.dismissOverlayPanel();
        }
       	if(backButtonListener != null){
			backButtonListener.onClick();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public LayoutAction getLayoutAction() {
		if(this.host.isTablet()){
			return LayoutAction.Right;
		} else {
			return super.getLayoutAction();
		}
	}

	@Override
	public void activate() {
        // A pending entry is still an order, so its ID row is labelled Order Id instead of
        // Position Id.
        if(position.getState() == PositionState.PENDING){
            positionIdItem.setLabelText(Localizer.getValue("ORDER_ID", "Order Id"));
        } else {
            positionIdItem.setLabelText(Localizer.getValue("POSITION_ID", "Position Id"));
        }

        // Registration happens on every activate; deactivate() removes the same two listener
        // instances.
        ServerTradingPlugin.Instance.addPositionChangedListener(positionChangedListener);
		ServerTradingPlugin.Instance.addPositionsListener(positionsListener);
	}

	@Override
	public void deactivate() {
		ServerTradingPlugin.Instance.removePositionChangedListener(positionChangedListener);
		ServerTradingPlugin.Instance.removePositionsListener(positionsListener);
		// Clearing the field turns any runnable already posted by the listeners into a no-op.
		this.position = null;
	}

	private void addListeners(){

		this.btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                // The header back button uses the same path as the hardware back key.
                PositionDetailsView.this.backButtonAction();
				v.refreshDrawableState();
			}
		});

		this.btnReportProblem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PositionDetailsView.this.sendErrorReport();
			}
		});
	}

	/**
	 * Rebuilds every row from the current position. It is called again on each listener callback,
	 * so it must be idempotent.
	 */
	private void updateView() {
		if (position == null){
			return;
		}
		PositionState state = this.position.getState();
        String NA = Localizer.getValue("N/A", "N/A");

        // Every row that may be hidden is made visible first, so a row hidden for an earlier state
        // reappears when the state changes, for example from PENDING to OPEN.
        closePriceItem.setVisibility(View.VISIBLE);
        closeTimeItem.setVisibility(View.VISIBLE);
        orderTypeItem.setVisibility(View.VISIBLE);
        stateItem.setVisibility(View.VISIBLE);
        openTimeItem.setVisibility(View.VISIBLE);
        dividendItem.setVisibility(View.VISIBLE);
        grossProfitLossItem.setVisibility(View.VISIBLE);
        profitLossItem.setVisibility(View.VISIBLE);
        commissionItem.setVisibility(View.VISIBLE);
        swapItem.setVisibility(View.VISIBLE);
        takeProfitItem.setVisibility(View.VISIBLE);
        stopLossItem.setVisibility(View.VISIBLE);
        positionIdItem.setVisibility(View.VISIBLE);
        expiryItem.setVisibility(View.VISIBLE);

        // Open positions and pending orders have not closed, so the close price and close time
        // rows are hidden.
        if (state == PositionState.OPEN || state == PositionState.PENDING) {
            closePriceItem.setVisibility(View.GONE);
            closeTimeItem.setVisibility(View.GONE);
        }

        // Order type only matters for pending entries here; open and closed positions hide that
        // row.
        if (state == PositionState.OPEN || state == PositionState.CLOSED) {
            orderTypeItem.setVisibility(View.GONE);
        }

        // A pending order has no open time or dividend, and its state is implied by the Order Id
        // label.
        if (state == PositionState.PENDING) {
            stateItem.setVisibility(View.GONE);
            openTimeItem.setVisibility(View.GONE);
            dividendItem.setVisibility(View.GONE);
        }

		long account = position.getAccount();
        AccountImpl accountImpl = ServerTradingPlugin.Instance.getAccountById(account);
        this.accountItem.setEntryText(accountImpl.getName());
        this.positionIdItem.setEntryText(position.getPositionId());
        String val = position.getState().name();
        this.stateItem.setEntryText(Localizer.getValue(val,val));
        // For trading accounts that are not EQ, quantity is shown in lots when the user prefers
        // lots or the account type is SB, converted with PositionUtils; otherwise the raw amount
        // is shown. Instrument formatters are used when instrument info exists, else a 5-decimal
        // format. EQ accounts show a whole number, so 100.0 becomes "100". Other account objects
        // show the raw double.
        if (accountImpl instanceof TradingAccount){
		TradingAccount ta = (TradingAccount)accountImpl;
            if(accountImpl.getTradingAccountType() != AccountImpl.TradingAccountType.EQ) {

            InstrumentInfo instrument = ta.getInstrumentInfo(position.getCode());
			if (DataRepository.getQuantityType() == QuantityType.LOTS || accountImpl.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
				DecimalFormat dfLot = instrument != null ? instrument.getLotFormatter() : Localizer.getDecimalFormat(5);
				this.quantityItem.setEntryText(dfLot.format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), ta, position.getCode())));
			} else {
				DecimalFormat dfAmount = instrument != null ? instrument.getAmountFormatter() : Localizer.getDecimalFormat(5);
				this.quantityItem.setEntryText(dfAmount.format(position.getQuantity()));
			}
            } else {
                this.quantityItem.setEntryText(Localizer.format("%.0f", position.getQuantity()));
            }
        } else {
            this.quantityItem.setEntryText(String.valueOf(position.getQuantity()));
        }
        val = position.getSide().toString();
        this.sideItem.setEntryText(Localizer.getValue(val, val));
        this.symbolItem.setEntryText(position.getDisplayName());

        Date openDate = position.getHistory().getOpenDate();
        // A missing open date shows the localized N/A text.
        this.openTimeItem.setEntryText(openDate == null ? NA : dateFormatter.format(openDate));

		// A pending order shows its requested price; other states show the historical open price.
		// Either is multiplied by the account's price aligner; with an aligner of 1, an open price
		// of 1.2345 stays 1.2345.
		double priceVal = (state == PositionState.PENDING ? position.getPrice() : position.getHistory().getOpenPrice()) * accountImpl.getPriceAligner();
		DecimalFormat priceFormatter;
        // EQ accounts choose the decimal format from the price's magnitude; other accounts use the
        // instrument precision from extractPrecision.
        if(accountImpl.getTradingAccountType() == AccountImpl.TradingAccountType.EQ){
            priceFormatter = Localizer.getDecimalFormatByPrice(priceVal);
        } else {
            priceFormatter = Localizer.getDecimalFormat(extractPrecision());
        }
        // When both open bid and ask are positive, the row reads the price followed by bid/ask in
        // parentheses, as in "P(B/A)". A NaN price gives N/A even if bid and ask are known.
        if (position.getOpenBidPrice() > 0 && position.getOpenAskPrice() > 0) {
            String price = NA;
            if(!Double.isNaN(priceVal)){
                String priceBid = priceFormatter.format(position.getOpenBidPrice());
                String priceAsk = priceFormatter.format(position.getOpenAskPrice());
                price = String.format("%s(%s/%s)", priceFormatter.format(priceVal), priceBid, priceAsk);
            }
            this.priceItem.setEntryText(price);
        } else {
			this.priceItem.setEntryText(Double.isNaN(priceVal) ? NA : priceFormatter.format(priceVal));
        }

        // The close price comes from history as stored, with no aligner, and follows the same
        // bid/ask pattern using the close quotes.
        double closePriceVal = position.getHistory().getClosePrice();
        if (position.getCloseBidPrice() > 0 && position.getCloseAskPrice() > 0) {
            String price = NA;
            if(!Double.isNaN(closePriceVal)){
                String priceBid = priceFormatter.format(position.getCloseBidPrice());
                String priceAsk = priceFormatter.format(position.getCloseAskPrice());
                price = String.format("%s(%s/%s)", priceFormatter.format(closePriceVal), priceBid, priceAsk);
            }
            this.closePriceItem.setEntryText(price);
        } else {
            this.closePriceItem.setEntryText(Double.isNaN(closePriceVal) ? NA : priceFormatter.format(closePriceVal));
        }

        // NaN marks an unset take-profit or stop-loss, which is shown as N/A.
        double takeProfitVal = position.getTakeProfit();
        this.takeProfitItem.setEntryText(Double.isNaN(takeProfitVal) ? NA : priceFormatter.format(takeProfitVal));

        double stopLossVal = position.getStopLoss();
        this.stopLossItem.setEntryText(Double.isNaN(stopLossVal) ? NA : priceFormatter.format(stopLossVal));

        String currency = accountImpl.getBaseCurrencyCode(); 


        double swap = position.getHistory().getSwap();
		double commission = position.getHistory().getCommission();
		double grossProfit;
        double profitVal;
		// Enum compareTo follows declaration order. States declared after CANCEL_REQUEST use
		// history values, with net equal to gross plus commission plus swap: gross 50, commission
		// -2 and swap -1 give a net of 47. Earlier states use the live net and gross from the
		// position.
		if(position.getState().compareTo(PositionState.CANCEL_REQUEST) > 0){
			grossProfit = position.getHistory().getProfit();
			profitVal = grossProfit + commission + swap;
		} else {
			profitVal = position.getNetProfit();
			grossProfit = position.getGrossProfit();
		}

		this.profitLossItem.setEntryText(CurrencyFormatter.format(profitVal, currency));
		this.grossProfitLossItem.setEntryText(CurrencyFormatter.format(grossProfit, currency));
		this.commissionItem.setEntryText(CurrencyFormatter.format(commission, currency));
		this.swapItem.setEntryText(CurrencyFormatter.format(swap, currency));

        // Dividend always uses the history value; the row is already hidden for pending orders.
        double dividendVal = position.getHistory().getDividend();
        this.dividendItem.setEntryText(CurrencyFormatter.format(dividendVal, currency));

        Date closeDate = position.getHistory().getCloseDate();
        this.closeTimeItem.setEntryText(closeDate == null ? NA : dateFormatter.format(closeDate));

        // The P/L rows are filled first and then hidden for pending orders, so their text is kept
        // but not shown.
        if(this.position.getState() == PositionState.PENDING) {
            this.grossProfitLossItem.setVisibility(View.GONE);
            this.profitLossItem.setVisibility(View.GONE);
            this.commissionItem.setVisibility(View.GONE);
            this.swapItem.setVisibility(View.GONE);
        }

        // EQ accounts never show take-profit or stop-loss, and open EQ positions also hide the ID
        // row.
        if(accountImpl.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
            this.takeProfitItem.setVisibility(View.GONE);
            this.stopLossItem.setVisibility(View.GONE);
            if(this.position.getState() == PositionState.OPEN) {
                this.positionIdItem.setVisibility(View.GONE);
            }
            if(this.position.getState() == PositionState.PENDING) {
				// EQ expiry uses a date-only pattern: Japanese for Japan users, month-first
				// otherwise.
				DateFormat dateFormat = Localizer.getDateFormat(ApplicationHost.isJapanUser() ?
				      Localizer.JP_DATE_FORMAT : "MMM/dd/yyyy");
				ExpirationTerms expirationTerms = position.getExpirationTerms();
                String gtd = Localizer.getValue("GTD", "GTD");
				// An expiration of epoch zero counts as no date and falls back to the good-for-day
				// text; any other date shows as "GTD" followed by the date.
				if (expirationTerms != null && expirationTerms.getExpiration().getTime() != 0){
					this.expiryItem.setEntryText(Localizer.format("%s %s", gtd, dateFormat.format(expirationTerms.getExpiration())));
				} else {
					this.expiryItem.setEntryText(TimeValidity.GOOD_FOR_DAY.toString());
				}
                String type = position.getType().toString();
                // The order type label is looked up under "TYPE_" plus the type name, and the raw
                // type name is the fallback when no translation exists.
                this.orderTypeItem.setEntryText(Localizer.getValue(Localizer.format("TYPE_%s", type), type));
            } else {
                this.expiryItem.setVisibility(View.GONE);
            }
        } else {
            if(this.position.getState() == PositionState.PENDING) {
				String type = position.getType().toString();
                this.orderTypeItem.setEntryText(Localizer.getValue(Localizer.format("TYPE_%s", type), type));
				ExpirationTerms expirationTerms = position.getExpirationTerms();
				// Non-EQ pending orders show the full date-time expiry, or N/A when there are no
				// terms.
				if (expirationTerms != null){
					this.expiryItem.setEntryText(dateFormatter.format(expirationTerms.getExpiration()));
				} else {
					this.expiryItem.setEntryText(NA);
				}
            } else {
                // For non-pending states the order type row copies the state text. OPEN and CLOSED
                // have already hidden that row, so the copy only shows for the other states.
                this.orderTypeItem.setEntryText(stateItem.getEntryText());
                this.expiryItem.setVisibility(View.GONE);
            }
        }

        // A comment is shown only for open or closed positions that carry trade info; an empty
        // comment shows N/A.
        if((state == PositionState.OPEN || state == PositionState.CLOSED)) {
            TTTrades.Info comment = position.ttPos;
            if (comment != null) {
                commentItem.setVisibility(View.VISIBLE);
                String c = comment.getComment();
                this.commentItem.setEntryText(!TextUtils.isEmpty(c) ? c : NA);
            } else {
                commentItem.setVisibility(View.GONE);
            }
        } else {
            this.commentItem.setVisibility(View.GONE);
        }
	}

	/**
	 * A precision of -1 means unknown. The market item for the position's feed and code supplies
	 * it, with 5 as the fallback. The result is stored back on the position, so later calls,
	 * including report building, skip the lookup.
	 */
	private int extractPrecision() {
		int retVal = position.getDecimalPrecision();
		if (retVal == -1) {
			MarketItem mdi = DataRepository.getMarketItem(position.getFeed(), position.getCode());
			if(mdi != null) {
				retVal = mdi.getDecimalPrecision();
				position.setDecimalPrecision(retVal);
			} else{
				retVal = 5;
				position.setDecimalPrecision(retVal);
			}
		}
		return retVal;
	}

	/**
	 * Shows an explanatory dialog first; the email is built only when the user confirms it.
	 */
	public void sendErrorReport() {
		host.showInfoDialog(
		      Localizer.getValue("DETAILS_REPORT_MESSAGE", "Please write in the message body describing your problem and the reasons of your concerns. Note that we recommend you confirming if the problem also exists in the broker's native trading platform."),
		      Localizer.getValue("INFO", "Info"),
		      new DialogInterface.OnClickListener() {
			      @Override
			      public void onClick(DialogInterface dialog, int whichButton) {
				      // doSendErrorReport checks position again because the view may have been
				      // deactivated while the dialog was open.
				      PositionDetailsView.this.doSendErrorReport();
			      }
		      });
	}

	public void doSendErrorReport() {
		// With no position (view hidden), nothing is sent.
		if(position != null) {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
           // The recipient depends on whether the user is a Japan user; the subject template
           // receives the app version and user agent in that order.
           emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{
                 ApplicationHost.isJapanUser() ? "support-jp@broker.example" : "support@broker.example"});
           emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Localizer.format(
                 Localizer.getValue("DETAILS_REPORT_SUBJECT", "Position problem report for app version %s and device type %s"),
                 ApplicationHost.appVersion,
                 ApplicationHost.userAgent));
			// The message/rfc822 type makes the chooser offer mail clients.
			emailIntent.setType("message/rfc822");

			// Report timestamps use GMT with a zone suffix, independent of the device's time zone
			// and of the format used on screen.
			DateFormat dateFormat = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss z");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

			long account = position.getAccount();
            AccountImpl accImpl = ServerTradingPlugin.Instance.getAccountById(account);
			DecimalFormat priceFormat;
            String currency;
			// Price formatting mirrors the view: instrument precision for non-EQ accounts, and a
			// format chosen by the current price's magnitude for EQ.
			if(accImpl.getTradingAccountType() != AccountImpl.TradingAccountType.EQ) {
				priceFormat = Localizer.getDecimalFormat(extractPrecision());
			} else{
				priceFormat = Localizer.getDecimalFormatByPrice(position.getCurrentPrice());
			}

			// The header block identifies the user, the account, its provider and type, the
			// position, the server and the generation time, using CRLF line endings.
			StringBuilder mailBody = new StringBuilder();
            mailBody.append("User Id: ");
            mailBody.append(ApplicationHost.LoginInfo.getEmail());
            mailBody.append("\r\n");			mailBody.append("Account Id: ");
			mailBody.append(accImpl.getId());
			mailBody.append("\r\n");
            mailBody.append("Provider Id: ");
			mailBody.append(accImpl.getTradingAccountObj().getProviderId());
			mailBody.append("\r\n");			mailBody.append("Account Type: ");
            mailBody.append(accImpl.getAccountType().name());
            mailBody.append("\r\n");
            mailBody.append("Account Name: ");
			mailBody.append(accImpl.getName());
			mailBody.append("\n\r\n");
			mailBody.append("Position Id: ");
			mailBody.append(position.getPositionId());
			mailBody.append("\r\n");
			mailBody.append("Server: ");
			mailBody.append(ApplicationHost.currentServer);
			mailBody.append("\r\n");
			mailBody.append("Report generated at: ");
			mailBody.append(dateFormat.format((new Date())));
			mailBody.append("\r\n\r\n");

			mailBody.append("Position Details:");
			mailBody.append("\r\n");

			// Position details are added only when the account object is a TradingAccount; other
			// accounts get just the header block.
			if(accImpl instanceof TradingAccount) {

				mailBody.append("State: ");
				mailBody.append(position.getState().toString());
				mailBody.append("\r\n");

				mailBody.append("Position Id: ");
				mailBody.append(position.getPositionId());
				mailBody.append("\r\n");

				mailBody.append("Units: ");

				// Units follow the same lots-or-amount rules as the quantity row in updateView.
				TradingAccount ta = (TradingAccount) accImpl;
				if (accImpl.getTradingAccountType() != AccountImpl.TradingAccountType.EQ) {
					InstrumentInfo instrument = ta.getInstrumentInfo(position.getCode());
				if (DataRepository.getQuantityType() == QuantityType.LOTS || accImpl.getTradingAccountType() == AccountImpl.TradingAccountType.SB) {
					DecimalFormat dfLot = instrument != null ? instrument.getLotFormatter() : Localizer.getDecimalFormat(5);
					mailBody.append(dfLot.format(PositionUtils.convertAmountToMT4Lot(position.getQuantity(), ta, position.getCode())));
				} else {
					DecimalFormat dfAmount = instrument != null ? instrument.getAmountFormatter() : Localizer.getDecimalFormat(5);
					mailBody.append(dfAmount.format(position.getQuantity()));
				}
				} else {
					mailBody.append(Localizer.format("%.0f", position.getQuantity()));
				}
				mailBody.append("\r\n");

				mailBody.append("Side: ");
				mailBody.append(position.getSide().toString());
				mailBody.append("\r\n");

				mailBody.append("Code: ");
				mailBody.append(position.getCode());
				mailBody.append("\r\n");

				mailBody.append("Time: ");
				Date openDate = position.getHistory().getOpenDate();
				// An open date that is null or at epoch zero is written as N/A.
				mailBody.append((openDate == null || openDate.getTime() == 0 ? "N/A" : dateFormat.format(openDate)));
				mailBody.append("\r\n");

				mailBody.append("Price : ");
				// The open price is written from history as stored, without the price aligner and
				// without bid/ask.
				double openPrice = position.getHistory().getOpenPrice();
				mailBody.append(Double.isNaN(openPrice) ? "N/A" : priceFormat.format(openPrice));
				mailBody.append("\r\n");

				mailBody.append("Close Price: ");
				double closePrice = position.getHistory().getClosePrice();
				mailBody.append(Double.isNaN(closePrice) ? "N/A" : priceFormat.format(closePrice));
				mailBody.append("\r\n");

				mailBody.append("Take Profit: ");
				double takeProfit = position.getTakeProfit();
				mailBody.append(Double.isNaN(takeProfit) ? "N/A" : priceFormat.format(takeProfit));
				mailBody.append("\r\n");

				mailBody.append("Stop Loss: ");
				double stopLoss = position.getStopLoss();
				mailBody.append(Double.isNaN(stopLoss) ? "N/A" : priceFormat.format(stopLoss));
				mailBody.append("\r\n");

				mailBody.append("Net P/L: ");
				currency = accImpl.getBaseCurrencyCode();
				double swap = (position.getHistory().getSwap());
				double comm = (position.getHistory().getCommission());
				double netProfit;
				double grossProfit;
				// Net and gross P/L use the same state split and formula as updateView, so the
				// report matches the screen.
				if(position.getState().compareTo(PositionState.CANCEL_REQUEST) > 0){
					grossProfit = position.getHistory().getProfit();
					netProfit = grossProfit + comm + swap;
				} else {
					netProfit = position.getNetProfit();
					grossProfit = position.getGrossProfit();
				}
				mailBody.append(CurrencyFormatter.format(netProfit, currency));
				mailBody.append("\r\n");

				mailBody.append("Gross P/L: ");
				mailBody.append(CurrencyFormatter.format(grossProfit, currency));
				mailBody.append("\r\n");

				mailBody.append("Commission: ");
				mailBody.append(CurrencyFormatter.format(comm, currency));
				mailBody.append("\r\n");

				// The swap value is written under the heading Interest.
				mailBody.append("Interest: ");
				mailBody.append(CurrencyFormatter.format(swap, currency));
				mailBody.append("\r\n");

				mailBody.append("Close Time: ");
				Date closeDate = position.getHistory().getCloseDate();
				mailBody.append(closeDate == null ? "N/A" : dateFormat.format(closeDate));
				mailBody.append("\r\n");

				mailBody.append("Close Trade Id: ");
				long closedTradeId = position.getClosedTradeId();
				// A close trade ID of 0 means none and is written as N/A.
				mailBody.append(closedTradeId == 0 ? "N/A" : String.valueOf(closedTradeId));
				mailBody.append("\r\n");

				// EQ open or pending entries get an expiry line, and pending ones also get the
				// order type. Non-EQ pending orders get the order type and, when terms exist, the
				// expiry; other non-EQ states get N/A for both.
				if(accImpl.getTradingAccountType() == AccountImpl.TradingAccountType.EQ) {
					if (position.getState() == PositionState.OPEN || position.getState() == PositionState.PENDING) {
						DateFormat dateFormatEQ = Localizer.getDateFormat(
							ApplicationHost.isJapanUser() ?
							Localizer.JP_DATE_FORMAT : "MMM/dd/yyyy");
						ExpirationTerms expirationTerms = position.getExpirationTerms();
						String gtd = Localizer.getValue("GTD", "GTD");
						String expiration = TimeValidity.GOOD_FOR_DAY.toString();
						if (expirationTerms != null && expirationTerms.getExpiration().getTime() != 0) {
							expiration = Localizer.format("%s %s", gtd, dateFormatEQ.format(expirationTerms.getExpiration()));
						}
						if (position.getState() == PositionState.PENDING) {
							String type = position.getType().toString();
							mailBody.append("Order Type: ");
							mailBody.append(type);
							mailBody.append("\r\n");
						}
						mailBody.append("Expiry: ");
						mailBody.append(expiration);
					}
				} else {
					if(position.getState() == PositionState.PENDING) {
						String type = position.getType().toString();
						mailBody.append("Order Type: ");
						mailBody.append(type);
						mailBody.append("\r\n");
						ExpirationTerms expirationTerms = position.getExpirationTerms();
						if (expirationTerms != null){
							mailBody.append("Expiry: ");
							mailBody.append(dateFormat.format(expirationTerms.getExpiration()));
							mailBody.append("\r\n");
						}
					} else {
						mailBody.append("Order Type: N/A");
						mailBody.append("\r\n");
						mailBody.append("Expiry: N/A");
						mailBody.append("\r\n");
					}
				}
			}

			// Attach the report as a file; fall back to the mail body text if writing fails
			try{
				// The report is written to a fixed file name in the app's internal files directory
				// and overwritten on each send; it is attached through the app's FileProvider
				// content URI built from the same name.
				String fileLogName = Localizer.formatInvariant("%s/%s",getContext().getFilesDir().toString(), "PositionProblemReport.txt");
				File fileLog = new File(fileLogName);
				FileOutputStream fos = new FileOutputStream(fileLog);
				fos.write(mailBody.toString().getBytes("UTF-8"));
				fos.close();

				emailIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse(FileProvider.CONTENT_URI + "PositionProblemReport.txt"));
			} catch (IOException e) {
				// When writing the file fails, the same text is put in the mail body instead and
				// the error is logged.
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody.toString());
				Logger.write(e);
			}
			// Without a mail handler on the device, the user sees an error toast instead of a
			// crash.
			try {
				host.startActivity(emailIntent);
			} catch (ActivityNotFoundException e) {
				MainHost.getInstance().showToast("No application available to send email.", Toaster.TYPE_ERROR, Toaster.DURATION_LONG);
			}
		}
	}
}
