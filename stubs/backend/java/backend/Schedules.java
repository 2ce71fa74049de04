package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the stand-in for the app's server.
 * Scheduled transactions per member: H1001 jdwl lists them (20 at a time from the offset in 1110,
 * search by "tujuan=..." in 0010), D0001 1001j adds (j101 "B") or edits (j101 "E", id in k001) one,
 * and D0001 1001s deletes ("D"), activates ("A") or deactivates ("N") the one in k001. Status "9" is
 * inactive, "0" active.
 */
public final class Schedules {

    private static final int PAGE = 20;
    private static final String[] FREQUENCIES = {"", "Harian", "Mingguan", "Bulanan", "Per 28 hari"};
    private static final String[] WEEKDAYS = {"", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private static final AtomicInteger IDS = new AtomicInteger();

    private Schedules() {
    }

    static void register(BackendServer server) {
        server.on("G0001=H1001/jdwl", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            String search = request.get("0010");
            String destination = search.startsWith("tujuan=") ? search.substring(7) : "";
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject schedule : member.schedules) {
                if (schedule.getString("tujuan").contains(destination)) {
                    found.add(schedule);
                }
            }
            int from = Math.min(found.size(), BackendServer.whole(request.get("1110")));
            int to = Math.min(found.size(), from + PAGE);
            JSONObject reply = server.ok(member);
            reply.put("0101", new JSONArray(found.subList(from, to)));
            reply.put("1001", found.size());
            reply.put("0110", to);
            reply.put("0111", found.size() + " jadwal");
            return reply;
        });
        server.on("D0001=1001j", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            if (request.get("1101").isEmpty() || request.get("0101").isEmpty()) {
                return server.reply("01", "Produk dan tujuan wajib diisi", member);
            }
            JSONObject schedule;
            if ("E".equals(request.raw.get("j101"))) {
                schedule = find(member, request.get("k001"));
                if (schedule == null) {
                    return server.reply("01", "Jadwal tidak ditemukan", member);
                }
            } else {
                schedule = new JSONObject().put("id", String.valueOf(IDS.incrementAndGet()))
                        .put("kode_reseller", member.id).put("status", "0");
                member.schedules.add(schedule);
            }
            fill(schedule, request);
            JSONObject reply = server.reply("00", "Jadwal " + schedule.getString("infotujuan") + " disimpan", member);
            reply.put("1001", server.enc("Berhasil"));
            return reply;
        });
        server.on("D0001=1001s", (request, member) -> {
            JSONObject schedule = member == null ? null : find(member, request.get("k001"));
            if (schedule == null) {
                return server.reply("01", "Jadwal tidak ditemukan", member);
            }
            String action = request.get("0101");
            if ("D".equals(action)) {
                member.schedules.remove(schedule);
            } else if ("A".equals(action) || "N".equals(action)) {
                schedule.put("status", "A".equals(action) ? "0" : "9");
            } else {
                return server.reply("01", "Aksi tidak dikenal", member);
            }
            JSONObject reply = server.reply("00", "Jadwal diperbarui", member);
            reply.put("1001", server.enc("Berhasil"));
            return reply;
        });
    }

    /** The schedule as the list shows it, from the fields of an add or edit request. */
    private static void fill(JSONObject schedule, BackendServer.Request request) throws Exception {
        String type = request.raw.getOrDefault("3010", "1");
        String frequency = request.get("3101");
        String time = request.get("3011");
        boolean once = "1".equals(type);
        int f = once ? 0 : Math.max(0, Math.min(4, BackendServer.whole(frequency)));
        int weekday = Math.max(0, Math.min(7, BackendServer.whole(request.get("3001"))));
        String day = f == 2 ? WEEKDAYS[weekday] + " " : f >= 3 ? "tgl " + request.get("3111") + " " : "";
        schedule.put("jenis", type).put("frekuensi", once ? "" : frequency)
                .put("jenistxt", once ? "Sekali" : FREQUENCIES[f])
                .put("tanggal", serverTime(request.get("3110") + " " + time))
                .put("infowaktu", once ? request.get("3110") + " " + time : FREQUENCIES[f] + " " + day + time)
                .put("tgl", request.get("3111")).put("hari", request.get("3001"))
                .put("kodeproduk", request.get("1101")).put("tujuan", request.get("0101"))
                .put("qty", request.get("0100")).put("enduser", request.get("1010"))
                .put("infotujuan", request.get("1101") + " ke " + request.get("0101"))
                .put("namaproduk", request.get("1101")).put("namaprovider", "")
                .put("descnotujuan", request.get("4001")).put("textnoenduser", request.get("4010"))
                .put("textqty", request.get("4110"));
    }

    /** The app's "20 Dec 2026 8:5" as the server's "2026-12-20 08:05:00". */
    private static String serverTime(String appTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new SimpleDateFormat("d MMM yyyy H:m", Locale.US).parse(appTime));
        } catch (ParseException e) {
            return "";
        }
    }

    private static JSONObject find(BackendServer.Member member, String id) throws Exception {
        for (JSONObject schedule : member.schedules) {
            if (schedule.getString("id").equals(id)) {
                return schedule;
            }
        }
        return null;
    }
}
