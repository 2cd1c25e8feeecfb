/*
 * Base class for request adapters. It builds API URLs from the stored key, creates GET requests
 * with a Gson parser, and sends them on the shared queue with a tag, a priority and caching taken
 * from the criteria. It also cancels requests by tag and maps Volley errors to EventException
 * types. VolleyManager.init must have run before any of these methods are used.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valdara.android.weather.dataproviderlibrary.IDataProvider;
import com.valdara.android.weather.dataproviderlibrary.VolleyManager;
import com.valdara.android.weather.dataproviderlibrary.criteria.AbstractBaseCriteria;
import com.valdara.android.weather.dataproviderlibrary.exceptions.ConnectionTimeoutException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.ParsingException;

/**
 * Base of the adapters: sends requests on the VolleyManager queue under a tag, cancels by tag,
 * and turns Volley errors into EventExceptions. Answers arrive on the main thread.
 */
public abstract class AbstractEventAdapter implements IDataProvider {

    /** Host of the weather API; requests are http://HOST/api/KEY/FEATURES/q/QUERY.json */
    protected static final String API_HOST = "http://api.valdara.com/api/";

    /**
     * One shared Gson instance serves all the parsers.
     */
    protected static final Gson GSON = new Gson();

    @Override
    public void cancel(String tag) {
        // Cancels every queued or running request that was sent with this tag.
        VolleyManager.getRequestQueue().cancelAll(tag);
    }

    protected static String apiUrl(String features, String query) {
        // For features "conditions" and query "12345", the URL is the host, then the key, then
        // "/conditions/q/12345.json".
        return API_HOST + VolleyManager.getApiKey() + "/" + features + "/q/" + query + ".json";
    }

    protected static <T> ParsedRequest.Parser<T> gson(final Class<T> type) {
        // The parser deserialises the response body into the given class.
        return body -> GSON.fromJson(body, type);
    }

    protected <T> void send(String tag, AbstractBaseCriteria criteria, Request<T> request) {
        // The tag is what lets cancel(tag) find the request.
        request.setTag(tag);
        // Responses are cached only when the criteria asks for it; a null criteria means no
        // caching.
        request.setShouldCache(criteria != null && criteria.isCache());
        VolleyManager.getRequestQueue().add(request);
    }

    protected <T> void get(String tag, AbstractBaseCriteria criteria, String url, ParsedRequest.Parser<T> parser,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // A null criteria gives NORMAL priority.
        Request.Priority priority = criteria == null ? Request.Priority.NORMAL : criteria.getPriority();
        send(tag, criteria, new ParsedRequest<>(Request.Method.GET, url, priority, parser, listener, errorListener));
    }

    protected static EventException toEventException(VolleyError error) {
        // Timeouts and missing connections are both reported as NETWORK_ERROR, wrapped in a
        // ConnectionTimeoutException.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            return new EventException(EventException.ExceptionType.NETWORK_ERROR, new ConnectionTimeoutException(error));
        }
        if (error instanceof ParseError) {
            return new EventException(EventException.ExceptionType.PARSING_ERROR, new ParsingException(error));
        }
        // Any other Volley error, including HTTP error responses, becomes a SERVER_ERROR.
        return new EventException(EventException.ExceptionType.SERVER_ERROR, error);
    }
}
