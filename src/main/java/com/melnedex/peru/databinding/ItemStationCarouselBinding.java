/*
 * Inflates or wraps a LinearLayout carousel item holding a card, a radio image and its blurred
 * copy, and dial, hour, producer, song and title texts. bind checks the eight children by id in
 * order and builds the binding only if all exist. Otherwise it throws a NullPointerException
 * naming the first missing id, so a layout and binding that drift apart fail at bind time.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class ItemStationCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardRadio;

  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final ImageView ivRadioBlur;

  @NonNull
  public final TextView tvDialExpand;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvProduced;

  @NonNull
  public final TextView tvSong;

  @NonNull
  public final TextView tvTitle;

  private ItemStationCarouselBinding(@NonNull LinearLayout rootView, @NonNull CardView cardRadio,
      @NonNull ImageView ivRadio, @NonNull ImageView ivRadioBlur, @NonNull TextView tvDialExpand,
      @NonNull TextView tvHour, @NonNull TextView tvProduced, @NonNull TextView tvSong,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardRadio = cardRadio;
    this.ivRadio = ivRadio;
    this.ivRadioBlur = ivRadioBlur;
    this.tvDialExpand = tvDialExpand;
    this.tvHour = tvHour;
    this.tvProduced = tvProduced;
    this.tvSong = tvSong;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the item is returned detached and its root layout params from XML are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the value handed to bind is the item root itself.
    View root = inflater.inflate(R.layout.item_station_carousel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationCarouselBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a failed lookup leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.cardRadio;
      // The lookup is confined to rootView's subtree.
      CardView cardRadio = ViewBindings.findChildViewById(rootView, id);
      if (cardRadio == null) {
        break missingId;
      }

      id = R.id.ivRadio;
      ImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = R.id.ivRadioBlur;
      ImageView ivRadioBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioBlur == null) {
        break missingId;
      }

      id = R.id.tvDialExpand;
      TextView tvDialExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvDialExpand == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvProduced;
      TextView tvProduced = ViewBindings.findChildViewById(rootView, id);
      if (tvProduced == null) {
        break missingId;
      }

      id = R.id.tvSong;
      TextView tvSong = ViewBindings.findChildViewById(rootView, id);
      if (tvSong == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a LinearLayout for the
      // cast.
      return new ItemStationCarouselBinding((LinearLayout) rootView, cardRadio, ivRadio, ivRadioBlur,
          tvDialExpand, tvHour, tvProduced, tvSong, tvTitle);
    }
    // The failing id is reported by resource name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
