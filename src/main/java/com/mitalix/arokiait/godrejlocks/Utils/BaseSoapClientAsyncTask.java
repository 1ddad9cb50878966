/*
 * Runs one SOAP call off the main thread. The constructor escapes stray ampersands in the
 * envelope, doInBackground POSTs it with HttpURLConnection and reads the reply line by line, and
 * onPostExecute routes the outcome to the BaseSoapClientResponse callback. The background half and
 * the main-thread half share only the response and error fields. onPostExecute checks error first,
 * so a partial body is dropped whenever anything failed. As with any AsyncTask, an instance can be
 * executed once.
 */
package com.mitalix.arokiait.godrejlocks.Utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Posts one SOAP envelope to URL and hands the body text to BaseSoapClientResponse. Both onSuccess
 * and onFailure run on the main thread; after a failure onSuccess is not called.
 */
public class BaseSoapClientAsyncTask extends AsyncTask<String, String, String> {
    private Context context;
    private String URL, SOAP_REQ, SOAP_METHOD;
    /**
     * Holds the body read so far. It stays null if the reply is empty or if reading fails before
     * the first line.
     */
    private String response;
    private String error;
    BaseSoapClientResponse baseSoapClientResponse;
    /**
     * A field rather than a local so the finally block can close it after either path.
     */
    BufferedReader reader;

    public BaseSoapClientAsyncTask(Context context, String URL, String SOAP_METHOD, String REQ, BaseSoapClientResponse baseSoapClientResponse) {
        this.context = context;
        this.URL = URL;
        this.SOAP_METHOD=SOAP_METHOD;
        // A bare "&" in the envelope is sent as "&amp;", so "A&B" arrives as "A&B"; entities that
        // the caller escaped stay as they are. The request must not be null.
        this.SOAP_REQ = REQ.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#[xX][0-9a-fA-F]+);)", "&amp;");
        this.baseSoapClientResponse = baseSoapClientResponse;
    }

    @Override
    protected String doInBackground(String... strings) {
        StringBuilder output = null;
        // failures raised while handling a failure are reported as well
        try {
            HttpURLConnection httpUrlConnection = null;
            try {
                // As a type, URL here is java.net.URL, while this.URL is the endpoint string field
                // of the same name.
                URL url = new URL(this.URL);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setDefaultUseCaches(false);

                httpUrlConnection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
                httpUrlConnection.setRequestProperty("Accept", "text/xml");
                httpUrlConnection.setRequestProperty("Cache-Control", "no-cache");
                httpUrlConnection.setRequestProperty("Pragma", "no-cache");
                httpUrlConnection.setRequestProperty("SOAPAction", SOAP_METHOD);
                // Counts UTF-8 bytes, not characters: "é" is one char but adds 2 to the length.
                httpUrlConnection.setRequestProperty("Content-length", String.valueOf(SOAP_REQ.getBytes(java.nio.charset.StandardCharsets.UTF_8).length));
                AppController.getInstance().printLog("SOAP_REQ :", SOAP_REQ);

                OutputStreamWriter osw = new OutputStreamWriter(httpUrlConnection.getOutputStream());
                osw.write(SOAP_REQ);
                osw.flush();
                osw.close();

                // The status is only logged. For codes of 400 and up, getInputStream below throws
                // IOException, so the call ends in error and a fault body is not read.
                int responseCode = httpUrlConnection.getResponseCode();

                AppController.getInstance().printLog("METHOD", SOAP_METHOD);
                AppController.getInstance().printLog("STATUS_CODE", responseCode+"");


                reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                output = new StringBuilder();
                String temp;
                // readLine drops line breaks, so "<a>\n<b>" is returned as "<a><b>". response is
                // refreshed after every line.
                while ((temp = reader.readLine()) != null) {
                    output.append(temp);
                    response = output.toString();

                }
            }catch (Exception e){
                e.printStackTrace();
                AppController.getInstance().printLog("SOAP_REQ_FAIL", e.toString());
                error = e.toString();
            }
            finally {
                // Closes the reader before disconnecting. A failure here sets error even when the
                // body was fully read, so the caller then gets onFailure.
                try{
                    if (reader != null) {
                        reader.close();
                    }
                    if (httpUrlConnection != null) {
                        httpUrlConnection.disconnect();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    AppController.getInstance().printLog("SOAP_REQ_FAIL", e.toString());
                    error = e.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppController.getInstance().printLog("SOAP_REQ_FAIL", e.toString());
            error = e.toString();
        }
        // May be null. This value becomes the result argument of onPostExecute.
        return response;
    }


    @Override
    protected void onPostExecute(String result) {
        // An error takes precedence over any body already read.
        if (error != null) {
            baseSoapClientResponse.onFailure(false, error);
            return;
        }
        // Exceptions from onSuccess, including its declared parser exceptions, are printed
        // here and passed to onFailure.
        try {
            AppController.getInstance().printLog("SOAP_REQ_SUCCESS", result);
            // result can be null when the server sent an empty body without an error.
            baseSoapClientResponse.onSuccess(true, result);
        } catch (Exception e) {
            e.printStackTrace();
            baseSoapClientResponse.onFailure(false, e.toString());
        }

    }

    public interface BaseSoapClientResponse {
        /**
         * From this class, the Boolean argument is always true for onSuccess and false for
         * onFailure.
         */
        void onSuccess(Boolean Success, String response)   throws ParserConfigurationException, IOException, SAXException;
        void onFailure(Boolean Fail, String error);
    }
}
