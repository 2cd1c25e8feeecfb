package com.valdara.android.storm.app;

import java.util.List;

/**
 * Holds the order of current condition tiles.
 */
public interface ICurrentConditionTilesOrderHolder {

    /**
     * Despite its name, this fills the given list instead of returning one.
     */
    public void getTilesOrder(List<Integer> orderOfCurrentCondition);

    public void setTilesOrder(List<Integer> orderOfCurrentCondition);
}
