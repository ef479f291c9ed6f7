/*
 * Binds the layout_player layout, which holds a background image and three included sub-layouts,
 * each wrapped in its own child binding. inflate builds the tree and hands it to bind. bind finds
 * each include's root by id and immediately runs that sub-layout's own bind on it, so a missing
 * view anywhere in the nested layouts stops construction. Callers get the background ImageView
 * plus the three nested bindings, whose fields give access to the included views.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class LayoutPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPlayerBackground;

  @NonNull
  public final LayoutBroadcastPlayerBinding includeBroadcastPlayer;

  @NonNull
  public final LayoutLiveRadioPlayerBinding includeLivePlayer;

  /**
   * Built by LayoutMiniPlayerBinding.bind, so the included layout's root must satisfy that
   * method's RelativeLayout cast.
   */
  @NonNull
  public final LayoutMiniPlayerBinding includeMiniPlayer;

  private LayoutPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPlayerBackground,
      @NonNull LayoutBroadcastPlayerBinding includeBroadcastPlayer,
      @NonNull LayoutLiveRadioPlayerBinding includeLivePlayer,
      @NonNull LayoutMiniPlayerBinding includeMiniPlayer) {
    this.rootView = rootView;
    this.imgPlayerBackground = imgPlayerBackground;
    this.includeBroadcastPlayer = includeBroadcastPlayer;
    this.includeLivePlayer = includeLivePlayer;
    this.includeMiniPlayer = includeMiniPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_player, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgPlayerBackground;
      ImageView imgPlayerBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayerBackground == null) {
        break missingId;
      }

      id = R.id.includeBroadcastPlayer;
      View includeBroadcastPlayer = ViewBindings.findChildViewById(rootView, id);
      if (includeBroadcastPlayer == null) {
        break missingId;
      }
      // The nested bind runs before the next include is looked up, so a view missing inside this
      // include throws from the nested bind with its own id, and the later includes are never
      // checked.
      LayoutBroadcastPlayerBinding binding_includeBroadcastPlayer = LayoutBroadcastPlayerBinding.bind(includeBroadcastPlayer);

      id = R.id.includeLivePlayer;
      View includeLivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (includeLivePlayer == null) {
        break missingId;
      }
      LayoutLiveRadioPlayerBinding binding_includeLivePlayer = LayoutLiveRadioPlayerBinding.bind(includeLivePlayer);

      id = R.id.includeMiniPlayer;
      View includeMiniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (includeMiniPlayer == null) {
        break missingId;
      }
      // LayoutMiniPlayerBinding.bind casts this view to RelativeLayout, so any other root type
      // throws a ClassCastException here.
      LayoutMiniPlayerBinding binding_includeMiniPlayer = LayoutMiniPlayerBinding.bind(includeMiniPlayer);

      return new LayoutPlayerBinding((RelativeLayout) rootView, imgPlayerBackground,
          binding_includeBroadcastPlayer, binding_includeLivePlayer, binding_includeMiniPlayer);
    }
    // Reports only ids looked up directly in this layout; failures inside an include are thrown by
    // that include's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
