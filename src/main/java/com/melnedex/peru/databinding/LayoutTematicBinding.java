/*
 * Binds the views of the layout_tematic layout to typed final fields so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. A caller can also pass an already inflated root to bind directly. bind looks up
 * forty-eight child views by resource id, stops at the first one not found and throws with that
 * id's resource name. Otherwise it passes all of them to the private constructor, and the
 * resulting object does no further work.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

/**
 * Instances come only from bind, since the constructor is private; every public field is final and
 * set once, so a binding always reflects the view tree it was built from.
 */
public final class LayoutTematicBinding implements ViewBinding {
  /**
   * Same object as lyTematic: bind casts the root it received to LinearLayout for both the
   * constructor's first argument and that field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of sixteen ImageView fields, ivCheckItem1 to ivCheckItem16; each is found by the id of
   * the same name and is never null once bind returns.
   */
  @NonNull
  public final ImageView ivCheckItem1;

  @NonNull
  public final ImageView ivCheckItem10;

  @NonNull
  public final ImageView ivCheckItem11;

  @NonNull
  public final ImageView ivCheckItem12;

  @NonNull
  public final ImageView ivCheckItem13;

  @NonNull
  public final ImageView ivCheckItem14;

  @NonNull
  public final ImageView ivCheckItem15;

  @NonNull
  public final ImageView ivCheckItem16;

  @NonNull
  public final ImageView ivCheckItem2;

  @NonNull
  public final ImageView ivCheckItem3;

  @NonNull
  public final ImageView ivCheckItem4;

  @NonNull
  public final ImageView ivCheckItem5;

  @NonNull
  public final ImageView ivCheckItem6;

  @NonNull
  public final ImageView ivCheckItem7;

  @NonNull
  public final ImageView ivCheckItem8;

  @NonNull
  public final ImageView ivCheckItem9;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout lyTematic;

  /**
   * First of sixteen TextView fields, txtItem1 to txtItem16, each bound to the id of the same name
   * in layout_tematic.
   */
  @NonNull
  public final TextView txtItem1;

  @NonNull
  public final TextView txtItem10;

  @NonNull
  public final TextView txtItem11;

  @NonNull
  public final TextView txtItem12;

  @NonNull
  public final TextView txtItem13;

  @NonNull
  public final TextView txtItem14;

  @NonNull
  public final TextView txtItem15;

  @NonNull
  public final TextView txtItem16;

  @NonNull
  public final TextView txtItem2;

  @NonNull
  public final TextView txtItem3;

  @NonNull
  public final TextView txtItem4;

  @NonNull
  public final TextView txtItem5;

  @NonNull
  public final TextView txtItem6;

  @NonNull
  public final TextView txtItem7;

  @NonNull
  public final TextView txtItem8;

  @NonNull
  public final TextView txtItem9;

  /**
   * First of sixteen LinearLayout fields, v1 to v16, each bound to the id of the same name.
   */
  @NonNull
  public final LinearLayout v1;

  @NonNull
  public final LinearLayout v10;

  @NonNull
  public final LinearLayout v11;

  @NonNull
  public final LinearLayout v12;

  @NonNull
  public final LinearLayout v13;

  @NonNull
  public final LinearLayout v14;

  @NonNull
  public final LinearLayout v15;

  @NonNull
  public final LinearLayout v16;

  @NonNull
  public final LinearLayout v2;

  @NonNull
  public final LinearLayout v3;

  @NonNull
  public final LinearLayout v4;

  @NonNull
  public final LinearLayout v5;

  @NonNull
  public final LinearLayout v6;

  @NonNull
  public final LinearLayout v7;

  @NonNull
  public final LinearLayout v8;

  @NonNull
  public final LinearLayout v9;

