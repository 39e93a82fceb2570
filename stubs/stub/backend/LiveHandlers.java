// Stand-in for the app's backend server (live streams): a small working replacement, not the real
// backend's code. The categories and streams come from data/live.json; a stream's page is a plain
// page served by this stand-in, not a real live stream.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Dispatcher.Failure;
import static stub.backend.Dispatcher.Params;
import static stub.backend.Dispatcher.page;
import static stub.backend.Dispatcher.row;

/** The live categories and each one's streams. */
final class LiveHandlers {

    /** Category id → name, and its streams: {id, name, streamer, picture file, page file}. */
    private final Map<String, String> classes = new LinkedHashMap<>();
    private final Map<String, List<String[]>> streams = new LinkedHashMap<>();

    LiveHandlers(Store store) {
        for (JsonElement e : Content.load("live.json")) {
            JsonObject o = e.getAsJsonObject();
            String cid = o.get("cid").getAsString();
            classes.put(cid, o.get("name").getAsString());
            List<String[]> list = new ArrayList<>();
            for (JsonElement s : o.getAsJsonArray("streams")) {
                JsonObject stream = s.getAsJsonObject();
                String id = cid + "-" + (list.size() + 1);
                String name = stream.get("name").getAsString();
                String username = stream.get("username").getAsString();
                Content.image(store, "live-" + id + ".png", stream.get("color").getAsString());
                Content.page(store, "live-" + id + ".html", name, username + "：" + stream.get("text").getAsString());
                list.add(new String[]{id, name, username, "live-" + id + ".png", "live-" + id + ".html"});
            }
            streams.put(cid, list);
        }
    }

    void register(Dispatcher d) {
        d.on("getliveclassi", this::getliveclassi);
        d.on("livelist", this::livelist);
    }

    private Map<String, Object> getliveclassi(Params p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> c : classes.entrySet()) {
            rows.add(row("cid", c.getKey(), "name", c.getValue()));
        }
        return page(p, rows);
    }

    /** One page of category cid's streams, as "huyaList" (name, username, image, url). */
    private Map<String, Object> livelist(Params p) throws Failure {
        List<String[]> list = streams.get(p.need("cid", "分类不存在"));
        if (list == null) {
            throw new Failure("分类不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] s : list) {
            rows.add(row("id", s[0], "name", s[1], "username", s[2], "image", Content.url(s[3]), "url", Content.url(s[4])));
        }
        Map<String, Object> answer = page(p, rows);
        answer.put("huyaList", answer.remove("dataList"));
        return answer;
    }
}
