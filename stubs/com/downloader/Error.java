// Stand-in for com.downloader.Error (the PRDownloader library): why a download failed.
package com.downloader;

public class Error {
    private final String serverErrorMessage;

    Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    /** The server's answer to a failed request (status and body), or the I/O failure's message. */
    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
