/*
 * Shows a list of alerts in a RecyclerView, one row per alert, and forwards row clicks to a
 * listener. Items build up through addAlert and addAlerts until clear is called. Each change calls
 * notifyDataSetChanged, so the whole list is rebound. Each holder looks up its views once and then
 * binds the colour indicator, the tinted icon and the description text.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.storm.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.AlertHolder> {

    /**
     * Owned by the adapter; addAlerts copies the element references in, so later changes to the
     * caller's list are not reflected here.
     */
    private final List<IAlertDTO> alerts = new ArrayList<>();

    private final OnItemClickListener listener;

    public AlertsAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        alerts.clear();
        notifyDataSetChanged();
    }

    public void addAlert(IAlertDTO alert) {
        alerts.add(alert);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end with no duplicate check.
     */
    public void addAlerts(List<? extends IAlertDTO> alerts) {
        this.alerts.addAll(alerts);
        notifyDataSetChanged();
    }

    @Override
    public AlertHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nws_alert_item, parent, false);
        // The holder keeps the parent's context because it needs it to tint the icon.
        return new AlertHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(AlertHolder alertHolder, int i) {
        alertHolder.setAlert(alerts.get(i));
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    class AlertHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final Context context;

        private View alertColorIndicator;

        private ImageView alertIcon;

        private TextView descriptionView;

        public AlertHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;

            itemView.setClickable(true);
            itemView.setFocusable(true);

            // The holder is its own click listener, so a click is resolved to whichever alert
            // currently sits at the holder's position.
            itemView.setOnClickListener(this);

            alertColorIndicator = ButterKnife.findById(itemView, R.id.alert_color_indicator);
            alertIcon = ButterKnife.findById(itemView, R.id.alert_icon);
            descriptionView = ButterKnife.findById(itemView, R.id.description);
        }


        public void setAlert(IAlertDTO alert) {
            alertColorIndicator.setBackgroundColor(alert.getAlertIconTintColor());

            // A zero resource id skips the tinting call entirely.
            if(alert.getAlertIconResId() != 0) {
                UiUtils.applyTintImageView(context, alertIcon, alert.getAlertIconResId(),
                        alert.getAlertIconTintColor());
            }

            descriptionView.setText(alert.getDescription());
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while a layout is pending or after the item
            // was removed; the check keeps alerts.get from being called with that value.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onClickItem(alerts.get(position));
            }
        }
    }

    interface OnItemClickListener {
        void onClickItem(IAlertDTO alert);
    }
}
