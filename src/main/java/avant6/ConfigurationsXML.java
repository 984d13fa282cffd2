/*
 * Abstract base for a stored list of named ConfigXML entries tied to one variant; subclasses read
 * and write the list at a path and convert entries to and from Config objects by position.
 */
package avant6;

import ASuite.ConfigXML;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class ConfigurationsXML {

	protected ArrayList<ConfigXML> configXML_list = new ArrayList<ConfigXML>();
	protected int variante;
				

	public ConfigurationsXML(int variante){
		this.variante = variante;
	}

	public abstract ArrayList<ConfigXML> parse(String path);	
	public abstract void add(String name, String ref,  String zone,  String date, String description, Config config);	
	public abstract void edit(int position, String name, String ref,  String zone,  String date, String description, Config config);
	public abstract Config load_config (int position);
	public abstract  int get_num_filters (int position);
	public abstract boolean save(String path);
	
	/**
	 * Sorts the shared list in place by name, ignoring case; Collections.sort is stable, so
	 * entries with equal names keep their relative order.
	 */
	public void sort(){
		Collections.sort(configXML_list, new Comparator<ConfigXML>() {
	        public int compare(ConfigXML conf1, ConfigXML conf2) {
	            return conf1.name.compareToIgnoreCase(conf2.name);
	        }
		});
	}	
}
