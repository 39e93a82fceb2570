// Stand-in for the app's backend server (matches and their teams): a small working replacement,
// not the real backend's code. The banners come from data/banners.json.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static stub.backend.Dispatcher.Failure;
import static stub.backend.Dispatcher.Params;
import static stub.backend.Dispatcher.object;
import static stub.backend.Dispatcher.ok;
import static stub.backend.Dispatcher.page;
import static stub.backend.Dispatcher.row;

/**
 * Matches (tournaments): creating and cancelling them, and their teams: a user creates a team
 * (and captains it), others join, leave or are invited; the captain kicks, lets passers-by in,
 * submits and dissolves. Who may join: anyone (match type "0"), members of a team circle ("1"),
 * members of the chosen circles ("2"), or anyone when the team lets passers-by in.
 */
final class MatchHandlers {

    /** Members a team may have; MatchDetailFra asks to confirm submitting a team of fewer. */
    private static final int TEAM_SIZE = 6;

    private static final class Match {
        final String id;
        final long time = System.currentTimeMillis();
        String userid, name, icon, rankscount, roomcount, signupendtime, begintime, type, explaindesc;
        long signupEnd;
        List<String> circleslist = new ArrayList<>();
        final List<Team> teams = new ArrayList<>();

        Match(String id) {
            this.id = id;
        }
    }

    /** A team: state "0" forming, "1" submitted; type "1" when passers-by may join. The first member is the captain. */
    private static final class Team {
        final String id;
        final Match match;
        String state = "0", type = "0";
        final List<String> members = new ArrayList<>();

        Team(String id, Match match) {
            this.id = id;
            this.match = match;
        }
    }

    private final Store store;
    private final CircleHandlers circles;
    private final Map<String, Match> matches = new LinkedHashMap<>();
    private final Map<String, Team> teams = new HashMap<>();
    /** The banners: {picture file, page file}. */
    private final List<String[]> banners = new ArrayList<>();

    MatchHandlers(Store store, CircleHandlers circles) {
        this.store = store;
        this.circles = circles;
        for (JsonElement e : Content.load("banners.json")) {
            JsonObject o = e.getAsJsonObject();
            String name = "banner-" + (banners.size() + 1);
            Content.image(store, name + ".png", o.get("color").getAsString());
            Content.page(store, name + ".html", o.get("title").getAsString(), o.get("text").getAsString());
            banners.add(new String[]{name + ".png", name + ".html"});
        }
        store.userCounts.put("matchsnum", uid -> mine(uid).size());
        Store.InvitationAction next = store.invitationActions.get("6");
        store.invitationActions.put("6", (notice, uid) -> {
            Team team = teams.get(notice.objid);
            if (team != null) {
                join(team, store.user(uid));
            } else if (next != null) {
                next.agreed(notice, uid);
            } else {
                throw new Failure("邀请已失效");
            }
        });
    }

    void register(Dispatcher d) {
        d.on("getmatchbanner", this::getmatchbanner);
        d.on("matchslist", p -> page(p, rows(new ArrayList<>(matches.values()))));
        d.on("mymatchslist", p -> page(p, rows(mine(p.uid().id))));
        d.on("matchsdetail", this::matchsdetail);
        d.on("addmatchs", this::addmatchs);
        d.on("deletematchs", this::deletematchs);
        d.on("addranksmatchs", this::addranksmatchs);
        d.on("addranksmembermatchs", p -> {
            join(team(p), p.uid());
            return ok("加入成功");
        });
        d.on("outranksmembermatchs", this::outranksmembermatchs);
        d.on("kickoutranksmember", this::kickoutranksmember);
        d.on("invitationmatchs", this::invitationmatchs);
        d.on("passerbyjoin", this::passerbyjoin);
        d.on("submissionmatchs", this::submissionmatchs);
        d.on("dissolutionranks", this::dissolutionranks);
        d.on("getmyinvitationfriend", this::getmyinvitationfriend);
        d.on("getmyallinvitationcircles", this::getmyallinvitationcircles);
    }

