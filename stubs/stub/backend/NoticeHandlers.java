// Stand-in for the app's backend server (notices): a small working replacement, not the real
// backend's code.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.backend.Dispatcher.Failure;
import static stub.backend.Dispatcher.Params;
import static stub.backend.Dispatcher.object;
import static stub.backend.Dispatcher.ok;
import static stub.backend.Dispatcher.page;

/** The user's notices (@me, replies, likes, system notices), newest first, and answering invitations. */
final class NoticeHandlers {

    private final Store store;

    NoticeHandlers(Store store) {
        this.store = store;
    }

    void register(Dispatcher d) {
        d.on("atmymessage", p -> list(p, "at"));
        d.on("replymymessage", p -> list(p, "reply"));
        d.on("zanmymessage", p -> list(p, "zan"));
        d.on("sysmymessage", p -> list(p, "sys"));
        d.on("relevantcomment", this::relevantcomment);
        d.on("relevantzancomment", this::relevantzancomment);
        d.on("agreeorrefuseinvitation", this::agreeorrefuseinvitation);
    }

    private Map<String, Object> list(Params p, String kind) throws Failure {
        Store.User u = p.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Notice notice : store.notices) {
            if (notice.kind.equals(kind) && notice.touid.equals(u.id)) {
                rows.add(0, noticeRow(u, notice));
            }
        }
        return page(p, rows);
    }

    /**
     * A notice: mid, type, who (user*), what (content, image, atuser: of the comment, or of the
     * post for a post), when (adtime), the post (did, d*) and the comment (dcid).
     */
    private Map<String, Object> noticeRow(Store.User u, Store.Notice n) {
        Store.User from = store.user(n.fromuid);
        Map<String, Object> row = from == null ? Dispatcher.row() : UserHandlers.userRow(store, u, from, null);
        row.put("mid", n.id);
        row.put("type", n.type);
        row.put("adtime", Store.time(n.time));
        row.put("ischuli", n.ischuli);
        row.put("objid", n.objid);
        row.put("cid", n.cid);
        row.put("content", n.content);
        Store.Dynamic dynamic = n.did == null ? null : store.dynamics.get(n.did);
        if (dynamic != null) {
            Map<String, Object> post = DynamicHandlers.dynamicRow(store, u, dynamic);
            row.put("did", dynamic.id);
            row.put("dcontent", dynamic.content);
            row.put("dimage", dynamic.images.isEmpty() ? dynamic.image : dynamic.images.get(0));
            row.put("dusername", post.get("username"));
            row.put("duserremarks", post.get("userremarks"));
            row.put("dzannum", post.get("zannum"));
            row.put("dcommentnum", post.get("commentnum"));
            row.put("dforwardnum", post.get("forwardnum"));
            row.put("diszan", post.get("iszan"));
            row.put("atuser", post.get("atuser"));
        }
        Store.Comment comment = n.dcid == null ? null : store.comments.get(n.dcid);
        if (comment != null) {
            row.put("dcid", comment.id);
            row.put("content", comment.content);
            row.put("image", comment.image);
            row.put("atuser", DynamicHandlers.names(store, u, comment.atuser));
        }
        return row;
    }

    private Store.Notice notice(Params p, Store.User u) throws Failure {
        String mid = p.need("mid", "消息不存在");
        for (Store.Notice notice : store.notices) {
            if (notice.id.equals(mid) && notice.touid.equals(u.id)) {
                return notice;
            }
        }
        throw new Failure("消息不存在");
    }

    /** The comment of a reply notice, after the comment it answers (if any). */
    private Map<String, Object> relevantcomment(Params p) throws Failure {
        Store.User u = p.uid();
        Store.Comment comment = store.comments.get(String.valueOf(notice(p, u).dcid));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (comment != null) {
            Store.Comment parent = comment.cid == null ? null : store.comments.get(comment.cid);
            if (parent != null) {
                rows.add(DynamicHandlers.commentRow(store, u, parent));
            }
            rows.add(DynamicHandlers.commentRow(store, u, comment));
        }
        return page(p, rows);
    }

    /** The liked comment of a like notice; fails (silently) for a like of the post itself. */
    private Map<String, Object> relevantzancomment(Params p) throws Failure {
        Store.User u = p.uid();
        Store.Comment comment = store.comments.get(String.valueOf(notice(p, u).dcid));
        if (comment == null) {
            throw new Failure("");
        }
        return object(DynamicHandlers.commentRow(store, u, comment));
    }

    /** Agrees (type "0", as MessageFra sends for 同意 and for agreeaddcircles) to or refuses an invitation notice once; agreeing does what its area registered. */
    private Map<String, Object> agreeorrefuseinvitation(Params p) throws Failure {
        Store.User u = p.uid();
        Store.Notice notice = notice(p, u);
        if (!notice.kind.equals("sys")) {
            throw new Failure("消息不存在");
        }
        if ("1".equals(notice.ischuli)) {
            throw new Failure("已处理过了");
        }
        boolean agree = "0".equals(p.str("type"));
        Store.InvitationAction action = store.invitationActions.get(notice.type);
        if (agree && action != null) {
            action.agreed(notice, u.id);
        }
        notice.ischuli = "1";
        return ok(agree ? "已同意" : "已拒绝");
    }
}
