// Stand-in for the app's backend server (matching and personality tests): a small working
// replacement, not the real backend's code. The tests come from data/tests.json.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

import static stub.backend.Dispatcher.Failure;
import static stub.backend.Dispatcher.Params;
import static stub.backend.Dispatcher.object;
import static stub.backend.Dispatcher.ok;
import static stub.backend.Dispatcher.page;
import static stub.backend.Dispatcher.row;

/** Quick matching, browsing match cards with filters, and the personality tests. */
final class TestHandlers {

    /** Cards per usermatchingfind answer; the app asks again as its pager nears the end. */
    private static final int BATCH = 10;
    /** Coins a quick-matching round gives instead of a match, once a day, when nobody can be matched. */
    private static final int BONUS = 5;

    private static final class Test {
        String id, name, image;
        final List<Question> questions = new ArrayList<>();
        /** The results by key, in the data's order (which also breaks ties). */
        final Map<String, Result> results = new LinkedHashMap<>();
    }

    private static final class Question {
        String text;
        /** Each option's text and the result key it counts for. */
        final Map<String, String> options = new LinkedHashMap<>();
    }

    private static final class Result {
        String content, image;
    }

    private final Store store;
    private final Map<String, Test> tests = new LinkedHashMap<>();
    /** Each user's result key by test id, then user id in the order they took the test. */
    private final Map<String, Map<String, String>> results = new HashMap<>();
    /** Accuracy votes ("1" accurate, "0" not) by test id, then user id. */
    private final Map<String, Map<String, String>> votes = new HashMap<>();
    /** usermatchingfind: the filter each user last browsed with, and the cards shown for it. */
    private final Map<String, String> browseFilter = new HashMap<>();
    private final Map<String, Set<String>> browsed = new HashMap<>();
    /** usermatching: the users each user was matched with since the candidates last ran out. */
    private final Map<String, Set<String>> matched = new HashMap<>();
    /** The day each user last got the matching bonus. */
    private final Map<String, String> bonusDay = new HashMap<>();

    TestHandlers(Store store) {
        this.store = store;
        for (JsonElement e : Content.load("tests.json")) {
            JsonObject o = e.getAsJsonObject();
            Test test = new Test();
            test.id = o.get("id").getAsString();
            test.name = o.get("name").getAsString();
            test.image = "test-" + test.id + ".png";
            Content.image(store, test.image, o.get("color").getAsString());
            for (JsonElement q : o.getAsJsonArray("questions")) {
                Question question = new Question();
                question.text = q.getAsJsonObject().get("questions").getAsString();
                for (JsonElement option : q.getAsJsonObject().getAsJsonArray("options")) {
                    question.options.put(option.getAsJsonObject().get("options").getAsString(),
                            option.getAsJsonObject().get("result").getAsString());
                }
                test.questions.add(question);
            }
            for (JsonElement r : o.getAsJsonArray("results")) {
                Result result = new Result();
                String key = r.getAsJsonObject().get("key").getAsString();
                result.content = r.getAsJsonObject().get("content").getAsString();
                result.image = "test-" + test.id + "-" + key + ".png";
                Content.image(store, result.image, r.getAsJsonObject().get("color").getAsString());
                test.results.put(key, result);
            }
            tests.put(test.id, test);
        }
    }

    void register(Dispatcher d) {
        d.on("usermatching", this::usermatching);
        d.on("usermatchingfind", this::usermatchingfind);
        d.on("subjectslist", this::subjectslist);
        d.on("subjectsdetail", this::subjectsdetail);
        d.on("submissionsubjectsAnswer", this::submissionsubjectsAnswer);
        d.on("subjectsaccuracy", this::subjectsaccuracy);
        d.on("mysubjectsfigure", this::mysubjectsfigure);
    }

    /**
     * One round of quick matching: the best-scoring other user not yet matched with uid (all again
     * once they ran out), as a match card; with nobody to match, the day's bonus coins (datastr)
     * or nothing.
     */
    private Map<String, Object> usermatching(Params p) throws Failure {
        Store.User u = p.uid();
        Double lng = UserHandlers.number(p.str("longitude"));
        Double lat = UserHandlers.number(p.str("latitude"));
        if (lng != null && lat != null) {
            u.lng = lng;
            u.lat = lat;
        }
        if (p.str("city") != null) {
            u.city = p.str("city");
        }
        List<Store.User> candidates = candidates(u);
        if (candidates.isEmpty()) {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            if (today.equals(bonusDay.get(u.id))) {
                return ok("暂时没有匹配到玩伴");
            }
            bonusDay.put(u.id, today);
            store.credit(u.id, BONUS, "匹配奖励");
            return ok("匹配奖励", "datastr", String.valueOf(BONUS));
        }
        Set<String> seen = matched.computeIfAbsent(u.id, k -> new HashSet<>());
        if (candidates.stream().allMatch(c -> seen.contains(c.id))) {
            seen.clear();
        }
        Store.User best = null;
        for (Store.User c : candidates) {
            if (!seen.contains(c.id) && (best == null || score(u, c) > score(u, best))) {
                best = c;
            }
        }
        seen.add(best.id);
        return object(card(u, best, p));
    }

