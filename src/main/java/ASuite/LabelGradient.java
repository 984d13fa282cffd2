package ASuite;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/**
 * Label painted over a vertical gradient of two colours. It also keeps the input it belongs to,
 * -1 for a channel held by another input.
 */
public class LabelGradient extends JLabel {
	private static final long serialVersionUID = 1L;

	private Color color1;
	private Color color2;
	private int entrada;

	private LabelGradient(String text) {
		super(text);
	}

	public static LabelGradient newInstance(String text) {
		return new LabelGradient(text);
	}

	public void setBackGroundGradient(Color color1, Color color2) {
		this.color1 = color1;
		this.color2 = color2;
		repaint();
	}

	public void setEntrada(int entrada) {
		this.entrada = entrada;
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (color1 != null && color2 != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setPaint(new GradientPaint(0, 0, color1, 0, getHeight(), color2));
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.dispose();
		}
		super.paintComponent(g);
	}
}
