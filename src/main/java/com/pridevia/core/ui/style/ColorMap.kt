/*
 * Top-level constants map each UI role (surface, button, input, icon, text, border, menu,
 * background, shadow) to an Android color resource id from R.color, so they hold resource
 * integers, not resolved colors. Nearly every role is a _light/_dark pair, and the file holds no
 * logic for picking one. The _jp roles swap the mint and watermelon palettes for positive and
 * negative, so a _jp positive takes the same resource as the plain negative, and the reverse.
 */
package com.pridevia.core.ui.style

import com.pridevia.core.R

//Surface
val surface_primary_light = R.color.gray0
val surface_primary_dark = R.color.gray850
val surface_secondary_light = R.color.gray50
val surface_secondary_dark = R.color.gray800
val surface_tertiary_light = R.color.gray200
val surface_tertiary_dark = R.color.gray700
val surface_quaternary_light = R.color.gray350
val surface_quaternary_dark = R.color.gray550
/**
 * The invert pair is the primary pair reversed: gray850 on light and gray0 on dark.
 */
val surface_invert_light = R.color.gray850
val surface_invert_dark = R.color.gray0
val surface_low_light = R.color.gray100
val surface_low_dark = R.color.gray900
/**
 * Colored surface roles use the 600 shade on light and the 500 shade on dark of the same palette,
 * as with topaz here.
 */
val surface_accent_light = R.color.topaz600
val surface_accent_dark = R.color.topaz500

val surface_positive_light = R.color.mint600
val surface_positive_dark = R.color.mint500

/**
 * In the _jp set positive takes watermelon, so surface_positive_light_jp equals
 * surface_negative_light.
 */
val surface_positive_light_jp = R.color.watermelon600
val surface_positive_dark_jp = R.color.watermelon500

val surface_negative_light = R.color.watermelon600
val surface_negative_dark = R.color.watermelon500

val surface_negative_light_jp = R.color.mint600
val surface_negative_dark_jp = R.color.mint500

val surface_indifferent_light = R.color.orange600
val surface_indifferent_dark = R.color.orange500

/**
 * Success and alert have no _jp variant, so they stay mint and watermelon even where positive and
 * negative swap.
 */
val surface_success_light = R.color.mint600
val surface_success_dark = R.color.mint500

val surface_alert_light = R.color.watermelon600
val surface_alert_dark = R.color.watermelon500

/**
 * Secondary success and alert tints use 50 on light and 950 on dark instead of the 600/500 rule.
 */
val surface_succes_secondary_light = R.color.mint50
val surface_succes_secondary_dark = R.color.mint950

val surface_alert_secondary_light = R.color.watermelon50
val surface_alert_secondary_dark = R.color.watermelon950

/**
 * Both overlay values come from transparentDark resources, while the transparent pair uses a
 * transparentLight resource on light and a transparentDark one on dark.
 */
val surface_overlay_light = R.color.transparentDark40
val surface_overlay_dark = R.color.transparentDark60

val surface_transparent_light = R.color.transparentLight30
val surface_transparent_dark = R.color.transparentDark30

//Button
val button_primary_light = R.color.topaz700
/**
 * Button base is one shade darker than the matching surface (700 on light, 600 on dark), and hover
 * drops back to 600/500.
 */
val button_primary_dark = R.color.topaz600

val button_primary_hover_light = R.color.topaz600
val button_primary_hover_dark = R.color.topaz500

val button_neutral_light = R.color.gray850
val button_neutral_dark = R.color.gray50

val button_neutral_hover_light = R.color.gray700
val button_neutral_hover_dark = R.color.gray150

val button_positive_light = R.color.mint700
val button_positive_dark = R.color.mint600

/**
 * Each positive and negative button state, hover and secondary included, has a _jp twin that swaps
 * mint and watermelon at the same shade.
 */
val button_positive_light_jp = R.color.watermelon700
val button_positive_dark_jp = R.color.watermelon600

val button_positive_hover_light = R.color.mint600
val button_positive_hover_dark = R.color.mint500

val button_positive_hover_light_jp = R.color.watermelon600
val button_positive_hover_dark_jp = R.color.watermelon500

val button_positive_secondary_light = R.color.mint50
val button_positive_secondary_dark = R.color.mint950

val button_positive_secondary_light_jp = R.color.watermelon50
val button_positive_secondary_dark_jp = R.color.watermelon950

val button_negative_light = R.color.watermelon700
val button_negative_dark = R.color.watermelon600

val button_negative_light_jp = R.color.mint700
val button_negative_dark_jp = R.color.mint600

val button_negative_hover_light = R.color.watermelon600
val button_negative_hover_dark = R.color.watermelon500

val button_negative_hover_light_jp = R.color.mint600
val button_negative_hover_dark_jp = R.color.mint500

val button_negative_secondary_light = R.color.watermelon50
val button_negative_secondary_dark = R.color.watermelon950

val button_negative_secondary_light_jp = R.color.mint50
val button_negative_secondary_dark_jp = R.color.mint950


//Input
val input_primary_light = R.color.gray100
/**
 * input_low repeats the input_primary pair (gray100/gray800), so both names resolve to the same
 * resources.
 */
val input_primary_dark = R.color.gray800

