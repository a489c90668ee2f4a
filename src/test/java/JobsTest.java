/*
 * Runs one end-to-end test per job through the Ui helper. The jobs cover competition data, the
 * competitor list, reading names from a file, the stopwatch, rounds, pairing and result files,
 * standings, seating, ending, restarting and loading a save. The class also holds checks that the
 * other test classes call: checkDraw for a valid round, addOpponents and assertBuchholz for
 * tie-break points, and pair and names for comparing draws and rankings. Results are read from
 * Model fields, Swing tables and files found through Ui.file by number and suffix.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

/** One test a job: J2-J4, J6, J7, J10, J11, J13-J16 of ../shared/JOBS.md. */
public class JobsTest {
	/**
	 * Dialog answers passed to Ui.click.
	 */
	static final int OK = JOptionPane.OK_OPTION, YES = JOptionPane.YES_OPTION;

	/** Checks the current draw: each player once, one bye when odd and not twice to one player while another can take it; adds each pair to met, which must not hold it yet. */
	static void checkDraw(Model m, Set<String> met, Set<String> byes) {
		Set<String> seen = new HashSet<String>();
		int bye = 0;
		for (Parok p : m.paroktar) {
			assertTrue(p.Anev, seen.add(p.Anev));
			// Előnyerő in Bnev marks the bye row. A player may get a second bye only once byes
			// holds at least as many names as there are active players.
			if (p.Bnev.equals("Előnyerő")) {
				bye++;
				assertTrue(byes.size() >= m.Jatekosoktar.size() || byes.add(p.Anev));
			} else {
				assertTrue(p.Bnev, seen.add(p.Bnev));
				// pair orders the names, so A-B and B-A count as one meeting.
				assertTrue("rematch or forbidden: " + p.Anev + "-" + p.Bnev, met.add(pair(p.Anev, p.Bnev)));
			}
		}
		// The number of distinct names must equal the number of active players.
		assertEquals(m.Jatekosoktar.size(), seen.size());
		// Odd fields have exactly one bye row, even fields none: five players give 5 % 2 = 1.
		assertEquals(m.Jatekosoktar.size() % 2, bye);
	}

	/** Adds each pair of the current draw, the bye left out, to both players' opponents. */
	static void addOpponents(Model m, Map<String, List<String>> opponents) {
		// A negative Bid marks the bye row, which gives no opponent.
		for (Parok p : m.paroktar)
			if (p.Bid >= 0) {
				opponents.computeIfAbsent(p.Anev, k -> new ArrayList<String>()).add(p.Bnev);
				opponents.computeIfAbsent(p.Bnev, k -> new ArrayList<String>()).add(p.Anev);
			}
	}

	/** Each player's Buchholz is the sum of their opponents' points. */
	static void assertBuchholz(Model m, Map<String, List<String>> opponents) {
		for (Jatekos j : m.Jatekosoktar) {
			int bhc = 0;
			// A player with no recorded opponents sums to 0.
			for (String o : opponents.getOrDefault(j.nev, new ArrayList<String>()))
				bhc += DrawBookkeepingTest.player(m, o).ep;
			assertEquals(j.nev, bhc, j.bhc);
		}
	}

	/**
	 * One key per pair: pair("B", "A") gives "A-B".
	 */
	static String pair(String a, String b) {
		return a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a;
	}

	static List<String> names(Model m) {
		List<String> names = new ArrayList<String>();
		for (Jatekos j : m.Jatekosoktar)
			names.add(j.nev);
		return names;
	}

	static List<String> lines(File f) throws Exception {
		return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
	}

