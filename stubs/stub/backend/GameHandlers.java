// Stand-in for the app's backend server (game accounts and game data): a small working replacement,
// not the real backend's code. The catalogues the forms pick from (heroes, firearms, areas) are
// plain invented names in stubs/stub/backend/data/games.json; every picture under /boxgame/ (the
// rank badges the app builds from Url.IP, heroes, firearms, avatars) is a solid placeholder made
// here. Statistics only a game's own server could give come from GameServer, a plain stand-in.
//
// How a game becomes bound (state "1"): PUBG by its nickname (addjuediqiusheng; the app says
// "授权成功") and CSGO / Dota2 through the Steam sign-in stand-in page (/index.php, opened by
// WebFra) are bound at once. The nine form games send a screenshot "for review" (their hint:
// "数据审核中，上传错误截图有可能导致绑定失败") and stay "0" until someone passes them on the
// operator's review page of this server (GET /review, the back office's stand-in); refusing drops
// the binding, so the user may submit again. The same page passes or refuses the users' profile
// changes under review (UserHandlers). The app lists only bound games (UserGamesFra,
// UserDataFra); its game picker refuses a game under review or bound, and so do the add cmds.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stub.backend.Dispatcher.Failure;
import static stub.backend.Dispatcher.Params;
import static stub.backend.Dispatcher.object;
import static stub.backend.Dispatcher.ok;
import static stub.backend.Dispatcher.page;
import static stub.backend.Dispatcher.row;

/** Binding game accounts, the pickers' catalogues, and the game data screens. */
final class GameHandlers {

    /**
     * Game type code → its name in getmyGamesList (UserGamesFra turns "CSGO" and "无畏契约" into
     * its picker's labels). The codes are those of UserGamesFra and the data screens' unbinding.
     */
    static final Map<String, String> GAMES = map("1", "王者荣耀", "2", "英雄联盟", "3", "绝地求生", "4", "和平精英",
            "5", "Dota2", "6", "CSGO", "7", "守望先锋", "8", "云顶之弈", "9", "多多自走棋", "12", "穿越火线",
            "16", "王牌战士", "17", "无畏契约");
    /** The catalogues a game's hid (云顶之弈: cardgroup, LoL heroes), fid and aid come from. */
    private static final Map<String, String> HEROES = map("1", "wangzherongyao", "2", "yingxionglianmeng",
            "7", "shouwangxianfeng", "8", "yingxionglianmeng", "16", "wangpaizhanshi", "17", "gamesvalorant");
    private static final Map<String, String> FIREARMS = map("4", "hepingjingying", "12", "chuanyuehuoxian",
            "17", "gamesvalorant");
    private static final Map<String, String> AREAS = map("2", "0", "8", "1", "12", "2");

    private static JsonArray data;

    private final Store store;

    GameHandlers(Store store) {
        this.store = store;
    }

