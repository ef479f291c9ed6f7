/*
 * Declares the typed view fields and the two bindable variables of the fragment_landing layout,
 * together with the static entry points that create a binding for it. Each inflate and bind
 * overload either takes the default component from DataBindingUtil or accepts one explicitly, then
 * passes the layout ID to ViewDataBinding, which returns the concrete subclass. That subclass
 * fills these fields and implements the two abstract setters. The variables are read back through
 * plain getters, while writes go only through the setters, so the subclass can mark its views
 * dirty and schedule a rebind.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pe.data.PodcastDetail;
import com.melnedex.peru.R;
import com.melnedex.peru.presentation.landing.LandingViewModel;

public abstract class FragmentLandingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton btnPlayAll;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView cvShare;

  @NonNull
  public final CardView cvSubscribe;

  @NonNull
  public final AppCompatImageView ivProgram;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivSubscribe;

  @NonNull
  public final LinearLayout llActions;

  /**
   * Holds the binding object of an included layout rather than a view; the subclass builds it from
   * the included root and may pass null when that root is absent.
   */
  @NonNull
  public final LayoutMessageErrorBinding lyMessageError;

  @NonNull
  public final NestedScrollView lyScrollSeasonsContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvChannel;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final TextView tvExpandDescription;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final AppCompatTextView tvSeason;

  /**
   * Set only through setPodcastDetail in the subclass; getPodcastDetail returns the last value
   * set, which is null before the first call.
   */
  @Bindable
  protected PodcastDetail mPodcastDetail;

  /**
   * Read by the subclass during each binding pass to reach the loading LiveData, and returned as
   * is by getLandingViewModel.
   */
  @Bindable
  protected LandingViewModel mLandingViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and fixes how many observable fields the
   * subclass can register, numbered from zero.
   */
  protected FragmentLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AppCompatButton btnPlayAll, ConstraintLayout clLoading,
      CollapsingToolbarLayout collapsingToolbar, CardView cvShare, CardView cvSubscribe,
      AppCompatImageView ivProgram, AppCompatImageView ivShare, AppCompatImageView ivSubscribe,
      LinearLayout llActions, LayoutMessageErrorBinding lyMessageError,
      NestedScrollView lyScrollSeasonsContainer, ProgressBar pbLoading, RecyclerView rvEpisodes,
      Toolbar toolbar, AppCompatTextView tvChannel, AppCompatTextView tvDescription,
      TextView tvExpandDescription, TextView tvSchedule, AppCompatTextView tvSeason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnPlayAll = btnPlayAll;
    this.clLoading = clLoading;
    this.collapsingToolbar = collapsingToolbar;
    this.cvShare = cvShare;
    this.cvSubscribe = cvSubscribe;
    this.ivProgram = ivProgram;
    this.ivShare = ivShare;
    this.ivSubscribe = ivSubscribe;
    this.llActions = llActions;
    this.lyMessageError = lyMessageError;
    this.lyScrollSeasonsContainer = lyScrollSeasonsContainer;
    this.pbLoading = pbLoading;
    this.rvEpisodes = rvEpisodes;
    this.toolbar = toolbar;
    this.tvChannel = tvChannel;
    this.tvDescription = tvDescription;
    this.tvExpandDescription = tvExpandDescription;
    this.tvSchedule = tvSchedule;
    this.tvSeason = tvSeason;
  }

  /**
   * Implementations store the value and request a rebind, so the views reflect the new detail at
   * the next binding pass rather than immediately.
   */
  public abstract void setPodcastDetail(@Nullable PodcastDetail podcastDetail);

  @Nullable
  public PodcastDetail getPodcastDetail() {
    return mPodcastDetail;
  }

  /**
   * Same contract as setPodcastDetail; a new view model also makes the subclass re-read and
   * re-observe its LiveData on the next pass.
   */
  public abstract void setLandingViewModel(@Nullable LandingViewModel landingViewModel);

  @Nullable
  public LandingViewModel getLandingViewModel() {
    return mLandingViewModel;
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, so callers that never set one
    // pass whatever that default holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with this layout's ID; the object returned is
    // the subclass tied to fragment_landing, cast to this abstract type.
    return ViewDataBinding.<FragmentLandingBinding>inflateInternal(inflater, R.layout.fragment_landing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching, matching the single-argument
    // overload above.
    return ViewDataBinding.<FragmentLandingBinding>inflateInternal(inflater, R.layout.fragment_landing, null, false, component);
  }

  /**
   * Binds a tree that is already inflated; the view must be the root of fragment_landing for the
   * layout ID used below to match.
   */
  public static FragmentLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLandingBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind resolves the binding for this layout ID, and the cast narrows its
    // result to this type.
    return (FragmentLandingBinding)bind(component, view, R.layout.fragment_landing);
  }
}
