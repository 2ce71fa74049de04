package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server.
 * The home's content: the banner lists by type (H1001 sldr2) and the news, ten at a time with a
 * show-more row while more remain (H1001 nws). A banner request starts a member's news over.
 */
final class Home {

    private static final int PAGE = 10;
    private static final int NEWS = 13;

    private Home() {
    }

    static void register(BackendServer server) {
        Map<String, Integer> newsShown = new ConcurrentHashMap<>();
        server.on("G0001=H1001/sldr2", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            newsShown.remove(member.id);
            String type = request.get("0110");
            JSONArray banners = new JSONArray();
            int count = "1".equals(type) ? 3 : 4;
            for (int i = 1; i <= count; i++) {
                JSONObject banner = new JSONObject();
                banner.put("gambar", server.url() + "images/banner" + type + "-" + i + ".png");
                // the first banner of each list opens a menu, the others a page
                banner.put("jenis", i == 1 ? "menu" : "web");
                banner.put("linkweb", i == 1 ? "143866" : server.url() + "promo/" + type + "-" + i);
                banners.put(banner);
            }
            JSONObject reply = server.ok(member);
            reply.put("0101", banners);
            reply.put("1001", banners.length());
            return reply;
        });
        server.on("G0001=H1001/nws", (request, member) -> {
            if (member == null) {
                return server.reply("01", "Anggota tidak dikenal", null);
            }
            int from = newsShown.getOrDefault(member.id, 0);
            if (from >= NEWS) {
                from = 0;
            }
            int to = Math.min(NEWS, from + PAGE);
            JSONArray news = new JSONArray();
            for (int i = from + 1; i <= to; i++) {
                news.put(new JSONObject().put("id", String.valueOf(i)).put("img", server.url() + "images/news" + i + ".png")
                        .put("title", "Promo " + i).put("description", "Isi berita " + i).put("isicrop", "Ringkasan " + i)
                        .put("entrydate", "2026-12-" + (10 + i % 10)).put("link", "berita/" + i));
            }
            if (to < NEWS) {
                news.put(new JSONObject().put("id", "showmore").put("img", "").put("title", "").put("description", "")
                        .put("isicrop", "").put("entrydate", "").put("link", ""));
            }
            newsShown.put(member.id, to);
            JSONObject reply = server.ok(member);
            reply.put("0101", news);
            reply.put("1001", news.length());
            reply.put("0110", to);
            return reply;
        });
    }
}
