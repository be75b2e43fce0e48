package gc;

import android.content.Context;

public class PixelTool {

    /**
     * dp to pixels on the device's display density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
