/*
 * Picks the body encoding for POST and PUT: URL-encoded form, JSON or multipart.
 */
package vellavel.android.http.lib;

/** How params are sent: as a form, JSON or multipart. */
public enum RkHttpRequestType {
    STRING_REQUEST, JSON_REQUEST, MULTIPART_REQUEST
}
