/*
 * Hands a request's status code and body, or -1 and the error text, back to the caller.
 */
package vellavel.android.http.lib;

/** Gets the status code and body of an answer, or -1 and the error. */
public interface RkHttpCallback {
    void onResponse(int responseCode, String response);
}
