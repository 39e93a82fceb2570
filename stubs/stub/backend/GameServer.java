// Stand-in for the games' own servers (their player statistics and match histories): a plain
// stand-in, not any game's data. A game server is not rebuilt; what only it could tell (matches,
// kills, win rates, Steam ids, hero and skin counts) is made up here, deterministically from the
// game and the nickname that was bound, so the same account always shows the same history. The
// matches are dated back from the time of the binding; every figure is computed from them.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import static stub.backend.Dispatcher.row;

/** The history of one bound account (type code and nickname, as GameHandlers stores them). */
final class GameServer {

    /** One match: the fields the match lists show, plus what the summaries are computed from. */
    static final class Match {
        String map, mode, matchtype, hero, gun;
        boolean win;
        int ranking, all, kills, deaths, assists, mvps, hurts, headshots, shots, hits, seconds, meters,
                longest, gold, xp, lasthits, denies, towerhurt, healing;
        long time;
    }

    final String name;
    final List<Match> matches = new ArrayList<>();
    private final Random random;

    GameServer(Store.Game game) {
        name = game.profile.get("name");
        random = new Random((game.type + "\n" + name).hashCode());
        long time = game.time;
        // Only PUBG, Dota2, CSGO and Valorant show matches (Valorant its last five).
        int count = "17".equals(game.type) ? 5 : game.type.matches("[356]") ? 30 + random.nextInt(60) : 0;
        for (int i = 0; i < count; i++) {
            time -= (1 + random.nextInt(20)) * 3600_000L;
            Match m = "3".equals(game.type) ? pubg() : "5".equals(game.type) ? dota() : shooter();
            m.time = time;
            matches.add(m);
        }
    }

    /** A Steam account id (17 digits) for a nickname. */
    static String steamid(String name) {
        return "7656119" + String.format(Locale.ROOT, "%010d", Math.floorMod(new Random(name.hashCode()).nextLong(), 10_000_000_000L));
    }

    /** A count the game keeps (heroes owned, skins ...), between from and to. */
    String count(String what, int from, int to) {
        return String.valueOf(from + Math.floorMod((what + name).hashCode(), to - from + 1));
    }

    private Match pubg() {
        Match m = new Match();
        String[] modes = {"solo", "duo", "squad", "solo-fpp", "duo-fpp", "squad-fpp"};
        String[] maps = {"Baltic_Main", "Desert_Main", "Savage_Main", "DihorOtok_Main"};
        m.mode = modes[random.nextInt(modes.length)];
        m.map = maps[random.nextInt(maps.length)];
        m.matchtype = m.mode.startsWith("squad") && random.nextInt(3) == 0 ? "competitive"
                : random.nextInt(8) == 0 ? "arcade" : "official";
        m.all = m.mode.startsWith("solo") ? 100 : m.mode.startsWith("duo") ? 50 : 25;
        m.ranking = 1 + (int) (m.all * Math.pow(random.nextDouble(), 1.6));
        m.win = m.ranking == 1;
        m.kills = random.nextInt(m.ranking <= 10 ? 9 : 4);
        m.hurts = m.kills * 85 + random.nextInt(160);
        m.headshots = random.nextInt(m.kills / 2 + 1);
        m.seconds = 1800 * (m.all - m.ranking + 1) / m.all + random.nextInt(120);
        m.meters = m.seconds * (1 + random.nextInt(3));
        m.longest = m.kills == 0 ? 0 : 10 + random.nextInt(300);
        return m;
    }

    private Match dota() {
        Match m = new Match();
        String[] modes = {"天梯匹配", "全英雄选择", "随机征召", "普通匹配"};
        m.mode = modes[random.nextInt(modes.length)];
        List<String> heroes = GameHandlers.names("heroes", "dota2");
        // A few favourite heroes, played most.
        m.hero = heroes.get(Math.min(heroes.size() - 1, (int) (heroes.size() * Math.pow(random.nextDouble(), 2.5))));
        m.win = random.nextInt(100) < 40 + Math.floorMod(name.hashCode(), 25);
        m.kills = random.nextInt(m.win ? 16 : 10);
        m.deaths = random.nextInt(m.win ? 8 : 13);
        m.assists = random.nextInt(26);
        m.gold = 250 + random.nextInt(500);
        m.xp = 300 + random.nextInt(500);
        m.hurts = 3000 + random.nextInt(37000);
        m.lasthits = 20 + random.nextInt(380);
        m.denies = random.nextInt(30);
        m.towerhurt = random.nextInt(8000);
        m.healing = random.nextInt(4) == 0 ? random.nextInt(5000) : 0;
        return m;
    }

