/*
 * Builds the form for creating a trading account: a name, a deposit amount, a currency and a
 * leverage. The constructor inflates the layout into this view, looks up its children, then styles
 * them, localizes them and wires their click handlers. The currency and leverage rows open an item
 * selector; the chosen item is stored in the matching text view's tag, and the Create button reads
 * those tags to build the account. The static instance lets the selector callbacks, and any other
 * caller, return to this view. show(false) resets the form to its defaults, while show(true) keeps
 * what the user has entered.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.tradeinterceptormobile.views.ItemSelectorView;
import com.pridevia.trading.api.accounts.Leverage;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CustomNumberFormat;

import java.util.List;

public final class TradingAccountCreationView extends LinearLayout implements Template, Hostable, BackButtonHandler, LocalizedView
{
	private MainHost host;
	private static TradingAccountCreationView _instance;

	public TradingAccountCreationView(Context context, AttributeSet asset)
	{
		super(context, asset);

		host = (MainHost)context;
		
		// When inflate is given a non-null root, it attaches the layout to that root and returns
		// the root, so _instance is this view. Each new construction replaces the stored instance.
		_instance = (TradingAccountCreationView)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.createtradingaccountlayout, this);
		
		// The lookups must run before applyTemplate, applyLocalization and addListeners, because
		// all three read these fields.
		tvTitle = (TextView)findViewById(R.id.header_title);
		btnBack = (Button)findViewById(R.id.header_button_left);
		btnOK = (Button)findViewById(R.id.header_button_right);
		tvNameLabel = (TextView)findViewById(R.id.namelabel);		
		etName = (EditText)findViewById(R.id.name);
		tvDepositLabel = (TextView)findViewById(R.id.depositlabel);
		etDeposit = (EditText)findViewById(R.id.deposit);
		tvCurrencyLabel = (TextView)findViewById(R.id.currencylabel);
		currencySelect = (LinearLayout)findViewById(R.id.currencyselection);
		tvCurrency = (TextView)findViewById(R.id.currency);
		ivCurrencyNext = (ImageView)findViewById(R.id.currencynext);
		tvLeverageLabel = (TextView)findViewById(R.id.leveragelabel);
		levrageSelect = (LinearLayout)findViewById(R.id.leverageselection);
		tvLeverage = (TextView)findViewById(R.id.leverage);
		ivLeverageNext = (ImageView)findViewById(R.id.leveragenext);

		applyTemplate();
		applyLocalization();
		addListeners();		
	}

	@Override
	public void applyTemplate()
	{
		setBackgroundColor(StyleRepository.AppTemplate.getBackground());
		tvNameLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
		tvDepositLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
		tvCurrencyLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
		tvLeverageLabel.setTextColor(StyleRepository.AppTemplate.getTextColor());
		
		// The same tint is applied again at the end of applyLocalization, so both methods leave
		// the chevrons tinted.
		int tint = StyleRepository.AppTemplate.getTintColor();
		ivCurrencyNext.setColorFilter(tint);
		ivLeverageNext.setColorFilter(tint);
	}

	@Override
	public void applyLocalization()
	{
		btnBack.setText(Localizer.getValue("BACK", "Back"));
		tvTitle.setText(Localizer.getValue("CREATE_ACCOUNT_TITLE", "Create Account"));
		btnOK.setText(Localizer.getValue("CREATE", "Create"));
		tvNameLabel.setText(Localizer.getValue("NAME", "Name"));
		tvDepositLabel.setText(Localizer.getValue("DEPOSIT", "Deposit"));
		tvCurrencyLabel.setText(Localizer.getValue("CURRENCY", "Currency"));
		tvLeverageLabel.setText(Localizer.getValue("LEVERAGE", "Leverage"));

		// In right-to-left layouts the "next" arrow points left, so the chevron image follows the
		// layout direction.
		if(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
		{
			ivCurrencyNext.setImageResource(R.drawable.chevron_left);
			ivLeverageNext.setImageResource(R.drawable.chevron_left);
		}
		else
		{
			ivCurrencyNext.setImageResource(R.drawable.chevron_right);
			ivLeverageNext.setImageResource(R.drawable.chevron_right);
		}
		
		// The tint is reapplied after the chevron images are swapped.
		int tint = StyleRepository.AppTemplate.getTintColor();
		ivCurrencyNext.setColorFilter(tint);
		ivLeverageNext.setColorFilter(tint);
	}

	/**
	 * Callers must handle the exception, which is thrown until a view of this class has been
	 * constructed at least once.
	 */
	public static TradingAccountCreationView getInstance() throws ViewNotCreatedException
	{
		if(_instance == null)
		{
			throw new ViewNotCreatedException();
		}

		return _instance;
	}

	/**
	 * Sets up four click handlers: two selector rows, Create and Back. The selector rows store the
	 * picked value in a tag, and the Create handler reads those tags.
	 */
	private void addListeners()
	{
		currencySelect.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The selector receives no currently selected item. The user's pick is written to
				// both the text and the tag: the text is shown to the user and the tag is what
				// account creation reads.
				ItemSelectorView selService = new ItemSelectorView<String>(MainHost.getInstance(), null);
				selService.overrideLayoutAction(LayoutAction.Left);
				selService.setItemSelectedListener((ItemSelectedListener<String>) (item, listPosition) ->
				{
					tvCurrency.setText(item);
					tvCurrency.setTag(item);
					// Returning with show(true) skips initDefaultValues, so the name and deposit
					// the user typed survive the trip to the selector.
					TradingAccountCreationView.getInstance().show(true);
				});
				selService.setBackButtonClickListener(() -> TradingAccountCreationView.getInstance().show(true));
				List<String> accountCurrencies = TradingManager.Instance.getAccountFactory().getSupportedAccountCurrencies();
				selService.show(Localizer.getValue("CURRENCY", "Currency"), accountCurrencies);

				v.refreshDrawableState();
			}
		});

		levrageSelect.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ItemSelectorView selService = new ItemSelectorView<Leverage>(MainHost.getInstance(), null);
				selService.overrideLayoutAction(LayoutAction.Left);
				// For leverage the tag holds the Leverage object itself, and only its description
				// is shown. The Create handler casts the tag back to Leverage.
				selService.setItemSelectedListener((ItemSelectedListener<Leverage>) (item, listPosition) ->
				{
					tvLeverage.setText(item.description);
					tvLeverage.setTag(item);
					TradingAccountCreationView.getInstance().show(true);
				});
				selService.setBackButtonClickListener(() -> TradingAccountCreationView.getInstance().show(true));
				List<Leverage> leverages = TradingManager.Instance.getAccountFactory().getSupportedLeverages();
				selService.show(Localizer.getValue("LEVERAGE", "Leverage"), leverages);

				v.refreshDrawableState();
			}
		});

		btnOK.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// validate only checks that the deposit is present. A blank name is allowed and
				// replaced by the localized default name.
				if(validate())
				{
					String userFriendlyAccountName = etName.getText().toString().trim();
					if(userFriendlyAccountName.length() == 0)
					{
						userFriendlyAccountName = Localizer.getValue("DEFAULT_ACCOUNT", "Default Account");
					}
					
					double depositAmount = 0;
					try
					{
						// A deposit that is present but cannot be parsed shows an error dialog,
						// and the handler returns without creating an account.
						depositAmount = CustomNumberFormat.parse(etDeposit.getText().toString());
					}
					catch(NumberFormatException nfe)
					{
						host.showInfoDialog(Localizer.getValue("PAPER_DEPOSIT_PARSE_ERROR", "Unable to parse input value for deposit!"), Localizer.getValue("ERROR", "Error"), null);
						return;
					}
					// The lot-size threshold is 1 by default and 1.2 when ApplicationHost reports
					// a Japan user.
					double lotSizeThreshold = 1;
					if(ApplicationHost.isJapanUser())
					{
						lotSizeThreshold = 1.2;
					}
					// Both tags must already be set, either by initDefaultValues through
					// show(false) or by a selector pick. Otherwise getTag() is null and the call
					// fails. After the account is created the accounts list is shown.
					TradingManager.Instance.createAccount(userFriendlyAccountName, tvCurrency.getTag().toString(), (Leverage)tvLeverage.getTag(), depositAmount, lotSizeThreshold);
					PTAccountsView.getInstance().show();
				}
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				backButtonAction();
				v.refreshDrawableState();
			}
		});
	}
	
	/**
	 * The deposit is trimmed before the check, so an entry of only spaces counts as empty: "  "
	 * trims to length 0, an error dialog is shown, and false is returned.
	 */
	private boolean validate()
	{
		if(etDeposit.getText().toString().trim().length() == 0)
		{
			MainHost.getInstance().showInfoDialog(Localizer.getValue("PAPER_DEPOSIT_REQUIRED", "Deposit is required field!"), Localizer.getValue("ERROR", "Error"), null);
			return false;
		}
		
		return true;
	}

	@Override
	public MainHost getHost()
	{
		return host;
	}

	@Override
	public void setHost(MainHost _host)
	{
		host = _host;
	}

	/**
	 * isBack chooses both the behaviour and the animation. With false, as on first entry, the
	 * fields are reset and the in animation plays. With true, as on return from a selector, the
	 * values are kept and the back animation plays. Animations run only when
	 * Animations.canUseAnimation() allows them.
	 */
	public void show(boolean isBack)
	{
		host.setCurrentView(this);
		if(!isBack)
		{
			initDefaultValues();
		}
		if(Animations.canUseAnimation())
		{
			if(isBack)
			{
				startAnimation(Animations.getBackAnimation(getContext()));
			}
			else
			{
				startAnimation(Animations.getInAnimation(getContext()));
			}
		}
	}

	/**
	 * The deposit defaults to 100000, and the currency and leverage default to the first entry of
	 * each supported list, so both lists must be non-empty or get(0) throws.
	 */
	private void initDefaultValues()
	{
		etName.setText("");
		etDeposit.setText("100000");
		String accountCurrency = TradingManager.Instance.getAccountFactory().getSupportedAccountCurrencies().get(0);
		tvCurrency.setText(accountCurrency);
		tvCurrency.setTag(accountCurrency);
		Leverage accountLeverage = TradingManager.Instance.getAccountFactory().getSupportedLeverages().get(0);
		tvLeverage.setText(accountLeverage.description);
		tvLeverage.setTag(accountLeverage);
	}

	/**
	 * Pressing Back leaves without creating an account and shows the accounts view. The method
	 * returns true after doing so.
	 */
	@Override
	public boolean backButtonAction()
	{
		PTAccountsView.getInstance().show();
		return true;
	}

	private TextView tvTitle;
	private Button btnBack;
	private Button btnOK;	
	private TextView tvNameLabel;
	private EditText etName;
	private TextView tvDepositLabel;
	private EditText etDeposit;
	private TextView tvCurrencyLabel;
	private LinearLayout currencySelect;
	/**
	 * The tag of this view holds the selected currency string that is passed to createAccount.
	 */
	private TextView tvCurrency;
	private ImageView ivCurrencyNext;
	private TextView tvLeverageLabel;
	private LinearLayout levrageSelect;
	/**
	 * The tag of this view holds the selected Leverage object, and its text shows only the
	 * description.
	 */
	private TextView tvLeverage;
	private ImageView ivLeverageNext;
}
