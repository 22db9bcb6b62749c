/*
 * Runs a chart theme picker that lists saved themes, draws a live preview chart, and lets the user
 * select, save-as, delete, reset or apply a theme to every pane. The constructor binds the
 * inflated widgets, then styles, localizes and wires listeners. show(gv) records the target chart
 * and its theme and builds the list, and initPreview clones the target's data into the preview
 * chart and subscribes it to history, which onDismiss undoes. The fields graphView, currentTheme
 * and adapter are shared by all handlers, and updateTheme pushes one theme into the target, the
 * preview and the list together, so show must run before any handler fires.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.historymanager.ChartHistoryDownloader;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.ThemeSelectorAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewDefaultThemes;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.DismissiblePropertyView;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.ui.gym.GymToolbarHandler;
import com.veldevio.utils.TemplateResources;
import com.veldevio.views.ChartView;

import java.util.List;

public class ThemeSelectorView extends SingleItemView implements BackButtonHandler, Template, DismissiblePropertyView, LocalizedView {

	private RelativeLayout header;
	private ImageButton btnBack;
	private ImageButton btnAdd;
	private TextView tvTitle;

	private ListView lvThemes;
	private TextView tvThemeListLabel;

	private TextView tvPreviewLabel;

	private LinearLayout footer;
	private Button btnReset;
	private Button btnApplyToAll;

	private GraphView previewGraphView;

	private LinearLayout saveAsPanel;

	private TextView tvSaveAsCaption;
	private TextView tvSaveAsThemeName;
	private EditText etSaveAsThemeName;
	private Button btnSaveAsOk;
	private Button btnSaveAsCancel;

	//logic fields
	private GraphView graphView;
	/**
	 * Theme being shown and edited: set from the target chart in show, then replaced through
	 * updateTheme.
	 */
	private GraphViewTheme currentTheme;
	/**
	 * Rebuilt on every updateUI call and null until show has run, so updateTheme depends on show
	 * having been called first.
	 */
	private ThemeSelectorAdapter adapter;
	/**
	 * When null, backButtonAction reports the back press as not handled.
	 */
	private BackButtonClickedActionListener backButtonListener;

	public ThemeSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		host.getLayoutInflater().inflate(R.layout.themeselectorlayout, this);

		header = findViewById(R.id.header);
		btnBack = findViewById(R.id.header_button_left);
		btnAdd = findViewById(R.id.header_button_right);
		tvTitle = findViewById(R.id.header_title);

		lvThemes = findViewById(R.id.list);
		tvThemeListLabel = findViewById(R.id.themeslistlabel);

		tvPreviewLabel = findViewById(R.id.previewlabel);

		footer = findViewById(R.id.footer);
		btnReset = findViewById(R.id.reset);
		btnApplyToAll = findViewById(R.id.applytoall);

		previewGraphView = findViewById(R.id.previewgraphview);

		saveAsPanel = findViewById(R.id.saveaspanel);

		tvSaveAsCaption = findViewById(R.id.saveascaption);
		tvSaveAsThemeName = findViewById(R.id.saveasthemelabel);
		etSaveAsThemeName = findViewById(R.id.saveasname);
		btnSaveAsOk = findViewById(R.id.saveasok);
		btnSaveAsCancel = findViewById(R.id.saveascancel);

		// The save-as panel stays hidden until the add button in the header is tapped.
		saveAsPanel.setVisibility(GONE);

		// These run after every widget lookup above, since each of them dereferences the bound
		// fields.
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	/**
	 * Mirrors the source chart into the preview: the same chart view, timeframe, market item and
	 * chart type, with indicators and tools switched off and the given theme. It then subscribes
	 * the preview to history data, which reset undoes when the view is dismissed.
	 */
	public void initPreview(GraphView graphview, GraphViewTheme theme, ChartType chatType) {

		TimeframeData timeframeData = graphview.getTimeframeData();

		previewGraphView.setChartView(graphview.getChartView());
		previewGraphView.setPopupGraphView(true);
		previewGraphView.setDrawIndicators(false);
		previewGraphView.setDrawTools(false);
		previewGraphView.setGraphID(1999);
		previewGraphView.resetState();

		String shortTimeframeName = timeframeData.getTimeframeInfo().getShortName();
		previewGraphView.changeChartSubTitleData(shortTimeframeName,
				timeframeData.getTimescaleVariantType(),
				timeframeData.getPriceType());

		// The ready flag is cleared before the timeframe and market item are replaced, and the
		// chart is reinitialized with them.
		previewGraphView.isReady = false;
		previewGraphView.setTimeframeData(timeframeData);
		previewGraphView.setCurrentMarketItem(graphview.getCurrentMarketItem());
		previewGraphView.setChartItemType(chatType);
		previewGraphView.initGraphIndicator();
		previewGraphView.setTheme(theme);

		// In paper mode the history downloader is registered as a data listener here, and reset
		// removes it under the same check.
		if (ApplicationHost.getTradingMode() == TradingMode.PAPER) {
			MainHost.connectionMgr.addDataObjectListener(ChartHistoryDownloader.Instance);
		}

		previewGraphView.subscribeHistoryData();

		previewGraphView.postInvalidate();
	}

	@Override
	public void applyTemplate() {

		setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());

		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		footer.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

		int txtColor = StyleRepository.AppTemplate.getTextColor();
		tvTitle.setTextColor(txtColor);

		int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(tintColor);
		btnAdd.setColorFilter(tintColor);

		lvThemes.setBackgroundColor(Color.TRANSPARENT);
		lvThemes.setCacheColorHint(Color.TRANSPARENT);

		int dividerColor = StyleRepository.AppTemplate.getDividerColor();
		lvThemes.setDivider(new ColorDrawable(dividerColor));
		lvThemes.setDividerHeight(1);

		btnReset.setTextColor(txtColor);
		btnApplyToAll.setTextColor(txtColor);

		int btnResource = StyleRepository.AppTemplate.getEmptyButtonResource();
		btnReset.setBackgroundResource(btnResource);
		btnApplyToAll.setBackgroundResource(btnResource);

		btnSaveAsOk.setBackgroundResource(TemplateResources.getComponentButtonBackground());
	}

	@Override
	public void applyLocalization() {

		tvTitle.setText(Localizer.getValue("THEME_SELECTOR_TITLE", "Saved Themes"));

		tvThemeListLabel.setText(Localizer.getValue("THEMES_LIST", "Themes list"));
		tvPreviewLabel.setText(Localizer.getValue("PREVIEW", "Preview"));

		btnReset.setText(Localizer.getValue("RESET_SETTINGS", "Reset Settings"));
		btnApplyToAll.setText(Localizer.getValue("APPLY_TO_ALL", "Apply to all"));

		tvSaveAsCaption.setText(Localizer.getValue("ADD_THEME_TITLE", "Save Theme As"));
		tvSaveAsThemeName.setText(Localizer.getValue("THEME_NAME_LABEL", "Theme Name"));
		btnSaveAsOk.setText(Localizer.getValue("OK", "OK"));
		btnSaveAsCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
	}

	/**
	 * Entry point each time the picker opens: the selection starts from the target chart's current
	 * theme.
	 */
	public void show(final GraphView gv) {

		graphView = gv;
		currentTheme = graphView.getTheme();

		// While a gym session is running, the host's current view is left unchanged, but the list
		// is still built.
		if (!GymToolbarHandler.Companion.getGymStarted()) {
			host.setCurrentView(this);
		}

		updateUI();

		if (Animations.canUseAnimation() && !host.isTablet()) {
			startAnimation(Animations.getInAnimation(getContext()));
		}
	}

	/**
	 * Rebuilds the adapter from the manager's full theme list on every call, rather than patching
	 * the existing one, and refreshes the reset button's visibility.
	 */
	private void updateUI() {
		List<GraphViewTheme> themes = GraphViewThemesManager.getInstance().getThemes();

		adapter = new ThemeSelectorAdapter(host, themes, currentTheme);
		// The tapped button's tag carries its theme. After the delete, the selection moves to the
		// theme now at the same index, or to the last one if the index fell off the end. For
		// example, deleting index 2 of three themes leaves size 2, and 2 <= 2 gives index 1, while
		// deleting index 0 keeps index 0.
		adapter.addDeleteListener((buttonView, isChecked) -> {
			GraphViewTheme theme = (GraphViewTheme) buttonView.getTag();
			GraphViewThemesManager themesMgr = GraphViewThemesManager.getInstance();

			if (theme != null) {
				int index = themesMgr.getThemes().indexOf(theme);
				themesMgr.deleteTheme(theme);

				List<GraphViewTheme> themes1 = themesMgr.getThemes();
				index = themes1.size() <= index ? themes1.size() - 1 : index;
				updateTheme(themes1.get(index));

				// Panes whose theme equals the new selection each receive a clone, so they do not
				// share the instance held by the manager and the preview.
				for (GraphPane pane: graphView.getChartView().getMainPane().getPaneList()) {
					if (pane.getGraphView().getTheme().equals(currentTheme)) {
						pane.getGraphView().setTheme(currentTheme.clone());
					}
				}

				// A fresh adapter is needed because the theme list has shrunk.
				updateUI();
			}
		});
		lvThemes.setAdapter(adapter);

		// Reset is offered only for built-in default themes; INVISIBLE keeps its footer space
		// reserved.
		if (GraphViewDefaultThemes.isDefaultTheme(currentTheme)) {
			btnReset.setVisibility(VISIBLE);
		} else {
			btnReset.setVisibility(INVISIBLE);
		}
	}

	public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
		backButtonListener = listener;
	}

	@Override
	public boolean backButtonAction() {
		if (backButtonListener != null) {
			backButtonListener.onClick();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Saves the current theme under the new name, then reloads it by that key so that the
	 * selection is the stored instance.
	 */
	private void addTheme(String themeName) {
		GraphViewThemesManager themesMgr = GraphViewThemesManager.getInstance();
		themesMgr.saveTheme(currentTheme, themeName);

		GraphViewTheme theme = themesMgr.getThemeWithKey(themeName);
		updateTheme(theme);
		updateUI();
	}

	private void addListeners() {
		btnBack.setOnClickListener(v -> backButtonAction());
		btnAdd.setOnClickListener(v -> saveAsPanel.setVisibility(VISIBLE));
		// The name is trimmed, and a blank name shows an error instead. When an existing key
		// matches, the save waits for the Yes button of the confirm dialog. Either way the field
		// is cleared and the panel closed at once, before the dialog is answered.
		btnSaveAsOk.setOnClickListener(v -> {
            String name = etSaveAsThemeName.getText().toString().trim();
            if (name.length() != 0) {
                boolean addTheme = true;
                GraphViewThemesManager gvtm = GraphViewThemesManager.getInstance();
                for (GraphViewTheme theme : gvtm.getThemes()) {
                    if (name.equals(theme.getKey())) {
                        String msg = Localizer.format(Localizer.getValue("THEME_REPLACE_CAPTION",
								"Do you really want to replace '%s'?"), name);
                        host.showInfoDialog(msg,
                                Localizer.getValue("THEME_REPLACE_PROMPT", "Confirm replacing"),
                                Localizer.getValue("YES", "Yes"),
                                (dialog, which) -> addTheme(name),
                                "No",
                                null);
                        addTheme = false;
                    }
                }
                if (addTheme) {
                    addTheme(name);
                }
                etSaveAsThemeName.setText("");
                saveAsPanel.setVisibility(GONE);
            } else {
                host.showInfoDialog(Localizer.getValue("THEME_NO_NAME_ERROR", "Please enter a theme name"),
                        Localizer.getValue("ERROR", "Error"), null);
            }
        });

		btnSaveAsCancel.setOnClickListener(v -> {
            etSaveAsThemeName.setText("");
            saveAsPanel.setVisibility(GONE);
        });

		// The first pick persists the default theme key if none is stored yet. The row id is then
		// used as the list position.
		lvThemes.setOnItemClickListener((parent, view, position, id) -> {

			if (!GraphViewThemesManager.getInstance().isDefThemeKeyPersisted()) {
				GraphViewThemesManager.getInstance().storeDefThemeKey();
			}

			GraphViewTheme theme = (GraphViewTheme) lvThemes.getItemAtPosition((int) id);
			updateTheme(theme);

			if (GraphViewDefaultThemes.isDefaultTheme(currentTheme)) {
				btnReset.setVisibility(VISIBLE);
			} else {
				btnReset.setVisibility(INVISIBLE);
			}
		});

		// Looks up the stored copy of the current theme by key. For a built-in default, it swaps
		// in the factory version of that key. The result is then applied, cloned onto matching
		// panes, and saved back under the same key, which overwrites the user's stored changes.
		btnReset.setOnClickListener(v -> {
            GraphViewThemesManager themesMgr =  GraphViewThemesManager.getInstance();
            GraphViewTheme theme = themesMgr.getThemeWithKey(currentTheme.getKey());

            if (theme != null) {

                if (GraphViewDefaultThemes.isDefaultTheme(theme)) {
                    theme = GraphViewDefaultThemes.getDefaultTheme(theme.getKey());
                }

                if (theme != null) {
                    updateTheme(theme);

                    for (GraphPane pane: graphView.getChartView().getMainPane().getPaneList()) {
                        if (pane.getGraphView().getTheme().equals(currentTheme)) {
                            pane.getGraphView().setTheme(currentTheme.clone());
                        }
                    }

                    themesMgr.saveTheme(currentTheme, currentTheme.getKey());
                    updateUI();
					ChartView.invalidateAllScreens();
                }
            }
        });

		// Saves the selection, makes it the default key, and gives every pane its own clone
		// regardless of its present theme. It then redraws all screens and closes through the back
		// action.
		btnApplyToAll.setOnClickListener(v -> {
			GraphViewThemesManager themesMgr = GraphViewThemesManager.getInstance();

			themesMgr.saveTheme(currentTheme, currentTheme.getKey());
			themesMgr.setDefThemeKey(currentTheme.getKey());

			for (GraphPane pane: graphView.getChartView().getMainPane().getPaneList()) {
				pane.getGraphView().setTheme(currentTheme.clone());
			}

			ChartView.invalidateAllScreens();

			backButtonAction();
		});
	}

	/**
	 * The same instance is set on the target chart and the preview, and the adapter marks it as
	 * current before the list refreshes.
	 */
	private void updateTheme(GraphViewTheme theme) {
		currentTheme = theme;
		graphView.setTheme(theme);

		previewGraphView.setTheme(theme);
		previewGraphView.postInvalidate();

		adapter.setCurrentTheme(theme);
		adapter.notifyDataSetChanged();

		ChartView.invalidateAllScreens();
	}

	@Override
	public void onDismiss() {
		reset();
	}

	/**
	 * Undoes initPreview's subscriptions, so the preview stops receiving history after dismissal.
	 */
	private void reset() {
		if (ApplicationHost.getTradingMode() == TradingMode.PAPER) {
			MainHost.connectionMgr.removeDataObjectListener(ChartHistoryDownloader.Instance);
		}

		ChartHistoryDownloader.Instance.removeConsumer(previewGraphView);
		previewGraphView.unsubscribeHistoryData();
	}

	@Override
	public LayoutAction getLayoutAction() {
		// On tablets the picker opens as a popover anchored to the right. On other devices it
		// takes the left layout slot.
		return host.isTablet() ? LayoutAction.Popover : LayoutAction.Left;
	}

	@Override
	public PopoverView.Location getPopOverLocation() {
		return PopoverView.Location.Right;
	}
}
