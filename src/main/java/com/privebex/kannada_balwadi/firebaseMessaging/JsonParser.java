/*
 * Sends a form-encoded HTTP request and parses the whole response body as one JSON object.
 * makeRequest URL-encodes each map value and joins the pairs with '&'. It either writes them as a
 * POST body or appends them as a GET query string, then reads every line of the response and
 * builds a JSONObject from the joined text. It returns null when opening or writing the connection
 * fails. A read or parse failure is only logged, and the result field is returned as it stands.
 */
package com.privebex.kannada_balwadi.firebaseMessaging;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
    String body;
    HttpURLConnection connection;
    /**
     * The same encoding is used by URLEncoder and in the Accept-Charset header.
     */
    String charset = "UTF-8";
    StringBuilder response = new StringBuilder();
    JSONObject result = null;
    DataOutputStream outputStream;
    StringBuilder params;
    URL url;

    public final JSONObject makeRequest(String requestUrl, String method, HashMap<String, String> map) {
        this.params = new StringBuilder();
        // i counts processed keys so that '&' goes only between pairs. For example, {a=1, b="x y"}
        // gives a=1&b=x+y, in the map's iteration order. Only values are encoded; keys are
        // appended as given.
        int i = 0;
        for (String key : map.keySet()) {
            try {
                if (i != 0) {
                    this.params.append("&");
                }
                this.params.append(key).append("=").append(URLEncoder.encode(map.get(key), this.charset));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                System.out.println("UnsupportedEncodingException...." + e.getMessage());
            }
            i++;
        }
        if (method.equals("POST")) {
            try {
                this.url = new URL(requestUrl);
                this.connection = (HttpURLConnection) this.url.openConnection();
                this.connection.setDoOutput(true);
                this.connection.setRequestMethod("POST");
                this.connection.setRequestProperty("Accept-Charset", this.charset);
                // Timeouts are in milliseconds: reads give up after 10 s and connecting after 15
                // s.
                this.connection.setReadTimeout(10000);
                this.connection.setConnectTimeout(15000);
                this.connection.connect();
                this.body = this.params.toString();
                this.outputStream = new DataOutputStream(this.connection.getOutputStream());
                // writeBytes keeps only the low byte of each char. This is enough here because
                // URL-encoded text is plain ASCII.
                this.outputStream.writeBytes(this.body);
                this.outputStream.flush();
                this.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else if (method.equals("GET")) {
            // An empty map leaves params empty, so no '?' is added to the URL.
            if (this.params.length() != 0) {
                requestUrl = requestUrl + "?" + this.params.toString();
            }
            try {
                this.url = new URL(requestUrl);
                this.connection = (HttpURLConnection) this.url.openConnection();
                this.connection.setDoOutput(false);
                this.connection.setRequestMethod("GET");
                this.connection.setRequestProperty("Accept-Charset", this.charset);
                this.connection.setConnectTimeout(15000);
                this.connection.connect();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        try {
            // Lines are joined with no separator. This does not harm JSON, since newlines between
            // tokens are only whitespace.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(this.connection.getInputStream())));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                this.response.append(line);
            }
            Log.d("JSON Parser", "result: " + this.response.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.connection.disconnect();
        try {
            // On a parse failure, result keeps its previous value, which starts as null on a fresh
            // parser.
            this.result = new JSONObject(this.response.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return this.result;
    }
}
