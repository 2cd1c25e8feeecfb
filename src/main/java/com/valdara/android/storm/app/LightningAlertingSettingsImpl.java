/*
 * Lightning alerting settings that pass their context and settings prefix straight to the shared
 * alerting settings base class.
 */
package com.valdara.android.storm.app;

import android.content.Context;

class LightningAlertingSettingsImpl extends AbstractAlertingSettingsImpl implements ILightningAlertingSettings {

    LightningAlertingSettingsImpl(Context context, String settingsPrefix) {
        super(context, settingsPrefix);
    }
}
