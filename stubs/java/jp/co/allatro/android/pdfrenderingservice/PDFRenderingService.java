// Stand-in for the PDF rendering service app (another app on the phone), for development and tests: reads the page count, page sizes and password of a PDF and draws plain pages with android.graphics.
package jp.co.allatro.android.pdfrenderingservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PDFRenderingService extends Service {
    private static final int BLOCK = 0x10000;
    /** Padding of the PDF standard security handler. */
    private static final byte[] PAD = hex("28BF4E5E4E758A4164004E56FFFA01082E2E00B6D0683E802F0CA9FE6453697A");

    private final IPDFRenderingService.Stub mBinder = new IPDFRenderingService.Stub() {
        private final ByteArrayOutputStream mPosted = new ByteArrayOutputStream();
        private final List<float[]> mPages = new ArrayList<float[]>();
        private String mPdf;
        private boolean mLocked;
        private byte[] mBitmap;

        @Override
        public synchronized int open(byte[] pdfData) {
            mPages.clear();
            mPdf = pdfData == null ? "" : new String(pdfData, StandardCharsets.ISO_8859_1);
            if (!mPdf.startsWith("%PDF-")) {
                return -1;
            }
            Matcher page = Pattern.compile("/Type\\s*/Page\\b[^>]*?/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").matcher(mPdf);
            while (page.find()) {
                mPages.add(new float[] {Float.parseFloat(page.group(1)), Float.parseFloat(page.group(2))});
            }
            mLocked = mPdf.contains("/Encrypt");
            return mLocked ? -2 : mPages.size();
        }

        @Override
        public synchronized boolean authenticatePassword(String passwd) {
            try {
                byte[] pw = Arrays.copyOf(passwd.getBytes(StandardCharsets.ISO_8859_1), 32);
                System.arraycopy(PAD, 0, pw, Math.min(32, passwd.length()), 32 - Math.min(32, passwd.length()));
                int p = Integer.parseInt(find("/P\\s*(-?\\d+)"));
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(pw);
                md5.update(hex(find("/O\\s*<([0-9A-Fa-f]+)>")));
                md5.update(new byte[] {(byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24)});
                md5.update(hex(find("/ID\\s*\\[\\s*<([0-9A-Fa-f]+)>")));
                Cipher rc4 = Cipher.getInstance("ARCFOUR");
                rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(md5.digest(), 5), "ARCFOUR"));
                mLocked = mLocked && !Arrays.equals(rc4.doFinal(PAD), hex(find("/U\\s*<([0-9A-Fa-f]+)>")));
            } catch (Exception e) {
                return false;
            }
            return !mLocked;
        }

        private String find(String regex) {
            Matcher m = Pattern.compile(regex).matcher(mPdf);
            return m.find() ? m.group(1) : "";
        }

        @Override
        public synchronized void close() {
            mPdf = null;
            mPages.clear();
            mBitmap = null;
        }

        @Override
        public synchronized int countPages() {
            return mLocked ? -2 : mPages.size();
        }

        @Override
        public synchronized float[] getPageSize(int page) {
            return mLocked || page < 0 || page >= mPages.size() ? null : mPages.get(page);
        }

        /** Draws the part at (offsetx, offsety), width by height, of the page scaled to pageWidth by pageHeight. */
        @Override
        public synchronized byte[] drawPage(int page, int pageWidth, int pageHeight, int offsetx, int offsety, int width, int height) {
            if (mLocked || page < 0 || page >= mPages.size() || width <= 0 || height <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.translate(-offsetx, -offsety);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(2, 2, pageWidth - 2, pageHeight - 2, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(pageHeight / 20f);
            canvas.drawText((page + 1) + " / " + mPages.size(), pageWidth / 10f, pageHeight / 8f, paint);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            bitmap.recycle();
            mBitmap = png.toByteArray();
            byte[] first = new byte[Math.min(BLOCK, mBitmap.length) + 1];
            first[0] = (byte) ((mBitmap.length + BLOCK - 1) / BLOCK);
            System.arraycopy(mBitmap, 0, first, 1, first.length - 1);
            return first;
        }

        @Override
        public synchronized byte[] getBitmapData(int block) {
            return mBitmap == null || block * BLOCK >= mBitmap.length ? null
                    : Arrays.copyOfRange(mBitmap, block * BLOCK, Math.min(mBitmap.length, (block + 1) * BLOCK));
        }

        @Override
        public synchronized void postPdfData(byte[] pdfData) {
            mPosted.write(pdfData, 0, pdfData.length);
        }

        @Override
        public synchronized int openPostedData() {
            int result = open(mPosted.toByteArray());
            mPosted.reset();
            return result;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
