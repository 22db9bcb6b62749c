/*
 * Checks that SimulationListViewModel follows the simulation store as simulations are saved,
 * renamed and removed, and that it builds position rows for the selected simulation. setUp wires
 * the view model to a Room-backed repository and to an asset source that always fails. Changes are
 * made through the use cases. settle then idles the main looper until the list reflects them. The
 * helpers read the SimulationItemUiState entries from uiState and drain ChangeSimulationChart
 * events from the one-time channel.
 */
package com.pridevia.more.gym.simulation.list

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.pridevia.core.ui.customViews.PermanentBottomSheet
import com.pridevia.data.data.dataSource.AssetsDataSource
import com.pridevia.data.data.repositoryImpl.SimulationRepositoryImpl
import com.pridevia.data.domain.model.AssetModel
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.data.domain.model.Side
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.TradeType
import com.pridevia.data.domain.useCase.ChangeSimulationNameUseCase
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase
import com.pridevia.data.domain.useCase.GetSimulationByNameUseCase
import com.pridevia.data.domain.useCase.GetSimulationListUseCase
import com.pridevia.data.domain.useCase.RemoveSimulationUseCase
import com.pridevia.data.domain.useCase.SaveSimulationUseCase
import com.pridevia.framework.dataSourceImpl.SimulationRoomDataSourceImpl
import com.pridevia.framework.db.TraderDBProvider
import com.pridevia.more.gym.simulation.list.SimulationListUiItem.SimulationItemUiState
import com.pridevia.more.gym.simulation.list.SimulationListViewModel.ActionIntent
import com.pridevia.more.gym.simulation.list.SimulationListViewModel.OnceEvent
import com.pridevia.util.ApplicationHost
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimulationListViewModelTest {

    private lateinit var repository: SimulationRepositoryImpl
    private lateinit var viewModel: SimulationListViewModel

    @Before
    fun setUp() {
        ApplicationHost.LoginInfo.setEmail("trader@example.com")
        repository = SimulationRepositoryImpl(
            SimulationRoomDataSourceImpl(TraderDBProvider(ApplicationProvider.getApplicationContext()))
        )
        // Every asset lookup fails, so no asset URLs are loaded in these tests.
        val noAssets = object : AssetsDataSource {
            override suspend fun getAssetUrl(assetName: String): Result<AssetModel> =
                Result.failure(IllegalStateException("no assets in this test"))
        }
        viewModel = SimulationListViewModel(
            GetSimulationListUseCase(repository),
            GetSimulationByNameUseCase(repository),
            GetAssetUrlUseCase(noAssets)
        )
    }

    /** Room emits on its own thread and the view model collects on the main looper. */
    private fun settle(condition: () -> Boolean) {
        // Gives the condition up to 5 s. After the deadline it idles once more and fails with
        // "condition not reached" if the condition is still false.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("condition not reached", condition())
    }

    /**
     * Only the simulation rows. Other item types in uiState, such as position rows, are left out.
     */
    private fun simulations() = viewModel.uiState.filterIsInstance<SimulationItemUiState>()

    /**
     * single fails unless exactly one simulation row is marked selected.
     */
    private fun selected() = simulations().single { it.isSelected }

    /**
     * Drains the whole channel and keeps only the simulation names from chart-change events. Each
     * call therefore returns only the events raised since the previous call.
     */
    private fun chartChanges(): List<String> {
        val names = ArrayList<String>()
        while (true) {
            val event = viewModel.onceEventChannel.tryReceive().getOrNull() ?: break
            if (event is OnceEvent.ChangeSimulationChart) names.add(event.simulationName)
        }
        return names
    }

    @Test
    fun simulationsAreListedSelectedRenamedAndDeleted() {
        runBlocking { SaveSimulationUseCase(repository)(Simulation(1, "Gold run", "Gold", "XAUUSD")) }
        // start(null) is called without a simulation to select, so the first one loaded becomes
        // selected.
        viewModel.start(null)
        settle { simulations().size == 1 }
        assertEquals("Gold run", selected().name)
        // The first load requests the chart of the selected simulation exactly once.
        assertEquals(listOf("Gold run"), chartChanges())

        // a new simulation is added to the list, selected, and its chart requested
        runBlocking { SaveSimulationUseCase(repository)(Simulation(2, "Euro week", "EUR/USD", "EURUSD")) }
        settle { simulations().size == 2 }
        assertEquals(setOf("Gold run", "Euro week"), simulations().map { it.name }.toSet())
        assertEquals("Euro week", selected().name)
        assertEquals(listOf("Euro week"), chartChanges())

        // New name first, old name second. The row keeps its selection after the rename.
        runBlocking { ChangeSimulationNameUseCase(repository).invoke("Euro month", "Euro week") }
        settle { simulations().any { it.name == "Euro month" } }
        assertEquals("Euro month", selected().name)

        // deleting the selected simulation selects the one left and asks for its chart
        runBlocking { RemoveSimulationUseCase(repository)("Euro month") }
        // After deletion the list shrinks to one row, which becomes selected. Exactly one chart
        // request for it must follow.
        settle { simulations().size == 1 }
        assertEquals("Gold run", selected().name)
        assertEquals(listOf("Gold run"), chartChanges())
    }

    /**
     * Only the id, the record state and the profit vary. The other arguments, including the string
     * "3 17", are fixed.
     */
    private fun position(id: String, state: RecordType, profit: Double) = Position(
        id, 1, TradeType.MARKET, Side.BUY, state, 10000.0, 1.0850, profit, null, null, null, null,
        "3 17", "EURUSD", 5, 1.0862, "USD", 0.0, 0.0, DateTime(1_700_000_000_000L), 12.0
    )

    @Test
    fun theSelectedSimulationShowsItsOpenPositionsAndTheirTotalWhenTheSheetIsOpen() {
        runBlocking { SaveSimulationUseCase(repository)(Simulation(1, "Euro week", "EUR/USD", "EURUSD")) }
        // The base currency and quantity text are set before start so that position rows can be
        // built.
        viewModel.setBaseCurrency("USD")
        viewModel.setGetQuantityTextFunction { "1 lot" }
        viewModel.start(null)
        settle { simulations().size == 1 }
        // Positions are keyed by simulation id 1, the only saved simulation. They are assigned
        // after the list has loaded.
        viewModel.positions = mapOf(1 to listOf(
            position("a", RecordType.OPEN, 12.5), position("b", RecordType.OPEN, -2.5), position("c", RecordType.PENDING, 0.0)
        ))

        // collapsed, the list shows no position rows
        viewModel.triggerEvent(ActionIntent.ProgressChanged(0f))
        // A condition that is always true idles the main looper only once.
        settle { true }
        assertTrue(viewModel.uiState.none { it is SimulationListUiItem.PositionItemUiState })

        viewModel.triggerEvent(ActionIntent.PermanentBottomSheetStateChanged(PermanentBottomSheet.State.FULLSCREEN))
        // Opening the bottom sheet full screen makes position rows appear in uiState.
        settle { viewModel.uiState.any { it is SimulationListUiItem.PositionItemUiState } }
        val rows = viewModel.uiState.filterIsInstance<SimulationListUiItem.PositionItemUiState>()
        // Only the two OPEN positions get rows, in the given order. The PENDING one does not.
        assertEquals(listOf("a", "b"), rows.map { it.id })
        // Two open positions and one pending one give the pair 2 to 1.
        assertEquals(2 to 1, viewModel.positionsOrdersCount.value)
        // the row maps back to its position
        assertEquals("b", viewModel.getPosition(viewModel.uiState.indexOf(rows[1]))!!.id)
    }
}
