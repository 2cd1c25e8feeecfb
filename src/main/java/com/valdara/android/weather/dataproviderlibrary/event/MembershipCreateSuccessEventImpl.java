/*
 * Success event of membership creation, carrying the MembershipInfo the service returned; the tag
 * and object go to AbstractEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.MembershipInfo;

public class MembershipCreateSuccessEventImpl extends AbstractEvent<MembershipInfo> {

    public MembershipCreateSuccessEventImpl(String tag, MembershipInfo object) {
        super(tag, object);
    }
}
