/*
 * Carries a parser, a priority and a success listener. Volley calls parseNetworkResponse off the
 * main thread to decode and parse the bytes, and deliverResponse later hands the model to the
 * listener. Errors go to the error listener given to the base class.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A Volley request whose text answer is turned into a model by a parser, on the network thread.
 */
public class ParsedRequest<T> extends Request<T> {

    public interface Parser<T> {
        T parse(String body) throws Exception;
    }

    private final Priority priority;
    private final Parser<T> parser;
    private final Response.Listener<T> listener;

    public ParsedRequest(int method, String url, Priority priority, Parser<T> parser,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.priority = priority;
        this.parser = parser;
        this.listener = listener;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header; Volley's parser falls back to
            // ISO-8859-1 when none is given.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T result = parser.parse(body);
            // A parser that returns null is treated as a failure, so the success listener never
            // receives null.
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
