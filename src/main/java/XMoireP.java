/*
 * Paints a moire pattern: a fan of one-pixel lines from the box center to every border pixel,
 * alternating between the interior and outline colors. The pattern is drawn once into an offscreen
 * image. Later paints copy that image and only rebuild it when the size or either color RGB value
 * has changed.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.IOException;

public class XMoireP extends MPainter implements EPainter
{
  protected PainterDialog myDialog = new PainterDialog ();
  protected Frame myFrame = null;
  //Dialogbox

  //additional working variables
  Image img;
  /**
   * Offscreen image, its Graphics, and the size and colors it was last drawn with; together they
   * decide whether paint must redraw.
   */
  Graphics gr;
  int cachedWidth;
  int cachedHeight;
  Color cachedInteriorColor;
  Color cachedOutlineColor;

  public void vcInit(){}

  public PainterDialog getMyDialog ()
  {
    return myDialog;
  }

  public void loadFrom(DataInputStream din) throws IOException {
   try{
     super.loadFrom(din);
     myDialog.myActions=myActions;
     myDialog.myRepaints=myRepaints;
     myDialog.myFKeys=myKeys;
   } catch (IOException e) {System.out.println("ERROR in methode XMoireP.loadFrom(): "+e.toString()); throw e;}
  }
  public void paint (Graphics g, int x, int y, int w, int h, Color interiorColor, Color outlineColor, boolean hasInterior, boolean hasOutline, Component observer, int paintAction, int lineStyle, int lineAttributeWidth)
  {
    // Any exception during painting is printed and swallowed, so a failed image creation leaves
    // the area partly painted.
    try    {
        super.paint(g,x,y,w,h,interiorColor,outlineColor,hasInterior,hasOutline,observer,paintAction,lineStyle,lineAttributeWidth);
        if(myHIDEPAINTER||myHIDEPAINTERGROUP)return;
        if(myHASINTERIOR){
          g.setColor(myINTERIORCOLOR);
          g.fillRect(x,y,w,h);
        }
        boolean needsRedraw=false;
        // Boxes narrower or shorter than 2 pixels get only the interior fill and no pattern.
        if (w<2||h<2) return;
        if(img==null||w!=cachedWidth||h!=cachedHeight){
           img = observer.createImage(w,h);
           gr = img.getGraphics();
           cachedWidth=w;cachedHeight=h;needsRedraw=true;
        }
        // Colors are compared by RGB value, so an equal but different Color object does not force
        // a redraw.
        if(needsRedraw||(cachedInteriorColor==null||cachedInteriorColor.getRGB()!=myINTERIORCOLOR.getRGB()
          ||cachedOutlineColor==null||cachedOutlineColor.getRGB()!=myOUTLINECOLOR.getRGB())){
          int mx=w/2;
          int my=h/2;
          Color colorOn=myINTERIORCOLOR;
          // top (height = 0)
          for(int i=0;i<w;i++){gr.setColor(colorOn);gr.drawLine(mx,my,i,0);
            colorOn=(colorOn==myINTERIORCOLOR?myOUTLINECOLOR:myINTERIORCOLOR);
          }
          // right (width = w)
          for(int i=0;i<h;i++){gr.setColor(colorOn);gr.drawLine(mx,my,w,i);
            colorOn=(colorOn==myINTERIORCOLOR?myOUTLINECOLOR:myINTERIORCOLOR);
          }
          // bottom (height = h)
          for(int i=(w-1);i>0;i--){gr.setColor(colorOn);gr.drawLine(mx,my,i,h);
            colorOn=(colorOn==myINTERIORCOLOR?myOUTLINECOLOR:myINTERIORCOLOR);
          }
          // left (width = 0)
          for(int i=(h-1);i>0;i--){gr.setColor(colorOn);gr.drawLine(mx,my,0,i);
            colorOn=(colorOn==myINTERIORCOLOR?myOUTLINECOLOR:myINTERIORCOLOR);
          }
          cachedInteriorColor=myINTERIORCOLOR;
          cachedOutlineColor=myOUTLINECOLOR;
        }
        g.drawImage(img,x,y,observer);
        if(myHASOUTLINE)    {
          g.setColor(myOUTLINECOLOR);
          g.drawRect(x,y,w-1,h-1);
        }
    } catch (Exception e) {System.out.println("Exception in XMoireP.paint() "+e.getMessage());}
  }

}
