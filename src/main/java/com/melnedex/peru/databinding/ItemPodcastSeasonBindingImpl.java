/*
 * Implements the season item binding with a long of dirty flags. Bits are set when the
 * PodcastSeason variable changes or everything is invalidated. executeBindings clears the flags
 * and, when either bit was set, copies the season title into tvSeason through
 * ComponentAdapters.validateString. Per the mapping at the end, flag 0x1 stands for the season
 * variable and 0x2 for a full invalidation. Every read or write of mDirtyFlags happens inside
 * synchronized(this).
 */
package com.melnedex.peru.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pe.data.PodcastSeason;

public class ItemPodcastSeasonBindingImpl extends ItemPodcastSeasonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set, so the object counts as pending until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemPodcastSeasonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: index 0 holds the ConstraintLayout and index 1 the
        // text view, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemPodcastSeasonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.clPodcast.setTag(null);
        this.tvSeason.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is replaced. 0x2 alone still
                // satisfies the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only variable id 7 is accepted. Any other id leaves the state unchanged and returns
        // false.
        if (7 == variableId) {
            setPodcastSeason((PodcastSeason) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPodcastSeason(@Nullable PodcastSeason PodcastSeason) {
        this.mPodcastSeason = PodcastSeason;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs after this
            // point marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String podcastSeasonTitle = null;
        com.pe.data.PodcastSeason podcastSeason = mPodcastSeason;

        // 0x3 covers both flags, so either a new season or a full invalidation refreshes the
        // title. For example, after setPodcastSeason(null) the flags are 0x1, the test passes, and
        // validateString receives a null title.
        if ((dirtyFlags & 0x3L) != 0) {



                if (podcastSeason != null) {
                    // read podcastSeason.title
                    podcastSeasonTitle = podcastSeason.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.melnedex.peru.util.ComponentAdapters.validateString(this.tvSeason, podcastSeasonTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): podcastSeason
        flag 1 (0x2L): null
    flag mapping end*/
}
