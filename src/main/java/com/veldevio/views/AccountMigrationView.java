/*
 * Offers to move the account from one organization to another and sends the user's answer.
 * checkForMigrationStatus registers tfboAuthListener and requests authentication. In INIT mode the
 * listener then fetches the migration status and shows the view only for an eligible "AU" to
 * "TMSY" move that has no recorded "ACCEPT" or "DECLINE" answer. Remain and Migrate switch to
 * SUBMIT mode, register the listener again and request authentication again, and that result sends
 * the chosen state. The listener unregisters itself on every callback, and the handledInit and
 * handledSend flags limit each request to one per instance.
 */
package com.veldevio.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.EndPoint;
import com.pridevia.veldevio.TMManager;
import com.pridevia.veldevio.model.MigrationStatusResult;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

public class AccountMigrationView extends SingleItemView implements Template, LocalizedView, Hostable, BackButtonHandler {

    /**
     * Tells the shared auth callback which request to make: INIT fetches the status, SUBMIT sends
     * stateToSubmit.
     */
    private enum Mode {
        INIT,
        SUBMIT
    }

    private Mode mode = Mode.INIT;
    /**
     * Set before the async call starts, so a second auth result in the same mode starts no second
     * request; neither flag is ever cleared.
     */
    private boolean handledInit;
    private boolean handledSend;
    /**
     * Created in activate and disposed in deactivate; the auth callback calls it, so activate must
     * run before authentication is requested.
     */
    private TMManager tmManager;
    private RelativeLayout header;
    private TextView tvTitle;
    private ImageButton btnClose;
    /**
     * Holds "ACCEPT" or "DECLINE", set by the buttons just before the SUBMIT authentication
     * request.
     */
    private String stateToSubmit;

    private LinearLayout card1;
    private TextView fromTitle;
    private View fromDiv;
    private RelativeLayout fromTableData;
    private TextView fromLeverage, fromLeverageValue, fromNegBalProt, fromFundsSeg;
    private ImageView fromNegBalProtImage, fromFundsSegImage;
    private ImageView imgArrow;
    private LinearLayout card2;
    private TextView toTitle;
    private View toDiv;
    private RelativeLayout toTableData;
    private TextView toLeverage, toLeverageValue, toNegBalProt, toFundsSeg;
    private ImageView toNegBalProtImage, toFundsSegImage;

    private TextView text;
    private LinearLayout navigation;
    private TextView footerText;
    private Button remain, migrate;

    public AccountMigrationView(Context context) {
        super(context, null);
        // Inflates into this view, so the lookups below find its children.
        inflate(context, R.layout.acc_migration_view, this);

        header = (RelativeLayout) findViewById(R.id.header);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        btnClose = (ImageButton) findViewById(R.id.header_button_right);

        card1 = (LinearLayout) findViewById(R.id.card1);
        fromTitle = (TextView) findViewById(R.id.fromTitle);
        fromDiv = findViewById(R.id.fromDiv);
        fromTableData = (RelativeLayout) findViewById(R.id.fromTableData);
        fromLeverage = (TextView) findViewById(R.id.fromLeverage);
        fromLeverageValue = (TextView) findViewById(R.id.fromLeverageValue);
        fromNegBalProt = (TextView) findViewById(R.id.fromBalProt);
        fromNegBalProtImage = (ImageView) findViewById(R.id.fromBalProtImage);
        fromFundsSeg = (TextView) findViewById(R.id.fromFundsSeg);
        fromFundsSegImage = (ImageView) findViewById(R.id.fromFundsSegValue);

        imgArrow = (ImageView) findViewById(R.id.arrow);

        card2 = (LinearLayout) findViewById(R.id.card2);
        toTitle = (TextView) findViewById(R.id.toTitle);
        toDiv = findViewById(R.id.toDiv);
        toTableData = (RelativeLayout) findViewById(R.id.toTableData);
        toLeverage = (TextView) findViewById(R.id.toLeverage);
        toLeverageValue = (TextView) findViewById(R.id.toLeverageValue);
        toNegBalProt = (TextView) findViewById(R.id.toBalProt);
        toNegBalProtImage = (ImageView) findViewById(R.id.toBalProtImage);
        toFundsSeg = (TextView) findViewById(R.id.toFundsSeg);
        toFundsSegImage = (ImageView) findViewById(R.id.toFundsSegValue);

        // The body text view is looked up by an id from com.appsflyer.R, not from the app's R
        // class.
        text = (TextView) findViewById(com.appsflyer.R.id.text);
        navigation = (LinearLayout) findViewById(R.id.navigation);
        footerText = (TextView) findViewById(R.id.footerText);
        // Without LinkMovementMethod, the ClickableSpans later put in the footer would not respond
        // to taps.
        footerText.setMovementMethod(LinkMovementMethod.getInstance());
        remain = (Button) findViewById(R.id.remain);
        migrate = (Button) findViewById(R.id.migrate);

        // Runs only after all lookups, because these calls use every field set above.
        applyLocalization();
        applyTemplate();
        addListeners();

    }

