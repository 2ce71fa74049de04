package backend;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import qris.QrisParser;

/**
 * Part of the stand-in for the app's server.
 * QRIS payments: G0001 QR001 answers the fee settings (0011), D0001 QR010 pays a code. The amount
 * is the code's own (dynamic) or the one sent in 0110 (static); the fee follows the settings; the
 * total is taken from the member's balance, and a short balance or a repeated uuid is refused.
 */
final class Qris {

    /** Fee settings: from the minimum up a 0.7 % fee (type 1), below it a fixed Rp1.000 (type 2). */
    static final long MINIMUM = 10000;

    private Qris() {
    }

    static void register(BackendServer server) {
        Set<String> paid = new HashSet<>();
        server.on("G0001=QR001", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            JSONObject fee = new JSONObject().put("minimal", String.valueOf(MINIMUM))
                    .put("jenisfee", "1").put("nominalfee", "0").put("persenfee", "0.7")
                    .put("jenisfee2", "2").put("nominalfee2", "1000").put("persenfee2", "0");
            JSONObject reply = server.ok(member);
            reply.put("0011", fee);
            return reply;
        });
        server.on("D0001=QR010", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            QrisParser.QrisData code = QrisParser.parse(request.get("0111"));
            long amount = amountOf(code.isDynamic ? code.amount : request.get("0110"));
            if (code.merchantName.isEmpty() || amount <= 0) {
                return server.reply("01", "Kode QRIS atau nominal tidak valid", member);
            }
            if (!paid.add(request.get("uuid"))) {
                return server.reply("01", "Pembayaran ini sudah diproses", member);
            }
            long fee = amount >= MINIMUM ? (long) Math.ceil(amount * 0.7 / 100) : 1000;
            long total = amount + fee;
            if (member.saldo < total) {
                return server.reply("01", "Saldo tidak mencukupi", member);
            }
            member.saldo -= total;
            String trx = "QR" + String.format("%06d", paid.size());
            JSONObject reply = server.reply("00", "Pembayaran ke " + code.merchantName + " berhasil", member);
            reply.put("0111", server.enc(trx));
            reply.put("1110", server.enc("ok"));
            reply.put("1001", server.enc("Berhasil"));
            reply.put("0110", new JSONObject().put("tanggal", BackendServer.now()).put("produk", "QRIS " + code.merchantName)
                    .put("tujuan", code.merchantPan).put("status", "Sukses").put("harga", String.valueOf(total)));
            return reply;
        });
    }

    private static long amountOf(String text) {
        try {
            return (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
