/**
 * Plain holder: setVerseny sets hely, szervezo and biro together; setIdo replaces idopont, which
 * starts as "most".
 */
public class Verseny {
	public String hely;
	public String szervezo;
	public String biro;
	public String idopont="most";
	public void setVerseny(String Thely,String Tszervezo,String Tbiro){
		hely=Thely;
		szervezo=Tszervezo;
		biro=Tbiro;
	}
	public void setIdo(String i){
		idopont=i;
	}

}
