/*
 * Binds the programs screen: a ConstraintLayout root with an app bar, a toolbar and tabs, a
 * DiscreteScrollView of stations, two live-station text views, a ViewPager2, a loading layout and
 * an error area. The error area is two plain views, clMessageError and tvMessageError, not an
 * included binding as on the other screens in this package. bind checks the ten children in field
 * order and throws on the first missing one. Only after all ten are found is an instance made.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melnedex.peru.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class FragmentProgramsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id as a plain ConstraintLayout, not as a nested binding, so none of its own children
   * get fields through it.
   */
  @NonNull
  public final ConstraintLayout clMessageError;

  @NonNull
  public final AppBarLayout lyAppBar;

  @NonNull
  public final TabLayout lyTab;

  /**
   * Typed as DiscreteScrollView, so the view under rvProgramStations must be that class, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DiscreteScrollView rvProgramStations;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLiveStationDial;

  @NonNull
  public final TextView tvLiveStationName;

  @NonNull
  public final AppCompatTextView tvMessageError;

  /**
   * Here viewLoading is a ConstraintLayout, not the ProgressBar used under the same name in the
   * list bindings, so code shared between screens cannot treat the two alike.
   */
  @NonNull
  public final ConstraintLayout viewLoading;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentProgramsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMessageError, @NonNull AppBarLayout lyAppBar,
      @NonNull TabLayout lyTab, @NonNull DiscreteScrollView rvProgramStations,
      @NonNull Toolbar toolbar, @NonNull TextView tvLiveStationDial,
      @NonNull TextView tvLiveStationName, @NonNull AppCompatTextView tvMessageError,
      @NonNull ConstraintLayout viewLoading, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clMessageError = clMessageError;
    this.lyAppBar = lyAppBar;
    this.lyTab = lyTab;
    this.rvProgramStations = rvProgramStations;
    this.toolbar = toolbar;
    this.tvLiveStationDial = tvLiveStationDial;
    this.tvLiveStationName = tvLiveStationName;
    this.tvMessageError = tvMessageError;
    this.viewLoading = viewLoading;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With several ids missing, only the first in check order is named; for example, clMessageError
   * is reported before viewPager.
   */
  @NonNull
  public static FragmentProgramsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clMessageError;
      ConstraintLayout clMessageError = ViewBindings.findChildViewById(rootView, id);
      if (clMessageError == null) {
        break missingId;
      }

      id = R.id.lyAppBar;
      AppBarLayout lyAppBar = ViewBindings.findChildViewById(rootView, id);
      if (lyAppBar == null) {
        break missingId;
      }

      id = R.id.lyTab;
      TabLayout lyTab = ViewBindings.findChildViewById(rootView, id);
      if (lyTab == null) {
        break missingId;
      }

      id = R.id.rvProgramStations;
      DiscreteScrollView rvProgramStations = ViewBindings.findChildViewById(rootView, id);
      if (rvProgramStations == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLiveStationDial;
      TextView tvLiveStationDial = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStationDial == null) {
        break missingId;
      }

      id = R.id.tvLiveStationName;
      TextView tvLiveStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStationName == null) {
        break missingId;
      }

      id = R.id.tvMessageError;
      AppCompatTextView tvMessageError = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageError == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ConstraintLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, once all ten children exist.
      return new FragmentProgramsBinding((ConstraintLayout) rootView, clMessageError, lyAppBar, lyTab,
          rvProgramStations, toolbar, tvLiveStationDial, tvLiveStationName, tvMessageError,
          viewLoading, viewPager);
    }
    // For example, a missing tvLiveStationDial gives "Missing required view with ID:
    // com.melnedex.peru:id/tvLiveStationDial".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
