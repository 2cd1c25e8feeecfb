/*
 * Sends HTTP requests with HttpURLConnection and Gson: one posts an object as a UTF-8 JSON body
 * and returns only the status line, and the other fetches a JSON array of SevereAlertDTO by ids.
 * Each call opens its own connection and disconnects it in a finally block. Any I/O failure
 * reaches the caller as IOException.
 */
package com.valdara.android.storm.app;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;

/**
 * Requests to the push notification server: JSON subscription requests and severe alert details.
 */
class ServerConnectivityUtils {

    /**
     * Only static methods are used, and the private constructor blocks instances.
     */
    private ServerConnectivityUtils() {

    }

    /**
     * Posts the JSON form of the request DTO; the response carries the server's status.
     */
    static HttpResponse executePostHTTPRequest(String url, Object requestDTO) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Enabling output lets getOutputStream be used and makes HttpURLConnection send a
            // POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(new Gson().toJson(requestDTO).getBytes("UTF-8"));
            // The body must be written in full before getResponseCode sends the request and reads
            // the status.
            out.close();
            // Only the code and reason phrase are copied, so the returned response has no body.
            return new BasicHttpResponse(HttpVersion.HTTP_1_1, connection.getResponseCode(),
                    connection.getResponseMessage());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Details of the alerts with the given comma-separated ids.
     */
    static SevereAlertDTO[] getSevereAlertDetails(String ids) throws IOException {
        // The ids string is appended as given, so "a,b" ends the path with /Alerts/a,b.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                PushNotificationServerConnectivityUtils.getIntellicastHost()
                        + PushNotificationConstants.PUSH_NOTIFICATION_API_VER + "/"
                        + PushNotificationConstants.PUSH_NOTIFICATION_DEFAULT_LANG_CODE + "/Alerts/" + ids)
                .openConnection();
        try {
            // Any status but 200 throws with the code, so callers never parse an error body.
            if (HttpStatus.SC_OK != connection.getResponseCode()) {
                throw new IOException("alert details request failed: " + connection.getResponseCode());
            }
            return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"),
                    SevereAlertDTO[].class);
        } finally {
            connection.disconnect();
        }
    }
}
