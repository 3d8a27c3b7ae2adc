/*
 * Stand-in for the app's own backend server, which can't be had: a small working replacement that
 * tests and the start command run in-process on 127.0.0.1 (HTTP: the JDK's HttpServer; websocket:
 * Java-WebSocket). State is real and in memory, keyed by device (dno) and session (sid). The AI
 * answers and the generated images are plain stand-ins computed from the request: the answer is
 * text built from the question or tool arguments, streamed in chunks over the device's websocket;
 * images are single-colour PNGs (colour from the prompt) that this server stores and serves; a few
 * are seeded at start as other users' public images, as templates are.
 * Payment is never confirmed here; VIP comes only from a user's vipLevel, which nothing here raises.
 * Use: Backend b = Backend.start(0); b.baseUrl(); b.wsUrl(); b.lastSmsCode(phone); b.stop();
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.*;
import java.util.concurrent.*;

public final class Backend {
    static final String HOST = "127.0.0.1", AI = "1";
    static final String[] TOOLS = { // action|category|title|introduction, one explore tile per tool action
        "writeArticle|1|Write an article|An article on your topic and length", "writeEssay|1|Write an essay|An essay on a theme",
        "storyCreation|1|Story creation|A story from a theme", "readingNote|1|Reading notes|Notes on a book",
        "summaryExtraction|1|Summary|The key points of a text", "zhihuStyle|1|Q&A style answer|An answer in Q&A-site style",
        "grammarCorrection|1|Grammar correction|Fix the grammar of a text",
        "universalTranslation|1|Translation|Translate into any language",
        "weekReportGeneration|2|Work report|Daily, weekly or monthly report",
        "publicRelationsGeneration|2|Press release|A PR text on a topic",
        "advertisingSlogan|2|Ad copy|Slogans for a product", "productNameGenerator|2|Product names|Names for a brand or product",
        "interviewer|2|Interview practice|Feedback on your interview answer", "speech|2|Speech|A speech draft",
        "coding|2|Coding|Code in the language you pick", "eventsInvitation|2|Event invitation|An invitation from event details",
        "babyNaming|3|Baby names|Names from surname and keywords", "travelTip|3|Travel tips|A plan for city and days",
        "birthdayGreetings|3|Birthday wishes|A greeting for someone", "recipeCreation|3|Recipe|A recipe from a food",
        "dietPlan|3|Diet plan|Meals for your goals", "dreamAnalysis|3|Dream analysis|What a dream may mean",
        "restaurantCommentGeneration|3|Restaurant review|A review of a meal", "weChatMomentContent|4|Moments post|A social post",
        "shortVideoCreation|4|Short video script|A script for a short video", "emoji|4|Emoji|Turn text into emoji"};
    static final String[][] EXPLORE_CATS = {{"0", "Collected", "collect"}, {"1", "Writing", "writing"},
        {"2", "Work", "work"}, {"3", "Life", "life"}, {"4", "Social", "social"}};
    static final String[][] HOME = {{"study", "Study", "Explain photosynthesis simply", "How do I learn English words faster?"},
        {"work", "Work", "Write a polite reminder email", "How do I plan a project?"},
        {"life", "Life", "Ideas for a weekend trip", "What can I cook with eggs and tomatoes?"}};
    static final Object[][] GOODS = {{"vip_month", "Monthly VIP", 1800, 30}, {"vip_quarter", "Quarterly VIP", 4800, 90},
        {"vip_year", "Yearly VIP", 16800, 365}};

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final HttpServer http;
    final WebSocketServer ws;
    static final ThreadFactory DAEMON = r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; };
    final ScheduledExecutorService streamer = Executors.newSingleThreadScheduledExecutor(DAEMON);
    final Random random = new Random();
    long nextId = 10000;
    volatile String newVersion;
    /** When true, a third-party identity whose user has no phone gets errorCode -103 (bind a phone). */
    public volatile boolean thirdNeedsPhone = true;
    // plain in-memory state; tests may read and change it (e.g. users.get(id).put("vipLevel", 1))
    public final Map<String, String[]> sessions = new HashMap<>(); // sid -> {dno, userId}
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>(); // phone -> code
    public final Map<String, List<Map<String, Object>>> chats = new HashMap<>(); // userId|templateId -> messages, oldest first
    public final Map<String, String[]> completions = new HashMap<>(); // completionId -> {prompt, text}
    public final Map<String, List<Map<String, Object>>> collects = new HashMap<>(); // userId -> collects
    public final List<Map<String, Object>> templates = new ArrayList<>(), images = new ArrayList<>(), orders = new ArrayList<>();
    public final List<String[]> feedback = new ArrayList<>();
    public final Set<String> marks = new HashSet<>(); // "explore|uid|id", "template|uid|id", "like|uid|id"
    public final List<String> toolArguments = new CopyOnWriteArrayList<>(); // argumentJson of each explore/createChat
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, Set<WebSocket>> sockets = new ConcurrentHashMap<>(); // dno -> open sockets
    final String alipayKey; // the key Alipay orders are signed with (PKCS#8, Base64), made here

    public static Backend start(int port) throws Exception {
        return new Backend(port);
    }

    Backend(int port) throws Exception {
        String[][] seed = {{"Travel planner", "Plans a trip for you", "Plan a trip with the details I give.", "Where and how many days?"},
            {"English teacher", "Corrects and explains your English", "Correct my English and explain.", "Type an English sentence"},
            {"Poet", "Writes a short poem", "Write a short poem about my topic.", "What should the poem be about?"},
            {"Interviewer", "Asks you interview questions", "Act as an interviewer for my job.", "Which job are you applying for?"}};
        for (String[] s : seed) templates.add(m("id", id(), "title", s[0], "introduction", s[1], "content", s[2],
            "promptTip", s[3], "state", 0, "likeNumber", 0, "createTime", System.currentTimeMillis(), "userId", "0"));
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        alipayKey = Base64.getEncoder().encodeToString(rsa.generateKeyPair().getPrivate().getEncoded());
        CountDownLatch up = new CountDownLatch(1);
        ws = new WebSocketServer(new InetSocketAddress(HOST, 0)) {
            public void onOpen(WebSocket c, ClientHandshake h) {
                Map<String, String> q = new HashMap<>();
                String d = h.getResourceDescriptor();
                parse(d.contains("?") ? d.substring(d.indexOf('?') + 1) : "", q);
                c.setAttachment(q.getOrDefault("dno", ""));
                sockets.computeIfAbsent(c.getAttachment(), k -> ConcurrentHashMap.newKeySet()).add(c);
            }
            public void onClose(WebSocket c, int code, String reason, boolean remote) {
                Set<WebSocket> s = c.getAttachment() == null ? null : sockets.get((String) c.getAttachment());
                if (s != null) s.remove(c);
            }
            public void onMessage(WebSocket c, String message) { } // the client sends nothing
            public void onError(WebSocket c, Exception e) { }
            public void onStart() { up.countDown(); }
        };
        ws.setReuseAddr(true);
        ws.setDaemon(true);
        ws.start();
        if (!up.await(10, TimeUnit.SECONDS)) throw new IOException("websocket server did not start");
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.setExecutor(Executors.newCachedThreadPool(DAEMON));
        http.createContext("/", this::handle);
        for (String prompt : new String[]{"A lighthouse at dusk", "A red fox in the snow", "A garden of sunflowers"})
            image(prompt, "256x256", 1, 0, "0"); // public images other users made
        http.start();
    }

    public String baseUrl() { return "http://" + HOST + ":" + http.getAddress().getPort(); }

    public String wsUrl() { return "ws://" + HOST + ":" + ws.getPort() + "/"; }

    /** The last SMS code sent to this phone (as the app sends it, e.g. "+8613800000000"), or null. */
    public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }

    /** Makes versionUpdate offer this version (and serve a small file for it); null = no newer version. */
    public void newVersion(String version) {
        if (version != null) files.put("/files/app-" + version + ".apk", ("stand-in update " + version).getBytes(StandardCharsets.UTF_8));
        newVersion = version;
    }

    public void stop() throws Exception {
        http.stop(0);
        ws.stop(1000);
        streamer.shutdownNow();
    }

    /** Start command: java stub.backend.Backend [port] [newer version]; SMS codes are printed here. */
    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) b.newVersion(args[1]);
        System.out.println("[backend] " + b.baseUrl() + " " + b.wsUrl());
        new CountDownLatch(1).await();
    }

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        Map<String, String> p = new HashMap<>();
        List<Runnable> after = new ArrayList<>();
        byte[] body;
        try {
            parse(x.getRequestURI().getRawQuery(), p);
            parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            if (files.containsKey(path) || path.startsWith("/icon/")) {
                body = files.containsKey(path) ? files.get(path) : png(64, 64, path.hashCode());
                type = path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
            } else if (!path.startsWith("/api/") || path.startsWith("/api/web/")) {
                String html = web(path, p);
                body = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                synchronized (this) { body = gson.toJson(api(path, p, after)).getBytes(StandardCharsets.UTF_8); }
            }
        } catch (Exception e) {
            body = gson.toJson(err("Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) x.getResponseBody().write(body);
        x.close();
        after.forEach(Runnable::run); // streams start only after the HTTP reply went out
    }

    Object api(String path, Map<String, String> p, List<Runnable> after) throws Exception {
        String dno = p.getOrDefault("dno", "");
        if (path.equals("/api/device/activation")) return with(ok(), "sid", session(dno, newUser()));
        String sid = p.getOrDefault("sid", "");
        String[] s = sessions.get(sid);
        if (s == null) { // an unknown sid is taken on as a fresh anonymous session
            s = new String[]{dno, newUser()};
            if (!sid.isEmpty()) sessions.put(sid, s);
        }
        if (dno.isEmpty()) dno = s[0];
        String uid = s[1];
        Map<String, Object> u = users.get(uid);
        String id = p.getOrDefault("id", ""), phone = p.getOrDefault("phone", "");
        switch (path) {
            case "/api/public/init": {
                Map<String, Object> r = with(ok(), "wsUrl", wsUrl() + "?dno=" + URLEncoder.encode(dno, "UTF-8"),
                    "imageCloudAddress", "", "todayMaxToken", 0, "inviteGiveUseNumber", 0, "adRewardVideo", 0, "auth", false,
                    "vipLevel", u.get("vipLevel"), "vipExpireAt", u.get("vipExpireAt"));
                if ("true".equals(p.get("getAliToken")))
                    with(r, "aliToken", "local-" + Long.toHexString(random.nextLong()), 
                        "expireTime", System.currentTimeMillis() + 86400000L);
                return r;
            }
            case "/api/setting/versionUpdate": {
                String v = newVersion;
                if (v == null) return with(ok(), "hasNewVersion", false);
                return with(ok(), "hasNewVersion", true, "versionName", v, "forceUpdate", false,
                    "feature", "Version " + v + " is available.", "fileUrl", baseUrl() + "/files/app-" + v + ".apk");
            }
            case "/api/public/checkOnline":
                return with(ok(), "online", !sockets.getOrDefault(dno, Set.of()).isEmpty());
            case "/api/public/feedback":
                feedback.add(new String[]{uid, p.get("email"), p.get("content")});
                return with(ok(), "errorReason", "Thank you for your feedback");
            case "/api/public/goMarket":
                return ok();
            case "/api/category/list": {
                List<Object> list = new ArrayList<>();
                if ("home".equals(p.get("type"))) for (String[] c : HOME) {
                    List<Object> qs = new ArrayList<>();
                    for (int i = 2; i < c.length; i++) qs.add(m("question", c[i]));
                    list.add(m("id", c[0], "title", c[1], "titleCode", c[0], "icon", baseUrl() + "/icon/" + c[0] + ".png", "list", qs));
                } else for (String[] c : EXPLORE_CATS)
                    list.add(m("id", c[0], "title", c[1], "titleCode", c[2], "icon", baseUrl() + "/icon/" + c[2] + ".png"));
                return with(ok(), "list", list);
            }
            case "/api/explore/list": {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < TOOLS.length; i++) {
                    Map<String, Object> e = explore(i, uid);
                    if ("collect".equals(p.get("titleCode")) ? (Boolean) e.get("collect")
                        : TOOLS[i].split("\\|")[1].equals(p.get("categoryId")))
                        list.add(e);
                }
                return with(ok(), "list", list);
            }
            case "/api/explore/collect": {
                int i = tool(p.get("exploreId"));
                if (i < 0) return err("Tool not found");
                boolean on = toggle("explore|" + uid + "|" + p.get("exploreId"));
                return with(explore(i, uid), "errorCode", 0, "errorReason", on ? "Collected" : "Removed from collection");
            }
            case "/api/explore/createChat": {
                int i = tool(p.get("exploreId"));
                if (i < 0) return err("Tool not found");
                toolArguments.add(p.get("argumentJson"));
                List<?> args = gson.fromJson(p.getOrDefault("argumentJson", "[]"), List.class);
                StringBuilder a = new StringBuilder(TOOLS[i].split("\\|")[2] + " (stand-in result built from your input):");
                for (Object arg : args) a.append("\n- ").append(arg);
                return answer(uid, dno, null, TOOLS[i].split("\\|")[2] + ": " + args, a.toString(), after);
            }
            case "/api/chat/createWs": {
                String q = p.getOrDefault("content", "");
                if (q.trim().isEmpty()) return err("Please enter a question");
                String key = uid + "|" + p.getOrDefault("templateId", "");
                chats.computeIfAbsent(key, k -> new ArrayList<>()).add(m("id", id(), "content", q, "sendId", uid,
                    "receiveId", AI, "completionId", 0, "createTime", System.currentTimeMillis()));
                Map<String, Object> t = find(templates, p.getOrDefault("templateId", ""));
                String as = t == null ? "" : "As " + t.get("title") + " (" + t.get("content") + "): ";
                return with(answer(uid, dno, key, q, as + "You asked: \"" + q + "\"\nThis is a stand-in answer from the local backend,"
                    + " built from your " + q.length() + "-character question; a real model would reply here.", after),
                    "content", ""); // the answer comes only in the streamed frames
            }
            case "/api/chat/pageList":
                return page(chats.getOrDefault(uid + "|" + p.getOrDefault("templateId", ""), List.of()), p, true);
            case "/api/chat/delete": {
                boolean gone = false;
                for (Map.Entry<String, List<Map<String, Object>>> en : chats.entrySet())
                    if (en.getKey().startsWith(uid + "|")) gone |= en.getValue().removeIf(c -> id.equals(c.get("id")));
                return gone ? ok() : err("Message not found");
            }
            case "/api/collect/create": {
                String[] c = completions.get(p.getOrDefault("completionId", ""));
                if (c == null) return err("Answer not found");
                Map<String, Object> col = m("id", id(), "prompt", c[0], "text", c[1], "createTime", System.currentTimeMillis());
                collects.computeIfAbsent(uid, k -> new ArrayList<>()).add(col);
                return with(new LinkedHashMap<>(col), "errorCode", 0, "errorReason", "Collected");
            }
            case "/api/collect/list":
                return page(reversed(collects.getOrDefault(uid, List.of())), p, false);
            case "/api/collect/edit":
            case "/api/collect/delete": {
                List<Map<String, Object>> list = collects.getOrDefault(uid, new ArrayList<>());
                for (Map<String, Object> c : list) if (id.equals(c.get("id"))) {
                    if (path.endsWith("delete")) list.remove(c);
                    else with(c, "prompt", p.get("prompt"), "text", p.get("text"));
                    return ok();
                }
                return err("Collection not found");
            }
            case "/api/image/create": {
                String prompt = p.getOrDefault("prompt", ""), size = p.getOrDefault("size", "256x256"), req = id();
                int n = Integer.parseInt(p.getOrDefault("number", "1"));
                List<Object> urls = new ArrayList<>();
                for (int i = 0; i < n; i++) urls.add(m("url", image(prompt, size, n, i, uid)));
                return with(ok(), "id", req, "list", urls);
            }
            case "/api/image/getPublicList":
                return page(reversed(images), p, false);
            case "/api/template/list":
            case "/api/template/collectList":
            case "/api/template/ownList": {
                String key = p.getOrDefault("key", "").toLowerCase();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> t : reversed(templates)) {
                    boolean in = path.endsWith("/list") ? Integer.valueOf(0).equals(t.get("state"))
                        : path.endsWith("ownList") ? uid.equals(t.get("userId")) : marks.contains("template|" + uid + "|" + t.get("id"));
                    if (in && (t.get("title") + " " + t.get("introduction")).toLowerCase().contains(key)) list.add(template(t, uid));
                }
                return page(list, p, false);
            }
            case "/api/template/create":
            case "/api/template/edit": {
                Map<String, Object> t = path.endsWith("create") ? null : find(templates, id);
                if (t == null && path.endsWith("create")) {
                    if (((Number) u.get("vipLevel")).intValue() <= 0) return err("Creating templates is for VIP members");
                    templates.add(t = m("id", id(), "likeNumber", 0, "createTime", System.currentTimeMillis(), "userId", uid));
                }
                if (t == null || !uid.equals(t.get("userId"))) return err("Template not found");
                with(t, "title", p.get("title"), "introduction", p.get("introduction"), "content", p.get("content"),
                    "promptTip", p.get("promptTip"), "state", 1); // waits for review
                return with(template(t, uid), "errorCode", 0, "errorReason", "Submitted for review");
            }
            case "/api/template/like":
            case "/api/template/collect": {
                Map<String, Object> t = find(templates, id);
                if (t == null) return err("Template not found");
                if (path.endsWith("collect")) {
                    boolean on = toggle("template|" + uid + "|" + id);
                    return with(template(t, uid), "errorCode", 0, "errorReason", on ? "Collected" : "Removed from collection");
                }
                boolean like = !"0".equals(p.get("operate"));
                if (like ? marks.add("like|" + uid + "|" + id) : marks.remove("like|" + uid + "|" + id))
                    t.put("likeNumber", ((Number) t.get("likeNumber")).intValue() + (like ? 1 : -1));
                return ok();
            }
            case "/api/template/delete": {
                Map<String, Object> t = find(templates, id);
                if (t == null || !uid.equals(t.get("userId"))) return err("Template not found");
                templates.remove(t);
                return ok();
            }
            case "/api/user/sendAuthCode": {
                if (phone.isEmpty()) return err("Please enter a phone number");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[backend] SMS to " + phone + " (" + p.get("from") + "): your code is " + code);
                return with(ok(), "errorReason", "Verification code sent");
            }
            case "/api/user/login": {
                if (!code(phone, p.get("authCode"))) return err("Wrong verification code");
                Map<String, Object> v = by("phone", phone);
                if (v == null) with(v = users.get(newUser()), "phone", phone);
                else v.put("firstRegister", false);
                return user(v, session(dno, (String) v.get("id")));
            }
            case "/api/user/thirdAuth": {
                String f = third(p.get("thirdType")), openId = p.getOrDefault("openId", "");
                if (f == null || openId.isEmpty()) return err("Unsupported login");
                Map<String, Object> v = by(f, openId), target = v;
                if (!phone.isEmpty()) {
                    if (!code(phone, p.get("authCode"))) return err("Wrong verification code");
                    if (by("phone", phone) != null) target = by("phone", phone);
                } else if (thirdNeedsPhone && (v == null || "".equals(v.get("phone"))))
                    return with(err("Please bind a phone number"), "errorCode", -103);
                if (target == null) with(target = users.get(newUser()), "nickname", p.getOrDefault("nickname", ""),
                    "avatarUrl", p.getOrDefault("avatarUrl", ""), "sex", Integer.parseInt(p.getOrDefault("sex", "0")));
                if (v != null && v != target) v.put(f, "");
                with(target, f, openId);
                if (!phone.isEmpty()) target.put("phone", phone);
                if (p.containsKey("weixinUnionid")) target.put("weixinUnionid", p.get("weixinUnionid"));
                Map<String, Object> inviter = by("inviteCode", p.getOrDefault("inviteCode", ""));
                if (inviter != null && inviter != target && "".equals(target.get("bindInviteCode")))
                    target.put("bindInviteCode", p.get("inviteCode"));
                return user(target, session(dno, (String) target.get("id")));
            }
            case "/api/user/getUser":
                return user(u, null);
            case "/api/user/bindThirdAuth": {
                String f = third(p.get("thirdType")), openId = p.getOrDefault("openId", "");
                if (f == null || openId.isEmpty()) return err("Unsupported account type");
                Map<String, Object> v = by(f, openId);
                if (v != null && v != u) return err("This account is bound to another user");
                u.put(f, openId);
                if (p.containsKey("weixinUnionid")) u.put("weixinUnionid", p.get("weixinUnionid"));
                return user(u, null);
            }
            case "/api/user/unbindThirdAuth": {
                String f = third(p.get("thirdType"));
                if (f == null) return err("Unsupported account type");
                u.put(f, "");
                if (f.equals("weixinToken")) u.put("weixinUnionid", "");
                return user(u, null);
            }
            case "/api/user/answerPlay":
                u.put("answerPlay", Integer.parseInt(p.getOrDefault("value", "0")));
                return with(user(u, null), "errorReason", "Saved");
            case "/api/user/editPhone": {
                if (!code(phone, p.get("authCode"))) return err("Wrong verification code");
                Map<String, Object> v = by("phone", phone);
                if (v != null && v != u) return err("This number is bound to another account");
                u.put("phone", phone);
                return with(user(u, null), "errorReason", "Phone number changed");
            }
            case "/api/user/bindInviteCode": {
                String code = p.getOrDefault("inviteCode", "");
                Map<String, Object> v = by("inviteCode", code);
                if (!"".equals(u.get("bindInviteCode"))) return err("An invite code is already bound");
                if (v == null || v == u) return err("Invalid invite code");
                u.put("bindInviteCode", code);
                return with(ok(), "errorReason", "Invite code bound");
            }
            case "/api/user/logOff":
                users.remove(uid);
                chats.keySet().removeIf(k -> k.startsWith(uid + "|"));
                collects.remove(uid);
                sessions.values().removeIf(v -> v[1].equals(uid));
                // then on as logout: a fresh anonymous session
            case "/api/user/logout":
                sessions.remove(sid);
                return with(ok(), "sid", session(dno, newUser()));
            case "/api/order/getOrderTypeList": {
                List<Object> list = new ArrayList<>();
                if ("vip".equals(p.get("orderType"))) for (Object[] g : GOODS) list.add(good(g));
                return with(ok(), "list", list);
            }
            case "/api/order/create": {
                Object[] g = Arrays.stream(GOODS).filter(x -> x[0].equals(p.get("orderTypeId"))).findFirst().orElse(null);
                if (g == null) return err("Unknown goods");
                Map<String, Object> o = m("orderId", id(), "orderTypeId", g[0], "payType", Integer.parseInt(p.getOrDefault("payType", "0")),
                    "userId", uid, "state", "unpaid");
                orders.add(o);
                return with(ok(), "orderId", o.get("orderId"), "orderType", good(g), "productName", g[1], "payType", o.get("payType"),
                    "amount", g[2], "notifyUrl", baseUrl() + "/api/order/notify", "appId", "local", "rsaPrivate", alipayKey, "rsa2", true);
            }
            case "/api/order/verifyPayment": // kept on its order, and never confirmed
                for (Map<String, Object> o : orders) if (o.get("orderId").equals(p.get("orderId"))) o.put("verify", new HashMap<>(p));
                return err("Payment not confirmed");
            default: // googlePay and any other order call: nothing is ever confirmed here
                return path.startsWith("/api/order/") ? err("Payment not confirmed") : err("Unknown API " + path);
        }
    }

    /** Stores a generated image (one colour, from the prompt) that this server serves, as a public image; returns its URL. */
    String image(String prompt, String size, int n, int i, String uid) throws IOException {
        String[] wh = size.split("x");
        String img = id(), url = baseUrl() + "/files/img/" + img + ".png";
        files.put("/files/img/" + img + ".png", png(Integer.parseInt(wh[0]), Integer.parseInt(wh[wh.length - 1]), (prompt + "#" + i).hashCode()));
        images.add(m("id", img, "number", n, "prompt", prompt, "resultUrl", url, "size", size, "state", 1, "userId", uid));
        return url;
    }

    /** Stores the AI answer and streams it over the device's websocket after the HTTP reply. */
    Map<String, Object> answer(String uid, String dno, String key, String prompt, String text, List<Runnable> after) {
        String id = id();
        Map<String, Object> c = m("id", id, "content", text, "sendId", AI, "receiveId", uid, "completionId", Integer.parseInt(id),
            "createTime", System.currentTimeMillis());
        if (key != null) chats.get(key).add(c);
        completions.put(id, new String[]{prompt, text});
        for (int i = 0, n = 4; i < n; i++) {
            String frame = gson.toJson(m("model", "chat", "chat", with(new LinkedHashMap<>(c), "content",
                text.substring(text.length() * i / n, text.length() * (i + 1) / n), "textState", i == 0 ? 0 : i == n - 1 ? 2 : 1)));
            long delay = 300 + 150L * i;
            after.add(() -> streamer.schedule(() -> sockets.getOrDefault(dno, Set.of()).forEach(w -> { if (w.isOpen()) w.send(frame); }),
                delay, TimeUnit.MILLISECONDS));
        }
        return with(new LinkedHashMap<>(c), "errorCode", 0);
    }

    String web(String path, Map<String, String> p) {
        String title = path.equals("/userAgreement") ? "User Agreement" : path.equals("/privacyPolicy") ? "Privacy Policy"
            : path.equals("/api/web/vip") ? "VIP" : null;
        if (title == null) return null;
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
            + "<h3>" + title + "</h3>");
        if (title.equals("VIP")) for (Object[] g : GOODS) {
            b.append("<p>").append(g[1]).append(" ").append((Integer) g[2] / 100)
                .append(" <a href=\"app://pay/vip?pay_type=alipay_wap&orderTypeId=")
                .append(g[0]).append("\">Alipay</a>");
            if ("true".equals(p.get("showWeixin")))
                b.append(" <a href=\"app://pay/vip?pay_type=weixin_wap&orderTypeId=").append(g[0]).append("\">WeChat Pay</a>");
            b.append("</p>");
        }
        else b.append("<p>This ").append(title.toLowerCase()).append(" page is served by the local backend.</p>");
        return b.append("</body></html>").toString();
    }

    Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p, boolean newestPageFirstAscending) {
        int n = all.size(), size = Math.max(1, Integer.parseInt(p.getOrDefault("pageNumber", "20"))),
            cur = Math.max(1, Integer.parseInt(p.getOrDefault("currentPage", "1"))), total = Math.max(1, (n + size - 1) / size);
        List<Map<String, Object>> list = newestPageFirstAscending
            ? all.subList(Math.max(0, n - cur * size), Math.max(0, n - (cur - 1) * size))
            : all.subList(Math.min(n, (cur - 1) * size), Math.min(n, cur * size));
        return with(ok(), "list", new ArrayList<>(list), "currentPage", cur, "totalPage", total, "pageNumber", size,
            "totalCount", n, "lastPaged", cur >= total);
    }

    Map<String, Object> explore(int i, String uid) {
        String[] t = TOOLS[i].split("\\|");
        String id = String.valueOf(100 + i);
        return m("id", id, "icon", baseUrl() + "/icon/" + t[0] + ".png", "title", t[2], "introduction", t[3], "action", t[0],
            "collect", marks.contains("explore|" + uid + "|" + id));
    }

    static int tool(String exploreId) {
        try { int i = Integer.parseInt(exploreId) - 100; return i >= 0 && i < TOOLS.length ? i : -1; } catch (Exception e) { return -1; }
    }

    Map<String, Object> template(Map<String, Object> t, String uid) {
        return with(new LinkedHashMap<>(t), "collect", marks.contains("template|" + uid + "|" + t.get("id")));
    }

    static Map<String, Object> good(Object[] g) {
        return m("id", g[0], "name", g[1], "des", g[3] + " days of VIP", "amount", g[2], "oldAmount", (Integer) g[2] * 2, "give", 0,
            "value", (Integer) g[3] * 86400000L, "orderType", "vip", "code", g[0], "createTime", 0L);
    }

    String newUser() {
        String id = id();
        users.put(id, m("id", id, "name", "", "nickname", "User" + id, "phone", "", "summary", "", "avatarUrl", "", "sex", 0,
            "height", 0, "vipLevel", 0, "vipExpireAt", 0L, "qqToken", "", "weixinToken", "", "weixinUnionid", "", "googleId", "",
            "inviteCode", id, "firstRegister", true, "answerPlay", 0, "bindInviteCode", "", "todayUseToken", 0, "useNumber", 0));
        return id;
    }

    String session(String dno, String uid) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, new String[]{dno, uid});
        return sid;
    }

    Map<String, Object> user(Map<String, Object> u, String sid) {
        Map<String, Object> r = with(new LinkedHashMap<>(u), "errorCode", 0, "errorReason", "", "nowAt", System.currentTimeMillis());
        return sid == null ? r : with(r, "sid", sid);
    }

    Map<String, Object> by(String field, String value) {
        for (Map<String, Object> u : users.values()) if (!value.isEmpty() && value.equals(u.get(field))) return u;
        return null;
    }

    static String third(String type) {
        return "qq".equals(type) ? "qqToken" : "weixin".equals(type) ? "weixinToken" : "google".equals(type) ? "googleId" : null;
    }

    boolean code(String phone, String code) {
        boolean good = code != null && !phone.isEmpty() && code.equals(smsCodes.get(phone));
        if (good) smsCodes.remove(phone);
        return good;
    }

    boolean toggle(String mark) {
        return marks.add(mark) || !marks.remove(mark);
    }

    String id() { return String.valueOf(++nextId); }

    static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        return list.stream().filter(t -> id.equals(t.get("id"))).findFirst().orElse(null);
    }

    static List<Map<String, Object>> reversed(List<Map<String, Object>> list) {
        List<Map<String, Object>> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    static Map<String, Object> ok() { return m("errorCode", 0, "errorReason", "", "nowAt", System.currentTimeMillis()); }

    static Map<String, Object> err(String reason) { return m("errorCode", -1, "errorReason", reason, "nowAt", System.currentTimeMillis()); }

    static Map<String, Object> m(Object... kv) { return with(new LinkedHashMap<>(), kv); }

    static Map<String, Object> with(Map<String, Object> map, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Form or query pairs; the first value of a name wins (the app puts its own params before the common ones). */
    static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int e = pair.indexOf('=');
            if (e > 0) into.putIfAbsent(URLDecoder.decode(pair.substring(0, e), StandardCharsets.UTF_8),
                URLDecoder.decode(pair.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    static byte[] png(int w, int h, int seed) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, seed & 0xFFFFFF);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
