/*
 * Holds a URL, reads the whole body of a connection to it into memory when execute runs, and keeps
 * the text for getResponse. Until execute succeeds once, getResponse returns null.
 */
package com.valtavo.hypevideostatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL's body as text; a failed request throws to the caller.
 */
public class RestClient {

    private String url;
    private String response;

    public RestClient(String url) {
        this.url = url;
    }

    /**
     * Method 0 is GET, the only request method any caller uses.
     */
    public void execute(int method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // HttpURLConnection throws from getInputStream on a 4xx or 5xx status, so an error
            // body is never read.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1, copying only the n bytes each read
            // filled.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server names; a failed later
            // execute leaves the earlier response in place.
            response = body.toString("UTF-8");
        } finally {
            // Disconnects on both the normal and the throwing path.
            connection.disconnect();
        }
    }

    public String getResponse() {
        return response;
    }
}
