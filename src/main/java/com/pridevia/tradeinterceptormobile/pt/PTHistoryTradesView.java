/*
 * Shows a trading account's closed positions as a list grouped under date headers, with a small
 * menu for deleting one entry. show() stores the account, registers a listener on its position
 * manager, makes this view current and builds the list. updateView() copies the closed positions,
 * reverses their order and splits them into sections of the shared SectionedAdapter, each backed
 * by its own PTHistoryTradesAdapter. The listener rebuilds the list when the manager reports a
 * closed or deleted position. hide() unregisters that listener and clears the account, so each
 * show() should be paired with a hide().
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionManager;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.tradeinterceptormobile.utils.ButtonStateChanger;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.SectionedAdapter;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PTHistoryTradesView extends LinearLayout implements Hostable,
		BackButtonHandler, Template, Hideable, LocalizedView {
	/**
	 * The account being shown. It is null before show() and after hide(), and updateView() does
	 * nothing while it is null.
	 */
	private volatile TradingAccount currentAccount;
	/**
	 * Set by every constructor call, so getInstance() returns the most recently built view.
	 */
	private static PTHistoryTradesView _instance;
	private MainHost host;

	private Button btnBack;
	private TextView tvTitle;

	private List<TradingPosition> m_horders;
	private ListView lvOrders;
	private SectionedAdapter adapter;
	private Button btnTradingReport;
	private RelativeLayout contextMenu;
	private Button btnPositionDelete, btnCancel;
	/**
	 * The row tapped to open the context menu. The delete and cancel buttons both clear it.
	 */
	private TradingPosition selectedPosition;

	public PTHistoryTradesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		host = (MainHost) context;
		LayoutInflater inflater = host.getLayoutInflater();
		// inflate() with a root and attaching returns that root, so this stores this view itself.
		_instance = (PTHistoryTradesView) inflater.inflate(
				R.layout.ptordershistorylayout, this);

		btnBack = (Button) findViewById(R.id.header_button_left);
		tvTitle = (TextView) findViewById(R.id.header_title);
		lvOrders = (ListView) findViewById(R.id.listOrders);

		btnTradingReport = (Button) findViewById(R.id.tradingreport);

		contextMenu = (RelativeLayout) findViewById(R.id.contextmenu);
		// The menu stays hidden until a row is tapped.
		contextMenu.setVisibility(View.GONE);

		btnPositionDelete = (Button) findViewById(R.id.delete);

		btnCancel = (Button) findViewById(R.id.cancel);
		ButtonStateChanger.changeButtonState(btnCancel, Color.rgb(150, 150, 150));

		// Supplies the section header views. Each section's rows come from the adapter given to
		// addSection() in updateView().
		adapter = new SectionedAdapter() {
			@Override
			protected View getHeaderView(String caption, int index,
					View convertView, ViewGroup parent, int itemCount) {
				// A recycled header view is reused and only needs its colour, height and caption
				// set again.
				TextView result = (TextView) convertView;
				if (convertView == null) {
					result = (TextView) MainHost.getInstance()
							.getLayoutInflater()
							.inflate(R.layout.header, null);
				}
				// Only the white template changes the header colours. Other templates keep the
				// colours from the header layout.
				if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.WHITE) {
					result.setBackgroundColor(0xffcccccc);
					result.setTextColor(0xff444444);

				}
				int height = getResources().getDimensionPixelSize(
						R.dimen.group_height);
				result.setHeight(height);

				result.setText(caption);

				return (result);
			}
		};

		// Called after every child view is looked up, because all three methods use those fields.
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	@Override
	public void applyTemplate() {
		setBackgroundColor(StyleRepository.AppTemplate.getBackground());
		lvOrders.setCacheColorHint(StyleRepository.AppTemplate.getBackground());
		lvOrders.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
		lvOrders.setDividerHeight(1);
	}

	@Override
	public void applyLocalization() {
		btnBack.setText(Localizer.getValue("BACK", "Back"));
		tvTitle.setText(Localizer.getValue("HISTORY", "History"));

		btnTradingReport.setText(Localizer.getValue("TRADING_REPORT",
				"Trading Report"));

		// Section adapters are recreated on every updateView(), so only the ones that exist now
		// are re-localized.
		if (adapter != null) {
			List<SectionedAdapter.Section> sections = adapter.getSections();
			for (SectionedAdapter.Section section : sections) {
				if (section.getAdapter() instanceof LocalizedAdapter) {
					((LocalizedAdapter) section.getAdapter())
							.applyLocalization();
				}
			}

		}
	}

	public static PTHistoryTradesView getInstance()
			throws ViewNotCreatedException {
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

	/**
	 * Each call adds the listener again. hide() removes it, which stops rebuilds for an account
	 * that is no longer shown.
	 */
	public void show(TradingAccount account) {
		currentAccount = account;
		account.getPositionManager().addPositionManagerListener(
				positionManagerListener);

		host.setCurrentView(this);
		if (Animations.canUseAnimation())
			startAnimation(Animations.getInAnimation(getContext()));
		updateView();
	}

	private void updateView() {
		if (currentAccount == null) {
			return;
		}

		// The copy keeps the manager's own list from being reordered by the reverse() call that
		// follows.
		m_horders = new ArrayList<TradingPosition>(currentAccount
				.getPositionManager().getClosedPostions());
		Collections.reverse(m_horders);
		if (m_horders == null) {
			m_horders = new ArrayList<TradingPosition>();
		}
		// Clears the previous sections so a rebuild doesn't append a second copy of every group.
		adapter.removeAllSections();
		// With prevDate empty, the first position always opens a section. Only consecutive equal
		// dates are merged, so close dates A, A, B, A give three sections: A, B, A.
		String prevDate = "";
		List<TradingPosition> section = null;
		// positions are grouped into one section per close date; deposits and withdrawals go under " - "
		for (TradingPosition position : m_horders) {
			String currentDate = " - ";
			if (position.getRecordType() != TradingPosition.RecordType.DEPOSIT
					&& position.getRecordType() != TradingPosition.RecordType.WITHDRAW) {
				DateFormat df = Localizer.getDateFormat("yyyy-MM-dd");
				currentDate = df.format(position.getCloseTime());
			}
			if (!prevDate.equals(currentDate)) {
				// The list is registered with its adapter while still empty. Later positions with
				// the same date are added to this same list in the else branch and show up in that
				// section.
				section = new ArrayList<TradingPosition>();
				PTHistoryTradesAdapter sectionAdapter = new PTHistoryTradesAdapter(
						host, section);
				adapter.addSection(currentDate, sectionAdapter);
				section.add(position);
				prevDate = currentDate;
			}
			else 
			{
				section.add(position);
			}
		}
		// Setting the adapter again makes the list pick up the rebuilt sections.
		lvOrders.setAdapter(adapter);
	}

	PositionManager.PositionManagerListenerAdapter positionManagerListener = new PositionManager.PositionManagerListenerAdapter() {
		@Override
		public void positionClosed(PositionManager manager,
				TradingPosition position) {
			updateView();
		}

		@Override
		public void positionDeleted(PositionManager manager,
				TradingPosition position) {
			updateView();
		}
	};

	@Override
	public boolean backButtonAction() {
		// Returns to the accounts view without calling hide(), so the listener stays registered
		// here.
		PTAccountsView.getInstance().show();
		return true;
	}

	private void addListeners() {
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				backButtonAction();
				v.refreshDrawableState();
			}
		});

		lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adpView, View view,
					int viewposs, long id) {
				selectedPosition = (TradingPosition) adpView
						.getItemAtPosition((int) id);
				contextMenu.setVisibility(View.VISIBLE);
			}
		});

		btnPositionDelete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (selectedPosition != null) {
					// Deletion goes through the position manager. When the manager reports it,
					// positionDeleted rebuilds the list.
					currentAccount.getPositionManager().deletePosition(
							selectedPosition);
				}
				selectedPosition = null;
				contextMenu.setVisibility(View.GONE);
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				selectedPosition = null;
				contextMenu.setVisibility(View.GONE);
			}
		});

		btnTradingReport.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Passing true makes the report's back button return to this view instead of the
				// account info view.
				PTTradingHistoryReportView.show(MainHost.getInstance(), currentAccount, true);
			}
		});
	}

	@Override
	public void hide() {
		// Must run while currentAccount is still set, because the listener is removed from that
		// account's manager.
		currentAccount.getPositionManager().removePositionManagerListener(
				positionManagerListener);
		currentAccount = null;
	}
}
