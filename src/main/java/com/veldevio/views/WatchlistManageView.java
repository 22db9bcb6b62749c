/*
 * A form screen for creating a watchlist or renaming and deleting an existing one. The constructor
 * picks the mode from whether a name was passed, inflates the layout, sizes it for tablets, and
 * applies colors and localized text. It adds the listeners last. While the user types, a text
 * watcher keeps a length counter, the error message and the action button's enabled state in step
 * with MAX_LEN. The action button sends create or modify to every registered ActionListener.
 * Delete first asks for confirmation, and back navigation is passed to a single
 * BackButtonClickedActionListener.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class WatchlistManageView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

    /**
     * Longest allowed title; the text watcher shows the count against it, as in "12/20", and
     * disables the action button above it.
     */
    public static final int MAX_LEN = 20;

    private TextView tvUsed;
    private TextView tvTitle;
    private Button btnAction;
    private ImageButton btnBack;
    private ImageButton btnDelete;
    private TextInputLayout watchlistTitle;
    private RelativeLayout bounds;
    private FrameLayout navigation;
    /**
     * Fixed at construction and never reassigned; it selects the header and button labels and the
     * branch taken by the action button.
     */
    private Mode mode;
    /**
     * Name the screen was opened with; an unchanged title is compared against it, and it fills the
     * delete confirmation text.
     */
    private String nameCache;
    private BackButtonClickedActionListener backButtonListener;
    /**
     * Notified in the order added; adding the same listener twice makes it fire twice.
     */
    private List<ActionListener> actionListeners = new ArrayList<>();
    private RelativeLayout header;
    private FrameLayout wrap;

    /**
     * Opens in CREATE mode with an empty title and the delete button hidden.
     */
    public WatchlistManageView(Context context) {
        this(context, null, false);
    }

    public enum Mode {
        CREATE, MODIFY
    }

    public WatchlistManageView(Context context, String editableName, boolean canDelete) {
        super(context, null);
        nameCache = editableName;
        // Only null gives CREATE, so an empty string opens in MODIFY mode with nothing to compare.
        mode = editableName == null ? Mode.CREATE : Mode.MODIFY;
        host.getLayoutInflater().inflate(R.layout.tm_watchlistmanagelayout, this);
        wrap = (FrameLayout) findViewById(com.pridevia.core.R.id.wrap);
        bounds = (RelativeLayout) findViewById(R.id.bounds);
        header = (RelativeLayout) findViewById(R.id.header);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        btnDelete = (ImageButton) findViewById(R.id.header_button_right);
        // Delete is offered only in MODIFY mode and only when the caller allows it.
        btnDelete.setVisibility(mode == Mode.MODIFY && canDelete ? VISIBLE : GONE);
        watchlistTitle = (TextInputLayout) findViewById(R.id.tilwatchlistTitle);
        watchlistTitle.getEditText().setText(editableName);
        tvUsed = (TextView) findViewById(R.id.tvUsed);
        navigation = (FrameLayout) findViewById(R.id.actionwrap);
        btnAction = (Button) findViewById(R.id.action);
        // On tablets the content is capped at 450 dp wide with 60 dp padding around it; nothing
        // changes if bounds has no layout params yet.
        if (host.isTablet()) {
            ViewGroup.LayoutParams params = bounds.getLayoutParams();
            if (params != null) {
                params.width = (int) MainHost.getDIPSize(450);
                bounds.setLayoutParams(params);
                int padding = (int) MainHost.getDIPSize(60);
                wrap.setPadding(padding, padding, padding, padding);
            }
        }
        // The text watcher is added after the initial setText, so it never ran for the starting
        // text; a null or empty start disables the button here instead.
        if (TextUtils.isEmpty(editableName)) {
            updateActionButtonStyle(false);
        }
        applyTemplate();
        applyLocalization();
        // Added last so that filling in editableName above does not trigger the watcher.
        addListeners();
    }

    @Override
    public void applyTemplate() {
        bounds.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());
        int headerColor = StyleRepository.AppTemplate.getHeaderColor();
        header.setBackgroundColor(headerColor);
        navigation.setBackgroundColor(headerColor);
        int tint = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tint);
        btnDelete.setColorFilter(tint);
        int text = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(text);
        watchlistTitle.getEditText().setTextColor(text);
        tvUsed.setTextColor(text);
        watchlistTitle.setErrorTextColor(ColorStateList.valueOf(StyleRepository.AppTemplate.getErrorActionColor()));
    }

    @Override
    public void applyLocalization() {
        if (mode == Mode.CREATE) {
            tvTitle.setText(Localizer.getValue("CREATE_WATCHLIST", "Create watchlist"));
            btnAction.setText(Localizer.getValue("CREATE", "Create"));
        } else {
            tvTitle.setText(Localizer.getValue("EDIT_WATCHLIST", "Edit Watchlist"));
            btnAction.setText(Localizer.getValue("UPDATE", "Update"));
        }
        watchlistTitle.setHint(Localizer.getValue("WATCHLIST_TITLE", "Title"));
        // Copies the localized hint onto the inner edit text as well as the layout.
        watchlistTitle.getEditText().setHint(watchlistTitle.getHint());
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.add(listener);
    }

    /**
     * Returns true only if the listener was registered; removes one occurrence.
     */
    public boolean removeActionListener(ActionListener listener) {
        return actionListeners.remove(listener);
    }

    public void fireCreate(String title) {
        for (ActionListener listener : actionListeners) {
            listener.onCreate(title);
        }
    }

    public void fireModify(String title) {
        for (ActionListener listener : actionListeners) {
            listener.onModify(title);
        }
    }

    public void fireDelete() {
        for (ActionListener listener : actionListeners) {
            listener.onDelete();
        }
    }

    public void show() {
        host.setCurrentView(this);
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
        watchlistTitle.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Counts the whole current text. For example, 21 characters produce "21/20", the
                // error message, the error-colored counter and a disabled button.
                final String input = watchlistTitle.getEditText().getText().toString();
                tvUsed.setText(String.format("%s/%s", input.length(), MAX_LEN));
                if (input.length() > MAX_LEN) {
                    watchlistTitle.setError(Localizer.format(Localizer.getValue("WATCHLIST_MAX_CHARTACTER_ERROR",
                            "Watchlist name should be maximum %s characters"), String.valueOf(MAX_LEN)));
                    tvUsed.setTextColor(StyleRepository.AppTemplate.getErrorActionColor());
                    updateActionButtonStyle(false);
                } else if (input.length() == 0) {
                    tvUsed.setTextColor(StyleRepository.AppTemplate.getTextColor());
                    updateActionButtonStyle(false);
                } else {
                    // 1 to 20 characters is valid: the error is cleared and the button enabled.
                    watchlistTitle.setError("");
                    tvUsed.setTextColor(StyleRepository.AppTemplate.getTextColor());
                    updateActionButtonStyle(true);
                }
            }
        });
        btnAction.setOnClickListener(v -> {
            String title = watchlistTitle.getEditText().getText().toString();
            switch (mode) {
                case CREATE:
                    fireCreate(title);
                    break;
                case MODIFY:
                    // Saving an unchanged name in MODIFY mode just navigates back instead of
                    // firing modify.
                    if (title.equals(nameCache)) {
                        backButtonAction();
                        break;
                    }
                    fireModify(title);
                    break;
            }
        });
        // The positive button of the confirmation fires delete to all listeners; the negative
        // button does nothing.
        btnDelete.setOnClickListener(v -> host.showInfoDialog(Localizer.format(Localizer.getValue("WATCHLIST_DEL_QUESTION",
                "Do you really want to delete '%s' watchlist?"), nameCache),
                Localizer.getValue("WARNING", "Warning"),
                (dialog, which) -> fireDelete(),
                (dialog, which) -> {
                }));
    }

    /**
     * A disabled button is drawn at 30% opacity so the state is visible.
     */
    private void updateActionButtonStyle(boolean enabled) {
        btnAction.setEnabled(enabled);
        btnAction.setAlpha(enabled ? 1f : 0.3f);
    }

    /**
     * Callbacks fired by the action and delete buttons; onDelete comes only after the user
     * confirms.
     */
    public interface ActionListener {

        void onCreate(String title);

        void onModify(String title);

        void onDelete();

        /**
         * Empty implementations so a listener can override only the callbacks it needs.
         */
        abstract class ActionListenerAdapter implements ActionListener {
            @Override
            public void onCreate(String title) {
            }

            @Override
            public void onModify(String title) {
            }

            @Override
            public void onDelete() {
            }
        }

    }

}
