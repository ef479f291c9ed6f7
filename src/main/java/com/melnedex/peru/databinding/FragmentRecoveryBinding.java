/*
 * Binds the fragment_recovery layout to typed fields for an email input with its TextInputLayout,
 * a continue button, a form container and a loading container, all under a NestedScrollView root.
 * inflate builds the view tree and passes it to bind; bind can also attach to a tree inflated
 * elsewhere. bind checks the five children in a fixed order and returns an object only when all
 * are present. Otherwise it throws with the name of the first absent ID.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnedex.peru.R;

/**
 * Fields are final and set once in the private constructor, so a binding never points at a
 * different view after bind returns it.
 */
public final class FragmentRecoveryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputLayout lyEmail;

  @NonNull
  public final LinearLayout lyForm;

  @NonNull
  public final RelativeLayout lyLoading;

  private FragmentRecoveryBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnContinue, @NonNull TextInputEditText etEmail,
      @NonNull TextInputLayout lyEmail, @NonNull LinearLayout lyForm,
      @NonNull RelativeLayout lyLoading) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etEmail = etEmail;
    this.lyEmail = lyEmail;
    this.lyForm = lyForm;
    this.lyLoading = lyLoading;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the view is added by hand below, and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoveryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      // Resource IDs here mix underscore and camelCase styles (et_email, lyLoading); an ID renamed
      // in the layout has to be renamed in its R.id reference here as well, or this stops
      // compiling.
      id = R.id.ly_email;
      TextInputLayout lyEmail = ViewBindings.findChildViewById(rootView, id);
      if (lyEmail == null) {
        break missingId;
      }

      id = R.id.ly_form;
      LinearLayout lyForm = ViewBindings.findChildViewById(rootView, id);
      if (lyForm == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound root is not a NestedScrollView.
      return new FragmentRecoveryBinding((NestedScrollView) rootView, btnContinue, etEmail, lyEmail,
          lyForm, lyLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
