/*
 * Reacts to an incoming notification payload by showing an in-app dialog, after clearing the
 * system notification with id 0. Nothing is shown when the "pesanalertaktif" preference is off (it
 * defaults to on) or when the activity is an IsiPulsaGo2. Alert payloads with a title and message
 * get one of three dialogs: a confirm dialog offering a receipt, a detail dialog, or a delayed
 * simple dialog.
 */
package com.quasarix.otoreport.notifikasi;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.IsiPulsaGo2;
import com.quasarix.otoreport.StrukTransaksi;
import com.quasarix.otoreport.library.DialogHelper;
import com.otoreport.appsaveplus.R;

public abstract class NotificationHelper {

    public static void showNotification(Activity activity, NotificationPayload payload) {
        NotificationManager manager = (NotificationManager)
                activity.getSystemService(Activity.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancelling comes before the preference check, so the notification is cleared even
            // when no dialog follows.
            manager.cancel(0);
        }

        boolean isiPulsaGo = activity instanceof IsiPulsaGo2;
        boolean alertActive = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pesanalertaktif", true);

        if (!alertActive || isiPulsaGo) {
            return;
        }

        // A case-insensitive substring match on the message: "Transaksi BERHASIL" counts as
        // success, and so does any message containing "success".
        boolean isSuccess = payload.message != null && (
                payload.message.toLowerCase().contains("sukses")
                || payload.message.toLowerCase().contains("berhasil")
                || payload.message.toLowerCase().contains("success")
        );

        if (payload.type != null && "alert".equals(payload.type)
                && payload.title != null && payload.message != null) {

            // The receipt button is offered only for a numeric, non-"0" kodedata on a success
            // message; OK does nothing, and the second button opens StrukTransaksi with that
            // kodedata.
            if (DialogHelper.isNumeric(payload.kodedata) && !"0".equals(payload.kodedata) && isSuccess) {

                DialogHelper.showConfirmDialog(activity,
                        payload.title, payload.message,
                        activity.getString(R.string.ok), () -> {
                        },
                        activity.getString(R.string.cetakstruk), () -> {
                            Intent i = new Intent(activity, StrukTransaksi.class);
                            i.putExtra("kodedata", payload.kodedata);
                            activity.startActivity(i);
                        });
            } else if (payload.info != null && !payload.info.isEmpty()) {
                String info = payload.info;
                String accountno = payload.accountno != null ? payload.accountno : "";
                // Missing detail fields become empty strings, except kodeproduk, which defaults to
                // "2".
                String kodeproduk = payload.kodeproduk != null ? payload.kodeproduk : "2";
                String nomortujuan = payload.nomortujuan != null ? payload.nomortujuan : "";
                String sisaDeposit = payload.sisaDeposit != null ? payload.sisaDeposit : "";

                DialogHelper.showDetailDialog(activity, payload.title, payload.message,
                        info, kodeproduk, accountno, nomortujuan, sisaDeposit);
            } else {
                // The simple dialog is posted 500 ms later on the main looper rather than shown at
                // once.
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        DialogHelper.showSimpleDialog(
                                activity, payload.title, payload.message,
                                activity.getString(R.string.ok),
                                () -> {
                                },
                                true
                        ), 500);
            }
        }
    }
}
