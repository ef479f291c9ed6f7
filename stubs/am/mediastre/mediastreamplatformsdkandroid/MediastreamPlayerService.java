/*
 * Stand-in for the Mediastream player SDK's MediastreamPlayerService, which no registry here serves:
 * the foreground media service that owns one MediastreamPlayer, built from what initializeService
 * stored. Its player runs in a media3 MediaSession, so media3 shows the media notification: the
 * mini-player config's songName, description, albumName and imageUrl as the item's title, artist,
 * album and artwork, and its imageIconUrl as the small icon. Java, because the app reads the
 * binder's service both as `binder.service` and as `binder.getService()`.
 * The manifest declares it with foregroundServiceType="mediaPlayback" and the action
 * androidx.media3.session.MediaSessionService.
 */
package am.mediastre.mediastreamplatformsdkandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.FrameLayout;

import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;
import androidx.media3.ui.PlayerView;

import java.lang.ref.WeakReference;

@OptIn(markerClass = UnstableApi.class)
public class MediastreamPlayerService extends MediaSessionService {

    private static WeakReference<Context> msContext;
    private static WeakReference<FrameLayout> msContainer;
    private static WeakReference<PlayerView> msPlayerView;
    private static MediastreamPlayerConfig msConfig;
    private static MediastreamMiniPlayerConfig msMiniPlayerConfig;
    private static String msAccountId = "";
    private static MediastreamPlayerCallback msPlayerCallback;
    private static MediastreamPlayer msPlayer;

    private final IBinder binder = new VideoServiceBinder();
    private DefaultMediaNotificationProvider notificationProvider;
    private MediaSession mediaSession;

    /** Stores what onCreate builds the player from; call it before starting the service. */
    public static void initializeService(Context context, Activity activity, MediastreamPlayerConfig config,
            FrameLayout container, PlayerView playerView, MediastreamMiniPlayerConfig miniPlayerConfig,
            boolean trackEnable, String accountId, MediastreamPlayerCallback playerCallback) {
        msContext = new WeakReference<>(context);
        msConfig = config;
        msContainer = new WeakReference<>(container);
        msPlayerView = new WeakReference<>(playerView);
        msMiniPlayerConfig = miniPlayerConfig;
        msAccountId = accountId;
        msPlayerCallback = playerCallback;
    }

    public static MediastreamPlayer getMsPlayer() {
        return msPlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MediastreamPlayerConfig config = msConfig != null ? msConfig : new MediastreamPlayerConfig();
        config.setAccountID(msAccountId);
        MediastreamMiniPlayerConfig miniPlayerConfig = msMiniPlayerConfig != null ? msMiniPlayerConfig : new MediastreamMiniPlayerConfig();
        Context context = msContext != null && msContext.get() != null ? msContext.get() : this;
        PlayerView playerView = msPlayerView != null && msPlayerView.get() != null ? msPlayerView.get() : new PlayerView(this);

        notificationProvider = new DefaultMediaNotificationProvider.Builder(this).setChannelName(R.string.app_name).build();
        notificationProvider.setSmallIcon(miniPlayerConfig.getImageIconUrl());
        setMediaNotificationProvider(notificationProvider);

        msPlayer = new MediastreamPlayer(context, config, msContainer != null ? msContainer.get() : null,
                playerView, miniPlayerConfig, false);
        if (msPlayerCallback != null) msPlayer.addPlayerCallback(msPlayerCallback);
        mediaSession = new MediaSession.Builder(this, msPlayer.msPlayer).build();
        addSession(mediaSession);
    }

    @Override
    public MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return mediaSession;
    }

    /** Media3 answers its own session intents; other binds get the service's binder. */
    @Override
    public IBinder onBind(Intent intent) {
        IBinder sessionBinder = super.onBind(intent);
        return sessionBinder != null ? sessionBinder : binder;
    }

    /** Shows the given config in the notification: its icon and, on the current item, its texts and artwork. */
    public void overrideCurrentMiniPlayerConfig(MediastreamMiniPlayerConfig config) {
        msMiniPlayerConfig = config;
        notificationProvider.setSmallIcon(config.getImageIconUrl());
        if (msPlayer == null) return;
        msPlayer.miniPlayerConfig = config;
        Player player = msPlayer.msPlayer;
        MediaItem current = player.getCurrentMediaItem();
        if (current != null) {
            player.replaceMediaItem(player.getCurrentMediaItemIndex(),
                    current.buildUpon().setMediaMetadata(MediastreamPlayer.metadataOf(config)).build());
        }
    }

    @Override
    public void onDestroy() {
        if (msPlayer != null) msPlayer.releasePlayer();
        msPlayer = null;
        if (mediaSession != null) mediaSession.release();
        mediaSession = null;
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        public MediastreamPlayerService getService() {
            return MediastreamPlayerService.this;
        }
    }

    public class VideoServiceBinder extends LocalBinder {
    }
}
