package com.drarario.daily.dialog.blur;

import android.graphics.Bitmap;

/**
 * 图片模糊（盒式模糊，横向纵向各一遍）。
 */
public class BlurUtils {

    public static Bitmap blur(Bitmap source, int radius) {
        if (source == null || radius < 1) {
            // A null source or a radius below 1 returns the source itself, not a copy.
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Horizontal pass: a line is a row, neighbours are 1 apart, rows are w apart.
        boxBlur(pixels, tmp, w, h, radius, 1, w);
        // Vertical pass over the horizontal result: h pixels per column, neighbours w apart,
        // columns 1 apart.
        boxBlur(tmp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours along one axis: len pixels a line, lines lines,
     * step between neighbours, lineStep between lines.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n shrinks there; with radius 2, i = 0
                // averages 3 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    // >>> keeps alpha unsigned; >> would sign-extend alpha values of 128 and up.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
