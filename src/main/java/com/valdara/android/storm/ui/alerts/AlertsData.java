/*
 * Bundles the alerts for one place: a list of NWS alerts plus at most one precipitation alert and
 * one lightning alert, any of which may be null. Counts treat a null list as empty and each single
 * alert that is present as one. The Parcel form writes the list size, then each list item, then
 * the precipitation alert, then the lightning alert; CREATOR reads them back in that same order.
 */
package com.valdara.android.storm.ui.alerts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

class AlertsData implements Parcelable {

    private List<INWSAlertDTO> nwsAlerts;
    private IPrecipitationAlertDTO precipAlert;
    private ILightningAlertDTO lightningAlert;

    public List<INWSAlertDTO> getNwsAlerts() {
        return nwsAlerts;
    }

    public boolean hasPrecipAlert() {
        return precipAlert != null;
    }

    public boolean hasAnyAlert() {
        // For example, an empty NWS list with no precipitation alert but a lightning alert returns
        // true.
        return (getNwsAlerts() != null && !getNwsAlerts().isEmpty()) || hasPrecipAlert() || hasLightningAlert();
    }

    /**
     * For example, two NWS alerts, a precipitation alert and no lightning alert give 3.
     */
    public int getAlertsCount(){
        int result = 0;
        if(nwsAlerts != null) {
            result = nwsAlerts.size();
        }
        if (hasPrecipAlert()) {
            result++;
        }
        if(hasLightningAlert()) {
            result++;
        }
        return result;
    }

    public void setPrecipAlert(IPrecipitationAlertDTO alert) {
        precipAlert = alert;
    }

    public IPrecipitationAlertDTO getPrecipAlert() {
        return precipAlert;
    }

    public void setNwsAlerts(List<INWSAlertDTO> nwsAlerts) {
        this.nwsAlerts = nwsAlerts;
    }

    public boolean hasLightningAlert() {
        return lightningAlert != null;
    }

    public void setLightningAlert(ILightningAlertDTO lightningAlert) {
        this.lightningAlert = lightningAlert;
    }

    public ILightningAlertDTO getLightningAlert() {
        return lightningAlert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as size 0, so the reader can loop on the count without a presence
        // flag.
        int nwsAlertsSize = nwsAlerts == null ? 0 : nwsAlerts.size();
        dest.writeInt(nwsAlertsSize);

        if(nwsAlertsSize > 0) {
            for(INWSAlertDTO nwsAlertDto : nwsAlerts) {
                dest.writeParcelable(nwsAlertDto, flags);
            }
        }

        // writeParcelable accepts null and readParcelable returns null for it, so absent single
        // alerts come back as absent.
        dest.writeParcelable(precipAlert, flags);
        dest.writeParcelable(lightningAlert, flags);
    }

    public static final Creator<AlertsData> CREATOR = new Creator<AlertsData>() {
        @Override
        public AlertsData createFromParcel(Parcel source) {
            AlertsData instance = new AlertsData();
            int nwsAlertsSize = source.readInt();

            // Always creates a list, so a restored instance has an empty list where the written
            // one had null.
            instance.nwsAlerts = new ArrayList<>(nwsAlertsSize);

            for(int i = 0; i < nwsAlertsSize; i++) {
                // Each item is read with NWSAlertDTOImpl's class loader, which has to be able to
                // load the concrete class that was written.
                INWSAlertDTO nwsAlertDto = source.readParcelable(NWSAlertDTOImpl.class
                        .getClassLoader());
                instance.nwsAlerts.add(nwsAlertDto);
            }

            instance.precipAlert = source.readParcelable(IPrecipitationAlertDTO.class
                    .getClassLoader());
            instance.lightningAlert = source.readParcelable(ILightningAlertDTO.class
                    .getClassLoader());

            return instance;
        }

        @Override
        public AlertsData[] newArray(int size) {
            return new AlertsData[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlertsData)) return false;

        AlertsData that = (AlertsData) o;

        // Null-safe comparison of all three fields; the lists are compared element by element, in
        // order.
        return !(nwsAlerts != null ? !nwsAlerts.equals(that.nwsAlerts) : that.nwsAlerts != null)
                &&
                !(precipAlert != null ? !precipAlert.equals(that.precipAlert) : that.precipAlert
                        != null)
                &&
                !(lightningAlert != null ? !lightningAlert.equals(that.lightningAlert) : that
                        .lightningAlert
                        != null);

    }

    @Override
    public int hashCode() {
        int result = nwsAlerts != null ? nwsAlerts.hashCode() : 0;
        result = 31 * result + (precipAlert != null ? precipAlert.hashCode() : 0);
        result = 31 * result + (lightningAlert != null ? lightningAlert.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AlertsData{" +
                "nwsAlerts=" + nwsAlerts +
                ", precipAlert=" + precipAlert +
                ", lightningAlert=" + lightningAlert +
                '}';
    }
}
