/*
 * Stand-in for the Mediastream player SDK's MediastreamPlayerConfig (am.mediastre.mediastreamplatformsdkandroid),
 * which no registry here serves: the settings the app hands the player. Java, because the code both
 * assigns `accountID` and calls `setAccountID(...)`. Only the members the code uses.
 */
package am.mediastre.mediastreamplatformsdkandroid;

public class MediastreamPlayerConfig {

    public enum VideoTypes { LIVE, VOD }

    public enum AudioVideoFormat { ICECAST, MP3 }

    public enum PlayerType { AUDIO }

    public enum FlagStatus { ENABLE, DISABLE, NONE }

    /** Where the player's requests go: the app's stand-in server answers for host api.example. */
    public enum Environment {
        DEV("https://api.example/dev/"),
        PRODUCTION("https://api.example/prod/");

        public final String url;

        Environment(String url) {
            this.url = url;
        }
    }

    public String id;
    public String accountID;
    public String appName;
    public String customerID;
    public String adURL;
    public VideoTypes type;
    public AudioVideoFormat videoFormat;
    public PlayerType playerType;
    public Environment environment = Environment.PRODUCTION;
    public boolean isTrackEnable;
    public boolean isShowControls = true;
    public boolean isAutoplay = true;
    /** Start position in seconds. */
    public int startAt;
    public boolean loadNextAutomatically;
    public boolean showDismissButton;
    public boolean notificationHasPrevious;
    public boolean notificationHasNext;
    public boolean fillAutomaticallyAudioNotification;
    public String notificationSongName;
    public String notificationDescription;
    public String notificationImageUrl;
    public Integer notificationColor;
    public Integer notificationIconUrl;
    public Integer baseColor;
    public FlagStatus showTitle = FlagStatus.NONE;
    public FlagStatus showSubtitles = FlagStatus.NONE;

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }
}
