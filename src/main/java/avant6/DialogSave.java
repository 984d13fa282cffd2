/*
 * Modal dialog that saves the current Config under a name the user types into the XML
 * configuration file of the given variant, and lets the user delete stored entries. The
 * constructor loads and sorts the stored configurations through ConfigurationsXML_CCIR, shows them
 * in a table and builds the name and description fields. showDialog then blocks until OK or Cancel
 * closes the dialog and returns OK or CANCEL. Clicking a row copies its name and description into
 * the fields and records its index in seleccion, which Delete uses. OK either adds a new entry or,
 * after confirmation, overwrites the entry with the same name, and then writes the file.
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
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dialog que permite guardar la configuracion en el XML
 *
 */
@SuppressWarnings("serial")
public class DialogSave extends JDialog {
	
	private final static long serialVersionUID = 1L;
	/**
	 * Return codes of showDialog.
	 */
	public final static int OK = 1;
	public final static int CANCEL = 0;
	private Config config;
	private int variante;
	private ResourceBundle resourceLang;

	private JTable table;
	private JTextField textField_name;
	private JTextField textField_desc;
	private JButton button_delete;

	/**
	 * Entries shown in the table; both the click handler and delete_click index this list directly
	 * with table row numbers.
	 */
	private ArrayList<? extends ConfigXML> lista;
	private ConfigurationsXML configurations;
	/**
	 * Set only by a deletion, and tells the Cancel handler that the file still has to be written.
	 */
	private Boolean updated = false;
	/**
	 * Index of the row picked for deletion, or -1 when no row is picked.
	 */
	private int seleccion = -1;
	/**
	 * Stays CANCEL unless OK succeeds, including when the window is closed with its title-bar
	 * button, which disposes the dialog without writing anything.
	 */
	private int result = CANCEL;

