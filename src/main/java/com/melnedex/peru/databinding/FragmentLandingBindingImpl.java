/*
 * Implements the fragment_landing binding by collecting the layout's views into numbered slots and
 * then keeping five of them in step with a LandingViewModel and a PodcastDetail. Setters and
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits and updates only the views whose inputs changed. The view
 * model's isResetLoading and isBaseLoading LiveData drive the visibility of progressContainer and
 * clLoading, and the podcast detail feeds the cover image, the channel and the description. Every
 * read and write of mDirtyFlags happens under the instance lock, so a change that arrives during a
 * pass is kept for the next one.
 */
package com.melnedex.peru.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnedex.peru.R;

public class FragmentLandingBindingImpl extends FragmentLandingBinding {

    /**
     * Null, so mapBindings receives no included-layout data; the error layout is instead reached
     * through its ID in slot 6 and bound by hand in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to the slots 6 to 21 of the bindings array. Slots 0 to 5 have no entry
        // here; the constructor reads them as bindings[0] to bindings[5] and clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyMessageError, 6);
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.collapsingToolbar, 8);
        sViewsWithIds.put(R.id.btnPlayAll, 9);
        sViewsWithIds.put(R.id.tvSchedule, 10);
        sViewsWithIds.put(R.id.tvExpandDescription, 11);
        sViewsWithIds.put(R.id.llActions, 12);
        sViewsWithIds.put(R.id.cvSubscribe, 13);
        sViewsWithIds.put(R.id.ivSubscribe, 14);
        sViewsWithIds.put(R.id.cvShare, 15);
        sViewsWithIds.put(R.id.ivShare, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.lyScrollSeasonsContainer, 18);
        sViewsWithIds.put(R.id.tvSeason, 19);
        sViewsWithIds.put(R.id.rvEpisodes, 20);
        sViewsWithIds.put(R.id.pbLoading, 21);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator;
    /**
     * Slot 4; its visibility follows isResetLoading, while clLoading in slot 5 follows
     * isBaseLoading.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout progressContainer;

    public FragmentLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count, one more than the highest slot (21) in sViewsWithIds, so every
        // mapped view fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields, matching local field IDs 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange. If slot 6 holds no view, lyMessageError is
        // set to null instead of being bound.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , bindings[6] != null ? com.melnedex.peru.databinding.LayoutMessageErrorBinding.bind((android.view.View) bindings[6]) : null
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (android.widget.ProgressBar) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.appcompat.widget.Toolbar) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            );
        // Each view taken from slots 0 to 5 gets a null tag here, and setRootTag then stores this
        // binding on the root.
        this.clLoading.setTag(null);
        this.ivProgram.setTag(null);
        this.rootCoordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootCoordinator.setTag(null);
        this.progressContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.progressContainer.setTag(null);
        this.tvChannel.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests the first rebind, so the views receive their initial
        // state (null detail, no view model) without waiting for a setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone passes every mask in executeBindings
                // (0x15, 0x16 and 0x18), so other bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether it comes from a setter, a LiveData change or invalidateAll,
            // means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 3 goes to setLandingViewModel and ID 6 to setPodcastDetail. A value of the
        // wrong type throws ClassCastException in the cast, and any other ID changes nothing and
        // returns false.
        if (3 == variableId) {
            setLandingViewModel((com.melnedex.peru.presentation.landing.LandingViewModel) variable);
        }
        else if (6 == variableId) {
            setPodcastDetail((com.pe.data.PodcastDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLandingViewModel(@Nullable com.melnedex.peru.presentation.landing.LandingViewModel LandingViewModel) {
        this.mLandingViewModel = LandingViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0x15 and 0x16, so a new view model makes the next pass
            // re-read both LiveData and move the observers to them.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 3 changed, before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPodcastDetail(@Nullable com.pe.data.PodcastDetail PodcastDetail) {
        this.mPodcastDetail = PodcastDetail;
        synchronized(this) {
            // Bit 0x8 is only in mask 0x18, so a new detail refreshes the image and the texts but
            // not the loading views. For example, flags of 0x8 give 0x8 & 0x17 = 0, which skips
            // the view-model block.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field IDs match the registration slots: 0 is isResetLoading and 1 is
        // isBaseLoading. Any other ID returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeLandingViewModelIsResetLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLandingViewModelIsBaseLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLandingViewModelIsResetLoading(androidx.lifecycle.LiveData<java.lang.Boolean> LandingViewModelIsResetLoading, int fieldId) {
        // Only fieldId 0, which signals a change of the LiveData value, marks the binding dirty;
        // returning true lets the base class request a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 is only in mask 0x15, so a change of isResetLoading updates
            // progressContainer alone.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeLandingViewModelIsBaseLoading(androidx.lifecycle.LiveData<java.lang.Boolean> LandingViewModelIsBaseLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x2 is only in mask 0x16, so a change of isBaseLoading updates clLoading alone.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter running during this pass
        // sets fresh bits for the next pass instead of having them wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int landingViewModelIsResetLoadingViewVISIBLEViewGONE = 0;
        java.lang.String podcastDetailImgCover = null;
        int landingViewModelIsBaseLoadingViewVISIBLEViewGONE = 0;
        java.lang.String podcastDetailDescription = null;
        com.melnedex.peru.presentation.landing.LandingViewModel landingViewModel = mLandingViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> landingViewModelIsResetLoading = null;
        boolean landingViewModelIsResetLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> landingViewModelIsBaseLoading = null;
        java.lang.String podcastDetailChannel = null;
        boolean landingViewModelIsBaseLoadingGetValue = false;
        com.pe.data.PodcastDetail podcastDetail = mPodcastDetail;

        // 0x17 is the union of 0x15 and 0x16, so the view model is consulted only when it, one of
        // its LiveData, or invalidate-all is marked.
        if ((dirtyFlags & 0x17L) != 0) {

                if ((dirtyFlags & 0x15L) != 0) {

                        if (landingViewModel != null) {
                            // read landingViewModel.isResetLoading
                            landingViewModelIsResetLoading = landingViewModel.isResetLoading();
                        }
                        // Observes the current LiveData in slot 0 in place of any earlier one;
                        // with a null view model this passes null and drops the old observer.
                        // safeUnbox below turns a null LiveData or a null value into false, which
                        // makes progressContainer GONE.
                        updateLiveDataRegistration(0, landingViewModelIsResetLoading);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(landingViewModel.isResetLoading.getValue())
                        landingViewModelIsResetLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(landingViewModelIsResetLoading != null ? landingViewModelIsResetLoading.getValue() : null);
                    if((dirtyFlags & 0x15L) != 0) {
                        if(landingViewModelIsResetLoadingGetValue) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(landingViewModel.isResetLoading.getValue()) ? View.VISIBLE : View.GONE
                        landingViewModelIsResetLoadingViewVISIBLEViewGONE = landingViewModelIsResetLoadingGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Same steps as the block above, applied to isBaseLoading in slot 1, and its
                // result feeds the visibility of clLoading.
                if ((dirtyFlags & 0x16L) != 0) {

                        if (landingViewModel != null) {
                            // read landingViewModel.isBaseLoading
                            landingViewModelIsBaseLoading = landingViewModel.isBaseLoading();
                        }
                        updateLiveDataRegistration(1, landingViewModelIsBaseLoading);

                        // read androidx.databinding.ViewDataBinding.safeUnbox(landingViewModel.isBaseLoading.getValue())
                        landingViewModelIsBaseLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(landingViewModelIsBaseLoading != null ? landingViewModelIsBaseLoading.getValue() : null);
                    if((dirtyFlags & 0x16L) != 0) {
                        if(landingViewModelIsBaseLoadingGetValue) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(landingViewModel.isBaseLoading.getValue()) ? View.VISIBLE : View.GONE
                        landingViewModelIsBaseLoadingViewVISIBLEViewGONE = landingViewModelIsBaseLoadingGetValue ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {


            // With a null detail, the three strings stay null and are still passed to the helpers
            // below.
            if (podcastDetail != null) {
                // read podcastDetail.imgCover
                podcastDetailImgCover = podcastDetail.getImgCover();
                // read podcastDetail.description
                podcastDetailDescription = podcastDetail.getDescription();
                // read podcastDetail.channel
                podcastDetailChannel = podcastDetail.getChannel();
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // For example, isBaseLoading holding true gives VISIBLE, while false or null gives
            // GONE.
            this.clLoading.setVisibility(landingViewModelIsBaseLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Runs whenever mask 0x18 matches, including after invalidateAll, so the
            // ComponentAdapters helpers also receive null values when no detail is set.
            com.melnedex.peru.util.ComponentAdapters.loadImageRectangle(this.ivProgram, podcastDetailImgCover);
            com.melnedex.peru.util.ComponentAdapters.validateString(this.tvChannel, podcastDetailChannel);
            com.melnedex.peru.util.ComponentAdapters.validateString(this.tvDescription, podcastDetailDescription);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Uses the value worked out under mask 0x15, so it only runs in a pass where that
            // value was recomputed.
            this.progressContainer.setVisibility(landingViewModelIsResetLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: landingViewModel.isResetLoading
        0x2L: landingViewModel.isBaseLoading
        0x4L: landingViewModel
        0x8L: podcastDetail
        0x10L: invalidate all
        0x20L / 0x40L: landingViewModel.isResetLoading.getValue() false / true
        0x80L / 0x100L: landingViewModel.isBaseLoading.getValue() false / true
    */
}
