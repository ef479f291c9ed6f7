/*
 * Runs playback in a Media3 library service that exposes a MediastreamPlayer to the notification,
 * media controllers, car browsers and in-app clients that bind to it. Callers first hand
 * configuration, views and a callback to initializeService, which keeps them in companion state.
 * onCreate then builds the player, the notification provider and a MediaLibrarySession around the
 * player's inner msPlayer. Controller commands, notification buttons and broadcast actions call
 * playPrev or playNext only when loadNextAutomatically and setStatePrev or setStateNext allow it.
 * EventBus events supply a controller or new mini-player text, which updateContentNew writes into
 * the current media item's metadata before browsers are told to re-read ROOT; onDestroy and
 * onTaskRemoved release the player and session and clear the companion state.
 */
package am.mediastre.mediastreamplatformsdkandroid

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.FrameLayout

import androidx.annotation.OptIn
import androidx.car.app.connection.CarConnection
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.ui.PlayerView

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.guava.future
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The companion fields outlive any one instance. After onDestroy or onTaskRemoved has nulled them,
 * initializeService must run again before the next start, or onCreate falls back to a default
 * config and a new PlayerView.
 */
@OptIn(UnstableApi::class)
class MediastreamPlayerServiceWithSync() : MediaLibraryService() {
    private val TAG = MediastreamPlayerServiceWithSync::class.java.simpleName
    private val binder = MusicBinder()

    /**
     * This id is read by the provider's lambda for the media notification, used for the fallback
     * notification, and cancelled in onTaskRemoved, so all three act on one notification slot.
     */
    private var notificationId = 123
    /**
     * The channel is shared by DefaultMediaNotificationProvider and the fallback notification;
     * ensureNotificationChannel creates it only when no channel with this id exists.
     */
    var channelId = "miniplayer-channel-01"
    private var channelName = "miniplayer channel"

    /**
     * Guards unregisterReceiver so the receiver is not unregistered twice; both teardown paths
     * leave it false.
     */
    private var isReceiverRegistered: Boolean = false
    private lateinit var notificationProvider: DefaultMediaNotificationProvider
    /**
     * Stays null until onCreate has built the session, and becomes null again after teardown.
     * onGetSession returns this field, so if onCreate failed, controllers get no session.
     */
    var mediaLibrarySession: MediaLibrarySession? = null