    void register(Dispatcher d) {
        store.userCounts.put("gamenum", uid -> (int) store.games.stream()
                .filter(g -> g.uid.equals(uid) && "1".equals(g.state)).count());
        form(d, "addwangzherongyao", "1", "name", "largearea", "level", "hid1", "hid2", "hid3", "positions1",
                "positions2", "image");
        form(d, "addyingxionglianmeng", "2", "name", "aid", "level", "hid1", "hid2", "hid3", "positions1",
                "positions2", "image");
        form(d, "addhepingjingying", "4", "name", "largearea", "level", "fid1", "positions1", "positions2",
                "pattern1", "pattern2", "pattern3", "image");
        form(d, "addshouwangxianfeng", "7", "name", "level", "hid1", "hid2", "hid3", "positions1", "positions2",
                "image");
        form(d, "addyundingzhiyi", "8", "name", "aid", "level", "cardgroup1", "cardgroup2", "cardgroup3", "image");
        form(d, "addduoduo", "9", "name", "largearea", "level", "cardgroup1", "cardgroup2", "cardgroup3",
                "pattern1", "pattern2", "image");
        form(d, "addchuanyuehuoxian", "12", "name", "aid", "level", "fid1", "pattern1", "pattern2", "pattern3",
                "image");
        form(d, "addwangpaizhanshi", "16", "name", "largearea", "level", "hid1", "pattern1", "pattern2", "image");
        form(d, "addvalorant", "17", "gameid", "name", "level", "fid1", "fid2", "positions1", "hid1", "hid2",
                "hid3", "image");
        d.on("addjuediqiusheng", p -> {
            bind(p.uid().id, "3", p.need("name", "请输入游戏昵称"), "1");
            return ok("授权成功");
        });
        d.on("getmyGamesList", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Game g : games(p.uid().id)) {
                rows.add(record(g));
            }
            return page(p, rows);
        });
        d.on("deletemygames", p -> {
            Store.Game g = game(p.uid().id, p.need("type", "请选择游戏"));
            if (g == null) {
                throw new Failure("未绑定该游戏");
            }
            store.games.remove(g);
            return ok("解绑成功");
        });

        for (String[] hero : new String[][]{{"getwangzherongyaohero", "wangzherongyao"},
                {"getyingxionglianmenghero", "yingxionglianmeng"}, {"getshouwangxianfenghero", "shouwangxianfeng"},
                {"getwangpaizhanshihero", "wangpaizhanshi"}, {"getgamesvaloranthero", "gamesvalorant"}}) {
            d.on(hero[0], p -> page(p, heroes(hero[1], p.str("content"))));
        }
        for (String[] firearm : new String[][]{{"gethepingjingyingfirearms", "hepingjingying"},
                {"getgamesvalorantfirearms", "gamesvalorant"}, {"getchuanyuehuoxianfirearms", "chuanyuehuoxian"}}) {
            d.on(firearm[0], p -> page(p, firearms(firearm[1])));
        }
        d.on("getgamesarea", p -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> names = names("areas", p.need("type", "请选择游戏"));
            for (int i = 0; i < names.size(); i++) {
                rows.add(row("id", String.valueOf(i + 1), "name", names.get(i)));
            }
            return page(p, rows);
        });

        for (String[] screen : new String[][]{{"getwangzherongyao", "1"}, {"getyingxionglianmeng", "2"},
                {"gethepingjingying", "4"}, {"getshouwangxianfeng", "7"}, {"getyundingzhiyi", "8"}, {"getduoduo", "9"},
                {"getchuanyuehuoxian", "12"}, {"getwangpaizhanshi", "16"}, {"getvalorant", "17"}, {"CSGOdata", "6"},
                {"dota2data", "5"}}) {
            d.on(screen[0], p -> object(record(bound(p, screen[1]))));
        }
        d.on("juediqiushengdata", p -> {
            Store.Game g = bound(p, "3");
            GameServer s = new GameServer(g);
            return ok("成功", "dataobject", player(g), "allmap", s.pubgMap(m -> !m.mode.endsWith("fpp")),
                    "solomap", s.pubgMap(m -> m.mode.equals("solo")), "duomap", s.pubgMap(m -> m.mode.equals("duo")),
                    "squadmap", s.pubgMap(m -> m.mode.equals("squad")),
                    "allfppmap", s.pubgMap(m -> m.mode.endsWith("fpp")),
                    "solofppmap", s.pubgMap(m -> m.mode.equals("solo-fpp")),
                    "duofppmap", s.pubgMap(m -> m.mode.equals("duo-fpp")),
                    "squadfppmap", s.pubgMap(m -> m.mode.equals("squad-fpp")));
        });
        d.on("juediqiushengrankdata", p -> {
            Store.Game g = bound(p, "3");
            GameServer s = new GameServer(g);
            return ok("成功", "dataobject", player(g),
                    "squadmap", s.pubgMap(m -> m.matchtype.equals("competitive") && m.mode.equals("squad")),
                    "squadfppmap", s.pubgMap(m -> m.matchtype.equals("competitive") && m.mode.equals("squad-fpp")));
        });
        d.on("juediqiushengmatchlist", p -> page(p, new GameServer(bound(p, "3")).pubgMatches()));
        d.on("dota2highdata", p -> object(new GameServer(bound(p, "5")).dotaHigh()));
        d.on("dota2herolist", p -> page(p, new GameServer(bound(p, "5")).dotaHeroes()));
        d.on("dota2matchlist", p -> page(p, new GameServer(bound(p, "5")).dotaMatches()));
    }

    /** An add cmd of a form game: stores the submitted keys, under review. */
    private void form(Dispatcher d, String cmd, String type, String... keys) {
        d.on(cmd, p -> {
            Store.User u = p.uid();
            p.need("name", "请输入昵称");
            p.need("level", "请选择段位");
            p.need("image", "请添加认证图片");
            Map<String, String> profile = new LinkedHashMap<>();
            for (String key : keys) {
                String value = p.str(key);
                if (value != null) {
                    // Picked ids must name an entry of the game's catalogue.
                    String kind = key.startsWith("hid") || key.startsWith("cardgroup") && type.equals("8") ? "heroes"
                            : key.startsWith("fid") ? "firearms" : key.equals("aid") ? "areas" : null;
                    if (kind != null && name(kind, type, value) == null) {
                        throw new Failure("所选内容不存在，请重新选择");
                    }
                    profile.put(key, value);
                }
            }
            bind(u.id, type, profile.remove("name"), "0").profile.putAll(profile);
            return ok("提交成功，数据审核中");
        });
    }

    /** A new binding of uid's account name in game type; fails while one is bound or under review. */
    private Store.Game bind(String uid, String type, String name, String state) throws Failure {
        Store.Game old = game(uid, type);
        if (old != null) {
            throw new Failure("1".equals(old.state) ? "游戏已绑定，不能重复绑定!" : "绑定游戏审核中，请耐心等待!");
        }
        Store.Game g = new Store.Game(uid, type);
        g.state = state;
        g.profile.put("name", name);
        store.games.add(g);
        return g;
    }

    private List<Store.Game> games(String uid) {
        List<Store.Game> games = new ArrayList<>();
        for (Store.Game g : store.games) {
            if (g.uid.equals(uid)) {
                games.add(g);
            }
        }
        return games;
    }

    private Store.Game game(String uid, String type) {
        for (Store.Game g : games(uid)) {
            if (g.type.equals(type)) {
                return g;
            }
        }
        return null;
    }

    /** The bound (state "1") game type of the user "uid" (whose data is viewed). */
    private Store.Game bound(Params p, String type) throws Failure {
        Store.Game g = game(p.uid().id, type);
        if (g == null || !"1".equals(g.state)) {
            throw new Failure("该用户未绑定此游戏");
        }
        return g;
    }

    /**
     * A binding as the list rows and data screens read it: the profile as stored, the names and
     * pictures of its picked ids, and what the game's server tells about the account.
     */
    private Map<String, Object> record(Store.Game g) {
        Map<String, Object> r = row("type", g.type, "gamename", GAMES.get(g.type), "state", g.state);
        r.putAll(g.profile);
        for (int i = 1; i <= 3; i++) {
            String hid = g.profile.get("hid" + i);
            if (hid != null) {
                r.put("hname" + i, name("heroes", g.type, hid));
                r.put("himage" + i, image("hero/" + HEROES.get(g.type) + "/" + hid));
            }
            String fid = g.profile.get("fid" + i);
            if (fid != null) {
                r.put("fname" + i, name("firearms", g.type, fid));
                r.put("fimage" + i, image("firearms/" + FIREARMS.get(g.type) + "/" + fid));
            }
            if ("8".equals(g.type) && g.profile.get("cardgroup" + i) != null) {
                r.put("cardgroup" + i, name("heroes", g.type, g.profile.get("cardgroup" + i)));
            }
        }
        if (g.profile.get("aid") != null) {
            r.put("arname", name("areas", g.type, g.profile.get("aid")));
        }
        GameServer s = new GameServer(g);
        switch (g.type) {
            case "1":
                r.putAll(row("heronum", s.count("heronum", 40, 110), "skinnum", s.count("skinnum", 10, 160)));
                break;
            case "16":
                r.putAll(row("heronum", s.count("heronum", 8, 30), "fashionnum", s.count("fashionnum", 5, 60)));
                break;
            case "3":
                Map<String, Object> all = s.pubgMap(m -> true);
                for (String key : new String[]{"matchesnum", "averhurt", "kd", "level"}) {
                    r.put(key, all.get(key));
                }
                r.put("steamid", GameServer.steamid(s.name));
                break;
            case "5":
            case "6":
                r.putAll("5".equals(g.type) ? s.dotaData() : s.csgo());
                r.put("steamid", GameServer.steamid(s.name));
                r.put("image", image("avatar/" + GameServer.steamid(s.name)));
                break;
            case "17":
                r.putAll(s.valorant());
                break;
        }
        return r;
    }

    private static Map<String, Object> player(Store.Game g) {
        return row("name", g.profile.get("name"), "steamid", GameServer.steamid(g.profile.get("name")));
    }

    // ---- catalogues (data/games.json) ----

    private static synchronized JsonArray data() {
        if (data == null) {
            data = Content.load("games.json");
        }
        return data;
    }

    /** The names of catalogue kind ("heroes", "firearms" all groups, "areas", "maps") key, in order. */
    static List<String> names(String kind, String key) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : data()) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.has(kind) && entry.get(kind).getAsString().equals(key)) {
                if (entry.has("groups")) {
                    for (JsonElement group : entry.getAsJsonArray("groups")) {
                        for (JsonElement name : group.getAsJsonObject().getAsJsonArray("names")) {
                            names.add(name.getAsString());
                        }
                    }
                } else {
                    for (JsonElement name : entry.getAsJsonArray("names")) {
                        names.add(name.getAsString());
                    }
                }
            }
        }
        return names;
    }

    /** The name of id (its place from 1) in the catalogue of kind that game type uses, or null. */
    private static String name(String kind, String type, String id) {
        String key = (kind.equals("heroes") ? HEROES : kind.equals("firearms") ? FIREARMS : AREAS).get(type);
        List<String> names = key == null ? new ArrayList<>() : names(kind, key);
        try {
            int at = Integer.parseInt(id);
            return at >= 1 && at <= names.size() ? names.get(at - 1) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Heroes of key whose name contains content (all when null): hid, name, image. */
    private static List<Map<String, Object>> heroes(String key, String content) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> names = names("heroes", key);
        for (int i = 0; i < names.size(); i++) {
            if (content == null || names.get(i).contains(content)) {
                rows.add(row("hid", String.valueOf(i + 1), "name", names.get(i), "image", image("hero/" + key + "/" + (i + 1))));
            }
        }
        return rows;
    }

    static String heroImage(String key, String name) {
        return image("hero/" + key + "/" + (names("heroes", key).indexOf(name) + 1));
    }

    /** The firearm categories of key: name, firearmsList [fid, name] (fids count on across them). */
    private static List<Map<String, Object>> firearms(String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int fid = 0;
        for (JsonElement e : data()) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.has("firearms") && entry.get("firearms").getAsString().equals(key)) {
                for (JsonElement group : entry.getAsJsonArray("groups")) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (JsonElement name : group.getAsJsonObject().getAsJsonArray("names")) {
                        list.add(row("fid", String.valueOf(++fid), "name", name.getAsString()));
                    }
                    rows.add(row("name", group.getAsJsonObject().get("name").getAsString(), "firearmsList", list));
                }
            }
        }
        return rows;
    }

    /** A placeholder picture's URL on the address the app is pointed at (as Content.url). */
    static String image(String path) {
        return System.getProperty("heyou.server", "http://127.0.0.1:" + Integer.getInteger("heyou.port", 8765))
                + "/boxgame/" + path + ".png";
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    // ---- pages of this server: /boxgame/ pictures, the Steam sign-in and the review ----

    void pages(HttpServer server) {
        server.createContext("/boxgame/", ex -> send(ex, "image/png", png(ex.getRequestURI().getPath())));
        server.createContext("/index.php", this::steam);
        server.createContext("/review", this::review);
    }

    /** A solid 64×64 picture whose colour follows the path, so that different ones tell apart. */
    private static byte[] png(String path) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(path.hashCode(), 360) / 360f, 0.55f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * Stand-in for the Steam sign-in (a sign-in service is not rebuilt): GET
     * /index.php?login=1&cmd=addCSGO|adddota2&uid=N shows a form for the Steam account name;
     * posting it binds that game for uid at once.
     */
    private void steam(HttpExchange ex) throws IOException {
        Map<String, String> f = fields(ex);
        String type = "addCSGO".equals(f.get("cmd")) ? "6" : "adddota2".equals(f.get("cmd")) ? "5" : null;
        Store.User u = store.user(f.get("uid"));
        String title = "Steam 登录";
        if (type == null || u == null) {
            html(ex, title, "<p>" + (type == null ? "未知的绑定请求" : "用户不存在，请重新登录") + "</p>");
            return;
        }
        String name = f.get("name");
        if ("POST".equals(ex.getRequestMethod()) && name != null) {
            try {
                bind(u.id, type, name, "1");
                html(ex, "绑定成功", "<p>" + escape(GAMES.get(type) + " 帐户 " + name + " 已绑定，请返回。") + "</p>");
            } catch (Failure failure) {
                html(ex, title, "<p>" + escape(failure.getMessage()) + "</p>");
            }
            return;
        }
        html(ex, title, "<p>登录 Steam 以绑定 " + GAMES.get(type) + "</p><form method=\"post\" action=\"/index.php\">"
                + "<input type=\"hidden\" name=\"cmd\" value=\"" + escape(f.get("cmd")) + "\">"
                + "<input type=\"hidden\" name=\"uid\" value=\"" + escape(u.id) + "\">"
                + "<input name=\"name\" placeholder=\"Steam 帐户名称\" required> <button>登录并绑定</button></form>");
    }

    /**
     * The operator's review of form bindings: pass ("1") or refuse (dropped) each one under review;
     * and of profile changes (a form without type): pass applies them, refuse drops them.
     */
    private void review(HttpExchange ex) throws IOException {
        Map<String, String> f = fields(ex);
        Store.Game g = game(String.valueOf(f.get("uid")), String.valueOf(f.get("type")));
        Store.User u = f.get("type") == null ? store.user(f.get("uid")) : null;
        if ("POST".equals(ex.getRequestMethod()) && g != null && "0".equals(g.state)) {
            if ("pass".equals(f.get("action"))) {
                g.state = "1";
            } else {
                store.games.remove(g);
            }
        } else if ("POST".equals(ex.getRequestMethod()) && u != null && !u.pending.isEmpty()) {
            UserHandlers.review(u, "pass".equals(f.get("action")));
        }
        StringBuilder body = new StringBuilder();
        for (Store.User each : store.users.values()) {
            if (!each.pending.isEmpty()) {
                body.append("<form method=\"post\" action=\"/review\"><p>用户 ").append(escape(each.id)).append(" · 资料 · ");
                for (Map.Entry<String, String> e : each.pending.entrySet()) {
                    body.append(e.getKey().equals("icon") ? "<a href=\"" + escape(e.getValue()) + "\">头像</a>"
                            : escape(e.getKey() + "=" + e.getValue())).append(' ');
                }
                body.append("</p><input type=\"hidden\" name=\"uid\" value=\"").append(escape(each.id)).append("\">")
                        .append(DECISION);
            }
        }
        for (Store.Game each : store.games) {
            if ("0".equals(each.state)) {
                Map<String, Object> r = record(each);
                body.append("<form method=\"post\" action=\"/review\"><p>用户 ").append(escape(each.uid)).append(" · ")
                        .append(escape(GAMES.get(each.type))).append(" · ");
                for (Map.Entry<String, Object> e : r.entrySet()) {
                    if (!e.getKey().equals("image") && !e.getKey().matches("type|gamename|state|.id\\d?|.image\\d")) {
                        body.append(escape(e.getKey() + "=" + e.getValue())).append(' ');
                    }
                }
                body.append("<a href=\"").append(escape(String.valueOf(each.profile.get("image")))).append("\">截图</a></p>")
                        .append("<input type=\"hidden\" name=\"uid\" value=\"").append(escape(each.uid)).append("\">")
                        .append("<input type=\"hidden\" name=\"type\" value=\"").append(each.type).append("\">")
                        .append(DECISION);
            }
        }
        html(ex, "资料与游戏绑定审核", body.length() == 0 ? "<p>没有待审核的资料或绑定</p>" : body.toString());
    }

    private static final String DECISION = "<button name=\"action\" value=\"pass\">通过</button> "
            + "<button name=\"action\" value=\"refuse\">驳回</button></form>";

    /** The query's fields, and a posted form's. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        for (String part : new String[]{query, body.toString("UTF-8")}) {
            for (String pair : part == null || part.isEmpty() ? new String[0] : part.split("&")) {
                int eq = pair.indexOf('=');
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim();
                if (!value.isEmpty()) {
                    fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), value);
                }
            }
        }
        return fields;
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
