package com.mitalix.arokiait.godrejlocks.Utils;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.xml.sax.SAXException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Plain HTTP GET of a URL (the query is part of the URL) on a worker thread. The body text goes to
 * onSuccess on the main thread, with the status flag the caller passed in; a transport failure or a
 * non-2xx status goes to onFailure(false, message) instead, also on the main thread.
 */
public class RegistrationAsyncTask extends AsyncTask<Void, Void, String> {
    private final String url;
    private final Boolean status;
    private final RegistrationResponse registrationResponse;
    private String error;

    public RegistrationAsyncTask(Context context, String url, Boolean status, RegistrationResponse registrationResponse) {
        this.url = url;
        this.status = status;
        this.registrationResponse = registrationResponse;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
                }
                StringBuilder body = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        body.append(line).append('\n');
                    }
                } finally {
                    reader.close();
                }
                return body.toString();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            AppController.getInstance().printLog("HTTP_GET_FAIL", e.toString());
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error != null) {
            registrationResponse.onFailure(false, error);
            return;
        }
        try {
            registrationResponse.onSuccess(status, response);
        } catch (Exception e) {
            // A body the caller cannot parse counts as a failed request.
            registrationResponse.onFailure(false, e.toString());
        }
    }

    public interface RegistrationResponse {
        void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException, JSONException;

        void onFailure(Boolean status, String error);
    }
}
