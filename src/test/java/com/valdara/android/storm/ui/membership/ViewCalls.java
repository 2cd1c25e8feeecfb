/*
 * Test helpers for the membership presenter tests that all rely on one list-and-wait pattern.
 * record builds a dynamic proxy of a view interface that appends the name of each view method
 * called on it to a caller's list. waitFor pumps the Robolectric main looper until a given name
 * shows up in such a list. createAccount uses the same pattern with an Otto subscriber on the UI
 * bus, so a test can register an account and block until the creation succeeds. record also
 * initializes VolleyManager with the test application each time it is called.
 */
package com.valdara.android.storm.ui.membership;

import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.dataproviderlibrary.VolleyManager;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipCreateSuccessEventImpl;
import com.valdara.android.weather.member.MembershipWUAccount;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the membership presenter tests: views that record the names of the calls they get, and accounts on the stand-in. */
final class ViewCalls {

    /**
     * Works for views whose methods return void or an object: every view call returns null, and
     * Proxy turns a null returned for a primitive return type into a NullPointerException.
     */
    static <T> T record(Class<T> view, final List<String> calls) {
        VolleyManager.init(RuntimeEnvironment.getApplication(), "standinkey");
        return view.cast(Proxy.newProxyInstance(view.getClassLoader(), new Class[]{view}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "toString":
                    return view.getSimpleName();
                // Object's own methods are answered here rather than recorded, so the proxy can be
                // printed in assertion messages and used as a map key without adding entries to
                // the calls list.
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    // Identity comparison, so a proxy equals only itself.
                    return proxy == args[0];
                default:
                    calls.add(method.getName());
                    return null;
            }
        }));
    }

    /** Runs the main looper until the call arrives (answers of the member service come there). */
    static void waitFor(List<String> calls, String name) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds of sleeping, before the assertion below
        // fails. Each round sleeps first to give background work time to post its result, then
        // idles the looper to deliver it.
        for (int i = 0; i < 400 && !calls.contains(name); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(name + " not called: " + calls, calls.contains(name));
    }

    static String newEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    static void createAccount(String email, String password) throws InterruptedException {
        final List<String> calls = new ArrayList<>();
        // Otto finds the @Subscribe method on this object's class. Any create-success event posted
        // on the UI bus while it is registered adds "created" to the local list.
        Object listener = new Object() {
            @Subscribe
            public void onCreated(MembershipCreateSuccessEventImpl event) {
                calls.add("created");
            }
        };
        BusProvider.getUiBus().register(listener);
        new MembershipWUAccount(RuntimeEnvironment.getApplication(), BusProvider.getUiBus())
                .postCreateUser(email, password, email.substring(0, email.indexOf('@')), true);
        waitFor(calls, "created");
        // Unregistering after the wait stops later create events from reaching this list.
        BusProvider.getUiBus().unregister(listener);
    }
}
