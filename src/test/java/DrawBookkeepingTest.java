/*
 * Drives the competition window through Ui to check that forbidden pairs, deleted pairs, late
 * entries and dropped players leave Model's vstabla, player numbers and pair list consistent. Each
 * test builds a fresh competition and acts through buttons, list selections and table edits. It
 * then reads Model fields directly. The helpers find active players by name and turn names into
 * list selections. In the vstabla cells the assertions read, 2 marks a ban and 1 marks a pairing,
 * or a bye on the diagonal. JobsTest.checkDraw supplies the shared check that a round is valid.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

/** J5, J8, J9, J12: forbidden pairs, pair deletion, late and dropped players keep the draw's bookkeeping right. */
public class DrawBookkeepingTest {
	/**
	 * Passed to Ui.click as the dialog answer for actions that ask for confirmation.
	 */
	static final int YES = JOptionPane.YES_OPTION;

	/**
	 * Linear search of the active players only. A name found only among the dropped players in
	 * kiszalltak fails the test with an AssertionError.
	 */
	static Jatekos player(Model m, String nev) {
		for (Jatekos j : m.Jatekosoktar)
			if (j.nev.equals(nev))
				return j;
		throw new AssertionError("no player " + nev);
	}

	/**
	 * Reads one direction only: row a's sorszam, column b's. Callers that need both directions add
	 * vs(a, b) and vs(b, a).
	 */
	static int vs(Model m, String a, String b) {
		return m.vstabla[player(m, a).sorszam][player(m, b).sorszam];
	}

	/**
	 * Indices are looked up in Listamod before moving to the event thread. indexOf gives -1 for a
	 * name not in the list.
	 */
	static void select(Versenyzok_panel p, String... names) throws Exception {
		int[] indices = new int[names.length];
		for (int i = 0; i < names.length; i++)
			indices[i] = p.Listamod.indexOf(names[i]);
		Ui.onEdt(() -> p.Jatekoslista.setSelectedIndices(indices));
	}

	static void selectPair(int row) throws Exception {
		// Pjatekostabla is reached statically on Parok_panel, so no panel lookup is needed.
		Ui.onEdt(() -> Parok_panel.Pjatekostabla.setRowSelectionInterval(row, row));
	}

	/** Each player's sorszam is their own, in Jatekosoktar and in kiszalltak. */
	static void assertOwnSorszam(Model m) {
		// Set.add returns false on a repeat, so a second player with the same sorszam fails the
		// assertion named after that player. Active and dropped players share one set, so a
		// newcomer may not reuse a dropped player's number.
		Set<Integer> sorszam = new HashSet<Integer>();
		for (Jatekos j : m.Jatekosoktar)
			assertTrue(j.nev, sorszam.add(j.sorszam));
		for (Jatekos j : m.kiszalltak)
			assertTrue(j.nev, sorszam.add(j.sorszam));
	}

