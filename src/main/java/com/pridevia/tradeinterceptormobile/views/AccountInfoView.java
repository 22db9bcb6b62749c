/*
 * Shows one trading account's details — broker, name, number, type, currency, money and margin
 * figures, and hedging — in a layout inflated into this LinearLayout. Each construction stores
 * itself in the static _instance, which getInstance returns and the positions callback refreshes.
 * show records the account, fills the fields, makes this the host's current view and may slide it
 * in. Later position events refresh the fields on the UI thread only while this view is current.
 * The back button shows AccountsView.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.text.DecimalFormat;

public class AccountInfoView extends LinearLayout implements Hostable
{
	private MainHost host;
	private static AccountInfoView _instance;

	private Button btnBack;
	public TextView tvBroker, tvAccName, tvAccNo, tvAccType, tvCurrency, tvBalance, tvEquity, tvMargin, tvFreeMargin, tvMarginLevel, tvHedging;

	private AccountImpl currentAccount;

	/**
	 * Two-decimal formatter shared by all the money and margin fields.
	 */
	private DecimalFormat formatter = DataFormatter.getDataFormater(2);

	public AccountInfoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		host = (MainHost) context;
		// Inflating with this as root attaches the layout to this view and returns it, so
		// _instance refers to this object.
		_instance = (AccountInfoView) host.getLayoutInflater().inflate(R.layout.accountinfolayout, this);

		btnBack = (Button) findViewById(R.id.header_button_left);

		// initialize TextViews
		tvBroker = (TextView) findViewById(R.id.broker);
		tvAccName = (TextView) findViewById(R.id.accname);
		tvAccNo = (TextView) findViewById(R.id.accno);
		tvAccType = (TextView) findViewById(R.id.acctype);
		tvCurrency = (TextView) findViewById(R.id.currency);
		tvBalance = (TextView) findViewById(R.id.balance);
		tvEquity = (TextView) findViewById(R.id.equity);
		tvMargin = (TextView) findViewById(R.id.margin);
		tvFreeMargin = (TextView) findViewById(R.id.freemargin);
		tvMarginLevel = (TextView) findViewById(R.id.marginlevel);
		tvHedging = (TextView) findViewById(R.id.hedging);

		this.addListeners();
	}

	public static AccountInfoView getInstance() throws ViewNotCreatedException
	{
		if (_instance == null)
		{
			throw new ViewNotCreatedException();
		}
		return _instance;
	}

	@Override
	public MainHost getHost()
	{
		return host;
	}

	@Override
	public void setHost(MainHost host)
	{
		this.host = host;
	}

	public void show(AccountImpl account)
	{
		currentAccount = account;
		this.update(account);
		host.setCurrentView(this);
		if (Animations.canUseAnimation())
		{
			this.startAnimation(Animations.getSlideFromRightAnimation());
		}
	}

	private void update(AccountImpl account)
	{
		tvBroker.setText(account.getTradingProvider().getUniqueName());
		tvAccName.setText(account.getName());
		tvAccNo.setText(String.valueOf(account.getId()));
		tvAccType.setText(account.getAccountType().name());
		tvCurrency.setText(account.getBaseCurrencyCode());
		tvBalance.setText(formatter.format(account.getBalance()));
		tvEquity.setText(formatter.format(account.getEquity()));
		tvMargin.setText(formatter.format(account.getMargin()));
		tvFreeMargin.setText(formatter.format(account.getFreeMargin()));
		tvMarginLevel.setText(new StringBuilder(formatter.format(account.getMarginLevel())).append("%").toString());
		tvHedging.setText(account.isHedgingSupported() ? "YES" : "NO");
	}

	/**
	 * Remembers which plugin instance already has the listener, so building more views adds no
	 * duplicates, while a new ServerTradingPlugin.Instance gets its own registration.
	 */
	private static ServerTradingPlugin positionsListenerPlugin;

	private static void registerPositionsListener()
	{
		// Registered once per plugin instance; it refreshes the most recently constructed view.
		if (positionsListenerPlugin == ServerTradingPlugin.Instance)
		{
			return;
		}
		positionsListenerPlugin = ServerTradingPlugin.Instance;
		positionsListenerPlugin.addPositionsListener(new PositionsListener()
		{
			@Override
			public void Action()
			{
				final AccountInfoView view = _instance;
				// runOnUiThread moves the refresh onto the UI thread, where TextView setters must
				// run.
				view.getHost().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						view.updateAccountInfo();
					}
				});
			}
		});
	}

	private void addListeners()
	{
		registerPositionsListener();

		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AccountsView.getInstance().show();
				v.refreshDrawableState();
			}
		});
	}

	public void updateAccountInfo()
	{
		// Events that arrive while another view is on screen are dropped; show fills the fields
		// again when the view returns.
		if (host.getCurrentView() == this)
		{
			update(currentAccount);
		}
	}
}
