/*
 * Checks that SubmitUserPreferencesWork delivers a preferences body to a local PortalServer, and
 * that it fails or retries when it cannot. setUp registers a user on that server and wires a
 * preference store and two Retrofit APIs against it. It builds the worker factory by hand from the
 * generated assisted factories and creates WorkManager's test instance through reflection.
 * UserRepositoryImpl then enqueues the work. runEnqueuedWork and runWork poll WorkManager until
 * the work reaches a finished or retry state. tearDown closes WorkManager before stopping the
 * server and clearing the property.
 */
package com.pridevia.framework.works

import android.app.Application
import android.content.Context
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.testing.SynchronousExecutor
import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.data.data.repositoryImpl.UserRepositoryImpl
import com.pridevia.framework.PreferenceDataSourceImpl
import com.pridevia.framework.SuspendingPreferenceDataSourceImpl
import com.pridevia.framework.UserDataSourceImpl
import com.pridevia.framework.network.RetrofitFactory
import com.pridevia.framework.network.UserPreferencesRetrofitApi
import com.pridevia.framework.network.UserRetrofitApi
import com.pridevia.veldevio.EndPoint
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import servers.portal.PortalServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubmitUserPreferencesWorkTest {

    private val email = "trader@example.com"
    /**
     * Holds the Kotlin file class whose static createTestWorkManager and close are reached by
     * reflection in setUp and tearDown.
     */
    private val workManagerExt = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = PortalServer()
    private lateinit var workManager: WorkManagerImpl
    private lateinit var repository: UserRepositoryImpl

    /** The logged-in user the preference store keys its values by; nothing else is asked here. */
    private val mediator = java.lang.reflect.Proxy.newProxyInstance(
        AppModuleMediator::class.java.classLoader, arrayOf(AppModuleMediator::class.java)
    ) { _, method, _ -> if (method.name == "getLoggedUserEmail") email else throw UnsupportedOperationException(method.name) } as AppModuleMediator

    @Before
    fun setUp() {
        // The address returned by start is stored in the ClientPortal property before
        // EndPoint.getEndPoint() is read below.
        System.setProperty("ClientPortal", server.start(0))
        // Registers the user directly on the portal so that a later submit for this email is
        // accepted. The second test relies on the other email never being registered.
        server.portal().nsdata(
            """{"payload":[{"module":"authentication","action":"registerUser","parameters":
               {"email_id":"$email","password":"secret1","country":7,"first_name":"Ann","last_name":"Lee"}}]}"""
        )
        val preferences = SuspendingPreferenceDataSourceImpl(PreferenceDataSourceImpl(context, mediator))
        val retrofit = RetrofitFactory(OkHttpClient())
        // The same address NetworkModule gives the preferences API.
        val preferencesApi = retrofit.get(EndPoint.local("https://secure-service-discovery.example"))
            .create(UserPreferencesRetrofitApi::class.java)
        // The client portal address with "nsdata" stripped from it is used as the Retrofit base
        // URL for the user API.
        val userApi = retrofit.get(EndPoint.getEndPoint().clientPortal.replace("nsdata", "")).create(UserRetrofitApi::class.java)

        // Maps the worker's class name to its generated assisted factory. The worker is then built
        // with this test's preference store and preferences API instead of the app graph's.
        val workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
            mapOf(SubmitUserPreferencesWork::class.java.name to
                    @Suppress("UNCHECKED_CAST")
                    (SubmitUserPreferencesWork_AssistedFactory_Impl.create(
                        SubmitUserPreferencesWork_Factory.create({ preferences }, { preferencesApi })
                    ) as javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<out androidx.work.ListenableWorker>>))
        )
        // WorkManager's own test instance (in-memory database, this worker factory, synchronous executors): the
        // driver of work-testing 2.9.1 can't run on work-runtime 2.10, whose runtime carries the test instance.
        val configuration = Configuration.Builder().setExecutor(SynchronousExecutor())
            .setTaskExecutor(SynchronousExecutor()).setWorkerFactory(workerFactory).build()
        // The test WorkManager uses the synchronous executors from the configuration, so enqueued
        // work runs on the calling thread once triggered.
        workManager = workManagerExt.getMethod("createTestWorkManager", Context::class.java, Configuration::class.java, TaskExecutor::class.java)
            .invoke(null, context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)) as WorkManagerImpl
        // The repository gets the same WorkManager and preferences API the worker uses, so work it
        // enqueues is visible to the queries below.
        repository = UserRepositoryImpl(UserDataSourceImpl(workManager, userApi, preferencesApi), preferences)
    }

    @After
    fun tearDown() {
        // Closes the test WorkManager first, so no work is still running when the server stops.
        workManagerExt.getMethod("close", WorkManagerImpl::class.java).invoke(null, workManager)
        server.stop()
        System.clearProperty("ClientPortal")
    }

    private fun runEnqueuedWork(): WorkInfo {
        // single() fails the test unless exactly one request is enqueued or running.
        val id = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get().single().id
        return runWork(id)
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between reads. It stops
     * once the work is finished, or once it has run at least once and is ENQUEUED again, which is
     * how a retry shows. On timeout it returns the last state seen.
     */
    private fun runWork(id: UUID): WorkInfo {
        var info = workManager.getWorkInfoById(id).get()!!
        for (i in 0 until 500) {
            if (info.state.isFinished || info.runAttemptCount > 0 && info.state == WorkInfo.State.ENQUEUED) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
            info = workManager.getWorkInfoById(id).get()!!
        }
        return info
    }

    @Test
    fun submittedPreferencesReachThePortalThroughTheWork() {
        val body = """{"user_prefs":{"platform":{"theme":{"_type":"Dark"}}}}"""
        // doItInAWork = true makes the repository enqueue the work rather than send the body
        // itself. Nothing has run when this call returns.
        runBlocking { repository.submitUserPreferences(doItInAWork = true, email = email, body = body) }

        assertEquals(WorkInfo.State.SUCCEEDED, runEnqueuedWork().state)
        // The portal must hold the body byte for byte as it was sent.
        assertEquals(body, server.portal().preferences(email))
    }

    @Test
    fun aWorkWithoutAnEmailFailsAndOneThePortalTurnsDownIsRetried() {
        // Built with no input data, so the worker has no email to read.
        val noEmail = OneTimeWorkRequest.Builder(SubmitUserPreferencesWork::class.java).build()
        workManager.enqueue(noEmail).result.get()
        assertEquals(WorkInfo.State.FAILED, runWork(noEmail.id).state)

        runBlocking { repository.submitUserPreferences(doItInAWork = true, email = "nobody@example.com", body = "{}") }
        val retried = runEnqueuedWork()
        // A refused submit leaves the work ENQUEUED after one attempt, which is a retry. The
        // portal stores nothing for that email.
        assertEquals(WorkInfo.State.ENQUEUED, retried.state)
        assertEquals(1, retried.runAttemptCount)
        assertNull(server.portal().preferences("nobody@example.com"))
    }
}
