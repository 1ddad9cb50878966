// Part of the backend stand-in (see Backend): QR codes: scanned codes submitted for points, their status, the address of a position.
// A product code is a "qrcode" row (code, points, productCode; usedBy and usedOn once credited); each
// submitted code leaves a "qrstatus" row (what became of it) and each credited one a "reward" row.
// Addresses are "place" rows (latitude, longitude, address, city, state, zip).
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QrOps {
    /** How far (km) from a known place a position still takes that place's address. */
    private static final double NEAR_KM = 25;

    private QrOps() {
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static void register(Backend backend) {
        Store store = backend.store;

        // The nearest place within NEAR_KM; none (or no position) answers empty, and the app asks the device.
        backend.on("GetLatitudeLongitudeAddressDetails", request -> {
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(request.text("Latitude"));
                lng = Double.parseDouble(request.text("Longitude"));
            } catch (NumberFormatException e) {
                return "";
            }
            Map<String, String> nearest = null;
            double best = NEAR_KM;
            for (Map<String, String> place : store.rows("place")) {
                double distance = km(lat, lng, Double.parseDouble(place.get("latitude")), Double.parseDouble(place.get("longitude")));
                if (distance <= best) {
                    best = distance;
                    nearest = place;
                }
            }
            if (nearest == null) {
                return "";
            }
            return Xml.el("a:Address", nearest.get("address")) + Xml.el("a:City", nearest.get("city"))
                    + Xml.el("a:State", nearest.get("state")) + Xml.el("a:Country", "India") + Xml.el("a:CountryCode", "IN")
                    + Xml.el("a:Latitude", lat) + Xml.el("a:Longitude", lng) + Xml.el("a:Zip", nearest.get("zip"));
        });

        // Credits each valid unused code once; the reply is "credited count~message" with each refused code named.
        backend.on("SaveQRCodeDetailsBulk", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            List<Request> codes = request.all("QRCodeDetails");
            if (member == null || codes.isEmpty()) {
                return Xml.el("ReturnMessage", member == null ? "-1~Member not found" : "0~No codes received");
            }
            String today = LocalDate.now().toString();
            int credited = 0;
            int points = 0;
            List<String> refused = new ArrayList<>();
            for (Request submitted : codes) {
                String code = submitted.text("QRCode");
                Map<String, String> qr = store.find("qrcode", "code", code);
                String status = qr == null ? "Invalid code" : qr.containsKey("usedBy") ? "Already used" : "Credited";
                int earned = 0;
                if (qr != null && !qr.containsKey("usedBy")) {
                    earned = Integer.parseInt(qr.get("points"));
                    qr.put("usedBy", member.get("customerId"));
                    qr.put("usedOn", today);
                    Map<String, String> product = store.find("product", "code", qr.get("productCode"));
                    Map<String, String> reward = new LinkedHashMap<>();
                    reward.put("customerId", member.get("customerId"));
                    reward.put("points", String.valueOf(earned));
                    reward.put("date", today);
                    reward.put("invoiceNo", code);
                    reward.put("productName", product == null ? qr.get("productCode") : product.get("name"));
                    reward.put("locationName", request.text("City"));
                    reward.put("bonusName", "");
                    reward.put("transactionType", "QR code");
                    reward.put("remarks", "2".equals(submitted.text("ScanType")) ? "Scanned" : "Manual");
                    store.add("reward", reward);
                    credited++;
                    points += earned;
                } else {
                    refused.add(code + " (" + status.toLowerCase() + ")");
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("customerId", member.get("customerId"));
                row.put("code", code);
                row.put("status", status);
                row.put("points", String.valueOf(earned));
                row.put("date", today);
                row.put("scanType", submitted.text("ScanType"));
                row.put("project", request.text("ProjectName"));
                store.add("qrstatus", row);
            }
            member.put("points", String.valueOf(DashboardOps.points(member) + points));
            String message = credited + " of " + codes.size() + " codes credited, " + points + " points."
                    + (refused.isEmpty() ? "" : " Not credited: " + String.join(", ", refused) + ".");
            return Xml.el("ReturnMessage", credited + "~" + message);
        });

        // The member's submitted codes, newest first.
        backend.on("GetQRCodeStatus", request -> {
            List<Map<String, String>> rows = store.where("qrstatus", "customerId", request.text("ActorId"));
            StringBuilder list = new StringBuilder();
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, String> row = rows.get(i);
                list.append(Xml.wrap("a:QRCodeStatusDetails", Xml.el("a:QRCode", row.get("code")),
                        Xml.el("a:Status", row.get("status")), Xml.el("a:Points", row.get("points")),
                        Xml.el("a:CreatedDate", row.get("date"))));
            }
            return list.toString();
        });
    }
}
