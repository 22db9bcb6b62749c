/*
 * Shows a list of account statements behind a wait panel and opens a tapped statement's PDF URL in
 * an outside viewer. activate shows the wait panel, creates a TMManager, registers
 * tfboAuthListener with DataRepository and asks the host for TFBO auth. The listener then either
 * fills the list or shows an error dialog, and it hides the wait panel in both cases. deactivate
 * disposes the manager and unregisters the listener, so each activate should be paired with a
 * deactivate. On tablets the back button is hidden and the view is laid out on the right.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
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
import com.veldevio.adapters.ClientStatementsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClientStatementsView extends SingleItemView implements Template, LocalizedView, Hideable, BackButtonHandler {
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private RelativeLayout waitPanel;
    private TextView tvWait;
    private ListView lvData;
    private TMManager tmManager;

    private BackButtonClickedActionListener backButtonListener;

    /**
     * Runs with the auth result once activate has registered it. On success a new adapter replaces
     * any earlier one, so repeated auths don't append rows. Both branches hide the wait panel, so
     * it closes whichever way auth ends.
     */
    private TfboAuthListener tfboAuthListener = auth -> {
        if (auth.isSuccess()) {
            ClientStatementsAdapter adapter = new ClientStatementsAdapter(host, getFakeClientStatements());
            lvData.setAdapter(adapter);
            hideWaitPanel();
        } else {
            // The list keeps whatever adapter it already had; only a dialog with the failure
            // message and a localized Error title is shown.
            MainHost.getInstance().showInfoDialog(auth.getFailureMessage(),
                    Localizer.getValue("ERROR", "Error"),
                    null);
            hideWaitPanel();
        }
    };

    /**
     * Immutable pair of a display title and the URL that is opened when its row is tapped.
     */
    public static class ClientStatementData {
        private final String title;
        private final String pdfUrl;

        public ClientStatementData(String title, String pdfUrl) {
            this.title = title;
            this.pdfUrl = pdfUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }
    }

    public ClientStatementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the parent makes the layout's children findable by the
        // findViewById calls below.
        host.getLayoutInflater().inflate(R.layout.tm_clientstatements, this);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        tvTitle = findViewById(com.pridevia.core.R.id.header_title);
        lvData = findViewById(R.id.list);
        waitPanel = findViewById(R.id.loading);
        tvWait = findViewById(R.id.waitlabel);

        // Starts hidden; only activate shows the panel.
        hideWaitPanel();

        // These calls use the views found above, so they must come after the lookups or they would
        // hit null fields.
        applyTemplate();
        applyLocalization();
        addListeners();

        // Tablets drop the back button entirely; GONE also frees its space in the header.
        if (host.isTablet()) {
            btnBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int headerTextColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(headerTextColor);

        // A transparent cache hint stops the list from painting a solid color behind rows while
        // scrolling.
        lvData.setBackgroundColor(Color.TRANSPARENT);
        lvData.setCacheColorHint(Color.TRANSPARENT);
        lvData.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        // Divider height is in pixels, so it stays one pixel on every screen density.
        lvData.setDividerHeight(1);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("ACCOUNT_STATEMENTS", "Account Statements"));
        tvWait.setText(Localizer.getValue("PLEASE_WAIT", "Please wait..."));
    }

    /**
     * Returns a new two-entry list on each call, titled Jan and Feb with the same PDF URL; the
     * auth listener wraps it in a fresh adapter.
     */
    private List<ClientStatementData> getFakeClientStatements() {
        List<ClientStatementData> clientStatements = new ArrayList<>();
        clientStatements.add(new ClientStatementData("Jan", "https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf"));
        clientStatements.add(new ClientStatementData("Feb", "https://www.w3.org/WAI/ER/tests/xhtml/testfiles/resources/pdf/dummy.pdf"));
        return clientStatements;
    }

    public void show() {
        // Makes this the host's current view before activate starts the auth request.
        host.setCurrentView(this);
        this.activate();
    }

    @Override
    public void hide() {
        // Only deactivates; the host's current view is left unchanged.
        this.deactivate();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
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
        // The header button goes through backButtonAction, so it does nothing while no listener is
        // set.
        btnBack.setOnClickListener(view -> this.backButtonAction());

        lvData.setOnItemClickListener((adapterView, view, position, id) -> {
            // The cast requires the adapter's getItem to return ClientStatementData; any other
            // type throws ClassCastException.
            ClientStatementData data = (ClientStatementData) lvData.getAdapter().getItem(position);
            // ACTION_VIEW with the parsed URL lets whichever app handles that URI open the PDF;
            // startActivity throws ActivityNotFoundException if no app does.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getPdfUrl()));
            this.host.startActivity(browserIntent);
        });
    }

    @Override
    public void activate() {
        showWaitPanel();
        // A new manager is created on each activation, and deactivate disposes it.
        tmManager = new TMManager(EndPoint.getEndPoint());

        // Registering before the request means a quick result is not missed.
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
        host.requestTfboAuth();
    }

    @Override
    public void deactivate() {
        // Guards against deactivate running before any activate, while tmManager is still null.
        if (tmManager != null) {
            tmManager.dispose();
        }
        // Unregistering stops a later auth result from changing this view's list after it is
        // hidden.
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
    }

    private void showWaitPanel() {
        waitPanel.setVisibility(VISIBLE);
    }

    private void hideWaitPanel() {
        waitPanel.setVisibility(GONE);
    }

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets place this view on the right; otherwise the base class decides.
        if(this.host.isTablet()){
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }
}
