/**
 * For conversions of Painter names as Strings to instances and back
 */
public class PainterNameConverter {

///////////////////////////////////////////////////////////Variables ///////////////////////////
	protected String painterName = null;
	/**
	 * Holds the instance made by convertNameToPainter or the one passed in; it stays null until
	 * either happens.
	 */
	protected Painter painter = null;

///////////////////////////////////////////////////////////Constructor ///////////////////////////
	/**
	* empty converter
	*/
	public PainterNameConverter () {
    }
	/**
	* set name and convert it to a Painter
	*/
	public PainterNameConverter (String pPainterName) throws Exception {
        // The name is stored before converting, so the error message can show it; on failure
        // painterName keeps this name while painter stays null.
        painterName = pPainterName;
        try {
        	convertNameToPainter();
        } catch (Exception exc) {
        	System.out.println(" ERROR in PainterNameConverter for painterName =  " + painterName +
        							  "  " + exc.getMessage());        	
 			// Only the message of the caught exception is carried over, not the exception itself,
 			// and a classpath hint is added.
 			throw new Exception("ERROR in PainterNameConverter for painterName =  " + painterName +
        						      "  " + exc.getMessage() + "\n" + 
        						      "a possible reason could be that \n" +
        						      " the classpath wasn't set correctly for painters Directory" );

        }
    }

	/**
	* set Painter and convert it to a name
	*/
	public PainterNameConverter (Painter pPainter) throws Exception {
        painter = pPainter;
        // A null pPainter makes getClass() throw a NullPointerException inside
        // convertPainterToName, which rethrows it, so this constructor then throws.
        convertPainterToName();
     }


	/**
	* set values of name and Painter
	*/
	public PainterNameConverter (String pPainterName, Painter pPainter) {
        // Both values are kept as given, and nothing checks that the name matches the painter's
        // class.
        painterName = pPainterName;
        painter = pPainter;
        // here no conversion
    }

///////////////////////////////////////////////////////////Get  Methods ///////////////////////////
	/**
	* @return the painter
	*/
	public Painter getPainter() {
		return painter;
	}
	
	/**
	* does set painter and make conversion to set name
	*/
	public void setPainter(Painter	pPainter) throws Exception{
			// The painter is assigned before converting, so a null pPainter still replaces the
			// field, and then an exception leaves painterName unchanged.
			painter = pPainter;
			convertPainterToName();
	}		
	/**
	* @return the painter name
	*/
	public String  getPainterName() {
		return painterName;
	}	
	/**
	* does set painterName and make conversion to set painter
	*/
	public void setPainterName(String	pPainterName) throws Exception{
			// The name is stored even if conversion fails; painter then keeps its previous
			// instance, because convertNameToPainter assigns it only after newInstance succeeds.
			painterName = pPainterName;
			try {
				convertNameToPainter();
			} catch (Exception exc) {
        		System.out.println(" ERROR in PainterNameConverter "  + exc.getMessage());        	
 				throw new Exception("ERROR in PainterNameConverter "  + exc.getMessage() + "\n" + 
        						    "a possible reason could be that \n" +
        						    " the classpath wasn't set correctly for painters Directory" );
        	}

	}		

///////////////////////////////////////////////////////////Methods ///////////////////////////
	/**
	* creates a new Painter instance of the class named painterName
	*/
	public void convertNameToPainter()   throws Exception {
		Class		describedClass = null;

    	// Lookup and instantiation are caught separately, so the messages tell a missing class
    	// (Exception1) from a failed creation (Exception2).
    	try {
    		// forName expects the binary class name, which is the form convertPainterToName
    		// produces, so names round-trip; a null name throws a NullPointerException that is
    		// caught below.
    		describedClass =  Class.forName(painterName);
    	} catch (Exception exc) {
    		System.out.println("!!!!! Exception1 in PainterNameConverter for painterName =  " + painterName +
        							  "  " + exc.getMessage());
    		exc.printStackTrace();
 			throw new Exception("!!!!! Exception1 in PainterNameConverter \n for painterName =  " + painterName +
        							 "  " + exc.getMessage() + "\n" +
        							 "a possible reason could be that \n" +
        							 " the classpath wasn't set correctly for painters Directory" );
		} catch (Throwable thrw) {
			// Linkage and initializer errors are Throwables but not Exceptions, so they land here
			// and reach the caller as a plain Exception.
			System.out.println("!!!!! Trowable error in PainterNameConverter for painterName =  " + painterName +
									  "  " + thrw.getMessage());
			thrw.printStackTrace();
			throw new Exception("!!!!! Trowable error in PainterNameConverter \n for painterName =  " + painterName +
			        					  "  " + thrw.getMessage() + "\n" +
			        					  "a possible reason could be that \n" +
										  " the classpath wasn't set correctly for painters Directory" );     

		}
		try {    		 
    		// newInstance needs an accessible no-argument constructor; a loaded class that does
    		// not implement Painter fails at the cast with a ClassCastException, which is caught
    		// below.
    		painter = (Painter) describedClass.newInstance();    		
    	} catch (Exception exc) {
    		System.out.println("!!!!! Exception2 in PainterNameConverter for painterName =  " + painterName +
        							  "  " + exc.getMessage());
    		exc.printStackTrace();
 			throw new Exception("!!!!! Exception2 in PainterNameConverter \n for painterName =  " + painterName +
        							 "  " + exc.getMessage() + "\n" + 
        							 "a possible reason could be that \n" +
        							 " the classpath wasn't set correctly for painters Directory" );
		} catch (Throwable thrw) {
			// Errors thrown by the class's constructor or static initializer end up here rather
			// than in the Exception2 branch.
			System.out.println("!!!!! Trowable error in PainterNameConverter for painterName =  " + painterName +
            							"  " + thrw.getMessage());
			thrw.printStackTrace();
 			throw new Exception("!!!!! Trowable error in PainterNameConverter \n for painterName =  " + painterName +
        							 "  " + thrw.getMessage() + "\n" +
        							 "a possible reason could be that \n" +
										 " the classpath wasn't set correctly for painters Directory" );
		}
    }

	/**
	* sets painterName to the class name of painter
	*/
	public void convertPainterToName()   throws Exception {

    	try {    		 
    		// getClass().getName() yields the form that Class.forName accepts again, e.g. a nested
    		// painter class keeps its '$' separator.
    		painterName = painter.getClass().getName();    		
    	} catch (Exception exc) {
    		System.out.println("!!!!! Exception3 in PainterNameConverter while converting painter to name " + 
        							  exc.getMessage());
    		exc.printStackTrace();
 			// This exception is only thrown when painter is null, so the classpath hint does not
 			// apply to this case.
 			throw new Exception("!!!!! Exception3 in PainterNameConverter while converting painter to name " + 
        							 exc.getMessage() + "\n" +
        							 "a possible reason could be that \n" +
        							 " the classpath wasn't set correctly for painters Directory" );
		} 
    }
}
