/*
 * Builds a read-only seating table by randomly pairing the names in Versenyzok_panel.Listamod.
 * ultetestablafrissit copies the list and empties the table. It then keeps drawing two distinct
 * random names into a row with a running table number and removes them from the copy. A last
 * unpaired name sits alone with an empty B cell.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Random;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

public class Ultetes extends JScrollPane {
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so all instances share one table; editCellAt clears the editor on a key or mouse
	 * start, though no column here is editable.
	 */
	public static JTable Pjatekostabla=new JTable(){
		public boolean editCellAt(int row, int column, EventObject e) {
	        boolean result = super.editCellAt(row, column, e);
	         final Component editor = getEditorComponent();
	            if (editor == null) { 
	            	return result;
	            }
	            if (editor instanceof JTextComponent) {
	                if (e instanceof KeyEvent || e instanceof MouseEvent)
	                	((JTextComponent) editor).setText("");
	            }
	            return result;
	   }};
	public DefaultTableModel Jatekostablamodel=new DefaultTableModel();
	public JPanel panel_2 = new JPanel(new BorderLayout());
	public Ultetes(){	
	Jatekostablamodel = new DefaultTableModel(
			new Object[][] {
			},
			new String[] {
				"Asztalszám","\"A\" Játékos", "\"B\" Játékos"
			}
		) {
			Class[] columnTypes = new Class[] {
				Integer.class, String.class, String.class
			};
			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}
			boolean[] columnEditables = new boolean[] {
				false, false, false
			};
			public boolean isCellEditable(int row, int column) {
				return columnEditables[column];
			}
		};
	setViewportView(Pjatekostabla);
	Pjatekostabla.setForeground(new Color(51, 102, 204));
	Pjatekostabla.setBackground(new Color(255, 255, 204));
	Pjatekostabla.setModel(Jatekostablamodel);
	Pjatekostabla.getColumnModel().getColumn(0).setPreferredWidth(72);
	Pjatekostabla.getColumnModel().getColumn(0).setMaxWidth(72);
	Pjatekostabla.getColumnModel().getColumn(1).setPreferredWidth(142);
	Pjatekostabla.getColumnModel().getColumn(1).setMinWidth(142);
	Pjatekostabla.getColumnModel().getColumn(2).setPreferredWidth(142);
	Pjatekostabla.getColumnModel().getColumn(2).setMinWidth(142);
	Pjatekostabla.setFont(new Font("Comic Sans MS", Font.PLAIN, 18));
	Pjatekostabla.setColumnSelectionAllowed(true);
	Pjatekostabla.setCellSelectionEnabled(true);
	Pjatekostabla.setRowHeight(25);
	}

	public void ultetestablafrissit(Versenyzok_panel versenyzok_panel){
		DefaultTableModel tableModel = (DefaultTableModel)Pjatekostabla.getModel();
		DefaultListModel Listamod= versenyzok_panel.Listamod;
		// Drawing from a copy means names are never removed from the panel's list.
		DefaultListModel Liste=new DefaultListModel();
		for(int i=0;i<Listamod.size();i++){
			Liste.addElement(Listamod.get(i));
		}
		while(tableModel.getRowCount() != 0){
			tableModel.removeRow(0);
		}
		// One array is reused for every row; addRow copies its contents into a new row, so later
		// overwrites don't change rows already added.
		Object[] tarolo = new Object[3];
		int i=1;
		Random rnd=new Random();
		while(Liste.size()>0){
			// Odd count: for example, 5 names give tables 1 and 2 as pairs and table 3 with the
			// fifth name alone.
			if(Liste.size()==1){
				tarolo[0]=i;
				tarolo[1]=Liste.get(0);
				tarolo[2]="";
				tableModel.addRow(tarolo);
				Liste.clear();		
			}else{
				int jatekos1=rnd.nextInt(Liste.size());
				int jatekos2=rnd.nextInt(Liste.size());
				// The size is at least 2 here, so redrawing always ends with two different
				// indices.
				while(jatekos1==jatekos2){
					jatekos2=rnd.nextInt(Liste.size());
				}
				tarolo[0]=i;
				tarolo[1]=Liste.getElementAt(jatekos1);				
				tarolo[2]=Liste.getElementAt(jatekos2);
				tableModel.addRow(tarolo);
				// Removed by value after the row is added, since removing by index first would
				// shift the second index.
				Liste.removeElement(tarolo[1]);
				Liste.removeElement(tarolo[2]);
				i++;
			}
		}	
	}	
	
}
