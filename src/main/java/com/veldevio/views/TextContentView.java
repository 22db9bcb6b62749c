/*
 * Shows a titled block of text with a close button in the header. The constructor inflates the
 * layout, hides the left back button, and applies colours and text. Both header buttons route
 * through backButtonAction(), which calls the listener set by setBackButtonClickListener(). Title
 * and body text are set only for Japan users. For anyone else the layout's own text stays in
 * place.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;

public class TextContentView
        extends SingleItemView
        implements Hostable, BackButtonHandler, Template, LocalizedView {

    private RelativeLayout header;
    private ImageButton btnBack;
    private ImageButton btnClose;
    private TextView tvTitle;
    private TextView tvText;

    private BackButtonClickedActionListener backButtonListener;

    public TextContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        host.getLayoutInflater().inflate(R.layout.tm_contentlayout, this);

        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        // The back button is hidden, so the close button is the only visible way out. Its listener
        // and tint are still set up, so it works if it is shown again.
        btnBack.setVisibility(GONE);
        btnClose = (ImageButton) findViewById(R.id.header_button_right);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        tvText = (TextView) findViewById(com.appsflyer.R.id.text);

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {

        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());

        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        tvText.setTextColor(textColor);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
        btnClose.setColorFilter(tintColor);
    }

    @Override
    public void applyLocalization() {
        // No else branch: for other users the layout's text is left as it is, and nothing is
        // replaced when localization is applied again.
        if (ApplicationHost.isJapanUser()) {
            tvTitle.setText(Localizer.getValue("JP_NEWS_DISCLAIMER_TITLE", "Disclaimer title"));
            tvText.setText(Localizer.getValue("JP_NEWS_DISCLAIMER_CONTENT", "Disclaimer content"));
        }
    }

    /**
     * Only makes this the current view. It neither animates nor loads data, because the content is
     * fixed text.
     */
    public void show() {
        host.setCurrentView(this);
    }

    private void addListeners() {
        btnBack.setOnClickListener(v -> backButtonAction());
        btnClose.setOnClickListener(v -> backButtonAction());
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // Returns false when no listener is set, which tells the caller the back press was not
        // consumed.
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    @Override
    public LayoutAction getLayoutAction() {
        // On tablets the view goes in the right-hand panel, the same placement the subscription
        // view uses.
        if (host.isTablet())
            return LayoutAction.Right;
        else
            return super.getLayoutAction();
    }
}
