/*
 * Holds typed references to the playlists catalog screen's views: a ConstraintLayout root with an
 * app bar, a toolbar, a list, a progress bar and an included error layout. Either inflate overload
 * inflates R.layout.fragment_playlists_catalog and hands the root to bind. bind finds each
 * required child by id, throws on the first one missing, and only then builds the instance. Once
 * built, every field is final and non-null, so callers can use these views without null checks for
 * the life of that view tree.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melnedex.peru.R;

public final class FragmentPlaylistsCatalogBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, this is the same view object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout lyAppBar;

  /**
   * The included error layout is held as its own binding, built from the view found under
   * lyMessageError, so its inner views are reached through this field.
   */
  @NonNull
  public final LayoutMessageErrorBinding lyMessageError;

  @NonNull
  public final RecyclerView rvPlaylists;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar viewLoading;

  private FragmentPlaylistsCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout lyAppBar, @NonNull LayoutMessageErrorBinding lyMessageError,
      @NonNull RecyclerView rvPlaylists, @NonNull Toolbar toolbar,
      @NonNull ProgressBar viewLoading) {
    this.rootView = rootView;
    this.lyAppBar = lyAppBar;
    this.lyMessageError = lyMessageError;
    this.rvPlaylists = rvPlaylists;
    this.toolbar = toolbar;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistsCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistsCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always attaching false lets the parent supply layout params without
    // adding the view. Attaching is done by hand below, so bind sees the same root either way.
    // With attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_playlists_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistsCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lyAppBar;
      AppBarLayout lyAppBar = ViewBindings.findChildViewById(rootView, id);
      if (lyAppBar == null) {
        break missingId;
      }

      id = R.id.lyMessageError;
      View lyMessageError = ViewBindings.findChildViewById(rootView, id);
      if (lyMessageError == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before rvPlaylists is searched
      // for.
      LayoutMessageErrorBinding lyMessageErrorBinding = LayoutMessageErrorBinding.bind(lyMessageError);

      id = R.id.rvPlaylists;
      RecyclerView rvPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylists == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a missing child is reported before a root of another
      // type fails with ClassCastException.
      return new FragmentPlaylistsCatalogBinding((ConstraintLayout) rootView, lyAppBar,
          lyMessageErrorBinding, rvPlaylists, toolbar, viewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
