// Part of the backend stand-in (see Backend): the gift and redemption catalogues, the server cart, e-vouchers and redemptions.
// Tables: "category" (type 1 gifts, 4 e-vouchers) and "catalogue" (type 1 products, type 4 e-vouchers; a voucher's
// "fixed" points, or else its min..max, are the amounts it takes), "cart" (customerId, catalogueId, quantity; id =
// CustomerCartId), "wishlist" (the dream gifts: customerId, catalogueId, cashValue, expectedDate; id =
// RedemptionPlannerId), "redemption" (customerId, points, date, catalogueId, productCode, productName, categoryName,
// quantity, type, status, refNo, voucherNumber, deliveryDate; a redemption deducts the member's "points") and
// "merchantAlert" (the redemption alerts sent).
package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CatalogueOps {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CatalogueOps() {
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int number(Map<String, String> row, String field) {
        try {
            return Integer.parseInt(row.getOrDefault(field, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean inWishlist(Store store, String customerId, String catalogueId) {
        for (Map<String, String> wish : store.where("wishlist", "customerId", customerId)) {
            if (wish.get("catalogueId").equals(catalogueId)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> cartRow(Store store, String customerId, String catalogueId) {
        for (Map<String, String> row : store.where("cart", "customerId", customerId)) {
            if (row.get("catalogueId").equals(catalogueId)) {
                return row;
            }
        }
        return null;
    }

    private static String categoryName(Store store, Map<String, String> item) {
        Map<String, String> category = store.find("category", "id", item.get("categoryId"));
        return category == null ? "" : category.get("name");
    }

    /** The fields of one catalogue item as the app reads them (element name: wrapper). */
    private static String item(Store store, String wrapper, Map<String, String> item, String customerId) {
        boolean wished = inWishlist(store, customerId, item.get("id"));
        String fields = Xml.el("a:TotalCash", 0) + Xml.el("a:CatalogueId", item.get("id"))
                + Xml.el("a:CatalogueType", item.get("type")) + Xml.el("a:PointsRequired", item.get("points"))
                + Xml.el("a:ProductImage", item.get("image")) + Xml.el("a:ProductName", item.get("name"))
                + Xml.el("a:IsPlanner", item.getOrDefault("planner", "false")) + Xml.el("a:IsAddPlanner", wished)
                + Xml.el("a:IsDreamGiftAdded", wished) + Xml.el("a:CatogoryId", item.get("categoryId"))
                + Xml.el("a:CatogoryName", categoryName(store, item)) + Xml.el("a:MerchantName", item.get("merchantName"))
                + Xml.el("a:DeliveryType", item.get("deliveryType")) + Xml.el("a:ProductCode", item.get("code"))
                + Xml.el("a:ProductDesc", item.get("description")) + Xml.el("a:TermsCondition", item.get("terms"))
                + Xml.el("a:CatalogueIdExist", cartRow(store, customerId, item.get("id")) == null ? 0 : 1)
                + Xml.el("a:VendorName", item.get("vendorName")) + Xml.el("a:VendorId", item.get("vendorId"))
                + Xml.el("a:RedemptionDate", "0001-01-01T00:00:00");
        if ("4".equals(item.get("type"))) {
            fields += Xml.el("a:CountryCurrencyCode", "INR") + Xml.el("a:min_points", item.getOrDefault("min", ""))
                    + Xml.el("a:max_points", item.getOrDefault("max", "")) + Xml.el("a:Product_type", item.get("productType"));
        }
        return Xml.wrap(wrapper, fields);
    }

    /** The catalogue items of a type that pass the request's category, points range and search filters, sorted and paged. */
    private static List<Map<String, String>> search(Store store, Request request, String type) {
        String category = request.text("CatogoryId");
        String[] range = request.text("MultipleRedIds").split("-");
        String text = request.text("SearchText").toLowerCase();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> item : store.where("catalogue", "type", type)) {
            int points = number(item, "points");
            if ((category.isEmpty() || category.equals(item.get("categoryId")))
                    && (range.length < 2 || (points >= Integer.parseInt(range[0]) && points <= Integer.parseInt(range[1])))
                    && (item.get("name") + " " + item.get("code") + " " + item.get("description")).toLowerCase().contains(text)) {
                found.add(item);
            }
        }
        // Sort 0: fewest points first; 1: most points first.
        if (request.has("Sort")) {
            Comparator<Map<String, String>> byPoints = Comparator.comparingInt(item -> number(item, "points"));
            found.sort("1".equals(request.text("Sort")) ? byPoints.reversed() : byPoints);
        }
        int rows = request.number("NoOfRows", 0);
        if (rows > 0) {
            int from = Math.max(0, request.number("StartIndex", 1) - 1) * rows;
            found = from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + rows));
        }
        return found;
    }

    private static String catalogueList(Store store, Request request) {
        String customerId = request.text("ActorId");
        String catalogueId = request.text("CatalogueId");
        if (!catalogueId.isEmpty()) {
            // By id: the transactions screen (which sends SelectedStatus) reads a:Catalogue, the dream gift a:CatalogueMobileApiJson.
            Map<String, String> item = store.find("catalogue", "id", catalogueId);
            return item == null ? "" : item(store, request.has("SelectedStatus") ? "a:Catalogue" : "a:CatalogueMobileApiJson", item, customerId);
        }
        String type = request.text("CatalogueType");
        StringBuilder list = new StringBuilder();
        StringBuilder fixedPoints = new StringBuilder();
        for (Map<String, String> item : search(store, request, type)) {
            list.append(item(store, "a:CatalogueMobileApiJson", item, customerId));
            for (String points : item.getOrDefault("fixed", "").split(",")) {
                if (!points.isEmpty()) {
                    fixedPoints.append(Xml.wrap("a:CatalogueFixedPointsMobileApiJson", Xml.el("a:FixedPoints", points),
                            Xml.el("a:ProductCode", item.get("code"))));
                }
            }
        }
        if ("4".equals(type) && list.length() > 0) {
            return Xml.wrap("a:ObjCatalogueFixedPoints", fixedPoints.toString()) + Xml.wrap("a:ObjCatalogueList", list.toString());
        }
        return list.toString();
    }

    /** GetCatalogueDetails ActionType 52: the member's redemptions, within JFromDate..JToDate when both are sent. */
    private static String redemptions(Store store, Request request) {
        String from = request.text("JFromDate");
        String to = request.text("JToDate");
        Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
        StringBuilder list = new StringBuilder();
        for (Map<String, String> row : store.where("redemption", "customerId", request.text("ActorId"))) {
            String date = row.get("date");
            if (from.isEmpty() || to.isEmpty() || (date.compareTo(from) >= 0 && date.compareTo(to) <= 0)) {
                list.append(Xml.wrap("a:CatalogueRedemReqMobileApiJson", Xml.el("a:RedemptionId", row.get("id")),
                        Xml.el("a:JRedemptionDate", date), Xml.el("a:MerchantName", member.getOrDefault("merchantName", "Loyalty Programme")),
                        Xml.el("a:CatalogueId", row.get("catalogueId")), Xml.el("a:LoyaltyId", member.get("loyaltyId")),
                        Xml.el("a:RedemptionRefno", row.get("refNo")), Xml.el("a:Status", row.get("status")),
                        Xml.el("a:ProductCode", row.get("productCode")), Xml.el("a:ProductName", row.get("productName")),
                        Xml.el("a:RedemptionPoints", row.get("points")), Xml.el("a:CategoryName", row.get("categoryName")),
                        Xml.el("a:Quantity", row.get("quantity")), Xml.el("a:RedemptionType", row.get("type")),
                        Xml.el("a:DeliveryDate", row.get("deliveryDate")), Xml.el("a:VoucherNumber", row.get("voucherNumber"))));
            }
        }
        return list.toString();
    }

    private static boolean voucherAmount(Map<String, String> voucher, int amount) {
        if (!voucher.getOrDefault("fixed", "").isEmpty()) {
            return ("," + voucher.get("fixed") + ",").contains("," + amount + ",");
        }
        return amount >= number(voucher, "min") && amount <= number(voucher, "max");
    }

    /**
     * A redemption of catalogue products (type 1) or of an e-voucher (type 4): the ReturnMessage is "REF-N" (N rows
     * recorded), "0-00" for a deactivated member, "-1" when the request can't be redeemed (unknown item, amount out
     * of range, a reference number given that is already used, or more points than the member's balance).
     */
    private static String redeem(Store store, Request request, String type) {
        Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
        List<Request> lines = request.all("Catalogue");
        String refNo = String.format("RD%06d", store.rows("redemption").size() + 1);
        if (member == null || lines.isEmpty()) {
            return Xml.el("ReturnValue", -1) + Xml.el("ReturnMessage", -1);
        }
        if (!Boolean.parseBoolean(member.get("active"))) {
            return Xml.el("ReturnValue", 0) + Xml.el("ReturnMessage", "0-00");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        int total = 0;
        for (Request line : lines) {
            Map<String, String> item = store.find("catalogue", "id", line.text("CatalogueId"));
            int quantity = line.number("NoOfQuantity", 0);
            String given = line.text("RedemptionRefno").split("-")[0];
            if (item == null || !type.equals(item.get("type")) || quantity < 1
                    || (!given.isEmpty() && store.find("redemption", "refNo", given) != null)
                    || ("4".equals(type) && !voucherAmount(item, line.number("NoOfPointsDebit", 0)))) {
                return Xml.el("ReturnValue", -1) + Xml.el("ReturnMessage", -1);
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("customerId", member.get("customerId"));
            row.put("points", String.valueOf("4".equals(type) ? line.number("NoOfPointsDebit", 0) : number(item, "points") * quantity));
            row.put("date", today());
            row.put("catalogueId", item.get("id"));
            row.put("productCode", item.get("code"));
            row.put("productName", item.get("name"));
            row.put("categoryName", categoryName(store, item));
            row.put("quantity", String.valueOf(quantity));
            row.put("type", type);
            row.put("status", "4".equals(type) ? "Delivered" : "Pending");
            row.put("refNo", refNo);
            row.put("voucherNumber", "4".equals(type) ? String.format("EV%010d", RANDOM.nextInt(1000000000)) : "");
            row.put("deliveryDate", "4".equals(type) ? today() : "");
            rows.add(row);
            total += Integer.parseInt(row.get("points"));
        }
        if (total > DashboardOps.points(member)) {
            return Xml.el("ReturnValue", -1) + Xml.el("ReturnMessage", -1);
        }
        member.put("points", String.valueOf(DashboardOps.points(member) - total));
        for (Map<String, String> row : rows) {
            store.add("redemption", row);
            store.rows("cart").remove(cartRow(store, member.get("customerId"), row.get("catalogueId")));
        }
        return Xml.el("ReturnValue", 1) + Xml.el("ReturnMessage", refNo + "-" + rows.size());
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("GetCatalogueCategoryDetails", request -> {
            StringBuilder list = new StringBuilder();
            for (Map<String, String> category : store.where("category", "type", "1")) {
                list.append(Xml.wrap("a:CatalogueCategoryJson", Xml.el("a:CatogoryId", category.get("id")),
                        Xml.el("a:CatogoryName", category.get("name"))));
            }
            return list.toString();
        });

        backend.on("GetCatalogueDetails", request -> {
            switch (request.number("ActionType", -1)) {
                case 6: return catalogueList(store, request);
                case 52: return redemptions(store, request);
                default: return null;
            }
        });

        backend.on("GetCatalogueCartDetailsMobile", request -> {
            Map<String, String> member = LoginOps.member(store, request.text("LoyaltyID"));
            List<Map<String, String>> cart = member == null ? new ArrayList<>() : store.where("cart", "customerId", member.get("customerId"));
            if (request.number("ActionType", 0) == 1) {
                return Xml.el("a:TotalCartCatalogue", cart.size());
            }
            int total = 0;
            for (Map<String, String> row : cart) {
                total += number(store.find("catalogue", "id", row.get("catalogueId")), "points") * number(row, "quantity");
            }
            StringBuilder list = new StringBuilder();
            for (Map<String, String> row : cart) {
                Map<String, String> item = store.find("catalogue", "id", row.get("catalogueId"));
                list.append(Xml.wrap("a:CatalogueMobileApiJson", Xml.el("a:CategoryName", categoryName(store, item)),
                        Xml.el("a:NoOfQuantity", row.get("quantity")), Xml.el("a:TermsCondition", item.get("terms")),
                        Xml.el("a:PointsRequired", item.get("points")), Xml.el("a:DeliveryType", item.get("deliveryType")),
                        Xml.el("a:SumOfTotalPointsRequired", total), Xml.el("a:VendorId", item.get("vendorId")),
                        Xml.el("a:VendorName", item.get("vendorName")), Xml.el("a:ProductCode", item.get("code")),
                        Xml.el("a:CustomerCartId", row.get("id")), Xml.el("a:CatalogueId", item.get("id")),
                        Xml.el("a:ProductName", item.get("name")), Xml.el("a:ProductImage", item.get("image")),
                        Xml.el("a:RedemptionDate", today()), Xml.el("a:CategoryID", item.get("categoryId")),
                        Xml.el("a:MemberName", member.get("firstName"))));
            }
            return list.toString();
        });

        // Adds the product to the member's cart, or one more of it when it is there already.
        backend.on("SaveCatalogueCartDetailsMobile", request -> {
            Map<String, String> member = LoginOps.member(store, request.text("LoyaltyID"));
            Map<String, String> item = store.find("catalogue", "id", request.text("CatalogueId"));
            int quantity = request.number("NoOfQuantity", 0);
            if (member == null || item == null || !"1".equals(item.get("type")) || quantity < 1) {
                return Xml.el("ReturnValue", 0);
            }
            Map<String, String> row = cartRow(store, member.get("customerId"), item.get("id"));
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("customerId", member.get("customerId"));
                row.put("catalogueId", item.get("id"));
                row.put("quantity", "0");
                store.add("cart", row);
            }
            row.put("quantity", String.valueOf(number(row, "quantity") + quantity));
            return Xml.el("ReturnValue", 1);
        });

        // ActionType 3 sets the quantity of a cart row, 4 removes it.
        backend.on("UpdateCustomerCart", request -> {
            Map<String, String> row = store.find("cart", "id", request.text("CustomerCartId"));
            int action = request.number("ActionType", 0);
            int quantity = request.number("Quantity", 0);
            if (row == null || !row.get("customerId").equals(request.text("ActorId")) || (action == 3 && quantity < 1)
                    || (action != 3 && action != 4)) {
                return Xml.el("ReturnMessage", 0);
            }
            if (action == 3) {
                row.put("quantity", String.valueOf(quantity));
            } else {
                store.rows("cart").remove(row);
            }
            return Xml.el("ReturnMessage", 1);
        });

        backend.on("SaveCatalogueRedemptionDetails", request -> request.number("ActionType", 0) != 51 ? null : redeem(store, request, "1"));
        backend.on("SaveCatalogueRedemptionDetailsEssilor", request -> redeem(store, request, "4"));

        // Texts the member the points of the redemption with this loyalty id's latest reference number.
        backend.on("SendSMSForSuccessfulRedemptionMobileApp", request -> {
            Map<String, String> member = LoginOps.member(store, request.text("LoyaltyID"));
            String mobile = request.text("Mobile");
            List<Map<String, String>> done = member == null ? new ArrayList<>() : store.where("redemption", "customerId", member.get("customerId"));
            if (done.isEmpty() || !mobile.matches("\\d{10}")) {
                return "false";
            }
            String refNo = done.get(done.size() - 1).get("refNo");
            int points = 0;
            for (Map<String, String> row : store.where("redemption", "refNo", refNo)) {
                points += number(row, "points");
            }
            Map<String, String> sms = new LinkedHashMap<>();
            sms.put("mobile", mobile);
            sms.put("text", "Dear " + request.text("CustomerName") + ", your redemption " + refNo + " of " + points
                    + " points is placed. Balance: " + member.get("points") + " points.");
            store.add("sms", sms);
            return "true";
        });

        // Records the alert to the merchant of a redemption whose reference number is known.
        backend.on("SendCatalogueRedemptionAlertMobileApp", request -> {
            String refNo = request.text("RedemptionRefno").split("-")[0];
            if (store.find("redemption", "refNo", refNo) == null) {
                return Xml.el("ReturnValue", 0);
            }
            Map<String, String> alert = new LinkedHashMap<>();
            alert.put("refNo", refNo);
            alert.put("merchantEmail", request.text("MerchantEmailID"));
            return Xml.el("ReturnValue", store.add("merchantAlert", alert).get("id"));
        });
    }
}
