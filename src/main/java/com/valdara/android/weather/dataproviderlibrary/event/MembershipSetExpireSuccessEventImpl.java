/*
 * Success event of the membership expiry update, carrying the returned MembershipInfo; the tag and
 * object go unchanged to AbstractEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.MembershipInfo;

public class MembershipSetExpireSuccessEventImpl extends AbstractEvent<MembershipInfo> {

    public MembershipSetExpireSuccessEventImpl(String tag, MembershipInfo object) {
        super(tag, object);
    }
}
