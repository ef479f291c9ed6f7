/*
 * Binds the live radio player layout, turning one inflated ConstraintLayout into a set of typed
 * references to its guidelines, buttons, texts, artwork, loading animation and station carousel.
 * Inflation and binding are split: both inflate overloads produce a view and pass it to bind, and
 * bind alone decides whether the layout matches. bind checks fifteen child ids one after another
 * and aborts on the first absent one with an exception naming it. lyLiveRadioPlayer is the root
 * itself rather than a child, so it always equals getRoot().
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melnedex.peru.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Implementing ViewBinding lets generic code accept this type and call getRoot() to obtain the
 * view to show or attach.
 */
public final class LayoutLiveRadioPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LottieAnimationView imgLiveRadioLoading;

  @NonNull
  public final ImageView imgLiveRadioPlay;

  @NonNull
  public final ImageView imgLiveRadioShare;

  @NonNull
  public final ImageView imgLiveRadioWhatsApp;

  @NonNull
  public final ShapeableImageView imgLiveSong;

  /**
   * Points at the root, not a nested layout: bind assigns the cast rootView here without any
   * lookup.
   */
  @NonNull
  public final ConstraintLayout lyLiveRadioPlayer;

  /**
   * Exposed as a DiscreteScrollView, so the layout must use that class or a subclass for this id.
   * Nothing here sets an adapter or layout manager.
   */
  @NonNull
  public final DiscreteScrollView rvLiveRadioStations;

  @NonNull
  public final TextView tvLiveRadioProgramSchedule;

  @NonNull
  public final TextView tvLiveRadioProgramTitle;

  @NonNull
  public final TextView tvLiveSongTitle;

  @NonNull
  public final TextView tvLiveStationDial;

  @NonNull
  public final TextView tvLiveStationName;

  /**
   * Declared as plain View, so any widget class carrying this id satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View viewLiveRadioStationsTopLine;

  /**
   * Private so every instance comes from bind, where each view has been found before construction.
   */
  private LayoutLiveRadioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LottieAnimationView imgLiveRadioLoading,
      @NonNull ImageView imgLiveRadioPlay, @NonNull ImageView imgLiveRadioShare,
      @NonNull ImageView imgLiveRadioWhatsApp, @NonNull ShapeableImageView imgLiveSong,
      @NonNull ConstraintLayout lyLiveRadioPlayer, @NonNull DiscreteScrollView rvLiveRadioStations,
      @NonNull TextView tvLiveRadioProgramSchedule, @NonNull TextView tvLiveRadioProgramTitle,
      @NonNull TextView tvLiveSongTitle, @NonNull TextView tvLiveStationDial,
      @NonNull TextView tvLiveStationName, @NonNull View viewLiveRadioStationsTopLine) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imgLiveRadioLoading = imgLiveRadioLoading;
    this.imgLiveRadioPlay = imgLiveRadioPlay;
    this.imgLiveRadioShare = imgLiveRadioShare;
    this.imgLiveRadioWhatsApp = imgLiveRadioWhatsApp;
    this.imgLiveSong = imgLiveSong;
    this.lyLiveRadioPlayer = lyLiveRadioPlayer;
    this.rvLiveRadioStations = rvLiveRadioStations;
    this.tvLiveRadioProgramSchedule = tvLiveRadioProgramSchedule;
    this.tvLiveRadioProgramTitle = tvLiveRadioProgramTitle;
    this.tvLiveSongTitle = tvLiveSongTitle;
    this.tvLiveStationDial = tvLiveStationDial;
    this.tvLiveStationName = tvLiveStationName;
    this.viewLiveRadioStationsTopLine = viewLiveRadioStationsTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached view inflated without a parent, so the layout root's parameters are not
   * resolved against a container.
   */
  @NonNull
  public static LayoutLiveRadioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveRadioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root and only uses
    // parent for layout params. Attaching, when requested, happens through the addView below.
    View root = inflater.inflate(R.layout.layout_live_radio_player, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated view. The root must be a ConstraintLayout holding all fifteen ids below,
   * otherwise either a cast fails or a missing-view exception is thrown.
   */
  @NonNull
  public static LayoutLiveRadioPlayerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The order of these checks fixes which id is reported: if guidelineBottom and
      // tvLiveStationName are both missing, the message names guidelineBottom because its check
      // comes first. Unlike some layouts, these guideline ids are camel case.
      id = R.id.guidelineBottom;
      // A null result means no descendant of rootView carries the id. A view with the id but
      // another class instead fails the unchecked cast into the declared type.
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imgLiveRadioLoading;
      LottieAnimationView imgLiveRadioLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveRadioLoading == null) {
        break missingId;
      }

      id = R.id.imgLiveRadioPlay;
      ImageView imgLiveRadioPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveRadioPlay == null) {
        break missingId;
      }

      id = R.id.imgLiveRadioShare;
      ImageView imgLiveRadioShare = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveRadioShare == null) {
        break missingId;
      }

      id = R.id.imgLiveRadioWhatsApp;
      ImageView imgLiveRadioWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveRadioWhatsApp == null) {
        break missingId;
      }

      id = R.id.imgLiveSong;
      ShapeableImageView imgLiveSong = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveSong == null) {
        break missingId;
      }

      // The root cast comes after eight successful lookups. A non-ConstraintLayout root with all
      // earlier ids present throws ClassCastException here, while one missing an earlier id
      // reports that id instead.
      ConstraintLayout lyLiveRadioPlayer = (ConstraintLayout) rootView;

      id = R.id.rvLiveRadioStations;
      DiscreteScrollView rvLiveRadioStations = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveRadioStations == null) {
        break missingId;
      }

      id = R.id.tvLiveRadioProgramSchedule;
      TextView tvLiveRadioProgramSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRadioProgramSchedule == null) {
        break missingId;
      }

      id = R.id.tvLiveRadioProgramTitle;
      TextView tvLiveRadioProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRadioProgramTitle == null) {
        break missingId;
      }

      id = R.id.tvLiveSongTitle;
      TextView tvLiveSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSongTitle == null) {
        break missingId;
      }

      id = R.id.tvLiveStationDial;
      TextView tvLiveStationDial = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStationDial == null) {
        break missingId;
      }

      id = R.id.tvLiveStationName;
      TextView tvLiveStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStationName == null) {
        break missingId;
      }

      id = R.id.viewLiveRadioStationsTopLine;
      View viewLiveRadioStationsTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveRadioStationsTopLine == null) {
        break missingId;
      }

      // Only reached once every lookup succeeded, so no argument is null. The root is cast again
      // for the rootView parameter and is the same object as lyLiveRadioPlayer.
      return new LayoutLiveRadioPlayerBinding((ConstraintLayout) rootView, guidelineBottom,
          guidelineEnd, guidelineStart, imgLiveRadioLoading, imgLiveRadioPlay, imgLiveRadioShare,
          imgLiveRadioWhatsApp, imgLiveSong, lyLiveRadioPlayer, rvLiveRadioStations,
          tvLiveRadioProgramSchedule, tvLiveRadioProgramTitle, tvLiveSongTitle, tvLiveStationDial,
          tvLiveStationName, viewLiveRadioStationsTopLine);
    }
    // id keeps the value from the failed check, since each break happens right after its
    // assignment. getResourceName turns it into the package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
