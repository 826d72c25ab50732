package ej.easyfone.easynote.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ej.easyfone.easynote.model.ShareAppInfo;

/** Saves note pictures and hands them to other apps. */
public class ImageUtil {
    /** Writes the bitmap as a PNG to path (creating its folder); false when it fails. */
    public static boolean saveShareBmp(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Sends the picture at path to the app chosen in the share popup. */
    public static void sharePicToApp(Activity activity, String path, ShareAppInfo info) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        NoteUtils.startShare(activity, intent, info);
    }

    /** As sharePicToApp; an info with no app shows the system chooser. */
    public static void sharePictureToApp(Activity activity, String path, ShareAppInfo info) throws java.io.FileNotFoundException {
        if (!new File(path).exists()) {
            throw new java.io.FileNotFoundException(path);
        }
        sharePicToApp(activity, path, info);
    }
}
