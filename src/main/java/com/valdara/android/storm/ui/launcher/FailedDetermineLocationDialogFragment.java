package com.valdara.android.storm.ui.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.valdara.android.storm.R;

/**
 * Asks the user to pick a location or retry after location could not be determined, reporting the
 * choice to the target fragment.
 */
public class FailedDetermineLocationDialogFragment extends DialogFragment {
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Select location answers RESULT_OK to the target fragment under its request code.
     */
    private final DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            FailedDetermineLocationDialogFragment.this.dismiss();
            // Requires a target fragment set through setTargetFragment; without one this call
            // throws.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());
        }
    };

    /**
     * Retry answers RESULT_CANCELED, so the target treats a cancel result as a retry request.
     */
    private final DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            FailedDetermineLocationDialogFragment.this.dismiss();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, getActivity().getIntent());
        }
    };

    public static DialogFragment newInstance() {
        DialogFragment locationDialog = new FailedDetermineLocationDialogFragment();
        return locationDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String message = getActivity().getResources().getString(R.string.failed_determine_location);
        final String positiveButtonText = getActivity().getResources().getString(R.string.select_location);
        final String negativeButtonText = getActivity().getString(R.string.retry_label);

        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(positiveButtonText, positiveButtonListener)
                .setNegativeButton(negativeButtonText, negativeButtonListener)
                .create();
    }

    /**
     * onDismissListener is never assigned in this class, so the forward only runs if set
     * elsewhere.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
