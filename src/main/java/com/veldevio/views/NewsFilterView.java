/*
 * Lets the user turn in-app news filters on and off, grouped into tabs. Each show() rebuilds one
 * tab per filter group from DataRepository. Selecting a tab fills the list with that group's
 * entries through a new NewsFilterAdapter, whose toggle callback reports each change to MainHost.
 * On tablets the view sits in a centered card inside a gray app overlay; on phones it becomes the
 * host's current view. The back and close buttons share one handler, which clears the overlay on
 * tablets and then forwards to the caller's listener.
 */
package com.veldevio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.NewsFilterEntry;
import com.pridevia.rfp.connection.clientsdk.NewsFilterGroup;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.NewsFilterEntryAddOrRemoveActionListener;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.adapters.NewsFilterAdapter;

import java.util.List;

public class NewsFilterView extends SingleItemView implements Hostable, BackButtonHandler, Template, LocalizedView {

    private BackButtonClickedActionListener backButtonListener;
    private RelativeLayout header;
    private ImageButton btnBack;
    private ImageButton btnClose;
    private TextView tvTitle;
    private LinearLayout track;
    private ListView lvItems;
    /**
     * Shared by every adapter created below; sends the toggled entry's group id, name and
     * isEnabled() value to MainHost.
     */
    private final NewsFilterEntryAddOrRemoveActionListener addOrRemoveListener = (view, newsFilterEntry) -> {
        MainHost.getInstance().sendManageInappFilter(newsFilterEntry.getGroupId(), newsFilterEntry.getName(), newsFilterEntry.isEnabled());
    };

    public NewsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to this view.
        host.getLayoutInflater().inflate(R.layout.tm_newsfilterlayout, this);
        header = (RelativeLayout) findViewById(R.id.header);
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        btnClose = (ImageButton) findViewById(R.id.header_button_right);
        tvTitle = (TextView) findViewById(R.id.header_title);

        // Tablets show only the close button and phones only the back button; both run the same
        // handler set in addListeners.
        if (host.isTablet()) {
            btnBack.setVisibility(GONE);
            btnClose.setVisibility(VISIBLE);
        } else {
            btnBack.setVisibility(VISIBLE);
            btnClose.setVisibility(GONE);
        }

        track = findViewById(R.id.track);
        lvItems = (ListView) findViewById(R.id.list);

        if (host.isTablet()) {
            btnBack.setImageResource(R.drawable.close);
        }

        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        // A transparent background and cache hint let the card or window color show through the
        // list; dividers are 1 pixel high in the template divider color.
        lvItems.setBackgroundColor(Color.TRANSPARENT);
        lvItems.setCacheColorHint(Color.TRANSPARENT);
        lvItems.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvItems.setDividerHeight(1);

