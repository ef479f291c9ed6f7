/*
 * Declares the data-binding holder for the item_podcast_season layout, exposing its
 * ConstraintLayout, its text view and a bindable PodcastSeason variable. Subclasses such as
 * ItemPodcastSeasonBindingImpl implement setPodcastSeason to store the value and schedule a
 * rebind, and getPodcastSeason only reads back the stored field. The static inflate and bind
 * overloads resolve a binding component, defaulting to DataBindingUtil.getDefaultComponent. They
 * then pass the layout id to ViewDataBinding, which creates the concrete holder.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pe.data.PodcastSeason;
import com.melnedex.peru.R;

public abstract class ItemPodcastSeasonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPodcast;

  @NonNull
  public final AppCompatTextView tvSeason;

  /**
   * Protected so the subclass can write it directly. It stays null until setPodcastSeason runs, so
   * getPodcastSeason may return null.
   */
  @Bindable
  protected PodcastSeason mPodcastSeason;

  /**
   * The _localFieldCount passed up tells ViewDataBinding how many observable fields to track.
   * ItemPodcastSeasonBindingImpl passes zero.
   */
  protected ItemPodcastSeasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPodcast, AppCompatTextView tvSeason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPodcast = clPodcast;
    this.tvSeason = tvSeason;
  }

  public abstract void setPodcastSeason(@Nullable PodcastSeason podcastSeason);

  @Nullable
  public PodcastSeason getPodcastSeason() {
    return mPodcastSeason;
  }

  @NonNull
  public static ItemPodcastSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPodcastSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPodcastSeasonBinding>inflateInternal(inflater, R.layout.item_podcast_season, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPodcastSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPodcastSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPodcastSeasonBinding>inflateInternal(inflater, R.layout.item_podcast_season, null, false, component);
  }

  @NonNull
  public static ItemPodcastSeasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemPodcastSeasonBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result. The view must have been inflated from item_podcast_season,
    // because the layout id decides which binding class is returned.
    return (ItemPodcastSeasonBinding)bind(component, view, R.layout.item_podcast_season);
  }
}
