// Stands in for the image loader's downloader (shrunk name): opens http(s) and file URLs.
package com.c.a.b.d;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class a {
    public a(Context context) {
    }

    public InputStream a(String uri) throws IOException {
        URLConnection connection = new URL(uri).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(20000);
        return connection.getInputStream();
    }
}
