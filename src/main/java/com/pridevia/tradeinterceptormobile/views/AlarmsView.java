/*
 * Lists the alarms held by the alarms plugin, with a context menu for the tapped alarm (edit,
 * chart, delete, delete all, delete triggered) and an embedded AlarmsControlView dialog for adding
 * or editing. One static listener, registered with the plugin once, refills m_alarms in place and
 * refreshes the adapter when this view is showing. The constructor publishes itself through a
 * static instance read by getInstance and by that listener.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.charting.api.Request;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.alarms.listeners.AlarmsChangedEvent;
import com.pridevia.server.alarms.listeners.AlarmsListener;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.ColorRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.AlarmsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.AlarmsControlView;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.ButtonStateChanger;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.util.ArrayList;

public class AlarmsView extends LinearLayout implements Hostable {
	private MainHost host;
	private static AlarmsView _instance = null;
	/**
	 * Static so the plugin gets only one listener even if the view is constructed again; the
	 * listener always works on the latest _instance.
	 */
	private static AlarmsListener alarmsListener = null;

	/**
	 * The same list object is kept for the view's lifetime; getAlarms clears and refills it so the
	 * adapter holding it sees new contents without being rebuilt.
	 */
	private ArrayList<ServerAlarmEntity> m_alarms;

	private AlarmsAdapter m_adapter;

	// Layout elements
	private Button btnBack;
	private Button btnAdd;
	private ListView lvAlarms;

	private RelativeLayout contextMenu;
	private TextView tvLabel;
	private Button btnModify;
	private Button btnChart;
	private Button btnDelete;
	private Button btnDeleteAll;
	private Button btnDeleteAllTrig;
	private Button btnCancel;
	private AlarmsControlView alarmsDialog;

	/**
	 * Index into m_alarms taken from the tapped row's id; read by the edit, chart and delete
	 * buttons.
	 */
	private int selectedAlarm;

	public AlarmsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		host = (MainHost) context;

		_instance = (AlarmsView) host.getLayoutInflater().inflate(
				R.layout.alarmslayout, this);

		m_alarms = new ArrayList<ServerAlarmEntity>();

		// Init layout elements
		btnBack = (Button) findViewById(R.id.header_button_left);
		btnAdd = (Button) findViewById(R.id.header_button_right);

		lvAlarms = (ListView) findViewById(R.id.listAlarms);

		contextMenu = (RelativeLayout) findViewById(R.id.contextmenu);
		contextMenu.setVisibility(View.GONE);
		tvLabel = (TextView) findViewById(R.id.label);

		btnModify = (Button) findViewById(R.id.edit);
		btnChart = (Button) findViewById(R.id.chart);
		btnDelete = (Button) findViewById(R.id.delete);
		btnDeleteAll = (Button) findViewById(R.id.deleteall);
		btnDeleteAllTrig = (Button) findViewById(R.id.deletealltrig);
		btnCancel = (Button) findViewById(R.id.cancel);

		alarmsDialog = (AlarmsControlView) findViewById(R.id.alarmscontrol);
		// The add/edit dialog is embedded in the layout and stays hidden until opened.
		alarmsDialog.hide();

		ButtonStateChanger.changeButtonState(this.btnCancel,
				ColorRepository.cancel_gray);

		selectedAlarm = 0;

		// Add listeners
		addListeners();
	}

	public static AlarmsView getInstance() throws ViewNotCreatedException {
		if (_instance == null)
			throw new ViewNotCreatedException();

		return _instance;
	}

	@Override
	public MainHost getHost() {
		return host;
	}

	@Override
	public void setHost(MainHost host) {
		this.host = host;
	}

	public void show() {
		host.setCurrentView(this);

		if (Animations.canUseAnimation())
			startAnimation(Animations.getSlideFromRightAnimation());

		// Try to get all alarms from AlarmsPlugin
		getAlarms();

		// The adapter is created once and wraps m_alarms; later calls only reattach it after
		// reloading the list.
		if (m_adapter == null)
			m_adapter = new AlarmsAdapter(host, m_alarms);

		lvAlarms.setAdapter(m_adapter);
	}

	private void addListeners() {

		if (alarmsListener == null) {
			alarmsListener = createAlarmsListener();
			AlarmsPlugin.Instance.addAlarmsChangedListener(alarmsListener);
		}

		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MoreView.getInstance().show();
				v.refreshDrawableState();
			}
		});

		btnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the dialog with null rather than an existing alarm.
				alarmsDialog.show(null);
			}
		});

		btnModify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contextMenu.setVisibility(View.GONE);

				// The list may have been refilled with fewer alarms since the row was tapped; an
				// index out of range is then ignored.
				try {
					alarmsDialog.show(m_alarms.get(selectedAlarm));
				} catch (IndexOutOfBoundsException ex) {
					// TODO:log something
				}
			}
		});

		btnChart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contextMenu.setVisibility(View.GONE);

				try {

					Request alarmRequest = m_alarms.get(selectedAlarm)
							.getRequest();
					PriceQuote pq = SubscriptionManager.Instance
							.getPriceQuote(alarmRequest.getQuoteCode(),
									alarmRequest.getFeedID());

					String feedid = null;
					String code = null;
					// Uses the subscribed quote's feed and pair when one exists, otherwise the
					// feed and code stored in the alarm's request.
					if (pq != null) {
						feedid = pq.getFeedID();
						code = pq.getCurrencyPair();
					} else {
						feedid = alarmRequest.getFeedID();
						code = alarmRequest.getQuoteCode();
					}

					ChartView.getInstance().show(feedid, code);
				} catch (IndexOutOfBoundsException ex) {
					// TODO:log something
				}
			}
		});

		alarmsDialog.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alarmsDialog.hide();
			}
		});

		// OK and cancel both just hide the dialog here.
		alarmsDialog.setOKListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alarmsDialog.hide();
			}
		});

		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contextMenu.setVisibility(View.GONE);

				try {
					AlarmsPlugin.Instance.deleteAlarm(m_alarms
							.get(selectedAlarm));
				} catch (IndexOutOfBoundsException ex) {
					// TODO:log something
				}
			}
		});

		btnDeleteAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contextMenu.setVisibility(View.GONE);

				// m_alarms is not edited here; the list changes only when the plugin's change
				// event reloads it.
				AlarmsPlugin.Instance.deleteAllAlarms();
			}
		});

		btnDeleteAllTrig.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contextMenu.setVisibility(View.GONE);

				AlarmsPlugin.Instance.deleteTriggeredAlarms();
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contextMenu.setVisibility(View.GONE);
			}
		});

		lvAlarms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adpView, View view,
					int viewposs, long id) {
				// The row id, not viewposs, indexes m_alarms, so the adapter's item ids must equal
				// list indexes for the menu to act on the tapped alarm.
				selectedAlarm = (int) id;
				contextMenu.setVisibility(View.VISIBLE);

				ServerAlarmEntity alarm = m_alarms.get(selectedAlarm);
				tvLabel.setText(AlarmUtils.composeAlarmMessage(alarm));
			}
		});
	}

	private static AlarmsListener createAlarmsListener() {
		return new AlarmsListener() {

			@Override
			public void Action(AlarmsChangedEvent event) {
				// The listener is created only from the constructor after _instance is set, so
				// _instance is non-null here; it targets the newest view.
				final AlarmsView view = _instance;
				view.host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The list is refilled even when another view is current; only
						// notifyDataSetChanged is skipped then.
						view.getAlarms();

						if (view.m_adapter != null
								&& view.host.getCurrentView() == view) {
							view.m_adapter.notifyDataSetChanged();
						}
					}
				});
			}
		};
	}

	/**
	 * Clears m_alarms and copies in every alarm from listAlarms, keeping the same list object the
	 * adapter holds.
	 */
	private void getAlarms() {
		m_alarms.clear();

		for (ServerAlarmEntity alarm : AlarmsPlugin.Instance.listAlarms()) {
			ServerAlarmEntity alarmEntity = alarm;
			m_alarms.add(alarmEntity);
		}
	}
}
