/*
 * Draws a segmented selector: a rounded, outlined bar split into equal-width cells, one per
 * RadioMember, with the active cell filled and its label drawn in the active text paint. onDraw
 * relies on drawingRect, border and fill, which only onSizeChanged creates. It also relies on the
 * Theme.NONE gradients, which onSizeChanged or setTheme build. In right-to-left layouts addMember
 * inserts at the front, and setActiveIndex and getActiveIndex mirror the index, so callers use
 * logical positions while mActiveTab holds the visual cell. A tap released over another cell moves
 * the highlight and passes that member's id to the listener.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;

import java.util.ArrayList;
import java.util.List;

public class RadioPanel extends View
{
	private Paint regularPaint;
	private Paint activePaint;
	private Paint mStroke;
	private Paint mActiveTextPaint;
	private Paint mInactiveTextPaint;
	private Paint separatorPaint;
	/**
	 * Visual cell index counted from the left; in right-to-left layouts it differs from the index
	 * callers pass to setActiveIndex.
	 */
	private int mActiveTab;
	private List<RadioMember> mRadioMembers;
	private int textSize = 10;
	private OnItemClickListener mOnItemClickListener = null;
	private Rect clip = new Rect();
	private RectF rounder = new RectF();
	private RectF border;
	private RectF fill;
	private Rect drawingRect;
	/**
	 * Half the height of the measured label bounds; added to the vertical centre it gives a
	 * baseline that centres capitals in the bar.
	 */
	private float textHeightMiddle;
	/**
	 * Each constructor call overwrites this, so getCurrentInstance returns the most recently
	 * constructed panel.
	 */
	private static RadioPanel instance;
	private Theme theme = Theme.NONE;
	/**
	 * Top and bottom colours of the vertical gradients used only in Theme.NONE: the active pair
	 * fills the selected cell and the inactive pair fills the bar background.
	 */
	int activeStartColor = 0xffb7b7b7;
	int activeEndColor = 0xff464646;
	int inactiveStartColor = 0xffd8d8d8;
	int inactiveEndColor = 0xffb6b6b6;
	
	public enum Theme
	{
		DARK, WHITE, NONE
	}
	
	public RadioPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		mRadioMembers = new ArrayList<>();
		regularPaint = new Paint();
		activePaint = new Paint();
		mStroke = new Paint();
		mActiveTextPaint = new Paint();
		mInactiveTextPaint = new Paint();
		separatorPaint = new Paint();
		
		regularPaint.setAntiAlias(true);
		
		mStroke.setStyle(Paint.Style.STROKE);
		mStroke.setStrokeWidth(0.4f);
		mStroke.setAntiAlias(true);
		mStroke.setColor(Color.BLACK);
		
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setAntiAlias(true);
		
		separatorPaint.setStyle(Paint.Style.STROKE);
		separatorPaint.setColor(0xff878787);
		separatorPaint.setStrokeWidth(1.1f);
		separatorPaint.setAntiAlias(true);
		
		mActiveTextPaint.setTextAlign(Align.CENTER);
		mActiveTextPaint.setColor(Color.WHITE);
		mActiveTextPaint.setFakeBoldText(true);
		mActiveTextPaint.setAntiAlias(true);
		
		mInactiveTextPaint.setTextAlign(Align.CENTER);
		mInactiveTextPaint.setColor(0xff7a7a7a);
		mInactiveTextPaint.setFakeBoldText(true);
		mInactiveTextPaint.setAntiAlias(true);
		
		// Must follow the paint setup above, since setTextSize measures text with
		// mActiveTextPaint.
		setTextSize(textSize);
		mActiveTab = 0;
		instance = this;
	}
	
	public static RadioPanel getCurrentInstance()
	{
		return instance;
	}
	
	/**
	 * Takes the size in dp, which MainHost.getDIPSize converts; if that throws, the paints keep
	 * their previous size but the baseline offset is still remeasured.
	 */
	public void setTextSize(int textSize)
	{
		this.textSize = textSize;
		
		try
		{
			mActiveTextPaint.setTextSize(MainHost.getDIPSize(textSize));
			mInactiveTextPaint.setTextSize(MainHost.getDIPSize(textSize));
		}
		catch (Exception e)
		{
		}
		
		Rect bounds = new Rect();
		// "Aw" has no descender, so the bounds height runs from the cap top to the baseline.
		mActiveTextPaint.getTextBounds("Aw", 0, 2, bounds);
		textHeightMiddle = bounds.height() / 2.0f;
		
		invalidate();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		drawingRect = new Rect();
		getDrawingRect(drawingRect);
		
		// Other themes use solid colours; if the theme later returns to NONE, setTheme rebuilds
		// these gradients from drawingRect.
		if (theme == Theme.NONE)
		{
			int start2 = inactiveStartColor;
			int end2 = inactiveEndColor;
			regularPaint.setShader(new LinearGradient(0.f, 0.f, 0.f, drawingRect.height(), start2, end2, Shader.TileMode.CLAMP));
			
			int start = activeStartColor;
			int end = activeEndColor;
			activePaint.setShader(new LinearGradient(0.f, 0.f, 0.f, drawingRect.height(), start, end, Shader.TileMode.CLAMP));
		}
		
		// Inset by one pixel so the outline stroke is not cut at the view edges; fill sits a
		// further 0.4 inside, matching the default stroke width.
		border = new RectF(drawingRect.left + 1, drawingRect.top + 1, drawingRect.right - 1, drawingRect.bottom - 1);
		fill = new RectF(border.left + 0.4f, border.top + 0.4f, border.right - 0.4f, border.bottom - 0.4f);
	}
	
	public void setTheme(Theme theme)
	{
		// Returns early when the theme is unchanged, so no redraw is requested.
		if (this.theme != theme)
		{
			this.theme = theme;
			switch (this.theme)
			{
				case DARK:
				{
					// In DARK and WHITE, alpha 0 hides the background bar and clearing the shader
					// lets the solid active colour take effect.
					regularPaint.setAlpha(0);
					activePaint.setShader(null);
					activePaint.setColor(Color.WHITE);
					
					mStroke.setColor(Color.WHITE);
					mStroke.setStrokeWidth(1f);
					
					separatorPaint.setColor(Color.WHITE);
					
					mInactiveTextPaint.setColor(Color.WHITE);
					mActiveTextPaint.setColor(Color.BLACK);
					break;
				}
				case WHITE:
				{
					regularPaint.setAlpha(0);
					activePaint.setShader(null);
					activePaint.setColor(Color.BLACK);
					
					mStroke.setColor(ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), ColorMapKt.getBorder_tertiary_light()));
					mStroke.setStrokeWidth(1f);
					
					separatorPaint.setColor(ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), ColorMapKt.getBorder_tertiary_light()));
					
					mInactiveTextPaint.setColor(Color.BLACK);
					mActiveTextPaint.setColor(Color.WHITE);
					break;
				}
				case NONE:
				{
					// Before the first layout there is no height to span; onSizeChanged builds the
					// gradients then, since the theme is already NONE.
					if (drawingRect != null)
					{
						int start2 = inactiveStartColor;
						int end2 = inactiveEndColor;
						regularPaint.setShader(new LinearGradient(0.f, 0.f, 0.f, drawingRect.height(), start2, end2, Shader.TileMode.CLAMP));
						
						int start = activeStartColor;
						int end = activeEndColor;
						activePaint.setShader(new LinearGradient(0.f, 0.f, 0.f, drawingRect.height(), start, end, Shader.TileMode.CLAMP));
					}
					
					// Restores the opacity that DARK and WHITE set to zero.
					regularPaint.setAlpha(255);
					
					mStroke.setColor(0xFF000000);
					mStroke.setStrokeWidth(0.4f);
					
					separatorPaint.setColor(0xff878787);
					
					mInactiveTextPaint.setColor(0xff7a7a7a);
					mActiveTextPaint.setColor(Color.WHITE);
					break;
				}
			}
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// An empty list counts as one cell so the width division never divides by zero.
		int numOfChildren = mRadioMembers.size() == 0 ? 1 : mRadioMembers.size();
		// Integer division drops the remainder: for a width of 301 and three members each cell is
		// 100 pixels and the last pixel column belongs to no cell. drawingRect.right equals the
		// width only while the view is unscrolled.
		int memberWidth = drawingRect.right / numOfChildren;
		
		// Draw background
		canvas.drawRoundRect(fill, 8, 8, regularPaint);
		canvas.drawRoundRect(border, 8, 8, mStroke);
		
		// With fewer than two members only the empty bar is drawn, without labels.
		if (mRadioMembers.size() < 2)
		{
			return;
		}
		
		RadioMember member;
		
		// Draw first item
		member = mRadioMembers.get(0);
		
		if (mActiveTab == 0)
		{
			// The fill is clipped to the first cell but reaches 10 pixels past it, so only its
			// left corners come out rounded and its right edge is cut square at the cell border.
			canvas.save();
			clip.left = drawingRect.left;
			clip.top = drawingRect.top;
			clip.right = drawingRect.left + memberWidth;
			clip.bottom = drawingRect.bottom;
			
			canvas.clipRect(clip);
			rounder.left = fill.left;
			rounder.top = fill.top;
			rounder.right = fill.left + memberWidth + 10;
			rounder.bottom = fill.bottom;
			
			canvas.drawRoundRect(rounder, 8, 8, activePaint);
			
			canvas.restore();
			
			// Labels are centred on each cell's midpoint, with the baseline textHeightMiddle below
			// the bar's vertical centre.
			canvas.drawText(member.getText(), memberWidth / 2, ((drawingRect.top + drawingRect.bottom) / 2.0f) + textHeightMiddle, mActiveTextPaint);
		}
		else
		{
			canvas.drawText(member.getText(), memberWidth / 2, ((drawingRect.top + drawingRect.bottom) / 2.0f) + textHeightMiddle, mInactiveTextPaint);
		}
		
		// Draw separator line
		canvas.drawLine(drawingRect.left + memberWidth + 0.4f, fill.top, drawingRect.left + memberWidth + 0.4f,
				fill.bottom, separatorPaint);
		
		// True only for three or more members; the loop covers every cell except the first and
		// last, which need rounded outer corners.
		if (numOfChildren > 2)
		{
			// Draw items in the middle
			for (int i = 1; i < mRadioMembers.size() - 1; i++)
			{
				member = mRadioMembers.get(i);
				
				if (mActiveTab == i)
				{
					// Middle cells get a plain rectangle (radius 0) starting one pixel right of
					// the separator, so the separator line stays visible.
					rounder.left = drawingRect.left + (memberWidth * (i)) + 1;
					rounder.top = fill.top;
					rounder.right = drawingRect.left + (memberWidth * (i + 1));
					rounder.bottom = fill.bottom;
					
					canvas.drawRoundRect(rounder, 0, 0, activePaint);
					
					canvas.drawText(member.getText(), memberWidth * (i) + memberWidth / 2,
							((drawingRect.top + drawingRect.bottom) / 2) + textHeightMiddle, mActiveTextPaint);
				}
				else
				{
					canvas.drawText(member.getText(), memberWidth * (i) + memberWidth / 2,
							((drawingRect.top + drawingRect.bottom) / 2) + textHeightMiddle, mInactiveTextPaint);
				}
				
				// Draw separator line
				canvas.drawLine(drawingRect.left + (memberWidth * (i + 1)) + 0.5f, fill.top, drawingRect.left + (memberWidth * (i + 1)) + 0.5f,
						fill.bottom, separatorPaint);
			}
		}
		
		// Draw last item
		member = mRadioMembers.get(mRadioMembers.size() - 1);
		
		if (mActiveTab == mRadioMembers.size() - 1)
		{
			canvas.save();
			
			// With three 100-pixel cells the clip spans x 201 to 300 while the rounded fill starts
			// at 190, so only its right corners show rounded.
			clip.left = (memberWidth * (mRadioMembers.size() - 1)) + 1;
			clip.top = drawingRect.top;
			clip.right = memberWidth * (mRadioMembers.size() - 1) + memberWidth;
			clip.bottom = drawingRect.bottom;
			
			canvas.clipRect(clip);
			
			rounder.left = (memberWidth * (mRadioMembers.size() - 1)) - 10;
			rounder.top = fill.top;
			rounder.right = fill.right;
			rounder.bottom = fill.bottom;
			
			canvas.drawRoundRect(rounder, 8, 8, activePaint);
			canvas.restore();
			
			canvas.drawText(member.getText(), memberWidth * (mRadioMembers.size() - 1) + memberWidth / 2,
					((drawingRect.top + drawingRect.bottom) / 2) + textHeightMiddle, mActiveTextPaint);
		}
		else
		{
			canvas.drawText(member.getText(), memberWidth * (mRadioMembers.size() - 1) + memberWidth / 2,
					((drawingRect.top + drawingRect.bottom) / 2) + textHeightMiddle, mInactiveTextPaint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the release is handled; returning true for other actions, including the down event,
		// keeps the gesture delivered here so the release arrives.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			Rect bounds = new Rect();
			getDrawingRect(bounds);
			
			int numOfChildren = mRadioMembers.size() == 0 ? 1 : mRadioMembers.size();
			// The division is integer, so the float holds the same whole cell width onDraw uses.
			float memberWidth = bounds.right / numOfChildren;
			
			// Subtracting the fractional part truncates: with 100-pixel cells a release at x = 250
			// gives 2.5 - 0.5 = 2, the third cell.
			int index = (int) (event.getX() / memberWidth - (event.getX() / memberWidth) % 1);
			
			// A release past the last cell, such as in the leftover pixels after integer division,
			// is not consumed.
			if (index >= 0 && index < mRadioMembers.size())
			{
				// Releasing on the already active cell, or outside the view, changes nothing and
				// calls no listener, though the event is still consumed.
				if (mActiveTab != index && bounds.contains((int) (event.getX()), (int) (event.getY())))
				{
					mActiveTab = index;
					
					if (mOnItemClickListener != null)
					{
						RadioMember member = mRadioMembers.get(index);
						// The listener receives the member's id, not its position.
						mOnItemClickListener.onClick(member.getId());
					}
					
					invalidate();
				}
				return true;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Mirrors the logical index in right-to-left layouts: with three members, index 0 becomes
	 * visual cell 2. postInvalidate allows calls from off the UI thread.
	 */
	public void setActiveIndex(int index)
	{
		int direction = getResources().getConfiguration().getLayoutDirection();
		if (direction == View.LAYOUT_DIRECTION_RTL)
		{
			mActiveTab = mRadioMembers.size() - 1 - index;
		}
		else
		{
			mActiveTab = index;
		}
		postInvalidate();
	}
	
	/**
	 * Reverses the mirroring in setActiveIndex, so it returns the caller's logical index.
	 */
	public int getActiveIndex()
	{
		int direction = getResources().getConfiguration().getLayoutDirection();
		if (direction == View.LAYOUT_DIRECTION_RTL)
		{
			return mRadioMembers.size() - 1 - mActiveTab;
		}
		else
		{
			return mActiveTab;
		}
	}
	
	/* Adds new member to the Radio UI View */
	public void addMember(final RadioMember member)
	{
		// In right-to-left layouts each new member goes to the front, so the first one added ends
		// up rightmost.
		int direction = getContext().getResources().getConfiguration().getLayoutDirection();
		
		if (direction == View.LAYOUT_DIRECTION_RTL)
		{
			mRadioMembers.add(0, member);
		}
		else
		{
			mRadioMembers.add(member);
		}
		
		// Lets RadioMember.setText trigger a redraw of this panel.
		member.setParent(this);
	}
	
	/**
	 * The index is a position in the visual list and is not mirrored for right-to-left layouts;
	 * mActiveTab is left unchanged.
	 */
	public void removeMemberAtIndex(int index)
	{
		mRadioMembers.remove(index);
	}
	
	/**
	 * One cell: the id is what the click listener reports, the text is the label drawn, and the
	 * tag holds any caller data.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static class RadioMember
	{
		protected int mId;
		protected String mText;
		protected View parent;
		protected Object tag;
		
		public RadioMember(int id, String Text)
		{
			mId = id;
			mText = Text;
		}
		
		public int getId()
		{
			return mId;
		}
		
		public String getText()
		{
			return mText;
		}
		
		/**
		 * Redraws the owning panel only once addMember has attached it; before that only the text
		 * changes.
		 */
		public void setText(String txt)
		{
			mText = txt;
			if (parent != null)
			{
				parent.invalidate();
			}
		}
		
		public Object getTag()
		{
			return tag;
		}
		
		public void setTag(Object tag)
		{
			this.tag = tag;
		}
		
		public void setParent(View parent)
		{
			this.parent = parent;
		}
	}
	
	/**
	 * Called for a tap that changes the selection, with the selected member's id.
	 */
	public interface OnItemClickListener
	{
		void onClick(int member_id);
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.mOnItemClickListener = onItemClickListener;
	}
	
}