    private Map<String, Object> getmatchbanner(Params p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] banner : banners) {
            rows.add(row("image", Content.url(banner[0]), "url", Content.url(banner[1])));
        }
        return ok("成功", "dataList", rows);
    }

    /** The matches uid created or plays in. */
    private List<Match> mine(String uid) {
        List<Match> list = new ArrayList<>();
        for (Match m : matches.values()) {
            if (m.userid.equals(uid) || teamOf(m, uid) != null) {
                list.add(m);
            }
        }
        return list;
    }

    /** Rows of the matches, newest first. */
    private List<Map<String, Object>> rows(List<Match> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Match m : list) {
            rows.add(0, row("mid", m.id, "name", m.name, "icon", m.icon, "type", m.type, "content", m.explaindesc,
                    "explaindesc", m.explaindesc, "begintime", m.begintime, "signupendtime", m.signupendtime,
                    "userid", m.userid, "rankscount", m.rankscount, "roomcount", m.roomcount));
        }
        return rows;
    }

    /**
     * The match as uid sees it: its creator, usercid (uid's circle that lets uid join, if the match
     * is limited to circles) and its teams, each with isjoin ("1" when uid is in it) and members.
     */
    private Map<String, Object> matchsdetail(Params p) throws Failure {
        Match m = match(p);
        Store.User viewer = store.user(p.str("uid"));
        Store.User creator = store.user(m.userid);
        List<Map<String, Object>> ranks = new ArrayList<>();
        for (Team team : m.teams) {
            List<Map<String, Object>> members = new ArrayList<>();
            for (String id : team.members) {
                Store.User member = store.user(id);
                members.add(row("userid", id, "username", member.nickname, "usericon", member.icon,
                        "userremarks", viewer == null ? null : viewer.remarks.get(id)));
            }
            String name = UserHandlers.name(store.user(team.members.get(0))) + "的队伍";
            ranks.add(row("rid", team.id, "name", name, "state", team.state, "type", team.type,
                    "isjoin", viewer != null && team.members.contains(viewer.id) ? "1" : "0", "ranksmemberList", members));
        }
        Map<String, Object> detail = rows(java.util.Collections.singletonList(m)).get(0);
        detail.put("username", UserHandlers.name(creator));
        detail.put("usericon", creator.icon);
        detail.put("userremarks", viewer == null ? null : viewer.remarks.get(creator.id));
        detail.put("usercid", viewer == null ? null : qualifyingCircle(m, viewer.id));
        detail.put("ranksList", ranks);
        return object(detail);
    }

    private Map<String, Object> addmatchs(Params p) throws Failure {
        Store.User u = p.uid();
        Match m = new Match(store.newId());
        m.userid = u.id;
        m.name = p.need("name", "请输入赛事名称");
        m.icon = p.need("icon", "添加赛事封面图片");
        m.rankscount = String.valueOf(p.num("rankscount", 0));
        m.roomcount = String.valueOf(p.num("roomcount", 0));
        if (p.num("rankscount", 0) < 1) {
            throw new Failure("请选择队伍数量");
        }
        if (p.num("roomcount", 0) < 1) {
            throw new Failure("请选择开房数量");
        }
        m.type = p.need("type", "请选择圈子限制");
        m.signupendtime = p.need("signupendtime", "请选择报名截止时间");
        m.begintime = p.need("begintime", "请选择比赛开始时间");
        m.explaindesc = p.need("explaindesc", "请输入赛事说明");
        m.signupEnd = millis(m.signupendtime);
        if (m.signupEnd > millis(m.begintime)) {
            throw new Failure("报名截止时间不能晚于比赛开始时间");
        }
        if (!m.type.matches("[012]")) {
            throw new Failure("请选择圈子限制");
        }
        if (m.type.equals("2")) {
            m.circleslist = p.list("circleslist");
            if (m.circleslist.isEmpty()) {
                throw new Failure("请选择指定圈子");
            }
            for (String cid : m.circleslist) {
                if (circles.circle(cid) == null) {
                    throw new Failure("圈子不存在或已解散");
                }
            }
        }
        matches.put(m.id, m);
        return ok("创建成功", "dataobject", row("mid", m.id));
    }

    private static long millis(String time) throws Failure {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            format.setLenient(false);
            return format.parse(time).getTime();
        } catch (ParseException e) {
            throw new Failure("时间格式错误");
        }
    }

    /** The creator cancels the match, with its teams. */
    private Map<String, Object> deletematchs(Params p) throws Failure {
        Store.User u = p.uid();
        Match m = match(p);
        if (!m.userid.equals(u.id)) {
            throw new Failure("只有创建人可以取消比赛");
        }
        matches.remove(m.id);
        for (Team team : m.teams) {
            teams.remove(team.id);
        }
        return ok("比赛已取消");
    }

    /** uid creates a team in match mid and captains it. */
    private Map<String, Object> addranksmatchs(Params p) throws Failure {
        Store.User u = p.uid();
        Match m = match(p);
        open(m, u);
        if (m.teams.size() >= Integer.parseInt(m.rankscount)) {
            throw new Failure("参赛队伍已满");
        }
        if (!m.type.equals("0") && qualifyingCircle(m, u.id) == null) {
            throw new Failure("你不在本比赛限定的圈子中");
        }
        Team team = new Team(store.newId(), m);
        team.members.add(u.id);
        m.teams.add(team);
        teams.put(team.id, team);
        return ok("创建成功", "dataobject", row("rid", team.id));
    }

    /** u joins team: while sign-up is open, the team is forming and not full, and u may join it. */
    private void join(Team team, Store.User u) throws Failure {
        open(team.match, u);
        if (!team.state.equals("0")) {
            throw new Failure("该队伍已提交参赛");
        }
        if (team.members.size() >= TEAM_SIZE) {
            throw new Failure("队伍人数已满");
        }
        if (!team.match.type.equals("0") && !team.type.equals("1") && qualifyingCircle(team.match, u.id) == null) {
            throw new Failure("你不在本比赛限定的圈子中");
        }
        team.members.add(u.id);
    }

    /** Fails when sign-up for m is over or u already plays in one of its teams. */
    private void open(Match m, Store.User u) throws Failure {
        if (System.currentTimeMillis() > m.signupEnd) {
            throw new Failure("报名已截止");
        }
        if (teamOf(m, u.id) != null) {
            throw new Failure("你已加入本比赛的队伍");
        }
    }

    /** A member leaves a forming team; a captain who leaves hands over to the next member, the last one ends the team. */
    private Map<String, Object> outranksmembermatchs(Params p) throws Failure {
        Store.User u = p.uid();
        Team team = team(p);
        if (!team.members.contains(u.id)) {
            throw new Failure("你不在该队伍中");
        }
        if (!team.state.equals("0")) {
            throw new Failure("队伍已提交参赛，不能退出");
        }
        team.members.remove(u.id);
        if (team.members.isEmpty()) {
            remove(team);
        }
        return ok("已退出队伍");
    }

    /** The captain removes the members in taids from the forming team. */
    private Map<String, Object> kickoutranksmember(Params p) throws Failure {
        Store.User u = p.uid();
        Team team = forming(captain(p, u));
        List<String> ids = p.list("taids");
        if (ids.isEmpty()) {
            throw new Failure("请选择成员");
        }
        for (String id : ids) {
            if (!team.members.contains(id) || id.equals(u.id)) {
                throw new Failure("只能移出队伍中的其他成员");
            }
        }
        team.members.removeAll(ids);
        return ok("已移出");
    }

    /** The captain invites the users in userid who play in no team of the match yet. */
    private Map<String, Object> invitationmatchs(Params p) throws Failure {
        Store.User u = p.uid();
        Team team = forming(captain(p, u));
        int sent = 0;
        for (String id : p.list("userid")) {
            Store.User invitee = store.user(id);
            if (invitee != null && teamOf(team.match, id) == null) {
                CircleHandlers.invite(store, invitee,
                        UserHandlers.name(u) + "邀请你加入比赛「" + team.match.name + "」的队伍", u, team.id, null);
                sent++;
            }
        }
        if (sent == 0) {
            throw new Failure("所选好友已在本比赛的队伍中");
        }
        return ok("邀请已发出");
    }

    /** The captain lets passers-by join (type "1") or not ("0"). */
    private Map<String, Object> passerbyjoin(Params p) throws Failure {
        Team team = captain(p, p.uid());
        team.type = "1".equals(p.str("type")) ? "1" : "0";
        return ok(team.type.equals("1") ? "已允许路人参加" : "已不允许路人参加");
    }

    /** The captain submits the team for the match. */
    private Map<String, Object> submissionmatchs(Params p) throws Failure {
        Team team = forming(captain(p, p.uid()));
        team.state = "1";
        return ok("提交成功");
    }

    /** The captain dissolves the team. */
    private Map<String, Object> dissolutionranks(Params p) throws Failure {
        remove(captain(p, p.uid()));
        return ok("队伍已解散");
    }

    private void remove(Team team) {
        team.match.teams.remove(team);
        teams.remove(team.id);
    }

    /** uid's friends to invite into team (or circle) rid, without those already in. */
    private Map<String, Object> getmyinvitationfriend(Params p) throws Failure {
        Store.User u = p.uid();
        return ok("成功", "dataList", circles.friendRows(u, p.str("nickname"), alreadyIn(p.str("rid"))));
    }

    /** uid's circles with their members to invite into team (or circle) rid, without those already in. */
    private Map<String, Object> getmyallinvitationcircles(Params p) throws Failure {
        Store.User u = p.uid();
        String rid = p.str("rid");
        return ok("成功", "dataList", circles.circleRows(u, p.str("nickname"), alreadyIn(rid), rid));
    }

    /** Who is already in rid: a team (then anyone in a team of its match) or a circle (its members). */
    private Predicate<String> alreadyIn(String rid) throws Failure {
        Team team = rid == null ? null : teams.get(rid);
        if (team != null) {
            return id -> teamOf(team.match, id) != null;
        }
        CircleHandlers.Circle circle = circles.circle(rid);
        if (circle == null) {
            throw new Failure("队伍不存在");
        }
        return circle.members::containsKey;
    }

    /** uid's circle that lets uid into m: a team circle (type "1") or one of its circles (type "2"). */
    private String qualifyingCircle(Match m, String uid) {
        for (CircleHandlers.Circle c : circles.circlesOf(uid)) {
            if (m.type.equals("1") && "0".equals(c.type) || m.type.equals("2") && m.circleslist.contains(c.id)) {
                return c.id;
            }
        }
        return null;
    }

    private static Team teamOf(Match m, String uid) {
        for (Team team : m.teams) {
            if (team.members.contains(uid)) {
                return team;
            }
        }
        return null;
    }

    private Match match(Params p) throws Failure {
        Match m = matches.get(p.need("mid", "比赛不存在或已取消"));
        if (m == null) {
            throw new Failure("比赛不存在或已取消");
        }
        return m;
    }

    private Team team(Params p) throws Failure {
        Team team = teams.get(p.need("rid", "队伍不存在"));
        if (team == null) {
            throw new Failure("队伍不存在");
        }
        return team;
    }

    /** Team rid, when u is its captain. */
    private Team captain(Params p, Store.User u) throws Failure {
        Team team = team(p);
        if (!team.members.get(0).equals(u.id)) {
            throw new Failure("只有队长可以操作");
        }
        return team;
    }

    private static Team forming(Team team) throws Failure {
        if (!team.state.equals("0")) {
            throw new Failure("该队伍已提交参赛");
        }
        return team;
    }
}
