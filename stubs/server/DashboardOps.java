// Part of the backend stand-in (see Backend): the member's dashboard details, the member details
// read after login, banners and products of the home screen.
package server;

import java.util.Map;

final class DashboardOps {
    /** GetMerchantEmailDetailsMobileApp: each tag the app reads, the member field it comes from, and
     *  the value when the member has none. */
    private static final String[][] MEMBER_DETAILS = {
            {"a:FirstName", "firstName", ""}, {"a:LastName", "lastName", ""}, {"a:MemberSince", "memberSince", ""},
            {"a:LoyaltyId", "loyaltyId", ""}, {"a:CustomerEmail", "email", ""}, {"a:CustomerMobile", "mobile", "0"},
            {"a:Merchantname", "merchantName", "Loyalty Programme"}, {"a:CustomerGrade", "grade", "-"},
            {"a:MerchantEmail", "merchantEmail", "care@loyalty.example"}, {"a:MerchantMobile", "merchantMobile", "5550100000"},
            {"a:MerchantId", "merchantId", "1"}, {"a:AllowPlanner", "allowPlanner", "true"},
            {"a:LanguageName", "languageName", "English"}, {"a:LanguageId", "languageId", "1"},
            {"a:CustomerImage", "image", ""}, {"a:NativeStateName", "nativeStateName", ""}, {"a:District", "district", ""},
            {"a:VerifiedStatus", "verifiedStatus", "1"}, {"a:IdentificationTypeVerified", "identificationVerified", "false"},
            {"a:IsAdhaarVarified", "aadharVerified", "false"}, {"a:IsPanUploaded", "proceedWithoutPan", "false"},
            {"a:IsPanAvailable", "panSubmitted", "false"}, {"a:IsPanVerified", "panVerified", "false"},
            {"a:AddressTypeVerified", "addressVerified", "false"}, {"a:BackDetailsExits", "bankDetailsExist", "0"},
            {"a:BankVerifiedStatus", "bankVerifiedStatus", "0"}, {"a:IsBankLimit", "bankLimit", "0"},
            {"a:DreamGiftStatus", "dreamGiftStatus", "0"}, {"a:KYCStatus", "kycStatus", "0"}, {"a:PAN", "panStatus", "0"},
            {"a:IsPanEligible", "panEligible", "0"}, {"a:Isvoucherlimit", "voucherLimit", "0"},
            {"a:ProductLimit", "productLimit", "0"}, {"a:CustomerAccountStatus", "accountStatus", "1"},
            {"a:ReferralCode", "referralCode", ""}, {"a:TargetAchieved", "targetAchieved", "0"},
            {"a:Nominee", "nominee", ""}, {"a:NomineeDOB", "nomineeDob", ""},
            {"a:InsuranceExpiredDate", "insuranceExpiry", ""}, {"a:CustomerRelation", "nomineeRelation", ""},
            {"a:InsuranceReferanceId", "insuranceReference", ""}};

    private DashboardOps() {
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
                details.append(Xml.el(field[0], member.getOrDefault(field[1], field[2])));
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
    }
}
