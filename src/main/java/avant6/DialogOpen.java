/*
 * Modal dialog that lists the saved configurations of one reference in a three-column table. The
 * constructor parses the reference's file, sorts the entries and wraps the same list in a
 * ConfigXMLTableModel, so each table row index is also a store position. OK is enabled only while
 * a row is selected. Pressing it copies that entry into the caller's config with copyUserData,
 * sets result to OK and closes the dialog. showDialog blocks until the dialog is hidden and
 * returns result, which stays CANCEL after Cancel or after closing the window.
 */
package avant6;

import ASuite.Colors;
import ASuite.ConfigXML;
import ASuite.ConfigXMLTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog que permite abrir una configuracion guardada en el XML. OK loads the chosen entry into
 * the caller's config.
 */
public class DialogOpen extends JDialog {

	private static final long serialVersionUID = 1L;
	public final static int OK = 1;
	public final static int CANCEL = 0;

	private JTable table;
	private JButton button_ok;
	/**
	 * Starts as CANCEL so that any way of closing the dialog other than OK reports a cancel.
	 */
	private int result = CANCEL;

	/**
	 * Builds the dialog hidden. showDialog displays it modally and returns OK or CANCEL.
	 */
	public DialogOpen(JFrame parent, final Config config, int variante, ResourceBundle resourceLang) {

		super(parent);

		setMinimumSize(new Dimension(500, 300));
		getContentPane().setBackground(Colors.BACKGROUND_DEFAULT);
		setTitle(resourceLang.getString("txt_open_config"));

		// The store uses the caller's variante, so load_config later builds a Config of that same
		// reference.
		final ConfigurationsXML configurations = new ConfigurationsXML_CCIR(variante);
		// Cargar la lista de configuraciones desde el XML
		ArrayList<ConfigXML> lista = configurations.parse(Variantes.getConfigFile(variante));
		// parse returns the store's own list, so sorting the store also reorders lista, which the
		// table shows. Table rows therefore match store positions, as long as the table has no row
		// sorter.
		configurations.sort();

		// Panel Inferior
		JPanel panel_buttons = new JPanel();
		panel_buttons.setOpaque(false);
		panel_buttons.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel_buttons.setLayout(new BoxLayout(panel_buttons, BoxLayout.X_AXIS));
		getContentPane().add(panel_buttons, BorderLayout.SOUTH);

		Component horizontalGlue = Box.createHorizontalGlue();
		panel_buttons.add(horizontalGlue);

		JButton button_cancel = new JButton(resourceLang.getString("btn_cancel"));
		button_cancel.setPreferredSize(new Dimension(90, 23));
		panel_buttons.add(button_cancel);

		Component rigidArea = Box.createRigidArea(new Dimension(7, 7));
		panel_buttons.add(rigidArea);

		button_ok = new JButton(resourceLang.getString("btn_ok"));
		button_ok.setPreferredSize(new Dimension(90, 23));
		// OK starts disabled because no row is selected yet; with no selection getSelectedRow
		// would pass -1 to load_config.
		button_ok.setEnabled(false);
		panel_buttons.add(button_ok);

		button_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// ConfigTest shows that copyUserData keeps the destination's filter list objects,
				// filling them with the source's filters, and leaves status as it was. Anything
				// that already holds config's lists sees the loaded filters.
				config.copyUserData(configurations.load_config(table.getSelectedRow()));
				result = OK;
				setVisible(false);
				// The dialog is hidden and disposed, which lets the blocked setVisible in
				// showDialog return.
				dispose();
			}
		});

		button_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setVisible(false);
				dispose();
			}
		});

		// Panel Central
		JPanel panel_table = new JPanel();
		panel_table.setOpaque(false);
		panel_table.setBorder(new EmptyBorder(10, 10, 5, 10));
		panel_table.setLayout(new BorderLayout(0, 0));
		getContentPane().add(panel_table, BorderLayout.CENTER);

		String[] columnNames = { resourceLang.getString("txt_header_name"),
				resourceLang.getString("txt_header_date"),
				resourceLang.getString("txt_header_desc") };
		table = new JTable(new ConfigXMLTableModel(columnNames, lista));
		table.setGridColor(Color.LIGHT_GRAY);
		table.setRowHeight(22);
		table.setSelectionForeground(Color.BLACK);
		table.setSelectionBackground(Colors.LIST_SELECTED);
		table.setFont(new Font("Tahoma", Font.PLAIN, 11));
		table.setBackground(Color.WHITE);
		// With single selection, getSelectedRow names the one entry that OK loads.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setPreferredScrollableViewportSize(new Dimension(850, 400));
		table.setFillsViewportHeight(true);
		table.getColumnModel().getColumn(0).setPreferredWidth(240);
		table.getColumnModel().getColumn(1).setPreferredWidth(100);
		table.getColumnModel().getColumn(2).setPreferredWidth(650);
		// OK is enabled once a row is picked.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// The listener also fires when the selection is cleared, and then OK is disabled
				// again.
				button_ok.setEnabled(table.getSelectedRow() >= 0);
			}
		});
		panel_table.add(new JScrollPane(table));

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Modality is set before the first setVisible(true), so showDialog blocks; the dialog is
		// left hidden until showDialog is called.
		setModal(true);
		pack();
		setLocationRelativeTo(parent);
		setVisible(false);
	}

	public int showDialog() {
		setVisible(true);
		return result;
	}
}
