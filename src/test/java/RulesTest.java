import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import org.junit.Test;

/** The rules the draw and the standings rest on, through Model as Main_window calls it. */
public class RulesTest {

	/** Four players play all three rounds: win 3, draw 1, loss 0, the typed score, Buchholz; round 2 goes down the ranking; a fourth round can't be drawn. */
	@Test
	public void scoringBuchholzAndDrawOverRounds() throws Exception {
		Model m = Ui.competition("Pont", "A", "B", "C", "D");
		// scores[kor][row] holds the A-side and B-side scores for that round's row.
		int[][][] scores = { { { 2, 0 }, { 1, 0 } }, { { 1, 1 }, { 0, 2 } }, { { 3, 1 }, { 0, 0 } } };
		Map<String, Integer> ep = new HashMap<String, Integer>(), mp = new HashMap<String, Integer>();
		Map<String, List<String>> opponents = new HashMap<String, List<String>>();
		// split("") gives the one-letter names A to D.
		for (String nev : "ABCD".split("")) {
			ep.put(nev, 0);
			mp.put(nev, 0);
		}
		Set<String> met = new HashSet<String>();
		List<String> winners = new ArrayList<String>();
		for (int kor = 0; kor < 3; kor++) {
			Ui.click("Következő kör");
			JobsTest.checkDraw(m, met, new HashSet<String>());
			JobsTest.addOpponents(m, opponents);
			if (kor == 1)
				assertEquals(JobsTest.pair(winners.get(0), winners.get(1)), JobsTest.pair(m.paroktar.get(0).Anev, m.paroktar.get(0).Bnev));
			for (int row = 0; row < 2; row++) {
				int a = scores[kor][row][0], b = scores[kor][row][1];
				Ui.score(row, a, b);
				Parok p = m.paroktar.get(row);
				ep.put(p.Anev, ep.get(p.Anev) + (a > b ? 3 : a == b ? 1 : 0));
				ep.put(p.Bnev, ep.get(p.Bnev) + (b > a ? 3 : a == b ? 1 : 0));
				mp.put(p.Anev, mp.get(p.Anev) + a);
				mp.put(p.Bnev, mp.get(p.Bnev) + b);
				if (kor == 0)
					winners.add(p.Anev);
			}
		}
		Ui.click("Következő kör", JOptionPane.OK_OPTION);
		// Four players have met everyone after three rounds, so a fourth draw is refused and
		// paroktar is left empty.
		assertEquals("Nincs lehetöség további párosításra", Ui.lastMessage());
		assertTrue(m.paroktar.isEmpty());
		for (Jatekos j : m.Jatekosoktar)
			assertEquals(j.nev, ep.get(j.nev) + "/" + mp.get(j.nev), j.ep + "/" + j.mp);
		JobsTest.assertBuchholz(m, opponents);
	}

	/** Round 1 is drawn whenever a draw exists: a dead end starts it over, in even and odd fields. */
	@Test
	public void firstRoundStartsOverAtADeadEnd() throws Exception {
		// even: only A-B is banned; odd: only A-B, A-C and B-D are allowed, so a first pair A-B leaves a dead end
		String[][] bans = { { "AB" }, { "CDE", "ADE", "BCE" } };
		String[][] banned = { { "A-B" }, { "A-D", "A-E", "B-C", "B-E", "C-D", "C-E", "D-E" } };
		// 40 runs alternate four and five players, 20 of each, because the dead end only appears
		// when the random start picks it.
		for (int i = 0; i < 40; i++) {
			// 4 + i % 2 players: A to D on even i, A to E on odd i.
			Model m = Ui.competition("Elso", "ABCDE".substring(0, 4 + i % 2).split(""));
			for (String selected : bans[i % 2]) {
				DrawBookkeepingTest.select(Ui.find(Versenyzok_panel.class), selected.split(""));
				Ui.click("Tiltott pár hozzáadása", JOptionPane.YES_OPTION);
			}
			Ui.click("Következő kör");
			JobsTest.checkDraw(m, new HashSet<String>(Arrays.asList(banned[i % 2])), new HashSet<String>());
		}
	}

