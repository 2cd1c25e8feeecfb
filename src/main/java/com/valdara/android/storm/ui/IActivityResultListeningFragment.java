/*
 * Lets a fragment receive activity results that its hosting activity passes on to it.
 */
package com.valdara.android.storm.ui;

import android.content.Intent;

public interface IActivityResultListeningFragment {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
