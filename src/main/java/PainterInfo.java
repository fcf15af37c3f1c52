/**
 * PainterInfo objects encapsulate the combination of a 
 * Painter and its DrawingParameters sufficient for managing
 * this object in painters list.
 */
public class PainterInfo{

///////////////////////////////////////////////////////////Variables ////////////////////////////
		/** the painter which paints on it's drawing parameters*/
		protected Painter myPainter;
		
		/** associated drawing parameters */
		protected DrawingParameters myDrawingParameters ;
		
///////////////////////////////////////////////////////////Constructor ////////////////////////////
		/** set all needed parameter */
		public  PainterInfo(Painter pMyPainter,DrawingParameters pMyDrawingParameters){
			myPainter = pMyPainter;
			myDrawingParameters = pMyDrawingParameters;
			// Back reference so the drawing parameters know their owner. Both constructors set it.
			myDrawingParameters.setMyPainterInfo(this);
		}
		
		/** set default values */
		public PainterInfo(){
			myPainter = new XRectangleP();
			myDrawingParameters = new DrawingParameters();
			myDrawingParameters.setMyPainterInfo(this);
		}

		/** 
		* returns a clone of this painterInfo
		*/
		public PainterInfo  clonesPainterInfo(){
			// The default painter and parameters built here are replaced below.
			PainterInfo copy = new PainterInfo();
			PainterNameConverter nameConverter ;
			Painter 	copiedPainter = null;
			// An EPainter copies itself through twin(). Any other painter is recreated by class
			// name, as a fresh instance built with its no-argument constructor, so its state is
			// not copied. If that fails the exception is swallowed and the clone's painter is
			// null.
			if (myPainter instanceof EPainter) {
				copiedPainter = ((EPainter)myPainter).twin();
			} else {
				// This is false only when myPainter is null, and then the clone's painter stays
				// null.
				if (myPainter instanceof Painter) {
					try {
						nameConverter = new PainterNameConverter();
						nameConverter.setPainterName(myPainter.getClass().getName());
						nameConverter.convertNameToPainter();
						copiedPainter = nameConverter.getPainter();
					} catch (Exception exc) { }
				}
			}
			// The copied parameters are tied to the clone, not to this object.
			DrawingParameters copiedDrawingParameters = new DrawingParameters(myDrawingParameters.getX(),myDrawingParameters.getY(),
																	 myDrawingParameters.getWidth(),myDrawingParameters.getHeight(),
																	 myDrawingParameters.getInteriorColor(),myDrawingParameters.getOutlineColor(),
																	 myDrawingParameters.isHasInterior(),myDrawingParameters.isHasOutline(),
																	 myDrawingParameters.getFont(),myDrawingParameters.getPainterRank(),
																	 copy,myDrawingParameters.getOutlineStyle(),myDrawingParameters.getOutlineWidth());
			
			copy.setMyPainter(copiedPainter);
			copy.setMyDrawingParameters(copiedDrawingParameters);
			
			return copy;
		}
		
///////////////////////////////////////////////////////////Methods /////////////////////////////

		/**
		*	releases awt references, nothing to do here
		*/
		public void  eraseAwts(){
		}
		
		/**
		* @return the myPainter
		*/
		public Painter getMyPainter() {
			return myPainter;
		}
		/**
		* @param painter the myPainter to set
		*/
		public void setMyPainter(Painter painter) {
			myPainter = painter;
		}
		/**
		* @return the myDrawingParameters
		*/
		public DrawingParameters getMyDrawingParameters() {
			return myDrawingParameters;
		}
		/**
		* @param parameters the myDrawingParameters to set
		*/
		public void setMyDrawingParameters(DrawingParameters parameters) {
			myDrawingParameters = parameters;
		}
		/**
		* @return true if the drawing parameters of this painterInfo contains the coordinate x,y
		*/
		public boolean containsCoordinates(int parX ,int parY){
			// Edges are inclusive: x 10 with width 5 accepts 10 to 15.
			if (  (parX >= myDrawingParameters.x && parX <= (myDrawingParameters.x + myDrawingParameters.width) )
		     		&& (parY >= myDrawingParameters.y && parY <= (myDrawingParameters.y + myDrawingParameters.height) ) ) {
						return true;
			} 
			return false;
		}	
	/**
	* @return true if the painter or the drawing parameters are different from pPainterInfo
	*/
	public boolean differsFrom(PainterInfo pPainterInfo){
		boolean	ret = false;
		// Painters are compared by identity, not by content. A null argument throws.
		if (myPainter == pPainterInfo.getMyPainter()
				 && myDrawingParameters.sameAs(pPainterInfo.getMyDrawingParameters()))
			ret = false;
		else
			ret = true;
		return ret;
	}

}
