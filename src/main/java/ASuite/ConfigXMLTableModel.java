package ASuite;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of the saved configurations: name, date and description. It shows the list it
 * is given, so changes to that list appear after fireTableDataChanged.
 */
public class ConfigXMLTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private String[] columnNames;
	private ArrayList<ConfigXML> list;

	public ConfigXMLTableModel(String[] columnNames, ArrayList<ConfigXML> list) {
		this.columnNames = columnNames;
		this.list = list;
	}

	@Override
	public int getRowCount() {
		return list.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		ConfigXML configXML = list.get(row);
		switch (column) {
		case 0:
			return configXML.name;
		case 1:
			return configXML.date;
		default:
			return configXML.description;
		}
	}
}
