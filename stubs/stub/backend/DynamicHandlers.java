// Stand-in for the app's backend server (square posts): a small working replacement, not the
// real backend's code.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Dispatcher.Failure;
import static stub.backend.Dispatcher.Params;
import static stub.backend.Dispatcher.object;
import static stub.backend.Dispatcher.ok;
import static stub.backend.Dispatcher.page;
import static stub.backend.Dispatcher.row;

/**
 * Posts (dynamics), their comments and likes; posting, commenting and liking make the notices
 * read by NoticeHandlers.
 */
final class DynamicHandlers {

    private final Store store;
    /** The operator's official posts (data/official.json) by adid; liked and commented on as posts are. */
    private final Map<String, Store.Dynamic> officials = new LinkedHashMap<>();
    /** Of each official post: its title and the link under it {text, page file}. */
    private final Map<String, String[]> officialLinks = new HashMap<>();
    /** Per viewer, the order (sort) of their last page 1 of the square, which their later pages keep. */
    private final Map<String, Integer> feedOrders = new HashMap<>();

    DynamicHandlers(Store store) {
        this.store = store;
        for (JsonElement e : Content.load("official.json")) {
            JsonObject o = e.getAsJsonObject();
            Store.Dynamic post = new Store.Dynamic(o.get("adid").getAsString(), "", System.currentTimeMillis());
            post.content = o.get("content").getAsString();
            Content.image(store, "official-" + post.id + ".png", o.get("color").getAsString());
            Content.page(store, "official-" + post.id + ".html", o.get("title").getAsString(), post.content);
            officials.put(post.id, post);
            officialLinks.put(post.id, new String[]{o.get("title").getAsString(), o.get("link").getAsString()});
        }
    }

    void register(Dispatcher d) {
        d.on("recommenddynamiclist", p -> feed(p, false));
        d.on("myfollowdynamiclist", p -> feed(p, true));
        d.on("searchdynamiclist", this::searchdynamiclist);
        d.on("adddynamic", this::adddynamic);
        d.on("getdynamicdetail", p -> object(postRow(store.user(p.str("uid")), dynamic(p))));
        d.on("dynamiccommentlist", this::dynamiccommentlist);
        d.on("adddynamiccomment", this::adddynamiccomment);
        d.on("dynamiczan", this::dynamiczan);
        d.on("dynamicReport", this::dynamicReport);
        d.on("dynamicdelete", this::dynamicdelete);
        d.on("mydynamiclist", this::mydynamiclist);
        d.on("myzandynamiclist", this::myzandynamiclist);
        d.on("mycommdynamiclist", this::mycommdynamiclist);
        d.on("myatlist", this::myatlist);
    }

    /**
     * The square: all posts, or (followed) those of the users uid follows; never those of users
     * uid has blocked. sort (the app counts it up on each answer) picks the order of a page 1: 0 newest,
     * 1 most liked, 2 most commented, 3 most liked and commented together; the later pages keep it.
     * The recommended square's adList holds the official posts that the app puts after every fourth
     * post of the page, taking up where the last page left off.
     */
    private Map<String, Object> feed(Params p, boolean followed) throws Failure {
        Store.User viewer = followed ? p.uid() : store.user(p.str("uid"));
        List<Store.Dynamic> posts = new ArrayList<>();
        for (Store.Dynamic dynamic : store.dynamics.values()) {
            boolean blocked = viewer != null && viewer.blacks.contains(dynamic.userid);
            if (!blocked && (!followed || viewer.follows.contains(dynamic.userid))) {
                posts.add(dynamic);
            }
        }
        Comparator<Store.Dynamic> newest = (a, b) -> Long.compare(b.time, a.time);
        int sort = followed ? 0 : Math.floorMod(p.num("sort", 0), 4);
        if (viewer != null && !followed) {
            if (p.num("nowPage", 1) <= 1) {
                feedOrders.put(viewer.id, sort);
            }
            sort = feedOrders.getOrDefault(viewer.id, sort);
        }
        Comparator<Store.Dynamic> order = sort == 1 ? Comparator.comparingInt((Store.Dynamic a) -> -a.zans.size())
                : sort == 2 ? Comparator.comparingInt((Store.Dynamic a) -> -commentCount(a.id))
                : sort == 3 ? Comparator.comparingInt((Store.Dynamic a) -> -a.zans.size() - commentCount(a.id))
                : newest;
        posts.sort(order.thenComparing(newest));
        Map<String, Object> answer = page(p, rows(viewer, posts));
        if (!followed && !officials.isEmpty()) {
            List<Store.Dynamic> all = new ArrayList<>(officials.values());
            int slots = Math.max(0, (((List<?>) answer.get("dataList")).size() - 1) / 4);
            int first = (Math.max(1, p.num("nowPage", 1)) - 1) * Math.max(0, (p.num("pageCount", 20) - 1) / 4);
            List<Map<String, Object>> adList = new ArrayList<>();
            for (int i = 0; i < slots; i++) {
                adList.add(postRow(viewer, all.get((first + i) % all.size())));
            }
            answer.put("adList", adList);
        }
        return answer;
    }

