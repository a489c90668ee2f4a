import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Drives the real Main_window as a user would: clicks by text, answers its dialogs and file choosers. */
public class Ui {
	static Main_window window;
	static JFrame frame;
	/** The answers for the next dialogs: an Integer for a JOptionPane, a File for a JFileChooser. */
	static final LinkedList<Object> answers = new LinkedList<Object>();
	/** The messages of the JOptionPane dialogs shown since the last start. */
	static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	private static final List<String> unexpected = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Identity keys, so each dialog window is answered once even while it still shows after its
	 * value was set.
	 */
	private static final Map<Window, Boolean> answered = Collections.synchronizedMap(new IdentityHashMap<Window, Boolean>());

	static {
		// Modal dialogs block the event-thread call that opened them but keep pumping events. That
		// lets this thread answer them by queuing work onto the event thread every 50 ms.
		Thread watcher = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
					SwingUtilities.invokeAndWait(Ui::answerDialogs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Daemon, so the endless loop never keeps the JVM alive after the tests.
		watcher.setDaemon(true);
		watcher.start();
	}

	private static void answerDialogs() {
		for (Window w : Window.getWindows()) {
			if (!(w instanceof JDialog) || !w.isShowing() || answered.containsKey(w))
				continue;
			answered.put(w, true);
			Object answer;
			synchronized (answers) {
				answer = answers.poll();
			}
			JOptionPane pane = find(w, JOptionPane.class);
			JFileChooser chooser = find(w, JFileChooser.class);
			// A dialog with no queued answer is recorded so act fails. It is still closed below,
			// so the test does not hang: the pane gets CLOSED_OPTION and a chooser is cancelled.
			if (answer == null)
				unexpected.add(pane != null ? String.valueOf(pane.getMessage()) : "file chooser");
			if (pane != null) {
				messages.add(String.valueOf(pane.getMessage()));
				pane.setValue(answer instanceof Integer ? answer : JOptionPane.CLOSED_OPTION);
			} else if (chooser != null && answer instanceof File) {
				chooser.setSelectedFile((File) answer);
				chooser.approveSelection();
			} else if (chooser != null) {
				chooser.cancelSelection();
			}
		}
	}

	/** Closes the last window and opens a new Main_window with its frame shown. */
	static Main_window start() throws Exception {
		messages.clear();
		answers.clear();
		return get(() -> {
			if (frame != null)
				frame.dispose();
			window = new Main_window();
			// The frame is a private field of Main_window, read by reflection.
			Field f = Main_window.class.getDeclaredField("Hkk_sorsolo");
			f.setAccessible(true);
			frame = (JFrame) f.get(window);
			frame.setVisible(true);
			return window;
		});
	}

	static <T> T get(Callable<T> call) throws Exception {
		// FutureTask carries the result back; task.get rethrows a failure of the call wrapped in
		// an ExecutionException.
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	static void onEdt(final Runnable run) throws Exception {
		SwingUtilities.invokeAndWait(run);
	}

	/** Clicks the button or menu item with this text; the dialogs it opens get these answers, in order. */
	static void click(String text, Object... with) throws Exception {
		final AbstractButton button = button(text);
		// doClick(0) presses without holding, and the click runs on the event thread.
		act(() -> button.doClick(0), with);
	}

	/** Runs this on the event thread; the dialogs it opens get these answers, in order. */
	static void act(Runnable run, Object... with) throws Exception {
		unexpected.clear();
		synchronized (answers) {
			answers.clear();
			Collections.addAll(answers, with);
		}
		onEdt(run);
		// Leftover answers mean fewer dialogs opened than expected.
		if (!answers.isEmpty())
			throw new AssertionError("unanswered dialogs: " + answers);
		if (!unexpected.isEmpty())
			throw new AssertionError("unexpected dialogs: " + unexpected);
	}

	/** Opens a new window, saves the competition data and adds these competitors. */
	static Model competition(String hely, String... names) throws Exception {
		start();
		Verseny_panel data = find(Verseny_panel.class);
		type(data.Vhely, hely);
		type(data.Vszervezo, "Szervező");
		type(data.Vbiro, "Bíró");
		click("Mentés");
		add(names);
		return window.model;
	}

	static void add(String... names) throws Exception {
		for (String name : names) {
			type(find(Versenyzok_panel.class).Jujjatekostext, name);
			click("Hozzáad");
		}
	}

	static void type(JTextField field, String text) throws Exception {
		onEdt(() -> field.setText(text));
	}

	/** Types these scores into every row of Párosítás. */
	static void score(int a, int b) throws Exception {
		for (int row = 0; row < Parok_panel.Pjatekostabla.getRowCount(); row++)
			score(row, a, b);
	}

	/** Types these scores into this row of Párosítás. */
	static void score(int row, int a, int b) throws Exception {
		onEdt(() -> {
			Parok_panel.Pjatekostabla.setValueAt(a, row, 3);
			Parok_panel.Pjatekostabla.setValueAt(b, row, 4);
		});
	}

	/** A file the program wrote for this round, by its name's end. */
	static File file(int kor, String end) {
		Model m = window.model;
		// For example, hely "Szeged", idopont "X", kor 2 and end ".txt" give "Szeged_X_2.txt".
		return new File(m.verseny.hely + "_" + m.verseny.idopont + "_" + kor + end);
	}

	static String status() {
		// Expects a BorderLayout content pane with a panel at SOUTH whose first child is a JLabel;
		// any other layout makes this throw.
		JPanel bar = (JPanel) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		return ((JLabel) bar.getComponent(0)).getText();
	}

	/** The message of the last dialog shown. */
	static String lastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	static AbstractButton button(String text) {
		// The menu bar is searched first, so a menu item wins over a content button with the same
		// text.
		for (AbstractButton b : all(frame.getJMenuBar(), AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		for (AbstractButton b : all(frame.getContentPane(), AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** The window's first component of this class. */
	static <T> T find(Class<T> type) {
		return find(frame.getContentPane(), type);
	}

	static <T> T find(Container c, Class<T> type) {
		List<T> list = all(c, type);
		return list.isEmpty() ? null : list.get(0);
	}

	static <T> List<T> all(Container c, Class<T> type) {
		List<T> list = new ArrayList<T>();
		// The container itself counts, so the list can start with c.
		if (type.isInstance(c))
			list.add(type.cast(c));
		// A JMenu keeps its items in its popup, so getComponents would miss them.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component child : children)
			if (child instanceof Container)
				list.addAll(all((Container) child, type));
		return list;
	}
}
