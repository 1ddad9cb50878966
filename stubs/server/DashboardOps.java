// Part of the backend stand-in (see Backend): the member's dashboard details, the member details
// read after login, banners and products of the home screen, promotions and the member's actions on
// them, the push notification history, the push token, the password reset, the update check (JSON)
// and the portal's PDF documents.
package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DashboardOps {
    /** GetMerchantEmailDetailsMobileApp: each tag the app reads, the member field it comes from, and
     *  the value when the member has none (null: the tag is left out). */
    private static final String[][] MEMBER_DETAILS = {
            {"a:FirstName", "firstName", ""}, {"a:LastName", "lastName", ""}, {"a:MemberSince", "memberSince", ""},
            {"a:LoyaltyId", "loyaltyId", ""}, {"a:CustomerEmail", "email", ""}, {"a:CustomerMobile", "mobile", "0"},
            {"a:Merchantname", "merchantName", "Loyalty Programme"}, {"a:CustomerGrade", "grade", "-"},
            {"a:MerchantEmail", "merchantEmail", "care@loyalty.example"}, {"a:MerchantMobile", "merchantMobile", "5550100000"},
            {"a:MerchantId", "merchantId", "1"}, {"a:AllowPlanner", "allowPlanner", "true"},
            {"a:LanguageName", "languageName", "English"}, {"a:LanguageId", "languageId", "1"},
            {"a:CustomerImage", "image", null}, {"a:NativeStateName", "nativeStateName", ""}, {"a:District", "district", ""},
            {"a:VerifiedStatus", "verifiedStatus", "1"}, {"a:IdentificationTypeVerified", "identificationVerified", "false"},
            {"a:IsAdhaarVarified", "aadharVerified", "false"}, {"a:IsPanUploaded", "proceedWithoutPan", "false"},
            {"a:IsPanAvailable", "panSubmitted", "false"}, {"a:IsPanVerified", "panVerified", "false"},
            {"a:AddressTypeVerified", "addressVerified", "false"}, {"a:BackDetailsExits", "bankDetailsExist", "0"},
            {"a:BankVerifiedStatus", "bankVerifiedStatus", "0"}, {"a:IsBankLimit", "bankLimit", "0"},
            {"a:DreamGiftStatus", "dreamGiftStatus", "0"}, {"a:KYCStatus", "kycStatus", "0"}, {"a:PAN", "panStatus", ""},
            {"a:IsPanEligible", "panEligible", "0"}, {"a:Isvoucherlimit", "voucherLimit", "0"},
            {"a:ProductLimit", "productLimit", "0"}, {"a:CustomerAccountStatus", "accountStatus", "1"},
            {"a:ReferralCode", "referralCode", ""}, {"a:TargetAchieved", "targetAchieved", "0"},
            {"a:Nominee", "nominee", ""}, {"a:NomineeDOB", "nomineeDob", ""},
            {"a:InsuranceExpiredDate", "insuranceExpiry", ""}, {"a:CustomerRelation", "nomineeRelation", ""},
            {"a:InsuranceReferanceId", "insuranceReference", ""}};

    /** SaveCustomerPromotionDetails: the ActionType the offers screen sends for each action. */
    static final int CLAIM = 1, RESERVE = 2, UNRESERVE = 3, COMMENT = 4;

    private DashboardOps() {
    }

    /** The member's rows of promotionAction for this promotion and action. */
    private static List<Map<String, String>> actions(Store store, String customerId, String promotionId, String action) {
        List<Map<String, String>> found = store.where("promotionAction", "customerId", customerId);
        found.removeIf(row -> !row.get("promotionId").equals(promotionId) || !row.get("action").equals(action));
        return found;
    }

    private static String saved(int value, String message) {
        return Xml.el("ReturnValue", value) + Xml.el("ReturnMessage", message);
    }

    /** The member's push history rows whose ids are in the comma-separated list. */
    private static List<Map<String, String>> pushes(Store store, String customerId, String ids) {
        List<Map<String, String>> found = store.where("push", "customerId", customerId);
        found.removeIf(row -> !("," + ids.replace(" ", "") + ",").contains("," + row.get("id") + ","));
        return found;
    }

    /** A one-page PDF that shows the lines of the text. */
    static byte[] pdf(String text) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String line : text.split("\n")) {
            content.append(" (").append(line.trim().replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        content.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static int points(Map<String, String> member) {
        return Integer.parseInt(member.getOrDefault("points", "0"));
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("getCustomerDashboardDetailsMobileApp", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            if (member == null) {
                return "";
            }
            int redeemed = 0;
            for (Map<String, String> redemption : store.where("redemption", "customerId", member.get("customerId"))) {
                redeemed += Integer.parseInt(redemption.get("points"));
            }
            int unread = 0;
            for (Map<String, String> push : store.where("push", "customerId", member.get("customerId"))) {
                unread += "false".equals(push.get("isRead")) ? 1 : 0;
            }
            return Xml.el("a:BDEUserMobile", member.getOrDefault("bdeMobile", "")) + Xml.el("a:BDEUserName", member.getOrDefault("bdeName", ""))
                    + Xml.el("a:TotalRedeemed", redeemed) + Xml.el("a:RedeemableEncashBalance", points(member))
                    + Xml.el("a:RedeemablePointsBalance", points(member)) + Xml.el("a:MemberSince", member.get("memberSince"))
                    + Xml.el("a:NotificationCount", unread) + Xml.el("a:IsNotionalPoints", "false")
                    + Xml.el("a:OverAllPoints", points(member) + redeemed)
                    + Xml.el("a:IdentityProofsNotification", member.getOrDefault("identityProofs", "0"));
        });

        backend.on("GetMerchantEmailDetailsMobileApp", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("CustomerId"));
            if (member == null) {
                return "";
            }
            StringBuilder details = new StringBuilder();
            for (String[] field : MEMBER_DETAILS) {
                String value = member.getOrDefault(field[1], field[2]);
                details.append(value == null ? "" : Xml.el(field[0], value));
            }
            return details.toString();
        });

        backend.on("BindLandingImageList", request -> {
            StringBuilder banners = new StringBuilder();
            for (Map<String, String> banner : store.rows("banner")) {
                banners.append(Xml.wrap("a:ImageGallery", Xml.el("a:ImageGalleryUrl", "~/" + banner.get("image"))));
            }
            return banners.toString();
        });

        backend.on("BindProductDetails", request -> {
            StringBuilder products = new StringBuilder();
            for (Map<String, String> product : store.rows("product")) {
                products.append(Xml.wrap("a:ProductApi", Xml.el("a:ProductDesc", product.get("description")),
                        Xml.el("a:ProductImg", product.get("image")), Xml.el("a:ProductName", product.get("name")),
                        Xml.el("a:ProductCode", product.get("code"))));
            }
            return products.toString();
        });

        backend.on("GetPromotionDetailsMobileApp", request -> {
            if (LoginOps.memberById(store, request.text("ActorId")) == null) {
                return "";
            }
            StringBuilder promotions = new StringBuilder();
            for (Map<String, String> promotion : store.where("promotion", "active", "true")) {
                promotions.append(Xml.wrap("a:PromotionCommonJson", Xml.el("a:PromotionId", promotion.get("id")),
                        Xml.el("a:PromotionName", promotion.get("name")), Xml.el("a:ProShortDesc", promotion.get("shortDesc")),
                        Xml.el("a:ProImage", promotion.get("image"))));
            }
            return promotions.toString();
        });

        // The member's actions decide what is still open: one claim, one reservation at a time.
        backend.on("GetCustomerPromotionDetailsByPromotionID", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            Map<String, String> promotion = store.find("promotion", "id", request.text("PromotionId"));
            if (member == null || promotion == null || !"true".equals(promotion.get("active"))) {
                return "";
            }
            String customerId = member.get("customerId");
            boolean claimed = !actions(store, customerId, promotion.get("id"), "claim").isEmpty();
            boolean reserved = !actions(store, customerId, promotion.get("id"), "reserve").isEmpty();
            return Xml.wrap("a:PromotionCommonJson", Xml.el("a:PromotionId", promotion.get("id")),
                    Xml.el("a:PromotionName", promotion.get("name")), Xml.el("a:ProShortDesc", promotion.get("shortDesc")),
                    Xml.el("a:ProLongDesc", promotion.get("longDesc")), Xml.el("a:ProImage", promotion.get("image")))
                    + Xml.wrap("a:PromotionUserAction", Xml.el("a:AllowUnReserve", reserved ? 1 : 0),
                    Xml.el("a:CanComment", "true".equals(promotion.get("comment"))),
                    Xml.el("a:CanClaim", "true".equals(promotion.get("claim")) && !claimed),
                    Xml.el("a:CanReverse", "true".equals(promotion.get("reserve")) && !reserved));
        });

        backend.on("SaveCustomerPromotionDetails", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            Map<String, String> promotion = store.find("promotion", "id", request.text("PromotionId"));
            if (member == null || promotion == null || !"true".equals(promotion.get("active"))) {
                return saved(-1, "This promotion is not available");
            }
            int action = request.number("ActionType", 0);
            String customerId = member.get("customerId");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("customerId", customerId);
            row.put("promotionId", promotion.get("id"));
            row.put("date", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
            List<Map<String, String>> reservations = actions(store, customerId, promotion.get("id"), "reserve");
            if (action == CLAIM && "true".equals(promotion.get("claim"))) {
                if (!actions(store, customerId, promotion.get("id"), "claim").isEmpty()) {
                    return saved(0, "You have already claimed this promotion");
                }
                row.put("action", "claim");
                store.add("promotionAction", row);
                return saved(1, "Your claim is registered");
            } else if (action == RESERVE && "true".equals(promotion.get("reserve"))) {
                if (!reservations.isEmpty()) {
                    return saved(0, "You have already reserved this promotion");
                }
                row.put("action", "reserve");
                store.add("promotionAction", row);
                return saved(1, "Your reservation is confirmed");
            } else if (action == UNRESERVE && !reservations.isEmpty()) {
                store.rows("promotionAction").removeAll(reservations);
                return saved(1, "Your reservation is cancelled");
            } else if (action == COMMENT && "true".equals(promotion.get("comment"))) {
                if (request.text("Comments").isEmpty()) {
                    return saved(-2, "Please enter your comment");
                }
                row.put("action", "comment");
                row.put("comments", request.text("Comments"));
                store.add("promotionAction", row);
                return saved(1, "Thank you for your comment");
            }
            return saved(0, "This action is not open for this promotion");
        });

        // ActionType 0 lists the member's push history (newest first), 1 marks the listed ids read,
        // 2 deletes them.
        backend.on("GetPushHistoryDetails", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            if (member == null || !member.get("loyaltyId").equals(request.text("LoyaltyId"))) {
                return request.number("ActionType", 0) == 0 ? "" : Xml.el("ReturnValue", -1);
            }
            String customerId = member.get("customerId");
            switch (request.number("ActionType", -1)) {
                case 0:
                    StringBuilder history = new StringBuilder();
                    for (Map<String, String> push : store.where("push", "customerId", customerId)) {
                        history.insert(0, Xml.wrap("a:PushHistoryJson", Xml.el("a:ImagesURL", push.get("image")),
                                Xml.el("a:Title", push.get("title")), Xml.el("a:PushMessage", push.get("message")),
                                Xml.el("a:PushHistoryId", push.get("id")), Xml.el("a:JCreatedDate", push.get("date")),
                                Xml.el("a:IsActive", "true"), Xml.el("a:IsRead", push.get("isRead")),
                                Xml.el("a:LoyaltyId", member.get("loyaltyId")), Xml.el("a:PushType", push.get("type"))));
                    }
                    return history.toString();
                case 1:
                    List<Map<String, String>> read = pushes(store, customerId, request.text("PushHistoryIds"));
                    read.forEach(push -> push.put("isRead", "true"));
                    return Xml.el("ReturnValue", read.size());
                case 2:
                    List<Map<String, String>> deleted = pushes(store, customerId, request.text("PushHistoryIds"));
                    store.rows("push").removeAll(deleted);
                    return Xml.el("ReturnValue", deleted.size());
                default:
                    return Xml.el("ReturnValue", -1);
            }
        });

        backend.on("UpdateCustomerPushID", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            if (member == null || request.text("PushId").isEmpty()) {
                return "0";
            }
            member.put("pushId", request.text("PushId"));
            return "1";
        });

        // The update service: the latest version of the app (its pid) and whether it is down for maintenance.
        backend.onGet("/updates/serviceget", exchange -> {
            String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
            Map<String, String> version;
            synchronized (store) {
                version = store.find("appVersion", "pid", query.replaceFirst("^.*pid=([^&]*).*$", "$1"));
            }
            String json = version == null ? "{\"Status\":\"false\",\"Result\":null}"
                    : "{\"Status\":\"true\",\"Result\":{\"version_number\":\"" + version.get("versionNumber")
                    + "\",\"is_maintenance\":\"" + version.get("maintenance") + "\"}}";
            return json.getBytes(StandardCharsets.UTF_8);
        });

        // The portal's PDFs under //UploadFiles/ProductManager/: the doubled slash makes "UploadFiles"
        // read as a host in the request line, so the path arrives as /ProductManager/<name>.
        backend.onGet("/ProductManager/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            synchronized (store) {
                Map<String, String> document = store.find("document", "name", path.substring(path.lastIndexOf('/') + 1));
                return document == null ? null : pdf(document.get("text"));
            }
        });
    }
}
