import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Defines the interface for doing painting of this diagram or application elements.
 * Painting includes drawing and writing.
 */
public  interface Painter {

///////////////////////////////////////////////////////////Variables ///////////////////////////////
	/** paint action toolbox */
	public  static final int TOOLBOX 	=  0;
	/** paint action repaint */
	public  static final int REPAINT 	=  1;
	/** paint action resize */
	public  static final int RESIZE 	=  2;
		
///////////////////////////////////////////////////////////Methods ///////////////////////////////
	
	/**
	* This method will be called to paint onto a graphics context
	* @param g the graphics context to be painted
	* @param x,y,w,h  drawing parameter
	* @param parPaintAction TOOLBOX, REPAINT or RESIZE
	*/
	abstract public void paint(Graphics g, int x, int y,int w, int h, Color interiorColor, Color outlineColor,
								 boolean hasInterior, boolean hasOutline, Component observer,
								 int parPaintAction,  int outlineStyle, int outlineWidth);
}
