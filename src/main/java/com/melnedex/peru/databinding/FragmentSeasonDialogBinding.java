/*
 * Declares the data-binding class for fragment_season_dialog: an arrow image, a list and a
 * subscribe text, plus a bindable SeasonViewModel variable. Unlike the view-binding classes,
 * inflation and binding go through ViewDataBinding's own inflateInternal and bind. The binding
 * component comes from DataBindingUtil.getDefaultComponent unless a caller passes one to a
 * deprecated overload. The variable's setter is abstract here, so storing the model and refreshing
 * the views happen in an implementation.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnedex.peru.R;
import com.melnedex.peru.ui.viewmodel.SeasonViewModel;

public abstract class FragmentSeasonDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final RecyclerView rvPodcastSocial;

  @NonNull
  public final TextView tvSubscribe;

  @Bindable
  protected SeasonViewModel mSeasonViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from it.
   */
  protected FragmentSeasonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrow, RecyclerView rvPodcastSocial, TextView tvSubscribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.rvPodcastSocial = rvPodcastSocial;
    this.tvSubscribe = tvSubscribe;
  }

  public abstract void setSeasonViewModel(@Nullable SeasonViewModel seasonViewModel);

  @Nullable
  public SeasonViewModel getSeasonViewModel() {
    return mSeasonViewModel;
  }

  @NonNull
  public static FragmentSeasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads only fill in the default component and delegate, so the
    // inflation itself happens in the deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSeasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSeasonDialogBinding>inflateInternal(inflater, R.layout.fragment_season_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSeasonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSeasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSeasonDialogBinding>inflateInternal(inflater, R.layout.fragment_season_dialog, null, false, component);
  }

  public static FragmentSeasonDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSeasonDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_season_dialog; bind receives that
    // layout ID to choose the binding class.
    return (FragmentSeasonDialogBinding)bind(component, view, R.layout.fragment_season_dialog);
  }
}
