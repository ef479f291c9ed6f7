/*
 * Inflates or wraps a ConstraintLayout row for a recent episode, with its image, headphones icon,
 * title, program, date, time, a divider text between program and date, and a divider view. bind
 * resolves the eight children by id in a fixed order and returns a binding only when every lookup
 * succeeds. The first failed lookup stops the search and throws a NullPointerException with that
 * id's resource name.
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

public final class ItemRecentEpisodeBinding implements ViewBinding {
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
  public final View viewDivider;

  private ItemRecentEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgEpisodeHeadphonesImage, @NonNull ShapeableImageView imgEpisodeImage,
      @NonNull TextView tvEpisodeDate, @NonNull TextView tvEpisodeProgram,
      @NonNull TextView tvEpisodeProgramDateDivider, @NonNull TextView tvEpisodeTime,
      @NonNull TextView tvEpisodeTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imgEpisodeHeadphonesImage = imgEpisodeHeadphonesImage;
    this.imgEpisodeImage = imgEpisodeImage;
    this.tvEpisodeDate = tvEpisodeDate;
    this.tvEpisodeProgram = tvEpisodeProgram;
    this.tvEpisodeProgramDateDivider = tvEpisodeProgramDateDivider;
    this.tvEpisodeTime = tvEpisodeTime;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout params are not applied, so the row comes back detached
    // with default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root; attaching, if wanted, is done
    // separately below.
    View root = inflater.inflate(R.layout.item_recent_episode, parent, false);
    if (attachToParent) {
      // Only runs for attachToParent true, where a null parent would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentEpisodeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the block is left early, it still holds the id that
    // failed.
    int id;
    // Each null check breaks out of this block, skipping the constructor and reaching the throw.
    missingId: {
      id = R.id.imgEpisodeHeadphonesImage;
      // Searches only within rootView's own hierarchy.
      ImageView imgEpisodeHeadphonesImage = ViewBindings.findChildViewById(rootView, id);
      if (imgEpisodeHeadphonesImage == null) {
        break missingId;
      }

      id = R.id.imgEpisodeImage;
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

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // All eight views were found; the cast needs the root to be a ConstraintLayout.
      return new ItemRecentEpisodeBinding((ConstraintLayout) rootView, imgEpisodeHeadphonesImage,
          imgEpisodeImage, tvEpisodeDate, tvEpisodeProgram, tvEpisodeProgramDateDivider,
          tvEpisodeTime, tvEpisodeTitle, viewDivider);
    }
    // getResourceName gives the readable id name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
