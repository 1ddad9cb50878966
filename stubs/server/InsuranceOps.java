// Part of the backend stand-in (see Backend): accident insurance: nominee enrolment, details and documents.
// A member's policy is an "insurance" row (customerId, insuranceId, company, type, amount, startDate and
// expiryDate as yyyy-MM-dd); the nominee is kept on the member ("nominee" and
// "nomineeRelationId", saved by ProfileOps' SaveCustomerDetails), the relations are "relation" rows
// and the terms are an "insuranceTerms" row. The app takes the terms' file name from the first entry
// of GetAttributeDetails (87), the list that LearningOps answers (languages). The certificate and the
// terms are PDFs written from those rows when they are asked for.
package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class InsuranceOps {
    private static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Where the app fetches the terms, by the first name that GetAttributeDetails (87) lists. */
    static final String TERMS_PATH = "/UploadFiles/TermsAndConditions/";

    private InsuranceOps() {
    }

    /** yyyy-MM-dd in the store as the pattern gives it ("" when there is none). */
    private static String date(String isoDate, DateTimeFormatter pattern) {
        return isoDate == null || isoDate.isEmpty() ? "" : LocalDate.parse(isoDate).format(pattern);
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // The member details that the dashboard reports carry the policy's expiry ("MM/dd/yyyy time").
        for (Map<String, String> policy : store.rows("insurance")) {
            Map<String, String> member = LoginOps.memberById(store, policy.get("customerId"));
            member.put("insuranceExpiry", date(policy.get("expiryDate"), DateTimeFormatter.ofPattern("MM/dd/yyyy 00:00:00")));
        }

        backend.on("GetAttributeDetailsMobileApp", request -> {
            if (request.number("ActionType", 0) != 47) {
                return null;
            }
            StringBuilder relations = new StringBuilder();
            for (Map<String, String> relation : store.rows("relation")) {
                relations.append(Xml.wrap("a:Attributes", Xml.el("a:AttributeId", relation.get("id")),
                        Xml.el("a:AttributeValue", relation.get("name"))));
            }
            return relations.toString();
        });

        backend.on("GetInsuranceDetails", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            Map<String, String> policy = store.find("insurance", "customerId", request.text("ActorId"));
            if (member == null || policy == null) {
                return "";
            }
            return Xml.wrap("a:InsuranceFileUploadFields", Xml.el("a:InsuranceCompanyName", policy.get("company")),
                    Xml.el("a:InsuranceID", policy.get("insuranceId")), Xml.el("a:InsuranceType", policy.get("type")),
                    Xml.el("a:MemberName", member.get("firstName") + " " + member.get("lastName")),
                    Xml.el("a:MemberDob", date(member.get("dob"), DAY_MONTH_YEAR)),
                    Xml.el("a:NomineeName", member.getOrDefault("nominee", "")),
                    Xml.el("a:StartDate", date(policy.get("startDate"), DAY_MONTH_YEAR)),
                    Xml.el("a:ExpiryDate", date(policy.get("expiryDate"), DAY_MONTH_YEAR)),
                    Xml.el("a:InsuranceAmount", policy.get("amount")),
                    Xml.el("a:Certificate", Base64.getEncoder().encodeToString(certificate(store, member, policy))));
        });

        backend.onGet(TERMS_PATH, exchange -> {
            String file = exchange.getRequestURI().getPath().substring(TERMS_PATH.length());
            synchronized (store) {
                Map<String, String> terms = store.find("insuranceTerms", "file", file);
                if (terms == null) {
                    return null;
                }
                List<String> lines = new ArrayList<>(Arrays.asList(terms.get("title"), ""));
                lines.addAll(Arrays.asList(terms.get("text").split("\\s*\\n\\s*")));
                return pdf(lines);
            }
        });
    }

    private static byte[] certificate(Store store, Map<String, String> member, Map<String, String> policy) {
        Map<String, String> relation = store.find("relation", "id", member.get("nomineeRelationId"));
        return pdf(Arrays.asList("Certificate of insurance", "",
                "Policy number: " + policy.get("insuranceId"), "Insurer: " + policy.get("company"),
                "Cover: " + policy.get("type") + ", sum insured " + policy.get("amount"),
                "Insured member: " + member.get("firstName") + " " + member.get("lastName") + " (" + member.get("loyaltyId") + ")",
                "Nominee: " + member.getOrDefault("nominee", "") + " (" + (relation == null ? "" : relation.get("name")) + ")",
                "Period: " + date(policy.get("startDate"), DAY_MONTH_YEAR) + " to " + date(policy.get("expiryDate"), DAY_MONTH_YEAR)));
    }

    /** A one-page PDF (Helvetica, one line of text per entry). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 56 800 Td");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
