// Part of the backend stand-in (see Backend): writes the elements of an answer, with the names
// (prefixes included) that the app reads literally.
package server;

public final class Xml {
    private Xml() {
    }

    /** <name>text</name>, the text escaped. */
    public static String el(String name, Object text) {
        String value = text == null ? "" : String.valueOf(text);
        value = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + value + "</" + name + ">";
    }

    /** <name>children</name>, the children already written. */
    public static String wrap(String name, String... children) {
        return "<" + name + ">" + String.join("", children) + "</" + name + ">";
    }
}
