/*
 * Builds navigation for the More area. It installs a graph on a NavController from an
 * AuxiliaryView's root navigation and hands that view's arguments to the new start entry. It also
 * builds the localized help rows. Each row's click handler is a closure over the controller and
 * the flags. On phones it navigates within that controller. On tablets it opens Live Chat and the
 * User Guide in a separate auxiliary view.
 */
package com.veldevio.navigation

import androidx.navigation.NavController
import androidx.navigation.createGraph
import com.pridevia.core.navigation.Routes
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.core.utility.LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_ABOUT
import com.pridevia.core.utility.LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_CONTACTUS
import com.pridevia.core.utility.LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_LIVECHAT
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.R
import com.veldevio.ui.RowNavigationOption
import com.veldevio.views.AuxiliaryView
import com.veldevio.views.PopupAuxiliaryView

/**
 * Navigation related logic for More module
 */
object MoreNavigation {

    /**
     * Sets the navigation graph for [view] using its configuration and arguments.
     * Then sets the arguments into the current back stack entry's saved state handle.
     */
    fun setNavGraph(view: AuxiliaryView, navController: NavController) {
        // The graph comes from the view's start destination class plus its builder lambda. The
        // builder must register a destination for that start class.
        val navGraph = navController.createGraph(
            startDestination = view.rootNavigation.startDestination,
            builder = view.rootNavigation.graphBuilder
        )
        // Assigning the graph creates a fresh back stack whose current entry is the start
        // destination. This is why the arguments are written only after this line, so they reach
        // that entry.
        navController.graph = navGraph
        // Arguments are stored under the key "args" only when non-null and only if a current entry
        // exists. Otherwise nothing is written.
        view.args?.let { navController.currentBackStackEntry?.savedStateHandle?.set("args", it) }
    }

    /**
     * Rows come out in a fixed order: Contact Us, About, Live Chat, then User Guide. That gives
     * three rows, or four when isJapanUser is true. Labels are resolved once when the list is
     * built. The flags and controller are read again at each click.
     */
    fun getHelpRowNavigationOptions(isJapanUser: Boolean, isTabletMode: Boolean,
                                    navController: NavController): List<RowNavigationOption> =
        mutableListOf<RowNavigationOption>().apply {

            // Each label passes the token's name as the key and its fallBackValue alongside it.
            val contactUsString =
                Localizer.getValue(NAVIGATION_CONTACTUS.name, NAVIGATION_CONTACTUS.fallBackValue)
            add(RowNavigationOption(
                drawableId = R.drawable.chart_contact_us,
                text = contactUsString,
                onClick = { navController.navigate(Routes.ContactUs) })
            )

            val aboutString =
                Localizer.getValue(NAVIGATION_ABOUT.name, NAVIGATION_ABOUT.fallBackValue)
            add(RowNavigationOption(
                drawableId = R.drawable.info_circle,
                text = aboutString,
                onClick = { navController.navigate(Routes.About) }
            ))

            val liveChatString =
                Localizer.getValue(NAVIGATION_LIVECHAT.name, NAVIGATION_LIVECHAT.fallBackValue)
            add(RowNavigationOption(
                drawableId = R.drawable.more_live_chat,
                text = liveChatString,
                onClick = {
                    if (isTabletMode) {
                        // On tablets the chat does not go on this controller's back stack. It
                        // opens in a new AuxiliaryView built on the controller's context with
                        // LIVE_CHAT_GRAPH and a null second argument.
                        AuxiliaryView(
                            navController.context,
                            null,
                            NavGraphRoot.LIVE_CHAT_GRAPH
                        ).show()
                    } else {
                        // On phones the destination must be registered in the current graph.
                        // HELP_GRAPH registers it.
                        navController.navigate(Routes.LiveChat)
                    }
                }
            ))

            //User guide will be added only for JP user.
            if (isJapanUser) {
                val userGuideString =
                    Localizer.getValue(LocaleUtils.CurrentLanguageTokenKey.USER_GUIDE.name,
                        LocaleUtils.CurrentLanguageTokenKey.USER_GUIDE.fallBackValue)
                add(
                    RowNavigationOption(
                        drawableId = R.drawable.ic_user_guide,
                        text = userGuideString,
                        onClick = {
                            if (isTabletMode) {
                                // On tablets the guide opens in a PopupAuxiliaryView driven by
                                // PDF_GRAPH instead of this controller.
                                PopupAuxiliaryView(
                                    navController.context,
                                    null,
                                    NavGraphRoot.PDF_GRAPH
                                ).show()
                            } else {
                                // Not a popup on phones, so the guide shows its back button.
                                navController.navigate(Routes.Pdf(isPopup = false))
                            }
                        }
                    )
                )
            }
        }
}
