package com.pridevia.veldevio.retrofit.repository

import android.app.Application
import com.pridevia.veldevio.model.GeoIP
import com.pridevia.veldevio.di.NetworkModule
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.PhoneVerificationCodeModel
import com.pridevia.veldevio.retrofit.responses.SendPhoneVerCodeModel
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import servers.portal.PortalServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveAccountRepositoryTest {

    private val email = "ann@example.com"
    private val server = PortalServer()
    private lateinit var repository: LiveAccountRepository
    private lateinit var session: Array<String>

    @Before
    fun setUp() {
        System.setProperty("ClientPortal", server.start(0))
        server.portal().nsdata(
            """{"payload":[{"module":"authentication","action":"registerUser","parameters":{"email_id":"$email",
               "password":"secret1","country":7,"first_name":"Ann","last_name":"Lee","phone_number":"7700900123"}}]}"""
        )
        session = server.signIn(email, "secret1")
        // As the app's component builds it for the live-account view models.
        repository = LiveAccountRepository(NetworkModule.provideApiClient(NetworkModule.provideRetrofit(NetworkModule.provideOkHttp())))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("ClientPortal")
    }

    private fun <T> ApiResponse<Response<T>>.body(): T = (this as ApiResponse.Success).data!!.body()!!

    private fun check(code: String, sid: String) = runBlocking {
        repository.checkVerificationCode(session[0], session[1], code, sid).single()
            .body<PhoneVerificationCodeModel>().payload[0].result.checkVerificationCodeResult
    }

    @Test
    fun thePhoneIsVerifiedWithTheCodeThePortalTexted() = runBlocking {
        val sent = repository.sendVerificationCode(session[0], session[1]).single().body<SendPhoneVerCodeModel>().payload[0]
        assertEquals("OK", sent.status)
        val code = server.portal().outbox().last().substringAfterLast(' ')

        assertFalse(check(if (code == "000000") "000001" else "000000", sent.result.sid))
        assertTrue(check(code, sent.result.sid))
        val verified = repository.checkPhoneVerified(session[0], session[1]).single()
        assertEquals(true, (verified as ApiResponse.Success).data!!.body()!!.payload[0].result)
    }

    @Test
    fun theGeoIpAnswerIsTheOnlyOneEmitted() = runBlocking {
        // The address the live-account screen names; the setting points it at the replacement.
        val answers = repository.getGeoIP("https://geo.example:443/geoip/countryreq?process=2").toList()

        assertEquals(1, answers.size)
        val geoIp = (answers[0] as ApiResponse.Success<GeoIP>).data!!
        assertEquals("127.0.0.1", geoIp.ip)
        assertFalse(geoIp.code == "XX")
    }
}
