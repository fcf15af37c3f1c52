import java.awt.Color;
import java.awt.Font;

/**
    The drawing parameters of a Painter.
*/
public class DrawingParameters{
  protected boolean hasInterior;
  protected int height;
  protected Font font;
  protected Color interiorColor;
  protected int width;
  // The position of the upper left corner 
  protected int y;
  protected int x;
  protected Color outlineColor;
  protected boolean hasOutline;
  protected int painterRank;
  protected PainterInfo myPainterInfo;
  protected int outlineStyle;
  protected int outlineWidth;
  
  /**
    Constructs a DrawingParameters for a PainterInfo with (x,y) position, painterRank painterRank, width, height, an interiorColor and and outlineColor,
    a state saying if the painter has an interior or an outline and a Font font.
    @param x The x position of the DrawingParameters.
    @param y The y position of the DrawingParameters.
    @param width the width of the DrawingParameters.
    @param height the height of the DrawingParameters.
    @param interiorColor the color of the interior.
    @param outlineColor the color of the outline.
    @param hasInterior states if the painter has an interior.
    @param hasOutline states if the painter has an outline.
    @param font the text font used in the Painter.

  */
    public DrawingParameters(int x,int y,int width,int height,Color interiorColor,Color outlineColor,boolean hasInterior,boolean hasOutline,Font font,int painterRank,PainterInfo pi,int outlineStyle,int outlineWidth){
      // Positions are clamped to 0 or more, and sizes are stored as absolute values. The setters
      // follow the same rule, so setX(-5) stores 0 and setWidth(-40) stores 40.
      this.x=Math.max(0,x);
      this.y=Math.max(0,y);
      this.width=Math.abs(width);
      this.height=Math.abs(height);
      this.interiorColor=interiorColor;
      this.outlineColor=outlineColor;
      this.hasInterior=hasInterior;
      this.hasOutline=hasOutline;
      this.font=font;
      this.painterRank=painterRank;
      this.outlineStyle=outlineStyle;
      this.outlineWidth=outlineWidth;
      // Called last, so an EPainter's own rank replaces the painterRank argument.
      this.setMyPainterInfo(pi);
      
  }

  /**
    Constructs an empty DrawingParameters.
  */
  public DrawingParameters(){
    // Rank -1 and no PainterInfo.
    this(0,0,0,0,Color.white,Color.black,true,true,new Font("plain",Font.PLAIN,12),-1,null,TeqFileReader.TEQIF_LINESTYLE_SOLID,1);
  }

 public DrawingParameters makeCopy(){
 // Needs a non-null PainterInfo. The copy gets a cloned PainterInfo but shares the same Font and
 // Color objects.
 return new DrawingParameters(x,y,width,height,interiorColor,outlineColor,hasInterior,hasOutline,font,this.painterRank,myPainterInfo.clonesPainterInfo(),outlineStyle,outlineWidth);
  }
  
public void setOutlineStyle(int style)
{
outlineStyle=style;
}

	public int getOutlineStyle()
{
return outlineStyle;
}

    public void setOutlineWidth(int width)
{
outlineWidth=width;
}

	public int getOutlineWidth()
{
return outlineWidth
;
}
  
  
  /**
   * For an EPainter the painter holds the rank, so the new value is pushed to it.
   */
  public void setPainterRank(int rank){
    painterRank=rank;
    if ((myPainterInfo!=null)&&(myPainterInfo.getMyPainter()!=null)&&(myPainterInfo.getMyPainter() instanceof EPainter))
    ((EPainter)myPainterInfo.getMyPainter()).setRank(rank);
  }
  
  public int getPainterRank(){
    // Re-reads the rank from an EPainter, so a rank set on the painter directly is the one
    // reported.
    if ((myPainterInfo!=null)&&(myPainterInfo.getMyPainter()!=null)&&(myPainterInfo.getMyPainter() instanceof EPainter))
    painterRank=((EPainter)myPainterInfo.getMyPainter()).getRank();
    return painterRank;
  }
  public void setMyPainterInfo(PainterInfo pi){
    myPainterInfo=pi;
    if ((myPainterInfo!=null)&&(myPainterInfo.getMyPainter()!=null)&&(myPainterInfo.getMyPainter() instanceof EPainter))
            painterRank=((EPainter)myPainterInfo.getMyPainter()).getRank();
  }
  
  public PainterInfo getMyPainterInfo(){
    return myPainterInfo;
  }


  
  /**
    Sets the x position of the DrawingParameters.
      
    @param x the x position.
  */
  public void setX(int x){
    this.x=Math.max(0,x);
  }
  
