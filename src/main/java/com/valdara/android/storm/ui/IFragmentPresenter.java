/*
 * Callbacks that a hosting fragment forwards to its presenter, one for each lifecycle stage from
 * onAttach to onDetach. Saved state arrives in onViewCreated and is written in
 * onSaveInstanceState.
 */
package com.valdara.android.storm.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * Presenter that receives the hosting fragment's lifecycle callbacks.
 */
public interface IFragmentPresenter extends IPresenter {

    void onAttach(Context context);

    void onDetach();

    void onViewCreated(Bundle savedInstanceState);

    void onDestroyView();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
