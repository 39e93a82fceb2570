// Stand-in for the app's backend server (circles, the app's group chats): a small working
// replacement, not the real backend's code.
package stub.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stub.backend.Dispatcher.Failure;
import static stub.backend.Dispatcher.Params;
import static stub.backend.Dispatcher.object;
import static stub.backend.Dispatcher.ok;
import static stub.backend.Dispatcher.page;
import static stub.backend.Dispatcher.row;

/**
 * Circles: creating and editing, finding, joining by application (the owner agrees) or by
 * invitation (the invitee agrees), leaving, dissolving, and the owner's and admins' rights.
 */
final class CircleHandlers {

    /** A circle; type "0" a team circle, "1" an ordinary one. */
    static final class Circle {
        final String id;
        final long time = System.currentTimeMillis();
        String userid, name, icon, type, introduction;
        /** Members by user id, in joining order. */
        final Map<String, Member> members = new LinkedHashMap<>();

        Circle(String id) {
            this.id = id;
        }
    }

    /** usertype "2" the owner, "1" an admin, "0" a member; membername the nickname in this circle. */
    static final class Member {
        String usertype = "0", membername;
    }

    private final Store store;
    private final Map<String, Circle> circles = new LinkedHashMap<>();
    /** Pending applications to join, by id: {cid, uid}. */
    private final Map<String, String[]> applications = new LinkedHashMap<>();

    CircleHandlers(Store store) {
        this.store = store;
        store.userCounts.put("circlesnum", uid -> circlesOf(uid).size());
        Store.InvitationAction next = store.invitationActions.get("6");
        store.invitationActions.put("6", (notice, uid) -> {
            Circle c = circles.get(notice.objid);
            if (c != null) {
                c.members.putIfAbsent(uid, new Member());
            } else if (next != null) {
                next.agreed(notice, uid);
            } else {
                throw new Failure("邀请已失效");
            }
        });
    }

    void register(Dispatcher d) {
        d.on("recommendcircles", this::recommendcircles);
        d.on("searchcircles", this::searchcircles);
        d.on("mycircleslist", this::mycircleslist);
        d.on("addcircles", this::addcircles);
        d.on("circlesdetail", this::circlesdetail);
        d.on("applyaddcircles", this::applyaddcircles);
        d.on("agreeaddcircles", this::agreeaddcircles);
        d.on("getmyinvitationcirclesfriend", this::getmyinvitationcirclesfriend);
        d.on("getmyallinvitationcirclesmember", this::getmyallinvitationcirclesmember);
        d.on("invitationcircles", this::invitationcircles);
        d.on("outcircles", this::outcircles);
        d.on("dissolutioncircles", this::dissolutioncircles);
        d.on("kickoutcircles", this::kickoutcircles);
        d.on("addcirclesadmin", this::addcirclesadmin);
        d.on("transfercircles", this::transfercircles);
        d.on("setcirclesmembername", this::setcirclesmembername);
        d.on("groupDetail", p -> {
            Circle c = circle(p.str("gid"));
            if (c == null) {
                throw new Failure("圈子不存在");
            }
            return ok("成功", "gid", c.id, "groupName", c.name, "groupImage", c.icon);
        });
    }

    Circle circle(String cid) {
        return cid == null ? null : circles.get(cid);
    }

