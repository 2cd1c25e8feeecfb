/*
 * Shows one overlay as a grid cell with icon and label, and turns taps into check toggles or
 * forbidden notices. The look is chosen by three State objects, checked, unchecked and disabled,
 * and each one rewrites the label alpha, the activated flags and the icon tint. setChecked and
 * setDisabled pick a state and apply it at once. A click toggles the item unless it is disabled,
 * then reports through the inherited item-check listener. A long press is passed to a separate
 * listener together with the adapter position.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.view.SquareGridViewItem;

/**
 * ViewHolder for an overlay definitions list item.
 */
class OverlayItemViewHolder extends AbstractOverlayItemViewHolder
        implements View.OnLongClickListener, View.OnClickListener
{

    /**
     * One visual mode of the item; handle() pushes that mode onto the bound views.
     */
    private interface State
    {

        void handle();

    }

    private static final float ENABLED_OVERLAY_ALPHA = 1.f;

    private static final float DISABLED_OVERLAY_ALPHA = 0.5f;

    @Bind(R.id.container)
    RelativeLayout container;

    @Bind(R.id.layer_icon)
    ImageView layerIcon;

    @Bind(R.id.layer_label)
    TextView layerLabel;

    @Bind(R.id.overlay_item_background)
    View overlayBackground;

    @Bind(R.id.grid_view_item_container)
    SquareGridViewItem gridViewItemContainer;

    private IOnItemLongClickListener touchListener;

    private boolean disabled;

    /**
     * Full alpha and activated views; the icon tint is read from the label after setActivated, so
     * it follows the color the label shows in its new state.
     */
    private final State checkedState = new State()
    {

        @Override
        public void handle()
        {
            layerLabel.setAlpha(1);
            layerLabel.setActivated(true);

            container.setActivated(true);

            layerIcon.setColorFilter(layerLabel.getCurrentTextColor());
            layerIcon.setAlpha(ENABLED_OVERLAY_ALPHA);
        }

    };

    private final State uncheckedState = new State()
    {

        @Override
        public void handle()
        {
            layerLabel.setAlpha(1);
            layerLabel.setActivated(false);
            container.setActivated(false);

            layerIcon.setColorFilter(layerLabel.getCurrentTextColor());
            layerIcon.setAlpha(ENABLED_OVERLAY_ALPHA);
        }

    };

    /**
     * Label and icon both drop to half alpha, and nothing is activated, so a disabled item looks
     * dimmed whatever its checked value.
     */
    private final State disabledState = new State()
    {

        @Override
        public void handle()
        {
            layerLabel.setAlpha(DISABLED_OVERLAY_ALPHA);
            layerLabel.setActivated(false);

            container.setActivated(false);

            layerIcon.setColorFilter(layerLabel.getCurrentTextColor());
            layerIcon.setAlpha(DISABLED_OVERLAY_ALPHA);
        }

    };

    /**
     * Only records the mode; the views are styled the first time setChecked or setDisabled runs.
     */
    private State currentState = checkedState;

    OverlayItemViewHolder(View itemView, IOnItemLongClickListener touchListener, int orientation)
    {
        super(itemView);
        // Must run before gridViewItemContainer is used on the next line, since the binding
        // assigns it.
        ButterKnife.bind(this, itemView);
        gridViewItemContainer.setOrientation(orientation);
        this.touchListener = touchListener;
        this.itemView.setOnLongClickListener(this);
        this.itemView.setOnClickListener(this);
    }

    @Override
    public void setChecked(boolean checked)
    {
        this.checked = checked;
        changeState(checked ? checkedState : uncheckedState);
    }

    @Override
    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
        // Disabled wins over checked; clearing disabled restores the checked or unchecked look
        // from the stored checked flag.
        changeState(disabled ? disabledState : (checked ? checkedState : uncheckedState));
    }

    @Override
    public boolean onLongClick(View v)
    {
        // With no listener it returns false, so the long press is left unconsumed.
        return touchListener != null ? touchListener.onLongClick(v, getAdapterPosition()) : false;
    }

    @Override
    public void onClick(View v)
    {
        // A disabled item keeps its checked value and only reports the position as forbidden.
        if (disabled)
        {
            if (itemCheckListener != null)
            {
                itemCheckListener.onItemForbidden(getAdapterPosition());
            }
        }
        else
        {
            // The listener is told the value isChecked() returns after toggle(), not the value
            // before it.
            toggle();

            if (itemCheckListener != null)
            {
                itemCheckListener.onItemCheck(getAdapterPosition(), isChecked());
            }
        }
    }

    @Override
    void displayItem(MapOverlayItem item)
    {
        this.layerLabel.setText(item.getName());

        int logoID = item.getLogoResId();
        // -1 means the overlay has no logo, so a generic icon is shown in its place.
        if (logoID == -1)
        {
            logoID = R.drawable.ic_unknown_29dp;
        }

        layerIcon.setImageResource(logoID);
    }

    /**
     * The state is reapplied even when it is already current, so views are always restyled.
     */
    private void changeState(State state)
    {
        this.currentState = state;
        this.currentState.handle();
    }

    interface IOnItemLongClickListener
    {

        boolean onLongClick(View view, int itemPosition);

    }

}
