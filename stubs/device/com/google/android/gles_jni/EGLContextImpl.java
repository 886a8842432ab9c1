/*
 * Device stand-in (tests only): Android's EGL context, which EGL10's constants create. The real
 * one makes a native GL binding that the JVM lacks; this one has no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
