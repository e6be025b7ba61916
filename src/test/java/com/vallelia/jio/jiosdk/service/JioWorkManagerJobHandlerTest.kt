package com.vallelia.jio.jiosdk.service

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.vallelia.jio.jiosdk.util.JioUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class JioWorkManagerJobHandlerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun periodicRunWithNoSignedInUserTouchesNothingAndSucceeds() {
        JioUtils.invalidateUser(true)
        // WorkManager builds the worker from the class name its periodic request holds; a factory
        // that answers null leaves that to the default fallback, as WorkManager's own does.
        val direct = Executor { it.run() }
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? = null
        }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, EmptyCoroutineContext, WorkManagerTaskExecutor(direct), factory,
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        )
        val worker = factory.createWorkerWithDefaultFallback(context, JioWorkManagerJobHandler::class.java.name, params)

        val result = (worker as Worker).doWork()

        assertTrue(worker is JioWorkManagerJobHandler)
        assertEquals(ListenableWorker.Result.success(), result)
        // Without a user no step runs: nothing is handed to the background services.
        assertTrue(shadowOf(context).boundServiceConnections.isEmpty())
        assertNull(shadowOf(context).nextStartedService)
    }
}
