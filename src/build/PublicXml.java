import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step: pins the resources present in a copy of res/ to the ids that R.java gives them.
 * Usage: java PublicXml.java R.java resDir. Writes resDir/values/public.xml and the id items it needs.
 */
public class PublicXml {
    public static void main(String[] args) throws Exception {
        Map<String, Map<String, Integer>> table = readR(new File(args[0]));
        File res = new File(args[1]);
        // type -> (name with '.' as '_') -> name as written in res/
        Map<String, Map<String, String>> present = new TreeMap<>();
        File[] dirs = res.listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                String type = dir.getName().split("-")[0];
                for (File f : dir.listFiles()) {
                    if (type.equals("values")) {
                        if (f.getName().endsWith(".xml")) readValues(f, present);
                    } else {
                        String name = f.getName().replaceFirst("(\\.9)?\\.[^.]+$", "");
                        add(present, type, name);
                    }
                }
            }
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Map<String, Integer>> type : table.entrySet()) {
            Map<String, String> have = present.getOrDefault(type.getKey(), Map.of());
            for (Map.Entry<String, Integer> e : type.getValue().entrySet()) {
                String name = have.get(e.getKey());
                if (type.getKey().equals("id")) {
                    name = e.getKey();
                    if (!have.containsKey(name)) {
                        ids.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
                    }
                }
                if (name == null) continue;
                pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n",
                        type.getKey(), name, e.getValue()));
            }
        }
        File values = new File(res, "values");
        values.mkdirs();
        Files.writeString(new File(values, "public.xml").toPath(), pub + "</resources>\n");
        Files.writeString(new File(values, "public_ids.xml").toPath(), ids + "</resources>\n");
    }

    static void add(Map<String, Map<String, String>> present, String type, String name) {
        present.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(name.replace('.', '_'), name);
    }

    static void readValues(File f, Map<String, Map<String, String>> present) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f)
                .getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
            Element e = (Element) nodes.item(i);
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            switch (tag) {
                case "string-array": case "integer-array": case "array": add(present, "array", name); break;
                case "item": add(present, e.getAttribute("type"), name); break;
                case "declare-styleable":
                    NodeList attrs = e.getElementsByTagName("attr");
                    for (int j = 0; j < attrs.getLength(); j++) {
                        String attr = ((Element) attrs.item(j)).getAttribute("name");
                        if (!attr.startsWith("android:")) add(present, "attr", attr);
                    }
                    break;
                case "plurals": add(present, "plurals", name); break;
                case "eat-comment": case "skip": break;
                default: add(present, tag, name);
            }
        }
    }

    static Map<String, Map<String, Integer>> readR(File r) throws Exception {
        Map<String, Map<String, Integer>> table = new TreeMap<>();
        Pattern cls = Pattern.compile("static final class (\\w+)");
        Pattern member = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        Map<String, Integer> current = null;
        for (String line : Files.readAllLines(r.toPath(), StandardCharsets.UTF_8)) {
            Matcher m = cls.matcher(line);
            if (m.find()) {
                current = m.group(1).equals("styleable") ? null
                        : table.computeIfAbsent(m.group(1), k -> new LinkedHashMap<>());
                continue;
            }
            m = member.matcher(line);
            if (current != null && m.find()) current.put(m.group(1), Integer.decode(m.group(2)));
        }
        return table;
    }
}
