/*
 * Wraps the item_explore_new_topic layout, a ConstraintLayout root holding one MaterialButton.
 * inflate builds the tree unattached, adds it to the parent if asked, and passes it to bind, which
 * requires btnCategory and throws with the view's resource name if it is absent.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melnedex.peru.R;

public final class ItemExploreNewTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCategory;

  private ItemExploreNewTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCategory) {
    this.rootView = rootView;
    this.btnCategory = btnCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreNewTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreNewTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView makes inflate return the item root itself;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_explore_new_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreNewTopicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCategory;
      MaterialButton btnCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnCategory == null) {
        break missingId;
      }

      // Reached only when btnCategory was found below the root.
      return new ItemExploreNewTopicBinding((ConstraintLayout) rootView, btnCategory);
    }
    // The message carries the resource name, such as "com.melnedex.peru:id/btnCategory".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
