/*
 * Shows a trading report screen for the default account. A period button (daily, weekly, monthly
 * or custom) becomes a millisecond range, which is sent as a closed-trades request tagged with a
 * key built from an incrementing counter. The plugin's report listener delivers positions, and
 * only the batch whose key matches the latest request is drawn as a cumulative P/L line chart, a
 * total and a list grouped by close date. activate sets the account and registers both listeners
 * before the first request, and deactivate removes them. The share button renders the stored
 * positions into a paged A4 PDF and opens it in a viewer.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.InstrumentInfo;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.server.trading.TradingAccount;
import com.pridevia.server.trading.listeners.PositionClosedListener;
import com.pridevia.server.trading.listeners.TradingReportPositionListener;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.FileProvider;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.QuantityType;
import com.veldevio.adapters.ClosedPositionsAdapter;
import com.veldevio.adapters.PositionsAdapter;
import com.veldevio.components.ExpandableStickyHeaderListView;
import com.veldevio.utils.PositionGroupData;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.Toaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen taking part in the host's hide/show lifecycle, back handling, templating and
 * localization; the view references below are found once in the constructor and reused for the
 * life of the view.
 */
public class AccountDetailsView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView
{
	private BackButtonClickedActionListener backButtonListener;

	private RelativeLayout header;

	private ImageButton btnBack;
	private TextView tvTitle;

	private LinearLayout plPanel;
	private TextView tvProfitLossLabel;
	private ExpandableStickyHeaderListView lvClosedPositions;

	private LinearLayout track;

	private LinearLayout customPanel;
	private TextView tvFrom;
	private TextView tvTo;
	private Button btnCustomOk;

	private LinearLayout messagePanel;
	private ImageView messageIcon;
	private TextView tvMessage;

	private LinearLayout pickersPanel;
	private DatePicker datePicker;

	private FrameLayout panelShare;
	private Button btnShare;

	private RelativeLayout loadingPanel;

	private LineChart chart;
	private TextView tvProfitLoss;

	private AccountImpl account;
	private TMManager tmManager;
	private ClosedPositionsAdapter mClosedAdapter;

	/**
	 * Incremented before each request; reportListener rebuilds the key from the current value, so
	 * only the reply to the most recent request is drawn and replies to earlier ones are dropped.
	 */
	private int requestId = 0;
	/**
	 * True while a position details screen opened from the list is showing; hide() and show() then
	 * skip deactivate/activate, so listeners and the current report stay in place during the round
	 * trip.
	 */
	boolean showDetails = false;

	/**
	 * Epoch-millisecond bounds of the current period, set by doFilter and reused by closedListener
	 * for silent refreshes and by the PDF for its period line and footer.
	 */
	long reportFrom = 0;
	long reportTo = 0;

	/**
	 * Last delivered batch, left in newest-close-first order by handle(); generatePDF reads it and
	 * shows a toast instead of building when it is null or empty.
	 */
	private List<PositionEntity> closedPositionsStore;

	private static final float GAP = 10;
	/**
	 * Running sum of profit + commission + swap, computed by updateChartData and reused for the
	 * PDF total and its color.
	 */
	private double totalProfit = 0;

	/**
	 * The callback hops to the UI thread before touching views; the key is compared there, so a
	 * newer request issued in the meantime also makes this batch be ignored.
	 */
	private TradingReportPositionListener reportListener = (k, positions) ->
	{
		MainHost.getInstance().runOnUiThread(() ->
		{
			if (String.valueOf(constructRequestIdKey(requestId)).equals(k))
			{
				handle(positions);
			}
		});
	};

	/**
	 * Any closed position re-requests the current range with silent=true, so a failure is only
	 * logged and no dialog interrupts the user; the loading panel is not shown for this refresh.
	 */
	private PositionClosedListener closedListener = (position) ->
	{
		requestReport(reportFrom, reportTo, true);
	};

	/**
	 * Inflates the layout, caches every view, then hides the custom, picker and loading panels so
	 * only the period track and list show at first.
	 */
	public AccountDetailsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		host.getLayoutInflater().inflate(R.layout.accountdetailslayout, this);

		header = (RelativeLayout)findViewById(R.id.header);

		btnBack = (ImageButton)findViewById(R.id.header_button_left);
		tvTitle = (TextView)findViewById(com.pridevia.core.R.id.header_title);

		plPanel = (LinearLayout)findViewById(R.id.plpanel);
		tvProfitLossLabel = (TextView)findViewById(R.id.pllabel);
		lvClosedPositions = (ExpandableStickyHeaderListView)findViewById(R.id.listclosed);

		track = (LinearLayout)findViewById(R.id.track);

		customPanel = (LinearLayout)findViewById(R.id.custompanel);
		tvFrom = (TextView)findViewById(R.id.customfrom);
		tvTo = (TextView)findViewById(R.id.customto);
		btnCustomOk = (Button)findViewById(R.id.customok);

		hideCustomPanel();

		messagePanel = (LinearLayout)findViewById(R.id.messagePanel);
		messageIcon = (ImageView)findViewById(R.id.msgIcon);
		tvMessage = (TextView)findViewById(R.id.msg);

		pickersPanel = (LinearLayout)findViewById(R.id.pickers);
		datePicker = (DatePicker)findViewById(R.id.datepicker);

		hidePickerPanel();

		panelShare = (FrameLayout)findViewById(R.id.sharepanel);
		btnShare = (Button)findViewById(R.id.share);

		loadingPanel = (RelativeLayout)findViewById(R.id.loading);

		hideLoadingPanel();

		chart = (LineChart)findViewById(R.id.chart);
		setupChart();

		tvProfitLoss = (TextView)findViewById(R.id.plvalue);

		// Styling, text and listeners all dereference the cached views, so they must run after
		// every findViewById above.
		applyTemplate();
		applyLocalization();
		addListeners();

