/*
 * Encodes all params as one JSON object in UTF-8, for the body of a POST or PUT. In the tests, {"a
 * b":"&","n":null} shows a null value kept as JSON null.
 */
package vellavel.android.http.lib.params;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;

/** Params as one JSON object. */
public class RkHttpJsonParam extends RkHttpParam {

    public String getContentType() {
        return "application/json";
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(new JSONObject(params).toString().getBytes("UTF-8"));
    }
}
