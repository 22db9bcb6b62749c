/*
 * Shows the contact screen with e-mail, live chat and one row for each phone number, coloured from
 * the app template. The ViewModel is built by a factory that passes ApplicationHost.isJapanUser as
 * isAJapanUser. onCreateView inflates and colours the fixed views. onViewCreated then wires the
 * clicks and starts collecting uiState. Each emission replaces the header and label texts and
 * rebuilds the phone rows, and this happens only while the fragment is at least started.
 */
package com.veldevio.ui.help.contactus

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.pridevia.androidlog.Logger
import com.pridevia.core.navigation.Routes
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentContactUsBinding
import com.pridevia.tradeinterceptormobile.databinding.RowPhoneBinding
import com.pridevia.util.ApplicationHost
import kotlinx.coroutines.launch
import com.veldevio.utils.Toaster

class ContactUsFragment : Fragment() {

    /**
     * Set in onCreateView; every later step reads it.
     */
    private lateinit var binding: FragmentContactUsBinding

    private lateinit var viewModel: ContactUsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider calls the factory only when no ContactUsViewModel is stored yet, so
        // the Japan-user flag is read once for each ViewModel, not on every recreation.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ContactUsViewModel(isAJapanUser = ApplicationHost.isJapanUser()) as T
            }
        }).get(ContactUsViewModel::class)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContactUsBinding.inflate(inflater, container, false)
        // Colours are set once here; the texts arrive later from uiState.
        applyThemeColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headerButtonLeft.setOnClickListener {
            findNavController().navigateUp()
        }

        // The e-mail app is picked by the user; without one a toast tells so.
        binding.email.setOnClickListener {
            // The recipient is chosen from isJapanUser at click time, and the message/rfc822 type
            // narrows the chooser to apps that handle e-mail.
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(if (ApplicationHost.isJapanUser()) "support-jp@company.example" else "support@company.example")
            )
            intent.type = "message/rfc822"
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                MainHost.getInstance().showToast("No application available to send email.", Toaster.TYPE_ERROR, Toaster.DURATION_LONG)
            }
        }

        binding.livechat.setOnClickListener {
            // Live chat is a screen inside the app, reached through the navigation graph.
            findNavController().navigate(Routes.LiveChat)
        }

        collectUiState()
    }

    private fun applyThemeColors() {
        val textColor = StyleRepository.AppTemplate.getTextColor()
        val tintColor = StyleRepository.AppTemplate.getTintColor()
        binding.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor())
        binding.headerTitle.setTextColor(textColor)
        binding.headerButtonLeft.setColorFilter(tintColor)
        binding.emaillabel.setTextColor(textColor)
        binding.emailimage.setColorFilter(tintColor)
        binding.livechatlabel.setTextColor(textColor)
        binding.livechatimage.setColorFilter(tintColor)
        binding.livechatnext.setColorFilter(tintColor)
        binding.calltime.setTextColor(StyleRepository.AppTemplate.getSubTextColor())
        binding.div6.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor())
        binding.div7.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor())
    }

    private fun collectUiState() = lifecycleScope.launch {
        // Collection starts each time the lifecycle reaches STARTED and is cancelled when it drops
        // below, so the views update only while shown.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { state ->
                binding.headerTitle.text = state.headerTitle
                binding.emaillabel.text = state.emailText
                binding.livechatlabel.text = state.liveChatText
                binding.calltime.text = state.callTimeText

                // One row a phone; the subtitle at the same index labels it.
                binding.phones.removeAllViews()
                // The rows above were removed first, so repeated emissions add no duplicates; a
                // phone whose index has no subtitle, such as a third phone with two subtitles,
                // gets an empty one.
                state.phones.forEachIndexed { index, phone ->
                    binding.phones.addView(getPhoneRowView(phone, state.phoneSubtitles.getOrNull(index) ?: ""))
                }
            }
        }
    }

    /**
     * phone.first is the label shown and phone.second the dial URI as it stands, so any tel:
     * scheme must already be in it.
     */
    private fun getPhoneRowView(phone: Pair<String, String>, subtitle: String): View {
        // The container gives layout params, but the row is not attached here; the caller adds it.
        val rowBinding = RowPhoneBinding.inflate(layoutInflater, binding.phones, false)
        rowBinding.phonelabel.text = phone.first
        rowBinding.phonelabel.setTextColor(StyleRepository.AppTemplate.getTextColor())
        rowBinding.phonedesc.text = subtitle
        rowBinding.phonedesc.setTextColor(StyleRepository.AppTemplate.getSubTextColor())
        rowBinding.phoneimage.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        rowBinding.div.setBackgroundColor(StyleRepository.AppTemplate.getDividerColor())

        // ACTION_DIAL fills in the number and leaves the call to the user.
        rowBinding.phone.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(phone.second)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // A missing dialer is only logged, and nothing is shown to the user.
                Logger.write(e)
            }
        }
        return rowBinding.root
    }
}
