package vellavel.android.http.lib;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;

import vellavel.android.http.lib.params.RkHttpJsonParam;
import vellavel.android.http.lib.params.RkHttpMultipartParam;
import vellavel.android.http.lib.params.RkHttpParam;
import vellavel.android.http.lib.params.RkHttpStringParam;

/**
 * Static entry points that build and start one asynchronous HTTP request per call.
 */
public class RkHttpConnectionHelper {

    private static AsyncTask request(Context context, String httpMethod, RkHttpRequestType requestType, String requestUrl, Map<String,String> headers, Map<String, Object> params, RkHttpCallback responseCallback) {

        RkHttpParam httpParams = null;
        // With null or empty params no param object is built, so the request gets null params
        // rather than an empty set.
        if (params != null && params.size() > 0) {
            // If params is non-empty and requestType is null, this switch throws a
            // NullPointerException. With empty params a null requestType passes through unnoticed.
            switch (requestType) {
                case STRING_REQUEST:
                    httpParams = new RkHttpStringParam();
                    break;
                case JSON_REQUEST:
                    httpParams = new RkHttpJsonParam();
                    break;
                case MULTIPART_REQUEST:
                    httpParams = new RkHttpMultipartParam();
                    break;
                // Any request type without its own case is sent as string params.
                default:
                    httpParams = new RkHttpStringParam();
                    break;
            }
            // Every entry is added in the map's own iteration order, and values go in as plain
            // Objects, nulls included.
            for (String key : params.keySet()) {
                httpParams.addToParams(key, params.get(key));
            }
        }

        RkHttpRequest httpRequest = new RkHttpRequest(context, httpMethod, requestUrl, headers, httpParams,  responseCallback);
        // Android requires AsyncTask.execute to be called on the main thread, and each task can
        // run only once. Every call therefore builds a fresh request.
        httpRequest.execute();
        return httpRequest;
    }

    /**
     * This method is used to send Http GET Requests
     * @param context - Android Context
     * @param requestUrl - The request web-service endpoint
     * @param headers - Any headers related to request
     * @param params - Request params
     * @param responseCallback - The callback for the response
     * @return the started request task
     */
    public static AsyncTask get(Context context, String requestUrl, Map<String,String> headers,  Map<String, Object> params, RkHttpCallback responseCallback) {
        // GET always uses string params; callers cannot pick JSON or multipart.
        return request(context, "GET", RkHttpRequestType.STRING_REQUEST, requestUrl, headers, params, responseCallback);
    }

    /**
     * This method is used to send Http POST Requests
     * @param context - Android Context
     * @param requestType - String, Json or Multipart request
     * @param requestUrl - The request web-service endpoint
     * @param headers - Any headers related to request
     * @param params - Request params
     * @param responseCallback - The callback for the response
     * @return the started request task
     */
    public static AsyncTask post(Context context, RkHttpRequestType requestType, String requestUrl, Map<String,String> headers,  Map<String, Object> params, RkHttpCallback responseCallback) {
        return request(context, "POST", requestType, requestUrl, headers, params, responseCallback);
    }

    /**
     * This method is used to send Http PUT Requests
     * @param context - Android Context
     * @param requestType - String, Json or Multipart request
     * @param requestUrl - The request web-service endpoint
     * @param headers - Any headers related to request
     * @param params - Request params
     * @param responseCallback - The callback for the response
     * @return the started request task
     */
    public static AsyncTask put(Context context, RkHttpRequestType requestType, String requestUrl,  Map<String,String> headers,  Map<String, Object> params, RkHttpCallback responseCallback) {
        return request(context, "PUT", requestType, requestUrl, headers, params, responseCallback);
    }

    /**
     * This method is used to send Http DELETE Requests
     * @param context - Android Context
     * @param requestUrl - The request web-service endpoint
     * @param headers - Any headers related to request
     * @param params - Request params
     * @param responseCallback - The callback for the response
     * @return the started request task
     */
    public static AsyncTask delete(Context context, String requestUrl,  Map<String,String> headers,  Map<String, Object> params, RkHttpCallback responseCallback) {
        // DELETE is fixed to string params, like GET.
        return request(context, "DELETE", RkHttpRequestType.STRING_REQUEST, requestUrl, headers, params, responseCallback);
    }

}
