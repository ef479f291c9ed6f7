/*
 * Turns the fragment_signup_add_info layout into a typed binding over a form. The form holds name,
 * last name, email, birthday and department edit texts, five TextInputLayouts, two radio buttons,
 * a title and subtitle, a continue button and a loading container. inflate creates the tree, and
 * bind looks up every child from the root in a fixed order. bind throws with the resource name of
 * the first one absent. Only a fully populated binding is ever constructed, so callers can use
 * every field without null checks.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnedex.peru.R;

/**
 * Binds fragment_signup_add_info. The ConstraintLayout root and all sixteen children are required.
 */
public final class FragmentSignupAddInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final RadioButton btnMan;

  /**
   * btnMan and btnWoman are found and stored independently; this class does not relate one to the
   * other.
   */
  @NonNull
  public final RadioButton btnWoman;

  @NonNull
  public final TextInputEditText etBirthday;

  @NonNull
  public final TextInputEditText etDepartment;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etName;

  /**
   * The ly* input layouts are required in addition to the et* fields; removing any one of them
   * from the layout makes bind throw.
   */
  @NonNull
  public final TextInputLayout lyBirthday;

  @NonNull
  public final TextInputLayout lyDepartment;

  @NonNull
  public final TextInputLayout lyEmail;

  @NonNull
  public final TextInputLayout lyLastName;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final TextInputLayout lyName;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the alphabetical field order, and bind passes the views in that same order.
   * Many share a type, such as the five TextInputEditText and five TextInputLayout values. A
   * swapped argument would therefore still compile and point a field at the wrong view.
   */
  private FragmentSignupAddInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull RadioButton btnMan,
      @NonNull RadioButton btnWoman, @NonNull TextInputEditText etBirthday,
      @NonNull TextInputEditText etDepartment, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etName,
      @NonNull TextInputLayout lyBirthday, @NonNull TextInputLayout lyDepartment,
      @NonNull TextInputLayout lyEmail, @NonNull TextInputLayout lyLastName,
      @NonNull RelativeLayout lyLoading, @NonNull TextInputLayout lyName,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnMan = btnMan;
    this.btnWoman = btnWoman;
    this.etBirthday = etBirthday;
    this.etDepartment = etDepartment;
    this.etEmail = etEmail;
    this.etLastName = etLastName;
    this.etName = etName;
    this.lyBirthday = lyBirthday;
    this.lyDepartment = lyDepartment;
    this.lyEmail = lyEmail;
    this.lyLastName = lyLastName;
    this.lyLoading = lyLoading;
    this.lyName = lyName;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attaching happens
    // through the optional addView below.
    View root = inflater.inflate(R.layout.fragment_signup_add_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupAddInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // With sixteen lookups in sequence, the message reports only the first missing one. If
    // et_email and tv_title are both absent, the error names et_email and tv_title is never
    // checked.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_man;
      RadioButton btnMan = ViewBindings.findChildViewById(rootView, id);
      if (btnMan == null) {
        break missingId;
      }

      id = R.id.btn_woman;
      RadioButton btnWoman = ViewBindings.findChildViewById(rootView, id);
      if (btnWoman == null) {
        break missingId;
      }

      id = R.id.et_birthday;
      TextInputEditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.et_department;
      TextInputEditText etDepartment = ViewBindings.findChildViewById(rootView, id);
      if (etDepartment == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ly_birthday;
      TextInputLayout lyBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lyBirthday == null) {
        break missingId;
      }

      id = R.id.ly_department;
      TextInputLayout lyDepartment = ViewBindings.findChildViewById(rootView, id);
      if (lyDepartment == null) {
        break missingId;
      }

      id = R.id.ly_email;
      TextInputLayout lyEmail = ViewBindings.findChildViewById(rootView, id);
      if (lyEmail == null) {
        break missingId;
      }

      id = R.id.ly_last_name;
      TextInputLayout lyLastName = ViewBindings.findChildViewById(rootView, id);
      if (lyLastName == null) {
        break missingId;
      }

      // lyLoading uses a camel-case id while the other ids use underscores; each R.id constant
      // must match the layout's id exactly.
      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.ly_name;
      TextInputLayout lyName = ViewBindings.findChildViewById(rootView, id);
      if (lyName == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new FragmentSignupAddInfoBinding((ConstraintLayout) rootView, btnContinue, btnMan,
          btnWoman, etBirthday, etDepartment, etEmail, etLastName, etName, lyBirthday, lyDepartment,
          lyEmail, lyLastName, lyLoading, lyName, tvSubtitle, tvTitle);
    }
    // Reached only through a break; id still holds the failed lookup, so getResourceName yields
    // that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
