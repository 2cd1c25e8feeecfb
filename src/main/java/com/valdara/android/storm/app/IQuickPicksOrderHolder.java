/*
 * Reads and writes the quick picks order; the getter takes a caller's list rather than returning
 * one.
 */
package com.valdara.android.storm.app;

import java.util.List;

public interface IQuickPicksOrderHolder {

    void getQuickPicksOrder(List<String> order);
    void setQuickPicksOrder(List<String> order);
}
