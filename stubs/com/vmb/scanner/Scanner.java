// Stand-in for com.vmb.scanner.Scanner, the camera barcode scanner (a device). It keeps the
// listener, the options, the paused state and the codes read so far, asks for the CAMERA
// permission (request code 10) when it is missing, and hands each code it is given by
// deliverCode(), as the camera would, to the listener.
package com.vmb.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class Scanner {
    public static final Scanner INSTANCE = new Scanner();

    static final int CAMERA_REQUEST = 10;
    private static final String TAG = "Scanner";

    private final ArrayList<String> scanCodes = new ArrayList<>();
    private ScannerListener listener;
    private boolean paused;
    private boolean muteBeep;
    private boolean logPrint;
    private boolean checkCodeExists;
    private long scanDelayTime;
    private long lastScanAt;
    private ToneGenerator tone;
    private WeakReference<Activity> askedActivity = new WeakReference<>(null);

    private Scanner() {
    }

    /**
     * Starts scanning into the preview with the default options (beep on, no log, duplicates
     * passed on, no delay). Without the CAMERA permission it tells the listener, asks for the
     * permission (request code 10) once per activity and does not scan.
     */
    public Scanner startScanner(Context context, PreviewView previewView, ScannerListener scannerListener) {
        muteBeep = false;
        logPrint = false;
        checkCodeExists = false;
        scanDelayTime = 0;
        lastScanAt = 0;
        paused = false;
        if (allPermissionsGranted(context)) {
            listener = scannerListener;
        } else {
            listener = null;
            scannerListener.onFailed("Camera permission not granted");
            // Asked once per screen: a refusal brings the screen back to onResume, which starts
            // the scanner again.
            if (context instanceof Activity && askedActivity.get() != context) {
                askedActivity = new WeakReference<>((Activity) context);
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
            }
        }
        return this;
    }

    public Scanner muteBeepSound(boolean mute) {
        muteBeep = mute;
        return this;
    }

    public Scanner logPrint(boolean print) {
        logPrint = print;
        return this;
    }

    /** When on, a code already in getScanCodes() is dropped instead of passed on. */
    public Scanner checkCodeExists(boolean check) {
        checkCodeExists = check;
        return this;
    }

    /** The shortest time, in ms, between two codes passed on; codes seen sooner are dropped. */
    public Scanner scanDelayTime(long delayMillis) {
        scanDelayTime = delayMillis;
        return this;
    }

    public void pauseScan() {
        paused = true;
    }

    public void resumeScan() {
        paused = false;
    }

    public ArrayList<String> getScanCodes() {
        return scanCodes;
    }

    public boolean allPermissionsGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void destroyScanner() {
        listener = null;
        paused = false;
        scanCodes.clear();
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }

    /**
     * A code read by the camera. It reaches the listener's onSuccess unless the scanner is not
     * started, paused, within scanDelayTime of the last code, or (with checkCodeExists) a code
     * read before. Returns whether it was passed on.
     */
    public boolean deliverCode(String code) {
        long now = SystemClock.elapsedRealtime();
        if (listener == null || paused || (lastScanAt != 0 && now - lastScanAt < scanDelayTime)
                || (checkCodeExists && scanCodes.contains(code))) {
            return false;
        }
        lastScanAt = now;
        scanCodes.add(code);
        if (logPrint) {
            Log.d(TAG, "scanned: " + code);
        }
        if (!muteBeep) {
            beep();
        }
        listener.onSuccess(code);
        return true;
    }

    private void beep() {
        try {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            Log.w(TAG, "no beep: " + e.getMessage());
        }
    }
}
