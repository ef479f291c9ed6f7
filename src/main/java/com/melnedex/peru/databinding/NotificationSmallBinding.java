/*
 * Binds the notification_small layout, whose root is a ConstraintLayout, to a typed holder
 * exposing its notification_title TextView. The inflate overloads inflate the layout and hand the
 * root to bind, which looks up the single child view and throws with the id's resource name when
 * it is absent.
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

import com.melnedex.peru.R;

public final class NotificationSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationTitle;

  private NotificationSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned root is the layout's own
    // ConstraintLayout; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSmallBinding bind(@NonNull View rootView) {
    // A missing required view is reported with its resource name below.
    int id;
    // The break leaves id set to the title's id so the code after the block can name it in the
    // message.
    missingId: {
      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      return new NotificationSmallBinding((ConstraintLayout) rootView, notificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
