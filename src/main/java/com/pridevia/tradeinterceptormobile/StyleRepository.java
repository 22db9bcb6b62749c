/*
 * Holds the app's current light or dark template in one static field and tells UI code which color
 * int, drawable or resource id fits it. Most getters read the template on every call. The
 * price-direction colors (positive, negative, their text and button forms, cancel) and a few fixed
 * colors are different: initCache resolves them once and keeps them in static fields until
 * setRevertResources rebuilds them. A reverse flag, set from the Japan checks in
 * checkForResourceRevers, swaps the up and down resources used for those colors and for the
 * direction shapes. Callers reach everything through the shared AppTemplate instance, which keeps
 * no instance state of its own.
 */
package com.pridevia.tradeinterceptormobile;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.rfp.connection.clientsdk.PriceDirectionType;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.TemplateResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer holder for the template value and the resource lookups; everything here is static, so all
 * callers share one template and one color cache.
 */
public class StyleRepository {
    
    /**
     * Starts as WHITE, so until setApplicationTemplateType runs every getter takes its light
     * branch. Most getters below test only for BLACK, so any value other than BLACK gets the light
     * resources.
     */
    private static ApplicationTemplateType appTemplateType = ApplicationTemplateType.WHITE;
    
    public static ApplicationTemplateType getApplicationTemplateType() {
        return appTemplateType;
    }
    
    /**
     * Tests for WHITE, while most getters in AppTemplateResources test for BLACK; the two checks
     * agree only while the template is one of these two values.
     */
    public static boolean isLightTemplate() {
        return appTemplateType == ApplicationTemplateType.WHITE;
    }

    /**
     * Only stores the value. The cached colors in AppTemplateResources are not cleared here, so
     * they keep the template they were built with until setRevertResources runs. The uncached
     * getters pick up the new template on their next call.
     */
    public static void setApplicationTemplateType(ApplicationTemplateType appTemplateType) {
        StyleRepository.appTemplateType = appTemplateType;
    }
    
    /**
     * The colors and resources of the current template. Java code calls its getters as before;
     * Kotlin code reads them as properties.
     */
    public static final AppTemplateResources AppTemplate = new AppTemplateResources();

    /**
     * Maps the current template and the reverse flag to colors, drawables and resource ids. Its
     * fields are static, so the cache and the flag are shared by every instance, not only by
     * AppTemplate.
     */
    public static class AppTemplateResources {
        /**
         * Loads the ticked or unticked drawable through the MainHost context and tints it with
         * getTextInvert's color. SRC_IN keeps the image's alpha, which gives its shape, and
         * replaces its color. The filter is set on the loaded drawable, and that same object is
         * returned.
         */
        public Drawable getPricePanelCheckingButtonImg(boolean checked) {
            Drawable img = AppCompatResources.getDrawable(MainHost.getInstance(),
                    checked ? R.drawable.tick_selected : R.drawable.tick_unselected);
            img.setColorFilter(getTextInvert(), PorterDuff.Mode.SRC_IN);
            return img;
        }

        /**
         * Acts only when the Japan feature is enabled. Japan users then get reversed resources,
         * and everyone else gets them cleared. The chart theme manager is given the same flag.
         * With the feature off, the reverse flag keeps whatever value it last had.
         */
        public void checkForResourceRevers() {
            if (ApplicationHost.isJapanEnabled()) {
                if (ApplicationHost.isJapanUser()) {
                    // The color cache is rebuilt before the chart coloring is switched. The early
                    // return keeps the non-Japan calls below from undoing it.
                    setRevertResources(true);
                    GraphViewThemesManager.getInstance().applyRevertColoring(true);
                    return;
                }
                setRevertResources(false);
                GraphViewThemesManager.getInstance().applyRevertColoring(false);
            }
        }

        /**
         * Stores the flag and forces a rebuild. Clearing cached and then calling initCache
         * re-resolves every cached color at once, against both the new flag and the current
         * template. Within this class, this is the only method that sets cached to false, so it is
         * the call that refreshes the cache after a template change.
         */
        public void setRevertResources(boolean revert) {
            reverseResources = revert;
            cached = false;
            initCache();
        }

