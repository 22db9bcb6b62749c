/*
 * Builds a contact screen with phone panels, an email panel and a live-chat panel, styles and
 * labels them from the app template and localizer, and wires each panel to an action. The
 * constructor inflates the layout, binds every child view, then styles, localizes and attaches
 * listeners. show() makes the view current, picks the navigation state from the tablet flag, and
 * picks the visible phone panels and dividers from the Japan-user flag. Phone panels open the
 * dialer, the email panel opens a mail composer, and live chat pushes a separate chat view whose
 * back action returns here through show().
 */
package com.veldevio.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.components.NavigationBar;
import com.veldevio.utils.Toaster;

/**
 * Back handling is delegated: the screen keeps no navigation state of its own and relies on the
 * listener given to setBackButtonClickListener.
 */
public class ContactUsView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
    private TextView tvCallTime;
    private ImageButton btnBack;
    private ImageView imgLiveChat;
    private TextView tvEmailLabel;
    private ImageView imgLiveChatNext;
    private TextView tvLiveChatLabel;
    private NavigationBar navigation;
    private RelativeLayout header;
    private TextView tvTitle;
    private LinearLayout phonePanel1;
    private LinearLayout phonePanel2;
    private LinearLayout phonePanel3;
    private LinearLayout phonePanel4;
    private ImageView imgPhone1;
    private ImageView imgPhone2;
    private ImageView imgPhone3;
    private ImageView imgPhone4;
    private TextView tvPhoneDesc1;
    private TextView tvPhoneDesc2;
    private TextView tvPhoneDesc3;
    private TextView tvPhoneDesc4;
    private LinearLayout liveChatPanel;
    private LinearLayout emailPanel;
    /**
     * Null until setBackButtonClickListener is called; while it is null, back presses are reported
     * as unhandled.
     */
    private BackButtonClickedActionListener backButtonListener;
    private TextView tvPhone1;
    private TextView tvPhone2;
    private TextView tvPhone3;
    private TextView tvPhone4;
    /**
     * Divider views paired by index with the phone panels; show() hides a divider together with
     * its panel.
     */
    private View div1;
    private View div2;
    private View div3;
    private View div4;
    private LinearLayout phonePanel5;
    private ImageView imgPhone5;
    private TextView tvPhone5;
    private TextView tvPhoneDesc5;
    private View div5;
    private ImageView imgEmail;

    public ContactUsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the findViewById calls below search the new children;
        // run before this line they would find nothing.
        host.getLayoutInflater().inflate(R.layout.contactuslayout, this);
        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        phonePanel1 = (LinearLayout) findViewById(R.id.phone1);
        imgPhone1 = (ImageView) findViewById(R.id.phoneimage1);
        tvPhone1 = (TextView) findViewById(R.id.phonelabel1);
        tvPhoneDesc1 = (TextView) findViewById(R.id.phonedesc1);
        phonePanel2 = (LinearLayout) findViewById(R.id.phone2);
        imgPhone2 = (ImageView) findViewById(R.id.phoneimage2);
        tvPhone2 = (TextView) findViewById(R.id.phonelabel2);
        tvPhoneDesc2 = (TextView) findViewById(R.id.phonedesc2);
        phonePanel3 = (LinearLayout) findViewById(R.id.phone3);
        imgPhone3 = (ImageView) findViewById(R.id.phoneimage3);
        tvPhone3 = (TextView) findViewById(R.id.phonelabel3);
        tvPhoneDesc3 = (TextView) findViewById(R.id.phonedesc3);
        phonePanel4 = (LinearLayout) findViewById(R.id.phone4);
        imgPhone4 = (ImageView) findViewById(R.id.phoneimage4);
        tvPhone4 = (TextView) findViewById(R.id.phonelabel4);
        tvPhoneDesc4 = (TextView) findViewById(R.id.phonedesc4);
        phonePanel5 = (LinearLayout) findViewById(R.id.phone5);
        imgPhone5 = (ImageView) findViewById(R.id.phoneimage5);
        tvPhone5 = (TextView) findViewById(R.id.phonelabel5);
        tvPhoneDesc5 = (TextView) findViewById(R.id.phonedesc5);
        emailPanel = (LinearLayout) findViewById(R.id.email);
        imgEmail = (ImageView) findViewById(R.id.emailimage);
        tvEmailLabel = (TextView) findViewById(R.id.emaillabel);
        liveChatPanel = (LinearLayout) findViewById(R.id.livechat);
        imgLiveChat = (ImageView) findViewById(R.id.livechatimage);
        tvLiveChatLabel = (TextView) findViewById(R.id.livechatlabel);
        imgLiveChatNext = (ImageView) findViewById(R.id.livechatnext);
        tvCallTime = (TextView) findViewById(R.id.calltime);
        navigation = (NavigationBar) findViewById(R.id.navigation);
        div1 = findViewById(R.id.div1);
        div2 = findViewById(R.id.div2);
        div3 = findViewById(R.id.div3);
        div4 = findViewById(R.id.div4);
        div5 = findViewById(R.id.div5);

        // All three calls dereference the fields bound above, so they must stay after the lookups.
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        // Headings and numbers take the main text color, descriptions and the call-time note take
        // the secondary color, and every icon, including the back button, is tinted with one color
        // filter.
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        int textColor = StyleRepository.AppTemplate.getTextColor();
        int subTextColor = StyleRepository.AppTemplate.getSubTextColor();
        tvTitle.setTextColor(textColor);
        tvPhone1.setTextColor(textColor);
        tvPhone2.setTextColor(textColor);
        tvPhone3.setTextColor(textColor);
        tvPhone4.setTextColor(textColor);
        tvPhone5.setTextColor(textColor);
        tvEmailLabel.setTextColor(textColor);
        tvLiveChatLabel.setTextColor(textColor);
        tvPhoneDesc1.setTextColor(subTextColor);
        tvPhoneDesc2.setTextColor(subTextColor);
        tvPhoneDesc3.setTextColor(subTextColor);
        tvPhoneDesc4.setTextColor(subTextColor);
        tvPhoneDesc5.setTextColor(subTextColor);
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        imgPhone1.setColorFilter(tintColor);
        imgPhone2.setColorFilter(tintColor);
        imgPhone3.setColorFilter(tintColor);
        imgPhone4.setColorFilter(tintColor);
        imgPhone5.setColorFilter(tintColor);
        imgLiveChat.setColorFilter(tintColor);
        imgEmail.setColorFilter(tintColor);
        btnBack.setColorFilter(tintColor);
        imgLiveChatNext.setColorFilter(tintColor);
        tvCallTime.setTextColor(subTextColor);
        // Refreshes the embedded navigation bar after the screen's own views have been recolored.
        navigation.refresh();
    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("NAVIGATION_CONTACTUS", "Contact Us"));
        // Panels 1, 2, 3 and 5 get the shared phone subtitle plus a region suffix. If the lookup
        // returns "Contact us by phone", panel 1 reads "Contact us by phone - UK". Panel 4 gets
        // the bare subtitle.
        tvPhoneDesc1.setText(String.format("%s - %s", Localizer.getValue("CONTACTUS_PHONE_SUBTITLE", "Contact us by phone"), "UK"));
        tvPhoneDesc2.setText(String.format("%s - %s", Localizer.getValue("CONTACTUS_PHONE_SUBTITLE", "Contact us by phone"), "Australia"));
        tvPhoneDesc3.setText(String.format("%s - %s", Localizer.getValue("CONTACTUS_PHONE_SUBTITLE", "Contact us by phone"), "South Africa"));
        tvPhoneDesc4.setText(Localizer.getValue("CONTACTUS_PHONE_SUBTITLE", "Contact us by phone"));
        tvPhoneDesc5.setText(String.format("%s - %s", Localizer.getValue("CONTACTUS_PHONE_SUBTITLE", "Contact us by phone"), "Cyprus"));
        tvEmailLabel.setText(Localizer.getValue("CONTACTUS_EMAIL_SUBTITLE", "Contact us by email"));
        tvLiveChatLabel.setText(Localizer.getValue("NAVIGATION_LIVECHAT", "Live Chat"));
        tvCallTime.setText(Localizer.getValue("CONTACTUS_CALL_TIME", "Contact us anytime 24/7"));
    }

    /**
     * Must run each time the screen is presented. It registers this view as the host's current
     * view and then sets visibility, so a view that is only constructed keeps the visibility its
     * layout declares.
     */
    public void show() {
        host.setCurrentView(this);
        // On tablets the navigation bar is hidden; on phones it is shown with the Contact Us entry
        // selected.
        if(host.isTablet()){
            navigation.setVisibility(GONE);
        }else{
            navigation.setVisibility(VISIBLE);
            navigation.updateSelection(NavigationBar.Action.CONTACT_US);
        }

        // Japan users see only phone panel 4 and its divider among the phone entries; everyone
        // else has panel 4 and its divider hidden. The email and live-chat panels are not touched
        // here.
        if (ApplicationHost.isJapanUser()) {
            phonePanel1.setVisibility(GONE);
            div1.setVisibility(GONE);
            phonePanel2.setVisibility(GONE);
            div2.setVisibility(GONE);
            phonePanel3.setVisibility(GONE);
            div3.setVisibility(GONE);
            phonePanel5.setVisibility(GONE);
            div5.setVisibility(GONE);
        } else {
            phonePanel4.setVisibility(GONE);
            div4.setVisibility(GONE);
        }
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener data) {
        backButtonListener = data;
    }

    @Override
    public boolean backButtonAction() {
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    /**
     * Each phone handler builds an ACTION_DIAL intent, which opens the dialer with the number
     * filled in rather than placing the call. The five handlers differ only in the number
     * formatted into the tel: URI.
     */
    private void addListeners() {
        // The header back button goes through the same path as the system back key, so both reach
        // the listener set by setBackButtonClickListener.
        btnBack.setOnClickListener(v -> backButtonAction());
        phonePanel1.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("tel:%s", "+440000000001")));
            // If no app can handle the dial intent, startActivity throws
            // ActivityNotFoundException; it is logged, and the tap otherwise does nothing visible.
            try {
                host.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.write(e);
            }
        });
        phonePanel2.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("tel:%s", "+610000000002")));
            try {
                host.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.write(e);
            }
        });
        phonePanel3.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("tel:%s", "+270000000003")));
            try {
                host.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.write(e);
            }
        });
        phonePanel4.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Panel 4, the only phone panel shown to Japan users, formats its number without a
            // leading plus.
            intent.setData(Uri.parse(String.format("tel:%s", "0300000004")));
            try {
                host.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.write(e);
            }
        });

        phonePanel5.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("tel:%s", "+350000000005")));
            try {
                host.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.write(e);
            }
        });

        // The recipient is chosen at tap time from the Japan-user flag and passed as a one-element
        // array, as EXTRA_EMAIL expects; the message/rfc822 type limits the chooser to apps that
        // handle mail.
        emailPanel.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ApplicationHost.isJapanUser() ? "support-jp@company.example" : "support@company.example"});
            intent.setType("message/rfc822");
            try {
                host.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                MainHost.getInstance().showToast("No application available to send email.", Toaster.TYPE_ERROR, Toaster.DURATION_LONG);
            }
        });
        // A new chat view is created on every tap. Its back button calls this screen's show(),
        // which makes this view current again and reapplies the panel visibility.
        liveChatPanel.setOnClickListener(v -> {
            ZendeskView view = new ZendeskView(getContext(), null);
            view.setBackButtonClickListener(this::show);
            view.show();
        });
    }

    @Override
    public LayoutAction getLayoutAction() {
        if (host.isTablet()) {
            return LayoutAction.Right;
        }
        return super.getLayoutAction();
    }
}
