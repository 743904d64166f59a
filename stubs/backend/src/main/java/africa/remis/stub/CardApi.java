// Stand-in replacement of the app's REST backend, written for local runs and tests (not the real
// service). This file: cards, their ledgers, PINs, loading and card requests.
package africa.remis.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static africa.remis.stub.StubServer.Fail;
import static africa.remis.stub.StubServer.GSON;
import static africa.remis.stub.StubServer.env;
import static africa.remis.stub.StubServer.map;
import static africa.remis.stub.Store.blank;

final class CardApi {
    private CardApi() { }

    record CardRequest(String state, String address, String city, int quantity) { }

    record StaffRequest(String cardType, String comment) { }

    record PinChange(String oldPin, String newPin) { }

    record Block(String cardId, String reason, String passKey) { }

    static final String OK = "Successful";

    static void routes(StubServer s) {
        s.on("GET", "/Card/Retainership/MyCards", true, r -> env(OK, "Cards",
                r.store.cards.stream().filter(c -> c.ownerId.equals(r.user.id)).map(CardApi::masked).toList()));
        s.on("GET", "/Card/GetTypes", true, r -> env(OK, "Card types", r.store.cardTypes));
        s.on("GET", "/Card/getrate", true, r -> env("success", "Rate", map("ngN_USD", r.store.fxRate)));
        s.on("POST", "/Card/Retainership/RequestCard", true, r -> {
            CardRequest b = r.body(CardRequest.class);
            if (b.quantity() < 1) throw new Fail(400, "Quantity must be at least 1");
            if (blank(b.address()) || blank(b.state())) throw new Fail(400, "A delivery address and state are required");
            Store.CardReq q = request(r, "Utility", "Deliver " + b.quantity() + " card(s) to " + b.address() + ", " + b.city() + ", " + b.state());
            q.state = b.state();
            q.address = b.address();
            q.city = b.city();
            q.quantity = b.quantity();
            return env(OK, "Card request received", map("id", q.id));
        });
        s.on("POST", "/Card/Staff/NewRequest", true, r -> {
            StaffRequest b = r.body(StaffRequest.class);
            if (r.user.companyId == null) throw new Fail(403, "Only staff of a company can request a staff card");
            String type = r.store.cardTypes.stream().filter(t -> t.equalsIgnoreCase(b.cardType())).findFirst().orElseThrow(() -> new Fail(400, "Unknown card type"));
            return env("successful", "Request accepted", map("id", request(r, type, b.comment() == null ? "" : b.comment()).id));
        });
        s.on("GET", "/Card/Retainership/CardRequests", true, r -> env(OK, "Card requests", r.store.cardRequests.stream()
                .filter(q -> q.staffId.equals(r.user.id) && !q.orderStatus.equals("Fulfilled")).toList()));
        s.on("GET", "/Card/Details/{cardId}", true, r -> env(OK, "Card details", map("card", own(r, r.v("cardId")))));
        s.on("GET", "/Card/Transactions/{cardId}", true, r -> {
            Store.Card c = own(r, r.v("cardId"));
            LocalDate from = Store.day(r.q("startDate")), to = Store.day(r.q("endDate"));
            List<Store.CardTxn> all = new ArrayList<>(r.store.cardTxns.stream().filter(t -> t.entityId.equals(c.id) && Store.inRange(t.date, from, to)).toList());
            Collections.reverse(all);
            int limit = Math.max(1, r.qi("pageLimit", 20)), page = Math.max(1, r.qi("page", 1));
            List<Store.CardTxn> rows = Store.slice(all, limit, page);
            double in = all.stream().filter(t -> t.txnType.equals("Credit")).mapToDouble(t -> t.amount).sum();
            double out = all.stream().filter(t -> t.txnType.equals("Debit")).mapToDouble(t -> t.amount).sum();
            return env(OK, "Card transactions", map("inflow", Store.round(in), "outflow", Store.round(out),
                    "transactions", map("message", "Card transactions", "status", OK, "pagination", Store.pagination(all.size(), limit, page, rows.size()), "data", rows)));
        });
        s.on("POST", "/Card/vc/load", true, r -> move(r, true));
        s.on("POST", "/Card/vc/unload", true, r -> move(r, false));
        s.on("POST", "/Card/vc/setPin", true, r -> {
            Store.Card c = own(r, r.q("cardId"));
            if (!"virtual".equalsIgnoreCase(c.cardType)) throw new Fail(400, "Only a virtual card takes a PIN here");
            if (!r.q("pin").matches("\\d{4}")) throw new Fail(400, "PIN must be 4 digits");
            c.pin = r.q("pin");
            c.securePinSet = true;
            return env("success", "Card PIN set", null);
        });
        s.on("POST", "/Card/ActivateCard/{cardNumber}", true, r -> {
            Store.Card c = own(r, r.v("cardNumber"));
            PinChange b = r.body(PinChange.class);
            if (c.activated) throw new Fail(400, "Card already activated");
            setPin(c, b);
            c.activated = true;
            return null;
        });
        s.on("POST", "/Card/ChangePin/{cardId}", true, r -> {
            setPin(own(r, r.v("cardId")), r.body(PinChange.class));
            return null;
        });
        s.on("PUT", "/Card/Block", true, r -> {
            Block b = r.body(Block.class);
            Store.Card c = own(r, b.cardId());
            r.store.checkPin(r.user, b.passKey());
            if (c.locked) return env("Failed", "Card is already blocked", null);
            c.locked = true;
            c.blockReason = blank(b.reason()) ? "N/A" : b.reason();
            return env(OK, "Card blocked", null);
        });
    }

