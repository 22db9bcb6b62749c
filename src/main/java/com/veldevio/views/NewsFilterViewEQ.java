/*
 * Shows a news filter screen whose checkboxes edit a working copy of the news requester's current
 * filter, letting the user pick message types and priorities. The constructor binds the views,
 * loads the filter into the checkboxes, then styles, localizes and wires listeners, in that order.
 * Each item checkbox adds or removes its value in the working copy, re-syncs its group "all"
 * checkbox, and enables Apply only when the copy differs from the snapshot taken at load. Apply
 * hands the working copy to the registered listener. On a tablet the view is shown inside a
 * centered card over a dimmed overlay, and closing it clears that overlay.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.NewsRequester;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

/**
 * Relies on the inherited host to decide between tablet overlay and full-screen presentation, and
 * to show or clear the view.
 */
public class NewsFilterViewEQ extends SingleItemView implements Hostable, BackButtonHandler, Template, LocalizedView {



    //INTERFACES
////////////////////////////////////////////////////////////////////////////////////////////////////
    public interface ApplyFilterListener
    {
        /**
         * Receives the working filter instance itself, not a clone, so later checkbox changes keep
         * mutating the object the receiver was given.
         */
        public void onApplyFilter(NewsRequester.Filter filter);
    }


    //MEMBERS
////////////////////////////////////////////////////////////////////////////////////////////////////


    private NewsRequester.Filter filter;
    /**
     * The snapshot of the requester's filter taken at load; the working copy held in filter is
     * compared against it to decide whether Apply is enabled.
     */
    private NewsRequester.Filter filterOriginal;
    private ApplyFilterListener applyFilterListener;
    private BackButtonClickedActionListener backButtonListener;


    // UI
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;

    private LinearLayout typeGroup;
    private CheckBox cbTypeGroup;
    private TextView textTypeGroup;


    private LinearLayout announcements;
    private CheckBox cbAnnouncements;
    private TextView textAnnouncements;

    private LinearLayout marketMessage;
    private CheckBox cbMarketMessage;
    private TextView textMarketMessage;

    private LinearLayout staticLine;
    private CheckBox cbStaticLine;
    private TextView textStaticLine;

    private LinearLayout noticedReceived;
    private CheckBox cbNoticedReceived;
    private TextView textNoticedReceived;



    private LinearLayout priorityGroup;
    private CheckBox cbPriority;
    private TextView textPriority;

    private LinearLayout low;
    private CheckBox cbLow;
    private TextView textLow;


    private LinearLayout medium;
    private CheckBox cbMedium;
    private TextView textMedium;

    private LinearLayout high;
    private CheckBox cbHigh;
    private TextView textHigh;


    private LinearLayout navigation;
    private Button apply;
    private Button showAll;



    //CONSTRUCTOR
////////////////////////////////////////////////////////////////////////////////////////////////////


    public NewsFilterViewEQ(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view must happen before any findViewById below, or every bound field
        // would be null.
        inflate(context, R.layout.tm_newsfilterlayouteq, this);

        // Bind Views
        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        typeGroup = findViewById(R.id.typeGroup);
        cbTypeGroup = findViewById(R.id.cbTypeGroup);
        textTypeGroup = findViewById(R.id.textTypeGroup);
        announcements = findViewById(R.id.announcements);
        cbAnnouncements = findViewById(R.id.cbAnnouncements);
        textAnnouncements = findViewById(R.id.textAnnouncements);
        marketMessage = findViewById(R.id.marketMessage);
        cbMarketMessage = findViewById(R.id.cbMarketMessage);
        textMarketMessage = findViewById(R.id.textMarketMessage);
        staticLine = findViewById(R.id.staticLine);
        cbStaticLine = findViewById(R.id.cbStaticLine);
        textStaticLine = findViewById(R.id.textStaticLine);
        noticedReceived = findViewById(R.id.noticedReceived);
        cbNoticedReceived = findViewById(R.id.cbNoticedReceived);
        textNoticedReceived = findViewById(R.id.textNoticedReceived);
        priorityGroup = findViewById(R.id.prioritygroup);
        cbPriority = findViewById(R.id.cbPriority);
        textPriority = findViewById(R.id.textPriority);
        low = findViewById(R.id.low);
        cbLow = findViewById(R.id.cbLow);
        textLow = findViewById(R.id.textLow);
        medium = findViewById(R.id.medium);
        cbMedium = findViewById(R.id.cbMedium);
        textMedium = findViewById(R.id.textMedium);
        high = findViewById(R.id.high);
        cbHigh = findViewById(R.id.cbHigh);
        textHigh = findViewById(R.id.textHigh);
        navigation = findViewById(R.id.navigation);
        apply = findViewById(R.id.apply);
        showAll = findViewById(R.id.showall);


        // Runs before addListeners so the setChecked calls that load the filter fire no listeners
        // and so do not re-add values already in the working copy.
        initState();



        // On a tablet the screen is a dismissable overlay rather than a pushed view, so the left
        // header button shows a close icon instead of back.
        if (this.host.isTablet())
            btnBack.setImageResource(R.drawable.close);

        applyLocalization();
        // Must follow initState, because updatetextColors inside it reads the checkbox states that
        // initState sets.
        applyTemplate();
        addListeners();
    }


