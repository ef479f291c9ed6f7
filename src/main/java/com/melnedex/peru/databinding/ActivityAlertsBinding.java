/*
 * Declares the data-binding view holder for the alerts layout. It exposes ten of the layout's
 * views as final fields and holds the bound NotificationsViewModel. Its static factories inflate
 * or bind that layout through ViewDataBinding, which returns the layout-specific subclass. That
 * subclass supplies setNotificationsViewModel and the code that keeps the views in step with the
 * model.
 */
package com.melnedex.peru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melnedex.peru.R;
import com.melnedex.peru.ui.viewmodel.NotificationsViewModel;

public abstract class ActivityAlertsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View line1;

  @NonNull
  public final AppBarLayout lyAppBar;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final RecyclerView rvRadios;

  @NonNull
  public final EditText tokentxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLabelVacio;

  @NonNull
  public final EditText uidtxt;

  /**
   * Stored here so the getter needs no subclass code; the subclass setter writes this field and
   * then schedules a rebind.
   */
  @Bindable
  protected NotificationsViewModel mNotificationsViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments arrive already resolved from the inflated layout.
   */
  protected ActivityAlertsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRefresh, RelativeLayout content, View line1, AppBarLayout lyAppBar,
      RelativeLayout lyLoading, RecyclerView rvRadios, EditText tokentxt, Toolbar toolbar,
      TextView tvLabelVacio, EditText uidtxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefresh = btnRefresh;
    this.content = content;
    this.line1 = line1;
    this.lyAppBar = lyAppBar;
    this.lyLoading = lyLoading;
    this.rvRadios = rvRadios;
    this.tokentxt = tokentxt;
    this.toolbar = toolbar;
    this.tvLabelVacio = tvLabelVacio;
    this.uidtxt = uidtxt;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so the view
   * visibilities follow the model's state.
   */
  public abstract void setNotificationsViewModel(@Nullable NotificationsViewModel notificationsViewModel);

  @Nullable
  public NotificationsViewModel getNotificationsViewModel() {
    return mNotificationsViewModel;
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent from DataBindingUtil, so binding adapters from a
    // registered component are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_alerts and returns the binding created for that
    // layout, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityAlertsBinding>inflateInternal(inflater, R.layout.activity_alerts, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the view is created without parent layout params and is
    // left unattached.
    return ViewDataBinding.<ActivityAlertsBinding>inflateInternal(inflater, R.layout.activity_alerts, null, false, component);
  }

  public static ActivityAlertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlertsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding registered for activity_alerts on this view, and the cast
    // narrows that result to this type.
    return (ActivityAlertsBinding)bind(component, view, R.layout.activity_alerts);
  }
}
