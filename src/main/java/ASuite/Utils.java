package ASuite;

import java.awt.Component;
import java.awt.Container;

public class Utils {

	/**
	 * Enables or disables every component inside the container, at every depth. The container
	 * itself is left as it is, so a panel may call this from its own setEnabled.
	 */
	public static void enableComponents(Container container, boolean enable) {
		for (Component component : container.getComponents()) {
			component.setEnabled(enable);
			if (component instanceof Container) {
				enableComponents((Container) component, enable);
			}
		}
	}
}
