/*
 * Abstract data-binding base holding the RecyclerView and empty-state text plus a bindable
 * SocialViewModel reference. All creation goes through ViewDataBinding. The inflate overloads call
 * inflateInternal with the fragment_social_dialog layout id. bind calls the library bind and
 * returns the binding it creates for that layout. Storing the view model is left to the subclass
 * through the abstract setter.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnedex.peru.R;
import com.melnedex.peru.ui.viewmodel.SocialViewModel;

/**
 * Data-binding base for fragment_social_dialog: the list of social links and its empty label.
 */
public abstract class FragmentSocialDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPodcastSocial;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Written by the subclass's setSocialViewModel and read back through getSocialViewModel; null
   * until one is set.
   */
  @Bindable
  protected SocialViewModel mSocialViewModel;

  protected FragmentSocialDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvPodcastSocial, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPodcastSocial = rvPodcastSocial;
    this.tvEmpty = tvEmpty;
  }

  public abstract void setSocialViewModel(@Nullable SocialViewModel socialViewModel);

  @Nullable
  public SocialViewModel getSocialViewModel() {
    return mSocialViewModel;
  }

  @NonNull
  public static FragmentSocialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered on DataBindingUtil as the default, which is null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSocialDialogBinding>inflateInternal(inflater, R.layout.fragment_social_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload above with no parent and attachToRoot false, so the root comes back
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSocialDialogBinding>inflateInternal(inflater, R.layout.fragment_social_dialog, null, false, component);
  }

  public static FragmentSocialDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library binds the view as fragment_social_dialog; the result
    // is cast to this base type.
    return (FragmentSocialDialogBinding)bind(component, view, R.layout.fragment_social_dialog);
  }
}
