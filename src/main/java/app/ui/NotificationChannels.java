/*
 * Static helper that builds a NotificationChannel from an id, a name and an importance.
 */
package app.ui;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
    public static NotificationChannel createChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
