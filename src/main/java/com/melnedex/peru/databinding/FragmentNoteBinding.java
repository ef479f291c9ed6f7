/*
 * Wraps the fragment_note layout in a typed holder whose fields give direct access to its web
 * view, toolbar, share controls and progress bar. inflate builds the tree and calls bind. bind
 * uses the root as the field main, looks up the other seven views in field order, and throws a
 * NullPointerException naming the first missing id.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melnedex.peru.R;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind casts the root for both.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final ShapeableImageView shareIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final WebView webview;

  private FragmentNoteBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout main,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout shareContainer,
      @NonNull ShapeableImageView shareIcon, @NonNull TextView shareText,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarLogo, @NonNull WebView webview) {
    this.rootView = rootView;
    this.main = main;
    this.progressBar = progressBar;
    this.shareContainer = shareContainer;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, which bind needs. The optional
    // addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // main needs no lookup or null check because it is the root itself. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before any child is searched.
      RelativeLayout main = (RelativeLayout) rootView;

      // Ids here use underscores while the fields are camelCase, so a field is renamed without
      // touching its id. The order of these checks decides which id is reported when several views
      // are missing.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share_container;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ShapeableImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is only located: no page is loaded and no settings are changed here.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentNoteBinding((RelativeLayout) rootView, main, progressBar, shareContainer,
          shareIcon, shareText, toolbar, toolbarLogo, webview);
    }
    // id holds the last id assigned before the break, so the message names the first absent view.
    // For example, when only shareIcon is missing, the message ends in id/share_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
