/*
 * Lists chart indicators in sections keyed by the first character of their localized name, with a
 * radio panel switching between the common, trend-risk and favorite sets and a side letter strip
 * that jumps to a section. The constructor finds the views, builds the panel members, styles and
 * localizes them, wires the listeners and reads the favorites from private storage. show() records
 * the owning IndicatorsView and builds the list for the current state. Every section adapter
 * shares the one favorites list; toggling a star rewrites the file and reloads. Picking a row
 * hands that indicator with default properties to the owner, then runs the back action.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.IndicatorSelectorAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ViewClickActionListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.SectionedAdapter;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @description View that provides an overview of the available indicators.
 * Indicators are categorized using first letter of their name.
 */
public class IndicatorSelectorView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private RadioPanel rpIndicatorType;
    /**
     * Panel members carry fixed indexes 0, 1 and 2, but the trend-risk member may be left out of
     * the panel, so click positions do not always match these indexes.
     */
    private RadioPanel.RadioMember rmCommon, rmTrendRisk, rmFavorites;
    private ListView lvIndicators;
    private LinearLayout alphabetLayout;
    private TextView tvLetter;

    /**
     * Current set shown, sorted by localized name; replaced on every full load.
     */
    private List<IndicatorHelper> indicators;
    /**
     * Names of favorite indicators, compared against IndicatorHelper.getName(); the same list
     * object is handed to every section adapter and is what storeFavorites serializes.
     */
    private List<String> favorites;
    private SectionedAdapter adapter;
    private State state = State.COMMON;

    private BackButtonClickedActionListener backButtonListener;
    /**
     * Set by show(); a row click calls into it, so show must run before any selection.
     */
    private IndicatorsView parent;

    //Map fast navigation into indicator list given the first letter
    //key = first letter, int = index in adapter
    private Map<String, Integer> alphabetIndexes = new LinkedHashMap<>();

    /**
     * Name of the file in the app's private storage holding the serialized favorites list.
     */
    private static final String INDICATOR_FAVORITES_FILE = "IndicatorFavorites_v1.dat";

    /**
     * Which indicator set the list shows; set from the radio panel position and read by
     * loadIndicators.
     */
    private enum State {
        COMMON,
        TREND_RISK,
        FAVORITES
    }

    public IndicatorSelectorView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.indicatorselectorlayout, this);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        tvTitle = findViewById(R.id.header_title);
        rpIndicatorType = findViewById(R.id.indicatortypeswitch);
        rmCommon = new RadioPanel.RadioMember(0, "Common");
        rpIndicatorType.addMember(rmCommon);
        rmTrendRisk = new RadioPanel.RadioMember(1, "TrendRisk");
        // When isJapanUser is true the trend-risk member is not added, so Favorites becomes panel
        // position 1.
        if (!ApplicationHost.isJapanUser()) {
            rpIndicatorType.addMember(rmTrendRisk);
        }
        rmFavorites = new RadioPanel.RadioMember(2, "Favorites");
        rpIndicatorType.addMember(rmFavorites);
        // Matches the initial COMMON state.
        rpIndicatorType.setActiveIndex(0);
        lvIndicators = findViewById(R.id.list);
        alphabetLayout = findViewById(R.id.alphabet);
        tvLetter = findViewById(R.id.letter);
        tvLetter.setVisibility(GONE);

        // Created once and kept; each load only swaps its sections, and every header is drawn by
        // createSimpleHeaderView.
        adapter = new SectionedAdapter() {
            @Override
            protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent, final int sectionSize) {
                return createSimpleHeaderView(caption, convertView, parent);
            }
        };

        // Runs after every view lookup above, since each step touches those views;
        // restoreFavorites always leaves favorites non-null before show builds any section
        // adapter.
        applyTemplate();
        applyLocalization();
        addListeners();
        restoreFavorites();
    }


    @Override
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        btnBack.setColorFilter(StyleRepository.AppTemplate.getTintColor());
        tvTitle.setTextColor(StyleRepository.AppTemplate.getTextColor());


        lvIndicators.setBackgroundColor(Color.TRANSPARENT);
        lvIndicators.setCacheColorHint(Color.TRANSPARENT);
        lvIndicators.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvIndicators.setDividerHeight(1);

        // BLACK template gets the dark panel theme, every other template the white one.
        if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
            this.rpIndicatorType.setTheme(RadioPanel.Theme.DARK);
        } else {
            this.rpIndicatorType.setTheme(RadioPanel.Theme.WHITE);
        }

    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("INDICATORS_TITLE", "Indicators"));
        rmCommon.setText(Localizer.getValue("INDICATORS_COMMON", "Common"));
        // Set even when the member was not added to the panel, so the field is always valid.
        rmTrendRisk.setText(Localizer.getValue("INDICATORS_TRENDRISK", "TrendRisk"));
        rmFavorites.setText(Localizer.getValue("INDICATORS_FAVORITES", "Favorites"));
    }

    /**
     * Helper function which fits the section indicators of the adapter.
     *
     * @return (View) the letter view
     */
    private View createSimpleHeaderView(String caption, View convertView, ViewGroup parent) {
        // A recycled header is reused as a TextView; otherwise a new one is inflated without
        // attaching, leaving the ListView to add it.
        TextView tvLetter = (TextView) convertView;
        if (tvLetter == null) {
            tvLetter = (TextView) MainHost.getInstance().getLayoutInflater().inflate(R.layout.simpleheader, parent, false);
        }

        tvLetter.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        tvLetter.setAllCaps(true);
        tvLetter.setText(caption);
        return tvLetter;
    }

    public void show(IndicatorsView parent) {
        this.parent = parent;
        // While GymToolbarHandler reports a started gym, the view is not made current, though the
        // list is still built.
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }
        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(this.getContext()));
        }
        
        // The strip is hidden when isJapanUser is true, where every indicator falls into one
        // section and a letter index would have a single entry.
        if (ApplicationHost.isJapanUser()) {
            alphabetLayout.setVisibility(GONE);
        } else {
            alphabetLayout.setVisibility(VISIBLE);
        }

        // false forces a full rebuild for the current state rather than a repaint.
        loadIndicators(false);
    }

    /**
     * Helper method to load correct list and populate it to the indicators ListView.
     * A customized adapter is used instead of the default one to have sectioned views.
     *
     * @param isFavoritesAction (boolean) it indicates whether this is a favorites add/remove call
     */
    private void loadIndicators(boolean isFavoritesAction) {
        // A favorite toggle in COMMON or TREND_RISK leaves the set unchanged, so only the stars
        // are redrawn; in FAVORITES the set itself changes and falls through to a full rebuild.
        switch (state) {
            case TREND_RISK:
                if (isFavoritesAction) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                this.indicators = IndicatorHelper.getTrendriskIndicators();
                break;
            case FAVORITES:
                // Gathers common then trend-risk indicators whose names appear in favorites; the
                // sort below fixes the final order, so the order of names in favorites does not
                // matter.
                indicators = new ArrayList<>();
                for (IndicatorHelper helper : IndicatorHelper.getCommonIndicators()) {
                    if (favorites.contains(helper.getName())) {
                        indicators.add(helper);
                    }
                }
                for (IndicatorHelper helper : IndicatorHelper.getTrendriskIndicators()) {
                    if (favorites.contains(helper.getName())) {
                        indicators.add(helper);
                    }
                }
                break;
            case COMMON:
            default:
                if (isFavoritesAction) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                this.indicators = IndicatorHelper.getCommonIndicators();
        }

        // Sorting by localized name makes entries with the same first character contiguous, which
        // the grouping loop relies on to open exactly one section per key.
        Collections.sort(indicators, (o1, o2) -> o1.getLocalizedName().compareTo(o2.getLocalizedName()));

        if (adapter != null) {
            // Old section adapters lose their favorite listener before their sections are dropped.
            for (SectionedAdapter.Section s : adapter.getSections()) {
                ((IndicatorSelectorAdapter) s.getAdapter()).resetFavoriteClickedListener();
            }
            adapter.removeAllSections();
        }
        // i counts flat list positions of section headers: a new section uses two positions
        // (header and first row) and each further row one. Example: ADX, ATR, Bollinger give A at
        // 0, ADX 1, ATR 2, B at 3, Bollinger 4, so alphabetIndexes maps A→0 and B→3.
        int i = 0;
        alphabetIndexes = new LinkedHashMap<>();
        String lastLetter = "";
        List<IndicatorHelper> letterList = null;
        for (IndicatorHelper indicator : this.indicators) {
            // Section key is the first character of the localized name, or a single space for
            // isJapanUser so all indicators share one section.
            String details = ApplicationHost.isJapanUser() ? " " : indicator.getLocalizedName().substring(0, 1);
            if (!lastLetter.equals(details)) {
                letterList = new ArrayList<>();
                // letterList is filled after the adapter is built; the adapter receives this same
                // list, so later rows join its section.
                IndicatorSelectorAdapter sectionAdapter = new IndicatorSelectorAdapter(host, letterList, favorites);
                sectionAdapter.setFavoriteClickedListener(new ViewClickActionListener() {
                    @Override
                    public void viewClicked(View v, int position) {

                        // The clicked view's tag is read as the row's IndicatorHelper; its name is
                        // toggled in favorites, written to storage, then the list reloads in
                        // favorites mode.
                        String name = ((IndicatorHelper) v.getTag()).getName();
                        if (favorites.contains(name)) {
                            favorites.remove(name);
                        } else {
                            favorites.add(name);
                        }
                        storeFavorites();
                        loadIndicators(true);
                    }
                });
                adapter.addSection(details, sectionAdapter);
                alphabetIndexes.put(details, i);
                i += 2;
                letterList.add(indicator);
                lastLetter = details;
            } else {
                i++;
                letterList.add(indicator);
            }
        }

        // Rebuilds the strip from the keys just collected, in their insertion order, which is the
        // sorted section order.
        fillAlphabetLayout();

        lvIndicators.setAdapter(adapter);
    }

    /**
     * Helper method to setup the right bar summarizing the alphabet.
     * The list view is updated on a fast basis by interacting with this bar
     */
    private void fillAlphabetLayout() {
        // Cleared first so the strip holds exactly the current sections.
        alphabetLayout.removeAllViews();

        int componentColor = ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color());
        for (String key : alphabetIndexes.keySet()) {
            TextView letter = new TextView(host);
            letter.setTextColor(componentColor);
            letter.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            letter.setGravity(Gravity.CENTER);
            // Weight 1 on each letter shares the strip height equally, which the touch handler's
            // index arithmetic assumes.
            letter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            letter.setPaddingRelative(2, 2, 2, 2);
            letter.setText(key);

            alphabetLayout.addView(letter);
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
        }

        return false;
    }

    private void addListeners() {
        btnBack.setOnClickListener(v -> backButtonAction());

        // position is the panel position, not the member's index; with trend-risk omitted,
        // position 1 means Favorites.
        rpIndicatorType.setOnItemClickListener(position -> {
            switch (position) {
                case 0:
                    state = State.COMMON;
                    break;
                case 1:
                    if (ApplicationHost.isJapanUser()) {
                        state = State.FAVORITES;
                    } else {
                        state = State.TREND_RISK;
                    }
                    break;
                case 2:
                    state = State.FAVORITES;
                    break;
                default:
                    break;
            }
            loadIndicators(false);
        });

        // The id is used as the list position; rows whose item is not an IndicatorHelper make the
        // cast throw and the click is ignored.
        lvIndicators.setOnItemClickListener((parent, view, position, id) -> {
            IndicatorHelper item;
            try {
                item = (IndicatorHelper) lvIndicators.getItemAtPosition((int) id);
            } catch (ClassCastException e) {
                return;
            }
            createIndicator(item);
        });

        alphabetLayout.setOnTouchListener(new View.OnTouchListener() {
            // lastY starts far outside any real coordinate so the first move always passes the
            // DISTANCE test; later moves must shift more than 10 px before the selection changes.
            private float lastY = -999;
            private static final float DISTANCE = 10;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();

                // A touch that leaves the strip's own bounds hides the letter bubble and is not
                // consumed.
                RectF bounds = new RectF(0, 0, v.getWidth(), v.getHeight());
                if (!bounds.contains(x, y)) {
                    tvLetter.setVisibility(GONE);
                    return false;
                }

                // DOWN shows the bubble; MOVE acts only past the threshold; any other action, such
                // as UP, hides the bubble but still jumps to the letter under the finger.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        tvLetter.setVisibility(VISIBLE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(lastY - y) > DISTANCE) {
                            lastY = y;
                            tvLetter.setVisibility(VISIBLE);
                        } else {
                            return true;
                        }
                        break;
                    default:
                        tvLetter.setVisibility(GONE);
                        break;
                }

                // Each letter gets an equal slice of the strip. Example: height 520 with 26
                // letters gives 20 px slices, so y = 65 yields index 3, the fourth letter.
                int index = (int) (y / (alphabetLayout.getHeight() / (float) alphabetLayout.getChildCount()));
                if ((index >= 0) && (index < alphabetLayout.getChildCount())) {
                    TextView selected = (TextView) alphabetLayout.getChildAt(index);
                    if (selected != null) {
                        String details = selected.getText().toString();
                        tvLetter.setText(details);
                        // The letter maps to its header's flat position, which setSelection
                        // scrolls to the top.
                        Integer position = alphabetIndexes.get(details);
                        if (position != null) {
                            lvIndicators.setSelection(position);
                        }
                    } else {
                        MainHost.getInstance().showToast("???", Toast.LENGTH_LONG, 2000);
                    }

                }
                return true;
            }

        });
    }

    /**
     * Action that is performed when an indicator is selected.
     *
     * @param indicator (IndicatorHelper) the selected indicator wrapper
     */
    private void createIndicator(IndicatorHelper indicator) {
        // Builds the indicator from default properties looked up by its internal name, then closes
        // this view through the back action.
        parent.addIndicator(indicator, AbstractIndicator.getDefaultIndicatorProperties(indicator.getName()));
        backButtonAction();
    }

    /**
     * Serializes the favorites list to the local storage.
     */
    private void storeFavorites() {
        // Writes the whole favorites list with Java serialization, replacing the file's previous
        // contents; failures are only logged, so the in-memory list keeps the change.
        ObjectOutputStream out = null;
        try {
            FileOutputStream fos = MainHost.getInstance().openFileOutput(INDICATOR_FAVORITES_FILE, Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fos);
            out.writeObject(favorites);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", INDICATOR_FAVORITES_FILE);
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Retrieves from the local storage the serialized favorites list
     */
    private void restoreFavorites() {
        ObjectInputStream input = null;
        try {
            FileInputStream fis = MainHost.getInstance().openFileInput(INDICATOR_FAVORITES_FILE);
            input = new ObjectInputStream(fis);
            // Any failure, including a missing file on first run or unreadable contents, is logged
            // and leaves an empty favorites list.
            favorites = (List<String>) (input.readObject());
        } catch (Throwable t) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", INDICATOR_FAVORITES_FILE);
            favorites = new ArrayList<>();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets show this view as a popover; other devices slide it in from the left.
        if (host.isTablet()) {
            return LayoutAction.Popover;
        } else {
            return LayoutAction.Left;
        }
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }

}