	/**
	 * Saving with empty fields is refused and Verseny stays disabled. A filled competition enables
	 * Verseny and late seating, and starts the title with the place.
	 */
	@Test
	public void j2CompetitionData() throws Exception {
		Ui.start();
		Ui.click("Mentés", OK);
		assertEquals("A verseny adat mezők kitöltése kötelező!", Ui.lastMessage());
		assertFalse(Ui.button("Verseny").isEnabled());
		Model m = Ui.competition("Szeged");
		assertEquals("Szeged", m.verseny.hely);
		assertEquals("Szervező", m.verseny.szervezo);
		assertEquals("Bíró", m.verseny.biro);
		assertTrue(Ui.button("Verseny").isEnabled());
		assertTrue(Ui.button("Játékos beültetése aktuális sorsolásba").isEnabled());
		assertTrue(Ui.frame.getTitle().startsWith("Szeged"));
	}

	/**
	 * The list stays sorted. Empty and duplicate names are refused with a status message, and
	 * removing with nothing selected changes nothing.
	 */
	@Test
	public void j3CompetitorList() throws Exception {
		Ui.competition("Lista", "Cecil", "Adam", "Bela");
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		assertEquals("[Adam, Bela, Cecil]", p.Listamod.toString());
		assertEquals("A versenyzok száma: 3", p.Jjatekosszam.getText());
		Ui.add("");
		assertEquals("Kérem töltse ki a beviteli mezőt!", Ui.status());
		Ui.add("Adam");
		assertEquals("Adam már szerepel a listában!", Ui.status());
		Ui.click("Játékos kivétele");
		assertEquals(3, p.Listamod.size());
		Ui.onEdt(() -> p.Jatekoslista.setSelectedIndex(1));
		Ui.click("Játékos kivétele", YES);
		assertEquals("[Adam, Cecil]", p.Listamod.toString());
		assertEquals("A versenyzok száma: 2", p.Jjatekosszam.getText());
		Ui.click("Összes Törlése", YES);
		assertEquals(0, p.Listamod.size());
		assertEquals("A versenyzok száma: 0", p.Jjatekosszam.getText());
	}

	@Test
	public void j4CompetitorsFromFile() throws Exception {
		// File names are merged into the existing list without repeating Béla. After clearing, a
		// second read gives just the new name.
		File f = new File("nevek.txt");
		Files.write(f.toPath(), "Zoltán\nÁgnes\nBéla\n".getBytes(StandardCharsets.UTF_8));
		Ui.competition("Fajl", "Béla", "Anna");
		Ui.click("Játékosok beolvasása fájlból", f.getAbsoluteFile());
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		// Collections.sort follows String.compareTo, which puts Ágnes after Zoltán.
		List<String> expected = new ArrayList<String>(Arrays.asList("Anna", "Béla", "Zoltán", "Ágnes"));
		Collections.sort(expected);
		assertEquals(expected.toString(), p.Listamod.toString());
		assertEquals("A versenyzok száma: 4", p.Jjatekosszam.getText());
		Ui.click("Összes Törlése", YES);
		Files.write(f.toPath(), "Dénes\n".getBytes(StandardCharsets.UTF_8));
		Ui.click("Játékosok beolvasása fájlból", f.getAbsoluteFile());
		assertEquals("[Dénes]", p.Listamod.toString());
	}

	/**
	 * Finds the clock as the label reading 0:0:0. It then sets the panel's ss and mm to test
	 * carries: 58:58 ticks to 58:59, then 59:0, and 59:59 becomes 1:0:0. Once stopped, the clock
	 * holds its value for 1.5 s, and reset returns it to 0:0:0.
	 */
	@Test
	public void j6Stopwatch() throws Exception {
		Ui.start();
		JLabel clock = null;
		for (JLabel l : Ui.all(Ui.frame.getContentPane(), JLabel.class))
			if (l.getText().equals("0:0:0"))
				clock = l;
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		Ui.click("Idő Start/Stop");
		// Reaching 0:0:2 shows the clock is counting.
		tick(clock, "0:0:2");
		Ui.onEdt(() -> p.ss = p.mm = 58);
		tick(clock, "0:58:59");
		tick(clock, "0:59:0");
		Ui.onEdt(() -> p.ss = 59);
		tick(clock, "1:0:0");
		Ui.click("Idő Start/Stop");
		Thread.sleep(1500);
		assertEquals("1:0:0", clock.getText());
		Ui.click("Idő Nulláz");
		assertEquals("0:0:0", clock.getText());
	}

