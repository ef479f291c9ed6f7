/*
 * Implements the alerts binding by keeping a bitmask of pending changes and observing the view
 * model's errorNotificationsSync LiveData. Setting the model, a LiveData change or invalidateAll
 * each sets a dirty bit and requests a rebind. executeBindings later takes a snapshot of the bits,
 * registers the observer again and switches visibility between the radios list and the refresh
 * button. A click on that button goes through the generated OnClickListener into
 * _internalCallbackOnClick, which calls refreshTokenFcm on the model.
 */
package com.melnedex.peru.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melnedex.peru.BR;
import com.melnedex.peru.R;
import com.melnedex.peru.generated.callback.OnClickListener;
import com.melnedex.peru.ui.viewmodel.NotificationsViewModel;

public class ActivityAlertsBindingImpl extends ActivityAlertsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no binding expressions get indices 3 to 9 in the mapBindings
        // array; indices 0 to 2 hold the root, the button and the list.
        sViewsWithIds.put(R.id.lyAppBar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tvLabelVacio, 5);
        sViewsWithIds.put(R.id.uidtxt, 6);
        sViewsWithIds.put(R.id.tokentxt, 7);
        sViewsWithIds.put(R.id.line1, 8);
        sViewsWithIds.put(R.id.lyLoading, 9);
    }
    /**
     * Created once in the constructor and attached in executeBindings; id 1 identifies this button
     * to the shared callback.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public ActivityAlertsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9, one for each mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAlertsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the errorNotificationsSync LiveData, observed as local field 0.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (RelativeLayout) bindings[0]
            , (View) bindings[8]
            , (AppBarLayout) bindings[3]
            , (RelativeLayout) bindings[9]
            , (RecyclerView) bindings[2]
            , (EditText) bindings[7]
            , (Toolbar) bindings[4]
            , (TextView) bindings[5]
            , (EditText) bindings[6]
            );
        // Clears the tags on the three views bound by expression once mapBindings has resolved
        // them.
        this.btnRefresh.setTag(null);
        this.content.setTag(null);
        this.rvRadios.setTag(null);
        // setRootTag lets a later bind() call find this binding from the root view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets bit 0x4 so the first executeBindings pass applies both the visibilities and the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: bit 0x4 alone already enters every branch of
                // executeBindings, because the 0x7 mask includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model's BR id is accepted; any other id leaves state unchanged and returns
        // false.
        if (4 == variableId) {
            setNotificationsViewModel((NotificationsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotificationsViewModel(@Nullable NotificationsViewModel NotificationsViewModel) {
        this.mNotificationsViewModel = NotificationsViewModel;
        synchronized(this) {
            // Bit 0x2 marks the model itself as replaced, so the next pass reads its LiveData
            // again and registers it again.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 4, the same id that setVariable matches.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only one registered, through updateLiveDataRegistration(0,
            // ...).
            case 0 :
                return onChangeNotificationsViewModelErrorNotificationsSync((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotificationsViewModelErrorNotificationsSync(LiveData<Boolean> NotificationsViewModelErrorNotificationsSync, int fieldId) {
        // LiveData changes arrive with BR._all; any other field id returns false, which the base
        // class treats as needing no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so a change that arrives during
            // binding sets fresh bits and is handled by the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> notificationsViewModelErrorNotificationsSync = null;
        int rvRadiosVISIBLEBtnRefreshGONE = 0;
        NotificationsViewModel notificationsViewModel = mNotificationsViewModel;
        Boolean notificationsViewModelErrorNotificationsSyncGetValue = null;
        boolean errorNotificationsSync = false;
        int rvRadiosGONEBtnRefreshVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (notificationsViewModel != null) {
                    // read notificationsViewModel.errorNotificationsSync
                    notificationsViewModelErrorNotificationsSync = notificationsViewModel.getErrorNotificationsSync();
                }
                // Called even when the model is null, because passing null removes the observer
                // from any LiveData registered earlier.
                updateLiveDataRegistration(0, notificationsViewModelErrorNotificationsSync);

                if (notificationsViewModelErrorNotificationsSync != null) {
                    // read notificationsViewModel.errorNotificationsSync.getValue()
                    notificationsViewModelErrorNotificationsSyncGetValue = notificationsViewModelErrorNotificationsSync.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(notificationsViewModel.errorNotificationsSync.getValue())
                errorNotificationsSync = ViewDataBinding.safeUnbox(notificationsViewModelErrorNotificationsSyncGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(errorNotificationsSync) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }

            // on a sync error the refresh button replaces the list
            if((dirtyFlags & 0x7L) != 0) {
                // Example: a LiveData value of true gives btnRefresh VISIBLE and rvRadios GONE,
                // while false, null or no model gives the reverse, since safeUnbox maps null to
                // false.
                if(errorNotificationsSync) {
                        rvRadiosVISIBLEBtnRefreshGONE = View.VISIBLE;
                        rvRadiosGONEBtnRefreshVISIBLE = View.GONE;
                }
                else {
                        rvRadiosVISIBLEBtnRefreshGONE = View.GONE;
                        rvRadiosGONEBtnRefreshVISIBLE = View.VISIBLE;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.btnRefresh.setVisibility(rvRadiosVISIBLEBtnRefreshGONE);
            this.rvRadios.setVisibility(rvRadiosGONEBtnRefreshVISIBLE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full invalidate, because the listener object never changes after
            // construction.
            this.btnRefresh.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // notificationsViewModel != null
        boolean notificationsViewModelJavaLangObjectNull = false;
        // notificationsViewModel
        NotificationsViewModel notificationsViewModel = mNotificationsViewModel;

        // The field is read once into a local, so a concurrent setNotificationsViewModel cannot
        // clear it between the check and the call; with no model the click does nothing.
        notificationsViewModelJavaLangObjectNull = (notificationsViewModel) != (null);
        if (notificationsViewModelJavaLangObjectNull) {

            notificationsViewModel.refreshTokenFcm();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
