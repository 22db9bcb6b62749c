/*
 * Shows one trading account's positions in a list that can be switched between active and pending
 * entries, with a summary header for total P/L, balance, equity and free margin, and a context
 * menu for acting on a tapped row. show(account) makes the view current, attaches listeners to the
 * account's position manager and to the account factory, and then builds the list. Those listeners
 * rebuild the filtered list or refresh the header as positions and the account change. A tap is
 * caught in onInterceptTouchEvent, mapped to a row of m_positions, stored in selectedPosition and
 * then acted on by the menu buttons. hide() detaches the listeners, and it needs a prior
 * show(account) because it reads currentAccount.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.NotificationCenter;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.accounts.AccountFactory;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionManager;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.ButtonStateChanger;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PTActiveOrdersView extends LinearLayout implements Hostable, Hideable, BackButtonHandler, Template, LocalizedView
{
	
	// Members section
	private static PTActiveOrdersView _instance;
	
	/**
	 * Cast from the constructing Context, so construction fails with ClassCastException unless the
	 * context is a MainHost.
	 */
	private MainHost host =  null;
	
	/**
	 * Null until the first show(account). updatePositionsView copes with null by showing zeros,
	 * but hide() and updateUIData dereference it.
	 */
	private TradingAccount currentAccount;
	
	// Main layout
	private RelativeLayout header;
	private LinearLayout subheader;
	
	private Button btnBack;
	private TextView tvTitle;
	
	private ListView lvOrders;
	private PTActiveOrdersAdapter m_adapter;
	/**
	 * The positions for the current mode only, rebuilt as a new list by each updateUIData. Its
	 * indices are the list row indices, and tap handling and closeAllPositions both rely on that.
	 */
	private List<TradingPosition> m_positions;
	
	private RadioPanel switchPanel;
	
	private RadioPanel.RadioMember rmActive;
	private RadioPanel.RadioMember rmPending;
	
	private UIMode uiMode;
	private TextView tvTradeType;
	
	/**
	 * Fixed two-decimal format for account totals; per-position prices use a formatter built from
	 * each position's digits instead.
	 */
	private DecimalFormat formatter = Localizer.getDecimalFormat(2);

	
	// Context menu
	private RelativeLayout contextMenu;
	private TextView tvLabel;
	private Button btnChart;
	private Button btnModify;
	private Button btnClose;
	private Button btnCloseAll;
	private Button btnDelete;
	private Button btnCancel;
	
	private LinearLayout accInfoPanel;
	private TextView tvHeaderText;
	private TextView tvTotalPLVal;
	private TextView tvActiveOrdersCount;
	private ImageView imgAccState;
	private ImageView imgShowInfo;
	
	private TextView tvBalance;
	private TextView tvEquity;
	private TextView tvFreeMargin;
	private LinearLayout llInfoPanel;
	
	private TextView tvBalanceLabel;
	private TextView tvEquityLabel;
	private TextView tvFreeMarginLabel;
	private TextView tvTotalPLLabel;

	/**
	 * Open, close, delete and modify change which positions exist or their type, so these rebuild
	 * the filtered list. A plain update only refreshes the existing adapter and the totals.
	 */
	PositionManager.PositionManagerListenerAdapter positionManagerListener = new PositionManager.PositionManagerListenerAdapter(){
		
		@Override
		public void positionClosed(PositionManager source, TradingPosition position)
		{
			updateUIData(uiMode);
			updatePositionsView();
			
		}

		@Override
		public void positionDeleted(PositionManager source, TradingPosition position) 
		{
			updateUIData(uiMode);
			updatePositionsView();
		}

		@Override
		public void positionOpened(PositionManager source, TradingPosition position)
		{
			updateUIData(uiMode);
			updatePositionsView();
		}

		@Override
		public void positionModified(PositionManager source, TradingPosition position) 
		{
			updateUIData(uiMode);
			updatePositionsView();
		}

		@Override
		public void positionUpdated(PositionManager source, TradingPosition position)
		{
			updatePositionsView();
		}
		
		
	};
	
	/**
	 * Account changes affect only the totals, so only the header and the adapter are refreshed.
	 */
	AccountFactory.AccountFactoryListenerAdapter accountListener = new AccountFactory.AccountFactoryListenerAdapter() {

		@Override
		public void accountUpdated(TradingAccount account)
		{
			updatePositionsView();
		}
		
	};

	/**
	 * Set when a row is tapped, cleared by Delete, Cancel or a failed row lookup. Every context
	 * menu button acts on this value.
	 */
	private TradingPosition selectedPosition;
	
	private enum UIMode
	{
		ACTIVE, PENDING	
	}
	
	/**
	 * Finds and configures every child before applyTemplate, applyLocalization and addListeners
	 * run, because those three read the fields assigned here.
	 */
	public PTActiveOrdersView(Context context, AttributeSet attrs) 
	{
		
		super(context, attrs);
		
		_instance  = this;
		this.host =(MainHost) context;
		
		host.getLayoutInflater().inflate(R.layout.ptactiveorderslayout, this);
		
		// Initialize the elements
		
		// Main layout
		header = (RelativeLayout) findViewById(R.id.header);
		subheader = (LinearLayout) findViewById(R.id.subheader);
			
		btnBack = (Button) findViewById(R.id.header_button_left);
		tvTitle = (TextView) findViewById(R.id.header_title);
		
		// List view settings
		lvOrders = (ListView) findViewById(R.id.listOrders);
		lvOrders.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_AUTO);
		lvOrders.setDrawingCacheEnabled(true);
		lvOrders.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		lvOrders.setFastScrollEnabled(true);
		
		switchPanel = (RadioPanel) findViewById(R.id.switchPanel);
		
		// Member ids 0 and 1 match the indices handled by the radio panel click listener and the
		// getActiveIndex check in applyLocalization.
		rmActive = new RadioPanel.RadioMember(0, "Active");
		rmPending = new RadioPanel.RadioMember(1, "Pending");
		
		switchPanel.addMember(rmActive);
		switchPanel.addMember(rmPending);
		
		switchPanel.setActiveIndex(0);
		
		uiMode = UIMode.ACTIVE;
		
		tvTradeType = (TextView) findViewById(R.id.tradetype);
		
		contextMenu = (RelativeLayout) findViewById(R.id.contextmenu);
		contextMenu.setVisibility(GONE);
		
		tvLabel = (TextView) findViewById(R.id.label);
		btnChart = (Button) findViewById(R.id.chart);
		btnModify = (Button) findViewById(R.id.modifyorder);
		btnClose = (Button) findViewById(R.id.closeorder);
		btnCloseAll = (Button) findViewById(R.id.closeall);
		btnDelete = (Button) findViewById(R.id.delete);
		btnCancel = (Button) findViewById(R.id.cancel);
		
		accInfoPanel = (LinearLayout) findViewById(R.id.accInfoPanel);
		tvHeaderText = (TextView) findViewById(R.id.lvheader);
		tvTotalPLVal = (TextView) findViewById(R.id.lvtotalpl);
		tvActiveOrdersCount = (TextView) findViewById(R.id.activetrades);
		
		ButtonStateChanger.changeButtonState(btnCancel, Color.rgb(150, 150, 150));
		
		imgAccState = (ImageView) findViewById(R.id.acclogonstate);
		imgShowInfo = (ImageView) findViewById(R.id.info);
		
		tvBalance = (TextView) findViewById(R.id.balance);
		tvEquity = (TextView) findViewById(R.id.equity);
		tvFreeMargin = (TextView) findViewById(R.id.freemargin);
		llInfoPanel = (LinearLayout) findViewById(R.id.infopanel);
		
		// The details panel starts collapsed. The up arrow marks the collapsed state, and the
		// account panel click listener toggles both.
		llInfoPanel.setVisibility(GONE);
		imgShowInfo.setImageResource(R.drawable.up_white);
		
		tvBalanceLabel = (TextView) findViewById(R.id.balancelabel);
		tvEquityLabel = (TextView) findViewById(R.id.equitylabel);
		tvFreeMarginLabel = (TextView) findViewById(R.id.freemarginlabel);
		tvTotalPLLabel = (TextView) findViewById(R.id.lvtotalpllabel);
			
		selectedPosition = null;
		
		applyTemplate();
		applyLocalization();
		addListeners();
		
	}
	
	/**
	 * The cache color hint is set to the same background so a scrolling list is drawn over the
	 * right color. The adapter exists only after the first updateUIData, hence the null check.
	 */
	@Override
	public void applyTemplate() 
	{
		setBackgroundColor(StyleRepository.AppTemplate.getBackground());
		
		// Apply style to all the components
		lvOrders.setCacheColorHint(StyleRepository.AppTemplate.getBackground());
		lvOrders.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
		lvOrders.setDividerHeight(1);
		
		if (m_adapter != null)
			m_adapter.applyLocalization();
		
	}

	@Override
	public void applyLocalization() 
	{
		btnBack.setText(Localizer.getValue("BACK", "Back"));
		tvTitle.setText(Localizer.getValue("NAVIGATION_TRADES", "Trades"));
		
		tvBalanceLabel.setText(Localizer.getValue("BALANCE", "Balance"));
		tvEquityLabel.setText(Localizer.getValue("EQUITY", "Equity"));
		tvFreeMarginLabel.setText(Localizer.getValue("FREE_MARGIN", "Fre\u0435 Margin"));
		
		// The trade type caption follows the radio panel's selected index, so relocalizing keeps
		// the current mode's label.
		if (switchPanel.getActiveIndex() == 0)
			tvTradeType.setText(Localizer.getValue("PAPER_TYPE_ACTIVE_TRADES", "Active"));
		else
			tvTradeType.setText(Localizer.getValue("PAPER_TYPE_PENDING", "Pending"));
		
		tvTotalPLLabel.setText(Localizer.getValue("PL", "P/L"));
		
		rmActive.setText(Localizer.getValue("PAPER_TYPE_ACTIVE_TRADES", "Active"));
		rmPending.setText(Localizer.getValue("PAPER_TYPE_PENDING", "Pending"));
	
	}
	
	public static PTActiveOrdersView getInstance() throws ViewNotCreatedException
	{
		// Throws until a constructor has run at least once.
		if (_instance == null)
			throw new ViewNotCreatedException();
		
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

	@Override
	public void hide() 
	{
		// Undoes the registrations made in show. currentAccount must have been set by
		// show(account) first.
		currentAccount.getPositionManager().removePositionManagerListener(positionManagerListener);
		TradingManager.Instance.getAccountFactory().removeAccountFactoryListener(accountListener);
	}
	
	public void show()
	{
		// Redisplays the remembered account with the back animation, used when returning to this
		// screen.
		show(currentAccount, true);
	}
	
	public void show(TradingAccount account)
	{
		show(account, false);
	}
	
	private void show(TradingAccount account, boolean backDirection)
	{
		// Must run before the updates below, because updateUIData and updatePositionsView do
		// nothing unless the host's current view is this one.
		host.setCurrentView(this);
		
		currentAccount = account;
		
		if (Animations.canUseAnimation())
		{
			if (backDirection)
				startAnimation(Animations.getBackAnimation(getContext()));
			else
				startAnimation(Animations.getInAnimation(getContext()));
		}
		
		
		// Each show adds these listeners again; hide() is the only place that removes them.
		account.getPositionManager().addPositionManagerListener(positionManagerListener);
		TradingManager.Instance.getAccountFactory().addAccountFactoryListener(accountListener);
		
		updateUIData(uiMode);
		updatePositionsView();
		
	}

	/**
	 * A copy made with MotionEvent.obtain, because the system may recycle the original event after
	 * dispatch.
	 */
	protected MotionEvent tapEvent = null;
		
	/**
	 * Converts a touch in this view's coordinates to list coordinates, assuming the list sits
	 * directly below the header and subheader. For example, y 300 with a 50 px header and a 40 px
	 * subheader gives list y 210.
	 */
	private Point getTapLocation(MotionEvent ev)
	{
		Point tapLocation = new Point();
		
		tapLocation.x = (int) ev.getX();
		tapLocation.y = (int) ev.getY() - header.getHeight() - subheader.getHeight();
		
		return tapLocation;
	}
	
	
	
	private int getListViewItemAtPoint(Point pnt)
	{
		// Touches above or below the list give -1. Inside it, pointToPosition also returns -1 when
		// no row is under the point.
		if (pnt.y >= lvOrders.getHeight() || pnt.y < 0)
			return -1;
		else
			return lvOrders.pointToPosition(pnt.x, pnt.y);
	}
	
	/**
	 * Guards against handling a touch while one is still being processed; the finally block always
	 * clears it.
	 */
	private boolean forbidClick = false;
		
	/**
	 * Down and move events return false so the list keeps scrolling normally. Only an up event
	 * over a row returns true, which consumes the tap here and opens the context menu instead of
	 * the list's own click handling.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		// If a modal view (e.g. context menu has been displayed) no children should intercept the touch event
		if (contextMenu.getVisibility() == VISIBLE)
			return false;
		
		// If we are busy processing event send true to interrupt any other interactions
		if (forbidClick)
			return true;
		
		forbidClick = true;
		
		try
		{
			int itemIndex = -1;
			itemIndex = getListViewItemAtPoint(getTapLocation(event));
	
			if (itemIndex == -1)
				return false;
			
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
			{
				// Keeps the down event so later move events can measure vertical drift against the
				// touch slop.
				tapEvent = MotionEvent.obtain(event);
				return false;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if (tapEvent == null)
					return false;
				
				if (Math.abs(event.getY() - tapEvent.getY()) > ViewConfiguration.getTouchSlop())
				{
					return false;
				}
				
				return false;
	
			}
			case MotionEvent.ACTION_UP:
			{
				// The menu is shown before the lookup. If the index has no entry, the selection is
				// cleared and the tap is still consumed.
				contextMenu.setVisibility(VISIBLE);
				
				StringBuilder buf = new StringBuilder();
				
				try
				{
					// Row index and list index agree because the adapter is built from m_positions
					// in updateUIData.
					selectedPosition = m_positions.get(itemIndex);
				}
				catch (IndexOutOfBoundsException e)
				{
					selectedPosition = null;
					return true;
				}
				
				// The label reads symbol, record type description, localized "at", then the open
				// price formatted below.
				buf.append(selectedPosition.getSymbol()).append(" ").append(selectedPosition.getRecordTypeDescription()).append(" ").append(Localizer.getValue("QUOTES_AT", "at")).append(" ");
				
				// Shadows the two-decimal field with a formatter that uses the position's own
				// number of digits.
				DecimalFormat formatter = Localizer.getDecimalFormat(selectedPosition.getDigits());
				
				// Pending orders get order wording and other positions get position wording; the
				// price text is the same in both cases.
				if (selectedPosition.getRecordType() == TradingPosition.RecordType.PENDING)
				{
					btnModify.setText(Localizer.getValue("TRADES_MODIFY_ORDER", "Modify Order"));
					btnClose.setText(Localizer.getValue("TRADES_CANCEL_ORDER", "Cancel Order"));
					btnCloseAll.setText(Localizer.getValue("TRADES_CANCEL_ALL_ORDERS", "Cancel All Orders"));
					
					buf.append(formatter.format(selectedPosition.getOpenPrice()));
					
				}
				else
				{
					btnModify.setText(Localizer.getValue("TRADES_MODIFY_POSITION", "Modify Position"));
					btnClose.setText(Localizer.getValue("TRADES_CLOSE_POSITION", "Close Position"));
					btnCloseAll.setText(Localizer.getValue("TRADES_CLOSE_ALL_POSITIONS", "Close All Positions"));

					buf.append(formatter.format(selectedPosition.getOpenPrice()));
				}
				
				btnChart.setText(Localizer.getValue("SHOW_CHART", "Show Chart"));
				btnDelete.setText(Localizer.getValue("DELETE", "Delete"));
				btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
				
				tvLabel.setText(buf.toString());
				
				return true;
	
			}
			}
		}
		finally
		{
			forbidClick = false;
		}
		
		// Reached for actions other than down, move or up, for example a cancel event.
		return false;
	}
	
	private void updatePositionsView()
	{
		
		// With no account, the header falls back to empty name and zero amounts.
		if (currentAccount == null)
		{
			
			tvHeaderText.setText("");
			tvTotalPLVal.setText("0.00");
			
			tvBalance.setText("0.00");
			tvEquity.setText("0.00");
			tvFreeMargin.setText("0.00");
			
			return;
		}
		
		// Nothing is refreshed before the first adapter exists or while another view is current.
		if (m_adapter != null && host.getCurrentView() == this)
		{
			m_adapter.notifyDataSetChanged();
			
			tvHeaderText.setText(currentAccount.getAccountName());
			
			double profit = currentAccount.getProfit();
			tvTotalPLVal.setText(formatter.format(profit));
			
			// Only a negative profit is drawn red; for example, -0.01 is red while 0 and above are
			// green.
			if (profit < 0)
				tvTotalPLVal.setTextColor(Color.rgb(140, 0, 0));
			else
				tvTotalPLVal.setTextColor(Color.rgb(0, 220, 16));
			
			tvBalance.setText(formatter.format(currentAccount.getBalance()));
			tvEquity.setText(formatter.format(currentAccount.getEquity()));
			tvFreeMargin.setText(formatter.format(currentAccount.getFreeMargin()));
			
			// The online icon marks the default account and the offline icon marks any other
			// account.
			if (currentAccount.isDefaultAccount())
				imgAccState.setImageResource(R.drawable.acconlinesmall);
			else
				imgAccState.setImageResource(R.drawable.accofflinesmall);
			
		}
	
	}

	@Override
	public boolean backButtonAction()
	{
		// Moves to the accounts screen and reports the back press as handled.
		PTAccountsView.getInstance().show();
		return true;
	}
	
	/**
	 * Acts only while this view is current. It filters the manager's positions into a fresh list
	 * and binds a new adapter instead of notifying the old one. For example, with three positions
	 * of which one is pending, ACTIVE lists 2 and PENDING lists 1, and the count label shows that
	 * number.
	 */
	private void updateUIData(UIMode newMode)
	{
		
		if (host.getCurrentView() == this)
		{
			uiMode = newMode;
			
			// Requires currentAccount to be set, which show guarantees before calling here.
			List<TradingPosition> allPositions = currentAccount.getPositionManager().getActivePostions();
			
			m_positions = new ArrayList<TradingPosition>();
			
			switch(uiMode)
			{
				case ACTIVE:
				{
					for (TradingPosition position : allPositions)
						if (position.getRecordType() != TradingPosition.RecordType.PENDING)
								m_positions.add(position);
					
					tvTradeType.setText(Localizer.getValue("PAPER_TYPE_ACTIVE_TRADES", "Active"));
					break;
				}
				case PENDING:
				{
					for (TradingPosition position : allPositions)
						if (position.getRecordType() == TradingPosition.RecordType.PENDING)
								m_positions.add(position);
					
					tvTradeType.setText(Localizer.getValue("PAPER_TYPE_PENDING", "Pending"));
				}
			};
			
			m_adapter = new PTActiveOrdersAdapter(host, m_positions);
			// The count shows the filtered size for the current mode, not the total number of
			// positions.
			tvActiveOrdersCount.setText(String.valueOf(m_positions.size()));
			lvOrders.setAdapter(m_adapter);
		}
	}
	
	private void addListeners()
	{
		// Click on account info event
		
		accInfoPanel.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// Toggles the details panel and swaps the arrow to match its new state.
				if (llInfoPanel.getVisibility() == VISIBLE)
				{
					llInfoPanel.setVisibility(GONE);
					imgShowInfo.setImageResource(R.drawable.up_white);
				}
				else
				{
					llInfoPanel.setVisibility(VISIBLE);
					imgShowInfo.setImageResource(R.drawable.down_white);
				}
			}
		});
		
		//Back event
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				backButtonAction();
				v.refreshDrawableState();
			}
		});
		
		// Radio panel click event
		
		switchPanel.setOnItemClickListener(new RadioPanel.OnItemClickListener() 
		{
			@Override
			public void onClick(int itemIndex)
			{
				// Index 0 selects active trades and 1 selects pending ones; any other index is
				// ignored.
				switch (itemIndex)
				{
					case 0:
						updateUIData(UIMode.ACTIVE);
						break;
					case 1:
						updateUIData(UIMode.PENDING);
						break;
				};
				
			}
		});
		
		// Context menu listeners
		
		btnChart.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				// The menu closes first. The notification carries the selected position as its
				// payload for whoever opens the chart.
				contextMenu.setVisibility(GONE);
				
				try
				{
					NotificationCenter.getInstance().postNotification("position_open_chart_notification", selectedPosition);
				}
				catch (IndexOutOfBoundsException e){}
			}
		});
	
		btnModify.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				contextMenu.setVisibility(GONE);
				
				try
				{
					PTModifyOrderView.getInstance().show(selectedPosition);
				}
				catch (IndexOutOfBoundsException e){}
			}
		});
		
		btnClose.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				// With single-tap trading on, the position closes immediately without a
				// confirmation dialog.
				if(DataRepository.isSingleTapTrading)
				{
					closePosition(selectedPosition);
					contextMenu.setVisibility(GONE);
					return;
				}
				
				String localizedString;
				// The confirmation wording depends on whether the selection is a pending order or
				// an open position.
				if (selectedPosition.getRecordType() == TradingPosition.RecordType.PENDING)
					localizedString = Localizer.getValue("TRADES_CANCEL_CONFIRM", "Are you sure you want to cancel this order?");
				else
					localizedString = Localizer.getValue("TRADES_CLOSE_CONFIRM", "Are you sure you want to close this position?");
				
				// Yes closes the position and then hides the menu. No passes a null listener, so
				// the menu stays open.
				MainHost.getInstance().showInfoDialog(localizedString, Localizer.getValue("CONFIRM", "Confirm"),Localizer.getValue("YES", "Yes"), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						closePosition(selectedPosition);
						contextMenu.setVisibility(GONE);
						
					}
				}, Localizer.getValue("NO", "No"), null);
			}
		});
		
		// Closes every entry of the current mode's filtered list; the selected position only
		// decides the wording.
		btnCloseAll.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				if (DataRepository.isSingleTapTrading)
				{
					closeAllPositions();
					contextMenu.setVisibility(GONE);
					return;
				}
				
				String localizedString;
				if (selectedPosition.getRecordType() == TradingPosition.RecordType.PENDING)
					localizedString = Localizer.getValue("TRADES_CANCEL_ALL_CONFIRM", "Are you sure you want to cancel all orders?");
				else
					localizedString = Localizer.getValue("TRADES_CLOSE_ALL_CONFIRM", "Are you sure you want to close all positions?");
					
				
				MainHost.getInstance().showInfoDialog(localizedString, Localizer.getValue("CONFIRM", "Confirm"), Localizer.getValue("YES", "Yes"), new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						closeAllPositions();
						contextMenu.setVisibility(GONE);
					}
				}, Localizer.getValue("NO", "No"), null);
				
			}
		});
		
		btnDelete.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// A null selection skips the delete but still closes the menu.
				if(selectedPosition != null)
					currentAccount.getPositionManager().deletePosition(selectedPosition);
				
				selectedPosition = null;
				contextMenu.setVisibility(GONE);
			}
		});

			
		btnCancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Drops the selection so a later menu action cannot reuse it.
				selectedPosition = null;
				contextMenu.setVisibility(GONE);
			}
		});	
	}
	
	/**
	 * Iterates the list bound for the current mode. Each failure shows its own error dialog, and
	 * the loop goes on to the next position.
	 */
	public void closeAllPositions()
	{
		for (TradingPosition position : m_positions)
			closePosition(position);
	}
	
	public void closePosition(TradingPosition position)
	{
		// A null position is ignored, which covers a menu opened after a failed row lookup.
		if (position == null)
			return;
		
		try
		{
			// Any exception from the position manager is shown to the user as an error dialog with
			// its message instead of being thrown.
			currentAccount.getPositionManager().closePosition(position);
		}
		catch (Exception e) 
		{
			MainHost.getInstance().showInfoDialog(e.getMessage(), Localizer.getValue("ERROR", "Error"), null);
		}
		
	}
	
}
