/*
 * Declares the data-binding holder for the item_podcast_social layout, with fields for its
 * container, image and text views and a bindable PodcastSubscribe variable. The concrete subclass,
 * which ViewDataBinding selects from the layout id, supplies setPodcastSubscribe. This class only
 * holds the field and reads it back through getPodcastSubscribe. Every inflate and bind overload
 * resolves a binding component, defaulting to DataBindingUtil.getDefaultComponent, before
 * delegating.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pe.data.domain.model.PodcastSubscribe;
import com.melnedex.peru.R;

public abstract class ItemPodcastSocialBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPodcast;

  @NonNull
  public final AppCompatImageView ivPodcast;

  @NonNull
  public final AppCompatTextView tvPodcast;

  /**
   * Null until the subclass's setter assigns it, so getPodcastSubscribe can return null.
   */
  @Bindable
  protected PodcastSubscribe mPodcastSubscribe;

  protected ItemPodcastSocialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPodcast, AppCompatImageView ivPodcast, AppCompatTextView tvPodcast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPodcast = clPodcast;
    this.ivPodcast = ivPodcast;
    this.tvPodcast = tvPodcast;
  }

  public abstract void setPodcastSubscribe(@Nullable PodcastSubscribe podcastSubscribe);

  @Nullable
  public PodcastSubscribe getPodcastSubscribe() {
    return mPodcastSubscribe;
  }

  @NonNull
  public static ItemPodcastSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This form lets the parent supply layout params. With attachToRoot true, the root is also
    // added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPodcastSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPodcastSocialBinding>inflateInternal(inflater, R.layout.item_podcast_social, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPodcastSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is detached and has no parent-derived layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemPodcastSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so this overload never attaches the view.
    return ViewDataBinding.<ItemPodcastSocialBinding>inflateInternal(inflater, R.layout.item_podcast_social, null, false, component);
  }

  @NonNull
  public static ItemPodcastSocialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemPodcastSocialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from item_podcast_social, because bind on ViewDataBinding
    // selects the binding class by that layout id.
    return (ItemPodcastSocialBinding)bind(component, view, R.layout.item_podcast_social);
  }
}
