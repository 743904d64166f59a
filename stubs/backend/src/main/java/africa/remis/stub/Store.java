// Stand-in replacement of the app's REST backend, written for local runs and tests (not the real
// service). This file: the in-memory state, the entities (named and keyed like the app's models),
// the seed loading and the ledger.
package africa.remis.stub;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static africa.remis.stub.StubServer.Fail;
import static africa.remis.stub.StubServer.map;

/** All state of one server. Handlers run one at a time while holding its lock. */
public final class Store {
    /** Kept in the store and the seed, never sent to the app. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Hide { }

    static final String SEED = "/africa/remis/stub/seed.json";
    static final long TOKEN_TTL_HOURS = 24;
    private static final SecureRandom RANDOM = new SecureRandom();

    // Seeded reference data and accounts (seed.json holds these keys).
    List<Country> countries = new ArrayList<>();
    Map<String, List<String>> stateNames = new LinkedHashMap<>();
    List<Bank> banks = new ArrayList<>();
    List<DirAccount> directory = new ArrayList<>();
    List<String> cardTypes = new ArrayList<>();
    String fxRate = "150000";
    List<Biller> billers = new ArrayList<>();
    List<BillCustomer> billCustomers = new ArrayList<>();
    List<Station> stations = new ArrayList<>();
    List<Rate> rates = new ArrayList<>();
    List<Company> companies = new ArrayList<>();
    List<Group> groups = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Wallet> wallets = new ArrayList<>();
    List<Card> cards = new ArrayList<>();

    // Everything the calls create.
    List<State> states = new ArrayList<>();
    List<Pump> pumps = new ArrayList<>();
    List<Txn> txns = new ArrayList<>();
    List<CardTxn> cardTxns = new ArrayList<>();
    List<CardReq> cardRequests = new ArrayList<>();
    List<Beneficiary> beneficiaries = new ArrayList<>();
    List<Recent> recents = new ArrayList<>();
    List<Requisition> requisitions = new ArrayList<>();
    List<History> history = new ArrayList<>();
    List<Trip> trips = new ArrayList<>();
    List<Voucher> vouchers = new ArrayList<>();
    List<PumpAuth> pumpAuths = new ArrayList<>();
    List<TopUp> topUps = new ArrayList<>();
    List<Mail> outbox = new ArrayList<>();
    Map<String, FileRec> files = new HashMap<>();
    Map<String, Session> sessions = new HashMap<>();
    Map<String, Session> loginKeys = new HashMap<>();
    /** Results of money calls by user and transUID, so that a replay is not paid twice. */
    Map<String, Object> done = new HashMap<>();
    long seq = 1000;
    String baseUrl = "http://127.0.0.1:8080/";