    /** The match card of c for u: percentage, same city, star signs, shared games, a shared test result. */
    private Map<String, Object> card(Store.User u, Store.User c, Params p) {
        Map<String, Object> card = UserHandlers.userRow(store, u, c, p);
        card.put("matchingnum", String.valueOf(score(u, c)));
        card.put("city", u.city != null && u.city.equals(c.city) ? "1" : "0");
        card.put("myconstellation", constellation(u.birthday));
        card.put("taconstellation", constellation(c.birthday));
        List<String> games = new ArrayList<>(games(u.id));
        games.retainAll(games(c.id));
        String[] keys = {"gametype1", "gametype2", "gametype4", "gametype5"};
        for (int i = 0; i < keys.length && i < games.size(); i++) {
            card.put(keys[i], games.get(i));
        }
        Test shared = sharedTest(u, c);
        card.put("questions", shared == null ? null : "你们在「" + shared.name + "」中测出了相同的结果");
        return card;
    }

    /** 60, plus 8 per shared game (up to 3), 8 for the same city and 5 for a shared test result; at most 99. */
    private int score(Store.User u, Store.User c) {
        Set<String> games = new HashSet<>(games(u.id));
        games.retainAll(games(c.id));
        int score = 60 + 8 * Math.min(3, games.size());
        if (u.city != null && u.city.equals(c.city)) {
            score += 8;
        }
        if (sharedTest(u, c) != null) {
            score += 5;
        }
        return Math.min(99, score);
    }

    private Test sharedTest(Store.User u, Store.User c) {
        for (Test test : tests.values()) {
            Map<String, String> byUser = results.get(test.id);
            if (byUser != null && byUser.get(u.id) != null && byUser.get(u.id).equals(byUser.get(c.id))) {
                return test;
            }
        }
        return null;
    }

