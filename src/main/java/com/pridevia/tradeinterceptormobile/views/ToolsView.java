/*
 * Shows the drawing-tool picker: a sectioned list of tool groups from ToolsHelper, with a strip of
 * recently used tools above it. Picking a row in the list moves that tool to the front of the
 * recent list, saves the list to a private file and passes the tool to the registered
 * ItemSelectedListener. Tapping a recent-tool icon only notifies the listener and leaves the order
 * unchanged. Each show() first sizes the strip to the screen, then loads the saved list once per
 * view instance, then rebuilds the icons, so every slot count comes from the current screen width.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.ToolsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolDescriptor;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolDescriptorGroup;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.icons.SvgToolType;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ItemSelectedListener;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.SectionedAdapter;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToolsView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {
    /**
     * Private app file holding the recent tools as serialized ToolSerializationData in
     * most-recent-first order.
     */
    private static final String RECENT_TOOLS_STORAGE_FILE = "RecentTools_vx.dat";
    private static final int IMAGE_PLACEHOLDER_WIDTH_IN_DIP = 50;
    private static final int BITMAP_FIXED_SIZE = 30;
    /**
     * Upper limit on recent-tool slots, whatever the screen width.
     */
    private static final int RECENT_TOOLS_DEFAULT = 7;
    /**
     * Set after the first restore attempt, whether it worked or not, so the file is read at most
     * once per view instance.
     */
    private boolean recentToolsRestored = false;
    private RelativeLayout header;
    private ImageButton btnBack;
    private TextView tvTitle;
    private ListView lvTools;
    private ItemSelectedListener<ToolDescriptor> listener;
    private BackButtonClickedActionListener backButtonListener;
    private List<ToolDescriptor> recentTools = new ArrayList<>();
    private LinearLayout recentToolsContainer;
    private TextView tvRecentToolsHeader;
    private LinearLayout recentToolsTrack;
    /**
     * Number of slots in the recent strip; addToRecentTools trims the list to it, and
     * buildRecentToolUI pads the strip up to it with empty slots.
     */
    private int maxPlaceholders = RECENT_TOOLS_DEFAULT;

    public ToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        host.getLayoutInflater().inflate(R.layout.toolslayout, this);

        header = findViewById(R.id.header);
        btnBack = findViewById(R.id.header_button_left);
        tvTitle = findViewById(R.id.header_title);
        lvTools = findViewById(R.id.listTools);

        // On a tablet there is no back button; backButtonAction also ignores the listener there.
        if (host.isTablet()) {
            btnBack.setVisibility(View.GONE);
        }

        recentToolsContainer = findViewById(R.id.recentcontainer);
        tvRecentToolsHeader = findViewById(R.id.recentheader);
        recentToolsTrack = findViewById(R.id.recenttrack);

        // Each group becomes one section, captioned by its localized name or the raw name when no
        // translation exists; with a null group list the ListView gets no adapter.
        List<ToolDescriptorGroup> groups = ToolsHelper.getGroups();
        if (groups != null) {
            SectionedAdapter sectionedAdapter = new SectionedAdapter() {
                @Override
                protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent, int itemCount) {
                    return createSimpleHeaderView(caption, convertView, parent);
                }
            };

            for(ToolDescriptorGroup group : groups){
                ArrayList<ToolDescriptor> lst = group.getList();
                ToolsAdapter adapter = new ToolsAdapter(host, lst);
                sectionedAdapter.addSection(Localizer.getValue(group.getName(), group.getName()), adapter);
            }

            lvTools.setAdapter(sectionedAdapter);
        }

        // Styling and text are applied before the click handlers are attached.
        applyTemplate();
        applyLocalization();
        addListeners();
    }

    @Override
    public void applyTemplate() {
        header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
        setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());

        int color = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(color);
        tvRecentToolsHeader.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());

        color = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(color);

        lvTools.setBackgroundColor(Color.TRANSPARENT);
        lvTools.setCacheColorHint(Color.TRANSPARENT);
        lvTools.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
        lvTools.setDividerHeight(1);
    }

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("TOOLS_TITLE", "Tools"));
        tvRecentToolsHeader.setText(Localizer.getValue("TOOLS_RECENT", "Recent Tools"));
    }

    /**
     * Only one listener is kept, so each call replaces the previous one.
     */
    public void addItemSelectedListener(ItemSelectedListener<ToolDescriptor> listener) {
        this.listener = listener;
    }

    private void fireItemSelected(ToolDescriptor toolDesc, int position) {
        if (this.listener != null) {
            this.listener.itemSelected(toolDesc, position);
        }
    }

    public void show() {
        // While a gym session is running the view is not made the host's current view, but the
        // recent strip is still refreshed.
        if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
        }

        // Must run before restore and build: the padding in buildRecentToolUI and the trimming in
        // addToRecentTools both depend on maxPlaceholders.
        calcMaxPlaceholders();
        restoreRecentTools();
        buildRecentToolUI();

        if (Animations.canUseAnimation() && !host.isTablet()) {
            startAnimation(Animations.getInAnimation(getContext()));
        }
    }

    /**
     * A recycled convertView is reused as a TextView and restyled each time, so all headers look
     * the same.
     */
    private View createSimpleHeaderView(String caption, View convertView, ViewGroup parent) {
        TextView v = (TextView) convertView;
        if (convertView == null) {
            v = (TextView) MainHost.getInstance().getLayoutInflater().inflate(R.layout.simpleheader, parent, false);
        }
        v.setTextColor(StyleRepository.AppTemplate.getSectorTextColor());
        v.setGravity(Gravity.CENTER);
        v.setAllCaps(true);
        v.setText(caption);

        return v;
    }

    // as many placeholders as fit across the narrowest screen side, capped at the default
    private void calcMaxPlaceholders() {
        int dipWidth = (int) MainHost.getDIPSize(IMAGE_PLACEHOLDER_WIDTH_IN_DIP);
        // Integer division rounds down; for example, a min width of 600 with a converted width of
        // 100 gives 6 slots, and 800 gives 8, which is capped to 7.
        maxPlaceholders = Math.min(RECENT_TOOLS_DEFAULT, host.getMinWidth() / dipWidth);
    }

    public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
        this.backButtonListener = listener;
    }

    @Override
    public boolean backButtonAction() {
        // Always returns true, so the press is consumed even on a tablet, where no listener is
        // called.
        if (!host.isTablet() && backButtonListener != null) {
            backButtonListener.onClick();
        }
        return true;
    }

    private void addListeners() {
        btnBack.setOnClickListener(v -> backButtonAction());

        lvTools.setOnItemClickListener((parent, view, position, id) -> {
            // The position passed on is the ListView row position, not an index into the recent
            // list.
            ToolDescriptor item = (ToolDescriptor) lvTools.getItemAtPosition(position);
            addToRecentTools(item);
            fireItemSelected(item, position);
        });
    }

    /**
     * Keeps the list most-recent-first without duplicates: with [A,B,C] and 3 slots, picking D
     * drops C and gives [D,A,B], and picking B from [A,B] gives [B,A]. A single existing entry is
     * left as it is.
     */
    private void addToRecentTools(ToolDescriptor toolDesc) {
        if (recentTools.contains(toolDesc)) {
            if (recentTools.size() != 1) {
                recentTools.remove(toolDesc);
                recentTools.add(0, toolDesc);
            }
        } else {
            if (recentTools.size() >= maxPlaceholders) {
                recentTools.remove(recentTools.size() - 1);
            }
            recentTools.add(0, toolDesc);
        }

        // The whole list is rewritten on every pick, so the file always matches the in-memory
        // order.
        storeRecentTools();
    }

    /**
     * Saves only the type pairs, not the descriptors, and overwrites the earlier file; failures
     * are logged and never thrown to the caller.
     */
    public void storeRecentTools() {
        FileOutputStream fos;
        ObjectOutputStream oos = null;
        try {
            fos = MainHost.getInstance().openFileOutput(RECENT_TOOLS_STORAGE_FILE, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            List<ToolSerializationData> lst = new ArrayList<>();
            for (ToolDescriptor td : recentTools) {
                lst.add(new ToolSerializationData(td.getToolType(), td.getSvgType()));
            }

            oos.writeObject(lst);
            oos.close();
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", RECENT_TOOLS_STORAGE_FILE);
        } catch (IOException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", RECENT_TOOLS_STORAGE_FILE);
        } catch (Exception e) {
            Logger.write(e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Appends the saved tools in file order, each rebuilt with ToolsHelper.findByType from its
     * stored type pair; a missing or unreadable file is logged and leaves the list empty.
     */
    private void restoreRecentTools() {
        if (!recentToolsRestored) {
            FileInputStream fis;
            ObjectInputStream ois = null;
            try {
                fis = MainHost.getInstance().openFileInput(RECENT_TOOLS_STORAGE_FILE);
                ois = new ObjectInputStream(fis);

                @SuppressWarnings("unchecked")
                List<ToolSerializationData> lst = (List<ToolSerializationData>) ois.readObject();

                if (lst != null) {
                    for (ToolSerializationData tsd : lst) {
                        ToolDescriptor td = ToolsHelper.findByType(tsd.toolType, tsd.svgToolType);
                        recentTools.add(td);
                    }
                }
            } catch (FileNotFoundException e) {
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", RECENT_TOOLS_STORAGE_FILE);
            } catch (IOException e) {
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", RECENT_TOOLS_STORAGE_FILE);
            } catch (Exception e) {
                Logger.write(e);
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        Logger.write(e);
                    }
                }
                // Setting the flag in finally means a failed read is not retried on later show()
                // calls.
                recentToolsRestored = true;
            }
        }
    }

    /**
     * Hides the whole strip when there are no recent tools; otherwise draws one 30 dip icon per
     * tool in the text color.
     */
    private void buildRecentToolUI() {
        if (recentTools != null && recentTools.size() != 0) {
            recentToolsContainer.setVisibility(View.VISIBLE);
            // show() can run many times, so existing icons are cleared first to stop them piling
            // up.
            recentToolsTrack.removeAllViews();

            for (int i = 0; i < recentTools.size(); i++) {
                ToolDescriptor td = recentTools.get(i);
                createRecentTooImagePlaceholder(td, i, PathHelper.createBitmap(
                        td.getIconPath(),
                        (int) MainHost.getDIPSize(BITMAP_FIXED_SIZE),
                        (int) MainHost.getDIPSize(BITMAP_FIXED_SIZE),
                        MainHost.getInstance().getResources(),
                        5, StyleRepository.AppTemplate.getTextColor()
                ));
            }

            // With 2 recent tools and 7 slots, 5 empty placeholders are added so the strip keeps a
            // fixed layout.
            if (recentTools.size() < maxPlaceholders) {
                for (int i = recentTools.size(); i < maxPlaceholders; i++) {
                    createRecentTooImagePlaceholder(null, -1, null);
                }
            }
        } else {
            recentToolsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each slot is 50 dip wide and 30 dip high; empty slots (null descriptor, index -1) get no
     * click handler.
     */
    private void createRecentTooImagePlaceholder(final ToolDescriptor td, final int index,  Bitmap bmp){
        ImageView iv = new ImageView(host);
        if (bmp != null){
            iv.setImageBitmap(bmp);
        }
        iv.setLayoutParams(
                new ViewGroup.LayoutParams((int) MainHost.getDIPSize(IMAGE_PLACEHOLDER_WIDTH_IN_DIP),
                (int) MainHost.getDIPSize(BITMAP_FIXED_SIZE)));

        recentToolsTrack.addView(iv);

        if (td != null){
            // index is the tool's position in the recent list; a tap here notifies the listener
            // but does not reorder or save the list.
            iv.setOnClickListener(v -> fireItemSelected(td, index));
        }
    }

    @Override
    public LayoutAction getLayoutAction() {
        // On a tablet the view opens as a popover, placed by getPopOverLocation; on a phone it
        // uses the left layout.
        if (host.isTablet()) {
            return LayoutAction.Popover;
        } else {
            return LayoutAction.Left;
        }
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }

    /**
     * Stored form of a recent tool; both fields must be serializable, or writeObject fails and
     * storeRecentTools logs the error.
     */
    static class ToolSerializationData implements Serializable {
        /**
         * A fixed UID keeps files written earlier readable while the fields stay compatible.
         */
        private static final long serialVersionUID = 1L;
        ToolType toolType;
        SvgToolType svgToolType;

        ToolSerializationData(ToolType toolType, SvgToolType svgToolType) {
            this.toolType = toolType;
            this.svgToolType = svgToolType;
        }
    }
}
