// Stand-in for the app's backend server (which can't be had): the in-memory state it answers from.
// Loaded from backend-data.json on the class path; tests reach it through BackendServer.state().
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Keeps the shop's whole state in memory. seed reads the JSON sections in a fixed order, so
 * products, users and addresses exist before orders: each seeded order is built by placeOrder from
 * its user's default address, then moved to its seeded status through transition, which applies
 * the same stock changes, tracking rows and notices that setOrderStatus does. One counter, nextId,
 * numbers what the class creates: new users, addresses, orders, comments and withdrawals. Order
 * status drives money: transition notifies the buyer and up to three uplines, and rewards, balance
 * and rank add up the per-level prices price1 to price3 over downline orders. The public
 * synchronized methods let tests read and steer this state.
 */
public class BackendState {

    static final long DAY = 24L * 3600 * 1000;
    static final String REVIEW_MOBILE = "19900000000", REVIEW_CODE = "000000";

    static class User {
        int id, is_open, parent_id;
        String mobile = "", openid = "", name = "", img = "", created_at, hx_username, hx_password;
    }

    static class Product {
        int id, stock;
        String category, name, price, re_price, show_price, is_yes, is_meal, tm_desc, url, img, long_img, price1, price2, price3;
        List<String> goods_type = new ArrayList<>(), imgArr = new ArrayList<>(), imgNoun = new ArrayList<>();

        boolean meal() { return "是".equals(is_meal); }
    }

    static class CartRow {
        int id, user_id, goods_id, num;
        String goods_type;
        boolean selected = true;
    }

    static class Address {
        int id, user_id, status;
        String name = "", tel = "", province = "", city = "", area = "", address = "";
    }

    static class Good {
        int good_id;
        String goods_name, goods_img, goods_num, goods_price, is_meal, goods_type, price1, price2, price3;
    }

    static class Order {
        int id, user_id, order_status, is_comment;
        String order_num, created_at, pay_type = "", express_num = "", des, express_price, order_price;
        String link_name, link_tel, province, city, area, address;
        List<Good> goods = new ArrayList<>();
        List<String[]> tracking = new ArrayList<>(); // {time, context}, newest first
    }

    static class Comment {
        int id, good_id, user_id, parent_id, to_user_id;
        String content, created_at;
        List<String> imgArr = new ArrayList<>();
        Set<Integer> likes = new HashSet<>();
    }

    static class Notice {
        int user_id;
        String title, content, created_at;
        List<String> des_arr = new ArrayList<>();
    }

    static class Withdrawal {
        int id, user_id;
        String tixian_price, tixian_type, status, created_at;
    }

    /** One entry of an "arr" string (productId-num[-type]); status 1 ok, 2 short of stock, 0 other (msg). */
    static class Line {
        Product p;
        int num, status = 1;
        String type = "", msg = "";
        String id;
    }

    /** One user's month in the ranking: commission orders, buyers and reward. */
    static class Rank {
        User user;
        int orders;
        Set<Integer> buyers = new HashSet<>();
        BigDecimal reward = BigDecimal.ZERO;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<CartRow> cart = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>(), news = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    JsonObject data;
    int nextId = 100;
    private final Random random = new Random();

    static BackendState load() {
        try (Reader in = new InputStreamReader(BackendState.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)) {
            BackendState s = new BackendState();
            s.seed(new Gson().fromJson(in, JsonObject.class));
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("backend-data.json could not be loaded", e);
        }
    }

