/*
 * Binds the view tree inflated from R.layout.activity_on_boarding to final fields: indicator1 to
 * indicator4, indicatorTematic, lyIndicators, lyLoading and viewPager. inflate inflates the layout
 * unattached, optionally adds it to a parent, then calls bind. bind looks each view up beneath the
 * root in field order. It either builds the binding or throws a NullPointerException naming the
 * first id not found. The root must be a RelativeLayout.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.melnedex.peru.R;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a widget of any class with this id passes bind; only its presence is
   * checked.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final View indicator4;

  @NonNull
  public final View indicatorTematic;

  @NonNull
  public final LinearLayout lyIndicators;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; only bind calls it, and only after every lookup has succeeded.
   */
  private ActivityOnBoardingBinding(@NonNull RelativeLayout rootView, @NonNull View indicator1,
      @NonNull View indicator2, @NonNull View indicator3, @NonNull View indicator4,
      @NonNull View indicatorTematic, @NonNull LinearLayout lyIndicators,
      @NonNull RelativeLayout lyLoading, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.indicator4 = indicator4;
    this.indicatorTematic = indicatorTematic;
    this.lyIndicators = lyIndicators;
    this.lyLoading = lyLoading;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The root is added before bind runs, so it
   * stays in parent even if bind then throws.
   */
  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root rather than parent; parent only
    // supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id is reported: if indicator1 and viewPager are both absent, the
      // message names indicator1.
      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.indicator4;
      View indicator4 = ViewBindings.findChildViewById(rootView, id);
      if (indicator4 == null) {
        break missingId;
      }

      id = R.id.indicatorTematic;
      View indicatorTematic = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTematic == null) {
        break missingId;
      }

      id = R.id.lyIndicators;
      LinearLayout lyIndicators = ViewBindings.findChildViewById(rootView, id);
      if (lyIndicators == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Declared as ViewPager, so a view with this id of another class throws a ClassCastException
      // on this assignment.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new ActivityOnBoardingBinding((RelativeLayout) rootView, indicator1, indicator2,
          indicator3, indicator4, indicatorTematic, lyIndicators, lyLoading, viewPager);
    }
    // For example, "Missing required view with ID: com.melnedex.peru:id/viewPager" when viewPager
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
