package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives Swing windows from a test thread. Modal dialogs block the event thread's caller, so
 * actions that open one are started with later() and the dialog is then looked for.
 */
public class Gui {

	public static void onEdt(Runnable runnable) {
		call(() -> {
			runnable.run();
			return null;
		});
	}

	public static <T> T call(Callable<T> callable) {
		if (SwingUtilities.isEventDispatchThread()) {
			try {
				return callable.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(callable.call());
				} catch (Exception e) {
					error.set(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (error.get() != null)
			throw new RuntimeException(error.get());
		return result.get();
	}

	public static void later(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!call(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached");
			sleep();
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The showing window of that class, once it shows. */
	public static <T extends Window> T window(Class<T> type) {
		AtomicReference<T> found = new AtomicReference<>();
		waitUntil(() -> {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					found.set(type.cast(window));
					return true;
				}
			}
			return false;
		});
		return found.get();
	}

	public static boolean showing(Class<? extends Window> type) {
		return call(() -> {
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing())
					return true;
			return false;
		});
	}

	/** The showing JOptionPane, its message and its buttons. */
	public static JOptionPane optionPane() {
		AtomicReference<JOptionPane> found = new AtomicReference<>();
		waitUntil(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					List<JOptionPane> panes = all((JDialog) window, JOptionPane.class);
					if (!panes.isEmpty()) {
						found.set(panes.get(0));
						return true;
					}
				}
			}
			return false;
		});
		return found.get();
	}

	/** Presses the button at that index of the showing option pane (0 is Yes, OK or the first option). */
	public static String answer(int index) {
		JOptionPane pane = optionPane();
		String message = String.valueOf(pane.getMessage());
		AbstractButton button = call(() -> all(pane, AbstractButton.class).get(index));
		onEdt(button::doClick);
		waitUntil(() -> !pane.isShowing());
		return message;
	}

	public static <T extends Component> List<T> all(Container container, Class<T> type) {
		List<T> list = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				list.add(type.cast(component));
			if (component instanceof Container)
				list.addAll(all((Container) component, type));
		}
		return list;
	}

	/** The button or label of that class with that text. */
	public static <T extends Component> T find(Container container, Class<T> type, String text) {
		return call(() -> {
			for (T component : all(container, type)) {
				if ((component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))
						|| (component instanceof JLabel && text.equals(((JLabel) component).getText())))
					return component;
			}
			throw new AssertionError("no " + type.getSimpleName() + " " + text);
		});
	}

	/** Clicks the button on the event thread; a modal dialog it opens does not block the test. */
	public static void click(AbstractButton button) {
		later(button::doClick);
	}

	/** A mouse press and release on the component, as the mouse listeners see them. */
	public static void press(Component component) {
		press(component, 1, 1);
	}

	public static void press(Component component, int x, int y) {
		later(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, x, y, 1, false,
						MouseEvent.BUTTON1));
		});
	}

	public static void disposeAll() {
		onEdt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}
}
