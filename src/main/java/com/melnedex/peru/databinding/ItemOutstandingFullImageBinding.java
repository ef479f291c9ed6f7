/*
 * Holds the single shapeable image of the item_outstanding_full_image layout together with its
 * ConstraintLayout root. Inflation and binding both end in bind, which finds the image by id and
 * throws a NullPointerException naming that id if it is absent.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melnedex.peru.R;

public final class ItemOutstandingFullImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgFull;

  private ItemOutstandingFullImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgFull) {
    this.rootView = rootView;
    this.imgFull = imgFull;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutstandingFullImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutstandingFullImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so layout params come from parent while attachment stays
    // under this method's control. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.item_outstanding_full_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutstandingFullImageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // There is only one lookup, so reaching the code after this block means img_full was missing.
    // The cast of rootView assumes a ConstraintLayout root and throws ClassCastException
    // otherwise.
    missingId: {
      id = R.id.img_full;
      ShapeableImageView imgFull = ViewBindings.findChildViewById(rootView, id);
      if (imgFull == null) {
        break missingId;
      }

      return new ItemOutstandingFullImageBinding((ConstraintLayout) rootView, imgFull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
