/*
 * A dialog-style view for picking one date inside a fixed interval, either by tapping a calendar
 * or by dragging a slider circle. Calendar taps and slider gestures become ActionIntents sent to a
 * ChooseTradeDateViewModel. The view model's dateState, uiState and one-shot events flow back to
 * update the labels and keep the calendar and slider in step with each other. Collectors run in a
 * coroutine scope that exists only while the view is attached. The Select button passes the latest
 * dateState value to onSelected.
 */
package com.pridevia.more.gym.simulation.create

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.DateUtils
import com.pridevia.more.R
import com.pridevia.more.databinding.ViewChooseTradeDateBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * currentInterval bounds both the calendar and the slider, currentDate seeds the view model on
 * attach, and onSelected receives the chosen date when Select is pressed.
 */
@AndroidEntryPoint
internal class ChooseTradeDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val currentInterval: Pair<DateTime, DateTime>,
    private val currentDate: DateTime,
    private val onSelected: (DateTime) -> Unit,
) : Hilt_ChooseTradeDateView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    /**
     * The layout is inflated into this view during construction, so every child view exists before
     * init applies the theme and listeners.
     */
    val binding: ViewChooseTradeDateBinding =
        ViewChooseTradeDateBinding.bind(inflate(context, R.layout.view_choose_trade_date, this))

    /**
     * Null while detached; every scope?.launch below silently does nothing in that state.
     */
    private var scope: CoroutineScope? = null

    private val viewModel: ChooseTradeDateViewModel by lazy {
        // The view model is resolved lazily from the view tree owner, so it must first be accessed
        // while attached; without an owner the non-null assertion throws.
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ChooseTradeDateViewModel::class)
    }

    override fun reset() {
        viewModel.reset()
    }

    /**
     * Deselection callbacks are ignored, so unselecting a day leaves the view model's date
     * unchanged.
     */
    private val onCalendarDateSelectedListener: OnDateSelectedListener =
        OnDateSelectedListener { widget, date, selected ->
            if (selected) {
                // Only the date is replaced, so the result keeps the current time of day. The
                // calendar's months count from 0 and Joda's from 1, so the month is shifted here
                // and back where CalendarDay.from is given a Joda monthOfYear.
                val time = DateTime().withDate(date.year, date.month + 1, date.day)
                viewModel.triggerEvent(ChooseTradeDateViewModel.ActionIntent.DateSelectedByCalendar(time))
            }
        }

    /**
     * Set in init so that only the first layout pass scrolls the content; onLayout clears it
     * before posting the scroll.
     */
    private var startScrolled = false

    init {
        applyTheme()
        setListeners()
        startScrolled = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new SupervisorJob on each attach lets one failing collector stop without cancelling
        // the others, and lets a re-attached view collect again.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        collectDateStates()
        collectUiStates()
        collectSliderSelectorViewEvents()
        collectOnceEvents()
        // The collectors are launched before start so they already exist when the view model
        // begins emitting; with Dispatchers.Main they start running after this method returns.
        viewModel.start(currentDate, currentInterval)
        // The calendar limits are applied only here, from the constructor interval, and are not
        // changed by later state.
        updateCalendarMinMax(currentInterval)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (startScrolled) {
            startScrolled = false
            binding.run {
                scroll.post {
                    // Scrolls to the bottom: with content 1200 px tall and a viewport of 800 px
                    // the offset is 400. It is posted so that the heights are final.
                    scroll.scrollTo(0, scroll.getChildAt(0).height - scroll.height)
                }
            }
        }
    }

    private fun applyTheme() {
        binding.run {
            title.setTextColor(appModuleThemeMediator.textColor)
            description.setTextColor(appModuleThemeMediator.textSecondaryColor)
            cancel.background = RoundCornersShapeFactory.create(context,
                strokeWidth = 1,
                strokeColor = appModuleThemeMediator.buttonNeutral,
                cornerRadius = 12)
            cancel.setTextColor(appModuleThemeMediator.textColor)
            dateCard.setCardBackgroundColor(appModuleThemeMediator.surfaceTertiary)
            dateLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
            date.setTextColor(appModuleThemeMediator.textColor)
            start.setTextColor(appModuleThemeMediator.textSecondaryColor)
            end.setTextColor(appModuleThemeMediator.textSecondaryColor)
            buttonsContainer.setBackgroundColor(appModuleThemeMediator.surfacePrimary)
            // The header, the dates and the weekday labels all use the same header style chosen by
            // the light or dark template.
            calendar.setHeaderTextAppearance(if (appModuleThemeMediator.isLightTemplate) R.style.CalendarHeaderTextAppearance_Light else R.style.CalendarHeaderTextAppearance_Dark)
            calendar.setDateTextAppearance(if (appModuleThemeMediator.isLightTemplate) R.style.CalendarHeaderTextAppearance_Light else R.style.CalendarHeaderTextAppearance_Dark)
            calendar.setWeekDayTextAppearance(if (appModuleThemeMediator.isLightTemplate) R.style.CalendarHeaderTextAppearance_Light else R.style.CalendarHeaderTextAppearance_Dark)
            // The decorator comes from ChooseDateIntervalView and styles days against the
            // calendar's range.
            calendar.addDecorator(ChooseDateIntervalView.OutOfRangeDecorator(calendar,
                appModuleThemeMediator))
            calendar.setWeekDayLabels(arrayOf("S", "M", "T", "W", "T", "F", "S"))
            val previous =
                calendar.findViewById<AppCompatImageButton>(R.id.previous)
            val next =
                calendar.findViewById<AppCompatImageButton>(R.id.next)
            // The arrow buttons are looked up by id and may be absent, so tinting is skipped when
            // they are not found.
            previous?.let {
                it.setColorFilter(appModuleThemeMediator.tintColor)
            }
            next?.let {
                it.setColorFilter(appModuleThemeMediator.tintColor)
            }

            sliderSelector.setBackgroundImage(appModuleThemeMediator.customDateSelectorBackgroundResourceId)
            sliderSelector.setSecondBackgroundImage(appModuleThemeMediator.customDateSelectorSecondBackgroundResourceId)
        }
    }

    private fun setListeners() {
        binding.run {
            calendar.setOnDateChangedListener(onCalendarDateSelectedListener)
            cancel.setOnClickListener {
                dismissRequest?.invoke()
            }
            select.setOnClickListener {
                dismissRequest?.invoke()
                // The date is read at click time, after dismissRequest has been invoked, so the
                // callback gets the latest state.
                val value = viewModel.dateState.value
                onSelected(value)
            }
        }
    }

    private fun collectSliderSelectorViewEvents() {
        scope?.launch {
            // Each slider flow maps to one intent: press, drag and release.
            binding.sliderSelector.circlePressed.collect {
                viewModel.triggerEvent(ChooseTradeDateViewModel.ActionIntent.CirclePressed)
            }
        }
        scope?.launch {
            binding.sliderSelector.circlePercent.collect {
                // The drag percent is truncated toward zero, so 42.9 becomes 42.
                viewModel.triggerEvent(ChooseTradeDateViewModel.ActionIntent.CircleDragged(it.toInt()))
            }
        }

        scope?.launch {
            binding.sliderSelector.circleStopMoving.collect {
                viewModel.triggerEvent(ChooseTradeDateViewModel.ActionIntent.CircleReleased)
            }
        }
    }

    private fun collectOnceEvents() =
        scope?.launch {
            // Suspends until an event arrives; the loop ends when the channel closes or the scope
            // is cancelled on detach.
            for (event in viewModel.onceEventChannel) {
                when (event) {
                    is ChooseTradeDateViewModel.OnceEvent.SynchronizeCalendar -> {
                        // Detaching the listener keeps the programmatic selection below from being
                        // reported back as DateSelectedByCalendar.
                        binding.calendar.setOnDateChangedListener(null)
                        // Joda months start at 1 and CalendarDay's at 0, so March (3) becomes 2.
                        val calendarDay = CalendarDay.from(event.date.year,
                            event.date.monthOfYear - 1,
                            event.date.dayOfMonth)
                        binding.calendar.selectedDate = calendarDay
                        binding.calendar.currentDate = calendarDay
                        // Do not move below calendar day binding.
                        binding.calendar.setOnDateChangedListener(
                            onCalendarDateSelectedListener
                        )
                    }

                    is ChooseTradeDateViewModel.OnceEvent.SynchronizeSliderSelector -> {

                        // Positioning is delayed by 50 ms. The percent comes from where the date
                        // lies between the interval ends and is truncated to an Int.
                        binding.sliderSelector.postDelayed({
                            binding.sliderSelector.setCirclePositionByPercent(DateUtils.getPercentByDateProportion(
                                event.interval.first,
                                event.interval.second,
                                event.date).toInt())
                        }, 50)
                    }
                }
            }
        }

    private fun collectDateStates() =
        scope?.launch {
            viewModel.dateState.collect {
                // The date text is shown as numeric month, day and year separated by spaces.
                val formatter = DateTimeFormat.forPattern("MM dd yyyy")
                binding.date.text = it.toString(formatter)
            }
        }

    private fun collectUiStates() =
        scope?.launch {
            viewModel.uiState.collect {
                binding.run {
                    title.text = it.title
                    // The description is parsed as HTML in legacy mode, so markup in the view
                    // model's text is rendered.
                    description.text = Html.fromHtml(it.description, Html.FROM_HTML_MODE_LEGACY)
                    dateLabel.text = it.startDateLabel
                    select.text = it.selectLabel
                    cancel.text = it.cancelLabel
                    // The interval ends are shown with the full month name.
                    start.text = it.interval.first.toString(DateTimeFormat.forPattern("MMMM dd yyyy"))
                    end.text = it.interval.second.toString(DateTimeFormat.forPattern("MMMM dd yyyy"))
                    // The view model decides whether the scroll container accepts scrolling.
                    if (it.scrollEnable) {
                        scroll.enableScrolling()
                    } else {
                        scroll.disableScrolling()
                    }
                }
            }
        }

    private fun updateCalendarMinMax(interval: Pair<DateTime, DateTime>) {
        // The minimum and maximum are set in two separate edit-commit passes, each converting the
        // Joda month to the calendar's zero-based month.
        binding.calendar.state().edit()
            .setMinimumDate(CalendarDay.from(interval.first.year,
                interval.first.monthOfYear - 1,
                interval.first.dayOfMonth))
            .commit()
        binding.calendar.state().edit()
            .setMaximumDate(CalendarDay.from(interval.second.year,
                interval.second.monthOfYear - 1,
                interval.second.dayOfMonth))
            .commit()
    }
}
