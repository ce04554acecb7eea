// Stand-in for the app's backend server (which can't be had), plus a plain stand-in for WeChat's
// sign-in path /sns/oauth2/access_token. It answers every path of the app's NetApi from the
// in-memory BackendState, and serves the images, uploads and pages whose URLs it hands out.
// Alone: backend.BackendServer <port>; in tests: new BackendServer(0), start(), getPort(), state().
package backend;

import backend.BackendState.Address;
import backend.BackendState.CartRow;
import backend.BackendState.Comment;
import backend.BackendState.Good;
import backend.BackendState.Line;
import backend.BackendState.Notice;
import backend.BackendState.Order;
import backend.BackendState.Product;
import backend.BackendState.Rank;
import backend.BackendState.User;
import backend.BackendState.Withdrawal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static backend.BackendState.dec;
import static backend.BackendState.display;
import static backend.BackendState.money;
import static backend.BackendState.now;

/**
 * Answers every request from one shared BackendState: a POST is looked up by exact path in the
 * routes table, and a GET goes to serveFile. Each handler returns only its own payload fields.
 * serve wraps that payload as {"status":1,"msg":...} plus the payload, except for WX_PATH, which
 * is sent bare.
 */
public class BackendServer {

    /**
     * Responses on this path are sent without the status and msg wrapper, so they carry only the
     * fields the handler builds.
     */
    static final String WX_PATH = "/sns/oauth2/access_token";
    /**
     * Rows per page for page(): page n covers rows (n-1)*10 up to n*10-1.
     */
    static final int PAGE_SIZE = 10;

    /**
     * A handler receives the parsed request and returns only its payload keys; serve adds status
     * and msg around them.
     */
    interface Route {
        Map<String, Object> handle(Req r);
    }

    /** A refusal: answered as {"status":0,"msg":message}. */
    static class Fail extends RuntimeException {
        /**
         * serve catches this and turns it into HTTP 200 with status 0. Nothing is rolled back, so
         * any state a handler changed before throwing stays changed.
         */
        Fail(String msg) {
            super(msg);
        }
    }

    /** Form fields (url-encoded or multipart text parts), uploaded files and this server's base URL. */
    static class Req {
        /**
         * Form fields by name. A key sent twice keeps its last value, because both form() and
         * multipart() simply put into this map.
         */
        final Map<String, String> f = new HashMap<>();
        /**
         * fileNames and files run in parallel: entry i of each comes from the same multipart part,
         * and ajax_user_img relies on that pairing.
         */
        final List<String> fileNames = new ArrayList<>();
        final List<byte[]> files = new ArrayList<>();
        /**
         * Set by serve from the Host header, so URLs handed out point at the host and port the
         * client itself used.
         */
        String base;

        /**
         * A missing field reads as "" and every value is trimmed, so handlers test isEmpty()
         * rather than null.
         */
        String s(String key) {
            String v = f.get(key);
            return v == null ? "" : v.trim();
        }

        /**
         * A missing or non-numeric field gives def. For example, page=abc with def 1 gives 1.
         */
        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * Only paths that start with "/" get base put in front, so values that are already full
         * URLs pass through unchanged.
         */
        String abs(String path) {
            return path.startsWith("/") ? base + path : path;
        }

        List<String> abs(List<String> paths) {
            return paths.stream().map(this::abs).collect(Collectors.toList());
        }
    }

