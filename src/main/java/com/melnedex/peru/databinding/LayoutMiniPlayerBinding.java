/*
 * Binds the views of the layout_mini_player layout to typed fields so callers reach them without
 * their own id lookups. Callers either go through an inflate overload, which builds the view tree
 * and hands it to bind, or pass an already inflated tree straight to bind. bind resolves each
 * required child by id in a fixed order and throws on the first one it cannot find, so any binding
 * it returns has every field set. The root must be a RelativeLayout, and it serves both as
 * getRoot() and as the toolbar field.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melnedex.peru.R;

public final class LayoutMiniPlayerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); it is the same object as toolbar, because bind passes the cast
   * root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adSpace;

  @NonNull
  public final LinearLayout adSpaceContainer;

  @NonNull
  public final MediaRouteButton btnCast;

  @NonNull
  public final ImageView imageViewPlaceHolderZocalo;

  @NonNull
  public final ImageView imgArrowDown;

  @NonNull
  public final ImageView imgArrowUp;

  @NonNull
  public final ShapeableImageView imgMiniPlayerImage;

  @NonNull
  public final LottieAnimationView imgMiniPlayerLoading;

  @NonNull
  public final ImageView imgMiniPlayerPlay;

  @NonNull
  public final LinearLayout lyMiniPlayer;

  @NonNull
  public final LinearLayout lyMiniPlayerContent;

  @NonNull
  public final LinearLayout lyPlayerHeader;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvConnectionStatus;

  /**
   * Typed as a plain View, so TextView methods are not available on it without a cast.
   */
  @NonNull
  public final View tvMiniPlayerBulletDivider;

  @NonNull
  public final TextView tvMiniPlayerDescription;

  @NonNull
  public final TextView tvMiniPlayerScheduling;

  @NonNull
  public final TextView tvMiniPlayerTitle;

  /**
   * Private, so instances come only from bind, after it has checked every argument against null.
   */
  private LayoutMiniPlayerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adSpace,
      @NonNull LinearLayout adSpaceContainer, @NonNull MediaRouteButton btnCast,
      @NonNull ImageView imageViewPlaceHolderZocalo, @NonNull ImageView imgArrowDown,
      @NonNull ImageView imgArrowUp, @NonNull ShapeableImageView imgMiniPlayerImage,
      @NonNull LottieAnimationView imgMiniPlayerLoading, @NonNull ImageView imgMiniPlayerPlay,
      @NonNull LinearLayout lyMiniPlayer, @NonNull LinearLayout lyMiniPlayerContent,
      @NonNull LinearLayout lyPlayerHeader, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvConnectionStatus, @NonNull View tvMiniPlayerBulletDivider,
      @NonNull TextView tvMiniPlayerDescription, @NonNull TextView tvMiniPlayerScheduling,
      @NonNull TextView tvMiniPlayerTitle) {
    this.rootView = rootView;
    this.adSpace = adSpace;
    this.adSpaceContainer = adSpaceContainer;
    this.btnCast = btnCast;
    this.imageViewPlaceHolderZocalo = imageViewPlaceHolderZocalo;
    this.imgArrowDown = imgArrowDown;
    this.imgArrowUp = imgArrowUp;
    this.imgMiniPlayerImage = imgMiniPlayerImage;
    this.imgMiniPlayerLoading = imgMiniPlayerLoading;
    this.imgMiniPlayerPlay = imgMiniPlayerPlay;
    this.lyMiniPlayer = lyMiniPlayer;
    this.lyMiniPlayerContent = lyMiniPlayerContent;
    this.lyPlayerHeader = lyPlayerHeader;
    this.toolbar = toolbar;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvMiniPlayerBulletDivider = tvMiniPlayerBulletDivider;
    this.tvMiniPlayerDescription = tvMiniPlayerDescription;
    this.tvMiniPlayerScheduling = tvMiniPlayerScheduling;
    this.tvMiniPlayerTitle = tvMiniPlayerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent still lets it build layout params for
    // the root from that parent's type, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_mini_player, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMiniPlayerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A null result breaks out of the labeled block with id still set to the lookup that failed,
    // e.g. a layout without tvConnectionStatus leaves here with id equal to
    // R.id.tvConnectionStatus after the twelve earlier lookups have succeeded.
    missingId: {
      id = R.id.adSpace;
      LinearLayout adSpace = ViewBindings.findChildViewById(rootView, id);
      if (adSpace == null) {
        break missingId;
      }

      id = R.id.adSpaceContainer;
      LinearLayout adSpaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (adSpaceContainer == null) {
        break missingId;
      }

      id = R.id.btnCast;
      MediaRouteButton btnCast = ViewBindings.findChildViewById(rootView, id);
      if (btnCast == null) {
        break missingId;
      }

      id = R.id.imageViewPlaceHolderZocalo;
      ImageView imageViewPlaceHolderZocalo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlaceHolderZocalo == null) {
        break missingId;
      }

      id = R.id.imgArrowDown;
      ImageView imgArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowDown == null) {
        break missingId;
      }

      id = R.id.imgArrowUp;
      ImageView imgArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowUp == null) {
        break missingId;
      }

      id = R.id.imgMiniPlayerImage;
      ShapeableImageView imgMiniPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (imgMiniPlayerImage == null) {
        break missingId;
      }

      id = R.id.imgMiniPlayerLoading;
      LottieAnimationView imgMiniPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgMiniPlayerLoading == null) {
        break missingId;
      }

      id = R.id.imgMiniPlayerPlay;
      ImageView imgMiniPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgMiniPlayerPlay == null) {
        break missingId;
      }

      id = R.id.lyMiniPlayer;
      LinearLayout lyMiniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (lyMiniPlayer == null) {
        break missingId;
      }

      id = R.id.lyMiniPlayerContent;
      LinearLayout lyMiniPlayerContent = ViewBindings.findChildViewById(rootView, id);
      if (lyMiniPlayerContent == null) {
        break missingId;
      }

      id = R.id.lyPlayerHeader;
      LinearLayout lyPlayerHeader = ViewBindings.findChildViewById(rootView, id);
      if (lyPlayerHeader == null) {
        break missingId;
      }

      // toolbar is the root itself, taken by a cast rather than a lookup, and id is not changed
      // here; a root that is not a RelativeLayout fails with a ClassCastException instead of the
      // missing-view exception.
      RelativeLayout toolbar = (RelativeLayout) rootView;

      id = R.id.tvConnectionStatus;
      TextView tvConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatus == null) {
        break missingId;
      }

      id = R.id.tvMiniPlayerBulletDivider;
      View tvMiniPlayerBulletDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniPlayerBulletDivider == null) {
        break missingId;
      }

      id = R.id.tvMiniPlayerDescription;
      TextView tvMiniPlayerDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniPlayerDescription == null) {
        break missingId;
      }

      id = R.id.tvMiniPlayerScheduling;
      TextView tvMiniPlayerScheduling = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniPlayerScheduling == null) {
        break missingId;
      }

      id = R.id.tvMiniPlayerTitle;
      TextView tvMiniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniPlayerTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the root is cast again for the
      // rootView field.
      return new LayoutMiniPlayerBinding((RelativeLayout) rootView, adSpace, adSpaceContainer,
          btnCast, imageViewPlaceHolderZocalo, imgArrowDown, imgArrowUp, imgMiniPlayerImage,
          imgMiniPlayerLoading, imgMiniPlayerPlay, lyMiniPlayer, lyMiniPlayerContent, lyPlayerHeader,
          toolbar, tvConnectionStatus, tvMiniPlayerBulletDivider, tvMiniPlayerDescription,
          tvMiniPlayerScheduling, tvMiniPlayerTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message names the
    // missing view, and a NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
