/*
 * Drives CreateSimulationViewModel with action intents and checks its UI state, its one-time
 * events and the simulation it saves. setUp stores "Simulation 1" in a Room-backed repository,
 * builds the view model with an asset source that always fails, and starts it for EUR/USD on feed
 * "FEED". settle idles the main looper, then drains every pending one-time event into the events
 * list. As a result, each send sees the state and events the intent caused.
 */
package com.pridevia.more.gym.simulation.create

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.pridevia.data.data.dataSource.AssetsDataSource
import com.pridevia.data.data.repositoryImpl.SimulationRepositoryImpl
import com.pridevia.data.domain.model.AssetModel
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.data.domain.useCase.ExecStartDateHistoryCommandUseCase
import com.pridevia.data.domain.useCase.GetAllSimulationNamesUseCase
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase
import com.pridevia.data.domain.useCase.SaveSimulationUseCase
import com.pridevia.framework.dataSourceImpl.SimulationRoomDataSourceImpl
import com.pridevia.framework.db.TraderDBProvider
import com.pridevia.more.gym.simulation.create.CreateSimulationViewModel.ActionIntent
import com.pridevia.more.gym.simulation.create.CreateSimulationViewModel.OnceEvent
import com.pridevia.rfp.connection.clientsdk.StartDatePerInstrument
import com.pridevia.util.ApplicationHost
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.Days
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateSimulationViewModelTest {

    private lateinit var repository: SimulationRepositoryImpl
    private lateinit var viewModel: CreateSimulationViewModel
    /**
     * Collects every one-time event in the order received, across all settle calls of a test.
     */
    private val events = ArrayList<OnceEvent>()

    @Before
    fun setUp() {
        ApplicationHost.LoginInfo.setEmail("trader@example.com")
        repository = SimulationRepositoryImpl(
            SimulationRoomDataSourceImpl(TraderDBProvider(ApplicationProvider.getApplicationContext()))
        )
        // Saving "Simulation 1" first means the default name the view model proposes has to skip
        // it.
        runBlocking { SaveSimulationUseCase(repository)(Simulation(1, "Simulation 1", "Gold", "XAUUSD")) }
        // Every asset lookup fails, so these tests run without asset URLs.
        val noAssets = object : AssetsDataSource {
            override suspend fun getAssetUrl(assetName: String): Result<AssetModel> =
                Result.failure(IllegalStateException("no assets in this test"))
        }
        viewModel = CreateSimulationViewModel(
            SaveSimulationUseCase(repository),
            ExecStartDateHistoryCommandUseCase(),
            GetAllSimulationNamesUseCase(repository),
            GetAssetUrlUseCase(noAssets)
        )
        // The first element of the pair is the display name and the second is the instrument code,
        // as the saved simulation's fields show below.
        viewModel.start("EUR/USD" to "EURUSD", "FEED")
        settle()
    }

    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Loops until tryReceive yields nothing, so every event queued so far is moved into events
        // without blocking.
        while (true) events.add(viewModel.onceEventChannel.tryReceive().getOrNull() ?: break)
    }

    private fun send(intent: ActionIntent) {
        viewModel.triggerEvent(intent)
        settle()
    }

    /**
     * Read fresh on each access, so it always reflects the latest uiState value.
     */
    private val state get() = viewModel.uiState.value

    @Test
    fun aSimulationIsCreatedWithTheChosenInstrumentTimeframeAndDates() {
        // the first free default name is proposed
        assertEquals("Simulation 2", (events.single() as OnceEvent.SetSimulationDefaultName).defaultName)
        send(ActionIntent.NameChanged("Simulation 2"))
        send(ActionIntent.TimeFrameSelected(TimeFrameOption.M15))
        val start = DateTime(2024, 3, 1, 0, 0)
        send(ActionIntent.DateIntervalSelected(start to start.plusDays(20)))
        send(ActionIntent.TradeDateSelected(start.plusDays(5)))
        // The button is active only after a new name, timeframe, interval and trade date inside
        // the interval are all given.
        assertTrue(state.createButtonActive)

        // After the click, the last event collected must be NavigateToGym with the saved name.
        send(ActionIntent.CreateSimulationButtonClicked())
        assertEquals("Simulation 2", (events.last() as OnceEvent.NavigateToGym).simulationName)
        val saved = repository.getSimulationByName("Simulation 2")!!
        assertEquals("EURUSD", saved.instrument)
        assertEquals("EUR/USD", saved.instrumentDisplayName)
        assertEquals(TimeFrameOption.M15, saved.timeFrame)
        // The interval and trade date are stored as epoch milliseconds taken from the chosen
        // DateTimes.
        assertEquals(start.millis to start.plusDays(20).millis, saved.dateInterval)
        assertEquals(start.plusDays(5).millis, saved.tradeDate)
    }

    @Test
    fun onlyANewNonBlankNameCanBeCreated() {
        // An existing simulation's name keeps the button inactive.
        send(ActionIntent.NameChanged("Simulation 1"))
        assertFalse(state.createButtonActive)
        // A name of only spaces also keeps it inactive.
        send(ActionIntent.NameChanged("   "))
        assertFalse(state.createButtonActive)
        send(ActionIntent.NameChanged("Gold week"))
        assertTrue(state.createButtonActive)
    }

    @Test
    fun theIntervalFollowsTheTimeframeAndTheDataStartAndKeepsTheTradeDateInside() {
        val start = DateTime(2024, 1, 1, 0, 0)
        // A 400-day interval is longer than the M1 limit checked next.
        send(ActionIntent.DateIntervalSelected(start to start.plusDays(400)))
        // M1 allows 30 days: the end is pulled in and the trade date moves to the middle
        send(ActionIntent.TimeFrameSelected(TimeFrameOption.M1))
        assertEquals(start to start.plusDays(30), state.interval)
        // Example: the interval runs from 1 Jan 2024 to 31 Jan 2024. The trade date is the mean of
        // the two millisecond values, which is 15 days after the start.
        assertEquals(DateTime((start.millis + start.plusDays(30).millis) / 2), state.date)

        // an interval shorter than one bar is widened back from its end
        val end = DateTime(2024, 6, 1, 0, 0)
        send(ActionIntent.DateIntervalSelected(end.minusDays(2) to end))
        send(ActionIntent.TimeFrameSelected(TimeFrameOption.W1))
        // Example: the 2-day interval ending on 1 Jun 2024 becomes one that starts W1.minutesCount
        // minutes before that end.
        assertEquals(end.minusMinutes(TimeFrameOption.W1.minutesCount) to end, state.interval)

        // data that starts later moves the interval's start forward
        val dataStart = end.minusDays(3)
        // History for EURUSD on feed FEED reports data starting 3 days before the end. The view
        // model then moves the interval start and the available range start to that date.
        send(ActionIntent.StartDateHistoryResultReceived(StartDatePerInstrument().apply {
            feedId = "FEED"; code = "EURUSD"; timescale = TimeFrameOption.M1.minutesCount; date = dataStart.millis
        }))
        assertEquals(dataStart to end, state.interval)
        assertEquals(dataStart, state.availableInterval.first)
        // The trade date is not allowed to fall before the interval's start.
        assertTrue(Days.daysBetween(state.interval.first, state.date).days >= 0)
    }
}
