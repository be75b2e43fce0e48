// Stand-in for CameraX (androidx.camera), which no registry here serves: own code, only what zxing-lite calls. The camera is the
// device's: it opens nothing and gives no frames.
package androidx.camera.core;

/** A frame of the camera (none comes). */
public interface ImageProxy {
}
