/*
 * Runs one HTTP call off the main thread with HttpURLConnection and hands the result to an
 * RkHttpCallback on the main thread. doInBackground puts the params in the query string or, for
 * POST and PUT, in the body as the RkHttpParam encodes them. It then reads the whole reply and
 * stores the status in responseCode, which onPostExecute passes on.
 */
package vellavel.android.http.lib;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import vellavel.android.http.lib.params.RkHttpParam;

/** Sends one request in the background; its callback gets the answer. */
public class RkHttpRequest extends AsyncTask<Void, Void, String> {

    private final String httpMethod;
    private final String requestUrl;
    private final Map<String,String> headers;
    private final RkHttpParam params;
    private final RkHttpCallback responseCallback;
    /**
     * Stays -1 when the connection fails before a status arrives, which is how the callback tells
     * a failure from a reply.
     */
    private int responseCode = -1;

    public RkHttpRequest(Context context, String httpMethod, String requestUrl, Map<String,String> headers, RkHttpParam params, RkHttpCallback responseCallback) {
        this.httpMethod = httpMethod;
        this.requestUrl = requestUrl;
        this.headers = headers;
        this.params = params;
        this.responseCallback = responseCallback;
    }

    protected String doInBackground(Void... nothing) {
        try {
            // Only POST and PUT carry params in the body; GET, DELETE and any other method get
            // them in the query, e.g. "?a+b=%26&n=".
            boolean inBody = params != null && (httpMethod.equals("POST") || httpMethod.equals("PUT"));
            ByteArrayOutputStream query = new ByteArrayOutputStream();
            if (params != null && !inBody) {
                query.write('?');
                params.writeTo(query);
            }
            // Without params the query stays empty, so the URL is used as given.
            HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl + query).openConnection();
            connection.setRequestMethod(httpMethod);
            if (headers != null) {
                headers.forEach(connection::setRequestProperty);
            }
            if (inBody) {
                connection.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type they gave;
                // headers must all be set before getOutputStream connects.
                connection.setRequestProperty("Content-Type", params.getContentType());
                params.writeTo(connection.getOutputStream());
            }
            // Sends the request if it has not gone yet; for codes of 400 and up the body is read
            // from the error stream instead.
            responseCode = connection.getResponseCode();
            // The \A delimiter makes the whole stream one token; an empty reply has no token and
            // yields "".
            Scanner body = new Scanner(responseCode < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8").useDelimiter("\\A");
            return body.hasNext() ? body.next() : "";
        } catch (IOException e) {
            // The exception text stands in for the body.
            return e.toString();
        }
    }

    /**
     * Runs on the main thread after doInBackground finishes, so the callback may touch the UI.
     */
    protected void onPostExecute(String response) {
        responseCallback.onResponse(responseCode, response);
    }
}
