/*
 * Draws a bottom or side tab bar of icons, localized labels and numeric badges, and turns touches
 * into screen navigation. A static catalog maps each Action to a NavigationItem. generateUI picks
 * five of them for the current Mode, reverses them for right-to-left layouts and stores them as
 * Item objects whose tag holds the source NavigationItem. onDraw splits the width evenly and uses
 * either the tablet layout, with the icon beside the label, or the phone layout, with the icon
 * above the label. The selected index, mode, badge counts and registered bar are static, so the
 * static methods act only on currentBar, and a released touch calls navigate to open the matching
 * screen.
 */
package com.veldevio.components;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.utils.TextEllipsizerCalculator;
import com.pridevia.util.ApplicationHost;
import com.veldevio.views.AlarmsView;
import com.veldevio.views.EconomicCalendarView;
import com.veldevio.views.MoreView;
import com.veldevio.views.NewsView;
import com.veldevio.views.NewsViewEQ;
import com.veldevio.views.PositionsViewEQ;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NavigationBar extends View
{
	/**
	 * Decides which five tabs buildNavigation returns; each bar rebuilds from it.
	 */
	public enum Mode {CFD, EQ}

	/**
	 * Every destination the app can route to. Only eight have navigationMap entries, and navigate
	 * sends any Action without its own case to the MoreView screen.
	 */
	public enum Action
	{
		WATCHLIST, POSITIONS, CALENDAR, NEWS, MORE, TRENDRISK_SCANNER, ALARMS,
		ACCOUNT, SETTINGS, HELP, LIVE_CHAT, SWITCH_TO_LIVE, PRIVACY_POLICY,
		LOGOUT, CONTACT_US, ABOUT, SIGNALS, COMMUNITY, MANAGE_FUNDS, SWITCH_ACCOUNTS, REPORTS,
		TRANSACTION_HISTORY, MESSAGE_LOG, RESET_ACCOUNT, GYM, DEPOSIT, WITHDRAW, EQ_PORTFOLIO, FEEDBACK,
		NEWS_EQ, TRANSFER, USER_GUIDE, SUBS_STATUS
	}

	/**
	 * Static description of a destination: fallback title, localization key, icon and the Action
	 * that navigate receives when its tab is released.
	 */
	public static class NavigationItem
	{
		private String title;
		private String subTitle;
		private int iconResource;
		private Action action;
		private String subkey;
		/**
		 * Passed to Localizer.getValue with the title as fallback, and used as the switch value in
		 * getIconResource. NEWS and NEWS_EQ share NAVIGATION_NEWS, so they get the same label and
		 * icons.
		 */
		private String key;
		private boolean hasNext = true;
		private boolean active = true;

		public NavigationItem(String title, String subtitle, int iconResource, Action action, String key, String subkey)
		{
			this(title, subtitle, iconResource, action, key, subkey, true);
		}

		public NavigationItem(String title, String subtitle, int iconResource, Action action, String key, String subkey, boolean hasNext)
		{
			this.title = title;
			this.subTitle = subtitle;
			this.iconResource = iconResource;
			this.action = action;
			this.key = key;
			this.subkey = subkey;
			this.hasNext = hasNext;
		}

		public String getTitle() { return title; }
		public String getSubTitle() { return subTitle; }
		public int getIconResource() { return iconResource; }
		public Action getAction() { return action; }
		public String getKey() { return key; }
		public String getSubkey() { return subkey; }
		public boolean hasNext() { return hasNext; }
		public boolean isActive() { return active; }
		public void setActive(boolean active) { this.active = active; }
	}

	/**
	 * One drawn tab, holding its localized label and two drawable ids, one for the selected state
	 * and one for the unselected state. The tag carries the NavigationItem so badge drawing and
	 * touch release can reach its Action.
	 */
	public static class Item
	{
		protected String mText;
		protected int mActiveIconResourceId;
		protected int mUnactiveIconResourceId;

		private Object tag;

		public Item(String Text, int activeIconResourceId, int unactiveIconResourceId)
		{
			mActiveIconResourceId = activeIconResourceId;
			mUnactiveIconResourceId = unactiveIconResourceId;

			mText = Text;
		}

		public String getText()
		{
			return mText;
		}

		/**
		 * Callers pass mActiveTab == i, so the highlighted tab gets the selected-state drawable.
		 */
		public int getIconResourceId(boolean getActive)
		{
			if(getActive)
				return mActiveIconResourceId;

			return mUnactiveIconResourceId;
		}

		public Object getTag() { return tag; }
		public void setTag(Object tag) { this.tag = tag; }
	}

	/**
	 * Set through setTablet; it picks the drawing layout and decides whether updateSelection
	 * registers this bar as currentBar.
	 */
	private boolean isTablet;

	/**
	 * The bar that badge changes, setGlobalMode and updateUI act on. It stays null until
	 * createTabletNavigationBar or a phone-side updateSelection assigns it.
	 */
	private static NavigationBar currentBar = null;
	/**
	 * Last committed tab index, shared by all instances. A touch release compares against it to
	 * ignore re-taps, and it is restored into mActiveTab when the finger leaves the view.
	 */
	private static int mPrevTab;

	/**
	 * Converts dp to pixels with the current display metrics; at density 2.0, 10 becomes 20.
	 */
	public float getDIPSize(float size)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getContext().getResources().getDisplayMetrics());
	}
	/**
	 * TAB_PADDING is in dp and goes through getDIPSize; TEXT_PADDING is subtracted from the tab
	 * width in raw pixels before a label is fitted.
	 */
	private static final int TAB_PADDING = 6;
	private static final int TEXT_PADDING = 8;
	private static final String CONTINUE = "...";

	/**
	 * Highlighted tab index into mItems. It follows the finger during a touch, before the choice
	 * is committed to mPrevTab.
	 */
	private int mActiveTab;

	/**
	 * Distance from the view bottom to the baseline of phone labels, 8 dp converted to pixels.
	 */
	private int bottomGap;

	private Paint mActiveIconPaint;
	private Paint mInactiveIconPaint;
	private Paint mActiveTextPaint;
	private Paint mInactiveTextPaint;

	private Paint mPaintCircleOut;
	private Paint mPaintCircleIn;
	private Paint mPaintCircleText;

	private List<Item> mItems;

	/**
	 * The app-wide requested mode. Each bar's mode field records what its own mItems were built
	 * from, and updateSelection rebuilds when the two differ.
	 */
	private static NavigationBar.Mode globalMode = Mode.CFD;

	private NavigationBar.Mode mode = NavigationBar.Mode.CFD;

	/**
	 * Filled once in the static block. buildNavigation picks entries by key, so tab order comes
	 * from that method and not from insertion order.
	 */
	private static Map<Action, NavigationItem> navigationMap = new LinkedHashMap<>();

	/**
	 * Created in onSizeChanged and read by every drawing helper, so drawing depends on a size
	 * change having happened first.
	 */
	private Rect bounds;

	/**
	 * Scratch rectangle reused for label and badge measurement; a badge measurement overwrites the
	 * label's size after the label is drawn.
	 */
	private Rect textBounds;

	/**
	 * Set in onSizeChanged as height/6 with integer division, with the inner radius 2 px smaller.
	 * A 60 px tall bar gives radii 10 and 8, leaving a 2 px white ring around the colored fill.
	 */
	private float badgeSizeIn, badgeSizeOut; //IN used to fill, OUT - my seem a border, actually out is solid

	/**
	 * Count per Action, shared by all bars and seeded with 0 for every Action in the static block.
	 */
	private static Map<Action, Integer> badges = new HashMap<>();

	//Mapping icons to corresponding dimensions
	Map<Integer, Integer> iconOffsets = new HashMap<>();

	/**
	 * Registers the eight destinations the bar can show and zeroes a badge count for every Action
	 * value.
	 */
	static
	{
		navigationMap.put(Action.WATCHLIST, new NavigationItem("Watchlists", "", R.drawable.nav_watchlists, Action.WATCHLIST, "Watchlists", ""));

		navigationMap.put(Action.POSITIONS, new NavigationItem("Positions", "", R.drawable.positions, Action.POSITIONS, "NAVIGATION_POSITIONS", ""));

		navigationMap.put(Action.EQ_PORTFOLIO, new NavigationItem("Portfolio", "", R.drawable.chart_pie, Action.EQ_PORTFOLIO, "NAVIGATION_PORTFOLIO", ""));

		navigationMap.put(Action.NEWS, new NavigationItem("News", "", R.drawable.newspaper, Action.NEWS, "NAVIGATION_NEWS", ""));

		navigationMap.put(Action.NEWS_EQ, new NavigationItem("News", "", R.drawable.newspaper, Action.NEWS_EQ, "NAVIGATION_NEWS", ""));

		navigationMap.put(Action.CALENDAR, new NavigationItem("Calendar", "", R.drawable.more_calendar, Action.CALENDAR, "NAVIGATION_CALENDAR", ""));

		navigationMap.put(Action.ALARMS, new NavigationItem("Alarms", "", R.drawable.more_alarms, Action.ALARMS, "NAVIGATION_ALARMS", ""));

		navigationMap.put(Action.MORE, new NavigationItem("More", "", R.drawable.more, Action.MORE, "NAVIGATION_MORE", ""));

		for(Action a : Action.values())
			badges.put(a, 0);
	}

	/**
	 * Stores the mode, pushes it straight into currentBar and rebuilds that bar's tabs. Other bars
	 * take it on their next updateSelection.
	 */
	public static void setGlobalMode(Mode mode)
	{
		globalMode = mode;

		if(currentBar != null) {
			currentBar.mode = globalMode;
		}

		updateUI();
	}

	public static Mode getGlobalMode() { return globalMode; }

	/**
	 * Forces MATCH_PARENT LinearLayout parameters and sets up paints with phone defaults: centered
	 * 10 dp bold labels, 7 dp badge digits, a white outer circle and a notification_circle fill.
	 * It then builds tabs for the initial CFD mode.
	 */
	public NavigationBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		mItems = new ArrayList<>();

		mActiveIconPaint = new Paint();

		mInactiveIconPaint = new Paint();

		mActiveTextPaint = new Paint();

		mInactiveTextPaint = new Paint();

		mPaintCircleOut = new Paint();
		mPaintCircleIn = new Paint();
		mPaintCircleText = new Paint();


		mPaintCircleOut.setStyle(Paint.Style.FILL);
		mPaintCircleOut.setColor(0xFFFFFFFF);
		mPaintCircleOut.setAntiAlias(true);

		mPaintCircleIn.setStyle(Paint.Style.FILL);
		mPaintCircleIn.setColor(context.getResources().getColor(R.color.notification_circle));
		mPaintCircleIn.setAntiAlias(true);

		mPaintCircleText.setTextAlign(Paint.Align.CENTER);
		mPaintCircleText.setColor(0xFFFFFFFF);
		mPaintCircleText.setFakeBoldText(true);
		mPaintCircleText.setAntiAlias(true);


		mActiveTextPaint.setTextAlign(Paint.Align.CENTER);
		mActiveTextPaint.setFakeBoldText(true);
		mActiveTextPaint.setAntiAlias(true);

		mInactiveTextPaint.setTextAlign(Paint.Align.CENTER);
		mInactiveTextPaint.setFakeBoldText(true);
		mInactiveTextPaint.setAntiAlias(true);


		mActiveTextPaint.setTextSize(getDIPSize(10));
		mInactiveTextPaint.setTextSize(getDIPSize(10));
		mPaintCircleText.setTextSize(getDIPSize(7));

		bottomGap = (int)getDIPSize(8);

		textBounds = new Rect();

		mActiveTab = 0;

		generateUI();
	}

	/**
	 * Tablet labels are left-aligned at 13 dp because drawHorizontalTab computes each label's left
	 * edge itself. The phone branch restores center alignment, which drawText relies on because it
	 * passes the tab's center x.
	 */
	private void setTablet(boolean tablet)
	{
		isTablet = tablet;

		if(isTablet) {
			mActiveTextPaint.setTextAlign(Paint.Align.LEFT);
			mInactiveTextPaint.setTextAlign(Paint.Align.LEFT);
			mActiveTextPaint.setTextSize(getDIPSize(13));
			mInactiveTextPaint.setTextSize(getDIPSize(13));
			mPaintCircleText.setTextSize(getDIPSize(10));
		} else {
			mActiveTextPaint.setTextAlign(Paint.Align.CENTER);
			mInactiveTextPaint.setTextAlign(Paint.Align.CENTER);
			mActiveTextPaint.setTextSize(getDIPSize(10));
			mInactiveTextPaint.setTextSize(getDIPSize(10));
			mPaintCircleText.setTextSize(getDIPSize(7));
		}
	}

	/**
	 * Builds a tablet-layout bar, registers it as currentBar and resets the shared committed index
	 * to the first tab.
	 */
	public static NavigationBar createTabletNavigationBar(Context ctx)
	{
		NavigationBar bar = new NavigationBar(ctx, null);
		bar.setTablet(true);

		currentBar = bar;

		//The first one is first selected by default if no current route is set
		mPrevTab = 0;

		return bar;
	}

	/**
	 * A read-only view of the live static map, so later increments show through it.
	 */
	public static Map<NavigationBar.Action, Integer> getBadges()
	{
		return Collections.unmodifiableMap(badges);
	}

	/**
	 * Adds one to the stored count, which the static block seeds for each Action, then redraws
	 * currentBar only.
	 */
	public static void incrementBadge(Action a)
	{
		Integer value = badges.get(a) + 1;
		badges.put(a, value);
		refreshCurrentInstance();
	}

	public static void clearBadge(Action a)
	{
		badges.put(a, 0);
		refreshCurrentInstance();
	}

	/**
	 * Only invalidates, with no rebuild, because badge counts are read during drawing.
	 */
	private static void refreshCurrentInstance()
	{
		if(currentBar != null) currentBar.invalidate();
	}

	/**
	 * Full rebuild of currentBar's items; it does nothing when no bar is registered.
	 */
	public static void updateUI()
	{
		if(currentBar != null)
			currentBar.generateUI();
	}

	public void refresh()
	{
		generateUI();
	}

	/**
	 * Returns five items in a fixed order for the current mode. In EQ mode, when
	 * ApplicationHost.isAuUser() is false, the order is WATCHLIST, EQ_PORTFOLIO, NEWS_EQ, ALARMS,
	 * MORE.
	 */
	private List<NavigationItem> buildNavigation(Map<Action, NavigationItem> nav)
	{
		List<NavigationItem> navItems = new ArrayList<>();

		switch (mode)
		{
			case CFD:
				navItems.add(nav.get(Action.WATCHLIST));
				navItems.add(nav.get(Action.POSITIONS));
				navItems.add(nav.get(Action.NEWS));
				navItems.add(nav.get(Action.CALENDAR));
				navItems.add(nav.get(Action.MORE));
				break;
			case EQ:
				navItems.add(nav.get(NavigationBar.Action.WATCHLIST));
				navItems.add(nav.get(NavigationBar.Action.EQ_PORTFOLIO));
				//Non-AU users get the EQ news page
				navItems.add(nav.get(ApplicationHost.isAuUser() ? Action.NEWS : Action.NEWS_EQ));
				navItems.add(nav.get(NavigationBar.Action.ALARMS));
				navItems.add(nav.get(NavigationBar.Action.MORE));
				break;
		}

		return navItems;
	}

	/**
	 * Rebuilds mItems from scratch, then refreshes the background from the template header color
	 * and redraws. The RTL reversal must match updateSelection's, so an index found there points
	 * at the same tab drawn here.
	 */
	private void generateUI()
	{
		mItems.clear();
		// Shifts both More drawables 5 dp down; drawVerticalTab is the only reader of these
		// offsets.
		iconOffsets.put(R.drawable.active_more_nav, dpToPx(5));
		iconOffsets.put(R.drawable.unactive_more_nav, dpToPx(5));
		List<NavigationItem> items = buildNavigation(navigationMap);

		final Resources resources = getResources();
		final Configuration configuration = resources.getConfiguration();

		if(configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
		{
			Collections.reverse(items);
		}

		for(int i = 0; i < items.size(); i++)
		{
			final NavigationBar.NavigationItem item = items.get(i);

			// Looks up icons by the catalog key, not by Action, so entries sharing a key share
			// icons.
			final Pair<Integer, Integer> iconRes = getIconResource(item.key);

			final NavigationBar.Item navItem = new NavigationBar.Item(Localizer.getValue(item.getKey(), item.getTitle()), iconRes.first, iconRes.second);
			navItem.setTag(item);

			addItem(navItem);
		}

		this.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

		invalidate();
	}

	/**
	 * Maps a localization key to a pair of selected and unselected drawable ids; an unknown key
	 * yields the pair (0, 0).
	 */
	private Pair<Integer, Integer> getIconResource(String key)
	{
		final Pair<Integer, Integer> DEFAULT = new Pair<>(0, 0);
		switch (key)
		{
			case "Watchlists" :
					return new Pair<Integer, Integer>(R.drawable.active_watchlists_nav, R.drawable.unactive_watchlists_nav);
			case "NAVIGATION_POSITIONS" :
					return new Pair<Integer, Integer>(R.drawable.active_positions_nav, R.drawable.unactive_positions_nav);
			case "NAVIGATION_CALENDAR" :
					return new Pair<Integer, Integer>(R.drawable.active_calendar_nav, R.drawable.unactive_calendar_nav);
			case "NAVIGATION_NEWS" :
					return new Pair<Integer, Integer>(R.drawable.active_news_nav, R.drawable.unactive_news_nav);
			case "NAVIGATION_MORE" :
					return new Pair<Integer, Integer>(R.drawable.active_more_nav, R.drawable.unactive_more_nav);
			case "NAVIGATION_ALARMS" :
					return new Pair<Integer, Integer>(R.drawable.active_alarms_nav, R.drawable.unactive_alarms_nav);
			case "NAVIGATION_PORTFOLIO" :
					return new Pair<Integer, Integer>(R.drawable.active_portfolio_nav, R.drawable.unactive_portfolio_nav);
		}

		return DEFAULT;
	}

	/**
	 * Recomputes the drawing rectangle and badge radii whenever the view is resized.
	 */
	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
	{
		super.onSizeChanged(	xNew,  yNew,  xOld, yOld);

		this.bounds = new Rect();
		this.getDrawingRect(bounds);

		this.badgeSizeOut = bounds.height()/6;
		this.badgeSizeIn = this.badgeSizeOut - 2;
	}
	/**
	 * Template colors are re-read on each draw, so a theme change appears on the next invalidate.
	 * The tab width divides bounds.right by the item count, guarded against zero; 1080 px with 5
	 * tabs gives 216 px per tab.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		mActiveIconPaint.setColorFilter(new PorterDuffColorFilter(StyleRepository.AppTemplate.getIconPrimary(),
				android.graphics.PorterDuff.Mode.SRC_IN));
		mActiveTextPaint.setColor(StyleRepository.AppTemplate.getTextPrimary());

		mInactiveIconPaint.setColorFilter(new PorterDuffColorFilter(StyleRepository.AppTemplate.getIconSecondary(),
				android.graphics.PorterDuff.Mode.SRC_IN));
		mInactiveTextPaint.setColor(StyleRepository.AppTemplate.getTextSecondary());

		int itemWidth = bounds.right / (mItems.size() != 0 ? mItems.size() : 1);

		if(isTablet)
			drawHorizontalTab(canvas, itemWidth);
		else
			drawVerticalTab(canvas, itemWidth);
	}

	/**
	 * Tablet layout: the icon and label are centered as one group inside each tab with an 8 px
	 * gap, and any badge sits near the tab's top-right corner.
	 */
	private void drawHorizontalTab(Canvas canvas, int itemWidth)
	{
		Drawable icon;
		int scaleIcon = 120;

		for(int i = 0; i < mItems.size(); i++)
		{
			Item item = mItems.get(i);

			icon = AppCompatResources.getDrawable(getContext(), item.getIconResourceId(mActiveTab == i));

			String text = item.getText();
			Paint p = (mActiveTab == i) ? mActiveTextPaint : mInactiveTextPaint;
			p.getTextBounds(text, 0, text.length(), textBounds);

			// A label narrower than the tab is drawn as is. Otherwise sliceText returns a cut
			// length and "..." is appended; any exception leaves the full text.
			if(textBounds.width() < itemWidth)
			{

			}
			else
			{
				try
					{
					int substrLength = text.length()-1;
					substrLength = TextEllipsizerCalculator.sliceText(text,0, substrLength, p, itemWidth,CONTINUE);
					text = text.substring(0, substrLength) + CONTINUE;
					}
				catch (Exception e)
					{}
			}

			int iconWidth = 0;
			int iconHeight = 0;

			if(icon != null)
			{
				iconWidth = icon.getIntrinsicWidth();
				iconHeight = icon.getIntrinsicHeight();
			}

			// Scales icons to 120% with truncation, so a 24 px icon becomes 28 px (28.8 cut down).
			iconWidth = (int) (iconWidth * (scaleIcon / 100f));
			iconHeight = (int) (iconHeight * (scaleIcon / 100f));

			int startTextY;
			int startIconX;

			final Resources resources = this.getResources();
			final Configuration configuration = resources.getConfiguration();

			// In RTL the label comes first and the icon follows. In LTR with tab width 200, i=1, a
			// 60 px label and a 28 px icon, the group is 96 px wide; the icon starts at
			// 200+100-48=252 and the label at 252+28+8=288. startTextY holds that horizontal
			// position.
			if(configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
			{
				startTextY = i * itemWidth + itemWidth / 2 - (textBounds.width() + iconWidth + 8) / 2;
				startIconX = startTextY + textBounds.width() + 8;
			}
			else
			{
				startIconX = i * itemWidth + itemWidth / 2 - (textBounds.width() + iconWidth + 8)  / 2;
				startTextY = startIconX + iconWidth + 8;
			}

			// Centers the icon vertically; placing the baseline half the text height below center
			// makes the label look vertically centered.
			int startIconY = bounds.top + (bounds.height() - iconHeight) / 2;

			int textStartY = bounds.centerY() + textBounds.height() / 2;

			float topPadding = getDIPSize(TAB_PADDING);
					canvas.drawText(text, startTextY, textStartY, p);


			if(icon != null) {
				icon.setBounds(startIconX, startIconY, startIconX + iconWidth, startIconY + iconHeight);

				if(mActiveTab == i) {
					icon.setColorFilter(StyleRepository.AppTemplate.getIconPrimary(), android.graphics.PorterDuff.Mode.SRC_IN);
				} else {
					icon.setColorFilter(StyleRepository.AppTemplate.getIconSecondary(), PorterDuff.Mode.SRC_IN);
				}

				icon.draw(canvas);
			}


			//draw the badge only if a tag is set
			Object o = item.getTag();
			// Badge center x is the tab's right edge minus the radius minus 5 px. For tab 0 of
			// width 216 with radius 10 that is 201, and y is top plus radius plus TAB_PADDING.
			if(o != null)
			{
				Integer num = getBadges().get(((NavigationItem)o).getAction());

				if(num != null && num > 0)
				{
					String numString = String.valueOf(num);
					mPaintCircleText.getTextBounds(numString, 0, numString.length(), textBounds);

					canvas.drawCircle((i+1) * itemWidth - badgeSizeOut - 5, bounds.top + badgeSizeOut + topPadding, badgeSizeOut, mPaintCircleOut);
					canvas.drawCircle((i+1) * itemWidth - badgeSizeOut - 5, bounds.top + badgeSizeOut + topPadding, badgeSizeIn, mPaintCircleIn);

					canvas.drawText(numString, (i + 1) * itemWidth - badgeSizeOut - 5, bounds.top + badgeSizeOut + topPadding + textBounds.height() / 2, mPaintCircleText);

				}
			}
		}
	}

	/**
	 * Phone layout: each icon is centered horizontally TAB_PADDING below the top, plus any
	 * per-drawable offset. The label is drawn at the bottom by drawText, and the badge is placed
	 * the same way as in the tablet layout.
	 */
	private void drawVerticalTab(Canvas canvas, int itemWidth)
	{
		Drawable icon;
		int iconOffset;

		for(int i = 0; i < mItems.size(); i++)
		{
			Item item = mItems.get(i);
			int iconResourceKey = item.getIconResourceId(mActiveTab == i);
			icon = AppCompatResources.getDrawable(getContext(), iconResourceKey);

			int iconWidth = 0;
			int iconHeight = 0;
			int iconScale = 120; //120%
			if (icon != null)
			{
				iconWidth = icon.getIntrinsicWidth();
				iconHeight = icon.getIntrinsicHeight();
			}

			iconWidth = (int) (iconWidth * (iconScale / 100f));  //weird way to calculate the percentage
			iconHeight = (int) (iconHeight * (iconScale / 100f));

			int startIconX = i * itemWidth + (itemWidth / 2 - iconWidth / 2);
			// Offsets are keyed by the drawable id chosen for this state; ids without an entry get
			// 0.
			iconOffset = iconOffsets.get(iconResourceKey) == null ? 0 : iconOffsets.get(iconResourceKey);
			float topPadding = getDIPSize(TAB_PADDING);

			if(icon != null)
			{
				icon.setBounds(startIconX, (int) topPadding + bounds.top + iconOffset, startIconX + iconWidth, (int) topPadding + bounds.top + iconOffset + iconHeight);

				if (mActiveTab == i)
				{
					icon.setColorFilter(StyleRepository.AppTemplate.getIconPrimary(), PorterDuff.Mode.SRC_IN);
				}
				else
				{
					icon.setColorFilter(StyleRepository.AppTemplate.getIconSecondary(), PorterDuff.Mode.SRC_IN);
				}

				icon.draw(canvas);
			}

			drawText(canvas, item.getText(), i, itemWidth, mActiveTab == i);




			//draw the badge only if a tag is set
			Object o = item.getTag();
			if(o != null)
			{
				Integer num = getBadges().get(((NavigationItem)o).getAction());

				if(num != null && num > 0)
				{
					String numString = String.valueOf(num);
					mPaintCircleText.getTextBounds(numString, 0, numString.length(), textBounds);

					canvas.drawCircle((i+1) * itemWidth - badgeSizeOut - 5, bounds.top + badgeSizeOut + topPadding, badgeSizeOut, mPaintCircleOut);
					canvas.drawCircle((i+1) * itemWidth - badgeSizeOut - 5, bounds.top + badgeSizeOut + topPadding, badgeSizeIn, mPaintCircleIn);

					canvas.drawText(numString, (i + 1) * itemWidth - badgeSizeOut - 5, bounds.top + badgeSizeOut + topPadding + textBounds.height() / 2, mPaintCircleText);

				}
			}
		}
	}

	/**
	 * Rounds to the nearest pixel; at density 2.75, 5 dp gives 13.75 + 0.5 = 14.25, which becomes
	 * 14.
	 */
	private int dpToPx(int dp)
	{
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Fits the label into the tab width minus TEXT_PADDING, cutting it with "..." when needed. It
	 * draws at the tab's center x, which suits the center-aligned paint, with the baseline
	 * bottomGap above the view bottom.
	 */
	private void drawText(Canvas canvas, String text, int itemPosition, int width, boolean active)
	{
		Paint p = active ? mActiveTextPaint : mInactiveTextPaint;

		float measureText = p.measureText(text);

		if(measureText < width - TEXT_PADDING)
		{

		}
		else
		{
			try
			{
				int substrLength = text.length()-1;
				substrLength = TextEllipsizerCalculator.sliceText(text, 0, substrLength, p, width - TEXT_PADDING, CONTINUE);
				text = text.substring(0, substrLength) + CONTINUE;
			} catch (Exception e)
			{

			}
		}

		canvas.drawText(text, itemPosition * width + width / 2, (bounds.bottom - bottomGap), p);
	}

	/**
	 * Down and move highlight the tab under the finger; release either commits and navigates or
	 * reverts. It always returns true so the view keeps receiving the rest of the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motion)
	{
		Rect bounds = new Rect();
		
		getDrawingRect(bounds);

		switch (motion.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				
					int itemWidth = bounds.right / ((mItems.size() != 0) ? mItems.size() : 1);
					
					float tabPosition = motion.getX() / itemWidth;
					
					// Drops the fraction: x=500 with 216 px tabs gives 2.31, so tab 2.
					int tab = (int)(tabPosition - tabPosition % 1); // index of the tab under the touch point

						if (mActiveTab != tab && bounds.contains((int)motion.getX(), (int)motion.getY()))
						{
							mActiveTab = tab;
							invalidate();
						}	
												
				break;
				
			case MotionEvent.ACTION_UP:

					// Here mActiveTab equals mPrevTab, so isMore checks the tab just released.
					// Re-tapping any committed tab does nothing except More, which opens its
					// screen again.
					if(mActiveTab == mPrevTab && !isMore())
						return true;
				
					if(bounds.contains((int)motion.getX(), (int)motion.getY()))
					{
						mPrevTab = mActiveTab;
						
						// Guards the index against the item list before reading its tag.
						if(mPrevTab <= mItems.size() - 1 && mPrevTab >= 0)
						{
							Object o = mItems.get(mPrevTab).getTag();
							if(o != null)
							{
								navigate(((NavigationItem)o).getAction());
							}								
						}
					}			
					else
					{
						mActiveTab = mPrevTab;
						invalidate();
					}	
				
				break;
		}

		return true;
	}

	/**
	 * True when the committed tab's NavigationItem has the MORE action.
	 */
	boolean isMore()
	{
		if(mPrevTab <= mItems.size() - 1 && mPrevTab >= 0)
		{
			Object o = mItems.get(mPrevTab).getTag();
			if (o != null && ((NavigationItem)o).getAction() == Action.MORE)
				return true;
		}
	
	    return false;
	}

	/**
	 * Sets both the highlighted and committed index. mPrevTab is static, so the committed index
	 * changes for every bar.
	 */
	public void setActiveIndex(int tab)
	{
		mActiveTab = tab;
		mPrevTab = tab;
	}
	
	/**
	 * Appends without redrawing; generateUI clears the list, so added items are dropped at the
	 * next rebuild.
	 */
	public void addItem(Item mi)
	{
		mItems.add(mi);
	}

	/**
	 * Syncs this bar to globalMode and registers it as currentBar on phones. It then finds the
	 * target's index in the same order generateUI uses.
	 */
	public void updateSelection(final Action target)
	{
		if(globalMode != mode) {
			mode = globalMode;

			generateUI();
		}

		if(!isTablet) {
			currentBar = this;
		}

		List<NavigationItem> navItems = buildNavigation(navigationMap);

		final Resources resources = getResources();
		final Configuration configuration = resources.getConfiguration();

		if(configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
		{
			Collections.reverse(navItems);
		}

		int position = 0;

		for(NavigationItem ni : navItems)
		{
			if(ni.getAction() == target)
			{
				break;
			}

			position++;
		}

		// A target not among the tabs selects the last index. For SETTINGS in CFD mode with LTR
		// layout, position reaches 5, which is not below 5, so index 4 (MORE) is chosen.
		setActiveIndex((position < navItems.size()) ? position : navItems.size() - 1);

		invalidate();
	}

	public static NavigationBar getCurrentBar() {
		return currentBar;
	}

	/**
	 * Opens the screen for target through MainHost. On tablets most cases first turn off the
	 * full-screen left panel; WATCHLIST and ALARMS also show the chart view, and POSITIONS and
	 * EQ_PORTFOLIO leave the panel as it is.
	 */
	public static void navigate(final Action target)
	{
		final MainHost host = MainHost.getInstance();

		switch (target)
		{
			case WATCHLIST:
				if(host.isTablet()) {
					host.setLeftPanelFullscreen(false);
					ApplicationDataStorage.getChartView().show();
				}

				ApplicationDataStorage.getQuotesViewInstance().show(false);
				break;
			case POSITIONS:
				ApplicationDataStorage.getPositionsView().show();
				break;
            case CALENDAR:

				if(host.isTablet())
				{
					host.setLeftPanelFullscreen(false);
				}

				EconomicCalendarView ec = new EconomicCalendarView(host, null);

				ec.show(true);
                break;
			case NEWS:
				if(host.isTablet())
				{
					host.setLeftPanelFullscreen(false);
				}

				NewsView nv = new NewsView(host, null);
				nv.show();
				break;
			case EQ_PORTFOLIO:
				PositionsViewEQ pvEq = new PositionsViewEQ(host, null);
				pvEq.show();
				break;
			case NEWS_EQ:
				if(host.isTablet())
				{
					host.setLeftPanelFullscreen(false);
				}

				NewsViewEQ nv_eq = new NewsViewEQ(host, null);
				nv_eq.show();
				break;
			case ALARMS:
				if(host.isTablet())
				{
					host.setLeftPanelFullscreen(false);
					ApplicationDataStorage.getChartView().show();
				}

				AlarmsView av = new AlarmsView(host, null);
				av.show();
				break;
			// MORE and every Action without its own case open a new MoreView.
			case MORE:
			default:

				if(host.isTablet())
				{
					host.setLeftPanelFullscreen(false);
				}

				MoreView mv = new MoreView(host, null);
				mv.show();
				break;
		}

		// On tablets the footer bar's highlight is updated to match the screen just opened.
		if(ApplicationHost.isTablet())
		{
			View currentFooter = ApplicationDataStorage.getFooterView();

			if(currentFooter instanceof NavigationBar)
			{
				((NavigationBar)currentFooter).updateSelection(target);
			}
		}
	}
}
