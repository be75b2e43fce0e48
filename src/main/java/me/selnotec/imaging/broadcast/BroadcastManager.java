/*
 * Sends an app-internal broadcast for a named action through a small builder: getInstance, then
 * action, then broadcast.
 */
package me.selnotec.imaging.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Sends app-internal broadcasts: getInstance(context).action(name).broadcast().
 */
public class BroadcastManager {

    private final Context context;
    private String action;

    private BroadcastManager(Context context) {
        // Keeps the application context, so the builder holds no screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Each call makes a new builder, so an action set on one does not carry over to another.
     */
    public static BroadcastManager getInstance(Context context) {
        return new BroadcastManager(context);
    }

    public BroadcastManager action(String action) {
        this.action = action;
        return this;
    }

    /**
     * Sends the action to this app's receivers only.
     */
    public void broadcast() {
        if (action == null) {
            return;
        }
        // setPackage limits delivery to receivers in this app.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
