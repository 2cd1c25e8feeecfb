package com.valdara.android.storm.ui.homescreen;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdara.android.storm.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The callout container with customizable set of callout items.
 * It is responsible for the callout data display and callout actions handling.
 */
public class CalloutView extends FrameLayout implements View.OnClickListener {

    /**
     * Source-only marker that limits action ids to SHARE_ACTION_ID and CLOSE_ACTION_ID for lint
     * checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {SHARE_ACTION_ID, CLOSE_ACTION_ID})
    public @interface ActionType {
    }

    public static final int SHARE_ACTION_ID = 1;

    public static final int CLOSE_ACTION_ID = 2;

    /**
     * Insertion-ordered, so listeners are called in the order they were added, and adding one
     * twice has no effect.
     */
    private Set<OnActionClickListener> actionClickListeners = new LinkedHashSet<>(2);

    private IAdapter adapter;

    private LinearLayout itemViewsContainer;

    private TextView titleView;

    public CalloutView(Context context) {
        super(context);
        init();
    }

    public CalloutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalloutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalloutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void onClick(View v) {
        // Any view other than action_share maps to close. Only action_close is wired in init.
        int actionId = (v.getId() == R.id.action_share) ? SHARE_ACTION_ID : CLOSE_ACTION_ID;
        notifyActionClickListeners(actionId);
    }

    @Override
    public void removeAllViews() {
        // Clears only the item rows; the title and action views inflated into this frame stay.
        itemViewsContainer.removeAllViews();
    }

    public void setTitleString(String title) {
        titleView.setText(title);
    }

    public void setAdapter(IAdapter adapter) {
        this.adapter = adapter;
        // fillCallout appends without clearing, so setting a second adapter adds its views after
        // the old ones unless removeAllViews is called first.
        fillCallout();
    }

    public IAdapter getAdapter() {
        return adapter;
    }

    public void setColorFilterForActions(int color) {
        final ImageView closeIcon = (ImageView) findViewById(R.id.action_close);
        // Only the close icon is tinted; this throws if the layout has no ImageView with that id.
        closeIcon.setColorFilter(color);
    }

    public void addOnActionClickListener(OnActionClickListener actionClickListener) {
        if (actionClickListener != null) {
            synchronized (actionClickListeners) {
                actionClickListeners.add(actionClickListener);
            }
        }
    }

    public void removeOnActionClickListener(OnActionClickListener actionClickListener) {
        if (actionClickListener != null) {
            synchronized (actionClickListeners) {
                actionClickListeners.remove(actionClickListener);
            }
        }
    }

    private void init() {
        // Inflates into this, so the layout's views become children of the frame and findViewById
        // resolves them.
        inflate(getContext(), R.layout.callout_view, this);
        itemViewsContainer = (LinearLayout) findViewById(R.id.callout_views_container);
        titleView = (TextView) findViewById(R.id.callout_title);
        findViewById(R.id.action_close).setOnClickListener(CalloutView.this);
    }

    private void fillCallout() {
        if (adapter != null) {
            for (int i = 0, n = adapter.getCount(); i < n; i++) {
                final View view = adapter.onCreateView(itemViewsContainer, i);
                itemViewsContainer.addView(view);
                // The view is added before onViewAttached is called, so the adapter sees it with
                // its parent set.
                adapter.onViewAttached(view, i);
            }
        } else {
            removeAllViews();
        }
    }

    private void notifyActionClickListeners(@CalloutView.ActionType int actionId) {
        // The set is copied under the lock and called outside it, so a listener can add or remove
        // listeners during the callback without a ConcurrentModificationException.
        Set<OnActionClickListener> listeners = new LinkedHashSet<>();
        synchronized (actionClickListeners) {
            listeners.addAll(actionClickListeners);
        }
        for (OnActionClickListener actionClickListener : listeners) {
            actionClickListener.onActionClick(actionId);
        }
    }

    /**
     * Interface definition for a callback to be invoked when the callout
     * action was clicked.
     */
    public interface OnActionClickListener {
        /**
         * Called when the action was clicked.
         *
         * @param actionId the action id
         * @see CalloutView.ActionType
         */
        void onActionClick(@CalloutView.ActionType int actionId);
    }

    /**
     * Callout data adapter.
     */
    public interface IAdapter {
        /**
         * Gets the count of the items data in the data set represented
         * by this Adapter.
         *
         * @return the items count
         */
        int getCount();

        /**
         * Creates the specific callout item view.
         *
         * @param parent the container the view will be added to
         * @param position the specific item view position. Should relate to the items data in the data set.
         * @return the new callout item view, corresponding to the position.
         */
        View onCreateView(ViewGroup parent, int position);

        /**
         * Called after created view was attached to the parent.
         *
         * @param view the attached item view
         * @param position the specific item view position. Should relate to the items data in the data set.
         */
        void onViewAttached(View view, int position);
    }
}
