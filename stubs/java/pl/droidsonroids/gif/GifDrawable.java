// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifDrawable): the served AAR decodes with a native
// library that does not load on the JVM; this one decodes each frame with Android's own BitmapFactory.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An animated GIF read from a file. The file is split into its frames, each decoded by BitmapFactory
 * as a one-frame GIF and laid over the frames before it. Like the library's drawable it plays from
 * creation; stop() holds the current frame and start() plays on from it.
 */
public class GifDrawable extends Drawable implements Animatable {

    /** Delay of a frame that gives none (as browsers do). */
    private static final int DEFAULT_DELAY_MS = 100;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;
    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> delays = new ArrayList<Integer>();
    private final int duration;

    private boolean running = true;
    private boolean recycled;
    /** Play position (ms) reached when last stopped, and the clock time playing last started at. */
    private long playedMs;
    private long startedAt = SystemClock.uptimeMillis();

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    /**
     * @throws IOException if the file can't be read or is not a GIF
     */
    public GifDrawable(String filePath) throws IOException {
        byte[] data = readAll(filePath);
        if (data.length < 13 || !new String(data, 0, 6, "US-ASCII").matches("GIF8[79]a")) {
            throw new IOException("Not a GIF file: " + filePath);
        }
        width = u16(data, 6);
        height = u16(data, 8);
        decodeFrames(data);
        if (frames.isEmpty()) {
            throw new IOException("No frame in GIF file: " + filePath);
        }
        int total = 0;
        for (int delay : delays) {
            total += delay;
        }
        duration = total;
    }

    private static int u16(byte[] data, int at) {
        return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8;
    }

    private static byte[] readAll(String filePath) throws IOException {
        InputStream in = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Index just past a run of data sub-blocks starting at {@code at}. */
    private static int skipSubBlocks(byte[] data, int at) throws IOException {
        while (at < data.length && data[at] != 0) {
            at += 1 + (data[at] & 0xFF);
        }
        if (at >= data.length) {
            throw new IOException("Truncated GIF");
        }
        return at + 1;
    }

    private void decodeFrames(byte[] data) throws IOException {
        int packed = data[10] & 0xFF;
        int globalTableEnd = 13 + ((packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0);
        Bitmap canvasBitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        byte[] control = null;
        int at = globalTableEnd;
        while (at < data.length && data[at] != 0x3B) {
            if (data[at] == 0x21 && at + 1 < data.length) {
                int start = at;
                at = skipSubBlocks(data, at + 2);
                if ((data[start + 1] & 0xFF) == 0xF9) {
                    control = copy(data, start, at);
                }
            } else if (data[at] == 0x2C && at + 10 <= data.length) {
                int x = u16(data, at + 1);
                int y = u16(data, at + 3);
                int w = u16(data, at + 5);
                int h = u16(data, at + 7);
                int imagePacked = data[at + 9] & 0xFF;
                int imageEnd = at + 10 + ((imagePacked & 0x80) != 0 ? 3 << ((imagePacked & 7) + 1) : 0) + 1;
                imageEnd = skipSubBlocks(data, imageEnd);
                Bitmap frame = decodeFrame(data, globalTableEnd, control, at, imageEnd, w, h);
                if (frame == null) {
                    throw new IOException("Broken GIF frame " + frames.size());
                }
                canvas.drawBitmap(frame, x, y, null);
                // Every frame is kept as a full-size bitmap, so memory grows with the frame count;
                // the library keeps only the current frame.
                frames.add(canvasBitmap.copy(Bitmap.Config.ARGB_8888, false));
                int delay = control == null ? 0 : u16(control, 4) * 10;
                delays.add(delay > 10 ? delay : DEFAULT_DELAY_MS);
                // Only disposal 2 is carried out here: disposal 3, restore to previous, leaves the
                // frame in place, where the library restores the earlier picture.
                if (control != null && ((control[3] >> 2) & 7) == 2) {
                    // disposal "restore to background": the frame's area is cleared for the next one
                    canvas.save();
                    canvas.clipRect(x, y, x + w, y + h);
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    canvas.restore();
                }
                frame.recycle();
                control = null;
                at = imageEnd;
            } else {
                throw new IOException("Broken GIF block at " + at);
            }
        }
        canvasBitmap.recycle();
    }

    /**
     * Decodes one image of the file as a GIF of its own: the header and global colour table, its
     * graphic control block, the image moved to 0,0, and the trailer.
     */
    private static Bitmap decodeFrame(byte[] data, int globalTableEnd, byte[] control, int imageStart, int imageEnd, int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data, 0, 6);
        out.write(w & 0xFF);
        out.write(w >> 8);
        out.write(h & 0xFF);
        out.write(h >> 8);
        out.write(data, 10, globalTableEnd - 10);
        if (control != null) {
            out.write(control, 0, control.length);
        }
        out.write(0x2C);
        out.write(new byte[4], 0, 4);
        out.write(data, imageStart + 5, imageEnd - imageStart - 5);
        out.write(0x3B);
        byte[] single = out.toByteArray();
        return BitmapFactory.decodeByteArray(single, 0, single.length);
    }

    private static byte[] copy(byte[] data, int from, int to) {
        byte[] part = new byte[to - from];
        System.arraycopy(data, from, part, 0, part.length);
        return part;
    }

    @Override
    public void start() {
        if (!running && !recycled) {
            running = true;
            startedAt = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (running) {
            playedMs = position();
            running = false;
            unscheduleSelf(nextFrame);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public boolean isPlaying() {
        return running;
    }

    public void recycle() {
        stop();
        recycled = true;
        for (Bitmap frame : frames) {
            frame.recycle();
        }
        frames.clear();
    }

    public boolean isRecycled() {
        return recycled;
    }

    private long position() {
        return running ? playedMs + SystemClock.uptimeMillis() - startedAt : playedMs;
    }

    @Override
    public void draw(Canvas canvas) {
        if (recycled) {
            return;
        }
        // Loops forever, because the file's loop count is not read; the library's drawable stops
        // after the number of loops the GIF gives.
        long time = position() % duration;
        int index = 0;
        while (time >= delays.get(index)) {
            time -= delays.get(index);
            index++;
        }
        canvas.drawBitmap(frames.get(index), null, getBounds(), paint);
        if (running && frames.size() > 1) {
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delays.get(index) - time);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
