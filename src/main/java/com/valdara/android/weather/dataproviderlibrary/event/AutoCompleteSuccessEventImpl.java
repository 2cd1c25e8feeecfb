/*
 * Success event carrying the parsed AutoComplete answer; its result list is null if the JSON
 * lacked that field.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.autocomplete.AutoComplete;

public class AutoCompleteSuccessEventImpl extends AbstractEvent<AutoComplete> {

    public AutoCompleteSuccessEventImpl(String tag, AutoComplete object) {
        super(tag, object);
    }
}
