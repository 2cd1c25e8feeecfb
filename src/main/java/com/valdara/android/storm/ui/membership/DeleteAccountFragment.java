/*
 * A dialog asks for the password to delete the account whose email it was given, and passes the
 * request to an injected presenter that reports back through the view methods. onCreateDialog
 * finds the views and wires the listeners. It then restores the email and the typed password from
 * saved state, or reads the email from the arguments. The delete button sends only a non-empty
 * password. Typing recolours that button and hides any shown error. On success the attached
 * listener is told and the dialog closes.
 */
package com.valdara.android.storm.ui.membership;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragmentDialog;
import com.valdara.android.storm.ui.IFragmentPresenter;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class DeleteAccountFragment extends AbstractPresentedFragmentDialog implements IDeleteAccountPresenter.IDeleteAccountView {

    public static final String TAG = DeleteAccountFragment.class.getSimpleName();
    private static final String EXTRA_EMAIL = TAG + ".EXTRA_EMAIL";
    /**
     * This key is used only for saved instance state, never for the arguments.
     */
    private static final String EXTRA_PASSWORD = TAG + ".EXTRA_EXTRA_PASSWORD";

    private Button deleteButton;
    private Button cancelButton;
    private EditText password;
    private DeleteAccountListener listener;
    private ProgressBar progressBar;
    private TextView error;
    /**
     * Taken from saved state when there is any, otherwise from the arguments; it stays null if
     * neither holds it.
     */
    private String userEmail;

    @Inject
    IDeleteAccountPresenter presenter;

    public static DeleteAccountFragment newInstance(String email) {

        DeleteAccountFragment frag = new DeleteAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_EMAIL, email);
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the interface leaves listener null.
        if (activity instanceof DeleteAccountListener) {
            listener = (DeleteAccountListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_EMAIL, userEmail);
        // Saving the typed text lets onCreateDialog put it back, with the matching button colour,
        // after the dialog is recreated.
        outState.putString(EXTRA_PASSWORD, password.getText().toString());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(getString(R.string.membership_delete_account_title));
        dialog.setContentView(R.layout.delete_account_fragment);
        dialog.setCanceledOnTouchOutside(false);

        // The views must be looked up before listeners are attached and before the restore below
        // calls setText and setDeleteTextColor on them.
        initView(dialog);
        initListeners();

        if (savedInstanceState != null) {
            userEmail = savedInstanceState.getString(EXTRA_EMAIL);
            if (savedInstanceState.containsKey(EXTRA_PASSWORD)) {
                // Because initListeners has already run, this setText also fires the password
                // TextWatcher.
                password.setText(savedInstanceState.getString(EXTRA_PASSWORD));
                setDeleteTextColor(savedInstanceState.getString(EXTRA_PASSWORD));
            }
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                userEmail = bundle.getString(EXTRA_EMAIL);
            }
        }

        return dialog;
    }

    private void initListeners() {
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String pass = password.getText().toString();
                // An empty field sends nothing. Clearing the field fires the watcher, which turns
                // the button back to the grey colour and hides any error before the request goes
                // out.
                if (!TextUtils.isEmpty(pass)) {
                    password.setText("");
                    presenter.onDeleteAccount(userEmail, pass);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDeleteTextColor(s.toString());
                // isShown is true only when the error and all its ancestors are visible. Editing
                // the password therefore hides an error that was displayed.
                if (error.isShown()) {
                    // INVISIBLE keeps the error's layout space, so the dialog does not change size
                    // when the message comes and goes.
                    error.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView(Dialog dialog) {

        password = (EditText) dialog.findViewById(R.id.password);
        deleteButton = (Button) dialog.findViewById(R.id.deleteButton);
        cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        progressBar = (ProgressBar) dialog.findViewById(R.id.loading_spinner);
        error = (TextView) dialog.findViewById(R.id.error);

        SpannableStringBuilder sBuilder = new SpannableStringBuilder();
        sBuilder.append(getString(R.string.membership_password_hint));
        // The hint is wrapped in a span that uses the VerbRegular font loaded from assets,
        // covering the whole hint from 0 to its length.
        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), "fonts/VerbRegular.otf"));
        sBuilder.setSpan(typefaceSpan, 0, sBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        password.setHint(sBuilder);

    }

    @Override
    public void onDeleteAccountSuccessful() {
        // listener is told true before dismiss, while the dialog is still attached.
        listener.onDeleteAccount(true);
        dismiss();
    }

    @Override
    public void showNoConnection() {
        error.setText(getString(R.string.no_internet_connection_message));
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPasswordError() {
        error.setText(getString(R.string.membership_password_incorrect_error_message));
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showServerError() {
        error.setText(getString(R.string.membership_server_error));
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // GONE, unlike the INVISIBLE used for the error, lets the spinner take no space while
        // hidden.
        progressBar.setVisibility(View.GONE);
    }

    private void setDeleteTextColor(String text) {
        // Null or empty text gives the grey colour and anything else gives the error colour. For
        // example, typing "a" switches the button from text_body_grey to membership_error.
        if (text == null || text.length() == 0) {
            deleteButton.setTextColor(ContextCompat.getColor(getContext(), R.color.text_body_grey));
        } else {
            deleteButton.setTextColor(ContextCompat.getColor(getContext(), R.color.membership_error));
        }
    }

    /**
     * The host activity implements this to learn that the account was deleted; this class only
     * ever passes true.
     */
    public interface DeleteAccountListener {
        void onDeleteAccount(boolean isDeleted);
    }
}
