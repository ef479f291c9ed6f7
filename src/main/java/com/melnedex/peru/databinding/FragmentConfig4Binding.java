/*
 * Turns the fragment_config4 layout into a typed binding over its RelativeLayout root and nine
 * required children. One child is an included layout wrapped in its own LayoutRadioBinding.
 * inflate creates the tree, and bind resolves each child in a fixed order, stopping at the first
 * one missing. Callers reach the included layout's views through lyRadios rather than through
 * fields of this class. llView is kept as a plain View because bind only checks that it exists.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class FragmentConfig4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final LinearLayout contentRadio;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final View llView;

  /**
   * Binding for the included radio layout, built by bind from the view found under R.id.lyRadios;
   * it is never null once construction succeeds.
   */
  @NonNull
  public final LayoutRadioBinding lyRadios;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final CardView viewErrorMessage;

  private FragmentConfig4Binding(@NonNull RelativeLayout rootView, @NonNull Button btnFinish,
      @NonNull LinearLayout contentRadio, @NonNull LinearLayout llIndicator, @NonNull View llView,
      @NonNull LayoutRadioBinding lyRadios, @NonNull ScrollView scrollView,
      @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull CardView viewErrorMessage) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.contentRadio = contentRadio;
    this.llIndicator = llIndicator;
    this.llView = llView;
    this.lyRadios = lyRadios;
    this.scrollView = scrollView;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.viewErrorMessage = viewErrorMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfig4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfig4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_config4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfig4Binding bind(@NonNull View rootView) {
    // The checks run in the order below, so if several views are missing the exception names only
    // the earliest. For example, with both btnFinish and tvLabel2 absent, the message reports
    // btnFinish and tvLabel2 is never checked.
    int id;
    missingId: {
      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.contentRadio;
      LinearLayout contentRadio = ViewBindings.findChildViewById(rootView, id);
      if (contentRadio == null) {
        break missingId;
      }

      id = R.id.llIndicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.llView;
      // Typed as View, so any widget carrying this id passes; no narrower type is required.
      View llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.lyRadios;
      View lyRadios = ViewBindings.findChildViewById(rootView, id);
      if (lyRadios == null) {
        break missingId;
      }
      // The nested binding is built from the included subtree as soon as that view is found,
      // before scrollView and the rest are looked up. The remaining lookups still search from
      // rootView.
      LayoutRadioBinding binding_lyRadios = LayoutRadioBinding.bind(lyRadios);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.viewErrorMessage;
      CardView viewErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorMessage == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed; the root must be a RelativeLayout or the cast
      // throws ClassCastException.
      return new FragmentConfig4Binding((RelativeLayout) rootView, btnFinish, contentRadio,
          llIndicator, llView, binding_lyRadios, scrollView, tvLabel1, tvLabel2, viewErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
