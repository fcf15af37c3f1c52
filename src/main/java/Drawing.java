/*
 * Draws small AWT widgets on a Graphics context: up or down arrow triangles, raised or pressed
 * buttons, aligned captions and sunken edit fields. Button methods fill and bevel their box, then
 * pass the caption to a drawLabel overload, which places it using the current font's metrics.
 * Shorter overloads supply default colors and forward to fuller ones. The button and edit-field
 * methods restore the Graphics color before returning; drawImage and drawLabel leave the last
 * color set.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * set of usefull drawing things
 */
public class Drawing { 
        /**
         * Shape codes for drawImage: INC draws a triangle pointing up, DEC one pointing down.
         */
        public static final int INC = 7 ;
        public static final int DEC = 8 ;
        public Drawing() {
        }

        public void drawImage(Graphics g,int shape, int x, int y, int width,
                              int height, int size, boolean clicked){
        int xx=x, yy=y;
        int oldWidth=width;
        int oldHeight=height;
        width = width -1;
        height = height -1; 
        // The box is squared to its smaller side minus one and centred on the other axis. For
        // example, x=0, width=20, height=11 gives width 19 and height 10, so width becomes 10 and
        // xx=0+(20-10)/2=5.
        if (height<width){
          width=height;
          xx=x+((oldWidth-width)/2);
        }
        else{
          height = width;
          yy=y+((oldHeight-height)/2);
        }
        // A pressed arrow moves one pixel down and right.
        if (clicked)
        {
        xx+=1;
        yy+=1;
        }
        // step insets the triangle from the square's edges; for side 10 it is 1, so the x vertices
        // are xx+1, xx+5 and xx+9.
        int step = width/6;
                         
        switch (shape) {
        case INC  :
          {
          int [] xpoints = { xx+step, xx+(width/2) , xx+width-step} ;
          int [] ypoints = { yy+height-step, yy+step , yy+height-step} ;
          g.fillPolygon(xpoints,ypoints,3);
          break;
          }
        case DEC :
          {
          int [] xpoints = { xx+step, xx+(width/2) , xx+width-step} ;
          int [] ypoints = { yy+step, yy+height-step , yy+step} ;
          g.fillPolygon(xpoints,ypoints,3);
          break;
        }
       }
      }

/**
 * A raised button gets shadow strips along its bottom and right in outlineColor and highlight
 * strips along its top and left in white. A pressed button gets no strips. The caption is drawn in
 * outlineColor, inset by linewidth.
 */
public void drawButton( Graphics g, String caption, boolean clicked, int x, int y, int width, int height, Color outlineColor, Color textColor,int linestyle,int linewidth) {
        Color old=g.getColor();
        
	
        if (!clicked){
                defines.drawOutlineRect(g,x+linewidth+1 , y + height - 3*linewidth/2, width -2*linewidth -1, linewidth/2, outlineColor, 0, linewidth);
                defines.drawOutlineRect(g,x + width - 3*linewidth/2 -1, y +linewidth +1, linewidth/2, height - 2*linewidth -1, outlineColor, 0,linewidth);
                
                defines.drawOutlineRect(g, x + linewidth, y + linewidth, width -5*linewidth/2, linewidth, Color.white, 0, linewidth);
                defines.drawOutlineRect(g,x + linewidth +1, y + linewidth, linewidth, height - 5*linewidth/2, Color.white, 0, linewidth);
   	    }
        if (caption!=null)
	drawLabel(g, caption, clicked, x+linewidth, y+ linewidth, width -2*linewidth, height-2*linewidth, outlineColor);
        g.setColor(old);
         
        
        
}   

    /**
     * textColor, when not null, is the fill of the button face, and the caption is drawn in
     * outlineColor. The border spans width-1 by height-1 so that it stays inside the box.
     */
    public void drawButton( Graphics g, String caption, boolean clicked, int x, int y, int width, int height, Color outlineColor, Color textColor) {
    Color old=g.getColor();
    if (textColor!=null)
    g.setColor(textColor);
    g.fillRect( x, y, width-1, height-1);
    g.setColor(Color.black);
    g.drawRect( x, y, width-1, height-1);
   
    // Pressed shows one gray inner frame. Raised shows black on the bottom and right, white on the
    // top and left, and a gray inner shadow, which forms the bevel.
    if (clicked)
       {
          g.setColor(Color.gray);
          g.drawRect(x+1, y+1, width-3, height-3);
       }
       else{
        	g.setColor(Color.black);
                g.drawLine(x,y+height-2,x+width-2,y+height-2);
                g.drawLine(x+width-2,y+1,x+width-2,y+height-2);
                g.setColor(Color.white);  
                g.drawLine(x+1,y+1,x+width-3,y+1);
                g.drawLine(x+1,y+1,x+1,y+height-3);
                g.setColor(Color.gray);
                g.drawLine(x+2,y+height-3,x+width-3,y+height-3);
                g.drawLine(x+width-3,y+2,x+width-3,y+height-4);
   	   }
   	   if (caption!=null)
	    drawLabel(g, caption, clicked, x,  y, width, height, outlineColor);
	    g.setColor(old);
    
    

  }

