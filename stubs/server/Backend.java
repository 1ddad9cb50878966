// Stand-in for the app's SOAP backend, which can't be had: the WCF-style Mobile.svc that the app
// posts to under many made-up host names (stubs/net/ExampleHosts routes those hosts here), plus
// the JSON update service and the image and document hosts. JDK only. It routes on the name of
// the first element inside soap:Body and answers from its in-memory state, seeded from
// stubs/server/seed.xml; every answer is computed from that state and the request.
// Run on its own: java -cp target/classes server.Backend [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Backend {
    /** One SOAP operation: the request in, the inner XML of its <Op>Result out, or null when the
     *  request is not one this handler serves (an operation used by several parts of the app, told
     *  apart by its ActionType, has a handler per part). */
    public interface Operation {
        String answer(Request request) throws Exception;
    }

    /** One GET path: the query in, the body out (null: not found). */
    public interface Download {
        byte[] answer(HttpExchange exchange) throws Exception;
    }

    public static final Path DATA = Paths.get(System.getProperty("backend.data", "stubs/server"));

    public final Store store;
    private final Map<String, List<Operation>> operations = new HashMap<>();
    private final Map<String, Download> downloads = new HashMap<>();
    private HttpServer http;

    public Backend() throws Exception {
        store = Store.load(DATA.resolve("seed.xml"));
        LoginOps.register(this);
        DashboardOps.register(this);
        AddressOps.register(this);
        RegistrationOps.register(this);
        ProfileOps.register(this);
        CatalogueOps.register(this);
        TransactionOps.register(this);
        WishlistOps.register(this);
        TicketOps.register(this);
        InsuranceOps.register(this);
        QrOps.register(this);
        LearningOps.register(this);
        SurveyOps.register(this);
    }

    public void on(String operation, Operation handler) {
        operations.computeIfAbsent(operation, o -> new ArrayList<>()).add(handler);
    }

    /** Serves GET requests whose path starts with the prefix. */
    public void onGet(String pathPrefix, Download handler) {
        downloads.put(pathPrefix, handler);
    }

    /** Starts listening on 127.0.0.1 (port 0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestMethod().equals("POST")) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                reply(exchange, 200, "text/xml; charset=utf-8", soap(body).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            byte[] found = null;
            for (Map.Entry<String, Download> entry : downloads.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    found = entry.getValue().answer(exchange);
                }
            }
            if (found == null) {
                found = image(path);
            }
            if (found == null) {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, contentType(path), found);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String soap(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element soapBody = (Element) document.getElementsByTagNameNS("*", "Body").item(0);
        Element call = null;
        for (Node n = soapBody.getFirstChild(); n != null && call == null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                call = (Element) n;
            }
        }
        String name = call.getLocalName();
        String result = null;
        synchronized (store) {
            for (Operation operation : operations.getOrDefault(name, new ArrayList<>())) {
                if (result == null) {
                    result = operation.answer(new Request(call));
                }
            }
        }
        if (result == null) {
            throw new IllegalArgumentException("no operation " + name + " for this request");
        }
        return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:a=\"http://schemas.datacontract.org/2004/07/Contract\""
                + " xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><s:Body>"
                + "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + result
                + "</" + name + "Result></" + name + "Response></s:Body></s:Envelope>";
    }

    /** An uploaded image stored under the path, else the placeholder for any image path. */
    private byte[] image(String path) throws IOException {
        byte[] uploaded = store.files.get(path);
        if (uploaded != null) {
            return uploaded;
        }
        String lower = path.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            return Files.readAllBytes(DATA.resolve("placeholder.png"));
        }
        return null;
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            return "image/png";
        }
        return "application/json";
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }
}
