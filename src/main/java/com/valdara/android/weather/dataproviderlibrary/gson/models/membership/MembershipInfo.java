package com.valdara.android.weather.dataproviderlibrary.gson.models.membership;

/**
 * Answer of the member service: {"member": {"members": [...]}}.
 */
public class MembershipInfo {

    /**
     * Null when the answer has no member object; check before calling getMembers.
     */
    private Member member;

    public Member getMember() {
        return member;
    }
}