    /** A CSGO or Valorant match. */
    private Match shooter() {
        Match m = new Match();
        List<String> maps = GameHandlers.names("maps", "csgo");
        List<String> guns = GameHandlers.names("firearms", "csgo");
        m.map = maps.get((int) (maps.size() * Math.pow(random.nextDouble(), 2)));
        m.gun = guns.get((int) (guns.size() * Math.pow(random.nextDouble(), 2)));
        m.win = random.nextInt(100) < 40 + Math.floorMod(name.hashCode(), 25);
        m.kills = 5 + random.nextInt(m.win ? 26 : 18);
        m.deaths = 5 + random.nextInt(m.win ? 15 : 21);
        m.assists = random.nextInt(10);
        m.mvps = m.win ? random.nextInt(7) : random.nextInt(3);
        m.hurts = m.kills * 90 + random.nextInt(600);
        m.shots = 150 + random.nextInt(350);
        m.hits = m.shots * (15 + random.nextInt(16)) / 100;
        m.headshots = m.kills * (20 + random.nextInt(41)) / 100;
        return m;
    }

    // ---- PUBG ----

    /** PUBG statistics of the matches that pass filter (null when there are none). */
    Map<String, Object> pubgMap(Predicate<Match> filter) {
        int n = 0, wins = 0, top10 = 0, kills = 0, hurts = 0, heads = 0, seconds = 0, meters = 0, longest = 0, most = 0;
        for (Match m : matches) {
            if (filter.test(m)) {
                n++;
                wins += m.win ? 1 : 0;
                top10 += m.ranking <= 10 ? 1 : 0;
                kills += m.kills;
                hurts += m.hurts;
                heads += m.headshots;
                seconds += m.seconds;
                meters += m.meters;
                longest = Math.max(longest, m.longest);
                most = Math.max(most, m.kills);
            }
        }
        if (n == 0) {
            return null;
        }
        int points = 1000 + (1500 * (wins + top10) + 100 * kills) / n;
        String[] levels = {"青铜", "白银", "黄金", "铂金", "钻石", "大师"};
        return row("rankPoints", String.valueOf(points), "matchesnum", String.valueOf(n),
                "kd", one((double) kills / Math.max(1, n - wins)), "averkill", one((double) kills / n),
                "averhurt", one((double) hurts / n), "blowup", pro(heads, kills), "winpro", pro(wins, n),
                "top10pro", pro(top10, n), "timepro", one(seconds / 60.0 / n) + "分钟",
                "movepro", one(meters / 1000.0 / n) + "km", "longskill", longest + "m",
                "continuityskill", String.valueOf(most), "level", levels[Math.max(0, Math.min(5, (points - 1200) / 200))]);
    }

