/*
 * Wraps the item_home_recent_episode layout in an object holding the root ConstraintLayout and
 * eight required child views. The inflate overloads build the tree unattached, add it to the
 * parent if asked, and then pass it to bind. bind looks up each child in a fixed order and throws
 * on the first one missing, so a returned binding never holds a null view field.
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

public final class ItemHomeRecentEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEpisodeHeadphonesImage;

  @NonNull
  public final ShapeableImageView imgEpisodeImage;

  @NonNull
  public final TextView tvEpisodeDate;

  @NonNull
  public final TextView tvEpisodeProgram;

  @NonNull
  public final TextView tvEpisodeProgramDateDivider;

  @NonNull
  public final TextView tvEpisodeTime;

  @NonNull
  public final TextView tvEpisodeTitle;

  @NonNull
  public final View vLine;

  private ItemHomeRecentEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEpisodeHeadphonesImage, @NonNull ShapeableImageView imgEpisodeImage,
      @NonNull TextView tvEpisodeDate, @NonNull TextView tvEpisodeProgram,
      @NonNull TextView tvEpisodeProgramDateDivider, @NonNull TextView tvEpisodeTime,
      @NonNull TextView tvEpisodeTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.imgEpisodeHeadphonesImage = imgEpisodeHeadphonesImage;
    this.imgEpisodeImage = imgEpisodeImage;
    this.tvEpisodeDate = tvEpisodeDate;
    this.tvEpisodeProgram = tvEpisodeProgram;
    this.tvEpisodeProgramDateDivider = tvEpisodeProgramDateDivider;
    this.tvEpisodeTime = tvEpisodeTime;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecentEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation does not apply a parent's layout params, and the caller must
    // attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecentEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false followed by addView makes inflate return the item root, which bind needs,
    // rather than the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_home_recent_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecentEpisodeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.imgEpisodeHeadphonesImage;
      // When several views are missing, only the first in this order is reported, starting with
      // imgEpisodeHeadphonesImage.
      ImageView imgEpisodeHeadphonesImage = ViewBindings.findChildViewById(rootView, id);
      if (imgEpisodeHeadphonesImage == null) {
        break missingId;
      }

      id = R.id.imgEpisodeImage;
      // The lookup result is assigned to ShapeableImageView, so a view of another type under this
      // ID fails with ClassCastException rather than the missing-view error.
      ShapeableImageView imgEpisodeImage = ViewBindings.findChildViewById(rootView, id);
      if (imgEpisodeImage == null) {
        break missingId;
      }

      id = R.id.tvEpisodeDate;
      TextView tvEpisodeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeDate == null) {
        break missingId;
      }

      id = R.id.tvEpisodeProgram;
      TextView tvEpisodeProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeProgram == null) {
        break missingId;
      }

      id = R.id.tvEpisodeProgramDateDivider;
      TextView tvEpisodeProgramDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeProgramDateDivider == null) {
        break missingId;
      }

      id = R.id.tvEpisodeTime;
      TextView tvEpisodeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTime == null) {
        break missingId;
      }

      id = R.id.tvEpisodeTitle;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is taken as a plain View, so any view type under this ID is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ItemHomeRecentEpisodeBinding((ConstraintLayout) rootView,
          imgEpisodeHeadphonesImage, imgEpisodeImage, tvEpisodeDate, tvEpisodeProgram,
          tvEpisodeProgramDateDivider, tvEpisodeTime, tvEpisodeTitle, vLine);
    }
    // The message names the missing view, for example "com.melnedex.peru:id/vLine", instead of a
    // bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the ID of the lookup that failed, because each step assigns it before searching.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
