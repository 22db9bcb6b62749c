/*
 * Draws a round account badge from stacked views: an outer ring, an inner border, an inner image
 * (a currency flag or a state icon), a title and an error mark. Callers switch it between default,
 * simple, waiting, error and colored-state looks. Every look sets its inner padding from
 * innerPadding, which onSizeChanged scales from a 49 dp base size. The waiting look queues a
 * 30-second timeout. Two static flags shared by every badge let just one timeout turn into a
 * sticky error, which later timed waits show at once until clearGlobalState is called.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;

public class AccountBadge extends FrameLayout {

	/**
	 * ARGB tints for the error and waiting looks, applied to the ring, border and inner image.
	 */
	public static final int ERROR_COLOR = 0xfff74760;
	public static final int WAIT_COLOR = 0xff8e9497;

	/**
	 * Reference size in dp. onSizeChanged divides the real size by it to get the scale factor for
	 * paddings and text sizes.
	 */
	public static final int BASE_COMPONENT_SIZE = 49;
	public static final int BASE_INNER_PADDING = 6;

	private ImageView imgInner;
	private ImageView imgInnerBorder;
	private ImageView imgOuter;
	private TextView tvTitle;
	private TextView tvErrorText;
	/**
	 * Kept so that setToDefault and setSimple can reapply the ring tint and flag image after
	 * another look replaced them.
	 */
	private Type type;
	private Flag flag;

	private boolean loaderActive;
	/**
	 * Count of wait starts. The delayed callback compares its captured value against it to tell
	 * whether it still belongs to the current wait.
	 */
	private int loaderRun;
	/**
	 * Set only by setColorAndImage and never cleared in this class, so once set, every later
	 * onSizeChanged doubles the inner padding.
	 */
	private boolean stateActive;

	/**
	 * Inner padding in pixels. It stays 0 until the first onSizeChanged, so looks applied before
	 * layout get no padding.
	 */
	private int innerPadding;

	public static final int BASE_TEXT_SIZE = 10;
	public static final int BASE_TITLE_BOTTOM_PADDING = 2;

	public static final int BASE_ERROR_TEXT_SIZE = 20;

	/**
	 * Inflates into this view itself. The closing setToDefault runs while type and flag are still
	 * null, so no tint or flag is applied yet.
	 */
	public AccountBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.accountbadge, this, true);
		
		imgInner = view.findViewById(R.id.acc_badge_inner);
		imgInnerBorder = view.findViewById(R.id.acc_badge_inner_border);
		imgOuter = view.findViewById(R.id.acc_badge_outer);
		tvTitle = view.findViewById(R.id.acc_badge_title);
		tvErrorText = view.findViewById(R.id.acc_error_text);
		tvErrorText.setText("!");
		
		setToDefault();
	}

	public Type getType() {
		return type;
	}

	/**
	 * Tints the border and ring green-ish for LIVE via the template success color or the component
	 * color for DEMO; a null type throws NullPointerException in the switch.
	 */
	public void setType(Type type) {
		this.type = type;
		switch (type) {
		case LIVE:
			imgInnerBorder.setColorFilter(StyleRepository.AppTemplate.getSuccessActionColor());
			imgOuter.setColorFilter(StyleRepository.AppTemplate.getSuccessActionColor());
			break;
		case DEMO:
			imgInnerBorder.setColorFilter(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
			imgOuter.setColorFilter(ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));
			break;
		}
	}

	public void setText(String title) {
		tvTitle.setText(title);
	}

	public Flag getFlag() {
		return flag;
	}

	/**
	 * NONE and any unlisted value fall to a transparent image; the flag must be non-null for the
	 * switch.
	 */
	public void setFlag(Flag flag) {
		this.flag = flag;
		int resId;
		switch (flag) {
			case AUD:
				resId = R.drawable.flag_aud;
				break;
			case CAD:
				resId = R.drawable.flag_cad;
				break;
				case CHF:
				resId = R.drawable.flag_chf;
				break;
				case EUR:
				resId = R.drawable.flag_eur;
				break;
				case GBP:
				resId = R.drawable.flag_gbp;
				break;
				case NZD:
				resId = R.drawable.flag_nzd;
				break;
				case SGD:
				resId = R.drawable.flag_sgd;
				break;
				case USD:
				resId = R.drawable.flag_usd;
				break;
				case ZAR:
				resId = R.drawable.flag_zar;
				break;
				case JPY:
				resId = R.drawable.flag_jpy;
				break;
			default:
				resId = android.R.color.transparent;
		}

		imgInner.setImageResource(resId);
	}

	/**
	 * Matching ignores case, so "usd" gives USD; unknown or null text gives NONE and a transparent
	 * flag.
	 */
	@SuppressWarnings("unused")
	public void setFlag(String currency) {
		setFlag(Flag.fromString(currency));
	}

	public void setErrorText(String text) {
		tvErrorText.setText(text);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: with density 2 and a 196×150 px view, the factor is 196/98 = 2. innerPadding
		// becomes round(12×2) = 24 px, the title is 20 sp, the error mark 40 sp and the title
		// bottom padding 8 px.
		float currentSize = Math.max(w, h);
		float originalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BASE_COMPONENT_SIZE, getContext().getResources().getDisplayMetrics());
		float factor = currentSize / originalSize;

		innerPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BASE_INNER_PADDING, getContext().getResources().getDisplayMetrics()) * factor);
		int padding = innerPadding;
		imgInnerBorder.setPaddingRelative(padding, padding, padding, padding);
		// Doubling shrinks the inner image so the loader bulb or state icon sits smaller inside
		// the border, matching the padding those looks set themselves.
		if (loaderActive || stateActive) {
			padding *= 2;
		}
		imgInner.setPaddingRelative(padding, padding, padding, padding);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(BASE_TEXT_SIZE * factor));
		tvErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round(BASE_ERROR_TEXT_SIZE * factor));
		int padding1 = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BASE_TITLE_BOTTOM_PADDING, getContext().getResources().getDisplayMetrics()) * factor);
		tvTitle.setPaddingRelative(0, 0, 0, padding1);
	}

	/**
	 * Only stops the loader flag and spin. The waiting images stay until another look such as
	 * setToDefault replaces them.
	 */
	public void clearLoaderState() {
		loaderActive = false;
		imgInnerBorder.clearAnimation();
	}

	/**
	 * Static, so shared by all badges in the process; only clearGlobalState resets them.
	 */
	private static boolean stickyErrorInitiated;
	private static boolean stickyErrorSet;

	public void startWaitAnimation(boolean showErrorOnTimeout) {
		// Once any badge has timed out into the sticky error, further timed waits skip loading and
		// show the error directly.
		if (showErrorOnTimeout && stickyErrorSet) {
			showError();
			return;
		}
		// A repeat call while loading neither restarts the spin nor queues another timeout.
		if (loaderActive) {
			return;
		}
		loaderActive = true;
		// Example: start (run 1), then setToDefault, then start again (run 2). The run-1 callback
		// then sees run != loaderRun and does nothing.
		final int run = ++loaderRun;
		tvTitle.setVisibility(GONE);
		imgOuter.setImageResource(R.drawable.acc_state_border);
		imgOuter.setColorFilter(WAIT_COLOR);
		imgInnerBorder.setImageResource(R.drawable.acc_loader_inner_img);
		imgInnerBorder.setColorFilter(WAIT_COLOR);
		imgInner.setImageResource(R.drawable.acc_bulb);
		imgInner.setColorFilter(WAIT_COLOR);
		int padding = innerPadding * 2;
		imgInner.setPaddingRelative(padding, padding, padding, padding);
		Animation rotationAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotation);
		imgInnerBorder.startAnimation(rotationAnimation);
		// With showErrorOnTimeout, switches to a sticky error if still loading after 30 seconds
		DataRepository.getHandler().postDelayed(() -> {
			// Queued callbacks are never removed, so a callback counts only if its own run is
			// still loading when it fires.
			// stickyErrorInitiated lets just the first firing across all badges switch to the
			// error.
			boolean showError = showErrorOnTimeout && !stickyErrorInitiated && loaderActive && run == loaderRun;
			if (showError) {
				stickyErrorInitiated = true;
				loaderActive = false;
				stickyErrorSet = true;
				showError();
			}
		}, 30000);
	}

	/**
	 * Resets the shared flags so the next timed wait on any badge can time out into an error
	 * again.
	 */
	public static void clearGlobalState() {
		stickyErrorInitiated = false;
		stickyErrorSet = false;
	}

	private boolean isInErrorState;

	/**
	 * Uses the single inner padding so the error icon fills the inner area. The ring, border and
	 * inner image all take the error tint.
	 */
	public void showError() {
		isInErrorState = true;
		tvTitle.setVisibility(GONE);
		tvErrorText.setVisibility(VISIBLE);
		imgInnerBorder.clearAnimation();
		imgOuter.setImageResource(R.drawable.acc_state_border);
		imgOuter.setColorFilter(ERROR_COLOR);
		imgInnerBorder.setColorFilter(ERROR_COLOR);
		imgInner.setImageResource(R.drawable.acc_error);
		imgInner.setColorFilter(ERROR_COLOR);
		int padding = innerPadding;
		imgInner.setPaddingRelative(padding, padding, padding, padding);
	}

	/**
	 * Clears the tint from the inner image so the flag keeps its own colors, then reapplies the
	 * stored type and flag if they have been set. stateActive is left unchanged.
	 */
	public void setToDefault() {
		loaderActive = false;
		isInErrorState = false;
		imgInnerBorder.clearAnimation();
		tvTitle.setVisibility(VISIBLE);
		tvErrorText.setVisibility(GONE);
		imgInnerBorder.setImageResource(R.drawable.flag_border);
		imgOuter.setImageResource(R.drawable.acc_wrap);
		imgInner.clearColorFilter();
		int padding = innerPadding;
		imgInner.setPaddingRelative(padding, padding, padding, padding);
		if (type != null) {
			setType(type);
		}
		if (flag != null) {
			setFlag(flag);
		}
	}

	/**
	 * Same as setToDefault except for the outer ring drawable.
	 */
	public void setSimple() {
		loaderActive = false;
		isInErrorState = false;
		imgInnerBorder.clearAnimation();
		tvTitle.setVisibility(VISIBLE);
		tvErrorText.setVisibility(GONE);
		imgInnerBorder.setImageResource(R.drawable.flag_border);
		imgOuter.setImageResource(R.drawable.acc_wrap_simple);
		imgInner.clearColorFilter();
		int padding = innerPadding;
		imgInner.setPaddingRelative(padding, padding, padding, padding);
		if (type != null) {
			setType(type);
		}
		if (flag != null) {
			setFlag(flag);
		}
	}

	/**
	 * The tint goes to the ring and border while the icon takes the wait color; stateActive makes
	 * later size changes keep this doubled padding.
	 */
	public void setColorAndImage(int color, int imageResource) {
		stateActive = true;
		imgInnerBorder.setColorFilter(color);
		imgOuter.setColorFilter(color);
		imgInner.setImageResource(imageResource);
		imgInner.setColorFilter(WAIT_COLOR);
		int padding = innerPadding * 2;
		imgInner.setPaddingRelative(padding, padding, padding, padding);
	}

	public enum Type { DEMO, LIVE }
	enum Flag {
		NONE, AUD, CAD, CHF, EUR, GBP, NZD, SGD, USD, ZAR, JPY;
		/**
		 * Linear scan over all constants, returning the first name equal to the text ignoring
		 * case.
		 */
		public static Flag fromString(String currency) {
			for (Flag value: values()) {
				if (value.name().equalsIgnoreCase(currency)) {
					return value;
				}
			}
			return NONE;
		}
	}
}
