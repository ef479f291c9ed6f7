/*
 * Binds the player activity layout. mapBindings walks the root's views and fills an array whose
 * slots follow the id table below. The private constructor casts each slot into the base class's
 * fields and wraps the two included views with their own bind. Slot 0 is the root. invalidateAll
 * marks the binding dirty and requestRebind schedules a pass; executeBindings only clears the
 * flag, since nothing is computed.
 */
package com.melnedex.peru.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnedex.peru.R;
import com.melnedex.peru.ui.viewmodel.PlayerViewModel;

/**
 * No expressions in the layout: the view model is only kept. The two included layouts are bound
 * by their own view-binding classes.
 */
public class ActivityPlayerBindingImpl extends ActivityPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slot numbers; slot 0 belongs to the root, so the mapped views take 1 through
        // 9.
        sViewsWithIds.put(R.id.cvErrorMessage, 1);
        sViewsWithIds.put(R.id.imgSignUpWarning, 2);
        sViewsWithIds.put(R.id.includeLayoutPlayer, 3);
        sViewsWithIds.put(R.id.includePopup, 4);
        sViewsWithIds.put(R.id.lyCoordinator, 5);
        sViewsWithIds.put(R.id.lyPlayerViewFrame, 6);
        sViewsWithIds.put(R.id.nav_host_fragment, 7);
        sViewsWithIds.put(R.id.tvErrorMessage, 8);
        sViewsWithIds.put(R.id.viewExoPlayer, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is the nine mapped slots plus the root's slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle. Slots 3 and 4 are null-checked, so an absent include leaves its field null
        // instead of failing in bind.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , bindings[3] != null ? com.melnedex.peru.databinding.LayoutPlayerBinding.bind((android.view.View) bindings[3]) : null
            , bindings[4] != null ? com.melnedex.peru.databinding.LayoutPopupBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.media3.ui.PlayerView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root, so a later bind of the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Only variable id 5 is taken; any other id changes nothing and returns false.
        if (5 == variableId) {
            setPlayerViewModel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayerViewModel(@Nullable PlayerViewModel PlayerViewModel) {
        // Only stores the model: no flag is set and no rebind is requested, because no expression
        // reads it.
        this.mPlayerViewModel = PlayerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
