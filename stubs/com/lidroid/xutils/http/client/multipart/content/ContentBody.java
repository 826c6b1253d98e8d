// Stand-in for xUtils 2 (com.lidroid.xutils): a small working replacement on the Apache HTTP client.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

/** One part of a multipart body. */
public interface ContentBody {
    String getFilename();

    String getMimeType();

    void writeTo(OutputStream out) throws IOException;
}
