/*
 * Wraps a LinearLayout row holding a radio image, a name text and an on/off switch. bind looks up
 * the three children by id, one after another, and creates the binding only when all are present.
 * A missing one ends in a NullPointerException carrying that view's resource name.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class ItemRadioNotifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final SwitchCompat swOnOff;

  @NonNull
  public final TextView tvName;

  private ItemRadioNotifBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRadio,
      @NonNull SwitchCompat swOnOff, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivRadio = ivRadio;
    this.swOnOff = swOnOff;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioNotifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioNotifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the row root; it is added to parent below only when
    // asked.
    View root = inflater.inflate(R.layout.item_radio_notif, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioNotifBinding bind(@NonNull View rootView) {
    // Keeps the last id tried; after a break it identifies the absent child.
    int id;
    missingId: {
      id = R.id.ivRadio;
      ImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = R.id.swOnOff;
      SwitchCompat swOnOff = ViewBindings.findChildViewById(rootView, id);
      if (swOnOff == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new ItemRadioNotifBinding((LinearLayout) rootView, ivRadio, swOnOff, tvName);
    }
    // Translates the numeric id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
