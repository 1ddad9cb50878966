// Part of the backend stand-in (see Backend): the member's profile: personal details, photo, bank details, KYC (Aadhaar) and PAN.
// The profile lives on the member row (seed rows "profile" add their fields to it at start), so
// that the dashboard's member details (DashboardOps) and its scan gate see each change. Aadhaar
// and PAN records are rows of "aadhar" and "pan" (customerId, number, isVerified 0 pending,
// 1 verified, 3 rejected); "panRegistry" rows are the PAN numbers that ValidatePanDetails knows.
package server;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class ProfileOps {
    private static final String NO_DATE = "0001-01-01";

    private ProfileOps() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        for (Map<String, String> profile : store.rows("profile")) {
            Map<String, String> member = LoginOps.memberById(store, profile.get("customerId"));
            profile.forEach(member::putIfAbsent);
            names(store, member);
        }

        backend.on("GetCustomerDetails", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("CustomerId"));
            if (member == null) {
                return "";
            }
            names(store, member);
            return customer(member);
        });

        // ReturnMessage: 1 saved, -1 no such member, 0 no name.
        backend.on("SaveCustomerDetails", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            if (member == null) {
                return Xml.el("ReturnMessage", -1);
            }
            if (request.text("FirstName").isEmpty()) {
                return Xml.el("ReturnMessage", 0);
            }
            String[][] fields = {{"FirstName", "firstName"}, {"Email", "email"}, {"Address1", "address"},
                    {"StateId", "stateId"}, {"DistrictId", "districtId"}, {"CityId", "cityId"}, {"Zip", "zip"},
                    {"NativeStateId", "nativeStateId"}, {"LanguageID", "languageId"}, {"JDOB", "dob"},
                    {"Anniversary", "anniversary"}, {"Gender", "gender"}, {"Nominee", "nominee"},
                    {"CustomerRelationshipId", "nomineeRelationId"}, {"AccountNumber", "accountNumber"},
                    {"AcountHolderName", "accountHolder"}, {"BankName", "bankName"}, {"IFSCCode", "ifsc"}};
            for (String[] field : fields) {
                if (request.has(field[0])) {
                    member.put(field[1], request.text(field[0]));
                }
            }
            if (NO_DATE.equals(member.get("anniversary"))) {
                member.put("anniversary", "");
            }
            names(store, member);
            String passbook = request.text("BankPassbookImage");
            if (!passbook.isEmpty() && !passbook.startsWith("~/")) {
                // A new passbook image: the bank details go to verification again.
                member.put("bankPassbook", "~" + upload(store, "/UploadFiles/BankPassbook/", member, passbook));
                member.put("bankVerifiedStatus", "0");
                member.put("bankDetailsExist", "1");
            }
            return Xml.el("ReturnMessage", 1);
        });

        // ReturnMessage "code~file": 1 with the stored file's name, -1 when no image came.
        backend.on("UpdateCustomerProfileMobileApp", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            String path = member == null ? null : upload(store, "/UploadFiles/CustomerImage/", member, request.text("DisplayImage"));
            if (path == null) {
                return Xml.el("ReturnMessage", "-1~");
            }
            member.put("image", path.substring(path.lastIndexOf('/') + 1));
            return Xml.el("ReturnMessage", "1~" + member.get("image"));
        });

        backend.on("GetAadharDetails", request -> {
            StringBuilder list = new StringBuilder();
            for (Map<String, String> aadhar : store.where("aadhar", "customerId", request.text("ActorId"))) {
                list.append(Xml.wrap("a:PanApiResponse", Xml.el("a:IsVerified", aadhar.get("isVerified")),
                        Xml.el("a:PanId", aadhar.get("number"))));
            }
            return list.length() == 0 ? "<a:PanApiResponse/>" : list.toString();
        });

        // ReturnMessage: 1 submitted, 3 the number is another member's, -1 no member, number or front image.
        backend.on("UpdateAadharDetails", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            String number = request.text("PanNumber");
            if (member == null || !number.matches("\\d{12}") || request.text("FrontImage").isEmpty()) {
                return Xml.el("ReturnMessage", -1);
            }
            Map<String, String> aadhar = store.find("aadhar", "number", number);
            if (aadhar != null && !aadhar.get("customerId").equals(member.get("customerId"))) {
                return Xml.el("ReturnMessage", 3);
            }
            aadhar = record(store, "aadhar", member);
            aadhar.put("number", number);
            aadhar.put("isVerified", "0");
            aadhar.put("front", upload(store, "/UploadFiles/Aadhar/", member, request.text("FrontImage")));
            if (!request.text("BackImage").isEmpty()) {
                aadhar.put("back", upload(store, "/UploadFiles/Aadhar/", member, request.text("BackImage")));
            }
            member.put("kycStatus", "0");
            member.put("aadharVerified", "false");
            return Xml.el("ReturnMessage", 1);
        });

        backend.on("ValidatePanDetails", request -> {
            Map<String, String> known = store.find("panRegistry", "number", request.text("PanNumber").toUpperCase());
            if (known == null) {
                return "<a:ObjPanDetailsRetrieverequest/>";
            }
            return Xml.wrap("a:ObjPanDetailsRetrieverequest", Xml.el("a:IsPanValid", "true"),
                    Xml.el("a:PanNumber", known.get("number")), Xml.el("a:FirstName", known.get("name")),
                    Xml.el("a:DateOfBirth", known.get("dob")));
        });

        backend.on("GetPanDetails", request -> {
            StringBuilder list = new StringBuilder();
            for (Map<String, String> pan : store.where("pan", "customerId", request.text("ActorId"))) {
                list.append(Xml.wrap("a:PanApiResponse", Xml.el("a:IsVerified", pan.get("isVerified")),
                        Xml.el("a:PanName", pan.get("name")), Xml.el("a:PanId", pan.get("number")),
                        Xml.el("a:PanImage", pan.get("image")),
                        Xml.el("a:Result", new String[]{"Pending", "Verified", "", "Rejected"}[Integer.parseInt(pan.get("isVerified"))])));
            }
            return list.toString();
        });

        // Without a PAN number: the member goes on without PAN. With one: ReturnMessage 1 submitted,
        // 2 submitted again, 3 a number that is not valid or is another member's; -1 no such member.
        backend.on("SaveCustomerPanDetails", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            if (member == null) {
                return Xml.el("ReturnMessage", -1);
            }
            member.put("proceedWithoutPan", "true");
            if (!request.has("PanNumber")) {
                return Xml.el("ReturnMessage", 1);
            }
            String number = request.text("PanNumber").toUpperCase();
            Map<String, String> other = store.find("pan", "number", number);
            if (store.find("panRegistry", "number", number) == null || !"true".equals(request.text("IsPanValid"))
                    || (other != null && !other.get("customerId").equals(member.get("customerId")))) {
                return Xml.el("ReturnMessage", 3);
            }
            boolean again = store.find("pan", "customerId", member.get("customerId")) != null;
            Map<String, String> pan = record(store, "pan", member);
            pan.put("number", number);
            pan.put("name", request.text("FirstName"));
            pan.put("dob", request.text("DateOfBirth"));
            pan.put("isVerified", "0");
            pan.put("image", request.text("PanImage").isEmpty() ? "" : "~" + upload(store, "/UploadFiles/Pan/", member, request.text("PanImage")));
            member.put("panSubmitted", "true");
            member.put("panVerified", "false");
            member.put("panStatus", "0");
            return Xml.el("ReturnMessage", again ? 2 : 1);
        });
    }

    /** The member's row of the table, added when there is none. */
    private static Map<String, String> record(Store store, String table, Map<String, String> member) {
        Map<String, String> row = store.find(table, "customerId", member.get("customerId"));
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("customerId", member.get("customerId"));
            store.add(table, row);
        }
        return row;
    }

    /** Stores a Base64 image under the folder and returns its path, or null when it isn't one. */
    private static String upload(Store store, String folder, Map<String, String> member, String base64) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (image.length == 0) {
            return null;
        }
        boolean png = image.length > 4 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        String path = folder + member.get("customerId") + "_" + (store.files.size() + 1) + (png ? ".png" : ".jpg");
        store.files.put(path, image);
        return path;
    }

    /** The names of the places and the language whose ids the member has, as the details show them. */
    private static void names(Store store, Map<String, String> member) {
        String[][] names = {{"state", "stateId", "stateName"}, {"district", "districtId", "district"},
                {"city", "cityId", "cityName"}, {"state", "nativeStateId", "nativeStateName"},
                {"language", "languageId", "languageName"}};
        for (String[] name : names) {
            Map<String, String> row = store.find(name[0], "id", member.get(name[1]));
            if (row != null) {
                member.put(name[2], row.get("name"));
            }
        }
    }

    /** A date of the member row (yyyy-MM-dd) as the service sends dates; no date is 0001-01-01. */
    private static String date(String value) {
        return (value == null || value.isEmpty() ? NO_DATE : value) + "T00:00:00";
    }

    private static String customer(Map<String, String> member) {
        String id = member.get("customerId");
        String customer = Xml.el("a:CustomerId", id) + Xml.el("a:FirstName", member.get("firstName"))
                + Xml.el("a:LastName", member.getOrDefault("lastName", "")) + Xml.el("a:CustomerMobile", member.get("mobile"))
                + Xml.el("a:CustomerEmail", member.getOrDefault("email", "")) + Xml.el("a:LoyaltyId", member.get("loyaltyId"))
                + Xml.el("a:CustomerStateId", member.getOrDefault("stateId", "-1"))
                + Xml.el("a:CustomerCityId", member.getOrDefault("cityId", "-1"))
                + Xml.el("a:DistrictId", member.getOrDefault("districtId", "-1")) + Xml.el("a:DistrictName", member.getOrDefault("district", ""))
                + Xml.el("a:NativeStateId", member.getOrDefault("nativeStateId", "-1"))
                + Xml.el("AddressId", id) + Xml.el("Address1", member.getOrDefault("address", "")) + Xml.el("Address2", "")
                + Xml.el("a:CustomerZip", member.getOrDefault("zip", "0")) + Xml.el("CountryId", 103) + Xml.el("CountryName", "India")
                + Xml.el("StateName", member.getOrDefault("stateName", "")) + Xml.el("CityName", member.getOrDefault("cityName", ""))
                + Xml.el("a:DOB", date(member.get("dob")))
                + Xml.el("a:AccountNumber", member.getOrDefault("accountNumber", ""))
                + Xml.el("a:AcountHolderName", member.getOrDefault("accountHolder", ""))
                + Xml.el("a:BankName", member.getOrDefault("bankName", "")) + Xml.el("a:IFSCCode", member.getOrDefault("ifsc", ""))
                + Xml.el("a:BankPassbookImage", member.getOrDefault("bankPassbook", ""))
                + Xml.el("a:bankAccountVerifiedStatus", member.getOrDefault("bankVerifiedStatus", "0"))
                + Xml.el("a:BackDetailsExits", member.getOrDefault("bankDetailsExist", "0"))
                + (member.containsKey("nominee") ? Xml.el("a:Nominee", member.get("nominee")) : "")
                + Xml.el("a:CustomerRelationshipId", member.getOrDefault("nomineeRelationId", "-1"));
        String details = Xml.el("a:CustomerDetailId", id) + Xml.el("a:ProfilePicture", member.getOrDefault("image", ""))
                + Xml.el("a:EmailStatus", "1") + Xml.el("a:ProfessionId", member.getOrDefault("typeId", "0"))
                + Xml.el("a:IncomeRangeId", 0) + Xml.el("a:AgeGroupId", 0)
                + Xml.el("a:LanguageID", member.getOrDefault("languageId", "-1"))
                + Xml.el("a:LanguageName", member.getOrDefault("languageName", "")) + Xml.el("a:CustomerRemarks", "")
                + Xml.el("a:NativeStateName", member.getOrDefault("nativeStateName", ""))
                + Xml.el("a:Anniversary", date(member.get("anniversary"))) + Xml.el("a:Gender", member.getOrDefault("gender", ""));
        return Xml.wrap("a:ObjCustomer", customer) + Xml.wrap("a:ObjCustomerDetails", details);
    }
}
