/*
 * Shows one trading position or pending order and lets the user edit its stop-loss and take-profit
 * levels. show(p) clones the position, registers positionManagerListener with that position's
 * account, seeds valSL/valTP and draws the screen with updatePositionInfo(true). Typing, the
 * up/down buttons and the clear buttons all change valSL/valTP, which drive the "pips from current
 * price" and projected P/L rows. Modify writes the two levels into the clone and submits it
 * through the account's PositionManager, and hide() unregisters the listener. The
 * doSLChange/doTPChange flags let code set the edit fields without the text watchers treating that
 * as user input.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.TradingManager;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionManager;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.util.CustomNumberFormat;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

public class PTModifyOrderView extends LinearLayout implements Hostable, Hideable, BackButtonHandler,
		Template, LocalizedView {

	/**
	 * Set to the most recently constructed view and read through getInstance().
	 */
	private static PTModifyOrderView _instance;

	/**
	 * Created in applyLocalization(), which the constructor calls before show() can reach the
	 * open-date formatting in updatePositionInfo(true).
	 */
	private DateFormat custDateFormatter;

	/**
	 * A private clone of the position being edited, so edits do not touch the account's own object
	 * until submission; it is null before show() and after a successful hide().
	 */
	private TradingPosition modPos;

	/**
	 * Two-decimal format used for pip counts and P/L amounts, while prices use priceFormetter.
	 */
	private DecimalFormat formatter = Localizer.getDecimalFormat(2);

	/**
	 * Price format with the shown position's digit count; it is only assigned in show(), so price
	 * formatting needs show() to have run.
	 */
	private DecimalFormat priceFormetter;

	/**
	 * The take-profit level being edited. 0 means "no level"; a NaN from the position is turned
	 * into 0 in show().
	 */
	private double valTP;

	private double valSL;


	/**
	 * True while the stop-loss pips and P/L rows are visible; updatePipsValues() and
	 * updateSLTPPL() only rewrite a row whose flag is set.
	 */
	private boolean updateSLPLandPipsData = false;

	private boolean updateTPPLandPipsData = false;

	/**
	 * Receives PositionManager events while the view is registered. positionModified re-syncs the
	 * edited levels with the server-side ones, and positionUpdated refreshes the live figures
	 * only.
	 */
	PositionManager.PositionManagerListenerAdapter positionManagerListener = new PositionManager.PositionManagerListenerAdapter()
	{
		@Override
		public void positionModified(PositionManager positionManager, TradingPosition position)
		{
			// Events that arrive while another screen is current are dropped.
			View host = PTModifyOrderView.this.host.getCurrentView();
			if (host != PTModifyOrderView.this) return;

			// The latest state is adopted only for the edited position. Events for other positions
			// still run the checks below against the current modPos.
			if(position.equals(modPos))
			{
				modPos = position.clone();
			}

			// The server level is adopted only when it switches between "none" and "set". If both
			// the local and server levels are set, the user's edit is kept, e.g. a local 1.1950
			// stays even when the server reports 1.1900.
			if (valSL == 0 && !Double.isNaN(modPos.getSl()) && modPos.getSl() != 0)
			{
				valSL = modPos.getSl();
				// Lowering the flag makes the text watcher skip the setText below, so this
				// programmatic change is not parsed as user input.
				doSLChange = false;
				txtSLVal.setText(priceFormetter.format(valSL));
				showSLPLandPipsData();
				updateSLPLandPipsData = true;
			}
			else if (valSL != 0 && (Double.isNaN(modPos.getSl()) || modPos.getSl() == 0))
			{
				// The server has removed the stop-loss, so the local edit is cleared and its pips
				// and P/L rows are hidden.
				valSL = 0;
				doSLChange = false;
				txtSLVal.setText("");
				hideSLPLandPipsData();
				updateSLPLandPipsData = false;
			}

			if (valTP == 0 && !Double.isNaN(modPos.getTp()) && modPos.getTp() != 0)
			{
				valTP = modPos.getTp();
				doTPChange = false;
				txtTPVal.setText(priceFormetter.format(valTP));
				showTPPLandPipsData();
				updateTPPLandPipsData = true;
			}
			else if (valTP != 0 && (Double.isNaN(modPos.getTp()) || modPos.getTp() == 0))
			{
				valTP = 0;
				doTPChange = false;
				txtTPVal.setText("");
				hideTPPLandPipsData();
				updateTPPLandPipsData = false;
			}

			// Updates only the dynamic parts (state, pips, prices, P/L); the header and the edit
			// fields keep their current contents.
			updatePositionInfo();

		}

		@Override
		public void positionUpdated(PositionManager positionManager, TradingPosition position)
		{
			updatePositionInfo();
		}

	};
	/**
	 * When false, the next text change on txtTPVal is ignored and the flag is set back to true.
	 * Code lowers it just before its own setText so that only real edits are parsed.
	 */
	private boolean doTPChange = false;
	private boolean doSLChange = false;

	private MainHost host;

	private Button btnBack;

	private TextView tvTitle;
	public LinearLayout infoPanel;
	public TextView tvBuySell;
	public TextView tvState;
	public TextView tvCurrency;
	public TextView tvFeed;
	public TextView tvQuantity;
	public TextView tvPips;
	public TextView tvOpen;
	public TextView tvPrice;
	public TextView tvSL;
	public TextView tvTP;
	public TextView tvSLPips;
	public TextView tvTPPips;
	public TextView tvPL;
	public TextView tvOpenDate;
	public EditText txtSLVal;
	public EditText txtTPVal;
	public TextView tvSLPipsVal;
	public TextView tvTPPipsVal;
	public TextView tvSLPL;
	public TextView tvTPPL;
	public TextView tvSLCaption;
	private ImageButton btnTPDown;
	private ImageButton btnTPUp;
	private ImageButton btnTPClear;
	public TextView tvTPCaption;
	private ImageButton btnSLDown;
	private ImageButton btnSLUp;
	private ImageButton btnSLClear;
	private Button btnModify;
	
	/**
	 * The context must be the MainHost activity, because the cast on the next line fails
	 * otherwise. The layout is inflated before any findViewById call, and the listeners are
	 * attached last, after all views exist.
	 */
	public PTModifyOrderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.host = (MainHost)context;
		_instance = this;
		
		//inflate layout
		this.host.getLayoutInflater().inflate(R.layout.ptmodifyorderlayout, this);
		
		//initialize all components
		btnBack = (Button)findViewById(R.id.header_button_left);
		tvTitle = (TextView)findViewById(R.id.header_title);	
		infoPanel= (LinearLayout)findViewById(R.id.infoPanel);
		tvBuySell = (TextView)findViewById(R.id.buysell);
		tvState = (TextView)findViewById(R.id.state);
		tvCurrency = (TextView)findViewById(R.id.currency);
		tvFeed = (TextView)findViewById(R.id.feed);
		tvQuantity = (TextView)findViewById(R.id.quantity);
		tvPips = (TextView)findViewById(R.id.pips);
		tvOpen= (TextView)findViewById(R.id.open);
		tvPrice= (TextView)findViewById(R.id.price);
		tvSL= (TextView)findViewById(R.id.sl);
		tvTP= (TextView)findViewById(R.id.tp);
		tvSLPips= (TextView)findViewById(R.id.slpips);
		tvTPPips= (TextView)findViewById(R.id.tppips);
		tvPL= (TextView)findViewById(R.id.pl);
		tvOpenDate= (TextView)findViewById(R.id.opendate);
		txtSLVal= (EditText)findViewById(R.id.slval);
		txtTPVal= (EditText)findViewById(R.id.tpval);
		tvSLPipsVal= (TextView)findViewById(R.id.slpipsval);
		tvTPPipsVal= (TextView)findViewById(R.id.tppipsval);
		tvSLPL= (TextView)findViewById(R.id.slPL);
		tvTPPL= (TextView)findViewById(R.id.tpPL);
		tvSLCaption= (TextView)findViewById(R.id.slCaption);
		btnTPDown= (ImageButton)findViewById(R.id.tpdown);
		btnTPUp= (ImageButton)findViewById(R.id.tpup);
		btnTPClear= (ImageButton)findViewById(R.id.tpclear);
		tvTPCaption= (TextView)findViewById(R.id.tpCaption);
		btnSLDown= (ImageButton)findViewById(R.id.sldown);
		btnSLUp= (ImageButton)findViewById(R.id.slup);
		btnSLClear= (ImageButton)findViewById(R.id.slclear);
		btnModify = (Button)findViewById(R.id.modify);

        // Template and localization are applied before listeners are attached, so no watcher fires
        // for the initial texts.
        applyTemplate();
        applyLocalization();
		addListeners();
	}

	@Override
	public void applyTemplate()
	{
		this.setBackgroundColor(StyleRepository.AppTemplate.getBackground());
	}

	@Override
	public void applyLocalization() {
		btnBack.setText(Localizer.getValue("BACK", "Back"));
        // The title is set only when a position is present. During construction modPos is still
        // null, so the title keeps its layout text.
        if(modPos!=null) {
            if(modPos.getRecordType()==TradingPosition.RecordType.PENDING) {
                tvTitle.setText(Localizer.getValue("TRADES_MODIFY_ORDER", "Modify Order"));
            } else {
                tvTitle.setText(Localizer.getValue("TRADES_MODIFY_POSITION", "Modify Position"));
            }
        }

		tvSLCaption.setText(Localizer.getValue("STOP_LOSS","Stop Loss"));
		tvTPCaption.setText(Localizer.getValue("TAKE_PROFIT", "Take Profit"));
		btnModify.setText(Localizer.getValue("MODIFY","Modify"));

		custDateFormatter = Localizer.getDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Returns the last constructed view, or throws ViewNotCreatedException if none exists yet.
	 */
	public static PTModifyOrderView getInstance() throws ViewNotCreatedException
	{
		if(_instance==null)
		{
			throw new ViewNotCreatedException();
		}
		return _instance;
	}
	
	
	@Override
	public MainHost getHost() 
	{
		return this.host;
	}

	@Override
	public void setHost(MainHost host) 
	{
		this.host = host;
	}

	/**
	 * Unregisters the listener from the account that owns modPos. If that account can no longer be
	 * found, the method returns early and modPos stays set.
	 */
	@Override
	public void hide() 
	{
		if (this.modPos != null) {
			TradingAccount da = TradingManager.Instance.getAccountFactory().getAccountByID(this.modPos.getAccountId());
			if (da == null) return;

			da.getPositionManager().removePositionManagerListener(this.positionManagerListener);
			this.modPos = null;
		}
	}

	/**
	 * A null position, or one whose account ID resolves to no account, leaves the screen
	 * unchanged. Otherwise the listener is added before the view becomes current, and
	 * positionModified ignores events until setCurrentView has run.
	 */
	public void show(TradingPosition p)
	{
		if (p == null) return;

		TradingAccount da = TradingManager.Instance.getAccountFactory().getAccountByID(p.getAccountId());
		if (da == null) return;

		this.modPos = p.clone();
		da.getPositionManager().addPositionManagerListener(this.positionManagerListener);

		// Both flags are lowered, so the setText calls on the edit fields inside
		// updatePositionInfo(true) are each skipped once by the watchers.
		doTPChange = false;
		doSLChange = false;

		priceFormetter = Localizer.getDecimalFormat(p.getDigits());

		valTP = modPos.getTp();
		if (Double.isNaN(valTP)) valTP = 0;
		valSL = modPos.getSl();
		if (Double.isNaN(valSL)) valSL = 0;

		// This runs before setCurrentView, so it must call the private overload directly, because
		// the public one returns unless this view is already current.
		updatePositionInfo(true);

		this.host.setCurrentView(this);
		
		if(Animations.canUseAnimation())
		{
			this.startAnimation(Animations.getInAnimation(this.getContext()));
		}

	}

	/**
	 * The reference price for pip distances and for the up/down starting point. A pending order
	 * uses its open (trigger) price, and any other position uses the last close price.
	 */
	private double getCurrentPrice()
	{
		if (modPos.getRecordType() == TradingPosition.RecordType.PENDING)
			return modPos.getOpenPrice();
		return modPos.getLastDataClosePrice();
	}

	/**
	 * Both branches return the open price.
	 */
	private double getOpenPrice()
	{
		if (modPos.getRecordType() == TradingPosition.RecordType.PENDING)
			return modPos.getOpenPrice();
		return modPos.getOpenPrice();
	}

	private void showSLPLandPipsData()
	{
		this.tvSLPL.setVisibility(VISIBLE);
		this.tvSLPipsVal.setVisibility(VISIBLE);
	}

	private void hideSLPLandPipsData()
	{
		this.tvSLPL.setVisibility(INVISIBLE);
		this.tvSLPipsVal.setVisibility(INVISIBLE);
	}

	private void showTPPLandPipsData()
	{
		this.tvTPPL.setVisibility(VISIBLE);
		this.tvTPPipsVal.setVisibility(VISIBLE);
	}

	private void hideTPPLandPipsData()
	{
		this.tvTPPL.setVisibility(INVISIBLE);
		this.tvTPPipsVal.setVisibility(INVISIBLE);
	}

	/**
	 * clean=true also redraws the header, the background, the symbol and feed, the quantity, the
	 * open date and the two edit fields with their row visibility. Every call refreshes the
	 * status, pips, prices, the server-side SL/TP, P/L and the projected rows.
	 */
	private void updatePositionInfo(boolean clean)
	{
		if (clean)
		{
			// The side's enum name is used as both the localization key and its fallback, e.g.
			// "BUY". Pending orders add the trade type under the key "TYPE_" plus the type name.
			String type = modPos.getSide().name();

			if (modPos.getRecordType() == TradingPosition.RecordType.PENDING)
			{
				this.infoPanel.setBackgroundResource(R.drawable.pendingbkg);
				this.tvBuySell.setText(Localizer.format("%s %s", Localizer.getValue(type, type), Localizer.getValue(Localizer.format("TYPE_%s", modPos.getTradeType().name()), modPos.getTradeType().name())));
			} else
			{
				this.tvBuySell.setText(Localizer.getValue(type, type));
				switch (modPos.getSide())
				{
				case BUY:
					this.infoPanel.setBackgroundResource(R.drawable.buybkg);
					break;
				case SELL:
					this.infoPanel.setBackgroundResource(R.drawable.sellbkg);
					break;
				}
			}

			this.tvCurrency.setText(modPos.getSymbol());
			this.tvFeed.setText(DataRepository.getFeedName(modPos.getFeedId()));
			// The volume is cast to int, so a fractional volume is truncated, e.g. 2.7 shows as 2.
			this.tvQuantity.setText(Localizer.format("%s: %d", Localizer.getValue("QUANTITY", "Quantity"), (int) modPos.getVolume()));

			Date _date = modPos.getOpenTime();
			this.tvOpenDate.setText(Localizer.format("%s: %s", Localizer.getValue("OPEN_DATE", "Open Date"), _date == null ? "N/A" : custDateFormatter.format(_date)));

			// A level of 0 shows as an empty field rather than "0".
			this.txtSLVal.setText(valSL == 0 ? "" : priceFormetter.format(valSL));
			this.txtTPVal.setText(valTP == 0 ? "" : priceFormetter.format(valTP));

			if (valSL == 0)
			{
				hideSLPLandPipsData();
				updateSLPLandPipsData = false;
			}
			else 	{
				showSLPLandPipsData();
				updateSLPLandPipsData = true;
			}
			if (valTP == 0)	{
				hideTPPLandPipsData();
				updateTPPLandPipsData = false;
			}
			else
			{
				showTPPLandPipsData();
				updateTPPLandPipsData = true;
			}

		}

		// The status is the record type description; pending orders add their distance in pips,
		// e.g. "Pending (12.50 pips)".
		StringBuilder status = new StringBuilder();

		status.append(modPos.getRecordTypeDescription());
		if (modPos.getRecordType() == TradingPosition.RecordType.PENDING)
		{
			status.append(" (")
					.append(formatter.format(modPos.getPendingPips()))
					.append(" ")
					.append(Localizer.getValue("PIPS", "Pips").toLowerCase())
					.append(")");
		}
		
		this.tvState.setText(status.toString());
		this.tvPips.setText(Localizer.format("%s: %s", Localizer.getValue("PIPS", "Pips"), formatter.format(modPos.getPlInPips())));

		double _v = getOpenPrice();
		this.tvOpen.setText(Localizer.format("%s: %s", Localizer.getValue("OPEN_LABEL", "Open"), priceFormetter.format(_v)));
		this.tvPrice.setText(Localizer.format("%s: %s", Localizer.getValue("PRICE", "Price"), priceFormetter.format(modPos.getLastDataClosePrice())));

		boolean hasSL = false;
		boolean hasTP = false;
		
		// These labels show the levels currently stored on modPos (the server's), not the unsaved
		// edits in valSL/valTP. NaN or 0 both show as "N/A".
		double slPrice = modPos.getSl();
		if(Double.isNaN(slPrice) || slPrice==0.0)
		{
			this.tvSL.setText(Localizer.format("%s: %s", Localizer.getValue("SL", "S/L"), "N/A"));
			hasSL = false;
		}
		else
		{
			hasSL = true;
			this.tvSL.setText(Localizer.format("%s: %s", Localizer.getValue("SL", "S/L"), priceFormetter.format(slPrice)));
		}


		slPrice = modPos.getTp();
		if(Double.isNaN(slPrice) || slPrice==0.0)
		{
			this.tvTP.setText(Localizer.format("%s: %s", Localizer.getValue("TP", "T/P" ), "N/A"));
			hasTP = false;
		}
		else
		{
			hasTP = true;
			this.tvTP.setText(Localizer.format("%s: %s", Localizer.getValue("TP", "T/P"), priceFormetter.format(slPrice)));
		}
		
		// The SL pip distance is shown only when an SL level exists, even if getSlInPips returns a
		// number.
		slPrice = modPos.getSlInPips();
		if(Double.isNaN(slPrice) || !hasSL)
		{
			this.tvSLPips.setText("");
		}
		else
		{
			this.tvSLPips.setText(formatter.format(slPrice));
		}
		this.tvSLPips.setTextColor(Color.rgb(212, 0, 0));

		slPrice = modPos.getTpInPips();
		if(Double.isNaN(slPrice) || !hasTP)
		{
			this.tvTPPips.setText("");
		}
		else
		{
			this.tvTPPips.setText(formatter.format(slPrice));
		}
		this.tvTPPips.setTextColor(Color.rgb(1, 86, 7));


		// Zero profit counts as non-negative and is drawn green.
		slPrice = modPos.getProfit();
		this.tvPL.setText(Localizer.format("%s: %s", Localizer.getValue("PL", "P/L"), formatter.format(slPrice)));
		if(slPrice<0)
		{
			this.tvPL.setTextColor(Color.rgb(212, 0, 0));
		}
		else
		{
			this.tvPL.setTextColor(Color.rgb(1, 86, 7));
		}
		
		updatePipsValues(tvSLPipsVal, valSL, getCurrentPrice(), true);
		updatePipsValues(tvTPPipsVal, valTP, getCurrentPrice(), false);
		
		updateSLTPPL(_v);
	}
	
	/**
	 * Writes "Pips: N from current price: P" only while that level's row flag is set; otherwise
	 * the hidden row keeps its old text.
	 */
	private void updatePipsValues(TextView tv, double price, double closePrice, boolean isSL)
	{
		if (isSL && updateSLPLandPipsData || !isSL && updateTPPLandPipsData)
		{
			int pips = calculatePips(price, isSL);
			tv.setText(Localizer.format("%s: %d %s: %s", 
					Localizer.getValue("PIPS","Pips"), 
					pips, 
					Localizer.getValue("FROM_CURRENT_PRICE", "from current price"), 
					priceFormetter.format(closePrice)));
		}
	}

	/**
	 * P/L at each edited level is computed with the default account's base currency, not the
	 * currency of the account found by the position's ID. If there is no default account, nothing
	 * is updated.
	 */
	private void updateSLTPPL(double openAndNow)
	{
		TradingAccount da = TradingManager.Instance.getDefaultAccount();
		if (da != null) {
			if(updateSLPLandPipsData)
			{
				double _s_p = modPos.calcProfitAtPrice(da.getBaseCurrency(), valSL);
				this.tvSLPL.setText(Localizer.format("%s: %s", Localizer.getValue("PL", "P/L"), formatter.format(_s_p)));
			}
			if(updateTPPLandPipsData)
			{
				double _s_p = modPos.calcProfitAtPrice(da.getBaseCurrency(), valTP);
				this.tvTPPL.setText(Localizer.format("%s: %s", Localizer.getValue("PL", "P/L"), formatter.format(_s_p)));
			}
		}
	}


	/**
	 * Public refresh that does nothing unless this view is current on the host.
	 */
	public void updatePositionInfo()
	{
		if (this.host.getCurrentView() != this) return;
		updatePositionInfo(false);
	}

	/**
	 * Hides the keyboard and takes focus off both fields before a button changes their values.
	 */
	private void clearInputFocus()
	{
		this.host.hideKeyboard();
		this.txtTPVal.clearFocus();
		this.txtSLVal.clearFocus();
	}

	/**
	 * Always returns to the active orders view and reports the back press as handled.
	 */
	@Override
	public boolean backButtonAction() {
		PTActiveOrdersView.getInstance().show();
		return true;
	}

	private void addListeners() {
		this.btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backButtonAction();
				v.refreshDrawableState();
			}
		});
		this.btnModify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the view's own clone, so setSl/setTp write into modPos itself.
				updatePosition(PTModifyOrderView.this.modPos);
			}
		});

		this.btnTPDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInputFocus();
				decrementTakeProfit();
			}
		});
		this.btnTPUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInputFocus();
				incrementTakeProfit();
			}
		});
		this.btnTPClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInputFocus();
				// The text is cleared without lowering doTPChange, so the watcher also runs on the
				// empty text and hides the TP rows; setting valTP here keeps it at 0 either way.
				valTP = 0;
				txtTPVal.setText("");
			}
		});
		this.btnSLDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInputFocus();
				decrementStopLoss();
			}
		});
		this.btnSLUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInputFocus();
				incrementStopLoss();
			}
		});
		this.btnSLClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInputFocus();
				valSL = 0;
				txtSLVal.setText("");
			}
		});

		// Parses user edits of the take-profit field. Empty or whitespace text counts as 0, any
		// value above 0 becomes valTP, and 0 or a negative value clears the level.
		this.txtTPVal.addTextChangedListener(new TextWatcherAdapter()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (! doTPChange)
				{
					doTPChange = true;
					return;
				}
				
				double entered;
		        try {
					// The emptiness test trims the text, but CustomNumberFormat receives the
					// untrimmed text.
					entered = txtTPVal.getText().toString().trim().length() == 0 ? 0 : CustomNumberFormat.parse(txtTPVal.getText().toString());
		        	if(entered>0)
		        	{
		        		valTP = entered;
		        		updateTPPLandPipsData = true;
		        		showTPPLandPipsData();
		        		updatePipsValues(tvTPPipsVal, valTP, getCurrentPrice(), false);
		        		updateSLTPPL(getOpenPrice());
		        	}
		        	else
		        	{
		        		valTP = 0;
		        		updateTPPLandPipsData = false;
		        		hideTPPLandPipsData();
		        	}
		        } catch (NumberFormatException e) {
		        	// For unparsable non-empty text an error dialog is shown and the field is
		        	// emptied. That setText runs this watcher again, this time on empty text,
		        	// which takes the 0 branch.
		        	if(txtTPVal.getText().toString().length()!=0)
		        	{
		        		MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
		        		txtTPVal.setText("");
		        	}
					valTP = 0;
					updateTPPLandPipsData = false;
					hideTPPLandPipsData();
				}


			}
		});

		this.txtSLVal.addTextChangedListener(new TextWatcherAdapter()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (! doSLChange)
				{
					doSLChange = true;
					return;
				}
				double entered;
		        try {
					entered = txtSLVal.getText().toString().trim().length() == 0 ? 0 : CustomNumberFormat.parse(txtSLVal.getText().toString());
		        	if(entered>0)
		        	{
		        		valSL = entered;
		        		updateSLPLandPipsData = true;
		        		showSLPLandPipsData();
		        		updatePipsValues(tvSLPipsVal, valSL, getCurrentPrice(), true);
		        		updateSLTPPL(getOpenPrice());
		        	}
		        	else
		        	{
		        		valSL = 0;
		        		updateSLPLandPipsData = false;
		        		hideSLPLandPipsData();
		        	}
		        } catch (NumberFormatException e) {
		        	if(txtSLVal.getText().toString().length()!=0)
		        	{
		        		MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
		        		txtSLVal.setText("");
		        	}
					valSL = 0;
					updateSLPLandPipsData = false;
					hideSLPLandPipsData();
				}

			}
		});

	}

	/**
	 * Signed pip distance from the reference price. A BUY uses price minus reference and a SELL
	 * uses reference minus price, multiplied by PositionUtils.getAbsolutePrice and rounded.
	 * Stop-loss results are negated. With a factor of 10000, a BUY reference of 1.2000 and a stop
	 * at 1.1950 give diff -0.0050, so -50, shown as 50.
	 */
	private int calculatePips(double price, boolean isStopLoss)
	{
		// A price of 0 or below skips the calculation, leaving 1 (or -1 for a stop-loss). A
		// reference price of exactly 0 gives 0.
		int res = 1;
		if(price>0)
		{
			double openPrice = getCurrentPrice();
			double diff = 0;
			if(openPrice!=0.0)
			{
				if(modPos.getSide()==TradingPosition.Side.BUY)
				{
					diff = price - openPrice;
		    	}
		    	else //SELL
		    	{
		    		diff = openPrice - price;
		    	}
				res = (int) Math.round(diff *
						PositionUtils.getAbsolutePrice(
								DataRepository.Instance.getMarketItem(modPos.getFeedId(), modPos.getSymbol())));
			}
			else
			{
				res = 0;
			}
		}
		
		return isStopLoss ? -1*res : res;
	}
	
	/**
	 * Moves a level up by one PositionUtils.getAbsolutePrice step. An unset level (0) starts from
	 * the reference price plus one step instead. With both the level and the reference at 0, the
	 * result stays 0. The result is formatted with the position's digits.
	 */
	private String incrementPrice(double price, boolean isStopLoss)
	{	
		double openPrice = getCurrentPrice();
		
        MarketItem mi = DataRepository.Instance.getMarketItem(modPos.getFeedId(), modPos.getSymbol());
        
        if(price>0)
        {
        	price = price + PositionUtils.getAbsolutePrice(mi);
        }
        else if(openPrice!=0.0)
        {
        	// A negative reference price is used as is, without adding a step.
        	if(openPrice>0)
        	{
        		price = openPrice + PositionUtils.getAbsolutePrice(mi);
        	}
        	else
        	{
        		price = openPrice;
        	}
        }
		
		return priceFormetter.format(price);
	}
	
	/**
	 * Mirrors incrementPrice with the step subtracted; the result never goes below 0.
	 */
	private String decrementPrice(double price, boolean isStopLoss)
	{	
		double openPrice = getCurrentPrice();
        MarketItem mi = DataRepository.Instance.getMarketItem(modPos.getFeedId(), modPos.getSymbol());
        
        if(price>0)
        {
        	price = price - PositionUtils.getAbsolutePrice(mi);
        }
        else if(openPrice!=0.0)
        {
        	if(openPrice>0)
        	{
        		price = openPrice - PositionUtils.getAbsolutePrice(mi);
        	}
        	else
        	{
        		price = openPrice;
        	}
        }
        
        // Clamping means a step below zero yields 0, which the callers treat as "no level" and use
        // to hide the rows.
        price = Math.max(0.0, price); 
		
		return priceFormetter.format(price);
	}
	
	
	/**
	 * Steps the stop-loss up and rewrites the field, then refreshes its rows directly instead of
	 * through the watcher. A ParseException from the current text shows an error dialog and
	 * changes nothing.
	 */
	private void incrementStopLoss()
	{
		try {
			// The field is read with the default-locale NumberFormat, while the watcher reads it
			// with CustomNumberFormat.
			String valParsed = this.txtSLVal.getText().toString().trim().length()==0? incrementPrice(0, true) : incrementPrice(NumberFormat.getNumberInstance().parse( this.txtSLVal.getText().toString() ).doubleValue(), true);
			// The formatted string is parsed back, so valSL equals the rounded value shown, e.g.
			// 1.19504 with 4 digits becomes 1.1950.
			this.valSL = NumberFormat.getNumberInstance().parse(valParsed).doubleValue();
			// Lowered right before setText so the watcher skips this change; the rows are updated
			// by the lines below instead.
			doSLChange = false;
			this.txtSLVal.setText(valParsed);
			if(this.valSL==0)
			{
				updateSLPLandPipsData = false;
				hideSLPLandPipsData();
			}
			else
			{
				updateSLPLandPipsData = true;
				showSLPLandPipsData();
			}
			updatePipsValues(tvSLPipsVal, valSL, getCurrentPrice(), true);
			updateSLTPPL(getOpenPrice());
			
		} catch (ParseException e) {
			MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
		}
	}
	/**
	 * Same sequence as incrementStopLoss, using decrementPrice; reaching 0 hides the stop-loss
	 * rows.
	 */
	private void decrementStopLoss()
	{
		try {
			String valParsed = this.txtSLVal.getText().toString().trim().length()==0? decrementPrice(0, true) : decrementPrice(NumberFormat.getNumberInstance().parse( this.txtSLVal.getText().toString() ).doubleValue(), true);
			this.valSL = NumberFormat.getNumberInstance().parse(valParsed).doubleValue();
			doSLChange = false;
			this.txtSLVal.setText(valParsed);
			if(this.valSL==0)
			{
				updateSLPLandPipsData = false;
				hideSLPLandPipsData();
			}
			else
			{
				updateSLPLandPipsData = true;
				showSLPLandPipsData();
			}
			updatePipsValues(tvSLPipsVal, valSL, getCurrentPrice(), true);
			updateSLTPPL(getOpenPrice());
		} catch (ParseException e) {
			MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
		}
	}
	/**
	 * Same sequence as incrementStopLoss, applied to the take-profit field, valTP and its rows.
	 */
	private void incrementTakeProfit()
	{
		try {
			String valParsed = this.txtTPVal.getText().toString().trim().length()==0? incrementPrice(0, false) : incrementPrice(NumberFormat.getNumberInstance().parse( this.txtTPVal.getText().toString() ).doubleValue(), false);
			this.valTP = NumberFormat.getNumberInstance().parse(valParsed).doubleValue();
			doTPChange = false;
			this.txtTPVal.setText(valParsed);
			if(this.valTP==0)
			{
				updateTPPLandPipsData = false;
				hideTPPLandPipsData();
			}
			else
			{
				updateTPPLandPipsData = true;
				showTPPLandPipsData();
			}
			updatePipsValues(tvTPPipsVal, valTP, getCurrentPrice(), false);		
			updateSLTPPL(getOpenPrice());
		} catch (ParseException e) {
			MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
		}
	}
	/**
	 * Same sequence as incrementTakeProfit, using decrementPrice; reaching 0 hides the take-profit
	 * rows.
	 */
	private void decrementTakeProfit()
	{
		try {
			String valParsed = this.txtTPVal.getText().toString().trim().length()==0? decrementPrice(0, false) : decrementPrice(NumberFormat.getNumberInstance().parse( this.txtTPVal.getText().toString() ).doubleValue(), false);
			this.valTP = NumberFormat.getNumberInstance().parse(valParsed).doubleValue();
			doTPChange = false;
			this.txtTPVal.setText(valParsed);
			if(this.valTP==0)
			{
				updateTPPLandPipsData = false;
				hideTPPLandPipsData();
			}
			else
			{
				updateTPPLandPipsData = true;
				showTPPLandPipsData();
			}
			updatePipsValues(tvTPPipsVal, valTP, getCurrentPrice(), false);		
			updateSLTPPL(getOpenPrice());
		} catch (ParseException e) {
			MainHost.getInstance().showInfoDialog("Unable to parse input data", "Error", null);
		}

	}
	
	/**
	 * Writes the edited values, including 0 for a cleared level, into pos and submits it through
	 * the position's own account. The screen navigates back only if no exception is thrown, and
	 * also when that account is unknown. An exception's message is shown instead.
	 */
	public void updatePosition(TradingPosition pos)
	{
		if (pos == null) return;

		// Both levels are written before the account lookup, so pos keeps the new values even when
		// submission throws.
		setStopLoss(pos);
		setTakeProfit(pos);

		try {
			TradingAccount da = TradingManager.Instance.getAccountFactory().getAccountByID(pos.getAccountId());
			if (da != null)
			da.getPositionManager().modifyPosition(pos);
			backButtonAction();
		} catch (Exception e) {
			MainHost.getInstance().showInfoDialog(e.getMessage(), "Error", null);
		}
	}

	/**
	 * Copies the edited stop-loss, with 0 for none, onto pos.
	 */
	private void setStopLoss(TradingPosition pos)
	{
		pos.setSl(this.valSL);
	}

	private void setTakeProfit(TradingPosition pos)
	{
		pos.setTp(this.valTP);
	}

    /**
     * No-op TextWatcher base, so the two field listeners only override onTextChanged.
     */
    private static abstract class TextWatcherAdapter implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) { /* NOP */ }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* NOP */ }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { /* NOP */ }

    }
}
