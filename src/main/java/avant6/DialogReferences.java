/*
 * Modal picker that lets the user choose between two equipment references, 532601 and 532603, by
 * clicking labels, and hands the choice back to the caller. The constructor builds the whole
 * layout while the dialog is hidden, and the caller then calls showDialog, which blocks until OK,
 * Cancel or the window close button hides the dialog. Clicking a label stores its reference in
 * nuevaReferencia, highlights that label and enables OK. Cancel and the close button both go
 * through cancel_click, which sets the result to -1, while OK keeps the last clicked reference.
 */
package avant6;

import ASuite.Colors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class DialogReferences extends JDialog {
	
	private static final long serialVersionUID = 1520058959069400763L;
	private static final Logger LOGGER = Logger.getLogger("ASuite");
	private int referencia;
	/**
	 * Value returned by showDialog and getReferencia: it starts as the variante passed in, becomes
	 * the reference of the last clicked label, or -1 when the dialog is cancelled or closed.
	 */
	private int nuevaReferencia;
	private JLabel lbl_532601;
	private JLabel lbl_532603;
	private JLabel lblDummy;
	private JLabel lblImagen;
	private ImageIcon imageAvant6;
	private JButton button_ok;
	
	public DialogReferences(JFrame parent, int variante, ResourceBundle resourceLang) {

		super(parent);
		setResizable(false);
		getContentPane().setBackground(Colors.BACKGROUND_DEFAULT);
		setTitle(resourceLang.getString("txt_select_ref"));
		setIconImage(Toolkit.getDefaultToolkit().getImage(Avant6.class.getResource("/resources/images/avant6_20.png")));

		this.referencia = variante;
		this.nuevaReferencia = variante;

		// Obtenemos la imagen del equipo
		BufferedImage img_avant6 = null;
		try {
			img_avant6 = ImageIO.read(getClass().getResource("/resources/images/avant6_5326xx.png"));
		} catch (IOException e) {
			if(LOGGER.isLoggable(Level.SEVERE))
				LOGGER.severe(new StringBuilder("IOException: ")
						.append(e.getMessage()).toString());
		}
		// The image is scaled to a fixed 225x200 whatever its source size, and the label on the
		// right shows it as is.
		imageAvant6 = new ImageIcon(img_avant6.getScaledInstance(225, 200, java.awt.Image.SCALE_SMOOTH));

		// Layout principal
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		// Invisible placeholder in the NORTH slot that exists only so showDialog has a component
		// to request focus on.
		lblDummy = new JLabel("");
		lblDummy.setVisible(false);
		getContentPane().add(lblDummy, BorderLayout.NORTH);

		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setBorder(new EmptyBorder(0, 0, 0, 0));
		getContentPane().add(panel, BorderLayout.CENTER);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel panel_select = new JPanel();
		panel_select.setOpaque(false);
		panel_select.setBorder(new EmptyBorder(20, 20, 0, 0));
		panel.add(panel_select, BorderLayout.WEST);
		// Fixes the left column at 270 pixels wide; the height of 10 barely matters because the
		// WEST slot of a BorderLayout stretches the panel to the available height.
		panel_select.setPreferredSize(new Dimension(270, 10));
		panel_select.setLayout(new BoxLayout(panel_select, BoxLayout.Y_AXIS));

		JLabel lblAvant6 = new JLabel("Avant 6");
		lblAvant6.setFont(new Font("Tahoma", Font.PLAIN, 16));
		lblAvant6.setHorizontalAlignment(SwingConstants.LEFT);
		panel_select.add(lblAvant6);

		JLabel lblSeparator = new JLabel("-----------------------------------------------------");
		lblSeparator.setForeground(Colors.DIALOG_REF_PRESSED);
		panel_select.add(lblSeparator);
		
		JPanel panel_refs = new JPanel();
		panel_refs.setOpaque(false);
		panel_refs.setBorder(new EmptyBorder(5, 30, 0, 0));
		panel_refs.setAlignmentX(LEFT_ALIGNMENT);
		panel_refs.setLayout(new BoxLayout(panel_refs, BoxLayout.Y_AXIS));
		panel_select.add(panel_refs);

		lbl_532601 = new JLabel("REF. 532601 (AUTO-LTE)");
		// The maximum size keeps the vertical BoxLayout from widening the label to the full
		// column, so the highlight background covers only a 180-pixel strip.
		lbl_532601.setMaximumSize(new Dimension(180, 35));
		// Opaque is required for the background colour, which serves as the selection highlight,
		// to be painted at all.
		lbl_532601.setOpaque(true);
		lbl_532601.setForeground(Colors.ORANGE_DEFAULT);
		lbl_532601.setBorder(new EmptyBorder(0, 10, 0, 10));
		lbl_532601.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lbl_532601.setBackground(Colors.BACKGROUND_DEFAULT);
		lbl_532601.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each label's handler highlights itself and resets the other, so at most one
				// reference looks selected. OK is enabled only in these two handlers, so it can
				// close the dialog only after a reference has been picked.
				nuevaReferencia = Variantes.REF_532601;
				lbl_532601.setBackground(Colors.DIALOG_REF_PRESSED);
				lbl_532603.setBackground(Colors.BACKGROUND_DEFAULT);
				button_ok.setEnabled(true);
				button_ok.requestFocus();
			}
		});
		panel_refs.add(lbl_532601);
		
		lbl_532603 = new JLabel("REF. 532603 (LTE700)");
		lbl_532603.setMaximumSize(new Dimension(180, 35));
		lbl_532603.setOpaque(true);
		lbl_532603.setForeground(Colors.ORANGE_DEFAULT);
		lbl_532603.setBorder(new EmptyBorder(0, 10, 0, 10));
		lbl_532603.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lbl_532603.setBackground(Colors.BACKGROUND_DEFAULT);
		lbl_532603.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				nuevaReferencia = Variantes.REF_532603;
				lbl_532603.setBackground(Colors.DIALOG_REF_PRESSED);
				lbl_532601.setBackground(Colors.BACKGROUND_DEFAULT);
				button_ok.setEnabled(true);
				button_ok.requestFocus();
			}
		});
		panel_refs.add(lbl_532603);

		JPanel panel_info = new JPanel();
		panel.add(panel_info, BorderLayout.EAST);
		panel_info.setOpaque(false);
		panel_info.setBorder(new EmptyBorder(5, 0, 30, 0));
		panel_info.setLayout(new BorderLayout(0, 0));
		
		lblImagen = new JLabel("");
		lblImagen.setHorizontalAlignment(SwingConstants.CENTER);
		lblImagen.setAlignmentY(Component.TOP_ALIGNMENT);
		lblImagen.setAlignmentX(Component.CENTER_ALIGNMENT);
		lblImagen.setIcon(imageAvant6);
		panel_info.add(lblImagen);

		
		JPanel panel_buttons = new JPanel();
		panel_buttons.setOpaque(false);
		panel_buttons.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel_buttons.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		panel_buttons.setLayout(new BoxLayout(panel_buttons, BoxLayout.X_AXIS));
		getContentPane().add(panel_buttons, BorderLayout.SOUTH);
		
		Component glue = Box.createGlue();
		panel_buttons.add(glue);

		JButton button_cancel = new JButton(resourceLang.getString("btn_cancel"));
		button_cancel.setPreferredSize(new Dimension(90, 23));
		panel_buttons.add(button_cancel);
		
		Component rigidArea = Box.createRigidArea(new Dimension(7, 7));
		panel_buttons.add(rigidArea);
		
		button_ok = new JButton(resourceLang.getString("btn_ok"));
		button_ok.setPreferredSize(new Dimension(90, 23));
		panel_buttons.add(button_ok);
		button_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// OK only hides and disposes the dialog, leaving nuevaReferencia at the clicked
				// value; hiding is what releases the blocked call in showDialog.
				setVisible(false);
				dispose();
			}
		});
		button_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				cancel_click();
			}
		});
		// Stays disabled until one of the reference labels is clicked.
		button_ok.setEnabled(false);
		
		/// Init Listeners
		addWindowListener(new WindowAdapter() {
			// The title-bar close button is routed to cancel_click so that closing returns -1 like
			// Cancel. DO_NOTHING_ON_CLOSE below stops Swing from disposing the window by itself
			// first.
			public void windowClosing(WindowEvent windowEvent) {
				cancel_click();
			}
		});

		// Mejora del modal
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setModal(true);
		// Fin Mejora del modal
		pack();
		setLocationRelativeTo(parent);
		setVisible(false);
	}
	
	public int getReferencia() {
		return nuevaReferencia;
	}
	
	public int showDialog() {
		// Because the dialog is modal, setVisible(true) blocks here until OK, Cancel or close
		// hides it, so the following lines run only after the dialog has closed.
		setVisible(true);
		lblDummy.requestFocus();
		return nuevaReferencia;
	}
	
	public void cancel_click() {
		// -1 is the value showDialog returns when the choice was cancelled or the window was
		// closed.
		nuevaReferencia = -1;
		setVisible(false);
		dispose();
	}
}
