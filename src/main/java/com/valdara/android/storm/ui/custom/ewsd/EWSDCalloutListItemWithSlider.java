/*
 * Callout row that shows a value on a read-only slider. initItemViewDetails sets the bar's maximum
 * to the end value and rounds the value once. It uses the rounded value for progress, badge text
 * and a severity-colored thumb, then disables touch and fills the start and end labels.
 */
package com.valdara.android.storm.ui.custom.ewsd;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.valdara.android.storm.R;

public class EWSDCalloutListItemWithSlider extends AbstractEWSDCalloutListItem {
    private final int mSliderStartValue;
    private final int mSliderEndValue;
    private final float mSliderValue;

    public EWSDCalloutListItemWithSlider(int title, int description, int sliderStart, int sliderEnd,
                                         float sliderValue) {
        super(title, description);
        this.mSliderStartValue = sliderStart;
        this.mSliderEndValue = sliderEnd;
        this.mSliderValue = sliderValue;
    }

    @Override
    public int getItemLayout() {
        return R.layout.geo_callout_ewsd_storm_cell_list_item_seek_bar_layout;
    }

    @Override
    public void initItemViewDetails(View content) {
        ControllableSeekBarWithBadge seekBar = (ControllableSeekBarWithBadge) content
                .findViewById(R.id.geo_callout_ewsd_storm_cell_list_item_seek_bar);
        // Only the maximum is set. The start value is shown in its label but is not applied to the
        // bar.
        seekBar.setMax(mSliderEndValue);

        // Math.round rounds halves up, so 2.5 becomes 3 and picks the yellow thumb.
        int value = Math.round(mSliderValue);

        seekBar.setThumb(getThumbIcon(content.getContext().getResources(), value));

        seekBar.setProgress(value);

        seekBar.setBadgeText(String.valueOf(value));

        // Touch is turned off so the user cannot drag the reading.
        seekBar.setHandleTouch(false);

        TextView startLabel = (TextView) content
                .findViewById(R.id.geo_callout_ewsd_storm_cell_list_item_seek_bar_start_label);
        startLabel.setText(String.valueOf(mSliderStartValue));

        TextView endLabel = (TextView) content
                .findViewById(R.id.geo_callout_ewsd_storm_cell_list_item_seek_bar_end_label);
        endLabel.setText(String.valueOf(mSliderEndValue));
    }

    private Drawable getThumbIcon(Resources res, int severity) {
        int thumbResourecId;

        // Bands are 0-2 green, 3-4 yellow and 5-7 orange. Any other value, including negatives and
        // anything above 7, falls to red, so 7.6 rounded to 8 is red.
        switch (severity) {
            case 0:
            case 1:
            case 2:
                thumbResourecId = R.drawable.stormcast_triangle_green;
                break;
            case 3:
            case 4:
                thumbResourecId = R.drawable.stormcast_triangle_yellow;
                break;
            case 5:
            case 6:
            case 7:
                thumbResourecId = R.drawable.stormcast_triangle_orange;
                break;
            default:
                thumbResourecId = R.drawable.stormcast_triangle_red;
                break;
        }

        return res.getDrawable(thumbResourecId);
    }
}