    private Map<String, Object> searchdynamiclist(Params p) throws Failure {
        Store.User viewer = store.user(p.str("uid"));
        String content = p.str("content");
        List<Store.Dynamic> posts = new ArrayList<>();
        for (Store.Dynamic dynamic : store.dynamics.values()) {
            if (content != null && dynamic.content != null && dynamic.content.contains(content)) {
                posts.add(0, dynamic);
            }
        }
        return page(p, rows(viewer, posts));
    }

    /** A post of text, images or one video (image = its cover), with a place and @-mentions. */
    private Map<String, Object> adddynamic(Params p) throws Failure {
        Store.User u = p.uid();
        List<String> images = p.list("images");
        if (p.str("content") == null && images.isEmpty() && p.str("videos") == null) {
            throw new Failure("请输入动态内容");
        }
        Store.Dynamic dynamic = new Store.Dynamic(store.newId(), u.id, System.currentTimeMillis());
        dynamic.content = p.str("content");
        dynamic.images = images;
        dynamic.videos = p.str("videos");
        dynamic.image = p.str("image");
        dynamic.address = p.str("address") == null ? "" : p.str("address");
        dynamic.atuser = known(p.list("atuser"));
        store.dynamics.put(dynamic.id, dynamic);
        for (String id : dynamic.atuser) {
            if (!id.equals(u.id)) {
                Store.Notice notice = store.notice("at", id);
                notice.type = "1";
                notice.fromuid = u.id;
                notice.did = dynamic.id;
            }
        }
        return ok("发布成功", "dataobject", row("did", dynamic.id));
    }