		// Tablets hide the back button; getLayoutAction also places this view on the right there.
		if (host.isTablet())
		{
			btnBack.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns the chart into a static display: touch, zoom and drag are off and the description,
	 * legend, left axis and x axis are hidden. Only the right axis remains, with dashed grid
	 * lines, a zero line, five labels and one decimal digit.
	 */
	private void setupChart()
	{
		chart.setTouchEnabled(false);

		chart.setScaleEnabled(false);
		chart.setDragEnabled(false);
		chart.setPinchZoom(false);
		chart.setDoubleTapToZoomEnabled(false);
		chart.setNoDataText("");

		Description description = new Description();
		description.setText("");
		chart.setDescription(description);

		chart.getLegend().setEnabled(false);
		chart.getAxisLeft().setEnabled(false);

		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setDrawAxisLine(false);
		rightAxis.setDrawGridLines(true);
		rightAxis.enableGridDashedLine(3.0f, 4.0f, 4.0f);
		rightAxis.setDrawZeroLine(true);
		rightAxis.setLabelCount(5);

		chart.getXAxis().setEnabled(false);

		chart.setDrawBorders(true);
		chart.setBorderWidth(0.5f);

		rightAxis.setValueFormatter(new DefaultValueFormatter(1));
	}

	/**
	 * Applies template colors. The tablet branch adds 50dp side padding to the track and custom
	 * panel, with 5dp top padding and 10dp bottom padding on the track.
	 */
	@Override
	public void applyTemplate()
	{
		int backColor = StyleRepository.AppTemplate.getHeaderColor();
		int textColor = StyleRepository.AppTemplate.getTextColor();

		header.setBackgroundColor(backColor);
		tvTitle.setTextColor(textColor);

		track.setBackgroundColor(backColor);
		customPanel.setBackgroundColor(backColor);

		if (host.isTablet())
		{
			int gap = (int)MainHost.getDIPSize(5);
			int panelGap = (int)MainHost.getDIPSize(50);

			track.setPaddingRelative(panelGap, gap, panelGap, gap * 2);
			customPanel.setPaddingRelative(panelGap, gap, panelGap, gap);
		}

		panelShare.setBackgroundColor(backColor);
		pickersPanel.setBackgroundColor(backColor);

		tvProfitLossLabel.setTextColor(textColor);

		lvClosedPositions.setBackgroundColor(Color.TRANSPARENT);
		lvClosedPositions.setCacheColorHint(Color.TRANSPARENT);
		lvClosedPositions.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
		lvClosedPositions.setDividerHeight(1);

		messageIcon.setColorFilter(textColor);

		tvMessage.setTextColor(textColor);
		tvMessage.setAlpha(0.5f);

		int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(tintColor);

		// tintColor is reused for the sub-text color from here on; the back button above keeps the
		// real tint color.
		tintColor = StyleRepository.AppTemplate.getSubTextColor();

		// Setup chart
		chart.setBorderColor(tintColor);

		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setTextColor(tintColor);
		rightAxis.setTextSize(10);
		rightAxis.setZeroLineColor(StyleRepository.AppTemplate.getComponentColor());

		btnShare.setBackgroundResource(TemplateResources.getComponentButtonBackground());
		btnCustomOk.setBackgroundResource(TemplateResources.getComponentButtonBackground());

		tvFrom.setTextColor(TemplateResources.getTextColor());
		tvTo.setTextColor(TemplateResources.getTextColor());
	}

	/**
	 * Every string has an English fallback; the adapter is relocalized only once one exists, which
	 * is after the first doFilter or custom selection.
	 */
	@Override
	public void applyLocalization()
	{
		tvProfitLossLabel.setText(Localizer.getValue("PL_IN_PERIOD", "Profit/Loss in period"));
		btnShare.setText(Localizer.getValue("SEND_REPORT", "Send Report"));
		tvMessage.setText(Localizer.getValue("NO_REPORT_DATA", "No data for this period."));
		btnCustomOk.setText(Localizer.getValue("REQUEST_CUSTOM_REPORT", "Request Custom Trading Report"));

		if (mClosedAdapter != null)
		{
			mClosedAdapter.applyLocalization();
		}
	}

	/**
	 * Skipped while details are open, so the report and close listeners stay registered for the
	 * return trip.
	 */
	@Override
	public void hide()
	{
		if (!showDetails)
			deactivate();
	}

	/**
	 * Always makes this the current view, but reactivates (new manager, listeners, daily report)
	 * only when not returning from details.
	 */
	public void show()
	{
		host.setCurrentView(this);

		if (!showDetails)
			activate();
	}

	public void setBackButtonClickListener(BackButtonClickedActionListener listener)
	{
		backButtonListener = listener;
	}

	/**
	 * Returns true only when a listener consumed the press, letting the host fall back to its own
	 * back handling otherwise.
	 */
	@Override
	public boolean backButtonAction()
	{
		if (backButtonListener != null)
		{
			backButtonListener.onClick();
			return true;
		}

		return false;
	}

	private void addListeners()
	{
		btnBack.setOnClickListener((cmp) -> backButtonAction());
		btnShare.setOnClickListener((cmp) -> generatePDF());

		// Reads the dates that showCustomPanel and the picker stored in the two tags. A from date
		// after the to date shows an error toast and keeps the panel open. Equal dates are
		// accepted and give a one-day report, because doFilter stretches the to date to the end of
		// that day.
		btnCustomOk.setOnClickListener((cmp) ->
		{
			Date from = (Date)tvFrom.getTag();
			Date to = (Date)tvTo.getTag();

			if (from.compareTo(to) > 0)
			{
				final String error = Localizer.getValue("INVALID_DATE_RANGE", "Invalid date range!");
				MainHost.getInstance().showToast(error, Toaster.TYPE_ERROR, Toaster.DURATION_LONG);
				return;
			}

			doFilter(Filter.CUSTOM);
			hidePickerPanel();

			tvFrom.setAlpha(1f);
			tvTo.setAlpha(1f);
		});

		tvFrom.setOnClickListener((cmp) ->
		{
			// Routes the next picker change to the from field and moves the picker to the stored
			// date when there is one; the tapped field stays opaque and the other dims to 0.25 to
			// show which one is being edited.
			dateUpdateFrom = true;
			showPickerPanel();

			Calendar cal = Calendar.getInstance();

			resetTimePart(cal);

			if (tvFrom.getTag() != null)
			{
				cal.setTime((Date)tvFrom.getTag());
				datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			}

			tvFrom.setAlpha(1f);
			tvTo.setAlpha(0.25f);
		});

		tvTo.setOnClickListener((cmp) ->
		{
			dateUpdateFrom = false;
			showPickerPanel();

			Calendar cal = Calendar.getInstance();

			resetTimePart(cal);

			if (tvTo.getTag() != null)
			{
				cal.setTime((Date)tvTo.getTag());
				datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			}

			tvTo.setAlpha(1f);
			tvFrom.setAlpha(0.25f);
		});

		// Group taps go through normalizeExpandableGroup, which looks up the group in the adapter
		// currently set.
		lvClosedPositions.setOnGroupClickListener((ExpandableListView parent, View v, int groupPosition, long id) ->
		{
			PositionGroupData group = (PositionGroupData)mClosedAdapter.getGroup(groupPosition);
			return normalizeExpandableGroup(parent, groupPosition, group);
		});
	}

	/**
	 * Single-position groups are forced open and never collapse; larger groups toggle. Returning
	 * true tells ExpandableListView the click is handled, so its own toggle does not run a second
	 * time.
	 */
	private boolean normalizeExpandableGroup(ExpandableListView parent, int groupPosition, PositionGroupData group)
	{
		if (group.getPositions().size() == 1)
		{
			parent.expandGroup(groupPosition, false);
			return true;
		}
		else
		{
			if (parent.isGroupExpanded(groupPosition))
			{
				parent.collapseGroup(groupPosition);
			}
			else
			{
				parent.expandGroup(groupPosition, false);
			}
			return true;
		}
	}

	/**
	 * Creates a new TMManager for the current end point and takes the default account, which may
	 * be null; then requestReport only hides the loading panel. The track is rebuilt with DAILY
	 * active and today's report requested, and the picker is set to today with its change callback
	 * writing into the active date field.
	 */
	@Override
	public void activate()
	{
		tmManager = new TMManager(EndPoint.getEndPoint());
		account = ServerTradingPlugin.Instance.getDefaultAccount();
		updateTitle(account);

		// Registered before the first request, so its reply cannot arrive while no listener is in
		// place.
		ServerTradingPlugin.Instance.addTradingReportPositionListener(reportListener);
		ServerTradingPlugin.Instance.addPositionClosedListener(closedListener);

		Filter filter = Filter.DAILY;
		loadScrollableGroups(filter);
		doFilter(filter);

		Calendar cal = Calendar.getInstance();
		resetTimePart(cal);

		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
				(DatePicker view, int year, int monthOfYear, int dayOfMonth) ->
				{
					datePickerValueChanged(year, monthOfYear, dayOfMonth);
				});
	}