    /**
     * Shared by every handler. serve runs each handler inside synchronized(st), and serveFile
     * reads uploads under the same lock.
     */
    private final BackendState st;
    private final HttpServer http;
    /**
     * Filled once by the eight registration calls in the constructor and matched against the exact
     * request path.
     */
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * serializeNulls keeps null payload values, such as a missing default address or an unknown
     * agreement type, in the JSON as null instead of dropping them. disableHtmlEscaping keeps
     * characters such as = and & literal in strings like the Alipay order info.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * Port 0 lets the system pick a free port, which getPort then reports. Every route is
     * registered here, before start() can accept a request.
     */
    public BackendServer(int port) {
        st = BackendState.load();
        try {
            http = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // One context on "/" catches every path; serve does all the dispatching itself.
        http.createContext("/", this::serve);
        accounts();
        catalogue();
        cart();
        addresses();
        orders();
        comments();
        personal();
        wallet();
    }

    public void start() {
        http.start();
    }

    /**
     * Reports the port actually bound, which is the one to use when the server was built with port
     * 0.
     */
    public int getPort() {
        return http.getAddress().getPort();
    }

    public BackendState state() {
        return st;
    }

    public static void main(String[] args) {
        // Uses 8080 when no argument is given; a non-numeric argument throws NumberFormatException
        // before anything starts.
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Backend stand-in listening on http://localhost:" + server.getPort()
                + " (start the app with -Dmxegg.url, -Dmxegg.wxUrl and -Dmxegg.pageUrl set to this address)");
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Every GET goes to serveFile, whatever its path, so the routes table is only
            // consulted for the other methods.
            if (ex.getRequestMethod().equals("GET")) {
                serveFile(ex, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain; charset=utf-8", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            // Built before the body is read so that handlers can turn relative paths into absolute
            // URLs through Req.abs.
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // Any body that is not multipart is parsed as url-encoded fields, whatever its
            // declared type.
            if (type != null && type.startsWith("multipart/form-data")) multipart(body, type, r);
            else form(new String(body, StandardCharsets.UTF_8), r.f);
            Map<String, Object> out;
            // Holding the lock on st for the whole handler serializes every read and change of the
            // shared state across concurrent requests.
            synchronized (st) {
                try {
                    Map<String, Object> payload = route.handle(r);
                    if (path.equals(WX_PATH)) {
                        out = payload;
                    } else {
                        // m() builds a LinkedHashMap, so status and msg come first in the JSON.
                        // putAll afterwards would overwrite them if a payload used the same keys.
                        out = m("status", 1, "msg", "成功");
                        out.putAll(payload);
                    }
                } catch (Fail fail) {
                    out = m("status", 0, "msg", fail.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing the exchange in finally releases it on every path, including the 404 and 500
            // answers.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact byte count is declared up front, so the body is sent with a fixed length.
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies 8 KB at a time until read reports no more bytes.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * An empty body adds no fields. A pair without '=' becomes a key with an empty value, so
     * "a=1&b" gives a="1" and b="". URLDecoder also turns '+' into a space.
     */
    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(URLDecoder.decode(pair, "UTF-8"), "");
            else into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * Walks the body from boundary to boundary. For each part, the header runs up to the first
     * blank line and the content runs up to the CRLF just before the next delimiter. A part with a
     * filename goes into files; any other named part becomes a text field.
     */
    private static void multipart(byte[] body, String contentType, Req r) {
        // Takes the boundary from the Content-Type value, with or without quotes. If there is no
        // boundary, no fields are parsed at all.
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        // ISO-8859-1 maps each character to one byte, so the delimiter can be compared directly
        // with the raw body bytes.
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" right after a delimiter marks the closing delimiter, which ends the walk.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // Skips the CRLF that follows each delimiter line.
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            // A part whose header does not end before the next delimiter stops the walk; the parts
            // already read are kept.
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            // next - 2 drops the CRLF before the delimiter. Math.max keeps the range valid when a
            // part's content is empty, so the result is an empty array rather than an exception.
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            // A filename attribute makes the part a file even when it also has a name; such a part
            // never becomes a form field.
            if (fileName != null) {
                r.fileNames.add(fileName);
                r.files.add(content);
            } else if (name != null) {
                r.f.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        // Requires a ';' or space before the key, so looking up "name" does not match inside
        // "filename". The value must also be quoted to be found.
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Plain byte-by-byte search from position from. It gives -1 when the pattern is absent or
     * longer than what is left of the array.
     */
    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** GET: uploads, placeholder images for any /img/... path, and the plain pages of the data file. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "image/png";
        if (path.startsWith("/uploads/")) {
            synchronized (st) {
                // The key is everything after "/uploads/". The lock is held because ajax_user_img
                // writes this same map under it.
                bytes = st.uploads.get(path.substring("/uploads/".length()));
            }
            // Any upload name that does not end in .png is served as JPEG.
            if (!path.toLowerCase().endsWith(".png")) type = "image/jpeg";
        } else if (path.startsWith("/img/")) {
            // Every path under /img/ gets a generated image, so these requests never answer 404.
            bytes = placeholder(path);
        } else if ((path.startsWith("/page/") || path.startsWith("/eggcompany/")) && path.endsWith(".html")) {
            // The page key is the text between the first path segment and ".html", so
            // "/page/about.html" and "/eggcompany/about.html" both look up "about". An unknown key
            // leaves bytes null, which gives the 404 below.
            JsonObject page = st.data.getAsJsonObject("pages").getAsJsonObject(path.substring(path.indexOf('/', 1) + 1, path.length() - 5));
            if (page != null) {
                String title = page.get("title").getAsString();
                // The title and body from the data file are inserted into the HTML exactly as
                // stored.
                bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                        + title + "</h3><p>" + page.get("body").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        }
        if (bytes == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    /** A plain solid PNG whose colour follows the path; banners and long images are wide. */
    private static byte[] placeholder(String path) throws IOException {
        // Banner and long images are 480x200; all others are 240x240.
        boolean wide = path.contains("banner") || path.contains("_long");
        BufferedImage img = new BufferedImage(wide ? 480 : 240, wide ? 200 : 240, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 8 bits of the path's hashCode, so a given path always gets
        // the same colour, out of 256 possible hues.
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers for the handlers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Reads its arguments as key, value pairs, and every key must be a String. The
        // LinkedHashMap keeps the pairs in argument order in the JSON.
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private void on(String path, Route route) {
        // Registering the same path twice keeps only the later handler.
        routes.put(path, route);
    }

    private User user(Req r) {
        User u = st.userByToken(r.s("token"));
        // A request with no token and a request with an unknown token get different refusals.
        if (u == null) throw new Fail(r.s("token").isEmpty() ? "请先登录" : "登录已失效，请重新登录");
        return u;
    }

    private Product product(Req r) {
        // A missing or non-numeric goods_id is looked up as -1.
        Product p = st.products.get(r.i("goods_id", -1));
        if (p == null) throw new Fail("商品不存在");
        return p;
    }

    private static void mobile(String mobile) {
        // Accepts exactly 11 digits starting with 1; a number with a country prefix or spaces
        // inside is refused.
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
    }

    static <T> List<T> page(List<T> all, Req r) {
        // Pages below 1 count as page 1. For example, with 25 rows, page 3 gives rows 20 to 24 and
        // page 4 gives an empty list. The result is a copy, not a view of the list passed in.
        int from = (Math.max(1, r.i("page", 1)) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private List<Order> newestFirst() {
        List<Order> list = new ArrayList<>(st.orders.values());
        // reversed() applies to the whole comparator, so orders come out newest created_at first
        // and, for equal times, highest id first.
        list.sort(Comparator.comparing((Order o) -> o.created_at).thenComparingInt(o -> o.id).reversed());
        return list;
    }

    private List<Order> ordersOf(User u, Predicate<Order> filter) {
        return newestFirst().stream().filter(o -> o.user_id == u.id && filter.test(o)).collect(Collectors.toList());
    }

    private static String enc(String s) {
        try {
            // Every Java platform supports UTF-8, so the catch is not expected to run.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sign-in: SMS codes, phone, WeChat ----

    private Map<String, Object> signedIn(User u) {
        // A fresh token is issued on each sign-in, together with the user's hx credentials and
        // mobile.
        return m("token", st.issueToken(u), "hx_username", u.hx_username, "hx_password", u.hx_password, "mobile", u.mobile);
    }

    private void accounts() {
        on("/version", r -> {
            JsonObject v = st.data.getAsJsonObject("version");
            return m("androidversion", v.get("androidversion").getAsString(), "androidurl", r.abs(v.get("androidurl").getAsString()));
        });
        on("/login_code", r -> {
            mobile(r.s("mobile"));
            // The number is checked before sendCode, so a malformed number never gets a code.
            st.sendCode(r.s("mobile"));
            return m();
        });
        on("/login", r -> {
            String mobile = r.s("mobile");
            mobile(mobile);
            // Only the exact REVIEW_MOBILE and REVIEW_CODE pair skips useCode; every other sign-in
            // needs useCode to accept the code.
            boolean review = BackendState.REVIEW_MOBILE.equals(mobile) && BackendState.REVIEW_CODE.equals(r.s("code"));
            if (!review && !st.useCode(mobile, r.s("code"))) throw new Fail("验证码错误");
            User u = st.userByMobile(mobile);
            // The first sign-in with an unknown mobile creates the user, with an empty openid.
            if (u == null) u = st.newUser(mobile, "");
            return signedIn(u);
        });
        on("/app_wechat_login", r -> {
            String openid = r.s("openid");
            if (openid.isEmpty()) throw new Fail("微信授权失败");
            // Finds the first user with this openid, or creates one with no mobile.
            User u = st.users.values().stream().filter(x -> x.openid.equals(openid)).findFirst().orElse(null);
            if (u == null) u = st.newUser("", openid);
            return signedIn(u);
        });
        on("/bind_mobile", r -> {
            User u = user(r);
            String mobile = r.s("mobile");
            mobile(mobile);
            if (!st.useCode(mobile, r.s("code"))) throw new Fail("验证码错误");
            User owner = st.userByMobile(mobile);
            // If another account already has this mobile, the WeChat openid moves to that account,
            // this account is left with an empty openid, and the token returned is for the other
            // account. Otherwise the mobile is simply set on the current user.
            if (owner != null && owner != u) {
                owner.openid = u.openid;
                u.openid = "";
                u = owner;
            } else {
                u.mobile = mobile;
            }
            return signedIn(u);
        });
        on("/edit_mobile_code", r -> {
            User u = user(r);
            String mobile = r.s("mobile");
            mobile(mobile);
            User owner = st.userByMobile(mobile);
            // Another account holding this mobile only blocks sending a code when the current user
            // already has a mobile. /edit_mobile below refuses that case regardless.
            if (owner != null && owner != u && !u.mobile.isEmpty()) throw new Fail("该手机号已被其他账号使用");
            st.sendCode(mobile);
            return m();
        });
        on("/edit_mobile", r -> {
            User u = user(r);
            String mobile = r.s("mobile");
            mobile(mobile);
            User owner = st.userByMobile(mobile);
            // Ownership is checked before useCode is called, so this refusal happens without
            // useCode being asked about the code.
            if (owner != null && owner != u) throw new Fail("该手机号已被其他账号使用");
            if (!st.useCode(mobile, r.s("code"))) throw new Fail("验证码错误");
            u.mobile = mobile;
            return m();
        });
        // WeChat's sign-in server: any code gives an access token and an openid derived from it.
        on(WX_PATH, r -> {
            // Any code is accepted. The token and openid come from the hash of the code, so the
            // same code always yields the same openid and reaches the same user through
            // /app_wechat_login.
            String h = BackendState.hash(r.s("code"));
            return m("access_token", "AT" + h.substring(0, 30), "openid", "oWX" + h.substring(0, 25));
        });
    }

    // ---- catalogue: banners, products, texts, files, notices, freight, logistics ----

    private List<Object> banners(Req r, String kind) {
        List<Object> out = new ArrayList<>();
        // kind selects one of the arrays under "banners" in the data file ("home" or "ditui");
        // both image and link URLs are made absolute.
        for (JsonElement e : st.data.getAsJsonObject("banners").getAsJsonArray(kind)) {
            JsonObject b = e.getAsJsonObject();
            out.add(m("img", r.abs(b.get("img").getAsString()), "url", r.abs(b.get("url").getAsString())));
        }
        return out;
    }

    private long commentCount(Product p) {
        // Counts only top-level comments (parent_id 0); replies are not included.
        return st.comments.stream().filter(c -> c.good_id == p.id && c.parent_id == 0).count();
    }

    private List<Object> cards(Req r, String category) {
        // The token is optional here: without a valid one, st.re is called with a null user.
        User u = st.userByToken(r.s("token"));
        List<Object> out = new ArrayList<>();
        for (Product p : st.products.values()) {
            if (!p.category.equals(category)) continue;
            out.add(m("id", p.id, "name", p.name, "long_img", r.abs(p.long_img), "comment_num", commentCount(p),
                    "re", st.re(u, p), "price", p.price, "re_price", p.re_price, "tm_desc", p.tm_desc));
        }
        return out;
    }

    private Map<String, Object> noticeRow(Notice n) {
        return m("title", n.title, "content", n.content, "created_at", n.created_at, "des_arr", n.des_arr);
    }

    private void catalogue() {
        on("/banner_index", r -> m("data", banners(r, "home")));
        on("/banner_ditui", r -> m("data", banners(r, "ditui")));
        on("/index", r -> m("data", cards(r, "home")));
        on("/ditui_index", r -> m("data", cards(r, "ditui")));
        on("/goods_detail", r -> {
            Product p = product(r);
            return m("data", m("id", p.id, "name", p.name, "price", p.price, "re_price", p.re_price, "show_price", p.show_price,
                    "re", st.re(st.userByToken(r.s("token")), p), "is_yes", p.is_yes, "comment_count", commentCount(p),
                    "url", r.abs(p.url), "imgArr", r.abs(p.imgArr), "imgNoun", r.abs(p.imgNoun), "is_meal", p.is_meal, "goods_type", p.goods_type));
        });
        on("/article_index", r -> m("data", m("url", r.abs(st.data.get("article_url").getAsString()))));
        on("/story_index", r -> m("data", m("url", r.abs(st.data.get("story_url").getAsString()))));
        // An unknown type yields JsonObject.get's null, which is sent as "des":null.
        on("/xieyi_index", r -> m("data", m("des", st.data.getAsJsonObject("xieyi").get(r.s("type")))));
        on("/fileClass_index", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("file_classes"))
                out.add(m("id", e.getAsJsonObject().get("id").getAsInt(), "name", e.getAsJsonObject().get("name").getAsString()));
            return m("data", out);
        });
        on("/file_index", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("file_classes")) {
                // A missing class_id reads as -1 and is compared against each class id; any class
                // whose id does not match adds no files.
                if (e.getAsJsonObject().get("id").getAsInt() != r.i("class_id", -1)) continue;
                for (JsonElement file : e.getAsJsonObject().getAsJsonArray("files"))
                    out.add(m("name", file.getAsJsonObject().get("name").getAsString(), "img", r.abs(file.getAsJsonObject().get("img").getAsString())));
            }
            return m("data", out);
        });
        on("/web_news_index", r -> m("data", page(st.news.stream().map(this::noticeRow).collect(Collectors.toList()), r)));
        // The freight amount is sent as a JSON number (a double), not as text.
        on("/express_price", r -> m("price", st.freight(r.s("province")).doubleValue()));
        on("/ems_check", r -> {
            user(r);
            String number = r.s("express_num");
            // A signed-in user is required, but the order is found by express number across all
            // users. An empty number matches no order.
            Order o = st.orders.values().stream().filter(x -> !number.isEmpty() && number.equals(x.express_num)).findFirst().orElse(null);
            if (o == null) throw new Fail("暂无物流信息");
            // Status 3 is reported as signed (issign "1", deliverystatus "3"); every other status
            // reports "0" and "1".
            boolean signed = o.order_status == 3;
            // Each tracking entry is a pair: element 0 is the time and element 1 the text.
            List<Object> list = o.tracking.stream().map(t -> m("time", t[0], "context", t[1])).collect(Collectors.toList());
            JsonObject express = st.data.getAsJsonObject("express");
            return m("result", m("number", o.express_num, "expName", express.get("name").getAsString(), "expPhone", express.get("phone").getAsString(),
                    "issign", signed ? "1" : "0", "deliverystatus", signed ? "3" : "1", "list", list));
        });
    }

    // ---- cart ----

    private void cart() {
        on("/addCar", r -> {
            User u = user(r);
            // Always asks for quantity "1"; a line whose status is 0 is refused with its own
            // message.
            Line l = st.line(r.s("goods_id"), "1", r.s("goods_type"));
            if (l.status == 0) throw new Fail(l.msg);
            CartRow row = st.cartOf(u).stream().filter(c -> c.goods_id == l.p.id && c.goods_type.equals(l.type)).findFirst().orElse(null);
            // The same product in the same goods_type only raises the existing row's count by one.
            // The reply's num is the number of distinct rows, not the total quantity.
            if (row != null) {
                row.num++;
            } else {
                row = new CartRow();
                // nextId is one counter shared by cart rows, addresses, uploads and withdrawals,
                // so no two of them get the same id.
                row.id = ++st.nextId;
                row.user_id = u.id;
                row.goods_id = l.p.id;
                row.goods_type = l.type;
                row.num = 1;
                st.cart.add(row);
            }
            return m("num", st.cartOf(u).size());
        });
        on("/my_car", r -> {
            User u = user(r);
            List<Object> out = new ArrayList<>();
            for (CartRow c : st.cartOf(u)) {
                Product p = st.products.get(c.goods_id);
                out.add(m("id", c.id, "tm_id", p.id, "name", p.name, "img", r.abs(p.img), "price", p.price, "re_price", p.re_price,
                        "re", st.re(u, p), "num", c.num, "is_meal", p.is_meal, "goods_type", c.goods_type, "isSelect", c.selected));
            }
            return m("data", out);
        });
        on("/editCar", r -> {
            User u = user(r);
            CartRow row = st.cartOf(u).stream().filter(c -> c.id == r.i("id", -1)).findFirst().orElse(null);
            if (row == null) throw new Fail("购物车中没有该商品");
            // A missing or negative num is refused, and 0 removes the row. A type other than 1
            // (the default) deselects the row, so type=0 with num=2 sets the count to 2 and
            // unselects it.
            int num = r.i("num", -1);
            if (num < 0) throw new Fail("商品数量有误");
            if (num == 0) {
                st.cart.remove(row);
            } else {
                row.num = num;
                row.selected = r.i("type", 1) == 1;
            }
            return m();
        });
        on("/all_editCar", r -> {
            User u = user(r);
            // arr holds entries of the form id-num-flag separated by ';'. For example,
            // "12-3-1;15-0-0" sets row 12 to 3 and selected, while row 15 keeps its count (0 is
            // not applied) and becomes unselected. Entries with fewer than three fields or a
            // non-numeric num are skipped, and ids not in the user's cart change nothing.
            for (String entry : r.s("arr").split(";")) {
                String[] f = entry.trim().split("-");
                if (f.length < 3 || !f[1].matches("\\d+")) continue;
                for (CartRow c : st.cartOf(u)) {
                    if (!String.valueOf(c.id).equals(f[0])) continue;
                    int num = Integer.parseInt(f[1]);
                    if (num > 0) c.num = num;
                    c.selected = f[2].equals("1");
                }
            }
            return m();
        });
    }

    // ---- addresses ----

    private Map<String, Object> addressRow(Address a) {
        return m("id", a.id, "name", a.name, "tel", a.tel, "province", a.province, "city", a.city, "area", a.area,
                "address", a.address, "status", a.status);
    }

    private Address ownAddress(Req r, User u) {
        // Matches on both user and id, so another user's address id is refused as not existing.
        Address a = st.addresses.stream().filter(x -> x.user_id == u.id && x.id == r.i("address_id", -1)).findFirst().orElse(null);
        if (a == null) throw new Fail("地址不存在");
        return a;
    }

    /** Fills an address from the form; status 1 (or being the only one) makes it the sole default. */
    private Address fill(Req r, User u, Address a) {
        if (r.s("name").isEmpty() || r.s("tel").isEmpty() || r.s("province").isEmpty()) throw new Fail("完善地址信息");
        a.name = r.s("name");
        a.tel = r.s("tel");
        a.province = r.s("province");
        a.city = r.s("city");
        a.area = r.s("area");
        a.address = r.s("address");
        a.status = r.i("status", 0) == 1 ? 1 : 0;
        if (a.status == 1 || st.defaultAddress(u.id) == null) makeDefault(u, a);
        return a;
    }

    private void makeDefault(User u, Address a) {
        // Clears every address of the user before setting a, so at most one stays default; a does
        // not yet have to be in the list.
        for (Address x : st.addresses) if (x.user_id == u.id) x.status = 0;
        a.status = 1;
    }

    private void addresses() {
        on("/my_address", r -> {
            User u = user(r);
            return m("data", st.addresses.stream().filter(a -> a.user_id == u.id).map(this::addressRow).collect(Collectors.toList()));
        });
        on("/address_detail", r -> {
            Address a = st.defaultAddress(user(r).id);
            // Sends "data":null when the user has no default address.
            return m("data", a == null ? null : addressRow(a));
        });
        on("/add_address", r -> {
            User u = user(r);
            Address a = fill(r, u, new Address());
            // The id is assigned only after fill succeeds, so a refused form uses up no id.
            a.id = ++st.nextId;
            a.user_id = u.id;
            st.addresses.add(a);
            return m("data", addressRow(a));
        });
        on("/edit_address", r -> {
            User u = user(r);
            return m("data", addressRow(fill(r, u, ownAddress(r, u))));
        });
        on("/address_remove", r -> {
            User u = user(r);
            st.addresses.remove(ownAddress(r, u));
            // If the removed address was the default, the user's first remaining address in list
            // order becomes the new default.
            if (st.defaultAddress(u.id) == null)
                st.addresses.stream().filter(a -> a.user_id == u.id).findFirst().ifPresent(a -> a.status = 1);
            return m();
        });
        on("/moren_address", r -> {
            User u = user(r);
            makeDefault(u, ownAddress(r, u));
            return m();
        });
    }

    // ---- orders: preview, create, pay, list, detail, receive, cancel, refund, review, commissions ----

    private List<Map<String, Object>> goods(Req r, Order o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Good g : o.goods)
            out.add(m("good_id", g.good_id, "goods_name", g.goods_name, "goods_img", r.abs(g.goods_img), "goods_num", g.goods_num,
                    "goods_price", g.goods_price, "is_meal", g.is_meal, "goods_type", g.goods_type));
        return out;
    }

    /** What an order list row shows of the order; its detail adds the rest. */
    private Map<String, Object> orderRow(Order o) {
        return m("id", o.id, "order_num", o.order_num, "created_at", o.created_at, "order_status", o.order_status,
                "is_comment", o.is_comment, "pay_type", o.pay_type, "order_price", o.order_price, "express_num", o.express_num);
    }

    private Order ownOrder(Req r) {
        User u = user(r);
        // Another user's order is refused as not existing, just like an unknown id.
        Order o = st.orders.get(r.i("order_id", -1));
        if (o == null || o.user_id != u.id) throw new Fail("订单不存在");
        return o;
    }

    private Order payable(Req r) {
        Order o = ownOrder(r);
        // Only status 0 can be paid; every other status is refused.
        if (o.order_status != 0) throw new Fail("订单已支付或已关闭");
        return o;
    }

    private Map<String, Object> move(Req r, int from, int to, String refusal, Predicate<String> payType) {
        Order o = ownOrder(r);
        // The status is checked before the pay type; the order only moves through st.transition
        // when both checks pass.
        if (o.order_status != from) throw new Fail(refusal);
        if (!payType.test(o.pay_type)) throw new Fail("支付方式不符，无法退款");
        st.transition(o, to, "", System.currentTimeMillis());
        return m();
    }

    private void orders() {
        on("/goods_order", r -> {
            User u = user(r);
            List<Object> out = new ArrayList<>();
            for (Line l : st.lines(r.s("arr"))) {
                // Each line keeps its own status and msg, so one bad line does not refuse the
                // whole preview. Here num carries the product's stock and buy_num the requested
                // quantity, as text.
                Map<String, Object> item = m("status", l.status, "msg", l.msg, "id", l.id, "name", l.p == null ? "" : l.p.name);
                if (l.p != null)
                    item.put("data", m("name", l.p.name, "img", r.abs(l.p.img), "price", l.p.price, "re_price", l.p.re_price,
                            "re", st.re(u, l.p), "num", l.p.stock, "is_meal", l.p.is_meal, "goods_type", l.type, "buy_num", String.valueOf(l.num)));
                out.add(item);
            }
            return m("data", out);
        });
        on("/play_order", r -> {
            User u = user(r);
            Address a = ownAddress(r, u);
            List<Line> lines = st.lines(r.s("arr"));
            if (lines.isEmpty()) throw new Fail("还未选择商品");
            // The first line whose status is not 1 refuses the whole order; its message is
            // prefixed with the product name when the product is known.
            for (Line l : lines) if (l.status != 1) throw new Fail(l.p == null ? l.msg : l.p.name + l.msg);
            Order o = st.placeOrder(u, a, lines, r.s("des"), System.currentTimeMillis());
            return m("order_id", String.valueOf(o.id));
        });
        on("/app_alipay", r -> {
            Order o = payable(r);
            // Builds a query string from the configured app id, the current time and the order
            // number and price. The sign is BackendState.hash of that string.
            String info = "app_id=" + st.data.get("alipay_app_id").getAsString() + "&method=alipay.trade.app.pay&charset=utf-8"
                    + "&timestamp=" + enc(now()) + "&biz_content=" + enc("{\"out_trade_no\":\"" + o.order_num + "\",\"total_amount\":\""
                    + o.order_price + "\",\"subject\":\"土鸡蛋订单\"}");
            return m("data", info + "&sign_type=RSA2&sign=" + BackendState.hash(info));
        });
        on("/app_wxpay", r -> {
            Order o = payable(r);
            JsonObject wx = st.data.getAsJsonObject("wxpay");
            // The nonce hashes the order number together with nanoTime, so it differs on each
            // call. The timestamp is in whole seconds.
            String prepay = "wx" + o.order_num, nonce = BackendState.hash(o.order_num + System.nanoTime()).substring(0, 16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String appid = wx.get("appid").getAsString(), partner = wx.get("partnerid").getAsString();
            return m("appid", appid, "partnerid", partner, "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce,
                    "timestamp", time, "sign", BackendState.hash(appid + partner + prepay + nonce + time).toUpperCase());
        });
        on("/my_orders", r -> {
            // A missing order_status reads as -1 and lists orders in every status.
            int status = r.i("order_status", -1);
            List<Object> rows = new ArrayList<>();
            for (Order o : ordersOf(user(r), o -> status == -1 || o.order_status == status)) {
                Map<String, Object> row = orderRow(o);
                row.put("goods", goods(r, o));
                rows.add(row);
            }
            return m("data", page(rows, r));
        });
        on("/order_detail", r -> {
            Order o = ownOrder(r);
            List<Object> rows = new ArrayList<>();
            // Produces one row per good. Each row repeats the order fields and then adds that
            // good's fields, so an order with no goods gives an empty list.
            for (Map<String, Object> g : goods(r, o)) {
                Map<String, Object> row = orderRow(o);
                row.putAll(m("express_price", o.express_price, "des", o.des, "link_name", o.link_name, "link_tel", o.link_tel,
                        "province", o.province, "city", o.city, "area", o.area, "address", o.address));
                row.putAll(g);
                rows.add(row);
            }
            return m("data", rows);
        });
        // Confirming receipt moves status 2 to 3, and cancelling moves 0 to 5. The three refunds
        // move 1 to 5, each chosen by the text of pay_type: /wxRefund takes every pay type that
        // mentions neither Alipay nor the WeChat app.
        on("/sure_order", r -> move(r, 2, 3, "订单当前不能确认收货", t -> true));
        on("/remove_order", r -> move(r, 0, 5, "订单当前不能取消", t -> true));
        on("/app_aliRefund", r -> move(r, 1, 5, "订单当前不能退款", t -> t.contains("支付宝")));
        on("/app_wxRefund", r -> move(r, 1, 5, "订单当前不能退款", t -> t.contains("微信(APP)")));
        on("/wxRefund", r -> move(r, 1, 5, "订单当前不能退款", t -> !t.contains("支付宝") && !t.contains("微信(APP)")));
        on("/order_comment", r -> {
            Order o = ownOrder(r);
            // Only orders with status 3 that have not yet been commented on can be reviewed.
            if (o.order_status != 3 || o.is_comment != 0) throw new Fail("该订单不能评价");
            List<String> contents = new ArrayList<>();
            // The split is limited to the number of goods, so commas in the last text survive:
            // with two goods, "good,fine, really" gives "good" and "fine, really". The literal
            // text "null" becomes an empty comment.
            for (String c : r.s("content").split(",", Math.max(1, o.goods.size()))) contents.add(c.equals("null") ? "" : c);
            List<List<String>> images = new ArrayList<>();
            // The -1 limit keeps empty groups, and each group is split on ';'. For example,
            // "a;b,,c" gives [a,b], [] and [c].
            for (String group : r.s("imgArr").split(",", -1)) {
                List<String> urls = new ArrayList<>();
                for (String url : group.split(";")) if (!url.trim().isEmpty()) urls.add(url.trim());
                images.add(urls);
            }
            st.comment(o, contents, images, System.currentTimeMillis());
            return m();
        });
        on("/xiaji_user_order", r -> {
            User u = user(r);
            // Defaults to status 2. st.level gives 0 for orders outside the user's levels, and
            // those orders are skipped; the other orders report the rewards for levels 1 to 3.
            int status = r.i("order_status", 2);
            List<Object> rows = new ArrayList<>();
            for (Order o : newestFirst()) {
                int level = st.level(u, o.user_id);
                if (level == 0 || o.order_status != status) continue;
                rows.add(m("level", level, "price1", money(BackendState.reward(o, 1)), "price2", money(BackendState.reward(o, 2)),
                        "price3", money(BackendState.reward(o, 3)), "link_name", o.link_name, "order_num", o.order_num,
                        "express_num", o.express_num, "goods", goods(r, o)));
            }
            return m("data", page(rows, r));
        });
    }

    // ---- comments: lists, thread, reply, like, remove, notices ----

    private Map<String, Object> commentRow(Req r, Comment c, User viewer) {
        User author = st.users.get(c.user_id), to = st.users.get(c.to_user_id);
        return m("id", c.id, "user_id", c.user_id, "user_name", display(author), "user_img", r.abs(author.img),
                "content", c.content, "created_at", c.created_at, "praise_count", c.likes.size(),
                "is_praise", viewer != null && c.likes.contains(viewer.id) ? "1" : "0", "comment_count", st.replies(c),
                "to_user_id", c.parent_id == 0 ? 0 : c.to_user_id, "to_user_name", c.parent_id == 0 || to == null ? "" : display(to),
                "imgArr", r.abs(c.imgArr));
    }

    private Comment comment(Req r) {
        Comment c = st.commentById(r.i("id", -1));
        if (c == null) throw new Fail("评论不存在");
        return c;
    }

    private void comments() {
        on("/comment_index", r -> {
            User viewer = st.userByToken(r.s("token"));
            int good = r.i("good_id", -1);
            // Lists top-level comments of one product, highest id first.
            List<Object> rows = st.comments.stream().filter(c -> c.good_id == good && c.parent_id == 0)
                    .sorted((a, b) -> b.id - a.id).map(c -> commentRow(r, c, viewer)).collect(Collectors.toList());
            return m("data", page(rows, r));
        });
        on("/comment_detail", r -> {
            User viewer = st.userByToken(r.s("token"));
            Comment head = comment(r);
            // Replies come in the order they are stored in st.comments; they are not sorted.
            List<Object> replies = st.comments.stream().filter(c -> c.parent_id == head.id)
                    .map(c -> commentRow(r, c, viewer)).collect(Collectors.toList());
            return m("comment", commentRow(r, head, viewer), "data", replies);
        });
        on("/comment", r -> {
            User u = user(r);
            Comment head = comment(r);
            if (r.s("content").isEmpty()) throw new Fail("请输入评论内容");
            // A missing to_user_id is passed on as 0.
            st.reply(u, head, r.i("to_user_id", 0), r.s("content"));
            return m();
        });
        on("/comment_praise", r -> {
            User u = user(r);
            Comment c = comment(r);
            // Works as a toggle: if remove finds no existing like, the like is added instead.
            if (!c.likes.remove(u.id)) c.likes.add(u.id);
            return m();
        });
        on("/comment_remove", r -> {
            User u = user(r);
            Comment c = comment(r);
            if (c.user_id != u.id) throw new Fail("只能删除自己的评论");
            // Removes the comment together with every comment whose parent it is.
            st.comments.removeIf(x -> x == c || x.parent_id == c.id);
            return m();
        });
        on("/comment_notice_index", r -> {
            User u = user(r);
            // Type 1, the default, lists replies that others addressed to the user. Any other type
            // lists every comment the user wrote, replies included.
            boolean toMe = r.i("type", 1) == 1;
            List<Object> rows = st.comments.stream()
                    .filter(c -> toMe ? c.parent_id != 0 && c.to_user_id == u.id && c.user_id != u.id : c.user_id == u.id)
                    .sorted((a, b) -> b.id - a.id).map(c -> commentRow(r, c, u)).collect(Collectors.toList());
            return m("data", page(rows, r));
        });
    }

    // ---- personal: centre, profile, share code, members, rank, notices, feedback, uploads ----

    private int paidOrders(User u) {
        return ordersOf(u, BackendState::paid).size();
    }

    private int position(User u) {
        // Ranks the current month, taking the first seven characters of now() as year and month.
        // Entries are compared by identity, and the result is 1-based, or 0 when the user is not
        // ranked.
        List<Rank> rank = st.rank(now().substring(0, 7));
        for (int i = 0; i < rank.size(); i++) if (rank.get(i).user == u) return i + 1;
        return 0;
    }

    private void personal() {
        on("/user_center", r -> {
            User u = user(r);
            List<Order> paid = ordersOf(u, BackendState::paid);
            BigDecimal sum = BigDecimal.ZERO;
            for (Order o : paid) sum = sum.add(dec(o.order_price));
            // Counts paid orders of every user that st.level puts at a level above 0 relative to
            // this user.
            long branch = st.orders.values().stream().filter(o -> BackendState.paid(o) && st.level(u, o.user_id) > 0).count();
            return m("data", m("id", u.id, "name", u.name, "img", r.abs(u.img), "pay_money", money(sum), "myOrderCount", paid.size(),
                    "branchOrderCount", branch, "position", position(u), "yzSum_money", money(st.confirmed(u).add(st.pending(u)))));
        });
        on("/user_info", r -> {
            User u = user(r);
            User parent = st.users.get(u.parent_id);
            return m("data", m("id", u.id, "name", u.name, "img", r.abs(u.img), "mobile", u.mobile, "created_at", u.created_at,
                    "parent_name", parent == null ? "" : display(parent), "parent_mobile", parent == null ? "" : parent.mobile, "is_open", u.is_open));
        });
        on("/edit_name", r -> {
            // The name is checked before the token, so an empty name is refused even without a
            // valid sign-in.
            if (r.s("name").isEmpty()) throw new Fail("请输入昵称");
            user(r).name = r.s("name");
            return m();
        });
        on("/edit_img", r -> {
            if (r.s("img").isEmpty()) throw new Fail("请上传头像");
            user(r).img = r.s("img");
            return m();
        });
        on("/edit_is_open", r -> {
            // Any value other than 1 is stored as 0.
            user(r).is_open = r.i("is_open", 0) == 1 ? 1 : 0;
            return m();
        });
        on("/get_share_code", r -> {
            User u = user(r);
            // The share code is the user id, but only once the user has at least one paid order;
            // otherwise it is "".
            return m("uid", paidOrders(u) > 0 ? String.valueOf(u.id) : "");
        });
        on("/get_share_info", r -> {
            User u = user(r);
            int count = paidOrders(u);
            // code_img points at an /img/ path, which serveFile answers with a generated
            // placeholder.
            return m("data", count == 0 ? null : m("code_img", r.base + "/img/qr/" + u.id + ".png", "img", r.abs(u.img),
                    "name", display(u), "myOrderCount", count));
        });
        on("/user_staff", r -> {
            User u = user(r);
            // Direct invitees, highest id first. status "no_buy" shows those without a paid order,
            // and any other value shows the buyers. count and u_count are taken from the full
            // lists, before paging.
            List<User> direct = st.users.values().stream().filter(x -> x.parent_id == u.id).sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
            List<User> bought = direct.stream().filter(x -> paidOrders(x) > 0).collect(Collectors.toList());
            List<User> shown = r.s("status").equals("no_buy") ? direct.stream().filter(x -> !bought.contains(x)).collect(Collectors.toList()) : bought;
            List<Object> rows = shown.stream().map(x -> m("id", x.id, "name", display(x), "img", r.abs(x.img),
                    "mobile", x.is_open == 1 ? x.mobile : "", "is_open", x.is_open)).collect(Collectors.toList());
            return m("count", direct.size(), "u_count", bought.size(), "data", page(rows, r));
        });
        on("/user_position", r -> {
            user(r);
            String[] date = r.s("date").split("-"); // yyyy-M or yyyy-MM
            // Pads the month to two digits, so "2021-7" becomes "2021-07". A date without '-'
            // throws and is answered with HTTP 500.
            List<Object> rows = st.rank(String.format("%s-%02d", date[0], Integer.parseInt(date[1]))).stream()
                    .map(x -> m("name", display(x.user), "img", r.abs(x.user.img), "order_count", x.orders, "count", x.buyers.size(),
                            "all_money", money(x.reward))).collect(Collectors.toList());
            return m("data", page(rows, r));
        });
        on("/user_notice_index", r -> {
            User u = user(r);
            String title = r.s("title");
            // The title must match exactly. Rows are sorted newest first by comparing created_at
            // as strings.
            List<Object> rows = st.notices.stream().filter(n -> n.user_id == u.id && n.title.equals(title))
                    .sorted((a, b) -> b.created_at.compareTo(a.created_at)).map(this::noticeRow).collect(Collectors.toList());
            return m("data", page(rows, r));
        });
        on("/question_add", r -> {
            User u = user(r);
            if (r.s("name").isEmpty() || r.s("mobile").isEmpty() || r.s("question").isEmpty()) throw new Fail("信息不完整");
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("user_id", String.valueOf(u.id));
            entry.put("name", r.s("name"));
            entry.put("mobile", r.s("mobile"));
            entry.put("question", r.s("question"));
            // The field name really is "imgArr[]", brackets included.
            entry.put("imgArr", r.s("imgArr[]"));
            st.feedback.add(entry);
            return m();
        });
        on("/ajax_user_img", r -> {
            user(r);
            if (r.files.isEmpty()) throw new Fail("请选择图片");
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < r.files.size(); i++) {
                // Characters other than letters, digits, '.', '_' and '-' become '_', and a fresh
                // id goes in front, so equal names never collide. For example, "my photo.jpg" with
                // nextId 41 is stored as "42_my_photo.jpg".
                String name = (++st.nextId) + "_" + r.fileNames.get(i).replaceAll("[^A-Za-z0-9._-]", "_");
                st.uploads.put(name, r.files.get(i));
                urls.add(r.base + "/uploads/" + name);
            }
            return m("url", String.join(",", urls));
        });
    }

    // ---- money: balance, withdrawals ----

    private void wallet() {
        on("/my_money", r -> {
            User u = user(r);
            JsonObject w = st.data.getAsJsonObject("withdraw");
            // The alipay, wechat and card values come straight from the data file's withdraw
            // settings; /add_tixian accepts a method only when its value is 1.
            return m("data", m("money", money(st.balance(u)), "is_tixian_price", money(st.withdrawn(u, true)),
                    "yz_money", money(st.pending(u)), "yzSum_money", money(st.confirmed(u).add(st.pending(u))),
                    "alipay", w.get("alipay").getAsInt(), "wechat", w.get("wechat").getAsInt(), "card", w.get("card").getAsInt()));
        });
        on("/add_tixian", r -> {
            User u = user(r);
            JsonObject w = st.data.getAsJsonObject("withdraw");
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.s("tixian_price"));
            } catch (NumberFormatException e) {
                throw new Fail("请输入正确的金额");
            }
            // Text that is not a number, and zero or negative amounts, are refused with the same
            // message.
            if (amount.signum() <= 0) throw new Fail("请输入正确的金额");
            String type = r.s("tixian_type");
            // Maps the three accepted method names to their flag keys; any other name gives null
            // and is refused.
            String flag = type.equals("微信") ? "wechat" : type.equals("支付宝") ? "alipay" : type.equals("银联") ? "card" : null;
            if (flag == null || w.get(flag).getAsInt() != 1) throw new Fail("不支持该提现方式");
            if (r.s("tixian_card").isEmpty() || r.s("name").isEmpty()) throw new Fail("请输入正确的账号信息");
            // Refused when the amount exceeds st.balance; an amount equal to the balance passes.
            if (amount.compareTo(st.balance(u)) > 0) throw new Fail("余额不足");
            Withdrawal x = new Withdrawal();
            x.id = ++st.nextId;
            x.user_id = u.id;
            x.tixian_price = money(amount);
            x.tixian_type = type;
            x.status = "审核中";
            x.created_at = now();
            // Put at the front of the list, so /my_tixian shows the newest withdrawal first.
            st.withdrawals.add(0, x);
            BigDecimal fee = dec(w.get("fee").getAsString());
            // The fee is a percentage. For example, an amount of 50 with fee 2 gives 50*98/100 =
            // 49. Dividing by 100 always ends in a finite decimal, so divide without a rounding
            // mode cannot throw here.
            BigDecimal net = amount.multiply(BigDecimal.valueOf(100).subtract(fee)).divide(BigDecimal.valueOf(100));
            return m("data", m("yongjin", fee.toPlainString(), "price", money(net)));
        });
        on("/my_tixian", r -> {
            User u = user(r);
            List<Object> rows = st.withdrawals.stream().filter(x -> x.user_id == u.id)
                    .map(x -> m("tixian_price", x.tixian_price, "tixian_type", x.tixian_type, "created_at", x.created_at,
                            "status", x.status, "order_num", "TX" + x.created_at.replaceAll("\\D", "") + x.id)).collect(Collectors.toList());
            return m("data", page(rows, r));
        });
    }
}