    @Override
    public void applyLocalization() {
        // The whole view's background is set here, so it is refreshed whenever localization is
        // applied again.
        setBackgroundColor(StyleRepository.AppTemplate.getContentOverride());
        tvTitle.setText(Localizer.getValue("MIGRATION_TITLE", "Migrate your account"));

        remain.setText(Localizer.getValue("REMAIN", "Remain"));
        migrate.setText(Localizer.getValue("MIGRATE", "Migrate"));
    }

    @Override
    public void applyTemplate() {
        int background = StyleRepository.AppTemplate.getHeaderColor();
        int normalColor = StyleRepository.AppTemplate.getTextColor();
        // The success colour tints all four check images, and populateOrgData also uses it for the
        // "TMSY" leverage value.
        int valColor = StyleRepository.AppTemplate.getSuccessActionColor();

        // Calls the Template overload on this view before the explicit colours below, so those
        // colours are applied after it.
        applyTemplate(this);

        header.setBackgroundColor(background);
        tvTitle.setTextColor(normalColor);
        btnClose.setColorFilter(normalColor);

        card1.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
        fromTitle.setTextColor(normalColor);
        fromDiv.setBackgroundResource(StyleRepository.AppTemplate.getCellDivColor());
        fromLeverage.setTextColor(normalColor);
        fromLeverageValue.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        fromNegBalProt.setTextColor(normalColor);
        fromNegBalProtImage.setColorFilter(valColor);
        fromFundsSeg.setTextColor(normalColor);
        fromFundsSegImage.setColorFilter(valColor);

        card2.setBackgroundResource(StyleRepository.AppTemplate.getContentBackground());
        toTitle.setTextColor(normalColor);
        toDiv.setBackgroundResource(StyleRepository.AppTemplate.getCellDivColor());
        toLeverage.setTextColor(normalColor);
        // toLeverageValue gets no colour here; populateOrgData colours it only for a "TMSY"
        // target.
        toNegBalProt.setTextColor(normalColor);
        toNegBalProtImage.setColorFilter(valColor);
        toFundsSeg.setTextColor(normalColor);
        toFundsSegImage.setColorFilter(valColor);

        imgArrow.setColorFilter(normalColor);
        text.setTextColor(normalColor);

        navigation.setBackgroundColor(background);
        footerText.setTextColor(normalColor);

    }

    @Override
    public boolean backButtonAction() {
        // Back always returns to the quotes screen and reports the press as handled.
        ApplicationDataStorage.getQuotesViewInstance().show(false);
        return true;
    }

    /**
     * Registers the listener and creates the manager first, so the auth result that follows
     * reaches tfboAuthListener while mode is still INIT.
     */
    public void checkForMigrationStatus() {
        activate();
        //request TFBO auth
        MainHost.getInstance().requestTfboAuth();
    }

    /**
     * Tablets show the view in the overlay panel; phones make it the current view.
     */
    private void show() {
        if (host.isTablet()) {
            host.showViewInOverlayPanel(this);
        } else {
            host.setCurrentView(this);
        }
    }

    private void addListeners() {
        btnClose.setOnClickListener(v -> hide());

        // Both buttons follow the same flow and differ only in the state string. The listener is
        // added again because it removed itself after the INIT callback.
        remain.setOnClickListener(v -> {
            stateToSubmit = "DECLINE";
            mode = Mode.SUBMIT;

            DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
            MainHost.getInstance().requestTfboAuth();
        });

        migrate.setOnClickListener(v -> {
            stateToSubmit = "ACCEPT";
            mode = Mode.SUBMIT;

            DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
            MainHost.getInstance().requestTfboAuth();
        });
    }