	public DialogSave(JFrame parent, Config config, int variante, ResourceBundle resourceLang) {

		super(parent);

		setMinimumSize(new Dimension(500, 300));
		getContentPane().setBackground(Colors.BACKGROUND_DEFAULT);
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				DialogOpen.class.getResource("/resources/images/ic_save_black_20.png")));
		setTitle(resourceLang.getString("txt_save_config"));
		
		BorderLayout borderLayout = (BorderLayout) getContentPane().getLayout();
		borderLayout.setVgap(10);

		this.config = config;
		this.variante = variante;
		this.resourceLang = resourceLang;

		configurations = new ConfigurationsXML_CCIR(variante);
		// Cargar la lista de configuraciones desde el XML
		lista = configurations.parse(Variantes.getConfigFile(variante));
		// A null parse result is replaced by an empty list so the table and the name search in
		// aceptar_click still have a list to work on.
		if (lista == null) {
			lista = new ArrayList<>();
		}

		configurations.sort();

		// Panel Inferior
		JPanel panel_buttons = new JPanel();
		panel_buttons.setOpaque(false);
		panel_buttons.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel_buttons.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		getContentPane().add(panel_buttons, BorderLayout.SOUTH);
		
		// Panel superior
		JPanel panel_edit = new JPanel();
		panel_edit.setOpaque(false);
		panel_edit.setBorder(new EmptyBorder(10, 15, 5, 15));
		getContentPane().add(panel_edit, BorderLayout.NORTH);
		panel_edit.setLayout(new BoxLayout(panel_edit, BoxLayout.Y_AXIS));

		Component rigidArea = Box.createRigidArea(new Dimension(20, 20));
		rigidArea.setPreferredSize(new Dimension(10, 10));
		panel_edit.add(rigidArea);

		// Panel Nombre
		JPanel panel_edit1 = new JPanel();
		panel_edit1.setOpaque(false);
		panel_edit.add(panel_edit1);
		panel_edit1.setLayout(new BoxLayout(panel_edit1, BoxLayout.X_AXIS));

		// Componentes Panel Edit Name
		JLabel lblNombre = new JLabel(resourceLang.getString("txt_name"));
		lblNombre.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblNombre.setPreferredSize(new Dimension(100, 14));
		panel_edit1.add(lblNombre);
		lblNombre.setHorizontalAlignment(SwingConstants.LEFT);
		
		textField_name = new JTextField();
		textField_name.setPreferredSize(new Dimension(200, 20));
		panel_edit1.add(textField_name);
		textField_name.setHorizontalAlignment(SwingConstants.LEFT);
		textField_name.setColumns(32);
		// Caps names at 32 characters; setColumns above only sets the field's width.
		textField_name.setDocument(new JTextFieldLimit(32));

		Component horizontalGlue_1 = Box.createHorizontalGlue();
		panel_edit1.add(horizontalGlue_1);

		Component rigidArea_1 = Box.createRigidArea(new Dimension(30, 30));
		rigidArea_1.setPreferredSize(new Dimension(10, 10));
		panel_edit.add(rigidArea_1);

		// Panel Descripcion
		JPanel panel_edit2 = new JPanel();
		panel_edit2.setOpaque(false);
		panel_edit.add(panel_edit2);
		panel_edit2.setLayout(new BoxLayout(panel_edit2, BoxLayout.X_AXIS));

		// Componentes Panel Edit Descripcion
		JLabel lblDescripcion = new JLabel(resourceLang.getString("txt_description"));
		lblDescripcion.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lblDescripcion.setPreferredSize(new Dimension(100, 14));
		panel_edit2.add(lblDescripcion);
		lblDescripcion.setHorizontalAlignment(SwingConstants.LEFT);
		
		textField_desc = new JTextField();
		textField_desc.setPreferredSize(new Dimension(200, 20));
		panel_edit2.add(textField_desc);
		// Descriptions are capped at 96 characters.
		textField_desc.setDocument(new JTextFieldLimit(96));

		Component horizontalGlue_2 = Box.createHorizontalGlue();
		panel_edit2.add(horizontalGlue_2);

		
		
		// Fin panel superior
		
		
		// Panel Inferior
		panel_buttons.setLayout(new BoxLayout(panel_buttons, BoxLayout.X_AXIS));

		button_delete = new JButton(resourceLang.getString("btn_delete"));
		panel_buttons.add(button_delete);
		button_delete.setHorizontalAlignment(SwingConstants.LEFT);
		button_delete.setEnabled(false);

		Component horizontalGlue = Box.createHorizontalGlue();
		panel_buttons.add(horizontalGlue);

		JButton button_cancel = new JButton(resourceLang.getString("btn_cancel"));
		button_cancel.setPreferredSize(new Dimension(90, 23));
		panel_buttons.add(button_cancel);

		Component rigidArea_2 = Box.createRigidArea(new Dimension(7, 7));
		panel_buttons.add(rigidArea_2);
		
		JButton button_ok = new JButton(resourceLang.getString("btn_ok"));
		button_ok.setPreferredSize(new Dimension(90, 23));
		panel_buttons.add(button_ok);
		
		// Fin panelInferior
		
		

		// /// Init Listeners
		button_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// When aceptar_click returns false the dialog stays open, so the user can fix an
				// empty name or pick another after declining an overwrite.
				if (aceptar_click()) {
					result = OK;
					setVisible(false);
					dispose();
				}
			}
		});

		button_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Deletions change the list at once, so the file is written even when the user
				// cancels afterwards.
				if (updated) {
					save();
				}
				result = CANCEL;
				setVisible(false);
				dispose();
			}
		});
		
		button_delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (seleccion >= 0) {
					delete_click();
				}
			}
		});
		
		// Panel Central
		JPanel panel_table = new JPanel();
		panel_table.setOpaque(false);
		panel_table.setBorder(new EmptyBorder(5, 10, 5, 10));
		getContentPane().add(panel_table, BorderLayout.CENTER);
		
		// Creacion de la Tabla
		// Cabeceras
		String[] columnNames = { resourceLang.getString("txt_header_name"),
				resourceLang.getString("txt_header_date"),
				resourceLang.getString("txt_header_desc") };
		// Propiedades de la tabla
		table = new JTable(new ConfigXMLTableModel(columnNames, (ArrayList<ConfigXML>) lista));
		table.setFocusable(false);
		table.setGridColor(Color.LIGHT_GRAY);
		table.setRowHeight(22);
		table.setSelectionForeground(Color.BLACK);
		table.setSelectionBackground(Colors.LIST_SELECTED);
		table.setFont(new Font("Tahoma", Font.PLAIN, 11));
		table.setBackground(Color.WHITE);
		table.setColumnSelectionAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setPreferredScrollableViewportSize(new Dimension(850, 400));
		table.setFillsViewportHeight(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Optimizar anchos de columna
		TableColumn column = null;

		// Preferred widths of 240, 100 and 650 are only starting widths, which the table rescales
		// under AUTO_RESIZE_ALL_COLUMNS to fit the viewport.
		for (int i = 0; i < 3; i++) {
			column = table.getColumnModel().getColumn(i);
			switch (i) {
			case 0:
				column.setPreferredWidth(240);
				break;
			case 1:
				column.setPreferredWidth(100);
				break;
			case 2:
				column.setPreferredWidth(650);
				break;
			default:
				column.setPreferredWidth(100);
				break;

			}

		}

		// Creacion panel
		JScrollPane scroll = new JScrollPane(table);
		scroll.setOpaque(false);
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setVisible(true);
		panel_table.setLayout(new BorderLayout(0, 0));
		panel_table.add(scroll);
		
		// Listeners tabla
		table.addMouseListener(new MouseAdapter() {
			// A click on the entry named _default_name clears the selection and the fields, so
			// that entry can never be picked for deletion. Any other row loads its name and
			// description, so pressing OK afterwards leads to the overwrite confirmation for that
			// entry.
			public void mouseReleased(MouseEvent evt) {
				int row = table.rowAtPoint(evt.getPoint());
				int col = table.columnAtPoint(evt.getPoint());
				// rowAtPoint and columnAtPoint return -1 for clicks on empty table area, and those
				// clicks are ignored.
				if (row >= 0 && col >= 0) {
					if ( lista.get(row).name.equals("_default_name") ) {
						table.clearSelection();
						textField_name.setText("");
						textField_desc.setText("");
						seleccion = -1;
						button_delete.setEnabled(false);
					} else { 							
						seleccion = row;
						textField_name.setText(lista.get(row).name);
						textField_desc.setText(lista.get(row).description);
						button_delete.setEnabled(true);						
					}
				}
			}
		});
		
		// Fin Listeners
		// Fin Creacion tabla

		// Mejora del modal 
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setModal(true);
		// Fin Mejora del modal

		pack();
		setLocationRelativeTo(parent);
		setVisible(false);
	}

	public int showDialog() {
		// The dialog is modal, so this call blocks until the dialog is hidden; result is OK only
		// if aceptar_click succeeded.
		setVisible(true);
		return result;
	}
	
	/**
	 * Returns true once the configuration has been stored and the file written, and false to keep
	 * the dialog open. The name is matched exactly and case-sensitively, and the first match wins.
	 * For example, typing an existing name asks question_edit: Yes edits that position and saves,
	 * while No returns false. A new name appends an entry. An empty name shows msg_empty_name, but
	 * a name made only of spaces is not empty and is accepted.
	 */
	private boolean aceptar_click() {
		int existe_pos = -1;
		String name  = textField_name.getText();
		if (name.isEmpty()) {
			JOptionPane.showMessageDialog(this, resourceLang.getString("msg_empty_name"),
					resourceLang.getString("txt_save_config"), JOptionPane.INFORMATION_MESSAGE);
			return false;
		} else {
			existe_pos = -1;
			for (int i = 0; i < lista.size(); i++) {
				if (lista.get(i).name.equals(name)) {
					existe_pos = i;
					break;
				}
			}

			if (existe_pos != -1) {
				// Ya existe una con ese nombre: Actualizar
				int resp = JOptionPane.showConfirmDialog(this, 
						resourceLang.getString("question_edit"),
						resourceLang.getString("txt_save_config"),
						JOptionPane.YES_NO_OPTION);
				if (resp == JOptionPane.YES_OPTION) {
					edit_config(existe_pos);
					save();
					return true;
				} else {
					return false;
				}
			} else {
				add_config();
				save();
				return true;
			}
		}

	}

	private void delete_click() {
		int resp = JOptionPane.showConfirmDialog(this, 
				resourceLang.getString("question_delete"), 
				resourceLang.getString("btn_delete"), 
				JOptionPane.YES_NO_OPTION);
		// The entry is removed only from lista and the table; the file is not written here, and
		// updated makes Cancel write it later.
		if (resp == JOptionPane.YES_OPTION && seleccion >= 0) {
			lista.remove(seleccion);
			table.clearSelection();
			((AbstractTableModel) table.getModel()).fireTableDataChanged();
			textField_name.setText("");
			textField_desc.setText("");
			updated = true;
			seleccion = -1;
			button_delete.setEnabled(false);
		}

	}
	
	private void save() {
		// Writes everything held by configurations to the configuration file of the current
		// variant.
		configurations.save(Variantes.getConfigFile(variante));
	}
	
	private void edit_config(int position) {
		String name  = textField_name.getText();
		String description = textField_desc.getText();
		Calendar c = Calendar.getInstance();
		// The date is stored as day/month/year text; the 5th of March, for example, gives 05/03
		// followed by the four-digit year.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String date = df.format(c.getTime());
		// Zone is always saved empty, and the reference is the variant number as text, so variant
		// 2 is stored as "2".
		String zone = "";
		String ref = String.valueOf(variante);
				
		configurations.edit(position, name, ref, zone, date, description, config);		
	}
	
	private void add_config() {
		String name  = textField_name.getText();
		String description = textField_desc.getText();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String date = df.format(c.getTime());
		String zone = "";
		String ref = String.valueOf(variante);
				
		configurations.add(name, ref, zone, date, description, config);
	}
	
	/**
	 * 
	 * Limitador de caracteres para JTextField
	 */
	class JTextFieldLimit extends PlainDocument {
		/**
		 * Maximum total length allowed for the document's text.
		 */
		private int limit;

		JTextFieldLimit(int limit) {
			this.limit = limit;
		}

		JTextFieldLimit(int limit, boolean upper) {
			this.limit = limit;

		}

		/**
		 * Rejects an insertion that would push the length past limit instead of truncating it.
		 * With limit 32 and 30 characters present, pasting 5 characters inserts nothing, while
		 * typing 2 more fits. Null text is ignored.
		 */
		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
			if (str == null)
				return;

			if ((getLength() + str.length()) <= limit) {
				super.insertString(offset, str, attr);
			}
		}
	}
	
}