val input_secondary_light = R.color.gray150
val input_secondary_dark = R.color.gray750

val input_tertiary_light = R.color.gray350
val input_tertiary_dark = R.color.gray550

val input_alert_light = R.color.watermelon50
val input_alert_dark = R.color.watermelon950

val input_low_light = R.color.gray100
val input_low_dark = R.color.gray800

//Icon
val icon_primary_light = R.color.gray850
val icon_primary_dark = R.color.gray50

/**
 * Secondary icons use gray500 in both modes, and icon_accent and icon_demo likewise keep topaz500
 * on both sides.
 */
val icon_secondary_light = R.color.gray500
val icon_secondary_dark = R.color.gray500

val icon_tertiary_light = R.color.gray300
val icon_tertiary_dark = R.color.gray700

val icon_invert_light = R.color.gray50
val icon_invert_dark = R.color.gray850

val icon_accent_light = R.color.topaz500
val icon_accent_dark = R.color.topaz500

val icon_positive_light = R.color.mint600
val icon_positive_dark = R.color.mint500

val icon_positive_light_jp = R.color.watermelon600
val icon_positive_dark_jp = R.color.watermelon500

val icon_negative_light = R.color.watermelon600
val icon_negative_dark = R.color.watermelon500

val icon_negative_light_jp = R.color.mint600
val icon_negative_dark_jp = R.color.mint500

val icon_success_light = R.color.mint600
val icon_success_dark = R.color.mint500

val icon_alert_light = R.color.watermelon600
val icon_alert_dark = R.color.watermelon500

/**
 * Live icons match success icons shade for shade and have no _jp variant.
 */
val icon_live_light = R.color.mint600
val icon_live_dark = R.color.mint500

val icon_demo_light = R.color.topaz500
val icon_demo_dark = R.color.topaz500

//Text
val text_primary_light = R.color.gray850
/**
 * Primary and invert text swap gray850 and gray50 between modes, as the icon primary and invert
 * pairs do.
 */
val text_primary_dark = R.color.gray50

val text_secondary_light = R.color.gray550
val text_secondary_dark = R.color.gray350

val text_tertiary_light = R.color.gray400
val text_tertiary_dark = R.color.gray500

val text_invert_light = R.color.gray50
val text_invert_dark = R.color.gray850

val text_accent_light = R.color.topaz600
val text_accent_dark = R.color.topaz500

val text_positive_light = R.color.mint600
val text_positive_dark = R.color.mint500

val text_positive_light_jp = R.color.watermelon600
val text_positive_dark_jp = R.color.watermelon500

val text_negative_light = R.color.watermelon600
val text_negative_dark = R.color.watermelon500

val text_negative_light_jp = R.color.mint600
val text_negative_dark_jp = R.color.mint500

val text_indifferent_light = R.color.orange600
val text_indifferent_dark = R.color.orange500

val text_success_light = R.color.mint600
val text_success_dark = R.color.mint500

val text_alert_light = R.color.watermelon600
val text_alert_dark = R.color.watermelon500

/**
 * Demo text matches accent text (topaz600/topaz500).
 */
val text_demo_light = R.color.topaz600
val text_demo_dark = R.color.topaz500

val text_live_light = R.color.mint600
val text_live_dark = R.color.mint500

//Border
val border_primary_light = R.color.gray150
val border_primary_dark = R.color.gray750

val border_secondary_light = R.color.gray250
val border_secondary_dark = R.color.gray650

val border_tertiary_light = R.color.gray350
val border_tertiary_dark = R.color.gray550

/**
 * Primary to tertiary borders use gray150 to gray350 on light, but quaternary uses gray700 on
 * light and gray200 on dark.
 */
val border_quaternary_light = R.color.gray700
val border_quaternary_dark = R.color.gray200

val border_invert_light = R.color.gray750
val border_invert_dark = R.color.gray150

val border_accent_light = R.color.topaz600
val border_accent_dark = R.color.topaz500

val border_accent_secondary_light = R.color.topaz50
val border_accent_secondary_dark = R.color.topaz950

val border_positive_light = R.color.mint600
val border_positive_dark = R.color.mint500

val border_positive_light_jp = R.color.watermelon600
val border_positive_dark_jp = R.color.watermelon500

val border_negative_light = R.color.watermelon600
val border_negative_dark = R.color.watermelon500

val border_negative_light_jp = R.color.mint600
val border_negative_dark_jp = R.color.mint500

val border_success_light = R.color.mint600
val border_success_dark = R.color.mint500

val border_alert_light = R.color.watermelon600
val border_alert_dark = R.color.watermelon500

//menu
val menu_primary_light = R.color.gray0
/**
 * menu_primary shares gray0 with surface_primary_light but uses gray800 on dark, the value of
 * surface_secondary_dark.
 */
val menu_primary_dark = R.color.gray800

//background behind
val background_behind_light = R.color.black_overlay1
/**
 * background_behind uses black_overlay1 on light and plain gray950 on dark.
 */
val background_behind_dark = R.color.gray950

//shadow
val shadow_accent_light = R.color.topaz600
val shadow_accent_dark = R.color.topaz500

/**
 * component_color has no light/dark pair and uses the same resource as button_primary_light.
 */
val component_color = R.color.topaz700
