/*
 * Inflates the R.layout.tm_newslayout resource, or accepts a tree already inflated, and looks up
 * twenty-nine descendant views by id, keeping each in a typed public final field beside the
 * FrameLayout root. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every instance comes from one complete lookup pass over a single tree. The
 * lookups run in a fixed order, and the first id with no matching descendant ends the pass with a
 * NullPointerException naming that id, so a partly filled binding is never returned.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.veldevio.components.AccountBadge;
import com.veldevio.components.AccountInfoPanel;
import com.veldevio.components.Drawer;
import com.veldevio.components.LoadingPanel;
import com.veldevio.components.NavigationBar;

/**
 * Instances exist only through inflate or bind because the constructor is private; the class and
 * all its fields are final, so the view references never change after construction, although the
 * views themselves stay mutable.
 */
public final class TmNewslayoutBinding implements ViewBinding {
    /**
     * The object bind received, cast to FrameLayout; it is reached from outside only through
     * getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each lookup result is assigned from a generic method, so a view under this id with an
     * unrelated class makes bind fail with ClassCastException instead of the missing-view error;
     * the non-null annotations rely on bind having checked every lookup.
     */
    @NonNull
    public final AccountBadge accBadge;

    @NonNull
    public final AccountInfoPanel accInfoPanel;

    @NonNull
    public final FrameLayout datapanel;

    @NonNull
    public final RelativeLayout datapanelhost;

    @NonNull
    public final FrameLayout delayDataWrap;

    @NonNull
    public final TextView delaymessage;

    /**
     * div1 through div5 are typed as plain View, so bind accepts any view class under those ids
     * and callers get only View methods without casting.
     */
    @NonNull
    public final View div1;

    @NonNull
    public final View div2;

    @NonNull
    public final View div3;

    @NonNull
    public final View div4;

    @NonNull
    public final View div5;

    @NonNull
    public final Drawer drawer;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ImageButton headerButtonMore;

    @NonNull
    public final ImageButton headerButtonRight;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ImageView info;

    @NonNull
    public final ListView list;

    @NonNull
    public final LinearLayout listpanel;

    @NonNull
    public final FrameLayout liveDataWrap;

    @NonNull
    public final TextView livemessage;

    @NonNull
    public final LoadingPanel loadingpanel;

    @NonNull
    public final LinearLayout messagePanel;

    @NonNull
    public final TextView msg;

    @NonNull
    public final ImageView msgIcon;

    @NonNull
    public final NavigationBar navigation;

    @NonNull
    public final RadioPanel switchPanel;

    @NonNull
    public final RelativeLayout switchPanelContainer;

    @NonNull
    public final LinearLayout titlepanel;

