package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the stand-in for the app's server.
 * Paying a product on the payment-method page: G0001 E1001 lists the app balance and the member's
 * e-wallets (code, name, balance, admin fee, method, the number of its project page), G0001 CF001
 * the page's footer, G0001 PC001 checks a payment before the web payment opens, and D0001 1001
 * buys the product from the app balance or an e-wallet: a short balance is refused ("01") and the
 * same product to the same destination again needs a confirmation ("02", sent again with 0010 "1").
 */
final class Payment {

    /** The e-wallets: code, name, admin fee, method ("0" paid here, "1" on its own page). */
    private static final String[][] WALLETS = {
            {"DANA", "DANA", "1000", "0"},
            {"OVO", "OVO", "1500", "1"},
            {"GOPAY", "GoPay", "2000", "0"},
            {"SPAY", "ShopeePay", "2500", "0"},
            {"LINK", "LinkAja", "3000", "0"},
    };

    private Payment() {
    }

    static void register(BackendServer server) {
        Set<String> bought = new HashSet<>();
        server.on("G0001=E1001", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            JSONArray wallets = new JSONArray();
            for (int i = 0; i < WALLETS.length; i++) {
                String[] w = WALLETS[i];
                wallets.put(new JSONObject().put("kode_ewallet", w[0]).put("nama", w[1])
                        .put("saldo", String.valueOf(member.ewallet[i])).put("admin", w[2]).put("jenisgambar", "1")
                        .put("icon", "").put("jenisaction", "1").put("link", "")
                        .put("metodetrx", w[3]).put("projecttrx", String.valueOf(13220 + i)));
            }
            JSONObject reply = server.ok(member);
            reply.put("0101", wallets);
            reply.put("0110", "").put("0111", "").put("0011", "").put("1011", "").put("1101", "1");
            return reply;
        });
        server.on("G0001=CF001", (request, member) -> {
            JSONObject reply = server.reply("00", null, member);
            reply.put("fmtxt1", "Pembayaran aman dan tercatat");
            reply.put("fmtxt2", "Butuh bantuan? Hubungi CS");
            reply.put("fmgbr", "");
            reply.put("fmjns", "3");
            reply.put("fmtarget", server.url() + "bantuan");
            return reply;
        });
        server.on("G0001=PC001", (request, member) -> {
            if (member == null || price(request.get("0001")) <= 0) {
                return server.reply("01", "Pembayaran tidak dapat diproses", member);
            }
            return server.reply("00", null, member);
        });
        server.on("D0001=1001", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            long price = price(request.get("0001"));
            String product = request.get("1101");
            String destination = request.get("0101");
            String purchase = product + "/" + destination;
            if (bought.contains(purchase) && !"1".equals(request.get("0010"))) {
                return server.reply("02", "Transaksi " + product + " ke " + destination + " sudah ada hari ini. Lanjutkan?", member);
            }
            String walletCode = request.get("1110");
            int wallet = -1;
            for (int i = 0; i < WALLETS.length; i++) {
                if (WALLETS[i][0].equals(walletCode)) {
                    wallet = i;
                }
            }
            long total = price + (wallet < 0 ? 0 : Long.parseLong(WALLETS[wallet][2]));
            long balance = wallet < 0 ? member.saldo : member.ewallet[wallet];
            if (price <= 0 || balance < total) {
                return server.reply("01", "Saldo tidak mencukupi", member);
            }
            if (wallet < 0) {
                member.saldo -= total;
            } else {
                member.ewallet[wallet] -= total;
            }
            bought.add(purchase);
            JSONObject reply = server.reply("00", product + " ke " + destination + " berhasil", member);
            reply.put("0111", server.enc("TRX" + String.format("%06d", bought.size())));
            reply.put("1110", server.enc("ok"));
            reply.put("1001", server.enc("Berhasil"));
            reply.put("0110", new JSONObject().put("tanggal", BackendServer.now()).put("produk", product)
                    .put("tujuan", destination).put("status", "Sukses").put("harga", String.valueOf(total)));
            return reply;
        });
    }

    private static long price(String text) {
        try {
            return Long.parseLong(text.replace(".", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
