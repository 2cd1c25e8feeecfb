/*
 * Base for caches backed by SharedPreferences: it opens one private preferences file with the
 * given name and hands it to subclasses through getPrefs. Equality and hash code follow the file
 * name and the preferences object.
 */
package com.valdara.android.storm.widgets.cache;

import android.content.Context;
import android.content.SharedPreferences;

abstract class AbstractWidgetStateCache {

    private final String prefsFileName;

    private final SharedPreferences prefs;

    public AbstractWidgetStateCache(Context context, String prefsFileName) {
        this.prefsFileName = prefsFileName;
        // MODE_PRIVATE limits the file to this app's user id.
        this.prefs = context.getSharedPreferences(this.prefsFileName, Context.MODE_PRIVATE);
    }

    protected final SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Two caches are equal only when both the file names and the SharedPreferences instances are
     * equal; a null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractWidgetStateCache)) return false;

        AbstractWidgetStateCache that = (AbstractWidgetStateCache) o;

        if (prefsFileName != null ? !prefsFileName.equals(that.prefsFileName) : that.prefsFileName != null)
            return false;
        return !(prefs != null ? !prefs.equals(that.prefs) : that.prefs != null);

    }

    @Override
    public int hashCode() {
        int result = prefsFileName != null ? prefsFileName.hashCode() : 0;
        result = 31 * result + (prefs != null ? prefs.hashCode() : 0);
        return result;
    }
}
