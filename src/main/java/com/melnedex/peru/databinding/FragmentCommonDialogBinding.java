/*
 * Abstract data-binding base for fragment_common_dialog. It keeps the accept button, message and
 * title views and a CommonViewModel field, and leaves the setter to the implementation. Each
 * inflate overload reaches ViewDataBinding.inflateInternal with R.layout.fragment_common_dialog,
 * and each bind overload reaches ViewDataBinding's static bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The implementation chosen is the one mapped to that
 * layout.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnedex.peru.R;
import com.melnedex.peru.support.CommonViewModel;

/**
 * Data-binding base for fragment_common_dialog: title, message and the single accept button.
 */
public abstract class FragmentCommonDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set only through the implementation's setter; getCommonViewModel returns null until then.
   */
  @Bindable
  protected CommonViewModel mCommonViewModel;

  /**
   * The three views arrive in the order of the implementation's slots 1 to 3.
   */
  protected FragmentCommonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAccept, TextView tvMessage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  public abstract void setCommonViewModel(@Nullable CommonViewModel commonViewModel);

  @Nullable
  public CommonViewModel getCommonViewModel() {
    return mCommonViewModel;
  }

  @NonNull
  public static FragmentCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters for the root, and the root is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonDialogBinding>inflateInternal(inflater, R.layout.fragment_common_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach.
    return ViewDataBinding.<FragmentCommonDialogBinding>inflateInternal(inflater, R.layout.fragment_common_dialog, null, false, component);
  }

  public static FragmentCommonDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view by layout id through ViewDataBinding's helper; the cast
    // assumes the view came from fragment_common_dialog.
    return (FragmentCommonDialogBinding)bind(component, view, R.layout.fragment_common_dialog);
  }
}
