/*
 * Tests the Room-backed simulation store by saving simulations, positions and player data through
 * SimulationRoomDataSourceImpl and reading them back. Each test starts from @Before, which sets a
 * login email and then builds a new data source on the Robolectric application context. The last
 * test goes one layer up, through SimulationRepositoryImpl over the same data source, to check
 * renaming and deleting. IntegerListConverter is exercised on its own, without the database.
 */
package com.pridevia.framework.dataSourceImpl

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pridevia.data.data.repositoryImpl.SimulationRepositoryImpl
import com.pridevia.data.domain.model.PlayerData
import com.pridevia.data.domain.model.Position
import com.pridevia.data.domain.model.RecordType
import com.pridevia.data.domain.model.Side
import com.pridevia.data.domain.model.Simulation
import com.pridevia.data.domain.model.SpeedValues
import com.pridevia.data.domain.model.TimeFrameOption
import com.pridevia.data.domain.model.TradeType
import com.pridevia.framework.db.IntegerListConverter
import com.pridevia.framework.db.TraderDBProvider
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem
import com.pridevia.util.ApplicationHost
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimulationRoomDataSourceImplTest {

    /**
     * Rebuilt before every test, so no test depends on what another one saved.
     */
    private lateinit var dataSource: SimulationRoomDataSourceImpl

    @Before
    fun openStore() {
        // The login email is set before the provider and data source are built.
        ApplicationHost.LoginInfo.setEmail("trader@example.com")
        dataSource = SimulationRoomDataSourceImpl(TraderDBProvider(ApplicationProvider.getApplicationContext()))
    }

    /**
     * Only the id, side and stop loss vary between positions. Every other argument is fixed, so
     * two positions differ only in those three values.
     */
    private fun position(id: String, side: Side, stopLoss: Double? = null) = Position(
        id, 1, TradeType.MARKET, side, RecordType.OPEN, 10000.0, 1.0850, 12.5, stopLoss, null, null, null,
        "GYM", "EURUSD", 5, 1.0862, "USD", 0.0, 0.0, DateTime(1_700_000_000_000L), 12.0
    )

    @Test
    fun aSimulationAndItsPositionsAreStoredAndReadBack() = runBlocking {
        // Uses the full constructor, so equality below covers the interval pair, trade date,
        // timeframe, float value, speed and last number, not just id and name.
        val simulation = Simulation(1, "EURUSD week", "EUR/USD", "EURUSD", 1_600_000_000_000L to 1_600_600_000_000L,
            1_600_100_000_000L, TimeFrameOption.M15, 0.25f, SpeedValues.v3, 1_700_000_000_000L)
        dataSource.saveSimulation(simulation)
        val positions = listOf(position("a", Side.BUY, stopLoss = 1.08), position("b", Side.SELL))
        dataSource.savePositions(1, positions)

        assertEquals(simulation, dataSource.getSimulationById(1))
        assertEquals(simulation, dataSource.getSimulationByName("EURUSD week"))
        // Compared as sets, so the order in which getPositions returns rows is not part of the
        // check.
        assertEquals(positions.toSet(), dataSource.getPositions().toSet())
    }

    @Test
    fun savingPositionsReplacesTheSimulationsEarlierOnes() = runBlocking {
        dataSource.saveSimulation(Simulation(1, "one"))
        dataSource.savePositions(1, listOf(position("a", Side.BUY), position("b", Side.SELL)))
        // The second save for simulation 1 holds only "c". The assertion below requires that "a"
        // and "b" are gone rather than added to.
        dataSource.savePositions(1, listOf(position("c", Side.BUY)))

        assertEquals(listOf("c"), dataSource.getPositions().map { it.id })
    }

    @Test
    fun playerDataKeepsItsHistoryTicks() = runBlocking {
        // Both time fields and all OHLC values and volume are set, so the round trip covers every
        // field the tick's toString prints.
        val tick = HistoryTickItem().apply {
            time = Date(1_700_000_060_000L); setOpenTime(Date(1_700_000_000_000L))
            open = 1.08; high = 1.09; low = 1.07; close = 1.085; volume = 42
        }
        val player = PlayerData(1, SpeedValues.v4, 17, TimeFrameOption.H1, null, tick, tick)
        dataSource.savePlayer(player)

        val stored = dataSource.getPlayerData(1)!!
        assertEquals(17, stored.tradeCurrentIndex)
        assertEquals(SpeedValues.v4, stored.speedValue)
        // Compared by string form rather than by equals. The check passes when each printed field
        // survives storage.
        assertEquals(tick.toString(), stored.lastGraphHistoryTick.toString())
        // Nothing was saved for id 2, so the lookup must return null rather than throw.
        assertNull(dataSource.getPlayerData(2))
    }

    @Test
    fun integerListsAreStoredAndReadBack() {
        val converter = IntegerListConverter()
        // A zero in the middle must come back as an element, and an empty list must come back
        // empty.
        assertEquals(listOf(3, 0, 7), converter.toIntegerList(converter.fromIntegerList(listOf(3, 0, 7))))
        assertEquals(emptyList<Int>(), converter.toIntegerList(converter.fromIntegerList(emptyList())))
    }

    @Test
    fun renamingKeepsTheIdAndDeletingDropsThePlayerData() = runBlocking {
        // Goes through the repository so the rename and delete follow the same path the app uses.
        val repository = SimulationRepositoryImpl(dataSource)
        repository.saveSimulation(Simulation(3, "old"))
        repository.savePlayerData(PlayerData(3, SpeedValues.v2, 0, TimeFrameOption.M1, 5, HistoryTickItem(), HistoryTickItem()))

        // Argument order is new name first, then old name.
        repository.changeSimulationName("new", "old")
        assertNull(repository.getSimulationByName("old"))
        assertEquals(3, repository.getSimulationByName("new")!!.id)

        // Deleting by name must also remove the player data stored under the same id. The flow's
        // first emission must be null as well.
        repository.deleteSimulation("new")
        assertNull(repository.getSimulationById(3))
        assertNull(repository.getPlayerData(3))
        assertNull(repository.getSimulationByIdFlow(3).first())
    }
}
