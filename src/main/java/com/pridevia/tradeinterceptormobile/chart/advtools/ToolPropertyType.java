/*
 * Property kinds: ToolPropertyHelper uses Group and MultiValue containers, TitleValue choices, and
 * value kinds like ToggleSwitch.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools;

public enum ToolPropertyType {
    Group,
    MultiValue,
    CustomMultiValue,
    ChildPane,
    ToggleSwitch,
    TitleValue,
    IntField,
    DoubleField,
    StringField,
    DateField,
    UpDown,
    UpDownDouble,
    UpDownFloat,
    Levels,
    Dash,
    Slider,
    SliderDouble,
    SliderFloat
}
