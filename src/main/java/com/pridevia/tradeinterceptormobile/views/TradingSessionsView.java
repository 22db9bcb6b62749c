/*
 * Shows a form for adding or editing one trading session: its name, start and stop values, color
 * and display toggle. A caller passes a session and the list it belongs to into show(), and a null
 * session means a new blank one is created. The OK button parses start and stop, writes every
 * field back onto the session object, appends the session to the list when adding, and then closes
 * through the back-button listener. Tapping the color swatch opens a color picker. Returning from
 * the picker calls the private show() to bring this form back, and in gym mode the picker is
 * opened and dismissed through GymToolbarHandler.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.specialindicators.TradingSessions;
import com.pridevia.tradeinterceptormobile.customviews.ColorView;
import com.pridevia.tradeinterceptormobile.customviews.OnOffButton;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;
import com.veldevio.utils.TemplateResources;

import java.util.List;

public class TradingSessionsView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    private EditText etName, etStart, etStop;
    private ColorView cvColor;
    private OnOffButton ofVisible;

    private Button btnOK;

    private TextView tvName, tvStart, tvEnd, tvColor, tvDisplay;

    private ImageButton btnBack;
    private TextView tvTitle;
    private RelativeLayout header;

    private TradingSessions.SessionInfo session;
    private List<TradingSessions.SessionInfo> sessions;
    private boolean doAdd;

    private BackButtonClickedActionListener backButtonListener;

    public TradingSessionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are looked up right after inflation and before the template, localization and
        // listener steps, because each of those steps dereferences these fields.
        host.getLayoutInflater().inflate(R.layout.tradingsessionlayout, this);
        header = findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(R.id.header_title);
        etName = (EditText) findViewById(R.id.etname);
        etStart = (EditText) findViewById(R.id.etstart);
        etStop = (EditText) findViewById(R.id.etstop);
        cvColor = (ColorView) findViewById(R.id.cvColor);
        ofVisible = (OnOffButton) findViewById(R.id.onnoff);
        btnOK = (Button) findViewById(R.id.buttonok);
        tvName = (TextView) findViewById(R.id.tvname);
        tvStart = (TextView) findViewById(R.id.tvstart);
        tvEnd = (TextView) findViewById(R.id.tvstop);
        tvColor = (TextView) findViewById(R.id.tvcolor);
        tvDisplay = (TextView) findViewById(R.id.tvvisible);
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    /**
     * Every color is read from StyleRepository.AppTemplate on each call, so calling this again
     * picks up the template's current values.
     */
    public void applyTemplate() {
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int txnColor = StyleRepository.AppTemplate.getTextColor();
        tvName.setTextColor(txnColor);
        etName.setTextColor(txnColor);
        tvStart.setTextColor(txnColor);
        etStart.setTextColor(txnColor);
        tvEnd.setTextColor(txnColor);
        etStop.setTextColor(txnColor);
        tvColor.setTextColor(txnColor);
        tvDisplay.setTextColor(txnColor);
        int tnColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tnColor);
        btnOK.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    public void applyLocalization() {
        tvName.setText(Localizer.getValue("TRADING_SESSION_NAME", "Name"));
        tvStart.setText(Localizer.getValue("TRADING_SESSION_START", "Start Time"));
        tvEnd.setText(Localizer.getValue("TRADING_SESSION_END", "End Time"));
        tvColor.setText(Localizer.getValue("TRADING_SESSION_COLOR", "Color"));
        tvDisplay.setText(Localizer.getValue("TRADING_SESSION_DISPLAY", "Display"));
    }

    /**
     * An existing session is edited in place, so a list that already holds it sees the changes
     * without re-adding it. The form fields are then loaded from whichever session was chosen.
     */
    public void show(TradingSessions.SessionInfo session, List<TradingSessions.SessionInfo> sessions) {
        if (session != null) {
            this.session = session;
            tvTitle.setText(Localizer.getValue("EDIT_SESSION", "Edit Session"));
            btnOK.setText(Localizer.getValue("APPLY", "Apply"));
        } else {
            // Builds a new session from fixed defaults. The doAdd flag makes the OK handler append
            // this session to sessions.
            this.session = new TradingSessions.SessionInfo("", 0, 24, -256, true);
            doAdd = true;
            tvTitle.setText(Localizer.getValue("ADD_SESSION", "Add Session"));
            btnOK.setText(Localizer.getValue("ADD", "Add"));
        }
        this.sessions = sessions;
        etName.setText(this.session.getName());
        etStart.setText(String.valueOf(this.session.getStart()));
        etStop.setText(String.valueOf(this.session.getStop()));
        cvColor.setColor(this.session.getColor());
        ofVisible.setOn(this.session.isShow(), false);
        show();
    }

    /**
     * Makes this form the host's current view unless gym mode is running, and plays the
     * in-animation when animations are allowed. It runs on first display and again whenever the
     * color picker returns here.
     */
    private void show() {
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }
        if (Animations.canUseAnimation()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    /**
     * Returns true only when a listener is set and has been called; false leaves back handling to
     * the caller.
     */
    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    private void addListeners() {
        cvColor.setOnClickListener(view -> {
            ColorPickerSelectorView csv = new ColorPickerSelectorView(host, null);
            // The swatch is updated on every callback, including when isOk is false. Only a
            // confirmed pick leaves the picker and returns to this form.
            csv.addColorSelectedListener((color, isOk) -> {
                cvColor.setColor(color);
                if (isOk) {
                    if (GymToolbarHandler.Companion.getGymStarted()) {
                        GymToolbarHandler.Companion.getGoBack().invoke(csv);
                    }
                    show();
                }
            });
            // In gym mode the picker is placed in the gym container and removed through getGoBack
            // when back is pressed. Otherwise back just re-shows this form.
            if (GymToolbarHandler.Companion.getGymStarted()) {
                csv.addBackButtonClickListener(() -> {
                    GymToolbarHandler.Companion.getGoBack().invoke(csv);
                    show();
                });
                GymToolbarHandler.Companion.getShowContainer().invoke(csv);
            } else {
                csv.addBackButtonClickListener(() -> {
                    show();
                });
            }
            // The picker starts from the session's saved color, not from an unapplied pick already
            // shown in the swatch.
            csv.show(session.getColor());
        });
        btnBack.setOnClickListener(view -> backButtonAction());
        btnOK.setOnClickListener(view -> {
            // Start and stop must hold integer text; for empty or non-numeric input the form stays
            // open with an error and the session is left as it was.
            int start, stop;
            try {
                start = Integer.parseInt(etStart.getText().toString());
                stop = Integer.parseInt(etStop.getText().toString());
            } catch (NumberFormatException e) {
                host.showErrorDialog(Localizer.getValue("INVALID_VALUE", "Invalid value"));
                return;
            }
            session.setName(etName.getText().toString());
            session.setStart(start);
            session.setStop(stop);
            session.setColor(cvColor.getColor());
            session.setShow(ofVisible.isOn());
            if (doAdd) {
                sessions.add(session);
            }
            // Closing depends on the back-button listener: if none is set, the form stays open
            // after saving.
            backButtonAction();
        });
    }

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets get a popover whose location is Right, from getPopOverLocation. Other devices
        // get LayoutAction.Left.
        if (host.isTablet())
            return LayoutAction.Popover;
        else
            return LayoutAction.Left;
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }
}
