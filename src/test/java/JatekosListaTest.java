/*
 * Tests the member table panel. It imports a semicolon-separated CSV with a header, filters by a
 * chosen column, and adds and deletes rows. Ticked members are taken into the competitor list, and
 * the export goes to a dated file that must import back unchanged. Tests act through Ui. They read
 * the table model for row contents and the view for filtered row counts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

/** J17: the member list, imported, filtered, edited, taken into the competition and exported. */
public class JatekosListaTest {

	/**
	 * Builds one ';'-terminated line per model row, with nulls as empty. It skips column 3, the
	 * tick column, so a row compares with a CSV line. Reading the model means filtering and
	 * sorting don't change the result.
	 */
	static List<String> rows(JTable t) {
		List<String> rows = new ArrayList<String>();
		for (int row = 0; row < t.getModel().getRowCount(); row++) {
			StringBuilder line = new StringBuilder();
			for (int col = 0; col < t.getModel().getColumnCount(); col++)
				if (col != 3)
					line.append(t.getModel().getValueAt(row, col) == null ? "" : t.getModel().getValueAt(row, col)).append(';');
			rows.add(line.toString());
		}
		return rows;
	}

	/**
	 * Sets the column and text, then calls each key listener's keyReleased by hand, because
	 * setText fires no key events.
	 */
	static void filter(Jatekos_lista_panel p, String column, String text) throws Exception {
		Ui.onEdt(() -> {
			p.Vfilterbox.setSelectedItem(column);
			p.Vfiltertext.setText(text);
			for (KeyListener k : p.Vfiltertext.getKeyListeners())
				k.keyReleased(new KeyEvent(p.Vfiltertext, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
		});
	}

	/** The fresh table's empty row: taking competitors, new rows and sorting by ID. */
	@Test
	public void freshTable() throws Exception {
		Ui.start();
		JTable t = Ui.find(Jatekos_lista_panel.class).VJatekosok;
		Ui.click("Versenyzők felvitele");
		assertEquals("A versenyzők bekerültek az aktuális versenybe!", Ui.status());
		Ui.click("Új játékos/tag hozzáadása");
		Ui.click("Új játékos/tag hozzáadása");
		Ui.onEdt(() -> t.getRowSorter().toggleSortOrder(0));
		// Sorted ascending on column 0, the empty row's null ID comes first, then the two added
		// rows numbered 1 and 2.
		assertEquals(Arrays.asList(null, 1, 2), Arrays.asList(t.getValueAt(0, 0), t.getValueAt(1, 0), t.getValueAt(2, 0)));
	}

	@Test
	public void memberList() throws Exception {
		// Sixteen columns per line. The table adds a seventeenth, the tick column at index 3,
		// which is not in the file.
		File csv = new File("tagok.csv").getAbsoluteFile();
		String header = "ID;HSZ sorszám;Név;Irányítószám;Város;Utca/házszám;Email;Születési dátum;HSZ tag(igen/nem);HSZ tagság kezdete;Bíroi vizsga dátuma;Bíroi vizsga siker(igen/nem);Bíroi vizsga érvényes;Profi?;Profi Pontok;Versenyek száma\n";
		Files.write(csv.toPath(), (header
				+ "1;101;Kiss Ádám;1011;Budapest;Fő utca 1;a@example.org;1990.01.01;1;2010;2015;1;2020;nem;0;5\n"
				+ "2;102;Nagy Béla;6720;Szeged;Tisza 2;b@example.org;1985.02.02;1;2011;2016;0;2021;igen;10;7\n"
				+ "3;103;Tóth Cecil;4024;Debrecen;Piac 3;c@example.org;1970.03.03;0;2012;2017;1;2022;nem;0;9\n").getBytes(StandardCharsets.UTF_8));
		Ui.competition("Tagok", "Anna");
		Jatekos_lista_panel p = Ui.find(Jatekos_lista_panel.class);
		JTable t = p.VJatekosok;
		Ui.click("Import..", csv);
		assertEquals("A Játékosok sikeresen be lettek importálva!", Ui.status());
		assertTrue(Ui.button("Export..").isEnabled());
		assertEquals(3, t.getRowCount());
		assertEquals("1;101;Kiss Ádám;1011;Budapest;Fő utca 1;a@example.org;1990.01.01;1;2010;2015;1;2020;nem;0;5;", rows(t).get(0));
		// Every imported row starts unticked.
		for (int row = 0; row < 3; row++)
			assertEquals(false, t.getValueAt(row, 3));

		// Filtering Város for Szeged leaves one view row. Empty text on Név shows all three again.
		filter(p, "Város", "Szeged");
		assertEquals(1, t.getRowCount());
		assertEquals("Nagy Béla", t.getValueAt(0, 2));
		filter(p, "Név", "");
		assertEquals(3, t.getRowCount());

		// With three rows present, the new row gets ID 4 and is unticked.
		Ui.click("Új játékos/tag hozzáadása");
		assertEquals(4, t.getRowCount());
		assertEquals("4", t.getValueAt(3, 0).toString());
		assertEquals(false, t.getValueAt(3, 3));

		// Ticking view row 2, Tóth Cecil, adds only him, next to Anna in sorted order, and updates
		// the count.
		Ui.onEdt(() -> t.setValueAt(true, 2, 3));
		Ui.click("Versenyzők felvitele");
		Versenyzok_panel v = Ui.find(Versenyzok_panel.class);
		assertEquals("[Anna, Tóth Cecil]", v.Listamod.toString());
		assertEquals("A versenyzok száma: 2", v.Jjatekosszam.getText());

		// Deleting row 1, Nagy Béla, moves Tóth Cecil up to model row 1.
		Ui.onEdt(() -> t.setRowSelectionInterval(1, 1));
		Ui.click("Játékos/Tag Törlése", JOptionPane.YES_OPTION);
		assertEquals(3, t.getRowCount());
		List<String> kept = rows(t);
		assertTrue(kept.get(1).startsWith("3;103;Tóth Cecil;"));

		Ui.click("Export..");
		assertEquals("A Játékosok exportálása sikeresen megtörtént!", Ui.status());
		// The export file is named after today's date in yyyy-MM-dd form. Importing it must give
		// back exactly the kept rows, IDs included.
		File export = new File(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".csv").getAbsoluteFile();
		Ui.click("Import..", export);
		assertEquals(kept, rows(t));
	}
}
