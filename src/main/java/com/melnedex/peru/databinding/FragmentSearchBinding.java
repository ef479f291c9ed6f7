/*
 * Binds the search fragment layout to typed fields: a search input with its TextInputLayout, a
 * filter button, five CheckedTextView filter labels, several ImageView and TextView fields, and a
 * results list with its count text, loading bar and divider, plus the app bar and toolbar. Callers
 * get an instance from inflate, which inflates the layout and calls bind, or from bind directly on
 * an existing tree. bind resolves all 27 children in the alphabetical order of their field names
 * and stops at the first one it cannot find, throwing with that ID's resource name. Only a
 * complete set reaches the private constructor.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnedex.peru.R;

/**
 * Every view reference is final and assigned once, so if a view in the layout is replaced at
 * runtime, these fields keep pointing at the old one.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * The same view that bind received, stored under its ConstraintLayout type for getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnFilterButton;

  /**
   * Typed as TextInputEditText, so a view with this ID of any other class makes bind fail with
   * ClassCastException rather than returning null.
   */
  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ImageView imgLastHourSummary;

  @NonNull
  public final ImageView imgPlaylists;

  @NonNull
  public final ImageView imgPodcasts;

  @NonNull
  public final ImageView imgPrograms;

  @NonNull
  public final ImageView imgRecentEmissions;

  @NonNull
  public final ImageView imgRecentEmissionsArrow;

  @NonNull
  public final AppBarLayout lyAppBar;

  @NonNull
  public final HorizontalScrollView lyFilters;

  @NonNull
  public final TextInputLayout lySearch;

  @NonNull
  public final LinearLayout lySearchResult;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAmountOfResults;

  /**
   * CheckedTextView keeps a checked flag, which the plain TextView fields such as
   * tvAmountOfResults lack; five fields share this type: the Extense, Large, Medium, Short and
   * Standar filters.
   */
  @NonNull
  public final CheckedTextView tvExtenseFilter;

  @NonNull
  public final CheckedTextView tvLargeFilter;

  @NonNull
  public final TextView tvLastHourSummary;

  @NonNull
  public final CheckedTextView tvMediumFilter;

  @NonNull
  public final TextView tvPlaylists;

  @NonNull
  public final TextView tvPodcasts;

  @NonNull
  public final TextView tvPrograms;

  @NonNull
  public final TextView tvRecentEmissions;

  @NonNull
  public final CheckedTextView tvShortFilter;

  @NonNull
  public final CheckedTextView tvStandarFilter;

  @NonNull
  public final ProgressBar viewSearchLoading;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewSearchResultsTopDivider;

  /**
   * Takes the root plus 27 children by position. Six parameters are ImageView, and six are
   * TextView, which a CheckedTextView also fits. So swapping two such arguments still compiles and
   * silently binds a field to the wrong view, and the call in bind must keep this exact order.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFilterButton, @NonNull TextInputEditText etSearch,
      @NonNull ImageView imgLastHourSummary, @NonNull ImageView imgPlaylists,
      @NonNull ImageView imgPodcasts, @NonNull ImageView imgPrograms,
      @NonNull ImageView imgRecentEmissions, @NonNull ImageView imgRecentEmissionsArrow,
      @NonNull AppBarLayout lyAppBar, @NonNull HorizontalScrollView lyFilters,
      @NonNull TextInputLayout lySearch, @NonNull LinearLayout lySearchResult,
      @NonNull RecyclerView rvSearchResults, @NonNull Toolbar toolbar,
      @NonNull TextView tvAmountOfResults, @NonNull CheckedTextView tvExtenseFilter,
      @NonNull CheckedTextView tvLargeFilter, @NonNull TextView tvLastHourSummary,
      @NonNull CheckedTextView tvMediumFilter, @NonNull TextView tvPlaylists,
      @NonNull TextView tvPodcasts, @NonNull TextView tvPrograms,
      @NonNull TextView tvRecentEmissions, @NonNull CheckedTextView tvShortFilter,
      @NonNull CheckedTextView tvStandarFilter, @NonNull ProgressBar viewSearchLoading,
      @NonNull View viewSearchResultsTopDivider) {
    this.rootView = rootView;
    this.btnFilterButton = btnFilterButton;
    this.etSearch = etSearch;
    this.imgLastHourSummary = imgLastHourSummary;
    this.imgPlaylists = imgPlaylists;
    this.imgPodcasts = imgPodcasts;
    this.imgPrograms = imgPrograms;
    this.imgRecentEmissions = imgRecentEmissions;
    this.imgRecentEmissionsArrow = imgRecentEmissionsArrow;
    this.lyAppBar = lyAppBar;
    this.lyFilters = lyFilters;
    this.lySearch = lySearch;
    this.lySearchResult = lySearchResult;
    this.rvSearchResults = rvSearchResults;
    this.toolbar = toolbar;
    this.tvAmountOfResults = tvAmountOfResults;
    this.tvExtenseFilter = tvExtenseFilter;
    this.tvLargeFilter = tvLargeFilter;
    this.tvLastHourSummary = tvLastHourSummary;
    this.tvMediumFilter = tvMediumFilter;
    this.tvPlaylists = tvPlaylists;
    this.tvPodcasts = tvPodcasts;
    this.tvPrograms = tvPrograms;
    this.tvRecentEmissions = tvRecentEmissions;
    this.tvShortFilter = tvShortFilter;
    this.tvStandarFilter = tvStandarFilter;
    this.viewSearchLoading = viewSearchLoading;
    this.viewSearchResultsTopDivider = viewSearchResultsTopDivider;
  }

  /**
   * Returns the root as ConstraintLayout rather than View, so callers can use its layout type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not applied and the
   * view is not attached anywhere.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so bind runs on the new
    // root itself; had the inflater attached it, inflate would have returned the parent instead.
    // attachToParent true still needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the ID in id before the lookup so that, on failure, the code after the block
   * knows which one was missing. A view found with a mismatched class fails with
   * ClassCastException at the assignment instead of reaching that message.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Lookup order follows the field names alphabetically, not the layout's nesting; with
      // several views absent, the one reported is the earliest here, e.g. btnFilterButton before
      // etSearch.
      id = R.id.btnFilterButton;
      MaterialButton btnFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterButton == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgLastHourSummary;
      ImageView imgLastHourSummary = ViewBindings.findChildViewById(rootView, id);
      if (imgLastHourSummary == null) {
        break missingId;
      }

      id = R.id.imgPlaylists;
      ImageView imgPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylists == null) {
        break missingId;
      }

      id = R.id.imgPodcasts;
      ImageView imgPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (imgPodcasts == null) {
        break missingId;
      }

      id = R.id.imgPrograms;
      ImageView imgPrograms = ViewBindings.findChildViewById(rootView, id);
      if (imgPrograms == null) {
        break missingId;
      }

      id = R.id.imgRecentEmissions;
      ImageView imgRecentEmissions = ViewBindings.findChildViewById(rootView, id);
      if (imgRecentEmissions == null) {
        break missingId;
      }

      id = R.id.imgRecentEmissionsArrow;
      ImageView imgRecentEmissionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRecentEmissionsArrow == null) {
        break missingId;
      }

      // lyAppBar and toolbar are resolved separately from the root; the lookup does not require
      // toolbar to sit inside lyAppBar, only that both lie below rootView.
      id = R.id.lyAppBar;
      AppBarLayout lyAppBar = ViewBindings.findChildViewById(rootView, id);
      if (lyAppBar == null) {
        break missingId;
      }

      id = R.id.lyFilters;
      HorizontalScrollView lyFilters = ViewBindings.findChildViewById(rootView, id);
      if (lyFilters == null) {
        break missingId;
      }

      id = R.id.lySearch;
      TextInputLayout lySearch = ViewBindings.findChildViewById(rootView, id);
      if (lySearch == null) {
        break missingId;
      }

      id = R.id.lySearchResult;
      LinearLayout lySearchResult = ViewBindings.findChildViewById(rootView, id);
      if (lySearchResult == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAmountOfResults;
      TextView tvAmountOfResults = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountOfResults == null) {
        break missingId;
      }

      // The five filter labels are looked up one by one; if the layout drops one, every use of
      // this binding fails at bind, not at the later code that touches that filter.
      id = R.id.tvExtenseFilter;
      CheckedTextView tvExtenseFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvExtenseFilter == null) {
        break missingId;
      }

      id = R.id.tvLargeFilter;
      CheckedTextView tvLargeFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeFilter == null) {
        break missingId;
      }

      id = R.id.tvLastHourSummary;
      TextView tvLastHourSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLastHourSummary == null) {
        break missingId;
      }

      id = R.id.tvMediumFilter;
      CheckedTextView tvMediumFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvMediumFilter == null) {
        break missingId;
      }

      id = R.id.tvPlaylists;
      TextView tvPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylists == null) {
        break missingId;
      }

      id = R.id.tvPodcasts;
      TextView tvPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcasts == null) {
        break missingId;
      }

      id = R.id.tvPrograms;
      TextView tvPrograms = ViewBindings.findChildViewById(rootView, id);
      if (tvPrograms == null) {
        break missingId;
      }

      id = R.id.tvRecentEmissions;
      TextView tvRecentEmissions = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentEmissions == null) {
        break missingId;
      }

      id = R.id.tvShortFilter;
      CheckedTextView tvShortFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvShortFilter == null) {
        break missingId;
      }

      id = R.id.tvStandarFilter;
      CheckedTextView tvStandarFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvStandarFilter == null) {
        break missingId;
      }

      id = R.id.viewSearchLoading;
      ProgressBar viewSearchLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchLoading == null) {
        break missingId;
      }

      // Last of the 27 lookups; reaching the return below means every child was found.
      id = R.id.viewSearchResultsTopDivider;
      View viewSearchResultsTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchResultsTopDivider == null) {
        break missingId;
      }

      // Argument order must match the constructor parameter list exactly, since adjacent ImageView
      // and TextView arguments could otherwise be swapped without a compile error.
      return new FragmentSearchBinding((ConstraintLayout) rootView, btnFilterButton, etSearch,
          imgLastHourSummary, imgPlaylists, imgPodcasts, imgPrograms, imgRecentEmissions,
          imgRecentEmissionsArrow, lyAppBar, lyFilters, lySearch, lySearchResult, rvSearchResults,
          toolbar, tvAmountOfResults, tvExtenseFilter, tvLargeFilter, tvLastHourSummary,
          tvMediumFilter, tvPlaylists, tvPodcasts, tvPrograms, tvRecentEmissions, tvShortFilter,
          tvStandarFilter, viewSearchLoading, viewSearchResultsTopDivider);
    }
    // Runs only after a break, with id holding the first absent view's ID; the message carries the
    // resource name rather than the number, e.g. a name ending in id/etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here signals a layout mismatch, not a null argument, and the caller
    // gets no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
