/*
 * Gives typed, non-null access to the accept and cancel buttons and the lvEstaciones list of the
 * dialog_station layout. inflate builds the tree and calls bind, which looks up the three views in
 * order and passes them to the private constructor. If a view is absent, bind throws a
 * NullPointerException naming the first absent id. The root must be a LinearLayout.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class DialogStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ListView lvEstaciones;

  /**
   * Only bind calls this, after all three lookups succeeded.
   */
  private DialogStationBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnCancel, @NonNull ListView lvEstaciones) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.lvEstaciones = lvEstaciones;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only; the manual addView below keeps the inflated root as the
    // value handed to bind.
    View root = inflater.inflate(R.layout.dialog_station, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.lvEstaciones;
      ListView lvEstaciones = ViewBindings.findChildViewById(rootView, id);
      if (lvEstaciones == null) {
        break missingId;
      }

      return new DialogStationBinding((LinearLayout) rootView, btnAccept, btnCancel, lvEstaciones);
    }
    // id holds the first absent id in lookup order: with btnCancel and lvEstaciones both missing,
    // the message names btnCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
