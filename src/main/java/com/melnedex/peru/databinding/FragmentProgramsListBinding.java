/*
 * Binds a layout whose ConstraintLayout root holds a single RecyclerView of programs. inflate
 * reaches bind, which needs only one lookup and so throws directly instead of leaving a labelled
 * block. A returned instance always has rvPrograms set.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class FragmentProgramsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPrograms;

  private FragmentProgramsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPrograms) {
    this.rootView = rootView;
    this.rvPrograms = rvPrograms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached below, so passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_programs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramsListBinding bind(@NonNull View rootView) {
    int id = R.id.rvPrograms;
    RecyclerView rvPrograms = ViewBindings.findChildViewById(rootView, id);
    if (rvPrograms == null) {
      // The message carries the full resource name of rvPrograms, looked up through the root's
      // resources.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The ConstraintLayout cast runs only after the lookup succeeds, so a missing list is reported
    // before a wrong root type.
    return new FragmentProgramsListBinding((ConstraintLayout) rootView, rvPrograms);
  }
}
