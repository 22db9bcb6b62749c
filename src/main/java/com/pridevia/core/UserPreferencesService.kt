/*
 * Keeps the user's preference document as an immutable JSON tree in a StateFlow. It loads the tree
 * from local storage, from a remote fetch, or from a freshly submitted template, and writes every
 * later change both to local storage and to a remote submit call after a 500 ms debounce.
 * processUserPreferences picks the source. initUserPreferences stamps the app version, publishes
 * the tree, fills the decoded caches and starts the collector. Each change method rebuilds the
 * tree through the path helpers with a new lastModified and assigns it back to the flow. The
 * change methods leave the tree untouched until initUserPreferences has published one.
 */
package com.pridevia.core

import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource
import com.pridevia.data.domain.model.Account
import com.pridevia.data.domain.model.LastLoggedAct
import com.pridevia.data.domain.model.Pips
import com.pridevia.data.domain.model.SortOrder
import com.pridevia.data.domain.model.Watchlist
import com.pridevia.data.domain.model.Watchlists
import com.pridevia.data.domain.useCase.GetUserPreferencesUseCase
import com.pridevia.data.domain.useCase.SubmitUserPreferencesUseCase
import com.pridevia.util.ApplicationHost
import com.pridevia.util.MarketTypes
import com.pridevia.util.TradingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonPrimitive
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject

/**
 * Injected service that owns both the preference tree and the decoded caches derived from it.
 * Every write goes through applicationScope, so the resulting jobs outlive any single caller.
 */
