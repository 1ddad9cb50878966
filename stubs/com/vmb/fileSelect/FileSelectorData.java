// Stand-in for com.vmb.fileSelect.FileSelectorData of the file-selector library: the picked file's
// name, extension, content as Base64 and, for an image, its bitmap.
package com.vmb.fileSelect;

import android.graphics.Bitmap;

public class FileSelectorData {
    private final String fileName;
    private final String extension;
    private final String responseInBase64;
    private final Bitmap imageBitmap;

    FileSelectorData(String fileName, String extension, String responseInBase64, Bitmap imageBitmap) {
        this.fileName = fileName;
        this.extension = extension;
        this.responseInBase64 = responseInBase64;
        this.imageBitmap = imageBitmap;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExtension() {
        return extension;
    }

    /** The file's bytes as one line of Base64. */
    public String getResponseInBase64() {
        return responseInBase64;
    }

    /** The picked image, its longer side cut down to the selector's imageSize when one was set. */
    public Bitmap getImageBitmap() {
        return imageBitmap;
    }
}
