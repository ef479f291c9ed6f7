/*
 * Holds the bundle key for the dialog type and one dialog type value.
 */
package com.melnedex.peru.support

const val DIALOG_TYPE = "dialogType"

const val APP_UPDATE_TYPE = 1
