package am.mediastre.mediastreamplatformsdkandroid;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int control_button_focus_color = 2131099829;
    public static final int white = 2131100581;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 2131165269;
    public static final int activity_vertical_margin = 2131165270;
  }

  public static final class drawable {
    private drawable() {}

    public static final int control_button_rounded_shape = 2131231001;
    public static final int control_button_selector = 2131231002;
    public static final int default_audio_01 = 2131231005;
    public static final int exo_styled_controls_pause = 2131231081;
    public static final int exo_styled_controls_play = 2131231082;
    public static final int ic_back = 2131231112;
    public static final int ic_backward_10 = 2131231115;
    public static final int ic_cc = 2131231127;
    public static final int ic_chromecast = 2131231130;
    public static final int ic_dismiss = 2131231139;
    public static final int ic_fast_forward_24 = 2131231147;
    public static final int ic_fast_rewind_24 = 2131231148;
    public static final int ic_forward = 2131231150;
    public static final int ic_forward_10 = 2131231151;
    public static final int ic_fullscreen_off = 2131231152;
    public static final int ic_fullscreen_on = 2131231153;
    public static final int ic_launcher_background = 2131231197;
    public static final int ic_launcher_foreground = 2131231198;
    public static final int ic_live = 2131231199;
    public static final int ic_live_off = 2131231200;
    public static final int ic_lock = 2131231201;
    public static final int ic_next = 2131231349;
    public static final int ic_next_notification = 2131231350;
    public static final int ic_next_notification_gray = 2131231351;
    public static final int ic_pause = 2131231353;
    public static final int ic_pause_notification = 2131231356;
    public static final int ic_play_download = 2131231363;
    public static final int ic_play_notification = 2131231364;
    public static final int ic_previous = 2131231373;
    public static final int ic_previous_notification = 2131231374;
    public static final int ic_previous_notification_gray = 2131231375;
    public static final int ic_rewind = 2131231383;
    public static final int ic_settings = 2131231387;
    public static final int ic_sound_off = 2131231392;
    public static final int ic_sound_on = 2131231393;
    public static final int ic_subtitle = 2131231400;
    public static final int transparent = 2131231677;
    public static final int ic_download_done = 2131231142;
    public static final int ic_download = 2131231141;
    public static final int ic_launcher = 2131231196;
  }

  public static final class id {
    private id() {}

    public static final int album_name = 2131361914;
    public static final int bottom = 2131361948;
    public static final int btn_back_ten = 2131361985;
    public static final int btn_fullscreen_off = 2131361987;
    public static final int btn_fullscreen_on = 2131361988;
    public static final int btn_fwd_ten = 2131361989;
    public static final int btn_settings = 2131361996;
    public static final int btn_volume_off = 2131361998;
    public static final int btn_volume_on = 2131361999;
    public static final int dai_clicker_layout = 2131362129;
    public static final int description_song = 2131362141;
    public static final int exo_track_selection_view = 2131362255;
    public static final int ic_dismiss = 2131362308;
    public static final int ic_live = 2131362309;
    public static final int ic_live_banner = 2131362310;
    public static final int logo_bottom_left = 2131362454;
    public static final int logo_bottom_right = 2131362455;
    public static final int logo_control_bar = 2131362456;
    public static final int logo_top_left = 2131362457;
    public static final int logo_top_right = 2131362458;
    public static final int media_route_button = 2131362543;
    public static final int message_layout = 2131362545;
    public static final int message_text_view = 2131362546;
    public static final int middle = 2131362548;
    public static final int miniplayer_icon_image = 2131362551;
    public static final int miniplayer_image = 2131362552;
    public static final int miniplayer_next = 2131362553;
    public static final int miniplayer_pause = 2131362554;
    public static final int miniplayer_play = 2131362555;
    public static final int miniplayer_previuos = 2131362556;
    public static final int next_btn = 2131362659;
    public static final int parent = 2131362687;
    public static final int playerView = 2131362704;
    public static final int prev_btn = 2131362715;
    public static final int progressBar = 2131362719;
    public static final int progressBarView = 2131362720;
    public static final int root = 2131362740;
    public static final int seek_bar_layout = 2131362800;
    public static final int song_name = 2131362835;
    public static final int thumbImg = 2131362918;
    public static final int top = 2131362935;
    public static final int track_selection_dialog_cancel_button = 2131362938;
    public static final int track_selection_dialog_ok_button = 2131362939;
    public static final int track_selection_dialog_tab_layout = 2131362940;
    public static final int track_selection_dialog_view_pager = 2131362941;
    public static final int txt_title = 2131363056;
  }

  public static final class layout {
    private layout() {}

    public static final int dai_clicker = 2131558460;
    public static final int exo_playback_control_view = 2131558484;
    public static final int exo_player_control_view_new = 2131558488;
    public static final int exo_track_selection_dialog = 2131558493;
    public static final int logo_layout = 2131558555;
    public static final int mediaroutebutton = 2131558593;
    public static final int messages = 2131558594;
    public static final int miniplayer_notification = 2131558601;
    public static final int player_view_layout = 2131558666;
    public static final int player_view_layout_surface = 2131558667;
    public static final int progress_bar_layout = 2131558684;
    public static final int track_selection_dialog = 2131558691;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131755008;
    public static final int ic_launcher_ = 2131755009;
    public static final int ic_launcher__round = 2131755010;
    public static final int ic_launcher_round = 2131755012;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2132017193;
    public static final int download_live_unsupported = 2132017342;
    public static final int download_start_error = 2132017343;
    public static final int download_start_error_offline_license = 2132017344;
    public static final int error_drm_not_supported = 2132017349;
    public static final int error_drm_unknown = 2132017350;
    public static final int error_drm_unsupported_before_api_18 = 2132017351;
    public static final int error_drm_unsupported_scheme = 2132017352;
    public static final int exo_download_description = 2132017405;
    public static final int exo_download_notification_channel_name = 2132017408;
    public static final int exo_track_selection_title_audio = 2132017423;
    public static final int exo_track_selection_title_text = 2132017424;
    public static final int exo_track_selection_title_video = 2132017425;
    public static final int notification_Channel_Description = 2132017646;
    public static final int notification_Channel_name = 2132017647;
    public static final int track_selection_title = 2132017745;
  }

  public static final class style {
    private style() {}

    public static final int PlayerTheme = 2132083088;
    public static final int TrackSelectionDialogThemeOverlay = 2132083575;
  }
}
