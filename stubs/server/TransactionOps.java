// Part of the backend stand-in (see Backend): the member's transactions: points earned and redemptions.
package server;

import java.util.Map;

final class TransactionOps {
    private TransactionOps() {
    }

    /** Whether the date (yyyy-MM-dd) lies within the range; an empty bound doesn't limit. */
    static boolean within(String date, String from, String to) {
        return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("GetRewardTransactionDetailsMobileApp", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            StringBuilder rewards = new StringBuilder();
            for (Map<String, String> reward : store.where("reward", "customerId", request.text("ActorId"))) {
                if (within(reward.get("date"), request.text("JFromDate"), request.text("JToDate"))) {
                    rewards.append(Xml.wrap("a:RewardTransactionJson", Xml.el("a:Amount", reward.getOrDefault("amount", "0")),
                            Xml.el("a:InvoiceNo", reward.getOrDefault("invoiceNo", "")), Xml.el("a:CurrencyName", "INR"),
                            Xml.el("a:LocationName", reward.getOrDefault("locationName", "")),
                            Xml.el("a:LoyaltyId", member.get("loyaltyId")), Xml.el("a:RewardPoints", reward.get("points")),
                            Xml.el("a:ProdName", reward.getOrDefault("productName", "")),
                            Xml.el("a:TransactionType", reward.getOrDefault("transactionType", "")),
                            Xml.el("a:Remarks", reward.getOrDefault("remarks", "")),
                            Xml.el("a:BonusName", reward.getOrDefault("bonusName", "")),
                            Xml.el("a:JTranDate", reward.get("date")), Xml.el("a:MerchantName", member.getOrDefault("merchantName", "Loyalty Programme"))));
                }
            }
            return rewards.toString();
        });
    }
}
