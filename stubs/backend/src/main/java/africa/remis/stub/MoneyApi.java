// Stand-in replacement of the app's REST backend, written for local runs and tests (not the real
// service). This file: wallets, funding, transfers, name enquiry, receipts, bills and airtime.
package africa.remis.stub;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static africa.remis.stub.StubServer.Fail;
import static africa.remis.stub.StubServer.env;
import static africa.remis.stub.StubServer.map;
import static africa.remis.stub.Store.blank;

final class MoneyApi {
    private MoneyApi() { }

    record PayRemis(double amount, String narration, String recipient, String transUID, String walletId, String pin) { }

    record ToBank(double amount, String narration, String acct_name, String recp_acct, String recp_bank_code, String recp_bank_name,
                  boolean save_beneficiary, String transUID, String fromWalletId, String pin) { }

    record PayBill(String customerId, double amount, double fee, String billerName, String customerName, String category, String pin) { }

    record Airtime(String phoneNumber, double amount, String transUID, String pin) { }

    static final String OK = "Successful";

    static void routes(StubServer s) {
        s.on("GET", "/Transfer/Banks", true, r -> r.store.banks);
        s.on("GET", "/Wallet/MyWallets", true, r -> typed(r.store.walletsOf(r.user)));
        s.on("GET", "/Wallet/UserWallets/{user}", true, r -> {
            Store.User u = r.store.findUser(r.v("user"));
            if (u == null) throw new Fail(404, "User not found");
            String type = r.q("type");
            return typed(r.store.wallets.stream().filter(w -> w.ownerId.equals(u.id) && (type.isBlank() || w.type.equalsIgnoreCase(type))).toList());
        });
        s.on("GET", "/Wallet/Transactions/{walletId}", true, r -> {
            Store.Wallet w = r.store.ownWallet(r.user, r.v("walletId"));
            LocalDate from = Store.day(r.q("startDate")), to = Store.day(r.q("endDate"));
            List<Store.Txn> all = new ArrayList<>(r.store.txns.stream().filter(t -> t.walletId.equals(w.id) && Store.inRange(t.date, from, to)).toList());
            Collections.reverse(all);
            double in = all.stream().filter(t -> t.txnType.equals("Credit")).mapToDouble(t -> t.amount).sum();
            double out = all.stream().filter(t -> t.txnType.equals("Debit")).mapToDouble(t -> t.amount).sum();
            int limit = Math.max(1, r.qi("pageLimit", 20)), page = Math.max(1, r.qi("page", 1));
            List<Store.Txn> rows = Store.slice(all, limit, page);
            return map("message", "Transactions", "status", OK, "data", map("inflow", Store.round(in), "outflow", Store.round(out), "transactions", rows),
                    "pagination", Store.pagination(all.size(), limit, page, rows.size()));
        });
        s.on("POST", "/Wallet/InitiateBankTopup/{walletId}", true, r -> {
            Store.Wallet w = r.store.ownWallet(r.user, r.v("walletId"));
            if (w.account == null) {
                // A virtual account for funding by bank transfer, made once per wallet.
                Store.Account a = new Store.Account();
                a.accountNumber = "9" + Store.digits(9);
                a.accountName = "REMIS / " + (w.name == null ? w.friendlyName : w.name);
                a.bank = r.store.banks.stream().filter(b -> b.bankCode.equals("035")).map(b -> b.bankName).findFirst().orElse(r.store.banks.get(0).bankName);
                w.account = a;
            }
            return env(OK, "Fund your wallet by transfer to this account", w.account);
        });
        s.on("POST", "/Wallet/InitiateTopup/{walletId}", true, r -> {
            Store.Wallet w = r.store.ownWallet(r.user, r.v("walletId"));
            double amount = r.qd("amount");
            if (amount <= 0) throw new Fail(400, "Amount must be greater than zero");
            Store.TopUp t = new Store.TopUp();
            t.tx_ref = r.store.next("RMS-TOPUP-");
            t.walletId = w.id;
            t.amount = amount;
            t.currency = w.walletUnit;
            t.status = "Pending";
            r.store.topUps.add(t);
            return env(OK, "Top-up initiated", map("environment", "staging", "public_key", "FLWPUBK_TEST-local-stub", "encryption_key", "FLWSECK_TEST-local",
                    "tx_ref", t.tx_ref, "currency", t.currency, "country", "NG", "payment_options", "card,ussd,transfer", "amount", amount));
        });
        s.on("POST", "/Transfer/ToRemis", true, r -> {
            PayRemis b = r.body(PayRemis.class);
            Store st = r.store;
            positive(b.amount());
            st.checkPin(r.user, b.pin());
            Store.User to = st.findUser(b.recipient());
            if (to == null) throw new Fail(404, "Recipient not found");
            Store.Wallet target = st.wallets.stream().filter(w -> w.id.equals(b.walletId()) && w.ownerId.equals(to.id)).findFirst()
                    .orElseThrow(() -> new Fail(404, "Recipient wallet not found"));
            Store.Wallet from = st.defaultWallet(r.user, r.session, target.walletUnit);
            if (from == target) throw new Fail(400, "Cannot pay into the paying wallet");
            return st.once(r.user, b.transUID(), () -> {
                String note = blank(b.narration()) ? "" : " - " + b.narration();
                Store.Txn debit = st.post(from, -b.amount(), "Transfer to " + to.fullName + note, "Transfer", to.fullName, "Remis", r.user.id);
                st.post(target, b.amount(), "Transfer from " + r.user.fullName + note, "Transfer", r.user.fullName, "Remis", to.id);
                st.recent(r.user, target.type, to.id, to.fullName, to.phone, to.email, target.id, target.walletUnit, target.friendlyName);
                return map("message", "Transfer successful", "transaction", debit);
            });
        });
        s.on("POST", "/Transfer/ToBank", true, r -> {
            ToBank b = r.body(ToBank.class);
            Store st = r.store;
            positive(b.amount());
            st.checkPin(r.user, b.pin());
            Store.Bank bank = st.banks.stream().filter(x -> x.bankCode.equals(b.recp_bank_code())).findFirst().orElseThrow(() -> new Fail(400, "Unknown bank"));
            if (b.recp_acct() == null || !b.recp_acct().matches("\\d{10}")) throw new Fail(400, "Account number must be 10 digits");
            if (blank(b.acct_name())) throw new Fail(400, "Account name is required");
            Store.Wallet from = blank(b.fromWalletId()) ? st.defaultWallet(r.user, r.session, "NGN") : st.ownWallet(r.user, b.fromWalletId());
            return st.once(r.user, b.transUID(), () -> {
                String who = b.acct_name() + " / " + bank.bankName;
                Store.Txn t = st.post(from, -b.amount(), "Transfer to " + who + (blank(b.narration()) ? "" : " - " + b.narration()), "Bank Transfer", who, "Bank", r.user.id);
                if (b.save_beneficiary()) {
                    st.beneficiaries.removeIf(x -> x.ownerId.equals(r.user.id) && x.accountNumber.equals(b.recp_acct()));
                    Store.Beneficiary x = new Store.Beneficiary();
                    x.ownerId = r.user.id;
                    x.target = r.session.profile;
                    x.accountName = b.acct_name();
                    x.accountNumber = b.recp_acct();
                    x.bankCode = bank.bankCode;
                    x.bankName = bank.bankName;
                    st.beneficiaries.add(0, x);
                }
                return map("message", "Transfer successful", "transaction", t);
            });
        });
        s.on("GET", "/transfer/Beneficiaries", true, r -> r.store.beneficiaries.stream()
                .filter(x -> x.ownerId.equals(r.user.id) && (r.q("target").isBlank() || x.target.equalsIgnoreCase(r.q("target")))).toList());
        s.on("GET", "/transfer/RecentBeneficiary/{type}", true, r -> env(OK, "Recent beneficiaries", r.store.recents.stream()
                .filter(x -> x.ownerId.equals(r.user.id) && x.type.equalsIgnoreCase(r.v("type"))).toList()));
        s.on("GET", "/Transfer/GetAccount", true, r -> {
            String no = r.q("accountNumber"), code = r.q("bankCode");
            if (!no.matches("\\d{10}")) return map("responseCode", "07", "responseMessage", "Account number must be 10 digits", "accountNumber", no, "bankCode", code);
            Store.DirAccount a = r.store.directory.stream().filter(x -> x.accountNumber.equals(no) && x.bankCode.equals(code)).findFirst().orElse(null);
            if (a == null) return map("responseCode", "25", "responseMessage", "Account not found", "accountNumber", no, "bankCode", code);
            return map("responseCode", "00", "responseMessage", "Approved", "bvn", a.bvn, "accountNumber", a.accountNumber,
                    "transactionReference", r.store.next("NE"), "bankCode", a.bankCode, "accountName", a.accountName);
        });
        s.on("GET", "/Receipts/Transaction/{transactionId}", true, r -> {
            List<String> mine = r.store.walletsOf(r.user).stream().map(w -> w.id).toList();
            Store.Txn t = r.store.txns.stream().filter(x -> x.id.equals(r.v("transactionId")) && mine.contains(x.walletId)).findFirst()
                    .orElseThrow(() -> new Fail(404, "Transaction not found"));
            Store.Wallet w = r.store.ownWallet(r.user, t.walletId);
            return new StubServer.Raw(pdf(List.of("Transaction receipt", "", "Transaction: " + t.id, "Date: " + t.date, "Type: " + t.txnType,
                    String.format("Amount: %s %,.2f", w.walletUnit, t.amount), "Description: " + t.description, "Beneficiary: " + t.beneficiary,
                    "Reference: " + t.referenceNumber, "Status: " + t.status, String.format("Balance after: %s %,.2f", w.walletUnit, t.newBalance))), "application/pdf");
        });
        bills(s);
    }

