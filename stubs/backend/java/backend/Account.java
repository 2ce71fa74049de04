package backend;

import org.json.JSONObject;

/**
 * Part of the stand-in for the app's server.
 * Account requests: the text about deleting an account (G1001 txthpsakn) and the request to delete
 * it with a reason (D0001 10121), which the stand-in records.
 */
final class Account {

    private Account() {
    }

    static void register(BackendServer server) {
        server.on("G0001=G1001/txthpsakn", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            JSONObject reply = server.ok(member);
            reply.put("desc", "<b>Penghapusan akun</b><br>Saldo yang tersisa akan hangus. Akun dihapus dalam 7 hari kerja.");
            return reply;
        });
        server.on("D0001=10121", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            member.deleteRequests.add(request.get("0111"));
            return server.reply("00", "Permintaan hapus akun diterima dan akan diproses", member);
        });
    }
}
