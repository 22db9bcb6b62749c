package com.veldevio

import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.tradeinterceptormobile.StyleRepository

/**
 * Every getter forwards to StyleRepository on each call and caches nothing, so results follow
 * whatever the repository holds at that moment, including after setApplicationTemplateType.
 */
class AppModuleThemeMediatorImpl : AppModuleThemeMediator {

    override fun getTextColor(): Int =
        StyleRepository.AppTemplate.getTextColor()

    /**
     * Hint and secondary text colors both come from getSubTextColor, so they are always equal.
     * Giving hints their own color means changing only this mapping.
     */
    override fun getHintColor(): Int =
        StyleRepository.AppTemplate.getSubTextColor()

    override fun getTextSecondaryColor(): Int =
        StyleRepository.AppTemplate.getSubTextColor()

    override fun getTintColor(): Int =
        StyleRepository.AppTemplate.getTintColor()

    override fun getBackgroundColor(): Int =
        StyleRepository.AppTemplate.getBackgroundColor()

    override fun getDividerColor(): Int =
        StyleRepository.AppTemplate.getDividerColor()

    /**
     * Template type and the light check are read from StyleRepository itself, not from
     * AppTemplate.
     */
    override fun getApplicationTemplateType(): ApplicationTemplateType =
        StyleRepository.getApplicationTemplateType()

    /**
     * A new type shows up in later getter calls right away, because none of them cache.
     */
    override fun setApplicationTemplateType(type: ApplicationTemplateType) =
        StyleRepository.setApplicationTemplateType(type)

    override fun isLightTemplate(): Boolean = StyleRepository.isLightTemplate()

    override fun getDrawerHeader(): Int =
        StyleRepository.AppTemplate.getDrawerHeader()

    override fun getDrawerNotchBackground(): Int =
        StyleRepository.AppTemplate.getDrawerNotchBackground()

    override fun getEmptyButtonResource(): Int =
        StyleRepository.AppTemplate.getEmptyButtonResource()

    override fun getHeaderColor(): Int =
        StyleRepository.AppTemplate.getHeaderColor()

    override fun getContentOverride(): Int =
        StyleRepository.AppTemplate.getContentOverride()

    /**
     * The text, surface, button, border and icon getters map one-to-one to AppTemplate methods of
     * the same name. A new token needs a matching method there and in AppModuleThemeMediator.
     */
    override fun getTextPrimary(): Int =
        StyleRepository.AppTemplate.getTextPrimary()

    override fun getTextSecondary(): Int =
        StyleRepository.AppTemplate.getTextSecondary()

    override fun getTextAccent(): Int =
        StyleRepository.AppTemplate.getTextAccent()

    override fun getTextPositive(): Int =
        StyleRepository.AppTemplate.getTextPositive()

    override fun getTextIndifferent(): Int =
        StyleRepository.AppTemplate.getTextIndifferent()

    override fun getTextNegative(): Int =
        StyleRepository.AppTemplate.getTextNegative()

    override fun getTextLive(): Int =
        StyleRepository.AppTemplate.getTextLive()

    override fun getTextAlert(): Int =
        StyleRepository.AppTemplate.getTextAlert()

    override fun getTextInvert(): Int =
        StyleRepository.AppTemplate.getTextInvert()

    override fun getSurfacePrimary(): Int =
        StyleRepository.AppTemplate.getSurfacePrimary()

    override fun getSurfaceSecondary(): Int =
        StyleRepository.AppTemplate.getSurfaceSecondary()

    override fun getSurfaceTertiary(): Int =
        StyleRepository.AppTemplate.getSurfaceTertiary()

    override fun getSurfacePositive(): Int =
        StyleRepository.AppTemplate.getSurfacePositive()

    override fun getSurfaceIndifferent(): Int =
        StyleRepository.AppTemplate.getSurfaceIndifferent()

    override fun getSurfaceNegative(): Int =
        StyleRepository.AppTemplate.getSurfaceNegative()

    override fun getSurfaceAlert(): Int =
        StyleRepository.AppTemplate.getSurfaceAlert()

    override fun getSurfaceAccent(): Int =
        StyleRepository.AppTemplate.getSurfaceAccent()

    override fun getSurfaceInvert(): Int =
        StyleRepository.AppTemplate.getSurfaceInvert()

    override fun getSurfaceOverlay(): Int =
        StyleRepository.AppTemplate.getSurfaceOverlay()

    override fun getButtonNeutral(): Int =
        StyleRepository.AppTemplate.getButtonNeutral()

    override fun getButtonNegative(): Int =
        StyleRepository.AppTemplate.getButtonNegative()

    /**
     * Neutral hover is a separate token and is not derived from getButtonNeutral.
     */
    override fun getButtonNeutralHover(): Int =
        StyleRepository.AppTemplate.getButtonNeutralHover()

    override fun getBorderPrimary(): Int =
        StyleRepository.AppTemplate.getBorderPrimary()

    override fun getBorderSecondary(): Int =
        StyleRepository.AppTemplate.getBorderSecondary()

    override fun getBorderAccent(): Int =
        StyleRepository.AppTemplate.getBorderAccent()

    override fun getIconPrimary(): Int =
        StyleRepository.AppTemplate.getIconPrimary()

    override fun getIconSecondary(): Int =
        StyleRepository.AppTemplate.getIconSecondary()

    override fun getIconTertiary(): Int =
        StyleRepository.AppTemplate.getIconTertiary()

    override fun getIconAlert(): Int =
        StyleRepository.AppTemplate.getIconAlert()

    override fun getIconInvert(): Int =
        StyleRepository.AppTemplate.getIconInvert()

    override fun getCustomDateSelectorBackgroundResourceId(): Int =
        StyleRepository.AppTemplate.getCustomDateSelectorBackgroundResourceId()

    override fun getCustomDateSelectorSecondBackgroundResourceId(): Int =
        StyleRepository.AppTemplate.getCustomDateSelectorSecondBackgroundResourceId()
}
