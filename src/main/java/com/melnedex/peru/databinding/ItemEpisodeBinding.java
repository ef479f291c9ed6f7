/*
 * Declares the data-binding holder for item_episode, which pairs ten view references with one
 * bindable Episode variable. Subclasses implement setEpisode and decide how episode fields reach
 * the views. The static inflate and bind methods go through ViewDataBinding with
 * R.layout.item_episode, which builds the concrete binding for that layout. The non-deprecated
 * overloads pass DataBindingUtil's default component, and the deprecated ones let the caller pass
 * a component explicitly.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pe.data.Episode;
import com.melnedex.peru.R;

public abstract class ItemEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView imgLoading;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvEpisodeNumber;

  @NonNull
  public final AppCompatTextView tvExpandDescription;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vLine;

  @Bindable
  protected Episode mEpisode;

  protected ItemEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView imgLoading, AppCompatImageView ivPlay, AppCompatTextView tvDate,
      AppCompatTextView tvDescription, AppCompatTextView tvDownload,
      AppCompatTextView tvEpisodeNumber, AppCompatTextView tvExpandDescription,
      AppCompatTextView tvTime, AppCompatTextView tvTitle, View vLine) {
    // _localFieldCount is the number of observable fields the parent tracks for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLoading = imgLoading;
    this.ivPlay = ivPlay;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvDownload = tvDownload;
    this.tvEpisodeNumber = tvEpisodeNumber;
    this.tvExpandDescription = tvExpandDescription;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  /**
   * Implementations store the episode and schedule a rebind; null is accepted.
   */
  public abstract void setEpisode(@Nullable Episode episode);

  @Nullable
  public Episode getEpisode() {
    return mEpisode;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view itself.
    return ViewDataBinding.<ItemEpisodeBinding>inflateInternal(inflater, R.layout.item_episode, null, false, component);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEpisodeBinding>inflateInternal(inflater, R.layout.item_episode, root, attachToRoot, component);
  }

  public static ItemEpisodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_episode, because the layout ID picks
    // which binding class is built.
    return (ItemEpisodeBinding)bind(component, view, R.layout.item_episode);
  }
}
