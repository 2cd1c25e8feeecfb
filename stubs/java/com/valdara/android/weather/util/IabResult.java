/*
 * Plain stand-in for the in-app billing result: the billing response code.
 */
package com.valdara.android.weather.util;

public class IabResult {

    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
