import java.util.Vector;

/**
 * A PaintersList is a custom rearrangeable vector of PainterInfo objects.
 */
public class PaintersList extends Vector{
	/////////////////////////////////// variable definition //////////////////////////////////////////////////
	/** the diagram to hold such list for
	******/
	protected Diagram myDiagram = null;
	/////////////////////////////////// constructor definition //////////////////////////////////////////////////
	/**
	* Constructs an empty list, and set the diagram to hold such list for
	*/
	public PaintersList(Diagram pDiagram) {
		super();
		setMyDiagram(pDiagram);
	}

	/////////////////////////////////// method definition //////////////////////////////////////////////////
	/////////////////////  get set Methods //////////////////////// 
	
	public void  setMyDiagram(Diagram pDiagram){
		myDiagram = pDiagram;
	}
	
	public Diagram  getMyDiagram(){
		return myDiagram;
	}
	
	//////////////////////  other Methods ///////////////////////
	/**
	* Add a PainterInfo to the list.
	*/
	public void addPainterInfo(PainterInfo parPainterInfo) {
		addElement(parPainterInfo);
	}
 	/**
 	 * Tests if this vector contains the specified pPainterInfo.
 	 */
	public boolean containsPainterInfo(PainterInfo parPainterInfo) {
		// PainterInfo defines no equals, so contains, removeElement and indexOf match by identity.
		return contains(parPainterInfo);
	}
	/**
 	 * Removes the painterInfo at specified index.
 	 */
	public void removePainterInfoAt(int parIndex) {
		removeElementAt(parIndex);
	}
	/**
 	 * Removes parPainterInfo from the list.
 	 */
	public void removePainterInfo(PainterInfo parPainterInfo) {
		removeElement(parPainterInfo);
	}
	/**
 	 * @return the index of parPainterinfo or -1 if this vector does not contain parPainterInfo
 	 */
	public int  indexOfPainterInfo(PainterInfo parPainterInfo) {
		return indexOf(parPainterInfo);
	}
	/**
 	 * inserts parPainterInfo at specified index.
 	 */
	public void  insertPainterInfoAt(PainterInfo parPainterInfo, int parIndex) {
		// An index above size() throws ArrayIndexOutOfBoundsException.
		insertElementAt(parPainterInfo,parIndex);
	}
	/**
 	 * @return painterInfo at specified index or null if there is no such.
 	 */
	public  PainterInfo  getPainterInfoAt(int parIndex) {
		PainterInfo 	myReturn = null;
		// Only the upper bound is checked. Out of range prints a message and gives null. A
		// negative index throws inside the try and also gives null.
		if (this.size() <= parIndex) {
	 		System.out.println("painterslist doensn't contain so many component");
	 	} else {
	 		try {
	 			myReturn = (PainterInfo) elementAt(parIndex);
	 		} catch (Exception exc) {System.out.println("Exception in PaintersList.getPainterInfoAt " + exc.getMessage()); }
	 	}
		return myReturn;
	}
	/**
	 * @return a copie of this painter List
	 */
	public  PaintersList  twin() {
		// The copy shares the same diagram, but each entry is a new PainterInfo from
		// clonesPainterInfo. A null entry would throw.
		PaintersList myReturn = new PaintersList(getMyDiagram());
		PainterInfo myinfo;
		for (int i = 0; i< size(); i++) {
			myinfo = getPainterInfoAt(i);
			myReturn.addPainterInfo(myinfo.clonesPainterInfo());
		}
		return myReturn;
	}
	/*****************************************************
	* releases awt resources of the painters, nothing to do here
	*/
	public void eraseAllPainters() {
	}
}
