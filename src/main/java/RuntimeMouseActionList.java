import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * List of runtime mouse actions of a dialog, loaded from file
 */
public class RuntimeMouseActionList {

	public int version = 2;
	
	public String labelString = "";
	public Vector myRuntimeMouseActionList = new Vector();
	public Vector possibleTypes = new Vector();

////////////////////// Constructor ///////////////////////////
	public RuntimeMouseActionList() {
		super();
		myRuntimeMouseActionList = new Vector();

		RuntimeMouseAction emptyAction;
		emptyAction = new RuntimeMouseAction();
		// possibleTypes is taken from a throwaway RuntimeMouseAction.
		possibleTypes = emptyAction.possibleTypes;
	}

	public RuntimeMouseActionList(Vector paramList) {
		this();
		// The given Vector is used directly as the list.
		myRuntimeMouseActionList = paramList;
	}


////////////////////// Service  Methods  ///////////////////

	public void loadFrom(DataInputStream dis) throws IOException {
		try {
			// Stream layout: one signed version byte, one unsigned count byte, then that many
			// actions.
			byte byteValue = dis.readByte();
			version = new Byte(byteValue).intValue() ;
			// The list is replaced before reading. On a failure the actions read so far remain,
			// and a read error is passed on.
			myRuntimeMouseActionList = new Vector();

			int vectorLen;
			// Masking reads the count as unsigned (0 to 255): byte -1 gives 255.
			vectorLen = dis.readByte() & 0x00ff;
			for (int j = 0; j< vectorLen ; j++) {
				RuntimeMouseAction aMouseAct = new RuntimeMouseAction();
				aMouseAct.loadFrom(dis);
				myRuntimeMouseActionList.addElement(aMouseAct);

			}

		} catch ( Exception exc)
			{System.out.println("Exception in RuntimeMouseActionList loadFrom " + exc.getMessage()); if (exc instanceof IOException) throw (IOException) exc;}
	}

	public void clearMyRuntimeMouseActionList(){
		myRuntimeMouseActionList.removeAllElements();
	}

	public RuntimeMouseAction getActionAt(int z) {
		// An index out of range throws ArrayIndexOutOfBoundsException.
		return (RuntimeMouseAction) myRuntimeMouseActionList.elementAt(z);
	}
	
	public int size() {
		return myRuntimeMouseActionList.size();
	}	

	public boolean contains(RuntimeMouseAction mouseAct) {
		return myRuntimeMouseActionList.contains(mouseAct);
	}	
}