    static Store seeded() {
        Store s;
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream(SEED), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(r, Store.class);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the seed " + SEED, e);
        }
        s.stateNames.forEach((cid, names) -> {
            for (String n : names) {
                State st = new State();
                st.name = n;
                st.countryId = cid;
                st.stateCode = n.replaceAll("[^A-Za-z]", "").substring(0, 3).toUpperCase();
                st.id = cid + "-" + st.stateCode;
                s.states.add(st);
            }
        });
        for (Station st : s.stations) {
            String[][] products = {{"PMS", "Petrol"}, {"AGO", "Diesel"}, {"DPK", "Kerosene"}, {"LPG", "Gas"}};
            Double[] prices = {st.pmsPrice, st.agoPrice, st.dpkPrice, st.lpgPrice};
            for (int i = 0; i < 4; i++) {
                if (prices[i] == null) continue;
                StationProduct p = new StationProduct();
                p.name = products[i][0];
                p.friendlyName = products[i][1];
                p.price = prices[i];
                p.lastPriceUpdateDate = "2025-01-06T08:00:00Z";
                st.products.add(p);
            }
            for (int n = 1; n <= 2; n++) {
                Pump p = new Pump();
                p.code = st.id.toUpperCase() + "-P" + n;
                p.stationId = st.id;
                p.name = "Pump " + n;
                p.displayName = st.name + " pump " + n;
                p.productName = n == 1 ? "PMS" : "AGO";
                p.deviceId = "DEV-" + p.code;
                p.ssid = "REMIS-" + st.id.toUpperCase();
                p.macAddress = String.format("02:00:00:00:%02x:%02x", s.pumps.size() / 256, s.pumps.size() % 256);
                p.cashBack = "0";
                s.pumps.add(p);
            }
        }
        return s;
    }

    // ---- small helpers ----

    static String now() { return DateTimeFormatter.ISO_INSTANT.format(Instant.now().truncatedTo(ChronoUnit.SECONDS)); }

    static String iso(Instant t) { return DateTimeFormatter.ISO_INSTANT.format(t.truncatedTo(ChronoUnit.SECONDS)); }

    String next(String prefix) { return prefix + (++seq); }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String letters(int n) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(abc.charAt(RANDOM.nextInt(abc.length())));
        return b.toString();
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    /** The last ten digits, so 0803…, +234803… and 234803… are one phone. */
    static String phoneKey(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    String fileUrl(String fileId) { return fileId == null ? null : baseUrl + "files/" + fileId; }

    /** Pagination keys shared by PaginationData and PaginationResponse (1-based pages). */
    static Map<String, Object> pagination(int total, int limit, int page, int onPage) {
        int pages = limit <= 0 ? 1 : Math.max(1, (total + limit - 1) / limit);
        return map("totalData", total, "pageLimit", limit, "currentPage", page, "currentPageData", onPage, "totalPages", pages,
                "prevPage", page > 1 ? page - 1 : null, "nextPage", page < pages ? page + 1 : null,
                "hasNext", page < pages, "lastKeyId", page < pages ? page + 1 : null);
    }

    static <T> List<T> slice(List<T> all, int limit, int page) {
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** A date filter bound: "" is none; yyyy-MM-dd, dd/MM/yyyy, dd-MM-yyyy and ISO date-times pass. */
    static LocalDate day(String s) {
        if (blank(s)) return null;
        s = s.trim();
        try {
            if (s.endsWith("Z") || s.matches(".*[+-]\\d\\d:\\d\\d$")) return LocalDate.ofInstant(Instant.parse(s.replaceAll("[+-]00:00$", "Z")), ZoneOffset.UTC);
            if (s.contains("T")) return LocalDateTime.parse(s).toLocalDate();
            if (s.matches("\\d{4}-\\d\\d-\\d\\d")) return LocalDate.parse(s);
            if (s.matches("\\d\\d?[/-]\\d\\d?[/-]\\d{4}")) {
                String[] p = s.split("[/-]");
                return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
            }
        } catch (RuntimeException ignored) {
            // reported below
        }
        throw new Fail(400, "Invalid date: " + s);
    }

    static boolean inRange(String isoDate, LocalDate from, LocalDate to) {
        LocalDate d = LocalDate.ofInstant(Instant.parse(isoDate), ZoneOffset.UTC);
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    // ---- users, sessions and the outbox ----

    User user(String id) { return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null); }

    /** A user by username, email or phone, ignoring case. */
    User findUser(String login) {
        if (blank(login)) return null;
        String l = login.trim();
        return users.stream().filter(u -> l.equalsIgnoreCase(u.username) || l.equalsIgnoreCase(u.email)
                || (l.matches("[+\\d][\\d ]{6,}") && phoneKey(l).equals(phoneKey(u.phone)))).findFirst().orElse(null);
    }

    Session session(String authorization) {
        if (blank(authorization)) return null;
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        Session s = sessions.get(token);
        return s == null || s.expires.isBefore(Instant.now()) ? null : s;
    }

    Session issue(User u, String profile) {
        Session s = new Session();
        s.token = letters(12) + "." + digits(12) + "." + letters(12);
        s.userId = u.id;
        s.profile = profile;
        s.expires = Instant.now().plus(TOKEN_TTL_HOURS, ChronoUnit.HOURS);
        sessions.put(s.token, s);
        return s;
    }

    /** The TokenResponse the app reads after login, completeLogin and changeProfile. */
    Map<String, Object> tokenResponse(User u, Session s, String key) {
        return map("accessToken", s == null ? null : s.token, "expiryDate", s == null ? null : iso(s.expires), "key", key,
                "profiles", u.profiles, "currentProfile", s == null ? null : s.profile, "forcePasswordChange", u.forcePasswordChange,
                "userId", u.id, "username", u.username, "fullName", u.fullName, "email", u.email, "phoneNumber", u.phone,
                "address", u.address, "city", u.city, "state", u.state, "houseNo", u.houseNo, "postalCode", u.postalCode,
                "avatar", fileUrl(u.avatarFileId), "country", country(u.country));
    }

    /** Puts a code in the outbox and prints it, which stands in for the email or SMS. */
    Mail send(String to, String kind, String userId, String code, String reference) {
        Mail m = new Mail();
        m.to = to;
        m.kind = kind;
        m.userId = userId;
        m.code = code;
        m.reference = reference;
        m.date = now();
        m.expires = Instant.now().plus(10, ChronoUnit.MINUTES);
        outbox.add(m);
        System.out.println("REMIS_STUB_OUTBOX to=" + to + " kind=" + kind + " code=" + code + (reference == null ? "" : " reference=" + reference));
        return m;
    }

    void checkPin(User u, String pin) {
        if (u.pin == null) throw new Fail(400, "Transaction PIN not set");
        if (!u.pin.equals(pin)) throw new Fail(400, "Invalid PIN");
    }

    Country country(String key) {
        return countries.stream().filter(c -> c.name.equalsIgnoreCase(key) || c.id.equalsIgnoreCase(key) || c.code.equalsIgnoreCase(key)).findFirst().orElse(null);
    }

    Company company(User u) { return companies.stream().filter(c -> c.id.equals(u.companyId)).findFirst().orElse(null); }

    Group group(String id) { return groups.stream().filter(g -> g.id.equals(id) || g.groupId.equals(id)).findFirst().orElse(null); }

    // ---- wallets and the ledger ----

    /** The user's own wallets, and the company wallet for an Admin. */
    List<Wallet> walletsOf(User u) {
        Company c = company(u);
        List<Wallet> list = new ArrayList<>();
        for (Wallet w : wallets) {
            if (w.ownerId.equals(u.id) || (c != null && w.id.equals(c.walletId) && u.profiles.contains("Admin"))) list.add(w);
        }
        return list;
    }

    Wallet ownWallet(User u, String id) {
        return walletsOf(u).stream().filter(w -> w.id.equals(id)).findFirst().orElseThrow(() -> new Fail(404, "Wallet not found"));
    }

    /** The first wallet of the session's profile, preferring one in the given currency. */
    Wallet defaultWallet(User u, Session s, String unit) {
        List<Wallet> mine = walletsOf(u).stream().filter(w -> w.type.equalsIgnoreCase(s.profile)).toList();
        return mine.stream().filter(w -> unit == null || w.walletUnit.equalsIgnoreCase(unit)).findFirst()
                .orElseThrow(() -> new Fail(400, "No " + (unit == null ? "" : unit + " ") + s.profile + " wallet"));
    }

    /** Moves a wallet's balance by amount (negative = debit) and writes the ledger entry. */
    Txn post(Wallet w, double amount, String description, String category, String beneficiary, String channel, String userId) {
        if (amount < 0 && w.suspended) throw new Fail(400, "Wallet is suspended");
        if (amount < 0 && w.balance + w.creditLimit + amount < -0.001) throw new Fail(400, "Insufficient balance");
        w.balance = round(w.balance + amount);
        Txn t = new Txn();
        t.id = next("TXN");
        t.walletId = w.id;
        t.userId = userId;
        t.amount = round(Math.abs(amount));
        t.txnType = amount >= 0 ? "Credit" : "Debit";
        t.newBalance = w.balance;
        t.description = description;
        t.source = w.friendlyName;
        t.status = "Successful";
        t.referenceNumber = "REF" + seq + digits(6);
        t.date = now();
        // The app reads a wallet entry's category as its direction: "Credit" shows as money in.
        t.category = t.txnType;
        t.beneficiary = beneficiary;
        t.channel = channel;
        txns.add(t);
        return t;
    }

    /** Runs a money call once per (user, transUID); a replay gets the first answer. */
    Object once(User u, String transUID, java.util.function.Supplier<Object> call) {
        if (blank(transUID)) return call.get();
        String key = u.id + "|" + transUID;
        Object first = done.get(key);
        if (first == null) {
            first = call.get();
            done.put(key, first);
        }
        return first;
    }

    void recent(User owner, String type, String id, String name, String phone, String email, String walletId, String unit, String walletName) {
        recents.removeIf(r -> r.ownerId.equals(owner.id) && r.type.equalsIgnoreCase(type) && r.walletId.equals(walletId));
        Recent r = new Recent();
        r.ownerId = owner.id;
        r.type = type;
        r.id = id;
        r.name = name;
        r.phone = phone == null ? "" : phone;
        r.email = email == null ? "" : email;
        r.walletId = walletId;
        r.walletunit = unit;
        r.walletFriendlyName = walletName;
        recents.add(0, r);
    }

    // ---- entities: wire fields are named as the app's models; @Hide fields stay here ----

    public static final class Mail {
        public String to, kind, userId, code, reference, date;
        transient Instant expires;
    }

    static final class Session {
        String token, userId, profile;
        transient Instant expires;
    }

    static final class User {
        String id, username, email, phone, fullName, password, pin, companyId, avatarFileId, emailCode;
        String address = "", city = "", state = "", houseNo = "", postalCode = "", country = "Nigeria";
        boolean emailConfirmed, forcePasswordChange, emailNotification = true, pushNotification = true;
        List<String> profiles = new ArrayList<>(), groupIds = new ArrayList<>();
        String kycStatus = "Unverified", bvn, dob, kycPhone, idType, idNumber, idFileId;
        List<Map<String, String>> devices = new ArrayList<>();
    }

    static final class Country {
        String id = "", name = "", currency = "", code = "", currencyName = "", currencyHTMLDisplay = "";
        int utcTime;
        boolean isBlocked;
    }

    static final class State { String id, name, stateCode, countryId; }

    static final class Bank { String bankName, bankCode; }

    static final class DirAccount { String accountNumber, bankCode, accountName, bvn; }

    static final class Beneficiary {
        String accountName, accountNumber, bankCode, bankName;
        @Hide String ownerId, target;
    }

    static final class Recent {
        String id, name, phone, email, walletId, walletunit, walletFriendlyName;
        @Hide String ownerId, type;
    }

    static final class Account {
        String accType = "Static", accountName, accountNumber, bank, expiry = "";
        double expiryHours;
    }

    static final class Wallet {
        String id, ownerId, name, parentId, walletType = "Wallet", walletUnit = "NGN", friendlyName, target = "", type;
        boolean suspended;
        Double dailyLimit;
        double balance, creditLimit;
        @Hide Account account;
    }

    static final class Txn {
        String id, description, source, status, referenceNumber, date, category, beneficiary, channel, txnType;
        double amount, newBalance;
        @Hide String walletId, userId;
    }

    static final class TopUp { String tx_ref, walletId, currency, status; double amount; }

    static final class BillingAddress {
        String billing_address1 = "", billing_city = "", billing_country = "", billing_zip_code = "", country_code = "";
    }

    static final class Card {
        String id, serialNumber = "", nameOnCard = "", cardNumber = "", expiryDate = "", assignedTo = "", cardType, currency, cvv, orderStatus;
        double amount;
        boolean activated, assigned, locked, expired;
        Boolean isRequest = false, securePinSet = false;
        BillingAddress billingAddress;
        @Hide String ownerId, pin = "0000", blockReason;
    }

    static final class CardTxn {
        String id, date, entityId, entityNumber = "", description, type, category, channel, product, transactionReference, txnType;
        double amount, newBalance, pricePerLiter, volumeDispensed;
        Map<String, Object> usageLocation;
    }

    static final class CardReq {
        String id, orderStatus, companyId, comment, staffId, dateActioned, actionedBy, actionComment, orderDate, cardType, date;
        List<Map<String, String>> assignedStaffIDs = new ArrayList<>();
        @Hide String state, address, city;
        @Hide int quantity;
    }

    static final class Biller {
        int id, fee;
        String biller_Code, name, date_Added = "2024-01-01T00:00:00Z", country = "NG", biller_Name, item_Code, short_Name, label_Name = "Customer ID", category;
        double default_Commission, amount;
        boolean commission_On_Fee;
        @Hide double min, max;
    }

    static final class BillCustomer { String billerCode, customerId, name; }

    static final class StationProduct { String name, friendlyName, priceUpdateBy, lastPriceUpdateDate, lastSaleDate; Double price; }

    static final class Station {
        String id, name, street = "", city, state = "", country = "Nigeria", companyName = "", companyLogoUrl, friendlyNamw, lga, plusCode, customerCategory;
        Double distanceToTarget, latitude, longitude, pmsPrice, lpgPrice, dpkPrice, agoPrice;
        List<StationProduct> products = new ArrayList<>();
    }

    static final class Pump {
        String name, displayName, productName, deviceId, ipAddress = "", ssid, macAddress, cashBack;
        @Hide String code, stationId;
    }

    static final class PumpAuth { String transactionId, code, status, userId; double amount; transient Instant expires; }

    static final class Rate { String billingType; double minAmount, maxAmount, amount; }

    static final class Company {
        String id, name, userId = "", address = "", city = "", state = "", country = "", baseCurrency = "NGN", email = "", phoneNumber,
                dateRegistered = "", businessType, rcNumber, description, uniqueCode = "", customerType = "Corporate", loginEmail = "", logoUrl, avatarUrl;
        int kycLevel, subscriptionLevel;
        boolean isActive = true;
        @Hide String walletId;
    }

    static final class Group {
        String id, groupId, groupName, companyId;
        double transactionLimit;
        @Hide List<String> approvers = new ArrayList<>();
    }

    static final class Category { String id, name, companyId; }

    static final class ReqItem {
        String id, requisitionItemName = "", description = "", requisitionId, category = "", itemFileId, itemFileUrl;
        int quantity;
        double amount;
    }

    static final class Requisition {
        String id, reference = "", name, status, currency, groupId, groupName, createdBy, dateCreated, fileId, actionId = "", currentStepProcessor;
        double totalAmount;
        int currentActionStep;
        List<ReqItem> items = new ArrayList<>();
        @Hide String type, companyId, creatorId, processorId;
        @Hide boolean requireReconciliation;
    }

    static final class History {
        String date, name, comment, action, requisitionId;
        @Hide String actorId;
    }

    static final class Trip {
        String id, name, requestDate, tripProvider, code, note, groupId, groupName, status;
        @Hide String ownerId;
    }

    static final class VoucherTxn { String id, dateConsumed, product; Double amountConsumed, balance; }

    static final class Voucher {
        String pin, dateGenerated, expiryDate;
        double amount;
        boolean isUsed, deleted;
        VoucherTxn transaction;
        @Hide String companyId, walletId, creatorId;
    }

    static final class FileRec { String id, name, contentType, ownerId; byte[] bytes; }
}
