// Stand-in for the device's GL ES 2.0 driver, on top of Robolectric's ShadowGLES20: a version
// string, and every shader compiles and every program links. Other calls draw nothing.
package device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class GlesShadow extends ShadowGLES20 {
	@Implementation
	protected static String glGetString(int name) {
		// Every name gets this string; a real driver answers vendor, renderer and extensions
		// separately.
		return "OpenGL ES 2.0";
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}
}
