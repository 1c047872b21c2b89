/*
 * Returns a new DpmsSyncJob for the sync tag and null for any other tag.
 */
package br.com.pelnolio.pms.asyncs.synchronization

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class SyncJobCreator : JobCreator {
    override fun create(tag: String): Job? {
        return when (tag) {
            "com.pelnolio.dpms.dpmsSyncJob" -> DpmsSyncJob()
            else -> null
        }
    }
}