    /**
     * Falls back to MusicBinder when the base class returns null, so a client binding with its own
     * intent receives direct access to the service and player, while session clients get Media3's
     * binder.
     */
    override fun onBind(intent: Intent?): IBinder {
        val superBind = super.onBind(intent)
        if (superBind != null) {
            return superBind
        } else {
            return binder
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    companion object {
        /**
         * Must run before the service is started, because onCreate reads these fields once to
         * build the player. Context, activity and views are held weakly, so they can still be
         * garbage-collected; config, mini config and callback are held strongly.
         */
        fun initializeService(context: Context, activity: Activity, config: MediastreamPlayerConfig, container: FrameLayout, playerView: PlayerView, miniPlayerConfig: MediastreamMiniPlayerConfig, trackEnable: Boolean, accountId: String, playerCallback: MediastreamPlayerCallback) {
            msContext = WeakReference(context)
            msActivity = WeakReference(activity)
            msConfig = config
            msContainer = WeakReference(container)
            msPlayerView = WeakReference(playerView)
            msMiniPlayerConfig = miniPlayerConfig
            msTrackEnable = trackEnable
            msAccountId = accountId
            msPlayerCallback = playerCallback
        }

        private var msContext: WeakReference<Context?>? = null
        private var msActivity: WeakReference<Activity?>? = null
        private var msConfig: MediastreamPlayerConfig? = null
        private var msContainer: WeakReference<FrameLayout?>? = null
        private var msPlayerView: WeakReference<PlayerView?>? = null
        private var msTrackEnable: Boolean = false
        /**
         * Stays empty when initializeService was not called; onCreate writes it into msConfig
         * before building the player.
         */
        private var msAccountId: String = ""
        private var msMiniPlayerConfig: MediastreamMiniPlayerConfig? = null
        private var msPlayerCallback: MediastreamPlayerCallback? = null

        const val ROOT: String = "root"

        /**
         * Held weakly; when get() returns null, onMessageEvent builds a new player and stores a
         * new reference here.
         */
        internal var msPlayer: WeakReference<MediastreamPlayer?>? = null

        fun getMsPlayer(): MediastreamPlayer? {
            return msPlayer?.get()
        }

        /**
         * These are custom action strings carried by the notification's session-command buttons
         * and matched in onCustomCommand. INVISIBLE_BUTTON has no branch there, so placeholder
         * buttons do nothing.
         */
        const val PREVIOUS_BUTTON = "previous_button"
        const val NEXT_BUTTON = "next_button"
        const val INVISIBLE_BUTTON = "invisible_button"

        /**
         * Lists the two notification broadcast actions that NotificationReceiver handles.
         */
        val intentFilter: IntentFilter = IntentFilter().apply {
            addAction("androidx.media3.ui.notification.next")
            addAction("androidx.media3.ui.notification.prev")
        }

        /**
         * Calls next() or previous() first in every case, then also calls playNext() or playPrev()
         * only when the config loads automatically and the mini-player enables that direction. For
         * example, loadNextAutomatically=true with setStateNext=false runs next() alone.
         */
        class NotificationReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    ("androidx.media3.ui.notification.next") -> {
                        msPlayer?.get()?.next()
                        if (msConfig?.loadNextAutomatically == true && msMiniPlayerConfig?.setStateNext == true) {
                            msPlayer?.get()?.playNext()
                        }
                    }
                    ("androidx.media3.ui.notification.prev") -> {
                        msPlayer?.get()?.previous()
                        if (msConfig?.loadNextAutomatically == true && msMiniPlayerConfig?.setStatePrev == true) {
                            msPlayer?.get()?.playPrev()
                        }
                    }
                }
            }
        }
    }

    /**
     * This receiver is unregistered only through unregisterReceiver(), which checks
     * isReceiverRegistered first.
     */
    private val myBroadCastReceiver = NotificationReceiver()
    /**
     * This is a main-thread scope used for session notifications; onGetChildren also uses it with
     * Dispatchers.IO to build browse results.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private val customCommandFavorites = SessionCommand("ACTION_FAVORITES", Bundle.EMPTY)

    /**
     * Set by onConnectionStateUpdated and passed to setPlayer in onMessageEvent.
     */
    private var isCarConnected: Boolean = false

    /**
     * Lazy, so applicationContext is first touched in onCreate, after the service is attached to
     * its context.
     */
    private val carConnection by lazy { CarConnection(applicationContext) }

    @OptIn(UnstableApi::class)
    override fun onCreate() {
        // EventBus is registered before the try block, so MessageEvent and UpdateNotificationEvent
        // reach this instance even if later setup throws.
        super.onCreate()
        EventBus.getDefault().register(this)

        try {
            // Notification Provider
            notificationProvider = DefaultMediaNotificationProvider(this, DefaultMediaNotificationProvider.NotificationIdProvider { notificationId }, channelId, R.string.app_name)
            // imageIconUrl is used as a drawable resource id; the stock circular play icon is used
            // when no mini-player config was stored.
            notificationProvider.setSmallIcon(msMiniPlayerConfig?.imageIconUrl ?: androidx.media3.session.R.drawable.media3_icon_circular_play)
            setMediaNotificationProvider(notificationProvider)

            Log.d(TAG, "onCreate")

            Log.d(TAG, "Init Player")
            // The account id goes into the shared config before the player is built from it. With
            // no stored config, the player gets a new default config with an empty id and no
            // account id.
            msConfig?.setAccountID(msAccountId)
            val newMsPlayerConfig = msConfig ?: MediastreamPlayerConfig().apply { id = "" }

            // observeForever is not tied to a lifecycle, so onDestroy and onTaskRemoved remove the
            // observer by hand.
            carConnection.type.observeForever(::onConnectionStateUpdated)

            // Prefers the context and views stored by initializeService. It falls back to this
            // service and a new PlayerView when none were stored or the weak references have been
            // cleared; the container may still be null.
            msPlayer = WeakReference(
                MediastreamPlayer(msContext?.get() ?: this,
                    newMsPlayerConfig,
                    msContainer?.get(),
                    msPlayerView?.get() ?: PlayerView(this),
                    msMiniPlayerConfig ?: MediastreamMiniPlayerConfig(),
                    true
                )
            )

            msPlayerCallback?.let { msPlayer?.get()?.addPlayerCallback(it) }

            // The session wraps the MediastreamPlayer's inner Media3 player. If that player is
            // null, the !! throws, the catch below logs it, and mediaLibrarySession stays null.
            val player = getMsPlayer()?.msPlayer!!
            val packageManager = packageName

            // packageName holds this app's package; its launch activity becomes the session
            // activity that controllers can open.
            if (!packageManager.isNullOrEmpty()) {
                val launchIntent = packageManager?.let { packageManager.let { getPackageManager().getLaunchIntentForPackage(it) } }
                // FLAG_IMMUTABLE is added from Android 12 (API 31) on, where a PendingIntent must
                // declare its mutability.
                val flags = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                val pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, flags)

                // Both branches share the callback and the custom layout; they differ only in
                // whether a session activity is set.
                mediaLibrarySession = if (pendingIntent != null) {
                    MediaLibrarySession.Builder(this, player, callback)
                        .setSessionActivity(pendingIntent)
                        .setCustomLayout(createCustomLayout())
                        .build()
                } else {
                    MediaLibrarySession.Builder(this, player, callback)
                        .setCustomLayout(createCustomLayout())
                        .build()
                }
            } else {
                mediaLibrarySession = MediaLibrarySession.Builder(this, player, callback)
                    .setCustomLayout(createCustomLayout())
                    .build()
            }

            // The listener supplies a fallback notification when the system refuses to start the
            // service in the foreground.
            setListener(MediaSessionServiceListener())
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Init Player error: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "Init Player error: ${e.message}")
        }
    }

    /**
     * Projection and native connections count as connected; any other value sets false.
     */
    fun onConnectionStateUpdated(connectionState: Int) {
        isCarConnected = connectionState == CarConnection.CONNECTION_TYPE_PROJECTION || connectionState == CarConnection.CONNECTION_TYPE_NATIVE
        Log.d(TAG, "onConnectionStateUpdated isCarConnected: $isCarConnected")
    }

    /**
     * Receives the requests of controllers and browsers connected to the session built in
     * onCreate.
     */
    var callback: MediaLibrarySession.Callback = object : MediaLibrarySession.Callback {
        // Accepts every controller with the default command sets. The buildUpon()/build() pairs
        // copy those sets unchanged; a command to grant or withhold goes into those builders.
        @OptIn(UnstableApi::class) override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
            val connectionResult = super.onConnect(session, controller)
            val availableSessionCommands = connectionResult.availableSessionCommands.buildUpon()
            val sessionCommands = availableSessionCommands.build()
            val playerCommands = connectionResult.availablePlayerCommands.buildUpon().build()
            return MediaSession.ConnectionResult.accept(sessionCommands, playerCommands)
        }

        // Handles previous and next before the base class sees them. previous() or next() always
        // runs first; returning RESULT_ERROR_PERMISSION_DENIED then stops the base player from
        // doing its own seek.
        @OptIn(UnstableApi::class) override fun onPlayerCommandRequest(session: MediaSession, controller: MediaSession.ControllerInfo, @Player.Command playerCommand: Int): Int {
            Log.d(TAG, "onPlayerCommandRequest: ${playerCommand}")
            when (playerCommand) {
                Player.COMMAND_SEEK_TO_PREVIOUS -> {
                    msPlayer?.get()?.previous()
                    // Without both flags, previous is denied only for LIVE content. For other
                    // types the call falls through to super, and the default seek-to-previous runs
                    // as well. For example, VOD with setStatePrev=false runs previous() and then
                    // the default seek.
                    if (msConfig?.loadNextAutomatically != true || msMiniPlayerConfig?.setStatePrev != true) {
                        if (msConfig?.type == MediastreamPlayerConfig.VideoTypes.LIVE) {
                            return SessionResult.RESULT_ERROR_PERMISSION_DENIED
                        }
                    } else {
                        msPlayer?.get()?.playPrev()
                    }
                }
                Player.COMMAND_SEEK_TO_NEXT -> {
                    msPlayer?.get()?.next()
                    // Next is stricter: unless both flags are true it is always denied, whatever
                    // the content type. When both are true, playNext() runs and super still lets
                    // the default seek proceed.
                    if (msConfig?.loadNextAutomatically != true || msMiniPlayerConfig?.setStateNext != true) {
                        // Command not available
                        return SessionResult.RESULT_ERROR_PERMISSION_DENIED
                    } else {
                        msPlayer?.get()?.playNext()
                    }
                }
            }
            return super.onPlayerCommandRequest(session, controller, playerCommand)
        }

        // Mirrors NotificationReceiver's logic for the notification's custom buttons. It reports
        // success for every action, including INVISIBLE_BUTTON and unknown actions.
        @OptIn(UnstableApi::class) override fun onCustomCommand(session: MediaSession, controller: MediaSession.ControllerInfo, customCommand: SessionCommand, args: Bundle): ListenableFuture<SessionResult> {
            Log.d(TAG, "onCustomCommand: ${customCommand.customAction}")

            when (customCommand.customAction) {
                PREVIOUS_BUTTON -> {
                    Log.d(TAG, "onCustomCommand: ${customCommand.customAction}")
                    msPlayer?.get()?.previous()
                    if (msConfig?.loadNextAutomatically == true && msMiniPlayerConfig?.setStatePrev == true) {
                        msPlayer?.get()?.playPrev()
                    }
                }
                NEXT_BUTTON -> {
                    msPlayer?.get()?.next()
                    if (msConfig?.loadNextAutomatically == true && msMiniPlayerConfig?.setStateNext == true) {
                        msPlayer?.get()?.playNext()
                    }
                }
                else -> {}
            }

            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        @OptIn(UnstableApi::class) override fun onMediaButtonEvent(session: MediaSession, controllerInfo: MediaSession.ControllerInfo, intent: Intent): Boolean {
            Log.d(TAG, "onMediaButtonEvent: ${controllerInfo}")
            return super.onMediaButtonEvent(session, controllerInfo, intent)
        }

        // Returns a fixed root whose media id is ROOT; onGetChildren decides what to return by
        // comparing against that id.
        override fun onGetLibraryRoot(session: MediaLibrarySession, browser: MediaSession.ControllerInfo, params: LibraryParams?): ListenableFuture<LibraryResult<MediaItem>> {
            val rootItem = MediaItem.Builder()
                .setMediaId(ROOT)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setIsPlayable(false)
                        .setIsBrowsable(false)
                        .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
                        .build()
                )
                .build()
            val libraryResult = LibraryResult.ofItem(rootItem, params)
            return Futures.immediateFuture(libraryResult)
        }

        override fun onGetChildren(
            session: MediaLibrarySession,
            browser: MediaSession.ControllerInfo,
            parentId: String,
            page: Int,
            pageSize: Int,
            params: LibraryParams?
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
            // Runs on Dispatchers.IO through the guava future bridge, so the returned future
            // completes when the block finishes; page and pageSize are not applied.
            return scope.future(Dispatchers.IO) {
                var title = ""
                var artist = ""
                var artwork = ""
                var id = ""

                // A read error is logged and leaves the empty defaults, which then produce an
                // empty list.
                try {
                    title = msPlayer?.get()?.mediaMetaData?.title?.toString() ?: ""
                    artist = msPlayer?.get()?.mediaMetaData?.artist?.toString() ?: ""
                    artwork = msPlayer?.get()?.mediaMetaData?.artworkUri?.toString() ?: ""
                    id = msPlayer?.get()?.getMediaItem()?.mediaId ?: ""
                } catch (e: Exception) {
                    Log.e("onSetMediaItems", "Exception ${e.message}")
                }

                // Only the root has children, and only while the current item has a title. The
                // single child mirrors the item now playing: a title of "Song A" gives a one-item
                // list, and an empty title gives none.
                val children = if (parentId == ROOT && title.isNotEmpty()) {
                    ArrayList<MediaItem>().apply {
                        // Build the MediaItem objects.
                        val metaData = MediaMetadata.Builder()
                            .setTitle(title)
                            .setArtist(artist)
                            .setArtworkUri(Uri.parse(artwork))
                            .setIsBrowsable(false)
                            .setIsPlayable(true)
                            .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)
                            .build()
                        val mediaItem = MediaItem.Builder()
                            .setMediaId(id)
                            .setMediaMetadata(metaData)
                            .setSubtitleConfigurations(ArrayList())
                            .build()
                        add(mediaItem)
                    }
                } else {
                    // Any other parentId gets an empty list, so browsing below the root shows
                    // nothing.
                    ImmutableList.of()
                }

                LibraryResult.ofItemList(children, params)
            }
        }

        @OptIn(UnstableApi::class) override fun onSetMediaItems(mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<MediaItem>, startIndex: Int, startPositionMs: Long): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
            // Tells subscribed browsers that the root changed. The count of 1 matches the single
            // child onGetChildren returns; the base implementation still sets the items.
            scope.launch {
                (mediaSession as? MediaLibrarySession)?.notifyChildrenChanged(
                    ROOT,
                    1,
                    null
                )
            }
            return super.onSetMediaItems(mediaSession, controller, mediaItems, startIndex, startPositionMs)
        }

        // Accepts any subscription without checking parentId.
        override fun onSubscribe(session: MediaLibrarySession, browser: MediaSession.ControllerInfo, parentId: String, params: LibraryParams?): ListenableFuture<LibraryResult<Void>> {
            val libraryResult = LibraryResult.ofVoid()
            return Futures.immediateFuture(libraryResult)
        }

        @OptIn(UnstableApi::class) override fun onAddMediaItems(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
            mediaItems: MutableList<MediaItem>
        ): ListenableFuture<MutableList<MediaItem>> {
            // Rebuilds each item, keeping its id, its metadata and the URI from its own local
            // configuration; an item without a local configuration gets a null URI.
            val updatedMediaItems = mediaItems.map { mediaItem ->
                mediaItem.buildUpon()
                    .setMediaId(mediaItem.mediaId)
                    .setUri(mediaItem.localConfiguration?.uri)
                    .setMediaMetadata(mediaItem.mediaMetadata)
                    .build()
            }.toMutableList()
            return Futures.immediateFuture(updatedMediaItems)
        }
    }

    /**
     * Reloads the player only when a config is given. The mini-player config is replaced unless
     * reloadPlayer throws; in that case the exception is swallowed and the old config stays.
     */
    fun updatePlayerData(playerConfig: MediastreamPlayerConfig?, miniPlayerConfig: MediastreamMiniPlayerConfig) {
        try {
            playerConfig?.let {
                msPlayer?.get()?.reloadPlayer(it)
            }
            msMiniPlayerConfig = miniPlayerConfig
        } catch (e: Exception) {

        }
    }

    /**
     * Works like getMsPlayer, but returns null if reading the reference throws.
     */
    fun retrieveMsPlayer(): MediastreamPlayer? {
        try {
            return msPlayer?.get()
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * Builds the initial layout from the msConfig flags alone, with previous before next; with no
     * config the list is empty. Unlike updateNotificationActions, it never adds disabled
     * placeholders.
     */
    private fun createCustomLayout(): MutableList<CommandButton> {
        var commandButtons = mutableListOf<CommandButton>()

        if (msConfig?.notificationHasPrevious == true) {
            commandButtons.add(CommandButton.Builder()
                .setIconResId(androidx.media3.session.R.drawable.media3_icon_previous)
                .setDisplayName("PREVIOUS")
                .setSessionCommand(SessionCommand(PREVIOUS_BUTTON, Bundle()))
                .build()
            )
        }

        if (msConfig?.notificationHasNext == true) {
            commandButtons.add(CommandButton.Builder()
                .setIconResId(androidx.media3.session.R.drawable.media3_icon_next)
                .setDisplayName("NEXT")
                .setSessionCommand(SessionCommand(NEXT_BUTTON, Bundle()))
                .build()
            )
        }

        return commandButtons
    }

    /**
     * Rebuilds the layout when the mini-player state changes. A disabled direction keeps its slot
     * as a disabled, transparent INVISIBLE_BUTTON; for example, previous off and next on still
     * yields two buttons in the same order.
     */
    private fun updateNotificationActions(config: MediastreamPlayerConfig?, miniPlayerConfig: MediastreamMiniPlayerConfig?) {
        var commandButtons = mutableListOf<CommandButton>()

        if (config?.notificationHasPrevious == true) {
            if (miniPlayerConfig?.setStatePrev == true) {
                commandButtons.add(CommandButton.Builder()
                    .setIconResId(androidx.media3.session.R.drawable.media3_icon_previous)
                    .setDisplayName("PREVIOUS")
                    .setSessionCommand(SessionCommand(PREVIOUS_BUTTON, Bundle()))
                    .build()
                )
            } else {
                commandButtons.add(CommandButton.Builder()
                    .setIconResId(am.mediastre.mediastreamplatformsdkandroid.R.drawable.transparent)
                    .setDisplayName("PREVIOUS")
                    .setEnabled(false)
                    .setSessionCommand(SessionCommand(INVISIBLE_BUTTON, Bundle()))
                    .build()
                )
            }
        }

        if (config?.notificationHasNext == true) {
            if (miniPlayerConfig?.setStateNext == true) {
                commandButtons.add(CommandButton.Builder()
                    .setIconResId(androidx.media3.session.R.drawable.media3_icon_next)
                    .setDisplayName("NEXT")
                    .setSessionCommand(SessionCommand(NEXT_BUTTON, Bundle()))
                    .build()
                )
            } else {
                commandButtons.add(CommandButton.Builder()
                    .setIconResId(am.mediastre.mediastreamplatformsdkandroid.R.drawable.transparent)
                    .setDisplayName("NEXT")
                    .setEnabled(false)
                    .setSessionCommand(SessionCommand(INVISIBLE_BUTTON, Bundle()))
                    .build()
                )
            }
        }
        // Does nothing while the session is null.
        mediaLibrarySession?.setCustomLayout(commandButtons)
    }

    /**
     * Registers the caller's msPlayerCallback and a new internal callback with the current player.
     * It runs on every MessageEvent, so each event adds these registrations again.
     */
    private fun playerListener(){
        msPlayerCallback?.let { msPlayer?.get()?.addPlayerCallback(it) }
        msPlayer?.get()?.addPlayerCallback(object : MediastreamPlayerCallback {
            override fun onReady() {

            }

            override fun onPlay() {

            }

            override fun onPause() {

            }

            override fun onBuffering() {

            }

            override fun onError(error: String?) {

            }

            override fun onEnd() {

            }

            override fun onNext() {

            }

            override fun onPrevious() {

            }

            override fun playerViewReady(playerView: PlayerView?) {

            }

            override fun onFullscreen() {

            }

            override fun offFullscreen() {

            }

            override fun onDismissButton() {

            }
            override fun onPlayerClosed() {
                // Attach listener
                msPlayerCallback?.let { msPlayer?.get()?.addPlayerCallback(it) }
            }

            // The incoming config is stored only when loadNextAutomatically is on, but the
            // notification buttons are rebuilt from the incoming config either way. The log line
            // shows the stored config from before this change.
            override fun onConfigChange(miniPlayerConfig: MediastreamMiniPlayerConfig?) {
                Log.d(TAG, "onConfigChange imageUrl: ${msMiniPlayerConfig?.imageUrl}")

                // Update Mini Player config
                if (msConfig?.loadNextAutomatically == true) {
                    msMiniPlayerConfig = miniPlayerConfig
                }
                updateNotificationActions(msConfig, miniPlayerConfig)
            }

            override fun onAdEvents(event: AdEvent.AdEventType) {

            }

            override fun onAdErrorEvent(error: AdError) {

            }

            override fun onEmbedErrors(error: JSONObject?) {

            }

            override fun onPlaybackErrors(error: JSONObject?) {

            }

            override fun onLocalSourceAdded() {

            }

            override fun onNewSourceAdded() {

            }

            override fun onCastAvailable(available: Boolean?) {

            }

            override fun onCastSessionStarting() {

            }

            override fun onCastSessionStarted() {

            }

            override fun onCastSessionStartFailed() {

            }

            override fun onCastSessionEnding() {

            }

            override fun onCastSessionEnded() {

            }

            override fun onCastSessionResuming() {

            }

            override fun onCastSessionResumed() {

            }

            override fun onCastSessionResumeFailed() {

            }

            override fun onCastSessionSuspended() {

            }

            override fun onLiveAudioCurrentSongChanged(currentSong: JSONObject?) {
                Log.d(TAG, "onLiveAudioCurrentSongChanged called: $currentSong")

                // Only live audio with fillAutomaticallyAudioNotification set fills the
                // notification from the song JSON, using the keys song, artist and poster. An
                // empty JSON object, or any other case, falls back to msConfig's notification
                // fields.
                if (msConfig?.fillAutomaticallyAudioNotification == true && msConfig?.type == MediastreamPlayerConfig.VideoTypes.LIVE && msConfig?.playerType == MediastreamPlayerConfig.PlayerType.AUDIO) {

                    if (currentSong!!.length() > 0) {
                        msMiniPlayerConfig?.songName =
                            currentSong!!.optString("song")
                                ?: msConfig?.notificationSongName ?: ""
                        msMiniPlayerConfig?.description =
                            currentSong!!.optString("artist", "")
                                ?: msConfig?.notificationDescription ?: ""
                        msMiniPlayerConfig?.imageUrl =
                            currentSong!!.optString("poster", "")
                                ?: msConfig?.notificationImageUrl ?: ""
                    } else {
                        msMiniPlayerConfig?.songName = msConfig?.notificationSongName ?: ""
                        msMiniPlayerConfig?.description = msConfig?.notificationDescription ?: ""
                        msMiniPlayerConfig?.imageUrl = msConfig?.notificationImageUrl ?: ""
                    }

                } else {
                    msMiniPlayerConfig?.songName = msConfig?.notificationSongName ?: ""
                    msMiniPlayerConfig?.description = msConfig?.notificationDescription ?: ""
                    msMiniPlayerConfig?.imageUrl = msConfig?.notificationImageUrl ?: ""
                }

                // Color and icon always come from msConfig; updateContentNew then pushes the new
                // text into the current media item.
                msMiniPlayerConfig?.color = msConfig?.notificationColor!!
                msMiniPlayerConfig?.imageIconUrl = msConfig?.notificationIconUrl!!

                updateContentNew()
            }
        })
    }

    /**
     * Always passes true, so every notification update asks Media3 to keep the service in the
     * foreground, whatever the playback state.
     */
    override fun onUpdateNotification(session: MediaSession, startInForegroundRequired: Boolean) {
        Log.d(TAG, "onUpdateNotification: startInForegroundRequired: $startInForegroundRequired")
        super.onUpdateNotification(session, true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand: action: ${intent?.action}, flags: $flags, startId: $startId")
        // STOP_SERVICE detaches the notification, stops the service and runs teardown at once;
        // super.onStartCommand still runs afterwards.
        if (intent?.action == "STOP_SERVICE") {
            stopForeground(STOP_FOREGROUND_DETACH)
            stopSelf()
            onDestroy()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Replaces the stored mini-player config and rewrites the current item's metadata from it
     * right away.
     */
    fun overrideCurrentMiniPlayerConfig(config: MediastreamMiniPlayerConfig) {
        msMiniPlayerConfig = config
        updateContentNew()
    }

    /**
     * Keeps the current item's URI and other fields through buildUpon and swaps in a new title,
     * artist, album and artwork. It then replaces the item at its index and tells browsers to
     * re-read ROOT; it does nothing when no item is loaded.
     */
    @OptIn(UnstableApi::class)
    private fun updateContentNew() {
        val title = msMiniPlayerConfig?.songName
        // A null songName clears the title, while artist and album default to empty strings.
        val artist = msMiniPlayerConfig?.description ?: ""
        val albumName = msMiniPlayerConfig?.albumName ?: ""

        val currentMediaItem = getMsPlayer()?.msPlayer?.currentMediaItem
        // The index is read before the item is replaced, so the new item lands in the same queue
        // position. The 0 default applies only when no player exists, and then currentMediaItem is
        // null too and nothing runs.
        val currentMediaItemIndex = getMsPlayer()?.msPlayer?.currentMediaItemIndex ?: 0
        if (currentMediaItem != null) {
            val metaData = currentMediaItem
                .mediaMetadata
                .buildUpon()
                .setTitle(title)
                .setArtist(artist)
                .setAlbumTitle(albumName)
                .setArtworkUri(Uri.parse(msMiniPlayerConfig?.imageUrl))
                .build()

            val newMediaItem = currentMediaItem
                .buildUpon()
                .setMediaMetadata(metaData)
                .build()
            getMsPlayer()?.msPlayer?.apply {
                // Checked again on the live player before the item is replaced.
                if (this.currentMediaItem != null) {
                    replaceMediaItem(
                        currentMediaItemIndex,
                        newMediaItem
                    )
                    scope.launch {
                        mediaLibrarySession?.notifyChildrenChanged(
                            ROOT,
                            1,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Teardown order: stop receiving broadcasts and events, release the MediastreamPlayer, release
     * the session's inner player and then the session, and finally clear the companion state.
     * Unlike onTaskRemoved, this path leaves msActivity and msPlayerView as they are.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy")

        unregisterReceiver()
        EventBus.getDefault().unregister(this)

        msPlayer?.get()?.releasePlayer()

        mediaLibrarySession?.run {
            player.release()
            release()
            mediaLibrarySession = null
        }

        isReceiverRegistered = false
        msContext = null
        msConfig = null
        msContainer = null
        msMiniPlayerConfig = null
        msPlayerCallback = null

        carConnection.type.removeObserver(::onConnectionStateUpdated)

        super.onDestroy()
    }

    /**
     * Unregisters only when the flag is set, then clears the flag, so repeated calls do nothing.
     */
    private fun unregisterReceiver() {
        if (isReceiverRegistered) {
            unregisterReceiver(myBroadCastReceiver)
            isReceiverRegistered = false
        }
    }

    /**
     * Forwards to the current player; does nothing when none exists.
     */
    fun changeSpeed(playbackSpeed: Float) {
        msPlayer?.get()?.changeSpeed(playbackSpeed)
    }

    /**
     * Given to clients that bind without the session action (see onBind). It exposes the service
     * itself and the current player, which may be null.
     */
    inner class MusicBinder : Binder() {

        val service: MediastreamPlayerServiceWithSync
            get() = this@MediastreamPlayerServiceWithSync

        val playerInstance: MediastreamPlayer?
            get() = getMsPlayer()
    }

    /**
     * Runs when the user removes the app's task. It releases the player and session, cancels the
     * media notification by its id, drops the car observer and receiver, clears every companion
     * reference including msActivity and msPlayerView, then stops the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        msPlayer?.get()?.releasePlayer()

        mediaLibrarySession?.run {
            player.release()
            release()
        }
        mediaLibrarySession = null

        NotificationManagerCompat.from(this).cancel(notificationId)

        carConnection.type.removeObserver(::onConnectionStateUpdated)
        unregisterReceiver()

        msContext = null
        msActivity = null
        msConfig = null
        msContainer = null
        msPlayerView = null
        msMiniPlayerConfig = null

        msPlayerCallback = null

        stopSelf()
    }

    /**
     * Every controller gets the same session. A null return, after a failed onCreate or after
     * teardown, makes Media3 reject the connection.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? {
        return mediaLibrarySession
    }

    private inner class MediaSessionServiceListener : MediaSessionService.Listener {

        @OptIn(UnstableApi::class)
        override fun onForegroundServiceStartNotAllowedException() {
            // Builds a plain notification with fixed texts. Tapping it opens the activity class
            // stored by initializeService, if that reference is still alive.
            val notificationManagerCompat = NotificationManagerCompat.from(this@MediastreamPlayerServiceWithSync)
            ensureNotificationChannel(notificationManagerCompat)
            val builder =
                TaskStackBuilder.create(this@MediastreamPlayerServiceWithSync)
            msActivity?.get()?.let {
                builder.addNextIntent(Intent(this@MediastreamPlayerServiceWithSync, it.javaClass))
            }

            val pendingIntent = builder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification =
                NotificationCompat.Builder(this@MediastreamPlayerServiceWithSync, channelId)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(androidx.media3.session.R.drawable.media3_notification_small_icon)
                    .setContentTitle("Title")
                    .setStyle(NotificationCompat.BigTextStyle().bigText("Description"))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .apply {
                        // On Android 12+ (API 31), this shows the notification at once instead of
                        // after the foreground-service delay.
                        if (android.os.Build.VERSION.SDK_INT >= 31) {
                            this.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                        }
                    }.build()
            // Without the POST_NOTIFICATIONS permission nothing is posted. Otherwise the
            // notification uses the media notification's id, so it takes that same slot.
            if (ActivityCompat.checkSelfPermission(this@MediastreamPlayerServiceWithSync, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            notificationManagerCompat.notify(notificationId, notification)
        }

        @OptIn(UnstableApi::class)
        private fun ensureNotificationChannel(notificationManagerCompat: NotificationManagerCompat) {
            // Channels exist only from API 26 on. An existing channel with this id is left
            // untouched, so its name and importance are not reset.
            if (Util.SDK_INT < 26 ||
                notificationManagerCompat.getNotificationChannel(channelId) != null
            ) {
                return
            }

            val channel =
                NotificationChannel(
                    channelId,
                    getString(androidx.media3.session.R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationManagerCompat.createNotificationChannel(channel)
        }
    }


    /**
     * Runs on the main thread. It reuses the live player, or builds a new one when the weak
     * reference is empty, copying a non-empty id from the event's config into msConfig first. It
     * then hands the event's controller and the car flag to setPlayer and attaches the listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        var player: MediastreamPlayer? = null

        if (msPlayer?.get() != null) {
            player = msPlayer?.get()
        } else {
            val id = event.config.id ?: ""
            if (id.isNotEmpty()) {
                msConfig?.id = id
            }
            player = MediastreamPlayer(
                msContext?.get() ?: this,
                msConfig ?: MediastreamPlayerConfig(),
                msContainer?.get(),
                msPlayerView?.get() ?: PlayerView(this),
                msMiniPlayerConfig ?: MediastreamMiniPlayerConfig(),
                true
            )

            msPlayer = WeakReference(player)
        }

        // Applies the stored config to the current player on both paths.
        msConfig?.let { msPlayer?.get()?.updateMsConfig(it) }

        player?.setPlayer(event.controller, isCarConnected)

        playerListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateNotificationEvent(event: UpdateNotificationEvent) {
        msMiniPlayerConfig = event.config
        updateContentNew()

        updateNotificationIcon(msMiniPlayerConfig?.imageIconUrl ?: androidx.media3.session.R.drawable.media3_icon_circular_play)
    }

    /**
     * Sets the new small icon on the same provider instance and registers that provider with the
     * service again.
     */
    private fun updateNotificationIcon(newIconResId: Int) {
        notificationProvider.setSmallIcon(newIconResId)
        setMediaNotificationProvider(notificationProvider)
    }
}
