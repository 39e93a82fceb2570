// Stand-in for the app's backend server (users, friends, settings): a small working replacement,
// not the real backend's code. Sign-in takes the phone number alone (no SMS is sent).
// A changed nickname, birthday, sex or avatar waits for the operator's review (the /review page,
// GameHandlers): userinfodata, the user's own profile to edit, shows it with authstate "1"; every
// other answer shows the old values until the change is passed.
package stub.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToIntFunction;

import static stub.backend.Dispatcher.Failure;
import static stub.backend.Dispatcher.Params;
import static stub.backend.Dispatcher.object;
import static stub.backend.Dispatcher.ok;
import static stub.backend.Dispatcher.page;
import static stub.backend.Dispatcher.row;

/** Sign-in, profiles, photos and voice, follows, blacklist, remarks, reports, settings. */
final class UserHandlers {

    private final Store store;

    UserHandlers(Store store) {
        this.store = store;
    }

    void register(Dispatcher d) {
        d.on("login", this::login);
        d.on("wanshanxinxi", this::wanshanxinxi);
        d.on("userinfo", p -> object(profile(p.uid(), false)));
        d.on("userinfodata", p -> object(profile(p.uid(), true)));
        d.on("userhomepage", this::userhomepage);
        d.on("updateuserinfo", this::updateuserinfo);
        d.on("setupicon", this::setupicon);
        d.on("deleteicon", this::deleteicon);
        d.on("deletevoice", this::deletevoice);
        d.on("lookmemberalbum", this::lookmemberalbum);
        d.on("addcitycoordinate", this::addcitycoordinate);
        d.on("addordeletefollow", this::addordeletefollow);
        d.on("addordeleteblack", this::addordeleteblack);
        d.on("getmyGoodfriend", this::getmyGoodfriend);
        d.on("getmyblacklist", this::getmyblacklist);
        d.on("adduserremarks", this::adduserremarks);
        d.on("userReport", this::userReport);
        d.on("userprivate", this::userprivate);
        d.on("uploadintimacy", this::uploadintimacy);
        d.on("usernoticestate", p -> object(new java.util.LinkedHashMap<String, Object>(p.uid().settings)));
        d.on("updateusernoticestate", this::updateusernoticestate);
        d.on("customersmessage", p -> object(row("phone", System.getProperty("heyou.service.phone", "10000"),
                "weixin", System.getProperty("heyou.service.weixin", "heyou_service"),
                "qq", System.getProperty("heyou.service.qq", "10000"))));
        d.on("versionupdate", p -> object(row("num", System.getProperty("heyou.version.code", "1"),
                "apkurl", System.getProperty("heyou.version.apkurl", ""), "contentlength", 0)));
        d.on("searchmemberlist", this::searchmemberlist);
        d.on("findMemberInfoByUid", this::findMemberInfoByUid);
        d.on("addfeedback", this::addfeedback);
        d.on("bindphone", this::bindphone);
    }

    private Map<String, Object> addfeedback(Params p) throws Failure {
        Store.User u = p.uid();
        store.reports.add(new String[]{"feedback", u.id, null, null, p.need("content", "请输入反馈内容")});
        return ok("提交成功");
    }

    /** Moves the user's sign-in to another phone number, unless another user has it. */
    private Map<String, Object> bindphone(Params p) throws Failure {
        Store.User u = p.uid();
        String phone = p.need("phone", "请输入手机号");
        for (Store.User other : store.users.values()) {
            if (other != u && phone.equals(other.phone)) {
                throw new Failure("该手机号已绑定其他账号");
            }
        }
        u.phone = phone;
        return ok("绑定成功");
    }

    /** Signs in by phone number; an unknown number makes a new user (without a nickname yet). */
    private Map<String, Object> login(Params p) throws Failure {
        String phone = p.need("phone", "请输入手机号");
        Store.User user = null;
        for (Store.User u : store.users.values()) {
            if (phone.equals(u.phone)) {
                user = u;
            }
        }
        if (user == null) {
            user = store.newUser(phone);
        }
        return ok("登录成功", "dataobject", row("userid", user.id, "phone", user.phone, "nickname", user.nickname, "icon", user.icon));
    }

