/*
 * Gives typed, non-null access to the two buttons and eight check boxes of the dialog_days layout.
 * Either inflate overload builds the tree and calls bind, which looks up each view by id in a
 * fixed order. bind throws a NullPointerException naming the first absent id, and otherwise passes
 * every view to the private constructor. The root must be a LinearLayout.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

public final class DialogDaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final CheckBox cbAlldays;

  @NonNull
  public final CheckBox cbDomingo;

  @NonNull
  public final CheckBox cbJueves;

  @NonNull
  public final CheckBox cbLunes;

  @NonNull
  public final CheckBox cbMartes;

  @NonNull
  public final CheckBox cbMiercoles;

  @NonNull
  public final CheckBox cbSabado;

  @NonNull
  public final CheckBox cbViernes;

  /**
   * Only bind calls this, and only after all ten lookups succeeded, so no field is ever null.
   */
  private DialogDaysBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnCancel, @NonNull CheckBox cbAlldays, @NonNull CheckBox cbDomingo,
      @NonNull CheckBox cbJueves, @NonNull CheckBox cbLunes, @NonNull CheckBox cbMartes,
      @NonNull CheckBox cbMiercoles, @NonNull CheckBox cbSabado, @NonNull CheckBox cbViernes) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.cbAlldays = cbAlldays;
    this.cbDomingo = cbDomingo;
    this.cbJueves = cbJueves;
    this.cbLunes = cbLunes;
    this.cbMartes = cbMartes;
    this.cbMiercoles = cbMiercoles;
    this.cbSabado = cbSabado;
    this.cbViernes = cbViernes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater derive LayoutParams from it while
    // still returning the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_days, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDaysBinding bind(@NonNull View rootView) {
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

      id = R.id.cbAlldays;
      CheckBox cbAlldays = ViewBindings.findChildViewById(rootView, id);
      if (cbAlldays == null) {
        break missingId;
      }

      id = R.id.cbDomingo;
      CheckBox cbDomingo = ViewBindings.findChildViewById(rootView, id);
      if (cbDomingo == null) {
        break missingId;
      }

      id = R.id.cbJueves;
      CheckBox cbJueves = ViewBindings.findChildViewById(rootView, id);
      if (cbJueves == null) {
        break missingId;
      }

      id = R.id.cbLunes;
      CheckBox cbLunes = ViewBindings.findChildViewById(rootView, id);
      if (cbLunes == null) {
        break missingId;
      }

      id = R.id.cbMartes;
      CheckBox cbMartes = ViewBindings.findChildViewById(rootView, id);
      if (cbMartes == null) {
        break missingId;
      }

      id = R.id.cbMiercoles;
      CheckBox cbMiercoles = ViewBindings.findChildViewById(rootView, id);
      if (cbMiercoles == null) {
        break missingId;
      }

      id = R.id.cbSabado;
      CheckBox cbSabado = ViewBindings.findChildViewById(rootView, id);
      if (cbSabado == null) {
        break missingId;
      }

      id = R.id.cbViernes;
      CheckBox cbViernes = ViewBindings.findChildViewById(rootView, id);
      if (cbViernes == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, but only after all ten lookups
      // found their views.
      return new DialogDaysBinding((LinearLayout) rootView, btnAccept, btnCancel, cbAlldays,
          cbDomingo, cbJueves, cbLunes, cbMartes, cbMiercoles, cbSabado, cbViernes);
    }
    // id still holds the value set just before the failing break, so with cbLunes and cbSabado
    // both absent the message names cbLunes, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
