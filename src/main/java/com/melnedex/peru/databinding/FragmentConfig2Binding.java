/*
 * Turns the fragment_config2 layout into typed references to its RelativeLayout root, a button and
 * one text view. inflate creates the tree, and bind resolves the two required children in order.
 * bind either returns a binding over them or throws, naming the first one absent. The private
 * constructor is the only way to set the final fields, so every binding comes from bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class FragmentConfig2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView textView2;

  private FragmentConfig2Binding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfig2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfig2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given: the parent only supplies
    // layout params, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_config2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfig2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new FragmentConfig2Binding((RelativeLayout) rootView, btnNext, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
