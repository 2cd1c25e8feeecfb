package com.valdara.android.weather.dataproviderlibrary.event;

/**
 * An answer posted on the bus: the tag of the request and its result (the model, or the
 * EventException of a failed event).
 */
public abstract class AbstractEvent<T> {

    private final String tag;
    private final T object;

    protected AbstractEvent(String tag, T object) {
        this.tag = tag;
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    @Override
    public String toString() {
        // The tag has no getter; it is visible only through this text.
        return getClass().getSimpleName() + "{tag=" + tag + ", object=" + object + "}";
    }
}
