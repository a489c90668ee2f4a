/*
 * Shows the players held in model.kiszalltak as a read-only table inside a scroll pane, and lets
 * the user move a selected one back into model.Jatekosoktar. The constructor builds the table
 * model, styles the table, wires the button and starts a timer. jatekostablafrissit rebuilds every
 * row from kiszalltak in list order. Both the button and the timer rely on that rebuild, so table
 * row i always matches kiszalltak index i.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

public class Kileptek_tab extends JScrollPane{



	private static final long serialVersionUID = 1L;
	
	

		/**
		 * This field is static, so each constructor call replaces it and it holds the model of the
		 * most recently built tab.
		 */
		public static DefaultTableModel Kileptekmodel = new DefaultTableModel();		
		public JTable KKileptek = new JTable();
		final JButton Jjatekosvissza = new JButton("Játékos visszaültetése");
		
		public JPanel panel_2 = new JPanel(new BorderLayout());

	    public Kileptek_tab(final Model model, final Versenyzok_panel versenyzok_panel) {
	    		
	    		Kileptekmodel = new DefaultTableModel(new Object[][] {},
	(new String[] { "Sorszam", "Játékos", "Elsődleges pontok", "Ellenfél pontjai", "Másodlagos pontok"}))
	{

            private static final long serialVersionUID = 1L;
            Class[] columnTypes ={ Integer.class,String.class,  Double.class, Double.class, Double.class};
   
        public Class getColumnClass(int columnIndex) {
        return columnTypes[columnIndex];} 

       // Every flag is false, so the user cannot edit any cell.
       boolean[] columnEditables = new boolean[] {
         false,
         false,
         false,
         false,
         false,
         false};
 public boolean isCellEditable(int row, int column) {
   return columnEditables[column];
    }
    
     // This method does not store the value in the table. For col 5 it replaces the Jatekosoktar
     // entry at the same row with a copy carrying the new second score. In every case it ends by
     // rebuilding the rows from kiszalltak.
     public void setValueAt(Object value, int row, int col) {
     	Jatekos regi=model.Jatekosoktar.get(row);
          if (col==5){
         Jatekos uj=new Jatekos(regi.sorszam, regi.nev);
         uj.setp(regi.ep,(Integer) value);
         uj.setbhc(regi.bhc);
         uj.setparositva(regi.parositva);
         model.Jatekosoktar.set(row, uj);
    
               	        }
              jatekostablafrissit(model);
    }
    
   
} 
;
	    	
	    			KKileptek.setModel(Kileptekmodel);
	    			KKileptek.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
	    			KKileptek.getColumnModel().getColumn(0).setResizable(false);
					KKileptek.getColumnModel().getColumn(0).setMinWidth(60);
	    			KKileptek.getColumnModel().getColumn(0).setMaxWidth(60);
	    			KKileptek.getColumnModel().getColumn(1).setResizable(false);
	    			KKileptek.getColumnModel().getColumn(1).setPreferredWidth(142);
	    			KKileptek.getColumnModel().getColumn(1).setMinWidth(142);
	    			KKileptek.getColumnModel().getColumn(2).setResizable(false);
	    			KKileptek.getColumnModel().getColumn(2).setMinWidth(75);
	    			KKileptek.getColumnModel().getColumn(3).setResizable(false);
	    			KKileptek.getColumnModel().getColumn(4).setResizable(false);
	    			KKileptek.setFont(new Font("Comic Sans MS", Font.PLAIN, 15));
	    			KKileptek.setRowHeight(20);
					KKileptek.setForeground(new Color(51, 102, 204));	    			
					KKileptek.setBackground(new Color(255, 255, 204));
					
				
					Jjatekosvissza.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
					
					
					
					
	Jjatekosvissza.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// getSelectedRow returns -1 when nothing is selected, so a click without a selection
			// does nothing.
			if (KKileptek.getSelectedRow()>-1){	
				
				// The player is rebuilt from the cell texts, which are parsed as integers. Columns
				// 2 and 4 give the two scores passed to setp, and column 3 gives the bhc value.
				model.Jatekosoktar.add(new Jatekos(Integer.parseInt(KKileptek.getModel().getValueAt(KKileptek.getSelectedRow(), 0).toString()),KKileptek.getModel().getValueAt(KKileptek.getSelectedRow(), 1).toString()));
			    model.Jatekosoktar.get(model.Jatekosoktar.size()-1).setp(Integer.parseInt(KKileptek.getModel().getValueAt(KKileptek.getSelectedRow(), 2).toString()),Integer.parseInt(KKileptek.getModel().getValueAt(KKileptek.getSelectedRow(), 4).toString()));
			    model.Jatekosoktar.get(model.Jatekosoktar.size()-1).setbhc(Integer.parseInt(KKileptek.getModel().getValueAt(KKileptek.getSelectedRow(), 3).toString()));
			    // The reinstated player starts unpaired, whatever its earlier state.
			    model.Jatekosoktar.get(model.Jatekosoktar.size()-1).setparositva(false);
			    // Removing by the selected row index works because rows follow kiszalltak order.
			    // It has to come after the reads above, which use the same index.
			    model.kiszalltak.remove(KKileptek.getSelectedRow());
				// The name is also appended to the list in versenyzok_panel, so that panel shows
				// the player again.
				versenyzok_panel.Listamod.addElement(model.Jatekosoktar.get(model.Jatekosoktar.size()-1).nev);
				jatekostablafrissit(model);
			}
		}
	});
					
	
				
				panel_2.add(Jjatekosvissza, BorderLayout.NORTH);				
				panel_2.add(new JScrollPane(KKileptek), BorderLayout.CENTER);
				
				setViewportView(panel_2);
				
				// A Swing Timer fires on the event dispatch thread every 5000 ms, the same thread
				// the button handler runs on.
				Timer t = new Timer(5000, new ActionListener() {		
					@Override
					public void actionPerformed(ActionEvent e) {	
						// Only the counts are compared. A change that keeps the size, such as one
						// player swapped for another, stays hidden until some other rebuild.
						if (KKileptek.getRowCount() != model.kiszalltak.size()) // a kijelölés megmarad
							jatekostablafrissit(model);
					}
					});
				t.start();	
				}
	    
	public void jatekostablafrissit(Model model){
	    	 
	    	final DefaultTableModel tableModel = (DefaultTableModel)KKileptek.getModel();
	 				    		 // Rows are removed from index 0 until none are left, then one row
	 				    		 // is appended per kiszalltak entry.
	 				    		 while (tableModel.getRowCount() != 0) {tableModel.removeRow(0); }
	 				    		
	 				    		 for (int i=0;i<model.kiszalltak.size();i++)
	 				    		 {   Object[] tarolo=new Object[5];					
	 				    		     // Columns 0 to 4 get sorszam, nev, ep, bhc and mp, the same
	 				    		     // order the button reads back.
	 				    		     tarolo[0]=model.kiszalltak.get(i).sorszam;
	 				    		     tarolo[1]=model.kiszalltak.get(i).nev;
	 				    		     tarolo[2]=model.kiszalltak.get(i).ep;
	 				    		     tarolo[3]=model.kiszalltak.get(i).bhc;
	 				    		     tarolo[4]=model.kiszalltak.get(i).mp;
	 				    		     tableModel.addRow(tarolo);		
	 				    		  			
	 					    	 }
	 				    		  				}			
 	    	
	 						}
