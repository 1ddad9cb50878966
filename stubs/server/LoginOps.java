// Part of the backend stand-in (see Backend): members, login with OTP, terms and conditions and
// the active-member check.
package server;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

final class LoginOps {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginOps() {
    }

    /** The member whose mobile number or loyalty id this is, or null. */
    static Map<String, String> member(Store store, String userName) {
        Map<String, String> member = store.find("member", "mobile", userName);
        return member != null ? member : store.find("member", "loyaltyId", userName);
    }

    static Map<String, String> memberById(Store store, String customerId) {
        return store.find("member", "customerId", customerId);
    }

    /** Makes a 6-digit OTP for the mobile number, remembers it and "sends" it as an SMS. */
    static String sendOtp(Store store, String mobile) {
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        Map<String, String> sms = new LinkedHashMap<>();
        sms.put("mobile", mobile);
        sms.put("otp", otp);
        sms.put("text", otp + " is your OTP for the loyalty programme.");
        store.add("sms", sms);
        System.out.println("[backend] SMS to " + mobile + ": " + sms.get("text"));
        return otp;
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("CheckCustomerExistancyAndVerification", request -> {
            Map<String, String> member = member(store, request.text("UserName"));
            return member == null ? "2" : member.get("status");
        });

        backend.on("CheckIsAuthenticatedMobileApp", request -> {
            Map<String, String> member = member(store, request.text("UserName"));
            if (request.text("UserActionType").equals("UpdateChangedPassword")) {
                if (member == null || request.text("Password").isEmpty()) {
                    return Xml.wrap("a:User_GVLCPro_Base", Xml.el("Result", 0));
                }
                member.put("password", request.text("Password"));
                return Xml.wrap("a:User_GVLCPro_Base", Xml.el("Result", 1));
            }
            return Xml.wrap("a:User_GVLCPro_Base", Xml.el("a:Mobile", member == null ? "" : member.get("mobile")));
        });

        backend.on("SaveAndGetOTPDetails", request -> {
            String mobile = request.text("MobileNo");
            if (!mobile.matches("\\d{10}")) {
                return Xml.el("ReturnValue", -1) + Xml.el("ReturnMessage", "Invalid mobile number");
            }
            return Xml.el("ReturnValue", 1) + Xml.el("ReturnMessage", sendOtp(store, mobile));
        });

        backend.on("GetcustomerDetailsByLoyaltyId", request -> {
            Map<String, String> member = member(store, request.text("UserName"));
            if (member == null) {
                return Xml.wrap("a:User_GVLCPro_Base", Xml.el("Result", 0));
            }
            member.put("pushId", request.text("PushID"));
            return Xml.wrap("a:User_GVLCPro_Base", Xml.el("Result", 1), Xml.el("UserName", member.get("loyaltyId")),
                    Xml.el("UserId", member.get("customerId")), Xml.el("a:Prefix", member.get("prefix")),
                    Xml.el("a:CustomerTypeID", member.get("typeId")));
        });

        backend.on("SaveOrGetTermAndConditions", request -> {
            StringBuilder terms = new StringBuilder();
            for (Map<String, String> row : store.rows("terms")) {
                terms.append(Xml.wrap("a:TermsAndCondition", Xml.el("a:HTML", row.get("text")),
                        Xml.el("a:Language", row.get("language"))));
            }
            return terms.toString();
        });

        backend.on("UserActiveOrInActive", request -> {
            Map<String, String> member = memberById(store, request.text("userid"));
            return Xml.el("a:IsActive", member != null && Boolean.parseBoolean(member.get("active")));
        });
    }
}
