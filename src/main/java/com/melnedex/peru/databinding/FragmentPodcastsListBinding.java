/*
 * Binds the podcasts list layout: a ConstraintLayout root with a RecyclerView, a ProgressBar and
 * an included error layout. Both inflate overloads end in bind, which looks up the three children
 * in order and throws for the first one missing. A returned instance therefore has all of them
 * set. The fields are final and never reassigned.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class FragmentPodcastsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included error view in its own binding rather than storing the raw View.
   */
  @NonNull
  public final LayoutMessageErrorBinding lyMessageError;

  @NonNull
  public final RecyclerView rvPodcasts;

  @NonNull
  public final ProgressBar viewLoading;

  private FragmentPodcastsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMessageErrorBinding lyMessageError, @NonNull RecyclerView rvPodcasts,
      @NonNull ProgressBar viewLoading) {
    this.rootView = rootView;
    this.lyMessageError = lyMessageError;
    this.rvPodcasts = rvPodcasts;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Adding the root happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_podcasts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lyMessageError;
      View lyMessageError = ViewBindings.findChildViewById(rootView, id);
      if (lyMessageError == null) {
        break missingId;
      }
      // Built straight after the lookup succeeds, before rvPodcasts is searched for.
      LayoutMessageErrorBinding lyMessageErrorBinding = LayoutMessageErrorBinding.bind(lyMessageError);

      id = R.id.rvPodcasts;
      RecyclerView rvPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (rvPodcasts == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      return new FragmentPodcastsListBinding((ConstraintLayout) rootView, lyMessageErrorBinding,
          rvPodcasts, viewLoading);
    }
    // id is whichever of the three lookups failed, for example R.id.rvPodcasts when the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
