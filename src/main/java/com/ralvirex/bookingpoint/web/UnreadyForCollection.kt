/*
 * Sends a job id to the unready-for-collection endpoint, and holds the job that the reply returns.
 * perform puts the id in one Bundle and passes it as both parameters and body, with retry off and
 * a long timeout. Gson fills payload from the reply's "Response" field.
 */
package com.ralvirex.bookingpoint.web

import android.os.AsyncTask
import android.os.Bundle

import com.ralvirex.bookingpoint.utils.AppGlobals
import com.ralvirex.bookingpoint.utils.TaskClientBuilder
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.webresult.Job
import com.ralvirex.bookingpoint.webresult.UnreadyForCollectionResult
import com.google.gson.annotations.SerializedName

class UnreadyForCollection : BaseClass() {
    @SerializedName("Response")
    var payload: UnreadyForCollectionResult? = null

    /**
     * Bundle.getInt returns 0 if the key is absent.
     */
    val jobId: Int
        get() = parameters.getInt(JOB_ID)

    /**
     * This throws if payload is null, so read it only after isSuccess returns true; isSuccess also
     * checks that content is non-null.
     */
    val job: Job
        get() = payload!!.content

    override fun isSuccess(): Boolean {
        return payload != null && payload?.content != null && payload?.isSuccess ?: false
    }

    companion object {
        const val JOB_ID = "jobId"

        @JvmStatic
        fun perform(jobId: Int): AsyncTask<*, *, *> {
            val parameters = Bundle()
            parameters.putInt(JOB_ID, jobId)


            return Tasks.Builder(UnreadyForCollection::class.java)
                    .setParameters(parameters)
                    .setBody(parameters)
                    .setUrl(AppGlobals.UNREADY_FOR_COLLECTION_API)
                    .setRetry(false)
                    .setTimeout(TaskClientBuilder.Timeout.LONG)
                    .execute()
        }
    }
}