   public void drawButton( Graphics g, String caption, boolean clicked, int x, int y, int width, int height, Color outlineColor) {
        drawButton(g,caption,clicked,x,y,width,height,outlineColor,null);
}
   /**
    * Default button: a light gray face with a black caption.
    */
   public void drawButton( Graphics g, String caption, boolean clicked, int x, int y, int width, int height) {
    drawButton(g,caption,clicked,x,y,width,height,Color.black,Color.lightGray);
}
  public void drawLabel(Graphics g, String caption, boolean clicked, int x, int y, int width, int height, Color color,boolean verticalCenter,boolean horizontalCenter,boolean horizontalRight,boolean bottom,int linewidth){
                // Insets the text box past a border of the given width. For linewidth 3, the
                // origin moves 6 pixels and the size shrinks by 10, since 7*3/2 is 10 in integer
                // division.
                drawLabel(g, caption, clicked,x+2*linewidth, y+2*linewidth, width-(7*linewidth/2) , height-(7*linewidth/2), color,verticalCenter,horizontalCenter,horizontalRight,bottom);
        
}
   // Draws the caption with color 'color', aligned in the given box
   public void drawLabel(Graphics g, String caption, boolean clicked, int x, int y, int width, int height, Color color,boolean verticalCenter,boolean horizontalCenter,boolean horizontalRight,boolean bottom){

        int lx=x+1, ly=y, lw=width-3, lh=height-1;
        FontMetrics fm=g.getFontMetrics(); 
        int h = fm.getHeight() ;
        int w = fm.stringWidth(caption) ;
        /*
         Get the position where the caption should be placed
        */
        int offset=0;
        if (clicked) offset=1;
        lx += offset;
        ly += offset;
    
        // ly becomes the baseline. verticalCenter adds half the spare height and bottom adds twice
        // that half, so setting both adds the two amounts. Math.max keeps text that does not fit
        // from moving up or left. For lh=29 and h=15, the half is 7, so bottom adds 14.
        ly = ly + fm.getAscent() ;
        if (verticalCenter)
            ly = ly + Math.max( 0, (lh-h)/2);

        if (bottom)
            ly = ly + 2* Math.max( 0, (lh-h)/2);

        if (horizontalCenter)
           lx = lx + Math.max(0,(lw-w)/2) ;
        if (horizontalRight)
           lx = lx + Math.max(0, lw-w) ;

    if (color!=null)
    g.setColor(color);
    g.drawString(caption, lx, ly);
    
  }
   public void drawLabel(Graphics g,String caption,boolean clicked,int x,int y,int width,int height,Color color){
      FontMetrics fm = g.getFontMetrics();
       int ch = fm.getHeight();
       int w  = fm.stringWidth(caption);
        int offset =0;
       if (color!=null)
       g.setColor(color);
       if (clicked)
       offset = 1;
        
       // Centres without clamping, so a caption wider than the box starts left of x. For height
       // 20, font height 15 and descent 3, the baseline is y+17-3-1=y+13.
       g.drawString(caption, x + ((width-w)/2) +offset, y + ((height+ch)/2) - fm.getDescent() -1+ offset);
    }
    public void drawLabel(Graphics g,String caption,boolean clicked,int x,int y,int width,int height){
    this.drawLabel(g,caption,clicked,x,y,width,height,Color.black);
    }

public static void drawEditField(Graphics g,String text,int x,int y,int width,int height,Color color,Color backgroundColor){
    Color old=g.getColor();
    if (backgroundColor!=null)
       {g.setColor(backgroundColor);
    g.fillRect( x, y, width, height);
    }
       if ((color!=null)&&(text!=null))
       {g.setColor(color);
    g.drawString(text, x +2, y + (g.getFontMetrics().getAscent())+2);
    }

           // The text is drawn first, so the sunken border is painted over it. Gray and black
           // lines on the top and left sit against light gray and white on the bottom and right.
           g.setColor(Color.gray);  
                  g.drawLine(x,y,x+width-2,y);
                g.drawLine(x,y,x,y+height-2);
        	g.setColor(Color.black);
                 g.drawLine(x+1,y+1,x+width-3,y+1);
                g.drawLine(x+1,y+1,x+1,y+height-3);
    
g.setColor(Color.lightGray);
 g.drawLine(x+1,y+height-2,x+width-2,y+height-2);
                   g.drawLine(x+width-2,y+1,x+width-2,y+height-3);
g.setColor(Color.white);  
               g.drawLine(x,y+height-1,x+width-1,y+height-1);
                g.drawLine(x+width-1,y,x+width-1,y+height-1);

       g.setColor(old);
    
    
}
    
    

}
