/*
 * Base for analytics senders: subclasses assign the Firebase instance. Events are logged only
 * while DeviceUtil's flag is on, with names first passed through DeviceUtil's resizing.
 */
package com.melnedex.peru.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.melnedex.peru.util.DeviceUtil

open class BaseAnalytics {

    protected var firebaseAnalytics: FirebaseAnalytics? = null

    protected fun isEnabledAnalytics(): Boolean = DeviceUtil.isFirebaseAnalytics

    protected fun sendEvent(name: String, params: Bundle) {
        if (!isEnabledAnalytics()) return
        firebaseAnalytics?.logEvent(DeviceUtil.resizeEventKeyToFirebase(name), params)
    }
}
