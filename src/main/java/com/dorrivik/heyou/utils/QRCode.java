/*
 * Encodes text with ZXing's QRCodeWriter at a fixed SIZE and copies each bit of the resulting
 * matrix into an ARGB pixel array, row by row, to build the bitmap.
 */
package com.dorrivik.heyou.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes as bitmaps (ZXing encodes).
 */
public final class QRCode {

    private static final int SIZE = 400;

    private QRCode() {
    }

    /**
     * A SIZE x SIZE black-on-white QR code of text, or null when text cannot be encoded.
     */
    public static Bitmap createQRCode(String text) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The margin is the quiet zone in modules; 1 keeps the white border around the code
        // narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            // The pixel array is sized from the matrix itself, so it matches whatever dimensions
            // the encoder returned.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index y * w + x, matching the width createBitmap uses as its
                    // stride.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
