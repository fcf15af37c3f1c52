/*
 * Computes and paints a vertical scroll bar: an up button at the top, a down button at the bottom,
 * and a track between them holding a cursor whose size and position reflect how many rows are
 * shown out of the total. Every setter stores its value and then calls calculateZones, so the
 * rectangles always match the latest settings and the hit-test methods can be called at any time.
 * paint only draws the precomputed rectangles, taking each button's pressed state from its caller.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
public class Scroller
{
  Color interiorColor=new Color(230, 230, 230);
  private Rectangle zoneBounds=new Rectangle();
  private Rectangle zoneIntern=new Rectangle();
  private Rectangle zoneUp=new Rectangle();
  private Rectangle zoneDown=new Rectangle();
  private Rectangle cursorZone=new Rectangle();
  private int upDownHeight=0;
  private int width=0;
  private int height=0;
  private int posX=0;
  private int posY=0;
  private int cursorY0=0;
  private int cursorH=0;
  private int cursorPosY=0;
  private int nbRowShown=1;
  private int nbRowTotal=1;
  private int index=0;
  /**
   * First visible row. calculateZones places the cursor from this value, while index is only
   * stored.
   */
  private int begIndex=0;
  private Drawing myDrawing=new Drawing();
//----------------------------------------------------------------------------
public void vcInit()
{
;
}
//----------------------------------------------------------------------------
  public Scroller()
  {
    ;
  }
//--------------------------------------------------------------------------------
  public Scroller(int w,int h,int uDh,int pX,int pY,int nRT,int nRS,int i,int b)
  {
    // Each setter recomputes the zones with whatever has been set so far. Only the last call,
    // after begIndex is set, gives the final layout.
    setWidth(w);
    setHeight(h);
    setUpDownHeight(uDh);
    setPosX(pX);
    setPosY(pY);
    setNbRowTotal(nRT);
    setNbRowShown(nRS);
    setIndex(i);
    setBegIndex(b);
  }
//--------------------------------------------------------------------------------
  public void setBegIndex(int b)
  {
    begIndex=b;
    calculateZones();
  }
//--------------------------------------------------------------------------------
  public void setNbRowTotal(int nRT)
  {
    nbRowTotal=nRT;
    calculateZones();
  }
//--------------------------------------------------------------------------------
  public int getNbRowTotal()
  {
    return nbRowTotal;
  }
//--------------------------------------------------------------------------------
  public void setNbRowShown(int nRS)
  {
    nbRowShown=nRS;
    calculateZones();
  }
//--------------------------------------------------------------------------------
  public int getNbRowShown()
  {
    return nbRowShown;
  }
//--------------------------------------------------------------------------------
  public void setIndex(int i)
  {
    index=i;
    calculateZones();
  }
//--------------------------------------------------------------------------------
  public void setWidth(int w)
  {
    width=w;
    calculateZones();
  }
//--------------------------------------------------------------------------------
  public void setHeight(int h)
  {
    height=h;
    calculateZones();
  }
//--------------------------------------------------------------------------------
  public int getHeight()
  {
    return height;
  }
//--------------------------------------------------------------------------------
  public void setUpDownHeight(int uDH)
  {
    upDownHeight=uDH;
    calculateZones();
  }
//--------------------------------------------------------------------------------
  public void setPosX(int pX)
  {
    posX=pX;
    calculateZones();
  }
//--------------------------------------------------------------------------------
  public void setPosY(int pY)
  {
    posY=pY;
    calculateZones();
  }
//--------------------------------------------------------------------------------
  public void calculateZones()
  {
    zoneBounds.setBounds(posX, posY, width, height);
    zoneUp.setBounds(posX,posY,width,upDownHeight);
    zoneDown.setBounds(posX,posY+height-upDownHeight,width,upDownHeight);
    // The track is what remains between the two buttons: the height minus twice upDownHeight.
    zoneIntern.setBounds(posX,posY+upDownHeight,width,height-2*upDownHeight);
    cursorY0=zoneIntern.y;
    cursorH=zoneIntern.height;
    cursorPosY=zoneIntern.y;
    // When every row fits, or the total is zero, the cursor fills the whole track, and paint then
    // leaves it undrawn.
    if (nbRowTotal!=0&&nbRowTotal>nbRowShown)
    {
      // The products are integer divisions done before the Float wrapping, so results truncate.
      // For example, a track 160 high with 10 of 40 rows shown and begIndex 12 gives cursorH 40
      // and cursorPosY at the track top plus 48.
      cursorH=(new Float(nbRowShown*zoneIntern.height/nbRowTotal)).intValue();
      cursorPosY=cursorY0+(new Float(begIndex*zoneIntern.height/nbRowTotal)).intValue();
      // Clamping keeps the cursor inside the track. In the example, the cursor top can go no lower
      // than the track top plus 120.
      if (cursorPosY<cursorY0) cursorPosY=cursorY0;
      else if (cursorPosY>zoneIntern.y+zoneIntern.height-cursorH) cursorPosY=zoneIntern.y+zoneIntern.height-cursorH;
    }
    cursorZone.setBounds(zoneIntern.x,cursorPosY,zoneIntern.width,cursorH);
  }
//--------------------------------------------------------------------------------
  public boolean inZoneBounds(int x, int y)
  {
    return zoneBounds.contains(x,y);
  }
//--------------------------------------------------------------------------------
  public boolean inZoneUp(int x, int y)
  {
    return zoneUp.contains(x,y);
  }
//--------------------------------------------------------------------------------
  public boolean inZoneDown(int x, int y)
  {
    return zoneDown.contains(x,y);
  }
//--------------------------------------------------------------------------------
  public boolean inZoneIntern(int x, int y)
  {
    return zoneIntern.contains(x,y);
  }
//----------------------------------------------------------------------------
  public void paint(Graphics g,boolean justDown, boolean justUp)
  {
    try
    {
      g.setColor(interiorColor);
      g.fillRect(zoneIntern.x,zoneIntern.y,zoneIntern.width,zoneIntern.height);
      g.setColor(Color.black);
      myDrawing.drawButton(g,"",justUp,zoneUp.x,zoneUp.y,zoneUp.width,zoneUp.height);
      myDrawing.drawButton(g,"",justDown,zoneDown.x,zoneDown.y,zoneDown.width,zoneDown.height);
      // Arrow images are inset by 2 pixels on each side of their buttons and use the same pressed
      // flag as the button.
      myDrawing.drawImage(g,Drawing.INC,zoneUp.x+2,zoneUp.y+2,zoneUp.width-4,zoneUp.height-4,0,justUp);
      myDrawing.drawImage(g,Drawing.DEC,zoneDown.x+2,zoneDown.y+2,zoneDown.width-4,zoneDown.height-4,0,justDown);
      // A cursor as tall as the track means there is nothing to scroll, so it is not drawn.
      if (cursorZone.height!=zoneIntern.height) myDrawing.drawButton(g,"",false,cursorZone.x,cursorZone.y,cursorZone.width,cursorZone.height);
    }
    catch(Exception e)
    {
      // Painting errors are printed and swallowed, so they never reach the caller.
      System.out.println("Exception in Scroller.paint() "+e.getMessage());
    }
  }
}
