/*
 * Writes params as multipart/form-data parts in insertion order. File values are streamed from
 * disk as file parts, and every other value is written as text.
 */
package vellavel.android.http.lib.params;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** Params as multipart/form-data; a File goes as a file part. */
public class RkHttpMultipartParam extends RkHttpParam {

    /**
     * Made once per instance, so getContentType and writeTo always use the same boundary.
     */
    private final String boundary = "RkHttp" + System.nanoTime();

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public void writeTo(OutputStream out) throws IOException {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // Each part starts with CRLF, "--" and the boundary; the leading CRLF of the first
            // part falls before any boundary.
            String head = "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"";
            if (value instanceof File) {
                out.write((head + "; filename=\"" + ((File) value).getName() + "\"\r\n\r\n").getBytes("UTF-8"));
                // The file bytes are copied raw, with no Content-Type line for the part.
                Files.copy(((File) value).toPath(), out);
            } else {
                // A null value gives an empty part.
                out.write((head + "\r\n\r\n" + (value == null ? "" : value)).getBytes("UTF-8"));
            }
        }
        // The closing "--" delimiter ends the body and is written even when there are no params.
        out.write(("\r\n--" + boundary + "--\r\n").getBytes());
    }
}
