/*
 * Presents a form for building or editing an alarm condition made of a left term, a relation and a
 * right term, then commits it to the alarms plugin. show(wrap) picks a mode: a null wrap means
 * create, with the fields reset, and a non-null wrap means edit, with the fields filled from the
 * wrapped condition. Tapping a term row opens an AlarmTermView that is seeded with the opposite
 * term's market item and price type. Its selection callbacks feed setLeftTerm/setRightTerm, which
 * store the term and render it into two text rows. The OK button validates the stored terms,
 * builds a commit entry, commits it and then runs the back action.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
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
import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.alarms.xml.request.AlarmCommitEntry;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.server.alarms.AlarmException;
import com.pridevia.server.alarms.AlarmsPlugin;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.AlarmGraph;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.AlarmConditionWrap;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;

/**
 * Custom view to handle new and edit alarms.
 */
public class AlarmView extends SingleItemView implements BackButtonHandler, Hideable, Template, LocalizedView {
    /**
     * Alarm being edited, or null in create mode; assigned only by show(wrap), and the OK handler
     * reads it to choose between create and modify.
     */
    private AlarmConditionWrap condition;

    /**
     * Working copy of the condition that OK commits; the terms change through
     * setLeftTerm/setRightTerm and initDefault, and the relation through initDefault, initData and
     * radio clicks.
     */
    private Term leftTerm;
    private AlarmCondition.AlarmRelation relation;
    private Term rightTerm;

    // UI
    private RelativeLayout header;
    private TextView tvTitle;
    private ImageButton btnBack;
    private Button btnOK;

    private TextView tvLeftTermCaption;
    private LinearLayout llLeftTerm;
    private TextView tvLeftTermRow1;
    private TextView tvLeftTermRow2;
    private ImageView imgLeftNext;
    private ImageView imgRightNext;


    private TextView tvRelationCaption;
    private RadioPanel rpRelation;
    /**
     * Kept as a field so applyLocalization can relabel it after it was added with a fixed label.
     */
    private RadioPanel.RadioMember rmCrossover;

    private TextView tvRightTermCaption;
    private LinearLayout llRightTerm;
    private TextView tvRightTermRow1;
    private TextView tvRightTermRow2;

    public AlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a MainHost, otherwise this cast throws ClassCastException.
        host = ((MainHost) context);
        host.getLayoutInflater().inflate(R.layout.tm_alarmlayout, this);

        // UI
        header = findViewById(R.id.header);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        btnOK = (Button) findViewById(R.id.header_button_right); // apply / create
        tvLeftTermCaption = (TextView) findViewById(R.id.lefttermcaption);
        llLeftTerm = (LinearLayout) findViewById(R.id.leftterm);
        tvLeftTermRow1 = (TextView) findViewById(R.id.lefttermrow1);
        tvLeftTermRow2 = (TextView) findViewById(R.id.lefttermrow2);
        imgLeftNext = (ImageView) findViewById(R.id.leftnext);
        imgRightNext = (ImageView) findViewById(R.id.rightnext);
        tvRelationCaption = (TextView) findViewById(R.id.relationcaption);
        rpRelation = (RadioPanel) findViewById(R.id.relationswitch);
        // Members are added in index order 0, 1, 2, matching Constants; the radio click listener
        // maps these indexes back to relations.
        rpRelation.addMember(new RadioPanel.RadioMember(Constants.IDX_GE, AlarmCondition.AlarmRelation.GREATER_THAN_EQ.getNotation()));
        rmCrossover = new RadioPanel.RadioMember(Constants.IDX_CROSSOVER, "Crossover");
        rpRelation.addMember(rmCrossover);
        rpRelation.addMember(new RadioPanel.RadioMember(Constants.IDX_LE, AlarmCondition.AlarmRelation.LESS_THAN_EQ.getNotation()));
        // Default selection agrees with the relation that initDefault sets.
        rpRelation.setActiveIndex(Constants.IDX_GE);
        tvRightTermCaption = (TextView) findViewById(R.id.righttermcaption);
        llRightTerm = (LinearLayout) findViewById(R.id.rightterm);
        tvRightTermRow1 = (TextView) findViewById(R.id.righttermrow1);
        tvRightTermRow2 = (TextView) findViewById(R.id.righttermrow2);