    //TEMPLATE
    ////////////////////////////////////////////////////////////////////////////////////////////////




    @Override
    public void applyTemplate()
    {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        tvTitle.setTextColor(StyleRepository.AppTemplate.getTextColor());

        int tintColor = StyleRepository.AppTemplate.getTintColor();

        btnBack.setColorFilter(tintColor);

        int sectorBackgroundColor = StyleRepository.AppTemplate.getSectorBackgroundColor();

        typeGroup.setBackgroundColor(sectorBackgroundColor);
        textTypeGroup.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());

        priorityGroup.setBackgroundColor(sectorBackgroundColor);
        textPriority.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        showAll.setBackgroundResource(StyleRepository.AppTemplate.getEmptyButtonResource());
        showAll.setTextColor(StyleRepository.AppTemplate.getTextColor());

        // Only item labels change color with their checkbox; the two group labels keep the sector
        // text color set just above.
        updatetextColors();

        navigation.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

    }

    /**
     * Colors each item label to match its checkbox's current state, for the initial load and
     * template changes; later toggles recolor one label at a time from its own listener.
     */
    void updatetextColors()
    {
        colorByCheckedStatus(textAnnouncements, cbAnnouncements.isChecked());
        colorByCheckedStatus(textMarketMessage, cbMarketMessage.isChecked());
        colorByCheckedStatus(textStaticLine, cbStaticLine.isChecked());
        colorByCheckedStatus(textNoticedReceived, cbNoticedReceived.isChecked());
        colorByCheckedStatus(textLow, cbLow.isChecked());
        colorByCheckedStatus(textMedium, cbMedium.isChecked());
        colorByCheckedStatus(textHigh, cbHigh.isChecked());
    }

    //LOCALIZATION

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void applyLocalization()
    {
        // Each lookup passes a fallback used when the key has no localized value.
        tvTitle.setText(Localizer.getValue("NEWS_FILTER_TITLE", "Filter"));

        textTypeGroup.setText(Localizer.getValue("Type", "Type"));
        textAnnouncements.setText(Localizer.getValue("FC_NEWS_FILTER_ANNOUNCEMENT","Announcement"));
        textMarketMessage.setText(Localizer.getValue("FC_NEWS_FILTER_MARKET_MESSAGE","Market Message"));
        textStaticLine.setText(Localizer.getValue("FC_NEWS_FILTER_STATIC_LINE","Static Line"));
        textNoticedReceived.setText(Localizer.getValue("FC_NEWS_FILTER_NOTICED_RECEIVED","Noticed Received"));
        textPriority.setText(Localizer.getValue("FC_NEWS_FILTER_PRIORITY","Priority"));
        textLow.setText(Localizer.getValue("FC_NEWS_FILTER_LOW","Low"));
        textMedium.setText(Localizer.getValue("FC_NEWS_FILTER_MEDIUM","Medium"));
        textHigh.setText(Localizer.getValue("FC_NEWS_FILTER_HIGH","High"));
        showAll.setText(Localizer.getValue("FC_NEWS_FILTER_SHOW_ALL_TITLE","SHOW_ALL"));
        apply.setText(Localizer.getValue("FC_NEWS_FILTER_APPLY_TITLE","Apply"));
    }

    // SINGLE ITEM VIEW

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void show() {

        // For a display of 1920 by 1200, the card below is 640 wide (one third) and 960 tall (four
        // fifths), centered on a transparent gray backdrop.
        if (this.host.isTablet())
        {
            final Display display = host.getWindowManager().getDefaultDisplay();
            final FrameLayout parentLayout = new FrameLayout(host,null);
            Point size = new Point();

            display.getSize(size);

            final CardView card = new CardView(host);
            card.setClipChildren(true);
            card.setClipToOutline(true);
            card.setRadius(15);

            final FrameLayout layout = new FrameLayout(host,null);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.x / 3, (size.y * 4) / 5);

            params.gravity = Gravity.CENTER;
            card.setLayoutParams(params);

            parentLayout.setBackgroundResource(com.pridevia.core.R.color.transparent_gray);
            card.setCardBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

            // Nesting is backdrop, then card, then an inner frame holding this view, so the card's
            // rounded corners clip the filter layout.
            layout.addView(this);
            card.addView(layout);
            parentLayout.addView(card);

            // Tapping the dimmed backdrop dismisses the overlay without applying the filter.
            parentLayout.setOnClickListener(v -> {
            host.clearAppOverlay();
        });

            host.showAsAppOverlay(parentLayout);

            // Returns early so a tablet never also replaces the host's current view.
            return;
        }

        host.setCurrentView(this);
    }


    //INIT
