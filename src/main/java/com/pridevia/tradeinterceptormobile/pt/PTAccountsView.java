/*
 * A screen built on LinearLayout that lists the trading accounts held by TradingManager's account
 * factory through a PTAccountsAdapter. It also handles the edit, add, delete, default-account and
 * options buttons. The list m_accounts is a snapshot that getAccounts refills in place, and the
 * adapter shares that same object, so rows index straight into it. Listeners on the account
 * factory and on the default account's position manager call updateAccountsView. That method
 * refreshes only after show has created the adapter and while this view is the host's current
 * view.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.AccountStateActionListener;
import com.pridevia.tradeinterceptormobile.listeners.ButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.pt.accounts.AccountFactory;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionManager;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class PTAccountsView extends LinearLayout implements Hostable, Hideable, Template,LocalizedView {

	private boolean editMode = false;
	private PTAccountsAdapter m_adapter;
	private Button btnEdit;
	private ImageButton btnAdd;
	private TextView tvTitle;
	private ListView lvAccounts;
	private MainHost host;
	/**
	 * Set by the constructor from inflate, which returns the root it was given (this view).
	 * getInstance throws until one has been constructed.
	 */
	private static PTAccountsView _instance;
	/**
	 * The same list object is handed to the adapter in show. Replacing it instead of clearing and
	 * refilling it would leave the adapter on a stale list.
	 */
	private List<TradingAccount> m_accounts;
	/**
	 * Scroll position saved by hide and restored by show. The value -1 means nothing has been
	 * saved yet.
	 */
	private int firstVisibleItemIndex = -1;
	
	/**
	 * Adds and removals change the row count, so they recopy the snapshot before redrawing.
	 * Default and update changes only redraw. This is registered when an account is switched to
	 * default.
	 */
	private AccountFactory.AccountFactoryListener accountFactoryListener = new AccountFactory.AccountFactoryListenerAdapter(){

		@Override
		public void accountAdded(TradingAccount account) {
			getAccounts();
			updateAccountsView();
		}

		@Override
		public void accountRemoved(TradingAccount account) {
			getAccounts();
			updateAccountsView();
		}

		@Override
		public void defaultAccountChanged(TradingAccount account) {
			updateAccountsView();
		}

		@Override
		public void accountUpdated(TradingAccount account) {
			updateAccountsView();
		}
	};
	
	/**
	 * Every position event only redraws the rows. Margin calls are ignored. The listener is
	 * attached to the default account's position manager in show and when the default changes.
	 */
	private PositionManager.PositionManagerListener positionManagerListener = new PositionManager.PositionManagerListener() {
		
		@Override
		public void positionUpdated(PositionManager manager, TradingPosition position) {
			updateAccountsView();
		}
		
		@Override
		public void positionOpened(PositionManager manager, TradingPosition position) {
			updateAccountsView();
		}
		
		@Override
		public void positionModified(PositionManager manager, TradingPosition position) {
			updateAccountsView();
		}
		
		@Override
		public void positionDeleted(PositionManager manager, TradingPosition position) {
			updateAccountsView();
		}
		
		@Override
		public void positionClosed(PositionManager manager, TradingPosition position) {
			updateAccountsView();			
		}
		
		@Override
		public void marginCall(PositionManager manager) {
		}
	};
	
	public PTAccountsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a MainHost, or this cast throws ClassCastException.
		MainHost host = (MainHost)context;
		this.host = host;
		_instance = (PTAccountsView)host.getLayoutInflater().inflate(R.layout.ptaccountslayout, this);
		btnEdit = (Button)findViewById(R.id.header_button_left);
		btnAdd = (ImageButton)findViewById(R.id.header_button_right);
		tvTitle = (TextView)findViewById(R.id.header_title);
		lvAccounts = (ListView)findViewById(R.id.listAccounts);

		lvAccounts.setDrawingCacheQuality(ListView.DRAWING_CACHE_QUALITY_AUTO);
		lvAccounts.setDrawingCacheEnabled(true);
		lvAccounts.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		lvAccounts.setFastScrollEnabled(true);
		// Created before applyTemplate and the listeners run, because setEditMode and the snapshot
		// code read it.
		m_accounts = new ArrayList<TradingAccount>(); 
		applyTemplate();
		applyLocalization();
		addListeners();
	}
	
	@Override
	public void applyTemplate() {
		setBackgroundColor(StyleRepository.AppTemplate.getBackground());
		lvAccounts.setCacheColorHint(StyleRepository.AppTemplate.getBackground());
		// A transparent divider 5 dip high leaves a gap between account rows without drawing a
		// line.
		int color = this.getResources().getColor(android.R.color.transparent);
		lvAccounts.setDivider(new ColorDrawable(color));
		lvAccounts.setDividerHeight((int)MainHost.getDIPSize(5.0f));
	}

	@Override
	public void applyLocalization()
	{
		btnEdit.setText(Localizer.getValue("EDIT", "Edit"));
		tvTitle.setText(Localizer.getValue("PAPER_ACCOUNTS_TITLE", "Accounts"));
	}
	
	public static PTAccountsView getInstance() throws ViewNotCreatedException 
	{
		if(_instance == null)
			throw new ViewNotCreatedException();
		return _instance;
	}

	@Override
	public MainHost getHost() { return host; }
	@Override
	public void setHost(MainHost host) { this.host = host; }
	public boolean isEditMode() { return editMode; }


	/**
	 * Turning edit mode on is refused while there are no accounts; turning it off always goes
	 * through. m_adapter is created in show, so this expects show to have run first.
	 */
	public void setEditMode(boolean editMode) {
		if(m_accounts.size() == 0 && editMode == true)
			return;
		
		this.editMode = editMode;
		btnEdit.setText(editMode ? Localizer.getValue("DONE", "Done") : Localizer.getValue("EDIT", "Edit"));
		m_adapter.setEditMode(editMode);
	}
	
	@Override
	public void hide() {
		// Only the scroll position is kept, so the next show can restore it.
		firstVisibleItemIndex = lvAccounts.getFirstVisiblePosition();
	}

	public void show() {
		
		// This is set first so that updateAccountsView's current-view check passes during the rest
		// of show.
		host.setCurrentView(this);
		getAccounts();
		// The adapter and its three row listeners are built once. Later calls to show reuse them
		// with the refreshed snapshot.
		if(m_adapter == null)
		{
			m_adapter = new PTAccountsAdapter(host, m_accounts);
			m_adapter.addStateListener(new AccountStateActionListener(){

				@Override
				public void buttonClicked(View source, int row, boolean state) {
					TradingAccount account = m_accounts.get(row);
					// Switching on registers the factory listener, makes this account the default
					// and watches its positions. Switching off clears the default and stops the
					// factory listener.
					if(state == true)
					{
						TradingManager.Instance.getAccountFactory().addAccountFactoryListener(accountFactoryListener);
						TradingManager.Instance.setDefaultAccount(account);
						account.getPositionManager().addPositionManagerListener(positionManagerListener);
					}
					else
					{				
						TradingManager.Instance.setDefaultAccount(null);
						TradingManager.Instance.getAccountFactory().removeAccountFactoryListener(accountFactoryListener);
					}
					updateAccountsView();
				}});
			m_adapter.addDeleteListener(new DeleteActionListener(){

				@Override
				public void buttonClicked(View source, int row) {
					// Deleting recopies the snapshot from the factory after the removal, so the
					// row indices match the new list.
					if(m_accounts.size() > 0)
					{
						TradingAccount account = m_accounts.get(row);
						TradingManager.Instance.removeAccount(account);
						getAccounts();
						updateAccountsView();
					}
				}
			});
			m_adapter.addOptionsListener(new ButtonClickedActionListener(){

				@Override
				public void buttonClicked(View source, int row) {
					TradingAccount account = m_accounts.get(row);
					PTCashOptionView view = PTCashOptionView.getInstance();
					view.show(account);
				}
			});
		}
		TradingAccount defaultAccount = TradingManager.Instance.getDefaultAccount();
		if(defaultAccount != null)
		{
			// Re-attached on every show so the default account's position changes keep redrawing
			// the list.
			defaultAccount.getPositionManager().addPositionManagerListener(positionManagerListener);
		}
		
		lvAccounts.setAdapter(m_adapter);
		m_adapter.notifyDataSetChanged();
		// After the refresh, edit mode is left if the list turned out empty.
		ensureClosedEditMode();
		// The saved index is restored only when it is positive and still in range. For example, a
		// saved 3 with only 2 accounts is skipped, and 0 is already the top.
		if(firstVisibleItemIndex > 0 && firstVisibleItemIndex < m_accounts.size())
			lvAccounts.setSelectionFromTop(firstVisibleItemIndex, 0);
	}
	// Copies the accounts, starting over if the source list changes during iteration
	private void getAccounts() {
		while(true){
			m_accounts.clear();	
			try{
				for(TradingAccount p:TradingManager.Instance.getAccountFactory().getAccounts())
					m_accounts.add(p);
				break;
			}
			catch(ConcurrentModificationException ex)
			{	
			}
		}		
	}
	private void ensureClosedEditMode() {
		if(m_accounts != null && m_accounts.size() == 0)
		{
			setEditMode(false);
		}
	}
	private void addListeners() {
		btnEdit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View sender) {
				// setEditMode may refuse to turn on with no accounts, in which case the label
				// stays at the Edit text.
				setEditMode(!isEditMode());
				sender.refreshDrawableState();				
			}});
		btnAdd.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				TradingAccountCreationView tView = TradingAccountCreationView.getInstance();
				tView.show(false);				
				v.refreshDrawableState();
			}});
	}
	
	public void updateAccountsView()
	{
		// Skipped before show has built the adapter, or while another view is current.
		if(m_adapter == null || host.getCurrentView() != this)
			return;
		
		m_adapter.notifyDataSetChanged();
	}
}