    private void seed(JsonObject d) {
        data = d;
        Gson gson = new Gson();
        long now = System.currentTimeMillis();
        for (JsonElement e : d.getAsJsonArray("products")) {
            Product p = gson.fromJson(e, Product.class);
            products.put(p.id, p);
        }
        for (JsonElement e : d.getAsJsonArray("news")) {
            Notice n = gson.fromJson(e, Notice.class);
            n.created_at = time(now - days(e) * DAY);
            news.add(0, n);
        }
        for (JsonElement e : d.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.created_at = time(now - days(e) * DAY);
            credentials(u);
            users.put(u.id, u);
            if (u.parent_id != 0) joined(u, u.created_at);
        }
        for (JsonElement e : d.getAsJsonArray("addresses")) {
            Address a = gson.fromJson(e, Address.class);
            a.id = ++nextId;
            addresses.add(a);
        }
        for (JsonElement e : d.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            User u = users.get(o.get("user_id").getAsInt());
            long at = now - days(e) * DAY - 3600_000L;
            Order order = placeOrder(u, defaultAddress(u.id), lines(o.get("arr").getAsString()), str(o, "des"), at);
            int status = o.get("status").getAsInt();
            if (status == 5) transition(order, 5, "", at + 600_000L);
            else for (int s = 1; s <= status; s++) transition(order, s, str(o, "pay_type"), at + s * 600_000L);
            if (o.has("comment"))
                comment(order, Collections.nCopies(order.goods.size(), o.get("comment").getAsString()), new ArrayList<>(), at + 7200_000L);
            if (o.has("reply")) {
                JsonObject r = o.getAsJsonObject("reply");
                reply(users.get(r.get("user_id").getAsInt()), comments.get(comments.size() - 1), 0, r.get("content").getAsString());
            }
        }
        for (JsonElement e : d.getAsJsonArray("withdrawals")) {
            Withdrawal w = gson.fromJson(e, Withdrawal.class);
            w.id = ++nextId;
            w.created_at = time(now - days(e) * DAY);
            withdrawals.add(0, w);
        }
    }

    private static long days(JsonElement e) {
        JsonObject o = e.getAsJsonObject();
        return o.has("days_ago") ? o.get("days_ago").getAsLong() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    // ---- test API (test code only; the app never reaches these) ----

    /** The SMS code /login_code or /edit_mobile_code last sent to this phone and not yet used, or null. */
    public synchronized String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    /** Sets an order's status as payment, shipping or the like would; paying sets pay_type "支付宝". */
    public synchronized void setOrderStatus(int orderId, int status) {
        setOrderStatus(orderId, status, "支付宝");
    }

    /** As setOrderStatus(orderId, status), with the pay_type an unpaid order gets when paid. */
    public synchronized void setOrderStatus(int orderId, int status, String payType) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        transition(o, status, payType, System.currentTimeMillis());
    }

    /** Ids of the phone's orders, newest first. */
    public synchronized List<Integer> orderIds(String phone) {
        User u = userByMobile(phone);
        return orders.values().stream().filter(o -> u != null && o.user_id == u.id)
                .map(o -> o.id).sorted((a, b) -> b - a).collect(Collectors.toList());
    }

    public synchronized int orderStatus(int orderId) {
        return orders.get(orderId).order_status;
    }

    /** Makes uplinePhone's user the upline of phone's user (the web share page does this for real). */
    public synchronized void setUpline(String phone, String uplinePhone) {
        User u = userByMobile(phone);
        u.parent_id = userByMobile(uplinePhone).id;
        joined(u, now());
    }

    /** Settles a pending withdrawal: success marks it 提现成功, failure 提现失败 (the money returns). */
    public synchronized void settleWithdrawal(int withdrawalId, boolean success) {
        for (Withdrawal w : withdrawals) if (w.id == withdrawalId) w.status = success ? "提现成功" : "提现失败";
    }

    /** Ids of the phone's withdrawals, newest first. */
    public synchronized List<Integer> withdrawalIds(String phone) {
        User u = userByMobile(phone);
        return withdrawals.stream().filter(w -> u != null && w.user_id == u.id).map(w -> w.id).collect(Collectors.toList());
    }

    public synchronized void addSystemNotice(String title, String content) {
        Notice n = new Notice();
        n.title = title;
        n.content = content;
        n.created_at = now();
        news.add(0, n);
    }