  /**
   * Stores the arguments without checks; bind supplies them in field declaration order and only
   * after confirming that each lookup returned a view, which is what makes the NonNull annotations
   * hold.
   */
  private LayoutTematicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckItem1,
      @NonNull ImageView ivCheckItem10, @NonNull ImageView ivCheckItem11,
      @NonNull ImageView ivCheckItem12, @NonNull ImageView ivCheckItem13,
      @NonNull ImageView ivCheckItem14, @NonNull ImageView ivCheckItem15,
      @NonNull ImageView ivCheckItem16, @NonNull ImageView ivCheckItem2,
      @NonNull ImageView ivCheckItem3, @NonNull ImageView ivCheckItem4,
      @NonNull ImageView ivCheckItem5, @NonNull ImageView ivCheckItem6,
      @NonNull ImageView ivCheckItem7, @NonNull ImageView ivCheckItem8,
      @NonNull ImageView ivCheckItem9, @NonNull LinearLayout lyTematic,
      @NonNull TextView txtItem1, @NonNull TextView txtItem10, @NonNull TextView txtItem11,
      @NonNull TextView txtItem12, @NonNull TextView txtItem13, @NonNull TextView txtItem14,
      @NonNull TextView txtItem15, @NonNull TextView txtItem16, @NonNull TextView txtItem2,
      @NonNull TextView txtItem3, @NonNull TextView txtItem4, @NonNull TextView txtItem5,
      @NonNull TextView txtItem6, @NonNull TextView txtItem7, @NonNull TextView txtItem8,
      @NonNull TextView txtItem9, @NonNull LinearLayout v1, @NonNull LinearLayout v10,
      @NonNull LinearLayout v11, @NonNull LinearLayout v12, @NonNull LinearLayout v13,
      @NonNull LinearLayout v14, @NonNull LinearLayout v15, @NonNull LinearLayout v16,
      @NonNull LinearLayout v2, @NonNull LinearLayout v3, @NonNull LinearLayout v4,
      @NonNull LinearLayout v5, @NonNull LinearLayout v6, @NonNull LinearLayout v7,
      @NonNull LinearLayout v8, @NonNull LinearLayout v9) {
    this.rootView = rootView;
    this.ivCheckItem1 = ivCheckItem1;
    this.ivCheckItem10 = ivCheckItem10;
    this.ivCheckItem11 = ivCheckItem11;
    this.ivCheckItem12 = ivCheckItem12;
    this.ivCheckItem13 = ivCheckItem13;
    this.ivCheckItem14 = ivCheckItem14;
    this.ivCheckItem15 = ivCheckItem15;
    this.ivCheckItem16 = ivCheckItem16;
    this.ivCheckItem2 = ivCheckItem2;
    this.ivCheckItem3 = ivCheckItem3;
    this.ivCheckItem4 = ivCheckItem4;
    this.ivCheckItem5 = ivCheckItem5;
    this.ivCheckItem6 = ivCheckItem6;
    this.ivCheckItem7 = ivCheckItem7;
    this.ivCheckItem8 = ivCheckItem8;
    this.ivCheckItem9 = ivCheckItem9;
    this.lyTematic = lyTematic;
    this.txtItem1 = txtItem1;
    this.txtItem10 = txtItem10;
    this.txtItem11 = txtItem11;
    this.txtItem12 = txtItem12;
    this.txtItem13 = txtItem13;
    this.txtItem14 = txtItem14;
    this.txtItem15 = txtItem15;
    this.txtItem16 = txtItem16;
    this.txtItem2 = txtItem2;
    this.txtItem3 = txtItem3;
    this.txtItem4 = txtItem4;
    this.txtItem5 = txtItem5;
    this.txtItem6 = txtItem6;
    this.txtItem7 = txtItem7;
    this.txtItem8 = txtItem8;
    this.txtItem9 = txtItem9;
    this.v1 = v1;
    this.v10 = v10;
    this.v11 = v11;
    this.v12 = v12;
    this.v13 = v13;
    this.v14 = v14;
    this.v15 = v15;
    this.v16 = v16;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.v9 = v9;
  }

  /**
   * Returns the root stored at construction, typed as LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root is left detached and the caller must
   * add it to a view tree itself.
   */
  @NonNull
  public static LayoutTematicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, the addView call dereferences
   * it.
   */
  @NonNull
  public static LayoutTematicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are created for that parent, but always false
    // for attaching, so attachment happens only in the explicit addView below and bind receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_tematic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a layout missing a required id throws here even after the root
    // was already added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated from layout_tematic by any means; it must be a LinearLayout and
   * contain every listed id, or the call throws.
   */
  @NonNull
  public static LayoutTematicBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, and the code after the block turns it into the error; reaching the return inside
    // means every lookup succeeded.
    missingId: {
      // id is assigned before each lookup so that, on failure, it already names the view being
      // sought.
      id = R.id.ivCheckItem1;
      ImageView ivCheckItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem1 == null) {
        break missingId;
      }

      // Ids are checked in string order of their names, not numeric order, so if both ivCheckItem2
      // and ivCheckItem10 are absent the error names ivCheckItem10, the earlier check.
      id = R.id.ivCheckItem10;
      ImageView ivCheckItem10 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem10 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem11;
      ImageView ivCheckItem11 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem11 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem12;
      ImageView ivCheckItem12 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem12 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem13;
      ImageView ivCheckItem13 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem13 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem14;
      ImageView ivCheckItem14 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem14 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem15;
      ImageView ivCheckItem15 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem15 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem16;
      ImageView ivCheckItem16 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem16 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem2;
      ImageView ivCheckItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem2 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem3;
      ImageView ivCheckItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem3 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem4;
      ImageView ivCheckItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem4 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem5;
      ImageView ivCheckItem5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem5 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem6;
      ImageView ivCheckItem6 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem6 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem7;
      ImageView ivCheckItem7 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem7 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem8;
      ImageView ivCheckItem8 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem8 == null) {
        break missingId;
      }

      id = R.id.ivCheckItem9;
      ImageView ivCheckItem9 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItem9 == null) {
        break missingId;
      }

      // Not a lookup and never breaks out; the cast throws ClassCastException instead if the root
      // is not a LinearLayout, which can only happen after the sixteen image lookups above
      // succeed.
      LinearLayout lyTematic = (LinearLayout) rootView;

      // Text views follow the image views, in the same string ordering of names.
      id = R.id.txtItem1;
      TextView txtItem1 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem1 == null) {
        break missingId;
      }

      id = R.id.txtItem10;
      TextView txtItem10 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem10 == null) {
        break missingId;
      }

      id = R.id.txtItem11;
      TextView txtItem11 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem11 == null) {
        break missingId;
      }

      id = R.id.txtItem12;
      TextView txtItem12 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem12 == null) {
        break missingId;
      }

      id = R.id.txtItem13;
      TextView txtItem13 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem13 == null) {
        break missingId;
      }

      id = R.id.txtItem14;
      TextView txtItem14 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem14 == null) {
        break missingId;
      }

      id = R.id.txtItem15;
      TextView txtItem15 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem15 == null) {
        break missingId;
      }

      id = R.id.txtItem16;
      TextView txtItem16 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem16 == null) {
        break missingId;
      }

      id = R.id.txtItem2;
      TextView txtItem2 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem2 == null) {
        break missingId;
      }

      id = R.id.txtItem3;
      TextView txtItem3 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem3 == null) {
        break missingId;
      }

      id = R.id.txtItem4;
      TextView txtItem4 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem4 == null) {
        break missingId;
      }

      id = R.id.txtItem5;
      TextView txtItem5 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem5 == null) {
        break missingId;
      }

      id = R.id.txtItem6;
      TextView txtItem6 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem6 == null) {
        break missingId;
      }

      id = R.id.txtItem7;
      TextView txtItem7 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem7 == null) {
        break missingId;
      }

      id = R.id.txtItem8;
      TextView txtItem8 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem8 == null) {
        break missingId;
      }

      id = R.id.txtItem9;
      TextView txtItem9 = ViewBindings.findChildViewById(rootView, id);
      if (txtItem9 == null) {
        break missingId;
      }

      // The LinearLayout lookups use the same string ordering: v1, then v10 to v16, then v2 to v9.
      id = R.id.v1;
      LinearLayout v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v10;
      LinearLayout v10 = ViewBindings.findChildViewById(rootView, id);
      if (v10 == null) {
        break missingId;
      }

      id = R.id.v11;
      LinearLayout v11 = ViewBindings.findChildViewById(rootView, id);
      if (v11 == null) {
        break missingId;
      }

      id = R.id.v12;
      LinearLayout v12 = ViewBindings.findChildViewById(rootView, id);
      if (v12 == null) {
        break missingId;
      }

      id = R.id.v13;
      LinearLayout v13 = ViewBindings.findChildViewById(rootView, id);
      if (v13 == null) {
        break missingId;
      }

      id = R.id.v14;
      LinearLayout v14 = ViewBindings.findChildViewById(rootView, id);
      if (v14 == null) {
        break missingId;
      }

      id = R.id.v15;
      LinearLayout v15 = ViewBindings.findChildViewById(rootView, id);
      if (v15 == null) {
        break missingId;
      }

      id = R.id.v16;
      LinearLayout v16 = ViewBindings.findChildViewById(rootView, id);
      if (v16 == null) {
        break missingId;
      }

      id = R.id.v2;
      LinearLayout v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      LinearLayout v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      LinearLayout v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      LinearLayout v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v6;
      LinearLayout v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v7;
      LinearLayout v7 = ViewBindings.findChildViewById(rootView, id);
      if (v7 == null) {
        break missingId;
      }

      id = R.id.v8;
      LinearLayout v8 = ViewBindings.findChildViewById(rootView, id);
      if (v8 == null) {
        break missingId;
      }

      // Last check; passing it means all forty-eight lookups found a view.
      id = R.id.v9;
      LinearLayout v9 = ViewBindings.findChildViewById(rootView, id);
      if (v9 == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; since many share a type, a
      // swapped pair would still compile and bind the wrong views.
      return new LayoutTematicBinding((LinearLayout) rootView, ivCheckItem1, ivCheckItem10,
          ivCheckItem11, ivCheckItem12, ivCheckItem13, ivCheckItem14, ivCheckItem15, ivCheckItem16,
          ivCheckItem2, ivCheckItem3, ivCheckItem4, ivCheckItem5, ivCheckItem6, ivCheckItem7,
          ivCheckItem8, ivCheckItem9, lyTematic, txtItem1, txtItem10, txtItem11, txtItem12,
          txtItem13, txtItem14, txtItem15, txtItem16, txtItem2, txtItem3, txtItem4, txtItem5,
          txtItem6, txtItem7, txtItem8, txtItem9, v1, v10, v11, v12, v13, v14, v15, v16, v2, v3,
          v4, v5, v6, v7, v8, v9);
    }
    // Reached only by a break, so id is the last id assigned, the one not found; getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as soon as binding runs, with the missing view's name, before any field
    // could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