	@Test
	public void j5ForbiddenPairs() throws Exception {
		Model m = Ui.competition("Tiltas", "A", "B", "C", "D");
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		// With nothing selected, adding a ban only sets a status message.
		Ui.click("Tiltott pár hozzáadása");
		assertEquals("Nem választott ki játékost/játékosokat!", Ui.status());
		select(p, "A", "B");
		Ui.click("Tiltott pár hozzáadása", YES);
		select(p, "C", "D");
		Ui.click("Tiltott pár hozzáadása", YES);
		assertEquals("[A, B, C, D]", p.Listamodtilt.toString());
		Ui.click("Következő kör");
		// The expected met set already holds A-B and C-D, so checkDraw fails if the draw pairs
		// either banned pair.
		JobsTest.checkDraw(m, new HashSet<String>(Arrays.asList("A-B", "C-D")), new HashSet<String>());
		assertEquals(2, vs(m, "A", "B"));
		assertEquals(2, vs(m, "C", "D"));
		// B-C was never banned, so its cell may hold 0 or 1 after the draw, but never the ban mark
		// 2.
		assertNotEquals(2, vs(m, "B", "C"));

		// Index 0 is A, the first name of the A-B pair. Deleting it removes both A and B and
		// resets their cell to 0.
		Ui.onEdt(() -> p.Tiltolista.setSelectedIndex(0));
		Ui.click("Tiltott pár törlése");
		assertEquals("[C, D]", p.Listamodtilt.toString());
		assertEquals(0, vs(m, "A", "B"));

		// In the toggled mode the same A+B selection pairs each selected name with each name
		// already listed, C and D, giving A-C, A-D, B-C and B-D instead of A-B.
		Ui.click("Direkt/indirekt tiltás");
		select(p, "A", "B");
		Ui.click("Tiltott pár hozzáadása", YES);
		assertEquals("[C, D, A, C, A, D, B, C, B, D]", p.Listamodtilt.toString());
		// Delete all also clears the C-D ban mark.
		Ui.click("Összes tiltott pár töröl", YES);
		assertEquals(0, p.Listamodtilt.size());
		assertEquals(0, vs(m, "C", "D"));

		// Toggled back, each click with one name selected adds that single name, so two clicks
		// build the one pair A-C.
		Ui.click("Direkt/indirekt tiltás");
		select(p, "A");
		Ui.click("Tiltott pár hozzáadása");
		select(p, "C");
		Ui.click("Tiltott pár hozzáadása");
		assertEquals("[A, C]", p.Listamodtilt.toString());
	}

	/** A ban whose player dropped out or joined after the draw touches no one else, and deleting it works and lifts it. */
	@Test
	public void banOfAbsentPlayer() throws Exception {
		Model m = Ui.competition("Hianyzo", "A", "B", "C", "D", "E");
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		// Bans B-A and then B-C, so the list reads B, A, B, C before the draw.
		for (String other : new String[] { "A", "C" }) {
			select(p, "B", other);
			Ui.click("Tiltott pár hozzáadása", YES);
		}
		Ui.click("Következő kör");
		Ui.score(1, 1);
		// Numbers are taken before B drops out, because player() can no longer find B once B
		// leaves the active list.
		int a = player(m, "A").sorszam, b = player(m, "B").sorszam, c = player(m, "C").sorszam;
		select(p, "B");
		Ui.click("Játékos kivétele", YES);
		// With B gone, no pair of active players may carry the ban mark 2, so B's bans must not
		// have moved onto anyone else.
		for (Jatekos x : m.Jatekosoktar)
			for (Jatekos y : m.Jatekosoktar)
				assertNotEquals(x.nev + "-" + y.nev, 2, m.vstabla[x.sorszam][y.sorszam]);
		Ui.add("F");
		// Three selected names add every pair among them, appended as A-E, A-F, E-F.
		select(p, "A", "E", "F");
		Ui.click("Tiltott pár hozzáadása", YES);
		// The first delete removes two names, so index 4 then holds the A of A-F.
		for (int i : new int[] { 0, 4 }) { // A-B, then A-F
			Ui.onEdt(() -> p.Tiltolista.setSelectedIndex(i));
			Ui.click("Tiltott pár törlése");
		}
		assertEquals("[B, C, A, E, E, F]", p.Listamodtilt.toString());
		// The dropped B's ban with A is lifted in both directions.
		assertEquals(0, m.vstabla[a][b] + m.vstabla[b][a]);
		Ui.click("Összes tiltott pár töröl", YES);
		assertEquals(0, p.Listamodtilt.size());
		// B-C is read through the numbers saved before B left, since player() cannot find B any
		// more.
		assertEquals(0, m.vstabla[b][c] + m.vstabla[c][b]);
	}

