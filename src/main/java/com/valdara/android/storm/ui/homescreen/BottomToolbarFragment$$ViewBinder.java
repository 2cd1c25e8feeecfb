/*
 * Looks up each view the toolbar fragment uses by its resource id within the given source and
 * stores it in the matching field on the target, casting it where the field has a narrower type.
 * It also wires two handlers: a click on the play/pause button goes to onPlayPauseClicked, and a
 * touch on the loop row goes to onLoopRowTouch. unbind clears every field that bind set, so the
 * target keeps no view references afterwards.
 */
package com.valdara.android.storm.ui.homescreen;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.view.FilteredImageView;

public class BottomToolbarFragment$$ViewBinder<T extends BottomToolbarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids fails here. The quoted
    // description names the field, and any bound method, for the failure message.
    view = finder.findRequiredView(source, R.id.bottomToolbarLayout, "field 'bottomToolbarContainer'");
    target.bottomToolbarContainer = view;
    view = finder.findRequiredView(source, R.id.windstreamRowLayout, "field 'windstreamRowView'");
    target.windstreamRowView = view;
    view = finder.findRequiredView(source, R.id.loopModeRowLayout, "field 'loopModeRowView'");
    target.loopModeRowView = view;
    view = finder.findRequiredView(source, R.id.layerNameLabel, "field 'overlayNameLabel'");
    target.overlayNameLabel = (TextView) finder.castView(view, R.id.layerNameLabel, "field 'overlayNameLabel'");
    view = finder.findRequiredView(source, R.id.layerTypeSelector, "field 'layerTypeSelector'");
    target.layerTypeSelector = (RadioGroup) finder.castView(view, R.id.layerTypeSelector, "field 'layerTypeSelector'");
    view = finder.findRequiredView(source, R.id.playPauseButton, "field 'playPauseButton' and method 'onPlayPauseClicked'");
    target.playPauseButton = (FilteredImageView) finder.castView(view, R.id.playPauseButton, "field 'playPauseButton'");
    // The click goes through ButterKnife's debouncing listener, so a burst of taps reaches
    // onPlayPauseClicked once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPlayPauseClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.loopingControlContainer, "field 'loopingControlContainer'");
    target.loopingControlContainer = view;
    view = finder.findRequiredView(source, R.id.loopSeekBar, "field 'loopSeekBar'");
    target.loopSeekBar = (SeekBar) finder.castView(view, R.id.loopSeekBar, "field 'loopSeekBar'");
    view = finder.findRequiredView(source, R.id.nonLoopingControlContainer, "field 'nonLoopingControlContainer'");
    target.nonLoopingControlContainer = view;
    view = finder.findRequiredView(source, R.id.nonLoopingLabel, "field 'nonLoopingLabel'");
    target.nonLoopingLabel = (TextView) finder.castView(view, R.id.nonLoopingLabel, "field 'nonLoopingLabel'");
    view = finder.findRequiredView(source, R.id.timeStamp, "field 'timeStamp'");
    target.timeStamp = (TextView) finder.castView(view, R.id.timeStamp, "field 'timeStamp'");
    view = finder.findRequiredView(source, R.id.loopRowLayout, "field 'loopRowView' and method 'onLoopRowTouch'");
    target.loopRowView = view;
    // Whatever onLoopRowTouch returns becomes the listener's result, and that tells Android
    // whether the row consumed the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onLoopRowTouch();
      }
    });
  }

  /**
   * The fields are nulled in the same set that bind assigned, which releases the view hierarchy
   * once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.bottomToolbarContainer = null;
    target.windstreamRowView = null;
    target.loopModeRowView = null;
    target.overlayNameLabel = null;
    target.layerTypeSelector = null;
    target.playPauseButton = null;
    target.loopingControlContainer = null;
    target.loopSeekBar = null;
    target.nonLoopingControlContainer = null;
    target.nonLoopingLabel = null;
    target.timeStamp = null;
    target.loopRowView = null;
  }
}