class UserPreferencesService @Inject constructor(
    private val applicationScope: CoroutineScope,
    internal val preferenceDataSource: SuspendingPreferenceDataSource,
    private val getUserPreferencesUseCase: GetUserPreferencesUseCase,
    internal val submitUserPreferencesUseCase: SubmitUserPreferencesUseCase,
) {
    /**
     * Holds the single running submission collector, so that re-initialising replaces it instead
     * of adding a second one.
     */
    private var preferenceSubmitJob: Job? = null

    /**
     * Stays null until initUserPreferences publishes a tree. Every later assignment is what
     * triggers the debounced save and submit.
     */
    private val _userPreferencesFlow = MutableStateFlow<JsonElement?>(null)
    val userPreferencesFlow: StateFlow<JsonElement?> = _userPreferencesFlow.asStateFlow()

    /**
     * Decoded copy of user_prefs.platform.lastLoggedAct, refreshed on init.
     * changeUserPreferenceLastLoggedAccount edits it and then writes it back into the tree.
     */
    var lastLoggedAct: LastLoggedAct? = null
        internal set

    /**
     * Decoded copy of user_prefs.watchlists. The watchlist methods mutate this object in place and
     * then re-encode all of it into the tree, so it must be set (by init) for them to do anything.
     */
    var watchlists: Watchlists? = null

    /**
     * Raw accountTypes object that maps an account id to its integer account type, as built by
     * verifyForANewAccountId.
     */
    var tradingAccounts: JsonElement? = null

    /**
     * Lenient decoder for the model classes, so extra fields in the stored tree do not make
     * decoding fail.
     */
    val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Three paths. If the data source says preferences were already requested, the tree loads from
     * local storage. Otherwise it is fetched remotely by the login email. If that fetch fails with
     * anything but an IOException, a fresh template is submitted. After an IOException nothing is
     * stored or flagged, so the next call takes the remote branch again.
     */
    fun processUserPreferences(appVersion: String, thereIsLocalStorage: Boolean): Job {
        return applicationScope.launch {
            if (preferenceDataSource.wasUserPreferencesRequested()) {
                initUserPreferences(appVersion)
            } else {
                val result = getUserPreferencesUseCase(ApplicationHost.LoginInfo.getEmail())
                if (result.isSuccess) {
                    if (!thereIsLocalStorage) {
                        // Without local storage, every needToApply flag is raised before init
                        // runs.
                        preferenceDataSource.setNeedToApplyUserPreferences(true)
                        preferenceDataSource.setNeedToApplyUserPreferencesLastLoggedAct(true)
                        preferenceDataSource.setNeedToApplyUserPreferencesWatchLists(true)
                        preferenceDataSource.setNeedToApplyUserPreferencesLang(true)
                        preferenceDataSource.setNeedToApplyUserPreferencesSettings(true)
                        preferenceDataSource.setNeedToApplyUserPreferencesTPSLOffset(true)
                    }
                    // A null success value makes initUserPreferences fall back to the locally
                    // stored string. The fetched tree is saved locally only later, when the
                    // collector's first emission writes it.
                    initUserPreferences(appVersion, encodedPreferencesString = result.getOrNull())
                } else {
                    if (result.exceptionOrNull() !is IOException) {
                        submitInitialUserPreferences(appVersion)
                    }
                }
            }
        }
    }

    /**
     * An explicit string takes priority over storage. An empty string leaves the flow null and
     * starts no collector, so every change method stays a no-op. Malformed JSON makes
     * parseToJsonElement throw out of this method.
     */
    suspend fun initUserPreferences(appVersion: String, encodedPreferencesString: String? = null) {
        val user = encodedPreferencesString ?: preferenceDataSource.getUserPreferences()
        if (user.isNotEmpty()) {
            val finalPreferences = withContext(Dispatchers.Default) { getPreferencesModel(appVersion, user) }
            // Published before the caches are filled, because getLastLoggedAccount reads from the
            // flow and not from finalPreferences.
            _userPreferencesFlow.value = finalPreferences
            withContext(Dispatchers.Default) {
                lastLoggedAct = getLastLoggedAccount()
                tradingAccounts = getJsonElementAtPath(finalPreferences, listOf("user_prefs", "platform", "accountTypes"))
                // A missing or undecodable watchlists node leaves the cache null, which turns both
                // watchlist change methods into no-ops.
                watchlists = getJsonElementAtPath(finalPreferences, listOf("user_prefs", "watchlists"))
                    ?.let { try { json.decodeFromJsonElement<Watchlists>(it) } catch (_: Exception) { null } }
            }
            // Started last. The StateFlow hands the collector its current value, so the freshly
            // loaded, version-stamped tree is itself saved and submitted once the 500 ms debounce
            // passes.
            startPreferenceSubmissionCollector()
        }
    }

    @OptIn(FlowPreview::class)
    private fun startPreferenceSubmissionCollector() {
        // Cancelling first means repeated inits never leave two collectors submitting the same
        // tree.
        preferenceSubmitJob?.cancel()
        preferenceSubmitJob = applicationScope.launch {
            // Debounce keeps only the last tree of a burst of edits that land within 500 ms.
            // collectLatest cancels a save-and-submit still in progress when a newer tree arrives.
            // Because every change sets a new lastModified, each edit produces an unequal tree and
            // is not conflated away by the StateFlow.
            _userPreferencesFlow
                .debounce(500)
                .collectLatest { element ->
                    element?.toString()?.let { preferenceString ->
                        preferenceDataSource.setUserPreferences(preferenceString)
                        // Called with doItInAWork = true and without inspecting a result, unlike
                        // the initial submission, which passes false and checks the outcome.
                        submitUserPreferencesUseCase(
                            doItInAWork = true,
                            email = ApplicationHost.LoginInfo.getEmail(),
                            body = preferenceString
                        )
                    }
                }
        }
    }

    /**
     * Builds the template on Dispatchers.Default and submits it. Only on success does it set the
     * requested flag, store the string and initialise from it. A null or failed result changes
     * nothing, so the requested flag stays unset.
     */
    fun submitInitialUserPreferences(appVersion: String) {
        applicationScope.launch {
            val preferenceString = withContext(Dispatchers.Default) {
                getInitialUserPreferencesTemplate(appVersion)
            }
            submitUserPreferencesUseCase(
                doItInAWork = false,
                email = ApplicationHost.LoginInfo.getEmail(),
                body = preferenceString
            )?.let {
                if (it.isSuccess) {
                    preferenceDataSource.setUserPreferencesRequested()
                    preferenceDataSource.setUserPreferences(preferenceString)
                    // Passing the template directly avoids reading back the value just written to
                    // storage.
                    initUserPreferences(appVersion, preferenceString)
                }
            }
        }
    }

    // Parses the stored preferences and stamps the running app version into them
    private suspend fun getPreferencesModel(appVersion: String, encodedPreferences: String): JsonElement =
        withContext(Dispatchers.Default) {
            // app_version is created if the stored tree lacks it, because modifyJsonElementAtPath
            // builds missing keys.
            modifyJsonFinalValueAtPath(
                json.parseToJsonElement(encodedPreferences),
                listOf("user_prefs", "meta", "app_version"),
                appVersion
            )
        }

    /**
     * Returns null while no tree is loaded or when the path is absent. A non-primitive node at the
     * path makes jsonPrimitive throw.
     */
    fun getTheme(): String? =
        _userPreferencesFlow.value?.let { getJsonElementAtPath(it, listOf("user_prefs", "platform", "theme", "_type"))?.jsonPrimitive?.content }

    /**
     * Reads straight from the published tree. A missing node and a node that fails to decode both
     * give null.
     */
    fun getLastLoggedAccount(): LastLoggedAct? {
        return _userPreferencesFlow.value
            ?.let { getJsonElementAtPath(it, listOf("user_prefs", "platform", "lastLoggedAct")) }
            ?.let { try { json.decodeFromJsonElement<LastLoggedAct>(it) } catch (_: Exception) { null } }
    }

    /**
     * Two nested rewrites: lastModified goes in first, then theme._type is set to the template
     * type's alias.
     */
    fun changeUserPreferenceTheme(themeType: ApplicationTemplateType): Job = applicationScope.launch(Dispatchers.Default) {
        _userPreferencesFlow.value?.let {
            _userPreferencesFlow.value = modifyJsonFinalValueAtPath(
                modifyJsonFinalValueAtPath(it, listOf("user_prefs", "meta", "lastModified"), System.currentTimeMillis().toString()),
                listOf("user_prefs", "platform", "theme", "_type"), themeType.alias
            )
        }
    }

    /**
     * Records the account id under live or demo, depending on the current trading mode. It then
     * writes lastModified, the whole lastLoggedAct object and accountTypes into the tree, adding
     * the id with its type to accountTypes if it is new.
     */
    fun changeUserPreferenceLastLoggedAccount(lastLoggedAct: String, accountType: Int): Job = applicationScope.launch(Dispatchers.Default) {
        val tm = ApplicationHost.getTradingMode()

        // Creates an empty holder on first use, so the slot assignment below always has a target.
        if (this@UserPreferencesService.lastLoggedAct == null) {
            this@UserPreferencesService.lastLoggedAct = LastLoggedAct()
        }

        // Any mode other than LIVE is stored in the demo slot.
        if (tm == TradingMode.LIVE) {
            this@UserPreferencesService.lastLoggedAct?.live = lastLoggedAct
        } else {
            this@UserPreferencesService.lastLoggedAct?.demo = lastLoggedAct
        }

        // With no tree loaded, the in-memory lastLoggedAct above is still changed, but
        // tradingAccounts and the tree are not.
        _userPreferencesFlow.value?.let {
            _userPreferencesFlow.value =
                modifyJsonFinalValueAtPath(it, listOf("user_prefs", "meta", "lastModified"), System.currentTimeMillis().toString())
                    .let { userPref ->
                        modifyJsonElementAtPath(
                            userPref, listOf("user_prefs", "platform", "lastLoggedAct"),
                            json.encodeToJsonElement(this@UserPreferencesService.lastLoggedAct)
                        )
                    }
                    .let { userPref ->
                        modifyJsonElementAtPath(
                            userPref, listOf("user_prefs", "platform", "accountTypes"),
                            verifyForANewAccountId(tradingAccounts, lastLoggedAct, accountType)
                                .let { newOne ->
                                    tradingAccounts = newOne
                                    // Cache and tree receive the same object, so later sort
                                    // lookups in changeUserPreferencesSortState see the new id.
                                    newOne
                                }
                        )
                    }
        }
    }

    /**
     * Adds the id only if it is absent, and never overwrites an existing type. With {"A1":0}, id
     * "B2" and type 1, it returns {"A1":0,"B2":1}. With id "A1" and type 2, it returns the
     * original {"A1":0}. A null or non-object origin is replaced by a one-entry object such as
     * {"B2":1}.
     */
    private fun verifyForANewAccountId(originJson: JsonElement?, accountProvidedId: String, accountType: Int): JsonObject {
        if (originJson != null && originJson is JsonObject) {
            return if (!originJson.containsKey(accountProvidedId)) {
                // Copies the entries into a mutable map so the new pair can be appended after the
                // existing keys, which keeps their order.
                val accountFieldsMapped: Map<String, JsonElement> = buildMap {
                    for ((key, value) in originJson) {
                        put(key, value)
                    }
                }
                val globalInterMediate = accountFieldsMapped.toMutableMap().apply {
                    put(accountProvidedId, JsonPrimitive(accountType))
                }
                buildJsonObject {
                    globalInterMediate.forEach { (key, value) ->
                        put(key, value)
                    }
                }
            } else {
                originJson
            }
        } else {
            return buildJsonObject {
                put(accountProvidedId, JsonPrimitive(accountType))
            }
        }
    }

    /**
     * MarketTypes.entries is indexed directly with accountMarketType. An account matches when its
     * _type, uppercased, equals modeType and its accountType equals the market type name. A match
     * has its lists and last-used id replaced. Otherwise a new Account is appended with _type
     * capitalised, so "LIVE" becomes "Live".
     */
    fun changeUserPreferenceWatchLists(modeType: String, watchLists: List<Watchlist>, lastUsedWatchList: String, accountMarketType: Int): Job =
        applicationScope.launch(Dispatchers.Default) {
            watchlists?.let { watchListElement ->
                val marketType = MarketTypes.entries[accountMarketType]
                val accountIndex = watchListElement.account.indexOfFirst {
                    it._type.uppercase(Locale.ROOT) == modeType && it.accountType == marketType.name
                }
                if (accountIndex > -1) {
                    with(watchListElement.account[accountIndex]) {
                        this.watchlist = watchLists
                        this.lastUsedId = lastUsedWatchList
                        this.accountType = marketType.name
                    }
                } else {
                    watchListElement.account.add(
                        Account(
                            _type = modeType.lowercase().replaceFirstChar { it.uppercase() },
                            accountType = marketType.name,
                            lastUsedId = lastUsedWatchList,
                            watchlist = watchLists
                        )
                    )
                }
                // Re-encodes the whole watchlists cache, not just the edited account, into
                // user_prefs.watchlists.
                _userPreferencesFlow.value?.let { elem ->
                    _userPreferencesFlow.value = modifyJsonFinalValueAtPath(
                        elem,
                        listOf("user_prefs", "meta", "lastModified"),
                        System.currentTimeMillis().toString()
                    ).let { element ->
                        modifyJsonElementAtPath(
                            element, listOf("user_prefs", "watchlists"),
                            json.encodeToJsonElement(watchlists)
                        )
                    }
                }
            }
        }

    /**
     * Returns the last-used id and lists of the first account that matches both the market type
     * and the current trading mode name. It returns null when the cache is empty or nothing
     * matches.
     */
    fun getUserPreferencesWatchListToRestore(accountMarketType: Int): Pair<String, List<Watchlist>?>? {
        this@UserPreferencesService.watchlists?.let { watchListElement ->
            val marketType = MarketTypes.entries[accountMarketType]
            watchListElement.account.forEach {
                if (it.accountType == marketType.name && it._type.uppercase(Locale.ROOT) == ApplicationHost.getTradingMode().name) {
                    return it.lastUsedId to it.watchlist
                }
            }
        } ?: return null
        return null
    }

    /**
     * Stored sort data is a ":::"-separated list of "name::value" entries. Only the first value
     * seen for each name is kept. Blank data exits without touching the tree.
     */
    fun changeUserPreferencesSortState(modeType: String): Job = applicationScope.launch(Dispatchers.Default) {
        val sortDataRaw = preferenceDataSource.getWatchListsSortData()
        if (sortDataRaw.isBlank()) return@launch

        val sortMap = HashMap<String, String>()
        sortDataRaw.split(":::").forEach { sortData ->
            sortData.split("::").let { sortedData ->
                sortMap.putIfAbsent(sortedData[0], sortedData[1]) // watchlistNameAsKey "WatchList1", sort value "NONE:...:ASC:..."
            }
        }

        this@UserPreferencesService.watchlists?.let { watchListElement ->
            val lastId = if (ApplicationHost.getTradingMode() == TradingMode.LIVE) lastLoggedAct?.live else lastLoggedAct?.demo
            // Decodes tradingAccounts with the strict default Json. Any failure gives an empty
            // map, and then no account can match below.
            val typeAccounts = try {
                Json.decodeFromString<Map<String, Int>>(tradingAccounts.toString())
            } catch (_: Exception) {
                emptyMap<String, Int>()
            }

            // The target account must match modeType and must have the market type that
            // accountTypes records for the current mode's last logged id. When there is no id, or
            // the id is unknown, nothing is updated.
            val accountIndex = watchListElement.account.indexOfFirst {
                !lastId.isNullOrBlank() && typeAccounts.containsKey(lastId!!) &&
                        it._type.uppercase(Locale.ROOT) == modeType && it.accountType == MarketTypes.entries[typeAccounts[lastId!!]!!].name
            }

            if (accountIndex > -1) {
                watchListElement.account[accountIndex].watchlist.forEach { watchsList ->
                    val sortValue = sortMap[watchsList._name]?.split(":")
                    sortValue?.let { sv ->
                        var valueAtZeroPosition = sv[0]
                        if (valueAtZeroPosition == "NONE") valueAtZeroPosition = sv[1]

                        // Tracing "PRICE:CHANGE:DESC:ASC": field 0 is PRICE, and field 2 is not
                        // ASC, so the order is DESC, giving "Descending" sorted by "LastPrice".
                        // "NONE:CHANGE:ASC:DESC" takes CHANGE and field 3, giving "Descending" by
                        // "Change". "NONE:NONE:…" gives "None" by "Instrument".
                        val actualSoortingValue = if (valueAtZeroPosition == "NONE") "NONE" else {
                            if (sv[2] == "ASC") sv[3] else sv[2]
                        }
                        if (valueAtZeroPosition == "NONE") valueAtZeroPosition = "INSTRUMENT"

                        watchsList._sortOrder = SortOrder.StringSortOrder(getValueForUserPreferences(actualSoortingValue))
                        watchsList._sortValue = getValueForUserPreferences(valueAtZeroPosition)
                    }
                }

                _userPreferencesFlow.value?.let { elem ->
                    _userPreferencesFlow.value = modifyJsonFinalValueAtPath(
                        elem,
                        listOf("user_prefs", "meta", "lastModified"),
                        System.currentTimeMillis().toString()
                    ).let { element ->
                        modifyJsonElementAtPath(
                            element, listOf("user_prefs", "watchlists"),
                            json.encodeToJsonElement(watchlists)
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads lang._code, following the same null rules as getTheme.
     */
    fun getLang(): String? =
        _userPreferencesFlow.value
            ?.let { getJsonElementAtPath(it, listOf("user_prefs", "platform", "lang", "_code"))?.jsonPrimitive?.content }

    /**
     * Sets lastModified, lang._name and lang._code in that order. Because the template's lang
     * object starts empty, both fields are created on the first call.
     */
    fun changeUserPreferenceLang(code: String, name: String): Job = applicationScope.launch(Dispatchers.Default) {
        _userPreferencesFlow.value?.let {
            _userPreferencesFlow.value = modifyJsonFinalValueAtPath(
                modifyJsonFinalValueAtPath(
                    modifyJsonFinalValueAtPath(it, listOf("user_prefs", "meta", "lastModified"), System.currentTimeMillis().toString()),
                    listOf("user_prefs", "platform", "lang", "_name"), name
                ),
                listOf("user_prefs", "platform", "lang", "_code"), code
            )
        }
    }

    /**
     * The account type is a key under trading.settings, so each account type keeps its own mode.
     */
    fun getSettingMode(tradingAccountType: String): String? =
        _userPreferencesFlow.value
            ?.let { getJsonElementAtPath(it, listOf("user_prefs", "trading", "settings", tradingAccountType, "_mode"))?.jsonPrimitive?.content }

    /**
     * The template starts with settings empty, so the first write creates the account type object
     * and its _mode.
     */
    fun changeSettingMode(tradingAccountType: String, mode: String): Job = applicationScope.launch(Dispatchers.Default) {
        _userPreferencesFlow.value?.let {
            _userPreferencesFlow.value = modifyJsonFinalValueAtPath(
                modifyJsonFinalValueAtPath(it, listOf("user_prefs", "meta", "lastModified"), System.currentTimeMillis().toString()),
                listOf("user_prefs", "trading", "settings", tradingAccountType, "_mode"), mode
            )
        }
    }

    fun getSettingQuantityType(tradingAccountType: String): String? =
        _userPreferencesFlow.value
            ?.let { getJsonElementAtPath(it, listOf("user_prefs", "trading", "settings", tradingAccountType, "_quantityType"))?.jsonPrimitive?.content }

    fun changeSettingQuantityType(tradingAccountType: String, quantityType: String): Job = applicationScope.launch(Dispatchers.Default) {
        _userPreferencesFlow.value?.let {
            _userPreferencesFlow.value = modifyJsonFinalValueAtPath(
                modifyJsonFinalValueAtPath(it, listOf("user_prefs", "meta", "lastModified"), System.currentTimeMillis().toString()),
                listOf("user_prefs", "trading", "settings", tradingAccountType, "_quantityType"), quantityType
            )
        }
    }

    /**
     * A missing pips node gives null. A node that exists but does not decode falls back to 30
     * stop-loss and 30 take-profit.
     */
    fun getSettingPips(tradingAccountType: String): Pips? =
        _userPreferencesFlow.value
            ?.let { getJsonElementAtPath(it, listOf("user_prefs", "trading", "settings", tradingAccountType, "pips"))?.let {
                try {
                    json.decodeFromJsonElement<Pips>(it)
                } catch (_: Exception) {
                    Pips(stopLoss = 30, takeProfit = 30)
                }
            } }

    /**
     * Replaces the whole pips object for this account type with the encoded value, after updating
     * lastModified.
     */
    fun changeSettingPips(tradingAccountType: String, pips: Pips): Job = applicationScope.launch(Dispatchers.Default) {
        _userPreferencesFlow.value?.let {
            _userPreferencesFlow.value = modifyJsonFinalValueAtPath(
                it,
                listOf("user_prefs", "meta", "lastModified"),
                System.currentTimeMillis().toString()
            ).let { element ->
                modifyJsonElementAtPath(
                    element, listOf("user_prefs", "trading", "settings", tradingAccountType, "pips"),
                    json.encodeToJsonElement(pips)
                )
            }
        }
    }

    /**
     * Each path step is an object key, or a decimal index when the current node is an array. For
     * {"a":[{},{"b":5}]}, the path a, 1, b yields 5. A missing key, a non-numeric or out-of-range
     * index, or a step into a primitive yields null. An empty path returns the node itself.
     */
    internal fun getJsonElementAtPath(jsonElement: JsonElement, path: List<String>): JsonElement? {
        if (path.isEmpty()) return jsonElement

        val key = path[0]
        val remainingPath = path.subList(1, path.size)

        return when (jsonElement) {
            is JsonObject -> jsonElement[key]?.let { getJsonElementAtPath(it, remainingPath) }
            is JsonArray -> {
                val index = key.toIntOrNull()
                if (index != null && index >= 0 && index < jsonElement.size) {
                    getJsonElementAtPath(jsonElement[index], remainingPath)
                } else {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * Every leaf written through here is a string primitive, including timestamps and the app
     * version.
     */
    internal fun modifyJsonFinalValueAtPath(
        jsonElement: JsonElement,
        path: List<String>,
        newValue: String
    ): JsonElement {
        return modifyJsonElementAtPath(jsonElement, path, JsonPrimitive(newValue))
    }

    /**
     * Returns a new tree and leaves the input untouched. Missing keys are created as nested
     * objects. For example, {"a":{"x":1}} with path a, b, c and value 2 becomes
     * {"a":{"x":1,"b":{"c":2}}}.
     */
    private fun modifyJsonElementAtPath(
        jsonElement: JsonElement,
        path: List<String>,
        newValue: JsonElement
    ): JsonElement {
        // With the path used up, the node at this position is replaced outright by the new value.
        if (path.isEmpty()) return newValue

        val key = path[0]
        val remainingPath = path.subList(1, path.size)

        return when (jsonElement) {
            is JsonObject -> {
                // mapValues keeps the existing key order and recurses only into the matching key.
                // Any key that has to be added lands at the end.
                val updatedMap = jsonElement.mapValues { (entryKey, entryValue) ->
                    if (entryKey == key) {
                        modifyJsonElementAtPath(entryValue, remainingPath, newValue)
                    } else {
                        entryValue
                    }
                }.toMutableMap()

                // Missing key: add it, creating nested objects as needed
                if (!jsonElement.containsKey(key)) {
                    if (remainingPath.isEmpty()) {
                        updatedMap[key] = newValue
                    } else {
                        // Create a new nested structure
                        updatedMap[key] = modifyJsonElementAtPath(
                            buildJsonObject { },
                            remainingPath,
                            newValue
                        )
                    }
                }

                buildJsonObject {
                    updatedMap.forEach { (k, v) -> put(k, v) }
                }
            }

            is JsonArray -> {
                val index = key.toIntOrNull()
                // A non-numeric key leaves the array unchanged. For [x] with key "2", the array is
                // padded to [x,{},{}] and slot 2 becomes the rewritten {}.
                if (index != null) {
                    val updatedArray = buildJsonArray {
                        jsonElement.forEachIndexed { i, element ->
                            if (i == index) {
                                add(modifyJsonElementAtPath(element, remainingPath, newValue))
                            } else {
                                add(element)
                            }
                        }
                        // Pad with empty objects up to the requested index
                        if (index >= jsonElement.size) {
                            repeat(index - jsonElement.size + 1) {
                                add(buildJsonObject { })
                            }
                        }
                    }
                    // For an in-range index, the loop has already rewritten the slot. Applying the
                    // same path and value again produces the same element.
                    if (index < updatedArray.size) {
                        val list = updatedArray.toMutableList()
                        list[index] = modifyJsonElementAtPath(updatedArray[index], remainingPath, newValue)
                        json.encodeToJsonElement(list)
                    } else {
                        updatedArray
                    }
                } else {
                    jsonElement
                }
            }

            else -> {
                // A primitive or null met partway along the path is discarded. It is replaced by
                // an object holding only the remaining path, so {"lang":"en"} with path lang,
                // _code becomes {"lang":{"_code":…}}.
                val updatedObject = mutableMapOf<String, JsonElement>()
                val modifiedElement = modifyJsonElementAtPath(
                    buildJsonObject { }, // Provide an empty JsonObject as the new base
                    remainingPath,
                    newValue
                )
                updatedObject[key] = modifiedElement
                buildJsonObject { updatedObject.forEach { (k, v) -> put(k, v) } }
            }
        }
    }

    /**
     * Maps stored sort tokens to the names written into watchlists. Any unlisted token, including
     * "NONE", becomes "None".
     */
    fun getValueForUserPreferences(text: String): String {
        return when (text) {
            "ASC" -> "Ascending"
            "DESC" -> "Descending"
            "PRICE" -> "LastPrice"
            "INSTRUMENT" -> "Instrument"
            "CHANGE" -> "Change"
            else -> "None"
        }
    }

    /**
     * Starting document for a new user, stamped with the given app version and the current time.
     * Its empty lang, accountTypes, settings and account containers are filled in later through
     * path creation.
     */
    fun getInitialUserPreferencesTemplate(appVersion: String) =
        """
        {
          "user_prefs": {
            "meta": {
              "id": "tt_android",
              "app_version": "$appVersion",
              "lastModified": "${System.currentTimeMillis()}"
            },
            "platform": {
              "lang": {},
              "theme": {
                "_type": "Light"
              },
              "os": {
                "name": "Android",
                "version": "1.0"
              }, 
              "accountTypes": {}
            },
            "trading": {
              "settings": {}
            }, 
            "watchlists": {
              "account": []
            }
          }
        }
    """.trimIndent()
}
