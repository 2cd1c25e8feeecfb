/*
 * Presenter for a service: it is given the service, then driven through the create and destroy
 * callbacks.
 */
package com.valdara.android.storm.ui;

public interface IServicePresenter {

    void setService(IService service);

    void onCreate();

    void onDestroy();
}
