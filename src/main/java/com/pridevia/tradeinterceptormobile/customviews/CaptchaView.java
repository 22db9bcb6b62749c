/*
 * Shows a captcha image with a PIN field and OK/Cancel buttons. The layout is inflated and the
 * buttons are wired once, in the constructor. A caller sets the account and the captcha, calls
 * show, then reads getPin when its OK listener fires. OK reaches that listener only when the PIN
 * is non-blank; otherwise an info dialog asks for it. hide resets the image to the placeholder, so
 * an old captcha is not shown next time.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.msg.CaptchaObj;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;

public class CaptchaView extends LinearLayout {

	private TextView tvTitle;
	private EditText etPin;
	private ImageView ivCaptcha;
	private Button btnCancel;
	private Button btnOK;

	private OnClickListener cancelListener;

	private OnClickListener okListener;

	/**
	 * volatile, so an account or captcha set on one thread is seen by other threads that read the
	 * getters.
	 */
	private volatile AccountImpl account;

	private volatile CaptchaObj captcha;

	public CaptchaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.captchalayout, this);
		tvTitle = (TextView) findViewById(R.id.title);
		etPin = (EditText) findViewById(R.id.securecode);
		ivCaptcha = (ImageView) findViewById(R.id.captcha);
		btnCancel = (Button) findViewById(R.id.cancel);
		btnOK = (Button) findViewById(R.id.ok);

		addListeners();
	}

	private void addListeners() {
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fireCancelClicked(v);
			}
		});

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validate()) {
					fireOkClicked(v);
				} else {
					MainHost.getInstance().showInfoDialog("Please enter PIN!",
							null);
				}

			}
		});

	}

	/**
	 * Blank means empty after trimming, so a PIN made only of spaces fails. getPin still returns
	 * the untrimmed text.
	 */
	private boolean validate() {
		return !etPin.getText().toString().trim().equals("");
	}

	public CaptchaObj getCaptcha() {
		return captcha;
	}

	public void setCaptcha(CaptchaObj captcha) {
		this.captcha = captcha;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inDither = true;
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// decodeByteArray returns null for bytes it cannot decode. The getWidth call below
			// then throws NullPointerException, and the catch turns that into the noimage
			// placeholder. A null captcha ends up the same way.
			Bitmap bm = BitmapFactory.decodeByteArray(captcha.getData(), 0,
					captcha.getData().length, opt);
			int bitmapWidth = bm.getWidth();
			int bitmapHeight = bm.getHeight();
			// Doubles each side with filtering, e.g. a 100x40 captcha becomes 200x80.
			Bitmap scaledBmp = Bitmap.createScaledBitmap(bm, bitmapWidth * 2,
					bitmapHeight * 2, true);
			ivCaptcha.setImageBitmap(scaledBmp);
		} catch (RuntimeException e) {
			ivCaptcha.setImageResource(R.drawable.noimage);
		}

	}

	public void show() {
		// Clears any PIN typed for the previous captcha before the view is shown.
		etPin.setText("");
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
		ivCaptcha.setImageResource(R.drawable.noimage);

	}

	public AccountImpl getAccount() {
		return account;
	}

	public void setAccount(AccountImpl account) {
		this.account = account;
		// A null account shows the registration title instead of an account name. setTitle adds
		// the "Account name: " prefix in both cases.
		setTitle(account != null ? account.getName() : "Registration");
	}

	public void setTitle(String title) {
		tvTitle.setText(String.format("Account name: %s", title));

	}

	public String getPin() {
		return etPin.getText().toString();
	}

	public void setCancelListener(OnClickListener listener) {
		this.cancelListener = listener;
	}

	public void setOKListener(OnClickListener listener) {
		this.okListener = listener;
	}

	private void fireCancelClicked(View source) {
		if (cancelListener != null) {
			cancelListener.onClick(source);
		}
	}

	private void fireOkClicked(View source) {
		if (okListener != null) {
			okListener.onClick(source);
		}
	}
}
