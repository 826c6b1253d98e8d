// Stand-in for xUtils 2 (com.lidroid.xutils): a small working replacement on the Apache HTTP client.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringBody implements ContentBody {
    private final byte[] content;
    private final Charset charset;

    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        if (text == null) throw new IllegalArgumentException("Text may not be null");
        this.charset = charset != null ? charset : Charset.forName("US-ASCII");
        this.content = text.getBytes(this.charset.name());
    }

    public StringBody(String text) throws UnsupportedEncodingException {
        this(text, Charset.forName("US-ASCII"));
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getMimeType() {
        // The charset is put inside the type string here, whereas xUtils returns only text/plain
        // and gives the charset through a separate getter.
        return "text/plain; charset=" + charset.name();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }
}
