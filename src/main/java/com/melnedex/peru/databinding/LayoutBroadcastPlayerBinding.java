/*
 * Wraps the broadcast player layout so callers reach each child view through a typed final field
 * instead of repeated lookups. Both inflate overloads end in bind, which resolves every child by
 * id in a fixed order. It then either builds the object through the private constructor or throws
 * naming the first id it could not find. The root must be a ConstraintLayout, and
 * lyBroadcastPlayer holds that same root object, so it and getRoot() return one view.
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
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melnedex.peru.R;

public final class LayoutBroadcastPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ShapeableImageView imgBroadcast;

  @NonNull
  public final LottieAnimationView imgBroadcastLoading;

  @NonNull
  public final ImageView imgBroadcastNext;

  @NonNull
  public final ImageView imgBroadcastPlay;

  @NonNull
  public final ImageView imgBroadcastPrevious;

  @NonNull
  public final ImageView imgBroadcastShare;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * this field can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout lyBroadcastPlayer;

  @NonNull
  public final TextView tvBroadcastDescription;

  @NonNull
  public final TextView tvBroadcastPlayedTime;

  @NonNull
  public final TextView tvBroadcastRemainingTime;

  @NonNull
  public final TextView tvBroadcastTitle;

  @NonNull
  public final PlayerControlView viewBroadcastPlayerControllerView;

  /**
   * Reachable only through bind, which has already checked that every argument is a non-null view
   * found under rootView.
   */
  private LayoutBroadcastPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ShapeableImageView imgBroadcast, @NonNull LottieAnimationView imgBroadcastLoading,
      @NonNull ImageView imgBroadcastNext, @NonNull ImageView imgBroadcastPlay,
      @NonNull ImageView imgBroadcastPrevious, @NonNull ImageView imgBroadcastShare,
      @NonNull ConstraintLayout lyBroadcastPlayer, @NonNull TextView tvBroadcastDescription,
      @NonNull TextView tvBroadcastPlayedTime, @NonNull TextView tvBroadcastRemainingTime,
      @NonNull TextView tvBroadcastTitle,
      @NonNull PlayerControlView viewBroadcastPlayerControllerView) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imgBroadcast = imgBroadcast;
    this.imgBroadcastLoading = imgBroadcastLoading;
    this.imgBroadcastNext = imgBroadcastNext;
    this.imgBroadcastPlay = imgBroadcastPlay;
    this.imgBroadcastPrevious = imgBroadcastPrevious;
    this.imgBroadcastShare = imgBroadcastShare;
    this.lyBroadcastPlayer = lyBroadcastPlayer;
    this.tvBroadcastDescription = tvBroadcastDescription;
    this.tvBroadcastPlayedTime = tvBroadcastPlayedTime;
    this.tvBroadcastRemainingTime = tvBroadcastRemainingTime;
    this.tvBroadcastTitle = tvBroadcastTitle;
    this.viewBroadcastPlayerControllerView = viewBroadcastPlayerControllerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view comes back detached and the root's layout attributes are
   * not resolved against any container.
   */
  @NonNull
  public static LayoutBroadcastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBroadcastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout params, but never attaches here.
    // That leaves attaching to the explicit addView below and means root is the inflated layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.layout_broadcast_player, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view. It must be a ConstraintLayout containing all thirteen ids
   * looked up below, otherwise this throws.
   */
  @NonNull
  public static LayoutBroadcastPlayerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest:
      // a layout lacking both guideline_end and imgBroadcast reports guideline_end. The id here
      // uses underscores, unlike the camel-case field name.
      id = R.id.guideline_end;
      // findChildViewById returns null when no descendant has the id. A view with the id but of
      // another class passes the null check and instead fails with ClassCastException at this
      // assignment.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imgBroadcast;
      ShapeableImageView imgBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (imgBroadcast == null) {
        break missingId;
      }

      id = R.id.imgBroadcastLoading;
      LottieAnimationView imgBroadcastLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgBroadcastLoading == null) {
        break missingId;
      }

      id = R.id.imgBroadcastNext;
      ImageView imgBroadcastNext = ViewBindings.findChildViewById(rootView, id);
      if (imgBroadcastNext == null) {
        break missingId;
      }

      id = R.id.imgBroadcastPlay;
      ImageView imgBroadcastPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgBroadcastPlay == null) {
        break missingId;
      }

      id = R.id.imgBroadcastPrevious;
      ImageView imgBroadcastPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imgBroadcastPrevious == null) {
        break missingId;
      }

      id = R.id.imgBroadcastShare;
      ImageView imgBroadcastShare = ViewBindings.findChildViewById(rootView, id);
      if (imgBroadcastShare == null) {
        break missingId;
      }

      // The first cast of the root: a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups, not the missing-view error.
      ConstraintLayout lyBroadcastPlayer = (ConstraintLayout) rootView;

      id = R.id.tvBroadcastDescription;
      TextView tvBroadcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcastDescription == null) {
        break missingId;
      }

      id = R.id.tvBroadcastPlayedTime;
      TextView tvBroadcastPlayedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcastPlayedTime == null) {
        break missingId;
      }

      id = R.id.tvBroadcastRemainingTime;
      TextView tvBroadcastRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcastRemainingTime == null) {
        break missingId;
      }

      id = R.id.tvBroadcastTitle;
      TextView tvBroadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcastTitle == null) {
        break missingId;
      }

      id = R.id.viewBroadcastPlayerControllerView;
      PlayerControlView viewBroadcastPlayerControllerView = ViewBindings.findChildViewById(rootView, id);
      if (viewBroadcastPlayerControllerView == null) {
        break missingId;
      }

      return new LayoutBroadcastPlayerBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, imgBroadcast, imgBroadcastLoading, imgBroadcastNext, imgBroadcastPlay,
          imgBroadcastPrevious, imgBroadcastShare, lyBroadcastPlayer, tvBroadcastDescription,
          tvBroadcastPlayedTime, tvBroadcastRemainingTime, tvBroadcastTitle,
          viewBroadcastPlayerControllerView);
    }
    // Reached only via break, so id still holds the last value assigned, which is the missing
    // view's id. getResourceName expands it to the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException means the layout and the fields disagree, not that an argument was
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
