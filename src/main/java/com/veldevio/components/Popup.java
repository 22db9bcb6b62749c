/*
 * Builds a quick-action menu from ActionItem entries and shows it in the window inherited from
 * CustomPopup, either centred above its anchor or to its left. addActionItem only stores items;
 * show rebuilds their views in one or two columns. It then measures the content, works out a
 * screen position and applies the chosen animation style. Styling set through setPopupTemplate,
 * setSelectedText and setTitle is read during that rebuild, so it must be set before show.
 */
package com.veldevio.components;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.veldevio.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class Popup extends CustomPopup {

    /**
     * Values for setAnimStyle; any other value matches no case in setAnimationStyle and leaves the
     * window's animation as it was.
     */
    public static final int ANIM_GROW_FROM_LEFT = 1;
	public static final int ANIM_GROW_FROM_RIGHT = 2;
	public static final int ANIM_GROW_FROM_CENTER = 3;
	public static final int ANIM_AUTO = 4;
	
	private final LayoutInflater inflater;
	private final View root;
	private final Context context;
	private final Animation mTrackAnim;
	private List<ActionItem> actionList;
	private ViewGroup mTrack;
	private boolean animateTrack;
	private int animStyle;
	private boolean use2columns;
	private boolean placeBesides;
	private TextView tvTitle;
	private String selectedText;
	/**
	 * Text and icon tint for every item view; -1 means no tint, and only setPopupTemplate(true)
	 * assigns another value.
	 */
	private int customColor = -1;
	/**
	 * Constructor.
	 *
	 * @param anchor The view that the quick action pop-up will be displayed
	 * near
	 */
	public Popup(View anchor, boolean use2Columns, boolean placeBeside) {
		super(anchor);
		this.use2columns = use2Columns;
		this.placeBesides = placeBeside;
		actionList = new ArrayList<ActionItem>();
		context = anchor.getContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		animateTrack = false;
		root = inflater.inflate(R.layout.quickaction, null);

		setContentView(root);

		mTrackAnim = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.rail);

		mTrackAnim.setInterpolator(new Interpolator() {
			public float getInterpolation(float t) {
				// Pushes past the target area, then snaps back into place.
				// Equation for graphing: 1.2-((x*1.55)-1.1)^2
				
				final float inner = (t * 1.55f) - 1.1f;

				// Worked values: t=0 gives -0.01, the curve peaks at 1.2 near t=0.71, and t=1
				// gives about 0.9975, so the track overshoots and settles back.
				return 1.2f - inner * inner;
			}
		});
		tvTitle = root.findViewById(R.id.title);
		// The title row stays hidden until setTitle supplies text.
		tvTitle.setVisibility(View.GONE);
		mTrack = root.findViewById(R.id.tracks);
		animStyle = Popup.ANIM_AUTO;
	}

	/**
	 * Enable/Disable popup animation
	 *
	 * @param animateTrack
	 */
	public void animateTrack(boolean animateTrack) {
		this.animateTrack = animateTrack;
	}

	/**
	 * Set animation style
	 *
	 * @param animStyle animation style, default is set to ANIM_AUTO
	 */
	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	/**
	 * Dismiss popup
	 */
	@Override
	public void dismiss() {
		// Any Throwable from dismissing is swallowed, so a failure here never reaches the caller.
		try {
			if (window != null){
				window.dismiss();
			}
		} catch (Throwable ignore){

		}

	}


	/**
	 * Add action item
	 *
	 * @param action {@link ActionItem}
	 */
	public void addActionItem(ActionItem action) {
		actionList.add(action);
		action.setParent(window);
	}

	public void setTitle(String title) {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(title);
	}

	/**
	 * Show quickaction popup. Popup is automatically positioned above the
	 * anchor view, or beside it.
	 *
	 */
	public void show() {
		preShow();
				
		// Item views are rebuilt on every show, after the track is emptied, so items added or
		// restyled since the last show appear.
		createActionList();
		
		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		// Pre Show My Popup
		root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// Measuring with UNSPECIFIED specs gives the content's natural size before it is placed.
		int rootWidth = root.getMeasuredWidth();
		int rootHeight = root.getMeasuredHeight();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// Centres the popup over the anchor. With left 100, right 200 and width 60: (200-60) -
		// ((140-100)/2) = 120, so it spans 120 to 180 around the anchor centre 150.
		int xPos = ((anchorRect.right - rootWidth) -
				((anchorRect.right - rootWidth) - anchorRect.left)/2);
		int yPos;

		// Beside placement puts the popup 8dp left of the anchor and skips clamping. Otherwise an
		// x at or past the left edge, or a right side at or past the screen width, is moved 10dp
		// inside that edge.
		if(placeBesides) {
			xPos = (anchorRect.left - rootWidth) - (UIHelper.getPXFromDP(context, 8));
		} else if (xPos <= 0) {
			xPos = getEdgeOffset();
		} else if ((xPos + rootWidth) >= screenWidth) {
			xPos = screenWidth - rootWidth - getEdgeOffset();
		}

		if (placeBesides) {
			yPos = location[1];
		} else {
			// Above the anchor, leaving 8dp between the popup's bottom and the anchor's top.
			yPos = anchorRect.top - rootHeight - (UIHelper.getPXFromDP(context, 8));
		}

		// Always uses the pop-up-from-top variant of the chosen style.
		setAnimationStyle(true);
		window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);


		if (animateTrack) {
			mTrack.startAnimation(mTrackAnim);
		}
	}

	private int getEdgeOffset(){
		return UIHelper.getPXFromDP(root.getContext(), 10);
	}

	/**
	 * Set animation style
	 *
	 * @param onTop flag to indicate where the popup should be displayed. Set TRUE if displayed on top of anchor view
	 * 	and vice versa
	 */
	private void setAnimationStyle(boolean onTop) {
		switch (animStyle) {
		case Popup.ANIM_GROW_FROM_LEFT:
			window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			break;
					
		case Popup.ANIM_GROW_FROM_RIGHT:
			window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right: R.style.Animations_PopDownMenu_Right);
			break;
						
		case Popup.ANIM_GROW_FROM_CENTER:
			window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
		break;
			
		case Popup.ANIM_AUTO:
                window.setAnimationStyle((onTop) ? R.style.Animations_PopDownMenu_Right : R.style.Animations_PopDownMenu_Right);
			
			break;
		}
	}
	
	/**
	 * Create action list
	 *
	 */
	private void createActionList() {
		View view;
		int size = actionList.size();
		// With an odd count the first item gets a row of its own, so the remaining items pair up.
		boolean equalCols = (size % 2 == 0);
		boolean skipFirst = false;
		LinearLayout parentLayout = null;
		mTrack.removeAllViews();
		for (int i = 0; i < size; i++) {
			ActionItem item = actionList.get(i);
			final String title = item.getTitle();
			Drawable icon = item.getIcon();
			final int gravity = item.getTextGravity();
			// The click is forwarded to the listener held by this view's ActionItem.
			view = getActionItemView(title, icon, view1 -> {
				ActionItem currentItem = item;
				ActionItemClickListener listener = currentItem.getListener();
				listener.onClick(view1);
			} , gravity);
			view.setFocusable(true);
			view.setClickable(true);
			// Weight 1 makes the two views in a row share its width equally.
			final LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
							1);

			view.setLayoutParams(params);
			if (use2columns) {
				// skipFirst shifts the parity after a lone first row. With 3 items, item 0 is
				// added alone, item 1 starts a new row and item 2 completes it, giving [0] [1,2].
				// With 4 items the rows are [0,1] [2,3].
				if ((i + (skipFirst ? 1 : 0))% 2 == 0) {
					parentLayout = new LinearLayout(MainHost.getInstance(), null);
					parentLayout.setGravity(Gravity.CENTER);
					parentLayout.addView(view);
					// With an odd count the first item takes a row of its own
					if (!equalCols) {
						if (i == 0) {
							mTrack.addView(parentLayout);
							skipFirst = true;
						}
					}
				} else {
					// A row joins the track only when its second view arrives; the lone first row
					// is the exception.
					parentLayout.addView(view);
					mTrack.addView(parentLayout);
				}
			} else {
				mTrack.addView(view);
			}
		}
	}

	public String getSelectedText() {
		return selectedText;
	}

	public void setSelectedText(String text) {
		this.selectedText = text;
	}

	private View getActionItemView(String title, Drawable icon, View.OnClickListener listener, int textGravity) {
		final LinearLayout container = (LinearLayout) inflater.inflate(R.layout.action_cmenu_item, null);

		ImageView lblIcon = container.findViewById(R.id.icon);
		TextView lblText = container.findViewById(R.id.title);
		// Tint is applied first, so a selected title can override the text colour below.
		if (customColor != -1){
			lblIcon.setColorFilter(customColor);
			lblText.setTextColor(customColor);
		}
		// The item whose title equals selectedText is drawn in the component colour.
		if (title != null && title.equals(selectedText)) {
			lblText.setTextColor(ContextCompat.getColor(context, ColorMapKt.getComponent_color()));
		}
		lblText.setGravity(textGravity);
		if (icon != null) {
			lblIcon.setImageDrawable(icon);
		} else {
			lblIcon.setVisibility(View.GONE);
		}

		if (title != null) {
			lblText.setText(title);
		} else {
			lblText.setVisibility(View.GONE);
		}

		if (listener != null) {
			container.setOnClickListener(listener);
		}

		return container;
	}

	/**
	 * Sets the menu background for the light or dark template at once. With changeAllTexts it also
	 * sets customColor, which only affects item views built at the next show.
	 */
	public void setPopupTemplate(boolean changeAllTexts){
		Drawable backgroundResGrowFromLeft;
		if (StyleRepository.isLightTemplate()){
			backgroundResGrowFromLeft = context.getResources().getDrawable(R.drawable.template_light_menu_background);
		}else {
			backgroundResGrowFromLeft = context.getResources().getDrawable(R.drawable.template_dark_menu_background);
		}
		View scrollView = root.findViewById(R.id.scroll);
		scrollView.setBackground(backgroundResGrowFromLeft);
		if (changeAllTexts) {
			int res;
			if (StyleRepository.isLightTemplate()) {
				res = com.pridevia.core.R.color.template_light_sub_text;
			} else {
				res = com.pridevia.core.R.color.template_dark_text;
			}
			customColor = context.getResources().getColor(res);
		}
	}
}
