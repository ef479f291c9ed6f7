/*
 * Provides typed fields for the item_podcast_catalog layout: a shapeable podcast image, a nested
 * ConstraintLayout named lyPodcastImage and a title text view. Inflation delegates to bind, which
 * checks each id in turn and throws a NullPointerException naming the first absent one. A returned
 * holder therefore always has all three views.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melnedex.peru.R;

public final class ItemPodcastCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgPodcastImage;

  /**
   * Distinct from rootView. It is looked up by id like the other children, while the root is taken
   * directly from the argument to bind.
   */
  @NonNull
  public final ConstraintLayout lyPodcastImage;

  @NonNull
  public final TextView tvPodcastTitle;

  private ItemPodcastCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgPodcastImage, @NonNull ConstraintLayout lyPodcastImage,
      @NonNull TextView tvPodcastTitle) {
    this.rootView = rootView;
    this.imgPodcastImage = imgPodcastImage;
    this.lyPodcastImage = lyPodcastImage;
    this.tvPodcastTitle = tvPodcastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params. The explicit addView keeps attachment tied
    // to the attachToParent flag, and with a null parent that call would throw.
    View root = inflater.inflate(R.layout.item_podcast_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastCatalogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgPodcastImage;
      ShapeableImageView imgPodcastImage = ViewBindings.findChildViewById(rootView, id);
      if (imgPodcastImage == null) {
        break missingId;
      }

      id = R.id.lyPodcastImage;
      ConstraintLayout lyPodcastImage = ViewBindings.findChildViewById(rootView, id);
      if (lyPodcastImage == null) {
        break missingId;
      }

      id = R.id.tvPodcastTitle;
      TextView tvPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastTitle == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes the layout's root type. Any other root throws
      // ClassCastException here, after all lookups have succeeded.
      return new ItemPodcastCatalogBinding((ConstraintLayout) rootView, imgPodcastImage,
          lyPodcastImage, tvPodcastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
