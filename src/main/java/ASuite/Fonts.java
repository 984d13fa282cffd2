package ASuite;

import java.awt.Font;

/**
 * Fonts of the panel titles.
 */
public class Fonts {
	public static final Font TITLE_INPUT = new Font("Tahoma", Font.BOLD, 14);
	public static final Font TITLE_UHFi = new Font("Tahoma", Font.BOLD, 12);
}
