/*
 * Pairs a target event name with a linked key name: equals is true only when both strings match,
 * and loadFrom reads a version byte and then linkedKeyName as UTF, leaving targetEvent as the
 * constructor set it.
 */
import java.io.DataInputStream;
import java.io.IOException;

public class FKeyTargetEvent  {
	
		public int version = 2;
	    public String targetEvent = "";
	    public String linkedKeyName = "";
	    
		public FKeyTargetEvent(){}
		
		public FKeyTargetEvent(String te, String lk){
		
			targetEvent = te;
			linkedKeyName = lk;
		}
		
		/**
		 * An overload taking FKeyTargetEvent, so calls through equals(Object) do not reach it; a
		 * null argument throws NullPointerException.
		 */
		public boolean equals (FKeyTargetEvent fkte){
			boolean result = false;
			if ((fkte.linkedKeyName.equals(linkedKeyName)) && fkte.targetEvent.equals(targetEvent)) result= true;
			return result;
		}
		
		public void loadFrom(DataInputStream dis) throws IOException {
 		try {
		    byte byteValue = dis.readByte();
    		version = new Byte(byteValue).intValue();
    		linkedKeyName =	dis.readUTF();

		} catch (Exception e) {System.out.println("Exception in FKeyTargetEvent loadFrom "+e.getMessage()); if (e instanceof IOException) throw (IOException) e;}
    	}
	}
