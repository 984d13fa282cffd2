/*
 * Fixed RGB colours shared by the panels and dialogs: a light grey background, two greys for input
 * title gradients, a grey for channels that cannot be chosen, and a colour pair for each VHF/UHF
 * input from 1 to 4. The rest are highlight colours for a pressed reference, orange accents and
 * selected list rows.
 */
package ASuite;

import java.awt.Color;

/**
 * Colours shared by the panels and dialogs.
 */
public class Colors {
	public static final Color BACKGROUND_DEFAULT = new Color(240, 240, 240);
	public static final Color INPUT_TITLE1 = new Color(235, 235, 235);
	public static final Color INPUT_TITLE2 = new Color(200, 200, 200);
	public static final Color CH_NOT_SELECTABLE = new Color(205, 205, 205);

	// Colores de cada entrada VHF/UHF
	public static final Color UHF1_COLOR1 = new Color(90, 160, 225);
	/**
	 * Within each pair, COLOR1 is the top of a LabelGradient and COLOR2 the bottom, because the
	 * gradient runs from color1 at y 0 to color2 at the label's height.
	 */
	public static final Color UHF1_COLOR2 = new Color(50, 110, 180);
	public static final Color UHF2_COLOR1 = new Color(110, 190, 90);
	public static final Color UHF2_COLOR2 = new Color(70, 140, 50);
	public static final Color UHF3_COLOR1 = new Color(235, 175, 60);
	public static final Color UHF3_COLOR2 = new Color(195, 130, 30);
	public static final Color UHF4_COLOR1 = new Color(205, 105, 165);
	public static final Color UHF4_COLOR2 = new Color(160, 60, 120);

	public static final Color DIALOG_REF_PRESSED = new Color(255, 220, 180);
	public static final Color ORANGE_DEFAULT = new Color(240, 130, 0);
	public static final Color LIST_SELECTED = new Color(180, 210, 240);
}
