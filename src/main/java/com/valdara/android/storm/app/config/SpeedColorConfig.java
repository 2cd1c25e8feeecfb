/*
 * Pairs a speed value with red, green and blue colour components read from JSON, all as floats
 * exposed through read-only getters.
 */
package com.valdara.android.storm.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpeedColorConfig {

    @SerializedName("speed")
    @Expose
    private float speed;

    @SerializedName("red")
    @Expose
    private float red;

    @SerializedName("green")
    @Expose
    private float green;

    @SerializedName("blue")
    @Expose
    private float blue;

    public float getSpeed() {
        return speed;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    /**
     * Float.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, so two configs
     * match only when all four values match bit for bit in this sense.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpeedColorConfig)) return false;

        SpeedColorConfig that = (SpeedColorConfig) o;

        if (Float.compare(that.speed, speed) != 0) return false;
        if (Float.compare(that.red, red) != 0) return false;
        if (Float.compare(that.green, green) != 0) return false;
        return Float.compare(that.blue, blue) == 0;

    }

    /**
     * Each zero component, positive or negative, contributes 0, and the others use their float bit
     * patterns combined with the multiplier 31.
     */
    @Override
    public int hashCode() {
        int result = (speed != +0.0f ? Float.floatToIntBits(speed) : 0);
        result = 31 * result + (red != +0.0f ? Float.floatToIntBits(red) : 0);
        result = 31 * result + (green != +0.0f ? Float.floatToIntBits(green) : 0);
        result = 31 * result + (blue != +0.0f ? Float.floatToIntBits(blue) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SpeedColorConfig{" +
            "speed=" + speed +
            ", red=" + red +
            ", green=" + green +
            ", blue=" + blue +
            '}';
    }
}
