/*
 * Connects layout resources to their binding classes for the data binding library.
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a small local code. getDataBinder checks
 * that the root view's tag is the expected "layout/<name>_0" string and builds the matching
 * binding. getLayoutId goes the other way, from tag to R.layout id, through InnerLayoutIdLookup.
 * convertBrIdToString turns BR ids back into names, and collectDependencies returns the base
 * adapters mapper as the one dependency.
 */
package com.melnedex.peru;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnedex.peru.databinding.ActivityAlertsBindingImpl;
import com.melnedex.peru.databinding.ActivityPlayerBindingImpl;
import com.melnedex.peru.databinding.ActivitySplashBindingImpl;
import com.melnedex.peru.databinding.DialogUpdateBindingImpl;
import com.melnedex.peru.databinding.FragmentCommonDialogBindingImpl;
import com.melnedex.peru.databinding.FragmentLandingBindingImpl;
import com.melnedex.peru.databinding.FragmentSeasonDialogBindingImpl;
import com.melnedex.peru.databinding.FragmentSocialDialogBindingImpl;
import com.melnedex.peru.databinding.ItemEpisodeBindingImpl;
import com.melnedex.peru.databinding.ItemPodcastSeasonBindingImpl;
import com.melnedex.peru.databinding.ItemPodcastSocialBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance state. Every table is static and filled once, so the one instance can answer
 * from any caller.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not our layout".
   */
  private static final int LAYOUT_ACTIVITYALERTS = 1;

  private static final int LAYOUT_ACTIVITYPLAYER = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_DIALOGUPDATE = 4;

  private static final int LAYOUT_FRAGMENTCOMMONDIALOG = 5;

  private static final int LAYOUT_FRAGMENTLANDING = 6;

  private static final int LAYOUT_FRAGMENTSEASONDIALOG = 7;

  private static final int LAYOUT_FRAGMENTSOCIALDIALOG = 8;

  private static final int LAYOUT_ITEMEPISODE = 9;

  private static final int LAYOUT_ITEMPODCASTSEASON = 10;

  private static final int LAYOUT_ITEMPODCASTSOCIAL = 11;

  /**
   * The capacity of 11 matches the eleven layouts put below, so filling it never grows the array.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Keys are R.layout resource ids and values are the local codes the switch in getDataBinder
    // works on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.activity_alerts, LAYOUT_ACTIVITYALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.fragment_common_dialog, LAYOUT_FRAGMENTCOMMONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.fragment_landing, LAYOUT_FRAGMENTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.fragment_season_dialog, LAYOUT_FRAGMENTSEASONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.fragment_social_dialog, LAYOUT_FRAGMENTSOCIALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.item_episode, LAYOUT_ITEMEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.item_podcast_season, LAYOUT_ITEMPODCASTSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnedex.peru.R.layout.item_podcast_social, LAYOUT_ITEMPODCASTSOCIAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table gives 0, skips the tag checks entirely and ends at the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so views from other layouts are
      // never required to carry one.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error and throws, unlike an unknown
      // layout, which only returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALERTS: {
          // For R.layout.activity_alerts the lookup gives 1, so only the exact tag
          // "layout/activity_alerts_0" builds ActivityAlertsBindingImpl. Any other tag string
          // throws below.
          if ("layout/activity_alerts_0".equals(tag)) {
            return new ActivityAlertsBindingImpl(component, view);
          }
          // A tag that does not match is rejected, never passed on to another case, so each layout
          // id reaches at most one binding class.
          throw new IllegalArgumentException("The tag for activity_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONDIALOG: {
          if ("layout/fragment_common_dialog_0".equals(tag)) {
            return new FragmentCommonDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANDING: {
          if ("layout/fragment_landing_0".equals(tag)) {
            return new FragmentLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEASONDIALOG: {
          if ("layout/fragment_season_dialog_0".equals(tag)) {
            return new FragmentSeasonDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_season_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSOCIALDIALOG: {
          if ("layout/fragment_social_dialog_0".equals(tag)) {
            return new FragmentSocialDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_social_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODE: {
          if ("layout/item_episode_0".equals(tag)) {
            return new ItemEpisodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPODCASTSEASON: {
          if ("layout/item_podcast_season_0".equals(tag)) {
            return new ItemPodcastSeasonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_podcast_season is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPODCASTSOCIAL: {
          if ("layout/item_podcast_social_0".equals(tag)) {
            return new ItemPodcastSocialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_podcast_social is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so that index can never fail.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the same missing-tag rule as in the single-view
      // overload applies.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout with a tagged first view falls out of the switch
      // and returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_episode_0" gives R.layout.item_episode, while an unknown tag gives
    // null. The null is turned into 0 here rather than being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it lacks, so any id outside 0 to 11 gives null
    // instead of a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity is 1 because exactly one dependency mapper is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in a nested class, so it is built on first use, when convertBrIdToString first
   * reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Its twelve entries mirror the BR constants one for one. A new BR id needs a matching put
     * here, or its name comes back as null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "commonViewModel");
      sKeys.put(2, "episode");
      sKeys.put(3, "landingViewModel");
      sKeys.put(4, "notificationsViewModel");
      sKeys.put(5, "playerViewModel");
      sKeys.put(6, "podcastDetail");
      sKeys.put(7, "podcastSeason");
      sKeys.put(8, "podcastSubscribe");
      sKeys.put(9, "seasonViewModel");
      sKeys.put(10, "socialViewModel");
      sKeys.put(11, "splashViewModel");
    }
  }

  /**
   * Like InnerBrLookup, this map is built only when getLayoutId first touches it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Each key must equal, character for character, the tag string that getDataBinder compares
      // for the same layout. Otherwise getLayoutId and getDataBinder stop agreeing.
      sKeys.put("layout/activity_alerts_0", com.melnedex.peru.R.layout.activity_alerts);
      sKeys.put("layout/activity_player_0", com.melnedex.peru.R.layout.activity_player);
      sKeys.put("layout/activity_splash_0", com.melnedex.peru.R.layout.activity_splash);
      sKeys.put("layout/dialog_update_0", com.melnedex.peru.R.layout.dialog_update);
      sKeys.put("layout/fragment_common_dialog_0", com.melnedex.peru.R.layout.fragment_common_dialog);
      sKeys.put("layout/fragment_landing_0", com.melnedex.peru.R.layout.fragment_landing);
      sKeys.put("layout/fragment_season_dialog_0", com.melnedex.peru.R.layout.fragment_season_dialog);
      sKeys.put("layout/fragment_social_dialog_0", com.melnedex.peru.R.layout.fragment_social_dialog);
      sKeys.put("layout/item_episode_0", com.melnedex.peru.R.layout.item_episode);
      sKeys.put("layout/item_podcast_season_0", com.melnedex.peru.R.layout.item_podcast_season);
      sKeys.put("layout/item_podcast_social_0", com.melnedex.peru.R.layout.item_podcast_social);
    }
  }
}
