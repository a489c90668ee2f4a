/*
 * Runs a Swing panel for a roster of player names, a flat list of name pairs and a stopwatch, all
 * built and wired inside the constructor. Names enter Listamod from a text field or from
 * model.Beolvlist, and Listarendez re-sorts them after each add or load. Pair buttons append names
 * two at a time to Listamodtilt. When model.kor is above zero, removing pairs also zeroes matching
 * cells of model.vstabla. A one-second Swing Timer advances the hh, mm and ss fields, which the
 * reset button also writes. The caller-owned Jujparakt button sends the selected player to
 * model.Ujpar and then refreshes parok_panel and eredmenylista_tab.
 */
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

public class Versenyzok_panel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Player names as Strings, kept in ascending order by Listarendez; the removal handler hands
	 * this model to model.jatekosAktualizal.
	 */
	public final DefaultListModel Listamod = new DefaultListModel();
	/**
	 * Flat pair store: elements 2k and 2k+1 form one pair, so an odd-sized list ends with a name
	 * that has no partner yet.
	 */
	public final DefaultListModel Listamodtilt = new DefaultListModel();
	final JButton Jujjatekos = new JButton("Hozzáad");
	public JPanel panel_2 = new JPanel();
	public final JLabel Jjatekosszam = new JLabel(" ");
	public JTextField Jujjatekostext;
	public final JList Jatekoslista = new JList(Listamod);//Játékosok listája
	public final JList Tiltolista=new JList(Listamodtilt);  //Tiltolista
	/**
	 * Stopwatch counters, advanced only by the timer listener and zeroed by the reset button; both
	 * run on the event dispatch thread because a Swing Timer fires there.
	 */
	int mm=0,ss=0,hh=0;
	/**
	 * True while the timer runs; the start/stop button reads it to pick start or stop.
	 */
	boolean Timerss=false;
	/**
	 * Milliseconds between timer ticks, so each tick adds one second.
	 */
	int delay=1000;   //Időítés deffiniálása

	/**
	 * Status receives every user message; Jujparakt comes from the caller and is set disabled
	 * here, with nothing in this file enabling it.
	 */
	public Versenyzok_panel(final JLabel Status,final Model model,final JButton Jujparakt,final Parok_panel parok_panel,final Eredmenylista_tab eredmenylista_tab) {
		this.add(panel_2);
		
		// Seven columns, the even ones being gaps, so components sit in columns 1, 3, 5 and 7; row
		// 8 is fixed at 180dlu and holds the timer label and the pair list.
		panel_2.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("100dlu"),
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("100dlu"),},
			new RowSpec[] {
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				RowSpec.decode("180dlu"),//Játékosok listája
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.RELATED_GAP_ROWSPEC,}));
		
		JLabel lblJatekosokListaja = new JLabel("Játékosok listája:");
		panel_2.add(lblJatekosokListaja, "1, 1");
		lblJatekosokListaja.setForeground(new Color(51, 102, 204));
		lblJatekosokListaja.setFont(new Font("Comic Sans MS", Font.BOLD, 12));
				
		JScrollPane scrollPane = new JScrollPane();								//ScrollPánt a Játékosok listájához
		// The player list spans rows 3 to 8 of column 1, so it lines up with the bottom of the
		// timer row.
		panel_2.add(scrollPane, "1, 3, 1, 6, fill, fill");
				
		Jatekoslista.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		scrollPane.setViewportView(Jatekoslista);
		Jatekoslista.setToolTipText("");
		Jatekoslista.setValueIsAdjusting(true);
		Jatekoslista.setBorder(new BevelBorder(
			BevelBorder.LOWERED, null, null, null, null));
		
		//Játékos hozzáadás
		Jujjatekostext = new JTextField();
		panel_2.add(Jujjatekostext, "3, 3, fill, default");
		Jujjatekostext.setColumns(10);
		panel_2.add(Jujjatekos, "5, 3, fill, center");
		
		Jujjatekos.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		final class HozzaadAction extends AbstractAction {
			public HozzaadAction() {
				super("Hozzáad");
			}
			
			
			/**
			 * Rejects empty text and names already in Listamod by exact, case-sensitive match with
			 * no trimming, so "Anna " and "Anna" both get in. The new name is appended, the field
			 * is cleared, then the list is sorted: with [Anna, Cili], adding "Bela" gives [Anna,
			 * Cili, Bela] and then [Anna, Bela, Cili].
			 */
			public final void actionPerformed(ActionEvent e) {
				int hely=Listamod.getSize();
				String adat=Jujjatekostext.getText();
				if(Listamod.contains(adat)==false&&adat.length()>0){
					Jjatekosszam.setText("A versenyzok száma: "+Integer.toString(hely+1));
			
					if(!adat.isEmpty()) Listamod.add(hely, adat);   ///Ezt hozzá fűzi a listához
					
					Jatekoslista.repaint();
					Jjatekosszam.setText("A versenyzok száma: "+Integer.toString(Listamod.getSize()));

					//Az alsó sorban lesz ez a szöveg kiiratva
					Status.setText(adat+ " hozzáadva a játékosok listájához!");
					Jujjatekostext.setText("");
					Listarendez();
					
				}else if(adat.length()<=0)Status.setText("Kérem töltse ki a beviteli mezőt!");  //A bevitel nem volt jó igy egy figyelmeztetés
				else{ Status.setText(adat+" már szerepel a listában!");Jujjatekostext.setText("");} //A név már szerepelt a listán
				
			}
	}
	//Hozzáadás gomb billentyüzet lenyomására történő reagálás  ENTER  			
	final HozzaadAction hozzaadAction =new HozzaadAction();

	// Enter triggers the add from anywhere in the window, not only while the button has focus.
	Jujjatekos.registerKeyboardAction(hozzaadAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	// setAction makes clicks run the same action and takes the button text from the action's name.
	Jujjatekos.setAction(hozzaadAction);
		
		
		JButton Jjatekosbeolvas = new JButton("Játékosok beolvasása fájlból");
		panel_2.add(Jjatekosbeolvas, "3, 5, 3, 1");
		Jjatekosbeolvas.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		Jjatekosbeolvas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// model.Jatekosbetolt fills model.Beolvlist; because contains is checked against
				// the growing list, names already present and repeats inside the loaded list are
				// both skipped.
				model.Jatekosbetolt(); 
				for(int i=0;i<model.Beolvlist.size();i++){
					int hely=Listamod.getSize();
					if(Listamod.contains(model.Beolvlist.get(i))==false) Listamod.add(hely, model.Beolvlist.get(i));}
				
				
				Jjatekosszam.setText("A versenyzok száma: "+Integer.toString(Listamod.getSize()));
				Listarendez();
				// The success message appears whatever Jatekosbetolt did.
				Status.setText("A Játékosok beolvasása sikeres");
				}
							
		});
		//Összes tiltás törlése
		JButton Josszestiltottpartorol = new JButton("Összes tiltott pár töröl");
		Josszestiltottpartorol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int returnVal=-1;
				returnVal = JOptionPane.showConfirmDialog(null,"Biztos törölni akarja az összes tiltott párt?", "Tiltott párok törlése." ,JOptionPane.YES_NO_OPTION);
				  if (returnVal == JOptionPane.YES_OPTION){
				// Only with model.kor above zero are table cells touched; each pass takes the
				// first two elements as a pair, zeroes both symmetric cells if they hold 2, and
				// drops the pair. A leftover single name is removed by clear, which also empties
				// the list when kor is zero.
				if(model.kor>0){
					while(Listamodtilt.size()>1){
						// sorszamKeres gives -1 for names it cannot find, so such pairs only leave
						// the list.
						int Asor=model.sorszamKeres((String)Listamodtilt.getElementAt(0));
						int Bsor=model.sorszamKeres((String)Listamodtilt.getElementAt(1));
						if(Asor>-1&&Bsor>-1&&model.vstabla[Asor][Bsor]==2)
						{model.vstabla[Asor][Bsor]=model.vstabla[Bsor][Asor]=0;}
						
						Listamodtilt.remove(0);
						Listamodtilt.remove(0);
					}
				}Listamodtilt.clear();	}
				
				Tiltolista.repaint();
				
			}
		});
		//Direkt indirekt checkbox
		final JCheckBox Jcheckboxtiltas = new JCheckBox("Direkt/indirekt tiltás");
		panel_2.add(Jcheckboxtiltas, "7, 5");
		
		Josszestiltottpartorol.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		panel_2.add(Josszestiltottpartorol, "7, 13");
		
		//Játékos kivétele
		JButton JJatekoskivet = new JButton("Játékos kivétele");
		panel_2.add(JJatekoskivet, "3, 7");
		JJatekoskivet.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		//Játékosok törlése
		JButton JJatekosurit = new JButton("Összes Törlése");
		panel_2.add(JJatekosurit, "5, 7");
		JJatekosurit.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		//Tiltott pár felirat
		JLabel lblTiltottParokListaja = new JLabel("Tiltott párok listája:");
		panel_2.add(lblTiltottParokListaja, "7, 7");
		lblTiltottParokListaja.setForeground(new Color(51, 102, 204));
		lblTiltottParokListaja.setFont(new Font("Comic Sans MS", Font.BOLD, 11));
		//Záróját
		final JLabel TimerLabel = new JLabel("0:0:0");
		TimerLabel.setForeground(Color.BLUE);
		TimerLabel.setFont(new Font("Comic Sans MS", Font.BOLD, 34));
		panel_2.add(TimerLabel, "3, 8, 3, 1, center, center"); 
	    
		//Órahoz tartozó actionListener
		    ActionListener taskPerformer = new ActionListener() {
		        public void actionPerformed(ActionEvent evt) {
		        	
		        	// Seconds roll from 59 to 0 and add a minute; minutes roll from 59 to 0 and
		        	// add an hour; hours have no limit. Example: 0:59:59 becomes 1:0:0. Fields are
		        	// not zero-padded, so five seconds shows as 0:0:5.
		        	if(ss<59){
		        		ss++;
		        		TimerLabel.setText(Integer.toString(hh) + ":" +Integer.toString(mm) + ":" +Integer.toString(ss));

		        	}else{
		        		mm++;
		        		ss=0;
		        		if(mm>59){hh++;mm=0;}
		        		TimerLabel.setText(Integer.toString(hh) + ":" +Integer.toString(mm) + ":" +Integer.toString(ss));
		        	}
		        }
		    };
		   
		    // One Timer serves the whole panel; stop leaves the counters as they are, so a later
		    // start resumes from the shown time.
		    final Timer t=new Timer(delay,taskPerformer);
		JScrollPane scrollPane_1 = new JScrollPane();
		panel_2.add(scrollPane_1, "7, 8, fill, fill");
		
		Tiltolista.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		scrollPane_1.setViewportView(Tiltolista);
		Tiltolista.setToolTipText("Tiltott párok listája. A program föntről lefelé figyeli a tiltott párokat a listában!");
		//Vesenyzők száma
		panel_2.add(Jjatekosszam, "1, 9");
		
		//Timer start gomb
		JButton TimerButton = new JButton("Idő Start/Stop");
		TimerButton.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		TimerButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(Timerss==false){
					t.start();
					Timerss=true;
					Status.setText("Óra indul!");
				}else{
					t.stop();
					Timerss=false;
					Status.setText("Óra megállt!");
				}
			}
		});
		panel_2.add(TimerButton, "3, 9, center, center");
		//Timer null gomb
		JButton Timernull = new JButton("Idő Nulláz");
		Timernull.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		Timernull.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Does not stop the timer, so a running clock carries on counting from 0:0:0.
				mm=ss=hh=0;
				TimerLabel.setText(Integer.toString(hh) + ":" +Integer.toString(mm) + ":" +Integer.toString(ss));
				Status.setText("Az idő nullázva!");
			}
		});
		panel_2.add(Timernull, "5, 9");
		
		JButton Jtiltottjatekos = new JButton("Tiltott pár hozzáadása");
		panel_2.add(Jtiltottjatekos, "7, 9");
		Jtiltottjatekos.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		
		//ÚjPáraktuális hozzdás
		panel_2.add(Jujparakt, "3, 11, 3, 1");
		Jujparakt.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		Jujparakt.setEnabled(false);
		Jujparakt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Sends the single selected index and value; with no selection these are -1 and
				// null, passed on as they are.
				model.Ujpar(Jatekoslista.getSelectedIndex(),(String)Jatekoslista.getSelectedValue() );
			    parok_panel.paroktablafrissit(model);
			    eredmenylista_tab.jatekostablafrissit(model);
			}
		});
		final JButton Jtiltottjatekostorol = new JButton("Tiltott pár törlése");
		panel_2.add(Jtiltottjatekostorol, "7, 11");
		Jtiltottjatekostorol.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		Jtiltottjatekostorol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Partner index: an even a pairs with a+1, an odd a with a-1. Example: in a
				// five-element list, a=4 gives b=5, which equals the size, so b becomes -1 and
				// only the lone name is removed. With no selection a=-1 is odd, b=-2, and nothing
				// is removed.
				int a = Tiltolista.getSelectedIndex();int b;
				if(a%2==0)b=a+1; else b=a-1;
				if(b==Listamodtilt.size())b=-1; //a pár nélküli utolsó név egyedül törlődik
				if(a>=0&&b>-1){
					if(model.kor>0){
						//A pár tiltását a versenytáblából is feloldjuk
						int Asor=model.sorszamKeres((String)Listamodtilt.getElementAt(a));
						int Bsor=model.sorszamKeres((String)Listamodtilt.getElementAt(b));
						if(Asor>-1&&Bsor>-1&&model.vstabla[Asor][Bsor]==2)
						{model.vstabla[Asor][Bsor]=model.vstabla[Bsor][Asor]=0;}
						
						}
				}
				if(a>=0){
				// Removing a shifts later elements down, so a partner after a now sits at b-1.
				// Example: a=2, b=3 removes index 2 twice.
				Listamodtilt.remove(a);
				if(b>a)
				Listamodtilt.remove(b-1);
				else if(b>-1) Listamodtilt.remove(b);
				}
				Tiltolista.repaint();
				}
		});
		
		Jtiltottjatekos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				//Ha be van kapcsolva
				if(Jcheckboxtiltas.isSelected()){
					
					// b is emptied and refilled with every player not selected, making it the
					// complement of a.
					List a=Jatekoslista.getSelectedValuesList();
					List b=Jatekoslista.getSelectedValuesList();
					b.clear();
					for(int i=0;i<Listamod.size();i++) if(!a.contains(Listamod.get(i)))b.add(Listamod.get(i));
					
					if(a.size()==0) Status.setText("Nem választott ki játékost/játékosokat!");
					else if(a.size()==1) 
					{
						// A single selection is appended alone, either starting a new pair or
						// completing a trailing unpaired name; a name already in the list needs
						// confirmation.
						if(Listamodtilt.contains(a.get(0))){
							int returnVal = JOptionPane.showConfirmDialog(null,"Ez a játékos már szerepel a tiltott párok listájában biztos hogy bele6 szeretné rakni?", "Tiltott tag hozzáadás." , JOptionPane.YES_NO_OPTION);
							if(returnVal==JOptionPane.YES_OPTION)	Listamodtilt.addElement(a.get(0));
						}else Listamodtilt.addElement(a.get(0));}
					else
					{
						int returnVal = JOptionPane.showConfirmDialog(null,"Több tiltott párt akar hozzáadni egyszerre biztos ebben?", "Tiltott párok hozzáadása." , JOptionPane.YES_NO_OPTION);
						if(returnVal==JOptionPane.YES_OPTION){
						// With the checkbox on, each selected player is paired with each
						// unselected one. Example: players A, B, C, D with A and B selected give
						// A-C, A-D, B-C, B-D, eight elements.
						for(int i=0;i<a.size();i++)
						{	for(int j=0;j<b.size();j++){
							Listamodtilt.addElement(a.get(i));
							Listamodtilt.addElement(b.get(j));
						}}
						Tiltolista.repaint();
						}
					}
					
				}//sima tilt akkor sima módon hozzáfűz
				else{
					
					List a=Jatekoslista.getSelectedValuesList();
					if(a.size()==0) Status.setText("Nem választott ki játékost/játékosokat!");
					else if(a.size()==1) 
					{
						if(Listamodtilt.contains(a.get(0))){
							int returnVal = JOptionPane.showConfirmDialog(null,"Ez a játékos már szerepel a tiltott párok listájában biztos hogy bele szeretné rakni?", "Tiltott tag hozzáadás." , JOptionPane.YES_NO_OPTION);
							if(returnVal==JOptionPane.YES_OPTION)	Listamodtilt.addElement(a.get(0));
						}else Listamodtilt.addElement(a.get(0));}
					else
					{
						int returnVal = JOptionPane.showConfirmDialog(null,"Több tiltott párt akar hozzáadni egyszerre biztos ebben?", "Tiltott párok hozzáadása." , JOptionPane.YES_NO_OPTION);
						if(returnVal==JOptionPane.YES_OPTION){
						// With the checkbox off, every two selected players are paired once, with
						// j starting after i. Example: A, B, C selected give A-B, A-C, B-C.
						for(int i=0;i<a.size();i++)for(int j=i+1;j<a.size();j++)
						{
							Listamodtilt.addElement(a.get(i));
							Listamodtilt.addElement(a.get(j));
						}
						Tiltolista.repaint();
						}
					}
				}
			}
		});
		
		JJatekosurit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int returnVal = JOptionPane.showConfirmDialog(null,"Biztos hogy Törölni akarja az összes játékost?", "Összes játékos törlése" , JOptionPane.YES_NO_OPTION);
				  if (returnVal == JOptionPane.YES_OPTION) {
				// Only the roster is cleared; Listamodtilt and the model keep their data.
				Listamod.clear();				//Kitörli az öss értéket
				Jatekoslista.repaint();
				Jjatekosszam.setText("A versenyzok száma: "+Integer.toString(Listamod.getSize()));;
				Status.setText("Az összes játékos törölve.");			//Figyelmeztet arra hogy minden adat elveszett

				  }
			}
		});

		JJatekoskivet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			// Uses only the first selected index; -1 means nothing is selected and ends the
			// handler before any dialog.
			int selected = Jatekoslista.getSelectedIndex();
			if(selected==-1) return;
			int returnVal = JOptionPane.showConfirmDialog(null,"Biztos hogy Törölni akarja "+Listamod.getElementAt(selected) +" játékost?", "Játékos törlése" , JOptionPane.YES_NO_OPTION);
			  if (returnVal == JOptionPane.YES_OPTION) {
					
				Status.setText(Listamod.getElementAt(selected)+" Játékos kitörölve");
				Listamod.removeElementAt(selected); //Törli a játékost az adott helyről
				
				Jjatekosszam.setText("A versenyzok száma: "+Integer.toString(Listamod.getSize()));;
				Jatekoslista.repaint();			//A lista frissítés
				Listarendez();	//A listát rendezi
				//A jatekosAktualizálás

				model.kore=1;
				model.jatekosAktualizal(Listamod,Listamodtilt);
			  }
			}
			
		});
		


	}
	
	
	/**
	 * Bubble sort in place on Listamod: each outer pass moves the largest remaining name to
	 * position i. The order comes from String.compareTo, which compares UTF-16 code units, so
	 * uppercase comes before lowercase and accented capitals such as "Á" after "Z".
	 */
	public void Listarendez(){
		{
		
		for(int i=Listamod.size()-1;i>0;i--)
			for(int j=0;j<=i-1;j++){
				// A positive result means element j sorts after j+1, so the two are swapped; equal
				// names stay where they are.
				int osszevet=Listamod.get(j).toString().compareTo(Listamod.get(j+1).toString());
					if(osszevet>0){
						String Jatekos1=Listamod.get(j).toString();
						String Jatekos2=Listamod.get(j+1).toString();
						Listamod.set(j,Jatekos2);
						Listamod.set(j+1,Jatekos1);
					}
			}
		
		}
	}
}
