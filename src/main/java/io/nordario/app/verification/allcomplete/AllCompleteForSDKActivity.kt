/*
 * Hosts the navigation graph that ends the SDK verification flow, behind a toolbar that is bound
 * by hand from the activity layout. onCreate must set the content view before it looks up the
 * NavController, then it installs the graph and ties the action bar to it. completeDestinations is
 * shared by onCreate and onBackPressed: on those destinations the toolbar shows no Up arrow and
 * the system back press is ignored, so the flow can only be left through the fragment's own finish
 * button.
 */
package io.nordario.app.verification.allcomplete

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.viewbinding.ViewBindings
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.ToolbarRootBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK

class AllCompleteForSDKActivity : AppCompatActivity() {

    companion object {
        /**
         * Serves as the top-level set for AppBarConfiguration and as the list of screens where
         * back is blocked, so a destination added here gets both behaviours.
         */
        private val completeDestinations = setOf(R.id.allCompleteForSdkFragment)
    }

    private lateinit var binding: ToolbarRootBinding
    private lateinit var navController: NavController

    override fun onBackPressed() {
        // When currentDestination is null its id is null, the comparison fails and the default
        // back handling runs.
        if (completeDestinations.any { it == navController.currentDestination?.id }) {
            // 完了画面では戻るボタンを無効にする
            // DO NOTHING
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup binding
        val view = layoutInflater.inflate(R.layout.nordario__activity_all_complete_for_sdk, null, false)
        // Builds the binding by hand; if the toolbar id is absent, the NullPointerException names
        // that resource so the broken layout is easy to find.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
        if (toolbar == null) {
            val resourceName = view.resources.getResourceName(R.id.toolbar)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast requires the layout root to be a ConstraintLayout; any other root fails here
        // with a ClassCastException.
        binding = ToolbarRootBinding(view as ConstraintLayout, toolbar)
        // Setup content view
        setContentView(binding.root)

        changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))

        // Setup toolbar
        setSupportActionBar(binding.toolbar)
        // The Up arrow is turned off explicitly, so only the title shows until the navigation
        // setup below decides whether Up appears.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(true)
        }

        // Setup NavController
        val graph = R.navigation.all_complete_for_sdk
        // Activity.findNavController finds the NavHost by view id, so this has to run after
        // setContentView or the lookup fails.
        navController = findNavController(R.id.nav_all_complete_container)
        navController.setGraph(graph)
        // Setup AppBarConfiguration
        val appBarConfiguration = AppBarConfiguration
            .Builder(completeDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        // Because completeDestinations are top-level, the action bar shows no Up arrow on the
        // completion screen; the fallback listener returning false means an Up request with
        // nothing to pop does nothing more.
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when the back stack has nothing to pop above the start destination.
        return navController.navigateUp()
    }
}
