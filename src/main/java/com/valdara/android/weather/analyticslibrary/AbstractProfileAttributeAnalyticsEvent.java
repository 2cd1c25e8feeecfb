package com.valdara.android.weather.analyticslibrary;

import java.util.Arrays;

/**
 * Represents an base event for profile attribute analytics event.
 * It could be used across different analytics providers with identity of attr name and value (no mapping).
 */

public abstract class AbstractProfileAttributeAnalyticsEvent<T> {

    /**
     * Member variables.
     */
    private final String attrName;
    /**
     * Stays null until setValue receives a non-null array.
     */
    private T[] value;

    /**
     * Protected constructor.
     * @param attrName name of attribute.
     */
    protected AbstractProfileAttributeAnalyticsEvent(String attrName) {
        this.attrName = attrName;
    }

    /**
     * Getter for name of attribute.
     * @return name of attribute.
     */
    public String getAttrName() {
        return attrName;
    }

    /**
     * Getter to get values of attributes.
     * @return values of attributes.
     */
    public T[] getValue() {
        return value;
    }

    /**
     * Setter for values of attribute and filter out null value to avoid errors.
     * @param values values of attributes.
     */
    public AbstractProfileAttributeAnalyticsEvent setValue(T... values) {
        // A null array leaves the previous value in place instead of clearing it.
        if (values != null) {
            // The caller's array is stored as is, so later changes to it show through getValue,
            // equals and hashCode.
            this.value = values;
        }
        return this;
    }

    /**
     * Will be used in initiating processing of profile attribute and its value.
     * @param analyticsProvider object of {@link IAnalyticsProvider}
     */
    abstract void initiateProcessing(IAnalyticsProvider analyticsProvider);

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractProfileAttributeAnalyticsEvent)) return false;

        AbstractProfileAttributeAnalyticsEvent<?> that = (AbstractProfileAttributeAnalyticsEvent<?>) o;

        // Attribute names match when both are null or equal; values compare element by element, so
        // separately built arrays with equal contents count as equal.
        return !(attrName != null ? !attrName.equals(that.attrName) : that.attrName != null)
                && Arrays.equals(value, that.value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int result = attrName != null ? attrName.hashCode() : 0;
        // Arrays.hashCode keeps this consistent with the Arrays.equals check in equals.
        result = 31 * result + (value != null ? Arrays.hashCode(value) : 0);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "AbstractProfileAttributeAnalyticsEvent{" +
                "attrName='" + attrName + '\'' +
                ", value=" + Arrays.toString(value) +
                '}';
    }
}
