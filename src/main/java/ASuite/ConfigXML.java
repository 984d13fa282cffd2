package ASuite;

/**
 * One saved configuration: what the save dialog hands over and the configuration image.
 */
public class ConfigXML {
	public String name;
	public String ref;
	public String zone;
	public String date;
	public String description;
	public byte[] data;

	public ConfigXML(String name, String ref, String zone, String date, String description, byte[] data) {
		this.name = name;
		this.ref = ref;
		this.zone = zone;
		this.date = date;
		this.description = description;
		this.data = data;
	}
}
