/*
 * Wraps the dialog_item_station layout, whose root is itself a CheckedTextView. bind does no id
 * lookup: it checks rootView for null and stores that one view both as the root and as textTitle.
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

public final class DialogItemStationBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Same object as rootView, so checking it or setting its text changes the root.
   */
  @NonNull
  public final CheckedTextView textTitle;

  private DialogItemStationBinding(@NonNull CheckedTextView rootView,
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
  public static DialogItemStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_item_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemStationBinding bind(@NonNull View rootView) {
    // Explicit check because no lookup would fail first; a null root gives a NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    CheckedTextView textTitle = (CheckedTextView) rootView;
    return new DialogItemStationBinding((CheckedTextView) rootView, textTitle);
  }
}
