package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server.
 * Parallel login: the first phone creates a pairing session (PL1001) whose link the second phone
 * opens; the second phone registers (HP002 0101) and shows its own QR; the first phone scans it,
 * checks it (PL1002) and approves it (PL1003); the second phone polls (HP002 0102) until it is
 * confirmed. PL1004 lists the account's phones and PL1005 signs one out.
 */
final class Pairing {

    /** One pairing session. */
    static final class Session {
        final String id = UUID.randomUUID().toString();
        final String linkToken = UUID.randomUUID().toString().substring(0, 8);
        final String memberId;
        final long expiresAt;
        String qrToken;
        String status = "pending";
        String name;
        String os;
        String deviceId;
        String ip;

        Session(String memberId, int seconds) {
            this.memberId = memberId;
            this.expiresAt = System.currentTimeMillis() + seconds * 1000L;
        }

        boolean expired() {
            return System.currentTimeMillis() > expiresAt;
        }
    }

    private Pairing() {
    }

    static void register(BackendServer server) {
        Map<String, Session> sessions = new ConcurrentHashMap<>();
        server.on("G0001=PL1004", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            JSONObject reply = server.ok(member);
            reply.put("0011", new JSONArray(member.devices));
            JSONObject texts = new JSONObject();
            texts.put("infohalaman", "Perangkat yang sedang login dengan akun ini");
            texts.put("titlecardinfo", "Login paralel");
            texts.put("desccardinfo", "Satu akun dapat dipakai di beberapa HP");
            texts.put("titlestep1", "Buka aplikasi di HP kedua");
            texts.put("descstep1", "Pasang aplikasi di HP kedua");
            texts.put("titlestep2", "Scan kode QR ini dari HP kedua");
            texts.put("descstep2", "Kode QR berlaku " + server.pairingSeconds + " detik");
            texts.put("titlestep3", "Scan kode QR di HP kedua");
            texts.put("descstep3", "Setujui HP kedua setelah datanya tampil");
            reply.put("1011", texts);
            return reply;
        });
        server.on("G0001=PL1005", (request, member) -> {
            if (member == null || !member.devices.removeIf(d -> d.optString("id").equals(request.get("s001")))) {
                return server.reply("01", "Perangkat tidak ditemukan", member);
            }
            return server.reply("00", "Perangkat berhasil dilogout", member);
        });
        server.on("G0001=PL1001", (request, member) -> {
            if (member == null || !"create".equals(request.get("1101"))) {
                return server.reply("01", "Permintaan tidak valid", member);
            }
            Session session = new Session(member.id, server.pairingSeconds);
            sessions.put(session.id, session);
            JSONObject reply = server.ok(member);
            reply.put("sessionId", session.id);
            reply.put("qrContent", "otoreport-pair://login?session=" + session.id + "&t=" + session.linkToken);
            reply.put("expirySeconds", server.pairingSeconds);
            return reply;
        });
        server.on("HP002=0101", (request, member) -> {
            Session session = sessions.get(request.get("s001"));
            if (session == null || !session.linkToken.equals(request.get("s002"))) {
                return server.reply("01", "Kode QR tidak dikenal", null);
            }
            if (session.expired()) {
                return server.reply("01", "Sesi sudah kedaluwarsa", null);
            }
            session.qrToken = UUID.randomUUID().toString().substring(0, 8);
            session.name = request.get("s004");
            session.deviceId = request.get("s005");
            session.os = request.get("s006");
            session.ip = request.ip;
            JSONObject reply = server.reply("00", null, null);
            reply.put("tokenqr", session.qrToken);
            reply.put("desc", "<b>Langkah berikutnya</b><br>Scan kode QR ini dari HP pertama.");
            return reply;
        });
        server.on("G0001=PL1002", (request, member) -> {
            Session session = scanned(sessions, request, member);
            if (session == null) {
                return server.reply("01", "Kode QR tidak cocok dengan sesi ini", member);
            }
            JSONObject reply = server.ok(member);
            reply.put("hp2_device_name", session.name);
            reply.put("hp2_device_os", session.os);
            reply.put("hp2_ip", session.ip);
            reply.put("ip_match", session.ip.equals(request.ip));
            return reply;
        });
        server.on("G0001=PL1003", (request, member) -> {
            Session session = scanned(sessions, request, member);
            if (session == null) {
                return server.reply("01", "Kode QR tidak cocok dengan sesi ini", member);
            }
            session.status = "confirmed";
            JSONObject device = new JSONObject();
            device.put("id", session.deviceId);
            device.put("name", session.name);
            device.put("os", session.os);
            device.put("lastlogin", "baru saja");
            member.devices.add(device);
            return server.reply("00", "HP kedua berhasil login", member);
        });
        server.on("HP002=0102", (request, member) -> {
            Session session = sessions.get(request.get("s001"));
            if (session == null || session.qrToken == null || !session.qrToken.equals(request.get("s002"))) {
                return server.reply("01", "Sesi tidak dikenal", null);
            }
            if (!"confirmed".equals(session.status) && session.expired()) {
                session.status = "expired";
            }
            BackendServer.Member owner = server.members.get(session.memberId);
            JSONObject reply = server.reply("00", null, "confirmed".equals(session.status) ? owner : null);
            reply.put("status", session.status);
            if ("confirmed".equals(session.status)) {
                reply.put("idmem", server.enc(owner.id));
                reply.put("png", server.enc(owner.pin));
                reply.put("pngat", server.enc(owner.pinAt));
                sessions.remove(session.id);
            }
            return reply;
        });
    }

    /** The session that the first phone scanned: its own, still open, with the second phone's QR token. */
    private static Session scanned(Map<String, Session> sessions, BackendServer.Request request,
                                   BackendServer.Member member) {
        Session session = sessions.get(request.get("s001"));
        if (member == null || session == null || !session.memberId.equals(member.id) || session.expired()
                || session.qrToken == null || !session.qrToken.equals(request.get("s002"))) {
            return null;
        }
        return session;
    }
}
