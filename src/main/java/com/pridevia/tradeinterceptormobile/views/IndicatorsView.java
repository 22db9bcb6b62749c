/*
 * Shows a chart's indicators as a sectioned, reorderable list where the user can edit, add,
 * remove, move and configure them. show binds a GraphView, and updateUI turns its groups into one
 * list section per group. Each change goes through the GraphView, and the list is then rebuilt
 * from graphView.getGroups(). List positions include one header row per group, so getPositions
 * turns them into a Pair of group index and item index before the drag and delete handlers read
 * m_currentGroups. The edit, add, drop and item-click handlers expect show to have run first,
 * because they use graphView and m_currentGroups.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.historymanager.ChartHistoryDownloader;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.IndicatorsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.IndicatorGroup;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.MainIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.specialindicators.PivotPointsIndicator;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.RearrangementListView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.SectionedAdapter;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.util.List;

/**
 * Single-item host view. It serves as a back-button handler, a themed template and a localized
 * view.
 */
public class IndicatorsView extends SingleItemView
        implements BackButtonHandler, Template, LocalizedView {

    /**
     * Chart whose indicators are listed. Set by show and used by every later change.
     */
    private GraphView graphView;

    private RelativeLayout header;
    private ImageButton btnBack;
    private Button btnEdit;
    private TextView tvTitle;
    private ImageButton btnAdd;
    private RearrangementListView lvIndicators;
    private TextView tvNoIndicators;
    /**
     * Groups behind the current adapter, in section order. Null until the first updateUI, and
     * replaced on each rebuild.
     */
    private List<IndicatorGroup> m_currentGroups;

    /**
     * Rebuilt on every updateUI. Holds one IndicatorsAdapter section per group.
     */
    private SectionedAdapter adapter;

    private boolean editMode = false;

    private BackButtonClickedActionListener backButtonListener;

    /**
     * Added to each section adapter so that delete clicks on list items reach removeIndicator.
     */
    private DeleteActionListener removeListener = (v, o) -> removeIndicator(o);

    public IndicatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this view itself, so the findViewById lookups below search its
        // children.
        host.getLayoutInflater().inflate(R.layout.indicatorslayout, this);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        btnEdit = findViewById(R.id.header_button_edit);
        tvTitle = findViewById(R.id.header_title);
        btnAdd = findViewById(R.id.header_button_right);
        lvIndicators = findViewById(R.id.listIndicators);
        tvNoIndicators = findViewById(R.id.noindicators);

        // Tablets show this view as a popover (see getLayoutAction), so they hide the back button.
        if (host.isTablet()) {
            btnBack.setVisibility(GONE);
        }

        applyTemplate();
        applyLocalization();

        addListeners();
    }

    @Override
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int color = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(color);
        btnEdit.setTextColor(color);
        tvNoIndicators.setTextColor(color);

        color = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(color);
        btnAdd.setColorFilter(color);

        // A transparent background and cache hint let the surface colour show through the list,
        // also while scrolling.
        lvIndicators.setBackgroundColor(Color.TRANSPARENT);
        lvIndicators.setCacheColorHint(Color.TRANSPARENT);

        Drawable dr = new ColorDrawable(StyleRepository.AppTemplate.getDividerColor());
        lvIndicators.setDivider(dr);
        lvIndicators.setDividerHeight(1);
    }

    @Override
    public void applyLocalization() {
        btnEdit.setText(Localizer.getValue("EDIT", "Edit"));

        tvTitle.setText(Localizer.getValue("INDICATORS_TITLE", "Indicators"));

        tvNoIndicators.setText(Localizer.getValue("INDICATORS_NOT_FOUND",
                "Indicators not found.\nIf you want to select some indicator please use plus button on top."));
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Entering edit mode with no groups is refused. Leaving edit mode is always allowed. Reads
        // m_currentGroups, so updateUI must have run before.
        if (m_currentGroups.size() == 0 && editMode) {
            return;
        }

        this.editMode = editMode;

        btnEdit.setText(editMode ? Localizer.getValue("DONE", "Done") : Localizer.getValue("EDIT", "Edit"));

        // Passes the mode to every section adapter and to the list. notifyDataSetChanged then
        // redraws the rows in the new mode.
        for (SectionedAdapter.Section sec : adapter.getSections()) {
            IndicatorsAdapter ia = (IndicatorsAdapter) sec.getAdapter();
            ia.setEditMode(editMode);
            lvIndicators.setEditMode(editMode);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh SectionedAdapter instead of updating the old one. Section order matches the
     * group order, and getPositions relies on that order.
     */
    private void updateUI(List<IndicatorGroup> currentGroups) {
        m_currentGroups = currentGroups;

        adapter = new SectionedAdapter() {
            protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent, int size) {
                return createSimpleHeaderView(caption, convertView, parent);
            }
        };

        for (IndicatorGroup gr : m_currentGroups) {
            IndicatorsAdapter ia = new IndicatorsAdapter(host, gr.getIndicators());
            adapter.addSection(gr.getGroupName(), ia);

            ia.addClickListener(removeListener);
        }

        lvIndicators.setAdapter(adapter);
        // With no groups the empty text is shown and edit mode is switched off. The call below
        // then applies false to the new adapters.
        if (currentGroups.size() > 0) {
            tvNoIndicators.setVisibility(GONE);
        } else {
            tvNoIndicators.setVisibility(VISIBLE);
            setEditMode(false);
        }

        // The new section adapters start with their own default mode, so the current mode is
        // applied to them again.
        setEditMode(isEditMode());
    }

    private View createSimpleHeaderView(String caption, View cv, ViewGroup parent) {
        // Reuses the recycled header row when the list supplies one. Otherwise it inflates a new
        // one with attachToRoot false, because the list attaches the row itself.
        TextView tv = (TextView) cv;
        if (cv == null) {
            tv = (TextView) MainHost.getInstance().getLayoutInflater().inflate(R.layout.simpleheader, parent, false);
        }
        tv.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setAllCaps(true);
        tv.setText(caption);
        return tv;
    }

    public void show(GraphView graphView, boolean isBack) {
        this.graphView = graphView;

        // While the gym toolbar flow is running, the container is managed by GymToolbarHandler, so
        // this view is not made the host's current view.
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }
        updateUI(graphView.getGroups());

        // Each show leaves edit mode, including returning from the selector or properties views.
        ensureClosedEditMode();

        // Returning plays the back animation unless the gym flow is active. A fresh open plays the
        // in-animation on phones only.
        if (isBack) {
            if (!GymToolbarHandler.Companion.getGymStarted() && Animations.canUseAnimation()) {
                this.startAnimation(Animations.getBackAnimation(getContext()));
            }
        } else {
            if (Animations.canUseAnimation() && !host.isTablet()) {
                this.startAnimation(Animations.getInAnimation(getContext()));
            }
        }
    }

    /**
     * The null check lets this run before any updateUI, when setEditMode would otherwise read null
     * groups.
     */
    private void ensureClosedEditMode() {
        if (m_currentGroups != null) {
            setEditMode(false);
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener l) {
        backButtonListener = l;
    }

    /**
     * Always closes edit mode. Only on phones with a listener set is the press forwarded and
     * reported as handled (true). Otherwise false lets the caller handle it.
     */
    @Override
    public boolean backButtonAction() {
        ensureClosedEditMode();
        if (!host.isTablet() && backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    private void addListeners() {
        btnEdit.setOnClickListener(v -> setEditMode(!isEditMode()));

        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the indicator selector with this view passed in. Its back action calls
                // show again, which rebuilds the list from the graph.
                final IndicatorSelectorView isv = new IndicatorSelectorView(host, null);

                // In the gym flow the selector is placed in the gym container, and its back action
                // leaves it through GymToolbarHandler before showing this list again.
                if (GymToolbarHandler.Companion.getGymStarted()) {

                    isv.setBackButtonClickListener(() -> {
                        GymToolbarHandler.Companion.getGoBack().invoke(isv);
                        show(graphView, true);
                    });

                    GymToolbarHandler.Companion.getShowContainer().invoke(isv);
                } else {
                    isv.setBackButtonClickListener(() -> show(graphView, true));

                }
                isv.show(IndicatorsView.this);
            }
        });

        btnBack.setOnClickListener(view -> backButtonAction());

        // from and to are raw list positions. A drop on or from a header row maps to null and is
        // ignored.
        lvIndicators.setDropListener((from, to) -> {
            Pair first = getPositions(from);
            Pair second = getPositions(to);

            if (first == null || second == null)
                return;

            AbstractIndicator ind = m_currentGroups.get(first.arrayIndex).getIndicators()
                    .get(first.elementIndex).getIndicator();

            // An indicator without external data source support can't leave the main chart group
            // (group 0 when isMainGroup) for another group. The drop is cancelled with a warning.
            if (first.arrayIndex == 0 && m_currentGroups.get(0).isMainGroup() && second.arrayIndex != 0 && !ind.supportExternalDataSource()) {
                host.showInfoDialog(Localizer.getValue("INDICATORS_MAIN_WARNING", "This indicator can be plotted only on the main chart area."),
                        Localizer.getValue("WARNING", "Warning"), null);
                return;
            }

            // It also can't be moved into the main group from another group. The same check runs
            // in the reverse direction.
            if (first.arrayIndex != 0 && second.arrayIndex == 0 && m_currentGroups.get(0).isMainGroup() && !ind.supportExternalDataSource()) {
                host.showInfoDialog(Localizer.getValue("INDICATORS_WINDOW_WARNING", "This indicator can be plotted only on the indicator window area."),
                        Localizer.getValue("WARNING", "Warning"), null);
                return;
            }

            List<IndicatorData> data = m_currentGroups.get(second.arrayIndex).getIndicators();
            AbstractIndicator to1 = data.get(second.elementIndex).getIndicator();

            // The target pane is taken from the indicator currently at the drop row. If that
            // indicator has no pane, nothing moves, but the list is still rebuilt and stored.
            Pane paneShouldContains = to1.getPane();

            if (paneShouldContains != null) {
                // An indicator that supports an external source is moved onto the target pane with
                // its result cleared. It then uses that pane as its source, with the pane's
                // decimal precision, and is appended.
                if (ind.supportExternalDataSource()) {
                    graphView.removeIndicator(ind);
                    ind.resetResult();
                    ind.setPane(paneShouldContains);
                    ind.setHasExternalSource(true);
                    ind.setDecimalPrecision(paneShouldContains.getDecimalPrecision());
                    paneShouldContains.addGraphObject(ind);
                } else {
                    if (m_currentGroups.size() <= second.arrayIndex || data.size() == 0)
                        return;

                    // Other indicators are reordered within the pane. A drop on the first row
                    // inserts at 0. A drop on a row inside the group inserts at the pane index of
                    // the indicator on that row, which is read before the dragged one is removed.
                    // Any other drop appends.
                    if (second.elementIndex == 0) {
                        graphView.removeIndicator(ind);
                        paneShouldContains.insertGraphObject(0, ind);
                    } else if (data.size() > second.elementIndex) {
                        int targetIndex = paneShouldContains.getGraphObjectList()
                                .indexOf(to1);

                        graphView.removeIndicator(ind);
                        paneShouldContains.insertGraphObject(targetIndex, ind);
                    } else {
                        graphView.removeIndicator(ind);
                        paneShouldContains.addGraphObject(ind);
                    }
                }
            }

            // Rebuilds the list from the new pane layout, then stores both the chart data and the
            // pane layout.
            updateUI(graphView.getGroups());

            graphView.storeChartData();
            graphView.storePanes();
        });

        lvIndicators.setOnItemClickListener((parent, v, position, id) -> {

            final IndicatorPropertiesView pv = new IndicatorPropertiesView(host, null);

            // The clicked indicator's data is looked up through the row id cast to a list
            // position.
            final IndicatorData id1 = ((IndicatorData) lvIndicators
                    .getItemAtPosition((int) id));

            pv.setBackButtonClickListener(() -> {
                // Going back from the main chart indicator's properties runs this view's own back
                // action. Going back from any other indicator leaves the gym container if needed,
                // then shows this list again.
                if (id1.getIndicator() instanceof MainIndicator) {
                    backButtonAction();
                } else {
                    if (GymToolbarHandler.Companion.getGymStarted()) {
                        GymToolbarHandler.Companion.getGoBack().invoke(pv);
                    }
                    show(graphView, true);
                }
            });

            if (GymToolbarHandler.Companion.getGymStarted()) {
                GymToolbarHandler.Companion.getShowContainer().invoke(pv);
            }
            pv.show(id1);
        });
    }

    /**
     * Creates the indicator from its type and, when props is non-null, copies those property
     * values onto it before adding it to the graph and storing the chart data.
     */
    public void addIndicator(IndicatorHelper type, List<IndicatorPropertyX> props) {
        AbstractIndicator indicator = IndicatorHelper.createIndicator(type);

        if (props != null) {
            AbstractIndicator.applyProperties(indicator.getProperties(), props);
        }

        graphView.AddIndicator(indicator);

        graphView.storeChartData();

        // Only the existing adapter is notified. The groups themselves are rebuilt by the next
        // show, which the selector's back action calls.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void removeIndicator(int location) {

        // The row comes from the list's last touched element. A value of -1 means nothing was
        // touched, and the method then does nothing.
        int intLoc = lvIndicators.getLastToucedElement();

        if (intLoc != -1) {

            final Pair p0 = getPositions(intLoc);
            IndicatorGroup iGroup = m_currentGroups.get(p0.arrayIndex);

            AbstractIndicator id;

            if (iGroup != null) {
                // Removing the first item of a group that isn't the main group clears the result
                // of every indicator in that group that uses an external source.
                if (!iGroup.isMainGroup() && p0.elementIndex == 0) {
                    for (IndicatorData iData : iGroup.getIndicators()) {
                        if (iData.getIndicator().getHasExternalSource()) {
                            iData.getIndicator().resetResult();
                        }
                    }
                }

                IndicatorData iData = iGroup.getIndicators().get(
                        p0.elementIndex);

                // Pivot point indicators are unregistered from the chart history downloader and
                // lose their pivot point listener before they leave the graph.
                if ((id = iData.getIndicator()) != null && id instanceof PivotPointsIndicator) {
                    PivotPointsIndicator pivot = (PivotPointsIndicator) id;
                    ChartHistoryDownloader.Instance.removeConsumer(pivot);
                    pivot.removePivotPointListener();
                }
                graphView.removeIndicator(id);
                updateUI(graphView.getGroups());
            }
        }
    }

    // Maps a list position (section headers included) to the group index and the index inside that group;
    // returns null for header positions.
    private Pair getPositions(int location) {
        if (location == 0)
            return null;
        // Worked example for groups of sizes 2 and 3, whose rows are header 0, items 1–2, header 3
        // and items 4–6. For location 4, group 0 gives prev 3 and i goes from 3 to 0. Group 1
        // gives prev 7, which is above 4, so the result is Pair(1, 0). Location 3 makes prev equal
        // location, so it returns null.
        int i = location - 1;
        int arrIndex = -1;
        int prev = 0;
        for (IndicatorGroup gr : m_currentGroups) {
            arrIndex++;

            prev += gr.getIndicators().size() + 1;
            if (prev > location) {
                break;
            } else if (prev == location) {
                return null;
            }

            i -= gr.getIndicators().size() + 1;
        }

        return new Pair(arrIndex, i);
    }

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets show this view as a popover, and phones lay it out from the left.
        return host.isTablet() ? LayoutAction.Popover : LayoutAction.Left;
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }

    /**
     * A group index into m_currentGroups paired with an item index inside that group's indicator
     * list.
     */
    private static class Pair {
        public int arrayIndex;
        public int elementIndex;

        Pair(int arrayIndex, int elementIndex) {
            this.arrayIndex = arrayIndex;
            this.elementIndex = elementIndex;
        }
    }
}
