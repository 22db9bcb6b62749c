package com.pridevia.core.interactors;

import com.pridevia.core.ui.style.ApplicationTemplateType;

/**
 * Every value is a plain Int. Most name colors, but emptyButtonResource and the customDateSelector
 * entries name resources, so check the kind before passing one to a color setter.
 */
public interface AppModuleThemeMediator {
    /** Background colors **/
    int getBackgroundColor();
    int getSurfacePrimary();
    int getSurfaceSecondary();
    int getSurfaceTertiary();
    int getSurfaceInvert();
    int getSurfaceNegative();
    int getSurfacePositive();
    int getSurfaceAccent();
    int getSurfaceAlert();
    int getSurfaceOverlay();
    int getSurfaceIndifferent();
    /** Borders colors **/
    int getBorderPrimary();
    int getBorderSecondary();
    int getBorderAccent();
    /** Text colors **/
    int getTextPrimary();
    int getTextSecondary();
    int getTextInvert();
    int getTextNegative();
    int getTextPositive();
    int getTextAccent();
    int getTextAlert();
    int getTextIndifferent();
    int getTextLive();
    int getEmptyButtonResource();
    int getTextColor();
    int getTextSecondaryColor();

    /** Icons colors **/
    int getIconPrimary();
    int getIconSecondary();
    int getIconTertiary();
    int getIconInvert();
    int getIconAlert();
    /** Buttons **/
    int getButtonNeutral();
    int getButtonNeutralHover();
    int getButtonNegative();


    /** Others **/
    int getTintColor();
    int getHintColor();
    int getContentOverride();
    int getDrawerHeader();
    int getHeaderColor();
    int getDividerColor();
    int getDrawerNotchBackground();
    int getCustomDateSelectorBackgroundResourceId();
    int getCustomDateSelectorSecondBackgroundResourceId();

    ApplicationTemplateType getApplicationTemplateType();
    void setApplicationTemplateType(ApplicationTemplateType type);

    boolean isLightTemplate();



}
