package com.valdara.android.weather.settings;

import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.Member_;
import com.valdara.android.weather.member.Membership;

/**
 * The membership state kept on the device (as JSON): the signed-in account's email and member
 * data, its membership type, the end of a Play Store purchase (epoch seconds) and the price shown.
 */
public class MembershipSettingModel {

    private String userEmail;
    private Member_ member;
    /**
     * 0 (Membership.NONE) until set.
     */
    private int membershipType;
    /**
     * A Long, so "no purchase end" stays null through the JSON round trip and is not read as 0.
     * The value is in epoch seconds.
     */
    private Long inAppPurchaseUntil;
    /**
     * The store's price text. MembershipIAB sets it only after a successful billing setup.
     */
    private String price;

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public Member_ getMember() {
        return member;
    }

    public void setMember(Member_ member) {
        this.member = member;
    }

    public void setMembershipType(@Membership.MembershipTypes int membershipType) {
        this.membershipType = membershipType;
    }

    public Long getInAppPurchaseUntil() {
        return inAppPurchaseUntil;
    }

    public void setInAppPurchaseUntil(Long inAppPurchaseUntil) {
        this.inAppPurchaseUntil = inAppPurchaseUntil;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