    public synchronized void setStock(int productId, int stock) {
        products.get(productId).stock = stock;
    }

    /** The feedback /question_add stored from this phone's user, oldest first. */
    public synchronized List<Map<String, String>> feedback(String phone) {
        User u = userByMobile(phone);
        return feedback.stream().filter(f -> u != null && f.get("user_id").equals(String.valueOf(u.id))).collect(Collectors.toList());
    }

    /** Sets the latest app version /version answers (the data file gives the app's own). */
    public synchronized void setLatestVersion(String version) {
        data.getAsJsonObject("version").addProperty("androidversion", version);
    }

    /** Offers a withdrawal method or not: "alipay", "wechat" or "card", as /my_money flags them (the data file offers all). */
    public synchronized void setWithdrawMethod(String method, boolean offered) {
        data.getAsJsonObject("withdraw").addProperty(method, offered ? 1 : 0);
    }

    // ---- users and codes ----

    User userByMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    User userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User newUser(String mobile, String openid) {
        User u = new User();
        u.id = ++nextId;
        u.mobile = mobile;
        u.openid = openid;
        u.created_at = now();
        credentials(u);
        users.put(u.id, u);
        return u;
    }

    private void credentials(User u) {
        u.hx_username = "mx" + u.id;
        u.hx_password = hash("hx" + u.id).substring(0, 12);
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
    }

    /** Checks and uses up the code sent to this phone. */
    boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    static String display(User u) {
        return u.name.isEmpty() ? "会员" + u.id : u.name;
    }

    /** Depth of buyer below upline: 1..3, or 0 when upline is not among buyer's three uplines. */
    int level(User upline, int buyerId) {
        return uplines(buyerId).indexOf(upline) + 1;
    }

    /** Tells u's upline that u has joined its team. */
    private void joined(User u, String at) {
        notice(u.parent_id, "会员", "新会员" + display(u) + "加入了您的团队", at);
    }

    // ---- catalogue, cart and orders ----

    static boolean paid(Order o) {
        return o.order_status >= 1 && o.order_status <= 3;
    }

    /** 1 when the product has a repurchase price and this user has a paid order containing it. */
    int re(User u, Product p) {
        if (u == null || !"是".equals(p.is_yes)) return 0;
        for (Order o : orders.values())
            if (o.user_id == u.id && paid(o) && o.goods.stream().anyMatch(g -> g.good_id == p.id)) return 1;
        return 0;
    }

    String unitPrice(User u, Product p) {
        return re(u, p) == 1 ? p.re_price : p.price;
    }

    List<CartRow> cartOf(User u) {
        return cart.stream().filter(c -> c.user_id == u.id).collect(Collectors.toList());
    }

    /** Parses "productId-num[-type];..." into lines. */
    List<Line> lines(String arr) {
        List<Line> out = new ArrayList<>();
        for (String entry : arr.split(";")) {
            if (entry.trim().isEmpty()) continue;
            String[] f = entry.trim().split("-", 3);
            out.add(line(f[0], f.length > 1 ? f[1] : "", f.length > 2 ? f[2] : ""));
        }
        return out;
    }

    /** Checks a product, number and type against the catalogue and stock; a meal with no type gets its first. */
    Line line(String id, String num, String type) {
        Line l = new Line();
        l.id = id;
        try {
            l.p = products.get(Integer.parseInt(id));
            l.num = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            l.num = 0;
        }
        l.type = type;
        if (l.p == null) {
            l.status = 0;
            l.msg = "商品不存在";
        } else if (l.num <= 0) {
            l.status = 0;
            l.msg = "商品数量有误";
        } else if (l.p.meal() && !l.type.isEmpty() && !l.p.goods_type.contains(l.type)) {
            l.status = 0;
            l.msg = l.p.name + "没有" + l.type;
        } else if (l.num > l.p.stock) {
            l.status = 2;
            l.msg = "库存不足";
        }
        if (l.p != null && l.p.meal() && l.type.isEmpty() && !l.p.goods_type.isEmpty()) l.type = l.p.goods_type.get(0);
        if (l.p != null && !l.p.meal()) l.type = "";
        return l;
    }