	/** Waits up to five seconds for the stopwatch to show this. */
	static void tick(JLabel clock, String text) throws Exception {
		for (int i = 0; i < 100 && !clock.getText().equals(text); i++)
			Thread.sleep(50);
		assertEquals(text, clock.getText());
	}

	/**
	 * Drawing with no players is refused. With five players, each of three rounds gives three
	 * rows, a save file, a title ending in the round number and a valid draw. A second draw before
	 * scores are entered is refused and leaves kor at 1.
	 */
	@Test
	public void j7NextRound() throws Exception {
		Model m = Ui.competition("Kor");
		Ui.click("Következő kör", OK);
		assertEquals("Hiányzó játékosok vagy kör adatok!", Ui.lastMessage());
		Ui.add("A", "B", "C", "D", "E");
		Set<String> met = new HashSet<String>(), byes = new HashSet<String>();
		for (int kor = 1; kor <= 3; kor++) {
			Ui.click("Következő kör");
			// The save is looked up with kor - 1, one less than the round just drawn, and its
			// first line must equal the fixed string.
			assertEquals("$#$@$#$1.4", lines(Ui.file(kor - 1, "_kor.sav")).get(0));
			assertTrue(Ui.frame.getTitle(), Ui.frame.getTitle().endsWith(" - Hkk Sorsoló program - " + kor + ". kör"));
			assertEquals(3, Parok_panel.Pjatekostabla.getRowCount());
			checkDraw(m, met, byes);
			if (kor == 1) {
				Ui.click("Következő kör", OK);
				assertEquals("Hiányzó játékosok vagy kör adatok!", Ui.lastMessage());
				assertEquals(1, m.kor);
			}
			Ui.score(1, 0);
		}
	}

	/**
	 * Three players give two rows, the second a bye. The file has a heading, a blank line and one
	 * line per row.
	 */
	@Test
	public void j10SavePairing() throws Exception {
		Model m = Ui.competition("Parosit", "A", "B", "C");
		Ui.click("Következő kör");
		Ui.click("Párosítás lementése");
		List<String> lines = lines(Ui.file(1, "_kor_parositas.txt"));
		assertEquals("1. kör sorsolása:", lines.get(0));
		assertEquals("", lines.get(1));
		assertEquals(4, lines.size());
		for (int i = 0; i < 2; i++)
			assertTrue(lines.get(2 + i), lines.get(2 + i).matches((i + 1) + "\\.:\t" + m.paroktar.get(i).Anev + " \\(0\\) +\t-- " + m.paroktar.get(i).Bnev + " \\(0\\) *"));
	}

	@Test
	public void j11Standings() throws Exception {
		Model m = Ui.competition("Tabella", "A", "B", "C", "D");
		Ui.click("Következő kör");
		Ui.score(2, 1);
		Ui.click("Következő kör");
		JTable t = Ui.find(Eredmenylista_tab.class).EEredmeny;
		assertEquals(4, t.getRowCount());
		for (int i = 0; i < 4; i++) {
			Jatekos j = m.Jatekosoktar.get(i);
			assertEquals(Arrays.asList(i + 1, j.sorszam, j.nev, j.ep, j.bhc, j.mp),
					Arrays.asList(t.getValueAt(i, 0), t.getValueAt(i, 1), t.getValueAt(i, 2), t.getValueAt(i, 3), t.getValueAt(i, 4), t.getValueAt(i, 5)));
		}
		String nev = m.Jatekosoktar.get(1).nev;
		Ui.onEdt(() -> t.setValueAt(7, 1, 3));
		Ui.onEdt(() -> t.setValueAt(9, 1, 5));
		Ui.onEdt(() -> t.setValueAt(null, 1, 3));
		assertEquals(nev, m.Jatekosoktar.get(1).nev);
		assertEquals(7, m.Jatekosoktar.get(1).ep);
		assertEquals(9, m.Jatekosoktar.get(1).mp);
		assertEquals(Arrays.asList(7, 9), Arrays.asList(t.getValueAt(1, 3), t.getValueAt(1, 5)));
	}

