// Stand-in for CameraX (androidx.camera), which no registry here serves: own code, only what zxing-lite calls. The camera is the
// device's: it opens nothing and gives no frames.
package androidx.camera.core;

import java.util.concurrent.Executor;

/** Hands the camera's frames to an analyzer. */
public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