    Address defaultAddress(int userId) {
        return addresses.stream().filter(a -> a.user_id == userId && a.status == 1).findFirst().orElse(null);
    }

    BigDecimal freight(String province) {
        JsonObject table = data.getAsJsonObject("freight");
        for (String key : table.keySet())
            if (!key.equals("default") && province.startsWith(key)) return dec(table.get(key).getAsString());
        return dec(table.get("default").getAsString());
    }

    Order placeOrder(User u, Address a, List<Line> lines, String des, long at) {
        Order o = new Order();
        o.id = ++nextId;
        o.user_id = u.id;
        o.created_at = time(at);
        o.order_num = o.created_at.replaceAll("\\D", "") + String.format("%04d", o.id);
        o.des = des;
        o.link_name = a.name;
        o.link_tel = a.tel;
        o.province = a.province;
        o.city = a.city;
        o.area = a.area;
        o.address = a.address;
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : lines) {
            Good g = new Good();
            g.good_id = l.p.id;
            g.goods_name = l.p.name;
            g.goods_img = l.p.img;
            g.goods_num = String.valueOf(l.num);
            g.goods_price = unitPrice(u, l.p);
            g.is_meal = l.p.is_meal;
            g.goods_type = l.type;
            g.price1 = l.p.price1;
            g.price2 = l.p.price2;
            g.price3 = l.p.price3;
            o.goods.add(g);
            sum = sum.add(dec(g.goods_price).multiply(BigDecimal.valueOf(l.num)));
            l.p.stock -= l.num;
            cart.removeIf(c -> c.user_id == u.id && c.goods_id == l.p.id && l.type.equals(c.goods_type));
        }
        BigDecimal express = freight(a.province);
        o.express_price = money(express);
        o.order_price = money(sum.add(express));
        orders.put(o.id, o);
        return o;
    }

    /** Moves an order to a status, with what goes with it: pay type, stock, tracking, notices. */
    void transition(Order o, int status, String payType, long at) {
        int old = o.order_status;
        o.order_status = status;
        String when = time(at);
        if (paid(o) && o.pay_type.isEmpty()) o.pay_type = payType;
        if (status == 1 && old == 0) {
            notice(o.user_id, "订单", "订单" + o.order_num + "支付成功", when);
            for (User up : uplines(o.user_id))
                notice(up.id, "会员", "您的会员" + display(users.get(o.user_id)) + "购买了商品，订单" + o.order_num, when);
        }
        if (status >= 2 && status <= 3 && o.express_num.isEmpty()) {
            o.express_num = "SF" + o.order_num;
            o.tracking.add(0, new String[]{when, "快件已由" + data.getAsJsonObject("express").get("name").getAsString() + "揽收"});
            o.tracking.add(0, new String[]{time(at + 1000), "快件运输中，发往" + o.city});
            notice(o.user_id, "订单", "订单" + o.order_num + "已发货，运单号" + o.express_num, when);
        }
        if (status == 3 && old != 3) {
            o.tracking.add(0, new String[]{when, "快件已签收，签收人：" + o.link_name});
            notice(o.user_id, "订单", "订单" + o.order_num + "已确认收货", when);
            for (User up : uplines(o.user_id))
                notice(up.id, "会员", "订单" + o.order_num + "奖励已确认：￥" + money(reward(o, level(up, o.user_id))), when);
        }
        if (status == 5 && (old == 0 || old == 1)) {
            for (Good g : o.goods) products.get(g.good_id).stock += Integer.parseInt(g.goods_num);
            notice(o.user_id, "订单", "订单" + o.order_num + (old == 0 ? "已取消" : "已退款"), when);
        }
    }