    /**
     * On tablets the overlay is dismissed; on phones backButtonAction returns to quotes. In both
     * cases deactivate disposes the manager and unregisters the listener.
     */
    private void hide() {
        if (getHost().isTablet()) {
            host.dismissOverlayPanel();
        } else {
            backButtonAction();
        }
        deactivate();
    }

    @Override
    public void activate() {
        // A new manager is built on each activation against the endpoint current at that moment.
        tmManager = new TMManager(EndPoint.getEndPoint());

        DataRepository.Instance.addTfboAuthListener(tfboAuthListener);
    }

    @Override
    public void deactivate() {
        if (tmManager != null) {
            tmManager.dispose();
        }
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
    }

    /**
     * Unregisters the auth listener from DataRepository, so each registration handles only one
     * auth result.
     */
    private void removeself() {
        if (tfboAuthListener != null) {
            DataRepository.Instance.removeTfboAuthListener(tfboAuthListener);
        }
    }

    //    Listeners
    private TfboAuthListener tfboAuthListener = auth -> {
        // Unregistering first means a later request only reaches this code after a fresh
        // addTfboAuthListener call.
        removeself();
        // A failed authentication shows the failure message and closes the view, whatever the
        // mode.
        if (!auth.isSuccess()) {
            MainHost.getInstance().showInfoDialog(auth.getFailureMessage(), Localizer.getValue("ERROR", "Error"), null);
            hide();
            return;
        }
        if (mode == Mode.INIT) {
            if (!handledInit) {
                handledInit = true;
                // The status reply is moved onto the UI thread, because the branch below changes
                // views.
                tmManager.getAccountMigrationStatusAsync(auth.getSessionId(),
                        auth.getToken(),
                        status -> host.runOnUiThread(() -> {
                    if (status.isOk()) {
                        MigrationStatusResult result = status.getResult();
                        // The view is shown only if the account is eligible, the stored response
                        // is empty or neither ACCEPT nor DECLINE (case-insensitive), and the move
                        // is from "AU" to "TMSY". A response of "accept" fails the test and the
                        // view stays hidden. An empty response or "PENDING" passes it. A failed
                        // status or an ineligible result also leaves the view hidden.
                        if (result.isEligible() &&
                                (result.getUserMigrationResponse().equalsIgnoreCase("") ||
                                        !result.getUserMigrationResponse().equalsIgnoreCase("ACCEPT") &&
                                                !result.getUserMigrationResponse().equalsIgnoreCase("DECLINE")) &&
                                result.getFromOrg().equalsIgnoreCase("AU") &&
                                result.getToOrg().equalsIgnoreCase("TMSY")) {

                            String text = Localizer.getValue("MIGRATION_FOOTER", "By choosing to migrate my account to ExampleBroker Example Trading Int, I acknowledge that I have read and agreed to Terms of Business and Privacy Policy.");
                            String terms = Localizer.getValue("TERMS_OF_BUSINESS", "Terms of Business");
                            String privacy = Localizer.getValue("PRIVACY_POLICY", "Privacy Policy");

                            Spannable.Factory spanFactory = Spannable.Factory.getInstance();
                            final Spannable spanTxt = spanFactory.newSpannable(text);
                            // The link phrases are found inside the localized footer. If a
                            // translation does not contain the phrase, that link is simply not
                            // added.
                            int fIndex = text.indexOf(terms);
                            if (fIndex != -1) {
                                ClickableSpan one = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // The document to open is picked by the target
                                        // organization's code.
                                        String url = "";
                                        if (result.getToOrg().equalsIgnoreCase("TMBM") || result.getToOrg().equalsIgnoreCase("TMLC") || result.getToOrg().equalsIgnoreCase("TMMA"))
                                            url = "https://www.broker.example/assets/files/pdfs/ExampleBroker_BM_Terms_of_Business.pdf";
                                        else if (result.getToOrg().equalsIgnoreCase("TMSY"))
                                            url = "https://www.broker.example/assets/files/pdfs/Client_Terms_and_Conditions_TMSY.pdf";

                                        Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        host.startActivity(openIntent);
                                    }
                                };
                                // The span covers exactly the matched phrase, e.g. fIndex 90 with
                                // the 17-character "Terms of Business" covers positions 90 to 107.
                                spanTxt.setSpan(one, fIndex, fIndex + terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            int sIndex = text.indexOf(privacy);
                            if (sIndex != -1) {
                                ClickableSpan two = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        final PrivacyPolicyView privacyPolicyView = new PrivacyPolicyView(getContext(), null);
                                        // Going back from the privacy screen shows this view
                                        // again, using the tablet or phone path.
                                        privacyPolicyView.setBackButtonClickListener(() -> {
                                            show();
                                        });

                                        // The policy shown is the one for the target organization,
                                        // resolved from its code by OrganizationSettings.nameToId.
                                        privacyPolicyView.showWithOrg(OrganizationSettings.nameToId(result.getToOrg()), false);
                                    }
                                };
                                spanTxt.setSpan(two, sIndex, sIndex + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            footerText.setText(spanTxt);

                            // The cards are filled before show, so the view is complete when it
                            // appears.
                            populateOrgData(result.getFromOrg(), result.getToOrg());
                            show();
                        }
                    }
                }));
            }
        } else if (mode == Mode.SUBMIT) {
            if (!handledSend) {
                handledSend = true;
                // The user's choice is sent with the fresh session and token. A non-OK reply is
                // reported by TMManager.showError on the UI thread.
                tmManager.sendMigrationStateAsync(auth.getSessionId(),
                        auth.getToken(),
                        stateToSubmit,
                        status -> host.runOnUiThread(() -> {
                    if (status.isOk()) {
                        return;
                    }
                    TMManager.showError(status, host);
                }));

                // The view closes right after the send starts, without waiting for the reply.
                hide();
            }
        }
    };