    /** The caller's card by id, full number or the masked number the card list shows. */
    private static Store.Card own(StubServer.Req r, String key) {
        return r.store.cards.stream().filter(c -> c.ownerId.equals(r.user.id) && (c.id.equals(key) || c.cardNumber.equals(key) || mask(c.cardNumber).equals(key)))
                .findFirst().orElseThrow(() -> new Fail(404, "Card not found"));
    }

    private static String mask(String number) {
        return number.length() < 10 ? number : number.substring(0, 6) + "*".repeat(number.length() - 10) + number.substring(number.length() - 4);
    }

    private static Store.Card masked(Store.Card c) {
        Store.Card m = GSON.fromJson(GSON.toJson(c), Store.Card.class);
        m.cardNumber = mask(c.cardNumber);
        m.cvv = null;
        m.billingAddress = null;
        return m;
    }

    private static void setPin(Store.Card c, PinChange b) {
        if (!c.pin.equals(b.oldPin())) throw new Fail(400, "Invalid PIN");
        if (b.newPin() == null || !b.newPin().matches("\\d{4}")) throw new Fail(400, "PIN must be 4 digits");
        c.pin = b.newPin();
    }

    private static Store.CardReq request(StubServer.Req r, String type, String comment) {
        Store.CardReq q = new Store.CardReq();
        q.id = r.store.next("CRQ-");
        q.orderStatus = "Pending";
        q.companyId = r.user.companyId == null ? "" : r.user.companyId;
        q.staffId = r.user.id;
        q.cardType = type;
        q.comment = comment;
        q.orderDate = q.date = Store.now();
        r.store.cardRequests.add(q);
        return q;
    }

    /** Loads (wallet → card) or unloads (card → wallet) a virtual card; USD moves at the seeded rate. */
    private static Object move(StubServer.Req r, boolean load) {
        Store st = r.store;
        Store.Card c = own(r, r.q("cardId"));
        double amount = r.qd("amount");
        if (!(amount > 0)) throw new Fail(400, "Amount must be greater than zero");
        if (!"virtual".equalsIgnoreCase(c.cardType)) throw new Fail(400, "Only a virtual card can be loaded");
        if (c.locked) throw new Fail(400, "Card is blocked");
        if (!load && c.amount < amount) throw new Fail(400, "Insufficient card balance");
        double rate = "USD".equalsIgnoreCase(c.currency) ? Double.parseDouble(st.fxRate) / 100 : 1;
        Store.Wallet w = st.defaultWallet(r.user, r.session, "NGN");
        double local = Store.round(amount * rate);
        String what = String.format("%s %,.2f", c.currency, amount);
        st.post(w, load ? -local : local, (load ? "Card load " : "Card unload ") + what, "Card", c.nameOnCard, "Card", r.user.id);
        Store.CardTxn t = new Store.CardTxn();
        c.amount = Store.round(c.amount + (load ? amount : -amount));
        t.id = st.next("CTX");
        t.date = Store.now();
        t.entityId = c.id;
        t.entityNumber = mask(c.cardNumber);
        t.amount = amount;
        t.newBalance = c.amount;
        t.description = (load ? "Loaded from wallet " : "Unloaded to wallet ") + w.friendlyName;
        t.type = t.txnType = load ? "Credit" : "Debit";
        t.category = load ? "Load" : "Unload";
        t.channel = "Wallet";
        t.transactionReference = "CRD" + st.seq + Store.digits(6);
        st.cardTxns.add(t);
        return env("success", (load ? "Card loaded with " : "Card unloaded by ") + what, map("card_id", c.id, "transaction_reference", t.transactionReference));
    }
}
