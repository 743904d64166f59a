// Stand-in replacement of the app's REST backend, written for local runs and tests (not the real
// service). This file: stations, pumps, the daily code, fuel vouchers and their pump authorizations.
package africa.remis.stub;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static africa.remis.stub.StubServer.Fail;
import static africa.remis.stub.StubServer.env;
import static africa.remis.stub.StubServer.map;
import static africa.remis.stub.Store.blank;

final class FuelApi {
    private FuelApi() { }

    record VoucherItem(double amount, int validity) { }

    record VoucherRequest(String walletId, List<VoucherItem> voucherList) { }

    record Authorize(String code, String transactionId, String pin) { }

    static final String OK = "Successful";

    static void routes(StubServer s) {
        // Open without a session: the app offers the station locator before login.
        s.on("GET", "/Utility/RetainershipStations", false, r -> {
            String state = r.q("state").trim().toLowerCase(), area = r.q("area").trim().toLowerCase();
            return r.store.stations.stream().filter(st -> (state.isEmpty() || st.state.equalsIgnoreCase(state)) && (area.isEmpty()
                    || String.join(" ", java.util.Objects.toString(st.city, ""), java.util.Objects.toString(st.lga, ""), st.street).toLowerCase().contains(area))).toList();
        });
        s.on("GET", "/pump/{pumpCode}", true, r -> r.store.pumps.stream().filter(p -> p.code.equalsIgnoreCase(r.v("pumpCode"))).findFirst()
                .orElseThrow(() -> new Fail(404, "Pump not found")));
        s.on("GET", "/Branch/GetDailyCode", true, r -> {
            if (r.user.companyId == null) throw new Fail(404, "You do not belong to a company");
            return dailyCode(r.user.companyId, LocalDate.now(ZoneOffset.UTC));
        });
        s.on("GET", "/Utility/MyBillingRate", true, r -> env(OK, "Billing rate", rate(r.store, r.q("type"), r.qd("amount"))));
        s.on("POST", "/Company/generate/{id}", true, r -> {
            VoucherRequest b = r.body(VoucherRequest.class);
            Store st = r.store;
            Store.Company c = st.company(r.user);
            if (c == null || !c.id.equals(r.v("id"))) throw new Fail(404, "Company not found");
            if (b.voucherList() == null || b.voucherList().isEmpty()) throw new Fail(400, "Add at least one voucher");
            double cost = 0;
            for (VoucherItem v : b.voucherList()) {
                if (!(v.amount() > 0) || v.validity() < 1) throw new Fail(400, "Each voucher needs an amount and a validity of at least one day");
                cost += v.amount() + rate(st, "Voucher", v.amount()).amount;
            }
            Store.Wallet w = st.ownWallet(r.user, b.walletId());
            st.post(w, -cost, b.voucherList().size() + " fuel voucher(s)", "Voucher", c.name, "Voucher", r.user.id);
            List<String> pins = new ArrayList<>();
            for (VoucherItem v : b.voucherList()) {
                Store.Voucher x = new Store.Voucher();
                do x.pin = Store.digits(10); while (x.pin.startsWith("0") || st.vouchers.stream().anyMatch(o -> o.pin.equals(x.pin)));
                x.amount = v.amount();
                x.dateGenerated = Store.now();
                x.expiryDate = Store.iso(Instant.now().plus(v.validity(), ChronoUnit.DAYS));
                x.companyId = c.id;
                x.walletId = w.id;
                x.creatorId = r.user.id;
                st.vouchers.add(x);
                pins.add(x.pin);
            }
            return env(OK, "Voucher Created", map("pins", pins, "cost", Store.round(cost)));
        });
        s.on("GET", "/Voucher", true, r -> {
            List<Store.Voucher> list = new ArrayList<>(r.store.vouchers.stream().filter(v -> !v.deleted && mine(r, v)).toList());
            Collections.reverse(list);
            return env(OK, "Vouchers", map("vouchers", list, "pagination", Store.pagination(list.size(), Math.max(1, list.size()), 1, list.size())));
        });
        s.on("GET", "/Voucher/VoucherByPin/{pin}", true, r -> env(OK, "Voucher", r.store.vouchers.stream()
                .filter(v -> v.pin.equals(r.v("pin")) && !v.deleted && mine(r, v)).findFirst().orElseThrow(() -> new Fail(404, "Voucher not found"))));
        s.on("GET", "/PumpAuthorization/VerifyCode", true, r -> {
            Store.Voucher v = usable(r.store, r.q("code"));
            Store.PumpAuth a = new Store.PumpAuth();
            a.transactionId = r.store.next("PA-");
            a.code = v.pin;
            a.amount = v.amount;
            a.status = "Pending";
            a.userId = r.user.id;
            a.expires = Instant.now().plus(10, ChronoUnit.MINUTES);
            r.store.pumpAuths.add(a);
            return map("amount", a.amount, "transactionId", a.transactionId);
        });
        s.on("POST", "/PumpAuthorization/Authorize", true, r -> {
            Authorize b = r.body(Authorize.class);
            Store.PumpAuth a = r.store.pumpAuths.stream().filter(x -> x.transactionId.equals(b.transactionId()) && x.code.equals(b.code())
                    && x.userId.equals(r.user.id)).findFirst().orElseThrow(() -> new Fail(404, "Authorization not found"));
            if (!a.status.equals("Pending")) throw new Fail(400, "Authorization already " + a.status.toLowerCase());
            if (a.expires.isBefore(Instant.now())) throw new Fail(400, "Authorization expired, verify the code again");
            r.store.checkPin(r.user, b.pin());
            Store.Voucher v = usable(r.store, a.code);
            v.isUsed = true;
            v.transaction = new Store.VoucherTxn();
            v.transaction.id = a.transactionId;
            v.transaction.dateConsumed = Store.now();
            v.transaction.amountConsumed = a.amount;
            v.transaction.balance = Store.round(v.amount - a.amount);
            v.transaction.product = "PMS";
            a.status = "Authorized";
            return null;
        });
    }

    private static boolean mine(StubServer.Req r, Store.Voucher v) {
        return v.creatorId.equals(r.user.id) || (r.user.companyId != null && r.user.companyId.equals(v.companyId));
    }

    private static Store.Voucher usable(Store st, String pin) {
        Store.Voucher v = st.vouchers.stream().filter(x -> x.pin.equals(pin) && !x.deleted).findFirst().orElseThrow(() -> new Fail(404, "Invalid voucher code"));
        if (v.isUsed) throw new Fail(400, "Voucher already used");
        if (Instant.parse(v.expiryDate).isBefore(Instant.now())) throw new Fail(400, "Voucher expired");
        return v;
    }

    static Store.Rate rate(Store st, String type, double amount) {
        if (blank(type)) throw new Fail(400, "type is required");
        return st.rates.stream().filter(x -> x.billingType.equalsIgnoreCase(type) && amount >= x.minAmount && amount <= x.maxAmount).findFirst()
                .orElseThrow(() -> new Fail(400, "No " + type + " rate for amount " + amount));
    }

    /** Six base-32 characters of HMAC-SHA256(company|date): the same all day for one company. */
    static String dailyCode(String companyId, LocalDate day) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("remis-local-daily-code".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] h = mac.doFinal((companyId + "|" + day).getBytes(StandardCharsets.UTF_8));
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) b.append(abc.charAt((h[i] & 0xff) % 32));
        return b.toString();
    }
}
