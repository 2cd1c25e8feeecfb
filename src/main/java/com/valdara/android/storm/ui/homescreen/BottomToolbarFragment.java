/*
 * Displays the map's bottom toolbar and forwards user actions to the injected presenter, which
 * drives the display back through the IBottomToolbarView methods. The toolbar shows either a loop
 * row, with a seek bar and a play/pause button, or a label for layers that do not loop, plus a
 * past/future radar selector and a timestamp. Two flags track playback: a click disables the
 * button and asks the presenter to start or stop. onLoopingStateChanged then sets the icon,
 * records the real state and re-enables the button.
 */
package com.valdara.android.storm.ui.homescreen;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.view.FilteredImageView;

import javax.inject.Inject;

public class BottomToolbarFragment extends AbstractPresentedFragment implements
                                                                                                                 IBottomToolbarView {

    @Bind(R.id.bottomToolbarLayout)
    View bottomToolbarContainer;

    @Bind(R.id.windstreamRowLayout)
    View windstreamRowView;

    @Bind(R.id.loopModeRowLayout)
    View loopModeRowView;

    @Bind(R.id.layerNameLabel)
    TextView overlayNameLabel;

    @Bind(R.id.layerTypeSelector)
    RadioGroup layerTypeSelector;

    @Bind(R.id.playPauseButton)
    FilteredImageView playPauseButton;

    @Bind(R.id.loopingControlContainer)
    View loopingControlContainer;

    @Bind(R.id.loopSeekBar)
    SeekBar loopSeekBar;

    @Bind(R.id.nonLoopingControlContainer)
    View nonLoopingControlContainer;

    @Bind(R.id.nonLoopingLabel)
    TextView nonLoopingLabel;

    @Bind(R.id.timeStamp)
    TextView timeStamp;

    @Bind(R.id.loopRowLayout)
    View loopRowView;

    @Inject
    IBottomToolbarPresenter presenter;

    /**
     * Duration, in milliseconds, passed to the centered toast that displayErrorMessage shows.
     */
    private static final int TIME_5_SEC_MILLIS = 5000;

    /**
     * This flag starts false, so the first showLoop really sends a stop. pauseLoop sets it at
     * once, while a start only changes it when onLoopingStateChanged reports that the loop is
     * playing.
     */
    private boolean isLoopPaused;
    /**
     * Cleared on each play/pause click and set again only by onLoopingStateChanged, so that one
     * request is in flight at a time.
     */
    private boolean isTouchEnable = true;

    /**
     * Consuming every touch stops the user from dragging the loop position; the bar moves only
     * through setLoopProgress.
     */
    private final View.OnTouchListener playLoopSeekBarTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Disable drag operations for looping seekbar
            return true;
        }
    };

    /**
     * Any checked id other than futureLayerType maps to the past type, "RadarTypeTiled".
     */
    private final RadioGroup.OnCheckedChangeListener radarLayerTypeChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            String radarLayerType = "RadarTypeTiled";
            if (checkedId == R.id.futureLayerType) {
                radarLayerType = "RadarTypeTiledFuture";
            }
            getPresenter().onRadarLayerTypeChanged(radarLayerType);
        }
    };

    /**
     * Returning true consumes the touch before the button can handle it, so clicks are dropped
     * while isTouchEnable is false.
     */
    private final View.OnTouchListener playButtonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ignore touches on the play/pause button until the looping state change arrives
            return !isTouchEnable;
        }
    };

    /**
     * The button is locked before the request goes out. Paused leads to playLoop and playing leads
     * to pauseLoop, and the icon changes only when the presenter reports the new state.
     */
    @OnClick(R.id.playPauseButton)
    void onPlayPauseClicked() {
        isTouchEnable = false;
        if (isLoopPaused) {
            playLoop();
        } else {
            pauseLoop();
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IBottomToolbarPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.toolbar_bottom_layout;
    }

    /**
     * The touch listeners are attached after super.bindViews, because they need loopSeekBar and
     * playPauseButton to be set already.
     */
    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        loopSeekBar.setOnTouchListener(playLoopSeekBarTouchListener);
        playPauseButton.setOnTouchListener(playButtonTouchListener);
    }

    @Override
    public void displayErrorMessage(String errorMessage) {
        UiUtils.showToastCenterCustomDuration(getContext()
                        .getApplicationContext(),
                errorMessage, TIME_5_SEC_MILLIS);
    }

    /**
     * Entering loop mode always starts paused. pauseLoop sends a stop only if the fragment does
     * not already consider the loop paused.
     */
    @Override
    public void showLoop() {
        UiUtils.makeViewsVisible(loopRowView, loopingControlContainer);
        UiUtils.makeViewsGone(nonLoopingControlContainer);
        pauseLoop();
    }

    @Override
    public void setMaxLoopProgress(int maxProgress) {
        LoggerProvider.getLogger()
                .d(tag, "setMaxLoopProgress :: maxProgress = " + maxProgress);
        loopSeekBar.setMax(maxProgress);
    }

    @Override
    public void setLoopProgress(int progress) {
        LoggerProvider.getLogger()
                .d(tag,
                        "setLoopProgress :: progress = " + progress + "[" +
                                loopSeekBar.getMax() + "]");
        loopSeekBar.setProgress(progress);
    }

    @Override
    public void setNonLoopLabelText(String labelText) {
        nonLoopingLabel.setText(labelText);
    }

    @Override
    public void setTimeStamp(String timeStamp) {
        this.timeStamp.setText(timeStamp);
    }

    @Override
    public void setPlaySpeed(int playSpeed) {
        //TODO: not implemented
    }

    /**
     * Only asks the presenter to start. isLoopPaused stays true until onLoopingStateChanged
     * reports that the loop is playing.
     */
    private void playLoop() {
        if (isLoopPaused) {
            getPresenter().onStartRasterLayerLoopingClicked();
        }
    }

    /**
     * Sets the paused flag before notifying the presenter, so a repeated call sends no second stop
     * request.
     */
    private void pauseLoop() {
        if (!isLoopPaused) {
            isLoopPaused = true;
            getPresenter().onStopRasterLayerLoopingClicked();
        }
    }

    @Override
    public void hideLoop() {
        UiUtils.makeViewsVisible(loopRowView, nonLoopingControlContainer);
        UiUtils.makeViewsGone(loopingControlContainer);
    }

    @Override
    public void showRadarLayerType(String selectedRadarLayerType) {
        overlayNameLabel.setText(R.string.toolbar_bottom_radar_layer_title_text);
        int selectedType = R.id.pastLayerType;
        if ("RadarTypeTiledFuture".equals(selectedRadarLayerType)) {
            selectedType = R.id.futureLayerType;
        }
        layerTypeSelector.check(selectedType);
    }

    /**
     * The selection is made before the listener is attached, so setting the initial value does not
     * send a change back to the presenter.
     */
    @Override
    public void showRadarLayerTypeSelector(String selectedRadarLayerType) {
        overlayNameLabel.setText(R.string.toolbar_bottom_radar_layer_title_text);
        int selectedType = R.id.pastLayerType;
        if ("RadarTypeTiledFuture".equals(selectedRadarLayerType)) {
            selectedType = R.id.futureLayerType;
        }
        layerTypeSelector.check(selectedType);
        layerTypeSelector.setOnCheckedChangeListener(radarLayerTypeChangeListener);
        UiUtils.makeViewsVisible(loopModeRowView);
    }

    /**
     * The listener is detached first, so the hidden group cannot report changes.
     */
    @Override
    public void hideRadarLayerSelector() {
        layerTypeSelector.setOnCheckedChangeListener(null);
        UiUtils.makeViewsGone(loopModeRowView);
    }

    /**
     * Example: isPlaying true shows the pause icon and sets isLoopPaused to false, so the next
     * click calls pauseLoop. The button also accepts touches again.
     */
    @Override
    public void onLoopingStateChanged(boolean isPlaying) {
        int buttonResId;
        if (isPlaying) {
            buttonResId = R.drawable.ic_pause_black_24dp;
        } else {
            buttonResId = R.drawable.ic_play_arrow_black_24dp;
        }
        playPauseButton.setImageResource(buttonResId);
        isLoopPaused = !isPlaying;
        isTouchEnable = true;
    }

    /**
     * Consumes touches that reach the loop row itself, so they do not pass to views behind the
     * toolbar.
     */
    @OnTouch(R.id.loopRowLayout)
    boolean onLoopRowTouch() {
        return true;
    }

}
