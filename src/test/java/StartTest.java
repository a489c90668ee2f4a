/*
 * Opens a fresh main window through the Ui helper and checks its round-zero title, its tab titles
 * in order and its top menus. It then refuses to quit twice, once from the Kilépés item and once
 * from a window-closing event, checking each confirmation message and that the frame stays shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.Test;

/** J1: the window opens with its tabs and menus; leaving asks first. */
public class StartTest {

	@Test
	public void windowOpensAndKilepesAsksFirst() throws Exception {
		Ui.start();
		assertEquals("Hkk Sorsoló program - 0. kör", Ui.frame.getTitle());
		JTabbedPane tabs = Ui.find(JTabbedPane.class);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		assertEquals("[Verseny Adatok, Versenyzők, Párosítás, Eredmenylista, Kiszálltak, Játékos lista, Ültetés]", titles.toString());
		// Ui.all also descends into each menu's items, so nested submenus would count toward these
		// three.
		List<JMenu> menus = Ui.all(Ui.frame.getJMenuBar(), JMenu.class);
		assertEquals(3, menus.size());
		assertEquals("Fájl", menus.get(0).getText());
		assertEquals("Verseny", menus.get(1).getText());
		assertFalse(menus.get(1).isEnabled());
		assertEquals("Játékos Lista", menus.get(2).getText());

		// The click fails unless exactly one dialog appears and consumes this single NO answer.
		Ui.click("Kilépés", JOptionPane.NO_OPTION);
		assertTrue(Ui.lastMessage().startsWith("Biztos hogy ki akar lépni"));
		assertTrue(Ui.frame.isShowing());
		Ui.act(() -> Ui.frame.dispatchEvent(new WindowEvent(Ui.frame, WindowEvent.WINDOW_CLOSING)), JOptionPane.NO_OPTION);
		assertEquals("Biztos ki akar lépni?", Ui.lastMessage());
		assertTrue(Ui.frame.isShowing());
	}
}