    /** type "1": the hot comments (liked at least once, most liked first); else all, newest first. */
    private Map<String, Object> dynamiccommentlist(Params p) throws Failure {
        Store.Dynamic dynamic = dynamic(p);
        Store.User viewer = store.user(p.str("uid"));
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment comment : store.comments.values()) {
            if (comment.did.equals(dynamic.id) && (!"1".equals(p.str("type")) || !comment.zans.isEmpty())) {
                list.add(0, comment);
            }
        }
        if ("1".equals(p.str("type"))) {
            list.sort(Comparator.comparingInt((Store.Comment c) -> -c.zans.size()));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Comment comment : list) {
            rows.add(commentRow(store, viewer, comment));
        }
        return page(p, rows);
    }

    /**
     * A comment on post did: a reply to comment cid (or to user taid) when given, else to the
     * post. The user it answers gets a reply notice, the mentioned users an at notice.
     */
    private Map<String, Object> adddynamiccomment(Params p) throws Failure {
        Store.User u = p.uid();
        Store.Dynamic dynamic = dynamic(p);
        if (p.str("content") == null && p.str("image") == null) {
            throw new Failure("请输入评论内容");
        }
        Store.Comment parent = store.comments.get(p.str("cid") == null ? "" : p.str("cid"));
        if (parent != null && !parent.did.equals(dynamic.id)) {
            parent = null;
        }
        Store.User ta = parent != null ? store.user(parent.userid) : store.user(p.str("taid"));
        Store.Comment comment = new Store.Comment(store.newId(), dynamic.id, u.id, System.currentTimeMillis());
        comment.cid = parent == null ? null : parent.id;
        comment.taid = ta != null ? ta.id : dynamic.userid;
        comment.content = p.str("content");
        comment.image = p.str("image");
        comment.atuser = known(p.list("atuser"));
        store.comments.put(comment.id, comment);
        if (!comment.taid.equals(u.id)) {
            Store.Notice notice = store.notice("reply", comment.taid);
            notice.fromuid = u.id;
            notice.did = dynamic.id;
            notice.dcid = comment.id;
        }
        for (String id : comment.atuser) {
            if (!id.equals(u.id)) {
                Store.Notice notice = store.notice("at", id);
                notice.type = "2";
                notice.fromuid = u.id;
                notice.did = dynamic.id;
                notice.dcid = comment.id;
            }
        }
        return ok("评论成功", "dataobject", row("dcid", comment.id));
    }

    /** Likes post did, or its comment dcid, or takes the like back; the author gets a notice. */
    private Map<String, Object> dynamiczan(Params p) throws Failure {
        Store.User u = p.uid();
        Store.Dynamic dynamic = dynamic(p);
        Store.Comment comment = null;
        if (p.str("dcid") != null) {
            comment = store.comments.get(p.str("dcid"));
            if (comment == null || !comment.did.equals(dynamic.id)) {
                throw new Failure("评论不存在");
            }
        }
        Map<String, Long> zans = comment == null ? dynamic.zans : comment.zans;
        String author = comment == null ? dynamic.userid : comment.userid;
        String dcid = comment == null ? null : comment.id;
        if (zans.remove(u.id) != null) {
            store.notices.removeIf(n -> n.kind.equals("zan") && u.id.equals(n.fromuid)
                    && dynamic.id.equals(n.did) && (dcid == null ? n.dcid == null : dcid.equals(n.dcid)));
            return ok("已取消点赞");
        }
        zans.put(u.id, System.currentTimeMillis());
        if (!author.equals(u.id)) {
            Store.Notice notice = store.notice("zan", author);
            notice.fromuid = u.id;
            notice.did = dynamic.id;
            notice.dcid = dcid;
        }
        return ok("点赞成功");
    }

    private Map<String, Object> dynamicReport(Params p) throws Failure {
        Store.User u = p.uid();
        Store.Dynamic dynamic = dynamic(p);
        store.reports.add(new String[]{"dynamic", u.id, dynamic.id, null, p.need("content", "请选择举报原因")});
        return ok("举报成功");
    }

    /** Deletes uid's own post with its comments and the notices about it. */
    private Map<String, Object> dynamicdelete(Params p) throws Failure {
        Store.User u = p.uid();
        Store.Dynamic dynamic = dynamic(p);
        if (!dynamic.userid.equals(u.id)) {
            throw new Failure("只能删除自己的动态");
        }
        store.dynamics.remove(dynamic.id);
        store.comments.values().removeIf(c -> c.did.equals(dynamic.id));
        store.notices.removeIf(n -> dynamic.id.equals(n.did));
        return ok("删除成功");
    }

    /** The posts of uid (also someone else's, for their home page), newest first. */
    private Map<String, Object> mydynamiclist(Params p) throws Failure {
        Store.User u = p.uid();
        List<Store.Dynamic> posts = new ArrayList<>();
        for (Store.Dynamic dynamic : store.dynamics.values()) {
            if (dynamic.userid.equals(u.id)) {
                posts.add(0, dynamic);
            }
        }
        return page(p, rows(u, posts));
    }

    /** The posts uid liked, last liked first, with the time of the like (zantime). */
    private Map<String, Object> myzandynamiclist(Params p) throws Failure {
        Store.User u = p.uid();
        List<Store.Dynamic> posts = new ArrayList<>();
        for (Store.Dynamic dynamic : store.dynamics.values()) {
            if (dynamic.zans.containsKey(u.id)) {
                posts.add(dynamic);
            }
        }
        posts.sort(Comparator.comparingLong((Store.Dynamic d) -> -d.zans.get(u.id)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Dynamic dynamic : posts) {
            Map<String, Object> row = dynamicRow(store, u, dynamic);
            row.put("zantime", Store.time(dynamic.zans.get(u.id)));
            rows.add(row);
        }
        return page(p, rows);
    }

    /** The posts uid commented on, last commented first, with the time of that comment (commtime). */
    private Map<String, Object> mycommdynamiclist(Params p) throws Failure {
        Store.User u = p.uid();
        Map<String, Long> last = new java.util.LinkedHashMap<>();
        for (Store.Comment comment : store.comments.values()) {
            if (comment.userid.equals(u.id)) {
                last.put(comment.did, comment.time);
            }
        }
        List<Store.Dynamic> posts = new ArrayList<>();
        for (String did : last.keySet()) {
            posts.add(store.dynamics.get(did));
        }
        posts.sort(Comparator.comparingLong((Store.Dynamic d) -> -last.get(d.id)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Dynamic dynamic : posts) {
            Map<String, Object> row = dynamicRow(store, u, dynamic);
            row.put("commtime", Store.time(last.get(dynamic.id)));
            rows.add(row);
        }
        return page(p, rows);
    }

    /** Whom uid may @-mention: the users uid follows, filtered by nickname. */
    private Map<String, Object> myatlist(Params p) throws Failure {
        Store.User u = p.uid();
        String nickname = p.str("nickname");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : u.follows) {
            Store.User other = store.user(id);
            if (other != null && (nickname == null || UserHandlers.name(u, other).contains(nickname))) {
                rows.add(UserHandlers.userRow(store, u, other, null));
            }
        }
        return page(p, rows);
    }

    private Store.Dynamic dynamic(Params p) throws Failure {
        String did = p.need("did", "动态不存在");
        Store.Dynamic dynamic = officials.containsKey(did) ? officials.get(did) : store.dynamics.get(did);
        if (dynamic == null) {
            throw new Failure("动态不存在");
        }
        return dynamic;
    }

    private List<String> known(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            if (store.user(id) != null && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    private int commentCount(String did) {
        int count = 0;
        for (Store.Comment comment : store.comments.values()) {
            if (comment.did.equals(did)) {
                count++;
            }
        }
        return count;
    }

    /** A post as dynamicRow gives it, or an official post (types "1", by adid, with its title and link). */
    private Map<String, Object> postRow(Store.User viewer, Store.Dynamic d) {
        if (!officials.containsKey(d.id)) {
            return dynamicRow(store, viewer, d);
        }
        String[] link = officialLinks.get(d.id);
        return row("adid", d.id, "types", "1", "title", link[0], "content", d.content,
                "images", Collections.singletonList(Content.url("official-" + d.id + ".png")),
                "urlList", Collections.singletonList(row("title", link[1], "url", Content.url("official-" + d.id + ".html"))),
                "adtime", Store.time(d.time), "commentnum", String.valueOf(commentCount(d.id)),
                "zannum", String.valueOf(d.zans.size()), "forwardnum", "0", "istop", "0",
                "iszan", viewer != null && d.zans.containsKey(viewer.id) ? "1" : "0");
    }

    private List<Map<String, Object>> rows(Store.User viewer, List<Store.Dynamic> posts) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Dynamic dynamic : posts) {
            rows.add(dynamicRow(store, viewer, dynamic));
        }
        return rows;
    }

    /** The names of the mentioned users, as the viewer sees them. */
    static List<String> names(Store store, Store.User viewer, List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            Store.User u = store.user(id);
            if (u != null) {
                names.add(UserHandlers.name(viewer, u));
            }
        }
        return names;
    }

    /** A post as viewer (may be null) sees it, in the fields of the list rows and of the detail. */
    static Map<String, Object> dynamicRow(Store store, Store.User viewer, Store.Dynamic d) {
        Store.User author = store.user(d.userid);
        Map<String, Object> row = UserHandlers.userRow(store, viewer, author, null);
        int comments = 0;
        for (Store.Comment comment : store.comments.values()) {
            if (comment.did.equals(d.id)) {
                comments++;
            }
        }
        row.put("did", d.id);
        row.put("content", d.content);
        row.put("atuser", names(store, viewer, d.atuser));
        row.put("images", d.images);
        row.put("videos", d.videos);
        row.put("image", d.image);
        row.put("address", d.address);
        row.put("adtime", Store.time(d.time));
        row.put("commentnum", String.valueOf(comments));
        row.put("zannum", String.valueOf(d.zans.size()));
        row.put("forwardnum", "0");
        row.put("iszan", viewer != null && d.zans.containsKey(viewer.id) ? "1" : "0");
        row.put("istop", "0");
        row.put("types", "0");
        return row;
    }

    /** A comment: its author, whom it answers (ta*), type "2" for a reply to someone, "1" to the post. */
    static Map<String, Object> commentRow(Store store, Store.User viewer, Store.Comment c) {
        Store.User author = store.user(c.userid);
        Store.User ta = store.user(c.taid);
        Store.Dynamic dynamic = store.dynamics.get(c.did);
        boolean reply = c.cid != null || dynamic != null && !dynamic.userid.equals(c.taid);
        Map<String, Object> row = UserHandlers.userRow(store, viewer, author, null);
        row.put("dcid", c.id);
        row.put("did", c.did);
        row.put("type", reply ? "2" : "1");
        row.put("taid", c.taid);
        row.put("taname", ta == null ? null : UserHandlers.name(viewer, ta));
        row.put("taicon", ta == null ? null : ta.icon);
        row.put("taremarks", ta == null || viewer == null ? null : viewer.remarks.get(ta.id));
        row.put("content", c.content);
        row.put("image", c.image);
        row.put("atuser", names(store, viewer, c.atuser));
        row.put("adtime", Store.time(c.time));
        row.put("zannum", String.valueOf(c.zans.size()));
        row.put("iszan", viewer != null && c.zans.containsKey(viewer.id) ? "1" : "0");
        return row;
    }
}