	/** A lone last name in the list (one player added alone) is deleted by itself, and by delete all. */
	@Test
	public void loneLastName() throws Exception {
		Model m = Ui.competition("Paratlan", "A", "B", "C", "D");
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		select(p, "A", "B");
		Ui.click("Tiltott pár hozzáadása", YES);
		Ui.click("Következő kör");
		// C is added alone, leaving a lone name at the end of the list: [A, B, C].
		select(p, "C");
		Ui.click("Tiltott pár hozzáadása");
		// Index 2 is that lone C. Deleting it must not take A or B along, so the A-B mark stays 2.
		Ui.onEdt(() -> p.Tiltolista.setSelectedIndex(2));
		Ui.click("Tiltott pár törlése");
		assertEquals("[A, B]", p.Listamodtilt.toString());
		assertEquals(2, vs(m, "A", "B"));
		Ui.click("Tiltott pár hozzáadása");
		// Delete all empties the list even when it ends in a lone name, and lifts the A-B mark.
		Ui.click("Összes tiltott pár töröl", YES);
		assertEquals(0, p.Listamodtilt.size());
		assertEquals(0, vs(m, "A", "B"));
	}

	@Test
	public void j8ScoresAndPairDeletion() throws Exception {
		Model m = Ui.competition("Torles", "A", "B", "C", "D", "E");
		Ui.click("Következő kör");
		Parok first = m.paroktar.get(0);
		// Five players make three rows, and the third holds the bye, whose player is in Anev.
		String a = first.Anev, b = first.Bnev, bye = m.paroktar.get(2).Anev;
		// Column 3 of row 0 is the A score. Writing 2 there must reach Apont and leave Aid at the
		// player's sorszam.
		Ui.onEdt(() -> Parok_panel.Pjatekostabla.setValueAt(2, 0, 3));
		assertEquals(2, m.paroktar.get(0).Apont);
		assertEquals(player(m, a).sorszam, m.paroktar.get(0).Aid);
		// An emptied cell stores -1 in Apont, while the table shows null.
		Ui.onEdt(() -> Parok_panel.Pjatekostabla.setValueAt(null, 0, 3));
		assertEquals(-1, m.paroktar.get(0).Apont);
		assertEquals(null, Parok_panel.Pjatekostabla.getValueAt(0, 3));
		selectPair(0);
		Ui.click("Pár Törlése");
		// Two rows remain. The loop then requires that each left player is still flagged and that
		// a diagonal cell is 1 only in the bye row (Bid < 0).
		assertEquals(2, Parok_panel.Pjatekostabla.getRowCount());
		assertFalse(player(m, a).parositva || player(m, b).parositva);
		assertEquals(0, vs(m, a, b) + vs(m, b, a));
		for (Parok pair : m.paroktar)
			assertTrue(player(m, pair.Anev).parositva && vs(m, pair.Anev, pair.Anev) == (pair.Bid < 0 ? 1 : 0));

		// After the first delete, the bye row has moved up to index 1.
		selectPair(1);
		Ui.click("Pár Törlése");
		assertEquals(1, Parok_panel.Pjatekostabla.getRowCount());
		assertFalse(player(m, bye).parositva);
		assertEquals(0, vs(m, bye, bye));
	}

	@Test
	public void j9LatePlayer() throws Exception {
		Model m = Ui.competition("Keso", "A", "B", "C", "D", "E");
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		// Before any round, seating A alone creates a row of A against Előnyerő.
		select(p, "A");
		Ui.click("Játékos beültetése aktuális sorsolásba");
		assertEquals(Arrays.asList("A", "Előnyerő"), Arrays.asList(m.paroktar.get(0).Anev, m.paroktar.get(0).Bnev));
		// That row is deleted so the first round is drawn from the full field.
		selectPair(0);
		Ui.click("Pár Törlése");
		Ui.click("Következő kör");
		String bye = m.paroktar.get(2).Anev;
		// Row 0's A player drops out. The draw keeps its three rows.
		select(p, m.paroktar.get(0).Anev);
		Ui.click("Játékos kivétele", YES);
		Ui.add("F");
		Ui.onEdt(() -> p.Jatekoslista.clearSelection());
		// With nothing selected, seating adds no row.
		Ui.click("Játékos beültetése aktuális sorsolásba");
		assertEquals(3, m.paroktar.size());
		select(p, "F");
		// Seating F fills the bye row as its B side. The bye player's diagonal 1 becomes mutual 1
		// marks with F.
		Ui.click("Játékos beültetése aktuális sorsolásba");
		// F's new sorszam must not clash with the dropped player kept in kiszalltak.
		assertOwnSorszam(m);
		Parok last = m.paroktar.get(2);
		assertEquals(Arrays.asList(bye, "F", player(m, bye).sorszam, player(m, "F").sorszam), Arrays.asList(last.Anev, last.Bnev, last.Aid, last.Bid));
		assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(vs(m, bye, bye), vs(m, bye, "F"), vs(m, "F", bye)));
		// F is still selected. Seating a player already in the draw is refused with a message,
		// answered with OK.
		Ui.click("Játékos beültetése aktuális sorsolásba", JOptionPane.OK_OPTION);
		assertEquals("Ez a játékos már szerepel a párosításban!", Ui.lastMessage());

