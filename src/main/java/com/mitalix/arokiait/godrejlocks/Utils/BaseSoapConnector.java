package com.mitalix.arokiait.godrejlocks.Utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Posts one SOAP envelope to a URL in an AsyncTask, with the SOAPAction header, and hands the
 * reply body to its callback on the main thread together with the request name it was given, so
 * one callback can serve several requests. A transport failure, a non-2xx status or a reply that
 * the success callback cannot parse is reported through onSoapConnectFailure with the error text.
 * The envelope is sent as it is, UTF-8 encoded.
 */
public class BaseSoapConnector {
    private final String envelope, soapAction, url, requestName;
    private final SoapConnectCallback soapConnectCallback;

    public BaseSoapConnector(Context context, String envelope, String soapAction, String url, String requestName, SoapConnectCallback soapConnectCallback) {
        this.envelope = envelope;
        this.soapAction = soapAction;
        this.url = url;
        this.requestName = requestName;
        this.soapConnectCallback = soapConnectCallback;
    }

    public void getClientConnect() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... none) {
                try {
                    return post();
                } catch (IOException e) {
                    AppController.getInstance().printLog("SOAP_REQ_FAIL", e.toString());
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof IOException) {
                    soapConnectCallback.onSoapConnectFailure(false, requestName, result.toString());
                    return;
                }
                try {
                    soapConnectCallback.onSoapConnectSuccess(true, requestName, (String) result);
                } catch (Exception e) {
                    // A reply the caller cannot parse is reported as a failure.
                    AppController.getInstance().printLog("SOAP_PARSE_FAIL", e.toString());
                    soapConnectCallback.onSoapConnectFailure(false, requestName, e.toString());
                }
            }
        }.execute();
    }

    private String post() throws IOException {
        byte[] body = envelope.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
            connection.setRequestProperty("Accept", "text/xml");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setRequestProperty("Pragma", "no-cache");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setFixedLengthStreamingMode(body.length);
            AppController.getInstance().printLog("SOAP_REQ :", envelope);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            AppController.getInstance().printLog("STATUS_CODE", status + "");
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            StringBuilder response = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } finally {
                reader.close();
            }
            return response.toString();
        } finally {
            connection.disconnect();
        }
    }

    public interface SoapConnectCallback {
        void onSoapConnectSuccess(Boolean status, String requestName, String response) throws ParserConfigurationException, IOException, SAXException;

        void onSoapConnectFailure(Boolean status, String requestName, String error);
    }
}
