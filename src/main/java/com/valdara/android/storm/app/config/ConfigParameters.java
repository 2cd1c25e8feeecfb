/*
 * A HashMap from String to String under its own type name, with two constructors that pass
 * straight to HashMap's, one taking an initial capacity.
 */
package com.valdara.android.storm.app.config;

import java.util.HashMap;

public class ConfigParameters extends HashMap<String, String> {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1069978699869977052L;

    public ConfigParameters() {
        super();
    }

    public ConfigParameters(int capacity) {
        super(capacity);
    }
}
