/*
 * Declares a precipitation analysis service: callers create it, request analysis for a map
 * position, zoom and precipitation type, stop or destroy it, and get results through registered
 * listeners.
 */
package com.valdara.android.storm.precipalerts;

public interface IPrecipitationAnalyser {

    void onCreate();

    void analyze(double lat, double lng, float zoom, int precipType);

    void stopAnalysis();

    void onDestroy();

    void addPrecipitationAnalysisListener(IPrecipitationAnalysisListener listener);

    void removePrecipitationAnalysisListener(IPrecipitationAnalysisListener listener);

    interface IPrecipitationAnalysisListener {

        void onPrecipitationAnalysisSucceeded(IPrecipitationAnalyser precipitationAnalyser, PrecipitationAlertInfo alertInfo);

        void onPrecipitationAnalysisFailed(IPrecipitationAnalyser precipitationAnalyser);

    }

}
