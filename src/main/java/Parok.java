/*
 * Holds one pairing of two players, A and B, with their names, ids and scores. Scores start at -1
 * until a result is set through Setparok.
 */
import java.util.Objects;

public class Parok {

	public String Anev;
	public int Aid;
	public int Bid;
	public String Bnev;
	public int Apont=-1;
	public int Bpont=-1;
	

	
	public Parok(String tAnev,String tBnev)
	{
		Anev=tAnev;
		Bnev=tBnev;
	}
	
	public void Setparok(String tAnev,String tBnev,int tApont,int tBpont)
	{
		Anev=tAnev;
		Bnev=tBnev;
		Apont=tApont;
		Bpont=tBpont;
	}

	@Override
	public boolean equals(Object other){
	    if (other == null) return false;
	    if (other == this) return true;
	    if (!(other instanceof Parok))return false;
	    Parok obj = (Parok)other;
	    
	    // Equal only if all six fields match; names are compared with Objects.equals, so two null
	    // names count as equal.
	    if((this.Aid==obj.Aid && Objects.equals(this.Anev, obj.Anev) && this.Apont==obj.Apont) && (this.Bid==obj.Bid && Objects.equals(this.Bnev, obj.Bnev) && this.Bpont==obj.Bpont))
	    {
	    	return true;
	    }
	 	return false;
	}

	
}
