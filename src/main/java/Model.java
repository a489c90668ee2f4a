/*
 * Runs a tournament draw and keeps its state in memory. Players are held in an active list and a
 * withdrawn list, the current round's pairs are held in paroktar, and vstabla, indexed by each
 * player's sorszam, records who has met, who is forbidden to meet and who has had a bye. Each
 * round, jatekosAktualizal syncs players and forbidden pairs from the UI lists, autosaves, and
 * scores the finished pairs. Sorsolas then sorts the players and calls parosit, which pairs
 * randomly in round one and greedily with backtracking after that. The remaining methods write
 * text reports and save files or read them back.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class Model {
	/**
	 * Active players. The order matters: rendez sorts this list, parositmag pairs in list order,
	 * and Eredmenyment prints ranks from it.
	 */
	ArrayList<Jatekos> Jatekosoktar = new ArrayList<Jatekos>();
	/**
	 * Players dropped from the UI list. They are kept so that the count of active plus withdrawn
	 * players still gives the next sorszam, and so that Autosave writes them out.
	 */
	ArrayList<Jatekos> kiszalltak = new ArrayList<Jatekos>();
	/**
	 * Parok objects built here get Aid and Bid set afterwards, and a bye pair uses Bid -1. Several
	 * methods expect any bye pair to be the last element.
	 */
	ArrayList<Parok> paroktar = new ArrayList<Parok>(); // az aktuális kör párjait
														// tartalmazza
	ArrayList<Parok> visszalepestar = new ArrayList<Parok>();;
	/**
	 * Filled only by Betolt, from the forbidden-name section of a save file.
	 */
	ArrayList<String> tiltlist = new ArrayList<String>();;
	/**
	 * Raw lines of a player file read by Jatekosbetolt.
	 */
	ArrayList<String> Beolvlist = new ArrayList<String>();;
	/**
	 * Its hely and idopont fields are part of every output file name.
	 */
	Verseny verseny = new Verseny();
	/**
	 * Set to false by the pairing code when no valid pairing exists; Sorsolas reads it to reject
	 * the draw.
	 */
	boolean lehetparos = true;
	/**
	 * Off the diagonal, entries are set symmetrically. A value of 1 on the diagonal vstabla[s][s]
	 * marks that player s has already had a bye. Any sorszam must stay below 500.
	 */
	int vstabla[][] = new int[500][500]; // Ha 1 az érték akkor együtt voltak,
											// ha 2 akkor nem játszhatnak együtt.
	int kor = 0;
	/**
	 * When this equals 1, jatekosAktualizal skips scoring.
	 */
	int kore=0;
	/**
	 * Holds an index into Jatekosoktar, not a sorszam.
	 */
	int eronyero; // Az erõnyerõ játékos indexe.

	/**
	 * Adds the named player to the current pairing by hand; an id of -1 or less does nothing. If
	 * the last pair is a bye, the player takes the bye player's place; otherwise the player
	 * becomes the new bye. Example: pairs (A,B) and (C,Előnyerő); adding D turns the last pair
	 * into (C,D), sets vstabla[C][C] back to 0 and sets [C][D] and [D][C] to 1.
	 */
	public void Ujpar(int id, String nev) /*
										 * Az új jatekost párosítja már meglévõ
										 * emberrel, vagy erõnyerõ párt készít neki.
										 */
	{

		if (id > -1) {
			boolean bennevan = false; // megvizsgálja, h biztos, hogy nincs
										// benne a páros
			for (int p = 0; p < paroktar.size(); p++) {
				// A name found as either side of any current pair stops the insertion with a
				// dialog.
				if ((paroktar.get(p).Anev.compareTo(nev) == 0)
						|| (paroktar.get(p).Bnev.compareTo(nev) == 0))
					bennevan = true;
			}
			if (bennevan == false) {

				// ezaz takes the sorszam of the matching active player, which is not the same as
				// its list index.
				int ezaz = 0;
				boolean letezik = false;
				for (int k = 0; k < Jatekosoktar.size(); k++) {
					if (Jatekosoktar.get(k).nev.compareTo(nev) == 0) {
						letezik = true;
						ezaz = Jatekosoktar.get(k).sorszam;
						Jatekosoktar.get(k).setparositva(true);
					}
				}
				if (letezik == false) { // új játékos
					// The number is the count of active plus withdrawn players. Example: 5 active
					// and 2 withdrawn give 7, the next number when numbering started at 0 and went
					// up by one.
					int ujsorsz = Jatekosoktar.size() + kiszalltak.size();
					Jatekosoktar.add(new Jatekos(ujsorsz, nev));

					// Only the last pair is checked, because parosit and this method both append
					// the bye pair at the end.
					if (!paroktar.isEmpty() && paroktar.get(paroktar.size() - 1).Bnev.compareTo(
							"Előnyerő") == 0) { // ha van erõnyerõ, azt párosítja

						// A fresh Parok is built by name, so Aid and Bid are filled in below from
						// the sorszam lookup.
						paroktar.set(paroktar.size() - 1, new Parok(
								paroktar.get(paroktar.size() - 1).Anev, nev));
						int Asor = -1;
						for (int j = 0; j < Jatekosoktar.size(); j++) {
							if (Jatekosoktar.get(j).nev
									.compareTo(paroktar.get(paroktar.size() - 1).Anev) == 0)
								Asor = Jatekosoktar.get(j).sorszam;
						}

						// The bye player now has an opponent, so their bye mark is cleared.
						vstabla[Asor][Asor] = 0;
						vstabla[Asor][ujsorsz] = 1; // az új jatekost
													// hozzáadjuk
						vstabla[ujsorsz][Asor] = 1;
						Jatekosoktar.get(Jatekosoktar.size() - 1).setparositva(true);
						paroktar.get(paroktar.size() - 1).Bid = ujsorsz;
						paroktar.get(paroktar.size() - 1).Aid = Asor;
					} else {
						// With no open bye, the new player becomes the bye. Bid -1 marks the empty
						// side, and the diagonal records the bye.
						paroktar.add(new Parok(nev, "Előnyerő"));
						vstabla[ujsorsz][ujsorsz] = 1;
						paroktar.get(paroktar.size() - 1).Aid = ujsorsz;
						paroktar.get(paroktar.size() - 1).Bid = -1;
						Jatekosoktar.get(Jatekosoktar.size() - 1).setparositva(true);
					}
				} else {

					// Same as the branch above for a player already in the list. parositva was
					// already set when the name was found.
					if (!paroktar.isEmpty() && paroktar.get(paroktar.size() - 1).Bnev.compareTo(
							"Előnyerő") == 0) { // ha van erõnyerõ, azt párosítja

						paroktar.set(paroktar.size() - 1, new Parok(
								paroktar.get(paroktar.size() - 1).Anev, nev));
						int Asor = -1;
						for (int j = 0; j < Jatekosoktar.size(); j++) {
							if (Jatekosoktar.get(j).nev
									.compareTo(paroktar.get(paroktar.size() - 1).Anev) == 0)
								Asor = Jatekosoktar.get(j).sorszam;
						}
						vstabla[Asor][Asor] = 0;
						vstabla[Asor][ezaz] = 1; // az új jatekost
													// hozzáadjuk
						vstabla[ezaz][Asor] = 1;
						paroktar.get(paroktar.size() - 1).Bid = ezaz;
						paroktar.get(paroktar.size() - 1).Aid = Asor;
					} else {
						paroktar.add(new Parok(nev, "Előnyerő"));
						vstabla[ezaz][ezaz] = 1;
						paroktar.get(paroktar.size() - 1).Aid = ezaz;
						paroktar.get(paroktar.size() - 1).Bid = -1;
					}
				}

			} else
				JOptionPane.showConfirmDialog(null,
						"Ez a játékos már szerepel a párosításban!", "Hiba",
						JOptionPane.DEFAULT_OPTION);
		}

	}

	/**
	 * Adds up the ep of every active player that this player has met, meaning cells equal to 1.
	 * The diagonal (bye mark), forbidden cells (2) and withdrawn opponents, who are not in
	 * Jatekosoktar, add nothing. Example: met B with ep 6 and C with ep 3, giving 9.
	 */
	public Integer Bucholtz(int sorszam) {

		Integer bhc = 0;
		for (int k = 0; k < 500; k++) {
			if (vstabla[sorszam][k] == 1 && k != sorszam) {
				for (int j = 0; j < Jatekosoktar.size(); j++) {
					if (Jatekosoktar.get(j).sorszam == k) {

						bhc += Jatekosoktar.get(j).ep;
					}
				}
			}
		}
		return bhc;
	}

	public void jatekosvisszarak(Jatekos jatekos) {

	}

	/**
	 * Syncs Jatekosoktar with Listamod, applies forbidden pairs from Listamodtilt, autosaves, and
	 * then scores the pairs of the round just played.
	 */
	public void jatekosAktualizal(DefaultListModel Listamod,
			DefaultListModel Listamodtilt) { // a játékoslistát frissíti a lista alapján

		for (int li = 0; li < Listamod.size(); li++) {
			boolean bennevan = false;
			for (int j = 0; j < Jatekosoktar.size(); j++) {
				if (Jatekosoktar.get(j).nev.compareTo((String) Listamod
						.getElementAt(li)) == 0) {
					bennevan = true;
					// Every listed player starts unpaired for the next draw.
					Jatekosoktar.get(j).setparositva(false);
				}
			}
			if (bennevan == false)
				Jatekosoktar.add(new Jatekos(Jatekosoktar.size() + kiszalltak.size(),
						(String) Listamod.getElementAt(li)));

		}
		// Players missing from the UI list move to kiszalltak. oi-- undoes the index shift that
		// remove causes, so the next player is not skipped.
		for (int oi = 0; oi < Jatekosoktar.size(); oi++) {
			boolean bennevan = false;
			for (int j = 0; j < Listamod.size(); j++) {
				if (Jatekosoktar.get(oi).nev
						.compareTo((String) Listamod.getElementAt(j)) == 0) {
					bennevan = true;
				}
			}
			if (bennevan == false) {
				kiszalltak.add(Jatekosoktar.get(oi));
				Jatekosoktar.remove(oi);
				oi--;
			}

		}

		// Listamodtilt is read as consecutive name pairs (0,1), (2,3) and so on, and only when its
		// size is even.
		if (Listamodtilt.size() % 2 == 0) {
			for (int ti = 0; ti < Listamodtilt.size() - 1; ti += 2) {
				int Asor = -1;
				int Bsor = -1;
				for (int j = 0; j < Jatekosoktar.size(); j++) {
					if (Jatekosoktar.get(j).nev.compareTo((String) Listamodtilt
							.getElementAt(ti)) == 0)
						Asor = Jatekosoktar.get(j).sorszam;
					else {
						if (Jatekosoktar.get(j).nev
								.compareTo((String) Listamodtilt
										.getElementAt(ti + 1)) == 0)
							Bsor = Jatekosoktar.get(j).sorszam;
					}

				}
				if (Asor > -1 && Bsor > -1) // a tiltás csak a saját két játékosára vonatkozik
					vstabla[Asor][Bsor] = vstabla[Bsor][Asor] = 2;
			}
		}

		// The save is written before the scores below are applied, so it holds the pairs with
		// their entered points and the players' totals before this round's scoring.
		Autosave(Listamodtilt);
		if(paroktar.isEmpty()==false && kore!=1) //ha üres a paroktar akkor nem változtatunk az eredményeken. Döntetlen és gyõzelem elszámolás

		{

			// For each player found as side A or B of a pair: 3 for more points than the opponent,
			// 1 for equal points, 0 otherwise, together with the player's own points. Example:
			// Apont 2 and Bpont 1 give A (3, 2) and B (0, 1). The bye side has no player, so only
			// A is scored.
			for (int pi = 0; pi < Jatekosoktar.size(); pi++) {
				for (int j = 0; j < paroktar.size(); j++) {
					if (Jatekosoktar.get(pi).nev.compareTo(paroktar.get(j).Anev) == 0) {
						int nerp = 0;
						if (paroktar.get(j).Apont > paroktar.get(j).Bpont)
							nerp = 3;
						else {
							if (paroktar.get(j).Apont == paroktar.get(j).Bpont)
								nerp = 1;
						}

						Jatekosoktar.get(pi).setpontok(nerp,
								paroktar.get(j).Apont); // dönt/gyõztes meccs +
														// meccspont beírás

					} else {
						if (Jatekosoktar.get(pi).nev
								.compareTo(paroktar.get(j).Bnev) == 0) {
							int nerp = 0;
							if (paroktar.get(j).Apont < paroktar.get(j).Bpont)
								nerp = 3;
							else {
								if (paroktar.get(j).Apont == paroktar.get(j).Bpont)
									nerp = 1;
							}
							Jatekosoktar.get(pi).setpontok(nerp,
									paroktar.get(j).Bpont); // dönt/gyõztes
															// meccs + meccspont
															// beírás

						}
					}
				}

			}

			// Run only after every player's points are set, because Bucholtz reads the opponents'
			// ep.
			for (int pi = 0; pi < Jatekosoktar.size(); pi++) { // bucholtz
																// számolás
				Jatekosoktar.get(pi).setbhc(
						Bucholtz(Jatekosoktar.get(pi).sorszam));
			}
		} 

	}

	/**
	 * Backtracking step. It dissolves pair number paroksz (1-based), unmarks both of its players,
	 * and tries to pair the player at Jatekosoktar index jatekosIndex with the freed A, or else
	 * with the freed B. When neither works, it dissolves the previous last pair by recursion. With
	 * no pair left, lehetparos becomes false.
	 */
	public void Visszalepes (int jatekosIndex, int paroksz) {
		// Copied before the pair is removed, because the freed players are still needed after the
		// removal.
		int Aid=paroktar.get(paroksz - 1).Aid,Bid=paroktar.get(paroksz - 1).Bid;
		vstabla[paroktar.get(paroksz - 1).Aid][paroktar
				.get(paroksz - 1).Bid] = 0;
		vstabla[paroktar.get(paroksz - 1).Bid][paroktar
				.get(paroksz - 1).Aid] = 0;
		for (int l = 0; l < Jatekosoktar.size(); l++) {
			if (Jatekosoktar.get(l).sorszam == paroktar
					.get(paroksz - 1).Aid)
				Jatekosoktar.get(l).setparositva(false);
			if (Jatekosoktar.get(l).sorszam == paroktar
					.get(paroksz - 1).Bid)
				Jatekosoktar.get(l).setparositva(false);

		}
		paroktar.remove(paroksz - 1);
		// A value below 1 means the two have never met and are not forbidden.
		if (vstabla[Jatekosoktar.get(jatekosIndex).sorszam][Aid] < 1) {
			for (int l = 0; l < Jatekosoktar.size(); l++) {
				if (Jatekosoktar.get(l).sorszam == Aid) {
					Parok t = new Parok(
							Jatekosoktar.get(jatekosIndex).nev,
							Jatekosoktar.get(l).nev);
					t.Aid = Jatekosoktar.get(jatekosIndex).sorszam;
					t.Bid = Jatekosoktar.get(l).sorszam;
					// A pair already rebuilt in this run is not formed again; instead the search
					// unwinds further.
					if (visszalepestar.contains(t) == false) {
						paroktar.add(t);
						visszalepestar.add(t);
						Jatekosoktar.get(jatekosIndex)
								.setparositva(true);
						Jatekosoktar.get(l).setparositva(true);
						vstabla[Jatekosoktar.get(l).sorszam][Jatekosoktar
								.get(jatekosIndex).sorszam] = 1;
						vstabla[Jatekosoktar.get(jatekosIndex).sorszam][Jatekosoktar
								.get(l).sorszam] = 1;
					} else {
						if (paroktar.isEmpty()) {
							lehetparos = false;
							break;

						} else {

							// Recursing on paroktar.size() always dissolves the newest pair, so
							// backtracking walks from the end of the list back to the start.
							Visszalepes(jatekosIndex,paroktar.size());
						}
					}
				}
			}
		} else {
			if (vstabla[Jatekosoktar.get(jatekosIndex).sorszam][Bid] < 1) {
				for (int l = 0; l < Jatekosoktar.size(); l++) {
					if (Jatekosoktar.get(l).sorszam == Bid) {
						Parok t = new Parok(
								Jatekosoktar.get(jatekosIndex).nev,
								Jatekosoktar.get(l).nev);
						t.Aid = Jatekosoktar.get(jatekosIndex).sorszam;
						t.Bid = Jatekosoktar.get(l).sorszam;
						if (visszalepestar.contains(t) == false) {
							paroktar.add(t);
							visszalepestar.add(t);
							Jatekosoktar.get(jatekosIndex)
									.setparositva(true);
							Jatekosoktar.get(l).setparositva(true);
							vstabla[Jatekosoktar.get(l).sorszam][Jatekosoktar
									.get(jatekosIndex).sorszam] = 1;
							vstabla[Jatekosoktar.get(jatekosIndex).sorszam][Jatekosoktar
									.get(l).sorszam] = 1;
						} else {
							if (paroktar.isEmpty()) {
								lehetparos = false;
								break;

							} else
								Visszalepes(jatekosIndex,paroktar.size());
						}
					}
				}
			} else {
				// Neither freed player is usable, so one more pair is undone.
				if (paroktar.isEmpty() == false) {
					Visszalepes(jatekosIndex,paroktar.size());
				} else
					lehetparos = false;
			}
		}

	}
	
	/**
	 * Greedy pass in list order: each unpaired player takes the first later unpaired player not
	 * yet met. When none fits, Visszalepes frees an earlier pair and the scan restarts from the
	 * top, so players freed earlier in the list get paired again.
	 */
	public void parositmag () { // a még párosítatlan játékosokat párosítja, szükség esetén visszalépéssel
		for (int i = 0; i < Jatekosoktar.size(); i++) {

			if (Jatekosoktar.get(i).parositva == false) {
				for (int j = i + 1; j < Jatekosoktar
						.size(); j++) {
					if ((vstabla[Jatekosoktar.get(i).sorszam][Jatekosoktar
							.get(j).sorszam] < 1)
							&& Jatekosoktar.get(j).parositva == false) {
						Parok t = new Parok(Jatekosoktar.get(i).nev,
								Jatekosoktar.get(j).nev); // kezdjük párosítatlanokkal
						t.Aid = Jatekosoktar.get(i).sorszam;
						t.Bid = Jatekosoktar.get(j).sorszam;

						paroktar.add(t);
						Jatekosoktar.get(i).setparositva(true);
						Jatekosoktar.get(j).setparositva(true);
						vstabla[Jatekosoktar.get(j).sorszam][Jatekosoktar
								.get(i).sorszam] = 1;
						vstabla[Jatekosoktar.get(i).sorszam][Jatekosoktar
								.get(j).sorszam] = 1;
						// Setting j to the list size ends the inner loop after the first match.
						j = Jatekosoktar.size();
					}
				}
				if (Jatekosoktar.get(i).parositva == false) {//ha nem találtunk senkit akit párosíthatnánk vele

					if (paroktar.isEmpty() == false)
					{
						// Visszalepes may pair this player directly and may leave the other freed
						// player unpaired; the restart below picks that player up.
						Visszalepes(i, paroktar.size());
					} else
						lehetparos = false;
					if (lehetparos)
				
						i = -1;
			
				}

			}
		}	
			// Cleared so the next round's backtracking starts with no pairs marked as tried.
			visszalepestar.clear();
		
	}

	/**
	 * Starts a new round: kor goes up by one and the old pairs are discarded.
	 */
	public void parosit() {
		kor++;
		paroktar.clear();
		
		if (kor == 1) { // Elsõ kör: véletlen párosítás
			Random rnd = new Random();
			int jatekos1, jatekos2, tries = 0;
			// Round one draws two distinct random indices and accepts them only if both are
			// unpaired and the pair is not forbidden (value 2). zsakutca resets a stuck draw, and
			// after 10000 tries the draw fails with lehetparos set to false.
			if (Jatekosoktar.size() % 2 == 0) {//ha páros a szám akkor párok azonnal elrakása
				while (paroktar.size() < Jatekosoktar.size() / 2) {
					if (tries == 10000) {
						lehetparos = false;
						return;
					}
					tries++;
					zsakutca();
					jatekos1 = rnd.nextInt(Jatekosoktar.size());
					jatekos2 = rnd.nextInt(Jatekosoktar.size());
					// Redraws until the two indices differ, so no player is paired with
					// themselves.
					while (jatekos1==jatekos2) {
					jatekos2 = rnd.nextInt(Jatekosoktar.size());
				}
					if ((Jatekosoktar.get(jatekos1).parositva == false)
							&& (Jatekosoktar.get(jatekos2).parositva == false)
							&& (vstabla[Jatekosoktar.get(jatekos1).sorszam][Jatekosoktar
									.get(jatekos2).sorszam] != 2)) {
						Parok t = new Parok(Jatekosoktar.get(jatekos1).nev,
								Jatekosoktar.get(jatekos2).nev);
						t.Aid = Jatekosoktar.get(jatekos1).sorszam;
						t.Bid = Jatekosoktar.get(jatekos2).sorszam;
						paroktar.add(t);	
						Jatekosoktar.get(jatekos1).setparositva(true);
						Jatekosoktar.get(jatekos2).setparositva(true);
						vstabla[Jatekosoktar.get(jatekos2).sorszam][Jatekosoktar
								.get(jatekos1).sorszam] = 1;
						vstabla[Jatekosoktar.get(jatekos1).sorszam][Jatekosoktar
								.get(jatekos2).sorszam] = 1;
					}
				}

			} else { //ha páratlan akkor egy játékos erõnyerõ lesz
				// The loop target is size/2 rounded down, so with 7 players it stops at 3 pairs
				// and leaves one player for the bye.
				while (paroktar.size() < Jatekosoktar.size() / 2) {
					if (tries == 10000) {
						lehetparos = false;
						return;
					}
					tries++;
					zsakutca();
					jatekos1 = rnd.nextInt(Jatekosoktar.size());
					jatekos2 = rnd.nextInt(Jatekosoktar.size());
					while (jatekos1==jatekos2) {
						jatekos2 = rnd.nextInt(Jatekosoktar.size());
					}
					if ((Jatekosoktar.get(jatekos1).parositva == false)
							&& (Jatekosoktar.get(jatekos2).parositva == false)
							&& (vstabla[Jatekosoktar.get(jatekos1).sorszam][Jatekosoktar
									.get(jatekos2).sorszam] != 2)) // Ide kéne még rakni
																// egy nem szerepelt
																// e korábban
																// feltételt
					{
						Parok t = new Parok(Jatekosoktar.get(jatekos1).nev,
								Jatekosoktar.get(jatekos2).nev);
						t.Aid = Jatekosoktar.get(jatekos1).sorszam;
						t.Bid = Jatekosoktar.get(jatekos2).sorszam;
						paroktar.add(t);
						Jatekosoktar.get(jatekos1).setparositva(true);
						Jatekosoktar.get(jatekos2).setparositva(true);
						vstabla[Jatekosoktar.get(jatekos2).sorszam][Jatekosoktar
								.get(jatekos1).sorszam] = 1;
						vstabla[Jatekosoktar.get(jatekos1).sorszam][Jatekosoktar
								.get(jatekos2).sorszam] = 1;
					}
				}

				// The bye goes to the first unpaired player from the end of the list who has no
				// bye mark on the diagonal, and the bye pair is appended last.
				int i = Jatekosoktar.size() - 1;
				boolean megvan = false;
				while ((megvan == false) && (i > -1)) {
					if ((vstabla[Jatekosoktar.get(i).sorszam][Jatekosoktar
							.get(i).sorszam] != 1)
							&& (Jatekosoktar.get(i).parositva == false)) {
						megvan = true;
						Parok t = new Parok(Jatekosoktar.get(i).nev,
								"Előnyerő"); // erõnyerõ párt készít
						t.Aid = Jatekosoktar.get(i).sorszam;
						t.Bid = -1;
						paroktar.add(t);
						vstabla[Jatekosoktar.get(i).sorszam][Jatekosoktar
								.get(i).sorszam] = 1;
						Jatekosoktar.get(i).setparositva(true);
					}
					i--;
				}

			}
		} else { // további körök
			// Rounds after the first: an even count uses parositmag directly.
			if (Jatekosoktar.size() % 2 == 0) {

			
				parositmag();	
				
			} else {
				boolean megvan=false;
				String srt="";
				int sorszam=0;
					// The bye player is chosen before parositmag and marked paired so the greedy
					// pass skips them. The bye pair is appended only afterwards, so it ends up
					// last and backtracking never dissolves it.
					for (int i = Jatekosoktar.size() - 1; (megvan == false)
						&& (i > -1); i--) { // erõnyerõ kiválasztása
					int kapcsolat= vstabla[Jatekosoktar.get(i).sorszam][Jatekosoktar
							.get(i).sorszam];
					boolean kesz=Jatekosoktar.get(i).parositva;
					if ((kapcsolat != 1)
							&& kesz== false) {
						megvan = true;
						eronyero = i;
						Jatekosoktar.get(i).setparositva(true);
						srt=Jatekosoktar.get(i).nev;
						sorszam=Jatekosoktar.get(i).sorszam;								

					}
				}
					parositmag();	
					Parok t = new Parok(srt, "Előnyerő"); // erõnyerõ párt készít
					t.Aid = sorszam;
					t.Bid = -1;
					paroktar.add(t);
					vstabla[sorszam][sorszam] = 1;
			}
		}
	}

	public int sorszamKeres(String nev) { // a játékos sorszáma a versenyzõk és a kiszálltak között, -1 ha nincs ilyen
		for (int j = 0; j < Jatekosoktar.size(); j++)
			if (Jatekosoktar.get(j).nev.compareTo(nev) == 0)
				return Jatekosoktar.get(j).sorszam;
		for (int j = 0; j < kiszalltak.size(); j++)
			if (kiszalltak.get(j).nev.compareTo(nev) == 0)
				return kiszalltak.get(j).sorszam;
		return -1;
	}

	/**
	 * Called only while at least two players are unpaired. If any two of them may still meet, it
	 * returns. Otherwise it undoes every pair of the draw so far. Example: C and D are forbidden,
	 * and A–B was drawn first; C and D are left, so all is reset.
	 */
	public void zsakutca() { // elsõ kör: ha a párosítatlanok közül senki sem párosítható, a sorsolás újrakezdõdik
		for (int i = 0; i < Jatekosoktar.size(); i++)
			for (int j = i + 1; j < Jatekosoktar.size(); j++)
				if (Jatekosoktar.get(i).parositva == false && Jatekosoktar.get(j).parositva == false
						&& vstabla[Jatekosoktar.get(i).sorszam][Jatekosoktar.get(j).sorszam] != 2)
					return;
		for (int p = 0; p < paroktar.size(); p++)
			vstabla[paroktar.get(p).Aid][paroktar.get(p).Bid] = vstabla[paroktar.get(p).Bid][paroktar.get(p).Aid] = 0;
		for (int j = 0; j < Jatekosoktar.size(); j++)
			Jatekosoktar.get(j).setparositva(false);
		paroktar.clear();
	}

	/**
	 * Returns 1 when a draw was made and 0 when it was rejected. On rejection the meetings table
	 * is restored from a snapshot, the pairs are cleared and kor is stepped back.
	 */
	public int Sorsolas() {
		int elotte[][] = new int[500][]; // a sorsolás elõtti tábla, elvetett sorsolásnál visszaáll
		// clone on each row copies the row, so changes made by parosit do not touch the snapshot.
		for (int r = 0; r < 500; r++)
			elotte[r] = vstabla[r].clone();
		rendez();
		parosit();
		if (lehetparos == false) {
			JOptionPane.showConfirmDialog(null,
					"Nincs lehetöség további párosításra",
					"A verseny Végetért", JOptionPane.DEFAULT_OPTION);
			vstabla = elotte;
			paroktar.clear();
			kor--;
			return 0;
		}
		return 1;

	}
	/**
	 * Writes the standings for round kor to a file named after the venue, the time and the round.
	 * Ranks are the list positions plus one, so they follow the last rendez. Each line shows the
	 * name, ep, bhc and mp.
	 */
	public void Eredmenyment() {
		FileOutputStream myFile = null;

		BufferedWriter out = null;
		try {
			myFile = new FileOutputStream(verseny.hely + "_"
					+ verseny.idopont + "_" + Integer.toString(kor)+"_kor_vegeredmeny.txt");
			out = new BufferedWriter(new OutputStreamWriter(myFile, "UTF8"));

			
			
			// nyitó adatok mentése
			out.write("A verseny helye: " + verseny.hely);
			out.newLine();
			out.write("A verseny biraja: " + verseny.biro);
			out.newLine();
			out.write("A versenyszervezo: " + verseny.szervezo);
			out.newLine();
			out.write("A verseny vegeredmenye a " + Integer.toString(kor)
					+ ". kor utan (helyezés, nev, gyozelem, bucholtz, jatszmaarany):");
			out.newLine();
			out.newLine();
			String nev1;
		for (int j = 0; j < Jatekosoktar.size(); j++) {
				nev1 = Jatekosoktar.get(j).nev;
				// Tabs in names are replaced so that only the separators below act as tabs.
				nev1=nev1.replace('\t',' ');
				// Names shorter than 25 characters are padded to 25. Longer names give a negative
				// count, so no padding is added.
				int lng1 = 25 - nev1.length(); // ennyi szóközzel töltjük ki a nevet
				for (int pad = 0; pad < lng1; ++pad) {
					nev1 += " "; // Tabulálást kikerülendõ space-eket rakunk nevek
								// végéhez
				}
				out.write(Integer.toString(j+1)+".:"
						+ "\t" + nev1 + " "
						+Integer.toString(Jatekosoktar.get(j).ep)
						+ "\t"+Integer.toString(Jatekosoktar.get(j).bhc)+ "\t"
						+Integer.toString(Jatekosoktar.get(j).mp));
				out.newLine();
			}

		} // Hiba kezelõ
		catch (IOException e) {

			JOptionPane.showConfirmDialog(null, "Mentés Hiba!",
					"Nincs elég hely a lemezen vagy nincs írási jog a mappában!"

					,
					JOptionPane.DEFAULT_OPTION);
		}

		finally {
			try {
				if (myFile != null) {
					out.close();
					myFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}	

	}
	/**
	 * Writes the full state, one value per line, in this order: marker, hely, szervezo, biro,
	 * idopont, kor, players (count, then 6 lines each), pairs (count, then 6 lines each), 250000
	 * vstabla cells row by row, withdrawn players (count, then 5 lines each), and forbidden names
	 * (count, then the names). Betolt reads exactly this order.
	 */
	public void Autosave(DefaultListModel Listamodtilt) {
		FileOutputStream myFile = null;

		BufferedWriter out = null;
		try {
			// The round number is part of the file name, so each round keeps its own save and a
			// repeated save in the same round replaces it.
			myFile = new FileOutputStream(verseny.hely + "_"
					+ verseny.idopont + "_" + Integer.toString(kor)+"_kor.sav");
			out = new BufferedWriter(new OutputStreamWriter(myFile, "UTF8"));

			out.write("$#$@$#$1.4"); // mentésfájl azonosító és verzió
			out.newLine();
			// nyitó adatok mentése
			out.write(verseny.hely);
			out.newLine();
			out.write(verseny.szervezo);
			out.newLine();
			out.write(verseny.biro);
			out.newLine();
			out.write(verseny.idopont);
			out.newLine();
			out.write((Integer.toString(kor)));
			out.newLine();

			// Játékosok mentése
			out.write(Integer.toString(Jatekosoktar.size()));
			out.newLine();

			for (int jat = 0; jat < Jatekosoktar.size(); jat++) {
				out.write(Integer.toString((Jatekosoktar.get(jat).sorszam)));
				out.newLine();
				out.write(Jatekosoktar.get(jat).nev);
				out.newLine();
				out.write(Integer.toString((Jatekosoktar.get(jat).ep)));
				out.newLine();
				out.write(Integer.toString((Jatekosoktar.get(jat).bhc)));
				out.newLine();
				out.write(Integer.toString((Jatekosoktar.get(jat).mp)));
				out.newLine();
				if (Jatekosoktar.get(jat).parositva)
					out.write("true");
				else
					out.write("false");
				out.newLine();
			}			
			out.write(Integer.toString((paroktar.size())));
			out.newLine();
			for (int par = 0; par < paroktar.size(); par++) {
				out.write(paroktar.get(par).Anev);
				out.newLine();
				out.write(paroktar.get(par).Bnev);
				out.newLine();
				out.write(Integer.toString((paroktar.get(par).Apont)));
				out.newLine();
				out.write(Integer.toString((paroktar.get(par).Bpont)));
				out.newLine();
				out.write(Integer.toString((paroktar.get(par).Aid)));
				out.newLine();
				out.write(Integer.toString((paroktar.get(par).Bid)));
				out.newLine();
			}

			/* vstabla mentése */
			for (int row = 0; row < 500; row++) {

				for (int col = 0; col < 500; col++) {
					out.write(Integer.toString(vstabla[row][col]));
					
					out.newLine();					
				}
			}

			/* Kiszálltak mentése */
			out.write((Integer.toString((kiszalltak.size()))));
			out.newLine();
			// Withdrawn players get no parositva line, unlike active players.
			for (int ki = 0; ki < kiszalltak.size(); ki++) {
				out.write((Integer.toString((kiszalltak.get(ki).sorszam))));
				out.newLine();
				out.write(kiszalltak.get(ki).nev);
				out.newLine();
				out.write((Integer.toString((kiszalltak.get(ki).ep))));
				out.newLine();
				out.write((Integer.toString((kiszalltak.get(ki).bhc))));
				out.newLine();
				out.write((Integer.toString((kiszalltak.get(ki).mp))));
				out.newLine();
			}
			/* Tiltottak listájának mentése*/
			out.write(Integer.toString((Listamodtilt.size())));
			out.newLine();
			for (int lis=0;lis<Listamodtilt.size();lis++){

				out.write(((String)Listamodtilt.get(lis)));
				out.newLine();	
			}
			

		} // Hiba kezelõ
		catch (IOException e) {

			JOptionPane.showConfirmDialog(null, "Mentés Hiba!",
					"Nincs elég hely a lemezen vagy nincs írási jog a mappában!"

					,
					JOptionPane.DEFAULT_OPTION);
		}

		finally {
			try {
				if (myFile != null) {
					out.close();
					myFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}

	}

	/**
	 * Shuffles the list and then bubble-sorts it. Bubble sort keeps equal elements in place, so
	 * ties stay in random order. Two neighbours are swapped only when compareTo returns exactly 1.
	 */
	public void rendez() {
		Collections.shuffle(Jatekosoktar); // egyenlõ pontszámnál véletlen sorrend
		for (int hatar = Jatekosoktar.size() - 1; hatar > 0; hatar--) {
			for (int idx = 0; idx <= hatar - 1; idx++) {
				if (Jatekosoktar.get(idx).compareTo(Jatekosoktar.get(idx + 1)) == 1) {
					Jatekos Jatekos1 = Jatekosoktar.get(idx);
					Jatekos Jatekos2 = Jatekosoktar.get(idx + 1);
					Jatekosoktar.set(idx, Jatekos2);
					Jatekosoktar.set(idx + 1, Jatekos1);
				}
			}
		}
	}

	/**
	 * Lets the user pick a save file. On approval it clears all state and zeroes vstabla before
	 * reading, so a file with the wrong marker leaves an empty tournament. The read order mirrors
	 * Autosave.
	 */
	public void Betolt() {
		FileInputStream myFile = null;

		// The buffered reader allows reading the text-file line by line.
		BufferedReader reader = null;
		
		int vsort,dbtar; //vstabla sorait beolvassuk
		String nextLine,nextLine1,nextLine2,nextLine3;
		JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
		int returnVal = fc.showOpenDialog(fc);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
		
			Jatekosoktar.clear();		
			paroktar.clear();
			tiltlist.clear();
			kiszalltak.clear();
			
			lehetparos = true;
			for (vsort = 0; vsort < 500; vsort++) { // elõször mindent 0-ra rak ki
				for (int col = 0; col < 500; col++) {
					vstabla[vsort][col] = 0;
				}
			}
			try {
				myFile = new FileInputStream(fc.getSelectedFile());
				InputStreamReader inputStreamReader=new InputStreamReader(myFile,"UTF8");
				reader = new BufferedReader(inputStreamReader);

				// Nyitó adatok beolvasása
				
				nextLine = reader.readLine();
				if ("$#$@$#$1.4".equals(nextLine)) {
					
				nextLine1 = reader.readLine();
				nextLine2 = reader.readLine();
				nextLine3 = reader.readLine();
				// Receives hely, szervezo and biro in the order Autosave writes them.
				verseny.setVerseny(nextLine1,nextLine2,nextLine3);
												
				nextLine = reader.readLine();
				verseny.setIdo(nextLine);
				
				nextLine = reader.readLine();
				kor = Integer.parseInt(nextLine);
				
				// Játékosok beolvasása

				nextLine = reader.readLine();
				dbtar = Integer.parseInt(nextLine);
				for (int ji = 0; ji < dbtar; ji++) {
					nextLine = reader.readLine();
					nextLine2 = reader.readLine();
					// Each player takes 6 lines: sorszam, name, ep, bhc, mp, and the parositva
					// flag. ep and mp go into setpontok, and bhc into setbhc.
					Jatekos J = new Jatekos(Integer.parseInt(nextLine),nextLine2);
					nextLine = reader.readLine();
					nextLine2 = reader.readLine();
					nextLine3 = reader.readLine();
					J.setpontok(Integer.parseInt(nextLine),Integer.parseInt(nextLine3));
					J.setbhc(Integer.parseInt(nextLine2));
					nextLine = reader.readLine();
					if ("true".equals(nextLine))
						J.setparositva(true);
					else
						J.setparositva(false);		
					Jatekosoktar.add(J);
				}

				// Párosítás beolvasása

				nextLine = reader.readLine();
				dbtar = Integer.parseInt(nextLine);
				for (int pi = 0; pi < dbtar; pi++) {
					nextLine = reader.readLine();
					nextLine2 = reader.readLine();
					Parok P = new Parok(nextLine, nextLine2);		
					// Java evaluates arguments from left to right, so the two readLine calls give
					// Apont and then Bpont, as written.
					P.Setparok(nextLine, nextLine2, Integer.parseInt(reader.readLine()),Integer.parseInt(reader.readLine()));
					P.Aid = Integer.parseInt(reader.readLine());					
					P.Bid = Integer.parseInt(reader.readLine());
					paroktar.add(P);
				}
				/* vstabla betöltése */
				
				for (vsort = 0; vsort < 500; vsort++) {
					for (int col = 0; col < 500; col++) {
						nextLine = reader.readLine();
						vstabla[vsort][col] = Integer.parseInt(nextLine);
					}
				}
				
				/* Kiszálltak betöltése */
				nextLine = reader.readLine();
				dbtar = Integer.parseInt(nextLine);
				// Withdrawn players take 5 lines each, with no parositva flag.
				for (int ki = 0; ki < dbtar; ki++) {
					nextLine = reader.readLine();
					nextLine2 = reader.readLine();
					Jatekos J = new Jatekos(Integer.parseInt(nextLine),nextLine2);
					nextLine = reader.readLine();
					nextLine2 = reader.readLine();
					nextLine3 = reader.readLine();
					J.setpontok(Integer.parseInt(nextLine),Integer.parseInt(nextLine3));
					J.setbhc(Integer.parseInt(nextLine2));
					kiszalltak.add(J);
				}
		
				/* Tiltottak listájának betöltése */
				nextLine = reader.readLine();
				dbtar = Integer.parseInt(nextLine);
				for (int ti=0; ti<dbtar;ti++){
					nextLine = reader.readLine();
					// Forbidden names go only into tiltlist; the 2 values already come from the
					// loaded vstabla.
					tiltlist.add(nextLine);
				}
				

				} else JOptionPane.showConfirmDialog(null,
						"Nem megfelelö a kiválasztott fájl, lehet hogy sérült vagy nem mentés fájl!", "Wrong File",
						JOptionPane.DEFAULT_OPTION);
			} // Hiba kezelõ
			catch (IOException e) {
				
				JOptionPane.showConfirmDialog(null, "Wrong File",
						"Cannot open the selected file",
						JOptionPane.DEFAULT_OPTION);
			}

			finally {
				try {
					if (myFile != null) {
						reader.close();
						myFile.close();
				}} catch (IOException e) {
					e.printStackTrace();
				}
				
			}

		}
		
	}

	/**
	 * Writes the round's pairing from the table model, using columns 1 and 2 of each row as the
	 * two names, numbered from 1.
	 */
	public void Parositment(DefaultTableModel tableModel) {
		FileOutputStream myFile = null;

		BufferedWriter out = null;
		try {
			myFile = new FileOutputStream(verseny.hely + "_"
					+ verseny.idopont + "_" + Integer.toString(kor)+"_kor_parositas.txt");
			out = new BufferedWriter(new OutputStreamWriter(myFile, "UTF8"));
			out.write(Integer.toString(kor)+". kör sorsolása:");	

			out.newLine();
			out.newLine();
			String nev1, nev2;			
		for (int j = 0; j < tableModel.getRowCount(); j++) {
				nev1 = tableModel.getValueAt(j, 1).toString();
				nev1=nev1.replace('\t',' ');
				nev2 = tableModel.getValueAt(j, 2).toString();
				nev2=nev2.replace('\t',' ');
				// Both names are padded to 25 characters, as in Eredmenyment, to keep the columns
				// aligned.
				int lng1 = 25 - nev1.length();
				int lng2 = 25 - nev2.length();
				for (int pad = 0; pad < lng1; ++pad) {
					nev1 += " "; // Tabulálást kikerülendõ space-eket rakunk nevek
								// végéhez
				}
				for (int pad = 0; pad < lng2; ++pad) {
					nev2 += " ";
				}
				out.write(Integer.toString(j+1)+".:\t" + nev1 + "\t-- " + nev2);
				out.newLine();
				
			}
		} // Hiba kezelõ
		catch (IOException e) {

			JOptionPane.showConfirmDialog(null, "Hiba!",
					"Nincs elég hely a lemezen vagy nincs írási jog a mappában!"

					,
					JOptionPane.DEFAULT_OPTION);
		}

		finally {
			try {
				if (myFile != null) {
					out.close();
					myFile.close();
				}} catch (IOException e) {
				e.printStackTrace();
			}
			
		}

	}
	/**
	 * Reads every line of the chosen file into Beolvlist, which is emptied first. readLine
	 * returning null marks the end of the file.
	 */
	public void Jatekosbetolt() {
		FileInputStream myFile = null;

		// The buffered reader allows reading the text-file line by line.
		BufferedReader reader = null;
		boolean eof;
		String nextLine;
		Beolvlist.clear();
		JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
		int returnVal = fc.showOpenDialog(fc);
		if (returnVal == JFileChooser.APPROVE_OPTION) {	
			try {
				myFile = new FileInputStream(fc.getSelectedFile());
				InputStreamReader inputStreamReader=new InputStreamReader(myFile,"UTF8");
				reader = new BufferedReader(inputStreamReader);
				eof=false;
				while(eof!=true) {
					nextLine = reader.readLine();					
					if(nextLine ==null) eof=true;
					else Beolvlist.add(nextLine);
				} 
			
			} // Hiba kezelõ
			catch (IOException e) {
				
				JOptionPane.showConfirmDialog(null, "Wrong File",
						"Cannot open the selected file",
						JOptionPane.DEFAULT_OPTION);
			}

			finally {
				try {
					if (myFile != null) {
						reader.close();
						myFile.close();
				}} catch (IOException e) {
					e.printStackTrace();
				}
				
			}

		}
		
	}
}