    /**
     * Cards of the users that pass the filters (sex, age range age1-age2, any of the games,
     * distance range distance1-distance2 km), BATCH at a time: each answer goes on where the last
     * one stopped, and starts over when they have all been shown or the filters change.
     */
    private Map<String, Object> usermatchingfind(Params p) throws Failure {
        Store.User u = p.uid();
        String sex = p.str("sex");
        int age1 = p.num("age1", 0);
        int age2 = p.num("age2", 100);
        List<String> games = p.list("game");
        Double d1 = UserHandlers.number(p.str("distance1"));
        Double d2 = UserHandlers.number(p.str("distance2"));
        Double lng = UserHandlers.number(p.str("longitude"));
        Double lat = UserHandlers.number(p.str("latitude"));
        if (lng == null || lat == null) {
            lng = u.lng;
            lat = u.lat;
        }
        List<Store.User> deck = new ArrayList<>();
        for (Store.User c : candidates(u)) {
            String age = UserHandlers.age(c.birthday);
            boolean ageOk = age == null ? age1 <= 0 && age2 >= 100
                    : Integer.parseInt(age) >= age1 && Integer.parseInt(age) <= age2;
            boolean gameOk = games.isEmpty();
            for (String game : games) {
                gameOk |= games(c.id).contains(game);
            }
            boolean distanceOk = d1 == null && d2 == null;
            if (!distanceOk && lng != null && lat != null && c.lng != null && c.lat != null) {
                double km = km(lat, lng, c.lat, c.lng);
                distanceOk = (d1 == null || km >= d1) && (d2 == null || km <= d2);
            }
            if ((sex == null || sex.equals(c.sex)) && ageOk && gameOk && distanceOk) {
                deck.add(c);
            }
        }
        String filter = sex + "|" + age1 + "|" + age2 + "|" + games + "|" + d1 + "|" + d2;
        Set<String> shown = browsed.computeIfAbsent(u.id, k -> new HashSet<>());
        if (!filter.equals(browseFilter.put(u.id, filter)) || deck.stream().allMatch(c -> shown.contains(c.id))) {
            shown.clear();
        }
        ToIntFunction<String> gamenum = store.userCounts.get("gamenum");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User c : deck) {
            if (rows.size() < BATCH && shown.add(c.id)) {
                Map<String, Object> card = UserHandlers.userRow(store, u, c, p);
                card.put("gamenum", String.valueOf(gamenum == null ? 0 : gamenum.applyAsInt(c.id)));
                card.put("imagenum", String.valueOf(c.photos.size()));
                rows.add(card);
            }
        }
        return ok("成功", "dataList", rows);
    }

    /** The users u may be matched with, most recently active first: others with a profile who show in matching. */
    private List<Store.User> candidates(Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User c : store.users.values()) {
            if (c != u && c.nickname != null && !"0".equals(c.settings.get("matchingstate"))
                    && !u.blacks.contains(c.id) && !c.blacks.contains(u.id)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(b.lastActive, a.lastActive));
        return list;
    }

    private Map<String, Object> subjectslist(Params p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Test test : tests.values()) {
            rows.add(row("id", test.id, "name", test.name, "image", Content.url(test.image)));
        }
        return page(p, rows);
    }

    private Test test(Params p) throws Failure {
        Test test = tests.get(p.need("sid", "测试不存在"));
        if (test == null) {
            throw new Failure("测试不存在");
        }
        return test;
    }

    /** The questions of test sid, each with its options (answerList[options]). */
    private Map<String, Object> subjectsdetail(Params p) throws Failure {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Question question : test(p).questions) {
            List<Map<String, Object>> options = new ArrayList<>();
            for (String option : question.options.keySet()) {
                options.add(row("options", option));
            }
            rows.add(row("questions", question.text, "answerList", options));
        }
        return page(p, rows);
    }

    /**
     * Scores the answer (the chosen options' texts in question order, comma-separated): the result
     * most options count for (the first such in the data on a tie) becomes uid's result. Answers
     * its text (datastr) and the other users with the same result (dataList, latest first).
     */
    private Map<String, Object> submissionsubjectsAnswer(Params p) throws Failure {
        Store.User u = p.uid();
        Test test = test(p);
        String[] answers = p.need("answer", "请完成所有题目").split(",");
        if (answers.length != test.questions.size()) {
            throw new Failure("请完成所有题目");
        }
        Map<String, Integer> counts = new HashMap<>();
        for (int i = 0; i < answers.length; i++) {
            String key = test.questions.get(i).options.get(answers[i].trim());
            if (key == null) {
                throw new Failure("答案无效");
            }
            counts.merge(key, 1, Integer::sum);
        }
        String best = null;
        for (String key : test.results.keySet()) {
            if (best == null || counts.getOrDefault(key, 0) > counts.getOrDefault(best, 0)) {
                best = key;
            }
        }
        Map<String, String> byUser = results.computeIfAbsent(test.id, k -> new LinkedHashMap<>());
        byUser.remove(u.id);
        byUser.put(u.id, best);
        List<Map<String, Object>> heads = new ArrayList<>();
        for (Map.Entry<String, String> taken : byUser.entrySet()) {
            Store.User other = store.user(taken.getKey());
            if (other != null && other != u && best.equals(taken.getValue())) {
                heads.add(0, UserHandlers.userRow(store, u, other, null));
            }
        }
        return ok("提交成功", "datastr", test.results.get(best).content, "dataList", heads.isEmpty() ? null : heads);
    }

    /** uid's vote (accuracy "1" accurate, "0" not) on the test it took; answers both counts. */
    private Map<String, Object> subjectsaccuracy(Params p) throws Failure {
        Store.User u = p.uid();
        Test test = test(p);
        Map<String, String> taken = results.get(test.id);
        if (taken == null || !taken.containsKey(u.id)) {
            throw new Failure("请先完成测试");
        }
        Map<String, String> byUser = votes.computeIfAbsent(test.id, k -> new HashMap<>());
        byUser.put(u.id, "1".equals(p.str("accuracy")) ? "1" : "0");
        int accurate = 0;
        for (String vote : byUser.values()) {
            accurate += "1".equals(vote) ? 1 : 0;
        }
        return ok("感谢评价", "accuracy", String.valueOf(accurate),
                "notaccuracy", String.valueOf(byUser.size() - accurate));
    }

    /** uid's results: each test taken with its result's picture and text. */
    private Map<String, Object> mysubjectsfigure(Params p) throws Failure {
        Store.User u = p.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Test test : tests.values()) {
            Map<String, String> byUser = results.get(test.id);
            Result result = byUser == null ? null : test.results.get(byUser.get(u.id));
            if (result != null) {
                rows.add(row("id", test.id, "name", test.name, "content", result.content,
                        "image", Content.url(result.image)));
            }
        }
        return page(p, rows);
    }

    /** The star sign of a "yyyy-MM-dd" birthday, or null. */
    static String constellation(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return null;
        }
        int monthDay = Integer.parseInt(birthday.substring(5, 7)) * 100 + Integer.parseInt(birthday.substring(8, 10));
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int i = 0;
        while (i < starts.length && monthDay >= starts[i]) {
            i++;
        }
        return names[i];
    }

    /** The type codes of the games uid has bound (not those under review). */
    private Set<String> games(String uid) {
        Set<String> types = new LinkedHashSet<>();
        for (Store.Game game : store.games) {
            if (game.uid.equals(uid) && "1".equals(game.state)) {
                types.add(game.type);
            }
        }
        return types;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
