import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
  * Practical class for managing data curves. Roughly equivalent to struct x <br>[] &amp; y <br>[] data in a pure C
  * program.
  */
public class Curve extends GElement {

   /**
     ************************************************************************
     * Here are the main attributes.<br> -- points are the points of the curve; <br> -- range is the range of the
     * curve; <br> -- nbOfPoint is the number of points of the curve; <br> -- principal indicates if the curve is
     * the principal curve of a superposed 2Ds.<br> --------------------------------------------------------------
     * <br>
     ************************************************************************
     */

   private RingVector points;

   private Range range;

   private boolean principal;

   //to store the real number of points if the stored to file has a different .[nb] value
   public int nbOfPoint;

   //----------------------------------------------------------------
   // CONSTRUCTEURS CONSTRUCTEURS CONSTRUCTEURS CONSTRUCTEURS CONSTRUCTEURS
   //----------------------------------------------------------------
   /**
     * Constructor<br>
     */
   public Curve() {
      // An empty curve with an all-zero range that is not principal.
      this(new RingVector(), new Range(0.0, 0.0, 0.0, 0.0), false);
   }

   //----------------------------------------------------------------

   /**
     * Constructor<br>
     */
   public Curve(RingVector pPoints, Range pRange, boolean pIsPrincipal) {

      this.points = pPoints;
      this.range = pRange;
      this.principal = pIsPrincipal;
      // Element type code for curves.
      this.type = CURVE;//curve element type

   }

   //----------------------------------------------------------------
   // CONSTRUCTEURS CONSTRUCTEURS CONSTRUCTEURS CONSTRUCTEURS CONSTRUCTEURS
   //----------------------------------------------------------------

   /**
     * Constructor<br>
     */
   public Curve(Vector pPoints, Range pRange, boolean pIsPrincipal) {
      // Elements are copied into a new RingVector of the same size. The given Vector is not kept.
      this.points = new RingVector(pPoints.size());
      for (int i = 0; i < pPoints.size(); i++)
         this.points.add(pPoints.elementAt(i));
      this.range = pRange;
      this.principal = pIsPrincipal;
      this.type = CURVE;//curve element type

   }

   //----------------------------------------------------------------
   // CONSTRUCTEURS CONSTRUCTEURS CONSTRUCTEURS CONSTRUCTEURS CONSTRUCTEURS
   //----------------------------------------------------------------

   /**
     * Constructor<br>
     */
   public Curve(Curve hCurve) {
      // The new curve shares the same RingVector and Range objects as hCurve, so changes to one
      // show in the other.
      this(hCurve.getPoints(), hCurve.getRange(), hCurve.isPrincipal());
   };


   //----------------------------------------------------------------
   // GETS AND SETS GETS AND SETS GETS AND SETS GETS AND SETS
   //----------------------------------------------------------------

   public MONPoint getPointAt(int hIndex) throws ArrayIndexOutOfBoundsException {
      return (MONPoint)this.points.elementAt(hIndex);
   }

   public RingVector getPoints() {
      return this.points;
   }

   //that avoids getting the vector
   public int getSize() {
      return this.points.size();
   }

   public Range getRange() {
      return this.range;
   }

   public boolean isPrincipal() {
      return this.principal;
   }

   //----------------------------------------------------------------
   // POINTS PROCEDURES POINTS PROCEDURES POINTS PROCEDURES POINTS
   //----------------------------------------------------------------

   public int pointsVectorSize() {
      return this.points.size();
   }


   //----------------------------------------------------------------
   // POINTS PROCEDURES POINTS PROCEDURES POINTS PROCEDURES POINTS
   //----------------------------------------------------------------

   public void addPoint(MONPoint hPoint) {
      this.points.add(hPoint);
   }

   //----------------------------------------------------------------
   // POINTS PROCEDURES POINTS PROCEDURES POINTS PROCEDURES POINTS
   //----------------------------------------------------------------

   public void removePoint(int pIndexRemove) {
      this.points.removeElementAt(pIndexRemove);
   }

