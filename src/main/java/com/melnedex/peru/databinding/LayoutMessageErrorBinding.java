/*
 * Binds the error-message layout: a ConstraintLayout root holding one text view. inflate produces
 * the view and bind casts the root and finds the text view by id, throwing with the resource name
 * if it is absent.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class LayoutMessageErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind assigns the cast rootView here, so it and getRoot() always
   * return one view.
   */
  @NonNull
  public final ConstraintLayout clMessageError;

  @NonNull
  public final AppCompatTextView tvMessageError;

  private LayoutMessageErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMessageError, @NonNull AppCompatTextView tvMessageError) {
    this.rootView = rootView;
    this.clMessageError = clMessageError;
    this.tvMessageError = tvMessageError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout root is returned and attachment, if asked
    // for, uses addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_message_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageErrorBinding bind(@NonNull View rootView) {
    // Cast happens before any lookup, so a root of another class throws ClassCastException even
    // when tvMessageError exists.
    ConstraintLayout clMessageError = (ConstraintLayout) rootView;

    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tvMessageError;
      AppCompatTextView tvMessageError = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageError == null) {
        break missingId;
      }

      return new LayoutMessageErrorBinding((ConstraintLayout) rootView, clMessageError,
          tvMessageError);
    }
    // Only reachable after the break, with id holding the missing text view's id, expanded by
    // getResourceName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
