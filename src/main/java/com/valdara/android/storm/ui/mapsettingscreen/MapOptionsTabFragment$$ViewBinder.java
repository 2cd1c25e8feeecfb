/*
 * Wires the map options tab's views to the fragment. It stores the radio group, the two map type
 * buttons and the range rings switch in the fragment's fields, and routes button clicks and switch
 * changes to the fragment's handler methods. Every lookup is required, so a layout lacking any of
 * these ids fails at bind time. `unbind` clears the four fields.
 */
package com.valdara.android.storm.ui.mapsettingscreen;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class MapOptionsTabFragment$$ViewBinder<T extends MapOptionsTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_types_radio_group, "field 'mapTypesRadioGroup'");
    target.mapTypesRadioGroup = finder.castView(view, R.id.map_types_radio_group, "field 'mapTypesRadioGroup'");
    view = finder.findRequiredView(source, R.id.standard_map_type_button, "field 'standardMapTypeButton' and method 'onStandardMapTypeButtonClicked'");
    // The buttons are kept as plain `View` without a cast, since the fragment only uses their ids.
    target.standardMapTypeButton = view;
    // Debounced, so repeated taps within one main-loop pass fire the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStandardMapTypeButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.hybrid_map_type_button, "field 'hybridMapTypeButton' and method 'onHybridMapTypeButtonClicked'");
    target.hybridMapTypeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHybridMapTypeButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.range_rings_switch, "field 'rangeRingsSwitch' and method 'onRangeRingsSwitchClicked'");
    target.rangeRingsSwitch = finder.castView(view, R.id.range_rings_switch, "field 'rangeRingsSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // The listener's arguments are ignored; the handler reads the switch's checked state
          // itself. This fires on any change of the checked state, including one made from code.
          target.onRangeRingsSwitchClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mapTypesRadioGroup = null;
    target.standardMapTypeButton = null;
    target.hybridMapTypeButton = null;
    target.rangeRingsSwitch = null;
  }
}
