/*
 * View binding for the countdown screen: inflate creates the layout and passes the root to bind.
 * bind looks up five required children in a fixed order and builds the holder only when all of
 * them are present. A missing child ends the lookup with a NullPointerException naming that view's
 * resource id. So a layout edit that removes or renames one of these ids fails at bind time rather
 * than at first use.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class ActivityCountdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public final fields are set once in the constructor, and getRoot returns the enclosing
   * RelativeLayout.
   */
  @NonNull
  public final FrameLayout cdLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final ConstraintLayout viewCdToolbar;

  private ActivityCountdownBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cdLayout, @NonNull ImageView ivBack, @NonNull LinearLayout linearLayout,
      @NonNull TextView titleToolbar, @NonNull ConstraintLayout viewCdToolbar) {
    this.rootView = rootView;
    this.cdLayout = cdLayout;
    this.ivBack = ivBack;
    this.linearLayout = linearLayout;
    this.titleToolbar = titleToolbar;
    this.viewCdToolbar = viewCdToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the returned root as the inflated layout
    // rather than the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountdownBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if several ids are missing only the first is reported; for
    // example, with cdLayout and ivBack both absent, the message names cdLayout.
    missingId: {
      id = R.id.cdLayout;
      // findChildViewById returns null when no child under rootView has this id, and that null
      // triggers the break.
      FrameLayout cdLayout = ViewBindings.findChildViewById(rootView, id);
      if (cdLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.viewCdToolbar;
      ConstraintLayout viewCdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewCdToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivityCountdownBinding((RelativeLayout) rootView, cdLayout, ivBack,
          linearLayout, titleToolbar, viewCdToolbar);
    }
    // The id left set by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
