/*
 * Shows one account's open positions in a list, with a header row holding the account name and a
 * footer row holding the total profit/loss, and refreshes them when the trading plugin reports
 * position changes. Touches are caught in onInterceptTouchEvent, which maps a tap to an index in
 * m_positions, stores it in selectedPosition and opens an in-view context menu. The menu buttons
 * chart, modify, close or close-all through that index. Closing copies a position, marks it
 * CANCEL_REQUEST with a zero time to live and commits it through the trading plugin. The
 * constructor publishes itself for getInstance, and show(account) must run before the no-argument
 * show, since the header and totals read currentAccount.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.ActiveOrdersAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.utils.ButtonStateChanger;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.TradingCommitException;
import com.pridevia.trading.api.TradingManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ActiveOrdersView extends LinearLayout implements Hostable,
		TradingManager {

	private MainHost host;
	/**
	 * Set by the constructor; getInstance throws until then, and a later construction replaces it.
	 */
	private static ActiveOrdersView _instance = null;

	// Layout elements
	private RelativeLayout header;
	private Button btnBack;
	private ListView lvOrders;
	private RelativeLayout contextMenu;
	private TextView tvLabel;
	private Button btnChart;
	private Button btnModify;
	private Button btnClose;
	private Button btnCloseAll;
	private Button btnCancel;


	/**
	 * Positions of currentAccount, replaced on each show that gets a non-null list; list row N
	 * (after the header row) is element N-1.
	 */
	private ArrayList<PositionEntity> m_positions;

	private ActiveOrdersAdapter m_adapter;
	private AccountImpl currentAccount;

    private DecimalFormat formatter = DataFormatter.getDataFormater(2);
    /**
     * Re-entry guard for onInterceptTouchEvent: true while one event is being processed, cleared
     * in its finally block.
     */
    private boolean forbidClick = false;
    
    TextView tvTotalPLVal;
    private TextView tvHeaderText;
    
    /**
     * Index into m_positions of the row last tapped; set on ACTION_UP and read by every context
     * menu button.
     */
    private int selectedPosition;
    
	public ActiveOrdersView(Context context, AttributeSet attrs) {
		super(context, attrs);
		host = (MainHost)context;

		// inflate with a root attaches the layout to this view and returns that root, so the cast
		// yields this view itself.
		_instance = (ActiveOrdersView)host.getLayoutInflater().inflate(
				R.layout.activeorderslayout, this);

		// Init layout elements
		header = (RelativeLayout)findViewById(R.id.header);
		btnBack = (Button)findViewById(R.id.header_button_left);
		lvOrders =  (ListView)findViewById(R.id.listOrders);

		lvOrders.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		lvOrders.setDrawingCacheEnabled(true);
		lvOrders.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		lvOrders.setFastScrollEnabled(true);

		contextMenu = (RelativeLayout)findViewById(R.id.contextmenu);
		// The context menu stays hidden until a tap on a position row opens it.
		contextMenu.setVisibility(View.GONE);
		tvLabel = (TextView)findViewById(R.id.label);

		btnChart = (Button)findViewById(R.id.chart);
		btnModify = (Button)findViewById(R.id.modifyorder);
		btnClose = (Button)findViewById(R.id.closeorder);
		btnCloseAll = (Button)findViewById(R.id.closeall);
		btnCancel = (Button)findViewById(R.id.cancel);
		ButtonStateChanger.changeButtonState(this.btnCancel, ColorRepository.cancel_gray);
		
		selectedPosition = 0;
		
		addListeners();
	}

	public static ActiveOrdersView getInstance() throws ViewNotCreatedException {
		if (_instance == null)
			throw new ViewNotCreatedException();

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

	public void show() {
		show(currentAccount);
	}

	/**
	 * Sets this as the current view before loading, so updatePositionsView's current-view check
	 * passes for updates that follow.
	 */
	public void show(AccountImpl account){
		host.setCurrentView(this);

		currentAccount = account;

		if (Animations.canUseAnimation())
			startAnimation(Animations.getSlideFromRightAnimation());

		ArrayList<PositionEntity> positions = ServerTradingPlugin.Instance.getActivePositions(currentAccount.getId());
		// On a null list the method returns after the view switch and animation, leaving the
		// previous positions and adapter in place.
		if (positions == null)
			return;
		m_positions = positions;

		m_adapter = new ActiveOrdersAdapter(host, m_positions);

		// Header and footer rows are added only the first time, while no adapter is set, and
		// before setAdapter; later calls reuse them and only update their text views.
		if (lvOrders.getAdapter() == null){
			lvOrders.addHeaderView(buildHeader());
			lvOrders.addFooterView(buildFooter());
		}
		// tvHeaderText and tvTotalPLVal exist only after buildHeader and buildFooter ran. The
		// total shows 0.00 until the next position update.
		tvHeaderText.setText(currentAccount.getName());
		tvTotalPLVal.setText("0.00");
		
		lvOrders.setAdapter(m_adapter);

	}

	/**
	 * Reads currentAccount, so it must be called after show has set the account; tvHeaderText is
	 * kept for later renames.
	 */
	private View buildHeader() {
		LinearLayout panel = new LinearLayout(host);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setBackgroundColor(host.getResources().getColor(R.color.gray_label));

		AbsListView.LayoutParams lpll = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		panel.setLayoutParams(lpll);

		TextView tvAcc = new TextView(host);
		tvAcc.setTextColor(Color.WHITE);
		tvAcc.setTextSize(14);
		tvAcc.setGravity(Gravity.BOTTOM);
		tvAcc.setTypeface(tvAcc.getTypeface(), Typeface.BOLD);
		tvAcc.setText(host.getResources().getString(R.string.accLabel));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.leftMargin = 5;
		tvAcc.setLayoutParams(lp);

		tvHeaderText = new TextView(host);
		tvHeaderText.setTextColor(Color.WHITE);
		tvHeaderText.setTextSize(20);
		tvHeaderText.setGravity(Gravity.BOTTOM);
		tvHeaderText.setTypeface(tvHeaderText.getTypeface(), Typeface.BOLD);
		tvHeaderText.setText(currentAccount.getName());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp1.leftMargin = 5;
		tvHeaderText.setLayoutParams(lp1);

		panel.addView(tvAcc);
		panel.addView(tvHeaderText);

		return panel;
	}

	/**
	 * tvTotalPLVal is kept in a field so updatePositionsView can write the gross profit into it.
	 */
	private View buildFooter() {
		LinearLayout panel = new LinearLayout(host);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setBackgroundColor(host.getResources().getColor(R.color.gray_label));

		AbsListView.LayoutParams lpll = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		panel.setLayoutParams(lpll);

		TextView tbTotalPL = new TextView(host);
		tbTotalPL.setTextColor(Color.WHITE);
		tbTotalPL.setTextSize(14);
		tbTotalPL.setGravity(Gravity.BOTTOM);
		tbTotalPL.setTypeface(tbTotalPL.getTypeface(), Typeface.BOLD);
		tbTotalPL.setText(host.getResources().getString(R.string.totalpl));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.leftMargin = 5;
		tbTotalPL.setLayoutParams(lp);

		tvTotalPLVal = new TextView(host);
		tvTotalPLVal.setTextColor(Color.WHITE);
		tvTotalPLVal.setTextSize(20);
		tvTotalPLVal.setGravity(Gravity.BOTTOM);
		tvTotalPLVal.setTypeface(tvTotalPLVal.getTypeface(), Typeface.BOLD);
		tvTotalPLVal.setText("0.00");
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp1.leftMargin = 10;
		tvTotalPLVal.setLayoutParams(lp1);

		panel.addView(tbTotalPL);
		panel.addView(tvTotalPLVal);

		return panel;
	}

    /**
     * Converts view coordinates to list coordinates by subtracting the header bar height, which
     * relies on the list sitting directly below the header. Example: header 50 px, tap at y=130
     * gives list y=80.
     */
    private Point getTapLocation(MotionEvent ev)
    {
    	Point pnt = new Point();	
        pnt.x = (int)ev.getX();
        pnt.y = (int)ev.getY() - header.getHeight();
        return pnt;
    }
    
    /**
     * Copy of the last ACTION_DOWN over a row, made with MotionEvent.obtain, used as the start
     * point when measuring movement.
     */
    protected MotionEvent tapEvent = null;

    // Maps a point to a position index, skipping the list header and footer rows
    private int getListViewItemAtPoint(Point pnt)
    {
    	// Points above or below the list's visible height do not hit a row.
    	if (pnt.y >= lvOrders.getHeight() || pnt.y < 0)
    		return -1;
    	
    	// pointToPosition counts the header as row 0 and the footer as row size+1, and returns -1
    	// on a miss, which position > 0 rejects. Example: with 3 positions, rows are header 0,
    	// items 1 to 3 and footer 4; a tap on row 2 gives index 1.
    	int position = lvOrders.pointToPosition(pnt.x, pnt.y);
    	if (position > 0 && position != (m_positions.size() + 1))
    		return position - 1;
    	else
    		return -1;
    }
    
	/**
	 * Returning false while the menu is open lets its buttons get the touches. A move beyond the
	 * touch slop returns false so the list can scroll. ACTION_UP over a row returns true, taking
	 * the gesture from the list and opening the menu.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (contextMenu.getVisibility() == View.VISIBLE)
			return false;

		// A re-entrant call is intercepted and logged rather than processed.
		if (forbidClick) {
			if (Logger.isActive())
				Logger.write(Logger.Condition.ERROR, "onInterceptTouchEvent",
						"BLOCK");
			return true;
		}

		// Every return below, early or not, passes through the finally block that clears this
		// flag.
		forbidClick = true;

		try {
			Point tapPoint = getTapLocation(event);
			int position = getListViewItemAtPoint(tapPoint);
			if (position == -1)
				return false;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tapEvent = MotionEvent.obtain(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (tapEvent == null)
					return false;

				float deltaY = event.getY() - tapEvent.getY();
				if (Math.abs(deltaY) > ViewConfiguration.getTouchSlop())
					return false;

				break;
			case MotionEvent.ACTION_UP:
				contextMenu.setVisibility(View.VISIBLE);
				selectedPosition = position;
				
				Logger.write(Logger.Condition.ERROR, "onInterceptTouchEvent",
						"position = " + String.valueOf(position));
				
				// Label text is code, state, "at" and a price: the order price for PENDING
				// positions, otherwise the open price from history. It is formatted with the
				// position's decimal precision.
				PositionEntity pos = m_positions.get(selectedPosition);
				StringBuilder info = new StringBuilder();
				info.append(pos.getCode()).append(" ").
					   append(pos.getState()).append(" at ");
				DecimalFormat f = DataFormatter.getDataFormater(pos.getDecimalPrecision());
				if (pos.getState() == PositionState.PENDING){
					double price = pos.getPrice(); 
					info.append((f.format(price)));
				}
				else{
					double openPrice = pos.getHistory().getOpenPrice();
					info.append(f.format(openPrice));
				}
				tvLabel.setText(info.toString());
				
				return true;
			default:
				break;
			}// switch

		} finally {
			forbidClick = false;
		}

		return false;
	}

	/**
	 * Refreshes only when an adapter exists and this view is current; the total uses the two-digit
	 * formatter on the account's gross profit.
	 */
	private void updatePositionsView(){
		if (m_adapter != null
				&& host.getCurrentView() == ActiveOrdersView.this) {
			m_adapter.notifyDataSetChanged();
			tvTotalPLVal.setText(formatter.format(currentAccount.getGrossProfit()));
		}
	}
	
	private void addListeners() {
		// Both listeners are registered once per construction and post the refresh through
		// runOnUiThread, since it touches views.
		ServerTradingPlugin.Instance.addPositionsListener(new PositionsListener() {
			@Override
			public void Action() {
				host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updatePositionsView();
					}
				});				
			}
		});

		ServerTradingPlugin.Instance.addPositionChangedListener(new PositionChangedListener() {			
			@Override
			public void Action(PositionEntity position) {
				host.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						updatePositionsView();
					}
				});
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountsView.getInstance().show();
				v.refreshDrawableState();
			}
		});

		btnChart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contextMenu.setVisibility(View.GONE);
				// The chart quote is looked up by the selected position's code and feed.
				PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(m_positions
						.get(selectedPosition).getCode(), m_positions
						.get(selectedPosition).getFeed());

				ChartView.getInstance().show(pq);
			}
		});

		btnModify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contextMenu.setVisibility(View.GONE);
				ModifyOrderView.getInstance().show(m_positions.get(selectedPosition));
			}
		});
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes a copy of the selected position with notification on.
				closePosition(m_positions.get(selectedPosition).clone());
				contextMenu.setVisibility(View.GONE);
			}
		});
		btnCloseAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAllPositions();
				contextMenu.setVisibility(View.GONE);
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				contextMenu.setVisibility(View.GONE);				
			}
		});
	}

	@Override
	public void newPosition() {
		throw new RuntimeException("ActiveOrdersView [newPosition] Not Implemented");
		
	}

	@Override
	public void updatePosition(Position position) {
		throw new RuntimeException("ActiveOrdersView [updatePosition] Not Implemented");
		
	}

	@Override
	public void closePosition(Position position) {
		closePosition(position, true);
		
	}

	/**
	 * Commits a cancel request for each position in m_positions with notification off.
	 */
	@Override
	public void closeAllPositions() {
		for(PositionEntity pos : m_positions){
			closePosition(pos.clone(), false);
		}		
	}

	@Override
	public Position createPosition() {
		throw new RuntimeException("ActiveOrdersView [createPosition] Not Implemented");
	}
	/**
	 * Casts to PositionEntity and works on a clone. Only states ordered before CANCEL_REQUEST are
	 * changed, so positions already cancel-requested or further along are skipped. A failed commit
	 * is shown in an info dialog instead of being thrown.
	 */
	public void closePosition(Position position, boolean notify){
		PositionEntity pos = ((PositionEntity)position).clone();
		if (pos.getState().compareTo(PositionState.CANCEL_REQUEST) < 0) {
			pos.setState(PositionState.CANCEL_REQUEST);
			ExpirationTermsEntity expTerm = new ExpirationTermsEntity();
			expTerm.setTimeToLive((long) 0);
			pos.setExpirationTerms(expTerm);			
			try 
			{
				ServerTradingPlugin.Instance.commit(pos, notify);
			}
			catch (TradingCommitException e) {
				MainHost.getInstance().showInfoDialog(e.getMessage(), "Error", null);
			}
		}
	}

}
