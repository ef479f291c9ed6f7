/*
 * View-binding class for activity_profile. inflate builds the view tree without attaching it,
 * optionally adds the root to the parent, and hands the root to bind; bind can also be called on a
 * tree inflated elsewhere. bind looks up each field's view by id under the root, in field order.
 * Only when all are found does it pass them with the root to the private constructor, so every
 * field of a returned binding is set. The first missing view stops the search and is named in the
 * exception message.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnedex.peru.R;

/**
 * Binds activity_profile: the profile form, its logout row and its loading overlay. Every view is
 * required; bind throws naming the first one missing.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever view it was given to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton btnMan;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RadioButton btnWoman;

  @NonNull
  public final TextInputEditText etBirthday;

  @NonNull
  public final TextInputEditText etDepartment;

  @NonNull
  public final TextInputEditText etDistrict;

  @NonNull
  public final TextInputEditText etDocument;

  @NonNull
  public final TextInputEditText etDocumentType;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputLayout lyBirthday;

  @NonNull
  public final TextInputLayout lyDepartment;

  @NonNull
  public final TextInputLayout lyDocumentType;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final LinearLayout lyLogout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHello;

  /**
   * Private: the only caller is bind, after every lookup has succeeded.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton btnMan,
      @NonNull Button btnSave,
      @NonNull RadioButton btnWoman,
      @NonNull TextInputEditText etBirthday,
      @NonNull TextInputEditText etDepartment,
      @NonNull TextInputEditText etDistrict,
      @NonNull TextInputEditText etDocument,
      @NonNull TextInputEditText etDocumentType,
      @NonNull TextInputEditText etLastName,
      @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPhone,
      @NonNull TextInputLayout lyBirthday,
      @NonNull TextInputLayout lyDepartment,
      @NonNull TextInputLayout lyDocumentType,
      @NonNull RelativeLayout lyLoading,
      @NonNull LinearLayout lyLogout,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvHello) {
    // Each field is assigned once and all are final, so a binding never changes views after bind.
    this.rootView = rootView;
    this.btnMan = btnMan;
    this.btnSave = btnSave;
    this.btnWoman = btnWoman;
    this.etBirthday = etBirthday;
    this.etDepartment = etDepartment;
    this.etDistrict = etDistrict;
    this.etDocument = etDocument;
    this.etDocumentType = etDocumentType;
    this.etLastName = etLastName;
    this.etName = etName;
    this.etPhone = etPhone;
    this.lyBirthday = lyBirthday;
    this.lyDepartment = lyDepartment;
    this.lyDocumentType = lyDocumentType;
    this.lyLoading = lyLoading;
    this.lyLogout = lyLogout;
    this.toolbar = toolbar;
    this.tvHello = tvHello;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches here, so it returns the layout's own root. With attach true it would
    // return the parent, which bind cannot use.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // attachToParent needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still holds that view's id for the message
    // below.
    int id;
    // A labeled block: any break jumps past the return to the error path, and only a full pass of
    // lookups reaches the constructor.
    missingId: {
      id = R.id.btnMan;
      // Searches the root's descendants by id. The result is cast to the declared type, so a view
      // with this id but another class throws ClassCastException rather than the missing-view
      // error.
      RadioButton btnMan = ViewBindings.findChildViewById(rootView, id);
      if (btnMan == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnWoman;
      RadioButton btnWoman = ViewBindings.findChildViewById(rootView, id);
      if (btnWoman == null) {
        break missingId;
      }

      id = R.id.etBirthday;
      TextInputEditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.etDepartment;
      TextInputEditText etDepartment = ViewBindings.findChildViewById(rootView, id);
      if (etDepartment == null) {
        break missingId;
      }

      id = R.id.etDistrict;
      TextInputEditText etDistrict = ViewBindings.findChildViewById(rootView, id);
      if (etDistrict == null) {
        break missingId;
      }

      id = R.id.etDocument;
      TextInputEditText etDocument = ViewBindings.findChildViewById(rootView, id);
      if (etDocument == null) {
        break missingId;
      }

      id = R.id.etDocumentType;
      TextInputEditText etDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (etDocumentType == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.lyBirthday;
      TextInputLayout lyBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lyBirthday == null) {
        break missingId;
      }

      id = R.id.lyDepartment;
      TextInputLayout lyDepartment = ViewBindings.findChildViewById(rootView, id);
      if (lyDepartment == null) {
        break missingId;
      }

      id = R.id.lyDocumentType;
      TextInputLayout lyDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (lyDocumentType == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.lyLogout;
      LinearLayout lyLogout = ViewBindings.findChildViewById(rootView, id);
      if (lyLogout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      // All lookups succeeded. The root itself is cast here, so a root that is not a
      // RelativeLayout throws ClassCastException.
      return new ActivityProfileBinding((RelativeLayout) rootView, btnMan, btnSave, btnWoman, etBirthday, etDepartment, etDistrict, etDocument, etDocumentType, etLastName, etName, etPhone, lyBirthday, lyDepartment, lyDocumentType, lyLoading, lyLogout, toolbar, tvHello);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name,
    // and throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with no etPhone in the tree, every lookup through etName passes, id equals
    // R.id.etPhone at the break, and the message names etPhone's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
