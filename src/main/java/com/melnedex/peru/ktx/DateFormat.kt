/*
 * Limits @DateFormat values to FORMAT_DD_MM_YYYY, checked at source level only.
 */
package com.melnedex.peru.ktx

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(FORMAT_DD_MM_YYYY)
annotation class DateFormat
