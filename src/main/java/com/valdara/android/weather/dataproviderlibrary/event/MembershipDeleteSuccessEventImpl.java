/*
 * Success event of membership deletion, carrying the returned MembershipInfo; the tag and object
 * go unchanged to AbstractEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.MembershipInfo;

public class MembershipDeleteSuccessEventImpl extends AbstractEvent<MembershipInfo> {

    public MembershipDeleteSuccessEventImpl(String tag, MembershipInfo object) {
        super(tag, object);
    }
}
