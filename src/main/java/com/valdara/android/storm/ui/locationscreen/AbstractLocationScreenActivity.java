/*
 * Base activity for choosing a location: typing in the search view is forwarded to the presenter,
 * the presenter answers with suggestion strings or errors, and the activity swaps between the
 * suggestions list and the saved-locations placeholder. Picking a suggestion reports its list
 * position back through the listener the presenter supplied. A location may be sent to
 * RefineLocationActivity, whose result is forwarded to the presenter through onActivityResult. The
 * screen ends through hideScreen, which sets the result for the caller before finishing.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.utils.UiUtils;

import java.util.List;

/**
 * Base of the location screens: a search field whose text goes to the presenter, the list of
 * suggestions it finds, and a placeholder that the subclass fills with its saved locations.
 * The intent extra {@link #LOCATION_SAVING_STRATEGY_KEY} tells the presenter how to keep the
 * chosen location.
 */
public abstract class AbstractLocationScreenActivity extends AbstractPresentedActivity
        implements ILocationScreenView {

    /**
     * These must be bound by the time super.onCreate returns, since onCreate touches searchView
     * right after it; unbinding sets them back to null.
     */
    @Bind(R.id.search_view)
    SearchView searchView;

    @Bind(R.id.suggestions_list)
    RecyclerView suggestionsList;

    @Bind(R.id.saved_locations_place_holder)
    View locationsFragmentPlaceHolder;

    private final SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submitting only drops focus; the search itself is driven by text changes. Returning
            // true marks the event handled.
            searchView.clearFocus();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Every change, including a cleared field, goes to the presenter.
            getPresenter().onQueryTextChange(newText);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ILocationScreenPresenter presenter = getPresenter();
        // Only presenters that are ILocationSavingManager get the strategy; without the extra it
        // defaults to SAVE_LOCATION_IN_SCREEN_STRATEGY.
        if (presenter instanceof ILocationSavingManager) {
            ((ILocationSavingManager) presenter).setLocationSavingStrategy(getIntent()
                    .getIntExtra(LOCATION_SAVING_STRATEGY_KEY, SAVE_LOCATION_IN_SCREEN_STRATEGY));
        }
        // The screen opens ready to search.
        presenter.startSearch();
        searchView.setOnQueryTextListener(onQueryTextListener);

        // Subclass hook that fills the saved-locations placeholder.
        initSavedLocationsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.location_screen_activity;
    }

    /**
     * This screen does no toolbar setup.
     */
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding also covers the REQUEST_CODE_REFINE_LOCATION result started by
        // refineLocation.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void displaySavedLocations() {
        suggestionsList.setVisibility(View.GONE);
        locationsFragmentPlaceHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuggestionsRetrieved(List<String> criteriaList, final ISuggestionSelectedListener listener) {
        // A new adapter replaces the old one on each result; the position passed to the listener
        // indexes criteriaList.
        final SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(criteriaList);
        adapter.setOnItemClickedListener(new SearchSuggestionsAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View v, int position) {
                listener.onSuggestionSelected(position);
            }
        });
        suggestionsList.setAdapter(adapter);
        // Hiding the placeholder while showing suggestions keeps only one of the two visible, the
        // reverse of displaySavedLocations.
        locationsFragmentPlaceHolder.setVisibility(View.GONE);
        suggestionsList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showParsingError() {
        showError(getString(R.string.search_location_parsing_error));
    }

    @Override
    public void showNoConnection() {
        showError(getString(R.string.network_connection_error));
    }

    @Override
    public void hideScreen(int resultCode) {
        setResult(resultCode);
        close();
    }

    @Override
    public void hideScreen(int resultCode, LocationInfo locationInfo) {
        // The chosen location goes back to the caller under SELECTED_LOCATION_KEY.
        setResult(resultCode, new Intent().putExtra(SELECTED_LOCATION_KEY, locationInfo));
        close();
    }

    @Override
    public void refineLocation(LocationInfo locationInfo) {
        final Intent intent = new Intent(this, RefineLocationActivity.class);
        intent.putExtra(RefineLocationActivity.REFINE_LOCATION_KEY, locationInfo);
        startActivityForResult(intent, REQUEST_CODE_REFINE_LOCATION);
    }

    protected void showError(String message) {
        UiUtils.showToastCenter(this, message, Toast.LENGTH_LONG);
    }

    @Override
    protected abstract ILocationScreenPresenter getPresenter();

    protected abstract void initSavedLocationsFragment();

    private void close() {
        // Calling overridePendingTransition right after finish replaces the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.hide_to_top);
    }
}
