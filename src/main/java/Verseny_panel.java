/*
 * Collects hely, szervezo and biro in a form and saves them into model.verseny. The constructor
 * lays out three labelled text fields and a save button. A save goes through only when all three
 * fields are non-empty. It then stores the values, enables the passed menu and button, updates the
 * status label and retitles the frame with hely and model.kor.
 */
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Verseny_panel extends JPanel {
	private static final long serialVersionUID = 1L;
	public final JTextField Vhely;
	public final JTextField Vszervezo;
	public final JTextField Vbiro;
	public JLabel lblUtmutato = new JLabel( "Add meg a verseny adatait, majd kattints az \"Mentés\" gombra. ");
	public JPanel panel = new JPanel();
	public JPanel panel_1 = new JPanel();
	public JLabel lblVersenyHelye = new JLabel("Verseny Neve/Helye:");
	public JLabel lblVersenySzervezo = new JLabel("Verseny szervező:");
	public JLabel lblVersenyBiro = new JLabel("Verseny Bíró:");
	public JLabel lblWeboldal = new JLabel("WWW.PELDAKLUB.EXAMPLE");
	public JButton Vsavebutton = new JButton("Mentés");
	public Verseny_panel(final Model model, final JMenu Mverseny, final JButton Jujparakt, final JLabel  Status, final JFrame Hkk_sorsolo) {		
				setLayout(new BorderLayout(0, 0));
				lblUtmutato.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
				lblUtmutato.setHorizontalAlignment(SwingConstants.CENTER);
				lblUtmutato.setBackground(new Color(255, 255, 204));
				add(lblUtmutato, BorderLayout.NORTH);
				
				panel.setBackground(new Color(255, 255, 204));
				add(panel, BorderLayout.CENTER);
				panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
				
				
				panel.add(panel_1);
				// Column 1 holds the labels and column 3 the 300dlu-wide fields. Odd rows 1, 3, 5
				// and 7 carry content with gap rows between them, matching the "column, row"
				// constraints below.
				panel_1.setLayout(new FormLayout(new ColumnSpec[] {
						FormFactory.DEFAULT_COLSPEC,
						FormFactory.RELATED_GAP_COLSPEC,
						ColumnSpec.decode("300dlu"),},
					new RowSpec[] {
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.RELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,}));
				panel_1.add(lblVersenyHelye, "1, 1, left, center");
				lblVersenyHelye.setForeground(new Color(51, 102, 204));
				lblVersenyHelye.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
				Vhely = new JTextField();
				panel_1.add(Vhely, "3, 1, fill, default");
				Vhely.setColumns(10);
				
				
				panel_1.add(lblVersenySzervezo, "1, 3, left, center");
				lblVersenySzervezo.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
				lblVersenySzervezo.setForeground(new Color(51, 102, 204));
				Vszervezo = new JTextField();
				panel_1.add(Vszervezo, "3, 3, fill, default");
				Vszervezo.setColumns(10);
				
				
				panel_1.add(lblVersenyBiro, "1, 5, left, center");
				lblVersenyBiro.setForeground(new Color(51, 102, 204));
				lblVersenyBiro.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
				Vbiro = new JTextField();
				panel_1.add(Vbiro, "3, 5, fill, default");
				Vbiro.setColumns(10);
				
				panel_1.add(lblWeboldal, "3, 7");
				lblWeboldal.setForeground(new Color(51, 102, 204));
				lblWeboldal.setHorizontalAlignment(SwingConstants.CENTER);
				lblWeboldal.setFont(new Font("Comic Sans MS", Font.BOLD, 12));
				Vsavebutton.setForeground(new Color(0, 0, 0));
				Vsavebutton.setFont(new Font("Comic Sans MS", Font.PLAIN, 11));
				Vsavebutton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Only an empty field blocks saving; a field holding just spaces passes.
						if(!Vhely.getText().isEmpty()&&!Vszervezo.getText().isEmpty()&&!Vbiro.getText().isEmpty()){
							model.verseny.setVerseny(Vhely.getText(), Vszervezo.getText(), Vbiro.getText());
							// These are enabled only on a successful save; a failed save leaves
							// them untouched.
							Mverseny.setEnabled(true);
							Jujparakt.setEnabled(true);
							Status.setText("A verseny adatoksikeresen mentve!");
							// The title uses the hely just stored and the current model.kor; for
							// example, with model.kor 3 the title ends in "3. kör".
							Hkk_sorsolo.setTitle(model.verseny.hely+" - Peldaklub Sorsoló program - "+Integer.toString(model.kor)+". kör");
						}else{
							// Shown as a confirm dialog with just a default option; its result is
							// ignored and nothing is saved.
							JOptionPane.showConfirmDialog(null, "A verseny adat mezők kitöltése kötelező!", "Hiba!", JOptionPane.DEFAULT_OPTION);
						}
						
					}
				});
				
				// The save button spans the bottom edge of the panel, below the form.
				add(Vsavebutton, BorderLayout.SOUTH);
			}
	

}
