/*
 * Gates every analytics call behind an initialized flag: each public IAnalyticsProvider method
 * asks isReady first and only then forwards to the matching abstract do* method that a subclass
 * implements. The flag starts false and only the subclass can raise it, through setInitialized;
 * calls that arrive earlier are logged as warnings and lost, not queued.
 */
package com.valdara.android.weather.analyticslibrary;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.Date;
import java.util.Map;

/**
 * Base of the analytics providers: calls reach the provider's do* methods only once the subclass
 * has marked itself initialized; before that they are logged and dropped.
 */
public abstract class AbstractAnalyticsProvider implements IAnalyticsProvider {

    /**
     * getClass() is the runtime subclass, so warnings carry the concrete provider's name.
     */
    protected final String tag = getClass().getSimpleName();

    private boolean initialized;

    protected void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Logs the event, screen or attribute name being skipped, so a dropped call can be traced to
     * what it carried.
     */
    private boolean isReady(String what) {
        if (!initialized) {
            LoggerProvider.getLogger().w(tag, "skipping " + what + ", provider is not initialized");
        }
        return initialized;
    }

    @Override
    public void triggerEvent(String eventName, Map<String, String> eventAttrs) {
        if (isReady(eventName)) {
            doTriggerEvent(eventName, eventAttrs);
        }
    }

    @Override
    public void processScreenName(String screenName) {
        if (isReady(screenName)) {
            doProcessScreenName(screenName);
        }
    }

    /**
     * The three profile attribute overloads pass the same gate; the array type picks which do*
     * overload runs.
     */
    @Override
    public void processProfileAttribute(String attrName, String[] attrValue) {
        if (isReady(attrName)) {
            doProcessProfileAttribute(attrName, attrValue);
        }
    }

    @Override
    public void processProfileAttribute(String attrName, Date[] attrValue) {
        if (isReady(attrName)) {
            doProcessProfileAttribute(attrName, attrValue);
        }
    }

    @Override
    public void processProfileAttribute(String attrName, long[] attrValue) {
        if (isReady(attrName)) {
            doProcessProfileAttribute(attrName, attrValue);
        }
    }

    protected abstract void doTriggerEvent(String eventName, Map<String, String> eventAttrs);

    protected abstract void doProcessScreenName(String screenName);

    protected abstract void doProcessProfileAttribute(String attrName, String[] attrValue);

    protected abstract void doProcessProfileAttribute(String attrName, Date[] attrValue);

    protected abstract void doProcessProfileAttribute(String attrName, long[] attrValue);
}