		selectPair(2);
		Ui.click("Pár Törlése");
		// After row 2 is deleted, seating the still-selected F gives F its own bye row, with Bid
		// -1 and F's diagonal set to 1.
		Ui.click("Játékos beültetése aktuális sorsolásba");
		last = m.paroktar.get(2);
		assertEquals(Arrays.asList("F", "Előnyerő", player(m, "F").sorszam, -1), Arrays.asList(last.Anev, last.Bnev, last.Aid, last.Bid));
		assertEquals(1, vs(m, "F", "F"));
		select(p, bye);
		// Seating the former bye player fills F's row as the B side and clears F's diagonal.
		Ui.click("Játékos beültetése aktuális sorsolásba");
		last = m.paroktar.get(2);
		assertEquals(Arrays.asList("F", bye, player(m, "F").sorszam, player(m, bye).sorszam), Arrays.asList(last.Anev, last.Bnev, last.Aid, last.Bid));
		assertEquals(Arrays.asList(0, 1), Arrays.asList(vs(m, "F", "F"), vs(m, "F", bye)));
		assertTrue(player(m, "F").parositva && player(m, bye).parositva);
	}

	@Test
	public void j12DroppedPlayerComesBack() throws Exception {
		Model m = Ui.competition("Kiszall", "A", "B", "C", "D", "E");
		Versenyzok_panel p = Ui.find(Versenyzok_panel.class);
		Map<String, List<String>> opponents = new HashMap<String, List<String>>();
		Set<String> met = new HashSet<String>(), byes = new HashSet<String>();
		String dropped = null;
		for (int kor = 1; kor <= 4; kor++) {
			Ui.click("Következő kör");
			// met and byes carry over all rounds, so a rematch, or a second bye while another
			// player still lacks one, fails.
			JobsTest.checkDraw(m, met, byes);
			assertOwnSorszam(m);
			// Only rounds 1 to 3 add opponents, and assertBuchholz at the end compares against
			// these.
			if (kor < 4)
				JobsTest.addOpponents(m, opponents);
			if (kor == 2) {
				dropped = m.paroktar.get(0).Anev;
				// The dropped player's points are kept to check the row in the dropped players
				// table.
				int ep = player(m, dropped).ep;
				select(p, dropped);
				Ui.click("Játékos kivétele", YES);
				Ui.add("F");
				JTable kiszalltak = Ui.find(Kileptek_tab.class).KKileptek;
				// Polls up to 140 times at 50 ms, about seven seconds, since the table may fill
				// after the click returns.
				for (int i = 0; i < 140 && kiszalltak.getRowCount() == 0; i++)
					Thread.sleep(50);
				// Column 1 holds the name and column 2 the points.
				assertEquals(Arrays.asList(dropped, ep), Arrays.asList(kiszalltak.getValueAt(0, 1), kiszalltak.getValueAt(0, 2)));
			}
			if (kor == 3) {
				// Row 0 is the dropped player, brought back into the list before round 4 is drawn.
				Ui.onEdt(() -> Ui.find(Kileptek_tab.class).KKileptek.setRowSelectionInterval(0, 0));
				Ui.click("Játékos visszaültetése");
				assertTrue(p.Listamod.contains(dropped));
				assertOwnSorszam(m);
			}
			Ui.score(1, 1);
		}
		// Five starters plus F make six once the dropped player is back.
		assertEquals(6, m.Jatekosoktar.size());
		JobsTest.assertBuchholz(m, opponents);
	}
}