    /**
     * Stores references only and checks nothing itself; the non-null promise of the fields rests
     * on bind, its sole caller. Arguments are matched by position, so swapping two of the same
     * type, such as div1 and div2, still compiles and silently mixes the fields.
     */
    private TmNewslayoutBinding(@NonNull FrameLayout rootView,
                                @NonNull AccountBadge accBadge,
                                @NonNull AccountInfoPanel accInfoPanel,
                                @NonNull FrameLayout datapanel,
                                @NonNull RelativeLayout datapanelhost,
                                @NonNull FrameLayout delayDataWrap,
                                @NonNull TextView delaymessage,
                                @NonNull View div1,
                                @NonNull View div2,
                                @NonNull View div3,
                                @NonNull View div4,
                                @NonNull View div5,
                                @NonNull Drawer drawer,
                                @NonNull RelativeLayout header,
                                @NonNull ImageButton headerButtonMore,
                                @NonNull ImageButton headerButtonRight,
                                @NonNull TextView headerTitle,
                                @NonNull ImageView info,
                                @NonNull ListView list,
                                @NonNull LinearLayout listpanel,
                                @NonNull FrameLayout liveDataWrap,
                                @NonNull TextView livemessage,
                                @NonNull LoadingPanel loadingpanel,
                                @NonNull LinearLayout messagePanel,
                                @NonNull TextView msg,
                                @NonNull ImageView msgIcon,
                                @NonNull NavigationBar navigation,
                                @NonNull RadioPanel switchPanel,
                                @NonNull RelativeLayout switchPanelContainer,
                                @NonNull LinearLayout titlepanel) {
        this.rootView = rootView;
        this.accBadge = accBadge;
        this.accInfoPanel = accInfoPanel;
        this.datapanel = datapanel;
        this.datapanelhost = datapanelhost;
        this.delayDataWrap = delayDataWrap;
        this.delaymessage = delaymessage;
        this.div1 = div1;
        this.div2 = div2;
        this.div3 = div3;
        this.div4 = div4;
        this.div5 = div5;
        this.drawer = drawer;
        this.header = header;
        this.headerButtonMore = headerButtonMore;
        this.headerButtonRight = headerButtonRight;
        this.headerTitle = headerTitle;
        this.info = info;
        this.list = list;
        this.listpanel = listpanel;
        this.liveDataWrap = liveDataWrap;
        this.livemessage = livemessage;
        this.loadingpanel = loadingpanel;
        this.messagePanel = messagePanel;
        this.msg = msg;
        this.msgIcon = msgIcon;
        this.navigation = navigation;
        this.switchPanel = switchPanel;
        this.switchPanelContainer = switchPanelContainer;
        this.titlepanel = titlepanel;
    }

