/*
 * Shows the user's subscribed price quotes in a list and turns taps on its rows into actions. In
 * Quotes mode a tap opens a chart. In Trading mode the row is split into thirds for chart, sell
 * and buy, and buy or sell opens a trading dialog for a new position. The constructor inflates the
 * layout, records itself as the static instance and wires all listeners, but show() must run
 * before the list, the adapter and edit mode work, because it builds m_realtime. The quote list is
 * saved to and restored from a private file as pairs of currency pair and feed id. The
 * tradingActionInProgress flag, shared by the tap handler, the dialog listeners and
 * validateNewPosition, blocks new trading taps while a dialog is pending.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.listeners.PositionsListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.QuotesAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.appstorage.RealtimeStore;
import com.pridevia.tradeinterceptormobile.customviews.ListViewX;
import com.pridevia.tradeinterceptormobile.customviews.NavigationPanel;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.TradingView;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.listeners.RealtimeDataListener;
import com.pridevia.tradeinterceptormobile.utils.DataFormatter;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionSide;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.TradingCommitException;
import com.pridevia.trading.api.TradingManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class QuotesView extends LinearLayout implements Hostable, TradingManager {

	/**
	 * Name of the file in the app's private storage that storeQuotes writes and restoreQuotes
	 * reads.
	 */
	private final String QUOTE_CACHE = "QuotesCache.dat";
	private MainHost host;
	protected MotionEvent tapEvent = null;
	/**
	 * Set by the constructor, so the most recently constructed view wins; getInstance throws until
	 * one exists.
	 */
	private static QuotesView instance;
	private RelativeLayout header;
	private LinearLayout lvheader;
	private Button btnEdit;
	private Button btnAdd;
	private LinearLayout accInfoPanel;
	private TextView tvBalance;
	private TextView tvEquity;
	private TextView tvPL;
	private TextView tvAccountName;
	private NavigationPanel navigation;
	private RadioPanel switchPanel;
	private ListViewX lvQuotes;
	private TradingView tradingDialog;
	private boolean editMode = false;
	/**
	 * Guard in onInterceptTouchEvent: set while a tap is being handled and reset in its finally
	 * block.
	 */
	private boolean forbidClick = false;
	/**
	 * Set when a buy or sell tap starts and cleared by the dialog's cancel, edit or OK listener,
	 * or by a rejected feed in validateNewPosition; while it is true, onInterceptTouchEvent lets
	 * every event pass to the children.
	 */
	private boolean tradingActionInProgress = false;
	private boolean isBuy;
	/**
	 * Quote of the last trading tap; createPosition and newPosition read its pair and feed, so a
	 * tradingAction must come first.
	 */
	private PriceQuote selectedQuote;
	private QuotesAdapter m_adapter;
	/**
	 * Null until show() runs; setEditMode dereferences it without a check.
	 */
	private ArrayList<PriceQuote> m_realtime;
	private QuotesViewMode mode = QuotesViewMode.Quotes;
	private DecimalFormat formatter = DataFormatter.getDataFormater(2);
	
	public enum QuotesViewMode
	{
		Quotes,
		Trading
	}
	
	public void setTradingActionState(boolean state) {
		this.tradingActionInProgress = state;
	}
	
	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		// Edit mode can be turned on only when the list has quotes, but it can always be turned
		// off; for example, setEditMode(true) on an empty list changes nothing.
		if (m_realtime.size() != 0 || !editMode) {
			this.editMode = editMode;
			btnEdit.setText(this.editMode ? MainHost.getInstance().getString(R.string.doneLabel) : MainHost.getInstance().getString(R.string.editLabel));
			m_adapter.setEditMode(editMode);
		}
	}

	public QuotesViewMode getMode() {
		return mode;
	}

	public static QuotesView getInstance() throws ViewNotCreatedException
	{
		if (instance == null)
			throw new ViewNotCreatedException();
		return instance;
	}

	public QuotesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.host = (MainHost)context;
		// With a non-null root, inflate attaches the layout to this view and returns the root, so
		// instance is this view.
		instance = (QuotesView)host.getLayoutInflater().inflate(R.layout.quoteslayout, this);
		this.header = (RelativeLayout) instance.findViewById(R.id.header);
		this.lvheader = (LinearLayout) instance.findViewById(R.id.lvheader);
		this.btnEdit = (Button)instance.findViewById(R.id.header_button_left);
		this.btnAdd = (Button)instance.findViewById(R.id.header_button_right);
		this.accInfoPanel = (LinearLayout)instance.findViewById(R.id.accInfoPanel);
		this.tvAccountName = (TextView)instance.findViewById(R.id.accname);
		this.tvEquity = (TextView)instance.findViewById(R.id.equity);
		this.tvBalance = (TextView)instance.findViewById(R.id.balance);
		this.tvPL = (TextView)instance.findViewById(R.id.pl);
		this.tradingDialog = (TradingView)instance.findViewById(R.id.tradingcontrol);
		this.tradingDialog.setVisibility(View.GONE);
		this.lvQuotes = (ListViewX) instance.findViewById(R.id.listQuotes);
		this.lvQuotes.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		this.lvQuotes.setDrawingCacheEnabled(true);
		this.lvQuotes.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		this.lvQuotes.setFastScrollEnabled(true);
		this.navigation = (NavigationPanel) instance.findViewById(R.id.navigation);
		this.navigation.addTabMember(new NavigationPanel.TabMember(0, "Quotes", R.drawable.globe32));
		this.navigation.addTabMember(new NavigationPanel.TabMember(1, "Portfolio", R.drawable.briefcase));
		this.navigation.addTabMember(new NavigationPanel.TabMember(2, "RSS News", R.drawable.rss_feed));
		this.navigation.addTabMember(new NavigationPanel.TabMember(3, "More", R.drawable.next32));
		this.navigation.setActiveIndex(0);
		this.switchPanel = (RadioPanel) instance.findViewById(R.id.switchpanel);
		this.switchPanel.addMember(new RadioPanel.RadioMember(0, "Quotes"));
		this.switchPanel.addMember(new RadioPanel.RadioMember(1, "Trading"));
		// The mode field starts as Quotes, so in the constructor the account panel is always
		// hidden and the Trading branch does not run.
		if (this.mode == QuotesViewMode.Quotes) {
			this.switchPanel.setActiveIndex(0);
			this.accInfoPanel.setVisibility(View.GONE);
		} else {
			this.switchPanel.setActiveIndex(1);
			this.accInfoPanel.setVisibility(View.VISIBLE);
		}
		
		// Shows placeholder account text until updateAccountInfo fills in real values.
		resetAccountInfo();
		addListeners();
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
	 * Returns an empty string when no market item is stored for the quote.
	 */
	private String extractReqID(PriceQuote pc) {
	    String reqid = "";

	    MarketItem mi = (MarketItem) host.getMarketItemFromStore(pc);
	    if (mi != null)
		reqid = mi.getReqID();

	    return reqid;
	}

	/**
	 * Saves only the currency pair and feed id of each quote, not prices; the whole file is
	 * rewritten each time, and failures are logged instead of thrown.
	 */
	public void storeQuotes() {
	    ArrayList<RealtimeStore> realtimestore = new ArrayList<RealtimeStore>();

	    for (PriceQuote pc : this.m_realtime) {
		realtimestore.add(new RealtimeStore(pc.getCurrencyPair(), pc.getFeedID()));
	    }

	    ObjectOutputStream obj_out = null;
	    try {
		FileOutputStream f_out = host.openFileOutput(QUOTE_CACHE, Context.MODE_PRIVATE);
		obj_out = new ObjectOutputStream(f_out);
		obj_out.writeObject(realtimestore);

	    } catch (FileNotFoundException ex) {
		if (Logger.isActive()) {
			Logger.write(Logger.Condition.ERROR, "StoreQuotes", "Unable to open"+QUOTE_CACHE);
		}
           } catch (IOException ex1) {
		if (Logger.isActive()) {
			Logger.write(Logger.Condition.ERROR, "StoreQuotes", "Unable to open"+QUOTE_CACHE);
		}
	    } finally {
		try {
		    if (obj_out != null)
			obj_out.close();
		} catch (IOException ex1) {
		    if (Logger.isActive()) {
				Logger.write(Logger.Condition.ERROR, "StoreQuotes", ex1.getMessage());
		    }
		}
	    }
	}
	
	/**
	 * Any read failure leaves stored null, which selects the default list below. Each entry is
	 * then subscribed only if a matching market item is found; the item is marked active with its
	 * request id, and its quote is added to the realtime info unless contains already reports it.
	 * Entries with no matching item are skipped.
	 */
	public void restoreQuotes() {

	    ArrayList<RealtimeStore> stored = null;
	    ObjectInputStream obj_in = null;

	    try {
		FileInputStream f_in = host.openFileInput(QUOTE_CACHE);

		obj_in = new ObjectInputStream(f_in);
		// Unchecked cast; if the file holds another type, the resulting exception is caught by the
		// generic handler and the defaults are used.
		stored = (ArrayList<RealtimeStore>) obj_in.readObject();

	    } catch (FileNotFoundException ex) {
		if (Logger.isActive()) {
			Logger.write(Logger.Condition.ERROR, "RestoreQuotes", "Unable to open" + QUOTE_CACHE);
		}
	    } catch (IOException ex) {
		if (Logger.isActive()) {
			Logger.write(Logger.Condition.ERROR, "RestoreQuotes", "Unable to open" + QUOTE_CACHE);
		}
	    } catch (ClassNotFoundException ex) {
		if (Logger.isActive()) {
			Logger.write(Logger.Condition.ERROR, "RestoreQuotes", "ArrayList<PriceQuote> is not loaded in VM");
		}
	    } catch (Exception ex) {
		if (Logger.isActive()) {
			Logger.write(Logger.Condition.ERROR, "RestoreQuotes", ex.getMessage());
		}
	    } finally {
		try {
		    if (obj_in != null)
			obj_in.close();
		} catch (IOException ex) {
			if (Logger.isActive()) {
				Logger.write(Logger.Condition.ERROR, "RestoreQuotes", ex.getMessage());
			}
		}
	    }

	    // Fall back to a default set of quotes when nothing could be restored
	    if (stored == null) {
		stored = new ArrayList<RealtimeStore>();
		stored.add(new RealtimeStore("EUR/USD", "FXCM.1.0"));
		stored.add(new RealtimeStore("USD/JPY", "FXCM.1.0"));
		stored.add(new RealtimeStore("GBP/USD", "FXCM.1.0"));
	    }

	    Iterator<RealtimeStore> it = stored.iterator();
	    while (it.hasNext()) {
		RealtimeStore rs = it.next();
		PriceQuote pq = new PriceQuote(rs.getFeedid(), rs.getCcy());
		MarketItem item = MainHost.getInstance().findRelatedMarketItem(rs.getFeedid(), rs.getCcy());
		if (item != null) {
		    String reqid = MainHost.getInstance().subscribeRealTime(new String[] { item.getName() }, item.getFeedID());
		    item.setActive(true);
		    item.setReqID(reqid);
		    if (!MainHost.getInstance().getRealtimeDataInfo().contains(pq))
			MainHost.getInstance().getRealtimeDataInfo().add(pq);
		}
	    }

	}

	/**
	 * Order matters: restoreQuotes must run before the realtime array is read so restored quotes
	 * appear in the list. A new adapter and delete listener are built on every call.
	 */
	public void show(boolean restore) {
		this.host.setCurrentView(this);
		this.navigation.setActiveIndex(0);
		// Runs before m_realtime is reassigned, so it checks the previous list; on the first call
		// m_realtime is null and nothing happens.
		ensureClosedEditMode();

		if (Animations.canUseAnimation() && !host.isTablet()) {
			this.startAnimation(Animations.getScaleAnimation());
		}
		
	    if (restore)
		restoreQuotes();

		m_realtime = MainHost.getInstance().getRealtimeDataInfo().getRealTimeArray();
		m_adapter = new QuotesAdapter(host, m_realtime);
		m_adapter.addDeleteListener(new DeleteActionListener() {
			@Override
			public void buttonClicked(View source, int index) {
				// Each row's tag holds its PriceQuote.
				PriceQuote pc = (PriceQuote)source.getTag();
				String reqid = extractReqID(pc);
				
				MainHost.getInstance().unsubscribeRealTime(new String[] { pc.getCurrencyPair() }, pc.getFeedID(), reqid);
			    MainHost.getInstance().getRealtimeDataInfo().remove(pc);
				MarketItem mi = (MarketItem) host.getMarketItemFromStore(pc);
				if (mi != null)
					mi.setActive(false);
	
				// Runs after the unsubscribe and the removal from the realtime info.
				SubscriptionManager.Instance.updateSubscriptionManager(pc.getCurrencyPair(), pc.getFeedID());
	
			    // Saves the shortened list so the deleted quote is not subscribed again on the
			    // next restore.
			    storeQuotes();
	
				if (m_adapter != null)
					m_adapter.notifyDataSetChanged();

				// Leaves edit mode once the last quote has been deleted.
				ensureClosedEditMode();
			}
		});
		lvQuotes.setAdapter(m_adapter);
	}

	/**
	 * Converts the event's y from this view's space to the list's by subtracting the header and
	 * list header heights; for example, y=300 with heights 50 and 30 gives 220. This holds only
	 * while the list sits directly below both headers.
	 */
	private Point getTapLocation(final MotionEvent ev) {
		Point pnt = new Point();
		pnt.x = (int) ev.getX();
		pnt.y = (int) ev.getY() - header.getHeight() - lvheader.getHeight();
		return pnt;
	}

	/**
	 * Points above or below the list give -1; pointToPosition also returns -1 (INVALID_POSITION)
	 * for points on no row, so callers test a single value.
	 */
	private int getListViewItemAtPoint(final Point pnt) {

		if (pnt.y < lvQuotes.getHeight() && pnt.y >=0)
			return lvQuotes.pointToPosition(pnt.x, pnt.y);
		else
			return -1;
	}

	/**
	 * Splits the list width into thirds: left opens the chart, middle sells, right buys. For
	 * example, width 900 gives sectorWidth 300: x=650 buys, x=450 sells, and x=300 opens the chart
	 * because it is not greater than 300.
	 */
	private void tradingAction(final int position, final Point tapPoint) {
		int sectorWidth = this.lvQuotes.getWidth() / 3;

		final PriceQuote pq = (PriceQuote) lvQuotes.getItemAtPosition(position);
		this.selectedQuote = pq;

		if (tapPoint.x > sectorWidth * 2) {
			// Without a trading login only a dialog is shown, and tradingActionInProgress stays
			// false so later taps still work.
			if (!DataRepository.isTradingEnabled)
				host.showInfoDialog("Please log in with your trading account", null);
			else {
				isBuy = true;
				tradingActionInProgress = true;
				buyAction();
			}
		} else if (tapPoint.x > sectorWidth) {
			if (!DataRepository.isTradingEnabled)
				host.showInfoDialog("Please log in with your trading account", null);
			else {
				isBuy = false;
				tradingActionInProgress = true;
				sellAction();
			}
		} else {
			openChart(position, tapPoint);
		}
	}

	private void openChart(final int position, final Point tapPoint) {
		final PriceQuote pq = (PriceQuote) lvQuotes.getItemAtPosition(position);
		ChartView.getInstance().show(pq);
	}

	/**
	 * Returning true takes the gesture away from the list. Only an ACTION_UP on a row outside edit
	 * mode is consumed, while all other events return false so the list can scroll and row
	 * controls get their clicks.
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {

		if (forbidClick)
			return true;

		// While a trading dialog is pending, taps go to the children, including the dialog.
		if (tradingActionInProgress) {
			return false;
		}
		forbidClick = true;

		try {
			Point tapPoint = getTapLocation(event);
			int position = getListViewItemAtPoint(tapPoint);

			// Taps that hit no row are left to the children.
			if (position == -1)
				return false;

			switch (event.getAction()) {
			case MotionEvent.ACTION_UP: {
				// In edit mode the tap goes to the row's delete controls.
				if (editMode)
					return false;

				if (mode == QuotesViewMode.Trading)
					tradingAction(position, tapPoint);
				else if (mode == QuotesViewMode.Quotes)
					openChart(position, tapPoint);
				
				break;
			}
			default:
				return false;
			}
		}
		finally {
			forbidClick = false;
		}
		return true;
	}

	/**
	 * Buy and sell both call newPosition; the side was already stored in isBuy by tradingAction.
	 */
	private void buyAction() {
		newPosition();
	}

	private void sellAction() {
		newPosition();
	}

	/**
	 * Turns edit mode off only when the list exists and is empty.
	 */
	private void ensureClosedEditMode() {
		if (this.m_realtime != null && this.m_realtime.size() == 0) {
			setEditMode(false);
		}
	}

	/**
	 * In Quotes mode the fields refresh only when init is true. With no default account, or an
	 * offline one, the previous text stays. P/L is shown red when negative and green at zero or
	 * above.
	 */
	public void updateAccountInfo(boolean init) {
		if ((mode != QuotesViewMode.Quotes) || init) {
			AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
			
			if (acc != null && acc.isOnline()) {
				tvAccountName.setText(acc.getName());
				tvBalance.setText(formatter.format(acc.getBalance()));
				tvEquity.setText(formatter.format(acc.getEquity()));
				double pl = acc.getGrossProfit();
				tvPL.setText(formatter.format(pl));
				if (pl < 0) {
					tvPL.setTextColor(ColorRepository.red);
				} else {
					tvPL.setTextColor(ColorRepository.green);
				}
			}
		}
	}
	
	private void addListeners() {
		MainHost.getInstance().addRealTimeDataListener(new RealtimeDataListener() {
			@Override
			public void dataReceived() {
				// The list is not refreshed while editing or while another view is current.
				if (m_adapter != null && !m_adapter.isEditMode() && host.getCurrentView() == QuotesView.this) {
					lvQuotes.notifyDataSetChanged();
				}

			}
		});
		
		ServerTradingPlugin.Instance.addPositionsListener(new PositionsListener() {

			@Override
			public void Action() {
				// The listener may be called off the UI thread, and TextViews must be updated on
				// it, so the refresh is posted there.
				host.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (host.getCurrentView() == QuotesView.this) {
							updateAccountInfo(false);
						}
					}
				});
			}
		});
		
		this.tradingDialog.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tradingDialog.hide();
				tradingActionInProgress = false;
			}
		});

		this.tradingDialog.setEditListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finds the live quote for the dialog position's code and feed and opens the chart
				// with it.
				PriceQuote pq = 
						SubscriptionManager.Instance.getPriceQuote(tradingDialog.getPosition().getCode(), tradingDialog.getPosition().getFeed());
				ChartView.getInstance().show(pq, true);

				tradingDialog.hide();
				tradingActionInProgress = false;
			}
		});

		this.tradingDialog.setOKListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tradingDialog.hide();
				tradingActionInProgress = false;
				// The flag is cleared before the commit, so taps work again even if the commit
				// fails; a commit failure is shown in an error dialog.
				PositionEntity pos = tradingDialog.getClonedPosition();
				try {
					ServerTradingPlugin.Instance.commit(pos);
				} catch (TradingCommitException e) {
					MainHost.getInstance().showInfoDialog(e.getMessage(), "Error", null);
				}
			}
		});

		this.btnEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setEditMode(!isEditMode());
				v.refreshDrawableState();
			}
		});

		this.btnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves edit mode before switching to the feeds view.
				setEditMode(false);
				FeedsView.getInstance().show();
				v.refreshDrawableState();
			}
		});
		
		this.switchPanel.setOnItemClickListener(new RadioPanel.OnItemClickListener() {
			@SuppressWarnings("incomplete-switch")
			@Override
			public void onClick(int id) {
				// The ids match the RadioMember ids added in the constructor: 0 selects Quotes and
				// hides the account panel, and 1 selects Trading, refreshes account info and shows
				// the panel. In both cases the adapter is notified so the rows redraw.
				switch (id) {
					case 0: {
						mode = QuotesViewMode.Quotes;
				    	if (m_adapter != null)
							m_adapter.notifyDataSetChanged();
						accInfoPanel.setVisibility(View.GONE);
						break;
					}
					case 1: {
						mode = QuotesViewMode.Trading;
				    	updateAccountInfo(false);
						if (m_adapter != null)
							m_adapter.notifyDataSetChanged();
						accInfoPanel.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		});
	}
	
	public void resetAccountInfo() {
		tvAccountName.setText("No active account!");
		tvEquity.setText("");
		tvBalance.setText("");
		tvPL.setText("");
	}

	@Override
	public void closeAllPositions() {
		throw new RuntimeException("QuoteView [closeAllPositions] Not Implemented");
	}

	@Override
	public void closePosition(Position position) {
		throw new RuntimeException("QuoteView [closePosition] Not Implemented");
	}


	/**
	 * Builds a position with price NaN and the trading amount for the selected pair; this needs
	 * selectedQuote to be set.
	 */
	@Override
	public Position createPosition() {
		PositionEntity position = new PositionEntity();
		position.setPrice(Double.NaN);
		position.setQuantity(DataRepository.getTradingAmount(selectedQuote.getCurrencyPair()));

		return position;
	}


	/**
	 * Fills in a sent state, the selected pair and feed, a new id, the side from isBuy, version 0,
	 * the default account and expiration terms with a time-to-live of 0. The dialog opens only if
	 * the feed passes validateNewPosition.
	 */
	@Override
	public void newPosition() {
		PositionEntity position = (PositionEntity) createPosition();
		position.setState(PositionState.SENT);
		position.setCode(selectedQuote.getCurrencyPair());
		position.setFeed(selectedQuote.getFeedID());
		String id = ServerTradingPlugin.Instance.generateId();
		position.setPositionId(id);
		position.setSide(isBuy ? PositionSide.BUY : PositionSide.SELL);
		position.setVersion(0);
		// Dereferences the default account, so one must exist at this point.
		position.setAccount(ServerTradingPlugin.Instance.getDefaultAccount().getId());
		
		ExpirationTermsEntity expTerm = new ExpirationTermsEntity();
		expTerm.setTimeToLive(0L);
		position.setExpirationTerms(expTerm);
		
		if (validateNewPosition(position)) {
			position.setQuantity(DataRepository.getTradingAmount(this.selectedQuote.getCurrencyPair()));
			this.tradingDialog.show(position);
		}
	}
	
	@Override
	public void updatePosition(Position position) {
		throw new RuntimeException("QuoteView [updatePosition] Not Implemented");
	}
	
	/**
	 * Accepts the position only when its feed equals the account's preferred feed. For example, an
	 * account that prefers feed A and a quote from feed B gives false, an info dialog naming feed
	 * A, and a cleared trading flag (set through the static instance) so taps resume.
	 */
	private boolean validateNewPosition(PositionEntity position) {
		AccountImpl acc = ServerTradingPlugin.Instance.getDefaultAccount();
		boolean result = false;
		
		if (acc.getPreferredFeed().equals(position.getFeed()))
			result = true;
		else {
			MainHost.getInstance().showInfoDialog(String.format(
					"New position for this account must be created using feed: %s", 
					DataRepository.getFeedName(acc.getPreferredFeed())), null);
			getInstance().setTradingActionState(false);
		}

		return result;
	}
}
