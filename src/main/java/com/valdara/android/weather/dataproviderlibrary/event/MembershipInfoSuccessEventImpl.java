/*
 * Success event of the membership info request, carrying MembershipInfo; the tag and object pass
 * straight to AbstractEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.MembershipInfo;

public class MembershipInfoSuccessEventImpl extends AbstractEvent<MembershipInfo> {

    public MembershipInfoSuccessEventImpl(String tag, MembershipInfo object) {
        super(tag, object);
    }
}
