/*
 * Builds the premium plan page from three HTML string resources, with the last one formatted with
 * the price given to newInstance.
 */
package com.valdara.android.storm.ui.membership;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdara.android.storm.R;

/**
 * Shows the premium plan description, in the plan layout that the basic plan uses; the price comes
 * in through the arguments.
 */
public class PremiumPlanFragment extends Fragment {

    /**
     * The argument key is prefixed with the class name.
     */
    private static final String EXTRA_PRICE = PremiumPlanFragment.class.getSimpleName() + ".EXTRA_PRICE";

    public static PremiumPlanFragment newInstance(String price) {
        PremiumPlanFragment fragment = new PremiumPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PRICE, price);
        // The price is kept in the arguments bundle, which Android restores when it recreates the
        // fragment, so the price survives recreation.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership_basic, container, false);
        // getArguments() is null for an instance not made by newInstance. A missing price is
        // formatted as "null".
        String price = getArguments().getString(EXTRA_PRICE);
        ((TextView) view.findViewById(R.id.para1)).setText(Html.fromHtml(getString(R.string.membership_premium_para_1)));
        ((TextView) view.findViewById(R.id.para2)).setText(Html.fromHtml(getString(R.string.membership_premium_para_2)));
        ((TextView) view.findViewById(R.id.para3)).setText(Html.fromHtml(getString(R.string.membership_premium_para_3, price)));
        return view;
    }
}
