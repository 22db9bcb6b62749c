/*
 * Hosts the stop-verification navigation graph. onCreate registers a do-nothing back callback,
 * inflates the layout by hand and makes its toolbar the action bar. It then starts the graph with
 * arguments built from the StopVerificationData in the "key_process" intent extra.
 */
package io.nordario.app.verification.stop

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.ToolbarPanelBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import androidx.activity.OnBackPressedCallback

class StopVerificationActivity : BaseProcessEntryActivity() {

    private lateinit var binding: ToolbarPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled and tied to this activity's lifecycle. Because its body is
        // empty, back presses are consumed and do nothing.
        onBackPressedDispatcher.addCallback(this, true, ::ignoreBackPress)

        val view = layoutInflater.inflate(R.layout.nordario__activity_stop_verification, null, false)
        // Fails fast with the toolbar's resource name if the layout lacks that id.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
            )
        // The cast assumes the layout root is a ConstraintLayout, and any other root type throws.
        val root = view as ConstraintLayout
        binding = ToolbarPanelBinding(root, toolbar)
        setContentView(root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(true)
            // Passes the toolbar id and two more view ids to changeUIColorsIfSDK, called on the
            // activity rather than the action bar.
            this@StopVerificationActivity.changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))
        }

        // Graphを設定し、FragmentArgsを開始引数として渡します
        findNavController(R.id.nav_stop_verification_container).setGraph(
            R.navigation.nordario__shooting_stop,
            // 呼び出し元から設定されていることが必須
            intent?.let { IntentCompat.getSerializableExtra(it, "key_process", StopVerificationData::class.java) }
                ?.let { processData ->
                    StopVerificationFragmentArgs2(processData).toBundle()
                } ?: throw IllegalArgumentException("StopVerificationDataが必要です")
        )
    }

    @Suppress("UNUSED_PARAMETER")
    companion object {
        // 戻る操作を無視する
        private fun ignoreBackPress(addCallback: OnBackPressedCallback) {}
    }
}