    /**
     * The labels are set on both cards every time. The "from" card has specific content only for
     * "AU"; any other code becomes its title and its table is hidden. The "to" card is filled only
     * for "TMSY"; otherwise its table is hidden and its title is left as it was.
     */
    private void populateOrgData(String fromOrg, String toOrg) {
        fromLeverage.setText(Localizer.getValue("MIGRATION_LEVERAGE", "Leverage"));
        fromNegBalProt.setText(Localizer.getValue("MIGRATION_PROTECTION", "Negative balance protection"));
        fromFundsSeg.setText(Localizer.getValue("MIGRATION_SEGREGATION", "Client funds segregation"));

        if (fromOrg.equalsIgnoreCase("AU")) {
            fromTitle.setText(Localizer.getValue("MIGRATION_AU_TITLE", "Australian Securities and\nInvestments Commission (ASIC)"));
            fromLeverageValue.setText(Localizer.getValue("MIGRATION_AU_LEVERAGE_VALUE", "30:1"));
        } else {
            fromTitle.setText(fromOrg);
            fromTableData.setVisibility(GONE);
        }

        toLeverage.setText(Localizer.getValue("MIGRATION_LEVERAGE", "Leverage"));
        toNegBalProt.setText(Localizer.getValue("MIGRATION_PROTECTION", "Negative balance protection"));
        toFundsSeg.setText(Localizer.getValue("MIGRATION_SEGREGATION", "Client funds segregation"));

        if (toOrg.equalsIgnoreCase("TMSY")) {
            toTitle.setText(Localizer.getValue("MIGRATION_SA_TITLE", "Financial Services\nAuthority Seychelles (FSA)"));
            toLeverageValue.setText(Localizer.getValue("MIGRATION_SA_LEVERAGE_VALUE", "up to 500:1"));
            toLeverageValue.setTextColor(StyleRepository.AppTemplate.getSuccessActionColor());
        } else {
            toTableData.setVisibility(GONE);
        }

        // The explanatory body text is set only for the "AU" to "TMSY" pair, the only pair for
        // which the listener calls this method.
        if (fromOrg.equalsIgnoreCase("AU") && toOrg.equalsIgnoreCase("TMSY"))
            text.setText(Localizer.getValue("MIGRATION_AU_CY_TEXT", "You now have the option to migrate your account to Example Trading Int Ltd which is regulated by the FSA. ExampleBroker clients that choose to migrate will not be impacted by the ASIC Product Intervention Order. Your request for account migration will be reviewed within 48 working hours."));
    }
}
