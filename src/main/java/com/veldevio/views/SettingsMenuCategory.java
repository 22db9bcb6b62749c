/*
 * A titled settings group view. It inflates its own layout and stacks SettingsMenuItem rows in an
 * inner container, with thin separators between them. It can recolor itself and its tracked rows
 * for the current light or dark template. Rows are created through generateMenuItem, which sets
 * their type and by default adds them to the group.
 */
package com.veldevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.veldevio.utils.TemplateResources;
import com.veldevio.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingsMenuCategory extends LinearLayout {

    private TextView title;
    private LinearLayout container;
    private List<SettingsMenuItem> menuItems = new ArrayList<>();

    public SettingsMenuCategory(Context context) {
        super(context);
        setup();
    }

    public SettingsMenuCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * Inflates into this view, so title and container must be looked up after the inflate call.
     * The group fills the parent's width and wraps its height.
     */
    private void setup() {
        inflate(getContext(), R.layout.tm_settings_category, this);

        title = findViewById(R.id.title);
        container = findViewById(R.id.container);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public SettingsMenuItem generateMenuItem(SettingsMenuItem.TYPE type) {
        return generateMenuItem(type, true);
    }

    /**
     * With addToContainer false the row is returned unattached and untracked. The caller must
     * place it, and applyTemplate will not recolor it.
     */
    public SettingsMenuItem generateMenuItem(SettingsMenuItem.TYPE type, boolean addToContainer) {
        SettingsMenuItem menuItem = new SettingsMenuItem(getContext());
        menuItem.setType(type);
        if (addToContainer) {
            addMenuItem(menuItem);
        }
        return menuItem;
    }

    /**
     * A separator goes before every row except the first, so n rows get n - 1 separators. Each row
     * is 64dp tall.
     */
    private void addMenuItem(SettingsMenuItem menuItem) {
        if (menuItems.size() > 0) {
            addMenuItemSeparator();
        }

        menuItem.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.getPXFromDP(getContext(), 64)));
        container.addView(menuItem);
        menuItems.add(menuItem);
    }

    /**
     * A 1dp line at 40% alpha. Its color follows the template active when it is created.
     */
    private void addMenuItemSeparator() {
        View separator = new View(getContext());
        separator.setBackgroundResource(StyleRepository.isLightTemplate() ? R.color.gray150 : R.color.gray750);
        separator.setAlpha(0.4F);
        separator.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.getPXFromDP(getContext(), 1)));
        container.addView(separator);
    }

    /**
     * Call after a template change. It restyles the group background and, for each tracked row,
     * the label color and the icon through update.
     */
    public void applyTemplate() {
        container.setBackgroundResource(StyleRepository.isLightTemplate() ? R.drawable.template_light_menu_group_background : R.drawable.template_dark_menu_group_background);
        for (SettingsMenuItem menuItem : menuItems) {
            menuItem.setLabelColor(TemplateResources.getTextColor());
            menuItem.update();
        }
    }
}
