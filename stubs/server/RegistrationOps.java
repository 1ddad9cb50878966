// Part of the backend stand-in (see Backend): registration (member enrolment, mobile and email checks, email domains, referral codes).
package server;

import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class RegistrationOps {
    /** CheckEmailMobileExistsMobileApp's ActionType: the member field that the user name is looked up in. */
    private static final Map<Integer, String> EXISTENCE_FIELDS = Map.of(57, "mobile", 14, "email", 61, "referralCode");

    /** The member's fields that the request gives as they are: field, request tag. */
    private static final String[][] FIELDS = {{"mobile", "CustomerMobile"}, {"firstName", "FirstName"},
            {"email", "CustomerEmail"}, {"typeId", "CustomerTypeId"}, {"referrerCode", "ReferrerCode"}, {"address", "Address1"},
            {"stateId", "CustomerStateId"}, {"districtId", "DistrictId"}, {"cityId", "CustomerCityId"}, {"zip", "CustomerZip"},
            {"nativeStateId", "NativeStateId"}, {"languageId", "LanguageId"}, {"dob", "DOB"}, {"anniversary", "Anniversary"},
            {"gender", "Gender"}};
    private static final String[][] BANK_FIELDS = {{"accountNumber", "AccountNumber"}, {"accountHolder", "AcountHolderName"},
            {"bankName", "BankName"}, {"ifsc", "IFSCCode"}};

    private RegistrationOps() {
    }

    private static boolean validMobile(String mobile) {
        return mobile.matches("[6-9]\\d{9}");
    }

    /** The name of the row of the table with this id ("" when there is none). */
    private static String name(Store store, String table, String id) {
        Map<String, String> row = store.find(table, "id", id);
        return row == null ? "" : row.get("name");
    }

    /** Why the backend refuses to enrol this member, or null when it enrols them. */
    private static String refusal(Store store, Request customer) {
        String mobile = customer.text("CustomerMobile");
        String email = customer.text("CustomerEmail");
        String referrer = customer.text("ReferrerCode");
        if (customer.text("FirstName").isEmpty() || !validMobile(mobile)) {
            return "Name and a valid mobile number are required";
        }
        if (LoginOps.member(store, mobile) != null) {
            return "Mobile number already registered";
        }
        if (!email.isEmpty() && store.find("member", "email", email) != null) {
            return "Email already registered";
        }
        if (!referrer.isEmpty() && store.find("member", "referralCode", referrer) == null) {
            return "Referrer code does not exist";
        }
        return null;
    }

    static void register(Backend backend) {
        Store store = backend.store;

        // ReturnValue 0: no blocked entry (the app goes on), 1: the mobile number (ActionType 1) or the
        // email domain (no ActionType) is blocked or malformed.
        backend.on("GetEmailDomain", request -> {
            String value = request.text("DomainName");
            boolean mobile = request.number("ActionType", 0) == 1;
            boolean blocked = mobile && !validMobile(value);
            for (Map<String, String> row : store.where("blockedDomain", "type", mobile ? "mobile" : "email")) {
                blocked |= row.get("name").equalsIgnoreCase(value);
            }
            return Xml.el("ReturnValue", blocked ? 1 : 0) + Xml.el("ReturnMessage", blocked ? "Blocked" : "Allowed");
        });

        // "false" when a member already has this mobile number, email or referral code, "true" when none has.
        backend.on("CheckEmailMobileExistsMobileApp", request -> {
            String field = EXISTENCE_FIELDS.get(request.number("ActionType", 0));
            if (field == null) {
                return null;
            }
            String userName = request.text("UserName");
            return String.valueOf(userName.isEmpty() || store.find("member", field, userName) == null);
        });

        // Enrols the member (verification pending): ReturnMessage "<customer id>~<loyalty id>", or
        // "-1~<reason>" when the request is refused.
        backend.on("SaveCustomerRegistrationDetailsMobileApp", customer -> {
            String refusal = refusal(store, customer);
            if (refusal != null) {
                return Xml.el("ReturnValue", -1) + Xml.el("ReturnMessage", "-1~" + refusal);
            }
            int customerId = 100;
            for (Map<String, String> member : store.rows("member")) {
                customerId = Math.max(customerId, Integer.parseInt(member.get("customerId")));
            }
            customerId++;
            Map<String, String> member = new LinkedHashMap<>();
            member.put("customerId", String.valueOf(customerId));
            member.put("loyaltyId", "LT" + (customerId + 900));
            for (String[] field : FIELDS) {
                member.put(field[0], customer.text(field[1]));
            }
            member.put("prefix", Map.of("Male", "Mr", "Female", "Ms").getOrDefault(customer.text("Gender"), ""));
            member.put("lastName", "");
            member.put("type", "Carpenter");
            member.put("status", "4");
            member.put("verifiedStatus", "4");
            member.put("active", "true");
            member.put("points", "0");
            member.put("memberSince", LocalDate.now().toString());
            member.put("referralCode", customer.text("FirstName").replaceAll("[^A-Za-z]", "").toUpperCase() + customerId);
            member.put("district", name(store, "district", customer.text("DistrictId")));
            member.put("nativeStateName", name(store, "state", customer.text("NativeStateId")));
            member.put("languageName", name(store, "language", customer.text("LanguageId")));
            if (!customer.text("DisplayImage").isEmpty()) {
                String path = "/UploadFiles/CustomerImage/" + customerId + ".png";
                store.files.put(path, Base64.getMimeDecoder().decode(customer.text("DisplayImage")));
                member.put("image", "~" + path);
            }
            if (!customer.text("AccountNumber").isEmpty()) {
                for (String[] field : BANK_FIELDS) {
                    member.put(field[0], customer.text(field[1]));
                }
                member.put("bankDetailsExist", "1");
            }
            for (Request identity : customer.all("CustomerIdentityInfo")) {
                if (!identity.text("IdentityDocument").isEmpty()) {
                    member.put("aadharNumber", identity.text("IdentityNo"));
                }
            }
            store.add("member", member);
            return Xml.el("ReturnValue", 1) + Xml.el("ReturnMessage", customerId + "~" + member.get("loyaltyId"));
        });
    }
}
