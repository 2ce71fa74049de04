package backend;

import com.quasarix.otoreport.library.CipherHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend server, which cannot be had here. A small HTTP server on
 * 127.0.0.1 that takes the app's form POSTs, decrypts the fields with the app's own CipherHelper,
 * keeps members and their data in memory and answers each request code with the reply keys that
 * the app's callbacks read. Tests and the start run it on a free port and point the app's
 * "server_url" preference at {@link #url()}.
 */
public class BackendServer {

    /** One decrypted request: its fields and the registration id it was sent with. */
    public static class Request {
        public final Map<String, String> raw;
        public final Map<String, String> fields = new HashMap<>();
        public final String regId;
        public String ip = "";

        Request(Map<String, String> raw, String regId) {
            this.raw = raw;
            this.regId = regId;
        }

        public String get(String key) {
            String value = fields.get(key);
            return value == null ? "" : value;
        }

        /** The request code: G0001, D0001, HP002, C0001 or L0001 with its value, e.g. "G0001=PL1004". */
        public String code() {
            for (String key : new String[]{"G0001", "D0001", "HP002", "C0001", "L0001"}) {
                if (raw.containsKey(key)) {
                    String act = raw.get("act");
                    return key + "=" + raw.get(key) + (act == null ? "" : "/" + act);
                }
            }
            return "";
        }
    }

    /** A member of the reseller network and its balances. */
    public static class Member {
        public final String id;
        public String name;
        public String level = "1";
        public long saldo;
        public final long[] ewallet = new long[5];
        public long komisi;
        public long poin;
        public String flashnews = "";
        public String pin = "";
        public String pinAt = "";
        /** Scheduled transactions as the list shows them. */
        public final List<JSONObject> schedules = new ArrayList<>();
        /** Complaint tickets, oldest first. */
        public final List<Tickets.Ticket> tickets = new ArrayList<>();
        /** Reasons given in requests to delete the account. */
        public final List<String> deleteRequests = new ArrayList<>();
        /** Phones signed in to the account, as id, name, os, lastlogin. */
        public final List<JSONObject> devices = new ArrayList<>();

        public Member(String id, String name, long saldo) {
            this.id = id;
            this.name = name;
            this.saldo = saldo;
        }
    }

    /** Answers one request code. */
    public interface Handler {
        JSONObject handle(Request request, Member member) throws Exception;
    }

    private final CipherHelper cipher = new CipherHelper();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Member> members = Collections.synchronizedMap(new LinkedHashMap<>());
    /** How long a pairing session lives, in seconds. */
    public int pairingSeconds = 120;
    private HttpServer server;

    public BackendServer() {
        Features.register(this);
    }

    public void on(String code, Handler handler) {
        handlers.put(code, handler);
    }

    public Member addMember(String id, String name, long saldo) {
        Member member = new Member(id, name, saldo);
        members.put(id, member);
        return member;
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public Request lastRequest() {
        List<Request> all = requests();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The time now as the replies give dates: "2026-12-15 10:00". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    /** A whole number sent as text (an offset, an id), 0 when it is none. */
    static int whole(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Encrypts a reply text the way the app decrypts it (key ""). */
    public String enc(String text) {
        try {
            return CipherHelper.encode(cipher.encrypt(text, ""));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A reply with status "00" and the member's profile keys. */
    public JSONObject ok(Member member) throws JSONException {
        return reply("00", null, member);
    }

    /** A reply with the given status, an encrypted message in 0101, and the profile keys. */
    public JSONObject reply(String status, String message, Member member) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("0001", status);
        if (message != null) {
            json.put("0101", enc(message));
        }
        if (member != null) {
            json.put("level", member.level);
            json.put("saldo", String.valueOf(member.saldo));
            json.put("saldoewallet", String.valueOf(member.ewallet[0]));
            for (int i = 1; i < 5; i++) {
                json.put("saldoewallet" + (i + 1), String.valueOf(member.ewallet[i]));
            }
            json.put("komisi", String.valueOf(member.komisi));
            json.put("poin", String.valueOf(member.poin));
            json.put("nama", member.name);
            json.put("flashnews", member.flashnews);
        }
        return json;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        try {
            Request request = decode(readForm(exchange.getRequestBody()));
            request.ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            requests.add(request);
            answer = answer(request).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject answer(Request request) throws Exception {
        String code = request.code();
        Member member = members.get(request.get("1001"));
        Handler handler = handlers.get(code);
        if (handler == null) {
            // the lists of H1001 are told apart by their name in 1101
            handler = handlers.get(code + "/" + request.get("1101"));
        }
        if (handler == null) {
            return reply("01", "Permintaan " + code + " belum dilayani", member);
        }
        return handler.handle(request, member);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * The registration id travels as 1111 (or s003 from the second phone) under key ""; every
     * other field is tried with that id, then with "", and kept as sent when neither opens it.
     */
    private Request decode(Map<String, String> form) {
        String regId = open(form.get("1111"), "");
        if (regId == null) {
            regId = open(form.get("s003"), "");
        }
        Request request = new Request(form, regId == null ? "" : regId);
        for (Map.Entry<String, String> e : form.entrySet()) {
            String value = open(e.getValue(), request.regId);
            if (value == null) {
                value = open(e.getValue(), "");
            }
            request.fields.put(e.getKey(), value == null ? e.getValue() : value);
        }
        return request;
    }

    private String open(String value, String key) {
        if (value == null || value.length() < 44) {
            return null;
        }
        try {
            // a wrong key that happens to leave valid padding gives bytes that are no UTF-8 text
            return StandardCharsets.UTF_8.newDecoder()
                    .decode(ByteBuffer.wrap(cipher.decrypt(value, key))).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
