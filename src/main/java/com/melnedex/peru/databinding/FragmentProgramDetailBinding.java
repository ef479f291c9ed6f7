/*
 * Binds the program detail screen, whose root is a CoordinatorLayout rather than a
 * ConstraintLayout. The root holds a collapsing app bar with a cover image and toolbar, several
 * text views, a play-all button, a share card, a broadcasts list, a full-screen loading layout and
 * an included error layout. inflate always routes through bind, which checks all sixteen children
 * one after another in declaration order and throws on the first absent one. A returned instance
 * therefore has every field non-null and fixed.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melnedex.peru.R;

public final class FragmentProgramDetailBinding implements ViewBinding {
  /**
   * getRoot returns this with the CoordinatorLayout type, so callers get that type without
   * casting.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton btnPlayAll;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView imgCover;

  /**
   * Wraps the included error layout as its own binding, so its views are reached through this
   * field rather than found again.
   */
  @NonNull
  public final LayoutMessageErrorBinding lyMessageError;

  @NonNull
  public final RecyclerView rvBroadcasts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvChannel;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final TextView tvExpandDescription;

  @NonNull
  public final TextView tvLastBroadcasts;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvSpeaker;

  @NonNull
  public final TextView tvStation;

  /**
   * Typed ConstraintLayout, so the view under viewFullScreenLoading must be one. A view of another
   * class under that id fails in bind at the typed assignment with ClassCastException, not as a
   * missing view. The same holds for every field here.
   */
  @NonNull
  public final ConstraintLayout viewFullScreenLoading;

  @NonNull
  public final CardView viewShare;

  /**
   * Parameters arrive in field order, and bind has checked them all before this call. The
   * constructor is private, so bind is the only way to get an instance.
   */
  private FragmentProgramDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton btnPlayAll,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView imgCover,
      @NonNull LayoutMessageErrorBinding lyMessageError, @NonNull RecyclerView rvBroadcasts,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvChannel,
      @NonNull AppCompatTextView tvDescription, @NonNull TextView tvExpandDescription,
      @NonNull TextView tvLastBroadcasts, @NonNull TextView tvSchedule, @NonNull TextView tvSpeaker,
      @NonNull TextView tvStation, @NonNull ConstraintLayout viewFullScreenLoading,
      @NonNull CardView viewShare) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnPlayAll = btnPlayAll;
    this.collapsingToolbar = collapsingToolbar;
    this.imgCover = imgCover;
    this.lyMessageError = lyMessageError;
    this.rvBroadcasts = rvBroadcasts;
    this.toolbar = toolbar;
    this.tvChannel = tvChannel;
    this.tvDescription = tvDescription;
    this.tvExpandDescription = tvExpandDescription;
    this.tvLastBroadcasts = tvLastBroadcasts;
    this.tvSchedule = tvSchedule;
    this.tvSpeaker = tvSpeaker;
    this.tvStation = tvStation;
    this.viewFullScreenLoading = viewFullScreenLoading;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attachment happens by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_program_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks sixteen ids in a fixed order, so with several missing only the first in that order is
   * reported. For example, if both tvSpeaker and viewShare are absent, the message names
   * tvSpeaker.
   */
  @NonNull
  public static FragmentProgramDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnPlayAll;
      AppCompatButton btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.lyMessageError;
      View lyMessageError = ViewBindings.findChildViewById(rootView, id);
      if (lyMessageError == null) {
        break missingId;
      }
      // Built as soon as the error view is found, before rvBroadcasts is looked up.
      LayoutMessageErrorBinding lyMessageErrorBinding = LayoutMessageErrorBinding.bind(lyMessageError);

      id = R.id.rvBroadcasts;
      RecyclerView rvBroadcasts = ViewBindings.findChildViewById(rootView, id);
      if (rvBroadcasts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      AppCompatTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvExpandDescription;
      TextView tvExpandDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandDescription == null) {
        break missingId;
      }

      id = R.id.tvLastBroadcasts;
      TextView tvLastBroadcasts = ViewBindings.findChildViewById(rootView, id);
      if (tvLastBroadcasts == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvSpeaker;
      TextView tvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaker == null) {
        break missingId;
      }

      id = R.id.tvStation;
      TextView tvStation = ViewBindings.findChildViewById(rootView, id);
      if (tvStation == null) {
        break missingId;
      }

      id = R.id.viewFullScreenLoading;
      ConstraintLayout viewFullScreenLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewFullScreenLoading == null) {
        break missingId;
      }

      id = R.id.viewShare;
      CardView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups. A root of another type
      // therefore passes every lookup and then fails with ClassCastException.
      return new FragmentProgramDetailBinding((CoordinatorLayout) rootView, appBarLayout, btnPlayAll,
          collapsingToolbar, imgCover, lyMessageErrorBinding, rvBroadcasts, toolbar, tvChannel,
          tvDescription, tvExpandDescription, tvLastBroadcasts, tvSchedule, tvSpeaker, tvStation,
          viewFullScreenLoading, viewShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
