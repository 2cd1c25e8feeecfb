/*
 * Stacks a SeekBar over a row of TextView labels. setIntervals builds one equal-width label per
 * interval and sizes the bar so that each progress step matches one label. The remaining methods
 * pass through to the inner SeekBar, so listener callbacks receive that inner bar, which
 * hasSeekBarView can recognise.
 */
package com.valdara.android.storm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

/**
 * A seek bar with one stop per interval and the intervals' labels in a row below it.
 */
public class SeekbarWithIntervals extends LinearLayout {

    private final SeekBar seekBar;
    private final LinearLayout labels;

    public SeekbarWithIntervals(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new SeekBar(context);
        labels = new LinearLayout(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * One stop per interval: progress runs from 0 to the number of intervals less one.
     */
    public void setIntervals(List<Interval> intervals) {
        // Old labels are cleared first, so calling this again replaces the row instead of adding
        // to it.
        labels.removeAllViews();
        for (int i = 0; i < intervals.size(); i++) {
            TextView label = new TextView(getContext());
            label.setId(intervals.get(i).id);
            label.setText(intervals.get(i).label);
            // The first label hugs the start and the last hugs the end, lining up with the ends of
            // the track. With a single interval, i == 0 wins and it aligns to START.
            label.setGravity(i == 0 ? Gravity.START
                    : i == intervals.size() - 1 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
            // A width of 0 with weight 1 gives every label an equal share of the row.
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Four intervals give a max of 3 and stops 0 to 3. An empty list gives 0, not -1.
        seekBar.setMax(Math.max(intervals.size() - 1, 0));
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Lets a shared change listener tell whether a callback's SeekBar is this widget's inner bar.
     */
    public boolean hasSeekBarView(SeekBar view) {
        return seekBar == view;
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public static class Interval {

        private final String label;
        private final int id;

        public Interval(String label, int id) {
            this.label = label;
            this.id = id;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
