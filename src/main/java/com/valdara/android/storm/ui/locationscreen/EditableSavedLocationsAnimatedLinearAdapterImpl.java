package com.valdara.android.storm.ui.locationscreen;

import android.support.annotation.IntDef;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.AbstractAnimatedLinearAdapter;
import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.IItemsAnimationManager;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.ItemTouchHelperAdapter;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.OnStartDragListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents adapter for RecyclerView.
 */
class EditableSavedLocationsAnimatedLinearAdapterImpl
        extends AbstractAnimatedLinearAdapter<EditableSavedLocationAnimatedViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Source-only annotation that restricts mode ints to EDIT_MODE and VIEW_MODE at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EDIT_MODE, VIEW_MODE})
    @interface DisplayMode {
    }

    public static final int EDIT_MODE = 1;

    public static final int VIEW_MODE = 2;

    private int currentMode = VIEW_MODE;

    /**
     * The listener that is invoked when an item is deleted.
     */
    interface OnItemRemovedListener {

        /**
         * The method that is called when an item is deleted.
         *
         * @param position item's position
         * @param item     item
         */
        void onItemRemoved(int position, SavedLocation item);
    }

    /**
     * The listener that is invoked when an item is selected.
     */
    interface OnItemSelectedListener {

        /**
         * The method that is called when an item is selected.
         *
         * @param itemVew  item's view
         * @param position item's position
         * @param item     selected item
         */
        void onItemSelected(View itemVew, int position, SavedLocation item);
    }


    /**
     * The listener that is invoked when an item is refined.
     */
    interface OnItemRefineListener {

        /**
         * The method that is called when an item is refined.
         *
         * @param position item's position
         * @param item     item
         */
        void onItemRefine(int position, SavedLocation item);
    }


    /**
     * The listener that is invoked when an item's position is changed.
     */
    interface OnItemPositionChangedListener {

        /**
         * The method that is called when an item's position is changed.
         *
         * @param item     item
         * @param fromPos  previous position
         * @param toPos    new position
         */
        void onItemPositionChanged(SavedLocation item, int fromPos, int toPos);
    }

    private final EditableSavedLocationAnimatedViewHolder.OnItemClickListener onItemClickListener =
            new EditableSavedLocationAnimatedViewHolder.OnItemClickListener() {

        @Override
        public void onItemClick(EditableSavedLocationAnimatedViewHolder holder, View view, int pos) {
            if (view.getId() == holder.removeAction.getId()) {
                // Positions are bounds-checked because getAdapterPosition can be NO_POSITION (-1)
                // or stale while the layout is changing.
                if (pos >= 0 && pos < savedLocations.size()) {
                    removeItem(pos);
                }
            } else if (view.getId() == holder.refineAction.getId()) {
                if (onItemRefineListener != null
                        && pos >= 0 && pos < savedLocations.size()) {
                    onItemRefineListener.onItemRefine(pos, savedLocations.get(pos));
                }
            } else if (onItemSelectedListener != null
                    && pos >= 0 && pos < savedLocations.size()) {
                onItemSelectedListener.onItemSelected(view, pos, savedLocations.get(pos));
            }
        }
    };

    private final EditableSavedLocationAnimatedViewHolder.OnItemTouchListener onItemTouchListener =
            new EditableSavedLocationAnimatedViewHolder.OnItemTouchListener() {

                @Override
                public void onItemTouch(EditableSavedLocationAnimatedViewHolder holder,
                                        View view, MotionEvent event) {
                    // A drag starts on the first touch-down on the handle, without a long press.
                    if (view.getId() == holder.dragIcon.getId()
                            && MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        // dragStartListener is not null-checked, so the constructor must receive a
                        // non-null listener.
                        dragStartListener.onStartDrag(holder);
                    }
                }
            };

    private OnItemRemovedListener onItemRemovedListener;

    private OnItemSelectedListener onItemSelectedListener;

    private OnItemRefineListener onItemRefineListener;

    private OnItemPositionChangedListener onItemPositionChangedListener;

    private final OnStartDragListener dragStartListener;

    private List<SavedLocation> savedLocations;

    private final RecyclerView recyclerView;

    /**
     * Constructor.
     *
     * @param recyclerView          RecyclerView object
     * @param itemsAnimationManager manager for animation of adapter items
     * @param mode                  mode in which items should be displayed
     * @param dragStartListener     The OnStartDragListener
     */
    EditableSavedLocationsAnimatedLinearAdapterImpl(RecyclerView recyclerView,
                                                    IItemsAnimationManager itemsAnimationManager,
                                                    @DisplayMode int mode,
                                                    OnStartDragListener dragStartListener) {
        // Starts with an empty mutable list; items are supplied later through setSavedLocations.
        this(recyclerView, itemsAnimationManager, new ArrayList<SavedLocation>(), dragStartListener);
        currentMode = mode;
    }

    /**
     * Constructor.
     *
     * @param recyclerView          RecyclerView object
     * @param itemsAnimationManager manager for animation of adapter items
     * @param savedLocations        the SavedLocation objects list to be displayed
     * @param dragStartListener     The OnStartDragListener
     */
    EditableSavedLocationsAnimatedLinearAdapterImpl(RecyclerView recyclerView,
                                                    IItemsAnimationManager itemsAnimationManager,
                                                    List<SavedLocation> savedLocations,
                                                    OnStartDragListener dragStartListener) {
        super(recyclerView, itemsAnimationManager);
        this.savedLocations = savedLocations;
        this.recyclerView = recyclerView;
        this.dragStartListener = dragStartListener;
        // Item animation stays off until the first mode switch, so normal binds and scrolls are
        // not animated.
        getItemsAnimationManager().enableAnimating(false);
    }

    /**
     * Sets the OnItemRemovedListener.
     *
     * @param onItemRemovedListener OnItemRemovedListener object
     */
    public void setOnItemRemovedListener(OnItemRemovedListener onItemRemovedListener) {
        this.onItemRemovedListener = onItemRemovedListener;
    }

    /**
     * Sets the OnItemSelectedListener.
     *
     * @param onItemSelectedListener OnItemSelectedListener object
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Sets the OnItemRefineListener.
     *
     * @param onItemRefineListener OnItemRefineListener object
     */
    public void setOnItemRefineListener(OnItemRefineListener onItemRefineListener) {
        this.onItemRefineListener = onItemRefineListener;
    }

    /**
     * Sets the OnItemPositionChangedListener.
     *
     * @param onItemPositionChangedListener OnItemPositionChangedListener object
     */
    public void setOnItemPositionChangedListener(OnItemPositionChangedListener onItemPositionChangedListener) {
        this.onItemPositionChangedListener = onItemPositionChangedListener;
    }

    /**
     * Sets the list of SavedLocation to be displayed.
     *
     * @param savedLocations the list of SavedLocation to set
     */
    public void setSavedLocations(List<SavedLocation> savedLocations) {
        // The list is kept by reference, not copied; moves and removals change the caller's list.
        this.savedLocations = savedLocations;
        notifyDataSetChanged();
    }

    /**
     * Sets display mode.
     *
     * @param displayMode current displayed mode
     */
    void setDisplayMode(@DisplayMode int displayMode) {
        // Setting the same mode again does nothing, which avoids replaying the transition.
        if (currentMode != displayMode) {
            currentMode = displayMode;
            int visibleItemsCount = recyclerView.getChildCount();

            getItemsAnimationManager().enableAnimating(true);
            // Reset is done before setting the range so only the currently visible positions
            // animate.
            getItemsAnimationManager().reset();

            // Assumes a LinearLayoutManager; any other layout manager throws ClassCastException
            // here.
            int firstVisibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();
            int lastVisibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
            getItemsAnimationManager().setAnimatingPositionsRange(firstVisibleItemPos, lastVisibleItemPos);

            // Only attached children are updated here; rows bound later get the mode in
            // onBindViewHolder and onViewAttachedToWindow.
            for (int i = 0; i < visibleItemsCount; i++) {
                View view = recyclerView.getChildAt(i);
                final EditableSavedLocationAnimatedViewHolder holder
                        = (EditableSavedLocationAnimatedViewHolder) recyclerView.getChildViewHolder(view);

                holder.setDisplayMode(currentMode);
            }

            animateAllVisibleItems();
        }
    }

    @Override
    public EditableSavedLocationAnimatedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.editable_saved_location_item, parent, false);

        EditableSavedLocationAnimatedViewHolder editableSavedLocationAnimatedViewHolder
                = new EditableSavedLocationAnimatedViewHolder(view);
        editableSavedLocationAnimatedViewHolder.setOnItemClickListener(onItemClickListener);
        editableSavedLocationAnimatedViewHolder.setOnItemTouchListener(onItemTouchListener);

        return editableSavedLocationAnimatedViewHolder;
    }

    @Override
    public void onBindViewHolder(EditableSavedLocationAnimatedViewHolder holder, int position) {
        // The mode is set before super binds, so the animation created for this position uses the
        // new mode.
        holder.setDisplayMode(currentMode);
        holder.displaySearchedLocation(savedLocations.get(position));

        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(EditableSavedLocationAnimatedViewHolder holder) {
        // Reapplied on attach because a holder can come back from the recycler cache without being
        // rebound.
        holder.setDisplayMode(currentMode);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return savedLocations.size();
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps during a drag move an item one step at a time; with repeated calls 0 to 1
        // then 1 to 2, the item ends at index 2.
        Collections.swap(savedLocations, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        removeItem(position);
    }

    @Override
    public void onDrop(Integer fromPos, Integer toPos) {
        if (onItemPositionChangedListener != null) {
            // Reports the final drop only. The item is read at toPos because the swaps have
            // already moved it there.
            onItemPositionChangedListener.onItemPositionChanged(savedLocations.get(toPos), fromPos, toPos);
        }
    }

    private void removeItem(int position) {
        // The item is fetched before removal so the listener still receives it.
        SavedLocation item = savedLocations.get(position);
        savedLocations.remove(position);
        notifyItemRemoved(position);
        if (onItemRemovedListener != null) {
            onItemRemovedListener.onItemRemoved(position, item);
        }
    }
}
