/*
 * Declares callbacks that activate, deactivate or delete an alarm, each identified by a Long code.
 */
package com.melnedex.peru.ui.callback

interface CallbackAlarms {

    fun activarAlarma(codigo:Long)

    fun desactivarAlarma(codigo:Long)

    fun eliminarAlarma(codigo:Long)

}
