package com.valdara.android.weather.analyticslibrary;

import java.util.Date;
import java.util.Map;

/**
 * Interface which defines the contract for any providers of analytic service.
 */

public interface IAnalyticsProvider {

    /**
     * This method will be used to trigger particular event for given name and its attributes.
     * @param eventName the name of event
     * @param eventAttrs the attributes allowed for current event
     */
    void triggerEvent(String eventName, Map<String, String> eventAttrs);

    /**
     * This method will be used to trigger screen name.
     * @param screenName the name of screen
     */
    void processScreenName(String screenName);

    /**
     * This method will be used to process profile attribute with string values.
     * @param attrName the name of attribute
     * @param attrValue the value of attribute
     */
    void processProfileAttribute(String attrName, String[] attrValue);

    /**
     * This method will be used to process profile attribute with date value.
     * @param attrName the name of attribute
     * @param attrValue the value of attribute as date
     */
    void processProfileAttribute(String attrName, Date[] attrValue);

    /**
     * This method will be used to process profile attribute with number value.
     * @param attrName the name of attribute
     * @param attrValue the value of attribute as number
     */
    void processProfileAttribute(String attrName, long[] attrValue);
}
