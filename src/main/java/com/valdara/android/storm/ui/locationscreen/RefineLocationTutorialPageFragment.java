/*
 * Shows one tutorial page: an icon, a title and a subtitle. newInstance stores the three values as
 * fragment arguments, onCreateView inflates and binds the views, and onViewCreated reads the
 * arguments back and fills the views, so a page can be rebuilt from its arguments alone.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class RefineLocationTutorialPageFragment extends Fragment {

    /**
     * The tag prefixes the argument keys, so newInstance and onViewCreated must both use these
     * same constants.
     */
    private static final String TAG = RefineLocationTutorialPageFragment.class.getSimpleName();
    private static final String EXTRA_TITLE = TAG + ".EXTRA_TITLE";
    private static final String EXTRA_SUB_TITLE = TAG + ".EXTRA_SUB_TITLE";
    private static final String EXTRA_ICON = TAG + ".EXTRA_ICON";

    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.title)
    TextView titleTextView;
    @Bind(R.id.sub_title)
    TextView subTitleTextView;

    private int iconDrawable;
    private String title;
    private String subTitle;

    /**
     * The values go into the arguments bundle rather than into fields, so they are kept when the
     * system recreates the fragment.
     */
    public static Fragment newInstance(int iconId, String title, String subTitle) {
        RefineLocationTutorialPageFragment fragment = new RefineLocationTutorialPageFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ICON, iconId);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_SUB_TITLE, subTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.refine_location_tutorial_page_fragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments, the fields keep their defaults of 0 and null; with arguments, a
        // missing key gives 0 for the icon and an empty string for the texts.
        if (getArguments() != null) {
            Bundle args = getArguments();
            iconDrawable = args.getInt(EXTRA_ICON, 0);
            title = args.getString(EXTRA_TITLE, "");
            subTitle = args.getString(EXTRA_SUB_TITLE, "");
        }

        icon.setImageResource(iconDrawable);
        titleTextView.setText(title);
        subTitleTextView.setText(subTitle);
    }
}