    List<User> uplines(int userId) {
        List<User> out = new ArrayList<>();
        User u = users.get(userId);
        while (u != null && u.parent_id != 0 && out.size() < 3) {
            u = users.get(u.parent_id);
            if (u != null) out.add(u);
        }
        return out;
    }

    static BigDecimal reward(Order o, int level) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Good g : o.goods) {
            String per = level == 1 ? g.price1 : level == 2 ? g.price2 : level == 3 ? g.price3 : "0";
            sum = sum.add(dec(per).multiply(dec(g.goods_num)));
        }
        return sum;
    }

    /** Rewards of this upline over its downline orders that pass the filter. */
    BigDecimal rewards(User u, Predicate<Order> filter) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders.values()) {
            int level = level(u, o.user_id);
            if (level > 0 && filter.test(o)) sum = sum.add(reward(o, level));
        }
        return sum;
    }

    BigDecimal confirmed(User u) {
        return rewards(u, o -> o.order_status == 3);
    }

    BigDecimal pending(User u) {
        return rewards(u, o -> o.order_status == 1 || o.order_status == 2);
    }

    BigDecimal withdrawn(User u, boolean settledOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Withdrawal w : withdrawals)
            if (w.user_id == u.id && (settledOnly ? w.status.equals("提现成功") : !w.status.equals("提现失败")))
                sum = sum.add(dec(w.tixian_price));
        return sum;
    }

    /** Withdrawable: confirmed rewards less what is withdrawn or being withdrawn. */
    BigDecimal balance(User u) {
        return confirmed(u).subtract(withdrawn(u, false));
    }

    /** Monthly ranking (month "yyyy-MM"): users whose downline placed paid orders that month, most reward first, top 200. */
    List<Rank> rank(String month) {
        List<Rank> rows = new ArrayList<>();
        for (User u : users.values()) {
            Rank row = new Rank();
            row.user = u;
            for (Order o : orders.values()) {
                int level = level(u, o.user_id);
                if (level == 0 || !paid(o) || !o.created_at.startsWith(month)) continue;
                row.orders++;
                row.buyers.add(o.user_id);
                row.reward = row.reward.add(reward(o, level));
            }
            if (row.orders > 0) rows.add(row);
        }
        rows.sort((a, b) -> b.reward.compareTo(a.reward));
        return rows.size() > 200 ? rows.subList(0, 200) : rows;
    }

    // ---- comments and notices ----

    /** Writes the comments of an order, one per good, in the order of its goods. */
    void comment(Order o, List<String> contents, List<List<String>> images, long at) {
        for (int i = 0; i < o.goods.size(); i++) {
            Comment c = new Comment();
            c.id = ++nextId;
            c.good_id = o.goods.get(i).good_id;
            c.user_id = o.user_id;
            c.content = i < contents.size() ? contents.get(i) : "";
            if (i < images.size()) c.imgArr = images.get(i);
            c.created_at = time(at);
            comments.add(c);
        }
        o.is_comment = 1;
    }

    void reply(User author, Comment head, int toUserId, String content) {
        Comment c = new Comment();
        c.id = ++nextId;
        c.good_id = head.good_id;
        c.parent_id = head.id;
        c.user_id = author.id;
        c.to_user_id = users.containsKey(toUserId) ? toUserId : head.user_id;
        c.content = content;
        c.created_at = now();
        comments.add(c);
    }

    Comment commentById(int id) {
        return comments.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    long replies(Comment head) {
        return comments.stream().filter(c -> c.parent_id == head.id).count();
    }

    void notice(int userId, String title, String content, String at) {
        Notice n = new Notice();
        n.user_id = userId;
        n.title = title;
        n.content = content;
        n.created_at = at;
        notices.add(0, n);
    }

    // ---- helpers ----

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
