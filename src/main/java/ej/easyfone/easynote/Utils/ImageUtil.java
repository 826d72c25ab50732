package ej.easyfone.easynote.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

    /** A picture of the app's assets, or null when it is missing. */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        try (java.io.InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The bitmap scaled to width x height. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * The two bitmaps one above the other; with isBaseMax the narrower one is scaled to the wider
     * one's width, else to the narrower width.
     */
    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom, boolean isBaseMax) {
        int width = isBaseMax ? Math.max(top.getWidth(), bottom.getWidth()) : Math.min(top.getWidth(), bottom.getWidth());
        Bitmap topScaled = top.getWidth() == width ? top : zoomBitmap(top, width, top.getHeight() * width / top.getWidth());
        Bitmap bottomScaled = bottom.getWidth() == width ? bottom : zoomBitmap(bottom, width, bottom.getHeight() * width / bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, topScaled.getHeight() + bottomScaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(topScaled, 0, 0, null);
        canvas.drawBitmap(bottomScaled, 0, topScaled.getHeight(), null);
        return result;
    }
}
