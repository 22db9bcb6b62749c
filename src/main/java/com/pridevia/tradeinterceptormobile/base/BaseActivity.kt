/*
 * Hosts the app's screens in one of two layouts, chosen by DataRepository.isTabletUIEnabled. On
 * phones it uses a single contentWrap container plus a nav_host; on tablets it uses a SplitView
 * with left, right, overlay, popover, top, header, footer and fullscreen panels plus left, right
 * and card nav hosts. setCurrentView(View?) is the entry point. Ordinary views are recorded in
 * ApplicationDataStorage, the view they replace is hidden, and a private overload places them.
 * Auxiliary views go to showNavHostFragment, which puts a NavHostFragment over a panel;
 * backFromFragment undoes that. Nav-host visibility is saved across recreation and applied once by
 * checkRestorationOfNewNavigation.
 */
package com.pridevia.tradeinterceptormobile.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.sydalio.android.`$InternalALPlugin`
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.core.webSocketReceiver.StartDateHistoryReceiver
import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import com.pridevia.rfp.connection.clientsdk.FeedInfo
import com.pridevia.rfp.connection.clientsdk.StartDatePerInstrument
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager
import com.pridevia.tradeinterceptormobile.customviews.PopoverView
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView
import com.pridevia.tradeinterceptormobile.customviews.SplitView
import com.pridevia.tradeinterceptormobile.utils.Hideable
import com.pridevia.tradeinterceptormobile.utils.Hostable
import com.pridevia.tradeinterceptormobile.utils.InteractiveView
import com.pridevia.tradeinterceptormobile.utils.LocalizedView
import com.pridevia.tradeinterceptormobile.utils.Template
import com.veldevio.components.AccountInfoTabletPanel
import com.veldevio.components.NavigationBar
import com.veldevio.navigation.MoreNavigation
import com.veldevio.utils.UIHelper
import com.veldevio.views.AuxiliaryView
import com.veldevio.views.CommunityView
import com.veldevio.views.PopupAuxiliaryView
import com.veldevio.views.RightAuxiliaryView
import com.veldevio.views.SignalsView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * onCreate and onSaveInstanceState use the same literal strings directly, so changing only a
 * constant's value would not change the keys actually saved and read.
 */
