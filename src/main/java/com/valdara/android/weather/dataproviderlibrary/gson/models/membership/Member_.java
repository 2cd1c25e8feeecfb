/*
 * Parcelable account record that Gson fills by field. writeToParcel and CREATOR write and read the
 * same three fields in the same order, so a Member_ survives a trip through a Parcel unchanged.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models.membership;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One member account: the user name and the ends of its premium and app payment periods, in epoch
 * seconds (null when there is none).
 */
public class Member_ implements Parcelable {

    private String username;
    private Long premiumUntil;
    private Long appPayUntil;

    public static final Parcelable.Creator<Member_> CREATOR = new Parcelable.Creator<Member_>() {
        @Override
        public Member_ createFromParcel(Parcel in) {
            Member_ member = new Member_();
            member.username = in.readString();
            // readValue gives back null for a null that writeValue wrote, so an absent period end
            // stays null rather than becoming 0.
            member.premiumUntil = (Long) in.readValue(Long.class.getClassLoader());
            member.appPayUntil = (Long) in.readValue(Long.class.getClassLoader());
            return member;
        }

        @Override
        public Member_[] newArray(int size) {
            return new Member_[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public Long getPremiumUntil() {
        return premiumUntil;
    }

    public Long getAppPayUntil() {
        return appPayUntil;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel (username, premiumUntil, appPayUntil); changing
        // one side alone shifts every later field.
        dest.writeString(username);
        dest.writeValue(premiumUntil);
        dest.writeValue(appPayUntil);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
