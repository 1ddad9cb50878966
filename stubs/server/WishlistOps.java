// Part of the backend stand-in (see Backend): the dream gift (wishlist) of each member.
// Table "wishlist": customerId, catalogueId (a row of the catalogue part's "catalogue" table), cashValue (the points
// the member plans for), expectedDate (yyyy-MM-dd, or empty), added (yyyy-MM-dd); its id is the RedemptionPlannerId.
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WishlistOps {
    private WishlistOps() {
    }

    /** Points earned by the member in the 30 days up to today (table "reward"). */
    private static int lastMonthEarning(Store store, String customerId) {
        String since = LocalDate.now().minusDays(30).toString();
        int earned = 0;
        for (Map<String, String> reward : store.where("reward", "customerId", customerId)) {
            if (reward.getOrDefault("date", "").compareTo(since) >= 0) {
                earned += Integer.parseInt(reward.get("points"));
            }
        }
        return earned;
    }

    private static int ceilDiv(int a, int b) {
        return (a + b - 1) / b;
    }

    /** One dream gift as GetRedemptionPlannerDetails lists it: what it takes and how far the member is from it. */
    private static String planner(Store store, Map<String, String> wish, Map<String, String> item, int points, int earning) {
        int cash = Integer.parseInt(wish.get("cashValue"));
        int shortfall = Math.max(0, cash - points);
        // The plan runs to the expected date (a month from adding it when the member gave none): the
        // days and months left, and the points a day and a month that the shortfall needs by then.
        String expected = wish.getOrDefault("expectedDate", "");
        LocalDate until = expected.isEmpty() ? LocalDate.parse(wish.getOrDefault("added", LocalDate.now().toString())).plusMonths(1)
                : LocalDate.parse(expected);
        int days = (int) Math.max(1, ChronoUnit.DAYS.between(LocalDate.now(), until));
        int months = ceilDiv(days, 30);
        int daysLeft = shortfall == 0 ? 0 : days;
        boolean inCart = false;
        for (Map<String, String> row : store.where("cart", "customerId", wish.get("customerId"))) {
            inCart |= row.get("catalogueId").equals(item.get("id"));
        }
        return Xml.wrap("a:CatalogueMobileApiJson", Xml.el("a:AverageEarning", earning), Xml.el("a:PointBalance", points),
                Xml.el("a:RedeemableAverageEarning", earning), Xml.el("a:RedeemablePointBalance", points),
                Xml.el("a:PointReqToAcheiveProduct", shortfall), Xml.el("a:CashValue", cash),
                Xml.el("a:CatalogueId", item.get("id")), Xml.el("a:CatalogueType", item.get("type")),
                Xml.el("a:RedemptionPlannerId", wish.get("id")), Xml.el("a:DaysRequiredToAchieve", daysLeft),
                Xml.el("a:PointsRequiredPerDay", ceilDiv(shortfall, days)), Xml.el("a:MonthsRequiredToAchieve", ceilDiv(daysLeft, 30)),
                Xml.el("a:PointsRequiredPerMonth", ceilDiv(shortfall, months)),
                Xml.el("a:ProductCode", item.get("code") + "~" + (inCart ? 1 : 0)), Xml.el("a:ProductImage", item.get("image")),
                Xml.el("a:ProductName", item.get("name")), Xml.el("a:ExpectedRedemptionDate", until));
    }

    static void register(Backend backend) {
        Store store = backend.store;

        // The codes the app maps to its messages: -1 no such member, -2 no redeemable points,
        // -3 a dream gift no longer in the catalogue, -6 no dream gift.
        backend.on("GetRedemptionPlannerDetails", request -> {
            if (request.number("ActionType", 0) != 6) {
                return null;
            }
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            if (member == null) {
                return Xml.el("ReturnValue", -1);
            }
            List<Map<String, String>> wishes = store.where("wishlist", "customerId", member.get("customerId"));
            int points = DashboardOps.points(member);
            if (wishes.isEmpty()) {
                return Xml.el("ReturnValue", -6);
            }
            if (points <= 0) {
                return Xml.el("ReturnValue", -2);
            }
            int earning = lastMonthEarning(store, member.get("customerId"));
            StringBuilder list = new StringBuilder();
            for (Map<String, String> wish : wishes) {
                Map<String, String> item = store.find("catalogue", "id", wish.get("catalogueId"));
                if (item == null) {
                    return Xml.el("ReturnValue", -3);
                }
                list.append(planner(store, wish, item, points, earning));
            }
            return Xml.el("ReturnValue", 0) + Xml.wrap("a:ObjCatalogueList", list.toString());
        });

        // ActionType 18: how many dream gifts the member has; 17: removes one of them (ReturnValue 1, else 0).
        backend.on("GetPlannerAddedOrNot", request -> {
            String customerId = request.text("ActorId");
            switch (request.number("ActionType", 0)) {
                case 18:
                    return Xml.el("ReturnValue", store.where("wishlist", "customerId", customerId).size());
                case 17:
                    Map<String, String> wish = store.find("wishlist", "id", request.text("RedemptionPlannerId"));
                    boolean own = wish != null && wish.get("customerId").equals(customerId);
                    if (own) {
                        store.rows("wishlist").remove(wish);
                    }
                    return Xml.el("ReturnValue", own ? 1 : 0);
                default:
                    return null;
            }
        });

        // GetCatalogueDetails ActionType 0 (the other action types are the catalogue part's): a catalogue item
        // becomes one of the member's dream gifts. ReturnMessage: the new RedemptionPlannerId, "1~EXIST" when it
        // is one already, 0 for an unknown member or item, no points or a date not yyyy-MM-dd.
        backend.on("GetCatalogueDetails", request -> {
            if (request.number("ActionType", -1) != 0) {
                return null;
            }
            String customerId = request.text("ActorId");
            Map<String, String> item = store.find("catalogue", "id", request.text("CatalogueId"));
            String expected = request.text("ExpectedDate");
            int cash;
            try {
                cash = (int) Double.parseDouble(request.text("CashValue"));
                if (!expected.isEmpty()) {
                    LocalDate.parse(expected);
                }
            } catch (RuntimeException e) {
                cash = 0;
            }
            if (LoginOps.memberById(store, customerId) == null || item == null || cash <= 0) {
                return Xml.el("ReturnValue", 0) + Xml.el("ReturnMessage", 0);
            }
            for (Map<String, String> wish : store.where("wishlist", "customerId", customerId)) {
                if (wish.get("catalogueId").equals(item.get("id"))) {
                    return Xml.el("ReturnValue", 1) + Xml.el("ReturnMessage", "1~EXIST");
                }
            }
            Map<String, String> wish = new LinkedHashMap<>();
            wish.put("customerId", customerId);
            wish.put("catalogueId", item.get("id"));
            wish.put("cashValue", String.valueOf(cash));
            wish.put("expectedDate", expected);
            wish.put("added", LocalDate.now().toString());
            return Xml.el("ReturnValue", 1) + Xml.el("ReturnMessage", store.add("wishlist", wish).get("id"));
        });
    }
}
