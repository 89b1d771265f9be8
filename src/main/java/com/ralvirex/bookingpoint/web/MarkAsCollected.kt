/*
 * Sends a request that marks a job as collected off the app, and keeps the decoded reply. perform
 * puts the job id in one Bundle and passes it as both parameters and body, with retry off and a
 * long timeout. Gson fills payload from the reply's "Response" field.
 */
package com.ralvirex.bookingpoint.web

import android.os.AsyncTask
import android.os.Bundle

import com.ralvirex.bookingpoint.utils.AppGlobals
import com.ralvirex.bookingpoint.utils.TaskClientBuilder
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.webresult.MarkAsCollectedResult
import com.google.gson.annotations.SerializedName

class MarkAsCollected : BaseClass() {
    @SerializedName("Response")
    var payload: MarkAsCollectedResult? = null

    val jobId: Int
        get() = parameters.getInt(MetaData.JOB_ID)

    private object MetaData {
        const val JOB_ID = "jobId"
    }

    companion object {
        @JvmStatic
        fun perform(jobId: Int): AsyncTask<*, *, *> {
            val parameters = Bundle()
            parameters.putInt(MetaData.JOB_ID, jobId)

            return Tasks.Builder(MarkAsCollected::class.java)
                    .setParameters(parameters)
                    .setBody(parameters)
                    .setUrl(AppGlobals.COLLECTED_OFF_APP)
                    .setRetry(false)
                    .setTimeout(TaskClientBuilder.Timeout.LONG)
                    .execute()
        }
    }

    /**
     * Unlike Collected, success here needs only a non-null payload whose isSuccess is true; the
     * content is not checked.
     */
    override fun isSuccess(): Boolean {
        return if (payload != null) payload?.isSuccess ?: false else false
    }
}