    /**
     * Returns the root with the narrower FrameLayout type through a covariant override of the
     * ViewBinding method, so callers can use FrameLayout methods without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root is neither attached nor given the layout parameters written on the
     * layout's root element, because LayoutInflater builds those only when a parent is passed; use
     * the three-argument form when they matter.
     */
    @NonNull
    public static TmNewslayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, supplies layout parameters for the root. attachToParent true needs a
     * non-null parent because addView is called on it directly; parent null with attachToParent
     * false behaves like the one-argument form.
     */
    @NonNull
    public static TmNewslayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Attach is left false here and done by addView below, because inflating with attach true
        // would return the parent rather than the layout root, and bind needs the root.
        View root = inflater.inflate(R.layout.tm_newslayout, parent, false);
        if (attachToParent) {
            // addView without an index places the root after the parent's existing children.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree, for example one inflated by an activity or adapter, provided its root is a
     * FrameLayout and all twenty-nine ids appear below it. ViewBindings.findChildViewById searches
     * the children of rootView and their subtrees but not rootView itself, returns null if
     * rootView is not a ViewGroup, and takes the match from the first child subtree that holds the
     * id when it occurs more than once.
     */
    @NonNull
    public static TmNewslayoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // The labeled block lets any failed lookup jump with break to the error code after it,
        // while success leaves by return, so the code after the block runs only on a miss.
        missingId: {
            // id is written before each lookup so that at a break it still names the view that was
            // not found; assigning it after the lookup would report the previous id.
            id = R.id.accBadge;
            AccountBadge accBadge = ViewBindings.findChildViewById(rootView, id);
            if (accBadge == null) {
                break missingId;
            }

            id = R.id.accInfoPanel;
            AccountInfoPanel accInfoPanel = ViewBindings.findChildViewById(rootView, id);
            if (accInfoPanel == null) {
                break missingId;
            }

            // Example: if accBadge and accInfoPanel are found but datapanel is absent, id equals
            // R.id.datapanel at the break and the error names it, even if later ids such as list
            // are missing too.
            id = R.id.datapanel;
            FrameLayout datapanel = ViewBindings.findChildViewById(rootView, id);
            if (datapanel == null) {
                break missingId;
            }

            id = R.id.datapanelhost;
            RelativeLayout datapanelhost = ViewBindings.findChildViewById(rootView, id);
            if (datapanelhost == null) {
                break missingId;
            }

            id = R.id.delayDataWrap;
            FrameLayout delayDataWrap = ViewBindings.findChildViewById(rootView, id);
            if (delayDataWrap == null) {
                break missingId;
            }

            id = R.id.delaymessage;
            TextView delaymessage = ViewBindings.findChildViewById(rootView, id);
            if (delaymessage == null) {
                break missingId;
            }

            id = R.id.div1;
            View div1 = ViewBindings.findChildViewById(rootView, id);
            if (div1 == null) {
                break missingId;
            }

            id = R.id.div2;
            View div2 = ViewBindings.findChildViewById(rootView, id);
            if (div2 == null) {
                break missingId;
            }

            id = R.id.div3;
            View div3 = ViewBindings.findChildViewById(rootView, id);
            if (div3 == null) {
                break missingId;
            }

            id = R.id.div4;
            View div4 = ViewBindings.findChildViewById(rootView, id);
            if (div4 == null) {
                break missingId;
            }

            id = R.id.div5;
            View div5 = ViewBindings.findChildViewById(rootView, id);
            if (div5 == null) {
                break missingId;
            }

            id = R.id.drawer;
            Drawer drawer = ViewBindings.findChildViewById(rootView, id);
            if (drawer == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // Field names are camel case but these resource ids keep their underscores; the id
            // header_button_more, not the field name, is what the layout must define.
            id = R.id.header_button_more;
            ImageButton headerButtonMore = ViewBindings.findChildViewById(rootView, id);
            if (headerButtonMore == null) {
                break missingId;
            }

            id = R.id.header_button_right;
            ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
            if (headerButtonRight == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.info;
            ImageView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.listpanel;
            LinearLayout listpanel = ViewBindings.findChildViewById(rootView, id);
            if (listpanel == null) {
                break missingId;
            }

            id = R.id.liveDataWrap;
            FrameLayout liveDataWrap = ViewBindings.findChildViewById(rootView, id);
            if (liveDataWrap == null) {
                break missingId;
            }

            id = R.id.livemessage;
            TextView livemessage = ViewBindings.findChildViewById(rootView, id);
            if (livemessage == null) {
                break missingId;
            }

            id = R.id.loadingpanel;
            LoadingPanel loadingpanel = ViewBindings.findChildViewById(rootView, id);
            if (loadingpanel == null) {
                break missingId;
            }

            id = R.id.messagePanel;
            LinearLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
            if (messagePanel == null) {
                break missingId;
            }

            id = R.id.msg;
            TextView msg = ViewBindings.findChildViewById(rootView, id);
            if (msg == null) {
                break missingId;
            }

            id = R.id.msgIcon;
            ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
            if (msgIcon == null) {
                break missingId;
            }

            id = R.id.navigation;
            NavigationBar navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.switchPanel;
            RadioPanel switchPanel = ViewBindings.findChildViewById(rootView, id);
            if (switchPanel == null) {
                break missingId;
            }

            id = R.id.switchPanelContainer;
            RelativeLayout switchPanelContainer = ViewBindings.findChildViewById(rootView, id);
            if (switchPanelContainer == null) {
                break missingId;
            }

            id = R.id.titlepanel;
            LinearLayout titlepanel = ViewBindings.findChildViewById(rootView, id);
            if (titlepanel == null) {
                break missingId;
            }

            // No lookup above checks the root's class, so a root that holds every id but is not a
            // FrameLayout still fails here with ClassCastException.
            return new TmNewslayoutBinding((FrameLayout) rootView, accBadge, accInfoPanel, datapanel,
                    datapanelhost, delayDataWrap, delaymessage, div1, div2, div3, div4, div5, drawer,
                    header, headerButtonMore, headerButtonRight, headerTitle, info, list, listpanel,
                    liveDataWrap, livemessage, loadingpanel, messagePanel, msg, msgIcon, navigation,
                    switchPanel, switchPanelContainer, titlepanel);
        }
        // Reached only through a break. getResourceName returns the qualified package:type/entry
        // form, ending in id/datapanel in the example above, and throws
        // Resources.NotFoundException if the id is unknown to those resources.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no throws clause; the message is the fixed
        // prefix followed by that qualified name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
