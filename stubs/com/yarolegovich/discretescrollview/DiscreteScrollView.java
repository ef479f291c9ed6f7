/*
 * Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here
 * serves: a horizontal RecyclerView that snaps one item to its centre, tells OnItemChangedListeners
 * which item is current (after its first layout, after scrollToPosition and when a scroll settles)
 * and lets a DiscreteScrollItemTransformer change the items as they move. Only the members the
 * code calls.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private boolean slideOnFling;
    /**
     * Defaults to 0, so with sliding on, any fling may pass several items; the library's threshold
     * has a nonzero default.
     */
    private int slideOnFlingThreshold;
    private int currentPosition = NO_POSITION;
    private boolean laidOut;

    /** Snaps to the centre; a fling moves one item unless sliding is on and the fling is fast enough. */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper() {
        @Override
        public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
            int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (target == NO_POSITION || currentPosition == NO_POSITION
                    || (slideOnFling && Math.abs(velocityX) >= slideOnFlingThreshold)) {
                return target;
            }
            return currentPosition + Integer.signum(target - currentPosition);
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Always horizontal with a LinearLayoutManager, whereas the library uses its own layout
        // manager and lets the orientation be set.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    public void setSlideOnFling(boolean result) {
        slideOnFling = result;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        transformItems();
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    public void removeItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.remove(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        if (position != currentPosition) {
            currentPosition = position;
            notifyItemChanged();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) return;
        // Side padding of half the free space lets the first and last items reach the centre.
        int padding = (getWidth() - getChildAt(0).getWidth()) / 2;
        if (padding != getPaddingLeft()) {
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            return;
        }
        transformItems();
        if (!laidOut) {
            laidOut = true;
            if (currentPosition == NO_POSITION) currentPosition = centredPosition();
            notifyItemChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) return;
        int position = centredPosition();
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            notifyItemChanged();
        }
    }

    private int centredPosition() {
        View centre = snapHelper.findSnapView(getLayoutManager());
        return centre == null ? NO_POSITION : getChildAdapterPosition(centre);
    }

    private void transformItems() {
        if (itemTransformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = (child.getLeft() + child.getWidth() / 2f - centre) / Math.max(child.getWidth(), 1);
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, offset)));
        }
    }

    private void notifyItemChanged() {
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, currentPosition);
        }
    }
}
