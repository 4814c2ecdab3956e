/*
 * Keeps request params in the order they were added and leaves each subclass to give the
 * Content-Type and encode the params to a stream.
 */
package vellavel.android.http.lib.params;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Params in the order added; each kind encodes them. */
public abstract class RkHttpParam {

    /**
     * Package-private so the encoders can read it directly.
     */
    final Map<String, Object> params = new LinkedHashMap<>();

    /**
     * Adding an existing key replaces its value but keeps its first position.
     */
    public void addToParams(String key, Object value) {
        params.put(key, value);
    }

    public abstract String getContentType();

    public abstract void writeTo(OutputStream out) throws IOException;
}
