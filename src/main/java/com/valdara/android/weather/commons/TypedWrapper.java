package com.valdara.android.weather.commons;

/**
 * Simple wrapper for primitives types when it is needed support both  primitive type arrays & Object arrays
 * It allows work (smoothly) with primitive data types: char, int, etc
 * even without writing the specially written code for primitive arrays support
 *
 */
public class TypedWrapper<T> {

    /**
     * Public and mutable by design so arrays of wrappers can hold primitive values as objects.
     */
    public T v;
}
