/*
 * Binds one PodcastSubscribe to a layout with a constraint root, an image and a text, sending the
 * icon to the image and the name to the text through ComponentAdapters. Setting the item or
 * invalidating only raises bits in mDirtyFlags and requests a rebind. The later executeBindings
 * call takes and clears those bits under the object's lock, then writes the views.
 */
package com.melnedex.peru.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pe.data.domain.model.PodcastSubscribe;
import com.melnedex.peru.util.ComponentAdapters;

public class ItemPodcastSocialBindingImpl extends ItemPodcastSocialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemPodcastSocialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array whose slots 0, 1 and 2 are cast below to the root,
        // image and text; both tables are null, so there are no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPodcastSocialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.clPodcast.setTag(null);
        this.ivPodcast.setTag(null);
        this.tvPodcast.setTag(null);
        setRootTag(root);
        // Raises the full-rebind bit so the first pass fills the views even if no item is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, since 0x2 already stands for everything.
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
        // 8 is the only id accepted; any other id returns false so the caller knows the value was
        // not taken.
        if (8 == variableId) {
            setPodcastSubscribe((PodcastSubscribe) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPodcastSubscribe(@Nullable PodcastSubscribe PodcastSubscribe) {
        this.mPodcastSubscribe = PodcastSubscribe;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means a setter that runs mid-bind raises a
            // fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String podcastSubscribeName = null;
        PodcastSubscribe podcastSubscribe = mPodcastSubscribe;
        int podcastSubscribeIcon = 0;

        // 0x3 covers both flag bits; after construction the flags are 0x2, and 0x2 & 0x3 = 2, so
        // the views are bound.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item keeps the defaults, so the adapters still run with icon 0 and a null
                // name.
                if (podcastSubscribe != null) {
                    // read podcastSubscribe.name
                    podcastSubscribeName = podcastSubscribe.getName();
                    // read podcastSubscribe.icon
                    podcastSubscribeIcon = podcastSubscribe.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ComponentAdapters.setBackground(this.ivPodcast, podcastSubscribeIcon);
            ComponentAdapters.validateString(this.tvPodcast, podcastSubscribeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): podcastSubscribe
        flag 1 (0x2L): null
    flag mapping end*/
}
