/*
 * Binds the views of the fragment_count layout to typed fields, so callers reach the two buttons,
 * the image, the slider and the two text views without looking each one up. The inflate overloads
 * build the view tree from the layout and hand its root to bind. bind finds every child by its ID,
 * wraps the root and the six views in a new instance, and otherwise fails with a
 * NullPointerException that names the first ID it could not find. An instance holds only these
 * view references, all final, and never changes after construction.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.melnedex.peru.R;

public final class FragmentCountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout rather
   * than the plain View that ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Slider rangeSlider;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textVisor;

  private FragmentCountBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStart,
      @NonNull Button btnStop, @NonNull ImageView imageView2, @NonNull Slider rangeSlider,
      @NonNull TextView textView4, @NonNull TextView textVisor) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.imageView2 = imageView2;
    this.rangeSlider = rangeSlider;
    this.textView4 = textView4;
    this.textVisor = textVisor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into layout
    // parameters, so whoever adds the root later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so bind receives the layout root rather than the parent. The
    // parent, when given, still shapes the root's layout parameters, and attachToParent set to
    // true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error message.
    int id;
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.rangeSlider;
      Slider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textVisor;
      TextView textVisor = ViewBindings.findChildViewById(rootView, id);
      if (textVisor == null) {
        break missingId;
      }

      // The cast expects the given view to be the RelativeLayout root of fragment_count. Any other
      // root type throws ClassCastException here, only after all six lookups have succeeded.
      return new FragmentCountBinding((RelativeLayout) rootView, btnStart, btnStop, imageView2,
          rangeSlider, textView4, textVisor);
    }
    // Reached only through a break, so id holds the first missing view's ID. For example, if both
    // buttons and the image are found but the slider is absent, the message carries the resource
    // name of R.id.rangeSlider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