        /**
         * Resolves the cached colors through the application context. The dark template takes the
         * dark entries from ColorMapKt, and any other template takes the light ones. When
         * reverseResources is set, each reversed field uses the _jp variant of its entry. cached
         * is set last, so a getter that still finds it false repeats the whole resolve.
         */
        private void initCache() {
            // Example: BLACK with reverseResources true stores the color of
            // getText_negative_dark_jp in both cancelColor and textNegative, and the color of
            // getSurface_positive_dark_jp in positiveColor. With the flag false, the same fields
            // get the entries without _jp.
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                // cancelColor reads the same text-negative entry as textNegative in both branches,
                // so after initCache the two fields always hold the same color.
                cancelColor = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getText_negative_dark_jp()
                        : ColorMapKt.getText_negative_dark()
                );
                negativeColor = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getSurface_negative_dark_jp()
                        : ColorMapKt.getSurface_negative_dark()
                );
                positiveColor = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getSurface_positive_dark_jp()
                        : ColorMapKt.getSurface_positive_dark()
                );
                textNegative = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getText_negative_dark_jp()
                        : ColorMapKt.getText_negative_dark()
                );
                textPositive = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getText_positive_dark_jp()
                        : ColorMapKt.getText_positive_dark()
                );
                buttonNegative = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getButton_negative_dark_jp()
                        : ColorMapKt.getButton_negative_dark()
                );
            } else {
                // Light branch for every template other than BLACK. It mirrors the dark branch
                // field for field, including the _jp choices.
                cancelColor = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getText_negative_light_jp()
                        : ColorMapKt.getText_negative_light()
                );
                negativeColor = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getSurface_negative_light_jp()
                        : ColorMapKt.getSurface_negative_light()
                );
                positiveColor = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getSurface_positive_light_jp()
                        : ColorMapKt.getSurface_positive_light()
                );
                textNegative = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getText_negative_light_jp()
                        : ColorMapKt.getText_negative_light()
                );
                textPositive = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getText_positive_light_jp()
                        : ColorMapKt.getText_positive_light()
                );
                buttonNegative = ContextCompat.getColor(
                    TradeInterceptorMobileApplication.getContext(),
                    reverseResources
                        ? ColorMapKt.getButton_negative_light_jp()
                        : ColorMapKt.getButton_negative_light()
                );
            }
            // These four fields ignore both the template and the reverse flag. Component and
            // success always come from the light surface entries, and invariant and error come
            // from fixed color resources.
            componentColor = ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(),
                    ColorMapKt.getSurface_positive_light());
            invariantColor = ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.gray);
            errorColor = ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.error_action);
            successColor = ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(),
                    ColorMapKt.getSurface_success_light());
            // Set only after every field is assigned. If a getColor call throws partway through,
            // cached stays false and the next cached getter tries the whole resolve again.
            cached = true;
        }

        /**
         * Like each cached getter, it resolves lazily on first use. After that it returns the
         * stored value without checking the template or the reverse flag again.
         */
        public int getComponentColor() {
            if (!cached) {
                initCache();
            }
            return componentColor;
        }

        /**
         * Surface positive color, taken from the _jp entry when reversed. getSurfacePositive
         * returns this same field.
         */
        public int getPositiveColor() {
            if (!cached) {
                initCache();
            }
            return positiveColor;
        }

        /**
         * Surface negative color. It is the same field returned by getSurfaceNegative and used for
         * DOWN in textColorByDirectionQV.
         */
        public int getNegativeColor() {
            if (!cached) {
                initCache();
            }
            return negativeColor;
        }

        /**
         * Fixed gray resource, the same for both templates and unaffected by reversal.
         */
        public int getInvariantColor() {
            if (!cached) {
                initCache();
            }
            return invariantColor;
        }

        /**
         * Returns the same color as getTextNegative, because both fields are filled from one color
         * entry.
         */
        public int getCancelActionColor() {
            if (!cached) {
                initCache();
            }
            return cancelColor;
        }

        /**
         * Fixed error_action resource for both templates.
         */
        public int getErrorActionColor() {
            if (!cached) {
                initCache();
            }
            return errorColor;
        }

        /**
         * Always the light success surface color, whatever the template is.
         */
        public int getSuccessActionColor() {
            if (!cached) {
                initCache();
            }
            return successColor;
        }
        
        // Cached colors
        private static boolean cached;
        // Swaps positive/negative resources, enabled for Japan users
        private static boolean reverseResources;
        /**
         * Values stored by initCache. They are protected and static, so subclasses and classes in
         * this package see the same shared values, and they are valid only while cached is true.
         */
        protected static int negativeColor;
        protected static int componentColor;
        protected static int positiveColor;
        protected static int invariantColor;
        protected static int cancelColor;
        protected static int errorColor;
        protected static int successColor;
        protected static int textNegative;
        protected static int textPositive;
        protected static int buttonNegative;
        
        /**
         * Returns the string "dark" for BLACK and "light" for any other template.
         */
        public String getTheme() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return "dark";
            } else {
                return "light";
            }
        }
        
        /**
         * Resolved on every call rather than cached, so it follows a template change at once. It
         * reads the same primary surface entries as getBackgroundColor, getRowColor and
         * getHeaderColor.
         */
        public int getWindowColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_primary_dark() 
                    : ColorMapKt.getSurface_primary_light()
            );
        }

        /**
         * Reads through Resources.getColor with no theme, unlike the ContextCompat calls
         * elsewhere. It chooses by isLightTemplate rather than by a BLACK test.
         */
        public int getMenuItemBackgroundColor() {
            return TradeInterceptorMobileApplication.getContext().getResources().getColor(
                    isLightTemplate() ? R.color.template_light_menu_item : R.color.template_dark_menu_item);
        }

        /**
         * Returns literal ARGB ints rather than looking up resources, so editing the color map
         * does not change this value.
         */
        public int getBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return 0xFF161616;
            } else {
                return 0xFFF6F6F6;
            }
        }


        /**
         * Loads the dark or light panel drawable with no theme, so theme attributes in the
         * resource are not applied.
         */
        public Drawable getPanelBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.panel_dark,
                        null);
            } else {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.panel_light,
                        null);
            }
        }

        /**
         * Drawable form of getEmptyButtonResource: the same two resources, loaded instead of
         * returned as ids.
         */
        public Drawable getEmptyButtonBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.template_dark_button_empty,
                        null);
            } else {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.template_light_button_empty,
                        null);
            }
        }

        /**
         * Same ColorMapKt entries as getTextPrimary, but resolved through the application context
         * instead of MainHost.
         */
        public int getTextColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getText_primary_dark() 
                    : ColorMapKt.getText_primary_light()
            );
        }

        /**
         * Same secondary text entries as getTextSecondary and getSectorTextColor.
         */
        public int getSubTextColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getText_secondary_dark() 
                    : ColorMapKt.getText_secondary_light()
            );
        }

        /**
         * The dark branch resolves a color resource, while the light branch parses a fixed hex
         * string on each call.
         */
        public int getOverlayColour() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ContextCompat.getColor(
                        TradeInterceptorMobileApplication.getContext(),
                        R.color.header_color_dark);
            } else {
                return Color.parseColor("#F5F5F5");
            }
        }


        /**
         * Black on the dark template and white on the light one. getTintColor returns the reverse
         * pair.
         */
        public int getReversedTextColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return Color.BLACK;
            } else {
                return Color.WHITE;
            }
        }
        /**
         * Literal ARGB constants for each template, not tied to the color map.
         */
        public int getArrowColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return 0x80FFFFFF;
            } else {
                return 0xFFD3D5D7;
            }
        }

        /**
         * Returns the same values as getNavigationActiveColor.
         */
        public int getTintColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return Color.WHITE;
            } else {
                return Color.BLACK;
            }
        }
        /**
         * Same tertiary icon entries as getIconTertiary, but resolved through the application
         * context.
         */
        public int getIconTintColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getIcon_tertiary_dark() 
                    : ColorMapKt.getIcon_tertiary_light()
            );
        }
        /**
         * Returns a drawable resource id, not a loaded drawable, so callers must apply it by id.
         */
        public int getFrameBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.frame_brackground;
            } else {
                return R.drawable.frame_background_light;
            }
        }

        /**
         * Same pair as getTintColor: white on dark and black on light.
         */
        public int getNavigationActiveColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return Color.WHITE;
            } else {
                return Color.BLACK;
            }
        }

        /**
         * Literal ARGB ints chosen per template.
         */
        public int getNavigationInactiveColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return 0x80FFFFFF;
            } else {
                return 0x80000000;
            }
        }

        /**
         * One constant for both templates. getImageWrapColor's light branch returns the same
         * value.
         */
        public int getInactiveColour() {
            return 0xCCCCCCCC;
        }

        /**
         * Transparent on the dark template and the fixed constant shared with getInactiveColour on
         * the light one.
         */
        public int getImageWrapColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return Color.TRANSPARENT;
            } else {
                return 0xCCCCCCCC;
            }
        }
        
        /**
         * Same border entries as getSeparatorColor and getBorderPrimary.
         */
        public int getDividerColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getBorder_primary_dark() 
                    : ColorMapKt.getBorder_primary_light()
            );
        }

        /**
         * The dark template gets the logo whose name ends in white, and the light template gets
         * the one ending in dark.
         */
        public int getLogoResource() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.tt_logo_white;
            } else {
                return R.drawable.tt_logo_dark;
            }
        }

        /**
         * Id form of getEmptyButtonBackground, chosen the same way.
         */
        public int getEmptyButtonResource() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.template_dark_button_empty;
            } else {
                return R.drawable.template_light_button_empty;
            }
        }

        /**
         * Round variant of the empty button, returned as a drawable id per template.
         */
        public int getEmptyRoundButtonResource() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.template_dark_round_button_empty;
            } else {
                return R.drawable.template_light_round_button_empty;
            }
        }

        /**
         * Outline button drawable id: the white outline on dark, the plain outline on light.
         */
        public int getCreateAccountButtonResource() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.button_outline_white;
            } else {
                return R.drawable.button_outline;
            }
        }

        /**
         * The dark template returns the drawable named login_top_light, and the light template
         * returns login_top_dark.
         */
        public int getTopLoginResource() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.login_top_light;
            } else {
                return R.drawable.login_top_dark;
            }
        }

        /**
         * Position panel drawable id per template. The selected form comes from
         * getPositionDataSelectedPanel.
         */
        public int getPositionDataPanel() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.position_dark;
            } else {
                return R.drawable.position_light;
            }
        }

        /**
         * Returns black for either template.
         */
        public int getPositionDataColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return Color.BLACK;
            } else {
                return Color.BLACK;
            }
        }

        /**
         * Returns black for either template, like getPositionDataColor.
         */
        public int getPositionStartColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return Color.BLACK;
            } else {
                return Color.BLACK;
            }
        }

        /**
         * Selected-state position panel id, paired with getPositionDataPanel.
         */
        public int getPositionDataSelectedPanel() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.position_selected_dark;
            } else {
                return R.drawable.position_selected_light;
            }
        }

        /**
         * Price panel drawable id per template.
         */
        public int getPositionPricePanel() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.price_dark;
            } else {
                return R.drawable.price_light;
            }
        }

        /**
         * Returns white for either template.
         */
        public int getPositionPriceColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return Color.WHITE;
            } else {
                return Color.WHITE;
            }
        }

        /**
         * Floating keyboard panel drawable id per template.
         */
        public int getFloatingKeyboardBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.keyboard_panel_dark;
            } else {
                return R.drawable.keyboard_panel_light;
            }
        }

        /**
         * Floating keyboard drag panel drawable id per template.
         */
        public int getFloatingKeyboardDragBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.keyboard_drag_panel_dark;
            } else {
                return R.drawable.keyboard_drag_panel_light;
            }
        }

        /**
         * Same primary surface entries as getWindowColor, resolved on each call.
         */
        public int getFloatingKeyboardDragTint() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_primary_dark() 
                    : ColorMapKt.getSurface_primary_light()
            );
        }

        /**
         * Wheel action drawable id per template.
         */
        public int getWheelActionBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.wheel_action_dark;
            } else {
                return R.drawable.wheel_action_light;
            }
        }

        /**
         * White on dark and black on light, like getTintColor.
         */
        public int getPositionActionBackgroundColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return Color.WHITE;
            } else {
                return Color.BLACK;
            }
        }

        /**
         * Menu-primary entries from ColorMapKt, resolved on each call.
         */
        public int getChartActionsBackground() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getMenu_primary_dark() 
                    : ColorMapKt.getMenu_primary_light()
            );
        }

        /**
         * Chart menu circle drawable id per template.
         */
        public int getWheelIntervalBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.chart_menu_circle_dark;
            } else {
                return R.drawable.chart_menu_circle_light;
            }
        }

        /**
         * Returns a color resource id, not a color int, so callers must resolve it before using it
         * as a color.
         */
        public int getWheelCircleBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.color.gray800;
            } else {
                return R.color.gray0;
            }
        }

        /**
         * Spread shape drawable id per template.
         */
        public int getQuotesSpreadBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.spread_shape_dark;
            } else {
                return R.drawable.spread_shape_light;
            }
        }

        /**
         * Expanded header drawable id; getCollapsedHeaderBackground gives the collapsed one.
         */
        public int getExpandedHeaderBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.header_expanded_dark;
            } else {
                return R.drawable.header_expanded_light;
            }
        }

        /**
         * Collapsed header drawable id per template.
         */
        public int getCollapsedHeaderBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.header_collapsed_dark;
            } else {
                return R.drawable.header_collapsed_light;
            }
        }

        /**
         * Same primary surface entries as getWindowColor.
         */
        public int getBackgroundColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_primary_dark() 
                    : ColorMapKt.getSurface_primary_light()
            );
        }

        /**
         * Low surface entries. No other getter in this class reads them.
         */
        public int getPositionBackgroundColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_low_dark() 
                    : ColorMapKt.getSurface_low_light()
            );
        }

        /**
         * Same primary surface entries as getWindowColor.
         */
        public int getRowColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_primary_dark() 
                    : ColorMapKt.getSurface_primary_light()
            );
        }

        /**
         * Same secondary surface entries as getSectorBackgroundColor and getSurfaceSecondary.
         */
        public int getLiveAppSectorBackgroundColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_secondary_dark() 
                    : ColorMapKt.getSurface_secondary_light()
            );
        }

        /**
         * Identical lookup to getLiveAppSectorBackgroundColor.
         */
        public int getSectorBackgroundColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_secondary_dark() 
                    : ColorMapKt.getSurface_secondary_light()
            );
        }

        /**
         * Primary surface color, the same as getWindowColor.
         */
        public int getWarningBackground() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_primary_dark() 
                    : ColorMapKt.getSurface_primary_light()
            );
        }

        /**
         * Literal colors: a fixed ARGB int on dark and plain white on light.
         */
        public int getRightPanelBackgroundColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return 0xFF233239;
            } else {
                return Color.WHITE;
            }
        }

        /**
         * Primary surface color, the same as getWindowColor.
         */
        public int getHeaderColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_primary_dark() 
                    : ColorMapKt.getSurface_primary_light()
            );
        }

        /**
         * Primary surface color again, resolved through the application context on each call.
         */
        public int getContentOverride() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getSurface_primary_dark() 
                    : ColorMapKt.getSurface_primary_light()
            );
        }

        /**
         * Card drawable id per template.
         */
        public int getOptionBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.card_brackground_dark;
            } else {
                return R.drawable.card_background_light;
            }
        }

        /**
         * Reads the input-primary entries, not the surface entries used by most background
         * getters.
         */
        public int getCardBackgroundColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getInput_primary_dark() 
                    : ColorMapKt.getInput_primary_light()
            );
        }

        /**
         * Error card color, resolved from a separate color resource for each template.
         */
        public int getInvalidBackgroundColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.error_card_dark);
            } else {
                return ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.error_card);
            }
        }

        /**
         * Secondary text entries, the same as getSubTextColor.
         */
        public int getSectorTextColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getText_secondary_dark() 
                    : ColorMapKt.getText_secondary_light()
            );
        }

        /**
         * Item outline drawable id per template.
         */
        public int getItemOutlineBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.item_outline_dark;
            } else {
                return R.drawable.item_outline;
            }
        }

        /**
         * Same border entries as getDividerColor.
         */
        public int getSeparatorColor() {
            return ContextCompat.getColor(
                TradeInterceptorMobileApplication.getContext(),
                appTemplateType == ApplicationTemplateType.BLACK 
                    ? ColorMapKt.getBorder_primary_dark() 
                    : ColorMapKt.getBorder_primary_light()
            );
        }

        /**
         * Overlay background color, resolved from a per-template color resource.
         */
        public int getOverlayBackgroundSeparatorColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.ovrlay_bg_dark);
            } else {
                return ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.overlay_bg_light);
            }
        }

        /**
         * Delegates to TemplateResources. This method does not read appTemplateType itself.
         */
        public int getDialogBackground() {
            return TemplateResources.getDialogBackground();
        }

        /**
         * Delegates in the same way as getDialogBackground.
         */
        public int getMenuBackground() {
            return TemplateResources.getMenuBackground();
        }

        /**
         * Loads the round item drawable with no theme. getItemRoundBackgroundSelected gives the
         * selected form.
         */
        public Drawable getItemRoundBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.item_round_background_dark,
                        null);
            } else {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.item_round_background,
                        null);
            }
        }
        /**
         * Selected counterpart of getItemRoundBackground, also loaded with no theme.
         */
        public Drawable getItemRoundBackgroundSelected() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.item_round_background_selected_dark,
                        null);
            } else {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.item_round_background_selected,
                        null);
            }
        }

        /**
         * The dark branch returns the same id as getContentBackground's dark branch. Only the
         * light template gets a distinct header drawable.
         */
        public int getContentHeaderBackground() {
          if (appTemplateType == ApplicationTemplateType.BLACK) {
              return R.drawable.item_round_dark;
          } else {
              return R.drawable.headeritem_round_light;
          }
        }
        /**
         * Unselected content background id. getContentBackgroundSelected gives the selected one.
         */
        public int getContentBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.item_round_dark;
            } else {
                return R.drawable.item_round_light;
            }
        }
        /**
         * Selected content background id per template.
         */
        public int getContentBackgroundSelected() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.item_round_dark_selected;
            } else {
                return R.drawable.item_round_light_selected;
            }
        }
        /**
         * Drawer header drawable id per template.
         */
        public int getDrawerHeader() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.top_drawer_round_dark;
            } else {
                return R.drawable.top_drawer_round_light;
            }
        }
        /**
         * Notch color resolved from a per-template color resource.
         */
        public int getDrawerNotchColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.notch_dark);
            } else {
                return ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.notch_light);
            }

        }
        /**
         * Drawer notch drawable id per template.
         */
        public int getDrawerNotchBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.notch_round_dark;
            } else {
                return R.drawable.notch_round_light;
            }
        }

        /**
         * Literal ARGB ints chosen per template.
         */
        public int getSelectionColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return 0x19FFFFFF;
            } else {
                return 0x191C282E;
            }
        }
        /**
         * One constant for both templates. getMdNotchTextColor returns the same value.
         */
        public int getSelectorColor() {
            return 0xFF8D9396;
        }


        /**
         * The dark template loads the drawable named toggle_active_white and the light one
         * toggle_active_black. getToggleInactiveBackground follows the same pattern.
         */
        public Drawable getToggleActiveBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.toggle_active_white,
                        null);
            } else {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.toggle_active_black,
                        null);
            }
        }

        /**
         * Inactive toggle drawable, loaded with no theme. The dark template gets the resource
         * named white.
         */
        public Drawable getToggleInactiveBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.toggle_inactive_white,
                        null);
            } else {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.toggle_inactive_black,
                        null);
            }
        }

        /**
         * Demo account plus image id per template.
         */
        public int getDemoAccountAddImage() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.demo_acc_plus_dark;
            } else {
                return R.drawable.demo_acc_plus_light;
            }
        }

        /**
         * Live account plus image id per template.
         */
        public int getLiveAccountAddImage() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.live_acc_plus_dark;
            } else {
                return R.drawable.live_acc_plus_light;
            }
        }

        /**
         * Card drawable id; getCardContentBackground gives the inner content one.
         */
        public int getCardBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.card_dark;
            } else {
                return R.drawable.card_light;
            }
        }

        /**
         * Card content drawable id per template.
         */
        public int getCardContentBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.card_content_dark;
            } else {
                return R.drawable.card_content_light;
            }
        }


        /**
         * Literal ARGB ints chosen per template.
         */
        public int getHighLightColor() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return 0x33ffffff;
            } else {
                return 0x331c282e;
            }
        }

        /**
         * The dark template uses the icon named sort_descending_light, and the light template uses
         * plain sort_descending.
         */
        public int getDescendingSortIcon() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.sort_descending_light;
            } else {
                return R.drawable.sort_descending;
            }
        }
        /**
         * Same pattern as getDescendingSortIcon, for ascending order.
         */
        public int getAscendingSortIcon() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.sort_ascending_light;
            } else {
                return R.drawable.sort_ascending;
            }
        }
        /**
         * The dark template gets the _dark variant, and the light template gets the unsuffixed
         * resource.
         */
        public int getVerifyIcon() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.verified_dark;
            } else {
                return R.drawable.verified;
            }
        }
        /**
         * Card icon id, with the _dark variant on the dark template.
         */
        public int getCardIcon() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.ic_card_dark;
            } else {
                return R.drawable.ic_card;
            }
        }
        /**
         * Info icon id, with the _dark variant on the dark template.
         */
        public int getInfoIcon() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.info_dark;
            } else {
                return R.drawable.info;
            }
        }

        /**
         * Popup panel drawable with a stroke, loaded with no theme: the black panel on dark and
         * the white panel on light.
         */
        public Drawable getPopupBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.blackpanelwithstroke,
                        null);
            } else {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.whitepanelwithstroke,
                        null);

            }
        }

        /**
         * Badge drawable per template, loaded with no theme.
         */
        public Drawable getBadgeBackground() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.badge_dark,
                        null);
            } else {
                return ResourcesCompat.getDrawable(
                        TradeInterceptorMobileApplication.getContext().getResources(),
                        R.drawable.badge_light,
                        null);

            }
        }

        /**
         * Delegates to TemplateResources without reading appTemplateType here.
         */
        public int getTopMenuItemBackground() {
            return TemplateResources.getTopMenuItemBackground();
        }
        /**
         * Delegates to TemplateResources, like getTopMenuItemBackground.
         */
        public int getBottomMenuItemBackground() {
            return TemplateResources.getBottomMenuItemBackground();
        }

        /**
         * Returns a color resource id, not a resolved color, so callers must resolve it.
         */
        public int getCellDivColor() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return R.color.item_border_dark;
            } else {
                return R.color.item_border_light;
            }
        }

        /**
         * Notch drawable id per template. Its text color from getMdNotchTextColor is one fixed
         * value.
         */
        public int getMdNotchBackground() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.md_notch_dark;
            } else {
                return R.drawable.md_notch_light;
            }
        }

        /**
         * Same constant as getSelectorColor, for both templates.
         */
        public int getMdNotchTextColor() {
            return 0xFF8D9396;
        }

        /**
         * Middle item drawable id per template. getLastItemBackground gives the last item's.
         */
        public int getMiddleItemBackground() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.item_middle_dark;
            } else {
                return R.drawable.item_middle_light;
            }
        }

        /**
         * Last item drawable id per template.
         */
        public int getLastItemBackground() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.item_last_dark;
            } else {
                return R.drawable.item_last_light;
            }
        }

        /**
         * Unselected trading-info drawable id per template.
         */
        public int getTradingInfoUnselectedBackground() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.trading_info_unselected_dark;
            } else {
                return R.drawable.trading_info_unselected_light;
            }
        }

        /**
         * Header form of the unselected trading-info drawable.
         */
        public int getTradingInfoUnselectedHeaderBackground() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.trading_info_unselected_header_dark;
            } else {
                return R.drawable.trading_info_unselected_header_light;
            }
        }
        /**
         * Rounded chart form of the unselected trading-info drawable.
         */
        public int getTradingInfoUnselectedBackgroundChartRounded() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.trading_info_unselected_rounded_dark;
            } else {
                return R.drawable.trading_info_unselected_rounded_light;
            }
        }

        /**
         * Right-side chart form. getTradingInfoUnselectedBackgroundChartLeft gives the left one.
         */
        public int getTradingInfoUnselectedBackgroundChartRight() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.trading_info_unselected_chart_dark_right;
            } else {
                return R.drawable.trading_info_unselected_chart_light_right;
            }
        }

        /**
         * Left-side chart form of the unselected trading-info drawable.
         */
        public int getTradingInfoUnselectedBackgroundChartLeft() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.trading_info_unselected_chart_dark_left;
            } else {
                return R.drawable.trading_info_unselected_chart_light_left;
            }
        }

        /**
         * White for both templates.
         */
        public int getTradingButtonsStateSelected() {
            return Color.WHITE;
        }

        /**
         * White on dark and gray on light.
         */
        public int getTradingButtonsState() {
            if(appTemplateType == ApplicationTemplateType.BLACK) {
                return Color.WHITE;
            } else {
                return Color.GRAY;
            }
        }

        /**
         * Resolved through the MainHost context on each call, like the other MainHost getters
         * below. It reads the same entries as getTextColor.
         */
        public int getTextPrimary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK 
                        ? ColorMapKt.getText_primary_dark() 
                        : ColorMapKt.getText_primary_light()
            );
        }

        /**
         * Secondary text color, resolved on each call.
         */
        public int getTextSecondary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK 
                        ? ColorMapKt.getText_secondary_dark() 
                        : ColorMapKt.getText_secondary_light()
            );
        }

        /**
         * Accent text color. It is not cached and not affected by reversal.
         */
        public int getTextAccent() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK 
                        ? ColorMapKt.getText_accent_dark() 
                        : ColorMapKt.getText_accent_light()
            );
        }

        /**
         * Cached text-positive color, taken from the _jp entry when reversed, unlike the uncached
         * text getters around it.
         */
        public int getTextPositive() {
            if (!cached) {
                initCache();
            }
            return textPositive;
        }

        /**
         * Indifferent text color, resolved on each call and never reversed.
         */
        public int getTextIndifferent() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getText_indifferent_dark()
                            : ColorMapKt.getText_indifferent_light()
            );
        }

        /**
         * Cached text-negative color. It holds the same value as getCancelActionColor.
         */
        public int getTextNegative() {
            if (!cached) {
                initCache();
            }
            return textNegative;
        }

        /**
         * Live text color per template, resolved on each call.
         */
        public int getTextLive() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK 
                        ? ColorMapKt.getText_live_dark()
                        : ColorMapKt.getText_live_light()
            );
        }

        /**
         * Alert text color per template, resolved on each call.
         */
        public int getTextAlert() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK 
                        ? ColorMapKt.getText_alert_dark()
                        : ColorMapKt.getText_alert_light()
            );
        }

        /**
         * Also used as the tint in getPricePanelCheckingButtonImg.
         */
        public int getTextInvert() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK 
                        ? ColorMapKt.getText_invert_dark()
                        : ColorMapKt.getText_invert_light()
            );
        }

        /**
         * Same entries as getWindowColor, resolved through MainHost instead.
         */
        public int getSurfacePrimary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK 
                        ? ColorMapKt.getSurface_primary_dark()
                        : ColorMapKt.getSurface_primary_light()
            );
        }
        /**
         * Secondary surface color, resolved on each call.
         */
        public int getSurfaceSecondary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getSurface_secondary_dark()
                            : ColorMapKt.getSurface_secondary_light()
            );
        }

        /**
         * Tertiary surface color, resolved on each call.
         */
        public int getSurfaceTertiary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getSurface_tertiary_dark()
                            : ColorMapKt.getSurface_tertiary_light()
            );
        }

        /**
         * Returns positiveColor, the same field as getPositiveColor.
         */
        public int getSurfacePositive() {
            if (!cached) {
                initCache();
            }
            return positiveColor;
        }
        /**
         * Indifferent surface color. It is not cached and not reversed.
         */
        public int getSurfaceIndifferent() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK 
                        ? ColorMapKt.getSurface_indifferent_dark()
                        : ColorMapKt.getSurface_indifferent_light()
            );
        }

        /**
         * Returns negativeColor, the same field as getNegativeColor.
         */
        public int getSurfaceNegative() {
            if (!cached) {
                initCache();
            }
            return negativeColor;
        }

        /**
         * Alert surface color per template.
         */
        public int getSurfaceAlert() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getSurface_alert_dark()
                            : ColorMapKt.getSurface_alert_light()
            );
        }

        /**
         * Accent surface color per template.
         */
        public int getSurfaceAccent() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getSurface_accent_dark()
                            : ColorMapKt.getSurface_accent_light()
            );
        }

        /**
         * Inverted surface color per template.
         */
        public int getSurfaceInvert() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getSurface_invert_dark()
                            : ColorMapKt.getSurface_invert_light()
            );
        }

        /**
         * Overlay surface color per template.
         */
        public int getSurfaceOverlay() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getSurface_overlay_dark()
                            : ColorMapKt.getSurface_overlay_light()
            );
        }

        /**
         * Neutral button color, resolved on each call and not reversed.
         */
        public int getButtonNeutral() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getButton_neutral_dark()
                            : ColorMapKt.getButton_neutral_light()
            );
        }

        /**
         * Cached button-negative color, which switches to the _jp entry when reversed. Neutral
         * buttons do not.
         */
        public int getButtonNegative() {
            if (!cached) {
                initCache();
            }
            return buttonNegative;
        }

        /**
         * Hover form of the neutral button color.
         */
        public int getButtonNeutralHover() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getButton_neutral_hover_dark()
                            : ColorMapKt.getButton_neutral_hover_light()
            );
        }

        /**
         * Primary border color, the same entries as getDividerColor.
         */
        public int getBorderPrimary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getBorder_primary_dark()
                            : ColorMapKt.getBorder_primary_light()
            );
        }

        /**
         * Secondary border color per template.
         */
        public int getBorderSecondary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getBorder_secondary_dark()
                            : ColorMapKt.getBorder_secondary_light()
            );
        }

        /**
         * Accent border color per template.
         */
        public int getBorderAccent() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getBorder_accent_dark()
                            : ColorMapKt.getBorder_accent_light()
            );
        }

        /**
         * Primary icon color per template.
         */
        public int getIconPrimary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getIcon_primary_dark()
                            : ColorMapKt.getIcon_primary_light()
            );
        }

        /**
         * Secondary icon color per template.
         */
        public int getIconSecondary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getIcon_secondary_dark()
                            : ColorMapKt.getIcon_secondary_light()
            );
        }

        /**
         * Same entries as getIconTintColor, resolved through MainHost.
         */
        public int getIconTertiary() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getIcon_tertiary_dark()
                            : ColorMapKt.getIcon_tertiary_light()
            );
        }

        /**
         * Alert icon color per template.
         */
        public int getIconAlert() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getIcon_alert_dark()
                            : ColorMapKt.getIcon_alert_light()
            );
        }

        /**
         * Inverted icon color per template.
         */
        public int getIconInvert() {
            return MainHost.getInstance().getColor(
                    appTemplateType == ApplicationTemplateType.BLACK
                            ? ColorMapKt.getIcon_invert_dark()
                            : ColorMapKt.getIcon_invert_light()
            );
        }

        /**
         * Static palettes filled once when the class is initialized. The doughnut getters hand out
         * these lists themselves, not copies.
         */
        private static final ArrayList<Integer> colorsShares = new ArrayList<>();
        private static final ArrayList<Integer> colorsIndustry = new ArrayList<>();
        
        static {
            // 34 shares colors, parsed once during class initialization. Color.parseColor throws
            // on a malformed string, which would fail class initialization.
            colorsShares.add(Color.parseColor("#13c0a0"));
            colorsShares.add(Color.parseColor("#f84860"));
            colorsShares.add(Color.parseColor("#ffbf41"));
            colorsShares.add(Color.parseColor("#d00bde"));
            colorsShares.add(Color.parseColor("#4800e0"));
            colorsShares.add(Color.parseColor("#65fdee"));
            colorsShares.add(Color.parseColor("#d66001"));
            colorsShares.add(Color.parseColor("#fcf804"));
            colorsShares.add(Color.parseColor("#3b1d80"));
            colorsShares.add(Color.parseColor("#21f748"));
            colorsShares.add(Color.parseColor("#ec1552"));
            colorsShares.add(Color.parseColor("#f5981d"));
            colorsShares.add(Color.parseColor("#9342f6"));
            colorsShares.add(Color.parseColor("#12e3a1"));
            colorsShares.add(Color.parseColor("#951e02"));
            colorsShares.add(Color.parseColor("#ed9268"));
            colorsShares.add(Color.parseColor("#d95ef5"));
            colorsShares.add(Color.parseColor("#137cb0"));
            colorsShares.add(Color.parseColor("#ab1d53"));
            colorsShares.add(Color.parseColor("#6b2cff"));
            colorsShares.add(Color.parseColor("#296c4b"));
            colorsShares.add(Color.parseColor("#bd134f"));
            colorsShares.add(Color.parseColor("#acba66"));
            colorsShares.add(Color.parseColor("#4f75f6"));
            colorsShares.add(Color.parseColor("#148038"));
            colorsShares.add(Color.parseColor("#e03626"));
            colorsShares.add(Color.parseColor("#dfce3e"));
            colorsShares.add(Color.parseColor("#6b2cff"));
            colorsShares.add(Color.parseColor("#4af270"));
            colorsShares.add(Color.parseColor("#cf5208"));
            colorsShares.add(Color.parseColor("#bef71b"));
            colorsShares.add(Color.parseColor("#3720ad"));
            colorsShares.add(Color.parseColor("#b8746f"));
            colorsShares.add(Color.parseColor("#b0b5b7"));
        }

        static {
            // Industry palette, also 34 entries, filled by its own static block.
            colorsIndustry.add(Color.parseColor("#f2dd0b"));
            colorsIndustry.add(Color.parseColor("#d1086a"));
            colorsIndustry.add(Color.parseColor("#1dd185"));
            colorsIndustry.add(Color.parseColor("#1d5fd1"));
            colorsIndustry.add(Color.parseColor("#9f14d1"));
            colorsIndustry.add(Color.parseColor("#9ad11d"));
            colorsIndustry.add(Color.parseColor("#29bbd2"));
            colorsIndustry.add(Color.parseColor("#d1371e"));
            colorsIndustry.add(Color.parseColor("#1dd183"));
            colorsIndustry.add(Color.parseColor("#d16d1d"));
            colorsIndustry.add(Color.parseColor("#972ee3"));
            colorsIndustry.add(Color.parseColor("#d1bc1d"));
            colorsIndustry.add(Color.parseColor("#d12881"));
            colorsIndustry.add(Color.parseColor("#2d76e3"));
            colorsIndustry.add(Color.parseColor("#15e8c7"));
            colorsIndustry.add(Color.parseColor("#e58f13"));
            colorsIndustry.add(Color.parseColor("#fe33de"));
            colorsIndustry.add(Color.parseColor("#22d11d"));
            colorsIndustry.add(Color.parseColor("#111aee"));
            colorsIndustry.add(Color.parseColor("#d50606"));
            colorsIndustry.add(Color.parseColor("#e0ca2d"));
            colorsIndustry.add(Color.parseColor("#1c9a2e"));
            colorsIndustry.add(Color.parseColor("#eb1184"));
            colorsIndustry.add(Color.parseColor("#1598e8"));
            colorsIndustry.add(Color.parseColor("#ffa234"));
            colorsIndustry.add(Color.parseColor("#388965"));
            colorsIndustry.add(Color.parseColor("#ab9d2f"));
            colorsIndustry.add(Color.parseColor("#bc351f"));
            colorsIndustry.add(Color.parseColor("#5a30aa"));
            colorsIndustry.add(Color.parseColor("#aa1818"));
            colorsIndustry.add(Color.parseColor("#1f7f69"));
            colorsIndustry.add(Color.parseColor("#b600ff"));
            colorsIndustry.add(Color.parseColor("#b8746f"));
            colorsIndustry.add(Color.parseColor("#b0b5b7"));

        }


        /**
         * Returns the static list itself. A caller that adds or removes entries changes the
         * palette for every later caller.
         */
        public List<Integer> getDoughnutSharesColors() {
            return colorsShares;
        }
        /**
         * Industry palette, also returned without copying.
         */
        public List<Integer> getDoughnutSectorColors() {
            return colorsIndustry;
        }

        /**
         * Mint color resource per template, resolved on each call.
         */
        public int getProgressPanelColor() {
            if(StyleRepository.appTemplateType == ApplicationTemplateType.BLACK) {
                return ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.mint600);
            } else {
                return ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.mint700);
            }
        }

        /**
         * Chooses from the Japan checks directly, not from reverseResources or the template. It
         * can disagree with the cached colors if those flags change after checkForResourceRevers
         * last ran.
         */
        public int getCustomDateSelectorBackgroundResourceId() {
            if (ApplicationHost.isJapanEnabled() && ApplicationHost.isJapanUser()) {
                return R.drawable.chart_visible_jp;
            } else {
                return R.drawable.chart_visible;
            }
        }

        /**
         * Simulated-chart drawable id per template.
         */
        public int getCustomDateSelectorSecondBackgroundResourceId() {
            if(StyleRepository.appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.chart_simulated_dark;
            } else {
                return R.drawable.chart_simulated_light;
            }
        }

        /**
         * Confirmation toast drawable id, with the _dark variant on the dark template.
         */
        public int getToastConfirmationDrawable() {
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                return R.drawable.toast_confirmation_dark;
            } else {
                return R.drawable.toast_confirmation;
            }
        }

        /**
         * reverseResources swaps the two circles. With the flag false, this returns the down
         * circle, and with it true, the up circle.
         */
        public int getSeekbarDownDrawable() {
            if (reverseResources) {
                return R.drawable.seekbar_background_circle_up;
            } else {
                return R.drawable.seekbar_background_circle_down;
            }
        }

        /**
         * Mirror of getSeekbarDownDrawable under the same flag.
         */
        public int getSeekbarUpDrawable() {
            if (reverseResources) {
                return R.drawable.seekbar_background_circle_down;
            } else {
                return R.drawable.seekbar_background_circle_up;
            }
        }

        /**
         * Chooses by the sign of change: negative gets the down shape and positive the up shape,
         * and reverseResources swaps them. Zero and NaN fail both comparisons and fall through to
         * the none shape. Example: change -0.25 on the light template gives trading_down_shape
         * when not reversed and trading_up_shape when reversed.
         */
        public int shapeByChangeQV(double change) {
            if (change < 0.0) {
                // The dark template has its own shape ids. The none shape at the end is shared by
                // both templates.
                if (appTemplateType == ApplicationTemplateType.BLACK) {
                    return reverseResources ? R.drawable.trading_up_shape_dark : R.drawable.trading_down_shape_dark;
                }
                return reverseResources ? R.drawable.trading_up_shape : R.drawable.trading_down_shape;
            }
            if (change > 0.0) {
                if (appTemplateType == ApplicationTemplateType.BLACK) {
                    return reverseResources ? R.drawable.trading_down_shape_dark : R.drawable.trading_up_shape_dark;
                }
                return reverseResources ? R.drawable.trading_down_shape : R.drawable.trading_up_shape;
            }
            return R.drawable.trading_none_shape;
        }

        /**
         * Reads the cached surface fields directly rather than through getNegativeColor or
         * getPositiveColor. It does not trigger initCache, so it returns what the last initCache
         * stored. Any direction other than DOWN or UP, null included, gets the white color.
         */
        public int textColorByDirectionQV(PriceDirectionType pd) {
            if (pd == PriceDirectionType.DOWN) {
                return negativeColor;
            }
            if (pd == PriceDirectionType.UP) {
                return positiveColor;
            }
            // This branch resolves the white color resource, so like the UP and DOWN branches it
            // returns a color int.
            return ContextCompat.getColor(TradeInterceptorMobileApplication.getContext(), R.color.white);
        }

        /**
         * Same mapping as shapeByChangeQV, but keyed by direction: DOWN gets the down shape and UP
         * the up shape, swapped when reversed. Any other value, null included, gets the none
         * shape.
         */
        public int shapeByDirectionQV(PriceDirectionType pd) {
            // This method tests the template first, while shapeByChangeQV tests the sign first.
            // For matching inputs, the two return the same id.
            if (appTemplateType == ApplicationTemplateType.BLACK) {
                if (pd == PriceDirectionType.DOWN) {
                    return reverseResources ? R.drawable.trading_up_shape_dark : R.drawable.trading_down_shape_dark;
                }
                if (pd == PriceDirectionType.UP) {
                    return reverseResources ? R.drawable.trading_down_shape_dark : R.drawable.trading_up_shape_dark;
                }
                return R.drawable.trading_none_shape;
            }
            if (pd == PriceDirectionType.DOWN) {
                return reverseResources ? R.drawable.trading_up_shape : R.drawable.trading_down_shape;
            }
            if (pd == PriceDirectionType.UP) {
                return reverseResources ? R.drawable.trading_down_shape : R.drawable.trading_up_shape;
            }
            return R.drawable.trading_none_shape;
        }

        /**
         * Info-style shapes: DOWN gives trading_info_down and UP gives trading_info_up, each with
         * a _dark form on the dark template and swapped when reversed. Any other value gets
         * trading_none_shape.
         */
        public int shapeByDirectionTV(PriceDirectionType pd) {
            if (pd == PriceDirectionType.DOWN) {
                if (appTemplateType == ApplicationTemplateType.BLACK) {
                    return reverseResources ? R.drawable.trading_info_up_dark : R.drawable.trading_info_down_dark;
                }
                return reverseResources ? R.drawable.trading_info_up : R.drawable.trading_info_down;
            }
            if (pd == PriceDirectionType.UP) {
                if (appTemplateType == ApplicationTemplateType.BLACK) {
                    return reverseResources ? R.drawable.trading_info_down_dark : R.drawable.trading_info_up_dark;
                }
                return reverseResources ? R.drawable.trading_info_down : R.drawable.trading_info_up;
            }
            return R.drawable.trading_none_shape;
        }

        /**
         * The sell side uses the shape rounded on the left, or on the right when isRTL is true.
         * shapeByDirectionCVBuy rounds the opposite side. Example: UP on the light template, not
         * reversed, with isRTL false gives trading_info_up_rounded_left here and
         * trading_info_up_rounded_right from the buy method.
         */
        public int shapeByDirectionCVSell(PriceDirectionType pd, boolean isRTL) {
            if (pd == PriceDirectionType.DOWN) {
                // reverseResources flips only the direction. The rounded side still follows isRTL.
                if (reverseResources) {
                    if (appTemplateType == ApplicationTemplateType.BLACK) {
                        return isRTL ? R.drawable.trading_info_up_rounded_right_dark : R.drawable.trading_info_up_rounded_left_dark;
                    }
                    return isRTL ? R.drawable.trading_info_up_rounded_right : R.drawable.trading_info_up_rounded_left;
                }
                if (appTemplateType == ApplicationTemplateType.BLACK) {
                    return isRTL ? R.drawable.trading_info_down_rounded_right_dark : R.drawable.trading_info_down_rounded_left_dark;
                }
                return isRTL ? R.drawable.trading_info_down_rounded_right : R.drawable.trading_info_down_rounded_left;
            }
            if (pd == PriceDirectionType.UP) {
                if (reverseResources) {
                    if (appTemplateType == ApplicationTemplateType.BLACK) {
                        return isRTL ? R.drawable.trading_info_down_rounded_right_dark : R.drawable.trading_info_down_rounded_left_dark;
                    }
                    return isRTL ? R.drawable.trading_info_down_rounded_right : R.drawable.trading_info_down_rounded_left;
                }
                if (appTemplateType == ApplicationTemplateType.BLACK) {
                    return isRTL ? R.drawable.trading_info_up_rounded_right_dark : R.drawable.trading_info_up_rounded_left_dark;
                }
                return isRTL ? R.drawable.trading_info_up_rounded_right : R.drawable.trading_info_up_rounded_left;
            }
            // Directions other than DOWN and UP, null included, get the none shape, whatever isRTL
            // and the template are.
            return R.drawable.trading_none_shape;
        }

        /**
         * Buy counterpart of shapeByDirectionCVSell. It rounds the right side, or the left when
         * isRTL is true, and follows the same direction, reverse and template rules.
         */
        public int shapeByDirectionCVBuy(PriceDirectionType pd, boolean isRTL) {
            if (pd == PriceDirectionType.DOWN) {
                if (reverseResources) {
                    if (appTemplateType == ApplicationTemplateType.BLACK) {
                        return isRTL ? R.drawable.trading_info_up_rounded_left_dark : R.drawable.trading_info_up_rounded_right_dark;
                    }
                    return isRTL ? R.drawable.trading_info_up_rounded_left : R.drawable.trading_info_up_rounded_right;
                }
                if (appTemplateType == ApplicationTemplateType.BLACK) {
                    return isRTL ? R.drawable.trading_info_down_rounded_left_dark : R.drawable.trading_info_down_rounded_right_dark;
                }
                return isRTL ? R.drawable.trading_info_down_rounded_left : R.drawable.trading_info_down_rounded_right;
            }
            if (pd == PriceDirectionType.UP) {
                if (reverseResources) {
                    if (appTemplateType == ApplicationTemplateType.BLACK) {
                        return isRTL ? R.drawable.trading_info_down_rounded_left_dark : R.drawable.trading_info_down_rounded_right_dark;
                    }
                    return isRTL ? R.drawable.trading_info_down_rounded_left : R.drawable.trading_info_down_rounded_right;
                }
                if (appTemplateType == ApplicationTemplateType.BLACK) {
                    return isRTL ? R.drawable.trading_info_up_rounded_left_dark : R.drawable.trading_info_up_rounded_right_dark;
                }
                return isRTL ? R.drawable.trading_info_up_rounded_left : R.drawable.trading_info_up_rounded_right;
            }
            // Same none-shape fallback as the sell method.
            return R.drawable.trading_none_shape;
        }

        /**
         * Fixed id for both templates.
         */
        public int getDepositIcon() {
            return R.drawable.deposit_icon;
        }

        /**
         * Fixed id, independent of template and reversal.
         */
        public int getFingerprintErrorDrawable() {
            return R.drawable.ic_fingerprint_error;
        }

        /**
         * Fixed id, independent of template and reversal.
         */
        public int getFingerprintSuccessDrawable() {
            return R.drawable.ic_fingerprint_success;
        }

        /**
         * Neutral seekbar circle, used alongside the up and down ones chosen by reverseResources.
         */
        public int getSeekbarDefaultDrawable() {
            return R.drawable.seekbar_background_circle;
        }

        /**
         * Fixed error toast id. Only the confirmation toast varies by template.
         */
        public int getToastErrorDrawable() {
            return R.drawable.toast_error;
        }

        /**
         * Fixed regular toast id for both templates.
         */
        public int getToastRegularDrawable() {
            return R.drawable.toast_regular;
        }
    }

}
