/*
 * Dialog telling the user that location providers are off, with one button opening the system
 * location settings and one that dismisses. The request code passed to newInstance travels in the
 * fragment arguments. It decides whether the settings screen is started for a result or simply
 * opened.
 */
package com.valdara.android.storm.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.valdara.android.storm.R;

public class LocationEnableDialogFragment extends DialogFragment {

    @SuppressWarnings("SpellCheckingInspection")
    private static final String KEY_REQUEST_CODE = "LocationEnableDialogFragment.KEY_REQUEST_CODE";

    /**
     * Storing the code in the arguments rather than a field lets it survive the framework
     * re-creating the fragment.
     */
    public static DialogFragment newInstance(int requestCode) {
        DialogFragment locationDialog = new LocationEnableDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_REQUEST_CODE, requestCode);
        locationDialog.setArguments(args);
        return locationDialog;
    }

    private DialogInterface.OnDismissListener onDismissListener;

    private int requestCode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String message = getActivity().getResources().getString(R.string.gps_network_not_enabled);
        String positiveButtonText = getActivity().getResources()
                .getString(R.string.open_location_settings);
        String negativeButtonText = getActivity().getString(android.R.string.cancel);

        // -1 means no request code; it is also the value when the arguments are missing or lack
        // the key.
        requestCode = -1;
        Bundle args = getArguments();
        if(args != null){
            requestCode = args.getInt(KEY_REQUEST_CODE, -1);
        }

        // The listener fields are declared further down but initialized at construction, so they
        // are non-null by the time they are passed here.
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveButtonListener)
                .setNegativeButton(negativeButtonText, negativeButtonListener);
        return adb.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and is called after the framework's own dismissal handling.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    private final DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener()
    {
        public void onClick(DialogInterface dialog, int which)
        {
            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

            // With a code such as 7, settings are started for a result through the host activity,
            // so the result reaches that activity's onActivityResult rather than this fragment's.
            // With -1 the screen is just opened.
            if(requestCode != -1){
                getActivity().startActivityForResult(myIntent, requestCode);
            }else {
                getActivity().startActivity(myIntent);
            }
        }
    };

    private final DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener()
    {
        public void onClick(DialogInterface dialog, int which)
        {
            dismiss();
        }
    };

}
