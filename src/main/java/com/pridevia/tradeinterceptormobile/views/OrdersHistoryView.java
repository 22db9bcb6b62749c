/*
 * Shows the closed positions of one trading account. show records the account, clears the old rows
 * when the account changed, and asks the positions store, on a background executor, to restore
 * that account's history. Results come back only through the store change listener registered in
 * the constructor. It ignores events for other account ids and calls updateView. On the UI thread,
 * updateView reads all closed positions for the current account, binds a new adapter and refreshes
 * the list if this view is on screen. A static field keeps the last constructed instance for
 * getInstance.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.PositionsStore;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.StoreChangedListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.OrdersHistoryAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;

public class OrdersHistoryView extends LinearLayout implements Hostable{

	private MainHost host;
	
	//Singleton
	private static OrdersHistoryView _instance = null;
	
	private ArrayList<PositionEntity> m_horders;
	
	private OrdersHistoryAdapter m_adapter;
	
	private AccountImpl currentAccount;
	
	private ListView lvOrders;
	
	private Button btnBack;

	public OrdersHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		host = (MainHost) context;
		// inflate with a non-null root returns that root, so _instance is this view.
		_instance = (OrdersHistoryView)host.getLayoutInflater().inflate(R.layout.ordershistorylayout, this);
		
		// Get items
		btnBack = (Button) findViewById(R.id.header_button_left);
		lvOrders = (ListView) findViewById(R.id.listOrders);
		
		addListeners();
	}
	
	/**
	 * @return the _instance
	 */
	public static OrdersHistoryView getInstance() throws ViewNotCreatedException {
		if (_instance == null) throw new ViewNotCreatedException();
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
	
	public void show(AccountImpl acc) {
		host.setCurrentView(this);
		if (Animations.canUseAnimation())
			startAnimation(Animations.getSlideFromRightAnimation());
		
		Toast.makeText(host, "Synching with server ...", Toast.LENGTH_LONG).show();
		// Rows are cleared only when switching to a different account; reopening the same account
		// keeps the old rows until the refresh arrives.
		if(m_adapter != null && currentAccount != null &&
				currentAccount.getId().equals(acc.getId()) == false){
			m_adapter.clear();
		}
		// Set before the background work is queued, so both the restore and the listener's id
		// filter use the new account.
		currentAccount = acc;
		DataRepository.executor.execute(new Runnable() {
			
			@Override
			public void run() {
				restoreClosedPositionsFromStore();
			}
		});
	}
	
	public void restoreClosedPositionsFromStore() 
	{
		PositionsStore store = ServerTradingPlugin.Instance.getPositionsStore();
		if (store != null) {
			// Nothing is returned here; the list is updated only when the store fires its change
			// listener for this account.
			store.restoreHostoryPositions(currentAccount.getId());
		}
	}
	
	private void updateView()
	{
		host.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (currentAccount != null) {
					m_horders = ServerTradingPlugin.Instance.getPositionsStore().getAllClosedPositions(currentAccount.getId());
					// A null result leaves the current adapter and rows in place and skips the
					// refresh below.
					if (m_horders == null) return;
					m_adapter = new OrdersHistoryAdapter(host, m_horders);
					lvOrders.setAdapter(m_adapter);
				}
				// The change notice is sent only while this view is the host's current view.
				if (host.getCurrentView() == OrdersHistoryView.this) {
					m_adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void addListeners(){
		ServerTradingPlugin.Instance.getPositionsStore().addStoreChangedListener(new StoreChangedListener(){
	
			@Override
			public void Action(long accId) {
				// Events for any account other than the one passed to the last show are ignored.
				if ((currentAccount != null) && (currentAccount.getId() == accId)) {
					host.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							updateView();
						}
					});
				}
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The back button always returns to the accounts view.
				AccountsView.getInstance().show();
				v.refreshDrawableState();
			}
    	});

	}
	
}
