/*
 * Placeholder fragment that inflates a simple layout and shows a title taken from its arguments
 * Bundle. Callers build it with newInstance, which stores the title and an int type in the
 * arguments. onCreateView later reads both back, setting the title text and the type field.
 */
package com.valdara.android.storm.ui.homescreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdara.android.storm.R;

public class DefaultEmptyFragment extends Fragment {

    private static final String EXTRA_TAB_TYPE = "DefaultEmptyFragment.EXTRA_TAB_TYPE";


    private int type;

    public int getType() {
        return type;
    }

    public static DefaultEmptyFragment newInstance(String tabTitle) {
        // Uses -1 as the type, the same default onCreateView falls back to when the key is absent.
        return newInstance(tabTitle, -1);
    }

    public static DefaultEmptyFragment newInstance(String tabTitle, int type) {
        DefaultEmptyFragment emptyFrag = new DefaultEmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TAB_TYPE, tabTitle);
        bundle.putInt("TYPE", type);
        emptyFrag.setArguments(bundle);
        return emptyFrag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.temp_empty_tab_fragment, container, false);
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString(EXTRA_TAB_TYPE, "");
            TextView titleView = (TextView) view.findViewById(R.id.tab_title);
            titleView.setText(title);
            // type keeps its field default of 0 until this runs with arguments present, so getType
            // reads 0 before the view exists.
            type = args.getInt("TYPE", -1);
        }
        return view;
    }
}
