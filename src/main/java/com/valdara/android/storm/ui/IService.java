package com.valdara.android.storm.ui;

/**
 * All services can implement this interface. (Not necessarily)
 */
public interface IService {

}
