// Stand-in for CameraX (androidx.camera), which no registry here serves: own code, only what zxing-lite calls. The camera is the
// device's: it opens nothing and gives no frames.
package androidx.camera.core;

/** Which camera to open. */
public final class CameraSelector {
    public static final class Builder {
        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
