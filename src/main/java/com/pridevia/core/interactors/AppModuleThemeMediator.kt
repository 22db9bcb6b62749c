/*
 * Exposes the current theme's palette as Int values, grouped by the comments into background
 * surfaces, borders, text, icons, buttons and other elements, together with the active template
 * type and whether it counts as light. Every color is read-only through this interface, and
 * applicationTemplateType is its only writable member.
 */
package com.pridevia.core.interactors

import com.pridevia.core.ui.style.ApplicationTemplateType

interface AppModuleThemeMediator {
    /** Background colors **/
    val backgroundColor: Int
    val surfacePrimary: Int
    val surfaceSecondary: Int
    val surfaceTertiary: Int
    val surfaceInvert: Int
    val surfaceNegative: Int
    val surfacePositive: Int
    val surfaceAccent: Int
    val surfaceAlert: Int
    val surfaceOverlay: Int
    val surfaceIndifferent: Int
    /** Borders colors **/
    val borderPrimary: Int
    val borderSecondary: Int
    val borderAccent : Int
    /** Text colors **/
    val textPrimary: Int
    val textSecondary: Int
    val textInvert: Int
    val textNegative: Int
    val textPositive: Int
    val textAccent: Int
    val textAlert: Int
    val textIndifferent: Int
    val textLive: Int
    val emptyButtonResource : Int
    val textColor : Int
    val textSecondaryColor : Int

    /** Icons colors **/
    val iconPrimary: Int
    val iconSecondary: Int
    val iconTertiary: Int
    val iconInvert: Int
    val iconAlert: Int
    /** Buttons **/
    val buttonNeutral: Int
    val buttonNeutralHover: Int
    val buttonNegative: Int


    /** Others **/
    val tintColor: Int
    val hintColor : Int
    val contentOverride: Int
    val drawerHeader: Int
    val headerColor: Int
    val dividerColor: Int
    val drawerNotchBackground: Int
    val customDateSelectorBackgroundResourceId : Int
    val customDateSelectorSecondBackgroundResourceId : Int

    /**
     * Nullable, so an implementation may report no template; it uses the same
     * ApplicationTemplateType that the host mediator publishes through currentThemeType.
     */
    var applicationTemplateType: ApplicationTemplateType?

    val isLightTemplate: Boolean



}
