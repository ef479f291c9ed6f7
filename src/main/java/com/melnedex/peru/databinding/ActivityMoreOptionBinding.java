/*
 * Wraps the view tree inflated from R.layout.activity_more_option in an object whose final fields
 * hold its named views, so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout unattached, optionally add it to a parent, and pass the root to bind, which
 * is the only caller of the private constructor. bind looks the views up one at a time beneath the
 * root. At the first view not found it throws a NullPointerException naming that id; otherwise it
 * hands every view to the constructor. The root must be a RelativeLayout, because bind casts it
 * for both rootView and content.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnedex.peru.R;

/**
 * Instances cannot change after construction: every field is final and set once in the
 * constructor. The fields are marked non-null because bind never builds an instance while a
 * required view is absent.
 */
public final class ActivityMoreOptionBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which is the single method the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aboutImg;

  @NonNull
  public final ImageView alarmImg;

  @NonNull
  public final TextView appVersion;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView countdownImg;

  @NonNull
  public final ConstraintLayout cvAbout;

  @NonNull
  public final ConstraintLayout cvAlarma;

  @NonNull
  public final ConstraintLayout cvAlertas;

  @NonNull
  public final ConstraintLayout cvAutoPlay;

  @NonNull
  public final ConstraintLayout cvCountdown;

  @NonNull
  public final ConstraintLayout cvError;

  @NonNull
  public final ConstraintLayout cvHome;

  @NonNull
  public final ConstraintLayout cvPlaylists;

  @NonNull
  public final ConstraintLayout cvPodcasts;

  @NonNull
  public final ConstraintLayout cvPrograms;

  @NonNull
  public final ConstraintLayout cvRadio;

  @NonNull
  public final ConstraintLayout cvStar;

  @NonNull
  public final ConstraintLayout cvSummary;

  @NonNull
  public final ConstraintLayout cvTerms;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView homeImg;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView notificationsImg;

  @NonNull
  public final ImageView playlistsImg;

  @NonNull
  public final ImageView podcastsImg;

  @NonNull
  public final ImageView programsImg;

  @NonNull
  public final ImageView starImg;

  @NonNull
  public final ImageView stationImg;

  @NonNull
  public final ImageView summaryImg;

  /**
   * Declared as SwitchCompat, so a view with this id of a different class fails in bind with a
   * ClassCastException rather than binding.
   */
  @NonNull
  public final SwitchCompat swOnOff;

  @NonNull
  public final ImageView termsImg;

  /**
   * Private, so bind is the only way to create an instance. It stores the arguments as given and
   * does no checks of its own; it relies on bind having already rejected missing views.
   */
  private ActivityMoreOptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aboutImg,
      @NonNull ImageView alarmImg, @NonNull TextView appVersion, @NonNull RelativeLayout content,
      @NonNull ImageView countdownImg, @NonNull ConstraintLayout cvAbout,
      @NonNull ConstraintLayout cvAlarma, @NonNull ConstraintLayout cvAlertas,
      @NonNull ConstraintLayout cvAutoPlay, @NonNull ConstraintLayout cvCountdown,
      @NonNull ConstraintLayout cvError, @NonNull ConstraintLayout cvHome,
      @NonNull ConstraintLayout cvPlaylists, @NonNull ConstraintLayout cvPodcasts,
      @NonNull ConstraintLayout cvPrograms, @NonNull ConstraintLayout cvRadio,
      @NonNull ConstraintLayout cvStar, @NonNull ConstraintLayout cvSummary,
      @NonNull ConstraintLayout cvTerms, @NonNull ImageView errorImg,
      @NonNull ConstraintLayout header, @NonNull ImageView homeImg, @NonNull ImageView imageView3,
      @NonNull ImageView ivClose, @NonNull LinearLayout linearLayout,
      @NonNull ImageView notificationsImg, @NonNull ImageView playlistsImg,
      @NonNull ImageView podcastsImg, @NonNull ImageView programsImg, @NonNull ImageView starImg,
      @NonNull ImageView stationImg, @NonNull ImageView summaryImg, @NonNull SwitchCompat swOnOff,
      @NonNull ImageView termsImg) {
    this.rootView = rootView;
    this.aboutImg = aboutImg;
    this.alarmImg = alarmImg;
    this.appVersion = appVersion;
    this.content = content;
    this.countdownImg = countdownImg;
    this.cvAbout = cvAbout;
    this.cvAlarma = cvAlarma;
    this.cvAlertas = cvAlertas;
    this.cvAutoPlay = cvAutoPlay;
    this.cvCountdown = cvCountdown;
    this.cvError = cvError;
    this.cvHome = cvHome;
    this.cvPlaylists = cvPlaylists;
    this.cvPodcasts = cvPodcasts;
    this.cvPrograms = cvPrograms;
    this.cvRadio = cvRadio;
    this.cvStar = cvStar;
    this.cvSummary = cvSummary;
    this.cvTerms = cvTerms;
    this.errorImg = errorImg;
    this.header = header;
    this.homeImg = homeImg;
    this.imageView3 = imageView3;
    this.ivClose = ivClose;
    this.linearLayout = linearLayout;
    this.notificationsImg = notificationsImg;
    this.playlistsImg = playlistsImg;
    this.podcastsImg = podcastsImg;
    this.programsImg = programsImg;
    this.starImg = starImg;
    this.stationImg = stationImg;
    this.summaryImg = summaryImg;
    this.swOnOff = swOnOff;
    this.termsImg = termsImg;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to RelativeLayout, so callers need
   * no cast to use the root as a RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes therefore get no LayoutParams from a
   * parent until the caller attaches it somewhere.
   */
  @NonNull
  public static ActivityMoreOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityMoreOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root rather than parent,
    // and that root is what bind needs. Passing parent still lets the inflater build LayoutParams
    // that match the parent's type.
    View root = inflater.inflate(R.layout.activity_more_option, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If bind then throws, the root stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, not only one returned by inflate. Lookups run
   * in field order, so if both about_img and alarm_img are absent, the message names about_img.
   */
  @NonNull
  public static ActivityMoreOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.about_img;
      // findChildViewById searches the views beneath rootView. The assignment to a typed local
      // casts the result, so a view with this id but a different class throws a ClassCastException
      // here instead of taking the missing-id path.
      ImageView aboutImg = ViewBindings.findChildViewById(rootView, id);
      if (aboutImg == null) {
        break missingId;
      }

      id = R.id.alarm_img;
      ImageView alarmImg = ViewBindings.findChildViewById(rootView, id);
      if (alarmImg == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      // content gets no lookup because it is the root itself, so it can never send control down
      // the missing-id path. This cast throws a ClassCastException if the root is not a
      // RelativeLayout, but only after the three lookups before it have succeeded.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.countdown_img;
      ImageView countdownImg = ViewBindings.findChildViewById(rootView, id);
      if (countdownImg == null) {
        break missingId;
      }

      id = R.id.cvAbout;
      ConstraintLayout cvAbout = ViewBindings.findChildViewById(rootView, id);
      if (cvAbout == null) {
        break missingId;
      }

      id = R.id.cvAlarma;
      ConstraintLayout cvAlarma = ViewBindings.findChildViewById(rootView, id);
      if (cvAlarma == null) {
        break missingId;
      }

      id = R.id.cvAlertas;
      ConstraintLayout cvAlertas = ViewBindings.findChildViewById(rootView, id);
      if (cvAlertas == null) {
        break missingId;
      }

      id = R.id.cvAutoPlay;
      ConstraintLayout cvAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (cvAutoPlay == null) {
        break missingId;
      }

      id = R.id.cvCountdown;
      ConstraintLayout cvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (cvCountdown == null) {
        break missingId;
      }

      id = R.id.cvError;
      ConstraintLayout cvError = ViewBindings.findChildViewById(rootView, id);
      if (cvError == null) {
        break missingId;
      }

      id = R.id.cvHome;
      ConstraintLayout cvHome = ViewBindings.findChildViewById(rootView, id);
      if (cvHome == null) {
        break missingId;
      }

      id = R.id.cvPlaylists;
      ConstraintLayout cvPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (cvPlaylists == null) {
        break missingId;
      }

      id = R.id.cvPodcasts;
      ConstraintLayout cvPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (cvPodcasts == null) {
        break missingId;
      }

      id = R.id.cvPrograms;
      ConstraintLayout cvPrograms = ViewBindings.findChildViewById(rootView, id);
      if (cvPrograms == null) {
        break missingId;
      }

      id = R.id.cvRadio;
      ConstraintLayout cvRadio = ViewBindings.findChildViewById(rootView, id);
      if (cvRadio == null) {
        break missingId;
      }

      id = R.id.cvStar;
      ConstraintLayout cvStar = ViewBindings.findChildViewById(rootView, id);
      if (cvStar == null) {
        break missingId;
      }

      id = R.id.cvSummary;
      ConstraintLayout cvSummary = ViewBindings.findChildViewById(rootView, id);
      if (cvSummary == null) {
        break missingId;
      }

      id = R.id.cvTerms;
      ConstraintLayout cvTerms = ViewBindings.findChildViewById(rootView, id);
      if (cvTerms == null) {
        break missingId;
      }

      id = R.id.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      // header is found by id like the other views. A child in the layout with the same type but a
      // different id would not satisfy this lookup.
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.home_img;
      ImageView homeImg = ViewBindings.findChildViewById(rootView, id);
      if (homeImg == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.notifications_img;
      ImageView notificationsImg = ViewBindings.findChildViewById(rootView, id);
      if (notificationsImg == null) {
        break missingId;
      }

      id = R.id.playlists_img;
      ImageView playlistsImg = ViewBindings.findChildViewById(rootView, id);
      if (playlistsImg == null) {
        break missingId;
      }

      id = R.id.podcasts_img;
      ImageView podcastsImg = ViewBindings.findChildViewById(rootView, id);
      if (podcastsImg == null) {
        break missingId;
      }

      id = R.id.programs_img;
      ImageView programsImg = ViewBindings.findChildViewById(rootView, id);
      if (programsImg == null) {
        break missingId;
      }

      id = R.id.star_img;
      ImageView starImg = ViewBindings.findChildViewById(rootView, id);
      if (starImg == null) {
        break missingId;
      }

      id = R.id.station_img;
      ImageView stationImg = ViewBindings.findChildViewById(rootView, id);
      if (stationImg == null) {
        break missingId;
      }

      id = R.id.summary_img;
      ImageView summaryImg = ViewBindings.findChildViewById(rootView, id);
      if (summaryImg == null) {
        break missingId;
      }

      id = R.id.swOnOff;
      SwitchCompat swOnOff = ViewBindings.findChildViewById(rootView, id);
      if (swOnOff == null) {
        break missingId;
      }

      id = R.id.terms_img;
      ImageView termsImg = ViewBindings.findChildViewById(rootView, id);
      if (termsImg == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned a view. The second cast of rootView means
      // rootView and content end up as the same object.
      return new ActivityMoreOptionBinding((RelativeLayout) rootView, aboutImg, alarmImg, appVersion,
          content, countdownImg, cvAbout, cvAlarma, cvAlertas, cvAutoPlay, cvCountdown, cvError,
          cvHome, cvPlaylists, cvPodcasts, cvPrograms, cvRadio, cvStar, cvSummary, cvTerms,
          errorImg, header, homeImg, imageView3, ivClose, linearLayout, notificationsImg,
          playlistsImg, podcastsImg, programsImg, starImg, stationImg, summaryImg, swOnOff,
          termsImg);
    }
    // getResourceName gives the full package:type/entry form, e.g.
    // "com.melnedex.peru:id/about_img" when about_img is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reports only the first absent id, so a layout missing several views reveals them
    // one per failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
