/*
 * Wraps the dialog_deparments layout so its one ListView, lv_departments, is reachable as a
 * non-null field. inflate builds the tree and calls bind. bind either finds that list under the
 * LinearLayout root and constructs the object, or throws a NullPointerException naming the absent
 * id.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class DialogDeparmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvDepartments;

  private DialogDeparmentsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvDepartments) {
    this.rootView = rootView;
    this.lvDepartments = lvDepartments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeparmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeparmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done by hand so the layout root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_deparments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeparmentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lv_departments;
      // Searched among rootView's descendants, not rootView itself, so an id placed on the root
      // would not match.
      ListView lvDepartments = ViewBindings.findChildViewById(rootView, id);
      if (lvDepartments == null) {
        break missingId;
      }

      return new DialogDeparmentsBinding((LinearLayout) rootView, lvDepartments);
    }
    // Reached only by the break, when lv_departments is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
