/*
 * Holds one Br and one Tl reference, each with a plain getter and setter.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

class Bb {

    private Br br;
    private Tl tl;

    public Tl getTl() {
        return tl;
    }

    public void setTl(Tl tl) {
        this.tl = tl;
    }

    public Br getBr() {
        return br;
    }

    public void setBr(Br br) {
        this.br = br;
    }
}