	/**
	 * Five players fill three numbered tables, and the last seat is empty.
	 */
	@Test
	public void j13Seating() throws Exception {
		Ui.competition("Ultet", "A", "B", "C", "D", "E");
		Ui.click("Ültetés");
		JTable t = Ultetes.Pjatekostabla;
		assertEquals(3, t.getRowCount());
		List<Object> seated = new ArrayList<Object>();
		for (int i = 0; i < 3; i++) {
			assertEquals(i + 1, t.getValueAt(i, 0));
			seated.add(t.getValueAt(i, 1));
			seated.add(t.getValueAt(i, 2));
		}
		assertEquals("", seated.remove(5));
		Collections.sort((List) seated);
		assertEquals("[A, B, C, D, E]", seated.toString());
		Set<Object> first = new HashSet<Object>();
		for (int i = 0; i < 100; i++) {
			Ui.click("Ültetés");
			first.add(t.getValueAt(0, 1));
		}
		// first collects the distinct names seen in table 1's first seat, so 5 means every player
		// sat there at least once in 100 reshuffles.
		assertEquals(5, first.size());
	}

	/**
	 * Ending before scores are entered is refused. Ending after removing E writes a five-line
	 * header and one line per player with E still listed, then disables Verseny and empties the
	 * pair table.
	 */
	@Test
	public void j14EndOfCompetition() throws Exception {
		Model m = Ui.competition("Vege", "A", "B", "C", "D", "E");
		Ui.click("Következő kör");
		// YES answers the confirmation and OK dismisses the refusal.
		Ui.click("Verseny vége", YES, OK);
		assertEquals("Hiányzó játékosok vagy kör adatok!", Ui.lastMessage());
		Ui.score(3, 1);
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		Ui.onEdt(() -> p.Jatekoslista.setSelectedIndex(4));
		Ui.click("Játékos kivétele", YES);
		Ui.click("Verseny vége", YES);
		List<String> lines = lines(Ui.file(1, "_kor_vegeredmeny.txt"));
		assertEquals(Arrays.asList("A verseny helye: Vege", "A verseny biraja: Bíró", "A versenyszervezo: Szervező",
				"A verseny vegeredmenye a 1. kor utan (helyezés, nev, gyozelem, bucholtz, jatszmaarany):", ""), lines.subList(0, 5));
		assertEquals(10, lines.size());
		assertEquals(5, m.Jatekosoktar.size());
		for (int i = 0; i < 5; i++) {
			Jatekos j = m.Jatekosoktar.get(i);
			// Names are left-aligned and padded to 25 characters, then ep, bhc and mp are
			// separated by tabs.
			String nev = String.format("%-25s", j.nev);
			assertEquals((i + 1) + ".:\t" + nev + " " + j.ep + "\t" + j.bhc + "\t" + j.mp, lines.get(5 + i));
		}
		assertTrue(names(m).contains("E"));
		assertFalse(Ui.button("Verseny").isEnabled());
		assertEquals(0, Parok_panel.Pjatekostabla.getRowCount());
	}