	/** A draw with no way through is discarded with its met and bye marks; once the ban is gone the round is drawn. */
	@Test
	public void discardedDrawLeavesNoMark() throws Exception {
		Model m = Ui.competition("Elvetett", "A", "B", "C");
		DrawBookkeepingTest.select(Ui.find(Versenyzok_panel.class), "A", "B");
		Ui.click("Tiltott pár hozzáadása", JOptionPane.YES_OPTION);
		Ui.click("Következő kör");
		boolean cFirst = m.paroktar.get(0).Anev.equals("C");
		Set<String> met = new HashSet<String>(Arrays.asList(JobsTest.pair(m.paroktar.get(0).Anev, m.paroktar.get(0).Bnev)));
		Set<String> byes = new HashSet<String>(Arrays.asList(m.paroktar.get(1).Anev));
		// Whichever side C is on scores 0, so C ranks last.
		Ui.score(0, cFirst ? 0 : 1, cFirst ? 1 : 0);
		Ui.score(1, 1, 0);
		// Each row is cloned, so changes made in place are still seen by the compare.
		int[][] before = new int[500][];
		for (int r = 0; r < 500; r++)
			before[r] = m.vstabla[r].clone();
		// C is last and gets the bye; the other two are banned
		Ui.click("Következő kör", JOptionPane.OK_OPTION);
		assertEquals("Nincs lehetöség további párosításra", Ui.lastMessage());
		// The failed draw must leave vstabla exactly as it was.
		assertTrue(Arrays.deepEquals(before, m.vstabla));
		Ui.click("Összes tiltott pár töröl", JOptionPane.YES_OPTION);
		Ui.click("Következő kör");
		JobsTest.checkDraw(m, met, byes);
		assertEquals("C", m.paroktar.get(1).Anev);
	}

	/** A later round steps back and then pairs again from the top of the ranking. */
	@Test
	public void stepBackPairsFromTheTop() throws Exception {
		Model m = new Model();
		for (int i = 0; i < 4; i++) {
			m.Jatekosoktar.add(new Jatekos(i, "J" + i));
			m.Jatekosoktar.get(i).setp(3 - i, 0);
		}
		// Of the three ways to pair four players, J0-J2 and J2-J3 have met, so only J0-J3 with
		// J1-J2 remains; pairing J0-J1 from the top forces a step back.
		m.vstabla[0][2] = m.vstabla[2][0] = m.vstabla[2][3] = m.vstabla[3][2] = 1;
		Set<String> met = new HashSet<String>(Arrays.asList("J0-J2", "J2-J3"));
		m.kor = 1;
		Ui.act(() -> m.Sorsolas());
		JobsTest.checkDraw(m, met, new HashSet<String>());
	}

	/** The ranking: points first, then Buchholz, then match points. */
	@Test
	public void rankingOrder() {
		Model m = new Model();
		// Rows are the setp first value, setbhc, and the setp second value. J3 leads on 4, J4
		// beats the 5s on 6, and J2 beats J0 on 2 over 1.
		int[][] players = { { 3, 5, 1 }, { 1, 9, 9 }, { 3, 5, 2 }, { 4, 0, 0 }, { 3, 6, 0 } };
		for (int i = 0; i < players.length; i++) {
			Jatekos j = new Jatekos(i, "J" + i);
			j.setp(players[i][0], players[i][2]);
			j.setbhc(players[i][1]);
			m.Jatekosoktar.add(j);
		}
		m.rendez();
		assertEquals("[J3, J4, J2, J0, J1]", JobsTest.names(m).toString());
	}

	/** Equal players compare as equal; the ranking puts them in random order. */
	@Test
	public void tiesAreRandom() {
		Model m = new Model();
		m.Jatekosoktar.add(new Jatekos(0, "A"));
		m.Jatekosoktar.add(new Jatekos(1, "B"));
		Set<String> orders = new HashSet<String>();
		for (int i = 0; i < 50; i++) {
			assertEquals(0, m.Jatekosoktar.get(0).compareTo(m.Jatekosoktar.get(1)));
			m.rendez();
			orders.add(JobsTest.names(m).toString());
		}
		// With 50 random sorts, both orders fail to appear only with chance 2 x 0.5^50.
		assertEquals(2, orders.size());
	}
}
