// Stand-in for the device's EGL driver interface: only what the libGDX Android backend calls while
// it starts (its GL ES 2.0 check and its config log). It lies ahead of android-all on the test
// class path, whose EGL10 reaches native code that Robolectric's JVM does not have.
package javax.microedition.khronos.egl;

/**
 * Far fewer members than Android's EGL10, which also declares eglGetError, surfaces and context
 * creation.
 */
public interface EGL10 extends EGL {
	Object EGL_DEFAULT_DISPLAY = null;

	EGLDisplay eglGetDisplay(Object nativeDisplay);

	boolean eglInitialize(EGLDisplay display, int[] majorMinor);

	boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] numConfig);

	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

	EGLContext eglGetCurrentContext();

	boolean eglTerminate(EGLDisplay display);
}
