/*
 * Shows the details of one paper-trading account on a full-screen panel. The constructor inflates
 * the layout, caches the label and value views, applies the background colour and localized
 * labels, and wires the two buttons. show(acc) remembers the account, fills every value field
 * through update, makes this view the host's current view and registers a factory listener, so
 * later changes to that account refresh the fields while this view is on screen. hide unregisters
 * that listener and clears the account, and the back button hands control to the accounts list.
 * The constructor stores itself in a static field so other screens can reach it through
 * getInstance.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.accounts.AccountFactory;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.util.TradingMode;

import java.text.DecimalFormat;

public class PTAccountInfoView extends LinearLayout implements Hostable, BackButtonHandler, 
															   Template, Hideable, 
															   LocalizedView {

	/**
	 * Holds the most recently constructed view; getInstance throws ViewNotCreatedException until a
	 * constructor has run.
	 */
	private static PTAccountInfoView _instance = null;
	private Button btnBack;
	private TextView tvTitle;
    private TextView tvAccName;
	private TextView tvAccNo;
	private TextView tvAccType;
	private TextView tvAccNameLabel;
	private TextView tvAccNoLabel;
	private TextView tvAccTypeLabel;
	private TextView tvCurrency;
	private TextView tvLeverage;
	private TextView tvDeposit;
	private TextView tvBalance;
	private TextView tvEquity;
	private TextView tvMargin;
	private TextView tvFreeMargin;
	private TextView tvMarginLevel;
	private TextView tvCurrencyLabel;
	private TextView tvLeverageLabel;
	private TextView tvDepositLabel;
	private TextView tvBalanceLabel;
	private TextView tvEquityLabel;
	private TextView tvMarginLabel;
	private TextView tvFreeMarginLabel;
	private TextView tvMarginLevelLabel;
	private LinearLayout mainPanel;
	private LinearLayout secondPanel;
	private Button btnReport;
	private MainHost host;
	/**
	 * Set by show and cleared by hide; the listener compares incoming updates against it with
	 * equals.
	 */
	private TradingAccount currentAccount;
	/**
	 * Shared formatter for every money field and for the margin level, so all of them use the same
	 * localized number style.
	 */
	private DecimalFormat formatter = Localizer.getDecimalFormat(2);

	/** Listeners */
	AccountFactory.AccountFactoryListenerAdapter accountListener = new AccountFactory.AccountFactoryListenerAdapter() {
		
		@Override
		public void accountUpdated(TradingAccount account) {
			
			// The factory reports updates for any account, so this refreshes only when this view
			// is current and the update is for the shown account. It redraws from currentAccount
			// rather than the passed object.
			if(host.getCurrentView() == PTAccountInfoView.this && account.equals(currentAccount)) {
				update(currentAccount);
			}
		}
	};

	public PTAccountInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The context must be a MainHost; any other context throws ClassCastException here.
		host = (MainHost) context;
		
		LayoutInflater inflater = host.getLayoutInflater();
        // Inflating with this as the root attaches the layout to this view, so the returned view
        // is this view and the lookups below search its children.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.ptaccountinfolayout, this);
        _instance = this;
        
        /** Init views */
        btnBack = (Button) view.findViewById(R.id.header_button_left);
        tvTitle = (TextView) view.findViewById(R.id.header_title);
        tvAccName = (TextView) view.findViewById(R.id.accname);
        tvAccNo = (TextView) view.findViewById(R.id.accno);
        tvAccType = (TextView) view.findViewById(R.id.acctype);
        tvAccNameLabel = (TextView) view.findViewById(R.id.accnamelabel);
        tvAccNoLabel = (TextView) view.findViewById(R.id.accnolabel);
        tvAccTypeLabel = (TextView) view.findViewById(R.id.acctypelabel);
        tvCurrency = (TextView) view.findViewById(R.id.currency);
        tvLeverage = (TextView) view.findViewById(R.id.leverage);
        tvDeposit = (TextView) view.findViewById(R.id.deposit);
        tvBalance = (TextView) view.findViewById(R.id.balance);
        tvEquity = (TextView) view.findViewById(R.id.equity);
        tvMargin = (TextView) view.findViewById(R.id.margin);
        tvFreeMargin = (TextView) view.findViewById(R.id.freemargin);
        tvMarginLevel = (TextView) view.findViewById(R.id.marginlevel);
        tvCurrencyLabel = (TextView) view.findViewById(R.id.currencylabel);
        tvLeverageLabel = (TextView) view.findViewById(R.id.leveragelabel);
        tvDepositLabel = (TextView) view.findViewById(R.id.depositlabel);
        tvBalanceLabel = (TextView) view.findViewById(R.id.balancelabel);
        tvEquityLabel = (TextView) view.findViewById(R.id.equitylabel);
        tvMarginLabel = (TextView) view.findViewById(R.id.marginlabel);
        tvFreeMarginLabel = (TextView) view.findViewById(R.id.freemarginlabel);
        tvMarginLevelLabel = (TextView) view.findViewById(R.id.marginlevellabel);
        mainPanel = (LinearLayout) view.findViewById(R.id.mainPanel);
        secondPanel = (LinearLayout) view.findViewById(R.id.secondPanel);
        btnReport = (Button) view.findViewById(R.id.tradingreport);
        
		/** Apply template */
		applyTemplate();
		
		/** Change current language */
		applyLocalization();

		/** Add listeners to buttons */
		addListeners();
	}

	@Override
	public void applyTemplate() {
		setBackgroundColor(StyleRepository.AppTemplate.getBackground());
	}

	@Override
	public void applyLocalization() {
		// Each label uses a key plus an English fallback; calling this again relabels the screen
		// without touching the value fields.
		btnBack.setText(Localizer.getValue("BACK", "Back"));
		tvTitle.setText(Localizer.getValue("PAPER_ACCOUNT_INFO_TITLE", "Account Info"));
		btnReport.setText(Localizer.getValue("TRADING_REPORT", "Trading Report"));
		tvAccNameLabel.setText(Localizer.getValue("ACCOUNT_NAME", "Account Name"));
		tvAccNoLabel.setText(Localizer.getValue("TRADING_ACCOUNT_NUMBER", "Trading Account number"));
		tvAccTypeLabel.setText(Localizer.getValue("ACCOUNT_TYPE", "Account type"));
		tvCurrencyLabel.setText(Localizer.getValue("CURRENCY", "Currency"));
		tvLeverageLabel.setText(Localizer.getValue("LEVERAGE", "Leverage"));
		tvDepositLabel.setText(Localizer.getValue("PAPER_DEPOSIT", "Deposit"));
		tvBalanceLabel.setText(Localizer.getValue("BALANCE", "Balance"));
		tvEquityLabel.setText(Localizer.getValue("EQUITY", "Equity"));
		tvMarginLabel.setText(Localizer.getValue("MARGIN", "Margin"));
		tvFreeMarginLabel.setText(Localizer.getValue("FREE_MARGIN", "Free Margin"));
		tvMarginLevelLabel.setText(Localizer.getValue("MARGIN_LEVEL", "Margin Level"));
	}


	/**
	 * @return the _instance
	 * @throws ViewNotCreatedException 
	 */
	public static PTAccountInfoView getInstance() throws ViewNotCreatedException {
		
		// Callers must handle ViewNotCreatedException when no view has been built yet.
		if(_instance == null)
			throw new ViewNotCreatedException();
		else
			return _instance;
	}

	@Override
	public MainHost getHost() {
		return host;
	}

	@Override
	public void setHost(MainHost host) {
		this.host = host;		
	}

	/**
	 * Main display function, showing account info
	 * @param acc
	 */
	public void show(TradingAccount acc) {
		
		// Must be assigned before the listener is registered, since accountUpdated uses it to
		// filter updates.
		currentAccount = acc;
		
		update(acc);
		
        // Making this the current view is what lets accountUpdated pass its host check; until
        // then, updates are ignored.
        host.setCurrentView(this);
        if(Animations.canUseAnimation()) this.startAnimation(Animations.getInAnimation(this.getContext()));
        
        /** Listen for changes */
        TradingManager.Instance.getAccountFactory().addAccountFactoryListener(accountListener);
	}
	
	/**
	 * Copies every value field from acc; the type field always shows the PAPER mode name whatever
	 * the account. The margin level is formatted like the money fields and then gets a percent
	 * sign appended.
	 */
	private void update(TradingAccount acc) {
		
        tvAccName.setText(acc.getAccountName());
    	tvAccNo.setText(String.valueOf(acc.getAccountId()));
    	tvAccType.setText(TradingMode.PAPER.name());
    
    	tvCurrency.setText(acc.getBaseCurrency());
    	tvLeverage.setText(acc.getLeverage().description);
    	tvDeposit.setText(formatter.format(acc.getDeposit()));
    	tvBalance.setText(formatter.format(acc.getBalance()));
    	tvEquity.setText(formatter.format(acc.getEquity()));
    	tvMargin.setText(formatter.format(acc.getUsedMargin()));
    	tvFreeMargin.setText(formatter.format(acc.getFreeMargin()));
    	tvMarginLevel.setText(formatter.format(acc.getMarginLevel()) + "%");
	}

	@Override
	public boolean backButtonAction() {
		
		// Returns to the accounts list; returning true reports the back press as handled.
		PTAccountsView.getInstance().show();
		return true;
	}

	/**
	 * Add listeners
	 */
	private void addListeners() {
		/** Add listener to back button */
        btnBack.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backButtonAction();
				// Refreshes the button's drawable state after the screen switch, so it does not
				// stay drawn as pressed.
				v.refreshDrawableState();
			}
		});
        
        /** Add listener to btnReport button */
        btnReport.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the report for currentAccount, which is null if hide has already run.
				PTTradingHistoryReportView.show(MainHost.getInstance(), currentAccount, false);				
			}
		});
	}

	@Override
	public void hide() {
		// Undoes the registration made in show, so this view stops receiving account updates once
		// hidden.
		TradingManager.Instance.getAccountFactory().removeAccountFactoryListener(accountListener);
		currentAccount = null;
	}

}
