/*
 * Shows a results table built from model.Jatekosoktar and writes score edits back into that list.
 * Each row shows a position, number, name, ep, bhc and mp of one Jatekos, and only the ep and mp
 * cells accept edits. An edit replaces the player at that row with a new Jatekos carrying the new
 * score. jatekostablafrissit then rebuilds every row from the list, so the list, not the table,
 * holds the data.
 */
import java.awt.Color;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

public class Eredmenylista_tab extends JScrollPane {
	private static final long serialVersionUID = 1L;
	/**
	 * Static, so all instances share it; each constructor call reassigns it to that tab's model.
	 */
	public static DefaultTableModel Eredmenymodel = new DefaultTableModel();
	public JTable EEredmeny = new JTable();

	public Eredmenylista_tab(final Model model) {
		Eredmenymodel = new DefaultTableModel(new Object[][] {}, new String[] {
				"Helyezés", "Sorszam", "Játékos", "Elsődleges pontok",
				"Ellenfél pontjai", "Másodlagos pontok" }) {
			private static final long serialVersionUID = 1L;
			Class[] columnTypes = new Class[] { Integer.class, Integer.class,
					String.class, Integer.class, Integer.class, Integer.class };

			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}

			// Only columns 3 (ep) and 5 (mp) are editable; their Integer column class makes the
			// editor pass setValueAt an Integer, which the casts below rely on.
			boolean[] columnEditables = new boolean[] { false, false, false,
					true, false, true };

			public boolean isCellEditable(int row, int column) {

				return columnEditables[column];
			}
			@Override
			public void setValueAt(Object value, int row, int col) {
				// The row index is used directly as a list index, which holds because
				// jatekostablafrissit adds one row per list entry in list order. A null value
				// keeps the old score, and bhc and parositva are copied over unchanged.
				Jatekos regi = model.Jatekosoktar.get(row);
				if(col ==5) {
				Jatekos uj = new Jatekos(regi.sorszam,regi.nev);
				uj.setp(regi.ep,value==null ? regi.mp : (int) value);
				uj.setbhc(regi.bhc);
				uj.setparositva(regi.parositva);
				model.Jatekosoktar.set(row,uj );
				}else  if( col == 3) {
					Jatekos uj = new Jatekos(regi.sorszam,regi.nev);
					uj.setp(value==null ? regi.ep : (int) value, regi.mp);
					uj.setbhc(regi.bhc);
					uj.setparositva(regi.parositva);
					model.Jatekosoktar.set(row,uj);
				}
				// super.setValueAt is not called, so the edited value reaches the screen only
				// through this rebuild.
				jatekostablafrissit(model);
	}
		};
		EEredmeny.setModel(Eredmenymodel);
		EEredmeny.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null,
				null, null));
		EEredmeny.getColumnModel().getColumn(0).setResizable(false);
		EEredmeny.getColumnModel().getColumn(0).setPreferredWidth(60);
		EEredmeny.getColumnModel().getColumn(0).setMinWidth(60);
		EEredmeny.getColumnModel().getColumn(0).setMaxWidth(60);
		EEredmeny.getColumnModel().getColumn(1).setResizable(false);
		EEredmeny.getColumnModel().getColumn(1).setMinWidth(60);
		EEredmeny.getColumnModel().getColumn(1).setMaxWidth(60);
		EEredmeny.getColumnModel().getColumn(2).setResizable(false);
		EEredmeny.getColumnModel().getColumn(2).setPreferredWidth(142);
		EEredmeny.getColumnModel().getColumn(2).setMinWidth(142);
		EEredmeny.getColumnModel().getColumn(3).setResizable(false);
		EEredmeny.getColumnModel().getColumn(3).setMinWidth(75);
		EEredmeny.getColumnModel().getColumn(4).setResizable(false);
		EEredmeny.getColumnModel().getColumn(5).setResizable(false);
		EEredmeny.setFont(new Font("Comic Sans MS", Font.PLAIN, 15));
		EEredmeny.setRowHeight(20);
		EEredmeny.setForeground(new Color(51, 102, 204));
		EEredmeny.setBackground(new Color(255, 255, 204));
		setViewportView(EEredmeny);

	}
	
	public void jatekostablafrissit(Model model) {
		DefaultTableModel tableModel = (DefaultTableModel) EEredmeny
				.getModel();
		while (tableModel.getRowCount() != 0) {
			tableModel.removeRow(0);
		}
		for (int i = 0; i < model.Jatekosoktar.size(); i++) {
			Object[] tarolo = new Object[6];
			// Position is the list index plus one, so the ranking follows the list's current
			// order; the third entry shows 3.
			tarolo[0] = i + 1;
			tarolo[1] = model.Jatekosoktar.get(i).sorszam;
			tarolo[2] = model.Jatekosoktar.get(i).nev;
			tarolo[3] = model.Jatekosoktar.get(i).ep;
			tarolo[4] = model.Jatekosoktar.get(i).bhc;
			tarolo[5] = model.Jatekosoktar.get(i).mp;
			tableModel.addRow(tarolo);
	}
}
}
