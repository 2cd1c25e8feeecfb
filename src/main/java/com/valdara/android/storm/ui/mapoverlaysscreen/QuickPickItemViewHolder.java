/*
 * Drives one quick-pick cell in an adapter-backed grid. It shows either a drag prompt for an empty
 * slot or a tinted logo with a clear icon for a filled one. Its placeholder listens for drag
 * events and swaps between a normal and a drop-target look. Drops and taps on the clear area go to
 * an OnItemChangeListener along with the position. That position is kept as a tag on the item view
 * and refreshed on every displayItem call.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.view.SquareGridViewItem;

/**
 * This is not a RecyclerView holder, so it keeps its own itemView and reads the position from a
 * view tag.
 */
class QuickPickItemViewHolder
        implements View.OnDragListener, View.OnClickListener
{

    private interface State
    {

        void handle();

    }

    private static final float ENABLED_QUICK_PICK_VIEW_ALPHA = 1.f;

    private static final float DISABLED_QUICK_PICK_VIEW_ALPHA = 0.5f;

    @Bind(R.id.grid_view_item_container)
    SquareGridViewItem gridViewItem;

    @Bind(R.id.clear_tap_area)
    View clearTapArea;

    @Bind(R.id.quick_pick_icon)
    ImageView quickpickIcon;

    @Bind(R.id.quick_pick_placeholder)
    View placeHolder;


    @Bind(R.id.icon_clear)
    ImageView clearIcon;

    @Bind(R.id.no_data_label)
    TextView noDataLabel;

    View itemView;

    private OnItemChangeListener onItemChangeListener;

    /**
     * Idle look: bordered placeholder, "drag" prompt, inactive clear circle.
     */
    private final State normalState = new State()
    {

        @Override
        public void handle()
        {
            placeHolder.setBackgroundResource(R.drawable.quick_pick_item_border);
            noDataLabel.setText(R.string.quick_picks_drag);
            clearIcon.setBackgroundResource(R.drawable.inactive_circle_background);
        }
    };

    /**
     * Look while a drag hovers over the placeholder: drop-target background, "drop" prompt, active
     * clear circle.
     */
    private final State enterState = new State()
    {

        @Override
        public void handle()
        {
            placeHolder.setBackgroundResource(R.drawable.quick_pick_item_droptarget);
            noDataLabel.setText(R.string.quick_picks_drop);
            clearIcon.setBackgroundResource(R.drawable.active_circle_background);
        }

    };

    /**
     * Starts as normal, so the first ENTERED is a real change and gets applied.
     */
    private State currentState = normalState;

    QuickPickItemViewHolder(View itemView, OnItemChangeListener onItemChangeListener, int orientation)
    {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
        gridViewItem.setOrientation(orientation);
        // Only the clear tap area handles taps; the item view gets no click listener of its own.
        itemView.setOnClickListener(null);
        placeHolder.setOnDragListener(this);
        this.onItemChangeListener = onItemChangeListener;
        this.clearTapArea.setOnClickListener(this);
    }

    public void displayItem(QuickPickItem item, int position)
    {
        // The adapter reuses views for other positions, so the tag is rewritten on each bind; drop
        // and clear callbacks read it back.
        itemView.setTag(R.id.position_view_tag, position);

        if (item.isEmpty())
        {
            displayEmptyItem();
        }
        else
        {
            displayItem(item);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event)
    {
        final int action = event.getAction();
        switch (action)
        {
            case DragEvent.ACTION_DRAG_ENTERED:
                stateChange(enterState);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
            // Leaving the target and the end of the drag both restore the idle look, so a drop is
            // followed by the reset from ENDED.
            case DragEvent.ACTION_DRAG_ENDED:
                stateChange(normalState);
                break;
            case DragEvent.ACTION_DROP:
                // The drop is only reported; the look is reset by the ENDED event that follows.
                if (onItemChangeListener != null)
                {
                    onItemChangeListener.onItemDrop(itemView, getAdapterPosition());
                }
                break;
        }

        // Returning true, including for ACTION_DRAG_STARTED, keeps the placeholder receiving the
        // rest of the drag's events.
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // This listener is set only on clearTapArea, but the id is still checked before the slot
        // is cleared.
        if (v.getId() == R.id.clear_tap_area && onItemChangeListener != null)
        {
            onItemChangeListener.onItemClear(itemView, getAdapterPosition());
        }
    }

    private void displayEmptyItem()
    {
        // An empty slot hides both icons and shows the drag prompt in their place.
        this.quickpickIcon.setVisibility(View.GONE);
        this.clearIcon.setVisibility(View.GONE);
        this.noDataLabel.setVisibility(View.VISIBLE);
        this.noDataLabel.setText(R.string.quick_picks_drag);
    }

    private void displayItem(QuickPickItem item)
    {
        this.quickpickIcon.setVisibility(View.VISIBLE);
        this.clearIcon.setVisibility(View.VISIBLE);
        this.noDataLabel.setVisibility(View.GONE);

        this.quickpickIcon.setImageResource(item.getLogoResId());

        int iconColorId;
        float iconAlpha;
        // A forbidden overlay is tinted with the disabled color at half alpha; any other gets the
        // active blue at full alpha.
        if (item.isForbidden())
        {
            iconColorId = R.color.dark_layer_disable_color;
            iconAlpha = DISABLED_QUICK_PICK_VIEW_ALPHA;
        }
        else
        {
            iconColorId = R.color.blue_active;
            iconAlpha = ENABLED_QUICK_PICK_VIEW_ALPHA;
        }

        // getColor turns the color resource id into an ARGB value for the filter.
        quickpickIcon.setColorFilter(quickpickIcon.getContext().getResources().getColor(iconColorId));
        quickpickIcon.setAlpha(iconAlpha);
    }

    private void stateChange(State state)
    {
        // Skips the redraw when the state is unchanged, for example on repeated ENTERED events.
        if (currentState != state)
        {
            currentState = state;
            currentState.handle();
        }
    }

    private int getAdapterPosition()
    {
        // The tag is set by displayItem, so it has to run before any drop or clear callback.
        final Integer position = (Integer) itemView.getTag(R.id.position_view_tag);
        return position;
    }

    interface OnItemChangeListener
    {

        void onItemDrop(View itemView, int adapterPosition);

        void onItemClear(View itemView, int adapterPosition);

    }

}
