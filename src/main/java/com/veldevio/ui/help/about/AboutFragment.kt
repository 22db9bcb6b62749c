/*
 * Builds the about screen: onCreateView inflates the view binding, fills in the localized texts,
 * applies the style template's colors and sets its logo, and onViewCreated then makes the header's
 * left button navigate back. All three helpers read the lateinit binding, so they must run after
 * the inflate call.
 */
package com.veldevio.ui.help.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentAboutBinding
import com.pridevia.util.ApplicationHost
import java.util.Calendar

class AboutFragment : Fragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAboutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot lets the fragment manager add the root view to the
        // container itself.
        binding = FragmentAboutBinding.inflate(inflater, container, false)

        setStaticTexts()
        applyThemeColors()
        setLogo()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header's left button is the back control: navigateUp pops this destination off the
        // navigation stack.
        binding.headerButtonLeft.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun applyThemeColors() {
        // Header title and the three body labels share one text color, while the button icon is
        // tinted through a color filter.
        binding.headerTitle.setTextColor(StyleRepository.AppTemplate.getTextColor())
        binding.headerButtonLeft.setColorFilter(StyleRepository.AppTemplate.getTintColor())

        binding.version.setTextColor(StyleRepository.AppTemplate.getTextColor())
        binding.reservedlabel.setTextColor(StyleRepository.AppTemplate.getTextColor())
        binding.copyright.setTextColor(StyleRepository.AppTemplate.getTextColor())
    }

    private fun setLogo() {
        binding.imgLogo.setImageResource(StyleRepository.AppTemplate.getLogoResource())
    }

    private fun setStaticTexts() {
        val aboutKey = LocaleUtils.CurrentLanguageTokenKey.NAVIGATION_ABOUT
        // Each lookup passes the key's name together with that key's own fallback value.
        binding.headerTitle.text = Localizer.getValue(aboutKey.name, aboutKey.fallBackValue)

        val reservedKey = LocaleUtils.CurrentLanguageTokenKey.ABOUT_RESERVED
        binding.reservedlabel.text = Localizer.getValue(reservedKey.name, reservedKey.fallBackValue)

        // The year is read from the device calendar each time the view is created, so the range's
        // end year follows the device clock.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        binding.copyright.text = Localizer.format(
            "Copyright © 2009-%d\nExample Trading Company",
            currentYear
        )

        val version = ApplicationHost.appVersion
        val versionCode = ApplicationHost.appVersionCode
        // Shows the version name followed by the version code in brackets, for example "2.3" and
        // "41" give "2.3 (41)".
        binding.version.text = Localizer.format("%s (%s)", version, versionCode)
    }
}
