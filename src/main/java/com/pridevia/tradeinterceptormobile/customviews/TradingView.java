/*
 * Presents a confirmation panel for a position with Cancel, OK and Edit buttons, each forwarding
 * to an optional listener set by the caller. show stores the position, writes the execution
 * message built by OrderWatcher.PositionUtils into the text view, and makes the panel visible.
 * Listeners then read the stored position with getPosition, or get a clone with getClonedPosition.
 * hide only changes visibility, so the last position stays held.
 */
package com.pridevia.tradeinterceptormobile.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.server.trading.OrderWatcher;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.R;

public class TradingView extends LinearLayout {

	private TextView tvMesage;
	private Button btnCancel;
	private Button btnOK;
	private Button btnEdit;

	private OnClickListener cancelListener;

	private OnClickListener okListener;

	private OnClickListener editListener;

	/**
	 * Null until the first show call.
	 */
	private PositionEntity position;

	public TradingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.tradinglayout, this);
		tvMesage = (TextView) findViewById(R.id.msg);
		btnCancel = (Button) findViewById(R.id.cancel);
		btnOK = (Button) findViewById(R.id.ok);
		btnEdit = (Button) findViewById(R.id.edit);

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
				fireOkClicked(v);
			}
		});

		btnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fireEditClicked(v);
			}
		});
	}

	public void show(PositionEntity position) {
		this.position = position;
		// The message is set before the panel becomes visible, so it never appears with the
		// previous position's text.
		initData();
		setVisibility(VISIBLE);

	}

	public void hide() {
		setVisibility(GONE);

	}

	public void setCancelListener(OnClickListener listener) {
		this.cancelListener = listener;
	}

	public void setOKListener(OnClickListener listener) {
		this.okListener = listener;
	}

	public void setEditListener(OnClickListener listener) {
		this.editListener = listener;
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

	private void fireEditClicked(View source) {
		if (editListener != null) {
			editListener.onClick(source);
		}
	}

	public PositionEntity getClonedPosition() {
		// Returns position.clone() rather than the held object, for callers that want a separate
		// instance to work on.
		return position.clone();
	}

	public PositionEntity getPosition() {
		return position;
	}	

	public void initData() {

		// Public so a caller can refresh the message after changing the held position in place.
		tvMesage.setText(OrderWatcher.PositionUtils.composeExecutionMsg(this.position));
	}
}
