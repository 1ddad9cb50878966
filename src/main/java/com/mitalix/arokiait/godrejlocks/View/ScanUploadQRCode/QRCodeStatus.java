package com.mitalix.arokiait.godrejlocks.View.ScanUploadQRCode;

/**
 * One submitted code as GetQRCodeStatus lists it: the code, what became of it (for example
 * credited, invalid or already used), the points it earned and when it was submitted.
 */
public class QRCodeStatus {
    private final String qrCode;
    private final String status;
    private final String points;
    private final String createdDate;

    public QRCodeStatus(String qrCode, String status, String points, String createdDate) {
        this.qrCode = qrCode;
        this.status = status;
        this.points = points;
        this.createdDate = createdDate;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getStatus() {
        return status;
    }

    public String getPoints() {
        return points;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
