/*
 * Gives typed access to the image, description and title views of the
 * item_outstanding_medium_image layout. Both inflate overloads funnel into bind, which resolves
 * the three children in declared order and stops at the first missing one. A holder is built only
 * when every view is found. The root is cast to ConstraintLayout, so a layout with a different
 * root fails at bind time.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melnedex.peru.R;

public final class ItemOutstandingMediumImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgMedium;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ItemOutstandingMediumImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgMedium, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgMedium = imgMedium;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutstandingMediumImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment. The returned root carries no parent-derived layout
    // params, so a container that later adds it applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutstandingMediumImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_outstanding_medium_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutstandingMediumImageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookup order matters only for the error message. If both tv_description and tv_title were
    // missing, the exception names tv_description because it is checked first.
    missingId: {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemOutstandingMediumImageBinding((ConstraintLayout) rootView, imgMedium,
          tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
