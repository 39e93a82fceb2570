// Stand-in for the app's backend server (its database): a small working replacement, not the
// real backend's code. Everything lives in memory for as long as the server runs.
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

/**
 * The backend's data: users and their relations, square posts (dynamics) with comments and likes,
 * notices, the wallet, reports and uploaded files. The server handles one request at a time, so
 * nothing here is locked. Other areas (matches, circles, games ...) add their own fields here.
 */
public final class Store {

    public static final class User {
        public final String id;
        public String phone, nickname, icon, sex, birthday, autograph, labelname, voice, voicelength, city;
        public Double lng, lat;
        /** "1" while the sex may still be changed once. */
        public String sextype = "1";
        /** Changed nickname, birthday, sex or icon waiting for the operator's review (/review). */
        public final Map<String, String> pending = new LinkedHashMap<>();
        public double balance;
        public long lastActive = System.currentTimeMillis();
        /** The photo wall: {imgid, url}. */
        public final List<String[]> photos = new ArrayList<>();
        /** Ids of the users this user follows, and of those this user has blocked. */
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> blacks = new LinkedHashSet<>();
        /** Remarks this user gave other users, by their id. */
        public final Map<String, String> remarks = new HashMap<>();
        /** Notice and privacy switches (usernoticestate). */
        public final Map<String, String> settings = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
            for (String key : new String[]{"privatestate", "matchsstate", "mentionstate", "followstate",
                    "matchingstate", "circlesstate", "atmestate", "joinmatchsstate"}) {
                settings.put(key, "1");
            }
            settings.put("privatetype", "0");
            settings.put("homepagetype", "0");
        }
    }

    /** A square post. */
    public static final class Dynamic {
        public final String id, userid;
        public final long time;
        public String content, videos, image, address;
        public List<String> images = new ArrayList<>();
        /** Ids of the @-mentioned users. */
        public List<String> atuser = new ArrayList<>();
        /** Who liked it, with when. */
        public final Map<String, Long> zans = new LinkedHashMap<>();

        Dynamic(String id, String userid, long time) {
            this.id = id;
            this.userid = userid;
            this.time = time;
        }
    }

    /** A comment on a post; cid is the comment it replies to, taid the user it answers. */
    public static final class Comment {
        public final String id, did, userid;
        public final long time;
        public String taid, cid, content, image;
        public List<String> atuser = new ArrayList<>();
        public final Map<String, Long> zans = new LinkedHashMap<>();

        Comment(String id, String did, String userid, long time) {
            this.id = id;
            this.did = did;
            this.userid = userid;
            this.time = time;
        }
    }

    /**
     * A notice for touid. kind: "at" (type "1" in a post, "2" in a comment), "reply", "zan",
     * "sys" (type "4" new follower, "6" invitation, other types from other areas).
     */
    public static final class Notice {
        public final String id, kind, touid;
        public final long time = System.currentTimeMillis();
        public String type, fromuid, did, dcid, content, objid, cid;
        public String ischuli = "0";

        Notice(String id, String kind, String touid) {
            this.id = id;
            this.kind = kind;
            this.touid = touid;
        }
    }

    /** A recharge order; the billing stand-in never marks it paid. */
    public static final class Order {
        public final String ordernum, uid, price;
        public final long time = System.currentTimeMillis();
        public boolean paid;

        Order(String ordernum, String uid, String price) {
            this.ordernum = ordernum;
            this.uid = uid;
            this.price = price;
        }
    }

    /** A line of a user's coin ledger: amount is signed (+ income, - expense). */
    public static final class Ledger {
        public final String uid, name;
        public final double amount;
        public final long time = System.currentTimeMillis();

        Ledger(String uid, String name, double amount) {
            this.uid = uid;
            this.name = name;
            this.amount = amount;
        }
    }

    /** Coins moved from one user to another (gifts). */
    public static final class Transfer {
        public final String from, to, name;
        public final double money;
        public final long time = System.currentTimeMillis();

        Transfer(String from, String to, String name, double money) {
            this.from = from;
            this.to = to;
            this.name = name;
            this.money = money;
        }
    }

    /**
     * A game account a user bound (GameHandlers): the game's type code, state "0" under review or
     * "1" bound, and the profile as the user submitted it (form fields by their request names).
     */
    public static final class Game {
        public final String uid, type;
        public final long time = System.currentTimeMillis();
        public String state;
        public final Map<String, String> profile = new LinkedHashMap<>();

        Game(String uid, String type) {
            this.uid = uid;
            this.type = type;
        }
    }

    /** What an agreed invitation does, for the invitee uid (registered by the area that invites). */
    public interface InvitationAction {
        void agreed(Notice notice, String uid) throws Dispatcher.Failure;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Dynamic> dynamics = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Ledger> ledger = new ArrayList<>();
    public final List<Transfer> transfers = new ArrayList<>();
    /** Reports of users and posts: {kind, uid, target, type, content}. */
    public final List<String[]> reports = new ArrayList<>();
    /** Intimacy of two users, by pairKey. */
    public final Map<String, String> intimacy = new HashMap<>();
    /** Bound game accounts, in the order they were submitted. */
    public final List<Game> games = new ArrayList<>();
    /** Uploaded files by name, served back under /upload/name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** System notice type → what agreeing to it does (e.g. "6": join the team). */
    public final Map<String, InvitationAction> invitationActions = new HashMap<>();
    /** Counts shown on the user's page (gamenum, matchsnum, circlesnum) by the areas that own them. */
    public final Map<String, ToIntFunction<String>> userCounts = new HashMap<>();

    /** Ids are eight digits, as the app shows the last ones of a user id (HomeMineFra). */
    private long nextId = 10000001;

    public String newId() {
        return String.valueOf(nextId++);
    }

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    public User newUser(String phone) {
        User user = new User(newId());
        user.phone = phone;
        users.put(user.id, user);
        return user;
    }

    public Notice notice(String kind, String touid) {
        Notice notice = new Notice(newId(), kind, touid);
        notices.add(notice);
        return notice;
    }

    /** A system notice for touid (e.g. type "6" an invitation to objid, answered in MessageFra). */
    public Notice systemNotice(String touid, String type, String content, String fromuid, String objid, String cid) {
        Notice notice = notice("sys", touid);
        notice.type = type;
        notice.content = content;
        notice.fromuid = fromuid;
        notice.objid = objid;
        notice.cid = cid;
        return notice;
    }

    /** Adds coins to uid's balance with a ledger line (negative amounts take them). */
    public void credit(String uid, double amount, String name) {
        User user = user(uid);
        if (user != null) {
            user.balance += amount;
            ledger.add(new Ledger(uid, name, amount));
        }
    }

    public static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** An amount without a needless ".0": 10.0 → "10", 2.5 → "2.5". */
    public static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }
}
