// Part of the backend stand-in (see Backend): help topics, query tickets and their replies.
// Tables: "helpTopic" (id, name, active), "ticket" (customerId, refNo, helpTopicId, helpTopic, query, status, date)
// and "ticketReply" (ticketId, text, repliedBy, userType, status, date, image: the path an attached image is served at).
// The helpdesk acknowledges each new ticket with a reply of its own.
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TicketOps {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");

    private TicketOps() {
    }

    private static Map<String, String> reply(Store store, Map<String, String> ticket, String text, String by, String type) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("ticketId", ticket.get("id"));
        reply.put("text", text);
        reply.put("repliedBy", by);
        reply.put("userType", type);
        reply.put("status", ticket.get("status"));
        reply.put("date", LocalDateTime.now().format(DATE));
        return store.add("ticketReply", reply);
    }

    /** Stores the Base64 image of a message and serves it under the path kept in the message. */
    private static void attach(Store store, Map<String, String> reply, String base64) {
        if (!base64.isEmpty()) {
            String path = "UploadFiles/QueryImages/" + reply.get("id") + ".png";
            store.files.put("/" + path, Base64.getMimeDecoder().decode(base64));
            reply.put("image", path);
        }
    }

    /** SaveCustomerQueryTicket ActionType 0 (a new ticket) or 4 (a reply): ReturnMessage "id~message", id 0 when refused. */
    private static String save(Store store, Request request, Map<String, String> member) {
        String text = request.text("QueryDetails");
        String base64 = request.text("ImageUrl");
        if (!base64.isEmpty() && !base64.matches("[A-Za-z0-9+/=\\s]+")) {
            return Xml.el("ReturnMessage", "0~The attached image could not be read.");
        }
        if (text.isEmpty()) {
            return Xml.el("ReturnMessage", "0~Please enter your query.");
        }
        String name = member.get("firstName");
        if (request.number("ActionType", 0) == 4) {
            Map<String, String> ticket = store.find("ticket", "id", request.text("CustomerTicketID"));
            if (ticket == null || !ticket.get("customerId").equals(member.get("customerId"))) {
                return Xml.el("ReturnMessage", "0~This query was not found.");
            }
            ticket.put("status", "Open");
            Map<String, String> reply = reply(store, ticket, text, name, "Customer");
            attach(store, reply, base64);
            return Xml.el("ReturnMessage", reply.get("id") + "~Your reply has been sent.");
        }
        Map<String, String> topic = store.find("helpTopic", "id", request.text("HelpTopicID"));
        if (topic == null || !Boolean.parseBoolean(topic.get("active"))) {
            return Xml.el("ReturnMessage", "0~Please select a valid help topic.");
        }
        Map<String, String> ticket = new LinkedHashMap<>();
        ticket.put("customerId", member.get("customerId"));
        ticket.put("helpTopicId", topic.get("id"));
        ticket.put("helpTopic", topic.get("name"));
        ticket.put("query", text);
        ticket.put("status", "Open");
        ticket.put("date", LocalDateTime.now().format(DATE));
        store.add("ticket", ticket);
        ticket.put("refNo", String.format("TKT%05d", Integer.parseInt(ticket.get("id"))));
        attach(store, reply(store, ticket, text, name, "Customer"), base64);
        reply(store, ticket, "Thank you, " + name + ". We have received your query on " + topic.get("name")
                + " (ticket " + ticket.get("refNo") + ") and will reply within two working days.", "Helpdesk", "Admin");
        return Xml.el("ReturnMessage", ticket.get("id") + "~Your query has been registered.");
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("GetHelpTopics", request -> {
            boolean activeOnly = Boolean.parseBoolean(request.text("IsActive"));
            StringBuilder topics = new StringBuilder();
            for (Map<String, String> topic : store.rows("helpTopic")) {
                if (!activeOnly || Boolean.parseBoolean(topic.get("active"))) {
                    topics.append(Xml.wrap("a:HelpTopic", Xml.el("a:HelpTopicId", topic.get("id")),
                            Xml.el("a:HelpTopicName", topic.get("name"))));
                }
            }
            return topics.toString();
        });

        // ActionType 1 lists the member's tickets, newest first; 0 and 4 save a ticket or a reply.
        backend.on("SaveCustomerQueryTicket", request -> {
            Map<String, String> member = LoginOps.memberById(store, request.text("ActorId"));
            if (request.number("ActionType", -1) != 1) {
                return member == null ? Xml.el("ReturnMessage", "0~Member not found.") : save(store, request, member);
            }
            StringBuilder list = new StringBuilder();
            List<Map<String, String>> tickets = store.where("ticket", "customerId", request.text("ActorId"));
            for (int i = tickets.size() - 1; i >= 0; i--) {
                Map<String, String> ticket = tickets.get(i);
                list.append(Xml.wrap("a:CustomerQueryDetailsJson", Xml.el("a:CustomerTicketID", ticket.get("id")),
                        Xml.el("a:JCreatedDate", ticket.get("date")), Xml.el("a:HelpTopic", ticket.get("helpTopic")),
                        Xml.el("a:HelpTopicID", ticket.get("helpTopicId")), Xml.el("a:QueryDetails", ticket.get("query")),
                        Xml.el("a:TicketStatus", ticket.get("status")), Xml.el("a:QuerySummary", ticket.get("query")),
                        Xml.el("a:CustomerTicketRefNo", ticket.get("refNo"))));
            }
            return list.toString();
        });

        // ActionType 171: the messages of one of the member's tickets, oldest first.
        backend.on("GetQueryResponseInformation", request -> {
            Map<String, String> ticket = store.find("ticket", "id", request.text("CustomerTicketID"));
            StringBuilder list = new StringBuilder();
            if (ticket != null && ticket.get("customerId").equals(request.text("ActorId"))) {
                for (Map<String, String> reply : store.where("ticketReply", "ticketId", ticket.get("id"))) {
                    String image = reply.getOrDefault("image", "");
                    list.append(Xml.wrap("a:QueryResponseJson", Xml.el("a:JCreatedDate", reply.get("date")),
                            Xml.el("a:QueryResponseInfo", reply.get("text")), Xml.el("a:QueryStatus", reply.get("status")),
                            Xml.el("a:RepliedBy", reply.get("repliedBy")), Xml.el("a:UserType", reply.get("userType")),
                            Xml.el("a:ImageUrl", image.isEmpty() ? "" : reply.get("id") + "~" + image)));
                }
            }
            return list.toString();
        });
    }
}