        int menuItemColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(menuItemColor);
        tvTitle.setTextColor(StyleRepository.AppTemplate.getTextColor());
    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("NEWS_FILTER_TITLE", "Filter"));
    }

    public void show() {
        if (host.isTablet()) {
            Display display = host.getWindowManager().getDefaultDisplay();
            FrameLayout frameLayout = new FrameLayout(this.host, null);
            Point screenSize = new Point();
            display.getSize(screenSize);

            CardView cardView = new CardView(host);
            cardView.setClipChildren(true);
            cardView.setClipToOutline(true);
            cardView.setRadius(15);

            FrameLayout innerLayout = new FrameLayout(this.host, null);

            // The card is one third of the screen width and four fifths of its height, centered;
            // on a 1200 x 800 display that is 400 x 640.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenSize.x / 3, screenSize.y * 4 / 5);
            layoutParams.gravity = Gravity.CENTER;
            cardView.setLayoutParams(layoutParams);

            frameLayout.setBackgroundResource(R.color.transparent_gray);
            cardView.setCardBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor());

            // A view can have only one parent, so it is detached from any earlier container first;
            // without this a second tablet show would throw when adding it to the new inner
            // layout.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(NewsFilterView.this);
            }
            innerLayout.addView(NewsFilterView.this);

            cardView.addView(innerLayout);

            frameLayout.addView(cardView);

            // Tapping the gray backdrop clears the overlay.
            frameLayout.setOnClickListener(arg -> host.clearAppOverlay());

            host.showAsAppOverlay(frameLayout);
        } else {
            host.setCurrentView(this);
        }

        // Tabs and list are rebuilt on every show, so group counts follow the current repository
        // data.
        loadScrollableGroups();
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    @Override
    public boolean backButtonAction() {
        if (host.isTablet()) {
            // On tablets the overlay is cleared first, and the listener, if one is set, is still
            // called afterwards.
            host.clearAppOverlay();
        }
        if (backButtonListener != null) {
            backButtonListener.onClick();
            return true;
        }
        return false;
    }

    private void addListeners() {
        View.OnClickListener backButtonClick = view -> {
            backButtonAction();
            view.refreshDrawableState();
        };

        btnBack.setOnClickListener(backButtonClick);
        btnClose.setOnClickListener(backButtonClick);
    }

    private void loadScrollableGroups() {
        // Removes tabs left from an earlier show before rebuilding them.
        track.removeAllViews();
        boolean selectFirst = true;

        List<NewsFilterGroup> newsFilterGroups = DataRepository.Instance.getNewsFilterGroups();

        for (NewsFilterGroup newsFilterGroup : newsFilterGroups) {
            TextView item = new TextView(host);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);

            // Each tab gets 2 dp side margins, then 10 dp horizontal and 5 dp vertical padding.
            int dipSize = (int) MainHost.getDIPSize(2f);
            linearLayoutParams.setMargins(dipSize, 0, dipSize, 0);
            linearLayoutParams.setMarginStart(dipSize);
            linearLayoutParams.setMarginEnd(dipSize);

            item.setLayoutParams(linearLayoutParams);
            item.setBackgroundResource(R.drawable.simple_button);
            item.setGravity(Gravity.CENTER);
            dipSize = (int) MainHost.getDIPSize(5f);
            item.setPaddingRelative(dipSize * 2, dipSize, dipSize * 2, dipSize);
            // Entries are fetched once here and captured by this tab's click listener, so the list
            // shows data as of the last show.
            List<NewsFilterEntry> newsFilterEntries = DataRepository.Instance.getNewsFilterEntries(newsFilterGroup.getId());
            // The label is the translation stored under the upper-cased group name, falling back
            // to the name itself, plus the entry count; a group named Forex with three entries and
            // no translation reads "Forex (3)".
            item.setText(Localizer.getValue(newsFilterGroup.getName().toUpperCase(), newsFilterGroup.getName()) + " (" + newsFilterEntries.size() + ")");
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            track.addView(item);

            // The first tab starts active. Its click is posted rather than run at once because its
            // click listener is only attached later in this iteration; the posted click then fills
            // the list with the first group.
            if (selectFirst) {
                item.setBackground(StyleRepository.AppTemplate.getToggleActiveBackground());
                item.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
                item.post(item::performClick);
                selectFirst = false;
            } else {
                item.setBackground(StyleRepository.AppTemplate.getToggleInactiveBackground());
                item.setTextColor(StyleRepository.AppTemplate.getTextColor());
            }

            // Selecting a tab resets every tab to inactive, marks this one active and replaces the
            // list adapter with one over this group's entries.
            item.setOnClickListener(view -> {
                clearButtonState();
                TextView textItem = (TextView) view;
                textItem.setBackground(StyleRepository.AppTemplate.getToggleActiveBackground());
                textItem.setTextColor(StyleRepository.AppTemplate.getReversedTextColor());
                NewsFilterAdapter newsFilterAdapter = new NewsFilterAdapter(NewsFilterView.this.host, newsFilterEntries);
                newsFilterAdapter.addClickListener(addOrRemoveListener);
                lvItems.setAdapter(newsFilterAdapter);
            });
        }
    }

    /**
     * Only TextView children are reset; the tab being selected is restyled by the click listener
     * right after.
     */
    private void clearButtonState() {
        int textColor = StyleRepository.AppTemplate.getTextColor();
        for (int i = 0; i < track.getChildCount(); ++i) {
            View childAt = track.getChildAt(i);
            if (childAt instanceof TextView) {
                childAt.setBackground(StyleRepository.AppTemplate.getToggleInactiveBackground());
                ((TextView) childAt).setTextColor(textColor);
            }
        }
    }
}
