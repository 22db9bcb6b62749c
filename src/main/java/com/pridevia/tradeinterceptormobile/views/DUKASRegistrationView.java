/*
 * Lets the user request a demo trading account by choosing a base currency and an initial balance,
 * then submits the request in the background. The constructor inflates the layout, finds its
 * widgets and wires their click listeners, and show puts the view on screen and can reset the
 * form. The two pickers open an item selector and return here without a reset, so the choices stay
 * in the two text views. The request button disables the form and starts a Task, whose worker
 * thread sends the choices and the user's stored contact details; back on the UI thread it shows
 * the outcome, re-enables the form and returns to the broker registration view.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.msg.UserAccountInfoObj;
import com.pridevia.server.trading.visualizer.DukasCopyDemoAccountForm;
import com.pridevia.server.trading.visualizer.DukasCopyUserAccountData;
import com.pridevia.server.trading.visualizer.RegResult;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;
import java.util.Arrays;

public class DUKASRegistrationView extends LinearLayout implements Hostable
{
	/**
	 * Holds the most recently constructed instance, which the static getInstance hands to
	 * listeners elsewhere.
	 */
	private static DUKASRegistrationView _instance; 
	private MainHost host;
  /**
   * Offered in the currency picker; the first entry is the default that resetForm applies.
   */
  private final ArrayList<String> baseCurrencies = new ArrayList<String>(Arrays.asList("USD", "EUR", "GBP", "CHF", "AUD", "CAD", "JPY", "SGD"));
  /**
   * Balance choices for every currency except JPY; the spaces are only for display and are
   * stripped before submission, so "100 000" is sent as "100000".
   */
  private final ArrayList<String> initialBalance = new ArrayList<String>(Arrays.asList("100 000", "500 000", "1 000 000", "2 000 000", "3 000 000", "4 000 000", "5 000 000"));
  /**
   * Used in place of the list above when the currency is JPY; each entry is a thousand times its
   * counterpart.
   */
  private final ArrayList<String> jpyInitialBalance = new ArrayList<String>(Arrays.asList("100 000 000", "500 000 000", "1 000 000 000", "2 000 000 000", "3 000 000 000", "4 000 000 000", "5 000 000 000"));
	private Button btnCancel, btnSelectCurrency, btnSelectAmount, btnRequest;
	public TextView tvCurrency, tvAmount, tvWait;
	
	public DUKASRegistrationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
    host = (MainHost)context;
    // With this view as the root, inflate attaches the layout to it and returns the root, so the
    // stored instance is this view.
    _instance = (DUKASRegistrationView)host.getLayoutInflater().inflate(R.layout.dukasregistrationlayout, this);
    
    btnCancel = (Button) findViewById(R.id.header_button_left);
    btnSelectCurrency = (Button) findViewById(R.id.btnselectcurrency);
    btnSelectAmount = (Button) findViewById(R.id.btnselectamount);
    btnRequest = (Button) findViewById(R.id.request);
    
    tvCurrency = (TextView) findViewById(R.id.currency);
    tvAmount = (TextView) findViewById(R.id.amount);
    tvWait = (TextView) findViewById(R.id.wait);
    
    addListeners();
	}

	/**
	 * Throws until a constructor has run.
	 */
	public static DUKASRegistrationView getInstance() throws ViewNotCreatedException
	{
		if(_instance == null)
			throw new ViewNotCreatedException();
		return _instance;
	}

	public MainHost getHost()
	{
		return host;
	}

	public void setHost(MainHost host)
	{
		this.host = host;
	}

	/**
	 * Re-enables the controls in case an earlier request left them disabled, and resets only on
	 * request so that returning from a picker keeps the user's choices.
	 */
	public void show(boolean reset)
	{
		host.setCurrentView(this);
		changeButtonCondition(true);
		if(reset)
			resetForm();
		if(Animations.canUseAnimation())
			startAnimation(Animations.getSlideFromRightAnimation());
	}

	/**
	 * The default currency is not JPY, so the default balance is taken from the non-JPY list.
	 */
	private void resetForm() 
	{
	  tvCurrency.setText(baseCurrencies.get(0));
	  tvAmount.setText(initialBalance.get(0));
	}
	
	/**
	 * Passing false disables every control and shows the wait text while a request runs; true
	 * hides that text with GONE, so it takes no space.
	 */
	private void changeButtonCondition(boolean state)
	{
	  btnCancel.setEnabled(state);
	  btnRequest.setEnabled(state);
	  btnSelectAmount.setEnabled(state);
	  btnSelectCurrency.setEnabled(state);
	  tvWait.setVisibility(state ? View.GONE : View.VISIBLE);
	}
  
	private void addListeners()
	{
	  btnCancel.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        BrokerRegistrationView.getInstance().show(false);
        v.refreshDrawableState();
      }
    });

    // Picking a currency also resets the amount to the first entry of the list that matches it, so
    // a balance from the wrong list never survives a currency change; choosing JPY sets "100 000
    // 000".
    btnSelectCurrency.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        ItemSelectorView<String> currencySelector = new ItemSelectorView<String>(host, null);
        currencySelector.setDeviceAction(MainHost.LayoutAction.Left);
        currencySelector.addItemSelectedListener(new ItemSelectedListener<String>()
        {
          public void itemSelected(String item)
          {
            tvCurrency.setText(item);
            if(item.equals("JPY"))
              tvAmount.setText(jpyInitialBalance.get(0));
            else
              tvAmount.setText(initialBalance.get(0));
            DUKASRegistrationView.getInstance().show(false);
          }        
        });
        currencySelector.addBackButtonClickListener(new OnClickListener()
        {
          @Override
          public void onClick(View arg0)
          {
            DUKASRegistrationView.getInstance().show(false);
          }       
        });
        currencySelector.Show("Base Currencies", baseCurrencies);
        v.refreshDrawableState();
      }
    });

    // The list offered depends on the currency text at the moment of the click.
    btnSelectAmount.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        ItemSelectorView<String> amountSelector = new ItemSelectorView<String>(host, null);
        amountSelector.setDeviceAction(MainHost.LayoutAction.Left);
        amountSelector.addItemSelectedListener(new ItemSelectedListener<String>()
        {
          public void itemSelected(String item)
          {
            tvAmount.setText(item);
            DUKASRegistrationView.getInstance().show(false);
          }        
        });
        amountSelector.addBackButtonClickListener(new OnClickListener()
        {
          @Override
          public void onClick(View arg0)
          {
            DUKASRegistrationView.getInstance().show(false);
          }       
        });
        if(tvCurrency.getText().toString().equals("JPY"))
          amountSelector.Show("Initial Balance", jpyInitialBalance);
        else
          amountSelector.Show("Initial Balance", initialBalance);
        v.refreshDrawableState();
      }
    });

    btnRequest.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Disabling first keeps the request from being sent twice; the worker re-enables the form
        // once a result comes back.
        changeButtonCondition(false);
        Task task = new Task(tvCurrency.getText().toString(), tvAmount.getText().toString());
        task.execute();
      }
    });

	}

  /**
   * Copies the form values as strings on the UI thread so the worker thread never reads the views.
   */
  class Task
  {
    final String baseCurrency;
    final String initialBalance;
    
    Task(String baseCurrency, String initialBalance)
    {
      this.baseCurrency = baseCurrency;
      this.initialBalance = initialBalance;
    }
    
    /**
     * Created together with the Task; a Thread can be started only once, so each Task sends
     * exactly one request.
     */
    private Thread worker = new Thread(){
      public void run()
      {
        // Contact fields come from the user's stored account info rather than from this form.
        UserAccountInfoObj info = ServerTradingPlugin.Instance.getAccountInfoObj();
        DukasCopyUserAccountData data = new DukasCopyUserAccountData(baseCurrency, initialBalance.replace(" ", ""));
        data.phone = info.getPhone();
        data.email = info.getEmail();
        data.country = info.getCountry();
        data.lastName = info.getLastName();
        data.firstName = info.getFirstName();
        DukasCopyDemoAccountForm form = new DukasCopyDemoAccountForm(30000);
        // The call returns its result directly, which is why it runs on this worker thread rather
        // than the UI thread.
        final RegResult rez = form.submitForm(data);
        // Dialogs and widget changes must happen on the UI thread, so the outcome is posted there.
        host.runOnUiThread(new Runnable()
        {
          public void run()
          {
            if(rez.ok)
              host.showInfoDialog(rez.okMessage, "Done!", null);
            else
            {
              // Supplies a message when the failure result carries no error text.
              if(rez.errorPage == null)
                rez.errorPage = "Error requesting new Demo account from DUKAS";
              // The failure dialog offers a second button that opens the broker's demo
              // registration page in a browser, so the user can register by hand.
              host.showInfoDialog(rez.errorPage, "Error", "Close", null, "Register Manually", new DialogInterface.OnClickListener(){

                public void onClick(DialogInterface dialog, int which)
                {
                  String url = "https://demo-login.dukascopy.com/fo/register/demo/?ibref=269&ref=&referer=269&cc_email=registrations@partner.example";
                  Intent i = new Intent(Intent.ACTION_VIEW);
                  i.setData(Uri.parse(url));
                  host.startActivity(i);                
                }
              });
            }
            // Runs after success and failure alike, so the form is usable again when the user
            // comes back to it.
            changeButtonCondition(true);
            BrokerRegistrationView.getInstance().show(false);
          }
        });
      }
    };
    
    public void execute()
    {
      worker.start();
    }     
  }
}
