/*
 * Shows saved locations in a vertical RecyclerView and forwards each user action on the list
 * (select, remove, refine, reorder, mode toggle) to the injected presenter. The view methods set
 * the list content and switch between view and edit mode. Whichever of displaySavedLocation,
 * enableEditMode or enableViewMode runs first creates the adapter, and later calls reuse it. Edit
 * mode attaches an ItemTouchHelper for drag-and-drop and view mode detaches it. Refinement opens a
 * separate activity, and its result comes back through onActivityResult to the presenter.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IActivityResultListeningFragment;
import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.IItemsAnimationManager;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.DragAndDropItemTouchHelperCallback;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.ItemTouchHelperAdapter;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.OnStartDragListener;

import java.util.List;

import javax.inject.Inject;

public class EditableSavedLocationsFragment extends AbstractPresentedFragment
        implements IActivityResultListeningFragment, IEditableSavedLocationsView {

    @Bind(R.id.searched_locations_bar)
    RecyclerView locationsBar;

    @Bind(R.id.done_label)
    TextView doneLabel;

    @Bind(R.id.edit_mode_icon)
    ImageView editModeIcon;

    @Bind(R.id.toggle_mode_tappable_area)
    View toggleModeTappableArea;

    /**
     * Filled by onInjectComponents; every listener below forwards to it, so injection must happen
     * before any adapter callback fires.
     */
    @Inject
    IEditableSavedLocationsPresenter presenter;


    /**
     * Created lazily on the first mode switch and reused while the adapter stays the same, so
     * attaching and detaching always acts on the same helper instance.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * The adapter that the current itemTouchHelper was built for, compared by identity in
     * getItemTouchHelper.
     */
    private ItemTouchHelperAdapter itemTouchHelperAdapter;

    /**
     * The adapter listeners are kept as fields so the same instances are set again on each
     * displaySavedLocation call; each only hands the item to the presenter.
     */
    private final EditableSavedLocationsAnimatedLinearAdapterImpl.OnItemRemovedListener onItemRemovedListener =
            new EditableSavedLocationsAnimatedLinearAdapterImpl.OnItemRemovedListener() {
                @Override
                public void onItemRemoved(int position, SavedLocation item) {
                    presenter.onSavedLocationRemoved(item);
                }
            };

    private final EditableSavedLocationsAnimatedLinearAdapterImpl.OnItemRefineListener onItemRefineListener =
            new EditableSavedLocationsAnimatedLinearAdapterImpl.OnItemRefineListener() {
                @Override
                public void onItemRefine(int position, SavedLocation item) {
                    presenter.onSavedLocationRefineClicked(item);
                }
            };

    private final EditableSavedLocationsAnimatedLinearAdapterImpl.OnItemPositionChangedListener onItemPositionChangedListener =
            new EditableSavedLocationsAnimatedLinearAdapterImpl.OnItemPositionChangedListener() {
                @Override
                public void onItemPositionChanged(SavedLocation savedLocation, int fromPosition, int targetPosition) {
                    // Only the target position reaches the presenter; fromPosition is dropped.
                    presenter.onSavedLocationPositionChanged(savedLocation, targetPosition);
                }
            };

    private final EditableSavedLocationsAnimatedLinearAdapterImpl.OnItemSelectedListener onItemSelectedListener =
            new EditableSavedLocationsAnimatedLinearAdapterImpl.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View v, int position, SavedLocation item) {
                    presenter.onSavedLocationSelected(item);
                }
            };

    /**
     * Called from the adapter to begin a drag; expects itemTouchHelper to have been built already
     * by getItemTouchHelper during a mode switch.
     */
    private final OnStartDragListener onDragListener = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            itemTouchHelper.startDrag(viewHolder);
        }
    };

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Set before any adapter exists, so the list is laid out vertically from the start.
        locationsBar.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected IEditableSavedLocationsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.editable_saved_locations_fragment;
    }

    @Override
    public void displaySavedLocation(List<SavedLocation> savedLocations) {
        // Only the first call builds the adapter with the list; later calls put the new data into
        // the adapter already set, including one created by a mode switch.
        EditableSavedLocationsAnimatedLinearAdapterImpl adapter = getAdapter();
        if (adapter == null) {
            IItemsAnimationManager animationManager =
                    new SavedLocationItemsAnimationManagerImpl(locationsBar);
            adapter = new EditableSavedLocationsAnimatedLinearAdapterImpl(locationsBar, animationManager,
                    savedLocations, onDragListener);
            locationsBar.setAdapter(adapter);
        } else {
            adapter.setSavedLocations(savedLocations);
        }

        // Listeners are set on every call, new adapter or reused, so an adapter first created by
        // enableEditMode or enableViewMode gets them on the first data delivery.
        adapter.setOnItemSelectedListener(onItemSelectedListener);
        adapter.setOnItemPositionChangedListener(onItemPositionChangedListener);
        adapter.setOnItemRemovedListener(onItemRemovedListener);
        adapter.setOnItemRefineListener(onItemRefineListener);
    }

    @Override
    public void displayNoData() {
    }

    @Override
    public void refreshSavedLocationsList() {
        // Redraws all rows without replacing data; does nothing before an adapter exists.
        RecyclerView.Adapter adapter = locationsBar.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refineLocation(LocationInfo refineLocationInfo) {
        Intent intent = new Intent(getContext(), RefineLocationActivity.class);
        // The result goes to the activity, not to this fragment, so the activity is expected to
        // pass it back through IActivityResultListeningFragment.
        intent.putExtra("RefineLocationActivity.REFINE_LOCATION_KEY", refineLocationInfo);
        // getActivity() must be non-null here, so this only works while the fragment is attached.
        getActivity().startActivityForResult(intent, REQUEST_CODE_REFINE_SAVE_LOCATION);
    }

    @Override
    public void enableEditMode() {
        // Icon hidden and Done label shown, the reverse of enableViewMode.
        editModeIcon.setVisibility(View.GONE);
        doneLabel.setVisibility(View.VISIBLE);

        // If no data has arrived yet, an adapter is still created so the mode is not lost.
        EditableSavedLocationsAnimatedLinearAdapterImpl adapter = getAdapter();
        if (adapter == null) {
            IItemsAnimationManager animationManager =
                    new SavedLocationItemsAnimationManagerImpl(locationsBar);
            // This constructor takes the mode in place of a list; data arrives later through the
            // setSavedLocations branch of displaySavedLocation.
            adapter = new EditableSavedLocationsAnimatedLinearAdapterImpl(locationsBar, animationManager,
                    EditableSavedLocationsAnimatedLinearAdapterImpl.EDIT_MODE, onDragListener);
            locationsBar.setAdapter(adapter);
        } else {
            adapter.setDisplayMode(EditableSavedLocationsAnimatedLinearAdapterImpl.EDIT_MODE);
        }

        // Attaching the helper turns on drag-and-drop for the list; with an unchanged adapter the
        // cached helper is attached again.
        getItemTouchHelper(adapter).attachToRecyclerView(locationsBar);
    }

    @Override
    public void enableViewMode() {
        doneLabel.setVisibility(View.GONE);
        editModeIcon.setVisibility(View.VISIBLE);

        EditableSavedLocationsAnimatedLinearAdapterImpl adapter = getAdapter();
        if (adapter == null) {
            IItemsAnimationManager animationManager =
                    new SavedLocationItemsAnimationManagerImpl(locationsBar);
            adapter = new EditableSavedLocationsAnimatedLinearAdapterImpl(locationsBar, animationManager,
                    EditableSavedLocationsAnimatedLinearAdapterImpl.VIEW_MODE, onDragListener);
            locationsBar.setAdapter(adapter);
        } else {
            adapter.setDisplayMode(EditableSavedLocationsAnimatedLinearAdapterImpl.VIEW_MODE);
        }

        // Passing null detaches the helper and turns off its gestures; a helper is still built
        // here if none matches the adapter, so a later enableEditMode reuses it.
        getItemTouchHelper(adapter).attachToRecyclerView(null);
    }

    @Override
    public void lockToggleModeAbility() {
        // hide tappable area, option label and icon
        toggleModeTappableArea.setVisibility(View.GONE);
        doneLabel.setVisibility(View.GONE);
        editModeIcon.setVisibility(View.GONE);
    }

    @Override
    public void unlockToggleModeAbility() {
        // Only the tappable area returns; the label and icon stay hidden until enableEditMode or
        // enableViewMode sets them again.
        toggleModeTappableArea.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.toggle_mode_tappable_area)
    public void onToggleModeButtonClick(View v) {
        // The presenter decides which mode comes next; the fragment keeps no mode state of its
        // own.
        presenter.onToggleModeButtonClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every forwarded result unfiltered, so it has to check requestCode
        // itself.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    private EditableSavedLocationsAnimatedLinearAdapterImpl getAdapter() {
        // The adapter is read back from the RecyclerView instead of a field; the cast assumes only
        // this adapter type is ever set, and null means none has been created yet.
        RecyclerView.Adapter adapter = locationsBar.getAdapter();

        return (EditableSavedLocationsAnimatedLinearAdapterImpl) (adapter != null ? adapter : null);
    }

    private ItemTouchHelper getItemTouchHelper(@NonNull ItemTouchHelperAdapter adapter) {
        // The callback is tied to the adapter passed in; a different adapter gets a new helper.
        if (itemTouchHelper == null || itemTouchHelperAdapter != adapter) {
            // The adapter is recorded before the helper is built so the identity check matches
            // next time; for example, enableEditMode then enableViewMode on one adapter get the
            // same helper, so attaching null detaches the helper that was attached.
            itemTouchHelperAdapter = adapter;
            DragAndDropItemTouchHelperCallback callback =
                    new DragAndDropItemTouchHelperCallback(adapter, 1);
            itemTouchHelper = new ItemTouchHelper(callback);
        }

        return itemTouchHelper;
    }
}