////////////////////////////////////////////////////////////////////////////////////////////////////

    private void initState() {
        // Two clones keep the requester's own filter untouched until Apply: filterOriginal stays
        // fixed and filter is edited by the checkboxes.
        filterOriginal = DataRepository.Instance.getNewsRequester().getFilter().clone();
        filter = filterOriginal.clone();
        // Group boxes are set first; their listeners are not yet attached, so this does not
        // cascade to the item boxes.
        cbTypeGroup.setChecked(filter.isTypeAllSelected());
        cbAnnouncements.setChecked(filter.hasType("ANNOUNCEMENT"));
        cbMarketMessage.setChecked(filter.hasType("MARKET MESSAGE"));
        cbStaticLine.setChecked(filter.hasType("STATIC LINE"));
        cbNoticedReceived.setChecked(filter.hasType("NOTICED RECEIVED"));
        cbPriority.setChecked(filter.isPriorityAllSelected());
        cbLow.setChecked(filter.hasPriority("LOW"));
        cbMedium.setChecked(filter.hasPriority("MEDIUM"));
        cbHigh.setChecked(filter.hasPriority("HIGH"));

        updatetextColors();
    }



    // BACK CLICK
////////////////////////////////////////////////////////////////////////////////////////////////////

    public void setBackButtonClickListener(BackButtonClickedActionListener listener)
    {
        backButtonListener = listener;
    }

    public void setApplyFilterListener(ApplyFilterListener listener)
    {
        applyFilterListener = listener;
    }

    @Override
    public boolean backButtonAction()
    {
        // The overlay is cleared before notifying the listener so a tablet overlay closes even
        // when no listener is registered.
        if (host.isTablet())
        {
            host.clearAppOverlay();
        }

        // The return value reports whether a registered listener handled the back action.
        if(backButtonListener != null)
        {
            backButtonListener.onClick();
            return  true;
        }

        return false;
    }

    //UI HELPERS