    private Map<String, Object> wanshanxinxi(Params p) throws Failure {
        Store.User user = p.uid();
        user.nickname = p.need("nickname", "请输入昵称");
        user.icon = p.str("icon");
        user.sex = p.str("sex");
        user.birthday = p.str("birthday");
        return ok("资料已完善");
    }

    /**
     * The user's own profile with counts, photos and wallet balance. The follow counts are
     * disjoint, as the friend lists are (the Mine tab adds them up): attennum whom u follows
     * one-way, coverattennum who follow u one-way, twowayattennum mutual follows. own: with u's
     * changes under review, as the user edits the profile.
     */
    private Map<String, Object> profile(Store.User u, boolean own) {
        Map<String, String> changes = own ? u.pending : Collections.<String, String>emptyMap();
        String nickname = changes.getOrDefault("nickname", u.nickname);
        String icon = changes.getOrDefault("icon", u.icon);
        String sex = changes.getOrDefault("sex", u.sex);
        String birthday = changes.getOrDefault("birthday", u.birthday);
        int following = 0;
        int followers = 0;
        int mutual = 0;
        for (Store.User other : store.users.values()) {
            boolean iFollow = u.follows.contains(other.id);
            boolean followsMe = other.follows.contains(u.id);
            mutual += iFollow && followsMe ? 1 : 0;
            following += iFollow && !followsMe ? 1 : 0;
            followers += followsMe && !iFollow ? 1 : 0;
        }
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String[] photo : u.photos) {
            // The avatar is the first photo of the wall (UserInfoFra, XcAdapter).
            photos.add(photo[1].equals(icon) ? 0 : photos.size(), row("imgid", photo[0], "image", photo[1]));
        }
        Map<String, Object> profile = row("userid", u.id, "phone", u.phone, "nickname", nickname,
                "username", nickname, "icon", icon, "usericon", icon, "sex", sex, "usersex", sex,
                "age", age(birthday), "userage", age(birthday), "birthday", birthday, "city", u.city,
                "autograph", u.autograph, "labelname", u.labelname, "voice", u.voice, "voicelength", u.voicelength,
                "imagelist", photos, "authstate", u.pending.isEmpty() ? "0" : "1", "sextype", u.sextype,
                "balance", Store.money(u.balance),
                "attennum", String.valueOf(following), "coverattennum", String.valueOf(followers),
                "twowayattennum", String.valueOf(mutual), "blacknum", String.valueOf(u.blacks.size()));
        for (String count : new String[]{"gamenum", "matchsnum", "circlesnum"}) {
            ToIntFunction<String> counter = store.userCounts.get(count);
            profile.put(count, String.valueOf(counter == null ? 0 : counter.applyAsInt(u.id)));
        }
        return profile;
    }

    /** Someone's home page as the viewer uid sees it (uid may be empty for a visitor). */
    private Map<String, Object> userhomepage(Params p) throws Failure {
        Store.User viewer = store.user(p.str("uid"));
        Store.User u = store.user(p.need("taid", "用户不存在"));
        if (u == null) {
            throw new Failure("用户不存在");
        }
        if (viewer != u) {
            String type = u.settings.get("homepagetype");
            boolean follows = viewer != null && u.follows.contains(viewer.id);
            boolean mutual = follows && viewer.follows.contains(u.id);
            if ("1".equals(type) && !mutual || "2".equals(type) && !follows) {
                throw new Failure("对方设置了主页访问权限");
            }
        }
        Map<String, Object> page = profile(u, false);
        if (viewer != u) {
            page.remove("phone");
            page.remove("balance");
        }
        List<String> images = new ArrayList<>();
        for (String[] photo : u.photos) {
            images.add(photo[1]);
        }
        if (images.isEmpty() && u.icon != null) {
            images.add(u.icon);
        }
        page.put("images", images);
        page.put("userremarks", viewer == null ? null : viewer.remarks.get(u.id));
        page.put("latelytime", ago(u.lastActive));
        page.put("distance", distance(lng(p, viewer), lat(p, viewer), u));
        page.put("isfollow", viewer != null && viewer.follows.contains(u.id) ? "1" : "0");
        page.put("isblack", viewer != null && viewer.blacks.contains(u.id) ? "1" : "0");
        return object(page);
    }

    private Map<String, Object> updateuserinfo(Params p) throws Failure {
        Store.User u = p.uid();
        String sex = p.str("sex");
        if (sex != null && !sex.equals(u.sex) && "0".equals(u.sextype)) {
            throw new Failure("性别不能频繁修改！");
        }
        for (String url : p.list("imagelist")) {
            u.photos.add(new String[]{store.newId(), url});
        }
        boolean held = hold(u, "sex", sex, u.sex) | hold(u, "nickname", p.str("nickname"), u.nickname)
                | hold(u, "birthday", p.str("birthday"), u.birthday);
        if (p.str("autograph") != null) u.autograph = p.str("autograph");
        if (p.str("labelname") != null) u.labelname = p.str("labelname");
        if (p.str("voice") != null) {
            u.voice = p.str("voice");
            u.voicelength = p.str("voicelength");
        }
        return ok(held ? "设置成功，请等待审核！" : "修改成功");
    }

    private Map<String, Object> setupicon(Params p) throws Failure {
        Store.User u = p.uid();
        String imgid = p.need("imgid", "请选择图片");
        for (String[] photo : u.photos) {
            if (photo[0].equals(imgid)) {
                return ok(hold(u, "icon", photo[1], u.icon) ? "设置成功，请等待审核！" : "设置成功");
            }
        }
        throw new Failure("图片不存在");
    }

    /** Puts a changed value under review (an unchanged one ends its review); true when one is held. */
    private static boolean hold(Store.User u, String key, String value, String now) {
        if (value != null && value.equals(now)) {
            u.pending.remove(key);
        } else if (value != null) {
            u.pending.put(key, value);
            return true;
        }
        return false;
    }

    /** The operator's decision on /review: passing applies u's changes under review, refusing drops them. */
    static void review(Store.User u, boolean pass) {
        Map<String, String> changes = u.pending;
        if (pass) {
            u.nickname = changes.getOrDefault("nickname", u.nickname);
            u.birthday = changes.getOrDefault("birthday", u.birthday);
            if (changes.containsKey("sex")) {
                u.sex = changes.get("sex");
                u.sextype = "0";
            }
            u.icon = changes.getOrDefault("icon", u.icon);
            // The avatar is the first photo of the wall (UserInfoFra, XcAdapter).
            u.photos.sort(Comparator.comparing(photo -> !photo[1].equals(u.icon)));
        }
        changes.clear();
    }

    private Map<String, Object> deleteicon(Params p) throws Failure {
        Store.User u = p.uid();
        List<String> ids = p.list("imagelist");
        int before = u.photos.size();
        u.photos.removeIf(photo -> ids.contains(photo[0]));
        if (u.photos.size() == before) {
            throw new Failure("图片不存在");
        }
        return ok("删除成功");
    }

    private Map<String, Object> deletevoice(Params p) throws Failure {
        Store.User u = p.uid();
        u.voice = null;
        u.voicelength = null;
        return ok("删除成功");
    }

    /** The pictures (type "1") and videos (type "2", image its cover) of uid's posts, newest first. */
    private Map<String, Object> lookmemberalbum(Params p) throws Failure {
        Store.User u = p.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Dynamic d : store.dynamics.values()) {
            if (d.userid.equals(u.id)) {
                List<Map<String, Object>> media = new ArrayList<>();
                for (String image : d.images) {
                    media.add(row("did", d.id, "type", "1", "image", image));
                }
                if (d.videos != null) {
                    media.add(row("did", d.id, "type", "2", "videos", d.videos, "image", d.image));
                }
                rows.addAll(0, media);
            }
        }
        return page(p, rows);
    }

    private Map<String, Object> addcitycoordinate(Params p) throws Failure {
        Store.User u = p.uid();
        if (p.str("city") != null) u.city = p.str("city");
        Double lng = number(p.str("longitude"));
        Double lat = number(p.str("latitude"));
        if (lng != null && lat != null) {
            u.lng = lng;
            u.lat = lat;
        }
        return ok("成功");
    }

    /** Follows taid, or unfollows when already following; a new follow notifies taid. */
    private Map<String, Object> addordeletefollow(Params p) throws Failure {
        Store.User u = p.uid();
        Store.User ta = other(p, u);
        if (u.follows.remove(ta.id)) {
            return ok("已取消关注");
        }
        u.follows.add(ta.id);
        store.systemNotice(ta.id, "4", name(u) + "关注了你", u.id, u.id, null);
        return ok("关注成功");
    }

    /** Blocks taid (which ends the follows between the two), or unblocks. */
    private Map<String, Object> addordeleteblack(Params p) throws Failure {
        Store.User u = p.uid();
        Store.User ta = other(p, u);
        if (u.blacks.remove(ta.id)) {
            return ok("已移出黑名单");
        }
        u.blacks.add(ta.id);
        u.follows.remove(ta.id);
        ta.follows.remove(u.id);
        return ok("已拉黑");
    }

    /**
     * type "0" whom I follow (not back), "1" who follow me (not followed back), "2" mutual: a
     * follow-back moves a fan out of "1" (AttendListFra drops the row); content filters by name.
     */
    private Map<String, Object> getmyGoodfriend(Params p) throws Failure {
        Store.User u = p.uid();
        String type = p.str("type") == null ? "0" : p.str("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            boolean iFollow = u.follows.contains(other.id);
            boolean followsMe = other.follows.contains(u.id);
            boolean in = "1".equals(type) ? followsMe && !iFollow : "2".equals(type) ? iFollow && followsMe : iFollow && !followsMe;
            if (in && matches(u, other, p.str("content"))) {
                rows.add(userRow(store, u, other, p));
            }
        }
        return page(p, rows);
    }

    private Map<String, Object> getmyblacklist(Params p) throws Failure {
        Store.User u = p.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : u.blacks) {
            Store.User other = store.user(id);
            if (other != null && matches(u, other, p.str("content"))) {
                rows.add(userRow(store, u, other, p));
            }
        }
        return page(p, rows);
    }

    private Map<String, Object> adduserremarks(Params p) throws Failure {
        Store.User u = p.uid();
        Store.User ta = other(p, u);
        String remarks = p.str("remarks");
        if (remarks == null) {
            u.remarks.remove(ta.id);
        } else {
            u.remarks.put(ta.id, remarks);
        }
        return ok("设置成功");
    }

    private Map<String, Object> userReport(Params p) throws Failure {
        Store.User u = p.uid();
        Store.User ta = other(p, u);
        store.reports.add(new String[]{"user", u.id, ta.id, p.str("type"), p.str("content")});
        return ok("举报成功");
    }

    /** The intimacy with taid; fails when uid has blocked taid. */
    private Map<String, Object> userprivate(Params p) throws Failure {
        Store.User u = p.uid();
        Store.User ta = other(p, u);
        if (u.blacks.contains(ta.id)) {
            throw new Failure("你已将对方拉黑");
        }
        String value = store.intimacy.get(Store.pairKey(u.id, ta.id));
        return ok("成功", "intimacy", value == null ? "0" : value);
    }

    private Map<String, Object> uploadintimacy(Params p) throws Failure {
        Store.User u = p.uid();
        Store.User ta = other(p, u);
        Double value = number(p.str("intimacy"));
        if (value == null || value < 0) {
            throw new Failure("亲密度错误");
        }
        store.intimacy.put(Store.pairKey(u.id, ta.id), Store.money(value));
        return ok("成功");
    }

    private Map<String, Object> updateusernoticestate(Params p) throws Failure {
        Store.User u = p.uid();
        for (Map.Entry<String, String> setting : u.settings.entrySet()) {
            String value = p.str(setting.getKey());
            if (value != null) {
                setting.setValue(value);
            }
        }
        return ok("设置成功");
    }

    /** Users whose nickname contains content (or whose id is content). */
    private Map<String, Object> searchmemberlist(Params p) throws Failure {
        Store.User viewer = store.user(p.str("uid"));
        String content = p.str("content");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (other.nickname != null && content != null
                    && (other.nickname.contains(content) || other.id.equals(content))) {
                rows.add(userRow(store, viewer, other, p));
            }
        }
        return page(p, rows);
    }

    /** The name (as uid sees it) and icon of user fid, for the chat-record search. */
    private Map<String, Object> findMemberInfoByUid(Params p) throws Failure {
        Store.User u = store.user(p.need("fid", "用户不存在"));
        if (u == null) {
            throw new Failure("用户不存在");
        }
        return ok("成功", "fid", u.id, "nickName", name(store.user(p.str("uid")), u), "userIcon", u.icon);
    }

    /** The other user named by "taid" (not uid itself). */
    private Store.User other(Params p, Store.User u) throws Failure {
        Store.User ta = store.user(p.need("taid", "用户不存在"));
        if (ta == null) {
            throw new Failure("用户不存在");
        }
        if (ta == u) {
            throw new Failure("不能对自己操作");
        }
        return ta;
    }

    private static boolean matches(Store.User viewer, Store.User u, String keyword) {
        if (keyword == null) {
            return true;
        }
        String remark = viewer.remarks.get(u.id);
        return u.nickname != null && u.nickname.contains(keyword) || remark != null && remark.contains(keyword);
    }

    /** A user as a list row seen by viewer (who may be null); distances from p's or viewer's place. */
    static Map<String, Object> userRow(Store store, Store.User viewer, Store.User u, Params p) {
        return row("userid", u.id, "username", u.nickname, "usericon", u.icon,
                "userremarks", viewer == null ? null : viewer.remarks.get(u.id), "usersex", u.sex,
                "userage", age(u.birthday), "usercity", u.city, "autograph", u.autograph,
                "isfollow", viewer != null && viewer.follows.contains(u.id) ? "1" : "0",
                "distance", distance(lng(p, viewer), lat(p, viewer), u));
    }

    /** The name viewer sees for u: viewer's remark, else the nickname. */
    static String name(Store.User viewer, Store.User u) {
        String remark = viewer == null ? null : viewer.remarks.get(u.id);
        return remark != null ? remark : name(u);
    }

    static String name(Store.User u) {
        return u.nickname == null ? "" : u.nickname;
    }

    static String age(String birthday) {
        if (birthday == null) {
            return null;
        }
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return String.valueOf(Math.max(0, age));
        } catch (ParseException e) {
            return null;
        }
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前". */
    static String ago(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }

    private static Double lng(Params p, Store.User viewer) {
        Double lng = p == null ? null : number(p.str("longitude"));
        return lng != null ? lng : viewer == null ? null : viewer.lng;
    }

    private static Double lat(Params p, Store.User viewer) {
        Double lat = p == null ? null : number(p.str("latitude"));
        return lat != null ? lat : viewer == null ? null : viewer.lat;
    }

    /** Great-circle distance from (lng, lat) to u's stored place: "850m", "3.2km"; "" when unknown. */
    static String distance(Double lng, Double lat, Store.User u) {
        if (lng == null || lat == null || u.lng == null || u.lat == null) {
            return "";
        }
        double dLat = Math.toRadians(u.lat - lat);
        double dLng = Math.toRadians(u.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(u.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double meters = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return meters < 1000 ? Math.round(meters) + "m" : String.format(Locale.ROOT, "%.1fkm", meters / 1000);
    }

    static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
