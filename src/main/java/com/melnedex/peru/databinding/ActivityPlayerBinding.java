/*
 * Declares the data-binding class for R.layout.activity_player. It holds final fields for the
 * layout's views, including the nested bindings includeLayoutPlayer and includePopup, plus a
 * bindable PlayerViewModel slot. The class is abstract, so setPlayerViewModel is defined by a
 * concrete subclass. Every static inflate and bind overload funnels into ViewDataBinding's
 * inflateInternal or bind. Each passes a binding component, which defaults to
 * DataBindingUtil.getDefaultComponent().
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;

import com.melnedex.peru.R;
import com.melnedex.peru.ui.viewmodel.PlayerViewModel;

public abstract class ActivityPlayerBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvErrorMessage;

  @NonNull
  public final ImageView imgSignUpWarning;

  /**
   * A nested binding for an included layout, so that layout's views are reached through this
   * object rather than as fields here.
   */
  @NonNull
  public final LayoutPlayerBinding includeLayoutPlayer;

  @NonNull
  public final LayoutPopupBinding includePopup;

  @NonNull
  public final CoordinatorLayout lyCoordinator;

  @NonNull
  public final FrameLayout lyPlayerViewFrame;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final PlayerView viewExoPlayer;

  /**
   * Protected so a subclass implementing setPlayerViewModel can store into it; getPlayerViewModel
   * returns null until that happens.
   */
  @Bindable
  protected PlayerViewModel mPlayerViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The view
   * arguments are stored as given, with no null checks here.
   */
  protected ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvErrorMessage, ImageView imgSignUpWarning, LayoutPlayerBinding includeLayoutPlayer,
      LayoutPopupBinding includePopup, CoordinatorLayout lyCoordinator,
      FrameLayout lyPlayerViewFrame, FragmentContainerView navHostFragment,
      TextView tvErrorMessage, PlayerView viewExoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvErrorMessage = cvErrorMessage;
    this.imgSignUpWarning = imgSignUpWarning;
    this.includeLayoutPlayer = includeLayoutPlayer;
    this.includePopup = includePopup;
    this.lyCoordinator = lyCoordinator;
    this.lyPlayerViewFrame = lyPlayerViewFrame;
    this.navHostFragment = navHostFragment;
    this.tvErrorMessage = tvErrorMessage;
    this.viewExoPlayer = viewExoPlayer;
  }

  /**
   * Abstract, so what happens to the model and the views is defined by the concrete subclass.
   * Passing null is allowed.
   */
  public abstract void setPlayerViewModel(@Nullable PlayerViewModel playerViewModel);

  @Nullable
  public PlayerViewModel getPlayerViewModel() {
    return mPlayerViewModel;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component, which avoids calling the
    // deprecated overload directly from outside.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike a plain inflate-then-bind, root and attachToRoot are passed through unchanged to
    // inflateInternal. Attaching is therefore left entirely to the data-binding layer.
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from a parent.
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, null, false, component);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to ActivityPlayerBinding, so view should be the root of a tree inflated
    // from R.layout.activity_player.
    return (ActivityPlayerBinding)bind(component, view, R.layout.activity_player);
  }
}