    /** The circles uid is a member of, oldest first. */
    List<Circle> circlesOf(String uid) {
        List<Circle> list = new ArrayList<>();
        for (Circle c : circles.values()) {
            if (c.members.containsKey(uid)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The 8 circles with most members: sort "0" of all, else of the team circles. */
    private Map<String, Object> recommendcircles(Params p) {
        boolean teams = !"0".equals(p.str("sort"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Circle c : byMembers()) {
            if (rows.size() < 8 && (!teams || "0".equals(c.type))) {
                rows.add(circleRow(c));
            }
        }
        return ok("成功", "dataList", rows);
    }

    /** Circles whose name contains content (all without one), most members first. */
    private Map<String, Object> searchcircles(Params p) {
        String content = p.str("content");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Circle c : byMembers()) {
            if (content == null || c.name.contains(content)) {
                rows.add(circleRow(c));
            }
        }
        return page(p, rows);
    }

    private List<Circle> byMembers() {
        List<Circle> list = new ArrayList<>(circles.values());
        list.sort(Comparator.comparingInt((Circle c) -> c.members.size()).reversed());
        return list;
    }

    /** The circles uid is in, newest first. */
    private Map<String, Object> mycircleslist(Params p) throws Failure {
        Store.User u = p.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Circle c : circlesOf(u.id)) {
            Map<String, Object> row = circleRow(c);
            row.put("usertype", c.members.get(u.id).usertype);
            rows.add(0, row);
        }
        return page(p, rows);
    }

    private static Map<String, Object> circleRow(Circle c) {
        return row("cid", c.id, "name", c.name, "icon", c.icon, "type", c.type,
                "introduction", c.introduction, "content", c.introduction, "membernum", String.valueOf(c.members.size()));
    }

    /** Creates a circle owned by uid, or with cid edits it (its owner or an admin). */
    private Map<String, Object> addcircles(Params p) throws Failure {
        Store.User u = p.uid();
        String name = p.need("name", "请输入圈子名称");
        String icon = p.need("icon", "请选择Logo");
        String type = p.need("type", "请选择类型");
        String introduction = p.need("introduction", "请输入圈子介绍");
        if (!type.equals("0") && !type.equals("1")) {
            throw new Failure("请选择类型");
        }
        Circle c;
        if (p.str("cid") != null) {
            c = existing(p);
            manager(c, u);
        } else {
            c = new Circle(store.newId());
            c.userid = u.id;
            Member owner = new Member();
            owner.usertype = "2";
            c.members.put(u.id, owner);
            circles.put(c.id, c);
        }
        c.name = name;
        c.icon = icon;
        c.type = type;
        c.introduction = introduction;
        return ok(p.str("cid") != null ? "修改成功" : "创建成功", "dataobject", row("cid", c.id));
    }

    /**
     * The circle as the viewer uid (maybe none) sees it: isjoin "1" member, "0" applied, "2" not
     * in; members owner first, then admins, then in joining order.
     */
    private Map<String, Object> circlesdetail(Params p) throws Failure {
        Circle c = existing(p);
        Store.User viewer = store.user(p.str("uid"));
        String isjoin = "2";
        if (viewer != null && c.members.containsKey(viewer.id)) {
            isjoin = "1";
        } else if (viewer != null && application(c, viewer.id) != null) {
            isjoin = "0";
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (String role : new String[]{"2", "1", "0"}) {
            for (Map.Entry<String, Member> m : c.members.entrySet()) {
                Store.User user = store.user(m.getKey());
                if (user != null && m.getValue().usertype.equals(role)) {
                    members.add(row("userid", user.id, "username", user.nickname, "usericon", user.icon,
                            "userremarks", viewer == null ? null : viewer.remarks.get(user.id),
                            "membername", m.getValue().membername, "usertype", role,
                            "state", role.equals("2") ? "1" : "0"));
                }
            }
        }
        Map<String, Object> detail = circleRow(c);
        detail.put("userid", c.userid);
        detail.put("isjoin", isjoin);
        detail.put("memberList", members);
        return object(detail);
    }

    /** Asks to join cid: a system notice (type "2") for the owner, who answers with agreeaddcircles. */
    private Map<String, Object> applyaddcircles(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        if (c.members.containsKey(u.id)) {
            throw new Failure("你已经是圈子成员了");
        }
        if (application(c, u.id) != null) {
            throw new Failure("已申请，请等待圈主同意");
        }
        String id = store.newId();
        applications.put(id, new String[]{c.id, u.id});
        store.systemNotice(c.userid, "2", UserHandlers.name(u) + "申请加入圈子「" + c.name + "」", u.id, id, c.id);
        return ok("申请已发送");
    }

    private String application(Circle c, String uid) {
        for (Map.Entry<String, String[]> a : applications.entrySet()) {
            if (a.getValue()[0].equals(c.id) && a.getValue()[1].equals(uid)) {
                return a.getKey();
            }
        }
        return null;
    }

    /**
     * The owner or an admin answers application mid: type "0" agrees (MessageFra's 同意, after which
     * it announces the new member), "1" refuses. Its notices become handled.
     */
    private Map<String, Object> agreeaddcircles(Params p) throws Failure {
        Store.User u = p.uid();
        String mid = p.need("mid", "申请不存在");
        String[] application = applications.get(mid);
        if (application == null) {
            throw new Failure("申请已处理或不存在");
        }
        Circle c = circles.get(application[0]);
        if (c == null) {
            applications.remove(mid);
            throw new Failure("圈子已解散");
        }
        manager(c, u);
        applications.remove(mid);
        for (Store.Notice n : store.notices) {
            if ("sys".equals(n.kind) && "2".equals(n.type) && mid.equals(n.objid)) {
                n.ischuli = "1";
            }
        }
        if (!"0".equals(p.str("type"))) {
            return ok("已拒绝");
        }
        c.members.putIfAbsent(application[1], new Member());
        return ok("已同意");
    }

    /** uid's friends for inviting into cid, without its members; nickname filters. */
    private Map<String, Object> getmyinvitationcirclesfriend(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        return ok("成功", "dataList", friendRows(u, p.str("nickname"), c.members::containsKey));
    }

    /** uid's other circles with their members for inviting into cid, without its members. */
    private Map<String, Object> getmyallinvitationcirclesmember(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        return ok("成功", "dataList", circleRows(u, p.str("nickname"), c.members::containsKey, c.id));
    }

    /** u's friends (mutual follows) whose name contains nickname, except those for whom in is true. */
    List<Map<String, Object>> friendRows(Store.User u, String nickname, Predicate<String> in) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : u.follows) {
            Store.User friend = store.user(id);
            if (friend != null && friend.follows.contains(u.id) && !in.test(id) && named(u, friend, nickname)) {
                rows.add(UserHandlers.userRow(store, u, friend, null));
            }
        }
        return rows;
    }

    /** u's circles (but skip) with memberList: their members, except u and those for whom in is true. */
    List<Map<String, Object>> circleRows(Store.User u, String nickname, Predicate<String> in, String skip) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Circle c : circlesOf(u.id)) {
            if (c.id.equals(skip)) {
                continue;
            }
            List<Map<String, Object>> members = new ArrayList<>();
            for (String id : c.members.keySet()) {
                Store.User member = store.user(id);
                if (member != null && member != u && !in.test(id) && named(u, member, nickname)) {
                    members.add(row("userid", member.id, "username", member.nickname, "usericon", member.icon,
                            "userremarks", u.remarks.get(member.id)));
                }
            }
            Map<String, Object> row = circleRow(c);
            row.put("memberList", members);
            rows.add(row);
        }
        return rows;
    }

    private static boolean named(Store.User viewer, Store.User u, String nickname) {
        return nickname == null || UserHandlers.name(viewer, u).contains(nickname) || UserHandlers.name(u).contains(nickname);
    }

    /** A member invites the users in userid: each gets an invitation (system notice type "6"). */
    private Map<String, Object> invitationcircles(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        if (!c.members.containsKey(u.id)) {
            throw new Failure("你不是圈子成员");
        }
        int sent = 0;
        for (String id : p.list("userid")) {
            Store.User invitee = store.user(id);
            if (invitee != null && !c.members.containsKey(id)) {
                invite(store, invitee, UserHandlers.name(u) + "邀请你加入圈子「" + c.name + "」", u, c.id, c.id);
                sent++;
            }
        }
        if (sent == 0) {
            throw new Failure("请选择要邀请的好友");
        }
        return ok("邀请已发出");
    }

    /**
     * An invitation (system notice type "6", answered with agreeorrefuseinvitation) to join objid
     * (a circle, or a team), unless one is still open.
     */
    static void invite(Store store, Store.User invitee, String text, Store.User from, String objid, String cid) {
        for (Store.Notice n : store.notices) {
            if ("sys".equals(n.kind) && "6".equals(n.type) && n.touid.equals(invitee.id)
                    && objid.equals(n.objid) && "0".equals(n.ischuli)) {
                return;
            }
        }
        store.systemNotice(invitee.id, "6", text, from.id, objid, cid);
    }

    /** A member leaves; the owner has to hand the circle over or dissolve it instead. */
    private Map<String, Object> outcircles(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        if (!c.members.containsKey(u.id)) {
            throw new Failure("你不是圈子成员");
        }
        if (u.id.equals(c.userid)) {
            throw new Failure("圈主不能退出，请先转让或解散圈子");
        }
        c.members.remove(u.id);
        return ok("已退出圈子");
    }

    /** The owner dissolves the circle. */
    private Map<String, Object> dissolutioncircles(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        owner(c, u);
        circles.remove(c.id);
        applications.values().removeIf(a -> a[0].equals(c.id));
        return ok("圈子已解散");
    }

    /** The owner removes any members, an admin only ordinary ones. */
    private Map<String, Object> kickoutcircles(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        String role = manager(c, u);
        List<String> ids = p.list("userid");
        if (ids.isEmpty()) {
            throw new Failure("请选择成员");
        }
        for (String id : ids) {
            Member m = c.members.get(id);
            if (m == null) {
                throw new Failure("该用户不是圈子成员");
            }
            if (id.equals(u.id) || m.usertype.equals("2") || m.usertype.equals("1") && !role.equals("2")) {
                throw new Failure("没有权限移出该成员");
            }
        }
        c.members.keySet().removeAll(ids);
        return ok("已移出");
    }

    /** The owner makes exactly the members in taids admins. */
    private Map<String, Object> addcirclesadmin(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        owner(c, u);
        List<String> ids = p.list("taids");
        for (String id : ids) {
            if (!c.members.containsKey(id) || id.equals(c.userid)) {
                throw new Failure("管理员必须是圈子成员");
            }
        }
        for (Map.Entry<String, Member> m : c.members.entrySet()) {
            if (!m.getKey().equals(c.userid)) {
                m.getValue().usertype = ids.contains(m.getKey()) ? "1" : "0";
            }
        }
        return ok("设置成功");
    }

    /** The owner hands the circle to member taid and becomes an ordinary member. */
    private Map<String, Object> transfercircles(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        owner(c, u);
        Member next = c.members.get(p.need("taid", "请选择新群主"));
        if (next == null || next == c.members.get(u.id)) {
            throw new Failure("新群主必须是其他圈子成员");
        }
        c.members.get(u.id).usertype = "0";
        next.usertype = "2";
        c.userid = p.str("taid");
        return ok("转让成功");
    }

    /** A member sets their nickname in the circle. */
    private Map<String, Object> setcirclesmembername(Params p) throws Failure {
        Store.User u = p.uid();
        Circle c = existing(p);
        Member m = c.members.get(u.id);
        if (m == null) {
            throw new Failure("你不是圈子成员");
        }
        m.membername = p.need("membername", "请输入群昵称");
        return ok("设置成功");
    }

    private Circle existing(Params p) throws Failure {
        Circle c = circle(p.str("cid"));
        if (c == null) {
            throw new Failure("圈子不存在或已解散");
        }
        return c;
    }

    private static void owner(Circle c, Store.User u) throws Failure {
        if (!u.id.equals(c.userid)) {
            throw new Failure("只有圈主可以操作");
        }
    }

    /** u's role when u is the owner or an admin of c. */
    private static String manager(Circle c, Store.User u) throws Failure {
        Member m = c.members.get(u.id);
        if (m == null || m.usertype.equals("0")) {
            throw new Failure("只有圈主和管理员可以操作");
        }
        return m.usertype;
    }
}
