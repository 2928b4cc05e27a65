/*
 * Helpers for loading photos from files as bitmaps: turning a Uri into a file path, reading the
 * EXIF rotation, computing a scale factor and resizing. sampledBitmapFromFile ties them together:
 * it reads the rotation, decodes the file, scales it with getScale when a size is requested,
 * rotates it upright and can delete the file afterwards. Free memory is checked through
 * MemoryChecker, and each bitmap allocation is retried once after a garbage collection when it
 * runs out of memory.
 */
package jp.selrerex.android.ui.util;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.error.BitmapException;

public class ImageUtils {
    public static String getPath(Context context, Uri uri) {
        String path = "";
        if (uri.toString().startsWith("file://")) {
            path = uri.toString().replace("file://", "");
        } else {
            Cursor c = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            // moveToFirst runs before the count check; with zero rows nothing is read and the
            // empty path is returned.
            c.moveToFirst();
            if (c.getCount() == 0) {
                c.close();
                return path;
            }

            path = c.getString(0);
            c.close();
        }
        return path;
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF rotation tags, 0 for any other orientation, and
     * -1 for a null name or when the EXIF data cannot be read.
     */
    public static int getRotateDegree(String fileName) {
        long start = PerformanceTimer.start();
        int degree = -1;
        if (fileName == null) {
            PerformanceTimer.warm("getRotateDegree: filename is null");
            return degree;
        } else {
            degree = 0;
            // A file Uri string is accepted too: the prefix is stripped so ExifInterface gets a
            // plain path.
            fileName = fileName.replace("file://", "");

            try {
                ExifInterface exif = new ExifInterface(fileName);
                // Every orientation other than the three rotations, including the mirrored ones,
                // counts as 0.
                switch (exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED)) {
                    case ExifInterface.ORIENTATION_ROTATE_180: {
                        degree = 180;
                        break;
                    }

                    case ExifInterface.ORIENTATION_ROTATE_90: {
                        degree = 90;
                        break;
                    }

                    case ExifInterface.ORIENTATION_ROTATE_270: {
                        degree = 270;
                        break;
                    }
                }

                // When a rotation was found, the Orientation tag is overwritten and saved to the
                // file, so a later call on the same file returns 0; the caller must apply the
                // returned angle itself.
                if (degree != 0) {
                    exif.setAttribute("Orientation", "0");
                    exif.saveAttributes();
                }

            } catch (IOException e) {
                PerformanceTimer.err(e);
                degree = -1;
            }

            PerformanceTimer.end(start);
            return degree;
        }
    }

    /**
     * Returns the factor to multiply the decoded size by, using options.outWidth and outHeight. If
     * maxSize is -1 or the image already fits within it, the requested height or width scales the
     * image only when one of them is smaller than the image; otherwise maxSize caps the longer
     * side. Example: maxSize 1000 for a 2000 high, 1500 wide image gives 1000/2000 = 0.5; maxSize
     * -1, height 200, width 0 for 800 by 600 gives 200/800 = 0.25. A result of 1 means no change.
     */
    public static double getScale(int maxSize, int height, int width, boolean rotated, BitmapFactory.Options options) {
        double sf = 1F;
        if ((maxSize == -1 || maxSize >= options.outHeight && maxSize >= options.outWidth)) {
            if ((height > 0 || width > 0) && (height < options.outHeight || width < options.outWidth)) {
                if (height > 0 && width > 0) {        // imageViewの縦横両方のサイズ指定時は、長い方に合わせる
                    if (options.outHeight >= options.outWidth) {
                        sf = (double) height / options.outHeight;
                    } else {
                        sf = (double) width / options.outWidth;
                    }
                } else if (height > 0) {
                    sf = (double) height / options.outHeight;
                } else if (width > 0) {
                    sf = (double) width / options.outWidth;
                }
            }
        } else if (options.outHeight >= options.outWidth) {
            sf = (double) maxSize / options.outHeight;
        } else {
            sf = (double) maxSize / options.outWidth;
        }


        return sf;
    }

