package com.LANBELIO.AmecAIS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** Android's part for the tests and the start example: network, services, time, surfaces, screenshots. */
public final class AppHost {
    /**
     * Keeps the attach order, so in a screenshot later surfaces are drawn over earlier ones.
     */
    private static final Map<SurfaceView, BitmapHolder> surfaces = new LinkedHashMap<SurfaceView, BitmapHolder>();

    /** A phone joined to the transceiver's Wi-Fi has an address; this one is on this machine. */
    public static void giveWifiAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(System.getProperty("wifi", "127.0.0.1")));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Creates and starts the service MainActivity asked for, as Android would. */
    public static AisService startAisService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand takes the flags and the start id, here 0 and 1.
        return Robolectric.buildService(AisService.class, intent).create().startCommand(0, 1).get();
    }

    /** Lets the app run for ms: real time for its threads, the same time for the main looper. */
    public static void run(long ms) throws InterruptedException {
        // Steps of 100 ms, so ms is rounded up to a multiple of 100 (250 runs 300). An ms of 0 or
        // less runs nothing.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            // The main looper's clock advances by as much as real time, so posted delays line up
            // with the threads' sleeps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Types an IP address and port into the TCP/IP settings screen, as a user does. */
    public static void typeAddress(Activity tcp, String ip, String port) {
        int[] ids = {R.id.edit_ip_1, R.id.edit_ip_2, R.id.edit_ip_3, R.id.edit_ip_4};
        // split takes a regular expression, and a bare "." would match every character. The
        // address must have four parts, or the loop throws.
        String[] parts = ip.split("[.]");
        for (int i = 0; i < 4; i++) {
            ((EditText) tcp.findViewById(ids[i])).setText(parts[i]);
        }
        ((EditText) tcp.findViewById(R.id.edit_port)).setText(port);
    }

    /** Gives a surface view a surface that draws into a bitmap, and tells it the surface exists. */
    public static BitmapHolder attachSurface(SurfaceView view) throws Exception {
        // At least 100 by 100, because a view not yet laid out has size 0 and createBitmap rejects
        // a zero size.
        BitmapHolder holder = new BitmapHolder(Math.max(view.getWidth(), 100), Math.max(view.getHeight(), 100));
        // Walks from the view's own class up to, but not including, SurfaceView, and sets every
        // SurfaceHolder field to the bitmap holder. For a plain SurfaceView the loop does nothing.
        for (Class<?> c = view.getClass(); c != SurfaceView.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == SurfaceHolder.class) {
                    f.setAccessible(true);
                    f.set(view, holder);
                }
            }
        }
        // Remembered so screenshot can paste this surface into the window.
        surfaces.put(view, holder);
        ((SurfaceHolder.Callback) view).surfaceCreated(holder);
        return holder;
    }

    /** Gives every surface view of the activity a surface. */
    public static void attachSurfaces(View view) throws Exception {
        if (view instanceof SurfaceView) {
            attachSurface((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                attachSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the activity's window, with the surfaces of its surface views, and writes it as a PNG. */
    public static Bitmap screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        int[] at = new int[2];
        for (Map.Entry<SurfaceView, BitmapHolder> e : surfaces.entrySet()) {
            // Only surfaces in this activity's window are pasted in.
            if (e.getKey().getRootView() == root) {
                e.getKey().getLocationInWindow(at);
                canvas.drawBitmap(e.getValue().snapshot(), at[0], at[1], null);
            }
        }
        // The file must have a parent directory, as "target/screen.png" does.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** A surface that is a bitmap. */
    public static class BitmapHolder implements SurfaceHolder {
        private final Bitmap bitmap;
        private final ReentrantLock lock = new ReentrantLock();

        BitmapHolder(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        public Bitmap snapshot() {
            // Copied under the lock, so a frame that is half drawn is never captured.
            lock.lock();
            try {
                return bitmap.copy(Bitmap.Config.ARGB_8888, false);
            } finally {
                lock.unlock();
            }
        }

        /**
         * The lock is held until unlockCanvasAndPost, which must come from the same thread. A
         * missing unlock makes snapshot wait forever.
         */
        @Override public Canvas lockCanvas() { lock.lock(); return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { lock.unlock(); }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public void addCallback(Callback callback) {}
        @Override public void removeCallback(Callback callback) {}
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) {}
        @Override public void setFixedSize(int width, int height) {}
        @Override public void setSizeFromLayout() {}
        @Override public void setFormat(int format) {}
        @Override public void setKeepScreenOn(boolean screenOn) {}
        @Override public Surface getSurface() { return null; }
    }
}
