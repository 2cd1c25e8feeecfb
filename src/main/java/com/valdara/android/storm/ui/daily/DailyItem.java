package com.valdara.android.storm.ui.daily;

/**
 * One day of the daily forecast list, as display strings. Days without forecast have no content.
 */
class DailyItem {

    /**
     * False until set, so a new item counts as a day without content.
     */
    private boolean hasContent;
    private String dayOfWeek;
    private String date;
    private String conditionsName;
    private String conditionsIconString;
    private String precipAmount;
    /**
     * Holds 0 until set, unlike the String fields, which stay null.
     */
    private int precipIconId;
    private String minTemp;
    private String maxTemp;
    private String dayTitle;
    private String nightTitle;
    private String dayDescription;
    private String precipDay;
    private String snowDay;
    private String nightDescription;
    private String precipNight;
    private String snowNight;
    private String sunriseTime;
    private String sunsetTime;
    private String moonriseTime;
    private String moonsetTime;
    private String moonPhaseInfo;
    /**
     * Boxed, so null can mean no age was set, where an int would give 0.
     */
    private Integer moonAge;
    private String uvIndexInfo;

    /**
     * A new item returns false until setHasContent(true) is called.
     */
    boolean isHasContent() {
        return hasContent;
    }

    void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    /**
     * Every String getter returns null until its setter is called; values are stored as given.
     */
    String getDayOfWeek() {
        return dayOfWeek;
    }

    void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    String getDate() {
        return date;
    }

    void setDate(String date) {
        this.date = date;
    }

    String getConditionsName() {
        return conditionsName;
    }

    void setConditionsName(String conditionsName) {
        this.conditionsName = conditionsName;
    }

    String getConditionsIconString() {
        return conditionsIconString;
    }

    void setConditionsIconString(String conditionsIconString) {
        this.conditionsIconString = conditionsIconString;
    }

    String getPrecipAmount() {
        return precipAmount;
    }

    void setPrecipAmount(String precipAmount) {
        this.precipAmount = precipAmount;
    }

    int getPrecipIconId() {
        return precipIconId;
    }

    void setPrecipIconId(int precipIconId) {
        this.precipIconId = precipIconId;
    }

    String getMinTemp() {
        return minTemp;
    }

    void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    String getMaxTemp() {
        return maxTemp;
    }

    void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    /**
     * Day and night each have their own title, description, precipitation and snow strings, set
     * independently.
     */
    String getDayTitle() {
        return dayTitle;
    }

    void setDayTitle(String dayTitle) {
        this.dayTitle = dayTitle;
    }

    String getNightTitle() {
        return nightTitle;
    }

    void setNightTitle(String nightTitle) {
        this.nightTitle = nightTitle;
    }

    String getDayDescription() {
        return dayDescription;
    }

    void setDayDescription(String dayDescription) {
        this.dayDescription = dayDescription;
    }

    String getPrecipDay() {
        return precipDay;
    }

    void setPrecipDay(String precipDay) {
        this.precipDay = precipDay;
    }

    String getSnowDay() {
        return snowDay;
    }

    void setSnowDay(String snowDay) {
        this.snowDay = snowDay;
    }

    String getNightDescription() {
        return nightDescription;
    }

    void setNightDescription(String nightDescription) {
        this.nightDescription = nightDescription;
    }

    String getPrecipNight() {
        return precipNight;
    }

    void setPrecipNight(String precipNight) {
        this.precipNight = precipNight;
    }

    String getSnowNight() {
        return snowNight;
    }

    void setSnowNight(String snowNight) {
        this.snowNight = snowNight;
    }

    String getSunriseTime() {
        return sunriseTime;
    }

    void setSunriseTime(String sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    String getSunsetTime() {
        return sunsetTime;
    }

    void setSunsetTime(String sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    String getMoonriseTime() {
        return moonriseTime;
    }

    void setMoonriseTime(String moonriseTime) {
        this.moonriseTime = moonriseTime;
    }

    String getMoonsetTime() {
        return moonsetTime;
    }

    void setMoonsetTime(String moonsetTime) {
        this.moonsetTime = moonsetTime;
    }

    String getMoonPhaseInfo() {
        return moonPhaseInfo;
    }

    void setMoonPhaseInfo(String moonPhaseInfo) {
        this.moonPhaseInfo = moonPhaseInfo;
    }

    /**
     * May return null. Unboxing the result into an int throws NullPointerException.
     */
    Integer getMoonAge() {
        return moonAge;
    }

    void setMoonAge(Integer moonAge) {
        this.moonAge = moonAge;
    }

    String getUvIndexInfo() {
        return uvIndexInfo;
    }

    void setUvIndexInfo(String uvIndexInfo) {
        this.uvIndexInfo = uvIndexInfo;
    }
}
