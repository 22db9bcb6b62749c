/*
 * Shows the default trading account's positions in three tabs: open positions, pending orders and
 * closed positions. Each tab is an expandable list with sticky headers, grouped by display name,
 * or by formatted close date for closed positions. Listeners registered with ServerTradingPlugin
 * in the constructor call reload and updateAccountInfo, which rebuild the visible tab's groups and
 * refresh the header, total and account badge. A row tap stores the scroll position, sets
 * selectedPosition and opens a TradeContextMenu whose callbacks all act on that shared selection.
 * The simple-mode and fullscreen flags are kept as a serialized map in a private file, read in the
 * constructor and written whenever either flag is toggled.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.listeners.PositionChangedListener;
import com.pridevia.server.trading.model.ExpirationTermsEntity;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.AccountsSelectorAdapter;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionState;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.MapHelper;
import com.veldevio.adapters.ClosedPositionsAdapter;
import com.veldevio.adapters.OpenPositionsAdapter;
import com.veldevio.adapters.PendingPositionsAdapter;
import com.veldevio.adapters.PositionsAdapter;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.ExpandableStickyHeaderListView;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.PositionGroupData;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;
import com.veldevio.views.interfaces.TradeContextMenuInterface;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PositionsView extends SingleItemView implements Hideable,
		BackButtonHandler, Template, LocalizedView, TradeContextMenuInterface {

	/**
	 * Name of the app-private file that storeViewState writes and restoreViewState reads; it holds
	 * a serialized map with the keys simpleMode and isFullscreen.
	 */
	private final static String POSITIONS_VIEW_CACHE = "positionsView.dat";

	/**
	 * Which tab is showing; reload, toggleFullscreen and updateNoOrdersState switch on it, and the
	 * constructor sets it to OPEN, so it is never null once constructed.
	 */
	private enum UIMode {
		OPEN, PENDING, CLOSED
	};

	private RelativeLayout header;
	private ImageButton btnState;
	private LinearLayout titlePanel;
	private TextView tvTitle;
	private ImageButton fullscreenToggle;
	private AccountBadge accBadge;
	private ImageView imgShowInfo;

	private AccountInfoPanel accountInfoPanel;

	private LinearLayout openPositionsWrap;
	private ExpandableStickyHeaderListView lvOpenPositions;
	private ExpandableStickyHeaderListView lvPendingPositions;
	private ExpandableStickyHeaderListView lvClosedPositions;

	private LinearLayout totalPanel;
	private View totalDivTop;
	private TextView tvTotalLabel;
	private TextView tvTotal;
	private ImageView ivCloseAll;

	private TradeContextMenu contextMenu;

	private LinearLayout messagePanel;
	private ImageView messageIcon;
	private TextView tvMessage;
	private Button btnStartTrading;

	private NavigationBar navigation;

	private RadioPanel switchPanel;
	private RadioPanel.RadioMember rmOpen;
	private RadioPanel.RadioMember rmPending;
	private RadioPanel.RadioMember rmClosed;

	/**
	 * While true, btnState shows the detail_view icon, and while false the condensed_view icon;
	 * the value reaches every existing adapter through setSimpleMode in updateViewState and in
	 * each reload.
	 */
	private boolean simpleMode;
	private UIMode uiMode;
	/**
	 * Passed to the host through setLeftPanelFullscreen and to the adapters through
	 * setFullscreenMode; with no stored value it defaults to true on tablets and false on phones.
	 */
	private boolean isFullscreen;
	/**
	 * Entries of the tab that was reloaded last: OPEN positions after reloadOpen, every other
	 * active state after reloadPending, closed positions after reloadClosed. The close-all icon
	 * acts on this list, so it closes whatever that tab last showed.
	 */
	private List<PositionEntity> mPositions;
	private Drawer drawer;
	/**
	 * Position that the context menu and its actions (chart, modify, partial close, details,
	 * close) operate on; it is set by row taps, adapter cancel listeners and the closed-tab
	 * details listener.
	 */
	private PositionEntity selectedPosition;
	/**
	 * Each adapter is created by the first reload of its tab and is null until then, which is why
	 * most methods check it before use.
	 */
	private OpenPositionsAdapter mOpenAdapter;
	private PendingPositionsAdapter mPendingAdapter;
	private ClosedPositionsAdapter mClosedAdapter;
	/**
	 * False until the first account-received event has forced a reload; logon, logoff and
	 * logon-failure reset it, so the next account-received event reloads again.
	 */
	boolean init;
	/**
	 * Names of the groups each tab has expanded. Names are used rather than indices because groups
	 * are re-sorted on every reload, so a group's index can change while its name stays.
	 */
	Set<String> expandedGroupsOpen = new HashSet<String>();
	Set<String> expandedGroupsPending = new HashSet<String>();
	Set<String> expandedGroupsClosed = new HashSet<String>();

	/**
	 * Auth callback pending from the last badge tap; it is replaced on each tap and removes itself
	 * once the application list answer has been handled.
	 */
	private TfboAuthListener tfboAuthListener;
	/**
	 * Adapter of the most recently shown accounts drawer, kept so updateAccountInfo and
	 * resetAccountInfo can notify it; null until the drawer has been shown once.
	 */
	private AccountsSelectorAdapter accSelectorAdapter;

	/**
	 * Tablet chart, created on first use in initChart and reused after that.
	 */
	private ChartView posChartView;

	/**
	 * Restores the stored flags before calling updateViewState, so the btnState icon matches the
	 * restored simpleMode. Listeners are bound last, after every widget they touch has been looked
	 * up.
	 */
	public PositionsView(Context ctx, AttributeSet attr) {
		super(ctx, attr);

		host.getLayoutInflater().inflate(R.layout.tm_positionslayout, this);

		header = (RelativeLayout) findViewById(R.id.header);
		btnState = (ImageButton) findViewById(R.id.header_button_right);
		titlePanel = (LinearLayout) findViewById(R.id.titlepanel);
		tvTitle = (TextView) findViewById(R.id.header_title);
		fullscreenToggle = (ImageButton) findViewById(R.id.fullscreenToggle);
		accBadge = (AccountBadge) findViewById(R.id.accBadge);
		imgShowInfo = (ImageView) findViewById(R.id.info);
		imgShowInfo.setImageResource(R.drawable.arrow_down_dark);

		accountInfoPanel = (AccountInfoPanel) findViewById(R.id.accInfoPanel);
		accountInfoPanel.setVisibility(GONE);
		
		openPositionsWrap = (LinearLayout) findViewById(R.id.openwrap);
		lvOpenPositions = (ExpandableStickyHeaderListView) findViewById(R.id.listopen);
		lvPendingPositions = (ExpandableStickyHeaderListView) findViewById(R.id.listpending);
		lvClosedPositions = (ExpandableStickyHeaderListView) findViewById(R.id.listclosed);

		totalPanel = (LinearLayout) findViewById(R.id.totalfooter);
		totalDivTop = findViewById(R.id.topdivider);
		tvTotalLabel = (TextView) findViewById(R.id.label);
		tvTotal = (TextView) findViewById(R.id.value);
		ivCloseAll = (ImageView) findViewById(R.id.cancel);

		contextMenu = new TradeContextMenu(getContext(), this);

		messagePanel = (LinearLayout) findViewById(R.id.messagePanel);
		messageIcon = (ImageView) findViewById(R.id.msgIcon);
		tvMessage = (TextView) findViewById(R.id.msg);
		btnStartTrading = (Button) findViewById(R.id.startrading);

		navigation = (NavigationBar) findViewById(R.id.navigation);

		switchPanel = (RadioPanel) findViewById(R.id.switchPanel);
		// Member indices 0, 1 and 2 are the values the switchPanel click listener switches on; the
		// fixed labels here are replaced by updateTabTitles with localized text and counts.
		rmOpen = new RadioPanel.RadioMember(0, "Open");
		switchPanel.addMember(rmOpen);
		rmPending = new RadioPanel.RadioMember(1, "Orders");
		switchPanel.addMember(rmPending);
		rmClosed = new RadioPanel.RadioMember(2, "Closed");
		switchPanel.addMember(rmClosed);
		switchPanel.setActiveIndex(0);
		// Starts on the Open tab with only the open list visible; its visibility is then governed
		// through openPositionsWrap.
		uiMode = UIMode.OPEN;
		openPositionsWrap.setVisibility(View.VISIBLE);
		lvOpenPositions.setVisibility(View.VISIBLE);
		lvPendingPositions.setVisibility(View.GONE);
		lvClosedPositions.setVisibility(View.GONE);
		totalPanel.setVisibility(View.VISIBLE);

		drawer = (Drawer) findViewById(R.id.drawer);

		selectedPosition = null;

		// Fills the title with the N/A placeholder and the trading mode before any account has
		// arrived.
		resetAccountInfo();
		restoreViewState();
		updateViewState();

		applyTemplate();
		applyLocalization();

		addListeners();
	}

	/**
	 * Pushes the current style template's colors into the header, lists, footer, message panel,
	 * context menu and drawer. The three lists get identical styling: no group divider and a
	 * list_divider drawable between child rows.
	 */
	@Override
	public void applyTemplate() {
		int headerCol = StyleRepository.AppTemplate.getHeaderColor();
		accountInfoPanel.setBackgroundColor(headerCol);
		header.setBackgroundColor(headerCol);

		int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnState.setColorFilter(tintColor);
		fullscreenToggle.setColorFilter(tintColor);

		int textColor = StyleRepository.AppTemplate.getTextColor();
		tvTitle.setTextColor(textColor);

		accountInfoPanel.applyTemplate();

		contextMenu.applyTemplate();

		messageIcon.setColorFilter(textColor);

		tvMessage.setTextColor(textColor);
		tvMessage.setAlpha(0.5f);

		btnStartTrading
				.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
		btnStartTrading.setTextColor(textColor);

		Drawable d = getResources().getDrawable(R.drawable.list_divider);
		// Divider height is 0 on a light template and 1 on a dark one, so child dividers only show
		// on dark templates.
		int h = StyleRepository.isLightTemplate() ? 0 : 1;

		lvOpenPositions.setBackgroundColor(Color.TRANSPARENT);
		lvOpenPositions.setCacheColorHint(Color.TRANSPARENT);
		lvOpenPositions.setDivider(null);
		lvOpenPositions.setChildDivider(d);
		lvOpenPositions.setDividerHeight(h);
		
		lvPendingPositions.setBackgroundColor(Color.TRANSPARENT);
		lvPendingPositions.setCacheColorHint(Color.TRANSPARENT);
		lvPendingPositions.setDivider(null);
		lvPendingPositions.setChildDivider(d);
		lvPendingPositions.setDividerHeight(h);
		
		lvClosedPositions.setBackgroundColor(Color.TRANSPARENT);
		lvClosedPositions.setCacheColorHint(Color.TRANSPARENT);
		lvClosedPositions.setDivider(null);
		lvClosedPositions.setChildDivider(d);
		lvClosedPositions.setDividerHeight(h);

		imgShowInfo.setColorFilter(tintColor);

		if (StyleRepository.isLightTemplate()) {
			switchPanel.setTheme(RadioPanel.Theme.WHITE);
		} else {
			switchPanel.setTheme(RadioPanel.Theme.DARK);
		}

		tvTotalLabel.setTextColor(textColor);
		totalPanel.setBackgroundColor(headerCol);
		tvTotal.setTextColor(textColor);
		totalDivTop.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor());

		ivCloseAll.setColorFilter(tintColor);

		drawer.applyTemplate();

		navigation.refresh();
	}

	/**
	 * On tablets the title holds the localized Positions label; on phones only the account panel
	 * is localized, because updateAccountInfo writes the balance into the title there. Adapters
	 * are localized only if their tab has been built.
	 */
	@Override
	public void applyLocalization() {
		if (host.isTablet()) {
			tvTitle.setText(Localizer.getValue("NAVIGATION_POSITIONS", "Positions"));
		} else {
			accountInfoPanel.applyLocalization();
		}

		if (mOpenAdapter != null)
			mOpenAdapter.applyLocalization();
		if (mClosedAdapter != null)
			mClosedAdapter.applyLocalization();
		if (mPendingAdapter != null)
			mPendingAdapter.applyLocalization();

		btnStartTrading.setText(Localizer.getValue("START_TRADING", "Start Trading Now"));

		tvTotalLabel.setText(Localizer.getValue("Total P/L", "Total P/L"));

		// Also refreshes the tab labels and redraws the switch panel so the new strings appear
		// right away.
		updateAccountActionButton();

		updateTabTitles();
		switchPanel.invalidate();

		drawer.applyLocalization();
	}

	private void updateAccountActionButton() {
		accountInfoPanel.updateAccountActionButton();
	}

	/**
	 * The view must become the host's current view first: reload and updateAccountInfo only
	 * rebuild and refresh while host.getCurrentView() is this. The account panel's open or closed
	 * state is then restored from DataRepository before anything is reloaded.
	 */
	public void show() {
		host.setCurrentView(this);

		if (DataRepository.isAccountInfoVisible()) {
			accountInfoPanel.setVisibility(View.VISIBLE);
			imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
		} else {
			accountInfoPanel.setVisibility(View.GONE);
			imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
		}
		accountInfoPanel.updateSharedPosition();

		// Hidden here; reloadOpen and reloadPending show it again when their tab has entries,
		// while reloadClosed does not change it.
		totalPanel.setVisibility(View.GONE);

		// The tab strip background is white on a light template and the menu item color otherwise.
		findViewById(R.id.switchPanelContainer).setBackgroundColor(
				StyleRepository.isLightTemplate() ?
						Color.WHITE : TemplateResources.getMenuItemBackgroundColor());

		fullscreenToggle
				.setImageResource(isFullscreen ? R.drawable.ic_show_chart_right
						: R.drawable.ic_show_chart_left);

		updateViewState();
		updateAccountInfo();
		updateAccountActionButton();
		reload();

		// On tablets all phone chrome (navigation, header, badge, account panel) is hidden, the
		// left panel's fullscreen state is reapplied and the side chart is shown. On phones the
		// bottom navigation is shown with Positions selected.
		if (host.isTablet()) {
			navigation.setVisibility(View.GONE);
			
			accountInfoPanel.setVisibility(View.GONE);

			accBadge.setVisibility(View.GONE);
			imgShowInfo.setVisibility(View.GONE);
			header.setVisibility(View.GONE);
			
			fullscreenToggle.setVisibility(View.VISIBLE);
			
			MainHost.getInstance().setLeftPanelFullscreen(isFullscreen);
			
			initChart();
		} else {
			navigation.setVisibility(View.VISIBLE);

			navigation.updateSelection(NavigationBar.Action.POSITIONS);
		}
	}

	/**
	 * Only stops the badge's loader; lists and listeners are left as they are.
	 */
	@Override
	public void hide() {
		accBadge.clearLoaderState();
	}
	
	/**
	 * First visible position and pixel offset of the top child for each list. They are captured
	 * before a tap opens another view, reapplied at the end of every reload, and zeroed on each
	 * tab switch.
	 */
	private int fvpOpen;
	private int scrollTopOpen;
	private int fvpPending;
	private int scrollTopPending;
	private int fvpClosed;
	private int scrollTopClosed;
	
	/**
	 * Called on every tab switch so the newly shown list starts at the top instead of at the
	 * previous tab's offset.
	 */
	private void clearListScrollState() {
		fvpOpen = 0;
		scrollTopOpen = 0;
		fvpPending = 0;
		scrollTopPending = 0;
		fvpClosed = 0;
		scrollTopClosed = 0;
	}

	/**
	 * getChildAt(0) is the first visible row and its top is negative when that row is partly
	 * scrolled off. For example, position 5 with top -20 is later restored by
	 * setSelectionFromTop(5, -20). An empty list stores offset 0.
	 */
	private void storeListScrollState() {
		fvpOpen = lvOpenPositions.getFirstVisiblePosition();
		View vOpen = lvOpenPositions.getChildCount() > 0 ? lvOpenPositions
				.getChildAt(0) : null;
		scrollTopOpen = vOpen != null ? vOpen.getTop() : 0;

		fvpPending = lvPendingPositions.getFirstVisiblePosition();
		View vPending = lvPendingPositions.getChildCount() > 0 ? lvPendingPositions
				.getChildAt(0) : null;
		scrollTopPending = vPending != null ? vPending.getTop() : 0;

		fvpClosed = lvClosedPositions.getFirstVisiblePosition();
		View vClosed = lvClosedPositions.getChildCount() > 0 ? lvClosedPositions
				.getChildAt(0) : null;
		scrollTopClosed = vClosed != null ? vClosed.getTop() : 0;
	}

	private void restoreListScrollState() {
		lvOpenPositions.setSelectionFromTop(fvpOpen, scrollTopOpen);
		lvPendingPositions.setSelectionFromTop(fvpPending, scrollTopPending);
		lvClosedPositions.setSelectionFromTop(fvpClosed, scrollTopClosed);
	}

	@Override
	public boolean backButtonAction() {
		if (contextMenu.isShown()) {
			contextMenu.hide();
			return true;
		}
		return false;
	}

	/**
	 * Updates account information on UI
	 */
	public void updateAccountInfo() {
		if (host.getCurrentView() == this || contextMenu.isShown()) {
			AccountImpl account = ServerTradingPlugin.Instance
					.getDefaultAccount();

			accountInfoPanel.updateAccountInfo(account);

			if (account != null) {
				if (mOpenAdapter != null) {
					mOpenAdapter.doViewHolderUpdate();
				}
				if (mPendingAdapter != null) {
					mPendingAdapter.doViewHolderUpdate();
				}
				if (mClosedAdapter != null) {
					mClosedAdapter.doViewHolderUpdate();
				}

				// The title shows the value of getACBalance formatted in the account's base
				// currency, or N/A when that value is NaN.
				double account_ac_equity = account.getACBalance();
				tvTitle.setText(Double.isNaN(account_ac_equity) ? "N/A"
						: CurrencyFormatter.format(account_ac_equity,
								account.getBaseCurrencyCode()));

				double account_net_pl = account.getNetProfit();
				String currency = account.getBaseCurrencyCode();

				if (Double.isNaN(account_net_pl)) {
					tvTotal.setText("N/A");
				} else {
					String formattedPL = CurrencyFormatter.format(account_net_pl,
							currency);
					tvTotal.setText(formattedPL);
				}

				// A NaN P/L fails the < 0 test, so the N/A text takes the positive color; -12.5,
				// for example, gets the negative color.
				if (account_net_pl < 0.0d)
					tvTotal.setTextColor(StyleRepository.AppTemplate.getNegativeColor());
				else
					tvTotal.setTextColor(StyleRepository.AppTemplate.getPositiveColor());

				// An online account gets a DEMO or LIVE badge with its trading type label and
				// currency flag; an offline one shows the wait animation instead.
				if (account.isOnline()) {
					accBadge.setToDefault();
					accBadge
							.setType(account.getAccountType() == AccountType.DEMO ? AccountBadge.Type.DEMO
									: AccountBadge.Type.LIVE);
					accBadge.setText(account.getTradingAccountType()
							.getDisplayText());
					accBadge.setFlag(account.getBaseCurrencyCode());
				} else {
					accBadge.startWaitAnimation(true);
				}

				// Keeps the open context menu's summary in step with the latest account figures.
				if (selectedPosition != null) {
					contextMenu.updatePositionSummary(selectedPosition);
				}
			} else {
				accBadge.startWaitAnimation(true);
				resetAccountInfo();
			}
		}
		
		if (accSelectorAdapter != null) {
			accSelectorAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Resets account information on UI
	 */
	public void resetAccountInfo() {
		tvTitle.setText(Localizer.format(
				"%s - %s",
				Localizer.getValue("N/A", "N/A"),
				ApplicationHost.getTradingMode().name()));
		accountInfoPanel.resetAccountInfo();
		
		if (accSelectorAdapter != null) {
			accSelectorAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Bind listeners to UI elements
	 */
	private void addListeners() {
		// The first account event forces a reload of the visible tab, with init guarding it so
		// later account events only refresh the figures.
		ServerTradingPlugin.Instance
				.addAccountReceivedListener(account -> {
					if (!init) {
						reload();
						init = true;
					}

					updateAccountInfo();
				});

		ServerTradingPlugin.Instance
				.addPositionsListener(() -> updateAccountInfo());

		// Action only refreshes the figures, while serverAction also rebuilds the visible list.
		ServerTradingPlugin.Instance
				.addPositionChangedListener(new PositionChangedListener() {
					@Override
					public void Action(PositionEntity position) {
						updateAccountInfo();
					}

					@Override
					public void serverAction(final PositionEntity position) {
						reload();
						updateAccountInfo();
					}
				});

		// When the closed position is the one the context menu shows, the menu is hidden as well.
		ServerTradingPlugin.Instance
				.addPositionClosedListener(entity -> {
					reload();
					updateAccountInfo();

					if (contextMenu.isShown() && entity.equals(selectedPosition)) {
						contextMenu.hide();
					}
				});

		ServerTradingPlugin.Instance
				.addPositionOpenedListener(entity -> {
					reload();
					updateAccountInfo();
				});

		// Logon, logoff and logon-failure callbacks go through host.runOnUiThread so their widget
		// updates run on the UI thread. Clearing init lets the next account event reload again.
		ServerTradingPlugin.Instance
				.addAccountLoggedOnListener(account -> host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						init = false;
						reload();
						updateAccountInfo();
					}
				}));

		ServerTradingPlugin.Instance.addAccountLoggedOffListener(account -> host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				init = false;
				reload();
				resetAccountInfo();
			}
		}));

		ServerTradingPlugin.Instance
				.addAccountLoggingFailListener(reason -> host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						init = false;
						reload();
						resetAccountInfo();
					}
				}));

		// On phones a tap on the title toggles the account panel and stores the choice in
		// DataRepository, which show() reads back; tablets ignore the tap.
		titlePanel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (host.isTablet()) {
					return;
				}

				if (accountInfoPanel.getVisibility() == View.VISIBLE) {
					accountInfoPanel.setVisibility(View.GONE);
					imgShowInfo.setImageResource(R.drawable.arrow_down_dark);
					
					DataRepository.setAccountInfoVisible(false);
				} else {
					accountInfoPanel.setVisibility(View.VISIBLE);
					imgShowInfo.setImageResource(R.drawable.ic_chevron_up);
					
					DataRepository.setAccountInfoVisible(true);
				}
				// The tint is set again after the image resource has been swapped.
				imgShowInfo.setColorFilter(StyleRepository.AppTemplate.getTintColor());
			}
		});

		// Flips simple mode, redraws every adapter and persists both flags.
		btnState.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				simpleMode = !simpleMode;
				updateViewState();
				storeViewState();
			}
		});

		fullscreenToggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFullscreen();
			}
		});

		accountInfoPanel.setAccountActionListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// show is passed as the completion callback, so this view is displayed again once
				// the account action finishes.
				MainHost.getInstance().onAccountAction(() -> show());
			}
		});

		// The indices are the member indices assigned in the constructor.
		switchPanel.setOnItemClickListener(index -> {
			switch (index) {
			case 0:
				showOpen();
				break;
			case 1:
				showPending();
				break;
			case 2:
				showClosed();
				break;
			}
		});

		btnStartTrading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the host's fullscreen state before moving to the watchlist.
				host.resetFullScreenState();

				NavigationBar.navigate(NavigationBar.Action.WATCHLIST);
			}
		});

		// Returning true from these group listeners stops ExpandableListView's own toggle, so
		// normalizeExpandableGroup alone decides the group's state and keeps the tab's name set in
		// sync.
		lvOpenPositions.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				PositionGroupData group = (PositionGroupData) mOpenAdapter
						.getGroup(groupPosition);

				return normalizeExpandableGroup(parent, groupPosition, group,
						expandedGroupsOpen);
			}
		});

		lvPendingPositions.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				PositionGroupData group = (PositionGroupData) mPendingAdapter
						.getGroup(groupPosition);

				return normalizeExpandableGroup(parent, groupPosition, group,
						expandedGroupsPending);
			}
		});

		lvClosedPositions.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				PositionGroupData group = (PositionGroupData) mClosedAdapter
						.getGroup(groupPosition);

				return normalizeExpandableGroup(parent, groupPosition, group,
						expandedGroupsClosed);
			}
		});

		// Scroll state is stored before the menu opens so the reload that follows keeps the list
		// in place. Stale indices that throw IndexOutOfBoundsException clear the selection. The
		// event is always consumed.
		lvOpenPositions.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				try {
					storeListScrollState();
					selectedPosition = ((PositionGroupData) mOpenAdapter
							.getGroup(groupPosition)).getPositions()
							.get(childPosition);

					contextMenu.show(selectedPosition);
				} catch (IndexOutOfBoundsException e) {
					selectedPosition = null;
				}
				return true;
			}
		});

		// Same handling for the pending list; closed rows open details through the adapter's
		// details listener set in reloadClosed.
		lvPendingPositions.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				try {
					storeListScrollState();
					selectedPosition = ((PositionGroupData) mPendingAdapter
							.getGroup(groupPosition)).getPositions()
							.get(childPosition);

					contextMenu.show(selectedPosition);
				} catch (IndexOutOfBoundsException e) {
					selectedPosition = null;
				}
				return true;
			}
		});

		// With single-tap trading the positions are closed at once; otherwise after a confirmation
		// dialog. Both paths pass mPositions, which is the list of the tab reloaded last.
		ivCloseAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataRepository.isSingleTapTrading) {
					closeAllPositions(mPositions);
					return;
				}

				String message = Localizer.getValue(
						"TRADES_CLOSE_ALL_CONFIRM",
						"Are you sure you want to close all positions?");

				MainHost.getInstance().showInfoDialog(
						message,
						Localizer.getValue("CONFIRM", "Confirm"),
						Localizer.getValue("YES", "Yes"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								closeAllPositions(mPositions);
							}
						}, Localizer.getValue("NO", "No"), null);
			}
		});

		// Requests fresh auth, then fetches the application list asynchronously and opens the
		// accounts drawer on the UI thread. A failed answer shows its error message and an empty
		// drawer. Any listener still pending from an earlier tap is removed first, so at most one
		// is registered at a time.
		accBadge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				final TMManager tmManager = new TMManager(EndPoint.getEndPoint());
				if (tfboAuthListener != null) {
					DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
				}
				// The field is assigned before it is registered and before the auth request, so
				// the callback can find it and remove itself after the answer.
				tfboAuthListener = auth -> tmManager.getAppsAsync(auth.getSessionId(),
						auth.getToken(),
						answer -> MainHost.getInstance().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (answer.isOk()) {
									showAccountsDrawer(answer.getResult().getApplications());
								} else {
									host.showInfoDialog(answer.getException().getMessage(), null);
									showAccountsDrawer(Collections.<ApplicationInfoResult.ApplicationInfo>emptyList());
								}

								DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
								tfboAuthListener = null;
							}
						}));

				DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
				host.requestTfboAuth();
			}
		});
	}

	/**
	 * Public entry point that also moves the radio selection, which showOpen alone leaves
	 * untouched.
	 */
	public void gotoOpen() {
		switchPanel.setActiveIndex(0);
		showOpen();
	}

	public void gotoPending() {
		switchPanel.setActiveIndex(1);
		showPending();
	}

	/**
	 * Resets scroll, switches the mode and reattaches an existing adapter with the current
	 * fullscreen flag. The adapter is built by reload if it does not exist yet.
	 */
	private void showOpen() {
		clearListScrollState();

		uiMode = UIMode.OPEN;

		if (mOpenAdapter != null) {
			mOpenAdapter.setFullscreenMode(isFullscreen);
			lvOpenPositions.setAdapter(mOpenAdapter);
		}
		openPositionsWrap.setVisibility(View.VISIBLE);
		lvPendingPositions.setVisibility(View.GONE);
		lvClosedPositions.setVisibility(View.GONE);

		reload();
		updateAccountInfo();
	}

	/**
	 * Same sequence as showOpen for the orders tab.
	 */
	private void showPending() {
		clearListScrollState();

		uiMode = UIMode.PENDING;

		if (mPendingAdapter != null) {
			mPendingAdapter.setFullscreenMode(isFullscreen);
			lvPendingPositions.setAdapter(mPendingAdapter);
		}
		openPositionsWrap.setVisibility(View.GONE);
		lvPendingPositions.setVisibility(View.VISIBLE);
		lvClosedPositions.setVisibility(View.GONE);

		reload();
		updateAccountInfo();
	}

	/**
	 * Same sequence as showOpen for the closed tab.
	 */
	public void showClosed() {
		clearListScrollState();

		uiMode = UIMode.CLOSED;

		if (mClosedAdapter != null) {
			mClosedAdapter.setFullscreenMode(isFullscreen);
			lvClosedPositions.setAdapter(mClosedAdapter);
		}
		openPositionsWrap.setVisibility(View.GONE);
		lvPendingPositions.setVisibility(View.GONE);
		lvClosedPositions.setVisibility(View.VISIBLE);

		reload();
		updateAccountInfo();
	}

	/**
	 * Builds the accounts selector with a no-op selection callback, an update callback that
	 * refreshes the account info and a callback that redisplays this view. The list's tag is cast
	 * to AccountsSelectorAdapter and kept so later account changes can notify it.
	 */
	private void showAccountsDrawer(List<ApplicationInfoResult.ApplicationInfo> appInfoList) {
		AnswersHelper.trackCustomEvent("ttmobile_view_account_information");

		ListView lv = UIHelper.createAccountsSelector(host, drawer, appInfoList,
				account -> {
				}, () -> updateAccountInfo(), () -> show());

		accSelectorAdapter = (AccountsSelectorAdapter) lv.getTag();

		drawer.show(lv);
	}

	/**
	 * Flips the flag, tells the host and updates the icon. Only the visible tab's adapter is
	 * updated and reattached, so its rows are rebuilt; the expanded groups are then reapplied
	 * because reattaching starts from collapsed state. Other tabs pick up the flag when they are
	 * next shown or reloaded.
	 */
	private void toggleFullscreen() {
		isFullscreen = !isFullscreen;

		host.setLeftPanelFullscreen(isFullscreen);

		fullscreenToggle
				.setImageResource(isFullscreen ? R.drawable.ic_show_chart_right
						: R.drawable.ic_show_chart_left);

		switch (uiMode) {
		case OPEN:
			mOpenAdapter.setFullscreenMode(isFullscreen);
			lvOpenPositions.setAdapter(mOpenAdapter);
			reExpandGroups(mOpenAdapter.getGroups(), expandedGroupsOpen,
					lvOpenPositions);
			break;
		case PENDING:
			mPendingAdapter.setFullscreenMode(isFullscreen);
			lvPendingPositions.setAdapter(mPendingAdapter);
			reExpandGroups(mPendingAdapter.getGroups(), expandedGroupsPending,
					lvPendingPositions);
			break;
		case CLOSED:
			mClosedAdapter.setFullscreenMode(isFullscreen);
			lvClosedPositions.setAdapter(mClosedAdapter);
			reExpandGroups(mClosedAdapter.getGroups(), expandedGroupsClosed,
					lvClosedPositions);
			break;
		default:
			break;
		}

		storeViewState();
	}

	/**
	 * A group with exactly one position is always kept expanded and is not recorded in the set.
	 * Any other group toggles, and its name is added or removed. For example, an expanded
	 * three-position EURUSD group collapses and EURUSD leaves the set. Always returns true.
	 */
	private boolean normalizeExpandableGroup(ExpandableListView parent,
			int groupPosition, PositionGroupData group,
			Set<String> expandedGroupNames) {
		if (group.getPositions().size() == 1) {
			parent.expandGroup(groupPosition, false);
			return true;
		}
		if (parent.isGroupExpanded(groupPosition)) {
			parent.collapseGroup(groupPosition);
			expandedGroupNames.remove(group.getGroupName());
		} else {
			parent.expandGroup(groupPosition, false);
			expandedGroupNames.add(group.getGroupName());
		}

		return true;
	}

	/**
	 * Sets the btnState icon from simpleMode and pushes the mode to every existing adapter. View
	 * holder data is cleared before notifying, so rows are redrawn in the new mode.
	 */
	private void updateViewState() {
		int resId = 0;
		if (simpleMode) {
			resId = R.drawable.detail_view;
		} else {
			resId = R.drawable.condensed_view;
		}
		btnState.setImageResource(resId);

		if (mOpenAdapter != null) {
			mOpenAdapter.clearViewHolderData();
			mOpenAdapter.setSimpleMode(simpleMode);
			mOpenAdapter.notifyDataSetChanged();
		}
		if (mPendingAdapter != null) {
			mPendingAdapter.clearViewHolderData();
			mPendingAdapter.setSimpleMode(simpleMode);
			mPendingAdapter.notifyDataSetChanged();
		}
		if (mClosedAdapter != null) {
			mClosedAdapter.clearViewHolderData();
			mClosedAdapter.setSimpleMode(simpleMode);
			mClosedAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Serializes a HashMap of two Boolean flags into the private file, replacing its contents.
	 * Failures are logged and ignored, and the object stream is closed before the file stream
	 * underneath it.
	 */
	public void storeViewState() {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = host.openFileOutput(POSITIONS_VIEW_CACHE, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			Map<String, Object> cache = new HashMap<String, Object>();
			cache.put("simpleMode", Boolean.valueOf(simpleMode));
			cache.put("isFullscreen", Boolean.valueOf(isFullscreen));
			oos.writeObject(cache);
		} catch (FileNotFoundException e) {
			Logger.write(Logger.Condition.ERROR, "Unable to open %s",
					POSITIONS_VIEW_CACHE);
		} catch (IOException e) {
			Logger.write(Logger.Condition.ERROR, "Unable to open %s",
					POSITIONS_VIEW_CACHE);
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					Logger.write(e);
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Logger.write(e);
				}
			}
		}
	}

	/**
	 * Any failure while reading, such as a missing file, an unreadable stream or a wrong type,
	 * falls back to the per-device defaults: on phones simple mode on and fullscreen off, on
	 * tablets the reverse. The same defaults are passed to MapHelper for missing keys.
	 */
	@SuppressWarnings("unchecked")
	private void restoreViewState() {
		boolean isTablet = host.isTablet();

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = MainHost.getInstance().openFileInput(POSITIONS_VIEW_CACHE);
			ois = new ObjectInputStream(fis);
			Map<String, Object> cache = (Map<String, Object>) ois
					.readObject();
			simpleMode = MapHelper.readSettingsValue("simpleMode", cache,
					!isTablet);
			isFullscreen = MapHelper.readSettingsValue("isFullscreen", cache,
					isTablet);
		} catch (Exception e) {
			Logger.write(Logger.Condition.ERROR, "Unable to open %s",
					POSITIONS_VIEW_CACHE);
			simpleMode = !isTablet;
			isFullscreen = isTablet;
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					Logger.write(e);
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Logger.write(e);
				}
			}
		}
	}

	@Override
	public void closeAll() {
	}

	@Override
	public void closeAllBuy() {
	}

	/**
	 * Shows the chart and, if the list is fullscreen, toggles fullscreen off.
	 */
	@Override
	public void showTradeChart() {
		initChart();
		if (isFullscreen) {
			toggleFullscreen();
		}
	}

	/**
	 * The chart symbol is chosen in order: the selected position; else the first position of the
	 * first open group, which after sorting is the newest; else the initial or first market item;
	 * else the chart's default. On phones the shared chart view is used, with back returning here.
	 */
	private void initChart() {
		contextMenu.hide();

		if (host.isTablet()) {
			if (posChartView == null) {
				posChartView = ChartView.createPositionsChart(host, false);
			}

			if (selectedPosition != null) {
				String feed = selectedPosition.getFeed();
				String symbol = selectedPosition.getCode();
				posChartView.show(feed, symbol);
				return;
			}

			if (mOpenAdapter != null) {
				List<PositionGroupData> groups = mOpenAdapter.getGroups();
				if (groups != null && groups.size() > 0) {
					PositionGroupData group = groups.get(0);
					if (group.getPositions().size() > 0) {
						PositionEntity first = group.getPositions().get(0);
						String feed = first.getFeed();
						String symbol = first.getCode();
						posChartView.show(feed, symbol);
						return;
					}
				}
			}

			MarketItem item = DataRepository.getInitialOrFirstMarketItem();
			if (item != null) {
				String feed = item.getFeedID();
				String symbol = item.getName();
				posChartView.show(feed, symbol);
				return;
			}

			posChartView.show();
		} else {
			ApplicationDataStorage.getChartView().setBackButtonClickListener(() -> show());

			if (selectedPosition != null) {
				String feed = selectedPosition.getFeed();
				String symbol = selectedPosition.getCode();
				ApplicationDataStorage.getChartView().show(feed, symbol);
				return;
			}

			ApplicationDataStorage.getChartView().show();
		}
	}

	/**
	 * Tablets open the modify window beside the list; phones open a full TradingModifyView whose
	 * back button returns here.
	 */
	@Override
	public void modifyTrade() {
		contextMenu.hide();

		if (host.isTablet()) {
			TradingWrapView.showTradingModifyWindow(host, selectedPosition);
		} else {
			TradingModifyView tradingView = new TradingModifyView(host, null);
			tradingView.setBackButtonClickListener(() -> show());
			tradingView.show(selectedPosition);
		}
	}

	/**
	 * Partial close is allowed when the account property is "true" in any letter case, and the
	 * property defaults to "true" when absent. Without a default account, or with any other value,
	 * an info dialog is shown instead.
	 */
	@Override
	public void doPartialTradeClose() {
		contextMenu.hide();

		AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
		if (account != null && account.getProperty("com.pridevia.rfp.TradingAccount.partialClose", "true")
				.equalsIgnoreCase("true")) {
			if (host.isTablet()) {
				TradingWrapView.showTradingPartialWindow(host, selectedPosition);
			} else {
				TradingPartialView tradingView = new TradingPartialView(host, null);
				tradingView.setBackButtonClickListener(() -> show());
				tradingView.show(selectedPosition);
			}
		} else {
			String message = Localizer.getValue(
					"TRADES_UNSUPPORTED_PARTIAL_CLOSE",
					"Partial close is not supported");
			String title = Localizer.getValue("INFO", "Info");
			host.showInfoDialog(message, title, null);
		}
	}

	/**
	 * Opens the details view for selectedPosition; its back button returns here.
	 */
	@Override
	public void showTradeDetails() {
		contextMenu.hide();

		PositionDetailsView positionDetailsView = new PositionDetailsView(host,
				null);
		positionDetailsView.setBackButtonClickListener(() -> show());
		positionDetailsView.show(selectedPosition);
	}

	@Override
	public void closeTrade() {
		showClosePositionConfirmation();
	}

	/**
	 * Rebuilds only the visible tab, and only while this view is current. The stored scroll state
	 * is reapplied in every case, which is also how a return via show() keeps the list in place.
	 */
	private void reload() {
		if (host.getCurrentView() == this) {
			switch (uiMode) {
			case OPEN:
				reloadOpen();
				break;
			case PENDING:
				reloadPending();
				break;
			case CLOSED:
				reloadClosed();
				break;
			}

			updateTabTitles();
		}

		restoreListScrollState();
	}

	/**
	 * Counts every active position: OPEN ones for the first tab and all other states as orders.
	 * For example, 3 open and 2 pending give "Open (3)" and "Orders (2)"; the closed tab shows no
	 * count.
	 */
	private void updateTabTitles() {
		int openCount = 0;
		int pendingCount = 0;

		AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
		List<PositionEntity> known = account != null ? account.getActivePositions() : Collections.<PositionEntity>emptyList();
		for (PositionEntity entity : known) {
			if (entity.getState() == PositionState.OPEN) {
				openCount++;
			} else {
				pendingCount++;
			}
		}

		rmOpen.setText(Localizer.format(Localizer.getValue("OPEN_TITLE", "Open")
				+ " (%s)", Integer.valueOf(openCount)));
		rmPending.setText(Localizer.format(
				Localizer.getValue("ORDERS_TITLE", "Orders") + " (%s)",
				Integer.valueOf(pendingCount)));
		rmClosed.setText(Localizer.getValue("CLOSED_TITLE", "Closed"));
	}

	/**
	 * Filters active positions to the OPEN state, groups them by display name and sorts the groups
	 * newest first by open date. The result is then fed either to the existing adapter or to a
	 * newly built one.
	 */
	private void reloadOpen() {
		AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
		List<PositionEntity> known = account != null ? account
				.getActivePositions() : Collections.<PositionEntity>emptyList();

		// A fresh list on each reload, so a close-all already started on the previous list is
		// unaffected.
		mPositions = new ArrayList<PositionEntity>();

		for (PositionEntity entity : known) {
			if (entity.getState() == PositionState.OPEN) {
				mPositions.add(entity);
			}
		}

		// Two EURUSD positions and one GBPUSD position give two groups, keyed EURUSD and GBPUSD,
		// in insertion order of their first member.
		Map<String, PositionGroupData> data = new HashMap<String, PositionGroupData>();
		PositionGroupData group;

		if (!mPositions.isEmpty()) {
			for (PositionEntity pos : mPositions) {
				String key = pos.getDisplayName();
				group = data.get(key);
				if (group == null) {
					group = new PositionGroupData();
					group.setGroupName(key);
					group.setPositions(new ArrayList<PositionEntity>());
					data.put(key, group);
				}
				group.getPositions().add(pos);

				// If the reloaded entity equals the menu's selection, the menu summary is
				// refreshed from the new data.
				if (pos.equals(selectedPosition)) {
					contextMenu.updatePositionSummary(pos);
				}
			}

			totalPanel.setVisibility(View.VISIBLE);
		} else {
			totalPanel.setVisibility(View.GONE);
		}

		List<PositionGroupData> pdVector = new ArrayList<PositionGroupData>(
				data.values());
		Collections.sort(pdVector, PositionGroupData.getOpenDateComparatorDesc());

		updateNoOrdersState(mPositions.size() == 0);

		// The reuse test counts all active positions in known, not only the OPEN ones in
		// mPositions. When the account has no active positions at all, the else branch builds a
		// new adapter with fresh listeners.
		if (mOpenAdapter != null && known.size() > 0) {
			mOpenAdapter.setNewData(pdVector);

			// Fix viewholder
			mOpenAdapter.clearViewHolderData();
			mOpenAdapter.notifyDataSetChanged();
			// Destroys the pinned header shadow, detaches the adapter and reattaches it after
			// reapplying both modes, so the list recreates every row from the cleared view
			// holders.
			lvOpenPositions.destroyPinnedShadow(0);
			lvOpenPositions.setAdapter((ExpandableListAdapter) null);
			mOpenAdapter.setSimpleMode(simpleMode);
			mOpenAdapter.setFullscreenMode(isFullscreen);
			lvOpenPositions.setAdapter(mOpenAdapter);
			// Reapplies the expansion recorded by name, then drops names whose groups no longer
			// exist.
			reExpandGroups(pdVector, expandedGroupsOpen, lvOpenPositions);
			cleanUpAfterDelete(pdVector, expandedGroupsOpen);
		} else {
			// A new adapter gets listeners that close one row after confirmation, reload on
			// request and close a whole group after confirmation.
			mOpenAdapter = new OpenPositionsAdapter(pdVector);
			mOpenAdapter.setSimpleMode(simpleMode);
			mOpenAdapter.setFullscreenMode(isFullscreen);
			mOpenAdapter
					.setCancelListener((entity, gIdx, cIdx) -> {
						selectedPosition = entity;
						showClosePositionConfirmation();
					});

			mOpenAdapter.setReloadAction(() -> {
				reload();
				updateAccountInfo();
			});

			mOpenAdapter
					.setGroupCancelListener((entity, gIdx, cIdx) -> {
						if (DataRepository.isSingleTapTrading) {
							closeAllPositions(entity.getPositions());
							return;
						}

						String message = Localizer
								.format(Localizer
										.getValue("TRADES_CLOSE_GROUP_CONFIRM",
												"Are you sure you want to close all %s positions?"), entity
										.getGroupName());

						MainHost.getInstance().showInfoDialog(
								message,
								Localizer.getValue("CONFIRM", "Confirm"),
								Localizer.getValue("YES", "Yes"),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										closeAllPositions(entity
												.getPositions());
									}
								}, Localizer.getValue("NO", "No"), null);
					});

			lvOpenPositions.setAdapter(mOpenAdapter);

			// A newly attached adapter starts with every group expanded, and each name is recorded
			// so later reloads keep them open.
			for (int i = 0; i < pdVector.size(); i++) {
				lvOpenPositions.expandGroup(i);
				expandedGroupsOpen.add(pdVector.get(i).getGroupName());
			}
		}
	};

	/**
	 * Same pipeline as reloadOpen for every non-OPEN active state, using the cancel-order wording
	 * in the group confirmation. It does not refresh the context menu summary.
	 */
	private void reloadPending() {
		AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
		List<PositionEntity> known = account != null ? account
				.getActivePositions() : Collections.<PositionEntity>emptyList();

		mPositions = new ArrayList<PositionEntity>();

		for (PositionEntity entity : known) {
			if (entity.getState() != PositionState.OPEN) {
				mPositions.add(entity);
			}
		}

		Map<String, PositionGroupData> data = new HashMap<String, PositionGroupData>();
		PositionGroupData group;

		if (mPositions.size() > 0) {
			for (PositionEntity pos : mPositions) {
				String key = pos.getDisplayName();
				group = data.get(key);
				if (group == null) {
					group = new PositionGroupData();
					group.setGroupName(key);
					group.setPositions(new ArrayList<PositionEntity>());
					data.put(key, group);
				}
				group.getPositions().add(pos);
			}

			totalPanel.setVisibility(View.VISIBLE);
		} else {
			totalPanel.setVisibility(View.GONE);
		}

		List<PositionGroupData> pdVector = new ArrayList<PositionGroupData>(
				data.values());
		Collections.sort(pdVector, PositionGroupData.getOpenDateComparatorDesc());

		updateNoOrdersState(mPositions.size() == 0);

		if (mPendingAdapter != null && known.size() > 0) {
			mPendingAdapter.setNewData(pdVector);

			// Fix viewholder
			mPendingAdapter.clearViewHolderData();
			mPendingAdapter.notifyDataSetChanged();
			lvPendingPositions.destroyPinnedShadow(0);
			lvPendingPositions.setAdapter((ExpandableListAdapter) null);
			mPendingAdapter.setSimpleMode(simpleMode);
			mPendingAdapter.setFullscreenMode(isFullscreen);
			lvPendingPositions.setAdapter(mPendingAdapter);
			reExpandGroups(pdVector, expandedGroupsPending, lvPendingPositions);
			cleanUpAfterDelete(pdVector, expandedGroupsPending);
		} else {
			mPendingAdapter = new PendingPositionsAdapter(pdVector);
			mPendingAdapter.setSimpleMode(simpleMode);
			mPendingAdapter.setFullscreenMode(isFullscreen);
			mPendingAdapter
					.setCancelListener((entity, gIdx, cIdx) -> {
						selectedPosition = entity;
						showClosePositionConfirmation();
					});

			mPendingAdapter.setReloadAction(() -> {
				reload();
				updateAccountInfo();
			});

			mPendingAdapter
					.setGroupCancelListener((entity, gIdx, cIdx) -> {
						if (DataRepository.isSingleTapTrading) {
							closeAllPositions(entity.getPositions());
							return;
						}

						String message = Localizer
								.format(Localizer
										.getValue("TRADES_CANCEL_GROUP_CONFIRM",
												"Are you sure you want to cancel all %s orders?"), entity
										.getGroupName());

						MainHost.getInstance().showInfoDialog(
								message,
								Localizer.getValue("CONFIRM", "Confirm"),
								Localizer.getValue("YES", "Yes"),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										closeAllPositions(entity
												.getPositions());
									}
								}, Localizer.getValue("NO", "No"), null);
					});

			lvPendingPositions.setAdapter(mPendingAdapter);

			for (int i = 0; i < pdVector.size(); i++) {
				lvPendingPositions.expandGroup(i);
				expandedGroupsPending.add(pdVector.get(i).getGroupName());
			}
		}
	};

	/**
	 * Groups closed positions by their close date, formatted with the adapter's group formatter,
	 * so positions closed on the same formatted date share a group. Groups are sorted by the
	 * close-date comparator. Reuse here depends on the closed list itself being non-empty.
	 */
	private void reloadClosed() {
		AccountImpl account = ServerTradingPlugin.Instance.getDefaultAccount();
		mPositions = account != null ? account.getClosedPositions()
				: Collections.<PositionEntity>emptyList();

		Map<String, PositionGroupData> data = new HashMap<String, PositionGroupData>();
		PositionGroupData group = null;

		if (mPositions.size() > 0) {
			for (PositionEntity pos : mPositions) {
				String key = Localizer.getDateFormat(PositionsAdapter.getGroupFormatter()).format(
						pos.getHistory().getCloseDate());
				group = data.get(key);
				if (group == null) {
					group = new PositionGroupData();
					group.setGroupName(key);
					group.setPositions(new ArrayList<PositionEntity>());
					data.put(key, group);
				}
				group.getPositions().add(pos);
			}
			// The comparator puts later close dates first: d2.compareTo(d1) is negative when d1 is
			// the later date.
			Collections.sort(group.getPositions(),
					new Comparator<PositionEntity>() {
						@Override
						public int compare(PositionEntity object1,
								PositionEntity object2) {
							Date d1 = object1.getHistory().getCloseDate();
							Date d2 = object2.getHistory().getCloseDate();
							return d2.compareTo(d1);
						}
					});
		}

		List<PositionGroupData> pdVector = new ArrayList<PositionGroupData>(
				data.values());
		Collections.sort(pdVector, PositionGroupData.getCloseDateComparatorDesc());

		updateNoOrdersState(mPositions.size() == 0);

		if (mClosedAdapter != null && mPositions.size() > 0) {
			mClosedAdapter.setNewData(pdVector);

			// Fix viewholder
			mClosedAdapter.clearViewHolderData();
			mClosedAdapter.notifyDataSetChanged();
			lvClosedPositions.destroyPinnedShadow(0);
			lvClosedPositions.setAdapter((ExpandableListAdapter) null);
			mClosedAdapter.setSimpleMode(simpleMode);
			mClosedAdapter.setFullscreenMode(isFullscreen);
			lvClosedPositions.setAdapter(mClosedAdapter);
			reExpandGroups(pdVector, expandedGroupsClosed, lvClosedPositions);
			cleanUpAfterDelete(pdVector, expandedGroupsClosed);
		} else {
			mClosedAdapter = new ClosedPositionsAdapter(pdVector);
			mClosedAdapter.setSimpleMode(simpleMode);
			mClosedAdapter.setFullscreenMode(isFullscreen);
			// Closed rows have no cancel action; tapping one stores the scroll state and opens its
			// details directly.
			mClosedAdapter.setDetailsListener((entity, gIdx, cIdx) -> {
				selectedPosition = entity;

				storeListScrollState();

				showTradeDetails();
			});

			mClosedAdapter.setReloadAction(() -> {
				reload();
				updateAccountInfo();
			});

			lvClosedPositions.setAdapter(mClosedAdapter);

			for (int i = 0; i < pdVector.size(); i++) {
				lvClosedPositions.expandGroup(i);
				expandedGroupsClosed.add(pdVector.get(i).getGroupName());
			}
		}
	}

	/**
	 * Walks the groups by their current index. Groups named in the set expand; single-position
	 * groups also expand and are added to the set; all others collapse. Finally the list's own
	 * scroll position is restored.
	 */
	private void reExpandGroups(List<PositionGroupData> group,
			Set<String> expandedGroupsNames, ExpandableStickyHeaderListView list) {
		for (int i = 0; i < group.size(); i++) {
			PositionGroupData g = group.get(i);
			if (expandedGroupsNames.contains(g.getGroupName())) {
				list.expandGroup(i, false);
			} else if (g.getCount() == 1) {
				expandedGroupsNames.add(g.getGroupName());
				list.expandGroup(i, false);
			} else {
				list.collapseGroup(i);
			}
		}

		list.restoreScrollPosition();
	}

	/**
	 * Removes names that no longer match any group, for example after the last position of a
	 * symbol closes. Removal goes through the iterator so the set can be changed while it is being
	 * iterated.
	 */
	private void cleanUpAfterDelete(List<PositionGroupData> group,
			Set<String> expandedGroupsNames) {
		Iterator<String> iter = expandedGroupsNames.iterator();
		while (iter.hasNext()) {
			String next = iter.next();
			boolean f = false;
			for (int i = 0; i < group.size(); i++) {
				if (next.equals(group.get(i).getGroupName())) {
					f = true;
					break;
				}
			}
			if (!f) {
				iter.remove();
			}
		}
	}

	/**
	 * Shows the empty-state panel only when the tab has no entries. The message text is picked by
	 * mode, and the start-trading button is hidden only on the closed tab.
	 */
	private void updateNoOrdersState(boolean noOrders) {
		if (noOrders) {
			messagePanel.setVisibility(View.VISIBLE);
		} else {
			messagePanel.setVisibility(View.GONE);
		}

		switch (uiMode) {
		case OPEN:
			tvMessage.setText(Localizer.getValue("NO_OPEN_POSITIONS",
					"You have no open position."));
			btnStartTrading.setVisibility(View.VISIBLE);
			break;
		case PENDING:
			tvMessage.setText(Localizer.getValue("NO_ORDERS",
					"You have no orders."));
			btnStartTrading.setVisibility(View.VISIBLE);
			break;
		case CLOSED:
			tvMessage.setText(Localizer.getValue("NO_CLOSED_POSITIONS",
					"You have no closed positions."));
			btnStartTrading.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * With single-tap trading the position closes at once. Otherwise a dialog asks first, worded
	 * for cancelling when the state is PENDING. The Yes handler reads selectedPosition when it is
	 * pressed, not when the dialog opened.
	 */
	private void showClosePositionConfirmation() {
		if (DataRepository.isSingleTapTrading) {
			closePosition(selectedPosition);
			contextMenu.hide();
			return;
		}

		String message = Localizer.getValue("TRADES_CLOSE_CONFIRM",
				"Are you sure you want to close this position?");

		if (selectedPosition.getState().equals(PositionState.PENDING)) {
			message = Localizer.getValue("TRADES_CANCEL_CONFIRM",
					"Are you sure you want to cancel this order?");
		}

		MainHost.getInstance().showInfoDialog(
				message,
				Localizer.getValue("CONFIRM", "Confirm"),
				Localizer.getValue("YES", "Yes"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						closePosition(selectedPosition);
						contextMenu.hide();
					}
				}, Localizer.getValue("NO", "No"), null);
	}

	/**
	 * Works on a clone and acts only when the state comes before CANCEL_REQUEST in the enum's
	 * declaration order, so entries already requested or past that point are ignored. The previous
	 * state name is stored under $prevState, the time to live is set to 0 and the change is
	 * committed. A null argument does nothing.
	 */
	public void closePosition(Position position) {
		if (position == null) {
			return;
		}

		PositionEntity p = ((PositionEntity) position).clone();
		if (p.getState().compareTo(PositionState.CANCEL_REQUEST) < 0) {
			p.setNonTransactionalProperty("$prevState", p.getState()
					.name());

			p.setState(PositionState.CANCEL_REQUEST);
			ExpirationTermsEntity ett = new ExpirationTermsEntity();
			ett.setTimeToLive(0l);
			p.setExpirationTerms(ett);

			ServerTradingPlugin.Instance.commit(p);
		}
	}

	/**
	 * Copies the list, then closes each entry on a background thread with a 100 ms pause between
	 * requests; ten positions take about one second. An interrupt during the pause sets the
	 * interrupt flag again.
	 */
	public void closeAllPositions(List<PositionEntity> toBeClosed) {
		final List<PositionEntity> toCancel = new ArrayList<PositionEntity>(
				toBeClosed);

		new Thread(new Runnable() {
			@Override
			public void run() {
				for (PositionEntity p : toCancel) {
					closePosition(p);
					// space out the close requests
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}).start();
	}

	/**
	 * Tablets place this view in the left layout slot; phones use the superclass layout.
	 */
	@Override
	public LayoutAction getLayoutAction() {
		if (host.isTablet()) {
			return LayoutAction.Left;
		}
		return super.getLayoutAction();
	}
}
