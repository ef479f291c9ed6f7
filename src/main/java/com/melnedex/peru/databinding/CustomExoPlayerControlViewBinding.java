/*
 * Gives typed, non-null access to the views of the custom_exo_player_control_view layout. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each required
 * descendant by id in a fixed order and hands them all to the private constructor. If any lookup
 * returns null, bind throws a NullPointerException naming the first absent id instead of returning
 * a partly filled object. The root must be a RelativeLayout, and a built object holds only final
 * references, so it shares no mutable state.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class CustomExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageButton btnBackTen;

  @NonNull
  public final ImageButton btnFullscreenOff;

  @NonNull
  public final ImageButton btnFullscreenOn;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ImageButton btnSubtitlesOn;

  @NonNull
  public final ImageButton btnVolumeOff;

  @NonNull
  public final ImageButton btnVolumeOn;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwdDisabled;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRewDisabled;

  @NonNull
  public final ImageButton icDismiss;

  @NonNull
  public final ImageButton icLive;

  @NonNull
  public final ImageButton icLiveBanner;

  @NonNull
  public final ImageView logoControlBar;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final LinearLayout middle;

  /**
   * Not looked up by id: bind fills it with rootView itself, so parent == getRoot() for every
   * instance.
   */
  @NonNull
  public final RelativeLayout parent;

  /**
   * A descendant LinearLayout whose id is root; it is a different view from the one getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls it only after every
   * lookup has succeeded; each field is therefore non-null for the object's whole life.
   */
  private CustomExoPlayerControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottom, @NonNull ImageButton btnBackTen,
      @NonNull ImageButton btnFullscreenOff, @NonNull ImageButton btnFullscreenOn,
      @NonNull ImageButton btnSettings, @NonNull ImageButton btnSubtitlesOn,
      @NonNull ImageButton btnVolumeOff, @NonNull ImageButton btnVolumeOn,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwdDisabled,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRewDisabled,
      @NonNull ImageButton icDismiss, @NonNull ImageButton icLive, @NonNull ImageButton icLiveBanner,
      @NonNull ImageView logoControlBar, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull LinearLayout middle, @NonNull RelativeLayout parent, @NonNull LinearLayout root,
      @NonNull LinearLayout seekBarLayout, @NonNull LinearLayout top, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnBackTen = btnBackTen;
    this.btnFullscreenOff = btnFullscreenOff;
    this.btnFullscreenOn = btnFullscreenOn;
    this.btnSettings = btnSettings;
    this.btnSubtitlesOn = btnSubtitlesOn;
    this.btnVolumeOff = btnVolumeOff;
    this.btnVolumeOn = btnVolumeOn;
    this.exoDuration = exoDuration;
    this.exoFfwdDisabled = exoFfwdDisabled;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRewDisabled = exoRewDisabled;
    this.icDismiss = icDismiss;
    this.icLive = icLive;
    this.icLiveBanner = icLiveBanner;
    this.logoControlBar = logoControlBar;
    this.mediaRouteButton = mediaRouteButton;
    this.middle = middle;
    this.parent = parent;
    this.root = root;
    this.seekBarLayout = seekBarLayout;
    this.top = top;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build LayoutParams from it; attachToRoot
    // stays false so inflate returns the layout root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.custom_exo_player_control_view, parent, false);
    // Attaching requires a non-null parent; with attachToParent true and parent null, addView
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom;
      // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
      // itself, returning null when the id is absent.
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_back_ten;
      ImageButton btnBackTen = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTen == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen_off;
      ImageButton btnFullscreenOff = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreenOff == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen_on;
      ImageButton btnFullscreenOn = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreenOn == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_subtitles_on;
      ImageButton btnSubtitlesOn = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtitlesOn == null) {
        break missingId;
      }

      id = R.id.btn_volume_off;
      ImageButton btnVolumeOff = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeOff == null) {
        break missingId;
      }

      id = R.id.btn_volume_on;
      ImageButton btnVolumeOn = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeOn == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd_disabled;
      ImageButton exoFfwdDisabled = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwdDisabled == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // The lookup is typed only by this assignment, so a view of another class under this id
      // fails with ClassCastException here rather than returning null.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew_disabled;
      ImageButton exoRewDisabled = ViewBindings.findChildViewById(rootView, id);
      if (exoRewDisabled == null) {
        break missingId;
      }

      id = R.id.ic_dismiss;
      ImageButton icDismiss = ViewBindings.findChildViewById(rootView, id);
      if (icDismiss == null) {
        break missingId;
      }

      id = R.id.ic_live;
      ImageButton icLive = ViewBindings.findChildViewById(rootView, id);
      if (icLive == null) {
        break missingId;
      }

      id = R.id.ic_live_banner;
      ImageButton icLiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (icLiveBanner == null) {
        break missingId;
      }

      id = R.id.logo_control_bar;
      ImageView logoControlBar = ViewBindings.findChildViewById(rootView, id);
      if (logoControlBar == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.middle;
      LinearLayout middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // The root is cast here, after 21 lookups; a root of another type throws ClassCastException
      // at this line only if all earlier views were found, otherwise the missing-view exception
      // comes first.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.seek_bar_layout;
      LinearLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the argument order must match the
      // constructor's parameter order, since many neighbours share the ImageButton type and a swap
      // would still compile.
      return new CustomExoPlayerControlViewBinding((RelativeLayout) rootView, bottom, btnBackTen,
          btnFullscreenOff, btnFullscreenOn, btnSettings, btnSubtitlesOn, btnVolumeOff,
          btnVolumeOn, exoDuration, exoFfwdDisabled, exoPause, exoPlay, exoPosition, exoProgress,
          exoRewDisabled, icDismiss, icLive, icLiveBanner, logoControlBar, mediaRouteButton, middle,
          parent, root, seekBarLayout, top, txtTitle);
    }
    // Only reached through a break, so id holds the first absent id in lookup order: if both
    // btn_back_ten and btn_settings are missing, the message names btn_back_ten. getResourceName
    // gives the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
