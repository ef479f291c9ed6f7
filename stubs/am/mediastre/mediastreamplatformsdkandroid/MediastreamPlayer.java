/*
 * Stand-in for the Mediastream player SDK's MediastreamPlayer (am.mediastre.mediastreamplatformsdkandroid),
 * which no registry here serves. Written from its callers, with only the members they use; Java,
 * because the app reads `isPlaying` both as a property and as a call.
 *
 * It turns a MediastreamPlayerConfig into a media3 MediaItem whose URI is
 *     {environment.url}stream/{live|vod}/{id}[?account={accountID}]
 * e.g. https://api.example/prod/stream/live/abc123?account=... (host api.example is the app's stand-in
 * server), and plays it through `msPlayer`, a media3 Player, firing the MediastreamPlayerCallback
 * events from that player's events. Audio can't be decoded here (nor under Robolectric), so
 * `msPlayer` is a small SimpleBasePlayer: preparing an item requests its URI once (status and
 * headers only); a 2xx answer makes it READY, with the duration taken from an
 * `X-Content-Duration` header (seconds) when there is one (none: a live stream), any other answer
 * or a network failure makes it fail with the PlaybackException error code ExoPlayer would give.
 * While playing, the position moves with the clock and the item ends at its duration.
 */
package am.mediastre.mediastreamplatformsdkandroid;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.OptIn;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.session.MediaController;
import androidx.media3.ui.PlayerView;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@OptIn(markerClass = UnstableApi.class)
public class MediastreamPlayer {

    /** Base URLs of the now-playing images, by environment. */
    public enum NowPlayingCropUrl {
        DEV("https://api.example/dev/nowplaying/crop"),
        PRODUCTION("https://api.example/prod/nowplaying/crop");

        private final String url;

        NowPlayingCropUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return url;
        }
    }

    public final String TAG = "MediastreamPlayer";
    public final Player msPlayer;
    public final List<MediastreamPlayerCallback> msCallbacks = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();
    public MediastreamPlayerConfig msConfig;
    public MediastreamPlayerConfig currentMediaConfig;
    public boolean isFromSyncService;
    public boolean isOnFullscreen;
    public String mediaTitle;
    public String lastFetchedSongCode;
    public long playerCurrentTime;
    MediastreamMiniPlayerConfig miniPlayerConfig;

    private final PlayerView playerView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean readyReported;

    /**
     * The config is applied on the next main-looper turn, so callbacks added right after
     * construction see all of its events.
     */
    public MediastreamPlayer(Context context, MediastreamPlayerConfig config, FrameLayout container,
            PlayerView playerView, MediastreamMiniPlayerConfig miniPlayerConfig, boolean isFromSyncService) {
        this.playerView = playerView;
        this.miniPlayerConfig = miniPlayerConfig;
        this.isFromSyncService = isFromSyncService;
        msPlayer = new StreamPlayer(Looper.getMainLooper());
        msPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onBuffering();
                } else if (playbackState == Player.STATE_READY && !readyReported) {
                    readyReported = true;
                    for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onReady();
                } else if (playbackState == Player.STATE_ENDED) {
                    for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onEnd();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onPlay();
                } else if (!msPlayer.getPlayWhenReady() && msPlayer.getPlaybackState() == Player.STATE_READY) {
                    for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onPause();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                JSONObject data = new JSONObject();
                try {
                    data.put("ERROR_TYPE", error.getErrorCodeName());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) {
                    callback.onPlaybackErrors(data);
                    callback.onError(error.getMessage());
                }
            }
        });
        playerView.setPlayer(msPlayer);
        mainHandler.post(() -> setup(config, true));
    }

    public void addPlayerCallback(MediastreamPlayerCallback callback) {
        msCallbacks.add(callback);
    }

    /** Stores the config and loads it; this stand-in fetches no media config first, so setup completes at once. */
    public void setup(MediastreamPlayerConfig config, boolean isFromSetup) {
        msConfig = config;
        mediaTitle = miniPlayerConfig.getSongName();
        setProgressBarVisibility(true);
        CompleteSetupConfigKt.completeSetupConfig(this, true);
    }

    public void checkAndPreparePlayer(MediastreamPlayerConfig config) {
        currentMediaConfig = config;
        boolean live = config.type == MediastreamPlayerConfig.VideoTypes.LIVE;
        Uri.Builder uri = Uri.parse(config.environment.url).buildUpon()
                .appendPath("stream")
                .appendPath(live ? "live" : "vod")
                .appendPath(config.id == null ? "" : config.id);
        if (config.accountID != null) uri.appendQueryParameter("account", config.accountID);
        MediaItem item = new MediaItem.Builder()
                .setMediaId(config.id == null ? "" : config.id)
                .setUri(uri.build())
                .setMimeType(config.videoFormat == MediastreamPlayerConfig.AudioVideoFormat.MP3 ? MimeTypes.AUDIO_MPEG : MimeTypes.AUDIO_UNKNOWN)
                .setMediaMetadata(metadataOf(miniPlayerConfig))
                .build();
        readyReported = false;
        playerView.setUseController(config.isShowControls);
        msPlayer.setMediaItem(item, config.startAt * 1000L);
        msPlayer.setPlayWhenReady(config.isAutoplay);
        msPlayer.prepare();
        for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onNewSourceAdded();
        if (live) {
            MediastreamPlayerCustomizer.INSTANCE.customizeForLive(config, playerView, this, null, miniPlayerConfig.getSetStatePrev(), miniPlayerConfig.getSetStateNext());
        } else {
            MediastreamPlayerCustomizer.INSTANCE.customizeForVodAod(config, playerView, this, null, miniPlayerConfig.getSetStatePrev(), miniPlayerConfig.getSetStateNext());
        }
    }

    static MediaMetadata metadataOf(MediastreamMiniPlayerConfig config) {
        return new MediaMetadata.Builder()
                .setTitle(config.getSongName())
                .setArtist(config.getDescription())
                .setAlbumTitle(config.getAlbumName())
                .setArtworkUri(config.getImageUrl() == null ? null : Uri.parse(config.getImageUrl()))
                .build();
    }

    public void reloadPlayer(MediastreamPlayerConfig config) {
        setup(config, true);
    }

    public void updateMsConfig(MediastreamPlayerConfig config) {
        msConfig = config;
        currentMediaConfig = config;
    }

    /** Shows the player through the given controller (e.g. the session's, for a connected car). */
    public void setPlayer(MediaController controller, boolean isCarConnected) {
        playerView.setPlayer(controller);
    }

    public void releasePlayer() {
        msPlayer.release();
    }

    public void play() {
        msPlayer.play();
    }

    public void pause() {
        msPlayer.pause();
    }

    public void seekTo(long positionMs) {
        msPlayer.seekTo(positionMs);
    }

    public boolean isPlaying() {
        return msPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return msPlayer.getCurrentPosition();
    }

    public MediaItem getMediaItem() {
        return msPlayer.getCurrentMediaItem();
    }

    public MediaMetadata getMediaMetaData() {
        return msPlayer.getMediaMetadata();
    }

    public void changeSpeed(float speed) {
        msPlayer.setPlaybackSpeed(speed);
    }

    public void next() {
        for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onNext();
    }

    public void previous() {
        for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onPrevious();
    }

    public void playNext() {
        msPlayer.seekToNextMediaItem();
    }

    public void playPrev() {
        msPlayer.seekToPreviousMediaItem();
    }

    public void dismissButton() {
        for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onDismissButton();
    }

    /** Audio only here: there are no tracks to choose, so there is no settings menu to show. */
    public void showSettingsMenu() {
    }

    public void enterFullscreen() {
        isOnFullscreen = true;
        for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.onFullscreen();
    }

    public void exitFullscreen() {
        isOnFullscreen = false;
        for (MediastreamPlayerCallback callback : new ArrayList<>(msCallbacks)) callback.offFullscreen();
    }

    public void setProgressBarVisibility(boolean visible) {
        playerView.setShowBuffering(visible ? PlayerView.SHOW_BUFFERING_ALWAYS : PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
    }

    public void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /** The media3 Player behind `msPlayer`: holds the playlist, the play state and a clock-driven position. */
    private static final class StreamPlayer extends SimpleBasePlayer {

        private static final Commands COMMANDS = new Commands.Builder().addAll(
                COMMAND_PLAY_PAUSE, COMMAND_PREPARE, COMMAND_STOP, COMMAND_RELEASE,
                COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, COMMAND_SEEK_TO_DEFAULT_POSITION, COMMAND_SEEK_BACK,
                COMMAND_SEEK_FORWARD, COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, COMMAND_SEEK_TO_PREVIOUS,
                COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, COMMAND_SEEK_TO_NEXT, COMMAND_SEEK_TO_MEDIA_ITEM,
                COMMAND_SET_SPEED_AND_PITCH, COMMAND_GET_CURRENT_MEDIA_ITEM, COMMAND_GET_TIMELINE,
                COMMAND_GET_METADATA, COMMAND_SET_MEDIA_ITEM, COMMAND_CHANGE_MEDIA_ITEMS,
                COMMAND_GET_VOLUME, COMMAND_SET_VOLUME).build();

        private final Handler handler;
        private final Runnable endOfItem = this::endOfItem;
        private State state = new State.Builder().setAvailableCommands(COMMANDS).build();
        /** Counts loads, so the answer of an older request is dropped. */
        private int loadCount;

        StreamPlayer(Looper looper) {
            super(looper);
            handler = new Handler(looper);
        }

        @Override
        protected State getState() {
            return state;
        }

        private long position() {
            long position = state.contentPositionMsSupplier.get();
            if (position == C.TIME_UNSET) return 0;
            long duration = durationMs();
            return duration == C.TIME_UNSET ? position : Math.min(position, duration);
        }

        private long durationMs() {
            List<MediaItemData> playlist = state.getPlaylist();
            if (playlist.isEmpty()) return C.TIME_UNSET;
            Timeline.Window window = state.timeline.getWindow(index(), new Timeline.Window());
            return window.getDurationMs();
        }

        private int index() {
            return state.currentMediaItemIndex == C.INDEX_UNSET ? 0 : state.currentMediaItemIndex;
        }

        /** Sets the new state (the position keeps its current value unless given), tells the listeners, and times the end of the item. */
        private void update(State.Builder builder) {
            state = builder.build();
            handler.removeCallbacks(endOfItem);
            long duration = durationMs();
            if (state.playWhenReady && state.playbackState == STATE_READY && duration != C.TIME_UNSET) {
                handler.postDelayed(endOfItem, (long) (Math.max(0, duration - position()) / state.playbackParameters.speed));
            }
        }

        private State.Builder now() {
            return state.buildUpon().setContentPositionMs(position()).clearPositionDiscontinuity();
        }

        private void endOfItem() {
            update(now().setPlaybackState(STATE_ENDED).setContentPositionMs(durationMs()));
            invalidateState();
        }

        /** Requests the current item's URI on a background thread; the answer makes the item ready or fails it. */
        private void load() {
            int load = ++loadCount;
            MediaItem item = state.getPlaylist().get(index()).mediaItem;
            String uri = item.localConfiguration == null ? "" : item.localConfiguration.uri.toString();
            new Thread(() -> {
                PlaybackException error = null;
                long durationUs = C.TIME_UNSET;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                    connection.setConnectTimeout(10_000);
                    connection.setReadTimeout(10_000);
                    int code = connection.getResponseCode();
                    String duration = connection.getHeaderField("X-Content-Duration");
                    connection.disconnect();
                    if (code < 200 || code > 299) {
                        error = new PlaybackException("Response code: " + code, null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS);
                    } else if (duration != null) {
                        durationUs = (long) (Double.parseDouble(duration) * C.MICROS_PER_SECOND);
                    }
                } catch (SocketTimeoutException e) {
                    error = new PlaybackException(e.getMessage(), e, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT);
                } catch (IOException | IllegalArgumentException e) {
                    error = new PlaybackException(e.getMessage(), e, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
                }
                PlaybackException loadError = error;
                long loadDurationUs = durationUs;
                handler.post(() -> loaded(load, loadError, loadDurationUs));
            }, "MediastreamPlayer-load").start();
        }

        private void loaded(int load, PlaybackException error, long durationUs) {
            if (load != loadCount || state.playbackState != STATE_BUFFERING) return;
            if (error != null) {
                update(now().setPlaybackState(STATE_IDLE).setPlayerError(error));
            } else {
                List<MediaItemData> playlist = new ArrayList<>(state.getPlaylist());
                playlist.set(index(), playlist.get(index()).buildUpon()
                        .setDurationUs(durationUs).setIsSeekable(durationUs != C.TIME_UNSET).setIsPlaceholder(false).build());
                update(now().setPlaylist(playlist).setPlaybackState(STATE_READY));
            }
            invalidateState();
        }

        private static MediaItemData itemData(MediaItem item) {
            return new MediaItemData.Builder(new Object()).setMediaItem(item).setIsPlaceholder(true).build();
        }

        @Override
        protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
            List<MediaItemData> playlist = new ArrayList<>();
            for (MediaItem item : mediaItems) playlist.add(itemData(item));
            State.Builder builder = state.buildUpon().setPlaylist(playlist).clearPositionDiscontinuity()
                    .setCurrentMediaItemIndex(playlist.isEmpty() ? C.INDEX_UNSET : Math.max(startIndex, 0))
                    .setContentPositionMs(startPositionMs == C.TIME_UNSET ? 0 : startPositionMs)
                    .setPlayerError(null);
            if (playlist.isEmpty()) {
                update(builder.setPlaybackState(state.playbackState == STATE_IDLE ? STATE_IDLE : STATE_ENDED));
            } else if (state.playbackState == STATE_IDLE) {
                update(builder);
            } else {
                update(builder.setPlaybackState(STATE_BUFFERING));
                load();
            }
            return Futures.immediateVoidFuture();
        }

        @Override
        protected ListenableFuture<?> handleReplaceMediaItems(int fromIndex, int toIndex, List<MediaItem> mediaItems) {
            List<MediaItemData> playlist = new ArrayList<>(state.getPlaylist());
            for (int i = 0; i < mediaItems.size() && fromIndex + i < toIndex; i++) {
                playlist.set(fromIndex + i, playlist.get(fromIndex + i).buildUpon().setMediaItem(mediaItems.get(i)).build());
            }
            update(now().setPlaylist(playlist));
            return Futures.immediateVoidFuture();
        }

        @Override
        protected ListenableFuture<?> handlePrepare() {
            if (state.playbackState == STATE_IDLE && !state.getPlaylist().isEmpty()) {
                update(now().setPlaybackState(STATE_BUFFERING).setPlayerError(null));
                load();
            }
            return Futures.immediateVoidFuture();
        }

        @Override
        protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
            update(now().setPlayWhenReady(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST));
            return Futures.immediateVoidFuture();
        }

        @Override
        protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
            if (state.getPlaylist().isEmpty() || mediaItemIndex == C.INDEX_UNSET) return Futures.immediateVoidFuture();
            State.Builder builder = now().setCurrentMediaItemIndex(mediaItemIndex)
                    .setContentPositionMs(positionMs == C.TIME_UNSET ? 0 : positionMs)
                    .setPositionDiscontinuity(DISCONTINUITY_REASON_SEEK, positionMs == C.TIME_UNSET ? 0 : positionMs);
            if (mediaItemIndex != index() && state.playbackState != STATE_IDLE) {
                update(builder.setPlaybackState(STATE_BUFFERING));
                load();
            } else {
                if (state.playbackState == STATE_ENDED) builder.setPlaybackState(STATE_READY);
                update(builder);
            }
            return Futures.immediateVoidFuture();
        }

        @Override
        protected ListenableFuture<?> handleStop() {
            loadCount++;
            update(now().setPlaybackState(STATE_IDLE).setPlayerError(null));
            return Futures.immediateVoidFuture();
        }

        @Override
        protected ListenableFuture<?> handleRelease() {
            loadCount++;
            handler.removeCallbacks(endOfItem);
            return Futures.immediateVoidFuture();
        }

        @Override
        protected ListenableFuture<?> handleSetVolume(float volume) {
            update(now().setVolume(volume));
            return Futures.immediateVoidFuture();
        }

        @Override
        protected ListenableFuture<?> handleSetPlaybackParameters(PlaybackParameters playbackParameters) {
            update(now().setPlaybackParameters(playbackParameters));
            return Futures.immediateVoidFuture();
        }
    }
}
