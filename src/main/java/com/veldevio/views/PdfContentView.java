/*
 * Displays a PDF fetched from a URL, either as the host's current view through show or in the
 * host's overlay panel through loadInPopup. The chosen mode sets isInPopup and decides which
 * header button is visible. backButtonAction later reads isInPopup to either dismiss the overlay
 * or pass the press to the listener given through setBackButtonClickListener. The download runs on
 * a background thread, and the stream and any error text are handed to the views through
 * runOnUiThread.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PdfContentView extends SingleItemView implements Hostable, BackButtonHandler, Template, LocalizedView {

    private boolean isInPopup;

    private FrameLayout bounds;
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ImageButton btnClose;
    private PDFView pdfView;
    private TextView tvLoading;

    private BackButtonClickedActionListener backButtonListener;

    public PdfContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById lookups below find them.
        host.getLayoutInflater().inflate(R.layout.tm_pdflayout, this);

        bounds = (FrameLayout) findViewById(R.id.bounds);
        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        btnClose = (ImageButton) findViewById(R.id.header_button_right);
        pdfView = (PDFView) findViewById(R.id.pdfview);
        tvLoading = (TextView) findViewById(R.id.loading);
        // The loading label stays hidden until load makes it visible.
        tvLoading.setVisibility(GONE);

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        tvLoading.setTextColor(Color.BLACK);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
        btnClose.setColorFilter(tintColor);
    }

    public void show(String link) {
        isInPopup = false;
        btnBack.setVisibility(VISIBLE);
        btnClose.setVisibility(GONE);

        tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));

        host.setCurrentView(this);
        load(link);
    }

    public void loadInPopup(String link) {
        isInPopup = true;
        btnBack.setVisibility(GONE);
        btnClose.setVisibility(VISIBLE);

        tvLoading.setText(Localizer.getValue("LOADING", "Loading ..."));

        host.showViewInOverlayPanel(this);
        load(link);
    }

    private void load(String link) {
        tvLoading.setVisibility(VISIBLE);

        // The connection is opened off the main thread because Android rejects network access on
        // it.
        Thread th = new Thread(() -> {
            try {
                URL url = new URL(link);
                // The connection is wrapped by Firebase Performance Monitoring so the request is
                // recorded; the cast restores the URLConnection type.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                InputStream stream = connection.getInputStream();
                // PDFView is a view, so it receives the stream on the UI thread; the label is
                // hidden once pages load, or shows the error message if rendering fails.
                host.runOnUiThread(() -> {
                    pdfView.fromStream(stream)
                            .onLoad(numberOfPages -> tvLoading.setVisibility(GONE))
                            .onError(throwable -> tvLoading.setText(throwable.getMessage()))
                            .load();
                });
            } catch (IOException ex) {
                // A malformed link also lands here, since MalformedURLException is an IOException,
                // and its message replaces the loading text.
                host.runOnUiThread(() -> tvLoading.setText(ex.getMessage()));
            }
        });

        th.start();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    @Override
    public boolean backButtonAction() {
        // In popup mode the press closes the overlay panel; otherwise the registered listener
        // handles it, and false is returned when none is set.
        if (isInPopup) {
            host.dismissOverlayPanel();
            return true;
        }

        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }

        return false;
    }

    private void addListeners() {
        // Both buttons go through backButtonAction, so each does what the current mode requires;
        // its result is ignored here.
        btnBack.setOnClickListener((l) -> backButtonAction());
        btnClose.setOnClickListener((l) -> backButtonAction());
    }

    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Right;
        }

        return super.getLayoutAction();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Does nothing; the loading label's text is localized in show and loadInPopup on each call
     * instead.
     */
    @Override
    public void applyLocalization() {

    }
}
