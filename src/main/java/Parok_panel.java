/*
 * Shows the pairs in model.paroktar as a table of table number, both players with their ep value,
 * and both results, with a delete button below it. Only the two result columns can be edited. An
 * edit writes straight into the matching Parok through Setparok, and paroktablafrissit then
 * rebuilds every row from the model, so row index always equals list index. Deleting a pair clears
 * its vstabla entries, marks its players as not paired, removes it and rebuilds the table.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

public class Parok_panel extends JScrollPane {
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so every instance shares this one table. When editing starts from a key or mouse
	 * event, the editor text is emptied so the typed value replaces the old one instead of being
	 * appended to it.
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
	public Parok_panel(final Model model){	
	Jatekostablamodel = new DefaultTableModel(
			new Object[][] {
			},
			new String[] {
				"Asztalszám","\"A\" Játékos", "\"B\" Játékos", "\"A\" Eredménye", "\"B\" Eredménye"
			}
		) {
			// Integer on columns 3 and 4 makes JTable use a number editor, so setValueAt receives
			// an Integer, or null when the cell is left empty.
			Class[] columnTypes = new Class[] {
				Integer.class, String.class, String.class, Integer.class, Integer.class
			};
			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}
			boolean[] columnEditables = new boolean[] {
				false, false, false, true, true
			};
			public boolean isCellEditable(int row, int column) {
				return columnEditables[column];
			}
			// Nothing is stored in the table itself; model.paroktar.get(row) is updated instead,
			// which relies on rows being in paroktar order. null is saved as -1, the no-result
			// marker. For example, clearing the A result of row 0 calls Setparok with Apont -1 and
			// keeps Bpont.
			public void setValueAt(Object value, int row, int col) {
			 	Parok regi =model.paroktar.get(row);
				if(col==3){
				regi.Setparok(regi.Anev, regi.Bnev, value==null ? -1 : (Integer)value, regi.Bpont);
				}else{
				regi.Setparok(regi.Anev, regi.Bnev, regi.Apont, value==null ? -1 : (Integer)value);
				}
				paroktablafrissit(model);
			}
		};
	Pjatekostabla.setForeground(new Color(51, 102, 204));
	Pjatekostabla.setBackground(new Color(255, 255, 204));
	Pjatekostabla.setModel(Jatekostablamodel);
	Pjatekostabla.getColumnModel().getColumn(0).setPreferredWidth(72);
	Pjatekostabla.getColumnModel().getColumn(0).setMaxWidth(72);
	Pjatekostabla.getColumnModel().getColumn(1).setPreferredWidth(142);
	Pjatekostabla.getColumnModel().getColumn(1).setMinWidth(142);
	Pjatekostabla.getColumnModel().getColumn(2).setPreferredWidth(142);
	Pjatekostabla.getColumnModel().getColumn(2).setMinWidth(142);
	Pjatekostabla.getColumnModel().getColumn(3).setPreferredWidth(92);
	Pjatekostabla.getColumnModel().getColumn(4).setPreferredWidth(92);
	Pjatekostabla.setFont(new Font("Comic Sans MS", Font.PLAIN, 18));
	Pjatekostabla.setColumnSelectionAllowed(true);
	Pjatekostabla.setCellSelectionEnabled(true);
	Pjatekostabla.setRowHeight(25);
	Pjatekostabla.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
	
	JButton Pparoktorol = new JButton("Pár Törlése");
	Pparoktorol.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
	Pparoktorol.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent arg0) {
			// With no row selected nothing is removed, but the table is still rebuilt.
			if(Pjatekostabla.getSelectedRow()!=-1){
				Parok torolt=model.paroktar.get(Pjatekostabla.getSelectedRow());
				int Bid=torolt.Bid<0 ? torolt.Aid : torolt.Bid; // az erőnyerő sorában a saját jelölését oldjuk fel
				// Both symmetric cells are reset; for a single-player row this clears the diagonal
				// cell [Aid][Aid].
				model.vstabla[torolt.Aid][Bid]=model.vstabla[Bid][torolt.Aid]=0;
				for(int l=0;l<model.Jatekosoktar.size();l++){
					if(model.Jatekosoktar.get(l).sorszam==model.paroktar.get(Pjatekostabla.getSelectedRow()).Aid){
					model.Jatekosoktar.get(l).setparositva(false);;	
					}
					if(model.Jatekosoktar.get(l).sorszam==model.paroktar.get(Pjatekostabla.getSelectedRow()).Bid){
					model.Jatekosoktar.get(l).setparositva(false);;	
					}
					
				}	
				// Removed only after the loop, which still reads this pair through the selected
				// row.
				model.paroktar.remove(Pjatekostabla.getSelectedRow());
			}
			paroktablafrissit(model);
		}
	});
	panel_2.add(Pparoktorol, BorderLayout.SOUTH);	
	panel_2.add(new JScrollPane(Pjatekostabla), BorderLayout.CENTER);
	setViewportView(panel_2);
	}
	
	/**
	 * Adds one row per pair in paroktar order, with table number i + 1, so pair 0 is table 1. Each
	 * name shows the ep of the player whose nev equals it, or 0 if none matches. Because of the
	 * else-if, a player matching Anev is not also checked against Bnev. A result of -1 shows as a
	 * blank cell.
	 */
	public void paroktablafrissit(Model model) {
		DefaultTableModel tableModel = (DefaultTableModel) Pjatekostabla.getModel();
		while (tableModel.getRowCount() != 0)
			tableModel.removeRow(0);
		for (int i = 0; i < model.paroktar.size(); i++) {
			Object[] tarolo = new Object[5];
			tarolo[0] = i + 1;
			Integer apont = 0, bpont = 0;
			for (int j = 0; j < model.Jatekosoktar.size(); j++) {
				if (model.Jatekosoktar.get(j).nev.compareTo(model.paroktar.get(i).Anev) == 0) {
					apont = model.Jatekosoktar.get(j).ep;
				} else if (model.Jatekosoktar.get(j).nev.compareTo(model.paroktar.get(i).Bnev) == 0) {
					bpont = model.Jatekosoktar.get(j).ep;
				}
			}
			tarolo[1] = model.paroktar.get(i).Anev + " (" + apont + ")";
			tarolo[2] = model.paroktar.get(i).Bnev + " (" + bpont + ")";
			if (model.paroktar.get(i).Apont != -1)
				tarolo[3] = model.paroktar.get(i).Apont;
			else
				tarolo[3] = null;
			if (model.paroktar.get(i).Bpont != -1)
				tarolo[4] = model.paroktar.get(i).Bpont;
			else
				tarolo[4] = null;
			tableModel.addRow(tarolo);
		}
	}
	
}