    /**
     * Scales by the larger of the width and height ratios, so the result covers the target box
     * rather than fitting inside it; above 1 the input bitmap itself is returned unscaled, and a
     * null bitmap returns null. Example: a 400x200 bitmap with target 100x100 gives max(0.25, 0.5)
     * = 0.5, so 200x100.
     */
    public static Bitmap resizeBitmapImage(Bitmap bitmap, int width, int height) {
        long start = PerformanceTimer.start();
        Bitmap ret = null;
        PerformanceTimer.debug("resizeBitmapImage:%d:%d", width, height);
        if (bitmap == null) {
            PerformanceTimer.warm("resizeBitmapImage: bitmap = null");
        } else {
            float ratio = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            if (ratio > 1f) {
                ret = bitmap;
            } else {
                int newWidth = (int) (ratio * bitmap.getWidth());
                int newHeight = (int) (ratio * bitmap.getHeight());
                try {
                    ret = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                } catch (OutOfMemoryError error) {
                    PerformanceTimer.warm(error);
                    System.gc();
                    ret = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                }
                PerformanceTimer.end(start);
            }
        }
        return ret;
    }

    /**
     * reqSize, reqWidth and reqHeight use -1 for not given; with all three -1 the image keeps its
     * decoded size and is only rotated. Throws BitmapException when the file cannot be decoded;
     * with deleteAfter the file is deleted in the finally block whether decoding succeeds or
     * throws.
     */
    public static Bitmap sampledBitmapFromFile(ActivityManager activityManager, String filePath, int reqSize, int reqWidth, int reqHeight, boolean deleteAfter) throws BitmapException {
        System.gc();
        Bitmap ret = null;
        long start = PerformanceTimer.start();
        int nairRequired = StringIds2.BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds false the whole image is decoded here and outWidth and
            // outHeight are filled in as well; getScale relies on those values.
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = false;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            // Read before decoding; this call also clears the file's EXIF orientation, so the
            // angle survives only in this local.
            int degrees = getRotateDegree(filePath);

            Bitmap bitmap;
            bitmap = BitmapFactory.decodeFile(filePath, opts);
            if (bitmap == null) {
                throw new BitmapException(nairRequired);
            }
            PerformanceTimer.debug("req Size: %d Width:%d Height:%d", reqSize, reqWidth, reqHeight);
            PerformanceTimer.debug("out Width:%d Height:%d", opts.outWidth, opts.outHeight);

            boolean turnDegree = (degrees==90 || degrees==270)?true:false;

            double scale = getScale(reqSize, reqHeight, reqWidth, turnDegree, opts);
            // Requires room for twice the decoded bitmap's byte size (row bytes times height)
            // before any copy is made; the second check below does the same for the scaled copy.
            MemoryChecker.checkFreeMemorySpace(activityManager, bitmap.getRowBytes() * bitmap.getHeight() * 2, nairRequired);
            // A resized copy is made only when a size was requested and the factor is below 1 (the
            // picture is larger than asked); otherwise the decoded bitmap is kept as is.
            if ((reqSize != -1 || reqWidth != -1 || reqHeight != -1) && scale < 1F) {
                PerformanceTimer.debug("org resize");
                int w = (int) (scale * opts.outWidth);
                int h = (int) (scale * opts.outHeight);
                // For a quarter turn the scaled width and height are stored swapped, matching the
                // bitmap's shape after rotation.
                if (turnDegree) {
                    opts.outHeight = w;
                    opts.outWidth = h;
                } else {
                    opts.outHeight = h;
                    opts.outWidth = w;
                }
                opts.inJustDecodeBounds = false; // decoded Bitmap
                opts.inPurgeable = false;

                Bitmap newBitmap = null;
                try {
                    newBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                } catch (OutOfMemoryError error) {
                    PerformanceTimer.err(error);
                    System.gc();
                    newBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                }
                // The full-size original is recycled once the scaled copy exists, so only one
                // large bitmap stays in memory.
                if (bitmap != null) {
                    bitmap.recycle();
                    System.gc();
                }
                MemoryChecker.checkFreeMemorySpace(activityManager, newBitmap.getRowBytes() * newBitmap.getHeight() * 2, nairRequired);

                bitmap = newBitmap;
            } else {
                PerformanceTimer.debug("org not resize");
            }

            if (bitmap != null) {
                PerformanceTimer.debug("image rotated");
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                try {
                    // Rotates by the EXIF angle with filtering; createBitmap may hand back the
                    // source bitmap itself, which is why the recycle below is guarded.
                    ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError error) {
                    PerformanceTimer.err(error);
                    System.gc();
                    ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                // Recycles only when a new bitmap was made; recycling the returned one would leave
                // the caller an unusable bitmap.
                if (ret != bitmap) {
                    if (bitmap != null) {
                        bitmap.recycle();
                        System.gc();
                    }
                }
            } else {
                throw new BitmapException(nairRequired);
            }

            PerformanceTimer.end(start);
        } finally {
            if (deleteAfter) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete(); // 直接消す
                }
            }
        }
        return ret;
    }

}
