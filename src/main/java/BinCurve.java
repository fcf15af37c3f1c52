/*
 * Reads a binary curve from a stream and draws it as a polyline. The stream holds three ASCII
 * integers, each ended by ';' (x type, y type and point count), followed by one byte per
 * coordinate. Coordinates of a signed type are read as signed bytes and shifted up by 127.
 * Painting maps the 0–255 coordinate range onto the curve's width and height, with y growing
 * upward from yPos.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.DataInputStream;
import java.util.Vector;

/** This clas manages binary curves data
*
*/

public class BinCurve extends GElement {

/**
 * Type codes read from the stream header; any value other than 1 is read as unsigned.
 */
public static final int UNSIGNED_BYTE = 0;
public static final int SIGNED_BYTE = 1;

/**
 * Replaced on each read of point data, so old points never mix with new ones.
 */
private Vector points = new Vector();

public int nbOfPoint;
int width;
int height;

int binXOffset;
int binYOffset;

int xDataType=UNSIGNED_BYTE;
int yDataType=UNSIGNED_BYTE;
  
public BinCurve() {

  // Default size of 1 by 1, so every point of a default curve paints within about one pixel of its
  // origin.
  this(1 ,1);

  nbOfPoint = 0;
  binXOffset = 0;
  binYOffset = 0;
}

public BinCurve(int width, int height) {

  this.width = width;
  this.height = height;
  nbOfPoint=0;
  binXOffset = 0;
  binYOffset = 0;

}

public int load(String st) {

  // Loading from a string is not supported, and -1 is always returned.
  return -1;
  }

/**
 * Returns the number of header characters read (excluding the ';' markers) plus the number of
 * points read, or the count reached when an exception stops the load.
 */
public int load(DataInputStream dis) {

int i = 0;
nbOfPoint = 0;
binXOffset = 0;
binYOffset = 0;

if(defines.debug)
  System.out.println("> BinCurve.load()...");

  try{
    int a;
    StringBuffer data;

    // reading x data type
    a = 0;
    data = new StringBuffer("");
    // Bytes are collected until ';'; for example, the header "1;0;3;" gives a signed x, an
    // unsigned y and 3 points. A stream that ends before ';' throws, and the catch below logs it.
    while ((a = dis.readUnsignedByte()) != (int)';') {
      i ++;
      data.append((char)a);
      }
    xDataType = Integer.parseInt(new String(data));
    // A signed byte (-128..127) plus 127 gives -1..254, so -128 becomes -1 and 127 becomes 254,
    // near the unsigned range of 0..255.
    if(xDataType == SIGNED_BYTE)
      binXOffset = 127;

    // reading y data type
    a = 0;
    data = new StringBuffer("");
    while ((a = dis.readUnsignedByte()) != (int)';') {
      i ++;
      data.append((char)a);
      }
    yDataType = Integer.parseInt(new String(data));
    if(yDataType == SIGNED_BYTE)
      binYOffset = 127;

    // reading number of points
    a = 0;
    data = new StringBuffer("");
    while ((a = dis.readUnsignedByte()) != (int)';') {
      i ++;
      data.append((char)a);
      }
    nbOfPoint = Integer.parseInt(new String(data));
    // reading points data
    i += read8BitDataPoints(dis);

    if(defines.debug) {
      System.out.println(this);
      System.out.println("> Number of points successfully parsed: " + i + " / " + nbOfPoint);
      }

  }
  catch(Exception e){
    System.err.println("! Curve.load() failed at point " + i  + ", " + e.getMessage());
    }

  return i;
  }

// ---------------------------------------------

private int read8BitDataPoints(DataInputStream dis) {

int i = 0;
int tempX = 0;
int tempY = 0;
boolean signedX=false;
boolean signedY=false;

try {
          // A fresh vector is used, so a read that fails partway keeps only the points read before
          // the failure.
          points = new Vector();

            if(xDataType == SIGNED_BYTE)
               signedX =true;

            if(yDataType == SIGNED_BYTE)
               signedY =true;

            // Each point takes two bytes, x first and then y.
            for(i = 0; i < nbOfPoint; i++){

               if (signedX)   tempX = dis.readByte();
               else           tempX = dis.readUnsignedByte();

               if (signedY)   tempY = dis.readByte();
               else           tempY = dis.readUnsignedByte();

               tempX += binXOffset;
               tempY += binYOffset;
               points.addElement(new Point( tempX , tempY));
               }
            }
         catch(Exception e){
         System.err.println("! Curve.read8BitDataPoints() failed at point " + i + ", " + e.getMessage());
         }

return i;
}

public void paint(Graphics g,double xscale, double yscale, int xPos, int yPos,double minx, double miny, double maxx, double maxy, Color color, int border, int thickness, int plotWidth, int plotHeight) {

  try {
  
      Color c = g.getColor();
    
      if(points.size() > 0) {
      
          // The element's own colour, when set, wins over the colour argument.
          if(this.color != null)
            g.setColor(this.color);
          else
            g.setColor(color);
        
         Point p = (Point)points.elementAt(0);
      
         // Scaling uses integer arithmetic: with width 200 and x 128, 128*200/256 gives 100, so
         // the point lands at xPos+100.
         double x1 = xPos + Math.round(p.x * this.width/256);
         // Y is subtracted, so with height 100 and y 64 (6400/256 = 25) the point lands at
         // yPos-25, above the baseline.
         double y1 = yPos - Math.round(p.y * this.height/256);
         double x2 = 0;
         double y2 = 0;
         
         // The loop starts at index 0, so the first segment runs from the first point to itself,
         // and a single point draws as a dot.
         for(int i = 0; i < points.size(); i++) {

            p = (Point)points.elementAt(i);
            // Using just negative y because paint Y is down, in this case (bincurve)
            // the coordinates are oriented as a real graph, with 0,0 at the bottom left
            x2 = xPos + Math.round(p.x * this.width/256);
            y2 = yPos - Math.round(p.y * this.height/256);
            g.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
            x1 = x2;
            y1 = y2;
         }
      }
    
      // Restores the caller's colour so later drawing on g is unaffected.
      g.setColor(c);
  } 
  catch (Exception e) {
    System.out.println("Exception in BinCurve paint() " + e.getMessage());
  }
}

public String toString() {

  return getClass().getName() + " [" + nbOfPoint + "]";

}

}
