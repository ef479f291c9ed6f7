/*
 * Turns the fragment_main layout into a typed holder of its views, so fragment code reaches each
 * one through a final field instead of looking ids up by hand. Both inflate overloads inflate the
 * layout and hand its root to bind. bind searches the tree for each required id in field order and
 * passes the found views to the private constructor. A missing view stops bind with a
 * NullPointerException naming the first absent id, so a binding object exists only when every view
 * was found. The references never change after construction, and getRoot returns the same layout
 * that was bound.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melnedex.peru.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. One instance belongs
 * to one inflated tree and holds references to its views for as long as the instance is kept.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the inflated root to
   * ConstraintLayout, so a layout whose top element is another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once by the constructor from a view that bind has
   * already checked for null, so callers can use them without null checks.
   */
  @NonNull
  public final LinearLayout adContainerRight;

  @NonNull
  public final Button btnLastHourSummaryPlay;

  @NonNull
  public final MaterialButton btnPlaylistsViewAll;

  @NonNull
  public final MaterialButton btnPodcastsViewAll;

  @NonNull
  public final ImageView btnProfile;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final MaterialButton btnViewMoreEpisodes;

  @NonNull
  public final MaterialButton btnViewPrograms;

  @NonNull
  public final ConstraintLayout constraintLayoutExplora;

  @NonNull
  public final MaterialCardView episodesTematic1;

  @NonNull
  public final MaterialCardView episodesTematic2;

  @NonNull
  public final ImageView imageViewPlaceHolderAd;

  @NonNull
  public final ImageView imgLastHourSummaryPlay;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LinearLayout layoutRecommended;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView logoAudioplayer;

  @NonNull
  public final ConstraintLayout lyToolbar;

  @NonNull
  public final LinearLayout middleAdWrapper;

  @NonNull
  public final ConstraintLayout podcastConstraintLayout;

  @NonNull
  public final RecyclerView rvNotes;

  @NonNull
  public final RecyclerView rvOutstandings;

  @NonNull
  public final RecyclerView rvPlaylists;

  @NonNull
  public final RecyclerView rvPodcasts;

  @NonNull
  public final RecyclerView rvRecentEpisodes;

  @NonNull
  public final RecyclerView rvRecentEpisodesTematic1;

  @NonNull
  public final RecyclerView rvRecentEpisodesTematic2;

  @NonNull
  public final RecyclerView rvRecommended;

  @NonNull
  public final RecyclerView rvStations;

  @NonNull
  public final RecyclerView rvYoutube;

  @NonNull
  public final TextView titleNotes;

  @NonNull
  public final TextView titleTematic1;

  @NonNull
  public final TextView titleTematic2;

  @NonNull
  public final TextView titleYoutube;

  @NonNull
  public final TextView txtLastHourSummaryDescription;

  @NonNull
  public final TextView txtLastHourSummaryTitle;

  @NonNull
  public final TextView txtLastHourSummaryUpdatedTime;

  @NonNull
  public final ProgressBar viewEpisodesLoading;

  @NonNull
  public final ProgressBar viewEpisodesTematic1Loading;

  @NonNull
  public final ProgressBar viewEpisodesTematic2Loading;

  /**
   * Points at the same object as rootView, because bind passes the root for both, so changes made
   * through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout viewMainRoot;

  @NonNull
  public final NestedScrollView viewMainScroll;

  @NonNull
  public final ProgressBar viewNotesLoading;

  @NonNull
  public final ProgressBar viewRecommendedLoading;

  @NonNull
  public final ProgressBar viewYoutubeEpisodesLoading;

  /**
   * Private, so instances come only from bind, which ensures every argument is a located, non-null
   * view. Parameter order must match the argument list in bind exactly: many neighbouring
   * parameters share a type, so a swap would still compile but wire the wrong view to a field.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainerRight, @NonNull Button btnLastHourSummaryPlay,
      @NonNull MaterialButton btnPlaylistsViewAll, @NonNull MaterialButton btnPodcastsViewAll,
      @NonNull ImageView btnProfile, @NonNull ImageView btnSearch, @NonNull ImageView btnSettings,
      @NonNull MaterialButton btnViewMoreEpisodes, @NonNull MaterialButton btnViewPrograms,
      @NonNull ConstraintLayout constraintLayoutExplora,
      @NonNull MaterialCardView episodesTematic1, @NonNull MaterialCardView episodesTematic2,
      @NonNull ImageView imageViewPlaceHolderAd, @NonNull ImageView imgLastHourSummaryPlay,
      @NonNull ImageView imgMore, @NonNull LinearLayout layoutRecommended,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView logoAudioplayer,
      @NonNull ConstraintLayout lyToolbar, @NonNull LinearLayout middleAdWrapper,
      @NonNull ConstraintLayout podcastConstraintLayout, @NonNull RecyclerView rvNotes,
      @NonNull RecyclerView rvOutstandings, @NonNull RecyclerView rvPlaylists,
      @NonNull RecyclerView rvPodcasts, @NonNull RecyclerView rvRecentEpisodes,
      @NonNull RecyclerView rvRecentEpisodesTematic1,
      @NonNull RecyclerView rvRecentEpisodesTematic2, @NonNull RecyclerView rvRecommended,
      @NonNull RecyclerView rvStations, @NonNull RecyclerView rvYoutube,
      @NonNull TextView titleNotes, @NonNull TextView titleTematic1, @NonNull TextView titleTematic2,
      @NonNull TextView titleYoutube, @NonNull TextView txtLastHourSummaryDescription,
      @NonNull TextView txtLastHourSummaryTitle, @NonNull TextView txtLastHourSummaryUpdatedTime,
      @NonNull ProgressBar viewEpisodesLoading,
      @NonNull ProgressBar viewEpisodesTematic1Loading,
      @NonNull ProgressBar viewEpisodesTematic2Loading,
      @NonNull ConstraintLayout viewMainRoot, @NonNull NestedScrollView viewMainScroll,
      @NonNull ProgressBar viewNotesLoading, @NonNull ProgressBar viewRecommendedLoading,
      @NonNull ProgressBar viewYoutubeEpisodesLoading) {
    // Plain assignments with no copying or inspection, so the binding holds the live views of the
    // inflated tree.
    this.rootView = rootView;
    this.adContainerRight = adContainerRight;
    this.btnLastHourSummaryPlay = btnLastHourSummaryPlay;
    this.btnPlaylistsViewAll = btnPlaylistsViewAll;
    this.btnPodcastsViewAll = btnPodcastsViewAll;
    this.btnProfile = btnProfile;
    this.btnSearch = btnSearch;
    this.btnSettings = btnSettings;
    this.btnViewMoreEpisodes = btnViewMoreEpisodes;
    this.btnViewPrograms = btnViewPrograms;
    this.constraintLayoutExplora = constraintLayoutExplora;
    this.episodesTematic1 = episodesTematic1;
    this.episodesTematic2 = episodesTematic2;
    this.imageViewPlaceHolderAd = imageViewPlaceHolderAd;
    this.imgLastHourSummaryPlay = imgLastHourSummaryPlay;
    this.imgMore = imgMore;
    this.layoutRecommended = layoutRecommended;
    this.linearLayout2 = linearLayout2;
    this.logoAudioplayer = logoAudioplayer;
    this.lyToolbar = lyToolbar;
    this.middleAdWrapper = middleAdWrapper;
    this.podcastConstraintLayout = podcastConstraintLayout;
    this.rvNotes = rvNotes;
    this.rvOutstandings = rvOutstandings;
    this.rvPlaylists = rvPlaylists;
    this.rvPodcasts = rvPodcasts;
    this.rvRecentEpisodes = rvRecentEpisodes;
    this.rvRecentEpisodesTematic1 = rvRecentEpisodesTematic1;
    this.rvRecentEpisodesTematic2 = rvRecentEpisodesTematic2;
    this.rvRecommended = rvRecommended;
    this.rvStations = rvStations;
    this.rvYoutube = rvYoutube;
    this.titleNotes = titleNotes;
    this.titleTematic1 = titleTematic1;
    this.titleTematic2 = titleTematic2;
    this.titleYoutube = titleYoutube;
    this.txtLastHourSummaryDescription = txtLastHourSummaryDescription;
    this.txtLastHourSummaryTitle = txtLastHourSummaryTitle;
    this.txtLastHourSummaryUpdatedTime = txtLastHourSummaryUpdatedTime;
    this.viewEpisodesLoading = viewEpisodesLoading;
    this.viewEpisodesTematic1Loading = viewEpisodesTematic1Loading;
    this.viewEpisodesTematic2Loading = viewEpisodesTematic2Loading;
    this.viewMainRoot = viewMainRoot;
    this.viewMainScroll = viewMainScroll;
    this.viewNotesLoading = viewNotesLoading;
    this.viewRecommendedLoading = viewRecommendedLoading;
    this.viewYoutubeEpisodesLoading = viewYoutubeEpisodesLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind received, typed as ConstraintLayout rather than View through a
    // covariant override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element of fragment_main are not resolved
    // against any container; the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters generated by that parent, but
    // attaching is always deferred. With attach set to true, LayoutInflater would return the
    // parent rather than the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Attaching requires a non-null parent: with a null parent and true here, addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when a view is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Can also be called directly with a root inflated elsewhere, provided it is the
   * ConstraintLayout root of fragment_main and holds every required child.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // error path, with id still set. Reaching the return inside it means every lookup succeeded.
    missingId: {
      // Each step stores the id first and then looks it up, so when a lookup returns null, id
      // already names the view that failed. Steps follow the order of the field declarations.
      id = R.id.adContainerRight;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the declared type at this assignment, so a view with this id but another class throws
      // ClassCastException instead of reaching the missing-id path.
      LinearLayout adContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (adContainerRight == null) {
        break missingId;
      }

      id = R.id.btnLastHourSummaryPlay;
      Button btnLastHourSummaryPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnLastHourSummaryPlay == null) {
        break missingId;
      }

      id = R.id.btnPlaylistsViewAll;
      MaterialButton btnPlaylistsViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaylistsViewAll == null) {
        break missingId;
      }

      id = R.id.btnPodcastsViewAll;
      MaterialButton btnPodcastsViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPodcastsViewAll == null) {
        break missingId;
      }

      // btnProfile, btnSearch and btnSettings are typed ImageView, so the layout elements with
      // these ids must be ImageView or a subclass, or the assignment fails.
      id = R.id.btnProfile;
      ImageView btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      // MaterialButton extends Button, but the reverse does not hold: these ids must resolve to a
      // MaterialButton, while btnLastHourSummaryPlay above accepts any Button.
      id = R.id.btnViewMoreEpisodes;
      MaterialButton btnViewMoreEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMoreEpisodes == null) {
        break missingId;
      }

      id = R.id.btnViewPrograms;
      MaterialButton btnViewPrograms = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPrograms == null) {
        break missingId;
      }

      id = R.id.constraintLayoutExplora;
      ConstraintLayout constraintLayoutExplora = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutExplora == null) {
        break missingId;
      }

      id = R.id.episodesTematic1;
      MaterialCardView episodesTematic1 = ViewBindings.findChildViewById(rootView, id);
      if (episodesTematic1 == null) {
        break missingId;
      }

      id = R.id.episodesTematic2;
      MaterialCardView episodesTematic2 = ViewBindings.findChildViewById(rootView, id);
      if (episodesTematic2 == null) {
        break missingId;
      }

      id = R.id.imageViewPlaceHolderAd;
      ImageView imageViewPlaceHolderAd = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlaceHolderAd == null) {
        break missingId;
      }

      id = R.id.imgLastHourSummaryPlay;
      ImageView imgLastHourSummaryPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgLastHourSummaryPlay == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.layoutRecommended;
      LinearLayout layoutRecommended = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommended == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.logoAudioplayer;
      ImageView logoAudioplayer = ViewBindings.findChildViewById(rootView, id);
      if (logoAudioplayer == null) {
        break missingId;
      }

      id = R.id.lyToolbar;
      ConstraintLayout lyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyToolbar == null) {
        break missingId;
      }

      id = R.id.middleAdWrapper;
      LinearLayout middleAdWrapper = ViewBindings.findChildViewById(rootView, id);
      if (middleAdWrapper == null) {
        break missingId;
      }

      id = R.id.podcastConstraintLayout;
      ConstraintLayout podcastConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (podcastConstraintLayout == null) {
        break missingId;
      }

      // Ten RecyclerView lookups follow. They only locate the lists; no adapter or layout manager
      // is attached here, so a list shows nothing until the caller sets both.
      id = R.id.rvNotes;
      RecyclerView rvNotes = ViewBindings.findChildViewById(rootView, id);
      if (rvNotes == null) {
        break missingId;
      }

      id = R.id.rvOutstandings;
      RecyclerView rvOutstandings = ViewBindings.findChildViewById(rootView, id);
      if (rvOutstandings == null) {
        break missingId;
      }

      id = R.id.rvPlaylists;
      RecyclerView rvPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylists == null) {
        break missingId;
      }

      id = R.id.rvPodcasts;
      RecyclerView rvPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (rvPodcasts == null) {
        break missingId;
      }

      id = R.id.rvRecentEpisodes;
      RecyclerView rvRecentEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentEpisodes == null) {
        break missingId;
      }

      id = R.id.rvRecentEpisodesTematic1;
      RecyclerView rvRecentEpisodesTematic1 = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentEpisodesTematic1 == null) {
        break missingId;
      }

      id = R.id.rvRecentEpisodesTematic2;
      RecyclerView rvRecentEpisodesTematic2 = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentEpisodesTematic2 == null) {
        break missingId;
      }

      id = R.id.rvRecommended;
      RecyclerView rvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommended == null) {
        break missingId;
      }

      id = R.id.rvStations;
      RecyclerView rvStations = ViewBindings.findChildViewById(rootView, id);
      if (rvStations == null) {
        break missingId;
      }

      id = R.id.rvYoutube;
      RecyclerView rvYoutube = ViewBindings.findChildViewById(rootView, id);
      if (rvYoutube == null) {
        break missingId;
      }

      // Checks stop at the first null. A tree missing both rvNotes and titleNotes therefore
      // reports rvNotes, the earlier lookup, and titleNotes is named only once rvNotes is present.
      id = R.id.titleNotes;
      TextView titleNotes = ViewBindings.findChildViewById(rootView, id);
      if (titleNotes == null) {
        break missingId;
      }

      id = R.id.titleTematic1;
      TextView titleTematic1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTematic1 == null) {
        break missingId;
      }

      id = R.id.titleTematic2;
      TextView titleTematic2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTematic2 == null) {
        break missingId;
      }

      id = R.id.titleYoutube;
      TextView titleYoutube = ViewBindings.findChildViewById(rootView, id);
      if (titleYoutube == null) {
        break missingId;
      }

      id = R.id.txtLastHourSummaryDescription;
      TextView txtLastHourSummaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtLastHourSummaryDescription == null) {
        break missingId;
      }

      id = R.id.txtLastHourSummaryTitle;
      TextView txtLastHourSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLastHourSummaryTitle == null) {
        break missingId;
      }

      id = R.id.txtLastHourSummaryUpdatedTime;
      TextView txtLastHourSummaryUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLastHourSummaryUpdatedTime == null) {
        break missingId;
      }

      // Loading indicators are only located here. Their visibility stays as the layout declares it
      // until the caller changes it.
      id = R.id.viewEpisodesLoading;
      ProgressBar viewEpisodesLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewEpisodesLoading == null) {
        break missingId;
      }

      id = R.id.viewEpisodesTematic1Loading;
      ProgressBar viewEpisodesTematic1Loading = ViewBindings.findChildViewById(rootView, id);
      if (viewEpisodesTematic1Loading == null) {
        break missingId;
      }

      id = R.id.viewEpisodesTematic2Loading;
      ProgressBar viewEpisodesTematic2Loading = ViewBindings.findChildViewById(rootView, id);
      if (viewEpisodesTematic2Loading == null) {
        break missingId;
      }

      // viewMainRoot needs no lookup or null check, because it is the root itself and
      // findChildViewById only looks below rootView. id keeps its previous value, which is
      // harmless because no break can happen at this step.
      ConstraintLayout viewMainRoot = (ConstraintLayout) rootView;

      // The scroll view is searched for among the root's descendants like the other views. It sits
      // after viewMainRoot only to keep field order.
      id = R.id.viewMainScroll;
      NestedScrollView viewMainScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewMainScroll == null) {
        break missingId;
      }

      id = R.id.viewNotesLoading;
      ProgressBar viewNotesLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewNotesLoading == null) {
        break missingId;
      }

      id = R.id.viewRecommendedLoading;
      ProgressBar viewRecommendedLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommendedLoading == null) {
        break missingId;
      }

      // Last check. Passing it means all required views were found.
      id = R.id.viewYoutubeEpisodesLoading;
      ProgressBar viewYoutubeEpisodesLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewYoutubeEpisodesLoading == null) {
        break missingId;
      }

      // Arguments follow constructor order, and rootView reaches the constructor twice: once as
      // the root and once, already cast, as viewMainRoot.
      return new FragmentMainBinding((ConstraintLayout) rootView, adContainerRight,
          btnLastHourSummaryPlay, btnPlaylistsViewAll, btnPodcastsViewAll, btnProfile, btnSearch,
          btnSettings, btnViewMoreEpisodes, btnViewPrograms, constraintLayoutExplora,
          episodesTematic1, episodesTematic2, imageViewPlaceHolderAd, imgLastHourSummaryPlay,
          imgMore, layoutRecommended, linearLayout2, logoAudioplayer, lyToolbar, middleAdWrapper,
          podcastConstraintLayout, rvNotes, rvOutstandings, rvPlaylists, rvPodcasts,
          rvRecentEpisodes, rvRecentEpisodesTematic1, rvRecentEpisodesTematic2, rvRecommended,
          rvStations, rvYoutube, titleNotes, titleTematic1, titleTematic2, titleYoutube,
          txtLastHourSummaryDescription, txtLastHourSummaryTitle, txtLastHourSummaryUpdatedTime,
          viewEpisodesLoading, viewEpisodesTematic1Loading, viewEpisodesTematic2Loading,
          viewMainRoot, viewMainScroll, viewNotesLoading, viewRecommendedLoading,
          viewYoutubeEpisodesLoading);
    }
    // Reached only through a break, so id names the first absent view. getResourceName expands it
    // to the full package:type/entry form, so a missing btnSearch yields a message ending in
    // id/btnSearch.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding. The
    // inflated tree is left as it is.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
