/**
 * Holds one player's number, name, the scores ep, bhc and mp, and a paired flag. setpontok adds to
 * ep and mp, while setp overwrites them.
 */
public class Jatekos implements Comparable<Jatekos> { 
	public int sorszam = 0;	
	public String nev;	
	public int ep = 0;	
	public int bhc = 0;
	public int mp = 0;	
	public boolean parositva = false;
	public Jatekos(int tsorszam, String tnev) {
		sorszam = tsorszam;
		nev = tnev;
	}
	
	public void setpontok(int tep, int tmp) {
		ep += tep;
		mp += tmp;
	}
	public void setp(int tep, int tmp) {
		ep = tep;
		mp = tmp;
	}
	
	public void setparositva(boolean b) {
		parositva = b;
	}
	
	public void setbhc(int tbhc) {
		bhc = tbhc;
	}

	@Override
	public int compareTo(Jatekos p) {
		if (ep > p.ep) {
			return -1;
		}
		else if (ep < p.ep) {
			return 1;
		}
		else if (bhc > p.bhc) {
			return -1;
		}
		else if (bhc < p.bhc) {
			return 1;
		}
		else if (mp > p.mp) {
			return -1;
		}
		else if (mp < p.mp) {
			return 1;
		}
		else
			return 0;
	}
}
