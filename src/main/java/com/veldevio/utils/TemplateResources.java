/*
 * Picks theme-dependent resources for the light or dark template, reading
 * StyleRepository.isLightTemplate on each call, so results follow a template switch without
 * caching. Colour getters resolve to ARGB ints through the application context, while the
 * background getters return resource ids that callers must resolve themselves.
 */
package com.veldevio.utils;

import com.sydalio.android.$InternalALPlugin;
import com.pridevia.core.R;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;

public class TemplateResources {

    /**
     * Looks up the string through $InternalALPlugin using the application context's resources.
     */
    public static String getString(int resourceId) {
        return $InternalALPlugin.getStringNoDefaultValue(TradeInterceptorMobileApplication.getContext().getResources(), resourceId);
    }

    /**
     * Returns a resolved colour value, not an id, using the application context rather than any
     * themed activity.
     */
    public static int getColor(int resourceId) {
        return TradeInterceptorMobileApplication.getContext().getResources().getColor(resourceId);
    }

    public static int getTextColor() {
        return getColor(StyleRepository.isLightTemplate() ? R.color.template_light_text : R.color.template_dark_text);
    }

    public static int getSubTextColor() {
        return getColor(StyleRepository.isLightTemplate() ? R.color.template_light_sub_text : R.color.template_dark_sub_text);
    }

    public static int getIconOverlayColor() {
        return getColor(StyleRepository.isLightTemplate() ? R.color.template_light_icon : R.color.template_dark_icon);
    }

    /**
     * The choice is inverted compared with the other getters: the light template gets the dark
     * animation colour and the dark template gets the light one.
     */
    public static int getAnimationOverlayColor() { return getColor(StyleRepository.isLightTemplate() ? R.color.template_dark_animation : R.color.template_light_animation); }

    public static int getMenuItemBackgroundColor() {
        // The ColorMapKt getters supply the resource id, which is then resolved to a colour like
        // the others.
        return getColor(StyleRepository.isLightTemplate() ? ColorMapKt.getSurface_primary_light() : ColorMapKt.getSurface_primary_dark());
    }

    /**
     * The light drawable comes from the tradeinterceptormobile resources and the dark one from the
     * core resources.
     */
    public static int getEmptyButtonBackground() {
        return StyleRepository.isLightTemplate() ? com.pridevia.tradeinterceptormobile.R.drawable.template_light_button_empty : R.drawable.template_dark_button_empty;
    }

    /**
     * Demo mode gets the template's full button; every other trading mode gets the live-mode
     * button.
     */
    public static int getButtonBackgroundByMode() {
        return ApplicationHost.getTradingMode() == TradingMode.DEMO  ?
                getComponentButtonBackground() :
                getOverrideButtonBackground();
    }

    public static int getComponentButtonBackground() {
        return StyleRepository.isLightTemplate() ? com.pridevia.tradeinterceptormobile.R.drawable.template_light_button_full : R.drawable.template_dark_button_full;
    }

    public static int getOverrideButtonBackground() {
        return StyleRepository.isLightTemplate() ? com.pridevia.tradeinterceptormobile.R.drawable.live_light_button_full : com.pridevia.tradeinterceptormobile.R.drawable.live_dark_button_full;
    }

    public static int getMenuBackground() {
        return StyleRepository.isLightTemplate() ? com.pridevia.tradeinterceptormobile.R.drawable.template_light_menu_background : com.pridevia.tradeinterceptormobile.R.drawable.template_dark_menu_background;
    }

    public static int getOverlayBackground() {
        return StyleRepository.isLightTemplate() ? com.pridevia.tradeinterceptormobile.R.drawable.template_light_overlay_background : com.pridevia.tradeinterceptormobile.R.drawable.template_dark_overlay_background;
    }

    public static int getDialogBackground() {
        return StyleRepository.isLightTemplate() ? com.pridevia.tradeinterceptormobile.R.drawable.template_light_dialog_background : com.pridevia.tradeinterceptormobile.R.drawable.template_dark_dialog_background;
    }

    public static int getTopMenuItemBackground() {
        return StyleRepository.isLightTemplate() ? com.pridevia.tradeinterceptormobile.R.drawable.template_light_menu_item_background_top : com.pridevia.tradeinterceptormobile.R.drawable.template_dark_menu_item_background_top;
    }

    public static int getBottomMenuItemBackground() {
        return StyleRepository.isLightTemplate() ? com.pridevia.tradeinterceptormobile.R.drawable.template_light_menu_item_background_bottom : com.pridevia.tradeinterceptormobile.R.drawable.template_dark_menu_item_background_bottom;
    }

    /**
     * Returns a colour resource id from the more module, not a resolved colour, so callers must
     * resolve it.
     */
    public static int getHeaderBackground() {
        return StyleRepository.isLightTemplate() ? com.pridevia.more.R.color.gray0 : com.pridevia.more.R.color.gray850;
    }

    /**
     * Also returns an unresolved colour resource id, unlike getTextColor and the other
     * getColor-based methods.
     */
    public static int getListItemBackground() {
        return StyleRepository.isLightTemplate() ? R.color.template_light_list_item_background : R.color.template_dark_list_item_background;
    }
}
