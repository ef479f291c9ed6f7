/*
 * Gson wrapper whose JSON key programa holds a single ProgramDetail.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class ProgramDetailResponse(@SerializedName("programa") val program: ProgramDetail)
