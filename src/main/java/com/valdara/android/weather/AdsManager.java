package com.valdara.android.weather;

import android.content.Context;

import com.valdara.android.weather.targeting.AdTargetingManager;

/**
 * The AdsManager is integration point for providing integration with ads configuration service and
 * ads targeting.
 * Is used with the next sequence:
 * 1) During the %APPLICATION%.onCreate() call {@link AdsManager#init(Context, String, String, String, String, String)} method, providing required parameters.
 * 2) Call {@link AdsManager#updateConfiguration()}, which creates a new configuration manager and starts updating the configurations.
 * 3) Call the {@link AdsManager#getConfigurationManager()} and get information about ads configuration. Also can be used
 * {@link AdsManager#isConfigurationPresent()} method for checking if the configuration is present.
 * 4) Optionally for targeting ads should be used {@link com.valdara.android.weather.targeting.AdTargetingManager} methods.
 */
public class AdsManager {

    /***
     * Member Variables
     */
    private static AdsManager INSTANCE;
    private AdConfigurationManager configurationManager;
    private AdTargetingManager adTargetingManager;
    private String slotId320x50;
    private String slotId300x250;
    private String dfpAdSlot;
    private Context context;

    private AdsManager() {}

    /**
     * Method to initialize the AdsManager with context, DFP ad slot, WFX and Amazon IDs
     * @param context
     * @param dfpAdSlot
     * @param wfxAccountId
     * @param amazonAppId
     */
    public static synchronized void init(Context context, String dfpAdSlot, String wfxAccountId, String amazonAppId, String slotId320x50, String slotId300x250){

        // Repeated calls keep the same instance; a later init only replaces context and DFP slot,
        // while the targeting setup from the first call stays.
        if (INSTANCE == null){
            INSTANCE = new AdsManager();
        }

        // Context must be set before targeting, because initTargeting hands this context to the
        // new AdTargetingManager.
        INSTANCE.setContext(context);
        INSTANCE.setDfpAdSlot(dfpAdSlot);
        // Passing null for context throws a NullPointerException in setContext before this line
        // runs.
        INSTANCE.initTargeting(wfxAccountId, amazonAppId, slotId320x50, slotId300x250);
    }

    /**
     * setting the Amazon, WFX IDs to the AdTargeting Manager
     * @param wfxAccountId
     * @param amazonId
     */
    private void initTargeting(String wfxAccountId, String amazonId, String slotId320x50, String slotId300x250){

        // Targeting is built only once; IDs passed to later init calls are ignored.
        if(null == adTargetingManager){
            this.adTargetingManager = new AdTargetingManager(context);
            adTargetingManager.setAmazonId(amazonId, slotId320x50,slotId300x250);
            adTargetingManager.setWfxAccountId(wfxAccountId);
        }
    }

    /**
     * set Application context
     * @param context
     */
    private void setContext(Context context){
        // Keeping the application context rather than an activity avoids holding a short-lived
        // activity inside a static singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * initiate the Configuration Manager with adunit and update the configuration (configuration manager instance will be overriden)
     */
    public void updateConfiguration(){
        // Each call replaces the previous manager, so references obtained earlier from
        // getConfigurationManager go stale. Before init, context and dfpAdSlot are null here.
        this.configurationManager = new AdConfigurationManager(context, dfpAdSlot);
        configurationManager.updateConfigurations();
    }


    /**
     * return AdsManager instance
     * @return the AdsManager instance
     */
    public static AdsManager getInstance(){

        // Unsynchronized lazy creation; calling this before init returns an instance with no
        // context, targeting or configuration manager.
        if(null == INSTANCE){
            INSTANCE = new AdsManager();
        }
        return INSTANCE;
    }


    /**
     * Simple way of checking whether we have the configuration
     * @return true if the configuration is present in the manager
     */
    public boolean isConfigurationPresent() {
        // False both before the first updateConfiguration and while the new manager has no
        // configuration yet.
        return configurationManager != null && configurationManager.getConfiguration() != null;
    }


    /**
     * Getter for instance of class AdConfigurationManager
     * @return AdConfigurationManager instance
     */
    public AdConfigurationManager getConfigurationManager() {
        // Null until updateConfiguration has been called.
        return configurationManager;
    }

    /**
     * Getter for AdTargetingManager
     * @return AdTargetingManager instance
     */
    public AdTargetingManager getAdTargetingManager() {
        // Null when init was never called on this instance.
        return adTargetingManager;
    }

    /**
     * setter of the DFP AdUnit identificator, needed for configuration
     * @param dfpAdSlot - adunit id
     */
    public void setDfpAdSlot(String dfpAdSlot) {
        // Takes effect only on the next updateConfiguration call.
        this.dfpAdSlot = dfpAdSlot;
    }

}
