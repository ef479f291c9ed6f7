/*
 * Unwraps the summary object stored under the "egrh" JSON key.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class LastHourSummaryResponse(

    @field:SerializedName("egrh")
    val summary: LastHourSummary

)
