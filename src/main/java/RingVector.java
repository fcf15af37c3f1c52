import java.util.Vector;

/**
 * Ring element Vector
 * discards old elements if the nr of elements grows bigger than numberElements
 */
public class RingVector extends Vector {
///////////////////////////////////////////////////////// Variable ///////////////////////////////////////

    private int numberElements = 1000;
    
///////////////////////////////////////////////////////// Constructor ///////////////////////////////////////

    /**
     * Construct a ring vector starting with an initial capacity
     * of 1000. 
     */
    public RingVector() {
            // The default limit of 1000 comes from the field initializer.
            super(1000);
    }

	/**
	* Constructs an RingVector with the specified initial capacity,
	* which is also the number of allowed elements.

	* @param   initialCapacity  the initial capacity of the vector.
	*/
    public RingVector(int initialCapacity) {
            super(initialCapacity);
            // The initial capacity doubles as the element limit.
            numberElements = initialCapacity;
    }



    /**
     * Appends the specified element to the end of this ring Vector.
     * Before adding, the oldest elements are removed until the size
     * is less than the number of allowed elements.
     */
    public boolean add(Object o) {
            // Only this method enforces the limit. Other Vector insertion methods are not
            // overridden. Removing index 0 shifts all remaining elements. E.g. limit 3 with
            // [a,b,c], adding d gives [b,c,d].
            if (this.size() >= numberElements){
                        // remove the oldest elements at the time
                        while ( this.size() >= numberElements)
                            this.removeElementAt(0);
            }
            super.addElement(o);
            return true;
    }

	/**
	* @return the numberElements
	*/
	public int getNumberElements() {
		return numberElements;
	}
	
	/**
	* @param pNumberElements the numberElements to set
	*/
	public void setNumberElements(int pNumberElements) {
		// The oldest elements are removed down to the limit. E.g. limit 3 on 5 elements leaves 3.
		numberElements = pNumberElements;
		// reduce if necessary  elements form beginning
		while ( this.size() > numberElements)
            this.removeElementAt(0);
	}

}
