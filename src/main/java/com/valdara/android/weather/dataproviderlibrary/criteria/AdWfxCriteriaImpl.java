package com.valdara.android.weather.dataproviderlibrary.criteria;

import com.android.volley.Request;

/**
 * WeatherFX targeting request: the account, the device's zip ("IP" to locate by address) and its
 * formatted form (null with "IP"), and the user's other zips, comma separated.
 */
public class AdWfxCriteriaImpl extends AbstractBaseCriteria {

    private final String accountId;
    private final String zip;
    private final String formattedZip;
    /**
     * One string, comma separated, e.g. "10001,94105" for two zips.
     */
    private final String contextualZips;

    /**
     * All fields are stored as given. Keeping a zip of "IP" paired with a null formattedZip is up
     * to the caller.
     */
    public AdWfxCriteriaImpl(String accountId, String zip, String formattedZip, String contextualZips) {
        super(false, Request.Priority.NORMAL);
        this.accountId = accountId;
        this.zip = zip;
        this.formattedZip = formattedZip;
        this.contextualZips = contextualZips;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getZip() {
        return zip;
    }

    public String getFormattedZip() {
        return formattedZip;
    }

    public String getContextualZips() {
        return contextualZips;
    }
}
