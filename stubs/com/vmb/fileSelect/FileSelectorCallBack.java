// Stand-in for com.vmb.fileSelect.FileSelectorCallBack of the file-selector library: receives the
// file the user picked.
package com.vmb.fileSelect;

public interface FileSelectorCallBack {
    void onResponse(FileSelectorData fileSelectorData);
}