////////////////////////////////////////////////////////////////////////////////////////////////////
    private void addListeners() {
        btnBack.setOnClickListener((view) -> {
            // Go to Back View
           backButtonAction();
        });

        // Checking the group checks every type box; each one that actually changes fires its own
        // listener, which adds the type to the working filter.
        cbTypeGroup.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    cbAnnouncements.setChecked(true);
                    cbMarketMessage.setChecked(true);
                    cbStaticLine.setChecked(true);
                    cbNoticedReceived.setChecked(true);
                } else {
                    // This test tells a user unchecking the group apart from updateTypeState
                    // unchecking it after one item was cleared. Example: all four types on, user
                    // clears Announcements; the filter is no longer all-selected, the group is
                    // unchecked programmatically, and this branch leaves the other three checked.
                    if (filter.isTypeAllSelected()) {
                        cbAnnouncements.setChecked(false);
                        cbMarketMessage.setChecked(false);
                        cbStaticLine.setChecked(false);
                        cbNoticedReceived.setChecked(false);
                    }
                }
            });
        // Mirrors the type group logic for the three priority boxes, with the same guard against
        // clearing them when only one item was unchecked.
        cbPriority.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    cbLow.setChecked(true);
                    cbMedium.setChecked(true);
                    cbHigh.setChecked(true);
                } else {
                    if (filter.isPriorityAllSelected()) {
                        cbLow.setChecked(false);
                        cbMedium.setChecked(false);
                        cbHigh.setChecked(false);
                    }
                }
            });

        // Each item listener updates the working filter before recoloring its label; the filter
        // update may in turn toggle the group box.
        cbAnnouncements.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                updateTypeState("ANNOUNCEMENT", isChecked);
                colorByCheckedStatus(textAnnouncements,isChecked);


    });
        cbMarketMessage.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                updateTypeState("MARKET MESSAGE", isChecked);
                colorByCheckedStatus(textMarketMessage,isChecked);
    });
        cbStaticLine.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                updateTypeState("STATIC LINE", isChecked);
                colorByCheckedStatus(textStaticLine,isChecked);
    });
        cbNoticedReceived.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                updateTypeState("NOTICED RECEIVED", isChecked);
                colorByCheckedStatus(textNoticedReceived,isChecked);
    });
        cbLow.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                updatePriorityState("LOW",isChecked);
                colorByCheckedStatus(textLow,isChecked);
    });
        cbMedium.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                updatePriorityState("MEDIUM",isChecked);
                colorByCheckedStatus(textMedium,isChecked);
    });
        cbHigh.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                updatePriorityState("HIGH",isChecked);
                colorByCheckedStatus(textHigh,isChecked);
    });
    // On a tablet the overlay is closed before the filter is delivered, whether or not a listener
    // is registered.
    apply.setOnClickListener( view -> {
        if (host.isTablet())
            host.clearAppOverlay();

        if (applyFilterListener != null) {
                applyFilterListener.onApplyFilter(filter);
            }
    });

        // Checking both group boxes cascades to every item box. A group box already checked fires
        // nothing, because setChecked only notifies on a change, but it is already checked only
        // when its filter values are all selected.
        showAll.setOnClickListener((v) -> {
                cbTypeGroup.setChecked(true);
                cbPriority.setChecked(true);
    });
    }
    /**
     * Depends on Filter.equals to compare the working copy with the snapshot; toggling an item off
     * and back on restores equality and disables Apply again.
     */
    public void updateApplyState()
    {
        apply.setEnabled(!filterOriginal.equals(filter));
    }
    private void colorByCheckedStatus(TextView tv, boolean isChecked) {
        // Checked labels use the template's component color and unchecked ones its plain text
        // color.
        tv.setTextColor( isChecked ?
                StyleRepository.AppTemplate.getComponentColor() :
                StyleRepository.AppTemplate.getTextColor() );
    }

    /**
     * Order matters: the filter changes first so the group box is synced from the updated state,
     * and Apply is re-evaluated last.
     */
    private void updateTypeState(String filterValue, boolean selected) {
        if (selected)
            filter.addType(filterValue);
        else
            filter.removeType(filterValue);

        // setChecked here fires the group listener only when the all-selected state flips; the
        // guard in that listener keeps an unchecked group from clearing the remaining items.
        cbTypeGroup.setChecked(filter.isTypeAllSelected());
        updateApplyState();
    }

    /**
     * Same sequence as updateTypeState, for priority values and the priority group box.
     */
    private void updatePriorityState(String filterValue, boolean selected) {
        if (selected)
            filter.addPriority(filterValue);
        else
            filter.removePriority(filterValue);
        cbPriority.setChecked(filter.isPriorityAllSelected());
        updateApplyState();
    }

}
