/*
 * A help screen that inflates a header with a back button and title, a menu list and a navigation
 * bar, then styles, localizes and wires them. Each show() call makes it the host's current view,
 * shows or hides the navigation bar by device type, rebuilds the menu from account flags and
 * activates. Tapping a row opens a child screen whose back listener calls show() again, so
 * returning rebuilds the menu. mMenu is shared by update() and the row click listener, so row
 * positions always index the list the adapter was built from.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.NavigationMenuAdapter;
import com.veldevio.components.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class HelpView extends SingleItemView implements Template, LocalizedView, Hideable, BackButtonHandler
{
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ListView lvMenu;
    private NavigationBar navigation;
    private NavigationMenuAdapter mAdapter;
    private List<NavigationBar.NavigationItem> mMenu;

    public HelpView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflating into this view must come first, because the findViewById calls below look up
        // children of the inflated layout.
        host.getLayoutInflater().inflate(R.layout.tm_helplayout, this);
        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        tvTitle = (TextView) findViewById(com.pridevia.core.R.id.header_title);
        lvMenu = (ListView) findViewById(R.id.list);
        navigation = (NavigationBar) findViewById(R.id.navigation);

        // These calls need every field above already assigned.
        this.applyTemplate();
        this.applyLocalization();
        this.addListeners();

        // On tablets the header button is hidden, but backButtonAction still works for the host's
        // back handling.
        if (host.isTablet())
        {
            btnBack.setVisibility(GONE);
        }
    }

    @Override
    public void applyTemplate()
    {
        int fontColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(fontColor);

        // A transparent cache color hint keeps the list from painting a solid background while it
        // scrolls.
        lvMenu.setBackgroundColor(Color.TRANSPARENT);
        lvMenu.setCacheColorHint(Color.TRANSPARENT);
        lvMenu.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvMenu.setDividerHeight(1);

        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);

        // Lets the navigation bar restyle itself with the current template.
        navigation.refresh();
    }

    @Override
    public void applyLocalization()
    {
        tvTitle.setText(Localizer.getValue("NAVIGATION_HELP", "Help"));
    }

    private void update()
    {
        // A new list and adapter replace the old ones on each call, so flag changes made between
        // shows take effect.
        mMenu = getMenu();
        mAdapter = new NavigationMenuAdapter(host, mMenu);
        mAdapter.setInvert(host.isTablet());
        lvMenu.setAdapter(mAdapter);
    }

    private List<NavigationBar.NavigationItem> getMenu()
    {
        List<NavigationBar.NavigationItem> result = new ArrayList<>();

        // Example: a funded trader account that is not a Japan user gets only About, one row; a
        // non-funded Japan user gets Contact Us, Live Chat, About and User Guide, four rows.
        if (!ApplicationHost.getFundedTraderAcc())
        {
            // Each item pairs default English texts with localization keys; an empty key means
            // there is no subtitle to translate.
            result.add(new NavigationBar.NavigationItem("Contact Us", ", Feedback and Support", R.drawable.chart_contact_us, NavigationBar.Action.CONTACT_US, "NAVIGATION_CONTACTUS", "NAVIGATION_CONTACTUS_SUBTITLE"));
            result.add(new NavigationBar.NavigationItem("Live Chat", "", R.drawable.more_live_chat, NavigationBar.Action.LIVE_CHAT, "NAVIGATION_LIVECHAT", ""));
        }

        result.add(new NavigationBar.NavigationItem("About", "", R.drawable.info_circle, NavigationBar.Action.ABOUT, "NAVIGATION_ABOUT", ""));
        if (ApplicationHost.isJapanUser())
        {
            result.add(new NavigationBar.NavigationItem("User Guide", "", R.drawable.ic_user_guide, NavigationBar.Action.USER_GUIDE, "USER_GUIDE", ""));
        }

        return result;
    }

    public void show()
    {
        // Becoming the current view happens before the menu is rebuilt and the view activated.
        host.setCurrentView(this);
        if (host.isTablet())
        {
            navigation.setVisibility(GONE);
        }
        else
        {
            navigation.setVisibility(VISIBLE);
            navigation.updateSelection(NavigationBar.Action.HELP);
        }
        update();
        activate();
    }

    @Override
    public void hide()
    {
        // Hiding only deactivates; the menu and listeners are kept for the next show().
        this.deactivate();
    }

    private BackButtonClickedActionListener backButtonListener;

    /**
     * Only one listener is held; a later call replaces it, and null turns the back action off.
     */
    public void setBackButtonClickListener(BackButtonClickedActionListener listener)
    {
        backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction()
    {
        // Returning true tells the caller the press was handled; false leaves it to the caller's
        // default handling.
        if (backButtonListener != null)
        {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    private void addListeners()
    {
        // The header button takes the same path as a hardware back press.
        btnBack.setOnClickListener((View v) ->
        {
            backButtonAction();
        });

        lvMenu.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->
        {
            NavigationBar.NavigationItem item = mMenu.get(position);
            // Actions not listed here, such as HELP, are ignored.
            switch (item.getAction())
            {
                case CONTACT_US:
                    // A fresh child view is built on each tap, and its back action returns here
                    // through show().
                    ContactUsView contactUsView = new ContactUsView(host, null);
                    contactUsView.setBackButtonClickListener(() ->
                    {
                        show();
                    });
                    contactUsView.show();
                    break;
                case ABOUT:
                    AboutView aboutView = new AboutView(host, null);
                    aboutView.setBackButtonClickListener(() ->
                    {
                        show();
                    });
                    aboutView.show();
                    break;
                case LIVE_CHAT:
                    ZendeskView zendeskView = new ZendeskView(getContext(), null);
                    zendeskView.setBackButtonClickListener(() ->
                    {
                        show();
                    });
                    zendeskView.show();
                    break;
                case USER_GUIDE:
                    PdfContentView userGuide = new PdfContentView(host, null);
                    userGuide.setTitle(Localizer.getValue("USER_GUIDE", "User Guide"));
                    userGuide.setBackButtonClickListener(() ->
                    {
                        show();
                    });
                    // Tablets open the guide in a popup, while phones show it as a full view.
                    if (host.isTablet())
                        userGuide.loadInPopup("https://www.broker.example/media/pdf/Jp-Trading-Guide.pdf");
                    else
                        userGuide.show("https://www.broker.example/media/pdf/Jp-Trading-Guide.pdf");
                    break;
            }
        });
    }

    @Override
    public LayoutAction getLayoutAction()
    {
        // On tablets this screen is laid out on the right; otherwise the inherited placement is
        // used.
        if (host.isTablet())
            return LayoutAction.Right;

        return super.getLayoutAction();
    }
}
