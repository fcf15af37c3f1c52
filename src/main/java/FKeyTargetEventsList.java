/*
 * Keeps an ordered Vector of FKeyTargetEvent entries that loadFrom fills from a stream: a version
 * byte, an unsigned count byte, then that many entries. Entries at the first count positions are
 * reloaded in place and new ones are appended after them. Entries past the count are left
 * untouched.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class FKeyTargetEventsList {
	public int version = 2 ;
	public String labelString ="";
	public Vector myFKeyTargetEventsList = new Vector();
	
	public static final String TARGETMOUSEDOWN = new String("TARGET MOUSE DOWN");
	public static final String TARGETMOUSEUP = new String("TARGET MOUSE UP");
	public static final String TARGETSELECT = new String("TARGET SELECT");
	public static final String UNDEFINED = new String("UNDEFINED");

	public FKeyTargetEventsList(){
		myFKeyTargetEventsList = new Vector();	
	}

	/**
	 * Stores the caller's Vector itself, so later changes through either reference are shared.
	 */
	public FKeyTargetEventsList(Vector v){
		myFKeyTargetEventsList = v;
	}
	
	public void vcInit(){
	}
	
	public void loadFrom(DataInputStream dis) throws IOException {
 		int size = 0;
 		try {
		    byte byteValue = dis.readByte();
    		version = new Byte(byteValue).intValue();
 			// Masking with 255 reads the count as unsigned, so byte 0xC8 gives 200 rather than
 			// -56.
 			size = dis.readByte() & 255;
 			for (int i=0;i<size;i++){
				if(myFKeyTargetEventsList.size()>i) {
					((FKeyTargetEvent)myFKeyTargetEventsList.elementAt(i)).loadFrom(dis);
				}
				else {
					FKeyTargetEvent fkte = new FKeyTargetEvent();
					fkte.loadFrom(dis);
					myFKeyTargetEventsList.addElement(fkte);

				}

			}

		} catch (Exception e) {System.out.println("Exception in FKeyTargetEventsList loadFrom "+e.getMessage()); if (e instanceof IOException) throw (IOException) e;}
	 }
	 
	 public void clearMyFKeyTargetEventsList(){
	 		try {
	 			myFKeyTargetEventsList.removeAllElements();

	 		}
	 		catch (Exception e) {System.out.println("eil5 "+e.getMessage());};
    }	

	public void addFKeyTargetEvent(FKeyTargetEvent event){
 		try {
 			myFKeyTargetEventsList.addElement(event);
 		}
 		catch (Exception e) {System.out.println("eil1 "+e.getMessage());}
   }			




	
		
}
