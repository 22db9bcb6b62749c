/*
 * Shows the details of a chart template, or builds a new one from the current graph so the user
 * can name and save it. show chooses NEW or VIEW mode, stores the template and calls doUIBindings,
 * which switches between editable fields and read-only text with date panels and rebuilds the list
 * of indicator names. In NEW mode the save button checks the name, writes the edited name and
 * description into the stored template and hands it to the template action listener. The back
 * button is passed on to an optional listener.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.Panel;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.appstorage.IndicatorGroupStore;
import com.pridevia.tradeinterceptormobile.appstorage.IndicatorStore;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.TemplateInfo;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TemplateItemView extends SingleItemView implements
        BackButtonHandler, Template, LocalizedView {

    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private Button btnSave;
    private EditText etName;
    private EditText etDescription;
    private TextView tvNameText;
    private TextView tvDescriptionText;
    private TextView tvCreateDate;
    private TextView tvLastAccessDate;
    private LinearLayout track;
    private LinearLayout createPanel;
    private LinearLayout accessPanel;
    private TextView tvTemplateInfo;
    private TextView tvNameLabel;
    private TextView tvDescriptionLabel;
    private TextView tvCreateDateLabel;
    private TextView tvLastAccessDateLabel;
    private TextView tvTemplateDetails;
    /**
     * Switched by show: NEW when no template is passed, VIEW otherwise.
     */
    private ViewMode viewMode = ViewMode.VIEW;
    private BackButtonClickedActionListener backButtonListener;
    private TemplateActionListener templateActionListener;
    /**
     * The template being displayed; save writes the edited name and description into this same
     * object.
     */
    private TemplateInfo template;

    public enum ViewMode {
        NEW, VIEW
    };

    public interface TemplateActionListener {
        void save(TemplateInfo template);
    }

    public TemplateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses host before setHost could run, so it must already be available from the superclass
        // constructor.
        host.getLayoutInflater().inflate(R.layout.templatesitemlayout, this);

        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(R.id.header_title);
        btnSave = (Button) findViewById(R.id.header_button_right);
        etName = (EditText) findViewById(R.id.name);
        etDescription = (EditText) findViewById(R.id.desc);
        tvNameText = (TextView) findViewById(R.id.nametext);
        tvDescriptionText = (TextView) findViewById(R.id.desctext);

        tvCreateDate = (TextView) findViewById(R.id.createdate);
        tvLastAccessDate = (TextView) findViewById(R.id.lastaccessdate);
        track = (LinearLayout) findViewById(R.id.track);

        createPanel = (LinearLayout) findViewById(R.id.createpanel);
        accessPanel = (LinearLayout) findViewById(R.id.accesspanel);
        tvTemplateInfo = (TextView) findViewById(R.id.templateInfo);
        tvNameLabel = (TextView) findViewById(R.id.namelabel);
        tvDescriptionLabel = (TextView) findViewById(R.id.descriptionlabel);
        tvCreateDateLabel = (TextView) findViewById(R.id.createdatelabel);
        tvLastAccessDateLabel = (TextView) findViewById(R.id.lastaccessdatelabel);
        tvTemplateDetails = (TextView) findViewById(R.id.templateDetails);

        // Both run after every view is looked up, because they dereference the fields set above.
        applyTemplate();
        applyLocalization();

        addListeners();
    }

    @Override
    public void applyTemplate() {
        // Unlike the header, the whole view also gets the primary surface color as its background.
        this.setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textMainColor = StyleRepository.AppTemplate.getTextColor();
        int textSecColor = StyleRepository.AppTemplate.getSubTextColor();
        tvTitle.setTextColor(textMainColor);
        btnSave.setTextColor(textMainColor);

        tvNameLabel.setTextColor(textSecColor);
        tvNameText.setTextColor(textMainColor);
        tvDescriptionLabel.setTextColor(textSecColor);
        tvDescriptionText.setTextColor(textMainColor);
        tvCreateDateLabel.setTextColor(textSecColor);
        tvCreateDate.setTextColor(textMainColor);
        tvLastAccessDateLabel.setTextColor(textSecColor);
        tvLastAccessDate.setTextColor(textMainColor);

        etName.setTextColor(textMainColor);
        etDescription.setTextColor(textMainColor);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("TEMPLATES_TITLE", "TemplateView"));
        btnSave.setText(Localizer.getValue("SAVE", "Save"));
        tvTemplateInfo.setText(Localizer.getValue("TEMPLATE_INFO",
                "TemplateView Info"));
        tvNameLabel.setText(Localizer.getValue("TEMPLATE_NAME", "Name"));
        tvDescriptionLabel.setText(Localizer.getValue("TEMPLATE_DESCRIPTION",
                "Description"));
        tvCreateDateLabel.setText(Localizer.getValue("TEMPLATE_CREATE_LABEL",
                "Create Date"));
        tvLastAccessDateLabel.setText(Localizer.getValue(
                "TEMPLATE_LAST_ACCESS_LABEL", "Last Access Date"));
        tvTemplateDetails.setText(Localizer.getValue("TEMPLATE_DETAILS",
                "TemplateView Details"));
    }

    public void show(GraphView graph, TemplateInfo template) {
        // While the gym toolbar reports it has started, the view is shown without becoming the
        // host's current view.
        if (!GymToolbarHandler.Companion.getGymStarted())
            host.setCurrentView(this);

        // A new template takes its indicator groups, pane heights and layout flag from the graph,
        // and stamps both dates with the current time.
        if (template == null) {
            this.viewMode = ViewMode.NEW;
            template = new TemplateInfo();
            template.setName("");
            template.setDescription("");
            template.setCreateDate(new Date());
            template.setLastAccessDate(new Date());
            template.setIndicatorStoreGroups(graph
                    .generateIndicatorStoreGroups());
            // One height per pane in pane order: panes 300, 100 and 100 pixels tall give [300.0,
            // 100.0, 100.0].
            List<Float> heights = new ArrayList<Float>();
            for (Pane pane : graph.getPaneList()) {
                heights.add((float) pane.getRect().height());
            }

            template.setHeights(heights);

            // A single pane always counts as the default layout; with two or more panes the
            // graph's layout manager decides.
            boolean standardLayout = true;
            if (heights.size() != 1) {
                standardLayout = graph.getLayoutManager().isDefaultLayout();
            }

            template.setDefaultLayout(standardLayout);
        } else {
            viewMode = ViewMode.VIEW;
        }

        // Must be stored before doUIBindings, which reads every field from it.
        this.template = template;
        this.doUIBindings();

        if (Animations.canUseAnimation()) {
            this.startAnimation(Animations.getInAnimation(getContext()));
        }

    }

    /**
     * VIEW shows read-only text and the date panels and hides the editors and save button; NEW
     * does the reverse.
     */
    private void doUIBindings() {
        if (viewMode == ViewMode.VIEW) {
            btnSave.setVisibility(GONE);
            etName.setEnabled(false);
            etName.setVisibility(GONE);
            etDescription.setEnabled(false);
            etDescription.setVisibility(GONE);
            createPanel.setVisibility(VISIBLE);
            accessPanel.setVisibility(VISIBLE);
            tvNameText.setVisibility(VISIBLE);
            tvDescriptionText.setVisibility(VISIBLE);
        } else {
            btnSave.setVisibility(VISIBLE);
            etName.setEnabled(true);
            etName.setVisibility(VISIBLE);
            etDescription.setVisibility(VISIBLE);
            etDescription.setEnabled(true);
            createPanel.setVisibility(GONE);
            accessPanel.setVisibility(GONE);
            tvNameText.setVisibility(GONE);
            tvDescriptionText.setVisibility(GONE);
        }

        // Editors and read-only texts are both filled whatever the mode; only their visibility
        // differs.
        etName.setText(template.getName());
        tvNameText.setText(template.getName());
        etDescription.setText(template.getDescription());
        tvDescriptionText.setText(template.getDescription());

        // Dates use a day.month.year hour:minute pattern obtained through the Localizer.
        DateFormat sdf = Localizer
                .getDateFormat("dd.MM.yyyy HH:mm");

        tvCreateDate.setText(sdf.format(template.getCreateDate()));
        tvLastAccessDate.setText(sdf.format(template.getLastAccessDate()));

        // Cleared first so a second show call does not append rows to those of the first.
        track.removeAllViews();

        int textMainColor = StyleRepository.AppTemplate.getTextColor();

        // A leading separator, then a row and a separator for each indicator, so n indicators give
        // 2n + 1 children. Groups of 2 and 1 indicators give 3 rows and 4 separators, and a null
        // group list leaves just the one separator.
        track.addView(getSeparator());
        List<IndicatorGroupStore> igStores = template.getIndicatorStoreGroups();
        if (igStores != null)
            for (IndicatorGroupStore igStore : igStores) {
                for (IndicatorStore indStore : igStore.indicators) {
                    TextView tvInfo = new TextView(host);
                    tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tvInfo.setTextColor(textMainColor);
                    tvInfo.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

                    // Full width with layout weight 1, so the rows share the track's leftover
                    // space evenly.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    // These margins are raw pixels, unlike the separator's margins, which go
                    // through getDIPSize. The start/end calls set the same 15 as relative margins
                    // for right-to-left layouts.
                    params.setMargins(15, 5, 15, 5);
                    params.setMarginStart(15);
                    params.setMarginEnd(15);
                    tvInfo.setLayoutParams(params);

                    tvInfo.setText(indStore.indicatorHelper.getLocalizedName());
                    track.addView(tvInfo);
                    track.addView(getSeparator());
                }
            }
    }

    /**
     * Builds a new separator on every call, since one view instance cannot be added to the track
     * twice. It is 0.5dip tall with 15dip above and below.
     */
    private Panel getSeparator() {
        Panel separator = new Panel(host, null);

        separator.setBackgroundColor(this.getResources().getColor(
                R.color.separator));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) MainHost.getDIPSize(0.5f));

        int marginVert = (int) MainHost.getDIPSize(15f);
        params.setMargins(0, marginVert, 0, marginVert);
        params.setMarginStart(0);
        params.setMarginEnd(0);
        separator.setLayoutParams(params);
        return separator;
    }

    public void setBackButtonClickListener(
            BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    /**
     * Returns false when no listener is set, so the caller can fall back to its own handling.
     */
    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    public void setTemplateActionListener(TemplateActionListener listener) {
        this.templateActionListener = listener;
    }

    private void addListeners() {
        btnBack.setOnClickListener((calller) -> this.backButtonAction());

        // Nothing is written or saved unless validate passes.
        btnSave.setOnClickListener((caller) -> {
            if (validate()) {
                template.setName(etName.getText().toString());
                template.setDescription(etDescription.getText().toString());
                if (templateActionListener != null) {
                    templateActionListener.save(template);
                }
            }
        });
    }

    /**
     * A name that is empty after trimming, such as three spaces, shows an error dialog and returns
     * false. The description is not checked.
     */
    protected boolean validate() {
        if (etName.getText().toString().trim().length() == 0) {
            host.showInfoDialog(
                    Localizer.getValue("TEMPLATE_NO_NAME",
                            "Please provide template name"), Localizer
                            .getValue("ERROR", "Error"), null);
            return false;
        }

        return true;
    }

    @Override
    public LayoutAction getLayoutAction() {
        // No override exists here: tablets always use a popover and phones always slide in from
        // the left.
        if( host.isTablet() ) {
            return LayoutAction.Popover ;
        }else{
            return LayoutAction.Left;
        }
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        // The popover always opens to the right.
        return PopoverView.Location.Right;
    }

}
