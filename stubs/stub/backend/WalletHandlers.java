// Stand-in for the app's backend server (coin wallet): a small working replacement, not the real
// backend's code. Payment is a billing service that is not rebuilt: a recharge makes an unpaid
// order and nothing here marks it paid.
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.Dispatcher.Failure;
import static stub.backend.Dispatcher.Params;
import static stub.backend.Dispatcher.ok;
import static stub.backend.Dispatcher.page;
import static stub.backend.Dispatcher.row;

/** Gifts (coins from one user to another), recharge orders, the ledger and the transfer list. */
final class WalletHandlers {

    private final Store store;

    WalletHandlers(Store store) {
        this.store = store;
    }

    void register(Dispatcher d) {
        d.on("givegift", this::givegift);
        d.on("rechargesgetordernum", this::rechargesgetordernum);
        d.on("moneyMingxiList", this::moneyMingxiList);
        d.on("transferMingxiList", this::transferMingxiList);
        d.on("payorder", this::payorder);
    }

    /** The billing stand-in: it never takes a payment, so the order stays unpaid (datastr "0"). */
    private Map<String, Object> payorder(Params p) throws Failure {
        Store.User u = p.uid();
        Store.Order order = store.orders.get(p.need("ordernum", "订单不存在"));
        if (order == null || !order.uid.equals(u.id)) {
            throw new Failure("订单不存在");
        }
        return ok("支付未完成", "datastr", "0");
    }

    /** Gift name worth money coins to taid: debits uid, credits taid; fails when the balance is too small. */
    private Map<String, Object> givegift(Params p) throws Failure {
        Store.User u = p.uid();
        Store.User ta = store.user(p.need("taid", "用户不存在"));
        if (ta == null || ta == u) {
            throw new Failure("用户不存在");
        }
        String name = p.need("name", "请选择礼物");
        Double money = UserHandlers.number(p.str("money"));
        if (money == null || money <= 0) {
            throw new Failure("礼物价格错误");
        }
        if (u.balance < money) {
            throw new Failure("余额不足");
        }
        store.credit(u.id, -money, "赠送礼物：" + name);
        store.credit(ta.id, money, "收到礼物：" + name);
        store.transfers.add(new Store.Transfer(u.id, ta.id, name, money));
        return ok("赠送成功", "dataobject", row("balance", Store.money(u.balance)));
    }

    /** An unpaid order for price yuan; its number goes to the payment screen. */
    private Map<String, Object> rechargesgetordernum(Params p) throws Failure {
        Store.User u = p.uid();
        Double price = UserHandlers.number(p.str("price"));
        if (price == null || price <= 0) {
            throw new Failure("请输入正确的金额");
        }
        String ordernum = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + store.newId();
        store.orders.put(ordernum, new Store.Order(ordernum, u.id, Store.money(price)));
        return ok("下单成功", "ordernum", ordernum);
    }

    /** The ledger of uid, newest first: type "1" income, "2" expense, else all; month "yyyy-MM". */
    private Map<String, Object> moneyMingxiList(Params p) throws Failure {
        Store.User u = p.uid();
        String type = p.str("type");
        String month = p.str("month");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Ledger line : store.ledger) {
            String time = Store.time(line.time);
            boolean income = line.amount > 0;
            if (line.uid.equals(u.id) && (month == null || time.startsWith(month))
                    && !("1".equals(type) && !income) && !("2".equals(type) && income)) {
                rows.add(0, row("name", line.name, "adtime", time, "type", income ? "1" : "2",
                        "content", (income ? "+" : "") + Store.money(line.amount)));
            }
        }
        return page(p, rows);
    }

    /** The coins uid sent to or received from other users, newest first. */
    private Map<String, Object> transferMingxiList(Params p) throws Failure {
        Store.User u = p.uid();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Transfer t : store.transfers) {
            boolean sent = t.from.equals(u.id);
            if (sent || t.to.equals(u.id)) {
                Store.User other = store.user(sent ? t.to : t.from);
                String name = sent ? "赠送给" + UserHandlers.name(u, other) + "：" + t.name
                        : "收到" + UserHandlers.name(u, other) + "的" + t.name;
                rows.add(0, row("name", name, "adtime", Store.time(t.time), "type", sent ? "2" : "1",
                        "userid", other.id, "content", (sent ? "-" : "+") + Store.money(t.money)));
            }
        }
        return page(p, rows);
    }
}
