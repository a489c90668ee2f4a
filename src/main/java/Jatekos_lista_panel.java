/*
 * Builds a scrollable player register: a header strip with a column chooser, a filter field and
 * three buttons above a 17-column table. One TableRowSorter, shared with the key listener, applies
 * a regex filter on the chosen column as the user types. The buttons append a row with the next
 * free ID, delete the selected row after confirmation, or copy the names of shown rows flagged in
 * column 3 into versenyzok_panel's list and report through Status. Jatekosimport and Jatekosexport
 * move rows between the table and semicolon-separated UTF-8 CSV files through H2's Csv, mapping
 * the file's 16 columns onto every table column except 3.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.PatternSyntaxException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.h2.tools.Csv;
import org.h2.tools.SimpleResultSet;

public class Jatekos_lista_panel extends JScrollPane {
	private static final long serialVersionUID = 1L;
	/**
	 * Set as the column header view in the constructor, so the filter strip stays above the
	 * scrolled content.
	 */
	public JPanel VSzuropanel = new JPanel();
	public JTable VJatekosok = new JTable();
	public JPanel VJatekospanel = new JPanel();
	public final JComboBox Vfilterbox = new JComboBox();
	public final JTextField Vfiltertext = new JTextField();
	private JLabel lblJatekosok = new JLabel("Játékosok");

	private JButton Vujsor = new JButton("Új játékos/tag hozzáadása");
	private JButton JVersenyzoadd = new JButton("Versenyzők felvitele");
	private JButton VsorTorles = new JButton("Játékos/Tag Törlése");
	private JScrollPane scrollPane_2 = new JScrollPane();

	public Jatekos_lista_panel(final JLabel Status, final Versenyzok_panel versenyzok_panel) {
		setColumnHeaderView(VSzuropanel);
		// The entries follow the table's column order, because the filter listener passes the
		// selected index straight to regexFilter as the column number; index 1 makes the HSZ
		// number the default filter column.
		Vfilterbox.setModel(new DefaultComboBoxModel(new String[] { "ID",
				"HSZ sorszám", "Név", "Versenyző-e(igen/nem)", "Irányítószám", "Város",
				"Utca/házszám", "Email", "Születési dátum", "HSZ tag(igen/nem)",
				"HSZ tagság kezdete", "Bíroi vizsga dátuma",
				"Bíroi vizsga siker(igen/nem)", "Bíroi vizsga érvényes ", "Profi?",
				"Profi Pontok", "Versenyek száma" }));
		Vfilterbox.setSelectedIndex(1);
		VSzuropanel.add(Vfilterbox);
		VSzuropanel.add(Vfiltertext);
		Vfiltertext.setColumns(10);
		VSzuropanel.add(JVersenyzoadd);
		lblJatekosok.setFont(new Font("Tahoma", Font.BOLD, 11));		
		VSzuropanel.add(lblJatekosok);
		VSzuropanel.add(Vujsor);
		VsorTorles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			}
		});
		VSzuropanel.add(VsorTorles);
		setViewportView(VJatekospanel);
		VJatekospanel.setLayout(new GridLayout(0, 1, 0, 0));
		VJatekospanel.add(scrollPane_2);
		scrollPane_2.setViewportView(VJatekosok);
		VJatekosok.setFillsViewportHeight(true);
		VJatekosok.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null,
				null, null));
		VJatekosok.setAutoscrolls(false);
		VJatekosok.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		VJatekosok.setOpaque(false);
		VJatekosok.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		VJatekosok.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
		VJatekosok.setForeground(new Color(51, 102, 204));
		VJatekosok.setBackground(new Color(255, 255, 204));
		// Starts with one row of all nulls; the ID scan in Vujsor's listener skips null IDs, so
		// this row does not disturb it.
		VJatekosok.setModel(new DefaultTableModel(new Object[][] { { null,
				null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null }, }, new String[] { "ID",
				"HSZ sorszám", "Név", "Versenyző-e(igen/nem)", "Irányítószám",
				"Város", "Utca/házszám", "Email", "Születési dátum",
				"HSZ tag(igen/nem)", "HSZ tagság kezdete",
				"Bíroi vizsga dátuma", "Bíroi vizsga siker(igen/nem)",
				"Bíroi vizsga érvényes", "Profi?", "Profi Pontok", "Versenyek száma" }) {
			// Column 3 has class Boolean, so the table draws it as a check box, and JVersenyzoadd
			// reads it as the competitor flag.
			Class[] columnTypes = new Class[] { Integer.class, Integer.class,
					String.class, Boolean.class, Integer.class, String.class,
					String.class, String.class, String.class, Integer.class,
					String.class, String.class, Integer.class, String.class,
					String.class, Integer.class, Integer.class };

			public Class getColumnClass(int columnIndex) {
				return columnTypes[columnIndex];
			}
		});
		VJatekosok.getColumnModel().getColumn(0).setPreferredWidth(40);
		VJatekosok.getColumnModel().getColumn(0).setMinWidth(40);
		VJatekosok.getColumnModel().getColumn(1).setPreferredWidth(40);
		VJatekosok.getColumnModel().getColumn(1).setMinWidth(40);
		VJatekosok.getColumnModel().getColumn(2).setPreferredWidth(150);
		VJatekosok.getColumnModel().getColumn(2).setMinWidth(150);
		VJatekosok.getColumnModel().getColumn(3).setPreferredWidth(50);
		VJatekosok.getColumnModel().getColumn(4).setMinWidth(4);
		VJatekosok.getColumnModel().getColumn(5).setPreferredWidth(100);
		VJatekosok.getColumnModel().getColumn(5).setMinWidth(100);
		VJatekosok.getColumnModel().getColumn(6).setPreferredWidth(150);
		VJatekosok.getColumnModel().getColumn(6).setMinWidth(150);
		VJatekosok.getColumnModel().getColumn(7).setPreferredWidth(150);
		VJatekosok.getColumnModel().getColumn(7).setMinWidth(150);
		VJatekosok.getColumnModel().getColumn(8).setPreferredWidth(86);
		VJatekosok.getColumnModel().getColumn(9).setPreferredWidth(40);
		VJatekosok.getColumnModel().getColumn(10).setPreferredWidth(108);
		VJatekosok.getColumnModel().getColumn(11).setPreferredWidth(107);
		VJatekosok.getColumnModel().getColumn(12).setPreferredWidth(30);
		VJatekosok.getColumnModel().getColumn(13).setPreferredWidth(112);
		
		// No automatic sorter is used; the TableRowSorter set below is the one the filter listener
		// changes.
		VJatekosok.setAutoCreateRowSorter(false);
		JVersenyzoadd.addActionListener(new ActionListener() { 
			
			public void actionPerformed(ActionEvent arg0) {
				// Loops over view rows, and JTable.getValueAt takes view indices, so with a filter
				// active only the rows shown are considered.
				for (int i = 0; i < VJatekosok.getRowCount();i++) {
				// Boolean.TRUE.equals treats a null flag as false, and the contains check keeps
				// each name from being added twice.
				if (Boolean.TRUE.equals(VJatekosok.getValueAt(i, 3)) && versenyzok_panel.Listamod.contains(VJatekosok.getValueAt(i, 2)) == false) {
							versenyzok_panel.Listamod.addElement(VJatekosok.getValueAt(i, 2));
						}				
			}
				// Listarendez is called once after all additions, then the label shows the list's
				// new size.
				versenyzok_panel.Listarendez();
				versenyzok_panel.Jjatekosszam.setText("A versenyzok száma: "+Integer.toString(versenyzok_panel.Listamod.getSize()));
				Status.setText("A versenyzők bekerültek az aktuális versenybe!");
		}});	
		final TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(
				(DefaultTableModel) VJatekosok.getModel());
		VJatekosok.setRowSorter(sorter);

		// Compares by integer value rather than text, so 10 sorts after 9 even when imported cells
		// hold Strings; each value must parse as an int, or parseInt throws NumberFormatException.
		Comparator<Object> comparator1 = new Comparator<Object>() {
			public int compare(Object s1, Object s2) {
				Integer a = Integer.parseInt(s1.toString());
				Integer b = Integer.parseInt(s2.toString());
				return a.compareTo(b);
			}
		};
		sorter.setComparator(0, comparator1);
		sorter.setComparator(1, comparator1);
		sorter.setComparator(13, comparator1);

		Vfiltertext.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent arg0) {
				// regexFilter matches the text anywhere in the cell, and empty text matches every
				// row. On an invalid pattern such as a lone ( the method returns early, and the
				// previous filter stays in place.
				RowFilter<DefaultTableModel, Object> rf = null;
				try {
					rf = RowFilter.regexFilter(Vfiltertext.getText(),
							Vfilterbox.getSelectedIndex());
				} catch (PatternSyntaxException e) {
					return;
				}
				sorter.setRowFilter(rf);
			}
		});

		Vujsor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DefaultTableModel tableModel = (DefaultTableModel) VJatekosok
						.getModel();
				// Fifteen values for a 17-column model; DefaultTableModel pads the row to the
				// column count with nulls.
				Object[] ujsor = new Object[15];
				// Scans the model rather than the view, so filtered-out rows count too; IDs 3 and
				// 7 give 8, and a table with no numeric IDs gives 1.
				Integer max = 0;
				for (int i = 0; i < tableModel.getRowCount(); i++) {
					if (tableModel.getValueAt(i, 0) != null && max < Integer.parseInt(tableModel.getValueAt(i, 0)
							.toString()))
						max = Integer.parseInt(tableModel.getValueAt(i, 0)
								.toString());
				}
				ujsor[0] = max + 1;
				ujsor[3] = false;
				tableModel.addRow(ujsor);
			}
		});

		VsorTorles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (VJatekosok.getSelectedRow() == -1)
					return;
				DefaultTableModel tableModel = (DefaultTableModel) VJatekosok
						.getModel();
				// the selected row is a view index; the model may be sorted or filtered
				int sor = VJatekosok.convertRowIndexToModel(VJatekosok
						.getSelectedRow());
				// The prompt names the row by its column 1 value; choosing No or closing the
				// dialog leaves the row in place.
				int returnVal = JOptionPane
						.showConfirmDialog(
								null,
								"Biztos hogy ki akarja törölni "
										+ tableModel
												.getValueAt(
														sor,
														1) + " sorát?",
								"Sortörlés", JOptionPane.YES_NO_OPTION);
				if (returnVal == JOptionPane.YES_OPTION) {
					tableModel.removeRow(sor);
				}
			}

		});
	}
	/**
	 * Appends rows from a chosen CSV file to the end of the table; nothing happens if the chooser
	 * is cancelled.
	 */
	public void Jatekosimport() {
		JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
		int returnVal = fc.showOpenDialog(fc);
		DefaultTableModel tableModel = (DefaultTableModel) VJatekosok.getModel();
		ResultSet rs = null;
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				// Reused for every row, since addRow copies the values into a new row; each pass
				// overwrites every index except 3, which stays null until the loop below.
				String[] tarolo = new String[17];
				Csv csv = new Csv();
				csv.setFieldSeparatorRead(';');
				// With explicit column names, H2 Csv reads the file's first line as data, which is
				// why the header line is skipped afterwards. The names match Jatekosexport's
				// columns, so an exported file can be read back.
				rs = csv
						.read(fc.getSelectedFile().getPath(),
								("ID;HSZ sorszám;Név;Irányítószám;Város;Utca/házszám;Email;Születési dátum;HSZ tag(igen/nem);HSZ tagság kezdete;Bíroi vizsga dátuma;Bíroi vizsga siker(igen/nem);Bíroi vizsga érvényes;Profi?;Profi Pontok;Versenyek száma")
										.split(";"), "UTF8");
				ResultSetMetaData meta = rs.getMetaData();
				// skip the header line
				rs.next();
				// File column i goes to table column i for i below 3 and to i+1 otherwise; file
				// column 3 (Irányítószám) lands in table column 4.
				while (rs.next()) {
					for (int i = 0; i < meta.getColumnCount(); i++) {
						// column 3 of the table is not in the file
						if (i < 3) {
							tarolo[i] = rs.getString(i + 1);
						} else {
							tarolo[i + 1] = rs.getString(i + 1);
						}
					}
					tableModel.addRow(tarolo);
				}
				// Sets the competitor flag to false on every row in the table, including rows that
				// were there before the import.
				for (int i = 0; i < tableModel.getRowCount(); i++) {
					tableModel.setValueAt(false, i, 3);
				}
			} catch (SQLException e) {
				// Rows added before the failure remain in the table.
				JOptionPane.showConfirmDialog(null, "SQL Error", "SQL hiba!",
						JOptionPane.DEFAULT_OPTION);
			} finally {
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Writes every model row, filtered ones included, to a file named after today's date in
	 * yyyy-MM-dd form in the working directory, with ; between fields; a second export on the same
	 * day uses the same name.
	 */
	public void Jatekosexport() {
		SimpleResultSet rs = null;
		DefaultTableModel tableModel = (DefaultTableModel) VJatekosok
				.getModel();
		try {
			Date dNow = new Date();
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			rs = new SimpleResultSet();
			// The 16 columns and the 16 addRow arguments below must stay in the same order, and
			// table column 3 is left out.
			rs.addColumn("ID", Types.INTEGER, 255, 0);
			rs.addColumn("HSZ sorszám", Types.INTEGER, 255, 0);
			rs.addColumn("Név", Types.VARCHAR, 255, 0);
			rs.addColumn("Irányítószám", Types.INTEGER, 255, 0);
			rs.addColumn("Város", Types.VARCHAR, 255, 0);
			rs.addColumn("Utca/házszám", Types.VARCHAR, 255, 0);
			rs.addColumn("Email", Types.VARCHAR, 255, 0);
			rs.addColumn("Születési dátum", Types.VARCHAR, 255, 0);
			rs.addColumn("HSZ tag(igen/nem)", Types.INTEGER, 255, 0);
			rs.addColumn("HSZ tagság kezdete", Types.INTEGER, 255, 0);
			rs.addColumn("Bíroi vizsga dátuma", Types.VARCHAR, 255, 0);
			rs.addColumn("Bíroi vizsga siker(igen/nem)", Types.INTEGER, 255, 0);
			rs.addColumn("Bíroi vizsga érvényes", Types.VARCHAR, 255, 0);
			rs.addColumn("Profi?", Types.VARCHAR, 255, 0);
			rs.addColumn("Profi Pontok", Types.INTEGER, 255, 0);
			rs.addColumn("Versenyek száma", Types.INTEGER, 255, 0);
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				rs.addRow(tableModel.getValueAt(i, 0),
						tableModel.getValueAt(i, 1),
						tableModel.getValueAt(i, 2),
						tableModel.getValueAt(i, 4),
						tableModel.getValueAt(i, 5),
						tableModel.getValueAt(i, 6),
						tableModel.getValueAt(i, 7),
						tableModel.getValueAt(i, 8),
						tableModel.getValueAt(i, 9),
						tableModel.getValueAt(i, 10),
						tableModel.getValueAt(i, 11),
						tableModel.getValueAt(i, 12),
						tableModel.getValueAt(i, 13),
						tableModel.getValueAt(i, 14),
						tableModel.getValueAt(i, 15),
						tableModel.getValueAt(i, 16));
			}
			Csv csv = new Csv();
			csv.setFieldSeparatorWrite(";");
			// Csv.write puts the column names on a header line, which Jatekosimport skips when
			// reading.
			csv.write(ft.format(dNow) + ".csv", rs, "UTF8");
		} catch (SQLException e) {
			// On failure an error dialog is shown, and rs is still closed in the finally block.
			JOptionPane.showConfirmDialog(null, "SQL Error", "SQL hiba!",
					JOptionPane.DEFAULT_OPTION);
		} finally {
			rs.close();
		}
	}
}
