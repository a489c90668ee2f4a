/*
 * Builds the main Swing window of a tournament pairing program: a tabbed pane of panels, a menu
 * bar and a status label, all working on one shared Model. Panels get the model and references to
 * each other, so menu handlers can push changes and then call each panel's refresh method. Loading
 * or starting a competition resets the shared lists and fields. "Következő kör" checks that every
 * pair row has both scores, then saves, updates players and draws the next round. "Verseny vége"
 * ranks every player, including those who left, and saves the results.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class Main_window {

	private JFrame Hkk_sorsolo;
	/**
	 * Created at field initialisation, so it exists before initialize() runs and hands the same
	 * instance to every panel and handler.
	 */
	Model model= new Model(); 
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The window is built and shown on the event dispatch thread; if construction throws, the
		// trace is printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Main_window window = new Main_window();
					window.Hkk_sorsolo.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public Main_window(){
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	
	private void initialize() {
		// Today's date, formatted as dotted four-digit year, month and day, is stored as the
		// competition time before any panel is built.
		Date dNow = new Date( );
		SimpleDateFormat ft = new SimpleDateFormat ("yyyy.MM.dd");
		this.model.verseny.setIdo(ft.format(dNow));
		
		
		Hkk_sorsolo = new JFrame();
		// Because the default close operation is DO_NOTHING_ON_CLOSE, answering No or dismissing
		// the dialog leaves the window open; only Yes ends the process.
		Hkk_sorsolo.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				int returnVal = JOptionPane.showConfirmDialog(null,
						"Biztos ki akar lépni?", "Kilépés", JOptionPane.YES_NO_OPTION);
                      if (returnVal == JOptionPane.YES_OPTION) {
                    	 System.exit(0);
                      }
			}
		});
		Hkk_sorsolo.setFont(new Font("Comic Sans MS", Font.PLAIN, 12));
		Hkk_sorsolo.setBackground(new Color(255, 255, 204));
		// The title shows round 0 until a load, a new competition or a drawn round rewrites it
		// with the place and the round number.
		Hkk_sorsolo.setTitle("Hkk Sorsoló program - 0. kör");
		Hkk_sorsolo.setBounds(100, 100, 890, 700);
		Hkk_sorsolo.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		Hkk_sorsolo.getContentPane().setLayout(new BorderLayout(0, 0));
		
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		tabbedPane.setForeground(new Color(51, 102, 204));
		tabbedPane.setBackground(new Color(255, 255, 204));
		Hkk_sorsolo.getContentPane().add(tabbedPane);
		
		JMenuBar menuBar = new JMenuBar();
		menuBar.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		menuBar.setBackground(new Color(255, 255, 204));
		Hkk_sorsolo.setJMenuBar(menuBar);
		
		JPanel Statusbar = new JPanel();
		Hkk_sorsolo.getContentPane().add(Statusbar, BorderLayout.SOUTH);
		Statusbar.setLayout(new BorderLayout(0, 0));
		
		// A one-space text gives the label a line's height before any message has been set.
		JLabel Status = new JLabel(" ");
		Statusbar.add(Status, BorderLayout.NORTH);
		
		
		
		
		// The Verseny menu and the seating button are created early because Verseny_panel and
		// Versenyzok_panel take them as constructor arguments.
		JMenu Mverseny = new JMenu("Verseny");		
		JButton Jujparakt = new JButton("Játékos beültetése aktuális sorsolásba");
		
		
		
		
		
		JPanel Vadat_tab = new JPanel();
		Vadat_tab.setLayout(new BorderLayout(0, 0));
		Verseny_panel verseny_panel = new Verseny_panel(model, Mverseny, Jujparakt, Status, Hkk_sorsolo);
		Vadat_tab.add(verseny_panel);
		
		Parok_panel parok_panel = new Parok_panel(model);
		
		Ultetes ultetes = new Ultetes();
		
		Eredmenylista_tab eredmenylista_tab = new Eredmenylista_tab(model);
		
		// The player panel holds references to the pairing and result panels, so both must be
		// constructed first.
		Versenyzok_panel versenyzok_panel = new Versenyzok_panel(Status, model, Jujparakt, parok_panel, eredmenylista_tab);
		
		// The dropout tab takes the player panel, so it is created after it.
		Kileptek_tab kileptek_tab = new Kileptek_tab(model, versenyzok_panel);
		
		tabbedPane.addTab("Verseny Adatok", null, Vadat_tab, null);
		
		JPanel Versenyzok_tab = new JPanel();
		Versenyzok_tab.setBackground(new Color(255, 255, 204));
		tabbedPane.addTab("Versenyzők", null, Versenyzok_tab, null);
		Versenyzok_tab.setLayout(new BorderLayout(0, 0));
		versenyzok_panel.setBackground(new Color(255, 255, 204));
		Versenyzok_tab.add(versenyzok_panel);
		
		JMenu Mfile = new JMenu("Fájl");
		Mfile.setBackground(new Color(255, 255, 204));
		Mfile.setForeground(new Color(51, 102, 204));
		menuBar.add(Mfile);
		
		Mverseny.setBackground(new Color(255, 255, 204));
		Mverseny.setForeground(new Color(51, 102, 204));
		
		
		
		JMenuItem MVparositment = new JMenuItem("Párosítás lementése");
		MVparositment.setBackground(new Color(255, 255, 204));
		MVparositment.setForeground(new Color(51, 102, 204));
		
				
				
		JMenuItem MVkor = new JMenuItem("Következő kör");
		MVkor.setBackground(new Color(255, 255, 204));
		MVkor.setForeground(new Color(51, 102, 204));
		
		
		
		JMenuItem MVversenyvege = new JMenuItem("Verseny vége");
		MVversenyvege.setBackground(new Color(255, 255, 204));
		MVversenyvege.setForeground(new Color(51, 102, 204));
		
		Mverseny.add(MVversenyvege);
		
		JMenu mnJatekosLista = new JMenu("Játékos Lista");
		mnJatekosLista.setBackground(new Color(255, 255, 204));
		mnJatekosLista.setForeground(new Color(51, 102, 204));
		
		
		Jatekos_lista_panel jatekos_lista_panel = new Jatekos_lista_panel(Status, versenyzok_panel);
		
		
		
		JMenuItem mntmImport = new JMenuItem("Import..");
		
		JMenuItem mntmExport = new JMenuItem("Export..");
		// Export stays disabled until an import has run, because the import handler is what
		// enables it.
		mntmExport.setEnabled(false);
		
		mntmImport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The table is emptied by repeatedly removing row 0 until none are left, so the
				// rows from Jatekosimport replace the old list instead of being appended to it.
				DefaultTableModel tableModel = (DefaultTableModel) jatekos_lista_panel.VJatekosok.getModel();
				while(tableModel.getRowCount()!= 0)
				{
					tableModel.removeRow(0);
				}
				
				jatekos_lista_panel.Jatekosimport();

				// The success message and enabling Export happen unconditionally once
				// Jatekosimport returns.
				Status.setText("A Játékosok sikeresen be lettek importálva!");
				mntmExport.setEnabled(true);
			}
		});
		mntmImport.setBackground(new Color(255, 255, 204));
		mntmImport.setForeground(new Color(51, 102, 204));
		mnJatekosLista.add(mntmImport);
		
		
		mntmExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				jatekos_lista_panel.Jatekosexport();
				Status.setText("A Játékosok exportálása sikeresen megtörtént!");
			}
		});
		mntmExport.setBackground(new Color(255, 255, 204));
		mntmExport.setForeground(new Color(51, 102, 204));
		mnJatekosLista.add(mntmExport);
		
		JMenuItem MFujverseny = new JMenuItem("Új Verseny");
		MFujverseny.setBackground(new Color(255, 255, 204));
		MFujverseny.setForeground(new Color(51, 102, 204));
		// After confirmation, resets the round counter, stored players, pairs, both list models,
		// dropouts and the whole result matrix, then redraws the tables from the emptied model.
		MFujverseny.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				 int returnVal = JOptionPane.showConfirmDialog(null,
						"Biztos hogy új versenyt indít, így minden nem mentett adat elvész!?", "Új verseny.", JOptionPane.YES_NO_OPTION);
                      if (returnVal == JOptionPane.YES_OPTION) {
                    	  model.kor=0;
                    	  // The title is rebuilt from the current place, which this handler does
                    	  // not clear, together with the round number that has just been set to 0.
                    	  Hkk_sorsolo.setTitle(model.verseny.hely +" - Hkk Sorsoló program - "+Integer.toString(model.kor)+". kör");
                    	  model.Jatekosoktar.clear();
                    	  model.paroktar.clear();
                    	  versenyzok_panel.Listamod.clear();
                    	  versenyzok_panel.Listamodtilt.clear();
                    	  model.kiszalltak.clear();
                    	  // Zeroes a fixed 500 by 500 block of vstabla, so that array must be at
                    	  // least this size in both dimensions.
                    	  for(int i =0;i<500;i++) {
                    		  for(int j =0;j<500;j++) {
                    			  model.vstabla[i][j]=0;
                    		  }
                    	  }
                    	  verseny_panel.Vhely.setText("");
                    	  verseny_panel.Vszervezo.setText("");
                    	  verseny_panel.Vbiro.setText("");
                    	  
                    	  eredmenylista_tab.jatekostablafrissit(model);
     					  parok_panel.paroktablafrissit(model);
                    	  // The Verseny menu and pairing save are disabled again, as at startup,
                    	  // until a load re-enables them.
                    	  Mverseny.setEnabled(false);
      					  MVparositment.setEnabled(false);
                    	  model.lehetparos = true;
                 		
                 	return;
                      }
			}
		});
		Mfile.add(MFujverseny);
		
		JMenuItem MFBetoltes = new JMenuItem("Betoltes");
		MFBetoltes.setBackground(new Color(255, 255, 204));
		MFBetoltes.setForeground(new Color(51, 102, 204));
		MFBetoltes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The list models and text fields are cleared before Betolt so that the loaded
				// entries replace the previous ones rather than adding to them.
				versenyzok_panel.Listamod.clear();
           	  	versenyzok_panel.Listamodtilt.clear();
           	  
           	  	verseny_panel.Vhely.setText("");
        	  	verseny_panel.Vszervezo.setText("");
        	  	verseny_panel.Vbiro.setText("");
        	  
				model.Betolt();
				
				// Fields are filled from model.verseny only after Betolt has populated it.
				verseny_panel.Vhely.setText(model.verseny.hely);
     		  	verseny_panel.Vszervezo.setText(model.verseny.szervezo);
     		  	verseny_panel.Vbiro.setText(model.verseny.biro);
     		  	
     		  	Hkk_sorsolo.setTitle(model.verseny.hely +" - Hkk Sorsoló program - "+Integer.toString(model.kor)+". kör");
     		  
     		  	// The visible player list holds only names, copied in Jatekosoktar order; the
     		  	// disabled list is copied from tiltlist.
     		  	for(int i =0;i<model.Jatekosoktar.size(); i++)
       			 {
       				 versenyzok_panel.Listamod.addElement(model.Jatekosoktar.get(i).nev);
       			 }
				for(int i =0;i<model.tiltlist.size(); i++)
     			{
     				versenyzok_panel.Listamodtilt.addElement(model.tiltlist.get(i));
     			}
				
				
        	  	MVkor.setEnabled(true);
        	  	Mverseny.setEnabled(true);
        	  	MVparositment.setEnabled(true);
        	  	MVversenyvege.setEnabled(true);
        	  	Jujparakt.setEnabled(true);
        	  	// The count comes from the rebuilt list model, e.g. 12 loaded players give "A
        	  	// versenyzok száma: 12".
        	  	versenyzok_panel.Jjatekosszam.setText("A versenyzok száma: "+ Integer.toString( versenyzok_panel.Listamod.getSize()));
        	  	Status.setText("A betöltés sikeresen megtörtént.");
        	  	
				eredmenylista_tab.jatekostablafrissit(model);
				parok_panel.paroktablafrissit(model);
				
				kileptek_tab.jatekostablafrissit(model);
				
				// Sorting runs last, after all tables have been refreshed from the loaded model.
				versenyzok_panel.Listarendez();
			}
		});
		Mfile.add(MFBetoltes);
		
		JMenuItem MFkilepes = new JMenuItem("Kilépés");
		MFkilepes.setBackground(new Color(255, 255, 204));
		MFkilepes.setForeground(new Color(51, 102, 204));
		MFkilepes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int returnVal = JOptionPane.showConfirmDialog(null,
						"Biztos hogy ki akar lépni, így minden nem mentett adat elvész!?", "Kilépés.", JOptionPane.YES_NO_OPTION);
                      if (returnVal == JOptionPane.YES_OPTION) {
                    	 System.exit(0);
                      }
			}
		});
		Mfile.add(MFkilepes);
		// The Verseny menu starts disabled; the Betoltes handler is what enables it.
		Mverseny.setEnabled(false);
		menuBar.add(Mverseny);
		menuBar.add(mnJatekosLista);	
		
		
		// Writes the current pairing table, including any scores typed into it, through
		// model.Parositment.
		MVparositment.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				DefaultTableModel tableModel = (DefaultTableModel) parok_panel.Pjatekostabla.getModel();
				model.Parositment(tableModel);
				Status.setText("A párosítás sikeresen lementve.");
				 
			
			}
		});
		
		MVkor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
			 
				DefaultTableModel tableModel = (DefaultTableModel) parok_panel.Pjatekostabla.getModel();
				boolean vanures=false;
				
				// any pair without both scores blocks the next round
				for(int i=0;i<tableModel.getRowCount();i++)
				{
					// Columns 3 and 4 hold the two scores; the non-short-circuit | evaluates both,
					// but the result is the same as ||. Example: with four rows and a null in
					// column 4 of one row, vanures becomes true and the error dialog appears.
					if(tableModel.getValueAt(i, 3)==null | tableModel.getValueAt(i, 4)==null)
					{
						vanures=true;
					}
				}
				
				// A round is drawn only if at least one player is listed and no score is missing.
				if(versenyzok_panel.Listamod.size()!=0 && vanures==false)
				{
					 
					// Order matters: state is autosaved with the disabled list, the round flags
					// are reset, and player data is updated from both lists before Sorsolas uses
					// them.
					model.Autosave(versenyzok_panel.Listamodtilt);
					model.lehetparos=true;
					model.kore=0;
					model.jatekosAktualizal(versenyzok_panel.Listamod, versenyzok_panel.Listamodtilt);
					
					// Title, tables and status change only when Sorsolas returns 1; the pairing
					// save item is enabled in either case.
					if(model.Sorsolas()==1)
					{
						Hkk_sorsolo.setTitle(model.verseny.hely +" - Hkk Sorsoló program - "+Integer.toString(model.kor)+". kör");
						eredmenylista_tab.jatekostablafrissit(model);
						parok_panel.paroktablafrissit(model);
						Status.setText("A következő kör sikeresen kisorsolva a párosítás fülön megtekinthető!");
					}
					MVparositment.setEnabled(true);
				}
				
				else
				{
					// An information dialog with only an OK button; nothing in the model changes
					// on this path.
					JOptionPane.showConfirmDialog(null, "Hiányzó játékosok vagy kör adatok!", "Hiba!", JOptionPane.DEFAULT_OPTION);
				}
			}
		});
		Mverseny.add(MVkor);
		
		JMenuItem MVUltetes = new JMenuItem("Ültetés");
		MVUltetes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Seating is rebuilt from the player panel's current lists each time the item is
				// chosen.
				ultetes.ultetestablafrissit(versenyzok_panel);
				
			}
		});
		MVUltetes.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		MVUltetes.setBackground(new Color(255, 255, 204));
		MVUltetes.setForeground(new Color(51, 102, 204));
		Mverseny.add(MVUltetes);
		// Saving a pairing is disabled until a load or a drawn round enables it.
		MVparositment.setEnabled(false);
		Mverseny.add(MVparositment);
		
		
		
		
		MVversenyvege.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// Confirmation is asked before the score check; answering No does nothing, and the
				// missing-score error is shown only after Yes.
				int returnVal = JOptionPane.showConfirmDialog(null, "Biztos hogy véget akar vetni a versenynek?", "Verseny vége..", JOptionPane.YES_NO_OPTION);
				
				
				DefaultTableModel tableModel = (DefaultTableModel) parok_panel.Pjatekostabla.getModel();
				boolean vanures=false;
				
				for(int i=0;i<tableModel.getRowCount();i++)
				{
					if(tableModel.getValueAt(i, 3)==null | tableModel.getValueAt(i, 4)==null)
					{
						vanures=true;
					}
				}
				
				// Ending requires both a Yes answer and no empty score cell in the pairing table.
				if(returnVal == JOptionPane.YES_OPTION && vanures==false)
				{
					// As with a new round, state is autosaved and players are updated before the
					// final ranking.
					model.Autosave(versenyzok_panel.Listamodtilt);
					model.kore=0;
					
					model.jatekosAktualizal(versenyzok_panel.Listamod, versenyzok_panel.Listamodtilt);

					// players who dropped out are ranked as well
					for (int j=0;j<model.kiszalltak.size();j++)
					{
						model.Jatekosoktar.add(model.kiszalltak.get(j));
					}
					
					// Ranking runs after the dropouts are added, so they are sorted together with
					// the active players before Eredmenyment writes the results.
					model.rendez();
		
					model.Eredmenyment();
					// The Verseny menu and seating button are disabled, and the pairs are cleared
					// so the pairing tab is empty after refresh.
					Mverseny.setEnabled(false);
					Jujparakt.setEnabled(false);
					model.paroktar.clear();
					
					parok_panel.paroktablafrissit(model);
					eredmenylista_tab.jatekostablafrissit(model);
					
					Status.setText("A verseny végetért, az eredmények sikeresen ki lettek importálva!");
				}
					
				else if(returnVal == JOptionPane.YES_OPTION)
				{
					JOptionPane.showConfirmDialog(null, "Hiányzó játékosok vagy kör adatok!", "Hiba!", JOptionPane.DEFAULT_OPTION);
				}
		
				
				
			}
		});
		// The remaining tabs follow the data and player tabs in this order, with seating last.
		tabbedPane.addTab("Párosítás", null, parok_panel, null);
		tabbedPane.addTab("Eredmenylista", null, eredmenylista_tab, null);
		tabbedPane.addTab("Kiszálltak", null, kileptek_tab, null);
		tabbedPane.addTab("Játékos lista", null, jatekos_lista_panel, null);
		
		JPanel Ultetes_tab = new JPanel();
		Ultetes_tab.setLayout(new BorderLayout(0, 0));
		Ultetes_tab.add(ultetes, BorderLayout.CENTER);
		Ultetes_tab.setBackground(new Color(255, 255, 204));
		tabbedPane.addTab("Ültetés", null, Ultetes_tab, null);
		
	}

	

}
