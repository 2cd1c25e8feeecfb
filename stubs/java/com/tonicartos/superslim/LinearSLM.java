/*
 * Stand-in for the SuperSLIM library's LinearSLM (see LayoutManager): the id of the linear
 * section layout.
 */
package com.tonicartos.superslim;

public class LinearSLM {

    public static final int ID = 1;
}
