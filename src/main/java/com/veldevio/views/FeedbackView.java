/*
 * Collects a 1 to 5 star rating plus optional text and submits it as feedback once the host
 * reports an authentication result. Tapping a star sets currentScore and redraws through
 * updateScoreState, which enables Next once a score exists. Next shows the wait panel and asks the
 * host for authentication. The result arrives in tfboAuthListener, which sends the feedback and
 * then switches to the done panel or shows an error. show calls activate, which creates the
 * TMManager used by Next and the listener; deactivate disposes it and unregisters the listener.
 * The progress bar tracks three steps: 0 with no score, 1 once a score is chosen, and 2 once the
 * feedback is sent.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TextWatcherAdapter;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.TemplateResources;

public class FeedbackView extends SingleItemView implements Hideable, BackButtonHandler, Template, LocalizedView {
    private RelativeLayout header;
    private TextView tvTitle;
    private ImageButton btnClose;

    private TextView tvStarsTitle;
    private ImageView star1, star2, star3, star4, star5;
    private TextView star1Text, star2Text, star3Text, star4Text, star5Text;
    private TextInputLayout tilFeedback;

    private ScrollView dataPanel;

    private LinearLayout donePanel; 
    private FrameLayout panelOK;
    private Button btnNext;
    private TextView tvDoneTitle, tvText;
    private ImageView imgIcon;

    private ProgressBar progress;

    /**
     * Gray tint for stars that are not part of the current rating.
     */
    private int invariantColor;
    private int score1Color, score2Color, score3Color, score4Color, score5Color;

    private TMManager tmManager;
    /**
     * 0 means no star has been picked, and Next stays disabled while it is 0; a star tap sets a
     * value from 1 to 5.
     */
    private int currentScore = 0;

    private BackButtonClickedActionListener backButtonListener;
    /**
     * Registered with DataRepository in activate and removed in deactivate, so it only reacts
     * while the view is active. On success it sends the login email, the star mapped by
     * getScoreByStar and the current text. The status callback goes through host.runOnUiThread
     * before any view is touched.
     */
    private TfboAuthListener tfboAuthListener = auth -> {
            if (auth.isSuccess())
                tmManager.sendFeedbackAsync(auth.getSessionId(), auth.getToken(),
                    ApplicationHost.LoginInfo.getEmail(), getScoreByStar(currentScore),
                    tilFeedback.getEditText().getText().toString(),
                    status -> host.runOnUiThread(() -> {
                        // The wait panel that Next showed is hidden before any branch, so it
                        // clears on every reply.
                        hideWaitPanel();
                        if (status.isOk()) {
                            // status.isOk() covers the call itself, and the result's status string
                            // must also equal "OK". Any other string is shown verbatim as the
                            // error dialog message.
                            if (status.getResult().getStatus().equals("OK")) {
                                donePanel.setVisibility(VISIBLE);
                                dataPanel.setVisibility(GONE);
                                panelOK.setVisibility(GONE);
                                // 2 is the maximum set in the constructor and marks the final
                                // step.
                                progress.setProgress(2);

                                // Only a 5 star rating leads to the store prompt. "Rate" opens the
                                // store listing and closes the dialog; "Not Now" has no listener.
                                if (currentScore == 5) {
                                    host.showInfoDialog(
                                            Localizer.getValue("FEEDBACK_MARKET_TEXT", "Please take a moment to rate it in the App Store."),
                                            Localizer.getValue("FEEDBACK_MARKET_TITLE", "Rate ThinkTrader"),
                                            Localizer.getValue("FEEDBACK_MARKET_OK", "Rate"),
                                            (dialog, which) -> {
                                                host.startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=com.pridevia.tradeinterceptormobile")));
                                                dialog.dismiss();
                                            },
                                            Localizer.getValue("NOT_NOW", "Not Now"),
                                            null
                                    );
                                }
                            } else
                                host.showInfoDialog(status.getResult().getStatus(), Localizer.getValue("ERROR", "Error"), null);
                        } else
                            TMManager.showError(status, host);
                    })
            );
            else {
                // On auth failure nothing is sent; the failure message is shown and the wait panel
                // is cleared so the user can try again.
                MainHost.getInstance().showInfoDialog(auth.getFailureMessage(), Localizer.getValue("ERROR", "Error"), null);
                hideWaitPanel();
            }
    };

    private RelativeLayout waitPanel;
    private TextView tvWait;

    public FeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this view; every findViewById below depends on this running
        // first.
        host.getLayoutInflater().inflate(R.layout.tm_feedbacklayout, this);
        header = this.findViewById(R.id.header);
        tvTitle = this.findViewById(com.pridevia.core.R.id.header_title);
        btnClose = this.findViewById(R.id.header_button_right);

        tvStarsTitle = this.findViewById(R.id.starTitle);
        star1 = this.findViewById(R.id.star1);
        star1Text = this.findViewById(R.id.star1Text);
        star2 = this.findViewById(R.id.star2);
        star2Text = this.findViewById(R.id.star2Text);
        star3 = this.findViewById(R.id.star3);
        star3Text = this.findViewById(R.id.star3Text);
        star4 = this.findViewById(R.id.star4);
        star4Text = this.findViewById(R.id.star4Text);
        star5 = this.findViewById(R.id.star5);
        star5Text = this.findViewById(R.id.star5Text);

        tilFeedback = this.findViewById(R.id.tilfeedback);

        dataPanel = this.findViewById(R.id.dataPanel);

        donePanel = this.findViewById(R.id.donePanel);
        // Hidden until a submission comes back "OK".
        donePanel.setVisibility(GONE);
        panelOK = this.findViewById(R.id.okwrap);
        btnNext = this.findViewById(R.id.ok);
        tvDoneTitle = this.findViewById(com.appsflyer.R.id.title);
        imgIcon = this.findViewById(com.appsflyer.R.id.icon);
        // Dims the done icon to a quarter opacity.
        imgIcon.setAlpha(0.25f);
        tvText = this.findViewById(com.appsflyer.R.id.text);

        progress = this.findViewById(io.nordario.core.R.id.progress);
        // Three steps fit in 0 to 2: no score, score chosen, feedback sent.
        progress.setMax(2);

        invariantColor = host.getResources().getColor(com.pridevia.core.R.color.gray);
        score1Color = host.getResources().getColor(R.color.score_1);
        score2Color = host.getResources().getColor(R.color.score_2);
        score3Color = host.getResources().getColor(R.color.score_3);
        score4Color = host.getResources().getColor(R.color.score_4);
        score5Color = host.getResources().getColor(com.pridevia.more.R.color.mint600);

        // All stars start gray to match currentScore 0; updateScoreState does not redraw them when
        // the score is 0.
        star1.setColorFilter(invariantColor);
        star2.setColorFilter(invariantColor);
        star3.setColorFilter(invariantColor);
        star4.setColorFilter(invariantColor);
        star5.setColorFilter(invariantColor);

        waitPanel = this.findViewById(R.id.loading);
        tvWait = findViewById(R.id.waitlabel);
        hideWaitPanel();

        // With currentScore 0 this disables Next and sets progress to 0. Listeners are attached
        // last, after the initial state is drawn.
        updateScoreState();
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        // Takes colours from the app template for the header, texts, done panel, progress tint and
        // Next button; star tints stay with the score colours.
        int headerBackgroundColor = StyleRepository.AppTemplate.getHeaderColor();
        int foreColor = StyleRepository.AppTemplate.getTextColor();
        int subForeColor = StyleRepository.AppTemplate.getSubTextColor();
        int backColor = StyleRepository.AppTemplate.getLiveAppSectorBackgroundColor();

        header.setBackgroundColor(headerBackgroundColor);
        tvTitle.setTextColor(foreColor);
        btnClose.setColorFilter(foreColor);

        tvStarsTitle.setTextColor(subForeColor);
        tvStarsTitle.setTextColor(subForeColor);

        tilFeedback.getEditText().setTextColor(foreColor);

        tvDoneTitle.setTextColor(foreColor);
        tvDoneTitle.setBackgroundColor(backColor);
        tvText.setTextColor(foreColor);
        imgIcon.setColorFilter(foreColor);

        progress.setProgressTintList(ColorStateList.valueOf(StyleRepository.AppTemplate.getProgressPanelColor()));

        panelOK.setBackgroundColor(headerBackgroundColor);
        btnNext.setBackgroundResource(TemplateResources.getComponentButtonBackground());
    }

    @Override
    public void applyLocalization() {
        // Each key has an English fallback, which is used when the localizer returns it for a
        // missing value.
        tvTitle.setText(Localizer.getValue("FEEDBACK_TITLE", "Feedback"));
        tvStarsTitle.setText(Localizer.getValue("FEEDBACK_STAR_TITLE", "What do you think about our product?"));
        tilFeedback.setHint(Localizer.getValue("FEEDBACK_HINT", "What would you like to share with us?"));
        star1Text.setText(Localizer.getValue("SCORE_1", "Hate"));
        star2Text.setText(Localizer.getValue("SCORE_2", "Dislike"));
        star3Text.setText(Localizer.getValue("SCORE_3", "Neutral"));
        star4Text.setText(Localizer.getValue("SCORE_4", "Like"));
        star5Text.setText(Localizer.getValue("SCORE_5", "Love"));

        tvDoneTitle.setText(Localizer.getValue("FEEDBACK_SENT_TITLE", "Thank you for your feedback"));
        tvText.setText(Localizer.getValue("FEEDBACK_SENT_TEXT", "We really appreciate your help."));
        btnNext.setText(Localizer.getValue("Next", "Next"));
        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));

    }

    public void show() {
        // Tablets show the view in an overlay panel, while phones make it the host's current view;
        // in both cases activate then prepares the manager and the listener.
        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        }
        else {
            host.setCurrentView(this);
        }
        activate();
    }

    @Override
    public void activate() {
        // A fresh manager is created on every activation because deactivate disposes the previous
        // one.
        tmManager = new TMManager(EndPoint.getEndPoint());
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
    }

    @Override
    public void deactivate() {
        // deactivate can run before any activate, so the manager may still be null.
        if (tmManager != null)
            tmManager.dispose();
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
    }

    @Override
    public void hide() {
        // Unregisters and disposes first. Only tablets dismiss an overlay here; on phones removing
        // the view is left to the back listener or the host.
        deactivate();
        if (host.isTablet()) {
            host.dismissOverlayPanel();
        }
    }

    private void showWaitPanel() {
        waitPanel.setVisibility(VISIBLE);
    }
    private void hideWaitPanel() {
        waitPanel.setVisibility(GONE);
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    @Override
    public boolean backButtonAction() {
        // On tablet the view closes itself and the event is consumed. Otherwise the event goes to
        // the registered listener, and false is returned when none is set so the caller handles
        // the back press.
        if (host.isTablet()) {
            hide();
            return true;
        }
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        else
            return false;
    }

    private void addListeners() {
        star1.setOnClickListener(view -> {
            currentScore = 1;
            updateScoreState();
        });
        star2.setOnClickListener(view -> {
            currentScore = 2;
            updateScoreState();
        });
        star3.setOnClickListener(view -> {
            currentScore = 3;
            updateScoreState();
        });
        star4.setOnClickListener(view -> {
            currentScore = 4;
            updateScoreState();
        });
        star5.setOnClickListener(view -> {
            currentScore = 5;
            updateScoreState();
        });

        btnNext.setOnClickListener(view -> {
           // A disposed manager means the view was deactivated, so the tap is ignored. Otherwise
           // the wait panel shows until tfboAuthListener receives the auth result requested here.
           if (tmManager.isDisposed()) return;
           showWaitPanel();
           host.requestTfboAuth();
        });
        // The close button behaves exactly like the back button.
        btnClose.setOnClickListener(view -> backButtonAction());
        tilFeedback.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing re-runs the Next check, but only the score decides whether Next is
                // enabled.
                updateNextButtonState();
            }
        });
    }

    /**
     * Maps stars to quarter steps from 0 to 1: for example 3 gives "0.5" and 4 gives "0.75". Any
     * other value, 0 included, falls through to "1".
     */
    private String getScoreByStar(int selectedStar) {
        if (selectedStar == 1)
            return "0";
        else if (selectedStar == 2)
            return "0.25";
        else if (selectedStar == 3)
            return "0.5";
        else if (selectedStar == 4)
            return "0.75";
        else
            return "1";
    }

    /**
     * Only raises progress to 1; it never lowers it. The reset to 0 happens in updateScoreState's
     * default branch.
     */
    private void updateNextButtonState() {
        if (currentScore == 0) {
            btnNext.setAlpha(0.3f);
            btnNext.setEnabled(false);
        }
        else {
            btnNext.setAlpha(1f);
            btnNext.setEnabled(true);
            progress.setProgress(1);
        }
    }
    
    /**
     * Hides every caption, then fills stars 1 to N with the filled drawable in that score's colour
     * and leaves the rest empty and gray. For example, score 3 gives stars 1 to 3 in score3Color,
     * stars 4 and 5 empty gray, and only star3Text visible.
     */
    private void updateScoreState() {
        updateNextButtonState();

        star1Text.setVisibility(INVISIBLE);
        star2Text.setVisibility(INVISIBLE);
        star3Text.setVisibility(INVISIBLE);
        star4Text.setVisibility(INVISIBLE);
        star5Text.setVisibility(INVISIBLE);

        switch (currentScore) {
            case 1: // Hate
                star1.setImageResource(R.drawable.watchlists);
                star2.setImageResource(R.drawable.feedback_empty);
                star3.setImageResource(R.drawable.feedback_empty);
                star4.setImageResource(R.drawable.feedback_empty);
                star5.setImageResource(R.drawable.feedback_empty);

                star1.setColorFilter(score1Color);
                star2.setColorFilter(invariantColor);
                star3.setColorFilter(invariantColor);
                star4.setColorFilter(invariantColor);
                star5.setColorFilter(invariantColor);

                star1Text.setVisibility(VISIBLE);
                break;
            case 2: // Dislike
                star1.setImageResource(R.drawable.watchlists);
                star2.setImageResource(R.drawable.watchlists);
                star3.setImageResource(R.drawable.feedback_empty);
                star4.setImageResource(R.drawable.feedback_empty);
                star5.setImageResource(R.drawable.feedback_empty);

                star1.setColorFilter(score2Color);
                star2.setColorFilter(score2Color);
                star3.setColorFilter(invariantColor);
                star4.setColorFilter(invariantColor);
                star5.setColorFilter(invariantColor);

                star2Text.setVisibility(VISIBLE);
                break;
            case 3: // Neutral
                star1.setImageResource(R.drawable.watchlists);
                star2.setImageResource(R.drawable.watchlists);
                star3.setImageResource(R.drawable.watchlists);
                star4.setImageResource(R.drawable.feedback_empty);
                star5.setImageResource(R.drawable.feedback_empty);

                star1.setColorFilter(score3Color);
                star2.setColorFilter(score3Color);
                star3.setColorFilter(score3Color);
                star4.setColorFilter(invariantColor);
                star5.setColorFilter(invariantColor);

                star3Text.setVisibility(VISIBLE);
                break;
            case 4: // Like
                star1.setImageResource(R.drawable.watchlists);
                star2.setImageResource(R.drawable.watchlists);
                star3.setImageResource(R.drawable.watchlists);
                star4.setImageResource(R.drawable.watchlists);
                star5.setImageResource(R.drawable.feedback_empty);

                star1.setColorFilter(score4Color);
                star2.setColorFilter(score4Color);
                star3.setColorFilter(score4Color);
                star4.setColorFilter(score4Color);
                star5.setColorFilter(invariantColor);

                star4Text.setVisibility(VISIBLE);
                break;
            case 5: // Love
                star1.setImageResource(R.drawable.watchlists);
                star2.setImageResource(R.drawable.watchlists);
                star3.setImageResource(R.drawable.watchlists);
                star4.setImageResource(R.drawable.watchlists);
                star5.setImageResource(R.drawable.watchlists);

                star1.setColorFilter(score5Color);
                star2.setColorFilter(score5Color);
                star3.setColorFilter(score5Color);
                star4.setColorFilter(score5Color);
                star5.setColorFilter(score5Color);

                star5Text.setVisibility(VISIBLE);
                break;
            // Score 0, or any value outside 1 to 5, leaves star images and tints as they are and
            // only resets progress to 0.
            default: progress.setProgress(0); break;
        }
        // Each caption always keeps its own score colour, whatever rating is selected; visibility
        // alone shows which one applies.
        star1Text.setTextColor(score1Color);
        star2Text.setTextColor(score2Color);
        star3Text.setTextColor(score3Color);
        star4Text.setTextColor(score4Color);
        star5Text.setTextColor(score5Color);
    }
}
