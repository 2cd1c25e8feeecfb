package com.valdara.android.weather.criteria;

/**
 * An ad request: the slot (e.g. "weather.landing"), the ad height (250 for the 300x250 box, else
 * a 320-wide banner of that height) and the id of the ad place asking, to match the answer.
 */
public class AdCriteria {

    private final String slot;
    private final int size;
    private final String id;

    /**
     * All fields are final, so each request needs its own criteria object.
     */
    public AdCriteria(String slot, int size, String id) {
        this.slot = slot;
        this.size = size;
        this.id = id;
    }

    public String getSlot() {
        return slot;
    }

    public int getSize() {
        return size;
    }

    public String getId() {
        return id;
    }
}
