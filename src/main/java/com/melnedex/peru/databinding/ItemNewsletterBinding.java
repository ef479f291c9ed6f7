/*
 * Wraps the views of the item_newsletter layout so callers reach its subscribe button, star image
 * and two text views through typed final fields instead of repeated lookups. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated root to
 * bind. Both paths end in bind, which looks up each child by id in a fixed order and builds the
 * holder only when all four are present. The root must be a ConstraintLayout, because bind casts
 * it before construction.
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

import com.google.android.material.button.MaterialButton;
import com.melnedex.peru.R;

public final class ItemNewsletterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNewsLetterSubscribe;

  @NonNull
  public final ImageView imgNewsLetterStar;

  @NonNull
  public final TextView tvNewsLetterDescription;

  @NonNull
  public final TextView tvNewsLetterTitle;

  /**
   * Private so that every instance passes through bind, which has already checked that each
   * argument is non-null.
   */
  private ItemNewsletterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNewsLetterSubscribe, @NonNull ImageView imgNewsLetterStar,
      @NonNull TextView tvNewsLetterDescription, @NonNull TextView tvNewsLetterTitle) {
    this.rootView = rootView;
    this.btnNewsLetterSubscribe = btnNewsLetterSubscribe;
    this.imgNewsLetterStar = imgNewsLetterStar;
    this.tvNewsLetterDescription = tvNewsLetterDescription;
    this.tvNewsLetterTitle = tvNewsLetterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsletterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsletterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment happens by hand afterwards. With
    // attachToParent true, the parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_newsletter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsletterBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id. For
    // example, if the description view is absent, id equals R.id.tvNewsLetterDescription and the
    // exception names that resource.
    missingId: {
      id = R.id.btnNewsLetterSubscribe;
      MaterialButton btnNewsLetterSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnNewsLetterSubscribe == null) {
        break missingId;
      }

      id = R.id.imgNewsLetterStar;
      ImageView imgNewsLetterStar = ViewBindings.findChildViewById(rootView, id);
      if (imgNewsLetterStar == null) {
        break missingId;
      }

      id = R.id.tvNewsLetterDescription;
      TextView tvNewsLetterDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsLetterDescription == null) {
        break missingId;
      }

      id = R.id.tvNewsLetterTitle;
      TextView tvNewsLetterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsLetterTitle == null) {
        break missingId;
      }

      return new ItemNewsletterBinding((ConstraintLayout) rootView, btnNewsLetterSubscribe,
          imgNewsLetterStar, tvNewsLetterDescription, tvNewsLetterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
