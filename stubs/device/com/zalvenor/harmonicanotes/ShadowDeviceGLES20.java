/*
 * Device stand-in (tests only): the GPU behind Android's GLES20. On top of Robolectric's ids for
 * shaders, programs and textures it names an OpenGL ES 2.0 driver and reports every shader
 * compiled and every program linked, so libGDX's batches, textures and fonts can be made.
 * Nothing is drawn.
 */
package com.zalvenor.harmonicanotes;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowDeviceGLES20 extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        return "OpenGL ES 2.0";
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        if (pname == GLES20.GL_COMPILE_STATUS) params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        if (pname == GLES20.GL_LINK_STATUS) params.put(params.position(), 1);
    }
}