   //----------------------------------------------------------------
   // POINTS PROCEDURES POINTS PROCEDURES POINTS PROCEDURES POINTS
   //----------------------------------------------------------------

   public void setPointAt(MONPoint hPoint, int pIndexSet) {
      this.points.setElementAt(hPoint, pIndexSet);
   }

   //----------------------------------------------------------------
   // POINTS PROCEDURES POINTS PROCEDURES POINTS PROCEDURES POINTS
   //----------------------------------------------------------------

   public void setPoints(RingVector hPoints) {
      // Replaces the reference only.
      this.points = hPoints;
   }

   //----------------------------------------------------------------
   // POINTS PROCEDURES POINTS PROCEDURES POINTS PROCEDURES POINTS
   //----------------------------------------------------------------

   /**
     * Sets the range attribute of the Curve object
     *
     * @param hValue The new range value
     */
   public void setRange(Range hValue) {
      this.range = hValue;
   }

   /**
     * Sets the principal attribute of the Curve object
     *
     * @param hValue The new principal value
     */
   public void setPrincipal(boolean hValue) {
      this.principal = hValue;
   }

   //----------------------------------------------------------------
   // POINTS PROCEDURES POINTS PROCEDURES POINTS PROCEDURES POINTS
   //----------------------------------------------------------------

   /**
     * Sets the number of elements of the points vector
     *
     * @param hValue The new number of elements
     */
   public void setPointsVectorSize(int hValue) {
      this.points.setNumberElements(hValue);
   }

   /**
     * Load the coordinates values of points into the instance of the object.<br>
     *
     * @param hPoints A string containing the different points values.
     */

   public int load(String hPoints) {
      //return the index reached in the string

      int contPoints = 0;
      // Starts at -1 and becomes 1 before the loop. Each point token then adds its length plus one
      // delimiter. For "1,2;3,4" it returns 1 + 4 + 4 = 9. A leading count token is not added.
      int indexOfBeginningOfLastToken = -1 ;
      String STOKENS = "\t\n\r\f;";
      String delimiter = ",";
      int i = 0;

      if (defines.debug)
         System.out.println("> Curve.load()...");

      try {

         // Previous points are dropped even if parsing later fails.
         this.points = new RingVector();
         String tempPoints = hPoints.substring(0);

         // Points are separated by tab, newline, CR, form feed or semicolon, but not by space. A
         // comma splits time from value inside a point. Runs of separators yield no empty tokens.
         StringTokenizer st = new StringTokenizer( tempPoints, STOKENS );

         indexOfBeginningOfLastToken += 2;

         //an optional leading token without comma gives the number of points
         if (st.hasMoreTokens()) {
            String t = st.nextToken();
            // A first token without a comma is the point count and goes into nbOfPoint, which is
            // not checked against the points parsed. If it is not an integer, the outer catch ends
            // the load with no points. A first token with a comma is a point, so the tokenizer is
            // restarted to keep it.
            if (t.indexOf(',') == -1)
               this.nbOfPoint = (Integer.parseInt(t));
            else
               st = new StringTokenizer(tempPoints, STOKENS);
         }

         while (st.hasMoreTokens()) {
            String token = st.nextToken();

            indexOfBeginningOfLastToken = indexOfBeginningOfLastToken + token.length() + 1;


            String trimmedToken = token.trim();

            // Tokens made only of blanks are skipped and not counted in i.
            if (!trimmedToken.equals("")) {

               i++;
               try {
                  StringTokenizer ss = new StringTokenizer(trimmedToken, delimiter);

                  //each point is given as "time,value"
                  float vTime = Float.valueOf(ss.nextToken()).floatValue();
                  float vValue = Float.valueOf(ss.nextToken()).floatValue();
                  // The time is parsed as a float and truncated to long, so "2.9,5" gives time 2.
                  // Times above 16777216 are first rounded to float precision.
                  MONPoint monpoint = new MONPoint(IMasterTimeStamp.TIMESTAMPDEFAULTONLINE, vValue, (long)vTime);
                  this.points.addElement(monpoint);


                  contPoints++;
               } catch (Exception e) {
                  // A bad point is skipped and parsing goes on. A missing value token also lands
                  // here.
                  System.err.println("! Point at " + i + " failed, " + e.getMessage());
               }
            }

         }

         if (defines.debug) {
            System.out.println(this);
            System.out.println("> Number of points successfully parsed: " + contPoints + " / " + i);
         }

      } catch (Exception e) {
         System.err.println("! Curve.load() failed at point " + i + ", " + e.getMessage());
      }

      return indexOfBeginningOfLastToken;
   }

