/*
 * Calls ApiInterface, built the way NetworkModule provides it, against a local PortalServer that
 * the ClientPortal property points to. The body helper wraps a module, action and parameters in
 * the portal's payload envelope and can append session fields. The tests read country data and
 * walk through registering a user, fetching it with its session and being refused with a wrong
 * token or a duplicate registration.
 */
package com.pridevia.veldevio.retrofit

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.pridevia.data.domain.model.Country
import com.pridevia.veldevio.EndPoint
import com.pridevia.veldevio.di.NetworkModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servers.portal.PortalServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiInterfaceTest {

    private val server = PortalServer()
    private lateinit var api: ApiInterface

    @Before
    fun setUp() {
        // The setting that points the app's client-portal addresses at the replacement on this machine.
        System.setProperty("ClientPortal", server.start(0))
        // The property has to be set before this line, so the client built here targets the server
        // started for this test.
        api = NetworkModule.provideApiClient(NetworkModule.provideRetrofit(NetworkModule.provideOkHttp()))
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("ClientPortal")
    }

    /**
     * session must be empty or start with a comma, because it is spliced in right after the
     * payload array as extra top-level fields.
     */
    private fun body(module: String, action: String, parameters: String = "{}", session: String = "") =
        JsonParser().parse(
            """{"payload":[{"module":"$module","action":"$action","parameters":$parameters}]$session}"""
        ) as JsonObject

    @Test
    fun theCountriesComeFromThePortal() = runBlocking {
        val response = api.getCountries(body("utility", "getCountries"))

        assertEquals(200, response.code())
        val payload = response.body()!!.payload[0]
        assertEquals("OK", payload.status)
        // The result is parsed in a second step with a TypeToken into a list of Country.
        val countries: List<Country> = Gson().fromJson(payload.result, object : TypeToken<List<Country>>() {}.type)
        val uk = countries.single { it.code2 == "GB" }
        // The United Kingdom entry must carry organization id "4" and currency "GBP".
        assertEquals("4", uk.organization.id)
        assertEquals("GBP", uk.currency.code)
    }

    @Test
    fun aRegisteredUserIsServedOnlyWithItsSession() = runBlocking {
        val registered = api.registerTfbo(body("authentication", "registerUser",
            """{"email_id":"ann@example.com","password":"secret1","country":3,"first_name":"Ann","last_name":"Lee"}""")).body()!!
        // Builds the ",session_id:…,token:…" suffix that body appends to later requests.
        val session = ""","session_id":"${registered.session_id}","token":"${registered.token}""""

        val user = api.getUser(body("profile", "get_user", session = session)).body()!!.payload[0]
        assertEquals("OK", user.status)
        assertEquals("ann@example.com", user.result.email)
        // Country 3 from the registration comes back as the country with code2 "DE".
        assertEquals("DE", user.result.country.code2)

        // Registering the same email again is answered with status ERROR.
        val again = api.registerTfbo(body("authentication", "registerUser",
            """{"email_id":"ann@example.com","password":"other12","country":3}""")).body()!!.payload[0]
        assertEquals("ERROR", again.status)
        // The right session id with a wrong token is answered NOT_AUTHORIZED.
        val stranger = api.getUser(body("profile", "get_user", session = ""","session_id":"${registered.session_id}","token":"x"""")).body()!!
        assertEquals("NOT_AUTHORIZED", stranger.payload[0].status)
    }
}
