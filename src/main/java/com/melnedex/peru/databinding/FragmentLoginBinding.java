/*
 * Binds the views of the fragment_login layout to typed fields: the logo and the three sign-up
 * images, the loading container and four text views. The inflate overloads create the tree and
 * pass its root to bind. bind looks up each child by ID in field order, casts the root to
 * ConstraintLayout and builds the binding, and reports the first ID it cannot find in a
 * NullPointerException. Instances hold only these view references and never change after
 * construction.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout, a narrower type than the View that
   * ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgSignupFacebook;

  @NonNull
  public final ImageView imgSignupForFree;

  @NonNull
  public final ImageView imgSignupGoogle;

  /**
   * A RelativeLayout container; bind checks only that it exists, not any of its children.
   */
  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTermsAndPrivacy;

  @NonNull
  public final TextView txTitleLogin;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull ImageView imgSignupFacebook, @NonNull ImageView imgSignupForFree,
      @NonNull ImageView imgSignupGoogle, @NonNull RelativeLayout lyLoading,
      @NonNull TextView tvLogin, @NonNull TextView tvSkip, @NonNull TextView tvTermsAndPrivacy,
      @NonNull TextView txTitleLogin) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.imgSignupFacebook = imgSignupFacebook;
    this.imgSignupForFree = imgSignupForFree;
    this.imgSignupGoogle = imgSignupGoogle;
    this.lyLoading = lyLoading;
    this.tvLogin = tvLogin;
    this.tvSkip = tvSkip;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
    this.txTitleLogin = txTitleLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout parameters
    // until some caller adds the root to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the returned root is the layout root
    // and not the parent. Attaching then happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error message.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView but never rootView itself, so an ID
      // placed on the root is reported as missing.
      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_signup_facebook;
      ImageView imgSignupFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imgSignupFacebook == null) {
        break missingId;
      }

      id = R.id.img_signup_for_free;
      ImageView imgSignupForFree = ViewBindings.findChildViewById(rootView, id);
      if (imgSignupForFree == null) {
        break missingId;
      }

      id = R.id.img_signup_google;
      ImageView imgSignupGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imgSignupGoogle == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      TextView tvTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.tx_title_login;
      TextView txTitleLogin = ViewBindings.findChildViewById(rootView, id);
      if (txTitleLogin == null) {
        break missingId;
      }

      // The cast expects the ConstraintLayout root of fragment_login; any other root type throws
      // ClassCastException, but only after all nine lookups have succeeded.
      return new FragmentLoginBinding((ConstraintLayout) rootView, imgLogo, imgSignupFacebook,
          imgSignupForFree, imgSignupGoogle, lyLoading, tvLogin, tvSkip, tvTermsAndPrivacy,
          txTitleLogin);
    }
    // Reached only through a break. For example, if tv_skip is absent, id still holds
    // R.id.tv_skip, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
