/*
 * Draws a row of tabs with icons and labels on a single View and turns touches into tab switches.
 * Each tab added with addTabMember gets an equal slice of the width, and the active tab is painted
 * with an orange rounded highlight. A press or drag moves mActiveTab for feedback. On release the
 * change is committed to mPrevTab and the view for the tab's navigation id is shown; if the finger
 * left the panel, the highlight snaps back instead.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.views.AccountsView;
import com.pridevia.tradeinterceptormobile.views.MoreView;
import com.pridevia.tradeinterceptormobile.views.QuotesView;
import com.pridevia.tradeinterceptormobile.views.RSSFeedsView;

import java.util.ArrayList;

/**
 * A custom view to mimic the behaviour of a tab host.
 */
public class NavigationPanel extends View {

	/**
	 * Set at the end of each constructor call, so it refers to the most recently built panel.
	 */
	private static NavigationPanel instance;

	public static NavigationPanel getCurrentInstance() {
		return instance;
	}

	/**
	 * Call this when you want to respond to the selection of a tab.
	 */
	public interface OnTabClickListener {
		public void onTabClick(int tab);
	}

	private ArrayList<TabMember> mTabMembers;
	private Paint mPaint;
	private Paint mStroke;
	private Paint mActiveTextPaint;
	private Paint mInactiveTextPaint;
	private int bottomGap;

	private int mActiveTab;
	/**
	 * Static, so the last committed tab is shared by all panels and outlives any one of them.
	 * ACTION_UP compares against it to decide whether to navigate.
	 */
	private static int mPrevTab;

	public NavigationPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		this.setLayoutParams(lp);
		mTabMembers = new ArrayList<TabMember>();
		mPaint = new Paint();
		mStroke = new Paint();
		mActiveTextPaint = new Paint();
		mInactiveTextPaint = new Paint();

