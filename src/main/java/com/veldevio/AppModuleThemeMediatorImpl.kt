/*
 * Implements AppModuleThemeMediator by reading each theme color and value from StyleRepository,
 * mostly its AppTemplate, at the moment a property is accessed. No property has a backing field,
 * so nothing is cached: after applicationTemplateType is set, every later read returns whatever
 * StyleRepository then reports. The only writable member is applicationTemplateType, and its
 * setter passes the value straight to StyleRepository.
 */
package com.veldevio

import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.tradeinterceptormobile.StyleRepository

class AppModuleThemeMediatorImpl : AppModuleThemeMediator {

    /**
     * Reads getTextColor, a separate call from the getTextPrimary read by textPrimary below, so
     * the two properties need not agree.
     */
    override val textColor: Int get() =
        StyleRepository.AppTemplate.getTextColor()

    /**
     * hintColor and textSecondaryColor both read getSubTextColor, so they always return the same
     * value; remapping one of them leaves the other unchanged.
     */
    override val hintColor: Int get() =
        StyleRepository.AppTemplate.getSubTextColor()

    override val textSecondaryColor: Int get() =
        StyleRepository.AppTemplate.getSubTextColor()

    override val tintColor: Int get() =
        StyleRepository.AppTemplate.getTintColor()

    override val backgroundColor: Int get() =
        StyleRepository.AppTemplate.getBackgroundColor()

    override val dividerColor: Int get() =
        StyleRepository.AppTemplate.getDividerColor()

    /**
     * Both getter and setter go to StyleRepository, so this mediator holds no template state of
     * its own; the type is nullable and a null passed in is handed on unchanged.
     */
    override var applicationTemplateType: ApplicationTemplateType? get() =
        StyleRepository.getApplicationTemplateType()

        set(type) =
        StyleRepository.setApplicationTemplateType(type)

    /**
     * Taken from StyleRepository itself rather than AppTemplate, like applicationTemplateType
     * above.
     */
    override val isLightTemplate: Boolean get() = StyleRepository.isLightTemplate()

    override val drawerHeader: Int get() =
        StyleRepository.AppTemplate.getDrawerHeader()

    override val drawerNotchBackground: Int get() =
        StyleRepository.AppTemplate.getDrawerNotchBackground()

    override val emptyButtonResource: Int get() =
        StyleRepository.AppTemplate.getEmptyButtonResource()

    override val headerColor: Int get() =
        StyleRepository.AppTemplate.getHeaderColor()

    override val contentOverride: Int get() =
        StyleRepository.AppTemplate.getContentOverride()

    /**
     * The text, surface, button, border and icon groups that follow each map a property to the
     * AppTemplate getter with the same suffix, making one call per read.
     */
    override val textPrimary: Int get() =
        StyleRepository.AppTemplate.getTextPrimary()

    override val textSecondary: Int get() =
        StyleRepository.AppTemplate.getTextSecondary()

    override val textAccent: Int get() =
        StyleRepository.AppTemplate.getTextAccent()

    override val textPositive: Int get() =
        StyleRepository.AppTemplate.getTextPositive()

    override val textIndifferent: Int get() =
        StyleRepository.AppTemplate.getTextIndifferent()

    override val textNegative: Int get() =
        StyleRepository.AppTemplate.getTextNegative()

    override val textLive: Int get() =
        StyleRepository.AppTemplate.getTextLive()

    override val textAlert: Int get() =
        StyleRepository.AppTemplate.getTextAlert()

    override val textInvert: Int get() =
        StyleRepository.AppTemplate.getTextInvert()

    /**
     * surfacePrimary through surfaceOverlay are read per access, so a view that keeps the returned
     * Int must read it again to follow a template change.
     */
    override val surfacePrimary: Int get() =
        StyleRepository.AppTemplate.getSurfacePrimary()

    override val surfaceSecondary: Int get() =
        StyleRepository.AppTemplate.getSurfaceSecondary()

    override val surfaceTertiary: Int get() =
        StyleRepository.AppTemplate.getSurfaceTertiary()

    override val surfacePositive: Int get() =
        StyleRepository.AppTemplate.getSurfacePositive()

    override val surfaceIndifferent: Int get() =
        StyleRepository.AppTemplate.getSurfaceIndifferent()

    override val surfaceNegative: Int get() =
        StyleRepository.AppTemplate.getSurfaceNegative()

    override val surfaceAlert: Int get() =
        StyleRepository.AppTemplate.getSurfaceAlert()

    override val surfaceAccent: Int get() =
        StyleRepository.AppTemplate.getSurfaceAccent()

    override val surfaceInvert: Int get() =
        StyleRepository.AppTemplate.getSurfaceInvert()

    override val surfaceOverlay: Int get() =
        StyleRepository.AppTemplate.getSurfaceOverlay()

    override val buttonNeutral: Int get() =
        StyleRepository.AppTemplate.getButtonNeutral()

    override val buttonNegative: Int get() =
        StyleRepository.AppTemplate.getButtonNegative()

    /**
     * buttonNeutralHover reads its own getter rather than deriving its value from buttonNeutral.
     */
    override val buttonNeutralHover: Int get() =
        StyleRepository.AppTemplate.getButtonNeutralHover()

    override val borderPrimary: Int get() =
        StyleRepository.AppTemplate.getBorderPrimary()

    override val borderSecondary: Int get() =
        StyleRepository.AppTemplate.getBorderSecondary()

    override val borderAccent: Int get() =
        StyleRepository.AppTemplate.getBorderAccent()

    override val iconPrimary: Int get() =
        StyleRepository.AppTemplate.getIconPrimary()

    override val iconSecondary: Int get() =
        StyleRepository.AppTemplate.getIconSecondary()

    override val iconTertiary: Int get() =
        StyleRepository.AppTemplate.getIconTertiary()

    override val iconAlert: Int get() =
        StyleRepository.AppTemplate.getIconAlert()

    override val iconInvert: Int get() =
        StyleRepository.AppTemplate.getIconInvert()

    /**
     * The two date selector values come from separate AppTemplate getters, so each can change
     * independently of the other.
     */
    override val customDateSelectorBackgroundResourceId: Int get() =
        StyleRepository.AppTemplate.getCustomDateSelectorBackgroundResourceId()

    override val customDateSelectorSecondBackgroundResourceId: Int get() =
        StyleRepository.AppTemplate.getCustomDateSelectorSecondBackgroundResourceId()
}
