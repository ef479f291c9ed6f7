/*
 * Wraps the fragment_tematic layout in an object with one typed field per required child view.
 * Each inflate overload builds the view tree without attaching it, adds it to the parent if asked,
 * and then passes the root to bind. bind looks up each child by ID in a fixed order and throws as
 * soon as one is missing, so a returned binding always has every field set. The lyTematics child
 * is wrapped in its own LayoutTematicBinding, so its inner views are reached through that nested
 * object rather than directly.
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

public final class FragmentTematicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout contentRadio;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final View llView;

  @NonNull
  public final RelativeLayout lyLoading;

  /**
   * Holds a nested binding rather than a View; its root is the child found under R.id.lyTematics.
   */
  @NonNull
  public final LayoutTematicBinding lyTematics;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final CardView viewErrorMessage;

  private FragmentTematicBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull LinearLayout contentRadio, @NonNull LinearLayout llIndicator, @NonNull View llView,
      @NonNull RelativeLayout lyLoading, @NonNull LayoutTematicBinding lyTematics,
      @NonNull ScrollView scrollView, @NonNull TextView tvErrorMessage, @NonNull TextView tvLabel1,
      @NonNull TextView tvLabel2, @NonNull CardView viewErrorMessage) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.contentRadio = contentRadio;
    this.llIndicator = llIndicator;
    this.llView = llView;
    this.lyLoading = lyLoading;
    this.lyTematics = lyTematics;
    this.scrollView = scrollView;
    this.tvErrorMessage = tvErrorMessage;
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
  public static FragmentTematicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation does not apply a parent's layout params, and the caller must add
    // the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTematicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView makes inflate return the layout
    // root rather than the parent, so bind gets the right view. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tematic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTematicBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnSave;
      // findChildViewById searches the views below rootView, so an ID used only on the root itself
      // would not be found here.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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
      View llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.lyTematics;
      // The included layout is looked up as a plain View before it is wrapped, because its type is
      // set by the included file rather than by this layout.
      View lyTematics = ViewBindings.findChildViewById(rootView, id);
      if (lyTematics == null) {
        break missingId;
      }
      // The nested bind runs its own checks, so a view missing inside the include throws there
      // before scrollView and the later views are checked.
      LayoutTematicBinding binding_lyTematics = LayoutTematicBinding.bind(lyTematics);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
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

      // Reached only when all eleven lookups have found a view.
      return new FragmentTematicBinding((RelativeLayout) rootView, btnSave, contentRadio,
          llIndicator, llView, lyLoading, binding_lyTematics, scrollView, tvErrorMessage, tvLabel1,
          tvLabel2, viewErrorMessage);
    }
    // getResourceName gives the full name, such as "com.melnedex.peru:id/btnSave", so the message
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Each step assigns id before searching, so id still holds the ID of the lookup that failed
    // when control reaches this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
