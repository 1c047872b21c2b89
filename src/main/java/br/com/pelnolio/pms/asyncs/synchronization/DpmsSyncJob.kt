/*
 * Defines a periodic background sync job for the android-job library: the companion builds its
 * request under a fixed tag after cancelling any jobs already scheduled under that tag, and each
 * run reports the sync through AnswersUtils and then dispatches a syncAll action.
 */
package br.com.pelnolio.pms.asyncs.synchronization

import android.util.Log

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.utils.AnswersUtils

import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest

import java.util.concurrent.TimeUnit

class DpmsSyncJob : Job() {

    companion object {

        /**
         * Every read of this property cancels all jobs under the tag before it builds and returns
         * a new request, which it does not schedule itself.
         */
        val jobRequest: JobRequest
            get() {
                cancel()
                return JobRequest.Builder("com.pelnolio.dpms.dpmsSyncJob")
                        // Runs every 8 hours with a flex window of 2 hours
                        .setPeriodic(TimeUnit.HOURS.toMillis(8), TimeUnit.HOURS.toMillis(2))
                        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true)
                        .setRequiresStorageNotLow(true)
                        .setRequiresDeviceIdle(false)
                        .setRequirementsEnforced(true)
                        .build()
            }

        /**
         * Try to get the current singleton and cancel all sync jobs
         */
        fun cancel() {
            // JobManager.instance() throws IllegalStateException until the manager exists, and in
            // that case cancel only logs a warning.
            try {
                JobManager.instance().cancelAllForTag("com.pelnolio.dpms.dpmsSyncJob")
            } catch (t: IllegalStateException) {
                Log.w(DpmsSyncJob::class.java.simpleName, "JobManager instance is not created", t)
            }
        }
    }

    override fun onRunJob(params: Params): Result {
        AnswersUtils.sync(DpmsApplication.redukt.state, params.intervalMs)
        ActionCreator.instance.syncAll()
        // SUCCESS is returned whenever syncAll returns without throwing.
        return Result.SUCCESS
    }

}
