package com.pridevia.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.pridevia.core.ui.style.ApplicationTemplateType
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication
import com.pridevia.util.ApplicationHost
import dagger.hilt.internal.GeneratedComponentManager
import devices.keystore.AndroidKeyStoreStandIn
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import servers.portal.PortalServer

@RunWith(RobolectricTestRunner::class)
class UserPreferencesServiceTest {

    private val email = "ann@example.com"
    private val server = PortalServer()
    private lateinit var service: UserPreferencesService
    private var repository: DataRepository? = null
    private val workManagerExt = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        System.setProperty("ClientPortal", server.start(0))
        server.portal().nsdata(
            """{"payload":[{"module":"authentication","action":"registerUser","parameters":
               {"email_id":"$email","password":"secret1","country":7,"first_name":"Ann","last_name":"Lee"}}]}"""
        )
        ApplicationHost.LoginInfo.setEmail(email)
        // No trading-server connection here to hand out a client-portal session (an earlier test's may linger): the
        // portal calls go out without one, as the session interceptor sends them when none comes.
        AndroidKeyStoreStandIn.install()
        repository = DataRepository.Instance
        DataRepository.Instance = null
        // The service as the app's singleton component hands it to MainHost, LoginFragment and ConnectionFeedbackView
        // (its WorkManager comes from the application's configuration with the Hilt worker factory).
        val app = ApplicationProvider.getApplicationContext<TradeInterceptorMobileApplication>()
        // WorkManager as this application configures it (its Hilt worker factory), in memory: the process-wide one
        // may have been set up by an earlier test's application.
        val configuration = app.workManagerConfiguration
        workManager = workManagerExt.getMethod("createTestWorkManager", Context::class.java, Configuration::class.java,
            TaskExecutor::class.java).invoke(null, app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)) as WorkManagerImpl
        WorkManagerImpl.setDelegate(workManager)
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val provider = component.javaClass.getDeclaredField("provideUserPreferencesServiceProvider")
        provider.isAccessible = true
        service = (provider.get(component) as Provider<*>).get() as UserPreferencesService
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("ClientPortal")
        DataRepository.Instance = repository
        WorkManagerImpl.setDelegate(null)
        workManagerExt.getMethod("close", WorkManagerImpl::class.java).invoke(null, workManager)
    }

    private fun portalCopy(): JSONObject? = server.portal().preferences(email)?.let { JSONObject(it) }

    private fun awaitPortal(what: String, done: (JSONObject) -> Boolean): JSONObject {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            portalCopy()?.let { if (done(it)) return it }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        throw AssertionError("the portal never got $what: ${portalCopy()}")
    }

    private fun JSONObject.theme() = getJSONObject("user_prefs").getJSONObject("platform").getJSONObject("theme").getString("_type")

    @Test
    fun preferencesKeptOnThePortalAreRestoredAndAChangeGoesBackThroughTheWork() = runBlocking {
        assertTrue(server.portal().storePreferences(email,
            """{"user_prefs":{"meta":{"app_version":"1.0"},"platform":{"theme":{"_type":"Dark"}}}}"""))

        service.processUserPreferences("2.0", thereIsLocalStorage = false).join()
        assertEquals("Dark", service.getTheme())
        // The restored copy goes back stamped with the running version.
        awaitPortal("the version stamp") { it.getJSONObject("user_prefs").getJSONObject("meta").getString("app_version") == "2.0" }

        service.changeUserPreferenceTheme(ApplicationTemplateType.WHITE).join()
        assertEquals("Light", awaitPortal("the new theme") { it.theme() == "Light" }.theme())
    }
}
