/*
 * Binds the layout_popup layout to typed fields: a FrameLayout root plus five required child views
 * found by id. The inflate overloads build the tree and pass it to bind, which checks each child
 * in a fixed order and throws, naming the first missing id, rather than return a partial binding.
 * The root is exposed twice, through getRoot() and as popupRegister.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melnedex.peru.R;

public final class LayoutPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnGo;

  /**
   * Declared as a TextView, not a button type, so any click handling on it is set up by the
   * caller.
   */
  @NonNull
  public final TextView btnNoThanks;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout popupRegister;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final TextView tvPopupText;

  private LayoutPopupBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnGo,
      @NonNull TextView btnNoThanks, @NonNull LinearLayout buttonContainer,
      @NonNull FrameLayout popupRegister, @NonNull ImageView triangle,
      @NonNull TextView tvPopupText) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.btnNoThanks = btnNoThanks;
    this.buttonContainer = buttonContainer;
    this.popupRegister = popupRegister;
    this.triangle = triangle;
    this.tvPopupText = tvPopupText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params, and attaching
    // happens through addView below.
    View root = inflater.inflate(R.layout.layout_popup, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnGo;
      MaterialButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnNoThanks;
      TextView btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // popupRegister is the root cast to FrameLayout, not a lookup, so id is left unchanged here;
      // a root of another type throws a ClassCastException instead of the missing-view exception.
      FrameLayout popupRegister = (FrameLayout) rootView;

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.tvPopupText;
      TextView tvPopupText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText == null) {
        break missingId;
      }

      // Reached only after all five lookups have found a view.
      return new LayoutPopupBinding((FrameLayout) rootView, btnGo, btnNoThanks, buttonContainer,
          popupRegister, triangle, tvPopupText);
    }
    // getResourceName turns the failed numeric id into its resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
