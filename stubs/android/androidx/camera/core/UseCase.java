// Stand-in for CameraX (androidx.camera), which no registry here serves: own code, only what zxing-lite calls. The camera is the
// device's: it opens nothing and gives no frames.
package androidx.camera.core;

/** A use of the camera bound to it: a preview or an image analysis. */
public abstract class UseCase {
}
