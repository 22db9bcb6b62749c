/*
 * Shows a form for creating or editing one price alarm, in which the user picks a symbol, a price
 * type, an above/below relation and a threshold price. The constructor inflates the layout, binds
 * the views, styles them, localizes them and wires the listeners. show(condition) then fills the
 * form, either empty for a new alarm or from an existing condition, and displays it as an overlay
 * on tablets or as the current view otherwise. The OK button turns the form into a price term and
 * a constant term and commits them through AlarmsPlugin. The up and down buttons step the price,
 * repeating every 250 ms while held, through a Handler that exists only between activate and
 * deactivate.
 */
package com.veldevio.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.api.Request;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.DataAccess;
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.PriceTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.alarms.AlarmException;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.alarms.RequestParametersImpl;
import com.pridevia.server.alarms.persist.RequestEntity;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.AlarmConditionWrap;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.util.CustomNumberFormat;
import com.veldevio.components.ActionItem;
import com.veldevio.components.ContextPopup;
import com.veldevio.utils.TemplateResources;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PriceAlarmView extends SingleItemView implements BackButtonHandler,
		Hideable, Template, LocalizedView {

	// DATA
	private Request.PriceType priceType = Request.PriceType.AVERAGE;
	/**
	 * Initial relation, labelled "Above"; like priceType, it carries over between show calls.
	 */
	private AlarmCondition.AlarmRelation relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
	/**
	 * The symbol the alarm watches. It comes from setMarketItem before show(null), from a symbol
	 * pick, or from the edited condition's request. OK stays disabled while it is null.
	 */
	private MarketItem marketItem;
	private BackButtonClickedActionListener backButtonListener;
	/**
	 * Null means create mode; non-null means edit mode, and OK then replaces this wrapped
	 * condition.
	 */
	private AlarmConditionWrap condition;
	/**
	 * Created in activate and cleared in deactivate, so the long-press listeners that post to it
	 * rely on the view having been shown.
	 */
	private Handler handler;
	/**
	 * Steps the price up and reposts itself every 250 ms until a touch-up or cancel on the button,
	 * or deactivate, removes it.
	 */
	private final Runnable incrementAction = new Runnable() {
		@Override
		public void run() {
			increment(etPrice);
			handler.postDelayed(this, 250);
		}
	};

	/**
	 * Same as incrementAction but steps down.
	 */
	private final Runnable decremenAction = new Runnable() {
		@Override
		public void run() {
			decrement(etPrice);
			handler.postDelayed(this, 250);
		}
	};
	/**
	 * Formats prices written into etPrice; it starts at 5 decimals and is replaced by the symbol's
	 * own precision whenever a symbol is set.
	 */
	private DecimalFormat format = Localizer.getDecimalFormat(5);
	// ----------------------------------------------------------------------------------------

	// VIEWS
	private RelativeLayout header;
	private TextView tvTitle;
	private ImageButton btnBack;
	private LinearLayout symbolSelect;
	private TextView tvSymbolLabel;
	private TextView tvSymbol;
	private ImageView ivSymbol;
	private LinearLayout priceTypeSelect;
	private TextView tvPriceTypeLabel;
	private TextView tvPriceType;
	private ImageView ivPriceType;
	private LinearLayout relationSelect;
	private TextView tvRelation;
	private ImageView ivRelation;
	private EditText etPrice;
	private Button btnUp, btnDown;
	private LinearLayout navigationPanel;
	private Button btnOk, btnCancel;
	// --------------------------------------------------------------------------------------

	public PriceAlarmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates into this view itself, so the findViewById calls below search the inflated
		// children.
		host.getLayoutInflater().inflate(R.layout.tm_pricealarmlayout, this);

		header = findViewById(R.id.header);
		tvTitle = findViewById(com.pridevia.core.R.id.header_title);
		btnBack = findViewById(R.id.header_button_left);
		symbolSelect = findViewById(R.id.symbolSelect);
		tvSymbolLabel = findViewById(R.id.symbollabel);
		tvSymbol = findViewById(R.id.symbol);
		ivSymbol = findViewById(R.id.symbolImage);
		priceTypeSelect = findViewById(R.id.priceTypeSelect);
		tvPriceTypeLabel = findViewById(R.id.pricetypelabel);
		tvPriceType = findViewById(R.id.priceType);
		ivPriceType = findViewById(R.id.priceTypeImage);
		relationSelect = findViewById(R.id.relationSelect);
		tvRelation = findViewById(R.id.relationLabel);
		ivRelation = findViewById(R.id.relationImage);
		etPrice = findViewById(R.id.etPrice);
		btnUp = findViewById(R.id.up);
		btnDown = findViewById(R.id.down);
		navigationPanel = findViewById(R.id.navigation);
		btnOk = findViewById(R.id.ok);
		btnCancel = findViewById(R.id.cancel);

		// OK starts disabled; checkSubmitStatus enables it once a symbol is set and the price
		// field is not blank.
		btnOk.setEnabled(false);

		// Styling and texts are applied only after every view field is bound, because both methods
		// dereference those fields.
		applyTemplate();
		applyLocalization();
		addListeners();

	}

	@Override
	public void applyTemplate() {
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		int tintColor = StyleRepository.AppTemplate.getTintColor();
		int textColor = StyleRepository.AppTemplate.getTextColor();
		int componentColor = ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color());
		tvTitle.setTextColor(textColor);
		btnBack.setColorFilter(tintColor);

		tvSymbolLabel.setTextColor(textColor);
		tvSymbol.setTextColor(componentColor);
		ivSymbol.setColorFilter(componentColor);

		tvPriceTypeLabel.setTextColor(textColor);
		tvPriceType.setTextColor(componentColor);
		ivPriceType.setColorFilter(componentColor);

		tvRelation.setTextColor(componentColor);
		ivRelation.setColorFilter(componentColor);

		etPrice.setTextColor(textColor);

		// The shaped backgrounds of the down and up buttons are swapped when the layout direction
		// is right-to-left.
		if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			btnDown.setBackgroundResource(R.drawable.updown_right_btn);
			btnUp.setBackgroundResource(R.drawable.updown_left_btn);
		} else {
			btnDown.setBackgroundResource(R.drawable.updown_left_btn);
			btnUp.setBackgroundResource(R.drawable.updown_right_btn);
		}

		btnCancel.setTextColor(textColor);
		btnCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
		btnOk.setBackgroundResource(TemplateResources.getComponentButtonBackground());

	}

	@Override
	public void applyLocalization() {
		tvSymbolLabel.setText(Localizer.getValue("SYMBOL", "Symbol"));
		tvPriceTypeLabel.setText(Localizer.getValue("PRICE_TYPE", "Price type"));

		// The symbol chevron points in the reading direction: left under right-to-left, right
		// otherwise.
		if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			ivSymbol.setImageResource(com.pridevia.core.R.drawable.chevron_left);
		} else {
			ivSymbol.setImageResource(com.pridevia.core.R.drawable.chevron_right);
		}

		btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
	}

	/**
	 * Shows the view through the host, then activates it; activation creates the Handler that the
	 * hold-to-repeat buttons need.
	 */
	private void show() {
		if (host.isTablet()) {
			host.showViewInOverlayPanel(this);
		} else {
			host.setCurrentView(this);
		}
		this.activate();
	}

	public void show(AlarmConditionWrap condition) {
		// Rebinds to the MainHost singleton so that later host calls reach the current host.
		if (getHost() != MainHost.getInstance()) {
			setHost(MainHost.getInstance());
		}
		this.condition = condition;
		if (condition == null) {
			tvTitle.setText(Localizer.getValue("ALARMS_NEW_ALARM", "New Alarm"));
			btnOk.setText(Localizer.getValue("CREATE", "Create"));
			if (marketItem != null) {
				format = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
				tvSymbol.setText(marketItem.getDisplayName());
				tvSymbol.setTag(marketItem);
			} else {
				tvSymbol.setText("");
				tvSymbol.setTag(null);
			}
		} else {
			tvTitle.setText(Localizer.getValue("ALARMS_EDIT_ALARM", "Edit Alarm"));
			btnOk.setText(Localizer.getValue("SAVE", "SAVE"));

			// The constant side is the right term if it is CONSTANT, otherwise the left term; if
			// neither is constant, value stays 0 and the field shows 0 in the current format.
			AlarmCondition alarmCondition = condition.getCondition();
			DataAccess term = alarmCondition.getLeftTerm();
			Term constantTerm = (Term) alarmCondition.getRightTerm();
			if (constantTerm.getType() != Term.TermType.CONSTANT) {
				constantTerm = (Term) alarmCondition.getLeftTerm();
			}

			double value = 0;
			if (constantTerm.getType() == Term.TermType.CONSTANT) {
				value = ((ConstantTerm) constantTerm).getValue();
			}

			// The symbol request comes from the left term, or from the right term if the left one
			// has none.
			Request request = term.getRequest();
			if (request == null) {
				request = alarmCondition.getRightTerm().getRequest();
			}

			if (request != null) {
				marketItem = DataRepository.getMarketItem(DataRepository.getFeedInfo(request.getFeedID()),
						request.getQuoteCode());
			}

			// When no symbol resolves, the symbol label, price type and format keep their earlier
			// values.
			if (marketItem != null) {
				checkSubmitStatus();

				tvSymbol.setText(marketItem.getDisplayName());
				priceType = request.getRequestParameters().getPriceType();
				format = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
			}

			// Maps the stored relation onto one of the two choices the relation popup offers.
			relation = overrideRelation(alarmCondition.getRelation());

			// Uses the format set just above when a symbol was found, so the price shows at that
			// symbol's precision.
			etPrice.setText(format.format(value));
		}
		tvPriceType.setText(priceType.name());
		tvRelation.setText(getRelationName(relation));
		show();
	}

	/**
	 * Relies on case fall-through: LESS_THAN, LESS_THAN_EQ, CROSSOVER and EQUALS all become
	 * LESS_THAN_EQ, and any other relation becomes GREATER_THAN_EQ. For example, a loaded
	 * CROSSOVER alarm is edited as "Below".
	 */
	private AlarmCondition.AlarmRelation overrideRelation(AlarmCondition.AlarmRelation r) {
		switch (r) {
			case LESS_THAN: {
			}
			case LESS_THAN_EQ: {
			}
			case CROSSOVER: {
			}
			case EQUALS: {
				return AlarmCondition.AlarmRelation.LESS_THAN_EQ;
			}
			default: {return AlarmCondition.AlarmRelation.GREATER_THAN_EQ;}

		}
	}

	/**
	 * LESS_THAN falls through to "Below", CROSSOVER and EQUALS get their own labels, and any other
	 * relation, GREATER_THAN_EQ included, reads "Above".
	 */
	private String getRelationName(AlarmCondition.AlarmRelation relation) {
		switch (relation) {
			case LESS_THAN: {
			}
			case LESS_THAN_EQ: {
				return Localizer.getValue("BELOW", "Below");
			}
			case CROSSOVER: {
				return Localizer.getValue("CROSSOVER", "Crossover");

			}
			case EQUALS: {
				return Localizer.getValue("EQUALS", "Equals");

			}
		}
		return Localizer.getValue("ABOVE", "Above");
	}

	@Override
	public void hide() {
		deactivate();
	}

	@Override
	public void activate() {
		super.activate();
		// The no-argument Handler binds to the looper of the thread calling activate.
		handler = new Handler();
	}

	@Override
	public void deactivate() {
	    super.deactivate();
		// Drops any pending repeat steps so they stop firing once the view is left; the null check
		// covers a deactivate that has no matching activate.
		if (handler != null) {
			handler.removeCallbacks(incrementAction);
			handler.removeCallbacks(decremenAction);
		}
		handler = null;
	}

	public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
		backButtonListener = listener;
	}

	@Override
	public boolean backButtonAction() {
		if (host.isTablet()) {
			host.dismissOverlayPanel();
		}

		if (backButtonListener != null) {
			backButtonListener.onClick();
			return true;
		}
		return false;
	}

	private void addListeners() {
		btnBack.setOnClickListener(v -> backButtonAction());

		btnCancel.setOnClickListener(view -> backButtonAction());

		// Offers AVERAGE, BID and ASK; choosing one updates both the field and its label, then
		// closes the popup.
		priceTypeSelect.setOnClickListener(view -> {
			final ContextPopup popup = new ContextPopup(PriceAlarmView.this);
			popup.setSelectedText(priceType.name());

			ActionItem actionItem = new ActionItem();
			actionItem.setTitle(Request.PriceType.AVERAGE.toString());
			actionItem.setOnClickListener(v -> {
				priceType = Request.PriceType.AVERAGE;
				tvPriceType.setText(priceType.name());
				popup.dismiss();
			});
			popup.addActionItem(actionItem);

			actionItem = new ActionItem();
			actionItem.setTitle(Request.PriceType.BID.toString());
			actionItem.setOnClickListener(view1 -> {
				priceType = Request.PriceType.BID;
				tvPriceType.setText(priceType.name());
				popup.dismiss();
			});
			popup.addActionItem(actionItem);

			actionItem = new ActionItem();
			actionItem.setTitle(Request.PriceType.ASK.toString());
			actionItem.setOnClickListener(view1 -> {
				priceType = Request.PriceType.ASK;
				tvPriceType.setText(priceType.name());
				popup.dismiss();
			});
			popup.addActionItem(actionItem);


			popup.setPopupTemplate(true);
			int x, y;
			// The popup offset is the label's window position minus this view's screen position,
			// lowered by half the tapped row's height. For example, with this view at (0, 200),
			// the label at (40, 500) and a row 80 high, the popup goes to (40, 340).
			int loc1[] = new int[2];
			getLocationOnScreen(loc1);
			x = loc1[0];
			y = loc1[1];
			int[] loc2 = new int[2];
			tvPriceType.getLocationInWindow(loc2);
			popup.show(loc2[0] - x, loc2[1] - y + view.getHeight() / 2f, false);
			popup.scrollToSelected();

		});

		// Only "Above" and "Below" are offered, which is why overrideRelation narrows loaded
		// relations to these two.
		relationSelect.setOnClickListener(view -> {
			final ContextPopup popup = new ContextPopup(PriceAlarmView.this);
			popup.setSelectedText(getRelationName(relation));

			ActionItem actionItem = new ActionItem();
			actionItem.setTitle(getRelationName(AlarmCondition.AlarmRelation.GREATER_THAN_EQ));
			actionItem.setOnClickListener(view1 -> {
				relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
				tvRelation.setText(getRelationName(AlarmCondition.AlarmRelation.GREATER_THAN_EQ));
				popup.dismiss();
			});
			popup.addActionItem(actionItem);

			actionItem = new ActionItem();
			actionItem.setTitle(getRelationName(AlarmCondition.AlarmRelation.LESS_THAN_EQ));
			actionItem.setOnClickListener(view1 -> {
				relation = AlarmCondition.AlarmRelation.LESS_THAN_EQ;
				tvRelation.setText(getRelationName(AlarmCondition.AlarmRelation.LESS_THAN_EQ));
				popup.dismiss();
			});
			popup.addActionItem(actionItem);

			int x, y;
			popup.setPopupTemplate(true);
			int loc1[] = new int[2];
			getLocationOnScreen(loc1);
			x = loc1[0];
			y = loc1[1];
			int[] loc2 = new int[2];
			relationSelect.getLocationInWindow(loc2);
			popup.show(loc2[0] - x, loc2[1] - y + view.getHeight() / 2f);
			popup.scrollToSelected();
		});

		// marketItem is non-null here because checkSubmitStatus enables OK only when it is set.
		btnOk.setOnClickListener(view -> {
			PriceTerm p = new PriceTerm();
			RequestEntity r = new RequestEntity();
			r.setFeedId(marketItem.getFeedID());
			// The request is keyed by feed ID and the item's name, on timescale 1, and the term
			// reads the CLOSE value.
			r.setQuoteCode(marketItem.getName());
			r.setTimescale(1);
			r.setPriceType(priceType.name());
			r.setRequestParameters(RequestParametersImpl.getInstance(priceType));
			p.setRequest(r);
			p.setCalculationSource(CalculationSource.CLOSE);
			ConstantTerm c = new ConstantTerm();
			// Text that cannot be parsed shows an error dialog and aborts the commit, leaving the
			// form open.
			try {
				c.setValue(CustomNumberFormat.parse(etPrice.getText().toString()));
			} catch (NumberFormatException ex) {
				host.showInfoDialog(Localizer.getValue("INVALID_VALUE", "Invalid value"),
						Localizer.getValue("ERROR", "Error"), null);
				return;
			}

			AlarmCommitEntry commitEntry;
			// A new alarm is built from relation and terms alone; an edit also passes the existing
			// alarm and its old condition, so the new condition takes that one's place.
			if (condition == null) {
				commitEntry = AlarmUtils.createAlarm(relation, p, c);
			} else {
				AlarmCondition newCondition = new AlarmCondition(relation, p, c);
				commitEntry = AlarmUtils.createAlarm(condition.getAlarm(), newCondition, condition.getCondition());
			}

			try {
				// backButtonAction is the commit's completion callback; on AlarmException an error
				// dialog appears and the form stays open.
				AlarmsPlugin.Instance.commit(commitEntry, () -> backButtonAction());
			} catch (AlarmException e) {
				MainHost.getInstance().showErrorDialog(e.getMessage());
			}
		});

		symbolSelect.setOnClickListener(view -> {
			// Opens a symbol picker over the feeds from AlarmsPlugin, without favorites. Going
			// back returns through the private show(), which redisplays without refilling the
			// fields.
			final ChangeSymbolView symbolView = new ChangeSymbolView(host, null);
			symbolView.setShowFavorites(false);
			symbolView.setBackButtonClickListener(() -> show());
			// A pick updates the symbol, the price precision and the label, and re-checks whether
			// OK can be enabled.
			symbolView.setSelectionListener(marketItem1 -> {
				marketItem = marketItem1;
				checkSubmitStatus();
				format = Localizer.getDecimalFormat(marketItem.getDecimalPrecision());
				tvSymbol.setText(marketItem1.getDisplayName());
				tvSymbol.setTag(marketItem1);
			});
			symbolView.show(new ArrayList<>(AlarmsPlugin.Instance.getTTFeedForSA().values()));
		});

		// Returning true consumes the long press, so releasing the button does not also fire the
		// single-step click.
		btnUp.setOnLongClickListener(view -> {
			handler.post(incrementAction);
			return true;
		});
		btnDown.setOnLongClickListener(view -> {
			handler.post(decremenAction);
			return true;
		});

		// Returns false so normal click and long-click handling still run; only release or cancel
		// stops the repeat.
		btnUp.setOnTouchListener((view, motionEvent) -> {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				handler.removeCallbacks(incrementAction);
			}
			return false;
		});
		btnDown.setOnTouchListener((view, motionEvent) -> {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				handler.removeCallbacks(decremenAction);
			}
			return false;
		});

		// Runs on every change, including the setText calls from increment and decrement, so OK
		// tracks the field's contents.
		etPrice.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				super.onTextChanged(charSequence, start, before, count);

				checkSubmitStatus();
			}
		});

		btnUp.setOnClickListener(view -> increment(etPrice));
		btnDown.setOnClickListener(view -> decrement(etPrice));
	}

	/**
	 * Only checks for non-blank text; whether the text is a valid number is checked when OK is
	 * pressed.
	 */
	private void checkSubmitStatus() {
		btnOk.setEnabled(marketItem != null
				&& etPrice.getText().toString().trim().length() > 0);
	}

	/**
	 * Parses the field, adds the step from PositionUtils.getAbsolutePrice for the current symbol
	 * and writes the result back at the current precision. For example, 1.2345 with a step of
	 * 0.0001 and 4 decimals becomes 1.2346. Text that cannot be parsed leaves the field unchanged.
	 */
	private void increment(EditText editText) {
		try {
			double current = CustomNumberFormat.parse(editText.getText().toString());
			current = current + PositionUtils.getAbsolutePrice(marketItem);
			editText.setText(format.format(current));
		} catch (NumberFormatException ignored) {}
	}

	/**
	 * Mirror of increment: subtracts the same step, so 1.2345 becomes 1.2344 under the same
	 * settings.
	 */
	private void decrement(EditText editText) {
		try {
			double current = CustomNumberFormat.parse(editText.getText().toString());
			current = current - PositionUtils.getAbsolutePrice(marketItem);
			editText.setText(format.format(current));
		} catch (NumberFormatException ignored) {}

	}

	@Override
	public LayoutAction getLayoutAction() {
		// Tablets place this view on the right; other devices use the inherited layout action.
		if (host.isTablet()) {
			return LayoutAction.Right;
		} else {
			return super.getLayoutAction();
		}
	}

	/**
	 * Only stores the item; show(null) reads it afterwards to prefill the symbol and the price
	 * precision.
	 */
	public void setMarketItem(MarketItem marketItem) {
		this.marketItem = marketItem;
	}
}
