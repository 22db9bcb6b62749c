/*
 * Fragment helpers that find a sibling fragment under a NavHostFragment parent, show or hide the
 * soft keyboard, and test for narrow screens. The narrow-screen test turns the activity's pixel
 * screen size into dp with the fragment's density.
 */
package io.nordario.app.library.common.extension

import android.content.Context
import android.graphics.Point
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * This is the density factor, not a size: pixel values are divided by it to get dp.
 */
private val Fragment.dp: Float
    get() = resources.displayMetrics.density

@Suppress("UNCHECKED_CAST")
fun <F> Fragment.findFragment(fragmentClass: Class<F>): F? {
    // Returns the first child of the nav host whose class is the given class or a subclass of it;
    // returns null if the parent is not a NavHostFragment.
    return (parentFragment as? NavHostFragment)?.childFragmentManager?.fragments?.firstOrNull {
        fragmentClass.isAssignableFrom(it.javaClass)
    }?.let { it as F }
}

fun Fragment.hideKeyboard() {
    with(requireView().context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
        hideSoftInputFromWindow(requireView().windowToken, 0)
    }
}

/**
 * With no activity the width is 0, so this returns true; 720 px at density 2.0 gives 360 dp and
 * returns false.
 */
fun Fragment.isUnder320dp(): Boolean {
    return screenWidthDp <= 320
}

private val Fragment.screenHeight: Int
    get() = screenSize?.y ?: 0

private val Fragment.screenHeightDp: Int
    get() = (screenHeight / dp).toInt()

private val Fragment.screenSize: Point?
    get() = activity?.screenSize

private val Fragment.screenWidth: Int
    get() = screenSize?.x ?: 0

private val Fragment.screenWidthDp: Int
    get() = (screenWidth / dp).toInt()

fun Fragment.showKeyboard() {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
}
