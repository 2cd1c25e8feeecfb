package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;

/**
 * Callout item for geo objects that have no callout of their own: it shows nothing.
 */
public class CalloutItemStubFragment extends Fragment {
}
