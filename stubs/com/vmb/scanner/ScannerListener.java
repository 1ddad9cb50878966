// Stand-in for com.vmb.scanner.ScannerListener of the camera scanner library: receives each code
// the scanner reads.
package com.vmb.scanner;

public interface ScannerListener {
    void onSuccess(String code);

    void onFailed(String message);
}
