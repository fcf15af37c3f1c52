/*
 * Paints a shaded sphere inside the given box by filling an int pixel array, wrapping it in a
 * MemoryImageSource and turning that into an Image through the caller Component. The image is
 * cached in img and rebuilt only when the box size, the mode flag myPAINTASSPHERE4P or the
 * relevant colors change. In one mode each pixel takes a color from a gradient between the
 * interior and outline colors, picked through a sine table and darkened by lighting. In the other
 * mode each pixel takes the interior color scaled by lighting, half transparent. Pixels outside
 * the circle stay 0, which is fully transparent.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.IOException;

public class XSphere2P extends MPainter implements EPainter {
  
  /**
   * Cached image, together with the size, colors and mode it was built with; paint compares
   * against these before rebuilding.
   */
  Image   img;
  int     cachedWidth, cachedHeight;
  Color   cachedInteriorColor;
  Color   cachedOutlineColor;
  static final int CMapSize = 256;
  boolean cachedPAINTASSPHERE4P = false;
  /**
   * Two-half lookup table for the second mode: the lower CMapSize entries are half-transparent
   * black for negative lighting, and the upper ones scale the interior color from black up to
   * full.
   */
  int[] colors;

  /**
   * Per-index gradient components for the first mode, refilled on each rebuild.
   */
  int[] reds = new int[CMapSize];
  int[] greens = new int[CMapSize];
  int[] blues = new int[CMapSize];
  
  protected PainterDialog myDialog = new PainterDialog();
  protected Frame myFrame          = null;
  
  
  public PainterDialog getMyDialog() {return myDialog;}
  
  public void loadFrom(DataInputStream dataInputStream) throws IOException {
    try {
      super.loadFrom(dataInputStream);
      
      myDialog.myActions  = myActions;
      myDialog.myRepaints = myRepaints;
      myDialog.myFKeys    = myKeys;
      
    } catch (IOException ioException) {
      System.out.println("ERROR in methode XSphere2P.loadFrom(): "+ioException.toString());
      throw ioException;
    }
  } //loadFrom

  // Compute the color of a shaded pixel based on decimal
  // "light" coordinates of the 3D point.
  //
  // The " & (CMapSize-1)" limits the returned color map index
  // to be less than or equal to the length of the color map
  // minus 1.
  //
  static int[] sin = new int[CMapSize];
  static {
    double angle = 0.0;
    for (int i = 0; i < CMapSize; i++) {
      // The cast truncates toward zero, so entries range from 1 to 255 and always index inside
      // reds, greens and blues.
      sin[i] = (int) (Math.sin(angle) * 127.0) + 128;
      angle += 0.02454369260617026;
    }
  }
  /**
   * The mask also keeps negative sums in range: x=-3, y=0, z=0 gives -9 & 255 = 247. The cast
   * applies to z before the multiplication.
   */
  static final int color(int x, int y, double z) {
    return sin[(x*3 + y*5 + (int)z*7) & (CMapSize-1)];
  }

  public void paint(Graphics g, int paintX, int paintY, int paintWidth, int paintHeight, Color interiorColor, Color outlineColor, boolean hasInterior, boolean hasOutline, 
  Component caller, int paintAction, int outlineStyle, int outlineWidth) {
    
    try {
      super.paint( g, paintX, paintY, paintWidth, paintHeight, interiorColor, outlineColor, hasInterior, hasOutline, 
      caller, paintAction, outlineStyle, outlineWidth);
      if (myHIDEPAINTER || myHIDEPAINTERGROUP) return;
      if (myHASINTERIOR) {
        g.setColor( myINTERIORCOLOR);
        g.fillRect( paintX, paintY, paintWidth, paintHeight);
      }
  
      // Boxes under 5 pixels in either direction get the fill only; this return also skips the
      // outline below.
      if (paintWidth < 5||paintHeight < 5) return; /*for speed */
      
      if (myPAINTASSPHERE4P) {
        // Colors are compared by RGB value, since the cached fields hold whichever Color objects
        // were current at the last rebuild.
        if (img == null || cachedPAINTASSPHERE4P != myPAINTASSPHERE4P ||paintWidth != cachedWidth || paintHeight != cachedHeight ||
          cachedInteriorColor == null ||cachedInteriorColor.getRGB()!=myINTERIORCOLOR.getRGB() ||
          cachedOutlineColor == null ||cachedOutlineColor.getRGB()!=myOUTLINECOLOR.getRGB()) {
  
          int[] pixels = new int[paintWidth*paintHeight]; //array to store the image
      
          // Components are shifted left 16 bits so the per-step difference keeps a fraction; e.g.
          // red going from 0 to 255 gives Rd = 65280, and entry 255 comes out as 254, one step
          // short of the outline red.
          int red1 = myINTERIORCOLOR.getRed()<<16;
          int green1 = myINTERIORCOLOR.getGreen()<<16;
          int blue1 = myINTERIORCOLOR.getBlue()<<16;
      
          int red2 = myOUTLINECOLOR.getRed()<<16;
          int green2 = myOUTLINECOLOR.getGreen()<<16;
          int blue2 = myOUTLINECOLOR.getBlue()<<16;
          int Rd=(red2-red1)/CMapSize, Gd=(green2-green1)/CMapSize, Bd=(blue2-blue1)/CMapSize;
    
          for(int n = 0; n<CMapSize; n++, red1+=Rd, green1+=Gd, blue1+=Bd) {
            reds[n] = red1>>16;
            greens[n] = green1>>16;
            blues[n] = blue1>>16;
          }
  
          // Leaves two pixels of margin on each side; e.g. a width of 20 gives radiusX 8 and
          // centerX 10, so the sphere spans columns 2 to 18.
          int radiusX  = (paintWidth -4)/2; //horizontal radius
          int radiusY = (paintHeight-4)/2; //vertical radius
          int centerX = paintWidth/2;
          int centerY = paintHeight/2;
          int x, y, s, si;
          double h,sh;
      
          int radiusSquared;
          // lshorter becomes sqrt(3) times the radius, the largest value that x - y + sh can
          // reach, so dividing by it keeps h between -1 and 1.
          double lshorter = Math.sqrt(3);
      
          // The smaller radius sets the sphere size so it stays round, and radiusSquared is that radius
          // squared.
          if (radiusX < radiusY) {
            lshorter *= radiusX; radiusSquared = radiusX*radiusX;
          } else {
            lshorter *= radiusY; radiusSquared = radiusY*radiusY;
          }
    
          // every computed point is mirrored into all eight octants
          for (y = 0; y <= radiusY; y++) {
            int yy = y*y;
            // x runs only up to y, covering one octant; the swapped writes cover the rest. The
            // test uses the smaller radius, so even swapped coordinates stay inside the array.
            for (x = 0; x <= y; x++) {
              if ((s = x*x + yy) <= radiusSquared) {
                sh = Math.sqrt(radiusSquared-s);
                // h is the surface point (x, y, sh) dotted with the fixed direction (1, -1, 1) and
                // divided by lshorter. Values below zero are clamped, so the far side is black.
                // Each of the eight writes recomputes h and the color index for its own mirrored
                // coordinates.
                h = (x - y + sh)/lshorter;
                if (h<0) h = 0;
                si = color(x,y,sh);
                pixels[(y+centerY)*paintWidth + x + centerX] = 0xff000000 |
                ((int)(reds[si]*h)<<16)|
                ((int)(greens[si]*h)<<8)|
                ((int)(blues[si]*h));
                h = (-x - y + sh)/lshorter;
                if (h<0) h = 0;
                si = color(-x,y,sh);
                pixels[(y+centerY)*paintWidth - x + centerX] = 0xff000000 |
                ((int)(reds[si]*h)<<16)|
                ((int)(greens[si]*h)<<8)|
                ((int)(blues[si]*h));
                h = (x + y + sh)/lshorter;
                if (h<0) h = 0;
                si = color(x,-y,sh);
                pixels[(centerY-y)*paintWidth + x + centerX] = 0xff000000 |
                ((int)(reds[si]*h)<<16)|
                ((int)(greens[si]*h)<<8)|
                ((int)(blues[si]*h));
                h = (y - x + sh)/lshorter;
                if (h<0) h = 0;
                si = color(-x,-y,sh);
                pixels[(centerY-y)*paintWidth - x + centerX] = 0xff000000 |
                ((int)(reds[si]*h)<<16)|
                ((int)(greens[si]*h)<<8)|
                ((int)(blues[si]*h));
      
                h = (y - x + sh)/lshorter;
                if (h<0) h = 0;
                si = color(y,x,sh);
                pixels[(x+centerY)*paintWidth + y + centerX] = 0xff000000 |
                ((int)(reds[si]*h)<<16)|
                ((int)(greens[si]*h)<<8)|
                ((int)(blues[si]*h));
                h = (-y - x + sh)/lshorter;
                if (h<0) h = 0;
                si = color(-y,x,sh);
                pixels[(x+centerY)*paintWidth - y + centerX] = 0xff000000 |
                ((int)(reds[si]*h)<<16)|
                ((int)(greens[si]*h)<<8)|
                ((int)(blues[si]*h));
                h = (y + x + sh)/lshorter;
                if (h<0) h = 0;
                si = color(y,-x,sh);
                pixels[(centerY-x)*paintWidth + y + centerX] = 0xff000000 |
                ((int)(reds[si]*h)<<16)|
                ((int)(greens[si]*h)<<8)|
                ((int)(blues[si]*h));
                h = (x - y + sh)/lshorter;
                if (h<0) h = 0;
                si = color(-y,-x,sh);
                pixels[(centerY-x)*paintWidth - y + centerX] = 0xff000000 |
                ((int)(reds[si]*h)<<16)|
                ((int)(greens[si]*h)<<8)|
                ((int)(blues[si]*h));
              }
            }
          } //for y
    
          // A null caller throws here; the catch below prints the exception and nothing more is
          // drawn.
          img = caller.createImage(new MemoryImageSource(paintWidth, paintHeight, pixels, 0, paintWidth));
      
          cachedWidth = paintWidth;
          cachedHeight = paintHeight;
          // Only references are stored; the next call compares their RGB values.
          cachedInteriorColor = myINTERIORCOLOR;
          cachedOutlineColor = myOUTLINECOLOR;
          cachedPAINTASSPHERE4P = myPAINTASSPHERE4P;
        }
        g.drawImage(img, paintX, paintY, caller);
  
  
      } else {
        // The table depends only on the interior color, so a change in that color or in the mode
        // clears img, which forces the rebuild below.
        if (cachedInteriorColor == null || cachedPAINTASSPHERE4P != myPAINTASSPHERE4P ||cachedInteriorColor.getRGB()!=myINTERIORCOLOR.getRGB()) {
          int red = myINTERIORCOLOR.getRed();
          int green = myINTERIORCOLOR.getGreen();
          int blue = myINTERIORCOLOR.getBlue();
          colors = new int[2*CMapSize];
          for (int i=0; i<CMapSize; i++) {
            colors[i] = 0x80000000;
            colors[i+CMapSize] = 0x80000000 | red*i/(CMapSize-1)<<16 | green*i/(CMapSize-1)<<8 | blue*i/(CMapSize-1);
          }
          img = null;
        }
        if (img == null || paintWidth != cachedWidth || paintHeight != cachedHeight) {
          int[] pixels = new int[paintWidth*paintHeight];
          int radiusX  = (paintWidth -4)/2; //horizontal radius
          int radiusY = (paintHeight-4)/2; //vertical radius
          int centerX = paintWidth/2;
          int centerY = paintHeight/2;
          double lightscale, d;
          int x, y, p1, p2, p3, p4, p5, p6, p7, p8;
          int rd0, rd;
      
          int radiusSquared;
          double lshorter = Math.sqrt(3);
      
          if (radiusX < radiusY) { lshorter *= radiusX; radiusSquared = radiusX*radiusX; }
          else { lshorter *= radiusY; radiusSquared = radiusY*radiusY; }
          // Dividing by lightscale maps the lighting sum into -255..255, and adding CMapSize turns
          // it into a valid index in colors, with negative values truncated toward zero.
          lightscale = lshorter/(CMapSize-1); // vector length normalize to [0,CMapSize-1] range
    
          // rd0 tracks y*y by adding 2y-1 after each increment of y; e.g. going from y=2 (rd0 4)
          // to y=3 adds 5, giving 9.
          for (y = 0, rd0 = 0; y <= radiusY; y++, rd0 += y+y-1) {
            // p1 and p2 walk right and left from the center column on row centerY+y, and p3 and p4
            // do the same on row centerY-y. p5 to p8 walk down or up columns centerX+y and
            // centerX-y starting from row centerY, which gives the eight mirrored octants.
            p1 = (y + centerY)*paintWidth + centerX;
            p2 = p1;
            p3 = (centerY - y)*paintWidth + centerX;
            p4 = p3;
            p5 = centerY*paintWidth + y + centerX;
            p6 = centerY*paintWidth - y + centerX;
            p7 = p5;
            p8 = p6;
        
            // rd holds x*x + y*y
            for (x=0, rd = rd0; x <= y; x++, rd += x+x-1) {
              // rd grows with x, so once a point falls outside the circle the rest of the row does
              // too, and the pointers that stop advancing are never used again.
              if (rd <= radiusSquared) {
                d = Math.sqrt(radiusSquared-rd);
                pixels[p1++] = colors[(int)((x-y+d)/lightscale) + CMapSize];
                pixels[p2--] = colors[(int)((-x-y+d)/lightscale) + CMapSize];
                pixels[p3++] = colors[(int)((x+y+d)/lightscale) + CMapSize];
                pixels[p4--] = colors[(int)((y-x+d)/lightscale) + CMapSize];
          
                pixels[p5] = colors[(int)((y-x+d)/lightscale) + CMapSize];
                p5 += paintWidth;
                pixels[p6] = colors[(int)((-y-x+d)/lightscale) + CMapSize];
                p6 += paintWidth;
                pixels[p7] = colors[(int)((y+x+d)/lightscale) + CMapSize];
                p7 -= paintWidth;
                pixels[p8] = colors[(int)((x-y+d)/lightscale) + CMapSize];
                p8 -= paintWidth;
              }
            }
          }
          img = caller.createImage(new MemoryImageSource(paintWidth, paintHeight, pixels, 0, paintWidth));
          cachedWidth = paintWidth;
          cachedHeight = paintHeight;
          cachedInteriorColor = myINTERIORCOLOR;
          cachedPAINTASSPHERE4P = myPAINTASSPHERE4P;
        }
        g.drawImage(img, paintX, paintY, caller);
      }
      if (myHASOUTLINE) {
        g.setColor(myOUTLINECOLOR);
        // drawRect includes both edges, so this frame spans paintWidth+1 by paintHeight+1 pixels.
        g.drawRect(paintX, paintY, paintWidth, paintHeight);
      }
    } catch (Exception E) {
      System.out.println("Exception in XSphere2P.paint() "+E.getMessage());
    }
  } //paint
  
}
