/*
 * Base for membership settings classes that each keep one private SharedPreferences file, opened
 * in the constructor and reached by subclasses only through getPrefs. Two instances are equal when
 * they share the file name and hold equal preferences objects, and hashCode mixes the same two
 * fields to match.
 */
package com.valdara.android.weather.settings;

import android.content.Context;
import android.content.SharedPreferences;

abstract class MembershipAbstractSettings {

    private final String prefsFileName;
    private final SharedPreferences prefs;

    /**
     * Constructor for the subclasses.
     *
     * @param prefsFileName  preference file name
     * @param context        application context
     *
     * @throws NullPointerException if the context param is null
     */
    public MembershipAbstractSettings(Context context,
                                      String prefsFileName) {
        this.prefsFileName = prefsFileName;
        // MODE_PRIVATE keeps the file readable only by this application.
        this.prefs = context.getSharedPreferences(this.prefsFileName, Context.MODE_PRIVATE);
    }

    protected final SharedPreferences getPrefs() {
        return prefs;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // Using instanceof rather than a class check allows any two subclasses to be equal if both
        // fields agree.
        if (!(o instanceof MembershipAbstractSettings)) { return false; }

        MembershipAbstractSettings that = (MembershipAbstractSettings) o;

        if (prefsFileName != null ? !prefsFileName.equals(that.prefsFileName) : that.prefsFileName != null) {
            return false;
        }

        return prefs != null ? prefs.equals(that.prefs) : that.prefs == null;
    }

    @Override
    public int hashCode() {
        int result = prefsFileName != null ? prefsFileName.hashCode() : 0;
        // With 31 as the multiplier, the name and prefs hashes combine in order, and null
        // contributes 0.
        result = 31 * result + (prefs != null ? prefs.hashCode() : 0);
        return result;
    }
}
