// Stand-in for CameraX (androidx.camera), which no registry here serves: own code, only what zxing-lite calls. The camera is the
// device's: it opens nothing and gives no frames.
package androidx.camera.core;

/** The camera's picture on a view. */
public final class Preview extends UseCase {
    /** Where the preview is drawn. */
    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
