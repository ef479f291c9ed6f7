/*
 * Binds the podcasts catalog screen: a ConstraintLayout root holding an app bar, a toolbar, a
 * TabLayout and a ViewPager2. Inflating R.layout.fragment_podcasts_catalog goes through bind,
 * which checks the four children in the order the fields are declared. It fails with a
 * NullPointerException naming the first one absent. Only a tree with all four present yields an
 * instance.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melnedex.peru.R;

public final class FragmentPodcastsCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout lyAppBar;

  @NonNull
  public final TabLayout lyTab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentPodcastsCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout lyAppBar, @NonNull TabLayout lyTab, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.lyAppBar = lyAppBar;
    this.lyTab = lyTab;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastsCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastsCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added afterwards, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_podcasts_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastsCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lyAppBar;
      AppBarLayout lyAppBar = ViewBindings.findChildViewById(rootView, id);
      if (lyAppBar == null) {
        break missingId;
      }

      id = R.id.lyTab;
      // Each lookup's result is assigned to a typed local, so a view of another class under this
      // id fails here with ClassCastException rather than as a missing view.
      TabLayout lyTab = ViewBindings.findChildViewById(rootView, id);
      if (lyTab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children were found.
      return new FragmentPodcastsCatalogBinding((ConstraintLayout) rootView, lyAppBar, lyTab,
          toolbar, viewPager);
    }
    // id still holds the lookup that failed, so the message names it, for example
    // "com.melnedex.peru:id/lyTab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
