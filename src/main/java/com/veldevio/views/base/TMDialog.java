/*
 * A dialog fragment set up through chained setters before it is shown. onCreateView inflates the
 * layout and hides the optional parts. It then shows the title, message, web page or HTML, custom
 * content and buttons for the values that were stored. Each button calls cancel and then its
 * listener, passing this dialog as the DialogInterface. The dialog is dismissed when the fragment
 * pauses.
 */
package com.veldevio.views.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import com.pridevia.core.web.AnalyticsWebInterface;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.UIHelper;

public class TMDialog extends DialogFragment implements Template, DialogInterface {

    private TMTextView dialogTitle;
    private TMTextView dialogMessage;
    private TMButton dialogButtonNegative;
    private TMButton dialogButtonPositive;
    private ScrollView dialogContent;
    private View content;
    private LinearLayout buttonContainer;
    private FrameLayout dialogWebViewHolder;
    private WebView dialogWebView;
    private RelativeLayout wrap;
    private String titleText;
    private String messageText;
    private String webViewURL;
    private String webViewHTML;
    private String positiveButtonText;
    private String negativeButtonText;
    private OnClickListener positiveButtonListener;
    private OnClickListener negativeButtonListener;
    /**
     * When false, cancel does nothing, so the buttons run their listeners and leave the dialog
     * open for the caller to dismiss.
     */
    private boolean autoCancel = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_dialog, container, false);
        wrap = view.findViewById(com.pridevia.core.R.id.wrap);
        dialogTitle = view.findViewById(R.id.tm_dialog_title);
        dialogMessage = view.findViewById(R.id.tm_dialog_message);
        dialogContent = view.findViewById(R.id.tm_dialog_content);
        dialogWebViewHolder = view.findViewById(R.id.tm_dialog_web_view_holder);
        buttonContainer = view.findViewById(R.id.tm_dialog_button_container);
        dialogButtonPositive = view.findViewById(R.id.tm_dialog_button_positive);
        dialogButtonNegative = view.findViewById(R.id.tm_dialog_button_negative);

        // An exception here is printed and not rethrown. The view is still styled, its buttons
        // wired and returned, showing whatever was set up before the failure.
        try {
            // The WebView is built in code and must exist before setDefaultState, which changes
            // its settings.
            dialogWebView = new WebView(requireContext());
            dialogWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            dialogWebViewHolder.addView(dialogWebView);
            setDefaultState();

            // A null or empty title falls back to the localized "Info" text.
            if (!TextUtils.isEmpty(titleText)) {
                dialogTitle.setText(titleText);
            } else {
                dialogTitle.setText(Localizer.getValue("INFO", "Info"));
            }
            if (!TextUtils.isEmpty(messageText)) {
                dialogMessage.setVisibility(View.VISIBLE);
                dialogMessage.setText(messageText);
            }

            // If both a URL and HTML are set, the HTML load is issued later and is the one that
            // shows.
            if (webViewURL != null) {
                dialogWebViewHolder.setVisibility(View.VISIBLE);
                dialogWebView.loadUrl(webViewURL);
            }
            // JavaScript and the AnalyticsWebInterface bridge are enabled only for supplied HTML,
            // not for URLs, and caching is off.
            if (webViewHTML != null) {
                WebSettings webSettings = dialogWebView.getSettings();
                webSettings.setDefaultTextEncodingName("UTF-8");
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(false);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                dialogWebView.setWebViewClient(new TMWebViewClient());

                dialogWebViewHolder.setVisibility(View.VISIBLE);
                dialogWebView.getSettings().setDefaultTextEncodingName("utf-8");
                // The HTML is passed through UIHelper.styleHTMLWithTheme and loaded with an
                // about:blank base URL.
                dialogWebView.loadDataWithBaseURL("about:blank", UIHelper.styleHTMLWithTheme(webViewHTML), "text/html; charset=utf-8", "UTF-8", null);
                dialogWebView.addJavascriptInterface(new AnalyticsWebInterface(requireContext()), "AnalyticsWebInterface");
            }
            // setDefaultState does not hide the positive button, so it shows as the layout defines
            // it even without text. The negative button shows only when it has text.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                dialogButtonPositive.setVisibility(View.VISIBLE);
                dialogButtonPositive.setText(positiveButtonText);
            }
            if (!TextUtils.isEmpty(negativeButtonText)) {
                dialogButtonNegative.setVisibility(View.VISIBLE);
                dialogButtonNegative.setText(negativeButtonText);
            }
            // Replaces anything already in the scroll view with the supplied view.
            if (content != null) {
                dialogContent.setVisibility(View.VISIBLE);
                dialogContent.removeAllViews();
                dialogContent.addView(content);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wired outside the try, so the buttons still work after a setup failure. cancel runs
        // before the listener, so with autoCancel the dismiss is already requested when the
        // callback runs.
        dialogButtonPositive.setOnClickListener(v -> {
            cancel();
            if (positiveButtonListener != null) {
                positiveButtonListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        dialogButtonNegative.setOnClickListener(v -> {
            cancel();
            if (negativeButtonListener != null) {
                negativeButtonListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        applyTemplate();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused fragment is dismissed, for example when the app goes to the background, so the
        // dialog is not restored on return.
        dismiss();
    }

    private void setDefaultState() {
        // A transparent window lets the wrap background drawable form the visible dialog shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWebViewHolder.setVisibility(View.GONE);
        dialogMessage.setVisibility(View.GONE);
        dialogContent.setVisibility(View.GONE);
        dialogButtonNegative.setVisibility(View.GONE);
        dialogWebView.getSettings().setBuiltInZoomControls(false);
        // Back presses and outside taps do not close the dialog. Only the buttons or dismiss do.
        setCancelable(false);
    }

    @Override
    public void cancel() {
        if (autoCancel) dismiss();
    }

    @Override
    public void applyTemplate() {
        // Colours and backgrounds come from StyleRepository.AppTemplate. The method is called at
        // the end of onCreateView, after the views exist.
        int textColor = StyleRepository.AppTemplate.getTextColor();
        wrap.setBackgroundResource(StyleRepository.AppTemplate.getDialogBackground());
        dialogTitle.setTextColor(textColor);
        dialogTitle.setBackgroundResource(StyleRepository.AppTemplate.getTopMenuItemBackground());
        dialogMessage.setTextColor(textColor);
        buttonContainer.setBackgroundResource(StyleRepository.AppTemplate.getBottomMenuItemBackground());

        dialogButtonPositive.setTextColor(textColor);
        dialogButtonPositive.setBackground(StyleRepository.AppTemplate.getEmptyButtonBackground());

        dialogButtonNegative.setTextColor(textColor);
        dialogButtonNegative.setBackground(StyleRepository.AppTemplate.getEmptyButtonBackground());
    }

    /**
     * The setters only store values, which onCreateView reads. Changes made after the view exists
     * do not show.
     */
    public TMDialog setTitle(String title) {
        this.titleText = title;
        return this;
    }

    public TMDialog setMessage(String text) {
        this.messageText = text;
        return this;
    }

    public TMDialog setWebViewURL(String url) {
        this.webViewURL = url;
        return this;
    }

    public TMDialog setWebViewHTML(String html) {
        this.webViewHTML = html;
        return this;
    }

    public TMDialog setPositiveButton(String text) {
        this.positiveButtonText = text;
        return this;
    }

    public TMDialog setNegativeButton(String text) {
        this.negativeButtonText = text;
        return this;
    }

    public TMDialog setContent(View view) {
        this.content = view;
        return this;
    }

    public TMDialog setPositiveButtonListener(OnClickListener listener) {
        this.positiveButtonListener = listener;
        return this;
    }

    public TMDialog setNegativeButtonListener(OnClickListener listener) {
        this.negativeButtonListener = listener;
        return this;
    }

    /**
     * Returns void, so it cannot be part of a setter chain.
     */
    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }
}
