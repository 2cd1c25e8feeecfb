package com.valdara.android.weather.dataproviderlibrary.gson.models.membership;

import java.util.List;

/**
 * The accounts an answer of the member service holds (one for a known email).
 */
public class Member {

    /**
     * Null when the answer leaves the list out; check before indexing.
     */
    private List<Member_> members;

    public List<Member_> getMembers() {
        return members;
    }
}
