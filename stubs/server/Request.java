// Part of the backend stand-in (see Backend): one SOAP call's body element, read by local name
// with the prefixes ignored.
package server;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Request {
    private final Element root;

    Request(Element root) {
        this.root = root;
    }

    /** The text of the first element with this local name ("" when there is none). */
    public String text(String localName) {
        NodeList found = root.getElementsByTagNameNS("*", localName);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
    }

    public boolean has(String localName) {
        return root.getElementsByTagNameNS("*", localName).getLength() > 0;
    }

    public int number(String localName, int fallback) {
        try {
            return Integer.parseInt(text(localName));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Every element with this local name, each read on its own. */
    public List<Request> all(String localName) {
        NodeList found = root.getElementsByTagNameNS("*", localName);
        List<Request> list = new ArrayList<>();
        for (int i = 0; i < found.getLength(); i++) {
            list.add(new Request((Element) found.item(i)));
        }
        return list;
    }
}
