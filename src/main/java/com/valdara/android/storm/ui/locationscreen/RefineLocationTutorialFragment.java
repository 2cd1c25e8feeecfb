/*
 * Shows a two-page tutorial in a titleless dialog anchored near the bottom of the screen.
 * onCreateView binds the views and calls initTutorial, which sets a two-page adapter on the pager
 * and builds one radio dot per page. The pager, the dots and the two buttons are kept in step:
 * selecting a page checks its dot and relabels the buttons, checking a dot moves the pager, and
 * the buttons step between the pages or dismiss the dialog from the second one.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public class RefineLocationTutorialFragment extends DialogFragment {

    public static final String TAG = RefineLocationTutorialFragment.class.getSimpleName();

    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.pager_indicator)
    RadioGroup pageIndicator;
    @Bind(R.id.left_button)
    Button leftButton;
    @Bind(R.id.right_button)
    Button rightButton;

    /**
     * Reacts only to the dot being checked, not to the one being unchecked, and maps it to a page
     * by its index in the radio group.
     */
    private final CompoundButton.OnCheckedChangeListener onIndicatorChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                pager.setCurrentItem(pageIndicator.indexOfChild(buttonView));
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The only reason you might override this method when using onCreateView() is
        // to modify any dialog characteristics. For example, the dialog includes a
        // title by default, but your custom layout might not need it. So here you can
        // remove the dialog title, but you must call the superclass to get the Dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Replacing the window attributes with these params places the dialog bottom-centred,
        // offset 100 pixels up from the bottom edge.
        params.y = 100;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        // requestFeature has to run before the dialog's content is set, which is why it happens
        // here while the dialog is created.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.refine_location_tutorial_fragment, container, false);
        ButterKnife.bind(this, rootView);
        initTutorial();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done here, after the dialog has been shown, so the width from refine_popup_width is
        // applied to the visible window; the height follows the content.
        Window window = getDialog().getWindow();
        int width = getResources().getDimensionPixelSize(R.dimen.refine_popup_width);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void initTutorial() {
        // The application context is used only for the adapter's string lookups.
        RefineLocationTutorialAdapter adapter = new RefineLocationTutorialAdapter(getChildFragmentManager(), getActivity().getApplicationContext());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the dot fires onIndicatorChangedListener, which sets the pager to the
                // page it is already on.
                pageIndicator.check(pageIndicator.getChildAt(position).getId());
                // Page 0 hides the back button and labels the right button "next"; any other page
                // shows the back button and labels the right one as dismiss.
                if (position == 0) {
                    onPageOneSelected();

                } else {
                    onPageTwoSelected();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Two dots, to match the adapter's page count.
        updatePageIndicator(2);
    }

    @OnClick(R.id.left_button)
    public void onClickLeftButton() {
        // The left button acts only on the second page.
        if (pager.getCurrentItem() == 1) {
            pager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.right_button)
    public void onClickRightButton() {
        // On the first page the right button advances; on the second it closes the dialog.
        if (pager.getCurrentItem() == 0) {
            pager.setCurrentItem(1);
        } else {
            dismiss();
        }
    }

    private void onPageTwoSelected() {
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setText(getString(R.string.button_dismiss));
    }

    private void onPageOneSelected() {
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setText(getString(R.string.button_next));
    }


    private static class RefineLocationTutorialAdapter extends FragmentPagerAdapter {

        private final Context context;

        public RefineLocationTutorialAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; the pager never asks for them because
            // getCount returns 2.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = RefineLocationTutorialPageFragment.newInstance(R.drawable.ic_tutorial_adjustlocation, context.getString(R.string.refine_tutorial_page_1_title), context.getString(R.string.refine_tutorial_page_1_sub_title));
                    break;
                case 1:
                    fragment = RefineLocationTutorialPageFragment.newInstance(R.drawable.ic_tutorial_nicknamelocation, context.getString(R.string.refine_tutorial_page_2_title), context.getString(R.string.refine_tutorial_page_2_sub_title));
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }


    }

    /**
     * Brings the radio group to exactly count dots, or to none when count is 1 or less.
     */
    private void updatePageIndicator(int count) {
        LoggerProvider.getLogger().d(TAG, "updatePageIndicator :: " + count);

        if (count <= 1) {
            pageIndicator.removeAllViews();
        } else {
            int indicatorsCount = pageIndicator.getChildCount();

            if (indicatorsCount > count) {
                // Extra dots are removed from the end, then the last remaining one is checked:
                // with 4 dots and count 2, indices 3 and 2 are removed and index 1 is checked.
                for (int i = indicatorsCount - 1; i >= count; i--) {
                    pageIndicator.removeViewAt(i);
                }
                pageIndicator.check(pageIndicator.getChildAt(count - 1).getId());

            } else {
                // Missing dots are appended: from an empty group with count 2 this adds indices 0
                // and 1, and with equal counts it adds none.
                for (int i = indicatorsCount; i < count; i++) {
                    RadioButton radioDot = new RadioButton(getContext());
                    // Each dot gets a white pager-state drawable, 5 dp of side padding and the
                    // shared listener, so tapping a dot turns the page.
                    radioDot.setButtonDrawable(UiUtils.getPaginatorViewPagerState(getContext(), Color.WHITE));
                    radioDot.setOnCheckedChangeListener(onIndicatorChangedListener);
                    radioDot.setPadding(UiUtils.getPxFromDp(5), 0, UiUtils.getPxFromDp(5), 0);
                    pageIndicator.addView(radioDot);
                }

                // Checking the first dot also moves the pager to page 0 through the listener.
                pageIndicator.check(pageIndicator.getChildAt(0).getId());
            }
        }
    }
}
