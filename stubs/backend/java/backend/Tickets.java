package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the app's server.
 * Complaint tickets per member: H1001 tktkomplain lists them (20 at a time, search by
 * "judul=..."), D0001 10140 opens one (title in 0100, message in 0111), adds a reply (0110 "reply",
 * ticket in 1101), closes ("tutup") or reopens ("reopen") one (ticket in 0111), and H1011 returns a
 * ticket's messages newest-first, the latest ten and older ones from the offset in 1110. The
 * member's messages are "inbox", the answers "outbox".
 */
public final class Tickets {

    /** One complaint ticket. Status 1 is open, 2 on hold, 3 closed. */
    public static final class Ticket {
        final String id;
        final String title;
        public String status = "1";
        public final List<JSONObject> messages = new ArrayList<>();

        Ticket(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    private static final int LIST_PAGE = 20;
    private static final int MESSAGE_PAGE = 10;

    private Tickets() {
    }

    static void register(BackendServer server) {
        server.on("G0001=H1001/tktkomplain", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            String search = request.get("0010");
            String title = search.startsWith("judul=") ? search.substring(6).toLowerCase() : "";
            List<Ticket> found = new ArrayList<>();
            for (int i = member.tickets.size() - 1; i >= 0; i--) {
                Ticket ticket = member.tickets.get(i);
                if (ticket.title.toLowerCase().contains(title)) {
                    found.add(ticket);
                }
            }
            int from = BackendServer.whole(request.get("1110"));
            int to = Math.min(found.size(), from + LIST_PAGE);
            JSONArray rows = new JSONArray();
            for (Ticket ticket : found.subList(Math.min(from, to), to)) {
                JSONObject last = ticket.messages.get(ticket.messages.size() - 1);
                rows.put(new JSONObject().put("id", ticket.id).put("idtiket", "TK-" + ticket.id).put("idtiketcp", "")
                        .put("judul", ticket.title).put("pesan", last.getString("pesan"))
                        .put("tgldata", last.getString("tgldata")).put("dibaca", "1").put("status", ticket.status));
            }
            JSONObject reply = server.ok(member);
            reply.put("0101", rows);
            reply.put("1001", found.size());
            reply.put("0110", to);
            reply.put("0111", String.valueOf(found.size()));
            reply.put("1110", String.valueOf(from + 1));
            return reply;
        });
        server.on("D0001=10140", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            String manner = request.raw.getOrDefault("0110", "");
            JSONObject reply;
            if ("tutup".equals(manner) || "reopen".equals(manner)) {
                Ticket ticket = find(member, request.get("0111"));
                if (ticket == null) {
                    return server.reply("01", "Tiket tidak ditemukan", member);
                }
                ticket.status = "tutup".equals(manner) ? "3" : "1";
                reply = server.reply("00", "tutup".equals(manner) ? "Tiket ditutup" : "Tiket dibuka kembali", member);
            } else if ("reply".equals(manner)) {
                Ticket ticket = find(member, request.get("1101"));
                if (ticket == null || "3".equals(ticket.status) || request.get("0111").isEmpty()) {
                    return server.reply("01", "Balasan tidak dapat dikirim", member);
                }
                add(ticket, request.get("0111"), "inbox");
                reply = server.reply("00", "Balasan terkirim", member);
            } else if (request.get("0100").isEmpty() || request.get("0111").isEmpty()) {
                reply = server.reply("01", "Judul dan pesan wajib diisi", member);
            } else {
                Ticket ticket = new Ticket(String.valueOf(member.tickets.size() + 1), request.get("0100"));
                add(ticket, request.get("0111"), "inbox");
                add(ticket, "Terima kasih, komplain Anda sedang kami periksa.", "outbox");
                member.tickets.add(ticket);
                reply = server.reply("00", "Tiket TK-" + ticket.id + " dibuat", member);
            }
            reply.put("0011", reply.getString("0101"));
            return reply;
        });
        server.on("G0001=H1011", (request, member) -> {
            Ticket ticket = member == null ? null : find(member, request.get("0010"));
            if (ticket == null) {
                return server.reply("01", "Tiket tidak ditemukan", member);
            }
            int offset = BackendServer.whole(request.get("1110"));
            int end = Math.max(0, ticket.messages.size() - offset);
            int start = Math.max(0, end - MESSAGE_PAGE);
            List<JSONObject> page = new ArrayList<>(ticket.messages.subList(start, end));
            Collections.reverse(page);
            JSONObject reply = server.ok(member);
            reply.put("0101", new JSONArray(page));
            reply.put("judul", ticket.title);
            reply.put("status", ticket.status);
            reply.put("0110", offset + (end - start));
            reply.put("1101", start > 0 ? "1" : "0");
            return reply;
        });
    }

    private static Ticket find(BackendServer.Member member, String id) {
        for (Ticket ticket : member.tickets) {
            if (ticket.id.equals(id)) {
                return ticket;
            }
        }
        return null;
    }

    private static void add(Ticket ticket, String text, String kind) throws Exception {
        ticket.messages.add(new JSONObject().put("id", String.valueOf(ticket.messages.size() + 1))
                .put("tgldata", BackendServer.now()).put("pesan", text)
                .put("jenis", kind).put("status", "1"));
    }
}
