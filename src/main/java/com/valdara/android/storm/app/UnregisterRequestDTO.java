/*
 * Request data with public mutable fields; pushSettings starts as an empty list, and every other
 * field starts null.
 */
package com.valdara.android.storm.app;

import java.util.ArrayList;
import java.util.List;

class UnregisterRequestDTO {
    public String address;
    public String deviceId;
    public Integer pcl;
    public String siteCode;
    public String locAlias;
    public List<PushSettingsDTO> pushSettings = new ArrayList<>();
}
