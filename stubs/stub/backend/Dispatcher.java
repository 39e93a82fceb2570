// Stand-in for the app's backend server (its cmd dispatch): a small working replacement, not the
// real backend's code.
//
// How an area of cmds is added: write a class XxxHandlers in this package with a constructor
// taking the Store and a method `void register(Dispatcher d)` that calls
// `d.on("cmdname", p -> ...)` once per cmd; a cmd reads its parameters from Params p
// (p.uid() for the signed-in user, p.str/need/list/num), returns ok(...), object(...) or
// page(p, rows), and throws Failure("text") for a failing answer. Then add
// `new XxxHandlers(store).register(this);` to the constructor below. Area data goes in Store.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's JSON POSTs {"cmd": name, ...params} in the shape ResultBean reads:
 * {"result": "0", "resultNote": text, "dataobject": {...}, "dataList": [...], "totalPage": "n"}
 * on success, {"result": "1", "resultNote": why} on failure (also for an unknown cmd).
 */
public final class Dispatcher {

    /** A cmd: its answer for the request's parameters. */
    public interface Cmd {
        Map<String, Object> run(Params p) throws Failure;
    }

    /** A failing answer, with the text the app shows. */
    public static final class Failure extends Exception {
        public Failure(String note) {
            super(note);
        }
    }

    /** The parameters of one request; numbers, texts and lists are all read as texts. */
    public static final class Params {
        private final JsonObject json;
        private final Store store;

        Params(JsonObject json, Store store) {
            this.json = json;
            this.store = store;
        }

        /** The value of key as a text, or null when missing, null or empty. */
        public String str(String key) {
            JsonElement e = json.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return s.trim().isEmpty() ? null : s.trim();
        }

        /** The value of key, or a failure with note when it is missing. */
        public String need(String key, String note) throws Failure {
            String s = str(key);
            if (s == null) {
                throw new Failure(note);
            }
            return s;
        }

        public int num(String key, int fallback) {
            try {
                String s = str(key);
                return s == null ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A list sent as a JSON array, or as one text of comma-separated values. */
        public List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = json.get(key);
            if (e == null || e.isJsonNull()) {
                return out;
            }
            if (e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) {
                    if (!item.isJsonNull() && !item.getAsString().trim().isEmpty()) {
                        out.add(item.getAsString().trim());
                    }
                }
            } else {
                for (String s : e.getAsString().split(",")) {
                    if (!s.trim().isEmpty()) {
                        out.add(s.trim());
                    }
                }
            }
            return out;
        }

        /** The signed-in user ("uid"), or a failure when it is unknown. */
        public Store.User uid() throws Failure {
            Store.User user = store.user(str("uid"));
            if (user == null) {
                throw new Failure("用户不存在，请重新登录");
            }
            return user;
        }
    }

    private final Store store;
    private final Map<String, Cmd> cmds = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public Dispatcher(Store store) {
        this.store = store;
        new UserHandlers(store).register(this);
        new DynamicHandlers(store).register(this);
        new NoticeHandlers(store).register(this);
        new WalletHandlers(store).register(this);
        new GameHandlers(store).register(this);
        new TestHandlers(store).register(this);
        new LiveHandlers(store).register(this);
        CircleHandlers circles = new CircleHandlers(store);
        circles.register(this);
        new MatchHandlers(store, circles).register(this);
    }

    public void on(String cmd, Cmd handler) {
        cmds.put(cmd, handler);
    }

    /** The answer (JSON text) to one request body. */
    public String answer(String body) {
        Map<String, Object> answer;
        try {
            JsonElement json = new JsonParser().parse(body);
            if (!json.isJsonObject()) {
                throw new Failure("请求格式错误");
            }
            Params p = new Params(json.getAsJsonObject(), store);
            String name = p.str("cmd");
            Cmd cmd = name == null ? null : cmds.get(name);
            if (cmd == null) {
                throw new Failure("未知的cmd：" + name);
            }
            Store.User user = store.user(p.str("uid"));
            if (user != null) {
                user.lastActive = System.currentTimeMillis();
            }
            answer = cmd.run(p);
        } catch (Failure f) {
            answer = new LinkedHashMap<>();
            answer.put("result", "1");
            answer.put("resultNote", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new LinkedHashMap<>();
            answer.put("result", "1");
            answer.put("resultNote", "服务器错误");
        }
        return gson.toJson(answer);
    }

    /** A success answer; more is key, value, key, value ... */
    public static Map<String, Object> ok(String note, Object... more) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", "0");
        answer.put("resultNote", note);
        for (int i = 0; i + 1 < more.length; i += 2) {
            answer.put((String) more[i], more[i + 1]);
        }
        return answer;
    }

    /** A success answer carrying one record as "dataobject". */
    public static Map<String, Object> object(Map<String, Object> record) {
        return ok("成功", "dataobject", record);
    }

    /**
     * A success answer with one page of rows as "dataList" and "totalPage": page nowPage (from 1)
     * of pageCount rows (default 20); all rows when no nowPage is sent.
     */
    public static Map<String, Object> page(Params p, List<? extends Map<String, Object>> rows) {
        if (p.str("nowPage") == null) {
            return ok("成功", "dataList", rows, "totalPage", "1");
        }
        int size = Math.max(1, p.num("pageCount", 20));
        int now = Math.max(1, p.num("nowPage", 1));
        int total = Math.max(1, (rows.size() + size - 1) / size);
        int from = Math.min(rows.size(), (now - 1) * size);
        return ok("成功", "dataList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))),
                "totalPage", String.valueOf(total));
    }

    /** A record: key, value, key, value ... (null values are left out of the answer). */
    public static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
