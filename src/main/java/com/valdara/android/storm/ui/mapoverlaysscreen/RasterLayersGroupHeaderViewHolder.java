/*
 * Shows one raster layer group's header: its title, and an opacity seek bar whose value is
 * mirrored as text. The indicator text follows every progress change. The registered listener
 * hears only the value at the end of a touch drag.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * A view holder for a group header item of items representing a list of raster layers of a single raster layers group.
 */
class RasterLayersGroupHeaderViewHolder extends AbstractViewHolder
        implements SeekBar.OnSeekBarChangeListener {

    /**
     * Bound views
     */
    @Bind(R.id.group_title)
    TextView groupTitle;
    @Bind(R.id.opacity_indicator)
    TextView opacityIndicator;
    @Bind(R.id.opacity_seekbar)
    SeekBar opacitySeekbar;

    /**
     * Optional; when it is null, a finished drag only updates the indicator text.
     */
    private IOnOpacityChangeListener onOpacityChangeListener;

    RasterLayersGroupHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        opacitySeekbar.setOnSeekBarChangeListener(this);
        // `onProgressChanged` fires only on later changes, so the indicator is seeded here from
        // the bar's initial progress.
        opacityIndicator.setText(String.valueOf(opacitySeekbar.getProgress()));
    }

    @Override
    void displayItem(MapOverlayItem item) {
        groupTitle.setText(item.getName());
    }

    public void setOnOpacityChangeListener(IOnOpacityChangeListener onOpacityChangeListener) {
        this.onOpacityChangeListener = onOpacityChangeListener;
    }

    public void setOpacity(int opacity) {
        // Moves the bar and, if the value differs, refreshes the indicator through
        // `onProgressChanged`. It does not reach the opacity listener, which is only called from
        // `onStopTrackingTouch`.
        opacitySeekbar.setProgress(opacity);
    }

    public void setEnable(boolean enable) {
        opacitySeekbar.setEnabled(enable);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LoggerProvider.getLogger().d("RasterLayersGroupHeader", "onProgressChanged :: progress");
        opacityIndicator.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LoggerProvider.getLogger().d("RasterLayersGroupHeader", "onStartTrackingTouch :: ");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LoggerProvider.getLogger().d("RasterLayersGroupHeader", "onStopTrackingTouch :: ");
        if (onOpacityChangeListener != null) {
            // Reports the progress at release. For example, dragging from 40 to 75 sends one call
            // with 75, not one per intermediate step.
            onOpacityChangeListener.onOpacityChanged(seekBar.getProgress());
        }
    }

    /**
     * An interface to provide opacity change event.
     */
    interface IOnOpacityChangeListener {

        void onOpacityChanged(int newOpacity);

    }

}
