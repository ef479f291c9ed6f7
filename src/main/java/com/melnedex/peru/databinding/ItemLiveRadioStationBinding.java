/*
 * Wraps the item_live_radio_station layout, a ConstraintLayout root with two ImageViews. inflate
 * builds the tree unattached, adds it to the parent if asked, and passes it to bind. bind finds
 * imgLiveRadioStation and then imgLiveStationSelectedBackground, throwing on the first one absent,
 * so a returned binding has both fields set.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class ItemLiveRadioStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLiveRadioStation;

  @NonNull
  public final ImageView imgLiveStationSelectedBackground;

  private ItemLiveRadioStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLiveRadioStation,
      @NonNull ImageView imgLiveStationSelectedBackground) {
    this.rootView = rootView;
    this.imgLiveRadioStation = imgLiveRadioStation;
    this.imgLiveStationSelectedBackground = imgLiveStationSelectedBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveRadioStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView makes inflate return the item root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_live_radio_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveRadioStationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      id = R.id.imgLiveRadioStation;
      ImageView imgLiveRadioStation = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveRadioStation == null) {
        break missingId;
      }

      id = R.id.imgLiveStationSelectedBackground;
      ImageView imgLiveStationSelectedBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveStationSelectedBackground == null) {
        break missingId;
      }

      // Reached only when both image views were found below the root.
      return new ItemLiveRadioStationBinding((ConstraintLayout) rootView, imgLiveRadioStation,
          imgLiveStationSelectedBackground);
    }
    // The resource name, such as com.melnedex.peru:id/imgLiveRadioStation, makes the message name
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the ID of the failed lookup, since each step assigns it before searching.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
