/*
 * Extension functions that recolor an activity's status bar, its support action bar background,
 * and a toolbar's navigation icon, title and chosen menu item icons, plus entry points that attach
 * color observers. The toolbar helpers look the toolbar up by id on every call and do nothing when
 * the view, icon or menu item is absent. The AppCompatActivity and Fragment entry points only
 * construct observers, which add themselves to the lifecycle in their own init blocks, so the
 * created object does not need to be kept.
 */
package io.nordario.core.sdk.view.uicolorchanger

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import io.nordario.core.sdk.view.uicolorchanger.observer.ActivityColorObserver
import io.nordario.core.sdk.view.uicolorchanger.observer.FragmentButtonColorObserver
import io.nordario.core.sdk.view.uicolorchanger.observer.MenuIconColorObserver

@Suppress("MagicNumber")

// Activity
fun Activity.setStatusBarColor(@ColorInt color: Int) {
    window.statusBarColor = color
}

/**
 * Only an AppCompatActivity with a non-null support action bar is affected; a plain Activity is
 * left unchanged.
 */
fun Activity.setToolbarBackgroundColor(@ColorInt color: Int) {
    if (this is AppCompatActivity) {
        supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
    }
}

private fun Activity.findToolbar(@IdRes toolbarId: Int): Toolbar? {
    return findViewById(toolbarId)
}

fun Activity.setBackArrowColor(@ColorInt color: Int, @IdRes toolbarId: Int) {
    findToolbar(toolbarId)?.navigationIcon?.setTint(color)
}

fun Activity.setOptionsMenuIconColor(
    @ColorInt
    color: Int,
    @IdRes toolbarId: Int,
    menuItemResIds: List<Int>
) {
    // The toolbar is looked up again for each id, and an id missing from the menu or an item
    // without an icon is skipped; an empty list changes nothing.
    for (id in menuItemResIds) {
        findToolbar(toolbarId)
            ?.menu
            ?.findItem(id)
            ?.icon
            ?.setTint(color)
    }
}

fun Activity.setToolbarTitleColor(@ColorInt color: Int, @IdRes toolbarId: Int) {
    findToolbar(toolbarId)?.setTitleTextColor(color)
}

// AppCompatActivity
fun AppCompatActivity.changeUIColorsIfSDK(@IdRes toolbarId: Int, menuItemResIds: List<Int>) {
    ActivityColorObserver(this, toolbarId, menuItemResIds)
}

fun AppCompatActivity.changeOptionsMenuIconColor(@IdRes toolbarId: Int, menuItemResIds: List<Int>) {
    MenuIconColorObserver(this, toolbarId, menuItemResIds)
}

// Fragment
fun Fragment.changeUIColorsIfSDK(buttonResIds: List<Int> = emptyList()) {
    // Call this only once the fragment's view exists, because the observer calls requireView()
    // while collecting the buttons; with the default empty list no button is recolored.
    FragmentButtonColorObserver(this, buttonResIds)
}
