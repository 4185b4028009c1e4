// Stands in for the app's backend (the PHP pages on the *.example hosts, their images) and the push
// SDK's backend (sdk.obsalio.example/sdk/...): one HTTP server on 127.0.0.1 that keeps members,
// predictions (league tips, members' tips and coupons), likes, follows, comments and chat messages and
// answers each page from what it holds. The JVM's http.proxyHost/http.proxyPort lead every *.example URL
// here, so a page is found by the path alone. stubs/backend/seed.json holds what no screen creates.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendServer implements HttpHandler {
    static final String DIR = "stubs/backend/";
    static final ZoneOffset SERVER_ZONE = ZoneOffset.ofHours(3);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final int PAGE = 10;

    public static class Member { public String id, name, about = "", image; }

    /** A league tip (uye null, lig 0..12), a member's tip or a member's coupon (kupon 1, image its file). */
    public static class Prediction {
        public int id, lig = -1, spor, kupon, result = 2;
        public String uye, home = "", away = "", tip = "", rate = "", aciklama = "", date, created, image = "";
    }

    public static class Comment { public int tahminId; public String uyeId, name, image, text; public LocalDateTime time; }

    public static class ChatMessage { public String userId, name, image, text; public LocalDateTime time; }

    static class Seed { int appConfigVersion; List<Member> members; List<Prediction> tips; List<Map<String, String>> underOver; }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Seed seed;
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<Integer, Prediction> predictions = new LinkedHashMap<>();
    private final Set<List<String>> likes = new LinkedHashSet<>();   // [tahmin id, user id]
    private final Set<List<String>> follows = new LinkedHashSet<>(); // [follower id, followed id]
    private final List<Comment> comments = new ArrayList<>();
    private final List<ChatMessage> chat = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, List<String>> sdkBodies = new HashMap<>();
    private int nextId = 1;
    private HttpServer server;

    BackendServer() throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(DIR + "seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        for (Member m : seed.members) members.put(m.id, m);
        for (Prediction t : seed.tips) {
            predictions.put(t.id, t);
            nextId = Math.max(nextId, t.id + 1);
        }
        images.put("app_image/profil_image.jpg", Files.readAllBytes(Paths.get(DIR + "profil_image.jpg")));
    }

    /** Binds a free port on 127.0.0.1, starts serving and points the JVM's HTTP proxy at it. */
    public static BackendServer start() throws IOException {
        BackendServer b = new BackendServer();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        b.server.createContext("/", b);
        b.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(b.port()));
        return b;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public int port() { return server.getAddress().getPort(); }

    public synchronized Member member(String id) { return members.get(id); }

    public synchronized Prediction prediction(int id) { return predictions.get(id); }

    /** A member's tips and coupons, newest first. */
    public synchronized List<Prediction> predictionsOf(String uyeId) { return own(uyeId); }

    public synchronized boolean liked(String userId, int tahminId) { return likes.contains(List.of(tahminId + "", userId)); }

    public synchronized boolean follows(String followerId, String followedId) { return follows.contains(List.of(followerId, followedId)); }

    public synchronized List<Comment> comments(int tahminId) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) if (c.tahminId == tahminId) l.add(c);
        return l;
    }

    public synchronized List<ChatMessage> chat() { return new ArrayList<>(chat); }

    public synchronized byte[] image(String name) { return images.get(name); }

    /** The JSON bodies the push SDK posted to /sdk/{path} ("event", "push/register", ...), oldest first. */
    public synchronized List<String> sdkBodies(String path) {
        return new ArrayList<>(sdkBodies.getOrDefault(path, Collections.<String>emptyList()));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            synchronized (this) {
                if (path.startsWith("/images/")) {
                    out = images.get(path.substring(8));
                    type = "image/jpeg";
                } else if (path.startsWith("/sdk/")) {
                    out = sdk(path.substring(5), body).getBytes(StandardCharsets.UTF_8);
                } else {
                    String s = page(path.substring(1), form(ex.getRequestURI().getRawQuery(), body));
                    out = s == null ? null : s.getBytes(StandardCharsets.UTF_8);
                }
            }
            if (out == null) code = 404;
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = null;
            code = 500;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private String sdk(String path, String body) {
        sdkBodies.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        return gson.toJson(path.equals("app/config")
                ? Collections.singletonMap("appConfigVersion", seed.appConfigVersion)
                : Collections.singletonMap("status", "ok"));
    }

    private String page(String name, Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now(SERVER_ZONE);
        switch (name) {
            case "get_like.php":
            case "get_uyeTahmin_tip_like.php":
                for (List<String> l : likes) if (l.get(1).equals(p.get("user_id"))) rows.add(row("id", l.get(0)));
                break;
            case "get_lig.php":
                for (Prediction t : predictions.values()) {
                    if (t.uye != null || !String.valueOf(t.lig).equals(p.get("lig"))) continue;
                    rows.add(row("id", t.id, "lig_id", t.lig, "home", t.home, "away", t.away, "tip", t.tip,
                            "like", likeCount(t.id), "message", comments(t.id).size(), "rate", t.rate,
                            "spor_id", t.spor, "date", t.date, "result", t.result));
                }
                break;
            case "add_like.php":
                if (find(p.get("tahmin_id")) == null || p.get("user_id").isEmpty()) return result(false);
                likes.add(List.of(p.get("tahmin_id"), p.get("user_id")));
                return result(true);
            case "delete_like.php":
                return result(likes.remove(List.of(p.get("tahmin_id"), p.get("user_id"))));
            case "4s54d54_coupon_delete_545a45ad.php": {
                Prediction c = find(p.get("id"));
                if (c == null || c.kupon != 1 || !c.uye.equals(p.get("uyeid"))) return result(false);
                predictions.remove(c.id);
                images.remove(c.image);
                likes.removeIf(l -> l.get(0).equals(c.id + ""));
                comments.removeIf(m -> m.tahminId == c.id);
                return result(true);
            }
            case "add_chat_message_98752.php": {
                ChatMessage m = new ChatMessage();
                m.userId = p.get("user_id");
                m.name = p.get("name");
                m.image = p.get("image_url");
                m.text = p.get("text");
                m.time = now;
                chat.add(m);
                return result(true);
            }
            case "json_get_data.php": // newest first, "date" in minutes since
                for (int i = chat.size() - 1; i >= 0; i--) {
                    ChatMessage m = chat.get(i);
                    rows.add(row("user_id", m.userId, "name", m.name, "image_url", m.image,
                            "date", Duration.between(m.time, now).toMinutes(), "text", m.text));
                }
                break;
            case "read_file_json_under_over.php":
                return gson.toJson(Collections.singletonMap("UO", seed.underOver));
            case "add_follower.php": {
                String a = p.get("followingUserId"), b = p.get("followedUserId");
                if (a.isEmpty() || b.isEmpty() || a.equals(b)) return result(false);
                return result(follows.add(List.of(a, b)));
            }
            case "unfollow_delete_15.php":
                return result(follows.remove(List.of(p.get("followingUserId"), p.get("followedUserId"))));
            case "follow_button.php":
                if (follows.contains(List.of(p.get("followingUserId"), p.get("followedUserId"))))
                    rows.add(row("followingUserId", p.get("followingUserId"), "followedUserId", p.get("followedUserId")));
                break;
            case "follow_information.php": {
                Member m = members.get(p.get("uyeid"));
                if (m != null) rows.add(row("predictions", own(m.id).size(), "following", list(m.id, "following").size(),
                        "follower", list(m.id, "follower").size(), "name", m.name, "about", m.about, "image_url", m.image));
                break;
            }
            case "adding_member_963.php": { // stores or updates the member, answers three members it does not follow yet
                String id = p.get("f_id");
                if (id.isEmpty()) break;
                Member m = members.computeIfAbsent(id, k -> new Member());
                m.id = id;
                m.name = p.get("f_name");
                m.image = p.get("image_url");
                for (Member o : members.values()) {
                    if (rows.size() == 3) break;
                    if (!o.id.equals(id) && !follows.contains(List.of(id, o.id)))
                        rows.add(row("uye_id", o.id, "uye_name", o.name, "uye_image_url", o.image));
                }
                break;
            }
            case "get_kupon_json.php": { // members' tips and coupons, newest first; sonuc 1 won, 2 waiting
                List<Prediction> all = new ArrayList<>();
                for (Prediction t : predictions.values()) {
                    boolean won = t.result == 1, waiting = t.result != 0 && t.result != 1;
                    if (t.uye != null && ("1".equals(p.get("sonuc")) ? won : waiting)) all.add(t);
                }
                all.sort((x, y) -> y.created.compareTo(x.created) != 0 ? y.created.compareTo(x.created) : y.id - x.id);
                for (Prediction t : page(all, p)) {
                    Member m = owner(t);
                    rows.add(row("id", t.id, "home", t.home, "away", t.away, "tip", t.tip, "like", likeCount(t.id),
                            "message", comments(t.id).size(), "dakika", minutesSince(t.created, now), "result", t.result,
                            "rate", t.rate, "uyeid", t.uye, "aciklama", t.aciklama, "uye_image_url", m.image,
                            "spor_id", t.spor, "kuponMu", t.kupon, "kuponName", t.image, "uye_name", m.name,
                            "uyeTahminMacTarihi", t.date, "uyeTahminDate", t.created));
                }
                break;
            }
            case "get_profil_tips.php": // a member's own tips and coupons, newest first
                for (Prediction t : page(own(p.get("uyeid")), p)) {
                    Member m = owner(t);
                    rows.add(row("id", t.id, "uyeid", t.uye, "sporTip", t.spor, "evsahibi", t.home, "deplasman", t.away,
                            "Tahmin", t.tip, "BegeniToplam", likeCount(t.id), "YorumToplam", comments(t.id).size(),
                            "oran", t.rate, "aciklama", t.aciklama, "result", t.result, "image_url", m.image,
                            "macTarih", t.date, "uyeTahminDate", t.created, "kuponMu", t.kupon, "kuponName", t.image,
                            "uye_name", m.name, "dakika", minutesSince(t.created, now)));
                }
                break;
            case "follow_list.php": {
                String viewer = p.get("viewer_id");
                for (Member m : list(p.get("user_id"), p.get("type")))
                    rows.add(row("user_id", m.id, "name", m.name, "image_url", m.image,
                            "takip", follows.contains(List.of(viewer, m.id)) ? 1 : 0));
                break;
            }
            case "update_profile.php": {
                Member m = members.get(p.get("user_id"));
                if (m == null || p.get("name").isEmpty()) return result(false);
                m.name = p.get("name");
                m.about = p.get("about");
                return result(true);
            }
            case "add_coupon.php": {
                byte[] jpeg;
                try {
                    jpeg = Base64.getMimeDecoder().decode(p.get("image"));
                } catch (IllegalArgumentException e) {
                    return result(false);
                }
                if (jpeg.length == 0 || !members.containsKey(p.get("uye_id"))) return result(false);
                Prediction c = new Prediction();
                c.id = nextId++;
                c.uye = p.get("uye_id");
                c.kupon = 1;
                c.aciklama = p.get("aciklama");
                c.created = c.date = now.format(DATE);
                c.image = "kupon_" + c.id + ".jpg";
                predictions.put(c.id, c);
                images.put(c.image, jpeg);
                return result(true);
            }
            case "get_comments.php": // oldest first
                for (Comment c : comments) {
                    if (!(c.tahminId + "").equals(p.get("tahmin_id"))) continue;
                    rows.add(row("uye_id", c.uyeId, "name", c.name, "image_url", c.image, "text", c.text, "date", c.time.format(DATE)));
                }
                break;
            case "add_comment.php": {
                Prediction t = find(p.get("tahmin_id"));
                if (t == null || p.get("text").isEmpty()) return result(false);
                Comment c = new Comment();
                c.tahminId = t.id;
                c.uyeId = p.get("uye_id");
                c.name = p.get("name");
                c.image = p.get("image_url");
                c.text = p.get("text");
                c.time = now;
                comments.add(c);
                return result(true);
            }
            default:
                return null;
        }
        return gson.toJson(Collections.singletonMap("server_response", rows));
    }

    private String result(boolean ok) {
        return gson.toJson(Collections.singletonMap("server_response", List.of(row("result", ok ? 1 : 0))));
    }

    /** A row as the pages send it: every value a string. */
    private static Map<String, String> row(Object... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], String.valueOf(kv[i + 1]));
        return r;
    }

    private Prediction find(String id) {
        try {
            return predictions.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Member owner(Prediction t) {
        Member m = members.get(t.uye);
        return m != null ? m : new Member();
    }

    private List<Prediction> own(String uyeId) {
        List<Prediction> l = new ArrayList<>();
        for (Prediction t : predictions.values()) if (t.uye != null && t.uye.equals(uyeId)) l.add(t);
        l.sort((x, y) -> y.created.compareTo(x.created) != 0 ? y.created.compareTo(x.created) : y.id - x.id);
        return l;
    }

    /** The members who follow userId ("follower") or whom userId follows ("following"). */
    private List<Member> list(String userId, String type) {
        List<Member> l = new ArrayList<>();
        boolean followers = "follower".equals(type);
        for (List<String> f : follows) {
            if (!f.get(followers ? 1 : 0).equals(userId)) continue;
            Member m = members.get(f.get(followers ? 0 : 1));
            if (m != null) l.add(m);
        }
        return l;
    }

    /** The next page: tahminSayisi rows were sent already. */
    private static List<Prediction> page(List<Prediction> all, Map<String, String> p) {
        int from;
        try {
            from = Math.max(0, Integer.parseInt(p.get("tahminSayisi")));
        } catch (NumberFormatException e) {
            from = 0;
        }
        return all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()));
    }

    private int likeCount(int id) {
        int n = 0;
        for (List<String> l : likes) if (l.get(0).equals(id + "")) n++;
        return n;
    }

    private static long minutesSince(String date, LocalDateTime now) {
        return Math.max(0, Duration.between(LocalDateTime.parse(date, DATE), now).toMinutes());
    }

    /** Form and query parameters; a missing one reads as "". */
    private static Map<String, String> form(String query, String body) {
        Map<String, String> p = new HashMap<String, String>() {
            @Override
            public String get(Object k) { return getOrDefault(k, ""); }
        };
        for (String s : ((query == null ? "" : query) + "&" + body).split("&")) {
            int i = s.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(s.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(s.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }
}
