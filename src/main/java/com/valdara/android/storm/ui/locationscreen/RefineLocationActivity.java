/*
 * Lets the user move a location on a map and give it a nickname before saving. The LocationInfo
 * arrives as a parcelable extra, is passed to the presenter in onCreate, and is centred on the map
 * once the map loads. Map clicks and marker drags move the marker, write the new coordinates into
 * that same LocationInfo and notify the presenter. Done and cancel go to the presenter. closeView
 * puts the location into the result intent and finishes. The ad targeting service is bound from
 * onStart to onStop.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.IActivityPresenter;
import com.valdara.android.storm.ui.ads.targeting.AdTargetingService;
import com.valdara.android.storm.utils.UiUtils;

import javax.inject.Inject;

/**
 * Refine Location Activity
 *
 */
public class RefineLocationActivity extends AbstractPresentedActivity implements IRefineLocationView,
        OnMapReadyCallback, GoogleMap.OnMarkerDragListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener {

    /**
     * The same key reads the incoming location from the launch intent and stores the location in
     * the result intent.
     */
    public static final String REFINE_LOCATION_KEY = "RefineLocationActivity.REFINE_LOCATION_KEY";

    /**
     * Used in milliseconds for both the saving-error toast and the marker-click Snackbar.
     */
    final private int TIME_7_SEC_MILLIS = 7000;
    final private int DEFAULT_ZOOM = 11;
    /**
     * An anchor of 0.5, 0.5 centres each marker icon on its coordinate.
     */
    final private float DEFAULT_ANCHOR = .5f;

    @Bind(R.id.data_container)
    CoordinatorLayout dataContainer;
    @Bind(R.id.nick_name)
    EditText nickName;
    @Bind(R.id.clear_button)
    View clearButton;
    @Bind(R.id.toolbar_title)
    TextView locationName;

    @Inject
    IRefineLocationPresenter presenter;
    /**
     * The location being refined. setCurrentPosition writes new coordinates into this object
     * itself.
     */
    LocationInfo refineLocationInfo;

    GoogleMap map;
    /**
     * Two markers share one spot. The static one, with the large icon, shows at rest. The one with
     * the extra-large icon is shown only during a drag.
     */
    Marker locationStaticMarker;
    Marker draggableMarker;

    /**
     * True between onServiceConnected and either onServiceDisconnected or onStop. unbindService is
     * called only when this is set.
     */
    private boolean adTargetingServiceBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        // Without extras, refineLocationInfo stays null and the presenter is not given a location.
        if (extras != null) {
            refineLocationInfo = extras.getParcelable(REFINE_LOCATION_KEY);
            initRefineLocationInfo(refineLocationInfo);
        }
        // The map is requested after the extra is read, because onMapReady reads
        // refineLocationInfo.
        initMap();
    }

    private void initMap() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // The cast requires map_fragment in the layout to be a SupportMapFragment. getMapAsync
        // later calls onMapReady on this activity.
        final SupportMapFragment supportmapfragment = ((SupportMapFragment) fragment);
        supportmapfragment.getMapAsync(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, AdTargetingService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The matching unbind is in
        // onStop.
        bindService(intent, AdTargetingServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adTargetingServiceBound) {
            unbindService(AdTargetingServiceConnection);
            adTargetingServiceBound = false;
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IActivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.refine_location_activity;
    }

    /**
     * No toolbar setup here, since the title and cancel area are plain views bound by id.
     */
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
    }


    @OnClick(R.id.done_action)
    public void onDoneClick(View view) {
        // The title text is passed as shown on screen, so it can be the placeholder string when
        // the location had no name.
        presenter.onSaveClick(nickName.getText().toString(), locationName.getText().toString());
    }

    @OnClick(R.id.toolbar_icon_touchable_area)
    public void onCancelClick(View view) {
        presenter.onCancelClick();
    }

    @OnClick(R.id.clear_button)
    public void onClearButtonClicked(View view) {
        // Setting empty text fires onTextChangedNickname, which hides the clear button.
        nickName.setText("");
    }

    @Override
    public void displayLocationName(String name) {
        // A null or empty name, such as "", shows the placeholder resource instead.
        if (!TextUtils.isEmpty(name)) {
            locationName.setText(name);
        } else {
            locationName.setText(getString(R.string.location_name_place_holder));
        }
    }

    @Override
    public void displaySavingError(final String error) {
        // Posting to dataContainer runs the toast on the UI thread, so this method can be called
        // from a background thread.
        dataContainer.post(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToastCenter(RefineLocationActivity.this, error, TIME_7_SEC_MILLIS);
            }
        });
    }

    @OnTextChanged(R.id.nick_name)
    void onTextChangedNickname(CharSequence text) {
        // This also fires for text set through displayNickname, so the clear button tracks every
        // change, not only typing.
        if (!TextUtils.isEmpty(text)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeView(int result, LocationInfo refineLocationInfo) {
        Intent resultIntent = new Intent();
        // A null location gives a result intent with no extra, but setResult is still called with
        // the given code.
        if (refineLocationInfo != null) {
            resultIntent.putExtra(REFINE_LOCATION_KEY, refineLocationInfo);
        }
        setResult(result, resultIntent);

        // Hides the soft keyboard of whichever view has focus before finishing. If no view has
        // focus, there is nothing to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        finish();
    }

    @Override
    public void showTutorial() {
        final RefineLocationTutorialFragment dialogFragment = new RefineLocationTutorialFragment();
        // The tutorial is shown as a dialog fragment under its TAG.
        dialogFragment.show(getSupportFragmentManager(), RefineLocationTutorialFragment.TAG);

    }

    @Override
    public void displayNickname(String nicknameString) {
        nickName.setText(nicknameString);
    }

    private void initRefineLocationInfo(LocationInfo refineLocationInfo) {
        // Only presenters extending AbstractRefineLocationPresenter get the location; for any
        // other presenter, the value is dropped.
        if (presenter instanceof AbstractRefineLocationPresenter) {
            ((AbstractRefineLocationPresenter) presenter).setRefineLocationInfo(refineLocationInfo);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // Turns off the map toolbar that the maps library otherwise shows when a marker is tapped.
        map.getUiSettings().setMapToolbarEnabled(false);

        map.setOnMarkerClickListener(this);
        map.setOnMarkerDragListener(this);
        map.setOnMapClickListener(this);

        final double lat = refineLocationInfo.getLocation().getLatitude();
        final double lng = refineLocationInfo.getLocation().getLongitude();

        // Centres the camera on the location at zoom level 11.
        final CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), DEFAULT_ZOOM);

        map.moveCamera(center);

        // The static marker is draggable. Starting a drag on it swaps it for the larger marker in
        // onMarkerDragStart.
        locationStaticMarker = map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).draggable(true)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_refinelocation_largeindicator))
                .anchor(DEFAULT_ANCHOR, DEFAULT_ANCHOR));

        draggableMarker = map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).draggable(true)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_refinelocation_xlargeindicator))
                .anchor(DEFAULT_ANCHOR, DEFAULT_ANCHOR));
        // Kept hidden until a drag begins.
        draggableMarker.setVisible(false);

        // The presenter is told only after the camera and both markers are set up.
        presenter.onMapReady();
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        locationStaticMarker.setVisible(false);
        draggableMarker.setVisible(true);
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // Copies the dragged marker's position to the larger marker at each drag step, so the
        // larger icon follows the finger.
        draggableMarker.setPosition(marker.getPosition());
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Both markers are moved and the static one is shown again. The location is updated before
        // the presenter gets the new coordinates.
        final LatLng position = marker.getPosition();
        hideDraggableMarker(position);
        setCurrentPosition(position);
        presenter.onMarkerDragEnded(position.latitude, position.longitude);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        showMessage(getString(R.string.refine_map_marker_onclick_message));
        // Returning false keeps the map's default marker-click behaviour after the message is
        // shown.
        return false;
    }

    @Override // Goes here after map click
    public void onMapClick(LatLng latLng) {
        // Here the presenter is told before the local location is updated, the reverse of the
        // order in onMarkerDragEnd.
        presenter.onMapClicked(latLng.latitude, latLng.longitude);
        hideDraggableMarker(latLng);
        setCurrentPosition(latLng);
    }

    private void hideDraggableMarker(LatLng position) {
        // Both markers move to the same point, so the next drag starts from where the static
        // marker now sits.
        locationStaticMarker.setPosition(position);
        draggableMarker.setPosition(position);
        draggableMarker.setVisible(false);
        locationStaticMarker.setVisible(true);
    }

    private void setCurrentPosition(LatLng position) {
        final Location location = refineLocationInfo.getLocation();
        // The write goes into the LocationInfo this activity holds, so closeView can return the
        // changed coordinates.
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
    }

    private void showMessage(final String text) {
        // Posting to dataContainer makes sure the Snackbar is built and shown on the UI thread.
        dataContainer.post(new Runnable() {
            @Override
            public void run() {
                final Snackbar snackbar = Snackbar.make(dataContainer, text, TIME_7_SEC_MILLIS);
                // The dismiss action is the only way to close the message before its 7-second
                // duration ends.
                snackbar.setAction(getString(R.string.button_dismiss), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                // The design library's snackbar_text id reaches the message view so its colour can
                // be changed.
                TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                textView.setTextColor(UiUtils.getColor(R.color.refine_location_gray, RefineLocationActivity.this));
                snackbar.show();
            }
        });
    }

    /**
     * Tracks only whether the service is bound. The returned binder is cast to TargetingBinder,
     * and the bound flag is set on connect and cleared on disconnect.
     */
    private ServiceConnection AdTargetingServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            AdTargetingService.TargetingBinder binder = (AdTargetingService.TargetingBinder) service;
            adTargetingServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            adTargetingServiceBound = false;
        }
    };
}
