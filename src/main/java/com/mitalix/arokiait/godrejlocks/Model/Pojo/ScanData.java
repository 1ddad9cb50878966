package com.mitalix.arokiait.godrejlocks.Model.Pojo;

/**
 * One QR code waiting to be submitted. scanType is "1" for a code typed in and "2" for one read
 * by the camera. qrcode is public because the duplicate check reads the field directly.
 */
public class ScanData {
    public String qrcode;
    private String scanType;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }
}
