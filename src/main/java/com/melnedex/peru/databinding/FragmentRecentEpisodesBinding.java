/*
 * Binds the recent-episodes fragment layout to typed fields, so callers reach its toolbar, app
 * bar, list, loading bar and error views without finding them by ID. Both inflate methods end in
 * bind, and bind can also be given a view tree that already exists. bind looks up all six children
 * in a fixed order. It builds the object only when every one is found; otherwise it throws, naming
 * the first absent ID.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melnedex.peru.R;

/**
 * The constructor is private, so objects come only from bind, which means every public field is
 * non-null on any instance a caller receives.
 */
public final class FragmentRecentEpisodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMessageError;

  @NonNull
  public final AppBarLayout lyAppBar;

  @NonNull
  public final RecyclerView rvRecentEpisodes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvMessageError;

  @NonNull
  public final ProgressBar viewLoading;

  private FragmentRecentEpisodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMessageError, @NonNull AppBarLayout lyAppBar,
      @NonNull RecyclerView rvRecentEpisodes, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvMessageError, @NonNull ProgressBar viewLoading) {
    this.rootView = rootView;
    this.clMessageError = clMessageError;
    this.lyAppBar = lyAppBar;
    this.rvRecentEpisodes = rvRecentEpisodes;
    this.toolbar = toolbar;
    this.tvMessageError = tvMessageError;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from the
    // parent without adding the view. When attachToParent is true, parent must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_recent_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentEpisodesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // The label shares its name with the String declared after the block; labels and variables
    // live in separate namespaces in Java, so the two do not clash.
    missingId: {
      id = R.id.clMessageError;
      ConstraintLayout clMessageError = ViewBindings.findChildViewById(rootView, id);
      if (clMessageError == null) {
        break missingId;
      }

      id = R.id.lyAppBar;
      AppBarLayout lyAppBar = ViewBindings.findChildViewById(rootView, id);
      if (lyAppBar == null) {
        break missingId;
      }

      id = R.id.rvRecentEpisodes;
      RecyclerView rvRecentEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentEpisodes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMessageError;
      AppCompatTextView tvMessageError = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageError == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound tree is not a ConstraintLayout.
      return new FragmentRecentEpisodesBinding((ConstraintLayout) rootView, clMessageError, lyAppBar,
          rvRecentEpisodes, toolbar, tvMessageError, viewLoading);
    }
    // id still holds the last ID tried, so if lyAppBar and toolbar were both absent the message
    // would name lyAppBar, the earlier check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
