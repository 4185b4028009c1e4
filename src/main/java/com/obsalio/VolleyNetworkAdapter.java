/*
 * Sends a JSON body by HTTP POST over HttpURLConnection and returns the response body as a UTF-8
 * string. A status outside 200 to 299 becomes an IOException naming the code and URL, so callers
 * meet failed statuses, timeouts and broken connections as one exception type. The connection is
 * disconnected in finally however the call ends.
 */
package com.obsalio;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class VolleyNetworkAdapter implements NetworkAdapter {

    @Inject
    VolleyNetworkAdapter(Context context) {
    }

    @Override
    public String post(String url, String jsonBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 15000 ms each: up to 15 seconds to connect and up to 15 seconds for each wait on
            // data.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(jsonBody.getBytes("UTF-8"));
            outputStream.close();

            // Checked before getInputStream, which throws its own exception on an error status
            // instead of giving the code.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                answer.write(buffer, 0, read);
            }
            inputStream.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
