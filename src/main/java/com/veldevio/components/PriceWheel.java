/*
 * A dialog with a circular seek bar that lets the user nudge a price up or down by a fixed step.
 * The middle of the wheel means no change. Dragging below the middle raises the shown price and
 * dragging above it lowers the price, in steps of one step per DISCRETE_VALUE units of progress.
 * Holding the wheel at either end starts a repeating runnable that keeps adding or subtracting the
 * step, and it speeds up the longer it is held. On release, the shown value becomes the new base
 * and the wheel animates back to the middle. Every change is reported to the OnUpdateListener as
 * formatted text.
 */
package com.veldevio.components;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.util.CustomNumberFormat;

import java.text.DecimalFormat;

public class PriceWheel extends DialogFragment {

	private CircularSeekBar circularSeekBar;
	private TextView progressUpdate;
	private TextView tvLabel;
	private RelativeLayout outer;
	/**
	 * The base that wheel offsets are measured from. It is moved by the continuous runnables and
	 * replaced on release.
	 */
	private double currentPrice;
	/**
	 * The value currently shown; during a manual drag it is always the base minus the wheel
	 * offset.
	 */
	private double lastUpdatedPrice;
	/**
	 * Stays 0 until setStep is called, and while it is 0 the wheel never changes the price.
	 */
	private double step = 0.0;
	private String title = "Price";
	private int lastUsedGlowColor = 0;
	private OnUpdateListener onUpdateListener;
	private Handler handler = new Handler();
	/**
	 * True while a repeating increment or decrement is scheduled; it switches onProgressChanged
	 * from offset mode to stop detection.
	 */
	private boolean continuousAction = false;
	private long continuousStart;
	/**
	 * Set while resetAction moves the wheel back, so that onProgressChanged ignores those
	 * programmatic progress changes.
	 */
	private boolean reset;
	private int defaultPrecision;

	public double getCurrentPrice() {
		return currentPrice;
	}

	/**
	 * Sets both fields so the dialog opens with the shown value equal to the base.
	 */
	public void setCurrentPrice(double currentPrice) {
		this.currentPrice = currentPrice;
		this.lastUpdatedPrice = currentPrice;
	}

