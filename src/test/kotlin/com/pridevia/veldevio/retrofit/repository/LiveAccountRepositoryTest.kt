/*
 * Runs LiveAccountRepository and SignalsRepository against a local PortalServer. Each test starts
 * with a registered user with a phone number and a signed-in session. Repository calls return
 * flows of ApiResponse. The tests take the single emission, unwrap the Success, and check phone
 * verification, the GeoIP answer, application approval through document upload, and how refusals
 * and an unreachable server come back as Failure.
 */
package com.pridevia.veldevio.retrofit.repository

import android.app.Application
import com.pridevia.veldevio.model.FileAndTypePair
import com.pridevia.veldevio.model.FileData
import com.pridevia.veldevio.model.GeoIP
import com.pridevia.veldevio.di.NetworkModule
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.responses.ApplicationSubmitResponse
import com.pridevia.veldevio.retrofit.responses.FileUploadConfirmationModel
import com.pridevia.veldevio.retrofit.responses.HasSignal
import com.pridevia.veldevio.retrofit.responses.PhoneVerificationCodeModel
import com.pridevia.veldevio.retrofit.responses.SignalResponse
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
import java.io.File
import retrofit2.Response
import servers.portal.PortalServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveAccountRepositoryTest {

    private val email = "ann@example.com"
    private val server = PortalServer()
    private lateinit var repository: LiveAccountRepository
    /**
     * The first two elements are passed as the first two arguments of every authenticated
     * repository call.
     */
    private lateinit var session: Array<String>

    @Before
    fun setUp() {
        System.setProperty("ClientPortal", server.start(0))
        server.portal().nsdata(
            """{"payload":[{"module":"authentication","action":"registerUser","parameters":{"email_id":"$email",
               "password":"secret1","country":7,"first_name":"Ann","last_name":"Lee","phone_number":"7700900123"}}]}"""
        )
        // signIn returns the session pair used by all the calls below.
        session = server.signIn(email, "secret1")
        // As the app's component builds it for the live-account view models.
        repository = LiveAccountRepository(NetworkModule.provideApiClient(NetworkModule.provideRetrofit(NetworkModule.provideOkHttp())))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("ClientPortal")
    }

    /**
     * Casts to Success and unwraps the Retrofit body. A Failure, or a null data or body, throws
     * and fails the test.
     */
    private fun <T> ApiResponse<Response<T>>.body(): T = (this as ApiResponse.Success).data!!.body()!!

    /**
     * Returns the portal's verdict for a code against the sid from sendVerificationCode.
     */
    private fun check(code: String, sid: String) = runBlocking {
        repository.checkVerificationCode(session[0], session[1], code, sid).single()
            .body<PhoneVerificationCodeModel>().payload[0].result.checkVerificationCodeResult
    }

    @Test
    fun thePhoneIsVerifiedWithTheCodeThePortalTexted() = runBlocking {
        val sent = repository.sendVerificationCode(session[0], session[1]).single().body<SendPhoneVerCodeModel>().payload[0]
        assertEquals("OK", sent.status)
        // The code is the last space-separated word of the most recent message in the portal's
        // outbox.
        val code = server.portal().outbox().last().substringAfterLast(' ')

        // Chooses a six-digit code that differs from the real one, so the first check has to fail.
        assertFalse(check(if (code == "000000") "000001" else "000000", sent.result.sid))
        assertTrue(check(code, sent.result.sid))
        // After the correct code, the portal must report the phone as verified.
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

    /**
     * Writes a four-byte temp file and uploads it. It then claims it for the application using the
     * name, length and MIME type from the upload answer, and returns the confirmation's success
     * flag.
     */
    private suspend fun upload(applicationId: Int, documentType: Int, label: String): Boolean {
        val scan = File.createTempFile(label, ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val uploaded = (repository.uploadFile(FileAndTypePair(scan.path, documentType, listOf(label))).single()
                as ApiResponse.Success<FileData>).data!!
        val claim = mapOf("app_id" to applicationId, "document_type" to documentType,
            "files" to listOf(mapOf("name" to uploaded.name, "length" to uploaded.length, "mime_type" to uploaded.mimeType)))
        return repository.fileUploadConfirmation(claim).single().body<FileUploadConfirmationModel>().payload[0].result.success
    }

    @Test
    fun uploadedAndClaimedDocumentsApproveTheApplicationWhichOpensTheSignals() = runBlocking {
        // Built on the same api as the repository, so both talk to the same portal.
        val signals = SignalsRepository(repository.api)
        // Signals are not allowed before an application exists.
        assertFalse(signals.hasSignals(session[0], session[1], email).single().body<HasSignal>().allowed)

        // The application has to be submitted first, because the uploads below are claimed against
        // its app_id.
        val submitted = repository.submitApplication(session[0], session[1],
            mapOf("accountHolderEmail" to email, "accountCurrency" to "GBP", "appropriatenessLevel" to "PASS"))
            .single().body<ApplicationSubmitResponse>().payload[0]
        assertEquals("OK", submitted.status)
        // The two documents are sent with types 1 and 2.
        assertTrue(upload(submitted.result.app_id, 1, "passport"))
        assertTrue(upload(submitted.result.app_id, 2, "utility bill"))

        // With both documents claimed, the application is approved, signals become allowed and the
        // report is not empty.
        assertTrue(signals.hasSignals(session[0], session[1], email).single().body<HasSignal>().allowed)
        val report = signals.getSignals(session[0], session[1], email).single().body<SignalResponse>()
        assertEquals("OK", report.status)
        assertTrue(report.data.isNotEmpty())
    }

    @Test
    fun aTurnedDownUploadAndAnUnreachablePortalComeBackAsFailures() = runBlocking {
        // No open application to take the document: the portal answers 400.
        val scan = File.createTempFile("passport", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val refused = repository.uploadFile(FileAndTypePair(scan.path, 1, listOf("passport"))).single()
        // The 400 reply comes back as a Failure whose message is "Bad Request".
        assertEquals(ApiResponse.Failure("Bad Request"), refused)

        // With the server stopped the call cannot connect. It still emits a Failure with a
        // non-empty message rather than throwing.
        server.stop()
        val unreachable = repository.getCountries().single()
        assertTrue((unreachable as ApiResponse.Failure).errorMessage.isNotEmpty())
    }
}
