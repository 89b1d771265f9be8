/*
 * Starts a background request that reports a job as collected, and holds the decoded reply.
 * perform puts the job id into one Bundle, which it passes both as parameters and as body. It
 * hands that Bundle to Tasks.Builder with retry off and a long timeout. Gson fills payload from
 * the reply's "Response" field, and isSuccess and job read it back.
 */
package com.ralvirex.bookingpoint.web

import android.os.AsyncTask
import android.os.Bundle

import com.ralvirex.bookingpoint.utils.AppGlobals
import com.ralvirex.bookingpoint.utils.TaskClientBuilder
import com.ralvirex.bookingpoint.utils.Tasks
import com.ralvirex.bookingpoint.webresult.CollectedResult
import com.ralvirex.bookingpoint.webresult.Job
import com.google.gson.annotations.SerializedName

class Collected : BaseClass() {
    @SerializedName("Response")
    var payload: CollectedResult? = null

    /**
     * Bundle.getInt returns 0 when the key is absent.
     */
    val jobId: Int
        get() = parameters.getInt(MetaData.JOB_ID)

    val job: Job?
        get() = if (payload != null) payload!!.content else null

    private object MetaData {
        const val JOB_ID = "jobId"
    }

    companion object {
        @JvmStatic
        fun perform(jobId: Int): AsyncTask<*, *, *> {
            val parameters = Bundle()
            parameters.putInt(MetaData.JOB_ID, jobId)
            return Tasks.Builder(Collected::class.java)
                    .setParameters(parameters)
                    .setBody(parameters)
                    .setUrl(AppGlobals.COLLECTED_API)
                    .setRetry(false)
                    .setTimeout(TaskClientBuilder.Timeout.LONG)
                    .execute()
        }
    }

    override fun isSuccess(): Boolean {
        return if (payload != null && payload!!.content != null) payload?.isSuccess
                ?: false else false
    }
}
