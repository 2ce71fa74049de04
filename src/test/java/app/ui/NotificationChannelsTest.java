/*
 * Checks that NotificationChannels.createChannel returns a channel holding exactly the id, name
 * and importance it was given.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelsTest {

    @Test
    public void createsTheChannelAsAsked() {
        NotificationChannel channel = NotificationChannels.createChannel("trx", "Transaksi",
                NotificationManager.IMPORTANCE_HIGH);
        assertEquals("trx", channel.getId());
        assertEquals("Transaksi", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }
}