   /**
     * Paint the curve.<br>
     */
   public void paint(Graphics g, double RatioX, double RatioY, int OriginGraphX, int OriginGraphY, double valx, double valy, double maxx, double maxy, Color pColor, 
   int ppenSizeX, int pPenSizeY, int plotWidth, int plotHeight) {
      try {
         MONPoint P;
         RingVector Pts = this.points;
         double x, y, // new position of the point
         xj, yj;      // old position of the point

         // An empty curve draws nothing and leaves the colour unchanged.
         if (Pts.size() > 0) {

            Color vOriginalColor = g.getColor();
            // The curve's own colour takes precedence over pColor.
            if (this.color != null) g.setColor(this.color);
            else g.setColor(pColor);

            P = (MONPoint)Pts.elementAt(0);
            //start by plotting the first point
            x = OriginGraphX + (Math.round(RatioX * (P.getMONPointTimeStampInMs() - valx)));
            y = OriginGraphY - (Math.round(RatioY * (P.MONPointValue - valy)));

            // An offline timestamp with its state bit set is drawn as a state marker on the
            // baseline rather than at its value.
            if (
            (P.MONPointTimestamp.myTimestampType == IMasterTimeStamp.TIMESTAMPSAIAOFFLINE) && (P.isMONPointSaiaOFTTimeStampBitStateSet() == true)) {
               y = OriginGraphY;
               P.paintStatePoint(g, (int)x, (int)y, pColor, ppenSizeX, pPenSizeY);
            }

            // The previous position is kept even for a state marker, so the next segment starts
            // from the baseline.
            xj = x; // save new position of point
            yj = y;
            for (int i=1; i<Pts.size(); i++) {
               P = (MONPoint)Pts.elementAt(i);
               x = P.getMONPointTimeStampInMs() - valx;//clear the offset values according to the GCurve settings
               y = P.MONPointValue - valy;//clear the offset values according to the GCurve settings
               x = OriginGraphX + Math.round(RatioX * x);
               y = OriginGraphY - Math.round(RatioY * y);
               if (
               (P.MONPointTimestamp.myTimestampType == IMasterTimeStamp.TIMESTAMPSAIAOFFLINE)) { //there a state change here
                  // A state point gets a marker and no segment leading to it.
                  if (P.isMONPointSaiaOFTTimeStampBitStateSet() == true) {
                     y = OriginGraphY;
                     P.paintStatePoint(g, (int)x, (int)y, pColor, ppenSizeX, pPenSizeY);
                  } else {
                     defines.drawOutlineLine(g, (int)xj, (int)yj, (int)x, (int)y, g.getColor(), ppenSizeX, pPenSizeY);
                  }
               } else { //normal mode
                  defines.drawOutlineLine(g, (int)xj, (int)yj, (int)x, (int)y, g.getColor(), ppenSizeX, pPenSizeY);
               }

               xj = x; yj = y;
            }
            // Restores the caller's colour, so the next drawing on g is unaffected.
            g.setColor(vOriginalColor);
         }
      } catch (Exception e) { System.out.println("Exception in Curve paint() " + e.getMessage()); }
   }

   public String toString() {
      // Shows nbOfPoint, the count read from the text, not the number of stored points.
      return getClass().getName() + " [" + this.nbOfPoint + "]";
   }
}
