/*
 * Collects six views of the item_outstanding_youtube layout: a play image, a shapeable thumbnail,
 * and text views for description, duration, title and view count. Callers inflate through the
 * overloads or bind an existing root. Either way, bind checks the children in the order btn_play,
 * img_medium, tv_description, tv_duration, tv_title, tv_views and returns a holder only if none is
 * missing. The root must be a ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melnedex.peru.R;

public final class ItemOutstandingYoutubeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ShapeableImageView imgMedium;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  private ItemOutstandingYoutubeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPlay, @NonNull ShapeableImageView imgMedium,
      @NonNull TextView tvDescription, @NonNull TextView tvDuration, @NonNull TextView tvTitle,
      @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.imgMedium = imgMedium;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutstandingYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent. The result is detached, and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutstandingYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the flag, so addView below is the only way the view
    // gets attached. Passing true with a null parent throws.
    View root = inflater.inflate(R.layout.item_outstanding_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutstandingYoutubeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each assignment to id comes before its lookup so the throw after the block can report
    // exactly which view failed. With six checks, a layout lacking only tv_views still runs five
    // successful lookups before failing.
    missingId: {
      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.img_medium;
      ShapeableImageView imgMedium = ViewBindings.findChildViewById(rootView, id);
      if (imgMedium == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_views;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      return new ItemOutstandingYoutubeBinding((ConstraintLayout) rootView, btnPlay, imgMedium,
          tvDescription, tvDuration, tvTitle, tvViews);
    }
    // The error is a NullPointerException, so callers handling a missing view must catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
