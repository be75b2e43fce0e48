/*
 * Tells whether the active network has the internet capability, using the system
 * ConnectivityManager.
 */
package gc.network.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class NetworkUtils {

    /**
     * True when the active network can reach the internet.
     */
    public static boolean isConnected(Context context) {
        // The application context is used for the service lookup, so no activity context is kept.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // With no active network, both calls yield null, and the method answers false.
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