	public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
		this.onUpdateListener = onUpdateListener;
	}

	public int getDefaultPrecision() {
		return defaultPrecision;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Used by decimalFormatter for every shown value, so it has to be set before the dialog is
	 * created. It is 0 when never set.
	 */
	public void setDefaultPrecision(int defaultPrecision) {
		this.defaultPrecision = defaultPrecision;
	}

	private String decimalFormatter(double value) {
		DecimalFormat mChangeFormatter = Localizer.getDecimalFormat(defaultPrecision);
		return mChangeFormatter.format(value);
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {

        // Showing through a destroyed manager would fail, so the request is logged and dropped.
        if (fragmentManager.isDestroyed()) {
            Log.e("TMDialog", "Cannot show dialog, FragmentManager is destroyed.");
            return;
        }

        // A fragment already registered under this tag blocks a second copy from being shown.
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        if (fragmentByTag == null) {
            super.show(fragmentManager, tag);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final Dialog dlg = new Dialog(getActivity());

		Window window = dlg.getWindow();

		window.requestFeature(Window.FEATURE_NO_TITLE);

		// A window that is not focusable does not take key focus, and touches outside it reach the
		// windows behind.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		dlg.setContentView(R.layout.dialog_seekbar);

		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		circularSeekBar = dlg.findViewById(R.id.circularSeekBar1);

		tvLabel = dlg.findViewById(R.id.tvProgress);
		// The title is read only here, so setTitle must be called before the dialog is created.
		tvLabel.setText(title);

		progressUpdate = dlg.findViewById(R.id.main_selected_textView);

		outer = dlg.findViewById(R.id.outercircle);
		lastUsedGlowColor = ColorMapKt.getComponent_color();
		setOuterGlow(R.drawable.seekbar_background_circle, lastUsedGlowColor);

		ImageView imageViewPlus = dlg.findViewById(R.id.ivPlus);
		ImageView imageViewMinus = dlg.findViewById(R.id.ivMinus);
		imageViewPlus.setColorFilter(0xFF8D9396);
		imageViewMinus.setColorFilter(0xFF8D9396);

		double cp = getCurrentPrice();
		// The wheel starts at its midpoint, the zero offset used by the manual branch below.
		circularSeekBar.setProgress(circularSeekBar.getMax() / 2);
		progressUpdate.setText(String.valueOf(decimalFormatter(cp)));

		circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(CircularSeekBar seekbar) {
				continuousAction = false;
				handler.removeCallbacks(incrementAction);
				handler.removeCallbacks(decrementAction);
				// The shown, formatted text is parsed back as the new base, so the next drag
				// starts from what the user sees.
				currentPrice = CustomNumberFormat.parse(progressUpdate.getText().toString());
				// reset position to the middle of the cirlce mode
				reset = true;
				// The reset flag is set before the animation is posted, so that its first progress
				// change is already ignored.
				handler.post(resetAction);
			}

			@Override
			public void onStartTrackingTouch(CircularSeekBar seekBar) {
			}


			@Override
			public void onProgressChanged(CircularSeekBar seekbar,
										  int progress, boolean fromUser) {

				if (PriceWheel.this.reset) return;

				// detecció de cas continu VS cas manual
				if (!PriceWheel.this.continuousAction) {
					// cas manual
					if (progress == 0) {
						// no estem en un cas continu, però s'ha detectat el mínim
						continuousAction = true;
						// Progress 0 is the low end. It starts continuous increments, which
						// matches the rule that positions below the middle raise the price.
						continuousStart = System.currentTimeMillis();
						handler.post(incrementAction);
					} else if (progress == seekbar.getMax()) {
						continuousAction = true;
						continuousStart = System.currentTimeMillis();
						handler.post(decrementAction);
					} else {
						// cas manual, comença l'increment & progress lastUpdatedPrice
						int p = (progress - seekbar.getMax() / 2) / DISCRETE_VALUE;
						// Integer division truncates toward zero. For example, with a maximum of
						// 100 and progress 38, p = -12/5 = -2, so with step 0.5 the shown price is
						// the base plus 1.0.
						double val = p * step;
						lastUpdatedPrice = getCurrentPrice() - val;
						progressUpdate.setText(String.valueOf(decimalFormatter(lastUpdatedPrice)));
						if (onUpdateListener != null)
							onUpdateListener.onUpdateListener(progressUpdate.getText().toString());
						int c;
						int dw;
						// The glow color follows the price direction: the positive color below the
						// middle, the negative color above it, and the neutral color exactly at
						// the middle.
						if (progress == seekbar.getMax() / 2) {
							c = StyleRepository.AppTemplate.getComponentColor();
							dw = StyleRepository.AppTemplate.getSeekbarDefaultDrawable();
						} else if (progress <= seekbar.getMax() / 2) {
							c = StyleRepository.AppTemplate.getPositiveColor();
							dw = StyleRepository.AppTemplate.getSeekbarUpDrawable();
						} else {
							c = StyleRepository.AppTemplate.getNegativeColor();
							dw = StyleRepository.AppTemplate.getSeekbarDownDrawable();
						}
						// The glow bitmap is rebuilt only when the color changes, not on every
						// progress event.
						if (lastUsedGlowColor != c) {
							lastUsedGlowColor = c;
							setOuterGlow(dw, c);
						}
					}
				} else if ((progress != 0) && (progress != seekbar.getMax())) {
					// Moving off either end stops the repeating runnable and returns the wheel to
					// offset mode.
					handler.removeCallbacks(incrementAction);
					handler.removeCallbacks(decrementAction);
					continuousAction = false;
				}

			}

		});

		// Tapping the price text closes the dialog.
		progressUpdate.setOnClickListener((v) -> PriceWheel.this.dismiss());

		return dlg;
	}

	private void setOuterGlow(int resId, int lastUsedGlowColor) {

		// When bitmap creation fails and returns null, the previous background is kept.
		Bitmap bmp = setGlow(resId, lastUsedGlowColor);
		if (bmp != null) {
			BitmapDrawable ob = new BitmapDrawable(getResources(), bmp);
			outer.setBackground(ob);
		}

	}

	private Bitmap setGlow(int source, int mColor) {
		Bitmap bmp = null;
		try {
			Drawable d = getResources().getDrawable(source);
			Canvas c = new Canvas();
			// The drawable is drawn at its intrinsic size. A size of zero makes createBitmap
			// throw, and the catch below then returns null.
			Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(),
					d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			c.setBitmap(b);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			d.draw(c);
			Bitmap b2 = b.extractAlpha();
			// The output bitmap is 25 px larger in each direction so the 12 px offset leaves room
			// for the blur of radius 15 around the shape.
			bmp = Bitmap.createBitmap(b.getWidth() + 25, b.getHeight() + 25,
					Bitmap.Config.ARGB_8888);
			c = new Canvas(bmp);
			Paint p = new Paint();
			p.setColor(mColor);
			int margin = 12;
			p.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER));
			c.drawBitmap(b2, margin, margin, p);
			c.drawBitmap(b, margin, margin, null);
		} catch (Exception e) {
			Logger.write(e);
		}
		return bmp;
	}

	/**
	 * Moves the wheel 10 units toward the middle every 25 ms and clamps it there. For example,
	 * with a midpoint of 50, progress 73 goes to 63, then 53, then 50. Progress already at the
	 * middle finishes on the first run.
	 */
	private Runnable resetAction = new Runnable() {
		public void run() {
			int h = circularSeekBar.getMax() / 2;
			int i = circularSeekBar.getProgress();
			int dh = i > h ? -10 : 10;
			i += dh;
			i = dh < 0 ? Math.max(h, i) : Math.min(h, i);
			circularSeekBar.setProgress(i);
			if (i == h) {
				handler.removeCallbacks(resetAction);
				lastUsedGlowColor = ColorMapKt.getComponent_color();
				setOuterGlow(R.drawable.seekbar_background_circle, lastUsedGlowColor);
				reset = false;
			} else {
				handler.postDelayed(this, 25);
			}
		}
	};

	/**
	 * Both values move together, so the base and the shown price stay a constant offset apart
	 * while the wheel is held.
	 */
	private Runnable incrementAction = new Runnable() {
		public void run() {
			int i = getSpeedPeriod();
			currentPrice = currentPrice + step;
			lastUpdatedPrice = lastUpdatedPrice + step;
			progressUpdate.setText(String.valueOf(decimalFormatter(lastUpdatedPrice)));
			if (onUpdateListener != null)
				onUpdateListener.onUpdateListener(progressUpdate.getText().toString());
			handler.postDelayed(this, i);
		}
	};

	private Runnable decrementAction = new Runnable() {
		public void run() {
			int i = getSpeedPeriod();
			currentPrice = currentPrice - step;
			lastUpdatedPrice = lastUpdatedPrice - step;
			progressUpdate.setText(String.valueOf(decimalFormatter(lastUpdatedPrice)));
			if (onUpdateListener != null)
				onUpdateListener.onUpdateListener(progressUpdate.getText().toString());
			handler.postDelayed(this, i);
		}
	};

	/**
	 * Repeat period by hold time: 500 ms up to 2 s, then 100 ms, and 50 ms once more than 3 s have
	 * passed.
	 */
	private int getSpeedPeriod() {
		long t = System.currentTimeMillis() - continuousStart;
		if (t > 3000) return 50;
		else if (t > 2000) return 100;
		else return 500;
	}

	// PriceWheel constants
	public final static int DISCRETE_VALUE = 5;
	public void setStep(double step) {
		this.step = step;
	}

	public double getStep() {
		return step;
	}

	/**
	 * Reads the dialog's text view, so this works only after onCreateDialog has run.
	 */
	public String getNewPriceAsString() {
		return (progressUpdate.getText().toString());
	}

	public interface OnUpdateListener {
		void onUpdateListener(String value);
	}

}
