/*
 * Lets ads tests run StormApp code without its start-up. onCreate is empty, and getMVPComponent
 * returns a dynamic proxy that passes the first argument of any call to the static injector. A
 * test therefore sets injector to fill the fields of the object asking for injection. Holder is an
 * in-memory data holder whose changes reach its listeners at once, and waitFor idles the main
 * looper until a condition holds.
 */
package com.valdara.android.storm.ui.ads;

import android.os.Looper;

import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.ILoadableDataHolder;
import com.valdara.android.storm.app.MVPComponent;
import com.valdara.android.storm.app.StormApp;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the ads tests: the app without its start-up, whose component injects what the test sets, and
 * holders of data that the test sets.
 */
public class AdsTestApp extends StormApp {

    /**
     * Static, so it lasts across tests; it must be set before anything asks for the component, or
     * the proxy throws on the null consumer.
     */
    public static Consumer<Object> injector;

    @Override
    public void onCreate() {
    }

    @Override
    public MVPComponent getMVPComponent() {
        // A new proxy on each call. It expects every call to carry at least one argument and
        // always returns null, so it fits void methods that inject into their argument.
        return (MVPComponent) Proxy.newProxyInstance(MVPComponent.class.getClassLoader(), new Class[]{MVPComponent.class},
                (proxy, method, args) -> {
                    injector.accept(args[0]);
                    return null;
                });
    }

    public static <T> Holder<T> holder(final T data) {
        return new Holder<>(data);
    }

    /** A holder whose listeners hear each change that the test makes ({@link #set}). */
    public static class Holder<T> implements ILoadableDataHolder<T> {
        private final List<IDataListener<T>> listeners = new ArrayList<>();
        private T data;

        Holder(T data) {
            this.data = data;
        }

        /**
         * Listeners are told synchronously, in the order they were added.
         */
        public void set(T data) {
            this.data = data;
            for (IDataListener<T> listener : listeners) {
                listener.onDataChanged(this, data);
            }
        }

        @Override
        public void addDataListener(IDataListener<T> listener) {
            listeners.add(listener);
            // A new listener hears the current data at once, as a loaded holder would answer it.
            listener.onDataChanged(this, data);
        }

        @Override
        public void removeDataListener(IDataListener<T> listener) {
            listeners.remove(listener);
        }

        @Override
        public T getData() {
            return data;
        }

        /**
         * Loading is never reported: loading listeners are ignored and the state is always IDLE.
         */
        @Override
        public void addDataLoadingListener(IDataLoadingListener listener) {
        }

        @Override
        public void removeDataLoadingListener(IDataLoadingListener listener) {
        }

        @Override
        public int getLoadingState() {
            return IDLE;
        }
    }

    /** Runs the main looper until the condition holds (answers of the stand-in come there). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds; unlike Screens.waitFor, the clock never
        // moves, so only work already due runs.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
