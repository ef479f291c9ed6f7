/*
 * Binds the view tree inflated from R.layout.activity_other_station to final fields for fLayout,
 * ivBack, linearLayout, titleToolbar and viewToolbar, under a RelativeLayout root. inflate
 * inflates the layout unattached, optionally adds it to a parent, then calls bind. bind looks each
 * view up beneath the root and throws a NullPointerException naming the first id it cannot find.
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

public final class ActivityOtherStationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final ConstraintLayout viewToolbar;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private ActivityOtherStationBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fLayout, @NonNull ImageView ivBack, @NonNull LinearLayout linearLayout,
      @NonNull TextView titleToolbar, @NonNull ConstraintLayout viewToolbar) {
    this.rootView = rootView;
    this.fLayout = fLayout;
    this.ivBack = ivBack;
    this.linearLayout = linearLayout;
    this.titleToolbar = titleToolbar;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_other_station, parent, false);
    // parent must be non-null on this branch. The root stays added even if the following bind call
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherStationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so if fLayout and ivBack are both absent, the exception names
      // fLayout.
      id = R.id.fLayout;
      FrameLayout fLayout = ViewBindings.findChildViewById(rootView, id);
      if (fLayout == null) {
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

      id = R.id.viewToolbar;
      ConstraintLayout viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException when it is not a RelativeLayout, after all
      // five lookups have passed.
      return new ActivityOtherStationBinding((RelativeLayout) rootView, fLayout, ivBack,
          linearLayout, titleToolbar, viewToolbar);
    }
    // id still holds the value from the lookup that left the block. For example, it is
    // R.id.titleToolbar when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
