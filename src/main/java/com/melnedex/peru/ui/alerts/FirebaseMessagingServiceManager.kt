/*
 * Receives Firebase Cloud Messaging data messages, forwards each payload as a local "dato_radio"
 * broadcast, records an analytics event, and posts a system notification that opens
 * PlayerActivity. It also sends each new push token to the backend. onMessageReceived reads title,
 * body and image from the data map and, after an optional Glide image load, hands the map to
 * sendNotification. sendNotification picks the tap target from click_action, then newVersion, then
 * rpId. Koin dependencies are resolved lazily, and the broadcaster is set in onCreate.
 */
package com.melnedex.peru.ui.alerts

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pe.data.repository.NotificationsRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.presentation.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class FirebaseMessagingServiceManager : FirebaseMessagingService() {

    companion object {

        private const val TAG = "MyFirebaseMsgService"

    }

    private val analytics by lazy {
        get<AudioPlayerAnalytics>()
    }

    private val stationsRepository: StationsRepository by lazy {
        get<StationsRepository>()
    }

    private val notificationsRepository by lazy {
        get<NotificationsRepository>()
    }

    private val preferences: UserPreferences by inject()

    /**
     * Null until onCreate runs; the safe call on sendBroadcast skips the broadcast while it is
     * null.
     */
    private var broadcaster: LocalBroadcastManager? = null

    override fun onCreate() {
        super.onCreate()
        broadcaster = LocalBroadcastManager.getInstance(this)
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        // Both start empty, so the later isEmpty checks always take title and body from the data
        // map; a missing key gives "".
        var titulo = ""
        var cuerpo = ""

        // Messages with an empty data map are ignored here, with no broadcast and no notification.
        if (msg.data.isNotEmpty()) {
            val broadcast = Intent("dato_radio")
            val clickAction = msg.data["click_action"]
            val hash = msg.data["alert_hash"]
            val rpId = msg.data["rpId"]
            val sitio = msg.data["sitio"]
            broadcast.putExtra("click_action", clickAction)
            broadcast.putExtra("rpId", rpId)
            // Every data entry is copied, so click_action and rpId are written again with the same
            // values.
            for ((key, value) in msg.data) {
                broadcast.putExtra(key, value)
            }

            // Example: rpId="12" and alert_hash="abc" with no click_action gives
            // notification_receivedStation; adding a click_action gives notification_receivedHash.
            // Without rpId, or without a hash, no event is sent.
            val eventName = when {
                !rpId.isNullOrBlank() && !clickAction.isNullOrBlank() && !hash.isNullOrBlank() -> {
                    "notification_receivedHash"
                }
                !rpId.isNullOrBlank() -> if (!hash.isNullOrBlank()) "notification_receivedStation" else null
                else -> null
            }

            eventName?.let { analytics.submitEvent(it, hash, rpId) }

            broadcaster?.sendBroadcast(broadcast)

            if (titulo.isEmpty()) {
                titulo = msg.data["title"] ?: ""
            }
            if (cuerpo.isEmpty()) {
                cuerpo = msg.data["body"] ?: ""
            }
            // Only an image value of exactly "" skips Glide. A missing "image" key gives null,
            // which does not equal "", so it takes the Glide path.
            if (msg.data["image"] == "") {
                sendNotification(titulo, cuerpo, msg.data, msg.sentTime, null)
            } else {
                // Every path (bitmap ready, load failed, or an exception while building the
                // request) ends in sendNotification, so a notification is still attempted when the
                // picture cannot be used.
                try {
                    Glide.with(applicationContext)
                            .asBitmap()
                            .load(msg.data["image"])
                            .error(applicationContext.resources.getDrawable(R.drawable.ic_placeholder))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    sendNotification(titulo, cuerpo, msg.data, msg.sentTime, resource)
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    sendNotification(titulo, cuerpo, msg.data, msg.sentTime, null)
                                }
                            })
                } catch (e: Exception) {
                    sendNotification(titulo, cuerpo, msg.data, msg.sentTime, null)
                }
            }
        }
    }

    /**
     * Called when FCM issues a token for this install; the token is registered together with the
     * stored device UID.
     */
    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        // Runs as a fire-and-forget coroutine in a new scope that is not tied to the service's
        // lifetime.
        CoroutineScope(Dispatchers.IO).launch {
            notificationsRepository.registerDevice(preferences.deviceUID, token)
        }
    }

    /**
     * Returns without posting when there is no click_action, newVersion is not true, and rpId is
     * missing, non-numeric, or not among the repository's stations.
     */
    private fun sendNotification(title: String?, body: String?, messageBody: Map<String, String>, sentTime: Long, bmp: Bitmap?) {
        val intent: Intent
        val clickAction = messageBody["click_action"]
        // Example: a missing key or "abc" gives -1, which sends the flow to the early return
        // unless an earlier branch matched.
        val rpId = messageBody["rpId"]?.toIntOrNull() ?: -1
        when {
            !clickAction.isNullOrBlank() -> {
                intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("click_action", clickAction)
                intent.putExtra("alert_hash", messageBody["alert_hash"])
                intent.putExtra("rpId", rpId)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // String?.toBoolean() is true only for "true" in any letter case; null and anything
            // else give false.
            messageBody["newVersion"].toBoolean() -> {
                analytics.submitEvent("notification_receivedVersion")
                intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("newVersion", "true")
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            rpId < 0 -> return
            else -> {
                // The found station is discarded; the lookup only decides whether to notify. In
                // this branch alert_hash is filled from "sitio", not from "alert_hash".
                stationsRepository.getStations().find { it.id == rpId } ?: return
                intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("rpId", rpId)
                intent.putExtra("alert_hash", messageBody["sitio"])
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        // The request code is the low 28 bits of the current time. This keeps it a non-negative
        // Int and usually unique, so FLAG_UPDATE_CURRENT does not replace the extras of an earlier
        // notification's intent.
        val pendingIntent = PendingIntent.getActivity(this, (System.currentTimeMillis() and 0xfffffff).toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setColor(resources.getColor(R.color.colorNegro))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        // bigLargeIcon(null) hides the large icon when expanded, so the picture is not shown
        // twice.
        if (bmp != null) {
            notificationBuilder.setLargeIcon(bmp)
            notificationBuilder.setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(bmp).bigLargeIcon(null as Bitmap?)
            )
        }
        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
        )
        // The channel is recreated on every call. Once a channel id exists, Android keeps the
        // sound and vibration settings it was first given.
        channel.enableVibration(true)
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
        notificationManager.createNotificationChannel(channel)

        // The id is sentTime truncated to Int, so two messages with the same sent time replace
        // each other's notification.
        notificationManager.notify(sentTime.toInt(), notificationBuilder.build())
    }

}
