// Part of the backend stand-in (see Backend): its in-memory state. Tables of rows (field → value),
// seeded from seed.xml, where each element is a row of the table named by the element and its
// attributes are the fields (its text, if any, is the field "text").
package server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Store {
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    /** Files uploaded by the app (images as Base64 in requests), by the path they are served at. */
    public final Map<String, byte[]> files = new HashMap<>();

    static Store load(Path seed) throws Exception {
        Store store = new Store();
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(seed.toFile()).getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Map<String, String> row = new LinkedHashMap<>();
                NamedNodeMap attributes = n.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    row.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
                }
                String text = n.getTextContent().trim();
                if (!text.isEmpty()) {
                    row.put("text", text);
                }
                store.rows(n.getNodeName()).add(row);
            }
        }
        return store;
    }

    public List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /** The first row whose field has this value, or null. */
    public Map<String, String> find(String table, String field, String value) {
        for (Map<String, String> row : rows(table)) {
            if (value != null && value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }

    public List<Map<String, String>> where(String table, String field, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (value != null && value.equals(row.get(field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds the row, giving it the next "id" of its table when it has none. */
    public Map<String, String> add(String table, Map<String, String> row) {
        if (!row.containsKey("id")) {
            int next = 1;
            for (Map<String, String> other : rows(table)) {
                try {
                    next = Math.max(next, Integer.parseInt(other.get("id")) + 1);
                } catch (NumberFormatException | NullPointerException e) {
                    // rows without a numeric id don't count
                }
            }
            row.put("id", String.valueOf(next));
        }
        rows(table).add(row);
        return row;
    }
}
