/*
 * Collects three lines of free text, a user, a place and a description, in a modal dialog and
 * reports whether the user confirmed them. The constructor builds the form but leaves it hidden.
 * showDialog makes it visible, blocks until it closes and returns OK or CANCEL, after which the
 * getters read the text straight from the fields. Each field uses a document that rejects any
 * insertion that would push its text past a character limit.
 */
package calrotor;

import ASuite.Colors;
import avant6.DialogOpen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DialogFactoryData extends JDialog {
	private static final long serialVersionUID = 4585855160552161153L;

	/**
	 * The two values showDialog can return.
	 */
	public static final int OK = 1;
	public static final int CANCEL = 0;
	
    private ResourceBundle resourceLang;
    
	private JTextField textField_user;
	private JTextField textField_place;
	private JTextField textField_desc;

	/**
	 * Stays CANCEL unless OK is pressed, so Cancel and the title bar's close both report CANCEL.
	 * Nothing resets it, so once OK has been pressed, later calls to showDialog also return OK.
	 */
	private int result = CANCEL;
	
	public DialogFactoryData(final JFrame parent, ResourceBundle aResourceLang) {
		super(parent);
		setResizable(false);
		getContentPane().setBackground(Colors.BACKGROUND_DEFAULT);
		setIconImage(Toolkit.getDefaultToolkit().getImage(DialogOpen.class.getResource("/resources/images/ic_id_pdf_20.png")));
		setTitle(aResourceLang.getString("pdf_dialog_title"));
		// A JDialog's content pane uses BorderLayout by default, so this cast holds. The vertical
		// gap separates the form in NORTH from the buttons in SOUTH.
		BorderLayout borderLayout = (BorderLayout) getContentPane().getLayout();
		borderLayout.setVgap(10);
		
		resourceLang = aResourceLang;
		
		JPanel panel_buttons = new JPanel();
		panel_buttons.setOpaque(false);
		panel_buttons.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel_buttons.setAlignmentY(1.0f);
		getContentPane().add(panel_buttons, BorderLayout.SOUTH);
		
		JPanel panel_edit = new JPanel();
		panel_edit.setOpaque(false);
		panel_edit.setBorder(new EmptyBorder(15, 15, 15, 15));
		getContentPane().add(panel_edit, BorderLayout.NORTH);
		panel_edit.setLayout(new BoxLayout(panel_edit, BoxLayout.Y_AXIS));
		
		JPanel panel_user = new JPanel();
		panel_user.setOpaque(false);		
		panel_edit.add(panel_user);
		panel_user.setLayout(new BoxLayout(panel_user, BoxLayout.X_AXIS));
		
		JLabel lblUser = new JLabel(resourceLang.getString("pdf_user"));
		lblUser.setPreferredSize(new Dimension(100, 14));
		panel_user.add(lblUser);
		lblUser.setHorizontalAlignment(SwingConstants.LEFT);
		
		textField_user = new JTextField();
		textField_user.setPreferredSize(new Dimension(200, 20));
		panel_user.add(textField_user);
		textField_user.setHorizontalAlignment(SwingConstants.LEFT);
		textField_user.setColumns(32);
		// Replacing the document caps this field at 32 characters. The place field below also uses
		// 32 and the description 64.
		textField_user.setDocument(new JTextFieldLimit(32));
		
		Component horizontalGlue_1 = Box.createHorizontalGlue();
		panel_user.add(horizontalGlue_1);
	
		Component rigidArea_1 = Box.createRigidArea(new Dimension(20, 20));
		rigidArea_1.setPreferredSize(new Dimension(10, 10));
		panel_edit.add(rigidArea_1);
		
		JPanel panel_place = new JPanel();
		panel_place.setOpaque(false);
		panel_edit.add(panel_place);
		panel_place.setLayout(new BoxLayout(panel_place, BoxLayout.X_AXIS));
		
		JLabel lbl_place = new JLabel(resourceLang.getString("pdf_place"));
		lbl_place.setPreferredSize(new Dimension(100, 14));
		panel_place.add(lbl_place);
		lbl_place.setHorizontalAlignment(SwingConstants.LEFT);
		
		textField_place = new JTextField();
		textField_place.setPreferredSize(new Dimension(200, 20));
		panel_place.add(textField_place);
		textField_place.setHorizontalAlignment(SwingConstants.LEFT);
		textField_place.setColumns(32);
		textField_place.setDocument(new JTextFieldLimit(32));
		
		Component horizontalGlue_2 = Box.createHorizontalGlue();
		panel_place.add(horizontalGlue_2);

		Component rigidArea_2 = Box.createRigidArea(new Dimension(20, 20));
		rigidArea_2.setPreferredSize(new Dimension(10, 10));
		panel_edit.add(rigidArea_2);
		
		JPanel panel_desc = new JPanel();
		panel_desc.setOpaque(false);
		panel_edit.add(panel_desc);
		panel_desc.setLayout(new BoxLayout(panel_desc, BoxLayout.X_AXIS));
		
		JLabel lblDescripcion = new JLabel(resourceLang.getString("pdf_description"));
		lblDescripcion.setPreferredSize(new Dimension(100, 14));
		panel_desc.add(lblDescripcion);
		lblDescripcion.setHorizontalAlignment(SwingConstants.LEFT);
		
		textField_desc = new JTextField();
		textField_desc.setPreferredSize(new Dimension(200, 20));
		panel_desc.add(textField_desc);
		textField_desc.setDocument(new JTextFieldLimit(64));
		
		Component horizontalGlue_3 = Box.createHorizontalGlue();
		panel_desc.add(horizontalGlue_3);
		

		panel_buttons.setLayout(new BoxLayout(panel_buttons, BoxLayout.X_AXIS));
		
		Component glue = Box.createGlue();
		panel_buttons.add(glue);
		
		JButton button_cancel = new JButton(aResourceLang.getString("btn_cancel")); //$NON-NLS-1$
		panel_buttons.add(button_cancel);
		
		Component rigidArea_3 = Box.createRigidArea(new Dimension(7, 7));
		panel_buttons.add(rigidArea_3);
				
		JButton button_ok = new JButton(aResourceLang.getString("btn_ok")); //$NON-NLS-1$
		panel_buttons.add(button_ok);
		
		
		button_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The dialog closes only when aceptar_click returns true, which it always does
				// after setting result to OK.
				if (aceptar_click())
				{
					setVisible(false);
			    	dispose();
				}
			}
		});
		
		button_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setVisible(false);
		    	dispose();				
			}
		});
		

		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setModal(true);
		pack();
		setLocationRelativeTo(parent);
		// Left hidden, so constructing the dialog does not block; showDialog is what displays it.
		setVisible(false);
	}
	
	public int showDialog()
	{
        // Blocks here because the dialog is modal, and returns only after OK, Cancel or the window
        // close has hidden it.
        setVisible(true);
        return result;
	}
			
	private boolean aceptar_click()
	{
		result = OK;
		
		return true;
	}
	
	public String getUser()
	{
		// Reads the field directly, so call it after showDialog returns. The text is there whether
		// the result was OK or CANCEL.
		return textField_user.getText();
	}
	
	public String getPlace()
	{
		return textField_place.getText();
	}
	
	public String getDescription()
	{
		return textField_desc.getText();
	}
	
	/**
	 * Plain text document that refuses any insertion that would make the total length exceed
	 * limit.
	 */
	class JTextFieldLimit extends PlainDocument {
		private static final long serialVersionUID = -8927205070587268109L;
		private int limit;

		JTextFieldLimit(int limit) {
			super();
			this.limit = limit;
		}

		JTextFieldLimit(int limit, boolean upper) {
			super();
			this.limit = limit;
		}

		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException {
			// A null insertion is ignored.
			if (str == null)
				return;

			// All or nothing: an insertion that would pass the limit is dropped whole, not cut
			// short. With limit 32 and 30 characters present, pasting 5 characters gives 35, which
			// is over 32, so nothing is inserted, while typing 2 more gives exactly 32 and is
			// accepted.
			if ((getLength() + str.length()) <= limit) {
				super.insertString(offset, str, attr);
			}
		}
	}
}
