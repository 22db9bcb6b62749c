/*
 * Lets the user pick a start and end date, either on a month calendar or by dragging two circles
 * on a range selector, and returns the chosen pair through a callback. The view forwards every
 * user action to ChooseDateIntervalViewModel as an ActionIntent and redraws from the model's
 * dateIntervalState and uiState flows. One-time events from the model push the calendar selection
 * and the circle positions back into the widgets. The collecting coroutines live only while the
 * view is attached to a window, and they are launched before the model is started so that its
 * first emissions reach them.
 */
package com.pridevia.more.gym.simulation.create

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.pridevia.core.ui.RoundCornersShapeFactory
import com.pridevia.core.utility.DateUtils
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.more.R
import com.pridevia.more.databinding.ViewChooseDateIntervalBinding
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
 * The interval, the available bounds, the timeframe and the onSelected callback are constructor
 * arguments, so the view takes them directly instead of reading them from XML attributes.
 */
@AndroidEntryPoint
class ChooseDateIntervalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val currentInterval: Pair<DateTime, DateTime>,
    private val availableInterval: Pair<DateTime, DateTime>,
    private val currentTimeframe: TimeFrameOption,
    private val onSelected: (Pair<DateTime, DateTime>) -> Unit,
) : Hilt_ChooseDateIntervalView(context, attrs, defStyleAttr) {
    /**
     * This is read by applyTheme inside init, so Hilt must have injected it before init runs.
     */
    @Inject
    lateinit var appModuleThemeMediator: AppModuleThemeMediator

    internal val binding = ViewChooseDateIntervalBinding.bind(
        FrameLayout.inflate(context, R.layout.view_choose_date_interval, this),
    )
    /**
     * The model is looked up lazily from the view tree's ViewModelStoreOwner. The !! throws if the
     * first access comes before the view is attached to a tree that has an owner. In this class
     * the first access happens in onAttachedToWindow or in a user callback.
     */
    internal val viewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ChooseDateIntervalViewModel::class)
    }

    /**
     * The scope is null while the view is detached, so every scope?.launch made then does nothing.
     */
    private var scope: CoroutineScope? = null

    /**
     * The calendar reports months zero-based and Joda counts them from one, hence the +1. A
     * calendar month of 2 becomes Joda's third month. Deselect callbacks are ignored.
     */
    private val onCalendarDateSelectedListener = OnDateSelectedListener { _, day, selected ->
        if (selected) {
            viewModel.triggerEvent(
                ChooseDateIntervalViewModel.ActionIntent.DateSelectedByCalendar(
                    DateTime().withDate(day.year, day.month + 1, day.day),
                ),
            )
        }
    }

    /**
     * This flag is set once in init and cleared on the first layout, so the scroll to the bottom
     * happens only once per view instance.
     */
    private var startScrolled: Boolean = false

    init {
        applyTheme()
        setListeners()
        startScrolled = true
    }

    override fun reset() {
        viewModel.reset()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A SupervisorJob keeps one failing collector from cancelling the others. Dispatchers.Main
        // lets the collectors touch views directly.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        collectDateIntervalStates()
        collectUiStates()
        collectRangeSelectorViewEvents()
        collectOnceEvents()
        // The model is started last, so the collectors above are already waiting for its initial
        // state and events.
        viewModel.start(
            currentInterval = currentInterval,
            availableInterval = availableInterval,
            currentTimeframe = currentTimeframe,
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops every collector. Setting the scope to null makes later launches no-ops
        // until the next attach.
        scope?.cancel()
        scope = null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (startScrolled) {
            startScrolled = false
            // The scroll is posted so that it runs after this layout pass has measured the child.
            // The offset is the content height minus the viewport height. With 1200 and 800 the
            // view scrolls to y=400, which shows the bottom.
            binding.scroll.post {
                binding.scroll.scrollTo(
                    0,
                    binding.scroll.getChildAt(0).height - binding.scroll.height,
                )
            }
        }
    }

    private fun applyTheme() {
        binding.title.setTextColor(appModuleThemeMediator.textColor)
        binding.description.setTextColor(appModuleThemeMediator.textSecondaryColor)
        binding.cancel.background = RoundCornersShapeFactory.create(
            context,
            strokeWidth = 1,
            strokeColor = appModuleThemeMediator.buttonNeutral,
            cornerRadius = 12,
        )
        binding.cancel.setTextColor(appModuleThemeMediator.textColor)
        binding.startCard.setCardBackgroundColor(appModuleThemeMediator.surfaceSecondary)
        binding.endCard.setCardBackgroundColor(appModuleThemeMediator.surfaceSecondary)
        binding.startLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
        binding.endLabel.setTextColor(appModuleThemeMediator.textSecondaryColor)
        binding.start.setTextColor(appModuleThemeMediator.textColor)
        binding.end.setTextColor(appModuleThemeMediator.textColor)
        binding.buttonsContainer.setBackgroundColor(appModuleThemeMediator.surfacePrimary)
        // The header, the dates and the weekday labels all use the same pair of styles, chosen by
        // isLightTemplate.
        binding.calendar.setHeaderTextAppearance(
            if (appModuleThemeMediator.isLightTemplate) {
                R.style.CalendarHeaderTextAppearance_Light
            } else {
                R.style.CalendarHeaderTextAppearance_Dark
            },
        )
        binding.calendar.setDateTextAppearance(
            if (appModuleThemeMediator.isLightTemplate) {
                R.style.CalendarHeaderTextAppearance_Light
            } else {
                R.style.CalendarHeaderTextAppearance_Dark
            },
        )
        binding.calendar.setWeekDayTextAppearance(
            if (appModuleThemeMediator.isLightTemplate) {
                R.style.CalendarHeaderTextAppearance_Light
            } else {
                R.style.CalendarHeaderTextAppearance_Dark
            },
        )
        // The decorator reads the calendar's current minimum and maximum dates, so it follows the
        // bounds set later by updateCalendarMinMax.
        binding.calendar.addDecorator(
            OutOfRangeDecorator(
                calendar = binding.calendar,
                appModuleThemeMediator = appModuleThemeMediator,
            ),
        )
        // There are seven single-letter labels, starting on Sunday.
        binding.calendar.setWeekDayLabels(
            arrayOf("S", "M", "T", "W", "T", "F", "S"),
        )
        // The arrow buttons are looked up by id inside the calendar's own layout. They may be
        // absent, hence the safe calls below.
        val leftArrow = binding.calendar.findViewById<AppCompatImageButton>(R.id.previous)
        val rightArrow = binding.calendar.findViewById<AppCompatImageButton>(R.id.next)
        leftArrow?.setColorFilter(appModuleThemeMediator.tintColor)
        rightArrow?.setColorFilter(appModuleThemeMediator.tintColor)
        binding.rangeSelector.setBackgroundImage(appModuleThemeMediator.customDateSelectorBackgroundResourceId)
    }

    private fun setListeners() {
        with(binding) {
            // DateOptionSelected(true) focuses the start date and false focuses the end date.
            // Focus decides which bound the calendar edits.
            startCard.setOnClickListener {
                viewModel.triggerEvent(ChooseDateIntervalViewModel.ActionIntent.DateOptionSelected(true))
            }
            endCard.setOnClickListener {
                viewModel.triggerEvent(ChooseDateIntervalViewModel.ActionIntent.DateOptionSelected(false))
            }
            calendar.setOnTitleClickListener { }
            calendar.setOnDateChangedListener(onCalendarDateSelectedListener)
            cancel.setOnClickListener {
                dismissRequest?.invoke()
            }
            // The dismiss request, if one is set, is invoked first. Then the model's current
            // interval is handed to onSelected.
            select.setOnClickListener {
                dismissRequest?.invoke()
                onSelected(viewModel.dateIntervalState.value)
            }
        }
    }

    /**
     * Each flow gets its own coroutine because collect suspends until the scope is cancelled, so a
     * single coroutine could only collect one of them.
     */
    private fun collectRangeSelectorViewEvents() {
        scope?.launch {
            binding.rangeSelector.circle1Pressed.collect {
                viewModel.triggerEvent(
                    ChooseDateIntervalViewModel.ActionIntent.CirclePressed(
                        isStart = true,
                    ),
                )
            }
        }
        scope?.launch {
            binding.rangeSelector.circle2Pressed.collect {
                viewModel.triggerEvent(
                    ChooseDateIntervalViewModel.ActionIntent.CirclePressed(
                        isStart = false,
                    ),
                )
            }
        }
        scope?.launch {
            // The drag percentage is truncated to an Int before it reaches the model.
            binding.rangeSelector.circle1Percent.collect {
                viewModel.triggerEvent(
                    ChooseDateIntervalViewModel.ActionIntent.CircleDragged(
                        it.toInt(),
                        isFirstCircle = true,
                    ),
                )
            }
        }
        scope?.launch {
            binding.rangeSelector.circle2Percent.collect {
                viewModel.triggerEvent(
                    ChooseDateIntervalViewModel.ActionIntent.CircleDragged(
                        it.toInt(),
                        isFirstCircle = false,
                    ),
                )
            }
        }

        // Releasing either circle sends the same CircleReleased intent. The model is not told
        // which circle stopped.
        scope?.launch {
            binding.rangeSelector.circle1StopMoving.collect {
                viewModel.triggerEvent(
                    ChooseDateIntervalViewModel.ActionIntent.CircleReleased,
                )
            }
        }
        scope?.launch {
            binding.rangeSelector.circle2StopMoving.collect {
                viewModel.triggerEvent(
                    ChooseDateIntervalViewModel.ActionIntent.CircleReleased,
                )
            }
        }
    }

    /**
     * Iterating the channel takes each event exactly once. The loop ends only when the scope is
     * cancelled or the channel is closed.
     */
    private fun collectOnceEvents() = scope?.launch {
        for (event in viewModel.onceEventChannel) {
            when (event) {
                is ChooseDateIntervalViewModel.OnceEvent.SynchronizeCalendar -> {
                    // The listener is removed while the date is set in code, so this selection is
                    // not reported back as DateSelectedByCalendar. Otherwise model and calendar
                    // would feed each other. The listener is reattached afterwards.
                    binding.calendar.setOnDateChangedListener(null)
                    // Joda's one-based month is turned into the calendar's zero-based month by
                    // subtracting one.
                    CalendarDay.from(
                        event.date.year,
                        event.date.monthOfYear - 1,
                        event.date.dayOfMonth,
                    ).let {
                        binding.calendar.setSelectedDate(it)
                        binding.calendar.setCurrentDate(it)
                    }
                    binding.calendar.setOnDateChangedListener(onCalendarDateSelectedListener)
                }
                is ChooseDateIntervalViewModel.OnceEvent.SynchronizeRangeSelector -> {
                    // The update is delayed by 50 ms, presumably so the selector has its size
                    // before circles are placed by percent. A null isStart moves both circles, and
                    // true or false moves only the start or end circle.
                    binding.rangeSelector.postDelayed(
                        {
                            val start = event.isStart
                            if (start != null) {
                                // Each date's position within availableInterval comes from
                                // DateUtils as a percentage, which is truncated to an Int.
                                binding.rangeSelector.setCirclePositionByPercent(
                                    DateUtils.getPercentByDateProportion(
                                        start = event.availableInterval.first,
                                        end = event.availableInterval.second,
                                        date = if (start) {
                                            event.interval.first
                                        } else {
                                            event.interval.second
                                        },
                                    ).toInt(),
                                    isStart = start,
                                )
                            } else {
                                binding.rangeSelector.setCirclePositionsByPercents(
                                    DateUtils.getPercentByDateProportion(
                                        start = event.availableInterval.first,
                                        end = event.availableInterval.second,
                                        date = event.interval.first,
                                    ).toInt(),
                                    DateUtils.getPercentByDateProportion(
                                        start = event.availableInterval.first,
                                        end = event.availableInterval.second,
                                        date = event.interval.second,
                                    ).toInt(),
                                )
                            }
                        },
                        50,
                    )
                }
            }
        }
    }

    private fun collectDateIntervalStates() = scope?.launch {
        viewModel.dateIntervalState.collect {
            with(binding) {
                // The pattern gives zero-padded month, day and four-digit year separated by
                // spaces, for example "04 09 2021".
                DateTimeFormat.forPattern("MM dd yyyy").let { formatter ->
                    start.text = it.first.toString(formatter)
                    end.text = it.second.toString(formatter)
                }
            }
        }
    }

    /**
     * Each uiState emission rewrites every label and the card highlight, recomputes the calendar
     * bounds and turns scrolling on or off.
     */
    private fun collectUiStates() = scope?.launch {
        viewModel.uiState.collect {
            with(binding) {
                title.text = it.title
                description.text = it.description
                startLabel.text = it.startLabel
                endLabel.text = it.endLabel
                select.text = it.selectLabel
                cancel.text = it.cancelLabel
                // Only one card is highlighted, with surfaceTertiary: the start card when
                // startFocused is true, otherwise the end card. The other card uses
                // surfaceSecondary.
                startCard.setCardBackgroundColor(
                    if (it.startFocused) {
                        appModuleThemeMediator.surfaceTertiary
                    } else {
                        appModuleThemeMediator.surfaceSecondary
                    },
                )
                endCard.setCardBackgroundColor(
                    if (!it.startFocused) {
                        appModuleThemeMediator.surfaceTertiary
                    } else {
                        appModuleThemeMediator.surfaceSecondary
                    },
                )
                updateCalendarMinMax(state = it)
                if (it.scrollEnable) {
                    scroll.enableScrolling()
                } else {
                    scroll.disableScrolling()
                }
            }
        }
    }

    /**
     * While the start is focused, the calendar allows dates from the available start to the
     * current end. While the end is focused, it allows dates from the current start to the
     * available end. This stops the two dates from crossing.
     */
    internal fun updateCalendarMinMax(state: ChooseDateIntervalViewModel.UiState) {
        if (state.startFocused) {
            // startFocused comes from the state argument, but the bounds are read from the model's
            // current values. Each limit is committed in its own edit.
            viewModel.uiState.value.availableInterval.first.let {
                binding.calendar.state().edit()
                    .setMinimumDate(
                        CalendarDay.from(
                            it.year, it.monthOfYear - 1, it.dayOfMonth,
                        ),
                    )
                    .commit()
            }
            viewModel.dateIntervalState.value.second.let {
                binding.calendar.state().edit()
                    .setMaximumDate(
                        CalendarDay.from(
                            it.year, it.monthOfYear - 1, it.dayOfMonth,
                        ),
                    )
                    .commit()
            }
        } else {
            viewModel.dateIntervalState.value.first.let {
                binding.calendar.state().edit()
                    .setMinimumDate(
                        CalendarDay.from(
                            it.year, it.monthOfYear - 1, it.dayOfMonth,
                        ),
                    )
                    .commit()
            }
            viewModel.uiState.value.availableInterval.second.let {
                binding.calendar.state().edit()
                    .setMaximumDate(
                        CalendarDay.from(
                            it.year, it.monthOfYear - 1, it.dayOfMonth,
                        ),
                    )
                    .commit()
            }
        }
    }

    /**
     * Greys out the days outside the calendar's current minimum and maximum.
     */
    class OutOfRangeDecorator(
        private val calendar: MaterialCalendarView,
        private val appModuleThemeMediator: AppModuleThemeMediator,
    ) : DayViewDecorator {
        override fun shouldDecorate(day: CalendarDay?): Boolean {
            // A null day is never decorated.
            return day?.isInRange(calendar.minimumDate, calendar.maximumDate)?.not() ?: false
        }

        /**
         * The day's text gets the theme text color with its alpha set to 33 out of 255, which is
         * about 13 percent opacity.
         */
        override fun decorate(view: DayViewFacade?) {
            view?.addSpan(
                ForegroundColorSpan(
                    ColorUtils.setAlphaComponent(
                        appModuleThemeMediator.textColor,
                        33,
                    ),
                ),
            )
        }
    }
}
