/*
 * Shows the basic membership plan as three HTML-formatted string resources, with the price given
 * to newInstance put into the third. newInstance stores the price in the argument bundle, and
 * onCreateView reads it back after binding the views.
 */
package com.valdara.android.storm.ui.membership;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class BasicPlanFragment extends Fragment {

    private static final String TAG = BasicPlanFragment.class.getSimpleName();
    /**
     * Prefixing the key with the class's simple name keeps it apart from other keys in the same
     * bundle.
     */
    private static final String EXTRA_PRICE = TAG + ".EXTRA_PRICE";

    @Bind(R.id.para1)
    TextView para1;

    @Bind(R.id.para2)
    TextView para2;

    @Bind(R.id.para3)
    TextView para3;

    public BasicPlanFragment() {
    }

    public static BasicPlanFragment newInstance(String price) {
        BasicPlanFragment basicPlanFragment = new BasicPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PRICE, price);
        basicPlanFragment.setArguments(bundle);
        return basicPlanFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_membership_basic, container, false);
        // This must run before the setText calls below, since it is what fills para1 to para3.
        ButterKnife.bind(this, view);

        String price = getArguments().getString(EXTRA_PRICE);

        para1.setText(Html.fromHtml(getResources().getString(R.string.membership_basic_para_1)));
        para2.setText(Html.fromHtml(getResources().getString(R.string.membership_basic_para_2)));
        // The third resource is a format pattern: the price fills its placeholder first, then the
        // whole result goes through Html.fromHtml, so any markup in the price is parsed too.
        String subscribeString = String.format(getResources().getString(R.string.membership_basic_para_3), price);
        para3.setText(Html.fromHtml(subscribeString));

        return view;
    }
}
