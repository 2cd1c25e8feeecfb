/*
 * Value object used as a map key, so equality and hashing both depend on the prefix and the type.
 */
package com.valdara.android.storm.utils.alert;

import android.text.TextUtils;

/**
 * Key of the NWS alerts map: an alert prefix (significance), optionally with an alert type (phenomena).
 */
class AlertTypeSelector {
    private final String prefix;
    private final String type;

    /**
     * A prefix-only selector has a null type and thus equals only other prefix-only selectors with
     * the same prefix.
     */
    AlertTypeSelector(String prefix) {
        this(prefix, null);
    }

    AlertTypeSelector(String prefix, String type) {
        this.prefix = prefix;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AlertTypeSelector)) return false;

        AlertTypeSelector that = (AlertTypeSelector) o;
        // TextUtils.equals treats two nulls as equal, which matches hashCode counting a null field
        // as 0.
        return TextUtils.equals(prefix, that.prefix) && TextUtils.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        int result = prefix != null ? prefix.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