        // The views must already be looked up for template and localization to work, and listeners
        // are attached last.
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int c = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(c);
        imgLeftNext.setColorFilter(c);
        imgRightNext.setColorFilter(c);

        // Only the BLACK template gets the dark radio theme; every other template type falls back
        // to white.
        if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
            rpRelation.setTheme(RadioPanel.Theme.DARK);
        } else {
            rpRelation.setTheme(RadioPanel.Theme.WHITE);
        }

        c = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(c);
        tvRightTermRow1.setTextColor(c);
        tvRightTermRow2.setTextColor(c);
        tvLeftTermRow1.setTextColor(c);
        tvLeftTermRow2.setTextColor(c);
        btnOK.setTextColor(c);
    }

    @Override
    public void applyLocalization() {
        tvLeftTermCaption.setText(Localizer.getValue("ALARMS_LEFT_EXPRESSION", "Left Expression"));
        tvRelationCaption.setText(Localizer.getValue("ALARMS_CONDITION", "Condition"));
        tvRightTermCaption.setText(Localizer.getValue("ALARMS_RIGHT_EXPRESSION", "Right Expression"));

        rmCrossover.setText(Localizer.getValue("CROSSOVER", "Crossover"));

        // In right-to-left layouts the "next" chevrons point left so they still face the reading
        // direction.
        if (getResources().getConfiguration().getLayoutDirection()==View.LAYOUT_DIRECTION_RTL) {
            imgLeftNext.setImageResource(com.pridevia.core.R.drawable.chevron_left);
            imgRightNext.setImageResource(com.pridevia.core.R.drawable.chevron_left);
        } else {
            imgLeftNext.setImageResource(com.pridevia.core.R.drawable.chevron_right);
            imgRightNext.setImageResource(com.pridevia.core.R.drawable.chevron_right);
        }
    }

    /**
     * Makes this the host's current view, without touching the fields; AlarmTermView's back
     * listener calls it to return here with the entered data intact.
     */
    private void show() {
        host.setCurrentView(this);
        if (host.isTablet() && ApplicationHost.isEqFeed()) {
            host.setRightPanelFullscreen(true, false);
        }
    }

    public void show(AlarmConditionWrap wrap) {
        // Rebinds to the singleton host if this view was created against a different one.
        if (getHost() != MainHost.getInstance()) {
            setHost(MainHost.getInstance());
        }
        condition = wrap;

        if (condition == null) {
            tvTitle.setText(Localizer.getValue("ALARMS_NEW_ALARM", "New Alarm"));
            btnOK.setText(Localizer.getValue("CREATE", "Create"));
            initDefault();
        } else {
            tvTitle.setText(Localizer.getValue("ALARMS_EDIT_ALARM", "Edit Alarm"));
            btnOK.setText(Localizer.getValue("MODIFY", "Modify"));
            initData();
        }

        show();
    }

    /**
     * Clears both terms so that the create path's validation requires the user to pick both, and
     * resets the relation and the radio to greater-or-equal.
     */
    private void initDefault() {
        leftTerm = null;
        rightTerm = null;
        relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
        rpRelation.setActiveIndex(Constants.IDX_GE);

        tvLeftTermRow1.setText(Localizer.getValue("ALARMS_ADD_EXPRESSION", "Add Expression"));
        tvLeftTermRow2.setText("");
        tvLeftTermRow2.setVisibility(GONE);
        tvRightTermRow1.setText(Localizer.getValue("ALARMS_ADD_EXPRESSION", "Add Expression"));
        tvRightTermRow2.setText("");
        tvRightTermRow2.setVisibility(GONE);
    }

    private void initData() {
        // These locals shadow the fields; the fields are assigned only inside
        // setLeftTerm/setRightTerm, which return early on null.
        Term leftTerm = (Term) condition.getCondition().getLeftTerm();
        Term rightTerm = (Term) condition.getCondition().getRightTerm();
        relation = condition.getCondition().getRelation();

        // Any other relation leaves the radio on its previous index while the field holds the
        // loaded relation.
        switch (relation) {
            case CROSSOVER:
                rpRelation.setActiveIndex(Constants.IDX_CROSSOVER);
                break;
            case GREATER_THAN_EQ:
                rpRelation.setActiveIndex(Constants.IDX_GE);
                break;
            case LESS_THAN_EQ:
                rpRelation.setActiveIndex(Constants.IDX_LE);
                break;
            default:
                break;
        }

        setLeftTerm(leftTerm);
        setRightTerm(rightTerm);
    }

    /**
     * Does nothing when the term or the market item is null, so the rows keep their previous text.
     * Example: a CONSTANT term rendered by AlarmUtils as 1.25 gives row 1 "Value: 1.25" under the
     * default strings, with row 2 hidden.
     */
    private void initTermUI(Term term, MarketItem mi, TextView tvRow1, TextView tvRow2) {
        if (term == null || mi == null) {
            return;
        }
        switch (term.getType()) {
            case CONSTANT:
                tvRow1.setText(Localizer.format("%s: %s", Localizer.getValue("VALUE", "Value"), AlarmUtils.asString(term, mi)));
                tvRow2.setText("");
                tvRow2.setVisibility(GONE);
                break;
            case EASY_INDICATOR:
                tvRow1.setText(AlarmUtils.asString(term, mi));
                // The second row pairs the instrument name with the name of the request's price
                // type enum constant.
                tvRow2.setText(Localizer.format("%s %s",
                        mi.getDisplayName(),
                        term.getRequest().getRequestParameters().getPriceType().name()));
                tvRow2.setVisibility(VISIBLE);
                break;
            case PRICE:
                tvRow1.setText(Localizer.format("%s %s %s", mi.getDisplayName(), AlarmUtils.asString(term, mi), Localizer.getValue("PRICE", "Price")));
                tvRow2.setText("");
                // For price terms row 2 is emptied but left visible, unlike the constant case.
                tvRow2.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    //region BackButtonHandler overrides & Back Action Listeners

    private BackButtonClickedActionListener backButtonListener;

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // Returns true only when a listener consumed the press, so a false result lets the caller
        // handle back itself.
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        } else {
            return false;
        }
    }
    //endregion

    //region Hideable
    @Override
    public void hide() {
    }
    //endregion

    public void setLeftTerm(Term term) {
        // A null term is ignored and leaves the stored term and rows unchanged.
        if (term == null) {
            return;
        }

        // The term is stored before the lookup, so it is kept for commit even if its symbol cannot
        // be resolved.
        leftTerm = term;
        MarketItem mi = null;

        Request r = term.getRequest();
        if (r != null) {
            // The market item is resolved from the request's feed ID and quote code; a term
            // without a request leaves it null.
            mi = DataRepository.getMarketItem(DataRepository.getFeedInfo(r.getFeedID()), r.getQuoteCode());
        }
        // On the left side an unresolved item shows an "Unsupported symbol" dialog, and the rows
        // keep their old text.
        if (mi == null) {
            MainHost.getInstance().showInfoDialog(Localizer.getValue("ALARMS_UNSUPPORTED_SYMBOL", "Unsupported symbol"),
                    Localizer.getValue("ERROR", "Error"), null);
            return;
        }

        initTermUI(term, mi, tvLeftTermRow1, tvLeftTermRow2);
    }

    public void setRightTerm(Term term) {
        if (term == null) {
            return;
        }

        rightTerm = term;
        MarketItem mi = null;

        Request r = term.getRequest();
        if (r != null) {
            mi = DataRepository.getMarketItem(DataRepository.getFeedInfo(r.getFeedID()), r.getQuoteCode());
        }

        // Unlike the left side, no dialog is shown here; initTermUI simply returns when the item
        // is null.
        initTermUI(term, mi, tvRightTermRow1, tvRightTermRow2);
    }

    private void addListeners() {
        // back-related
        btnBack.setOnClickListener((v) -> {
            backButtonAction();
        });

        // apply / create
        btnOK.setOnClickListener((v) -> {
            AlarmCommitEntry e = null;
            // Create mode requires both terms and rejects a pair of constants before building the
            // entry.
            if (condition == null) {

                // Create

                // validation
                if (leftTerm == null) {
                    host.showInfoDialog(Localizer.getValue("ALARMS_NO_LEFT_TERM", "Please select Left Expression"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }
                if (rightTerm == null) {
                    host.showInfoDialog(Localizer.getValue("ALARMS_NO_RIGHT_TERM", "Please select Right Expression"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }
                if (leftTerm instanceof ConstantTerm && rightTerm instanceof ConstantTerm) {
                    host.showInfoDialog("Invalid Expression", "Error", null);
                    return;
                }

                // create alarm action
                e = AlarmUtils.createAlarm(relation, leftTerm, rightTerm);
            } else {

                // Modify

                // validation
                if (leftTerm instanceof ConstantTerm && rightTerm instanceof ConstantTerm) {
                    host.showInfoDialog(Localizer.getValue("ALARMS_INVALID_EXPRESSION", "Invalid Expression"), Localizer.getValue("ERROR", "Error"), null);
                    return;
                }

                // create alarm action
                AlarmCondition newCondition = new AlarmCondition(relation, leftTerm, rightTerm);
                // The entry is built from the stored alarm, the new condition and the original
                // condition.
                e = AlarmUtils.createAlarm(condition.getAlarm(), newCondition, condition.getCondition());
            }
            // A commit failure shows its message, but the back action below still runs in both
            // outcomes.
            try {
                AlarmsPlugin.Instance.commit(e);
            } catch (AlarmException ex) {
                MainHost.getInstance().showErrorDialog(ex.getMessage());
            }

            backButtonAction();
        });

        // left term
        llLeftTerm.setOnClickListener((v) -> {
            // The editor is seeded with the right term's instrument and price type; both stay null
            // if there is no right term or it has no request.
            MarketItem mi = null;
            Request.PriceType priceType = null;
            Request r = null;
            if (rightTerm != null) {
                r = rightTerm.getRequest();
            }
            if (r != null) {
                mi = DataRepository.getMarketItem(DataRepository.getFeedInfo(r.getFeedID()), r.getQuoteCode());
                priceType = r.getRequestParameters().getPriceType();
            }

            AlarmTermView ed = new AlarmTermView(host, null);
            // Backing out of the editor returns to this form through the private show(), keeping
            // the current fields.
            ed.setBackButtonClickListener(() -> show());
            // Both callbacks are wired, so whichever side the editor reports updates that side of
            // this form.
            ed.setTermSelectedListener(new AlarmTermView.TermSelectedListener() {
                @Override
                public void onLeftTerm(Term t) {
                    setLeftTerm(t);
                }
                @Override
                public void onRightTerm(Term t) {
                    setRightTerm(t);
                }
            });

            ed.show(leftTerm, AlarmGraph.AlarmTermSelectorType.LEFT, mi, priceType);
        });

        // relation
        rpRelation.setOnItemClickListener((index) -> {
            // Indexes outside Constants leave the relation unchanged.
            switch (index) {
                case Constants.IDX_GE:
                    relation = AlarmCondition.AlarmRelation.GREATER_THAN_EQ;
                    break;
                case Constants.IDX_CROSSOVER:
                    relation = AlarmCondition.AlarmRelation.CROSSOVER;
                    break;
                case Constants.IDX_LE:
                    relation = AlarmCondition.AlarmRelation.LESS_THAN_EQ;
                    break;
            }
        });

        // right term
        llRightTerm.setOnClickListener((v) -> {
            // Mirror of the left-term handler: the editor is seeded from the left term's request.
            MarketItem mi = null;
            Request.PriceType priceType = null;
            Request r = null;
            if (leftTerm != null) {
                r = leftTerm.getRequest();
            }
            if (r != null) {
                mi = DataRepository.getMarketItem(DataRepository.getFeedInfo(r.getFeedID()), r.getQuoteCode());
                priceType = r.getRequestParameters().getPriceType();
            }

            AlarmTermView ed = new AlarmTermView(host, null);
            ed.setBackButtonClickListener(() -> show());
            ed.setTermSelectedListener(new AlarmTermView.TermSelectedListener() {
                @Override
                public void onLeftTerm(Term t) {
                    setLeftTerm(t);
                }
                @Override
                public void onRightTerm(Term t) {
                    setRightTerm(t);
                }
            });

            ed.show(rightTerm, AlarmGraph.AlarmTermSelectorType.RIGHT, mi, priceType);
        });
    }

    @Override
    public LayoutAction getLayoutAction() {
        // On tablets the form is laid out in the right panel; otherwise the inherited layout
        // action applies.
        if (host.isTablet()) {
            return LayoutAction.Right;
        } else {
            return super.getLayoutAction();
        }
    }

    //region Custom Constants
    private static class Constants {
        /**
         * Positions of the radio members, in the order the constructor adds them.
         */
        private static final int IDX_GE = 0;
        private static final int IDX_CROSSOVER = 1;
        private static final int IDX_LE = 2;
    }
    //endregion
}