    private static void bills(StubServer s) {
        s.on("GET", "/BillPayment/GetBillPaymentByCategory", true, r -> r.store.billers.stream()
                .filter(b -> r.q("category").isBlank() || b.category.equalsIgnoreCase(r.q("category"))).toList());
        s.on("GET", "/BillPayment/ValidateBill", true, r -> {
            Store.Biller item = r.store.billers.stream().filter(b -> b.item_Code.equalsIgnoreCase(r.q("itemCode")) && b.biller_Code.equalsIgnoreCase(r.q("billerCode")))
                    .findFirst().orElseThrow(() -> new Fail(404, "Unknown biller item"));
            Store.BillCustomer c = customer(r.store, item, r.q("customerId"));
            return map("response_Code", c == null ? "01" : "00", "response_Message", c == null ? "Invalid customer" : "Successful",
                    "name", c == null ? null : c.name, "biller_Code", item.biller_Code, "customer", r.q("customerId"), "product_Code", item.item_Code,
                    "fee", (double) item.fee, "maximum", item.max, "minimum", item.min);
        });
        s.on("POST", "/BillPayment/PayBill", true, r -> {
            PayBill b = r.body(PayBill.class);
            Store st = r.store;
            positive(b.amount());
            st.checkPin(r.user, b.pin());
            Store.Biller item = st.billers.stream().filter(x -> (x.biller_Name.equalsIgnoreCase(b.billerName()) || x.name.equalsIgnoreCase(b.billerName()))
                    && (blank(b.category()) || x.category.equalsIgnoreCase(b.category()))).findFirst().orElseThrow(() -> new Fail(400, "Unknown biller"));
            if (b.amount() < item.min || b.amount() > item.max) throw new Fail(400, String.format("Amount must be between %,.2f and %,.2f", item.min, item.max));
            if (customer(st, item, b.customerId()) == null) throw new Fail(400, "Invalid customer");
            Store.Wallet w = st.defaultWallet(r.user, r.session, "NGN");
            Store.Txn t = st.post(w, -(b.amount() + item.fee), item.biller_Name + " for " + b.customerId(), "Bills",
                    blank(b.customerName()) ? b.customerId() : b.customerName(), "BillPayment", r.user.id);
            String token = null;
            if (item.category.toUpperCase().startsWith("ELECTRICITY")) token = "Token: " + String.join("-", Store.digits(20).split("(?<=\\G.{4})"));
            return env(OK, "payment successful", map("completed", true, "data", map("tx_ref", t.referenceNumber, "currency", w.walletUnit,
                    "extra", token, "product", item.biller_Name, "customer_id", b.customerId())));
        });
        s.on("POST", "/BillPayment/BuyAirtime", true, r -> {
            Airtime b = r.body(Airtime.class);
            Store st = r.store;
            if (b.phoneNumber() == null || !b.phoneNumber().matches("\\+?\\d{10,14}")) throw new Fail(400, "Invalid phone number");
            if (b.amount() < 50 || b.amount() > 50000) throw new Fail(400, "Airtime amount must be between 50 and 50,000");
            st.checkPin(r.user, b.pin());
            Store.Wallet w = st.defaultWallet(r.user, r.session, "NGN");
            return st.once(r.user, b.transUID(), () -> {
                Store.Txn t = st.post(w, -b.amount(), "Airtime for " + b.phoneNumber(), "Airtime", b.phoneNumber(), "Airtime", r.user.id);
                Store.User u = st.findUser(b.phoneNumber());
                st.recent(r.user, "Airtime", b.phoneNumber(), u == null ? b.phoneNumber() : u.fullName, b.phoneNumber(), u == null ? "" : u.email,
                        b.phoneNumber(), w.walletUnit, "Airtime");
                return env("success", String.format("Airtime of %s %,.2f sent to %s", w.walletUnit, b.amount(), b.phoneNumber()), map("transaction", t));
            });
        });
    }

    /** A known customer of the item's biller; for data bundles, any valid phone number. */
    private static Store.BillCustomer customer(Store st, Store.Biller item, String id) {
        if (item.category.equalsIgnoreCase("MOBILE_DATA")) {
            if (id == null || !id.matches("\\+?\\d{10,14}")) return null;
            Store.BillCustomer c = new Store.BillCustomer();
            Store.User u = st.findUser(id);
            c.name = u == null ? id : u.fullName;
            return c;
        }
        return st.billCustomers.stream().filter(c -> c.billerCode.equalsIgnoreCase(item.biller_Code) && c.customerId.equals(id)).findFirst().orElse(null);
    }

    private static void positive(double amount) {
        if (!(amount > 0)) throw new Fail(400, "Amount must be greater than zero");
    }

    private static List<Map<String, Object>> typed(List<Store.Wallet> wallets) {
        return wallets.stream().map(w -> map("type", w.type, "wallet", w)).toList();
    }

    /** A one-page PDF with one line of text per entry (Helvetica, ASCII). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 18 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
