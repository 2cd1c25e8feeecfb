/*
 * Holds the views of one saved-location row, fills them from a SavedLocation, and switches the row
 * between a view mode and an edit mode. Clicks on the row and on its remove and refine actions,
 * and touches on the drag handle, are passed to the two listener interfaces together with this
 * holder and the view involved, so the receiver decides what each one means. setDisplayMode picks
 * a DisplayMode constant and applies its clickable state at once; getAnimators later asks that
 * same constant for an AnimatorSet that slides and fades the views into the mode, so
 * setDisplayMode has to run before getAnimators. Each mode's animation shows its incoming views
 * when it starts and hides the outgoing ones when it ends or is cancelled.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.AnimatedViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents ViewHolder of {@link EditableSavedLocationsAnimatedLinearAdapterImpl}.
 */
class EditableSavedLocationAnimatedViewHolder extends AnimatedViewHolder {

    /**
     * These fields are package-visible because the binder assigns them directly and the adapter
     * reads them to compare view ids.
     */
    @Bind(R.id.location_name)
    TextView locationName;

    @Bind(R.id.weather_icon)
    ImageView weatherIcon;

    @Bind(R.id.drag_widget_icon)
    View dragIcon;

    /**
     * Its width is the distance both this container and currentTemp slide during a mode switch.
     */
    @Bind(R.id.edit_mode_actions)
    ViewGroup editModeActions;

    @Bind(R.id.remove_action)
    View removeAction;

    @Bind(R.id.refine_action)
    View refineAction;

    @Bind(R.id.current_temp)
    TextView currentTemp;

    /**
     * Alpha animation property.
     */
    private static final String ALPHA = "alpha";

    /**
     * translation x animation property.
     */
    private static final String TRANSLATION_X = "translationX";

    /**
     * The OnItemClickListener.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * The OnItemTouchListener.
     */
    private OnItemTouchListener onItemTouchListener;

    /**
     * Stays null until setDisplayMode is first called, and getAnimators dereferences it.
     */
    private DisplayMode displayMode;

    /**
     * One instance serves itemView, refineAction and removeAction; the receiver tells them apart
     * by the view passed on. getAdapterPosition can be RecyclerView.NO_POSITION (-1), which the
     * adapter's range checks filter out.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(EditableSavedLocationAnimatedViewHolder.this, v, getAdapterPosition());
            }
        }
    };

    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (onItemTouchListener != null) {
                onItemTouchListener.onItemTouch(EditableSavedLocationAnimatedViewHolder.this, v, event);
            }
            // Returning false leaves the event unconsumed, so the drag handle's own touch handling
            // still runs after the listener is told.
            return false;
        }
    };

    /**
     * Constructor.
     *
     * @param itemView view for this ViewHolder
     */
    EditableSavedLocationAnimatedViewHolder(View itemView) {
        super(itemView);
        // Binding has to come before the listener setup below, because dragIcon, refineAction and
        // removeAction are null until ButterKnife assigns them.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(onClickListener);
        itemView.setLongClickable(false);
        dragIcon.setOnTouchListener(onTouchListener);
        refineAction.setOnClickListener(onClickListener);
        removeAction.setOnClickListener(onClickListener);
    }

    @Override
    public Animator[] getAnimators() {
        // Returns a single AnimatorSet built by the mode last set, so the holder always animates
        // toward that mode.
        return new Animator[]{ displayMode.getAnimator(this) };
    }

