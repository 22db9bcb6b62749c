/*
 * Kinds of property entry, from groups and multi-value choices to typed fields, toggles, sliders
 * and up-down steppers, with Double and Float variants.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.properties;

public enum GraphViewPropertyType {
    Group,
    MultiValue,
    ChildPane,
    ToggleSwitch,
    TitleValue,
    TextField,
    Stepper,
    FontSize,
    IntField,
    DoubleField,
    LongField,
    CustomText,
    Dash,
    Slider,
    UpDown,
    SliderDouble,
    UpDownDouble,
    SliderFloat,
    UpDownFloat
}
