/*
 * Each constant pairs a start route class with a builder lambda that registers fragments against
 * type-safe routes. Consumers read startDestination and graphBuilder together to create a
 * NavGraph. Every builder shown registers a fragment for its own start route. Because enum
 * constants are singletons, reassigning the mutable startDestination would affect every later
 * graph built from that constant.
 */
package com.veldevio.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.fragment
import com.pridevia.core.navigation.Routes
import com.pridevia.more.gym.simulation.create.CreateSimulationFragment
import com.pridevia.more.selector.SelectorFragment
import com.pridevia.more.settings.SettingsFragment
import com.veldevio.ui.community.CommunityFragment
import com.veldevio.ui.gym.GymFragment
import com.veldevio.ui.help.HelpFragment
import com.veldevio.ui.help.about.AboutFragment
import com.veldevio.ui.help.contactus.ContactUsFragment
import com.veldevio.ui.livechat.LiveChatFragment
import com.veldevio.ui.pdf.PdfFragment
import kotlin.reflect.KClass

/**
 * More feature decides which [Fragment] for a related [Route] will be shown in a [AuxiliaryView].
 */
enum class NavGraphRoot(
    var startDestination: KClass<*>,
    val graphBuilder: NavGraphBuilder.() -> Unit
) {
    /**
     * Has a single destination and is used when tablets open Live Chat as a standalone view.
     */
    LIVE_CHAT_GRAPH(
        startDestination = Routes.LiveChat::class,
        graphBuilder = {
            fragment<LiveChatFragment, Routes.LiveChat>()
        }
    ),
    /**
     * Starts at Help and registers Live Chat, Contact Us, About and Pdf. This lets the help rows
     * navigate there on phones.
     */
    HELP_GRAPH(
        startDestination = Routes.Help::class,
        graphBuilder = {
            fragment<HelpFragment, Routes.Help>()
            fragment<LiveChatFragment, Routes.LiveChat>()
            fragment<ContactUsFragment, Routes.ContactUs>()
            fragment<AboutFragment, Routes.About>()
            fragment<PdfFragment, Routes.Pdf>()
        }
    ),
    /**
     * Has a single destination and backs the tablet User Guide popup.
     */
    PDF_GRAPH(
        startDestination = Routes.Pdf::class,
        graphBuilder = {
            fragment<PdfFragment, Routes.Pdf>()
        }
    ),
    COMMUNITY_GRAPH(
        startDestination = Routes.Community::class,
        graphBuilder = {
            fragment<CommunityFragment, Routes.Community>()
        }
    ),
    /**
     * Selector is registered beside Settings so that navigating to it resolves inside this graph.
     */
    SETTINGS_GRAPH(
        startDestination = Routes.Settings::class,
        graphBuilder = {
            fragment<SettingsFragment, Routes.Settings>()
            fragment<SelectorFragment, Routes.Selector>()
        }
    ),
    /**
     * The Simulation route is served by CreateSimulationFragment alongside the Gym start screen.
     */
    GYM_GRAPH(
        startDestination = Routes.Gym::class,
        graphBuilder = {
            fragment<GymFragment, Routes.Gym>()
            fragment<CreateSimulationFragment, Routes.Simulation>()
        }
    )
}
