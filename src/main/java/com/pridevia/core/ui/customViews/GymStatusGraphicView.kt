/*
 * Shows an account status bar with two marked positions: a filled HorizontalProgressBar, two bars
 * and two labels placed at fractions of the bar's width, a title, and two tappable texts that call
 * optional callbacks. In init, the two fractions are chosen by whether ApplicationHost reports a
 * Japan user, and then placement, texts, colours and listeners are set up in that order. Placement
 * runs again on every layout, because widths are only known after measuring. setProgress updates
 * the bar and re-runs applyTheme, which colours the fill and title by where progress falls
 * relative to the two fractions.
 */
package com.pridevia.core.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.pridevia.core.R
import com.pridevia.core.databinding.ViewGymStatusGraphicBinding
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.utility.LocaleUtils
import com.pridevia.util.ApplicationHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Whatever is passed for point1X and point2X is replaced in init by one of the two placement
 * pairs, while progress keeps its passed value, 0.85 by default.
 */
@AndroidEntryPoint
class GymStatusGraphicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private var point1X: Float = 0.3f,
    private var point2X: Float = 0.7f,
    private var progress: Float = 0.85f
) : Hilt_GymStatusGraphicView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    /**
     * As a property initializer declared before init, this runs first, so binding is ready inside
     * init.
     */
    private val binding = ViewGymStatusGraphicBinding.bind(inflate(context, R.layout.view_gym_status_graphic, this))

    /**
     * With a 400 px bar, these fractions put the bars at 200 and 216 px.
     */
    private val placementForJp: Pair<Float, Float> = 0.5F to 0.54F
    private val placementForGlobal: Pair<Float, Float> = 0.25f to 0.5f

    init {
        // The destructured locals shadow the properties, so the writes below need this.
        val (point1X, point2X) = if (ApplicationHost.isJapanUser()) placementForJp else placementForGlobal
        this.point1X = point1X
        this.point2X = point2X
        // Before the first layout, the progress bar width is 0, so every element lands at margin 0
        // or at minus its label width until onLayout places it again.
        placeElements()

        /* Setting progress on progress bar causes it to be redrawn. */
        binding.progressBar.setProgress(progress)

        // applyTheme reads progress and both fractions, so it must come after they are assigned.
        setStaticTexts()
        applyTheme()
        setListeners()
        requestLayout()
    }

    /**
     * Runs again after each layout, once real widths exist; because placeAt skips unchanged
     * margins, this settles instead of looping.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        placeElements()
    }

    /**
     * Each bar starts at its fraction of the width, and each label ends there. With width 400,
     * point1X 0.25 and a 60 px label1, bar1 gets margin 100 and label1 gets margin 40.
     */
    private fun placeElements() {
        /* Current width of the progress bar; bars and labels are placed at fractions of it. */
        val progressBarWidth = binding.progressBar.run { width * 1f }

        binding.bar1.placeAt((point1X * progressBarWidth).toInt())
        binding.bar2.placeAt((point2X * progressBarWidth).toInt())

        binding.label1.placeAt((point1X * progressBarWidth).toInt() - binding.label1.width)
        binding.label2.placeAt((point2X * progressBarWidth).toInt() - binding.label2.width)
    }

    /** Setting layout params asks for another layout: done only when the margin moves, or each layout asks for the next. */
    private fun android.view.View.placeAt(margin: Int) {
        val params = layoutParams as LayoutParams
        if (params.leftMargin != margin) layoutParams = params.apply { leftMargin = margin }
    }


    private fun setStaticTexts() {
        binding.title.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.GYM_ACCOUNT_STATUS)
        binding.label1.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.ESTIMATED)
        binding.label2.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.ESTIMATED)
        binding.stopOut.text = LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.GYM_STOP_OUT)
        binding.marginCall.text =
            LocaleUtils.getCurrentLanguageToken(LocaleUtils.CurrentLanguageTokenKey.MARGIN_CALL_LABEL)
    }

    /**
     * The higher fraction is checked first, so each value falls into exactly one band, and a value
     * equal to a fraction drops to the lower band. With 0.25/0.5: 0.85 is positive, 0.4 is
     * indifferent, 0.25 is negative.
     */
    private fun applyTheme() {
        when {
            progress > point2X -> {
                binding.progressBar.filledColor = appModuleThemeMediator.surfacePositive
                binding.title.setTextColor(appModuleThemeMediator.textPositive)
            }

            progress > point1X -> {
                binding.progressBar.filledColor = appModuleThemeMediator.surfaceIndifferent
                binding.title.setTextColor(appModuleThemeMediator.textIndifferent)
            }

            else -> {
                binding.progressBar.filledColor = appModuleThemeMediator.surfaceNegative
                binding.title.setTextColor(appModuleThemeMediator.textNegative)
            }
        }

        binding.progressBar.emptyColor = appModuleThemeMediator.surfaceTertiary
        binding.label1.setTextColor(appModuleThemeMediator.textSecondary)
        binding.label2.setTextColor(appModuleThemeMediator.textSecondary)
        binding.stopOut.setTextColor(appModuleThemeMediator.textAccent)
        binding.marginCall.setTextColor(appModuleThemeMediator.textAccent)
        binding.stick1.setBackgroundColor(appModuleThemeMediator.borderSecondary)
        binding.stick2.setBackgroundColor(appModuleThemeMediator.borderSecondary)
        binding.bar1.setBackgroundColor(appModuleThemeMediator.surfacePrimary)
        binding.bar2.setBackgroundColor(appModuleThemeMediator.surfacePrimary)
    }

    /**
     * The blocks are read at click time, so blocks assigned after construction still work, and a
     * null block makes the tap do nothing.
     */
    private fun setListeners() {
        binding.stopOut.setOnClickListener {
            stopOutBlock?.invoke()
        }

        binding.marginCall.setOnClickListener {
            marginCallBlock?.invoke()
        }
    }

    var stopOutBlock: (() -> Unit)? = null
    var marginCallBlock: (() -> Unit)? = null

    /**
     * The property is stored first because applyTheme reads it, not the argument.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        binding.progressBar.setProgress(progress)
        applyTheme()
    }
}
