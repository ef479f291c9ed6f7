/*
 * Binds the image and title views of the item_outstanding_note layout into final fields, using the
 * same img_medium and tv_title ids that the medium-image and youtube holders look up. Inflation
 * delegates to bind, which checks both children and throws a NullPointerException naming the first
 * missing id.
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

public final class ItemOutstandingNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgMedium;

  @NonNull
  public final TextView tvTitle;

  private ItemOutstandingNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgMedium, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgMedium = imgMedium;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutstandingNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutstandingNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params during inflation. It receives the
    // view only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_outstanding_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutstandingNoteBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Reaching the code after this block means id is either img_medium or tv_title, whichever
    // lookup returned null first. getResourceName turns that id into the full resource name for
    // the message.
    missingId: {
      id = R.id.img_medium;
      ShapeableImageView imgMedium = ViewBindings.findChildViewById(rootView, id);
      if (imgMedium == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemOutstandingNoteBinding((ConstraintLayout) rootView, imgMedium, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
