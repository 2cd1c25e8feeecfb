/*
 * Opens a private SharedPreferences file under the name a subclass gives and exposes it to
 * subclasses through getPrefs, along with a tag made from the runtime class name.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.content.SharedPreferences;

abstract class AbstractSettings {

    protected final String tag = getClass().getSimpleName();

    private final String prefsFileName;

    private final SharedPreferences prefs;

    public AbstractSettings(Context context, String prefsFileName) {
        this.prefsFileName = prefsFileName;
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    protected final SharedPreferences getPrefs() {
        return prefs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Any two settings objects, even of different subclasses, are equal when they share the
        // file name and the SharedPreferences instance.
        if (!(o instanceof AbstractSettings)) {
            return false;
        }

        AbstractSettings that = (AbstractSettings) o;

        if (prefsFileName != null ? !prefsFileName.equals(that.prefsFileName) : that.prefsFileName != null) {
            return false;
        }

        return prefs != null ? prefs.equals(that.prefs) : that.prefs == null;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects hash alike.
        int result = prefsFileName != null ? prefsFileName.hashCode() : 0;
        result = 31 * result + (prefs != null ? prefs.hashCode() : 0);
        return result;
    }
}