    /** The PUBG matches, newest first, as the match lists show them. */
    List<Map<String, Object>> pubgMatches() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Match m : matches) {
            rows.add(row("mapname", m.map, "gamemode", m.mode, "matchtype", m.matchtype,
                    "ranking", String.valueOf(m.ranking), "allranking", String.valueOf(m.all),
                    "kills", String.valueOf(m.kills), "hurts", String.valueOf(m.hurts),
                    "blowup", String.valueOf(m.headshots), "createdat", Store.time(m.time)));
        }
        return rows;
    }

    // ---- Dota2 ----

    /** Dota2 averages (dota2data) and the list row's figures. */
    Map<String, Object> dotaData() {
        int n = matches.size(), wins = 0;
        long k = 0, d = 0, a = 0, gold = 0, xp = 0, hurts = 0, lasthits = 0, denies = 0;
        for (Match m : matches) {
            wins += m.win ? 1 : 0;
            k += m.kills;
            d += m.deaths;
            a += m.assists;
            gold += m.gold;
            xp += m.xp;
            hurts += m.hurts;
            lasthits += m.lasthits;
            denies += m.denies;
        }
        return row("matchesnum", String.valueOf(n), "winpro", pro(wins, n),
                "level", String.valueOf(Math.max(1, Math.min(8, 1 + (wins * 100 / n - 35) / 4))),
                "averkill", one((double) k / n), "averdeaths", one((double) d / n), "averassists", one((double) a / n),
                "averkda", one((double) (k + a) / Math.max(1, d)), "avergold", String.valueOf(gold / n),
                "averxp", String.valueOf(xp / n), "averhurt", String.valueOf(hurts / n),
                "averjust", String.valueOf(lasthits / n), "averback", String.valueOf(denies / n));
    }

    /** Dota2 best single-match figures (dota2highdata). */
    Map<String, Object> dotaHigh() {
        int[] max = new int[10];
        for (Match m : matches) {
            int[] v = {m.kills, m.deaths, m.assists, m.lasthits, m.denies, m.gold, m.xp, m.hurts, m.towerhurt, m.healing};
            for (int i = 0; i < v.length; i++) {
                max[i] = Math.max(max[i], v[i]);
            }
        }
        String[] keys = {"maxkills", "maxdeaths", "maxassists", "maxjust", "maxdenies", "maxgold", "maxxp",
                "maxhurt", "maxtowerhurt", "maxhealing"};
        Map<String, Object> high = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            high.put(keys[i], String.valueOf(max[i]));
        }
        return high;
    }

    /** The heroes played, most played first: name, image, matchesnum, winpro, kda. */
    List<Map<String, Object>> dotaHeroes() {
        Map<String, int[]> by = new LinkedHashMap<>();
        for (Match m : matches) {
            int[] s = by.computeIfAbsent(m.hero, h -> new int[5]);
            s[0]++;
            s[1] += m.win ? 1 : 0;
            s[2] += m.kills;
            s[3] += m.deaths;
            s[4] += m.assists;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        by.entrySet().stream().sorted((x, y) -> y.getValue()[0] - x.getValue()[0]).forEach(e -> {
            int[] s = e.getValue();
            rows.add(row("name", e.getKey(), "image", GameHandlers.heroImage("dota2", e.getKey()),
                    "matchesnum", String.valueOf(s[0]), "winpro", pro(s[1], s[0]),
                    "kda", one((double) (s[2] + s[4]) / Math.max(1, s[3]))));
        });
        return rows;
    }

    /** The Dota2 matches, newest first: the hero (name, image), state "1" won, mode, k/d/a, time. */
    List<Map<String, Object>> dotaMatches() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Match m : matches) {
            rows.add(row("name", m.hero, "image", GameHandlers.heroImage("dota2", m.hero), "state", m.win ? "1" : "0",
                    "gamemode", m.mode, "kda", m.kills + "/" + m.deaths + "/" + m.assists,
                    "createdat", Store.time(m.time)));
        }
        return rows;
    }

    // ---- CSGO, Valorant ----

    /** CSGO career figures with the favourite gun and map (CSGOdata) and the list row's figures. */
    Map<String, Object> csgo() {
        int n = matches.size(), wins = 0, kills = 0, deaths = 0, mvps = 0, hurts = 0, shots = 0, hits = 0, heads = 0;
        Map<String, int[]> guns = new LinkedHashMap<>();
        Map<String, int[]> maps = new LinkedHashMap<>();
        for (Match m : matches) {
            wins += m.win ? 1 : 0;
            kills += m.kills;
            deaths += m.deaths;
            mvps += m.mvps;
            hurts += m.hurts;
            shots += m.shots;
            hits += m.hits;
            heads += m.headshots;
            int[] g = guns.computeIfAbsent(m.gun, x -> new int[3]);
            g[0] += m.kills;
            g[1] += m.shots;
            g[2] += m.hits;
            int[] p = maps.computeIfAbsent(m.map, x -> new int[2]);
            p[0]++;
            p[1] += m.win ? 1 : 0;
        }
        Map.Entry<String, int[]> gun = guns.entrySet().stream().max((x, y) -> x.getValue()[0] - y.getValue()[0]).get();
        Map.Entry<String, int[]> map = maps.entrySet().stream().max((x, y) -> x.getValue()[0] - y.getValue()[0]).get();
        return row("level", String.valueOf(Math.max(1, Math.min(18, (int) (6.0 * kills / Math.max(1, deaths) + 12.0 * wins / n)))),
                "totalkills", String.valueOf(kills), "totalmvps", String.valueOf(mvps),
                "kda", two((double) kills / Math.max(1, deaths)), "avermvps", one((double) mvps / n),
                "winpro", pro(wins, n), "averkills", one((double) kills / n), "averdeaths", one((double) deaths / n),
                "hitpro", pro(hits, shots), "blowuppro", pro(heads, kills), "averhurt", String.valueOf(hurts / n),
                "gundetail", row("gunname", gun.getKey(), "totalkills", String.valueOf(gun.getValue()[0]),
                        "accuracy", pro(gun.getValue()[2], gun.getValue()[1])),
                "mapsdetail", row("mapname", map.getKey(), "matchesnum", String.valueOf(map.getValue()[0]),
                        "winpro", pro(map.getValue()[1], map.getValue()[0])));
    }

    /** Valorant's last five matches: kda and winpro (a bare number; the screens add "%"). */
    Map<String, Object> valorant() {
        int wins = 0, k = 0, d = 0, a = 0;
        for (Match m : matches) {
            wins += m.win ? 1 : 0;
            k += m.kills;
            d += m.deaths;
            a += m.assists;
        }
        return row("kda", two((double) (k + a) / Math.max(1, d)), "winpro", String.valueOf(wins * 100 / matches.size()));
    }

    private static String one(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    private static String two(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String pro(int part, int whole) {
        return one(whole == 0 ? 0 : part * 100.0 / whole) + "%";
    }
}
