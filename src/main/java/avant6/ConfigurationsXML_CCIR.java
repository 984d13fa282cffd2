/*
 * Keeps the saved configurations in configXML_list, which comes from the superclass, and mirrors
 * them in an XML file. parse replaces the list's contents from the file, add and edit change
 * entries in memory only, and save writes the whole list back. Each entry stores the image from
 * Config.getBytes as upper-case hex, two characters per byte. load_config turns an entry back into
 * a Config of this store's variante through setBytes.
 */
package avant6;

import ASuite.ConfigXML;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Saved configurations in an XML file: one "config" element per entry, its fields as attributes
 * and the configuration image (Config.getBytes) as hex in "data".
 */
public class ConfigurationsXML_CCIR extends ConfigurationsXML {

	private static final Logger LOGGER = Logger.getLogger("ASuite");

	public ConfigurationsXML_CCIR(int variante) {
		super(variante);
	}

	/**
	 * A file that does not exist yet gives an empty list.
	 */
	@Override
	public ArrayList<ConfigXML> parse(String path) {
		// The same list object is cleared and refilled on every call and then returned, so a table
		// model holding it sees the new contents; ConfigurationsXMLTest checks that repeated calls
		// return the same instance.
		configXML_list.clear();
		File file = new File(path);
		// A missing file is not an error: the list comes back empty and nothing is logged.
		if (!file.exists()) {
			return configXML_list;
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList nodes = doc.getElementsByTagName("config");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				String hex = element.getAttribute("data");
				// Each byte takes two hex characters, so an odd last character is ignored; for
				// example "FF" parses to 255, and the cast stores it as (byte) -1.
				byte[] data = new byte[hex.length() / 2];
				for (int j = 0; j < data.length; j++) {
					data[j] = (byte) Integer.parseInt(hex.substring(2 * j, 2 * j + 2), 16);
				}
				configXML_list.add(new ConfigXML(element.getAttribute("name"), element.getAttribute("ref"),
						element.getAttribute("zone"), element.getAttribute("date"),
						element.getAttribute("description"), data));
			}
		} catch (Exception e) {
			// When any entry fails to parse, the entries added before it stay in the list and the
			// rest are skipped.
			LOGGER.severe("Cannot read " + path + ": " + e);
		}
		return configXML_list;
	}

	@Override
	public void add(String name, String ref, String zone, String date, String description, Config config) {
		// The entry holds the image that getBytes returns at the time of the call; nothing reaches
		// the file until save.
		configXML_list.add(new ConfigXML(name, ref, zone, date, description, config.getBytes()));
	}

	@Override
	public void edit(int position, String name, String ref, String zone, String date, String description,
			Config config) {
		// The entry is replaced at the same index, so the order is kept; an index outside the list
		// makes set throw.
		configXML_list.set(position, new ConfigXML(name, ref, zone, date, description, config.getBytes()));
	}

	@Override
	public Config load_config(int position) {
		// The Config is built for this store's variante, not for the reference string kept in the
		// entry.
		Config config = new Config(variante);
		config.setBytes(configXML_list.get(position).data);
		return config;
	}

	@Override
	public int get_num_filters(int position) {
		Config config = load_config(position);
		int num_filters = 0;
		// Every input list is counted, the DAB input included; ConfigurationsXMLTest expects 3 for
		// two channels with DAB on.
		for (ArrayList<Filter> list : config.list_filters_input) {
			num_filters += list.size();
		}
		return num_filters;
	}

	@Override
	public boolean save(String path) {
		// Opening the stream truncates the file before the document is built, so a failure while
		// writing can leave the file cut short; the stream is closed in every case.
		try (FileOutputStream out = new FileOutputStream(path)) {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("configurations");
			doc.appendChild(root);
			for (ConfigXML configXML : configXML_list) {
				Element element = doc.createElement("config");
				element.setAttribute("name", configXML.name);
				element.setAttribute("ref", configXML.ref);
				element.setAttribute("zone", configXML.zone);
				element.setAttribute("date", configXML.date);
				element.setAttribute("description", configXML.description);
				StringBuilder hex = new StringBuilder();
				for (byte b : configXML.data) {
					// %02X on a byte gives two upper-case digits from its unsigned value, so
					// (byte) -1 becomes "FF", which parse reads back in pairs.
					hex.append(String.format("%02X", b));
				}
				element.setAttribute("data", hex.toString());
				root.appendChild(element);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The transformer escapes characters such as & and < in attribute values;
			// ConfigurationsXMLTest round-trips "two & <more>".
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			return true;
		} catch (Exception e) {
			LOGGER.severe("Cannot write " + path + ": " + e);
			return false;
		}
	}
}
