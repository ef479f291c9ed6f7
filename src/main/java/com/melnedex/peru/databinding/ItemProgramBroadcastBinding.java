/*
 * Binds a ConstraintLayout row with a play button, a Lottie loading animation and title,
 * description, date, time and view-more texts. Either inflate overload inflates the row layout and
 * hands its root to bind. bind finds the seven children by id in turn, then either returns a
 * binding holding them or throws naming the first id it could not find.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melnedex.peru.R;

public final class ItemProgramBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final LottieAnimationView imgLoading;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvViewMore;

  private ItemProgramBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnPlay, @NonNull LottieAnimationView imgLoading,
      @NonNull TextView tvDate, @NonNull AppCompatTextView tvDescription, @NonNull TextView tvTime,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvViewMore) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.imgLoading = imgLoading;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is created detached and its root layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand, so the value passed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.item_program_broadcast, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramBroadcastBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report exactly which child was absent.
    int id;
    missingId: {
      id = R.id.btnPlay;
      // findChildViewById searches under rootView, so a view with this id elsewhere in the window
      // is not picked up.
      AppCompatImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      LottieAnimationView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewMore;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed; the root is cast, so a non-ConstraintLayout
      // root throws here.
      return new ItemProgramBroadcastBinding((ConstraintLayout) rootView, btnPlay, imgLoading,
          tvDate, tvDescription, tvTime, tvTitle, tvViewMore);
    }
    // The resource name of the failing id makes the message readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
