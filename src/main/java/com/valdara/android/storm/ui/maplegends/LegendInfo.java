/*
 * Pairs a legend layout's resource name with its resource id. Equality and hashing both use the
 * two fields, and a null name is allowed, so instances act as values in sets and in the list
 * lookups the pager adapter makes with indexOf.
 */
package com.valdara.android.storm.ui.maplegends;

class LegendInfo {

    private final String layoutResName;
    private final int layoutResId;

    LegendInfo(String layoutResName, int layoutResId) {
        this.layoutResName = layoutResName;
        this.layoutResId = layoutResId;
    }

    public String getLayoutResName() {
        return layoutResName;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LegendInfo)) return false;

        LegendInfo that = (LegendInfo) o;

        if (layoutResId != that.layoutResId) return false;
        // The names match when both are null or when they are equal by equals.
        return !(layoutResName != null ?
                !layoutResName.equals(that.layoutResName) : that.layoutResName != null);

    }

    @Override
    public int hashCode() {
        // Example: with a null name the result is 0, so a layoutResId of 5 gives a hash of 31*0+5
        // = 5.
        int result = layoutResName != null ? layoutResName.hashCode() : 0;
        result = 31 * result + layoutResId;
        return result;
    }

    @Override
    public String toString() {
        return "LegendInfo{"
                + "layoutResName='" + layoutResName + '\''
                + ", layoutResId=" + layoutResId
                + '}';
    }

}
