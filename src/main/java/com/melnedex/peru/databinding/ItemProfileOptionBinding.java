/*
 * Wraps a layout whose root is itself a CheckedTextView, so the root and textTitle are the same
 * view object.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnedex.peru.R;

public final class ItemProfileOptionBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView textTitle;

  private ItemProfileOptionBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; it is added by hand only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_profile_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileOptionBinding bind(@NonNull View rootView) {
    // The check is explicit because the annotation alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root of any other type fails here with a ClassCastException.
    CheckedTextView textTitle = (CheckedTextView) rootView;

    return new ItemProfileOptionBinding((CheckedTextView) rootView, textTitle);
  }
}
