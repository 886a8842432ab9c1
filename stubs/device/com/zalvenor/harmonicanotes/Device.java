/*
 * Device stand-in (tests only): plays the phone around AndroidLauncher under Robolectric. Its own
 * thread plays Android's GL thread (there is no surface here): it creates the 1280x720 surface,
 * which runs HarmonicaNotes.create(), then draws a frame about every 16 ms until stopped. Touches
 * and keys go to the game view as the touch screen and keys would send them, in screen pixels
 * with the origin at the top left; libGDX handles them on its next frame. Meanwhile the caller's
 * thread runs the main looper, so handler messages and finish() arrive.
 */
package com.zalvenor.harmonicanotes;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class Device {
    private static Device last;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final HarmonicaNotes game;
    public final View view;
    private final Thread glThread;
    private volatile boolean running = true;
    private volatile long frames;
    private volatile Throwable failure;

    private Device() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        game = (HarmonicaNotes) activity.getApplicationListener();
        final AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
        view = graphics.getView();
        final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);
        glThread = new Thread(() -> {
            try {
                graphics.onSurfaceCreated(gl, null);
                graphics.onSurfaceChanged(gl, HarmonicaNotes.WIDTH, HarmonicaNotes.HEIGHT);
                while (running) {
                    graphics.onDrawFrame(gl);
                    frames++;
                    Thread.sleep(16);
                }
            } catch (Throwable t) {
                failure = t;
            }
        }, "GLThread");
    }

    /** Launches AndroidLauncher and runs until its first frame is drawn; an older launch stops. */
    public static Device start() {
        if (last != null) last.stop();
        last = new Device();
        last.glThread.start();
        last.frames(0);
        return last;
    }

    /** Lets at least the given time and two more frames pass, running the main looper meanwhile. */
    public void frames(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        long until = frames + 2;
        while (failure == null && (frames < until || System.nanoTime() < end)) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(4);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        if (failure != null) throw new AssertionError("GL thread failed", failure);
    }

    public void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps a screen point and lets the frame that handles it pass. */
    public void tap(float x, float y) {
        press(x, y);
        release(x, y);
        frames(0);
    }

    /** Presses and releases an Android key and lets the frame that handles it pass. */
    public void key(int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(0);
    }

    public void stop() {
        running = false;
        try {
            glThread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