    /**
     * Sets OnItemClickListener.
     *
     * @param onItemClickListener OnItemClickListener object.
     */
    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Sets OnItemTouchListener.
     *
     * @param onItemTouchListener OnItemTouchListener object.
     */
    void setOnItemTouchListener(OnItemTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    /**
     * Sets given input data into view.
     *
     * @param item item data
     */
    void displaySearchedLocation(SavedLocation item) {
        // The row view carries its SavedLocation as a tag, linking the view to the item it shows.
        itemView.setTag(item);
        locationName.setText(item.getLocationName());
        MiniForecast forecast = item.getMiniForecast();
        // Without a forecast, a placeholder string and an unknown-weather icon are set, so a
        // recycled row does not keep the previous item's temperature and icon.
        if (null == forecast) {
            currentTemp.setText(R.string.no_data_double_dash);
            weatherIcon.setImageResource(R.drawable.ic_unknown_29dp);
        } else {
            currentTemp.setText(forecast.getTemperature());

            // UiUtils maps the forecast's icon value to a drawable resource id.
            weatherIcon.setImageResource(UiUtils.getMediumSkyConditions(
                    forecast.getWeatherIcon()));
        }
    }

    /**
     * Sets display mode.
     *
     * @param displayMode one of {@link com.valdara.android.storm.ui.locationscreen.EditableSavedLocationsAnimatedLinearAdapterImpl.DisplayMode}
     */
    void setDisplayMode(int displayMode) {
        // Any value other than EDIT_MODE, including unknown ints, falls back to VIEW_MODE.
        this.displayMode = DisplayMode.VIEW_MODE;
        if (displayMode == EditableSavedLocationsAnimatedLinearAdapterImpl.EDIT_MODE) {
            this.displayMode = DisplayMode.EDIT_MODE;
        }

        // Only clickability changes immediately; positions, alpha and visibility change through
        // the animator from getAnimators.
        this.displayMode.updateView(this);
    }

    /**
     * Interface of OnItemClickListener.
     */
    interface OnItemClickListener {

        /**
         * The method for handling item click event.
         *
         * @param holder {@link EditableSavedLocationAnimatedViewHolder}
         * @param view   clicked View
         * @param pos    position of click item
         */
        void onItemClick(EditableSavedLocationAnimatedViewHolder holder, View view, int pos);
    }

    /**
     * Interface of OnItemTouchListener.
     */
    interface OnItemTouchListener {

        /**
         * The method for handling touch event on a item.
         *
         * @param holder {@link EditableSavedLocationAnimatedViewHolder}
         * @param view   touch View
         * @param event  touch event
         */
        void onItemTouch(EditableSavedLocationAnimatedViewHolder holder, View view, MotionEvent event);
    }

    /**
     * List of possible display modes.
     */
    private enum DisplayMode {

        VIEW_MODE {
            @Override
            void updateView(EditableSavedLocationAnimatedViewHolder viewHolder) {
                // In view mode the row itself accepts clicks, which reach onClickListener.
                viewHolder.itemView.setClickable(true);
            }

            @Override
            Animator getAnimator(EditableSavedLocationAnimatedViewHolder viewHolder) {

                // Shift distances come from the views' current widths; a view that has not been
                // laid out has width 0 and then only fades.
                final View dragIcon = viewHolder.dragIcon;
                final View weatherIcon = viewHolder.weatherIcon;
                final View editModeActions = viewHolder.editModeActions;
                final View currentTemp = viewHolder.currentTemp;

                List<Animator> animations = new ArrayList<>();

                // The drag handle fades out while sliding left by its own width; for a 48 px icon,
                // translationX goes from 0 to -48.
                ObjectAnimator animation = ObjectAnimator.ofFloat(dragIcon, ALPHA, 1f, 0f);
                animations.add(animation);

                animation = ObjectAnimator.ofFloat(dragIcon, TRANSLATION_X, 0, 0 - dragIcon.getWidth());
                animations.add(animation);

                // weatherIcon starts dragIcon's width to the right, for example +48, and slides
                // back to 0 while fading in.
                animation = ObjectAnimator.ofFloat(weatherIcon, TRANSLATION_X, 0 + dragIcon.getWidth(), 0);
                animations.add(animation);

                animation = ObjectAnimator.ofFloat(weatherIcon, ALPHA, 0f, 1f);
                animations.add(animation);

                animation = ObjectAnimator.ofFloat(editModeActions, ALPHA, 1f, 0f);
                animations.add(animation);

                // editModeActions slides right by its own width while currentTemp starts that same
                // width to the left and returns to 0.
                animation = ObjectAnimator.ofFloat(editModeActions, TRANSLATION_X, 0,
                        0 + editModeActions.getWidth());
                animations.add(animation);

                animation = ObjectAnimator.ofFloat(currentTemp, TRANSLATION_X,
                        0 - editModeActions.getWidth(), 0);
                animations.add(animation);

                animation = ObjectAnimator.ofFloat(currentTemp, ALPHA, 0f, 1f);
                animations.add(animation);

                AnimatorSet animatorSet = new AnimatorSet();
                // All eight animators run in parallel.
                animatorSet.playTogether(animations);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Incoming views are made visible at the start because an earlier
                        // edit-mode switch may have left them INVISIBLE.
                        weatherIcon.setVisibility(View.VISIBLE);
                        currentTemp.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Outgoing views are hidden both on end and on cancel, so an interrupted
                        // switch still leaves the edit controls hidden, though their alpha and
                        // translation stay wherever the animation stopped.
                        dragIcon.setVisibility(View.INVISIBLE);
                        editModeActions.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        dragIcon.setVisibility(View.INVISIBLE);
                        editModeActions.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                return animatorSet;
            }
        },

        EDIT_MODE {
            @Override
            void updateView(EditableSavedLocationAnimatedViewHolder viewHolder) {
                // In edit mode the row itself does not accept clicks, leaving taps to the remove
                // and refine actions.
                viewHolder.itemView.setClickable(false);
            }

            @Override
            Animator getAnimator(EditableSavedLocationAnimatedViewHolder viewHolder) {

                final View dragIcon = viewHolder.dragIcon;
                final View weatherIcon = viewHolder.weatherIcon;
                final View editModeActions = viewHolder.editModeActions;
                final View currentTemp = viewHolder.currentTemp;

                List<Animator> animations = new ArrayList<>();

                ObjectAnimator animation = ObjectAnimator.ofFloat(weatherIcon, ALPHA, 1f, 0f);
                animations.add(animation);
                // This mirrors VIEW_MODE: weatherIcon fades and slides right by its own width
                // while dragIcon enters from minus its width.
                animation = ObjectAnimator.ofFloat(weatherIcon, TRANSLATION_X, 0, 0 + weatherIcon.getWidth());
                animations.add(animation);

                animation = ObjectAnimator.ofFloat(dragIcon, TRANSLATION_X, 0 - dragIcon.getWidth(), 0);
                animations.add(animation);
                animation = ObjectAnimator.ofFloat(dragIcon, ALPHA, 0f, 1f);
                animations.add(animation);

                animation = ObjectAnimator.ofFloat(currentTemp, ALPHA, 1f, 0f);
                animations.add(animation);

                // currentTemp moves left by editModeActions' width, the same distance the actions
                // travel in from the right.
                animation = ObjectAnimator.ofFloat(currentTemp, TRANSLATION_X, 0, 0 - editModeActions.getWidth());
                animations.add(animation);

                animation = ObjectAnimator.ofFloat(editModeActions, TRANSLATION_X,
                        0 + editModeActions.getWidth(), 0);
                animations.add(animation);

                animation = ObjectAnimator.ofFloat(editModeActions, ALPHA, 0f, 1f);
                animations.add(animation);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animations);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The drag handle and edit actions are shown before they begin fading in.
                        dragIcon.setVisibility(View.VISIBLE);
                        editModeActions.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The weather icon and temperature are hidden on end or cancel, so only
                        // the edit-mode controls stay visible.
                        weatherIcon.setVisibility(View.INVISIBLE);
                        currentTemp.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        weatherIcon.setVisibility(View.INVISIBLE);
                        currentTemp.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                return animatorSet;
            }
        };

        /**
         * Updates view according to current mode.
         *
         * @param viewHolder {@link EditableSavedLocationAnimatedViewHolder}
         */
        abstract void updateView(EditableSavedLocationAnimatedViewHolder viewHolder);

        /**
         * Creates the animation for switching the holder's views into this mode.
         *
         * @param viewHolder {@link EditableSavedLocationAnimatedViewHolder}
         * @return {@link Animator}
         */
        abstract Animator getAnimator(EditableSavedLocationAnimatedViewHolder viewHolder);
    }
}
