// Stand-in replacement of the app's REST backend, written for local runs and tests (not the real
// service). This file: login, registration, profile, PINs, preferences, company, reference data, KYC.
package africa.remis.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static africa.remis.stub.StubServer.Fail;
import static africa.remis.stub.StubServer.Part;
import static africa.remis.stub.StubServer.env;
import static africa.remis.stub.StubServer.map;
import static africa.remis.stub.Store.blank;

final class AccountApi {
    private AccountApi() { }

    record Login(String username, String password) { }

    record Register(String firstName, String lastName, String name, String password, String username, String email, String phone) { }

    record Confirm(String userId, String code) { }

    record ChangePassword(String oldPassword, String newPassword) { }

    record Device(String deviceToken, String devicePlatform, String deviceName) { }

    record PhoneOtp(String otp, String phone, String reference) { }

    static final String OK = "Successful";

    static void routes(StubServer s) {
        s.on("POST", "/Account/Retainership/Login", false, r -> {
            Login b = r.body(Login.class);
            Store st = r.store;
            Store.User u = st.findUser(b.username());
            if (u == null || !u.password.equals(b.password())) throw new Fail(400, "Invalid username or password");
            if (!u.emailConfirmed) throw new Fail(403, "Email not confirmed");
            if (u.profiles.size() > 1) {
                // More than one profile: the app picks one and calls CompleteLogin with this key.
                Store.Session key = new Store.Session();
                key.token = Store.letters(24);
                key.userId = u.id;
                key.expires = java.time.Instant.now().plusSeconds(600);
                st.loginKeys.put(key.token, key);
                return st.tokenResponse(u, null, key.token);
            }
            return st.tokenResponse(u, st.issue(u, u.profiles.get(0)), null);
        });
        s.on("POST", "/CompleteLogin", false, r -> {
            Store.Session key = r.store.loginKeys.get(r.q("key"));
            if (key == null || key.expires.isBefore(java.time.Instant.now())) throw new Fail(400, "Login key is invalid or expired, log in again");
            Store.User u = r.store.user(key.userId);
            String profile = profile(u, r.q("profile"));
            r.store.loginKeys.remove(key.token);
            return r.store.tokenResponse(u, r.store.issue(u, profile), null);
        });
        s.on("POST", "/Account/ChangeProfile", true, r -> r.store.tokenResponse(r.user, r.store.issue(r.user, profile(r.user, r.q("newProfile"))), null));
        s.on("POST", "/Account/Retainership/Register", false, AccountApi::register);
        s.on("POST", "/ConfirmEmail", false, r -> {
            Confirm b = r.body(Confirm.class);
            Store.User u = r.store.user(b.userId());
            if (u == null) u = r.store.findUser(b.userId());
            if (u == null) throw new Fail(404, "User not found");
            if (u.emailConfirmed) return map("status", OK, "message", "Email already confirmed");
            if (u.emailCode == null || !u.emailCode.equals(b.code() == null ? "" : b.code().trim())) throw new Fail(400, "Invalid confirmation code");
            u.emailConfirmed = true;
            u.emailCode = null;
            return map("status", OK, "message", "Email confirmed");
        });
        s.on("POST", "/ResendActivationEmail/{email}", false, r -> {
            Store.User u = r.store.findUser(r.v("email"));
            if (u == null) throw new Fail(404, "User not found");
            if (u.emailConfirmed) return env("Failed", "Email already confirmed", null);
            u.emailCode = Store.digits(6);
            r.store.send(u.email, "EmailConfirmation", u.id, u.emailCode, null);
            return env(OK, "Confirmation code sent to " + u.email, map("userId", u.id));
        });
        s.on("POST", "/ForgetPassword/{username}", false, r -> {
            Store.User u = r.store.findUser(r.v("username"));
            if (u == null) throw new Fail(404, "User not found");
            r.store.send(u.email, "PasswordReset", u.id, Store.letters(10), null);
            return env(OK, "Password reset link sent", "A reset link was sent to " + u.email);
        });
        s.on("POST", "/ChangePassword", true, r -> {
            ChangePassword b = r.body(ChangePassword.class);
            if (!r.user.password.equals(b.oldPassword())) throw new Fail(400, "Old password is incorrect");
            if (b.newPassword() == null || b.newPassword().length() < 8) throw new Fail(400, "Password must be at least 8 characters");
            r.user.password = b.newPassword();
            r.user.forcePasswordChange = false;
            return map("token", r.store.issue(r.user, r.session.profile).token);
        });
        s.on("POST", "/UpdateProfile", true, r -> {
            Map<String, Part> p = r.parts();
            Store.User u = r.user;
            if (p.containsKey("FullName") && !p.get("FullName").text().isBlank()) u.fullName = p.get("FullName").text();
            if (p.containsKey("Phone") && !p.get("Phone").text().isBlank()) u.phone = p.get("Phone").text();
            if (p.containsKey("Address")) u.address = p.get("Address").text();
            if (p.containsKey("City")) u.city = p.get("City").text();
            if (p.containsKey("State")) u.state = p.get("State").text();
            if (p.containsKey("PostalCode")) u.postalCode = p.get("PostalCode").text();
            if (p.containsKey("HouseNo")) u.houseNo = p.get("HouseNo").text();
            for (Part f : p.values()) if (f.filename() != null && f.bytes().length > 0) u.avatarFileId = WorkflowApi.save(r, f).id;
            return env(OK, "Profile updated", map("id", u.id, "email", u.email, "fullName", u.fullName, "phoneNumber", u.phone,
                    "avatarUrl", r.store.fileUrl(u.avatarFileId)));
        });
        s.on("POST", "/Notification/RegisterDevice", true, r -> {
            Device d = r.body(Device.class);
            if (blank(d.deviceToken())) throw new Fail(400, "deviceToken is required");
            r.user.devices.removeIf(x -> d.deviceToken().equals(x.get("deviceToken")));
            r.user.devices.add(Map.of("deviceToken", d.deviceToken(), "devicePlatform", String.valueOf(d.devicePlatform()), "deviceName", String.valueOf(d.deviceName())));
            return env(OK, "Device registered", null);
        });
        s.on("GET", "/Utility/UserPreference", true, r -> map("emailNotification", r.user.emailNotification, "pushNotification", r.user.pushNotification));
        s.on("POST", "/Utility/UserPreference/pushNotification", true, r -> {
            r.user.pushNotification = bool(r.q("enable"));
            return env(OK, "Push notifications " + (r.user.pushNotification ? "enabled" : "disabled"), null);
        });
        s.on("POST", "/Utility/UserPreference/emailNotification", true, r -> {
            r.user.emailNotification = bool(r.q("enable"));
            return env(OK, "Email notifications " + (r.user.emailNotification ? "enabled" : "disabled"), null);
        });
        s.on("POST", "/Utility/SetupPIN/{username}", true, r -> {
            Store.User u = self(r, r.v("username"));
            if (u.pin != null) throw new Fail(400, "PIN already set");
            if (blank(r.q("pin"))) throw new Fail(400, "pin is required");
            u.pin = r.q("pin");
            return env(OK, "PIN set", null);
        });
        s.on("GET", "/Utility/CheckUserHasPIN", true, r -> self(r, r.q("username")).pin != null
                ? env(OK, "PIN is set", null) : env("Failed", "PIN not set", null));
        s.on("POST", "/Utility/ChangePIN/{username}", true, r -> {
            Store.User u = self(r, r.v("username"));
            r.store.checkPin(u, r.q("oldPin"));
            if (blank(r.q("newPin"))) throw new Fail(400, "newPin is required");
            u.pin = r.q("newPin");
            return env(OK, "PIN changed", null);
        });
        s.on("GET", "/Company/Details", true, r -> {
            Store.Company c = r.store.company(r.user);
            if (c == null) throw new Fail(404, "You do not belong to a company");
            Store.Wallet w = r.store.wallets.stream().filter(x -> x.id.equals(c.walletId)).findFirst().orElse(null);
            return env(OK, "Company details", map("company", c, "wallet", w));
        });
        s.on("GET", "/CompanyUser/myGroups", true, r -> r.store.groups.stream().filter(g -> r.user.groupIds.contains(g.id)).toList());
        s.on("GET", "/CompanyUser/MyColleagues", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.User u : r.store.users) {
                if (u == r.user || r.user.companyId == null || !r.user.companyId.equals(u.companyId)) continue;
                Store.Wallet w = r.store.walletsOf(u).stream().filter(x -> x.type.equals("Staff") && x.ownerId.equals(u.id)).findFirst().orElse(null);
                if (w == null) continue;
                out.add(map("id", u.id, "name", u.fullName, "walletId", w.id, "walletUnit", w.walletUnit,
                        "walletFriendlyName", w.friendlyName, "email", u.email, "phone", u.phone == null ? "" : u.phone));
            }
            return env(OK, "Colleagues", out);
        });
        s.on("GET", "/Utility/Countries", false, r -> env(OK, "Countries", r.store.countries));
        s.on("GET", "/Utility/StatesByCountry/{country}", false, r -> {
            Store.Country c = r.store.country(r.v("country"));
            if (c == null) throw new Fail(404, "Country not found");
            return env(OK, "States", r.store.states.stream().filter(x -> x.countryId.equals(c.id)).toList());
        });
        kyc(s);
    }

    private static Object register(StubServer.Req r) {
        Register b = r.body(Register.class);
        Store st = r.store;
        for (String[] f : new String[][]{{"username", b.username()}, {"email", b.email()}, {"phone", b.phone()}, {"password", b.password()}}) {
            if (blank(f[1])) throw new Fail(400, f[0] + " is required");
        }
        if (!b.email().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Invalid email address");
        if (b.password().length() < 8) throw new Fail(400, "Password must be at least 8 characters");
        for (Store.User u : st.users) {
            if (u.username.equalsIgnoreCase(b.username().trim())) throw new Fail(409, "Username already taken");
            if (u.email.equalsIgnoreCase(b.email().trim())) throw new Fail(409, "Email already registered");
            if (Store.phoneKey(u.phone).equals(Store.phoneKey(b.phone()))) throw new Fail(409, "Phone number already registered");
        }
        Store.User u = new Store.User();
        u.id = st.next("u-");
        u.username = b.username().trim();
        u.email = b.email().trim();
        u.phone = b.phone().trim();
        u.fullName = !blank(b.name()) ? b.name().trim() : (String.valueOf(b.firstName()) + " " + String.valueOf(b.lastName())).trim();
        u.password = b.password();
        u.profiles.add("Personal");
        u.emailCode = Store.digits(6);
        st.users.add(u);
        Store.Wallet w = new Store.Wallet();
        w.id = st.next("w-");
        w.ownerId = u.id;
        w.name = u.fullName;
        w.friendlyName = "Personal Wallet";
        w.type = "Personal";
        st.wallets.add(w);
        st.send(u.email, "EmailConfirmation", u.id, u.emailCode, null);
        Map<String, Object> data = map("userid", u.id, "message", "A confirmation code was sent to " + u.email);
        return env(OK, "Registration successful", data);
    }

    private static void kyc(StubServer s) {
        s.on("POST", "/Kyc/VerifyBVN", true, r -> {
            if (!r.q("bvn").matches("\\d{11}")) throw new Fail(400, "BVN must be 11 digits");
            if (blank(r.q("dateOfBirth"))) throw new Fail(400, "dateOfBirth is required");
            Store.User u = r.user;
            u.bvn = r.q("bvn");
            u.dob = r.q("dateOfBirth");
            u.kycPhone = blank(r.q("phoneNumber")) ? u.phone : r.q("phoneNumber");
            u.kycStatus = "BVNVerified";
            return env(OK, "BVN verified, enter the code sent to your phone", otp(r, u));
        });
        s.on("POST", "/Kyc/BVN/ValidatePhone", true, r -> {
            Store.User u = r.user;
            if (u.bvn == null) throw new Fail(400, "Verify your BVN first");
            if (!blank(r.q("phoneNumber"))) u.kycPhone = r.q("phoneNumber");
            return env(OK, "Code sent", otp(r, u));
        });
        s.on("POST", "/Kyc/VerifyPhoneNumber", true, r -> {
            PhoneOtp b = r.body(PhoneOtp.class);
            Store.Mail m = r.store.outbox.stream().filter(x -> x.kind.equals("PhoneOtp") && x.userId.equals(r.user.id)
                    && x.reference.equals(b.reference())).findFirst().orElse(null);
            if (m == null || !m.code.equals(b.otp()) || m.expires.isBefore(java.time.Instant.now())) return env("Failed", "Invalid OTP", null);
            if (!blank(b.phone()) && !Store.phoneKey(b.phone()).equals(Store.phoneKey(m.to))) return env("Failed", "Phone number does not match", null);
            m.expires = java.time.Instant.EPOCH;
            r.user.kycStatus = "PhoneVerified";
            return env(OK, "Phone number verified", null);
        });
        s.on("POST", "/Kyc/VerifyIdentity", true, r -> {
            String[] types = {null, "NIN", "National passport", "Driver's licence"};
            int type = r.qi("identityType", 0);
            if (type < 1 || type > 3) throw new Fail(400, "Choose an identity type");
            if (blank(r.q("identityNumber"))) throw new Fail(400, "identityNumber is required");
            Store.User u = r.user;
            u.idType = types[type];
            u.idNumber = r.q("identityNumber");
            if (r.contentType != null && r.contentType.contains("multipart")) {
                for (Part f : r.parts().values()) if (f.bytes().length > 0) u.idFileId = WorkflowApi.save(r, f).id;
            }
            u.kycStatus = "InReview";
            return env(OK, "Identity submitted for review", null);
        });
        s.on("GET", "/kyc/myStatus", true, r -> {
            Store.User u = r.user;
            return env(OK, "KYC status", map("id", "kyc-" + u.id, "ownerId", u.id, "status", u.kycStatus,
                    "address", map("street", u.address, "city", u.city, "state", u.state, "country", u.country)));
        });
    }

    private static Map<String, Object> otp(StubServer.Req r, Store.User u) {
        if (blank(u.kycPhone)) throw new Fail(400, "phoneNumber is required");
        Store.Mail m = r.store.send(u.kycPhone, "PhoneOtp", u.id, Store.digits(6), r.store.next("KYC-"));
        String p = Store.phoneKey(u.kycPhone);
        return map("bvnStatus", u.kycStatus, "expiry", Store.iso(m.expires), "medium", "SMS", "reference", m.reference,
                "recipient", "***" + p.substring(Math.max(0, p.length() - 4)));
    }

    /** The profile as the user holds it, or 400. */
    private static String profile(Store.User u, String wanted) {
        return u.profiles.stream().filter(p -> p.equalsIgnoreCase(wanted)).findFirst().orElseThrow(() -> new Fail(400, "Profile not available: " + wanted));
    }

    /** The caller, named by username or email as the app sends it (another user → 403). */
    private static Store.User self(StubServer.Req r, String name) {
        Store.User u = r.store.findUser(name);
        if (u == null) throw new Fail(404, "User not found");
        if (u != r.user) throw new Fail(403, "You can only manage your own PIN");
        return u;
    }

    private static boolean bool(String v) {
        if (!v.equalsIgnoreCase("true") && !v.equalsIgnoreCase("false")) throw new Fail(400, "enable must be true or false");
        return Boolean.parseBoolean(v);
    }
}
