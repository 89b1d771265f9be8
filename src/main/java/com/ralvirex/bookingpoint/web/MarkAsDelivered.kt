/*
 * Sends a request that marks a job as delivered off the app, and keeps the decoded reply. perform
 * builds one Bundle holding the job id and uses it as both parameters and body, with retry off and
 * a long timeout. payload comes from the reply's "Response" field.
 */
package com.ralvirex.bookingpoint.web

import android.os.AsyncTask
import android.os.Bundle

import com.ralvirex.bookingpoint.utils.AppGlobals
import com.ralvirex.bookingpoint.utils.TaskClientBuilder
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.webresult.MarkAsDeliveredResult
import com.google.gson.annotations.SerializedName

class MarkAsDelivered : BaseClass() {
    @SerializedName("Response")
    var payload: MarkAsDeliveredResult? = null

    val jobId: Int
        get() = parameters.getInt(MetaData.JOB_ID)

    private object MetaData {
        const val JOB_ID = "jobId"
    }

    companion object {
        fun perform(jobId: Int): AsyncTask<*, *, *> {
            val parameters = Bundle()
            parameters.putInt(MetaData.JOB_ID, jobId)

            return Tasks.Builder(MarkAsDelivered::class.java)
                    .setParameters(parameters)
                    .setBody(parameters)
                    .setUrl(AppGlobals.DELIVERED_OFF_APP_API)
                    .setRetry(false)
                    .setTimeout(TaskClientBuilder.Timeout.LONG)
                    .execute()
        }
    }

    override fun isSuccess(): Boolean {
        return if (payload != null) payload?.isSuccess ?: false else false
    }
}
