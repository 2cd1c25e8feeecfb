/*
 * Talks to the member service and keeps the membership state stored on the device. Each public
 * request builds form parameters with params, and post sends them through the shared Volley queue.
 * The answer, either parsed JSON or a network error, is turned by the caller's Answer into exactly
 * one success or failure event on the bus. The local methods read and write the stored model
 * through a new settings provider each time, and getModel substitutes an empty model so they never
 * work on null.
 */
package com.valdara.android.weather.member;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.VolleyManager;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipCreateFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipCreateSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipDeleteFailedEvent;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipDeleteSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipInfoFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipInfoSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipSetExpireFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.MembershipSetExpireSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.exceptions.ConnectionTimeoutException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.MembershipException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.MembershipInfo;
import com.valdara.android.weather.dataproviderlibrary.gson.models.membership.Member_;
import com.valdara.android.weather.events.MembershipWUAccountStatus;
import com.valdara.android.weather.settings.MembershipSettingModel;
import com.valdara.android.weather.settings.MembershipSettingProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The member account: requests to the member service (form POST, action=...; JSON answer, whose
 * "error" text names the field at fault first, e.g. "email exists") answered with the
 * Membership*Success / Failed events on the bus, and the membership state kept on the device.
 */
public class MembershipWUAccount {

    /**
     * Every action is posted to this single endpoint; the action parameter chooses what it does.
     */
    private static final String URL_MEMBER_SERVICE = "https://www.member-service.example/email/memberservice.php";
    private static final String TAG = MembershipWUAccount.class.getSimpleName();

    /**
     * Called with either parsed info and a null error or a null info and an error, and returns the
     * event to post.
     */
    private interface Answer {
        Object toEvent(MembershipInfo info, EventException error);
    }

    private final Context context;
    private final Bus bus;

    /**
     * The context is only used from the first call on, so an application may make this while it
     * is being constructed.
     */
    public MembershipWUAccount(Context context, Bus bus) {
        this.context = context;
        this.bus = bus;
    }

    private MembershipSettingProvider settings() {
        return MembershipSettingProvider.getMembershipConfigurationSettings(context);
    }

    /**
     * A null password leaves out the password parameter.
     */
    public void fetchMembershipData(String email) {
        signIn(email, null);
    }

    /**
     * Fetches the account of the email; with a password the service checks it first.
     */
    public void signIn(String email, String password) {
        Map<String, String> params = params("getaccountinfo", email);
        if (password != null) {
            params.put("password", password);
        }
        // Whether the error is null decides between the success and the failure event.
        post(params, (info, error) -> error == null
                ? new MembershipInfoSuccessEventImpl(TAG, info) : new MembershipInfoFailedEventImpl(TAG, error));
    }

    public void postCreateUser(String email, String password, String username, boolean tos) {
        Map<String, String> params = params("createaccount", email);
        params.put("password", password);
        params.put("username", username);
        // The terms flag is sent as "1" or "0".
        params.put("tos", tos ? "1" : "0");
        post(params, (info, error) -> error == null
                ? new MembershipCreateSuccessEventImpl(TAG, info) : new MembershipCreateFailedEventImpl(TAG, error));
    }

    public void postDeleteUser(String email, String password) {
        Map<String, String> params = params("deleteaccount", email);
        params.put("password", password);
        post(params, (info, error) -> error == null
                ? new MembershipDeleteSuccessEventImpl(TAG, info) : new MembershipDeleteFailedEvent(TAG, error));
    }

    /**
     * Stores the end of a Play Store purchase on the device and sends it to the account.
     */
    public void updateMembershipInfoOnPurchaseCompleted(String email, long expireEpochSeconds) {
        // Stored before the request is sent, so the local end date is kept even if the POST fails.
        cacheMembershipBackendUpdated(expireEpochSeconds);
        Map<String, String> params = params("setexpire", email);
        params.put("expire", String.valueOf(expireEpochSeconds));
        post(params, (info, error) -> error == null
                ? new MembershipSetExpireSuccessEventImpl(TAG, info) : new MembershipSetExpireFailedEventImpl(TAG, error));
    }