		mStroke.setStyle(Paint.Style.STROKE);
		mStroke.setStrokeWidth(1.1f);
		mStroke.setAntiAlias(true);
		mStroke.setColor(0xFFD6D6D6);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.YELLOW);
		mPaint.setAntiAlias(true);

		mActiveTextPaint.setTextAlign(Paint.Align.CENTER);
		mActiveTextPaint.setColor(Color.WHITE);
		mActiveTextPaint.setFakeBoldText(true); // false by default
		mActiveTextPaint.setAntiAlias(true);

		mInactiveTextPaint.setTextAlign(Paint.Align.CENTER);
		mInactiveTextPaint.setColor(0xff999999);
		mInactiveTextPaint.setFakeBoldText(true); // false by default
		mInactiveTextPaint.setAntiAlias(true);

		mActiveTextPaint.setTextSize(MainHost.getScaledSize(11));
		mInactiveTextPaint.setTextSize(MainHost.getScaledSize(11));

		bottomGap = (int) MainHost.getScaledSize(5);

		mActiveTab = 0;

		this.setBackgroundResource(R.drawable.quickcontact_slider_btn_dark);
		instance = this;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect r = new Rect();
		this.getDrawingRect(r);

		// determine the width
		int singleTabWidth = r.right
				/ (mTabMembers.size() != 0 ? mTabMembers.size() : 1);

		for (int i = 0; i < mTabMembers.size(); i++) {
			TabMember tabMember = mTabMembers.get(i);
			Bitmap icon;
			try {
				icon = BitmapFactory.decodeResource(getResources(),
						tabMember.getIconResourceId());
			} catch (Resources.NotFoundException e) {
				// A missing icon resource ends drawing here, so that tab and every tab after it
				// get neither icon nor label.
				return;
			}

			// Centres the icon in its slice. With a 480 px width and 4 tabs each slice is 120, so
			// a 48 px icon in tab 2 starts at 240 + 60 - 24 = 276.
			int tabImgX = (singleTabWidth * i)
					+ ((singleTabWidth / 2) - (icon.getWidth() / 2));

			if (mActiveTab == i) {
				// The gradient runs top to bottom over the panel's height. The rounded rect is
				// inset 3 px at the sides and top and 1 px at the bottom, filled first and then
				// outlined with the grey stroke.
				mPaint.setShader(new LinearGradient(0, 0, 0, r.height(),
						0xFFFFAF00, 0xFF956000, Shader.TileMode.CLAMP));
				canvas.drawRoundRect(new RectF(r.left + (singleTabWidth * i)
						+ 3, r.top + 3, r.left + (singleTabWidth * (i + 1))
						- 3, r.bottom - 1), 6f, 6f, mPaint);
				canvas.drawRoundRect(new RectF(r.left + (singleTabWidth * i)
						+ 3, r.top + 3, r.left + (singleTabWidth * (i + 1))
						- 3, r.bottom - 1), 6f, 6f, mStroke);
				canvas.drawBitmap(icon, tabImgX, r.top + 4, null);
				canvas.drawText(tabMember.getText(), (singleTabWidth * i)
						+ (singleTabWidth / 2), r.bottom - bottomGap,
						mActiveTextPaint);
			} else {
				canvas.drawBitmap(icon, tabImgX, r.top + 4, null);
				canvas.drawText(tabMember.getText(), (singleTabWidth * i)
						+ (singleTabWidth / 2), r.bottom - bottomGap,
						mInactiveTextPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		Rect r = new Rect();
		this.getDrawingRect(r);

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			float singleTabWidth = r.right
					/ (mTabMembers.size() != 0 ? mTabMembers.size() : 1);
			// Subtracting the fractional part floors the quotient for non-negative x, e.g. x = 250
			// with 120 px slices gives 2.08 - 0.08 = 2. The slice width is still an integer
			// division before it becomes a float.
			int pressedTab = (int) ((motionEvent.getX() / singleTabWidth) - ((motionEvent
					.getX() / singleTabWidth) % 1));
			// Touches past the last slice, such as in the pixels left over by the integer
			// division, map to the last tab.
			if (pressedTab >= mTabMembers.size() && mTabMembers.size() > 0) {
				pressedTab = mTabMembers.size() - 1;
			}
			if (mActiveTab != pressedTab
					&& r.contains((int) motionEvent.getX(),
							(int) motionEvent.getY())) {
				mActiveTab = pressedTab;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mActiveTab != mPrevTab) {
				if (r.contains((int) motionEvent.getX(),
						(int) motionEvent.getY())) {
					mPrevTab = mActiveTab;
					// Switches on the tab's navigation id, not its position, so tab order and
					// target view are independent.
					switch (mTabMembers.get(mActiveTab).getNavigation()) {
					case 0:
						QuotesView.getInstance().show(false);
						break;
					case 1:
						AccountsView.getInstance().show();
						break;
					case 2:
						RSSFeedsView.getInstance().show();
						break;
					case 3:
						MoreView.getInstance().show();
						break;

					default:
						break;
					}
				} else {
					mActiveTab = mPrevTab;
					invalidate();
				}
			}
		}

		// Consumes every event, so this view keeps receiving the rest of the gesture after
		// ACTION_DOWN.
		return true;
	}

	public void setActiveIndex(int id) {
		this.mActiveTab = id;
		// Sets the committed tab too, so a later release on this tab does not navigate again.
		mPrevTab = id;
	}

	public void addTabMember(TabMember tabMember) {
		mTabMembers.add(tabMember);
	}

	public static class TabMember {
		protected int mId;
		protected int mIconResourceId;
		protected String mText;

		public TabMember(int navigation, String text, int iconResourceId) {
			this.mId = navigation;
			this.mIconResourceId = iconResourceId;
			this.mText = text;
		}

		public int getNavigation() {
			return mId;
		}

		public String getText() {
			return mText;
		}

		public int getIconResourceId() {
			return mIconResourceId;
		}
	}

}