const val LEFT_NAV_HOST_VISIBLE_KEY = "leftNavHostVisible"
const val RIGHT_NAV_HOST_VISIBLE_KEY = "rightNavHostVisible"
const val MOBILE_NAV_HOST_VISIBLE_KEY = "mobileNavHostVisible"
const val CARD_NAV_HOST_VISIBLE_KEY = "cardNavHostVisible"

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity(), AppModuleBaseHostMediator {
    companion object {
        /**
         * Shared by every BaseActivity instance. setLeftPanelFullscreen compares it with
         * ORIENTATION_PORTRAIT to decide whether the right panel stays hidden.
         */
        var currentOrientation = Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * The tablet root layout. Several tablet paths dereference it with !! (getAllCurrentViews,
     * checkRestorationOfNewNavigation, changeAppTemplate), so it must be assigned before they run
     * in tablet mode.
     */
    protected var splitView: SplitView? = null
    /**
     * These container references are filled lazily with findViewById in setCurrentViewForMobile,
     * setCurrentViewForTablet and onSaveInstanceState.
     */
    var mobileFragmentContainerView: FragmentContainerView? = null
    var leftFragmentContainerView: FragmentContainerView? = null
    var rightFragmentContainerView: FragmentContainerView? = null
    var cardFragmentContainerView: FragmentContainerView? = null
    var cardFragmentContainer: CardView? = null

    // States to store if the navigation hosts should be visible after recreation
    private var shouldShowMobileNavHost = false
    /**
     * Each flag is set only from the saved bundle and cleared by checkRestorationOfNewNavigation
     * once applied, so a restore happens at most once per recreation.
     */
    private var shouldShowLeftNavHost = false
    private var shouldShowRightNavHost = false
    private var shouldShowCardNavHost = false

    /**
     * Created on first use by the viewModels delegate and kept across configuration changes. Only
     * the three save methods use it.
     */
    private val viewModel by viewModels<MainHostViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first launch the bundle is null and all flags stay false; a missing key also reads
        // as false.
        savedInstanceState?.run {
            shouldShowMobileNavHost = getBoolean("mobileNavHostVisible")
            shouldShowLeftNavHost = getBoolean("leftNavHostVisible")
            shouldShowRightNavHost = getBoolean("rightNavHostVisible")
            shouldShowCardNavHost = getBoolean("cardNavHostVisible")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Tablets save the left, right and card hosts and phones save only the mobile host, which
        // matches the branches checkRestorationOfNewNavigation restores.
        if (isTablet()) {
            // Initialize if null and check visibility for tablets
            if (leftFragmentContainerView == null) leftFragmentContainerView =
                findViewById(R.id.left_nav_host)
            if (rightFragmentContainerView == null) rightFragmentContainerView =
                findViewById(R.id.right_nav_host)
            // For the card host, the CardView wrapper's visibility is saved, because
            // showNavHostFragment and backFromFragment toggle the wrapper rather than
            // card_nav_host itself.
            if (cardFragmentContainer == null) {
                cardFragmentContainer = findViewById(R.id.card_nav_host_container)
                cardFragmentContainerView = findViewById(R.id.card_nav_host)
            }
            outState.putBoolean("leftNavHostVisible", leftFragmentContainerView?.isVisible == true)
            outState.putBoolean(
                "rightNavHostVisible",
                rightFragmentContainerView?.isVisible == true
            )
            outState.putBoolean(
                "cardNavHostVisible",
                cardFragmentContainer?.isVisible == true
            )
        } else {
            // Initialize if null and check visibility for mobile
            if (mobileFragmentContainerView == null) mobileFragmentContainerView =
                findViewById(R.id.nav_host)
            outState.putBoolean("mobileNavHostVisible", mobileFragmentContainerView?.isVisible == true)
        }
    }

    /**
     * Restores the visibility of the navigation hosts saved before the activity was recreated
     */
    protected fun checkRestorationOfNewNavigation() {
        // Restore fragment containers visibility
        if (shouldShowMobileNavHost) {
            // This mirrors setCurrentViewForMobile: nav_host is shown and the fragmenthost it
            // covers is hidden.
            findViewById<View>(R.id.nav_host).isVisible = true
            findViewById<View>(R.id.fragmenthost).isVisible = false
            shouldShowMobileNavHost = false
        }

        if (shouldShowLeftNavHost) {
            findViewById<View>(R.id.left_nav_host).isVisible = true
            // The split panel is hidden just as showNavHostFragment hid it before recreation;
            // splitView must already be set here.
            splitView!!.leftPanel.isVisible = false
            shouldShowLeftNavHost = false
        }

        if (shouldShowRightNavHost) {
            findViewById<View>(R.id.right_nav_host).isVisible = true
            splitView!!.rightPanel.isVisible = false
            shouldShowRightNavHost = false
        }

        if (shouldShowCardNavHost) {
            findViewById<View>(R.id.card_nav_host_container).isVisible = true
            splitView!!.overlayPanel.isVisible = false
            shouldShowCardNavHost = false
        }
    }

    /**
     * Read from ApplicationDataStorage on every access; the activity keeps no copy of its own.
     */
    val currentView: View?
        get() = ApplicationDataStorage.getCurrentView()

    /** Returns the split view for Tablet and currentView for Mobile */
    fun getAllCurrentViews(): View? {
        return if (isTablet()) {
            splitView!!
        } else
            currentView
    }

    /**Main method for setting currently visible view.
     * Auxiliary views are shown in a navigation host, other views replace the stored current view.
     */
    fun setCurrentView(
        newView: View?,
    ) {
        // newView must be non-null, because the !! in this log call throws on null before any
        // placement.
        Log.d("hhhhhhhhhhh", newView!!::class.java.name)
        // Auxiliary views are never stored as the current view. Other views are stored and placed
        // first, and then the device-specific step below closes any nav host still covering their
        // slot.
        if (newView !is AuxiliaryView)
            setCurrentView(newView, false)

        if (isTablet()) {
            setCurrentViewForTablet(newView)
        } else {
            setCurrentViewForMobile(newView)
        }

    }

    /** Observes lifecycle events and triggers showing a view when the activity starts.
     *
     * @param view The view to be shown when the activity is in the ON_START state.
     */
    fun setCurrentViewOnLifecycle(view: View) {
        // If the activity has already started, adding the observer replays lifecycle events up to
        // the current state, so ON_START arrives at once. The observer removes itself after that
        // first ON_START, so the view is shown once.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    setCurrentView(view)
                    lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * Sets up the current view for the tablet layout.
     *
     * @param newView The new view to display.
     */
    private fun setCurrentViewForTablet(newView: View) {
        // The subtype picks the host. RightAuxiliaryView covers the right panel,
        // PopupAuxiliaryView covers the overlay panel with the card host and also opens the
        // overlay, and any other auxiliary view covers the left panel.
        if (newView is AuxiliaryView) {
            leftFragmentContainerView = findViewById(R.id.left_nav_host)
            rightFragmentContainerView = findViewById(R.id.right_nav_host)
            cardFragmentContainerView = findViewById(R.id.card_nav_host)
            when (newView) {
                is RightAuxiliaryView -> showNavHostFragment(
                    newView,
                    splitView?.rightPanel,
                    rightFragmentContainerView!!,
                    R.id.right_nav_host
                )
                is PopupAuxiliaryView -> {
                    showNavHostFragment(
                        newView,
                        splitView?.overlayPanel,
                        cardFragmentContainerView!!,
                        R.id.card_nav_host
                    )
                    splitView?.showOverlayPanel()
                }
                else -> showNavHostFragment(
                    newView,
                    splitView?.leftPanel,
                    leftFragmentContainerView!!,
                    R.id.left_nav_host
                )
            }
        } else {
            // This uses the same slot rule as setCurrentView(View?, Boolean). For example, a plain
            // view in landscape, not fullscreen, maps to Left, so backFromFragment hides
            // left_nav_host and shows the left panel again.
            val action = when (newView) {
                is SingleItemView -> newView.layoutAction
                else -> {
                    if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE && !isInFullScreen) {
                        LayoutAction.Left
                    } else {
                        LayoutAction.Popover
                    }
                }
            }
            backFromFragment(action)
        }
    }

    /**
     * Sets the current view for mobile devices. If the new view is an instance of [AuxiliaryView],
     * it shows the corresponding navigation host fragment.
     *
     * @param newView The new view to be displayed.
     */
    private fun setCurrentViewForMobile(newView: View) {
        // On phones every auxiliary view shares nav_host, which is laid over fragmenthost.
        if (newView is AuxiliaryView) {
            mobileFragmentContainerView = findViewById(R.id.nav_host)
            showNavHostFragment(
                newView,
                findViewById(R.id.fragmenthost),
                mobileFragmentContainerView!!,
                R.id.nav_host
            )
            // The nav host gets an opaque template-matching background because it sits over the
            // hidden content.
            mobileFragmentContainerView?.setBackgroundColor(
                getColor(
                    if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) R.color.app_background_dark else R.color.app_background_light
                )
            )
        } else {
            // On phones backFromFragment ignores the location and always restores fragmenthost
            // over nav_host.
            backFromFragment(LayoutAction.None)
        }
    }

    /**
     * Shows the given navigation host fragment. It replaces the current fragment with a new one,
     * initializes the navigation graph with the given [view], and sets up navigation.
     *
     * @param view The new view to be displayed.
     * @param viewToHide The current panel to be hidden.
     * @param fragmentContainerView The container to host the new navigation fragment.
     * @param navHostId The resource ID of the navigation host (e.g., R.id.nav_host).
     */
    private fun showNavHostFragment(
        view: AuxiliaryView,
        viewToHide: View?,
        fragmentContainerView: FragmentContainerView,
        navHostId: Int
    ) {
        // Replace current fragment with a new NavHostFragment
        val navHostFragment =
            (supportFragmentManager.fragmentFactory.instantiate(
                ClassLoader.getSystemClassLoader(),
                NavHostFragment::class.java.name
            ) as NavHostFragment).also { fragment ->
                supportFragmentManager
                    .beginTransaction().replace(navHostId, fragment).commit()
            }

        // Initialize navigation graph for the new fragment
        fragmentContainerView.post {
            // commit() only schedules the fragment transaction, so the graph is set in a task
            // posted after it rather than right away. Every call creates a new NavHostFragment,
            // which replaces whatever was in navHostId.
            MoreNavigation.setNavGraph(view, navHostFragment.navController)
        }

        // Display the new fragment container and handle panel visibility
        (if (navHostId == R.id.card_nav_host) findViewById<View>(R.id.card_nav_host_container) else fragmentContainerView).isVisible =
            true
        // The left or right panel's visibility is recorded before it is hidden, so
        // backFromFragment re-shows the panel only if it was visible. The overlay and fragmenthost
        // visibility is not recorded.
        if (viewToHide == splitView?.leftPanel)
            previousVisibilityOfLeftPanel = splitView?.leftPanel?.isVisible == true
        if (viewToHide == splitView?.rightPanel)
            previousVisibilityOfRightPanel = splitView?.rightPanel?.isVisible == true

        // Hide the specified panel after the view is laid out
        viewToHide?.post { viewToHide.isVisible = false }

        // Stop any running animation on the current view
        ApplicationDataStorage.getCurrentView()?.clearAnimation()
    }

    // Previous visibility states for left and right panels, default to visible
    private var previousVisibilityOfRightPanel = true
    /**
     * Both default to true, so a panel that was never covered is treated as visible.
     * setLeftPanelFullscreen also writes the right-panel value.
     */
    private var previousVisibilityOfLeftPanel = true

    /**
     * Handle return from an auxiliary view. Manages the visibility of various panels and fragments
     * based on the provided [location].
     *
     * @param location the location indicating which view to be restored.
     */
    override fun backFromFragment(location: LayoutAction) {
        // The three when blocks below share one mapping. On tablets, Left uses the left panel and
        // left_nav_host, Popover uses the overlay panel and the card host with its container, and
        // any other location uses the right panel and right_nav_host. Phones always use
        // fragmenthost and nav_host.
        Log.d("qqqqqqqqqqqqqqqq", "backFromFragment $location")

        // Determine the panel to be used based on the current device type and location
        val panelToShow = when {
            isTablet() && location == LayoutAction.Left -> splitView?.leftPanel
            isTablet() && location == LayoutAction.Popover -> splitView?.overlayPanel
            !isTablet() -> findViewById<ViewGroup>(R.id.fragmenthost)
            else -> splitView?.rightPanel
        }

        // Determine the navigation view to be hidden based on location
        val viewToHide = when {
            isTablet() && location == LayoutAction.Left -> findViewById<View>(R.id.left_nav_host)
            isTablet() && location == LayoutAction.Popover -> findViewById<View>(R.id.card_nav_host_container)
            isTablet() -> findViewById<View>(R.id.right_nav_host)
            else -> findViewById<View>(R.id.nav_host)
        }

        // Determine the fragment to be removed based on location
        val fragmentToRemove = when {
            isTablet() && location == LayoutAction.Left -> supportFragmentManager.findFragmentById(R.id.left_nav_host)
            isTablet() && location == LayoutAction.Popover -> supportFragmentManager.findFragmentById(R.id.card_nav_host)
            isTablet() -> supportFragmentManager.findFragmentById(R.id.right_nav_host)
            else -> supportFragmentManager.findFragmentById(R.id.nav_host)
        }

        // Ensure the current panel is visible and hide the corresponding navigation host view
        if (panelToShow?.isVisible != true || viewToHide?.isGone == false) {
            // This block is reached when the panel is hidden or the nav host is not gone. When
            // both are already restored nothing happens, and any fragment stays attached.
            if (location == LayoutAction.Popover)
                splitView?.hideOverlayPanel()

            // The right and left panels return only if they were visible before being covered; the
            // overlay panel and fragmenthost are always shown.
            if (panelToShow == splitView?.rightPanel) {
                if (previousVisibilityOfRightPanel) panelToShow?.isVisible = true
            } else if (panelToShow != splitView?.leftPanel || previousVisibilityOfLeftPanel)
                panelToShow?.isVisible = true
            viewToHide?.isVisible = false

            // Remove the fragment if it exists
            fragmentToRemove?.let {
                // commitAllowingStateLoss lets the removal run even after state has been saved,
                // without throwing IllegalStateException.
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }

    /** Main method for setting currently visible view.
     * @param newView the view for currently visible view, if null on mobile the quotes view is shown
     */
    fun setCurrentView(newView: View?, fromRestore: Boolean) {

        // The host is compared by identity, and only Hostable views get the current MainHost.
        if (newView is Hostable && newView.host !== MainHost.getInstance()) {
            newView.setHost(MainHost.getInstance())
        }

        // Any running animation on the view being replaced is cleared before the layout changes.
        ApplicationDataStorage.getCurrentView()?.clearAnimation()

        if (isTablet()) {

            // On tablets a SingleItemView names its own slot and popover location. Any other view
            // goes to Left in landscape when not fullscreen, and to Popover otherwise, always at
            // the left popover location.
            val (action, popoverLocation) = if (newView is SingleItemView) {
                newView.layoutAction to newView.getPopOverLocation()
            } else {
                if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE && !isInFullScreen) {
                    Pair(LayoutAction.Left, PopoverView.Location.Left)
                } else {
                    Pair(LayoutAction.Popover, PopoverView.Location.Left)
                }
            }

            // Only the view in the slot being replaced is captured, so only that view can be
            // hidden. For None and Popover nothing is captured or hidden.
            val oldCurrentViewLeft = if (action == LayoutAction.Left)
                ApplicationDataStorage.getCurrentView()
            else null

            val oldCurrentViewRight = if (action == LayoutAction.Right)
                ApplicationDataStorage.getRightCurrentView()
            else null

            when (action) {
                LayoutAction.None -> {
                    // None stores the new view as the current view and also clears the right view.
                    ApplicationDataStorage.setCurrentView(newView); ApplicationDataStorage.setRightCurrentView(
                    null)
                }
                LayoutAction.Left -> {
                    ApplicationDataStorage.setCurrentView(newView)
                }
                LayoutAction.Right -> {
                    ApplicationDataStorage.setRightCurrentView(newView)
                }
                LayoutAction.Popover -> {
                    // popovers do not replace the stored views
                }
            }

            // hide() runs only when the stored view actually changed, so showing the same view
            // again does not hide it.
            if (oldCurrentViewLeft != null && oldCurrentViewLeft != ApplicationDataStorage.getCurrentView() && oldCurrentViewLeft is Hideable) {
                oldCurrentViewLeft.hide()
            }
            if (oldCurrentViewRight != null && oldCurrentViewRight != ApplicationDataStorage.getRightCurrentView() && oldCurrentViewRight is Hideable) {
                oldCurrentViewRight.hide()
            }


            // SignalsView and CommunityView are laid out through their binding roots, while
            // storage keeps the wrapper views set above.
            if (newView is SignalsView) {
                setCurrentView(
                        newView.signalBinding.root,
                        action,
                        popoverLocation,
                        fromRestore
                )
            } else if (newView is CommunityView) {
                setCurrentView(
                        newView.communityBinding.root,
                        action,
                        popoverLocation,
                        fromRestore
                )
            } else {
                setCurrentView(newView, action, popoverLocation, fromRestore)
            }
        } else {
            // On phones every view replaces the stored current view, and the displaced view is
            // hidden if it is Hideable and different.
            val oldCurrentView = ApplicationDataStorage.getCurrentView()
            ApplicationDataStorage.setCurrentView(newView)

            if (oldCurrentView != null && oldCurrentView != ApplicationDataStorage.getCurrentView() && oldCurrentView is Hideable) {
                oldCurrentView.hide()
            }

            if (newView is SignalsView) {
                setCurrentView(
                        newView.signalBinding.root,
                        LayoutAction.None,
                        PopoverView.Location.Left,
                        fromRestore
                )
            } else if (newView is CommunityView) {
                setCurrentView(
                        newView.communityBinding.root,
                        LayoutAction.None,
                        PopoverView.Location.Left,
                        fromRestore
                )
            } else {
                setCurrentView(newView, LayoutAction.None, PopoverView.Location.Left, fromRestore)
            }
        }
    }

    private fun setCurrentView(
            newView: View?,
            action: LayoutAction,
            loc: PopoverView.Location,
            fromRestore: Boolean
    ) {
        // The app configuration is updated on every placement, including null views.
        DataRepository.updateAppConfiguration()
        // A View can have only one parent, so it is detached before being added again. Template
        // and localization are reapplied each time the view is shown.
        if (newView != null) {
            (newView.parent as? ViewGroup)?.removeView(newView)
            if (newView is Template) {
                newView.applyTemplate()
            }
            if (newView is LocalizedView) {
                newView.applyLocalization()
            }
        }
        // For None, tablets rebuild the window from singlelayout and phones reuse contentWrap
        // after emptying it. A null view instead shows the quotes view.
        if (action == LayoutAction.None) {
            if (newView != null) {
                if (isTablet()) {
                    // Replacing the content view removes the split layout from the window until
                    // setContentView(splitView) runs again.
                    setContentView(R.layout.singlelayout)
                    findViewById<LinearLayout>(R.id.contentWrap).addView(newView)

                } else {
                    val layout = findViewById<LinearLayout>(R.id.contentWrap)
                    layout.removeAllViews()
                    // A failing addView is logged and swallowed, which leaves contentWrap empty.
                    try {
                        layout.addView(newView)
                    } catch (exception: Exception) {
                        Log.e("setCurrentView", "Error adding view", exception)
                    }


                }
            } else {
                // No view given: show the quotes view
                ApplicationDataStorage.getQuotesViewInstance().show(false)
            }
        } else {
            // The split layout is set as content even when newView is null.
            setContentView(splitView)
            if (newView != null) {
                when (action) {

                    LayoutAction.Left -> {
                        splitView?.apply {
                            this.leftPanel?.apply {
                                removeAllViews()
                                addView(newView)
                            }
                        }
                    }
                    LayoutAction.Right -> {
                        splitView?.apply {
                            this.rightPanel?.apply {
                                removeAllViews()
                                addView(newView)
                            }
                        }
                    }
                    LayoutAction.Popover -> {
                        // During a restore the popover is not reopened, although the view was
                        // already detached and templated above.
                        if (!fromRestore) {
                            showPopover(newView, loc)
                        }
                    }

                    else -> throw NotImplementedError()


                }
            }
        }
    }

    /**
     * Re-runs the whole public placement path with the stored view; it does nothing when none is
     * stored.
     */
    fun forceShowCurrentView() {
        if (ApplicationDataStorage.getCurrentView() != null)
            setCurrentView(ApplicationDataStorage.getCurrentView())
    }

    /**
     * Only the stored reference is cleared; the right panel keeps its content until the next
     * placement.
     */
    fun resetRightView() {
        ApplicationDataStorage.setRightCurrentView(null)
    }


    fun dismissPopover() {
        splitView?.popoverView?.dismiss()
    }

    /**
     * The view is added without clearing the popover's existing children. The four-argument
     * setCurrentView has already detached it from any earlier parent.
     */
    private fun showPopover(newView: View?, loc: PopoverView.Location) {
        if (newView != null) {
            splitView?.apply {
                this.popoverView?.apply {
                    addView(newView)
                    show(loc)

                }
            }
        }
    }

    /**
     * Set by both fullscreen setters. While true, the slot rule sends plain views to Popover
     * instead of Left, even in landscape.
     */
    var isInFullScreen = false
        private set

    /**
     * @param affectsNavigation false will not change navigation
     */
    fun setRightPanelFullscreen(value: Boolean, affectsNavigation: Boolean) {
        // Example: with value true, the left panel width becomes 0 and the right panel's margins
        // become (0, 42dp, 0, 0), or a 42dp bottom margin when navigation is not affected. With
        // value false, the left panel is 360dp wide and the right panel is offset by 361dp on one
        // side.
        Log.d("qqqqqqqqqqqqq", "setRightPanelFullscreen")
        val splitView = splitView ?: return
        // leftToRight is true exactly when the layout direction is RTL, and it then puts the 361dp
        // offset in the right margin instead of the left.
        val leftToRight = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        isInFullScreen = value

        splitView.leftPanel.layoutParams.width =
            if (value) 0 else UIHelper.getPXFromDP(this, 360)

        if (affectsNavigation) {
            splitView.footerPanel?.visibility = if (value) View.GONE else View.VISIBLE
        }

        // The existing params are copied so width and height are kept, and assigning them back at
        // the end re-applies the margins.
        val rightParams = FrameLayout.LayoutParams(splitView.rightPanel.layoutParams)

        val leftMarginPx = UIHelper.getPXFromDP(this, 42)
        val rightMarginPx = UIHelper.getPXFromDP(this, 42)
        val scrolSideWidthPx =
                UIHelper.getPXFromDP(this, 361)

        if (value) {
            rightParams.setMargins(
                    0,
                    leftMarginPx,
                    0,
                    if (affectsNavigation) 0 else rightMarginPx
            )

        } else {
            rightParams.setMargins(
                    if (leftToRight) 0 else scrolSideWidthPx,
                    leftMarginPx,
                    if (leftToRight) scrolSideWidthPx else 0,
                    rightMarginPx
            )

        }
        splitView.rightPanel.layoutParams = rightParams
    }

    /**
     * Fullscreen makes the left panel MATCH_PARENT. The right panel is hidden in fullscreen and in
     * portrait, and its side margins are rebuilt only when leaving fullscreen.
     */
    fun setLeftPanelFullscreen(value: Boolean) {
        Log.d("qqqqqqqqqqqqq", "setLeftPanelFullscreen")
        val splitView = splitView ?: return
        val leftToRight = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        isInFullScreen = value
        splitView.leftPanel.layoutParams.width =
            if (value) ViewGroup.LayoutParams.MATCH_PARENT else UIHelper.getPXFromDP(this, 360)

        splitView.rightPanel.visibility = if (value || currentOrientation == Configuration.ORIENTATION_PORTRAIT)
            View.GONE
        else View.VISIBLE
        // This is kept in step with the visibility set above, so backFromFragment will not re-show
        // a right panel that fullscreen or portrait hid.
        previousVisibilityOfRightPanel = !(value || currentOrientation == Configuration.ORIENTATION_PORTRAIT)

        if (!value) {


            val rightParams = FrameLayout.LayoutParams(splitView.rightPanel.layoutParams)

            val leftMarginPx = UIHelper.getPXFromDP(this, 42)
            val rightMarginPx = UIHelper.getPXFromDP(this, 42)
            val scrolSideWidthPx =
                    UIHelper.getPXFromDP(this, 361)

            rightParams.setMargins(
                    if (leftToRight) 0 else scrolSideWidthPx,
                    leftMarginPx,
                    if (leftToRight) scrolSideWidthPx else 0,
                    rightMarginPx
            )
            splitView.rightPanel.layoutParams = rightParams
        }
    }

    /**
     * Uses affectsNavigation = true, so the footer panel's visibility follows the fullscreen
     * state.
     */
    fun setRightPanelFullscreen(value: Boolean) {
        setRightPanelFullscreen(value, true)
    }

    /**
     * Both setters run with false, so isInFullScreen ends false and both panels return to their
     * split sizes.
     */
    fun resetFullScreenState() {
        setLeftPanelFullscreen(false)
        setRightPanelFullscreen(false)
        splitView?.footerPanel?.visibility = View.VISIBLE
    }

    /**
     * The fullscreen and top panels share the TopView slot in ApplicationDataStorage, so
     * dismissing either one deactivates and clears whatever view is stored there.
     */
    fun dismissFullscreenPanel() {
        if (isTablet()) {
            checkForDeactivate(ApplicationDataStorage.getTopView())
            ApplicationDataStorage.setTopView(null)
            splitView?.apply {
                hideFullscreenPanel()
            }
        }
    }

    fun showViewInFullscreenPanel(view: View) {
        // The call does nothing on phones. The view's old parent is emptied of all its children,
        // not only this view, before the view is stored and shown.
        if (isTablet()) {
            (view.parent as? ViewGroup)?.removeAllViews()
            ApplicationDataStorage.setTopView(view)
            splitView?.apply {
                fullscreenPanel.removeAllViews()
                fullscreenPanel.addView(view)
                showFullscreenPanel()
            }
        }
    }

    /**
     * Interactive views inside the overlay are deactivated before the reference is dropped and the
     * panel hidden.
     */
    fun dismissOverlayPanel() {
        if (isTablet()) {
            checkForDeactivate(ApplicationDataStorage.getOverlayView())
            ApplicationDataStorage.setOverlayView(null)
            splitView?.apply {
                hideOverlayPanel()
            }
        }
    }

    fun showViewInOverlayPanel(view: View) {
        if (isTablet()) {
            (view.parent as? ViewGroup)?.removeAllViews()
            ApplicationDataStorage.setOverlayView(view)
            splitView?.apply {
                overlayPanel.removeAllViews()
                overlayPanel.addView(view)
                showOverlayPanel()
            }
        }
    }

    fun dismissTopPanel() {
        if (isTablet()) {
            checkForDeactivate(ApplicationDataStorage.getTopView())
            ApplicationDataStorage.setTopView(null)
            splitView?.apply {
                hideTopPanel()
            }
        }
    }

    fun showViewInTopPanel(view: View) {
        if (isTablet()) {
            (view.parent as? ViewGroup)?.removeAllViews()
            ApplicationDataStorage.setTopView(view)
            splitView?.apply {
                topPanel.removeAllViews()
                topPanel.addView(view)
                showTopPanel()
            }
        }
    }

    /**
     * The stored header view is deactivated and removed if present, and the panel is hidden in
     * either case.
     */
    fun clearHeaderPanel() {
        if (isTablet()) {
            ApplicationDataStorage.getHeaderView()?.apply {
                checkForDeactivate(this)
                ApplicationDataStorage.setHeaderView(null)
                splitView?.apply {
                    headerPanel?.removeAllViews()
                }
            }

            splitView?.apply {
                headerPanel.visibility = View.GONE
            }
        }
    }


    /**
     * Callers must check isTablet first, because on phones this throws a RuntimeException.
     */
    fun showViewInHeaderPanel(view: View) {
        if (isTablet()) {
            splitView?.apply {
                headerPanel.visibility = View.VISIBLE
            }
            (view.parent as? ViewGroup)?.removeAllViews()
            ApplicationDataStorage.setHeaderView(view)
            splitView?.apply {
                headerPanel.removeAllViews()
                headerPanel.addView(view)
            }
        } else {
            throw RuntimeException("showViewInHeader is not supported in tabletMode")
        }
    }

    /**
     * This works like clearHeaderPanel: any stored footer view is deactivated and removed, and the
     * footer panel is hidden even when nothing was stored.
     */
    fun clearFooterPanel() {
        if (isTablet()) {
            ApplicationDataStorage.getFooterView()?.apply {
                checkForDeactivate(this)
                ApplicationDataStorage.setFooterView(null)
                splitView?.apply {
                    footerPanel?.removeAllViews()

                }

            }
            splitView?.apply {
                footerPanel.visibility = View.GONE
            }
        }
    }

    fun showViewInFooterPanel(view: View) {
        if (isTablet()) {
            splitView?.apply {
                footerPanel.visibility = View.VISIBLE
            }
            (view.parent as? ViewGroup)?.removeAllViews()
            ApplicationDataStorage.setFooterView(view)

            // The footer content gets 100dp of horizontal padding on each side, converted to
            // pixels by MainHost.
            val h = MainHost.getDIPSize(100.0f).toInt()
            splitView?.apply {
                footerPanel.setPadding(h, 0, h, 0)
                footerPanel.removeAllViews()
                footerPanel.addView(view)

            }
        } else {
            throw RuntimeException("showViewInHeader is not supported in tabletMode")
        }
    }

    /**
     * The window background, popup background, header colour and split-view template are all taken
     * from the current StyleRepository template.
     */
    protected fun adjustWindowBackground() {
        window.decorView.background =
            ColorDrawable(StyleRepository.AppTemplate.getBackgroundColor())
        splitView?.apply {
            adjustPopupBackground()
            setBackgroundColor(
                StyleRepository.AppTemplate.getHeaderColor()
            )
            applyTemplate()
        }
    }

    /**
     * The template is reapplied to the window, the split view, every active view and, on tablets,
     * the account panel. The new theme type is published only at the end, after the views have
     * been restyled.
     */
    override fun changeAppTemplate() {
        val currentViews = ApplicationDataStorage.getActiveViews()

        adjustWindowBackground()

        splitView?.applyTemplate()

        for (item in currentViews) {
            if (item is Template) item.applyTemplate()
        }
        if (isTablet()) {
            // On tablets the header must contain a view tagged "accountInfo"; if it is missing,
            // the cast below throws.
            val tabletPanel = splitView!!.headerPanel.findViewWithTag<View>("accountInfo")
            (tabletPanel as AccountInfoTabletPanel).applyTemplate()
        }
        NavigationBar.updateUI()

        _currentThemeType.value = StyleRepository.getApplicationTemplateType()
    }

    override fun isTablet(): Boolean {
        return DataRepository.isTabletUIEnabled
    }

    /**
     * Returns 1 (ORIENTATION_PORTRAIT) or 2 (ORIENTATION_LANDSCAPE) from the display size. A
     * square display, such as 1200x1200, counts as portrait; 1920x1200 gives 2.
     */
    fun getOrientation(): Int {
        //1 - Portrait
        //2 - Landscape
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return if (size.x == size.y) 1 else if (size.x < size.y) 1 else 2
    }

    val topView: View
        get() = ApplicationDataStorage.getTopView()

    /**
     * Walks the subtree depth-first and deactivates each InteractiveView, a parent before its
     * children. A null view does nothing.
     */
    private fun checkForDeactivate(view: View?) {
        if (view is InteractiveView) {
            view.deactivate()
        }
        if (view is ViewGroup) {
            val viewGroup = view as ViewGroup?
            for (i in 0 until viewGroup!!.childCount) {
                checkForDeactivate(viewGroup.getChildAt(i))
            }
        }
    }

    /**
     * statusBarColor takes a colour value; the caller in this class passes
     * StyleRepository.AppTemplate.getHeaderColor().
     */
    override fun changeStatusBarColor(colorResID: Int) {
        val window = window
        val decorView = window.decorView
        var flags = decorView.systemUiVisibility
        // The BLACK template clears the light-status-bar flag, so the icons are drawn light. Every
        // other template sets it, so the icons are drawn dark.
        flags =
            if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() else flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = flags
        // The translucent flag must be cleared and the system-bar-background flag added for
        // statusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = colorResID
    }

    /**
     * Only one receiver is kept: setting a new one replaces the old, and null stops forwarding.
     */
    private var startDateHistoryReceiver: StartDateHistoryReceiver? = null
    override fun setStartDateHistoryListener(startDateHistoryReceiver: StartDateHistoryReceiver?) {
        this.startDateHistoryReceiver = startDateHistoryReceiver
    }

    fun onReceiveStartDateHistory(startDatePerInstrument: StartDatePerInstrument) {
        if (startDateHistoryReceiver != null) {
            startDateHistoryReceiver!!.onReceive(startDatePerInstrument)
        }
    }

    /**
     * Uses the first entry of DataRepository.getFeeds(), so an empty feed list throws here.
     */
    override val getFeedId: String
        get() = (DataRepository.getFeeds()[0] as FeedInfo).feedID

    override fun saveSimulations() {
        viewModel.saveSimulations()
    }

    override fun savePlayerData(playerData: PlayerData) {
        viewModel.savePlayerData(playerData)
    }

    override fun savePositions(simulationId: Int, positions: List<Position>) {
        viewModel.savePositions(simulationId, positions)
    }

    /**
     * This SharedFlow has no replay or buffer, so a focus loss with no active collector is simply
     * dropped. The emitted value carries no meaning.
     */
    override val appLoosingFocus = MutableSharedFlow<Any>()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The emission runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        if (!hasFocus) lifecycleScope.launch {
            appLoosingFocus.emit("")
        }
    }

    /**
     * Nothing happens when the theme type is unchanged. Any type other than WHITE is handled as
     * BLACK. The stored type is set first, so the status bar, saved settings, chart theme key and
     * changeAppTemplate all read the new value.
     */
    fun setThemeFromUserPreferences(themeType: ApplicationTemplateType) {
        if (themeType != StyleRepository.getApplicationTemplateType()) {
            if (themeType == ApplicationTemplateType.WHITE) {
                StyleRepository.setApplicationTemplateType(
                    ApplicationTemplateType.WHITE)
                application.setTheme(R.style.Theme_CustomThemeLight)
                setTheme(R.style.Theme_CustomThemeLight)
            } else {
                StyleRepository.setApplicationTemplateType(
                    ApplicationTemplateType.BLACK)
                application.setTheme(R.style.Theme_CustomTheme)
                setTheme(R.style.Theme_CustomTheme)

            }
            changeStatusBarColor(StyleRepository.AppTemplate.getHeaderColor())
            DataRepository.storeSettings()
            GraphViewThemesManager.getInstance().resetDefaultThemeKey()
            changeAppTemplate()

        }
    }

    /**
     * Starts from the template type at construction and is updated only by changeAppTemplate. The
     * StateFlow and LiveData below are two views of this same source.
     */
    private val _currentThemeType =
        MutableStateFlow(StyleRepository.getApplicationTemplateType())
    override val currentThemeTypeLiveData: LiveData<ApplicationTemplateType> =
        _currentThemeType.asLiveData()

    override val currentThemeType: StateFlow<ApplicationTemplateType> = _currentThemeType.asStateFlow()

    /**
     * attachBaseContext and onCreateView to add InternalAL plugin
     *
     * @param base Base context
     */
    override fun attachBaseContext(base: Context?) {
        // The base context is wrapped by `$InternalALPlugin` before the framework receives it.
        super.attachBaseContext(`$InternalALPlugin`.wrap(base))
    }

    /**
     * The plugin's onCreateView is called for its side effects only; the view returned is always
     * super's.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        `$InternalALPlugin`.onCreateView(name, context, attrs)
        // Note: Remember to call super.onCreateView(name, context, attrs) in case
        // the activity implements this method and is supposed to apply a custom view generation inflater
        return super.onCreateView(name, context, attrs)
    }
}