    /**
     * After clearMembershipInfo the stored string is empty, which reads back as no model, so this
     * returns false.
     */
    public boolean isUserLoggedIn() {
        MembershipSettingModel model = settings().getMembershipInfo();
        return model != null && !TextUtils.isEmpty(model.getUserEmail());
    }

    public void setPurchaseInformation(@Membership.MembershipTypes int type, Member_ member, String email) {
        // Read, change and write back, so the stored price and purchase end survive.
        MembershipSettingModel model = getModel();
        model.setMembershipType(type);
        model.setMember(member);
        model.setUserEmail(email);
        settings().setMembershipInfo(model);
    }

    /**
     * Posts the stored state (an empty one when nothing is stored) as MembershipWUAccountStatus.
     */
    public void getCachedPurchaseInformation() {
        bus.post(new MembershipWUAccountStatus(getModel()));
    }

    public void clearMembershipInfo() {
        // Stores an empty string rather than removing the key; getMembershipInfo reads it back as
        // null.
        settings().clearMembershipInfo();
    }

    public void cacheMembershipBackendUpdated(long expireEpochSeconds) {
        // Keeps the other stored fields; only the purchase end changes.
        MembershipSettingModel model = getModel();
        model.setInAppPurchaseUntil(expireEpochSeconds);
        settings().setMembershipInfo(model);
    }

    /**
     * Never returns null: a missing or unreadable stored model becomes a new empty one, which is
     * not written back until a setter saves it.
     */
    private MembershipSettingModel getModel() {
        MembershipSettingModel model = settings().getMembershipInfo();
        return model != null ? model : new MembershipSettingModel();
    }

    private static Map<String, String> params(String action, String email) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        // The service takes the email as the handle parameter.
        params.put("handle", email);
        params.put("format", "json");
        return params;
    }

    private void post(final Map<String, String> params, final Answer answer) {
        // Both listeners post to the bus: the body goes through parse and a Volley error through
        // toEventException, so each request ends in one event.
        StringRequest request = new StringRequest(Request.Method.POST, URL_MEMBER_SERVICE,
                body -> bus.post(parse(body, answer)),
                error -> bus.post(answer.toEvent(null, toEventException(error)))) {
            // Volley form-encodes these parameters as the POST body.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Kept out of Volley's response cache, so a repeated action always reaches the service.
        request.setShouldCache(false);
        VolleyManager.getRequestQueue().add(request);
    }

    private static Object parse(String body, Answer answer) {
        try {
            // An empty body parses to null, and the has call then throws; the catch turns this
            // into a PARSING_ERROR event.
            JsonObject json = new Gson().fromJson(body, JsonObject.class);
            if (json.has("error")) {
                String message = json.get("error").getAsString();
                // The first word of the message becomes the field code: "email exists" gives
                // "email", and a message without spaces is used whole.
                return answer.toEvent(null, new EventException(EventException.ExceptionType.SERVER_ERROR,
                        new MembershipException(message.split(" ")[0], message)));
            }
            // Without an error key, the whole object is read as MembershipInfo.
            return answer.toEvent(new Gson().fromJson(json, MembershipInfo.class), null);
        } catch (Exception e) {
            return answer.toEvent(null, new EventException(EventException.ExceptionType.PARSING_ERROR, e));
        }
    }

    private static EventException toEventException(VolleyError error) {
        // A timeout or missing connection counts as a network error; any other Volley error, such
        // as an HTTP error status, counts as a server error.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            return new EventException(EventException.ExceptionType.NETWORK_ERROR, new ConnectionTimeoutException(error));
        }
        return new EventException(EventException.ExceptionType.SERVER_ERROR, error);
    }
}
