// Stand-in for com.vmb.fileSelect.FileSelector of the file-selector library. The device's file
// picker is a host part: open() asks the system picker (ACTION_GET_CONTENT) for a file through a
// headless fragment, reads the returned Uri and hands the caller a FileSelectorData made from it.
// A picker that is missing, or a file that cannot be read, is reported with a toast.
package com.vmb.fileSelect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileSelector {
    public static final FileSelector INSTANCE = new FileSelector();

    static final int PICK_REQUEST = 1101;
    private static final String TAG = "com.vmb.fileSelect.picker";

    private FileType[] fileTypes = {FileType.IMAGES};
    private int imageSize = 0;

    private FileSelector() {
    }

    public FileSelector requiredFileTypes(FileType... types) {
        fileTypes = types;
        return this;
    }

    /** The longest side, in pixels, of the bitmap handed back for an image; 0 keeps its size. */
    public FileSelector imageSize(int size) {
        imageSize = size;
        return this;
    }

    /**
     * Opens the system picker for the chosen types; the options set before this call apply to
     * this pick only. The callback runs on the main thread once a readable file is picked.
     */
    public void open(Activity activity, FileSelectorCallBack callBack) {
        PickerFragment picker = new PickerFragment();
        picker.callBack = callBack;
        picker.fileTypes = fileTypes;
        picker.imageSize = imageSize;
        fileTypes = new FileType[]{FileType.IMAGES};
        imageSize = 0;
        if (!(activity instanceof FragmentActivity)) {
            Toast.makeText(activity, "No file picker for this screen", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressDialogue.INSTANCE.showDialog(activity);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(picker, TAG).commitNowAllowingStateLoss();
        picker.pick();
    }

    /** Starts the picker and receives its answer for the activity that called open(). */
    public static class PickerFragment extends Fragment {
        FileSelectorCallBack callBack;
        FileType[] fileTypes;
        int imageSize;

        void pick() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            if (fileTypes.length == 1) {
                intent.setType(fileTypes[0].mimeType);
            } else {
                String[] mimeTypes = new String[fileTypes.length];
                for (int i = 0; i < fileTypes.length; i++) {
                    mimeTypes[i] = fileTypes[i].mimeType;
                }
                intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            try {
                startActivityForResult(intent, PICK_REQUEST);
            } catch (ActivityNotFoundException e) {
                finish("No file picker found");
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != PICK_REQUEST) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || callBack == null) {
                finish(null);
                return;
            }
            FileSelectorData fileData;
            try {
                fileData = read(requireContext(), data.getData());
            } catch (IOException | SecurityException e) {
                finish("Could not read the file: " + e.getMessage());
                return;
            }
            if (fileData.getImageBitmap() == null && isImagesOnly()) {
                finish("The picked file is not an image");
                return;
            }
            FileSelectorCallBack answer = callBack;
            finish(null);
            answer.onResponse(fileData);
        }

        private boolean isImagesOnly() {
            for (FileType type : fileTypes) {
                if (type != FileType.IMAGES) {
                    return false;
                }
            }
            return true;
        }

        private FileSelectorData read(Context context, Uri uri) throws IOException {
            ContentResolver resolver = context.getContentResolver();
            byte[] bytes;
            try (InputStream in = resolver.openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("no content at " + uri);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            }
            String name = displayName(resolver, uri);
            int dot = name.lastIndexOf('.');
            String extension = dot >= 0 ? name.substring(dot + 1)
                    : MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            return new FileSelectorData(name, extension == null ? "" : extension,
                    Base64.encodeToString(bytes, Base64.NO_WRAP), decode(bytes));
        }

        private String displayName(ContentResolver resolver, Uri uri) {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                }
            }
            String last = uri.getLastPathSegment();
            return last == null ? "" : last;
        }

        private Bitmap decode(byte[] bytes) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            if (longest <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (imageSize > 0 && longest / (options.inSampleSize * 2) >= imageSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap == null || imageSize <= 0 || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= imageSize) {
                return bitmap;
            }
            float scale = (float) imageSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }

        private void finish(String failure) {
            ProgressDialogue.INSTANCE.dismissDialog();
            callBack = null;
            if (failure != null && getContext() != null) {
                Toast.makeText(getContext(), failure, Toast.LENGTH_SHORT).show();
            }
            if (isAdded()) {
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