	/**
	 * After a ban and a round, a new competition resets kor, the title, every list, each vstabla
	 * cell and the data fields, and disables Verseny.
	 */
	@Test
	public void j15NewCompetition() throws Exception {
		Model m = Ui.competition("Uj", "A", "B", "C", "D", "E");
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		Ui.onEdt(() -> p.Jatekoslista.setSelectedIndices(new int[] { 0, 1 }));
		Ui.click("Tiltott pár hozzáadása", YES);
		Ui.click("Következő kör");
		Ui.click("Új Verseny", YES);
		assertEquals(0, m.kor);
		assertTrue(Ui.frame.getTitle().endsWith("Hkk Sorsoló program - 0. kör"));
		assertTrue(m.Jatekosoktar.isEmpty() && m.paroktar.isEmpty() && m.kiszalltak.isEmpty());
		assertTrue(p.Listamod.isEmpty() && p.Listamodtilt.isEmpty());
		for (int[] row : m.vstabla)
			for (int v : row)
				assertEquals(0, v);
		Verseny_panel data = Ui.find(Verseny_panel.class);
		assertEquals("", data.Vhely.getText() + data.Vszervezo.getText() + data.Vbiro.getText());
		assertFalse(Ui.button("Verseny").isEnabled());
		assertEquals(0, Parok_panel.Pjatekostabla.getRowCount());
	}

	/**
	 * Keyed by name, so ranking order does not affect a comparison.
	 */
	static TreeMap<String, String> points(Model m) {
		TreeMap<String, String> points = new TreeMap<String, String>();
		for (Jatekos j : m.Jatekosoktar)
			points.put(j.nev, j.ep + "/" + j.bhc + "/" + j.mp);
		return points;
	}

	/**
	 * Sorted, so row order does not affect a comparison.
	 */
	static List<String> scored(Model m) {
		List<String> pairs = new ArrayList<String>();
		for (Parok p : m.paroktar)
			pairs.add(p.Anev + ":" + p.Apont + "-" + p.Bnev + ":" + p.Bpont);
		Collections.sort(pairs);
		return pairs;
	}

	/**
	 * Seven players, a ban and two rounds. Round 2 is scored and round 3 drawn. After a restart a
	 * non-save file is refused, and loading the round-2 save restores the points from before round
	 * 2's scores, the scored pairs and the ban. Drawing again must reproduce the later points.
	 */
	@Test
	public void j16Load() throws Exception {
		Model m = Ui.competition("Tolt", "A", "B", "C", "D", "E", "F", "G");
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		Ui.onEdt(() -> p.Jatekoslista.setSelectedIndices(new int[] { 0, 1 }));
		Ui.click("Tiltott pár hozzáadása", YES);
		Ui.click("Következő kör");
		Ui.score(2, 0);
		Ui.click("Következő kör");
		TreeMap<String, String> before = points(m);
		// Row r gets the score r to 1, so rows 0 to 3 get 0-1, 1-1, 2-1 and 3-1.
		for (int row = 0; row < 4; row++)
			Ui.score(row, row, 1);
		List<String> pairs = scored(m);
		Ui.click("Következő kör");
		TreeMap<String, String> after = points(m);
		// The file looked up with 2 holds round 2 with its entered scores, as the checks after
		// loading show.
		File save = Ui.file(2, "_kor.sav").getAbsoluteFile();

		Ui.click("Új Verseny", YES);
		File other = new File("nem_mentes.txt").getAbsoluteFile();
		Files.write(other.toPath(), "A\n".getBytes(StandardCharsets.UTF_8));
		Ui.click("Betoltes", other, OK);
		assertEquals("Nem megfelelö a kiválasztott fájl, lehet hogy sérült vagy nem mentés fájl!", Ui.lastMessage());
		Ui.click("Betoltes", save);
		assertEquals("Tolt - Hkk Sorsoló program - 2. kör", Ui.frame.getTitle());
		assertEquals("Tolt", Ui.find(Verseny_panel.class).Vhely.getText());
		assertEquals("[A, B, C, D, E, F, G]", p.Listamod.toString());
		assertEquals("[A, B]", p.Listamodtilt.toString());
		assertEquals(before, points(m));
		assertEquals(pairs, scored(m));
		assertEquals(4, Parok_panel.Pjatekostabla.getRowCount());
		assertTrue(Ui.button("Verseny").isEnabled());
		Ui.click("Következő kör");
		assertEquals(3, m.kor);
		assertEquals(after, points(m));
	}
}
