/*
 * Shows a read-only details screen for one history record: a ledger trade, an order-book entry, a
 * payment transaction, an account operation or a trades-report entry. The constructor inflates the
 * layout, finds the header and container views, colours them from the app template, loads
 * localized titles and date formats, and wires the back and close buttons. Each public show
 * overload first places the view on screen, then appends one label/value row per field to the
 * container, then calls activate. Back and close both dismiss the overlay panel on tablets before
 * handing control to whichever listener the caller registered.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.msg.fc.LedgerTransactions;
import com.pridevia.server.trading.msg.fc.OrderBook;
import com.pridevia.server.trading.msg.sa.AccountOperations;
import com.pridevia.server.trading.msg.sa.TradesReport;
import com.pridevia.veldevio.model.Currency;
import com.pridevia.veldevio.model.payments.TransactionInfo;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

import java.text.DateFormat;
import java.text.DecimalFormat;

public class HistoryDetailsView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
	/**
	 * Header bar; its background takes the template header colour in applyTemplate.
	 */
	private RelativeLayout header;
	private ImageButton btnBack;
	private ImageButton btnClose;
	private Button btnReportProblem;

	/**
	 * Holds the label/value rows; each show overload appends its rows here, so the on-screen order
	 * matches the order of addView calls.
	 */
	private LinearLayout container;
	private TextView tvTitle;

	/**
	 * Both formatters are assigned in applyLocalization, which the constructor runs, so they are
	 * set before any show overload uses them; dateFormatter has no time part, dateTimeFormatter
	 * includes hours to seconds.
	 */
	private DateFormat dateFormatter;
	private DateFormat dateTimeFormatter;

	/**
	 * Both listeners stay null until their setters run; a null listener means the matching button
	 * only does the tablet dismissal.
	 */
	private BackButtonClickedActionListener backButtonListener;
	private BackButtonClickedActionListener closeButtonListener;

	public HistoryDetailsView(Context context) {
		this(context, null);
	}

	/**
	 * Layout inflation must come first because every findViewById below searches the views it adds
	 * to this group; the template, localization and listener steps all use those looked-up fields,
	 * so they run only after the lookups.
	 */
	public HistoryDetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		host.getLayoutInflater().inflate(R.layout.tm_detailslayout, this);
		header = (RelativeLayout) findViewById(R.id.header);
		btnBack = (ImageButton) findViewById(R.id.header_button_left);
		tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
		btnClose = (ImageButton) findViewById(R.id.btnClose);
		btnReportProblem = (Button) findViewById(R.id.header_button_right);
		container = (LinearLayout) findViewById(com.pridevia.core.R.id.container);
		// The close button is forced visible and the right header button hidden, whatever the
		// layout file declares.
		btnClose.setVisibility(View.VISIBLE);
		btnReportProblem.setVisibility(View.GONE);
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	/**
	 * Called as the last step of every public show overload, after all rows are in the container.
	 */
	@Override
	public void activate() {
	}

	/**
	 * Reached through hide, which runs on tablets before the overlay panel is dismissed.
	 */
	@Override
	public void deactivate() {
	}

	/**
	 * Uses three template colours: header colour for the bar, text colour for the title, tint
	 * colour as a colour filter on both icon buttons.
	 */
	public void applyTemplate() {
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		int textColor = StyleRepository.AppTemplate.getTextColor();
		tvTitle.setTextColor(textColor);
		int iconTint = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(iconTint);
		btnClose.setColorFilter(iconTint);
	}

	/**
	 * The second argument to Localizer.getValue is the fallback text, here used when no
	 * translation exists for the title key.
	 */
	public void applyLocalization() {
		tvTitle.setText(Localizer.getValue("DETAILS_TITLE", "Details"));
		// These assignments also define the two date shapes used by the rows: "dd-MM-yyyy" for
		// day-only values and "yyyy-MM-dd HH:mm:ss" for full timestamps.
		dateFormatter = Localizer.getDateFormat("dd-MM-yyyy");
		dateTimeFormatter = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Builds twelve rows for a ledger trade, mixing values from the account (its provider id and
	 * base currency) with values from the transaction.
	 */
	public void show(AccountImpl account, LedgerTransactions.Info transactionInfo) {
		// Places the view on screen before any rows are built; see the private show below for the
		// tablet and phone paths.
		show();
		int textColor = StyleRepository.AppTemplate.getTextColor();

		DetailItem accountId = new DetailItem(host);
		String accountIdLabel = Localizer.getValue("Account ID", "Account ID");
		accountId.setLabelText(accountIdLabel);
		accountId.setEntryText(account.getProviderAccountId());
		accountId.setLabelColor(textColor);
		accountId.setEntryColor(textColor);
		container.addView(accountId);

		DetailItem contractNum = new DetailItem(host);
		String contractNumLabel = Localizer.getValue("Contract note", "Contract note");
		contractNum.setLabelText(contractNumLabel);
		contractNum.setEntryText(transactionInfo.getContractNoteNumber());
		contractNum.setLabelColor(textColor);
		contractNum.setEntryColor(textColor);
		container.addView(contractNum);

		DetailItem status = new DetailItem(host);
		String statusLabel = Localizer.getValue("State", "State");
		status.setLabelText(statusLabel);
		// The raw status serves as both key and fallback, so a status with no translation is shown
		// unchanged; the side row below follows the same pattern.
		status.setEntryText(Localizer.getValue(transactionInfo.getStatus(), transactionInfo.getStatus()));
		status.setLabelColor(textColor);
		status.setEntryColor(textColor);
		container.addView(status);

		DetailItem side = new DetailItem(host);
		String sideLabel = Localizer.getValue("Side", "Side");
		side.setLabelText(sideLabel);
		side.setEntryText(Localizer.getValue(transactionInfo.getSide(), transactionInfo.getSide()));
		side.setLabelColor(textColor);
		side.setEntryColor(textColor);
		container.addView(side);

		DetailItem code = new DetailItem(host);
		String codeLabel = Localizer.getValue("Symbol", "Symbol");
		code.setLabelText(codeLabel);
		code.setEntryText(transactionInfo.getSecurityCode());
		code.setLabelColor(textColor);
		code.setEntryColor(textColor);
		container.addView(code);

		DetailItem volume = new DetailItem(host);
		String volumeLabel = Localizer.getValue("Shares", "Shares");
		volume.setLabelText(volumeLabel);
		volume.setEntryText(String.valueOf(transactionInfo.getUnits()));
		volume.setLabelColor(textColor);
		volume.setEntryColor(textColor);
		container.addView(volume);

		DetailItem price = new DetailItem(host);
		String priceLabel = Localizer.getValue("Trade price", "Trade price");
		price.setLabelText(priceLabel);
		price.setEntryText(String.valueOf(transactionInfo.getPrice()));
		price.setLabelColor(textColor);
		price.setEntryColor(textColor);
		container.addView(price);

		DetailItem date = new DetailItem(host);
		String dateLabel = Localizer.getValue("Trade date", "Trade date");
		date.setLabelText(dateLabel);
		// Trade date uses the day-only formatter, while the settlement date below uses the full
		// timestamp formatter.
		date.setEntryText(dateFormatter.format(transactionInfo.getCreatedDate()));
		date.setLabelColor(textColor);
		date.setEntryColor(textColor);
		container.addView(date);

		DetailItem settlementDate = new DetailItem(host);
		String settlementDateLabel = Localizer.getValue("Settlement date", "Settlement date");
		settlementDate.setLabelText(settlementDateLabel);
		settlementDate.setEntryText(dateTimeFormatter.format(transactionInfo.getSettlementDate()));
		settlementDate.setLabelColor(textColor);
		settlementDate.setEntryColor(textColor);
		container.addView(settlementDate);

		DetailItem amount = new DetailItem(host);
		String amountLabel = Localizer.getValue("Amount", "Amount");
		amount.setLabelText(amountLabel);
		// Amount, commission and net value are all formatted with the account's base currency code
		// rather than a currency taken from the transaction.
		String value = CurrencyFormatter.format(transactionInfo.getConsideration(), account.getBaseCurrencyCode());
		amount.setEntryText(value);
		amount.setLabelColor(textColor);
		amount.setEntryColor(textColor);
		container.addView(amount);

		DetailItem commission = new DetailItem(host);
		String commValueLabel = Localizer.getValue("COMMISSION_AND_GST", "Commission (inc GST)");
		commission.setLabelText(commValueLabel);
		value = CurrencyFormatter.format(transactionInfo.getBrokerage(), account.getBaseCurrencyCode());
		commission.setEntryText(value);
		commission.setLabelColor(textColor);
		commission.setEntryColor(textColor);
		container.addView(commission);

		DetailItem netValue = new DetailItem(host);
		String netValueLabel = Localizer.getValue("Net value", "Net value");
		netValue.setLabelText(netValueLabel);
		value = CurrencyFormatter.format(transactionInfo.getNettValue(), account.getBaseCurrencyCode());
		netValue.setEntryText(value);
		netValue.setLabelColor(textColor);
		netValue.setEntryColor(textColor);
		container.addView(netValue);

		activate();
	}

	/**
	 * Builds nine rows for an order-book entry; every value comes from the order, and no account
	 * is needed.
	 */
	public void show(OrderBook.Info order) {
		show();
		int textColor = StyleRepository.AppTemplate.getTextColor();

		DetailItem id = new DetailItem(host);
		String idLabel = Localizer.getValue("Order Id", "Order Id");
		id.setLabelText(idLabel);
		id.setEntryText(order.getOrderId());
		id.setLabelColor(textColor);
		id.setEntryColor(textColor);
		container.addView(id);

		DetailItem status = new DetailItem(host);
		String statusLabel = Localizer.getValue("Status", "Status");
		status.setLabelText(statusLabel);
		status.setEntryText(Localizer.getValue(order.getStatusDescr(), order.getStatusDescr()));
		status.setLabelColor(textColor);
		status.setEntryColor(textColor);
		container.addView(status);

		DetailItem side = new DetailItem(host);
		String sideLabel = Localizer.getValue("Side", "Side");
		side.setLabelText(sideLabel);
		side.setEntryText(Localizer.getValue(order.getSide(), order.getSide()));
		side.setLabelColor(textColor);
		side.setEntryColor(textColor);
		container.addView(side);

		DetailItem code = new DetailItem(host);
		String codeLabel = Localizer.getValue("Symbol", "Symbol");
		code.setLabelText(codeLabel);
		code.setEntryText(order.getCode());
		code.setLabelColor(textColor);
		code.setEntryColor(textColor);
		container.addView(code);

		DetailItem type = new DetailItem(host);
		String typeLabel = Localizer.getValue("Order type", "Order type");
		type.setLabelText(typeLabel);
		type.setEntryText(order.getOrderType());
		type.setLabelColor(textColor);
		type.setEntryColor(textColor);
		container.addView(type);

		DetailItem volume = new DetailItem(host);
		String volumeLabel = Localizer.getValue("Order volume", "Order volume");
		volume.setLabelText(volumeLabel);
		// The "%.0f" pattern drops all decimals and rounds half up, so a quantity of 2.5 reads 3
		// and 150.0 reads 150; filled volume below uses the same pattern.
		volume.setEntryText(Localizer.format("%.0f", order.getQuantity()));
		volume.setLabelColor(textColor);
		volume.setEntryColor(textColor);
		container.addView(volume);

		DetailItem filledVolume = new DetailItem(host);;
		String filledVolumeLabel = Localizer.getValue("Filled volume", "Filled volume");
		filledVolume.setLabelText(filledVolumeLabel);
		filledVolume.setEntryText(Localizer.format("%.0f", order.getFilled()));
		filledVolume.setLabelColor(textColor);
		filledVolume.setEntryColor(textColor);
		container.addView(filledVolume);

		DetailItem price = new DetailItem(host);
		String priceLabel = Localizer.getValue("Avg price", "Avg price");
		price.setLabelText(priceLabel);
		// The decimal format is picked by Localizer from the price value itself, so the number of
		// decimals shown can differ between orders.
		double orderPrice = order.getPrice();
		DecimalFormat df = Localizer.getDecimalFormatByPrice(orderPrice);
		price.setEntryText(df.format(orderPrice));
		price.setLabelColor(textColor);
		price.setEntryColor(textColor);
		container.addView(price);

		DetailItem actionTime = new DetailItem(host);
		String actionTimeLabel = Localizer.getValue("Action Time", "Action Time");
		actionTime.setLabelText(actionTimeLabel);
		// DateFormat.format accepts a Number as epoch milliseconds, which lets the millisecond
		// value go straight in; the day-only formatter means the time of day is not shown.
		actionTime.setEntryText(dateFormatter.format(order.getOrderDateMillis()));
		actionTime.setLabelColor(textColor);
		actionTime.setEntryColor(textColor);
		container.addView(actionTime);

		activate();
	}

	/**
	 * Builds ten rows for a payment transaction; the currency and amount rows change shape
	 * depending on which processor handled it.
	 */
	public void show(AccountImpl account, TransactionInfo transactionInfo) {
		show();
		int textColor = StyleRepository.AppTemplate.getTextColor();

		DetailItem id = new DetailItem(host);
		String id2Label = Localizer.getValue("Reference ID", "Reference ID");
		id.setLabelText(id2Label);
		id.setEntryText(transactionInfo.getReferenceId());
		id.setLabelColor(textColor);
		id.setEntryColor(textColor);
		container.addView(id);

		DetailItem status = new DetailItem(host);
		String szAccountNumber = Localizer.getValue("Account number", "Account number");
		status.setLabelText(szAccountNumber);
		status.setEntryText(account.getProviderAccountId());
		status.setLabelColor(textColor);
		status.setEntryColor(textColor);
		container.addView(status);

		DetailItem state = new DetailItem(host);
		String state2Label = Localizer.getValue("Status", "Status");
		state.setLabelText(state2Label);
		state.setEntryText(Localizer.getValue(transactionInfo.getStatus(), transactionInfo.getStatus()));
		state.setLabelColor(textColor);
		state.setEntryColor(textColor);
		container.addView(state);

		DetailItem side = new DetailItem(host);
		String side2Label = Localizer.getValue("Type", "Type");
		side.setLabelText(side2Label);
		side.setEntryText(Localizer.getValue(transactionInfo.getType(), transactionInfo.getType()));
		side.setLabelColor(textColor);
		side.setEntryColor(textColor);
		container.addView(side);

		// Crypto processors show the currency display value and amounts with 8 decimals
		boolean isCryptoProcessor = (transactionInfo.getProcessor() != null && (transactionInfo.getProcessor().getName().equalsIgnoreCase("BitGo") || transactionInfo.getProcessor().getName().equalsIgnoreCase("MCD") || transactionInfo.getProcessor().getName().equalsIgnoreCase("CryptoAPIs")));

		// With a crypto processor the currency row shows the currency's display value; otherwise
		// it shows its code.
		DetailItem currency = new DetailItem(host);
		String currencyLabel = Localizer.getValue("Currency", "Currency");
		currency.setLabelText(currencyLabel);
		Currency curr = transactionInfo.getCurrency();
		currency.setEntryText(isCryptoProcessor ? curr.getDisplayValue() : curr.getCode());
		currency.setLabelColor(textColor);
		currency.setEntryColor(textColor);
		container.addView(currency);

		DetailItem method = new DetailItem(host);
		String methodLabel = Localizer.getValue("Method", "Method");
		method.setLabelText(methodLabel);
		// With no processor the method row is left empty instead of reading a display name.
		method.setEntryText(transactionInfo.getProcessor() != null ? Localizer.getValue(transactionInfo.getProcessor().getDisplayName(), transactionInfo.getProcessor().getDisplayName()) : "");
		method.setLabelColor(textColor);
		method.setEntryColor(textColor);
		container.addView(method);

		DetailItem amount = new DetailItem(host);
		String amountLabel = Localizer.getValue("Amount", "Amount");
		amount.setLabelText(amountLabel);
		// Crypto amounts use eight fixed decimals with no grouping, so 0.5 reads 0.50000000; other
		// amounts use two decimals with grouping separators, so 1234.5 reads 1,234.50.
		String entry = Localizer.format((isCryptoProcessor ? "%.8f" : "%,.2f"), transactionInfo.getAmount());
		amount.setEntryText(entry);
		amount.setLabelColor(textColor);
		amount.setEntryColor(textColor);
		container.addView(amount);

		DetailItem transactionFee = new DetailItem(host);
		String transactionFeeLabel = Localizer.getValue("Transaction Fee", "Transaction Fee");
		transactionFee.setLabelText(transactionFeeLabel);
		// Both fee rows always use the two-decimal grouped pattern, even for crypto processors.
		String transactionFeeEntry = Localizer.format("%,.2f", transactionInfo.getTransactionFee());
		transactionFee.setEntryText(transactionFeeEntry);
		transactionFee.setLabelColor(textColor);
		transactionFee.setEntryColor(textColor);
		container.addView(transactionFee);

		DetailItem processorFee = new DetailItem(host);
		String processorFeeLabel = Localizer.getValue("Processor Fee", "Processor Fee");
		processorFee.setLabelText(processorFeeLabel);
		String processorFeeEntry = Localizer.format("%,.2f", transactionInfo.getProcessorFee());
		processorFee.setEntryText(processorFeeEntry);
		processorFee.setLabelColor(textColor);
		processorFee.setEntryColor(textColor);
		container.addView(processorFee);

		DetailItem createdDate = new DetailItem(host);
		String createdDateLabel = Localizer.getValue("Created Date", "Created Date");
		createdDate.setLabelText(createdDateLabel);
		// Created date uses the full timestamp formatter, unlike the trade and action dates
		// elsewhere, which show only the day.
		createdDate.setEntryText(dateTimeFormatter.format(transactionInfo.getCreatedDate()));
		createdDate.setLabelColor(textColor);
		createdDate.setEntryColor(textColor);
		container.addView(createdDate);

		activate();
	}

	/**
	 * Shows a single row, the order id, converted to text with String.valueOf.
	 */
	public void show(AccountOperations.Info order) {
		show();
		int textColor = StyleRepository.AppTemplate.getTextColor();

		DetailItem savedOrderId = new DetailItem(host);;
		String id = Localizer.getValue("Order Id", "Order Id");
		savedOrderId.setLabelText(id);
		savedOrderId.setEntryText(String.valueOf(order.getOrderId()));
		savedOrderId.setLabelColor(textColor);
		savedOrderId.setEntryColor(textColor);
		container.addView(savedOrderId);

		activate();
	}

	/**
	 * Builds nine rows for a trades-report entry; unlike the other overloads the status text is
	 * shown as received, without a Localizer lookup.
	 */
	public void show(TradesReport.Info order) {
		show();
		int textColor = StyleRepository.AppTemplate.getTextColor();

		DetailItem id = new DetailItem(host);
		String idLabel = Localizer.getValue("Order Id", "Order Id");
		id.setLabelText(idLabel);
		id.setEntryText(order.getOrderId());
		id.setLabelColor(textColor);
		id.setEntryColor(textColor);
		container.addView(id);

		DetailItem status = new DetailItem(host);
		String statusLabel = Localizer.getValue("Status", "Status");
		status.setLabelText(statusLabel);
		status.setEntryText(order.getClOrdStatus());
		status.setLabelColor(textColor);
		status.setEntryColor(textColor);
		container.addView(status);

		DetailItem side = new DetailItem(host);
		String sideLabel = Localizer.getValue("Side", "Side");
		side.setLabelText(sideLabel);
		// The side row reads the position side and looks it up with itself as the fallback text.
		side.setEntryText(Localizer.getValue(order.getPositionSide(), order.getPositionSide()));
		side.setLabelColor(textColor);
		side.setEntryColor(textColor);
		container.addView(side);

		DetailItem code = new DetailItem(host);
		String codeLabel = Localizer.getValue("Symbol", "Symbol");
		code.setLabelText(codeLabel);
		code.setEntryText(order.getCode());
		code.setLabelColor(textColor);
		code.setEntryColor(textColor);
		container.addView(code);

		DetailItem type = new DetailItem(host);
		String typeLabel = Localizer.getValue("Order type", "Order type");
		type.setLabelText(typeLabel);
		type.setEntryText(order.getTradeType());
		type.setLabelColor(textColor);
		type.setEntryColor(textColor);
		container.addView(type);

		// One two-decimal format is shared by the volume, filled volume and price rows, so 10
		// reads 10.00 if the format pads to two places.
		DecimalFormat formatter = Localizer.getDecimalFormat(2);

		DetailItem volume = new DetailItem(host);
		String volumeLabel = Localizer.getValue("Order volume", "Order volume");
		volume.setLabelText(volumeLabel);
		// Order volume comes from the side-one units, while filled volume, average price and
		// action time all come from the side-two fields.
		volume.setEntryText(formatter.format(order.getSide1_units()));
		volume.setLabelColor(textColor);
		volume.setEntryColor(textColor);
		container.addView(volume);

		DetailItem filledVolume = new DetailItem(host);;
		String filledVolumeLabel = Localizer.getValue("Filled volume", "Filled volume");
		filledVolume.setLabelText(filledVolumeLabel);
		filledVolume.setEntryText(formatter.format(order.getSide2_units()));
		filledVolume.setLabelColor(textColor);
		filledVolume.setEntryColor(textColor);
		container.addView(filledVolume);

		DetailItem price = new DetailItem(host);
		String priceLabel = Localizer.getValue("Avg price", "Avg price");
		price.setLabelText(priceLabel);
		price.setEntryText(formatter.format(order.getSide2_price()));
		price.setLabelColor(textColor);
		price.setEntryColor(textColor);
		container.addView(price);

		DetailItem actionTime = new DetailItem(host);
		String actionTimeLabel = Localizer.getValue("Action Time", "Action Time");
		actionTime.setLabelText(actionTimeLabel);
		// Uses the day-only formatter, so the side-two time shows only its date.
		actionTime.setEntryText(dateFormatter.format(order.getSide2_time()));
		actionTime.setLabelColor(textColor);
		actionTime.setEntryColor(textColor);
		container.addView(actionTime);

		activate();
	}

	/**
	 * On tablets the view opens in the host's overlay panel; on phones it replaces the host's
	 * current view, which is why back and close dismiss a panel only on tablets.
	 */
	private void show() {
		if (host.isTablet()) {
			host.showViewInOverlayPanel(this);
		} else {
			host.setCurrentView(this);
		}
	}

	/**
	 * Only calls deactivate; removing the view from the screen is left to the host, as the back
	 * and close actions show.
	 */
	public void hide() {
		deactivate();
	}

	/**
	 * Replaces any earlier listener; passing null turns off the callback part of the back action.
	 */
	public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
		backButtonListener = listener;
	}

	public void setCloseButtonClickListener(BackButtonClickedActionListener listener) {
		closeButtonListener = listener;
	}

	/**
	 * On tablets the panel is hidden and dismissed before the listener is consulted, so the
	 * dismissal happens even when the method then returns false.
	 */
	public boolean backButtonAction() {
		if (host.isTablet()) {
			hide();
			host.dismissOverlayPanel();
		}
		// Returning false tells the caller that no listener handled the back action; true means
		// the listener's onClick ran.
		if (backButtonListener == null) {
			return false;
		}
		backButtonListener.onClick();
		return true;
	}

	/**
	 * Same tablet dismissal as backButtonAction, but with no result, since the close button has
	 * nothing to report back to a caller.
	 */
	public void closeButtonAction() {
		if (host.isTablet()) {
			hide();
			host.dismissOverlayPanel();
		}
		if (closeButtonListener == null) {
			return;
		}
		closeButtonListener.onClick();
	}

	/**
	 * Routes button taps through the same methods that handle the device back action, so on-screen
	 * and device back behave alike.
	 */
	private void addListeners() {
		btnBack.setOnClickListener(view -> backButtonAction());
		btnClose.setOnClickListener(view -> closeButtonAction());
	}
}
