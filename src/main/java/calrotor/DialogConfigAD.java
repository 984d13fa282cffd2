/*
 * Shows a modal dialog where the user sets each of four inputs to digital or analog, and hands
 * back the chosen types once it closes. The constructor copies the caller's InputType twice: one
 * copy keeps the starting values and the other is edited. It builds a label and a combo box per
 * input, preselects each combo from the starting values and only then attaches listeners that
 * write every new selection into the edited copy. The dialog is modal and made visible at the end
 * of the constructor, so construction blocks until the user closes it, and the caller then reads
 * the outcome through getInputType. Cancel and the title bar's close both swap the edited copy for
 * the starting one.
 */
package calrotor;

import ASuite.Colors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class DialogConfigAD extends JDialog {
	private static final long serialVersionUID = 1L;	
	/**
	 * Fixed size in pixels, set as minimum, preferred and maximum size on all four combo boxes.
	 */
	private static final int cbWidth = 70;
	private static final int cbHeight = 22;
	
	/**
	 * One combo per input, all showing the same two entries. List position 0 means digital and
	 * position 1 means analog, and both the preselection and the listeners rely on that order.
	 */
	JComboBox<String> comboBox_input0;
	JComboBox<String> comboBox_input1;
	JComboBox<String> comboBox_input2;
	JComboBox<String> comboBox_input3;
	
	private JFrame frame;
	private ResourceBundle resourceLang;
	/**
	 * The copy the combo listeners modify and getInputType returns. Cancel or closing the window
	 * repoints it at inputType_old.
	 */
	private InputType inputType_new;
	/**
	 * Unmodified copy of the caller's values, used to preselect the combos and returned instead of
	 * the edited copy after Cancel.
	 */
	private InputType inputType_old;

	/**
	 * Placeholder entries that the constructor overwrites with localized text before any combo
	 * model is built, so only their order, digital first and analog second, carries meaning.
	 */
	private String[] input_type_list={
			"  Digital",
			"  Analog"
	};
	
	/**
	 * Create the dialog.
	 */
	public DialogConfigAD(final JFrame parent, InputType aInputType, ResourceBundle aResourceLang) {
		super(parent);
		setResizable(false);
		getContentPane().setBackground(Colors.BACKGROUND_DEFAULT);
		setTitle(aResourceLang.getString("dlg_config_AD_title"));
		
		resourceLang = aResourceLang;
		frame = parent;
		
		// Two separate objects are built so that edits land only in inputType_new: inputType_old
		// keeps the starting values, and the caller's aInputType is never written to.
		inputType_new = new InputType(aInputType.input_0, aInputType.input_1, aInputType.input_2, aInputType.input_3);
		inputType_old = new InputType(aInputType.input_0, aInputType.input_1, aInputType.input_2, aInputType.input_3);
		
		
		// Must run before the combo models below are created, or the combos would show the
		// placeholder text.
		input_type_list[0] = resourceLang.getString("dlg_config_AD_digital");
		input_type_list[1] = resourceLang.getString("dlg_config_AD_analog");

		
		JPanel panel_buttons = new JPanel();
		panel_buttons.setOpaque(false);
		panel_buttons.setBorder(new EmptyBorder(10, 7, 7, 7));
		getContentPane().add(panel_buttons, BorderLayout.SOUTH);
	
		
		JPanel panel_local = new JPanel();
		panel_local.setBorder(new EmptyBorder(10,15,15,10));
		panel_local.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_local.setOpaque(false);
		getContentPane().add(panel_local, BorderLayout.CENTER);
		panel_local.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		JPanel panel_select = new JPanel();
		panel_local.add(panel_select);
		panel_select.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_select.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_select.setOpaque(false);
		GridBagLayout gbl_panel_select = new GridBagLayout();
		// Four rows by two columns, with labels in column 0 and combos in column 1. The last row
		// has weight 0 and, further down, no bottom inset, so no extra gap is added under it.
		gbl_panel_select.columnWidths = new int[]{120, 150};
		gbl_panel_select.rowHeights = new int[]{35, 35, 35, 35};
		gbl_panel_select.columnWeights = new double[]{1.0, 1.0};
		gbl_panel_select.rowWeights = new double[]{1.0, 1.0, 1.0, 0.0};
		panel_select.setLayout(gbl_panel_select);
		
		JLabel lbl_input0 = new JLabel(resourceLang.getString("title_v_uhf") + " 1:");
		lbl_input0.setFont(new Font("Arial", Font.BOLD, 12));
		lbl_input0.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_lbl_input0 = new GridBagConstraints();
		gbc_lbl_input0.anchor = GridBagConstraints.WEST;
		gbc_lbl_input0.insets = new Insets(0, 0, 5, 5);
		gbc_lbl_input0.gridx = 0;
		gbc_lbl_input0.gridy = 0;
		panel_select.add(lbl_input0, gbc_lbl_input0);
		
		
		comboBox_input0 = new JComboBox<String>();
		// Each combo takes no keyboard focus, has no border and gets the shared localized list at
		// the fixed cbWidth by cbHeight size.
		comboBox_input0.setFocusable(false);
		comboBox_input0.setBorder(null);
		comboBox_input0.setModel(new DefaultComboBoxModel<String>(input_type_list));
		comboBox_input0.setMaximumSize(new Dimension(cbWidth, cbHeight));
		comboBox_input0.setMinimumSize(new Dimension(cbWidth, cbHeight));
		comboBox_input0.setPreferredSize(new Dimension(cbWidth, cbHeight));
		GridBagConstraints gbc_comboBox_input0 = new GridBagConstraints();
		gbc_comboBox_input0.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_input0.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_input0.gridx = 1;
		gbc_comboBox_input0.gridy = 0;
		panel_select.add(comboBox_input0, gbc_comboBox_input0);
		
		JLabel lbl_input1 = new JLabel(resourceLang.getString("title_v_uhf") + " 2:");
		lbl_input1.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_input1.setFont(new Font("Arial", Font.BOLD, 12));
		GridBagConstraints gbc_lbl_input1 = new GridBagConstraints();
		gbc_lbl_input1.anchor = GridBagConstraints.WEST;
		gbc_lbl_input1.insets = new Insets(0, 0, 5, 5);
		gbc_lbl_input1.gridx = 0;
		gbc_lbl_input1.gridy = 1;
		panel_select.add(lbl_input1, gbc_lbl_input1);
		

		comboBox_input1 = new JComboBox<String>();
		comboBox_input1.setFocusable(false);
		comboBox_input1.setBorder(null);
		comboBox_input1.setModel(new DefaultComboBoxModel<String>(input_type_list));
		comboBox_input1.setMaximumSize(new Dimension(cbWidth, cbHeight));
		comboBox_input1.setMinimumSize(new Dimension(cbWidth, cbHeight));
		comboBox_input1.setPreferredSize(new Dimension(cbWidth, cbHeight));
		GridBagConstraints gbc_comboBox_input1 = new GridBagConstraints();
		gbc_comboBox_input1.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_input1.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_input1.gridx = 1;
		gbc_comboBox_input1.gridy = 1;
		panel_select.add(comboBox_input1, gbc_comboBox_input1);
		
		JLabel lbl_input2 = new JLabel(resourceLang.getString("title_v_uhf") + " 3:");
		lbl_input2.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_input2.setFont(new Font("Arial", Font.BOLD, 12));
		GridBagConstraints gbc_lbl_input2 = new GridBagConstraints();
		gbc_lbl_input2.anchor = GridBagConstraints.WEST;
		gbc_lbl_input2.insets = new Insets(0, 0, 5, 5);
		gbc_lbl_input2.gridx = 0;
		gbc_lbl_input2.gridy = 2;
		panel_select.add(lbl_input2, gbc_lbl_input2);
		

		comboBox_input2 = new JComboBox<String>();
		comboBox_input2.setFocusable(false);
		comboBox_input2.setBorder(null);
		comboBox_input2.setModel(new DefaultComboBoxModel<String>(input_type_list));
		comboBox_input2.setMaximumSize(new Dimension(cbWidth, cbHeight));
		comboBox_input2.setMinimumSize(new Dimension(cbWidth, cbHeight));
		comboBox_input2.setPreferredSize(new Dimension(cbWidth, cbHeight));
		GridBagConstraints gbc_comboBox_input2 = new GridBagConstraints();
		gbc_comboBox_input2.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox_input2.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_input2.gridx = 1;
		gbc_comboBox_input2.gridy = 2;
		panel_select.add(comboBox_input2, gbc_comboBox_input2);
		
		JLabel lbl_input3 = new JLabel(resourceLang.getString("title_v_uhf") + " 4:");
		lbl_input3.setHorizontalAlignment(SwingConstants.CENTER);
		lbl_input3.setFont(new Font("Arial", Font.BOLD, 12));
		GridBagConstraints gbc_lbl_input3 = new GridBagConstraints();
		gbc_lbl_input3.anchor = GridBagConstraints.WEST;
		gbc_lbl_input3.insets = new Insets(0, 0, 0, 5);
		gbc_lbl_input3.gridx = 0;
		gbc_lbl_input3.gridy = 3;
		panel_select.add(lbl_input3, gbc_lbl_input3);
		
		comboBox_input3 = new JComboBox<String>();
		comboBox_input3.setFocusable(false);
		comboBox_input3.setBorder(null);
		comboBox_input3.setModel(new DefaultComboBoxModel<String>(input_type_list));
		comboBox_input3.setMaximumSize(new Dimension(cbWidth, cbHeight));
		comboBox_input3.setMinimumSize(new Dimension(cbWidth, cbHeight));
		comboBox_input3.setPreferredSize(new Dimension(cbWidth, cbHeight));
		GridBagConstraints gbc_comboBox_input3 = new GridBagConstraints();
		gbc_comboBox_input3.insets = new Insets(0, 0, 0, 5);
		gbc_comboBox_input3.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox_input3.gridx = 1;
		gbc_comboBox_input3.gridy = 3;
		panel_select.add(comboBox_input3, gbc_comboBox_input3);
		
		
		
		
		
		JButton button_cancel = new JButton(resourceLang.getString("btn_cancel")); //$NON-NLS-1$
		button_cancel.setPreferredSize(new Dimension(90, 23));
		button_cancel.setMinimumSize(new Dimension(90, 23));
		button_cancel.setBorder(UIManager.getBorder("Button.border"));
		
		button_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Only the reference moves, so getInputType returns the starting copy and every
				// change already written to the edited copy is discarded with it.
				inputType_new = inputType_old;
				setVisible(false);
		    	dispose();				
			}
		});

				
		JButton button_ok = new JButton(resourceLang.getString("btn_ok")); //$NON-NLS-1$
		button_ok.setPreferredSize(new Dimension(90, 23));
		button_ok.setMinimumSize(new Dimension(90, 23));

		button_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// OK only closes the dialog: the edited copy already holds every selection,
				// because the listeners write it on each change.
				setVisible(false);
		    	dispose();				
			}
		});
			
		panel_buttons.setLayout(new BoxLayout(panel_buttons, BoxLayout.X_AXIS));
		
		Component glue = Box.createGlue();
		panel_buttons.add(glue);
		panel_buttons.add(button_cancel);
		Component rigidArea_1 = Box.createRigidArea(new Dimension(7, 7));
		panel_buttons.add(rigidArea_1);
		panel_buttons.add(button_ok);
		
		
		
		  ////////////////////////////////////////////////////////////////////////////////////////////////
		 // Restaura valores iniciales
		////////////////////////////////////////////////////////////////////////////////////////////////
		comboBox_input0.setSelectedIndex(inputType_old.input_0);
		// Each stored type, on this line and the one above, is used directly as a list position,
		// so it must be -1, 0 or 1 for this two-entry list, or JComboBox.setSelectedIndex throws
		// IllegalArgumentException. These calls run before any listener is added, so they leave
		// inputType_new untouched.
		comboBox_input1.setSelectedIndex(inputType_old.input_1);
		comboBox_input2.setSelectedIndex(inputType_old.input_2);
		comboBox_input3.setSelectedIndex(inputType_old.input_3);


		  ////////////////////////////////////////////////////////////////////////////////////////////////
		 // INPUT 0
		////////////////////////////////////////////////////////////////////////////////////////////////
		comboBox_input0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
		    	int index = comboBox_input0.getSelectedIndex();

		    	// Position 1 maps to analog and any other position, including -1 for no selection,
		    	// maps to digital. For example, choosing the second entry sets
		    	// inputType_new.input_0 to Config.CH_TYPE_INPUT_ANALOG.
		    	if (index == 1) inputType_new.input_0 = Config.CH_TYPE_INPUT_ANALOG;
		    	else			inputType_new.input_0 = Config.CH_TYPE_INPUT_DIGITAL;

			}
		});
		
		
		  ////////////////////////////////////////////////////////////////////////////////////////////////
		 // INPUT 1
		////////////////////////////////////////////////////////////////////////////////////////////////
		comboBox_input1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
		    	// Same mapping as for the first input, written to input_1; the next two listeners
		    	// do the same for input_2 and input_3.
		    	int index = comboBox_input1.getSelectedIndex();

		    	if (index == 1) inputType_new.input_1 = Config.CH_TYPE_INPUT_ANALOG;
		    	else			inputType_new.input_1 = Config.CH_TYPE_INPUT_DIGITAL;

			}
		});


		  ////////////////////////////////////////////////////////////////////////////////////////////////
		 // INPUT 2
		////////////////////////////////////////////////////////////////////////////////////////////////
		comboBox_input2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
		    	int index = comboBox_input2.getSelectedIndex();

		    	if (index == 1) inputType_new.input_2 = Config.CH_TYPE_INPUT_ANALOG;
		    	else			inputType_new.input_2 = Config.CH_TYPE_INPUT_DIGITAL;

			}
		});


		  ////////////////////////////////////////////////////////////////////////////////////////////////
		 // INPUT 3
		////////////////////////////////////////////////////////////////////////////////////////////////
		comboBox_input3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
		    	int index = comboBox_input3.getSelectedIndex();

		    	if (index == 1) inputType_new.input_3 = Config.CH_TYPE_INPUT_ANALOG;
		    	else			inputType_new.input_3 = Config.CH_TYPE_INPUT_DIGITAL;

			}
		});
		
		
		// JDialog runs the window listeners before the default close operation, so the reset below
		// happens before the dialog is disposed.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Closing from the title bar drops the edits, as Cancel does.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				inputType_new = inputType_old;
			}
		});
		// Modality is set before setVisible(true), which then blocks this constructor until the
		// dialog is hidden. pack runs first so that setLocationRelativeTo centres the dialog on
		// the parent using its real size.
		setModal(true);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}	

	/**
	 * Returns the live edited object, not a copy, or after Cancel or the title bar's close the
	 * types the dialog was opened with. Values are 0 or 1 for any input the user changed.
	 */
	public InputType getInputType()
	{
		return inputType_new;
	}
	
	/**
	 * Plain holder of four input types whose package-visible fields the dialog edits in place. It
	 * accepts any int, with no checks.
	 */
	public static class InputType
	{
		int input_0;
		int input_1;
		int input_2;
		int input_3;
		
		public InputType(int input0_type, int input1_type, int input2_type, int input3_type) {
			input_0 = input0_type;
			input_1 = input1_type;
			input_2 = input2_type;
			input_3 = input3_type;
		}
	}
}
