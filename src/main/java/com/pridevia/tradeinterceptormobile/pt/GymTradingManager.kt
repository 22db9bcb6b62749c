/*
 * Keeps one persisted GymAccountFactory of GymAccount objects and sends position operations to
 * whichever account is the factory's default. start restores the factory on an IO coroutine from
 * storage keyed by the login email, and falls back to an empty factory. Several members
 * dereference accountFactory with !!, so they need that restore to have finished. Accounts are
 * matched to the live trading account by a name prefix equal to its market type. Making an account
 * the default attaches one shared listener that shows messages for opens, modifications, closes
 * and margin calls, and saves the factory in the background.
 */
package com.pridevia.tradeinterceptormobile.pt

import android.util.Log
import com.pridevia.androidlog.Logger
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.ConnectionStatusListener
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem
import com.pridevia.server.trading.AccountImpl
import com.pridevia.server.trading.ServerTradingPlugin
import com.pridevia.server.trading.msg.tt.TTTradingInstruments
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition
import com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils
import com.pridevia.trading.api.accounts.Leverage
import com.pridevia.util.ApplicationHost
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GymTradingManager : ConnectionStatusListener{
    /**
     * Replaced only by start and restoreAccountFactory. It stays null from the moment start clears
     * it until the restore assigns it, and during that time every !! access throws
     * NullPointerException.
     */
    var accountFactory: GymAccountFactory? = null
        private set
    var ttTradingInstruments: TTTradingInstruments? = null
    /**
     * Throws NullPointerException if called before a restore has set the factory.
     */
    fun hasTradingAccount(): Boolean = accountFactory!!.accounts.size != 0
    fun start() {
        CoroutineScope(Dispatchers.IO).launch {
            // Clearing the factory first makes restoreAccountFactory read storage again, because
            // it reads only when the field is null. The storage key comes from the login email, so
            // a new login loads that login's accounts.
            if(accountFactory != null)
                accountFactory = null
            restoreAccountFactory()
        }
    }

    /**
     * Returns early when the default account's name already starts with the live account's market
     * type. Otherwise it looks for any account with that prefix. If none is found, it creates one:
     * for market type 2 this gives name "2GymAccount", a deposit of 200000.0 and a margin level of
     * 1.0, or 1000000.0 and 1.2 for Japan users. createAccount makes the new account the default.
     */
    fun createTradingAccountIfAbsent(currentAccount: AccountImpl) {
        var currentDefault: GymAccount? = defaultAccount
        if(currentDefault != null) {
            val _aName = currentDefault.accountName
            if (_aName.startsWith(currentAccount.accountMarketType.toString()))
                return
        }
        var accountGym: GymAccount? = null
        accountFactory?.let { factory ->
            accountGym = factory.getAccounts()?.firstOrNull { it.getAccountName().startsWith(currentAccount.accountMarketType.toString()) }
        }
        val defaultAccounts: Collection<GymAccount?>?= accountFactory?.accounts

        if ((accountFactory != null && defaultAccounts?.size == 0)
                || accountGym ==null
        ) {
            createAccount(currentAccount.accountMarketType, currentAccount.accountMarketType.toString() + "GymAccount",
                    currentAccount.baseCurrencyCode, Leverage.DEFAULT_LEVERAGE,
                    if (ApplicationHost.isJapanUser()) 1000000.0 else 200000.0,
                    if (ApplicationHost.isJapanUser()) 1.2 else 1.0)
        }
        // A matching existing account becomes the default instead; this also attaches the listener
        // and saves the factory.
        if(accountGym!=null){
            currentDefault = accountGym
            currentDefault?.let { setDefaultAccount(it) }
        }
    }

    /**
     * Returns true only when both the live default account and the default GymAccount exist and
     * the latter's name starts with the live market type.
     */
    fun checkIfTradingAccountIsAvailable(): Boolean {
        val tradingAcc = ServerTradingPlugin.Instance.defaultAccount
        val gymAcc = defaultAccount
        val _aName = gymAcc?.accountName
        return if(tradingAcc != null && gymAcc != null)
            _aName!!.startsWith(tradingAcc.getAccountMarketType().toString())
        else
            false
    }

    fun openOrder(position: GymPosition) {
        defaultAccount?.let {
            try {
                // The account id must be stamped on the position before the manager opens it. Any
                // exception is shown as a warning dialog and not rethrown.
                position.accountId = it.accountId
                it.positionManager.openOrder(position)
            } catch (e: Exception) {
                MainHost.getInstance().showInfoDialog(e.message, Localizer.getValue("WARNING", "Warning"), null)
            }
        }
    }

    fun updatePositionsWithDataItem(historyTickItem: HistoryTickItem, feedId: String, symbol: String, simulationId: Int) {
        // Does nothing when there is no default account; otherwise the tick goes only to the
        // default account's positions.
        defaultAccount?.let {
            it.updatePositionsWithDataItem(historyTickItem, feedId, symbol, simulationId)
        }
    }

    /**
     * Positions belong to a simulation when their id is the simulation id followed by a generated
     * position id (13-digit millis, '-', a number), so simulation 1 does not take those of 10.
     * Matches are collected first and deleted afterwards, so the manager's collections are not
     * changed while they are being iterated.
     */
    fun deleteAllSimulationPositions(simulationId: Int) {
        defaultAccount?.let {
            val activePostions: MutableCollection<GymPosition> = it.positionManager.activePostions
            val filteredActive: Collection<GymPosition> = ArrayList()
            for (activePosition in activePostions) {
                if (PositionUtils.isSimulationPosition(activePosition.positionId, simulationId)) {
                    (filteredActive as ArrayList<GymPosition>).add(activePosition)
                }
            }
            for (position in filteredActive) {
                it.positionManager.deletePosition(position)
            }
            // Closed entries are typed as nullable, and the !! below throws if one is actually
            // null.
            val closedPositions: MutableCollection<GymPosition?> = it.positionManager.closedPostions
            val filteredClosed: Collection<GymPosition> = ArrayList()
            for (closedPosition in closedPositions) {
                if (PositionUtils.isSimulationPosition(closedPosition!!.positionId, simulationId)) {
                    (filteredClosed as ArrayList<GymPosition>).add(closedPosition)
                }
            }
            for (position in filteredClosed) {
                it.positionManager.deletePosition(position)
            }
        }
    }

    /**
     * Removes every active and closed position of the default account, whatever its simulation.
     * Each collection is copied before deleting, for the same iteration reason as the overload
     * above.
     */
    fun deleteAllSimulationPositions() {
        defaultAccount?.let {
            val activePostions: MutableCollection<GymPosition> = it.positionManager.activePostions
            val filteredActive: Collection<GymPosition> = ArrayList()
            for (activePosition in activePostions) {
                (filteredActive as ArrayList<GymPosition>).add(activePosition)
            }
            for (position in filteredActive) {
                it.positionManager.deletePosition(position)
            }
            val closedPositions: MutableCollection<GymPosition?> = it.positionManager.closedPostions
            val filteredClosed: Collection<GymPosition> = ArrayList()
            for (closedPosition in closedPositions) {
                (filteredClosed as ArrayList<GymPosition>).add(closedPosition!!)
            }
            for (position in filteredClosed) {
                it.positionManager.deletePosition(position)
            }
        }
    }

    /**
     * Returns null when no account has that id; otherwise it returns whatever the account's
     * position manager finds, which may also be null.
     */
    fun getPositionById(accountId: String, positionId: String): GymPosition? {
        val account = accountFactory?.getAccountByID(accountId)

        account?.let {
            it.positionManager.getPositionById(positionId).let {
                return it
            }
        }?:run{
            return null
        }
    }

    /**
     * Looks only in the default account, so positions held by other accounts are not found.
     */
    fun getPositionById(positionId: String): GymPosition? {
        defaultAccount?.let {
            it.positionManager.getPositionById(positionId).let {
                return it
            }
        }?:run{
            return null
        }
    }

    fun modifyPosition(position: GymPosition?) {
        defaultAccount?.let {
            try {
                it.positionManager.modifyPosition(position)
            } catch (e: Exception) {
                MainHost.getInstance().showInfoDialog(e.message, Localizer.getValue("WARNING", "Warning"), null)
            }
        }
    }

    fun closePosition(position: GymPosition?) {
        defaultAccount?.let {
            try {
                it.positionManager.closePosition(position)
            } catch (e: Exception) {
                MainHost.getInstance().showInfoDialog(e.message, Localizer.getValue("WARNING", "Warning"), null)
            }
        }
    }

    fun deletePosition(position: GymPosition) {
        defaultAccount?.let {
            try {
                it.positionManager.deletePosition(position)
            } catch (e: Exception) {
                MainHost.getInstance().showInfoDialog(e.message, Localizer.getValue("WARNING", "Warning"), null)
            }
        }
    }

    fun deletePosition(positionId: String) {
        defaultAccount?.let {
            try {
                // The id is resolved against the default account only, and the result is passed on
                // directly to deletePosition.
                it.positionManager.deletePosition(
                        getPositionById(
                                positionId
                        )
                )
            } catch (e: Exception) {
                MainHost.getInstance().showInfoDialog(e.message, Localizer.getValue("WARNING", "Warning"), null)
            }

        }
    }

    /**
     * Computed on every read, and null when the factory or its default account is missing.
     */
    val defaultAccount: GymAccount?
        get() = accountFactory?.getDefaultAccount()

    fun createAccount(marketItemType: Int, name: String?, currency: String?,
                      leverage: Leverage?, deposit: Double, accountMarginLevel: Double): GymAccount {
        val tradingAccountID:String?

        if(accountFactory==null)
            // Only logs; the !! on the next line still throws when the factory is null.
            Log.d("qqqqqqqqqqqqqqqqqqqq", "2 Is null")
        // The id is the market type, a space, and the factory's generated id, so market type 2
        // gives "2 " followed by that id.
        tradingAccountID = "$marketItemType ${accountFactory!!.generateUniqueAccountId()}"

        val account = accountFactory!!.createAccount(tradingAccountID, name, currency, leverage, deposit, accountMarginLevel)!!
        // The new account becomes the default at once, and the save this starts runs
        // asynchronously.
        setDefaultAccount(account)
        return account
    }

    suspend fun removeAccount(account: GymAccount) {
        accountFactory!!.removeAccount(account)
        // Saves within the caller's coroutine, so the removal is stored before this returns,
        // unless an error other than IOException is thrown.
        storeAccountFactory()
    }

    fun setDefaultAccount(account: GymAccount) {
        accountFactory!!.setDefaultAccount(account)
        // The same listener object is added on every call. The save below is launched and not
        // awaited.
        account.positionManager.addPositionManagerListener(positionManagerListener)
        CoroutineScope(Dispatchers.IO).launch {
            storeAccountFactory()
        }
    }

    private fun buildPersistentFileName(): String {
        val login  = ApplicationHost.LoginInfo.getEmail()?:""
        // The email is placed before a fixed suffix, so each login gets its own stored factory.
        // With no email, only the suffix is used.
        return (if (login?.isEmpty() == false) login else "") + "TPAccountFactoryStore_v1"
    }


    suspend fun storeAccountFactory() {
        withContext(Dispatchers.IO) {
            val key = buildPersistentFileName()
            try {
                // Only IOException is caught and logged; other exceptions propagate to the caller.
                Storage.storeObject(key, accountFactory)
            } catch (e: IOException) {
                Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant(
                        "Unable to store account factory - key: %s", key))
            }
        }
    }

    suspend fun restoreAccountFactory() {
        withContext(Dispatchers.IO){
            val key = buildPersistentFileName()
            try {
                // An already loaded factory is kept as it is. A missing stored object gives a new
                // empty factory.
                if(accountFactory == null){
                    Log.d("qqqqqqqqqqqqqqqqqqqq", "1 Is null")
                    accountFactory = Storage.readObject(key) as GymAccountFactory?
                    Log.d("qqqqqqqqqqqqqqqqqqqq", "1 Is $accountFactory")
                    if(accountFactory == null){
                        accountFactory = GymAccountFactory()
                        Log.d("qqqqqqqqqqqqqqqqqqqq", "1 Is $accountFactory")
                    }
                }
                // Profits are recalculated and the listener is attached only on this success path.
                // The catch blocks below just make sure a factory exists.
                updateAccountsIndicatorData()
                defaultAccount?.positionManager?.addPositionManagerListener(positionManagerListener)
            } catch (e: IOException) {
                Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant(
                        "Unable to restore account factory - key: %s", key))
                // After a failed read the factory is still non-null afterwards, so later !!
                // accesses do not throw.
                if (accountFactory == null)
                    accountFactory = GymAccountFactory()
            } catch (e: ClassNotFoundException) {
                Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant(
                        "Unable to restore account factory - key: %s", key))
                if (accountFactory == null)
                    accountFactory = GymAccountFactory()
            }
        }

    }

    fun updateAccountsIndicatorData() {
        // Sets each account's profit to the gross profit its position manager calculates. Needs a
        // non-null factory.
        for (account in accountFactory!!.accounts) {
            account.profit = account.positionManager.calcGrossProfit()
        }
    }

    /**
     * Connection status changes are ignored.
     */
    override fun connectionStatusChange(statusCode: Int, msg: String?) {
    }

    fun storeAccountFactoryInBackground() {
        // A fire-and-forget version of storeAccountFactory for callers outside a coroutine.
        // Failures are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            val key = buildPersistentFileName()
            try {
                Storage.storeObject(key, accountFactory)
            } catch (e: IOException) {
                Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant(
                        "Unable to store account factory - key: %s", key))
            }
        }
    }

    /**
     * Used both as the margin call dialog text and as the customComment value that suppresses the
     * close message.
     */
    const val MARGIN_CALL = "Margin Call"

    /**
     * The single listener shared by every account that has been made the default.
     */
    private val positionManagerListener: GymPositionManager.PositionManagerListener = object : GymPositionManager.PositionManagerListener {
        override fun positionOpened(manager: GymPositionManager?, position: GymPosition) {
            // Pending orders produce no message when opened.
            if (position.recordType != GymPosition.RecordType.PENDING) {
                val msg = PositionUtils.composePositionExecutedMsg(position)
                ServerTradingPlugin.Instance.showMessage(msg, Localizer.getValue("SUCCESSFUL", "Successful"))
            }
        }

        override fun positionModified(manager: GymPositionManager?, position: GymPosition) {
            val msg = PositionUtils.composePositionExecutedMsg(position)
            ServerTradingPlugin.Instance.showMessage(msg, Localizer.getValue("SUCCESSFUL", "Successful"))
        }

        override fun positionDeleted(manager: GymPositionManager?, position: GymPosition) {}

        override fun positionUpdated(manager: GymPositionManager?, position: GymPosition?) {

        }
        override fun positionClosed(manager: GymPositionManager?, position: GymPosition) {
            // A close message is shown only for CLOSE records whose comment is set and is not
            // MARGIN_CALL. Closes marked with MARGIN_CALL show only the margin call dialog.
            if (position.recordType == GymPosition.RecordType.CLOSE && position.customComment!=null && position.customComment != MARGIN_CALL) {
                val msg = PositionUtils.composePositionClosedMsg(position)
                ServerTradingPlugin.Instance.showMessage(msg, Localizer.getValue("SUCCESSFUL", "Successful"))
            }
        }

        override fun marginCall(manager: GymPositionManager?) {
            MainHost.getInstance().showInfoDialog(MARGIN_CALL, null)
        }
    }
}
