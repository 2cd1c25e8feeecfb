package com.valdara.android.storm.ui;

/**
 * This interface is a base for any view in terms of MVP architecture.
 * It can be represent activity, fragment or even service, etc
 */
public interface IView {

}
