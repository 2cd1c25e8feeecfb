package com.valdara.android.storm.ui.locationscreen;

/**
 * Listener for receiving selected suggestion changes
 */
interface ISuggestionSelectedListener {

    /**
     * Called on suggestion selected.
     *
     * @param position The data at this position should be acquired via ISuggestionProvider
     *                 @see ISuggestionProvider
     */
    void onSuggestionSelected(int position);
}
