/*
 * Turns the fragment_config_tematic layout into a typed binding over its RelativeLayout root and
 * five children: a button, a loading container, an error card with its text view, and an included
 * layout wrapped as LayoutTematicBinding. inflate builds the tree, and bind resolves the children
 * in order. bind fails with the resource name of the first one missing. The included layout's
 * views are reached through lyTematics, which bind creates from the found subtree.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class FragmentConfigTematicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RelativeLayout lyLoading;

  /**
   * Wraps the view found under R.id.lyTematics; it is set once in bind and never replaced.
   */
  @NonNull
  public final LayoutTematicBinding lyTematics;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final CardView viewErrorMessage;

  private FragmentConfigTematicBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull RelativeLayout lyLoading, @NonNull LayoutTematicBinding lyTematics,
      @NonNull TextView tvErrorMessage, @NonNull CardView viewErrorMessage) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.lyLoading = lyLoading;
    this.lyTematics = lyTematics;
    this.tvErrorMessage = tvErrorMessage;
    this.viewErrorMessage = viewErrorMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigTematicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigTematicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_config_tematic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigTematicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      // The loading container must itself be a RelativeLayout; it is a separate view from the root
      // even though both share that type.
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.lyTematics;
      View lyTematics = ViewBindings.findChildViewById(rootView, id);
      if (lyTematics == null) {
        break missingId;
      }
      // Built right after the include is found, so it exists before tvErrorMessage and
      // viewErrorMessage are checked. If either of those is missing, this nested binding is
      // dropped along with the exception.
      LayoutTematicBinding binding_lyTematics = LayoutTematicBinding.bind(lyTematics);

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.viewErrorMessage;
      CardView viewErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorMessage == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly: lyLoading and rootView share the
      // RelativeLayout type, so swapping them would still compile.
      return new FragmentConfigTematicBinding((RelativeLayout) rootView, btnNext, lyLoading,
          binding_lyTematics, tvErrorMessage, viewErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
