/*
 * Shows the user's server alarms as a sectioned, draggable list and lets the user edit, toggle,
 * chart, delete and reorder them. getAlarms takes a snapshot from AlarmsPlugin, splits it into
 * never-fired and fired alarms, and keeps the half chosen by mode in mAlarms. updateDataSource
 * builds one section per alarm from that list: the header row shows the alarm text and each child
 * row wraps one condition. Tapping a header opens the message editor, tapping a condition opens
 * the context menu, and dropping a dragged row moves or swaps a condition. Every change is
 * committed to the plugin, and alarmsListener rebuilds the list from show until hide.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.charting.api.Request;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.alarms.model.AlarmCondition;
import com.pridevia.rfp.alarms.model.IServerAlarm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.server.alarms.AlarmException;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.server.alarms.listeners.AlarmsListener;
import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.RearrangementListView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.AlarmConditionWrap;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.SectionedAdapter;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.AlarmsAdapter;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.TemplateResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlarmsView extends SingleItemView implements
		BackButtonHandler, Hideable, Template, LocalizedView {

	/**
	 * Chooses which half of the alarms getAlarms keeps: ACTIVE holds alarms with no lastFired
	 * time, TRIGGERED holds alarms that have one.
	 */
	public static enum Mode{ ACTIVE, TRIGGERED};
	private BackButtonClickedActionListener backButtonListener;

	private SectionedAdapter mAdapter;

	/**
	 * Alarms currently on screen, in section order, so section index i and the arrayIndex from
	 * getPositions both index this list. getAlarms replaces the whole list instead of changing it
	 * in place.
	 */
	private List<ServerAlarmEntity> mAlarms;
	/**
	 * Set when a section header is tapped; the message editor's Modify and Default buttons act on
	 * this alarm.
	 */
	private IServerAlarm selectedAlarmForEditText;
	/**
	 * Condition picked by the last tap on a list item. The context menu buttons read it; only
	 * Modify checks it for null.
	 */
	private AlarmConditionWrap selectedAlarmCondition;
	
	private Mode mode = Mode.ACTIVE;
	
	/**
	 * Descending by id: the arguments are compared in reverse order, so an alarm with id 9 sorts
	 * before one with id 5.
	 */
	private Comparator<ServerAlarmEntity> idComparator = (a1,a2) -> a2.getId().compareTo(a1.getId());
	/**
	 * Most recently fired first, with an alarm that has no lastFired time placed after any that
	 * has one. For example, fired times 5 and 9 give compare = 9.compareTo(5) > 0, so the alarm
	 * fired at 9 comes first.
	 */
	private Comparator<ServerAlarmEntity> dateComparator = (a1,a2) -> {
			if(a2.getLastFired() == null && a1.getLastFired() == null) {
				return 0;
			}
			if(a2.getLastFired() == null) {
				return -1;
			}
			if(a1.getLastFired() == null) {
				return 1;
			}
			return a2.getLastFired().compareTo(a1.getLastFired());
		};
	
	/**
	 * Rebuilds the whole list on any alarms change event; it is registered in show and removed in
	 * hide.
	 */
	AlarmsListener alarmsListener = event -> updateDataSource();

	
	//Header
	private RelativeLayout header;
	private ImageButton btnBack;
	private TextView tvTitle;
	private ImageButton btnAdd;
	
	private RelativeLayout switchPanelContainer;
	private RadioPanel rpAlarmType;
	private RadioPanel.RadioMember rmActive, rmTriggered;
	

	//ALARM LIST
	private RearrangementListView lvAlarms;


	//CONTEXT MENU
	private RelativeLayout contextMenu;
	private LinearLayout contextMenuContent;
	private TextView tvLabel;
	private Button btnModify;
	private Button btnEnableDisable;
	private Button btnChart;
	private Button btnDelete;
	private Button btnDeleteAll;
	private Button btnDeleteAllTrig;
	private Button btnCancel;
		
	// ALARM EDIT TEXT PANEL
	private RelativeLayout alarmEditTextPanel;
	private LinearLayout alarmEditTextPanelContent;
	private EditText etAlarmText;
	private TextView tvAlarmEditTextUsed;
	private TextView tvMaxlabel;
	private TextView tvUsedlabel;
	private Button btnAlarmEditTextDefault;
	private Button btnAlarmEditTextModify;
	private Button btnAlarmEditTextCancel;
	private TextView tvAlarmEditTextCaption;
	private TextView tvAlarmMessageLabel;
	private TextView tvAlarmTextLeft;
	
	// Message panel
	private LinearLayout messagePanel;
	private ImageView messageIcon;
	private TextView tvMessage;
	private Button btnCreateAlarm;

	private NavigationBar navigation;

	/**
	 * Views must all be looked up before applyTemplate, applyLocalization and addListeners run,
	 * because those three dereference the fields without null checks.
	 */
	public AlarmsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		host.getLayoutInflater().inflate(R.layout.tm_alarmslayout, this);

		mAlarms = new ArrayList<>();
		
		header = (RelativeLayout) findViewById(R.id.header);
		btnBack = (ImageButton) findViewById(R.id.header_button_left);
		tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
		btnAdd = (ImageButton) findViewById(R.id.header_button_right);
		

		switchPanelContainer = (RelativeLayout) findViewById(R.id.switchPanelContainer);
		rpAlarmType = (RadioPanel) findViewById(R.id.typeswitch);
		// Member ids 0 and 1 match the indices handled in the rpAlarmType click listener in
		// addListeners.
		rpAlarmType.addMember(rmActive = new RadioPanel.RadioMember(0, "Active"));
		rpAlarmType.addMember(rmTriggered = new RadioPanel.RadioMember(1, "Triggered"));
		rpAlarmType.setActiveIndex(0);
		

		
		lvAlarms = (RearrangementListView) findViewById(R.id.listAlarms);
		// Edit mode enables dragging rows; a drop is handled by the drop listener in addListeners.
		lvAlarms.setEditMode(true);
		lvAlarms.mirrorDragLocation();
		

		contextMenu = (RelativeLayout) findViewById(R.id.contextmenu);
		contextMenu.setVisibility(View.GONE);
		
		contextMenuContent = (LinearLayout) findViewById(R.id.contextContent);
		

		tvLabel = (TextView) findViewById(R.id.label);
		btnModify = (Button) findViewById(R.id.edit);
		btnEnableDisable = (Button) findViewById(R.id.enabledisable);
		btnChart = (Button) findViewById(R.id.chart);
		btnDelete = (Button) findViewById(R.id.delete);
		btnDeleteAll = (Button) findViewById(R.id.deleteall);
		btnDeleteAllTrig = (Button) findViewById(R.id.deletealltrig);
		btnCancel = (Button) findViewById(R.id.cancel);
		

		alarmEditTextPanel = (RelativeLayout) findViewById(R.id.alarmtextpanel);
		alarmEditTextPanelContent = (LinearLayout) findViewById(R.id.alarmtextpanelContent);
		etAlarmText = (EditText) findViewById(R.id.alarmedittext);
		tvAlarmEditTextUsed = (TextView) findViewById(R.id.alarmtextused);
		btnAlarmEditTextDefault = (Button) findViewById(R.id.alarmedittextdefault);
		btnAlarmEditTextModify = (Button) findViewById(R.id.alarmedittextmodify);
		btnAlarmEditTextCancel = (Button) findViewById(R.id.alarmedittextcancelcancel);
		alarmEditTextPanel.setVisibility(View.GONE);
		tvAlarmEditTextCaption = (TextView) findViewById(R.id.alarmedittextcaption);
		tvAlarmMessageLabel = (TextView) findViewById(R.id.alarmmessagelabel);
		tvMaxlabel = (TextView) findViewById(R.id.maxlabel);
		tvUsedlabel = (TextView) findViewById(R.id.usedlabel);
		tvAlarmTextLeft = (TextView) findViewById(R.id.alarmtextleft);
		
		messagePanel = (LinearLayout) findViewById(R.id.messagePanel);
		messageIcon = (ImageView) findViewById(R.id.msgIcon);
		messageIcon.setVisibility(View.GONE);
		tvMessage = (TextView) findViewById(R.id.msg);
		
		btnCreateAlarm = (Button) findViewById(R.id.createAlert);
		btnCreateAlarm.setVisibility(View.GONE);
			
		
		navigation = (NavigationBar) findViewById(R.id.navigation);
		
		applyTemplate();
		applyLocalization();
		addListeners();
		
		// On tablets the back button stays hidden, and setBackButtonClickListener ignores
		// listeners there, so back can never be shown.
		if(host.isTablet()) {
			btnBack.setVisibility(View.GONE);
		}
	}

	@Override
	public void applyTemplate() {
		// Reads every color and background from the current StyleRepository template, so calling
		// it again restyles the view after a template switch.
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		switchPanelContainer.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		
		lvAlarms.setBackgroundColor(Color.TRANSPARENT);
		lvAlarms.setCacheColorHint(Color.TRANSPARENT);
		lvAlarms.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
		lvAlarms.setDividerHeight(1);

		final int textColor = StyleRepository.AppTemplate.getTextColor();
		
	    tvTitle.setTextColor(textColor);
	    
	    int tintColor = StyleRepository.AppTemplate.getTintColor();
	    btnBack.setColorFilter(tintColor);
	    btnAdd.setColorFilter(tintColor);
	    
	    // The radio switch uses its dark theme only for the BLACK template and the white theme for
	    // every other template.
	    if(ApplicationTemplateType.BLACK == StyleRepository.getApplicationTemplateType()) {
	    	rpAlarmType.setTheme(RadioPanel.Theme.DARK);
	    }
	    else {
	    	rpAlarmType.setTheme(RadioPanel.Theme.WHITE);
	    }
	    
	    messageIcon.setColorFilter(textColor);
	    tvMessage.setTextColor(textColor);
	    tvMessage.setAlpha(0.5f);
	    btnCreateAlarm.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
	    btnCreateAlarm.setTextColor(textColor);
	    
	    // Compound drawables are tinted with SRC_IN so the icon takes the text color; slots that
	    // have no drawable are null and are skipped.
	    final Drawable[] drawables = btnCreateAlarm.getCompoundDrawablesRelative();
        for(Drawable d: drawables) {
            if(d!=null) {
                d.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            }
        }
					
	    navigation.refresh();

		
	    // MENU
	    btnCancel.setBackgroundResource(TemplateResources.getComponentButtonBackground());
	    btnAlarmEditTextModify.setBackgroundResource(TemplateResources.getComponentButtonBackground());
	    
	    contextMenuContent.setBackgroundResource(TemplateResources.getMenuBackground());
	    tvLabel.setTextColor(textColor);
	    
	    btnModify.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
	    btnModify.setTextColor(textColor);
	    btnEnableDisable.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
	    btnEnableDisable.setTextColor(textColor);
	    btnChart.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
	    btnChart.setTextColor(textColor);
	    btnDelete.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
	    btnDelete.setTextColor(textColor);
	    btnDeleteAll.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
	    btnDeleteAll.setTextColor(textColor);
	    btnDeleteAllTrig.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
	    btnDeleteAllTrig.setTextColor(textColor);
	    
		// ALARM EDIT MENU
	    alarmEditTextPanelContent.setBackgroundResource(TemplateResources.getMenuBackground());

	    tvAlarmEditTextCaption.setTextColor(textColor);
	    tvAlarmMessageLabel.setTextColor(textColor);
	    tvMaxlabel.setTextColor(textColor);
	    tvUsedlabel.setTextColor(textColor);
	    tvAlarmTextLeft.setTextColor(textColor);
	    
	    btnAlarmEditTextDefault.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
	    btnAlarmEditTextDefault.setTextColor(textColor);
	    btnAlarmEditTextCancel.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
	    btnAlarmEditTextCancel.setTextColor(textColor);
	    
	    etAlarmText.setTextColor(textColor);
	}

	@Override
	public void applyLocalization() {
		// Each lookup passes an English fallback that is shown when the key has no translation.
		tvTitle.setText(Localizer.getValue("NAVIGATION_ALARMS",
				"Alarms"));
		
		rmActive.setText(Localizer.getValue("ALARMS_ACTIVE","Active"));
		rmTriggered.setText(Localizer.getValue("ALARMS_TRIGGERED","Triggered"));

		tvAlarmEditTextCaption.setText(
				Localizer.getValue("ALARMS_MESSAGE_BOX_TITLE",
				"Edit Alarm Message"));
		tvAlarmMessageLabel.setText(
				Localizer.getValue("ALARMS_MESSAGE_LABEL",
				"Alarm Message"));
		
		tvMaxlabel.setText(Localizer.getValue("ALARMS_MAXTEXT","Max:"));
		tvUsedlabel.setText(Localizer.getValue("ALARMS_USEDTEXT","Used:"));
		tvAlarmTextLeft.setText(Localizer.getValue("ALARMS_MESSAGE_HINT",
				"An alert message to display when alarm is triggered"));
		btnAlarmEditTextDefault.setText(Localizer.getValue("ALARMS_SET_DEFAULT_MESSAGE",
				"Set default message"));
		btnAlarmEditTextModify.setText(Localizer.getValue("MODIFY",
				"Modify"));
		btnAlarmEditTextCancel.setText(Localizer.getValue("CANCEL",
				"Cancel"));
		
		
		
		btnModify.setText(Localizer.getValue("ALARMS_MODIFY",
				"Edit Alarm Condition"));
		// Initial label only; the item click listener resets it to Enable or Disable to match the
		// selected alarm.
		btnEnableDisable.setText(Localizer.getValue("ALARMS_ENABLE",
				"Enable Alarm"));
		btnChart.setText(Localizer.getValue("SHOW_CHART",
				"Show Chart"));
		btnDelete.setText(Localizer.getValue("ALARMS_DELETE",
				"Delete Alarm"));
		btnDeleteAll.setText(Localizer.getValue("ALARMS_DELETE_ALL",
				"Delete All Alarms"));
		
		btnDeleteAllTrig.setText(Localizer.getValue("ALARMS_DELETE_ALL_TRIGGERED",
				"Delete All Triggered Alarms"));
		
		btnCancel.setText(Localizer.getValue("CANCEL",
				"Cancel"));
		
		
		tvMessage.setText(Localizer.getValue("No records to display", "No records to display"));
		btnCreateAlarm.setText(Localizer.getValue("ALARM_CREATE", "Create Alarm"));
		
		// mAdapter is null until the first updateDataSource, so this part only runs once the list
		// exists. It relocalizes the section adapters that support it.
		if (mAdapter != null) {
			for (SectionedAdapter.Section section : mAdapter.getSections()) {
				if(section.getAdapter() instanceof LocalizedAdapter) {
					LocalizedAdapter adapter = (LocalizedAdapter) section
							.getAdapter();
					adapter.applyLocalization();
				}
			}
		}
		
	}
	
	/**
	 * Null or empty text clears the editor and shows a count of 0; otherwise the count is the text
	 * length, for example 12 for "Price above 5". Setting the editor text also triggers the
	 * TextWatcher, which sets the count again and its color.
	 */
	private void setAlarmText(String alarmText) {
		if(TextUtils.isEmpty(alarmText)) {
			etAlarmText.setText("");
			tvAlarmEditTextUsed.setText("0");
		}
		else {
			etAlarmText.setText(alarmText);
			tvAlarmEditTextUsed.setText(String.valueOf(alarmText.length()));
		}
	}

	/**
	 * Fetches mAlarms first, then builds a new adapter on each call, so the list always matches
	 * the latest snapshot and the current mode.
	 */
	private void updateDataSource() {
		this.getAlarms();
		mAdapter = new SectionedAdapter() {

			
			@Override
			protected View getHeaderView(String caption, int index,
					View convertView, ViewGroup parent, int itemCount) {			
				
				// Reuses the recycled header row when one is given and inflates a new one only
				// when convertView is null.
				RelativeLayout headerLayout = (RelativeLayout) convertView;
				if (convertView == null) {
					headerLayout = (RelativeLayout)MainHost.getInstance().getLayoutInflater()
							.inflate(R.layout.alarmheader, parent, false);
				}
				// The header index is the section index, which is the alarm's position in mAlarms
				// because sections are added in list order.
				final IServerAlarm a = mAlarms.get(index);				
			
				// Tapping a header loads the alarm's current text into the editor, shows the panel
				// and records the alarm for the Modify and Default buttons.
				headerLayout.setOnClickListener(view -> {
                    setAlarmText(a.getText());
                    alarmEditTextPanel.setVisibility(View.VISIBLE);
                    selectedAlarmForEditText = a;
                });				
				
				TextView tvHeaderText = (TextView) headerLayout
						.findViewById(R.id.headertext);
				tvHeaderText.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
				tvHeaderText.setHeight(getResources().getDimensionPixelSize(
						R.dimen.group_height));
				tvHeaderText.setText(a.getText());
				return headerLayout;
			}
		};
		
		
		// Each section has an empty caption, so getHeaderView takes its text from the alarm. Each
		// child wraps a condition together with its owning alarm so the context menu can reach
		// both.
		for (ServerAlarmEntity a : mAlarms) {
			ArrayList<AlarmConditionWrap> children = new ArrayList<>();
			
			
			for (AlarmCondition c : a.getConditions()) {
				children.add(new AlarmConditionWrap(c, a));
			}
			AlarmsAdapter adapter = new AlarmsAdapter(host, children);
			mAdapter.addSection("", adapter);
		}

		lvAlarms.setAdapter(mAdapter);
		
		// With no alarms in the current mode, the message panel with the create button takes the
		// list's place.
		if(mAlarms.size() == 0) {
			messagePanel.setVisibility(VISIBLE);
		}
		else {
			messagePanel.setVisibility(GONE);
		}

	}

	public void show() {
		this.show(false);
	}
	
	
	/**
	 * Switches the mode before showing; the radio panel selection is not changed here.
	 */
	public void show(Mode mode) {
		this.mode = mode;
		this.show(false);
	}

	/**
	 * On tablets the navigation bar is hidden, and for the EQ feed the right panel is made
	 * fullscreen. On phones the ALARMS entry is highlighted.
	 */
	public void show(boolean back) {
		host.setCurrentView(this);
		if(host.isTablet()) {
			navigation.setVisibility(GONE);
			
			if(ApplicationHost.isEqFeed()) {
				host.setRightPanelFullscreen(true, false);			
			}
		}
		else {
			navigation.setVisibility(VISIBLE);
			navigation.updateSelection(NavigationBar.Action.ALARMS);
		}
		this.updateDataSource();
		// Without a back listener the back button would do nothing, so it is hidden.
		if (backButtonListener == null) {
			btnBack.setVisibility(GONE);
		}

		// Starts live updates; hide removes the same listener instance.
		AlarmsPlugin.Instance.addAlarmsChangedListener(alarmsListener);
	}

	@Override
	public void hide() {
		AlarmsPlugin.Instance.removeAlarmsChangedListener(alarmsListener);
	}

	public void setBackButtonClickListener(
			BackButtonClickedActionListener backButtonListener) {
		if(host.isTablet()) return;
		this.backButtonListener = backButtonListener;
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

	@Override
	public LayoutAction getLayoutAction() {
		// On tablets this view sits in the right pane; other devices use the inherited layout.
		if(host.isTablet()) {
			return LayoutAction.Right;
		}
		return super.getLayoutAction();
	}

	
	private void addListeners() {
		btnBack.setOnClickListener(view -> backButtonAction());
		
		// Shared by the header add button and the empty-state create button. The SA feed opens the
		// price alarm editor and every other feed opens the general editor. Back returns here
		// through show(true), which rebuilds the list.
		View.OnClickListener addButtonClick = (View v) -> {
            if (ApplicationHost.isSAFeed()) {
                PriceAlarmView priceAlarmView = new PriceAlarmView(host, null);
                priceAlarmView.setBackButtonClickListener(() -> show(true));
                priceAlarmView.show(null);
            } else {
                AlarmView alarmView = new AlarmView(host, null);
                alarmView.setBackButtonClickListener(() -> show(true));
                alarmView.show(null);
            }
        };

		btnAdd.setOnClickListener(addButtonClick);
		btnCreateAlarm.setOnClickListener(addButtonClick);
		
		
		// A condition counts as a price alarm when one term is PRICE and the other is CONSTANT, in
		// either order. Only such conditions on the SA feed open the price editor; all others open
		// the general editor.
		btnModify.setOnClickListener(view -> {
            contextMenu.setVisibility(View.GONE);
            if (selectedAlarmCondition != null) {
                Term left = (Term) selectedAlarmCondition.getCondition().getLeftTerm();
                Term right  = (Term)selectedAlarmCondition.getCondition().getRightTerm();
                boolean isPriceAlarm = (left.getType() == Term.TermType.PRICE && right.getType() == Term.TermType.CONSTANT) ||
                        (left.getType() == Term.TermType.CONSTANT && right.getType() == Term.TermType.PRICE);
                if (ApplicationHost.isSAFeed() && isPriceAlarm) {
                    PriceAlarmView priceAlarmView = new PriceAlarmView(host, null);
                    priceAlarmView.setBackButtonClickListener(() -> show(true));
                    priceAlarmView.show(selectedAlarmCondition);
                } else {
                    AlarmView alarmView = new AlarmView(host, null);
                    alarmView.setBackButtonClickListener(() -> show(true));
                    alarmView.show(selectedAlarmCondition);
                }
            }
            });
		
		// Commits a copy of the alarm with its enabled flag flipped. The list is not changed here;
		// it is rebuilt when alarmsListener is notified.
		btnEnableDisable.setOnClickListener(view -> {
            contextMenu.setVisibility(View.GONE);
            IServerAlarm a = selectedAlarmCondition.getAlarm();

            AlarmCommitEntry entry = AlarmUtils.createAlarm(a,
                    a.isEnabled() ? false : true);
            try {
                AlarmsPlugin.Instance.commit(entry);
            } catch (AlarmException e) {
                MainHost.getInstance().showErrorDialog(e.getMessage());
            }
        });
		
		btnChart.setOnClickListener(view -> {
            contextMenu.setVisibility(View.GONE);

            // Uses the left term's request, or the right term's when the left has none. With
            // neither, no chart opens but the adapter is still refreshed.
            Request st = selectedAlarmCondition.getCondition().getLeftTerm()
                    .getRequest();
            if (st == null) {
                st = selectedAlarmCondition.getCondition().getRightTerm()
                        .getRequest();
            }
            if (st != null) {
                String feedID = st.getFeedID();
                String stockID = st.getQuoteCode();

                ApplicationDataStorage.getChartView().setBackButtonClickListener(() -> show());
                ApplicationDataStorage.getChartView().show(feedID, stockID);
            }
            mAdapter.notifyDataSetChanged();

            if (host.isTablet()) {
                ApplicationDataStorage.getQuotesViewInstance().show(false);
            }
            });
		
		// Asks for confirmation showing the condition text. An alarm with more than one condition
		// is recommitted without the chosen condition; a single-condition alarm is deleted
		// outright, since removing its last condition would leave it empty. The empty negative
		// callback just dismisses the dialog.
		btnDelete.setOnClickListener(view -> {
            contextMenu.setVisibility(View.GONE);
            String questionString = Localizer
                    .getValue("ALARMS_DELETE_CONFIRMATION",
                            "Are you sure you want to delete alarm");

            String alarmString = AlarmUtils
                    .composeAlarmMessage(selectedAlarmCondition.getCondition());

            host.showInfoDialog(Localizer.format("%s %s", questionString,
                    alarmString), Localizer.getValue("CONFIRM",
                    "Confirm"), (dialog, which) -> {
                    if(selectedAlarmCondition.getAlarm().getConditions().size() > 1) {
						AlarmCommitEntry entry =AlarmUtils.createAlarmWithoutCondition(selectedAlarmCondition.getAlarm(), selectedAlarmCondition.getCondition());
						if(entry != null)
                        {
							try {
								AlarmsPlugin.Instance.commit(entry);
							} catch (AlarmException e) {
								MainHost.getInstance().showErrorDialog(e.getMessage());
							}
						}
					}
					else {
						AlarmsPlugin.Instance.deleteAlarm((ServerAlarmEntity) selectedAlarmCondition.getAlarm());
					}

            }, (dialog, which) -> {

            });

            });
		
		// After confirmation the plugin deletes every alarm, whatever the current mode.
		btnDeleteAll.setOnClickListener(view -> {
            contextMenu.setVisibility(View.GONE);
            String questionString = Localizer.getValue(
                    "ALARMS_DELETE_ALL_CONFIRMATION",
                    "Are you sure you want to delete all alarms");
            host.showInfoDialog(questionString, Localizer.getValue(
                    "CONFIRM", "Confirm"), (dialog, which) -> AlarmsPlugin.Instance.deleteAllAlarms(), (dialog, which) -> {

            });

            });
		
		// After confirmation the plugin deletes only the triggered alarms.
		btnDeleteAllTrig.setOnClickListener((View v) -> {
            contextMenu.setVisibility(View.GONE);
            String questionString = Localizer
                    .getValue("ALARMS_DELETE_ALL_TRIGERED_CONFIRMATION",
                            "Are you sure you want to delete all triggered alarms");
            host.showInfoDialog(questionString, Localizer.getValue(
                    "CONFIRM", "Confirm"), (dialog, which) -> AlarmsPlugin.Instance.deleteTriggeredAlarms(), (dialog, which) -> {
            });
        });
		
		btnCancel.setOnClickListener((View v) -> contextMenu.setVisibility(View.GONE));
		
		// Rows whose item is not an AlarmConditionWrap fail the cast and are ignored, so only
		// condition rows open the menu.
		lvAlarms.setOnItemClickListener((parent, view, position, id) -> {
            AlarmConditionWrap item;
            try {
                item = (AlarmConditionWrap) lvAlarms.getItemAtPosition(position);
            }
            catch(ClassCastException ex) {
                return;
            }

            selectedAlarmCondition = item;

            // The toggle button's label is set to the action it will perform on this alarm.
            if (selectedAlarmCondition.getAlarm().isEnabled()) {
                btnEnableDisable.setText(Localizer.getValue("ALARMS_DISABLE",
                        "Disable Alarm"));
            } else {
                btnEnableDisable.setText(Localizer.getValue("ALARMS_ENABLE",
                        "Enable Alarm"));
            }

            contextMenu.setVisibility(View.VISIBLE);

            // The SA feed has no chart action for alarms, so the chart button is hidden.
            if (ApplicationHost.isSAFeed()) {
                btnChart.setVisibility(GONE);
            }

            tvLabel.setText(AlarmUtils
                    .composeAlarmMessage(item
                            .getCondition()));
        });
		
		// from and to are flat list positions. getPositions turns each into an (alarm, condition)
		// pair, or null for a header row, and a drop onto or from a header does nothing.
		lvAlarms.setDropListener((from, to) -> {
			Pair fromPair = getPositions(from);
			Pair toPair = getPositions(to);
			
			if(fromPair == null || toPair == null) return;
			
			// Moving a condition to another alarm: the target may hold at most 10 conditions. The
			// source alarm is deleted when the moved condition was its only one; otherwise it is
			// recommitted without that condition.
			if(fromPair.arrayIndex != toPair.arrayIndex) {
				IServerAlarm fromAlarm = mAlarms.get(fromPair.arrayIndex);
				AlarmCondition c = fromAlarm.getConditions().get(fromPair.elementIndex);
				
				
				
				IServerAlarm toAlarm = mAlarms.get(toPair.arrayIndex);
				
				//Check for the maximum limit
				if(toAlarm.getConditions().size() >= 10) {
					host.showInfoDialog(Localizer.getValue("ALARMS_MAX_CONDITION_ERROR", "Operation failed maximum alarm conditions reached."), Localizer.getValue("WARNING", "Warning"), null);
					return;
				}
				
				AlarmCommitEntry delete;
				AlarmCommitEntry create;
				
				if(fromAlarm.getConditions().size() == 1) {
					delete = AlarmUtils.createAlarm(fromAlarm, AlarmCommitEntry.Action.DELETE);
					create = AlarmUtils.createAlarmWithCondition(toAlarm, c);
				}
				else {
					delete = AlarmUtils.createAlarmWithoutCondition(fromAlarm, c);
					create = AlarmUtils.createAlarmWithCondition(toAlarm, c);
				}
	           
	
				
				try {
					// The create entry goes before the delete entry, and both are sent in one
					// batch.
					List<AlarmCommitEntry> entries = new ArrayList<>();
					entries.add(create);
					entries.add(delete);
					AlarmsPlugin.Instance.commit(entries, null);
				} catch (AlarmException e) {
					MainHost.getInstance().showErrorDialog(e.getMessage());
				}
			}
			else if(fromPair.elementIndex != toPair.elementIndex) {
				IServerAlarm fromAlarm = mAlarms.get(fromPair.arrayIndex);
				AlarmCondition fromCondition = fromAlarm.getConditions().get(fromPair.elementIndex);
				AlarmCondition toCondition = fromAlarm.getConditions().get(toPair.elementIndex);
				
				fromAlarm.getConditions().set(fromPair.elementIndex, toCondition);
				fromAlarm.getConditions().set(toPair.elementIndex, fromCondition);
				
				AlarmCommitEntry entry = AlarmUtils.createAlarm(fromAlarm);
				try {
					AlarmsPlugin.Instance.commit(entry);
				} catch (AlarmException e) {
					MainHost.getInstance().showErrorDialog(e.getMessage());
				}
				
			}
			
		});
		
		btnAlarmEditTextModify.setOnClickListener(view -> {
            // Text over 140 characters is refused with a dialog and the panel stays open. The
            // panel closes after a commit attempt, whether or not the commit threw.
            if(etAlarmText.getText().length() > 140) {
                host.showInfoDialog(Localizer.getValue("ALARMS_MAX_LENGTH_WARNING", "Maximum message length is 140 characters"), Localizer.getValue("ERROR", "Error"), null);
            }
            else {
                AlarmCommitEntry entry = AlarmUtils.createAlarm(selectedAlarmForEditText, etAlarmText.getText().toString());
                try {
                    AlarmsPlugin.Instance.commit(entry);
                } catch (AlarmException e) {
                    MainHost.getInstance().showErrorDialog(e.getMessage());
                }
                alarmEditTextPanel.setVisibility(View.GONE);
            }
        });
		

		
		btnAlarmEditTextDefault.setOnClickListener(view -> {
            // Replaces the editor text with a message generated from the alarm; the user still has
            // to press Modify to commit it.
            setAlarmText(AlarmUtils.composeAlarmMessage(selectedAlarmForEditText, false));

            });
		
		btnAlarmEditTextCancel.setOnClickListener(view -> alarmEditTextPanel.setVisibility(View.GONE));
		

		// Rejects any inserted chunk that contains ']' as a whole: returning an empty string
		// inserts nothing, so pasting "ab]c" adds no characters. Input without ']' is kept
		// unchanged.
		InputFilter noBracket = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                  if (source.charAt(i) == ']') {
                        return "";
                  }
            }
            return source;
        };
      etAlarmText.setFilters(new InputFilter[] { noBracket });
		
	      etAlarmText.addTextChangedListener(new TextWatcher() {
	    	    public void beforeTextChanged(CharSequence s, int start, int count,
	    	            int after) {
	    	    }

	    	    public void onTextChanged(CharSequence s, int start, int before,
	    	            int count) {
	    	    }

	    	    // The counter shows the current length and turns to the error color at 140
	    	    // characters or more.
	    	    public void afterTextChanged(Editable s) {
	    	    	tvAlarmEditTextUsed.setText(String.valueOf(s.length()));
	    	    	if(s.length() <140) {
	    				tvAlarmEditTextUsed.setTextColor(StyleRepository.AppTemplate.getComponentColor());
	    	    	}
	    	    	else {
	    	    		tvAlarmEditTextUsed.setTextColor(StyleRepository.AppTemplate.getErrorActionColor());
	    	    	}
	    	    	
	    	    }

	    	});
	      
	      
			// Index 0 selects ACTIVE and index 1 selects TRIGGERED. Any other index keeps the
			// current mode, but the list is rebuilt either way.
			rpAlarmType.setOnItemClickListener((selectedIndex) -> {
                switch (selectedIndex) {
                    case 0:
                        mode = Mode.ACTIVE;
                        break;
                    case 1:
                        mode = Mode.TRIGGERED;
                        break;
                }
                updateDataSource();
            });
		
		
	}
	
	/**
	 * arrayIndex is an index into mAlarms; elementIndex is an index into that alarm's conditions.
	 */
	private static class Pair {
		int arrayIndex;
		int elementIndex;
		
		Pair(int i, int j) {
			arrayIndex = i;
			elementIndex = j;
		}
	}

	/**
	 * Each alarm takes one header row plus one row per condition. With alarms of 2 and 3
	 * conditions the rows are H0,c0,c1,H1,c0,c1,c2. For index 4, element starts at 3; the first
	 * alarm brings counter to 3, which is below 4, so element becomes 0; the second alarm brings
	 * counter to 7 > 4, giving Pair(1,0). Row 0 and any row where counter equals index is a
	 * header, so the method returns null. An index past all rows falls through the loop and
	 * returns the last alarm index with the remaining offset.
	 */
	private Pair getPositions(int index) {
		
		if(index == 0) return null;
		
		int array = -1;
		int element = index-1;
		
		int counter = 0;
		for(IServerAlarm a:mAlarms) {
			array++;
			counter += a.getConditions().size()+1;
			if(counter > index) {
				return new Pair(array, element);
			}
			if(counter == index) {
				return null;
			}
			element -= a.getConditions().size()+1;
		}
		
		
		
		return new Pair(array, element);
		
	}
	/**
	 * Works on a copy of the plugin's list, so the loop is unaffected if that list changes. Alarms
	 * with no lastFired time are active; all others are triggered.
	 */
	private void getAlarms() {
		List<ServerAlarmEntity> active = new ArrayList<>();
		List<ServerAlarmEntity> triggered = new ArrayList<>(); 
		for(ServerAlarmEntity a:new ArrayList<>(AlarmsPlugin.Instance.listAlarms())) {
			if(a.getLastFired() == null) {
				active.add(a);
			}
			else {
				triggered.add(a);
			}
		}

		// Both lists are sorted even though only the one matching mode is kept.
		Collections.sort(active,idComparator);
		Collections.sort(triggered,dateComparator);
		
		if(mode == Mode.ACTIVE) {
			this.mAlarms = active;
		}
		else {
			this.mAlarms = triggered;
		}
	}

}