	/**
	 * Mirrors activate; the manager is disposed here and replaced by a new one on the next
	 * activate.
	 */
	@Override
	public void deactivate()
	{
		ServerTradingPlugin.Instance.removeTradingReportPositionListener(reportListener);
		ServerTradingPlugin.Instance.removePositionClosedListener(closedListener);

		if (tmManager != null)
		{
			tmManager.dispose();
		}
	}

	/**
	 * Builds midnight of the picked day in the default time zone, shows it in the locale date
	 * pattern and stores the Date in the tag that the OK button and doFilter read.
	 */
	private void datePickerValueChanged(int year, int monthOfYear, int dayOfMonth)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		resetTimePart(calendar);
		Date date = calendar.getTime();

		DateFormat df = Localizer.getDateFormat(getDateFormatter());

		if (dateUpdateFrom)
		{
			tvFrom.setText(df.format(date));
			tvFrom.setTag(date);
		}
		else
		{
			tvTo.setText(df.format(date));
			tvTo.setTag(date);
		}
	}

	/**
	 * Moves to the start of the day by setting hour, minute, second and millisecond to their
	 * minimums; the date fields are not changed.
	 */
	private void resetTimePart(Calendar cal)
	{
		cal.set(Calendar.HOUR_OF_DAY, cal.getActualMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getActualMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
	}

	private void updateTitle(AccountImpl acc)
	{
		if (acc != null)
		{
			// Produces "Reports (<account type name> <account name>)", with localized parts;
			// without an account only "Reports" is shown.
			String title = Localizer.format("%s (%s %s)", Localizer.getValue("REPORTS", "Reports"), acc.getAccountType().name(), acc.getName());
			tvTitle.setText(title);
		}
		else
		{
			tvTitle.setText(Localizer.getValue("REPORTS", "Reports"));
		}
	}

	/**
	 * Japan users get the localizer's Japanese pattern; everyone else gets two-digit day, short
	 * month name and four-digit year.
	 */
	private String getDateFormatter()
	{
		if (ApplicationHost.isJapanUser())
		{
			return Localizer.JP_DATE_FORMAT;
		}

		return "dd MMM yyyy";
	}

	/**
	 * Rebuilds the period track with one equal-weight button per Filter value, in declaration
	 * order, labeled by its localization key and with preSelected styled active.
	 */
	private void loadScrollableGroups(Filter preSelected)
	{
		track.removeAllViews();

		for (Filter v: Filter.values())
		{
			TextView btn = new TextView(host);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);

			// Buttons get 2dp side margins and 10dp horizontal and 5dp vertical padding.
			int size = (int)MainHost.getDIPSize(2);

			params.setMargins(size, 0, size, 0);
			params.setMarginStart(size);
			params.setMarginEnd(size);

			btn.setLayoutParams(params);
			btn.setBackgroundResource(R.drawable.simple_button);

			size = (int)MainHost.getDIPSize(5);

			btn.setPaddingRelative(2 * size, size, 2 * size, size);
			btn.setText(Localizer.getValue(v.getKey(), v.getKey()));
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			btn.setGravity(Gravity.CENTER);
			track.addView(btn);

			if (preSelected == v)
			{
				btn.setBackground(StyleRepository.AppTemplate.getToggleActiveBackground());
				btn.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
			}
			else
			{
				btn.setBackground(StyleRepository.AppTemplate.getToggleInactiveBackground());
				btn.setTextColor(StyleRepository.AppTemplate.getTextColor());
			}

			final Filter filter = v;

			// Clicking resets every button to inactive and then activates this one. CUSTOM only
			// opens the date panel and clears list, chart and total, waiting for the OK button;
			// the other filters close both date panels and request at once.
			btn.setOnClickListener((view) ->
			{
				clearButtonState();
				btn.setBackground(StyleRepository.AppTemplate.getToggleActiveBackground());
				btn.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());

				if (filter == Filter.CUSTOM)
				{
					showCustomPanel();
					clearListViewData();
					chart.clear();
					tvProfitLoss.setText("");
				}
				else
				{
					hideCustomPanel();
					hidePickerPanel();
					doFilter(filter);
				}
			});
		}
	}

	/**
	 * Turns the filter into reportFrom/reportTo in local time and sends a non-silent request, so a
	 * failure shows a dialog. Every period ends at today's 23:59:59 with the millisecond field set
	 * to 99, except CUSTOM, which ends at that time on the chosen to date.
	 */
	private void doFilter(Filter filter)
	{
		showLoadingPanel();
		clearListViewData();

		Calendar cal = Calendar.getInstance();

		switch (filter)
		{
			case DAILY:
			{
				// The end is read before resetTimePart moves the same calendar back to midnight;
				// reversing the two steps would give an empty range.
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				cal.set(Calendar.MILLISECOND, 99);

				Date to = cal.getTime();

				resetTimePart(cal);

				//get today
				reportFrom = cal.getTime().getTime();
				reportTo = to.getTime();
				break;
			}
			case WEEKLY:
			{
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				cal.set(Calendar.MILLISECOND, 99);

				Date to = cal.getTime();

				//backup until sunday
				while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
				{
					cal.add(Calendar.DATE, -1);
				}

				resetTimePart(cal);

				reportFrom = cal.getTime().getTime();
				reportTo = to.getTime();
				break;
			}
			case MONTHLY:
			{
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				cal.set(Calendar.MILLISECOND, 99);

				Date to = cal.getTime();
				// The first of the current month at midnight through today's end; on the 1st this
				// matches DAILY.
				cal.set(Calendar.DATE, 1);
				resetTimePart(cal);

				reportFrom = cal.getTime().getTime();
				reportTo = to.getTime();
				break;
			}
			case CUSTOM:
			{
				// Called only from the OK button, which has already compared both tags; from is
				// already a midnight value, so only to is stretched to the end of its day.
				Date from = (Date)tvFrom.getTag();
				Date to = (Date)tvTo.getTag();
				cal.setTime(to);

				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				cal.set(Calendar.SECOND, 59);
				cal.set(Calendar.MILLISECOND, 99);

				to = cal.getTime();

				reportFrom = from.getTime();
				reportTo = to.getTime();
				break;
			}
			default:
				break;
		}

		requestReport(reportFrom, reportTo, false);
	}

	private void clearListViewData()
	{
		// Swaps in a new empty adapter configured like the one handle() builds, instead of
		// clearing the old one.
		mClosedAdapter = new ClosedPositionsAdapter(Collections.EMPTY_LIST);
		mClosedAdapter.setSimpleMode(false);
		mClosedAdapter.setPositionIdVisible(true);

		lvClosedPositions.destroyPinnedShadow(0);
		lvClosedPositions.setAdapter(mClosedAdapter);
	}

	/**
	 * Resets every button in the track to the inactive background and normal text color before the
	 * caller activates one.
	 */
	private void clearButtonState()
	{
		int color = StyleRepository.AppTemplate.getTextColor();

		for (int i = 0; i < track.getChildCount(); i++)
		{
			View v = track.getChildAt(i);

			if (v instanceof TextView)
			{
				v.setBackground(StyleRepository.AppTemplate.getToggleInactiveBackground());
				((TextView)v).setTextColor(color);
			}
		}
	}

	private void showLoadingPanel()
	{
		loadingPanel.setVisibility(View.VISIBLE);
	}

	private void hideLoadingPanel()
	{
		loadingPanel.setVisibility(View.GONE);
	}

	/**
	 * Hides the no-data message and the P/L panel and sets any unset date to today's midnight, so
	 * both tags are non-null from here on.
	 */
	private void showCustomPanel()
	{
		customPanel.setVisibility(View.VISIBLE);
		hideNoDataPanel(false);

		Date from = (Date)tvFrom.getTag();
		Date to = (Date)tvTo.getTag();

		DateFormat df = Localizer.getDateFormat(getDateFormatter());

		if (from == null)
		{
			Calendar cal = Calendar.getInstance();
			resetTimePart(cal);

			from = cal.getTime();
			tvFrom.setTag(from);
		}

		tvFrom.setText(df.format(from));

		if (to == null)
		{
			Calendar cal = Calendar.getInstance();
			resetTimePart(cal);

			to = cal.getTime();
			tvTo.setTag(to);
		}

		tvTo.setText(df.format(to));
		// Simulates a tap on the from field, so the picker opens for it and the to field is
		// dimmed.
		tvFrom.performClick();
	}

	private void hideCustomPanel()
	{
		customPanel.setVisibility(View.GONE);
	}

	private void showPickerPanel()
	{
		pickersPanel.setVisibility(View.VISIBLE);
	}

	private void hidePickerPanel()
	{
		pickersPanel.setVisibility(View.GONE);
	}

	private void showNoDataPanel()
	{
		messagePanel.setVisibility(View.VISIBLE);
		plPanel.setVisibility(View.GONE);
	}

	/**
	 * showPL decides whether the P/L panel shows with the message hidden: true after data arrives,
	 * false while a custom range is being chosen.
	 */
	private void hideNoDataPanel(boolean showPL)
	{
		messagePanel.setVisibility(View.GONE);

		if (showPL)
		{
			plPanel.setVisibility(View.VISIBLE);
		}
		else
		{
			plPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call bumps requestId before building the key. Data arrives only through reportListener;
	 * the callback here handles just failure by hiding the loading panel and then either logging
	 * (silent) or showing an error dialog. With no account or no result object, only the loading
	 * panel is hidden. On success the panel stays up until handle() hides it.
	 */
	private void requestReport(long from, long to, boolean silent)
	{
		if (account != null)
		{
			CmdExecResult res = ServerTradingPlugin.Instance.requestClosedTradesRange(account.getProviderAccountId(), constructRequestIdKey(++requestId), from, to);

			if (res != null)
			{
				res.execWithCallback(() ->
				{
					if (res.isFAIL())
					{
						MainHost.getInstance().runOnUiThread(() -> hideLoadingPanel());

						String errorText = Localizer.format("%s\n\n%s", Localizer.getValue("REPORT_REQUEST_ERROR", "Error getting closed trades for Trading Report."), res.getErrMessage());

						if (silent)
						{
							Logger.write(Logger.Condition.ERROR, errorText);
						}
						else
						{
							MainHost.getInstance().runOnUiThread(() ->
							{
								host.showInfoDialog(errorText, Localizer.getValue("ERROR", "Error"), null);
							});
						}
					}
				});
			}
			else
			{
				MainHost.getInstance().runOnUiThread(() -> hideLoadingPanel());
			}
		}
		else
		{
			MainHost.getInstance().runOnUiThread(() -> hideLoadingPanel());
		}
	}

	/**
	 * For ID 3 this yields "_cpr_TradingReport_3"; the invariant format keeps the digits
	 * unlocalized so the key matches the one echoed back.
	 */
	private String constructRequestIdKey(int ID)
	{
		return Localizer.formatInvariant("%s_TradingReport_%d", "_cpr", ID);
	}

	/**
	 * True when the from field was tapped last; decides which field datePickerValueChanged writes.
	 */
	private boolean dateUpdateFrom;

	/**
	 * Runs on the UI thread from reportListener. An account of null returns after hiding the
	 * loading panel, leaving list and chart as they were.
	 */
	private void handle(final List<PositionEntity> positions)
	{
		hideLoadingPanel();

		if (this.account == null)
		{
			return;
		}

		// The stored list and positions are the same object, so both sorts below reorder the
		// stored data; first oldest-close-first for the chart, then newest first for the list and
		// PDF.
		closedPositionsStore = positions;
		Collections.sort(positions, (o1, o2) -> o1.getHistory().getCloseDate().compareTo(o2.getHistory().getCloseDate()));

		for (PositionEntity e: positions)
		{
			// A precision of -1 is filled from the matching market item when the host has one.
			if (e.getDecimalPrecision() == -1)
			{
				MarketItem mi = (MarketItem)host.getMarketItem(e.getFeed(), e.getCode());

				if (mi != null)
				{
					e.setDecimalPrecision(mi.getDecimalPrecision());
				}
			}
		}

		updateChartData(positions);

		Collections.sort(closedPositionsStore, (PositionEntity position1, PositionEntity position2) ->
		{
			return position2.getHistory().getCloseDate().compareTo(position1.getHistory().getCloseDate());
		});

		Map<String, PositionGroupData> groupedPositions = new HashMap<>();
		PositionGroupData currentGroup = null;

		if (positions.size() > 0)
		{
			for (PositionEntity position: positions)
			{
				// Positions are bucketed by close date formatted with the adapter's group pattern,
				// so all trades closed on the same formatted day share one group.
				String closeDateText = Localizer.getDateFormat(PositionsAdapter.getGroupFormatter()).format(position.getHistory().getCloseDate());

				currentGroup = groupedPositions.get(closeDateText);

				if (currentGroup == null)
				{
					currentGroup = new PositionGroupData();
					currentGroup.setGroupName(closeDateText);
					currentGroup.setPositions(new ArrayList<>());
					groupedPositions.put(closeDateText, currentGroup);
				}

				currentGroup.getPositions().add(position);
			}

			// Sorts the group that received the last, oldest position newest first; every group
			// already receives its positions in that order from the sorted list.
			final PositionGroupData temp = currentGroup;
			Collections.sort(temp.getPositions(), (PositionEntity p1, PositionEntity p2) ->
			{
				Date d1 = p1.getHistory().getCloseDate();
				Date d2 = p2.getHistory().getCloseDate();

				return d2.compareTo(d1);
			});
		}

		List<PositionGroupData> positionsGroups = new ArrayList<>(groupedPositions.values());
		// The map's order is undefined, so the groups are ordered with the descending close-date
		// comparator.
		Collections.sort(positionsGroups, PositionGroupData.getCloseDateComparatorDesc());

		// An empty result shows the no-data message and hides the chart and P/L panel; otherwise
		// both reappear.
		if (positions.size() == 0)
		{
			showNoDataPanel();
			chart.setVisibility(View.GONE);
		}
		else
		{
			hideNoDataPanel(true);
			chart.setVisibility(View.VISIBLE);
		}

		mClosedAdapter = new ClosedPositionsAdapter(positionsGroups);
		mClosedAdapter.setSimpleMode(false);
		mClosedAdapter.setPositionIdVisible(true);

		// showDetails is set before the details view opens, so hide() and show() keep this
		// screen's listeners and report while it is visible.
		mClosedAdapter.setDetailsListener((entity, groupPosition, childPosition) ->
		{
			showDetails = true;
			PositionDetailsView v = new PositionDetailsView(host, null);
			v.setBackButtonClickListener(() ->
			{
				// show() runs while showDetails is still true, so it only makes this the current
				// view and keeps the current report instead of reloading the daily one.
				show();
				showDetails = false;
			});
			v.show(entity);
		});

		lvClosedPositions.setAdapter(mClosedAdapter);

		// Expands every group after the adapter is set; normalizeExpandableGroup then keeps
		// single-trade groups open.
		for (int i = 0; i < positionsGroups.size(); i++)
		{
			lvClosedPositions.expandGroup(i);
		}
	}

	/**
	 * Builds a cumulative P/L line from (0,0), adding profit+commission+swap per trade. colors
	 * holds one entry per segment, and when the total crosses zero a y=0 point is inserted so each
	 * side of the crossing gets its sign's color. Example: trades +5, -8, +1 give points
	 * (0,0),(1,5),(2,0),(3,-3),(4,-2) and colors positive, positive, negative, negative.
	 */
	private void updateChartData(List<PositionEntity> positions)
	{
		totalProfit = 0;
		List<Entry> values = new ArrayList<>(positions.size());
		List<Integer> colors = new ArrayList<>();

		int positiveColor = StyleRepository.AppTemplate.getPositiveColor();
		int negativeColor = StyleRepository.AppTemplate.getNegativeColor();

		double prevResult = 0;
		double tradeTotal = 0;

		int i = 0;
		values.add(new Entry(i, 0));

		for (PositionEntity position: positions)
		{
			if (prevResult > 0)
			{
				double swap = position.getHistory().getSwap();
				double comm = position.getHistory().getCommission();
				double profit = position.getHistory().getProfit();

				tradeTotal = profit + comm + swap;
				this.totalProfit = this.totalProfit + tradeTotal;

				colors.add(positiveColor);

				if (this.totalProfit < 0)
				{
					values.add(new Entry(i + 1, 0.0f));
					colors.add(negativeColor);
					i += 2;
				}
				else
				{
					i++;
				}
			}
			else if (prevResult < 0)
			{
				colors.add(negativeColor);

				double swap = position.getHistory().getSwap();
				double comm = position.getHistory().getCommission();
				double profit = position.getHistory().getProfit();

				tradeTotal = profit + comm + swap;
				this.totalProfit = this.totalProfit + tradeTotal;

				if (this.totalProfit > 0)
				{
					values.add(new Entry(i + 1, 0.0f));
					colors.add(positiveColor);
					i += 2;
				}
				else
				{
					i++;
				}
			}
			else
			{
				double swap = position.getHistory().getSwap();
				double comm = position.getHistory().getCommission();
				double profit = position.getHistory().getProfit();

				tradeTotal = profit + comm + swap;
				this.totalProfit = this.totalProfit + tradeTotal;

				colors.add(this.totalProfit < 0d ? negativeColor: positiveColor);
				i++;
			}

			values.add(new Entry(i, (float)totalProfit));
			prevResult = totalProfit;
		}

		LineDataSet dataSet = new LineDataSet(values, Localizer.getValue("PL", "P/L"));
		dataSet.setColors(colors);
		dataSet.setDrawValues(false);
		dataSet.setDrawCircles(false);

		LineData lineData = new LineData(dataSet);
		chart.setData(lineData);
		chart.invalidate();

		// The total uses the account's base currency and is colored negative only below zero.
		tvProfitLoss.setText(account != null ? CurrencyFormatter.format(totalProfit, account.getBaseCurrencyCode()): "N/A");
		int plColor = this.totalProfit < 0d ? negativeColor: positiveColor;

		tvProfitLoss.setTextColor(plColor);
	}

	/**
	 * Reset at the start of each generatePDF, so every report begins with the shorter first page.
	 */
	private boolean isFirstPage = true;

	/**
	 * The first page holds 20 rows because it also carries the title, total and chart, and later
	 * pages hold 40. Page size is in PDF points: 595 x 842 is A4.
	 */
	private static final int ITEMS_PER_PAGE = 40;
	private static final int ITEMS_ON_FIRST_PAGE = 20;
	private static final int A4_WIDTH = 595;
	private static final int A4_HEIGHT = 842;
	private static final int TOP_MARGIN = 50;

	/**
	 * Lays out page 1 top to bottom with y as the running text baseline: title, period, total,
	 * chart image, section title, column header, then one 7pt row per stored position, newest
	 * first. Text is center-aligned, so every x is a center.
	 */
	private void generatePDF()
	{
		if (closedPositionsStore == null || closedPositionsStore.size() == 0)
		{
			final String error = Localizer.getValue("REPORT_NO_DATA", "No data - report is empty.");
			host.showToast(error, Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
			return;
		}

		PdfDocument document = new PdfDocument();

		PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, 1).create();

		PdfDocument.Page page = document.startPage(pageInfo);

		Canvas canvas = page.getCanvas();

		Paint pnt = new Paint(Paint.ANTI_ALIAS_FLAG);
		pnt.setTextAlign(Paint.Align.CENTER);
		Rect bound = new Rect();

		float y = TOP_MARGIN;
		String title = Localizer.format("%s %s", Localizer.getValue("ACCOUNT_DETAILS", "Account details"), account.getName());

		pnt.setTextSize(20f);
		pnt.setTypeface(Typeface.DEFAULT_BOLD);
		pnt.setColor(Color.BLACK);
		pnt.getTextBounds(title, 0, title.length(), bound);

		y += bound.height();
		canvas.drawText(title, A4_WIDTH / 2f, y, pnt);

		Date plFrom = new Date(reportFrom);
		Date plTo = new Date(reportTo);
		DateFormat df = Localizer.getDateFormat(getDateFormatter());

		String period = Localizer.format("%s - %s", df.format(plFrom), df.format(plTo));
		String profitTitle = Localizer.format("%s %s", Localizer.getValue("PL_IN_PERIOD", "Profit/Loss in period"), period);

		pnt.setTextSize(17f);
		pnt.setTypeface(Typeface.DEFAULT_BOLD);
		pnt.setColor(Color.BLACK);
		pnt.getTextBounds(profitTitle, 0, profitTitle.length(), bound);

		y += bound.height() + 20;
		canvas.drawText(profitTitle, A4_WIDTH / 2f, y, pnt);

		String profit = CurrencyFormatter.format(totalProfit, account.getBaseCurrencyCode());

		pnt.setTextSize(17f);
		pnt.setTypeface(Typeface.DEFAULT_BOLD);
		pnt.setColor(totalProfit < 0d ? StyleRepository.AppTemplate.getNegativeColor(): StyleRepository.AppTemplate.getPositiveColor());
		pnt.getTextBounds(profit, 0, profit.length(), bound);

		y += bound.height() + 10;
		canvas.drawText(profit, A4_WIDTH / 2f, y, pnt);

		// The chart snapshot comes from its drawing cache, which is enabled with the app
		// background color when needed and switched off again after use.
		if (!chart.isDrawingCacheEnabled())
		{
			chart.setDrawingCacheEnabled(true);
			chart.setDrawingCacheBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
			chart.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		}

		Bitmap cache = chart.getDrawingCache();
		// Scales the snapshot to 446 points wide (595 - 149), keeping its aspect ratio; for
		// example a 1080x540 view becomes 446x223 and is centered at x = 297.5, half the page
		// width.
		float ratio = (float)cache.getWidth() / cache.getHeight();
		int width = A4_WIDTH - 149;
		int height = Math.round(width / ratio);

		Bitmap bmp = Bitmap.createScaledBitmap(cache, width, height, true);

		y += bound.height() + 10;
		canvas.drawBitmap(bmp, 297.5f - bmp.getWidth() / 2f, y, pnt);
		chart.setDrawingCacheEnabled(false);

		title = Localizer.getValue("CLOSED_TRANSACTION_TITLE", "Closed transactions");

		pnt.setTextSize(20f);
		pnt.setTypeface(Typeface.DEFAULT_BOLD);
		pnt.setColor(Color.BLACK);
		pnt.getTextBounds(title, 0, title.length(), bound);

		// Moves y past the bitmap's height plus twice the title height, so the section title sits
		// below the chart.
		y += bound.height() * 2 + height + 10;
		canvas.drawText(title, A4_WIDTH / 2f, y, pnt);

		//Header
		pnt.setTextSize(9f);
		pnt.setTypeface(Typeface.DEFAULT_BOLD);
		pnt.setColor(Color.BLACK);
		// Measures a sample with capitals and descenders, so every header and data row advances by
		// the same line height regardless of its own text.
		pnt.getTextBounds("QWEgy", 0, 5, bound);
		y += bound.height() * 2 + 10;
		canvas.drawText(Localizer.getValue("SIDE", "Side"), getX(1), y, pnt);
		canvas.drawText(Localizer.getValue("SYMBOL", "Symbol"), getX(2), y, pnt);
		canvas.drawText(Localizer.getValue("QUANTITY", "Quantity"), getX(3), y, pnt);
		canvas.drawText(Localizer.getValue("OPEN_LABEL", "Open"), getX(4), y, pnt);
		canvas.drawText(Localizer.getValue("CLOSE_LABEL", "Close"), getX(5), y, pnt);
		canvas.drawText(Localizer.getValue("NET_PL", "Net P/L"), getX(6), y, pnt);
		canvas.drawText(Localizer.getValue("SWAP", "Swap"), getX(7), y, pnt);
		canvas.drawText(Localizer.getValue("COMMISSION", "Commission"), getX(8), y, pnt);
		canvas.drawText(Localizer.getValue("OPEN_DATE", "Open Date"), getX(9), y, pnt);
		canvas.drawText(Localizer.getValue("CLOSE_DATE", "Close Date"), getX(10), y, pnt);
		canvas.drawText(Localizer.getValue("POSITION_ID", "Position Id"), getX(11), y, pnt);

		pnt.setTextSize(7f);
		pnt.setTypeface(Typeface.DEFAULT);
		pnt.setColor(Color.BLACK);
		pnt.getTextBounds("QWEgy", 0, 5, bound);

		int counter = 0;
		int pageCount = 0;
		SimpleDateFormat sdf = Localizer.getDateFormat("yyyy.MM.dd HH:mm");

		// every new report starts with the smaller first page
		isFirstPage = true;

		// counter counts rows on the current page. When it passes the limit, the footer is drawn,
		// the page finished and a new one started, and counter becomes 1 because the current row
		// is the first on the new page: 61 positions give 20, 40 and 1 rows. Continuation pages
		// start at the top margin with no column header.
		for (int i = 0; i < closedPositionsStore.size(); i++)
		{
			PositionEntity position = closedPositionsStore.get(i);

			if (isFirstPage)
			{
				counter++;

				if (counter > ITEMS_ON_FIRST_PAGE)
				{
					pageCount++;

					printFooter(canvas, pnt, period, pageCount);

					y = TOP_MARGIN;

					counter = 1;

					isFirstPage = false;

					document.finishPage(page);

					page = document.startPage(pageInfo);
					canvas = page.getCanvas();
				}
			}
			else
			{
				counter++;

				if (counter > ITEMS_PER_PAGE)
				{
					pageCount++;

					printFooter(canvas, pnt, period, pageCount);

					y = TOP_MARGIN;

					counter = 1;

					document.finishPage(page);

					page = document.startPage(pageInfo);
					canvas = page.getCanvas();
				}
			}

			y += bound.height() + 10;

			// Prices use the position's own precision; amounts use 0 decimals for Japan users and
			// 2 otherwise.
			DecimalFormat pdf = Localizer.getDecimalFormat(position.getDecimalPrecision());
			DecimalFormat adf = Localizer.getDecimalFormat(ApplicationHost.isJapanUser() ? 0: 2);

			// These hold the open and close prices, printed in the Open and Close columns.
			double profit1 = position.getHistory().getOpenPrice();
			double profit2 = position.getHistory().getClosePrice();

			String side = position.getSide().name();
			canvas.drawText(Localizer.getValue(side, side), getX(1), y, pnt);
			canvas.drawText(position.getDisplayName(), getX(2), y, pnt);

			if (account instanceof TradingAccount)
			{
				TradingAccount a = (TradingAccount)account;
				InstrumentInfo ii = a.getInstrumentInfo(position.getCode());

				// Quantity is shown in lots when the app's quantity type is LOTS or the account is
				// an SB account, otherwise as an amount; instrument formatters are used when
				// instrument info exists, else five decimals. Accounts that are not a
				// TradingAccount print the raw quantity.
				if (DataRepository.getQuantityType() == QuantityType.LOTS || this.account.getTradingAccountType() == AccountImpl.TradingAccountType.SB)
				{
					double lot = PositionUtils.convertAmountToMT4Lot(position.getQuantity(), a, position.getCode());
					DecimalFormat df1 = ii != null ? ii.getLotFormatter(): Localizer.getDecimalFormat(5);
					String lotText = df1.format(lot);
					canvas.drawText(lotText, getX(3), y, pnt);
				}
				else
				{
					DecimalFormat df2 = ii != null ? ii.getAmountFormatter(): Localizer.getDecimalFormat(5);
					String amountText = df2.format(position.getQuantity());

					canvas.drawText(amountText, getX(3), y, pnt);
				}
			}
			else
			{
				canvas.drawText(String.valueOf(position.getQuantity()), getX(3), y, pnt);
			}

			canvas.drawText(pdf.format(profit1), getX(4), y, pnt);
			canvas.drawText(pdf.format(profit2), getX(5), y, pnt);

			double swap1 = position.getHistory().getSwap();
			double comm1 = position.getHistory().getCommission();
			double profitW = position.getHistory().getProfit();

			String plValue = adf.format(profitW + comm1 + swap1);

			canvas.drawText(plValue, getX(6), y, pnt);
			canvas.drawText(adf.format(swap1), getX(7), y, pnt);
			canvas.drawText(adf.format(comm1), getX(8), y, pnt);

			Date openDate = position.getHistory().getOpenDate();

			if (openDate != null)
				canvas.drawText(sdf.format(openDate), getX(9), y, pnt);

			Date closeDate = position.getHistory().getCloseDate();

			if (closeDate != null)
				canvas.drawText(sdf.format(closeDate), getX(10), y, pnt);

			canvas.drawText(position.getPositionId(), getX(11), y, pnt);
		}

		// The last page always gets a footer and is finished here, so pageCount ends equal to the
		// number of pages.
		pageCount++;
		printFooter(canvas, pnt, period, pageCount);

		document.finishPage(page);

		// Deletes earlier reports first, so only the report being written remains in the files
		// directory.
		clearReportFiles();

		long timeStamp = System.currentTimeMillis();
		// The file name embeds the current time in milliseconds, and the viewer URI repeats the
		// same name under the app's FileProvider content URI, so both point at one file.
		String path = Localizer.formatInvariant("%s/%s_%d.pdf", getContext().getFilesDir().toString(), FILE_NAME, timeStamp);

		File file = new File(path);

		try
		{
			FileOutputStream fos = new FileOutputStream(file);
			document.writeTo(fos);

			fos.flush();
			fos.close();

			document.close();

			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(Localizer.formatInvariant("%s/%s_%d.pdf", FileProvider.CONTENT_URI, FILE_NAME, timeStamp));
			intent.setDataAndType(uri, "application/pdf");
			// The read-permission flag lets the viewer open the content URI; with no activity able
			// to show PDFs, a toast is shown instead.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			if (intent.resolveActivity(host.getPackageManager()) != null)
			{
				host.startActivity(intent);
			}
			else
			{
				final String error = Localizer.getValue("NO_PDF_APP", "No application is available to view PDF files!");
				MainHost.getInstance().showToast(error, Toaster.TYPE_ERROR, Toaster.DURATION_LONG);
			}
		}
		catch (IOException ex)
		{
			final String error = Localizer.getValue("FILE_CREATION_ERROR", "Unable to create output file.");
			host.showToast(error, Toaster.TYPE_ERROR, Toaster.DURATION_SHORT);
		}
	}

	/**
	 * Draws the footer 10 points plus the text height above the page bottom: page label near the
	 * right edge, period text near the left, each offset by half its measured width because the
	 * paint centers text.
	 */
	private void printFooter(Canvas canvas, Paint pnt, String date, int page)
	{
		Rect bound = new Rect();

		String pageNumber = Localizer.format("%s :%d", Localizer.getValue("PAGE_LABEL", "Page"), page);

		pnt.getTextBounds(pageNumber, 0, pageNumber.length(), bound);

		float fy = A4_HEIGHT - bound.height() - 10;

		canvas.drawText(pageNumber, A4_WIDTH - bound.width() / 2f - 8, fy, pnt);

		pnt.getTextBounds(date, 0, date.length(), bound);

		canvas.drawText(date, bound.width() / 2f + 8, fy, pnt);
	}

	private static final String FILE_NAME = "account_details";

	/**
	 * Removes every file in the files directory whose name contains the report base name; a
	 * failure is logged and the loop continues with the remaining files.
	 */
	private void clearReportFiles()
	{
		File dir = getContext().getFilesDir();

		for (File f: dir.listFiles())
		{
			if (f.getName().contains(FILE_NAME))
			{
				try
				{
					host.deleteFile(f.getName());
				}
				catch (Throwable t)
				{
					Logger.write(t);
				}
			}
		}
	}

	@Override
	public LayoutAction getLayoutAction()
	{
		// Tablets dock this view on the right; phones use the inherited layout action.
		if (host.isTablet())
			return LayoutAction.Right;

		return super.getLayoutAction();
	}

	private static final float padding = 8f;
	private static final int COLUMS = 13;

	/**
	 * Splits the printable width into 13 equal slots: (595 - 16) / 13 ≈ 44.5 points each.
	 */
	private static final float sectorWidth = (A4_WIDTH - padding * 2) / COLUMS;

	/**
	 * Returns the center x of a PDF column. Columns 1 to 8 center in slots 1 to 8, the Open Date
	 * (9) and Close Date (10) columns each span two slots for wider dates (9-10 and 11-12), and
	 * Position Id (11) centers in slot 13. Example: column 1 gives 8 + 22.3 ≈ 30.3 and column 9
	 * gives 8 + 400.8 ≈ 408.8.
	 */
	private float getX(int index)
	{
		if (index == 9)
			return padding + ((index + 1) * sectorWidth) - sectorWidth;

		if (index == 10)
			return padding + ((index + 2) * sectorWidth) - sectorWidth;

		if (index == 11)
			return padding + ((index + 2) * sectorWidth) - sectorWidth / 2;

		return padding + (index * sectorWidth) - sectorWidth / 2;
	}

	/**
	 * Declaration order is the button order in the track; each key serves as both the localization
	 * key and its fallback text.
	 */
	enum Filter
	{
		DAILY("CUSTOM_DAILY"), WEEKLY("CUSTOM_WEEKLY"), MONTHLY("CUSTOM_MONTHLY"), CUSTOM("CUSTOM_PERIOD");

		private String key;

		private Filter(String key)
		{
			this.key = key;
		}

		public String getKey()
		{
			return this.key;
		}
	}
}
