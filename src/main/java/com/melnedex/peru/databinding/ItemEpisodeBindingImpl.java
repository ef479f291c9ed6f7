/*
 * Concrete binding for item_episode that writes an Episode's fields into five text views through
 * ComponentAdapters. The constructor maps the inflated tree into an 11-slot array, passes the
 * views to the parent class, and calls invalidateAll so the first pass writes every bound view.
 * setEpisode stores the value, sets a dirty bit and requests a rebind. executeBindings later
 * copies and clears mDirtyFlags under the object lock and writes the views only when a bit in mask
 * 0x3 is set. mDirtyFlags is the state shared between the setters and that later pass.
 */
package com.melnedex.peru.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnedex.peru.R;

public class ItemEpisodeBindingImpl extends ItemEpisodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get slots 6 to 10. Slot 0 is the root and
        // slots 1 to 5 are the bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvExpandDescription, 6);
        sViewsWithIds.put(R.id.ivPlay, 7);
        sViewsWithIds.put(R.id.imgLoading, 8);
        sViewsWithIds.put(R.id.vLine, 9);
        sViewsWithIds.put(R.id.tvDownload, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array and covers slots 0 to 10 as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag each bound view carried so that mapBindings could place it in its slot;
        // after mapping, the tag is no longer needed.
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvDescription.setTag(null);
        this.tvEpisodeNumber.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so the binding can be found again from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below and passes the 0x3 mask, so the next pass
                // writes all five views even if no episode has been set; with a null episode they
                // receive null strings and zero numbers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x2 set by invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the "episode" variable
        if (2 == variableId) {
            setEpisode((com.pe.data.Episode) variable);
        }
        else {
            // Any other ID returns false, telling the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEpisode(@Nullable com.pe.data.Episode Episode) {
        this.mEpisode = Episode;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so both bits reach the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 2 before scheduling the rebind that will run
        // executeBindings.
        notifyPropertyChanged(2);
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
            // Copying and clearing under the lock means a setEpisode that runs during this pass
            // sets a fresh bit and requests a new pass, rather than having its change wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String episodeSummary = null;
        // mEpisode is read once, so every value in this pass comes from the same episode.
        com.pe.data.Episode episode = mEpisode;
        java.lang.String episodeTitle = null;
        com.pe.data.Episode.MediaStreamData episodeMediaStreamData = null;
        long episodeModifiedTime = 0;
        java.lang.String javaLangStringTxtEpisode = null;
        long episodeNumber = 0;
        long episodeMediaStreamDataDuration = 0;

        // After only setEpisode, dirtyFlags is 0x1; 0x1 & 0x3 is 1, so the episode fields are
        // read. With dirtyFlags 0, neither block runs and no view is written.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null episode the locals keep their defaults: null strings and 0 for the
            // number, date and duration.
            if (episode != null) {
                // read episode.summary
                episodeSummary = episode.getSummary();
                // read episode.title
                episodeTitle = episode.getTitle();
                // read episode.number
                episodeNumber = episode.getNumber();
                // read episode.mediaStreamData
                episodeMediaStreamData = episode.getMediaStreamData();
                // read episode.createdTime
                episodeModifiedTime = episode.getCreatedTime();
            }


            // The duration stays 0 when the episode has no mediaStreamData.
            if (episodeMediaStreamData != null) {
                // read episode.mediaStreamData.durationInSeconds
                episodeMediaStreamDataDuration = episodeMediaStreamData.getDurationInSeconds();
            }
            // read @string/txt_episode
            javaLangStringTxtEpisode = tvEpisodeNumber.getResources().getString(R.string.txt_episode);
        }
        // Same mask as the read block, so views are written only in a pass where the values above
        // were read.
        if ((dirtyFlags & 0x3L) != 0) {

            com.melnedex.peru.util.ComponentAdapters.validateStringDate(this.tvDate, episodeModifiedTime);
            com.melnedex.peru.util.ComponentAdapters.validateString(this.tvDescription, episodeSummary);
            com.melnedex.peru.util.ComponentAdapters.concatStringWithNumber(this.tvEpisodeNumber, javaLangStringTxtEpisode, episodeNumber);
            com.melnedex.peru.util.ComponentAdapters.validateStringTime(this.tvTime, episodeMediaStreamDataDuration);
            com.melnedex.peru.util.ComponentAdapters.validateString(this.tvTitle, episodeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): episode
        flag 1 (0x2L): null
    flag mapping end*/
}
