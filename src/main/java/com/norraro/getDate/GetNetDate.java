package com.norraro.getDate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetNetDate {

    /**
     * Plain HTTP GET; returns the body as UTF-8 text, or null when the request fails.
     */
    public String doGet(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The timeouts are in milliseconds. A server that never answers gives null after 5 s
            // (connect) or 10 s (read) rather than blocking.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // An HTTP error status makes this throw, so such responses also give null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