  /**
    Returns the x position of the DrawingParameters.
      
    @return x the x position.
  */
  public int getX(){
    return x;
  }

  /**
    Sets the y position of the DrawingParameters.
      
    @param y the y position.
  */
  public void setY(int y){
    this.y=Math.max(0,y);
  }
  
  /**
    Returns the y position of the DrawingParameters.
      
    @return y the y position.
  */
  public int getY(){
    return y;
  }

  /**
    Sets the width of the DrawingParameters.
      
    @param width the width.
  */
  public void setWidth(int width){
    this.width=Math.abs(width);
  }
  
  /**
    Returns the width of the DrawingParameters.
      
    @return width the width.
  */
  public int getWidth(){
    return width;
  }

  /**
    Sets the height of the DrawingParameters.
      
    @param h the height.
  */
  public void setHeight(int h){
    height=Math.abs(h);
  }
  
  /**
    Returns the height of the DrawingParameters.
      
    @return h the height.
  */
  public int getHeight(){
    return height;
  }

  /**
    Sets the interiorColor of the DrawingParameters.
      
    @param interiorColor a Color.
  */
  public void setInteriorColor(Color interiorColor){
    this.interiorColor=interiorColor;
  }
  
  /**
    Returns the interiorColor of the DrawingParameters.
      
    @return interiorColor the interiorColor associated to the DrawingParameters.
  */
  public Color getInteriorColor(){
    return interiorColor;
  }

  /**
    Sets the outlineColor associated to the DrawingParameters.
      
    @param outlineColor a Color.
  */
  public void setOutlineColor(Color outlineColor){
    this.outlineColor=outlineColor;
  }
  
  /**
    Returns the outlineColor of the DrawingParameters.
      
    @return outlineColor the outlineColor of the DrawingParameters.
  */
  public Color getOutlineColor(){
    return outlineColor;
  }

  /**
    Sets the hasInterior boolean of the DrawingParameters.
      
    @param hasInterior the new state of hasInterior.
  */
  public void setHasInterior(boolean hasInterior){
    this.hasInterior=hasInterior;
  }
  
  /**
    Returns the hasInterior info of the DrawingParameters.
      
    @return boolean saying if the DrawingParameters has an interior or not.
  */
  public boolean isHasInterior(){
    return hasInterior;
  }

  /**
    Sets the hasOutline boolean of the DrawingParameters.
      
    @param hasOutline the new state of hasOutline.
  */
  public void setHasOutline(boolean hasOutline){
    this.hasOutline=hasOutline;
  }
  
  /**
    Returns the hasOutline info of the DrawingParameters.
      
    @return boolean saying if the DrawingParameters has an outline or not.
  */
  public boolean isHasOutline(){
    return hasOutline;
  }

 
  
    /**
    Sets the Font of the DrawingParameters.
      
    @param font a font.
  */
  public void setFont(Font font){
    this.font=font;
  }
  
  /**
    Returns the font of the DrawingParameters.
      
    @return font the font.
  */
  public Font getFont(){
    return font;
  }



  public boolean sameAs(DrawingParameters parms){
  
  // Compares fonts by name, size and style, and colors by their toString text. Rank and
  // PainterInfo are not compared. Both sides need non-null fonts and colors.
  return (((this.getFont().getName().equals(parms.getFont().getName()))&&(this.getFont().getSize()==parms.getFont().getSize()))&&
          (this.getFont().getStyle()==parms.getFont().getStyle())&&
          (this.getHeight()==parms.getHeight())&&
          (this.getInteriorColor().toString().equals(parms.getInteriorColor().toString()))&&
          (this.getOutlineColor().toString().equals(parms.getOutlineColor().toString()))&&
          (this.getWidth()==parms.getWidth())&&
          (this.getX()==parms.getX())&&
          (this.getY()==parms.getY())&&
          (this.isHasInterior()==parms.isHasInterior())&&
          (this.isHasOutline()==parms.isHasOutline()))
          &&
          ((this.getOutlineStyle()==parms.getOutlineStyle())&&
          (this.getOutlineWidth()==parms.getOutlineWidth()));
  
  }

/**
 * Drops the font and colors. sameAs and painting with these parameters then fail. Any Throwable is
 * printed.
 */
public void eraseMyAwts(){
 try{
 font=null;
 interiorColor=null;
 outlineColor=null;
 this.finalize();
 }catch (Throwable e){
 System.out.println("Exception in DrawingParameters.eraseAwts() "+e.getMessage());
 }
}
}
