/*
 * Encodes params as key=value pairs joined by "&", both sides URL-encoded in UTF-8.
 */
package vellavel.android.http.lib.params;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Objects;

/** Params as a URL-encoded form. */
public class RkHttpStringParam extends RkHttpParam {

    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    public void writeTo(OutputStream out) throws IOException {
        // Empty before the first pair, so no leading "&" appears.
        String separator = "";
        for (String key : params.keySet()) {
            // Spaces become "+" and "&" becomes "%26", and a null value is written as empty, so "a
            // b"→"&" and "n"→null give "a+b=%26&n=".
            out.write((separator + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(Objects.toString(params.get(key), ""), "UTF-8")).getBytes());
            separator = "&";
        }
    }
}
