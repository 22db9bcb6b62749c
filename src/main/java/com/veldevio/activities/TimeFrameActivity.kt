/*
 * Lets the user choose between two time-frame selector modes, standard and wheel, shown as two
 * tappable cards. onCreate inflates the view binding, then fills in localized labels, paints both
 * cards from the saved mode and the current template, and attaches click handlers. Tapping a card
 * writes the choice to DataRepository.isWheel, calls DataRepository.storeSettings, swaps the
 * selected and disabled frame drawables, and reports the new value to
 * SettingsView.timeFrameListener. The highlighted card therefore always matches the flag that was
 * just written.
 */
package com.veldevio.activities

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.sydalio.android.`$InternalALPlugin`
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.ActivityTimeFrameBinding
import com.veldevio.views.SettingsView

class TimeFrameActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other method reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var biding: ActivityTimeFrameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        biding = ActivityTimeFrameBinding.inflate(layoutInflater)
        setContentView(biding.root)
        // These three calls all read the binding, so they must come after it is inflated and set
        // as content; applyTemplate only paints the starting state, and later changes come from
        // the click handlers.
        applyLocalization()
        applyTemplate()
        addListeners()
    }

    private fun applyLocalization() {
        // Each call pairs a localization key with the English text given as its second argument.
        biding.headerTitle.text = Localizer.getValue("SETTINGS_TIME_FRAME_SELECTOR","Time Frame Selector")
        biding.standardTitle.text = Localizer.getValue("STANDART_WHEEL_TEXT","Standard")
        biding.wheelTitle.text = Localizer.getValue("WHEEL_TEXT","Wheel")
    }

    private fun addListeners(){
        biding.headerButtonLeft.setOnClickListener {
            finish()
        }

        biding.standardLayout.setOnClickListener {
            // The flag is set before storeSettings runs, and the listener is told last, after both
            // frames have been swapped.
            DataRepository.isWheel = false
            DataRepository.storeSettings()
            biding.wheelContent.setBackgroundResource(R.drawable.disabled_frame)
            biding.standardContent.setBackgroundResource(R.drawable.selected_frame)
            SettingsView.timeFrameListener.onChange(false)
        }

        biding.wheelLayout.setOnClickListener {
            DataRepository.isWheel = true
            DataRepository.storeSettings()
            biding.wheelContent.setBackgroundResource(R.drawable.selected_frame)
            biding.standardContent.setBackgroundResource(R.drawable.disabled_frame)
            SettingsView.timeFrameListener.onChange(true)
        }
    }

    fun applyTemplate(){
        // The card matching the saved mode gets selected_frame and the other gets disabled_frame;
        // for example, isWheel true highlights wheelContent.
        if (DataRepository.isWheel){
            biding.wheelContent.setBackgroundResource(R.drawable.selected_frame)
            biding.standardContent.setBackgroundResource(R.drawable.disabled_frame)
        }else{
            biding.standardContent.setBackgroundResource(R.drawable.selected_frame)
            biding.wheelContent.setBackgroundResource(R.drawable.disabled_frame)
        }


        // Under a dark template both cards and the root are transparent; under a light one they
        // use template_light_item_selected.
        biding.standardLayout.setCardBackgroundColor(if(!StyleRepository.isLightTemplate())ContextCompat.getColor(this,com.pridevia.core.R.color.transparent)else ContextCompat.getColor(this,com.pridevia.core.R.color.template_light_item_selected))
        biding.wheelLayout.setCardBackgroundColor(if(!StyleRepository.isLightTemplate())ContextCompat.getColor(this,com.pridevia.core.R.color.transparent)else ContextCompat.getColor(this,com.pridevia.core.R.color.template_light_item_selected))

        biding.root.setBackgroundResource(if(!StyleRepository.isLightTemplate())com.pridevia.core.R.color.transparent else com.pridevia.core.R.color.template_light_item_selected)

        // Light templates switch both preview images to their _light variants.
        biding.wheel.setImageResource(if(StyleRepository.isLightTemplate())R.drawable.frame_wheel_light else R.drawable.frame_wheel)
        biding.standard.setImageResource(if(StyleRepository.isLightTemplate())R.drawable.frame_standard_light else R.drawable.frame_standard)

        // The header colors come directly from the current AppTemplate.
        biding.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor())
        biding.headerTitle.setTextColor(StyleRepository.AppTemplate.getTextColor())
        biding.headerButtonLeft.setColorFilter(StyleRepository.AppTemplate.getTintColor())


    }

    override fun attachBaseContext(context: Context) {
        // The base context goes through `$InternalALPlugin`.wrap before the activity uses it.
        super.attachBaseContext(`$InternalALPlugin`.wrap(context))
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // `$InternalALPlugin` sees each view name first, but its return value is ignored, so the
        // view still comes from the default AppCompat path.
        `$InternalALPlugin`.onCreateView(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }

}
