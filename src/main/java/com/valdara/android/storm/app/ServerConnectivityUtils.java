package com.valdara.android.storm.app;

import com.google.gson.Gson;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Requests to the push notification server: JSON subscription requests and severe alert details.
 */
class ServerConnectivityUtils {

    private ServerConnectivityUtils() {

    }

    /**
     * Posts the JSON form of the request DTO; the response body is read and dropped.
     */
    static HttpResponse executePostHTTPRequest(String url, Object requestDTO) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(new Gson().toJson(requestDTO), ContentType.APPLICATION_JSON));
        CloseableHttpClient client = HttpClients.createDefault();
        try {
            HttpResponse response = client.execute(post);
            EntityUtils.consume(response.getEntity());
            return response;
        } finally {
            client.close();
        }
    }

    /**
     * Details of the alerts with the given comma-separated ids.
     */
    static SevereAlertDTO[] getSevereAlertDetails(String ids) throws IOException {
        HttpGet get = new HttpGet(PushNotificationServerConnectivityUtils.getIntellicastHost()
                + PushNotificationConstants.PUSH_NOTIFICATION_API_VER + "/"
                + PushNotificationConstants.PUSH_NOTIFICATION_DEFAULT_LANG_CODE + "/Alerts/" + ids);
        CloseableHttpClient client = HttpClients.createDefault();
        try {
            HttpResponse response = client.execute(get);
            String body = EntityUtils.toString(response.getEntity());
            if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
                throw new IOException("alert details request failed: " + response.getStatusLine());
            }
            return new Gson().fromJson(body, SevereAlertDTO[].class);
        } finally {
            client.close();
        }
    }
}
