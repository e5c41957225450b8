// Stand-in for the device's EGL context: getEGL hands out a driver that has one GL ES 2.0 config
// and no display. The frames themselves are played by device.Device.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL10 EGL = new EGL10() {
		@Override
		public EGLDisplay eglGetDisplay(Object nativeDisplay) {
			return null;
		}

		@Override
		public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
			return true;
		}

		@Override
		public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] numConfig) {
			// Claims one config but writes none into configs, unlike a real driver.
			numConfig[0] = 1;
			return true;
		}

		@Override
		public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
			// Every attribute query fails.
			return false;
		}

		@Override
		public EGLContext eglGetCurrentContext() {
			return null;
		}

		@Override
		public boolean eglTerminate(EGLDisplay display) {
			return true;
		}
	};

	public static EGL getEGL() {
		return EGL;
	}

	public abstract GL getGL();
}
