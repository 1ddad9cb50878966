// Stand-in for com.vmb.fileSelect.FileType of the file-selector library: the kinds of file the
// picker offers, each with the MIME type it asks the system picker for.
package com.vmb.fileSelect;

public enum FileType {
    IMAGES("image/*");

    final String mimeType;

    FileType(String mimeType) {
        this.mimeType = mimeType;
    }
}
