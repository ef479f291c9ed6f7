/*
 * Inflates or wraps a ConstraintLayout row of program details, with a title, description,
 * scheduling and time texts, a program image, a label icon, a headphones icon, a bottom barrier
 * and a divider. bind looks up each child by id in a fixed order and builds the binding only if
 * all nine are found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melnedex.peru.R;

public final class ItemProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final ImageView imgEpisodeHeadphonesImage;

  @NonNull
  public final ImageView imgLabel;

  @NonNull
  public final ShapeableImageView imgProgramImage;

  @NonNull
  public final TextView tvProgramDescription;

  @NonNull
  public final TextView tvProgramScheduling;

  @NonNull
  public final TextView tvProgramTime;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final View viewDivider;

  private ItemProgramBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBottom,
      @NonNull ImageView imgEpisodeHeadphonesImage, @NonNull ImageView imgLabel,
      @NonNull ShapeableImageView imgProgramImage, @NonNull TextView tvProgramDescription,
      @NonNull TextView tvProgramScheduling, @NonNull TextView tvProgramTime,
      @NonNull TextView tvProgramTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.imgEpisodeHeadphonesImage = imgEpisodeHeadphonesImage;
    this.imgLabel = imgLabel;
    this.imgProgramImage = imgProgramImage;
    this.tvProgramDescription = tvProgramDescription;
    this.tvProgramScheduling = tvProgramScheduling;
    this.tvProgramTime = tvProgramTime;
    this.tvProgramTitle = tvProgramTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params on the XML root cannot be resolved, so the caller sets
    // them if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, which bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.item_program, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was not found.
    int id;
    // Any missing view jumps out of this labeled block past the constructor call to the error
    // below.
    missingId: {
      id = R.id.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.imgEpisodeHeadphonesImage;
      ImageView imgEpisodeHeadphonesImage = ViewBindings.findChildViewById(rootView, id);
      if (imgEpisodeHeadphonesImage == null) {
        break missingId;
      }

      id = R.id.imgLabel;
      ImageView imgLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgLabel == null) {
        break missingId;
      }

      id = R.id.imgProgramImage;
      ShapeableImageView imgProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (imgProgramImage == null) {
        break missingId;
      }

      id = R.id.tvProgramDescription;
      TextView tvProgramDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramDescription == null) {
        break missingId;
      }

      id = R.id.tvProgramScheduling;
      TextView tvProgramScheduling = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramScheduling == null) {
        break missingId;
      }

      id = R.id.tvProgramTime;
      TextView tvProgramTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTime == null) {
        break missingId;
      }

      id = R.id.tvProgramTitle;
      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new ItemProgramBinding((ConstraintLayout) rootView, barrierBottom,
          imgEpisodeHeadphonesImage, imgLabel, imgProgramImage, tvProgramDescription,
          tvProgramScheduling, tvProgramTime, tvProgramTitle, viewDivider);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
