import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 *  Class that paints a 2D circular gauge
 * @see IBarGraphP
 * */

public class CircularGaugeP extends IBarGraphP implements EPainter {

         
    /**
     * Draws into the rectangle at pXFrom,pYFrom, using pWidth and pHeight as its width and height,
     * since they are passed to create() as a size. The superclass paints first.
     */
    public void paint(Graphics pGraphics,
               int pXFrom,int pYFrom,int pWidth,int pHeight,
               Color pInteriorColor,Color pOutlineColor,boolean pHasInterior,boolean pHasOutline,Component pObserver,
               int pPaintAction,int pOutlineStyle,int pOutlineWidth) {
               
        super.paint(pGraphics,pXFrom,pYFrom,pWidth,pHeight,
                    pInteriorColor,pOutlineColor,pHasInterior,pHasOutline,pObserver,
                    pPaintAction,pOutlineStyle,pOutlineWidth);
            
        // Nothing of the gauge is drawn when the options check fails.
        if (checksOptions() == false) return;
        
        
        //the main basic value
        double vRadius = Math.min(pWidth / 2, pHeight / 2);//OK if disk or square
        
        
        
        
        //some basic values
        int vMidX = pWidth / 2;
        // The centre is relative to the created graphics, whose origin is the gauge corner.
        int vMidY = pHeight / 2;
        
        //the initial min value position on the curve
        int vStartX = (int)(vMidX + vRadius * Math.cos(myUSEYMINANGLE * Math.PI / 180));
        // Angles are in degrees, counter-clockwise from three o'clock, and y is subtracted because
        // screen y grows downward. With a min angle of 90 the start point is (vMidX, vMidY -
        // vRadius), at the top.
        int vStartY = (int)(vMidY - vRadius * Math.sin(myUSEYMINANGLE * Math.PI / 180));
        
         //the graphics where to draw, with the origin at the gauge corner
         Graphics vGraphics = pGraphics.create(pXFrom,pYFrom,pWidth,pHeight);
         
         try {
            
           // The background is filled only when myRepaints is empty.
           if (myRepaints.size() == 0) {
               if (myHASINTERIOR == true) {//for opaque color mode
                  vGraphics.setColor(myINTERIORCOLOR);
                  vGraphics.fillRect(0, 0, pWidth, pHeight);
               }
            } 
            
            //if the info source is defined the value to show is taken from it
            if (myInfoToEdit != null) {
               //get the value 
               valToEdit = myUSEYMINVALUE;//default min_value
               try {
                  // If the source value does not parse, valToEdit keeps the min value set just
                  // above.
                  valToEdit = Double.valueOf(myInfoToEdit.getSourceValue()).doubleValue();
               } catch (Exception e) {
                  if (defines.myApp != null) System.out.println("in CircularGaugeP Painter Exception " + e.getMessage() + " so can't convert the source defined defined valToEdit value into an int so uses the default value valToEdit = " + valToEdit);
               }
               //no need to filter the original, except the limits imposed
               if (valToEdit > myUSEYMAXVALUE) valToEdit = myUSEYMAXVALUE;
               // Clamping keeps the needle and the filled arc between the min and max angles.
               if (valToEdit < myUSEYMINVALUE) valToEdit = myUSEYMINVALUE;
            }
            
            //the value angle in degrees and in radians
            double vValueDegrees = myUSEYMINANGLE + (valToEdit - myUSEYMINVALUE) * DyAngle / (myUSEYMAXVALUE - myUSEYMINVALUE);
            // Linear map from value to angle. With min 0, max 100, min angle 225, DyAngle -270 and
            // value 50, this gives 225 - 135 = 90 degrees, straight up.
            double vValueRadians = vValueDegrees * Math.PI / 180;
            
            //the value position on the curve
            int vStartValueX = (int)(vMidX + vRadius * Math.cos(vValueRadians));
            int vStartValueY = (int)(vMidY - vRadius * Math.sin(vValueRadians));
             
            //paint the interior to the value if needed
           if (myHASINTERIOR == true) {
               vGraphics.setColor(myINTERIORCOLOR);//
               
               // fillArc takes a start angle and an extent in degrees, in the same
               // counter-clockwise sense as the cos/sin math. A negative extent sweeps clockwise.
               // Both are truncated to int.
               vGraphics.fillArc(0, 0, pWidth, pHeight, (int)myUSEYMINANGLE, (int)(vValueDegrees - myUSEYMINANGLE));
               
               
                //draw the edges in any case otherwise it is not symetric
               vGraphics.setColor(myOUTLINECOLOR);
               
                // The min-angle edge of the filled sector.
                vGraphics.drawLine(vMidX, vMidY, vStartX, vStartY);
           } 
           
            //paint the value needle
            vGraphics.setColor(myOUTLINECOLOR);
           vGraphics.drawLine(vMidX, vMidY, vStartValueX, vStartValueY);
 
            //paint the min limit if needed
            if (mySHOWYMINLIMITEVALUE) {
               vGraphics.setColor(myOUTLINECOLOR);
               // Same value-to-angle map as the needle, applied to the min limit.
               double vLimitAngle = (myUSEYMINANGLE + (myUSEYMINLIMITEVALUE - myUSEYMINVALUE) * DyAngle / (myUSEYMAXVALUE - myUSEYMINVALUE)) * Math.PI / 180;
               vGraphics.drawLine(vMidX, vMidY, (int)(vMidX + vRadius * Math.cos(vLimitAngle)), (int)(vMidY - vRadius * Math.sin(vLimitAngle)));
            }
            
            //paint the max limit if needed
            if (mySHOWYMAXLIMITEVALUE) {
               vGraphics.setColor(myOUTLINECOLOR);
               double vLimitAngle = (myUSEYMINANGLE + (myUSEYMAXLIMITEVALUE - myUSEYMINVALUE) * DyAngle / (myUSEYMAXVALUE - myUSEYMINVALUE)) * Math.PI / 180;
               vGraphics.drawLine(vMidX, vMidY, (int)(vMidX + vRadius * Math.cos(vLimitAngle)), (int)(vMidY - vRadius * Math.sin(vLimitAngle)));
            }
            
            //paint the scale ticks on the border if needed
            if (mySHOWYSCALE && myUSEYSCALESPACEMENT > 0.0) {
               vGraphics.setColor(myOUTLINECOLOR);
               // The spacing must be above zero, as the guard requires, or this loop would never
               // end.
               for (double vScaleValue = myUSEYMINVALUE; vScaleValue <= myUSEYMAXVALUE; vScaleValue += myUSEYSCALESPACEMENT) {
                  double vScaleAngle = (myUSEYMINANGLE + (vScaleValue - myUSEYMINVALUE) * DyAngle / (myUSEYMAXVALUE - myUSEYMINVALUE)) * Math.PI / 180;
                  // Each tick runs 4 * FPIX inward from the rim along the value's angle.
                  int vInnerX = (int)(vMidX + (vRadius - 4 * IBarGraphP.FPIX) * Math.cos(vScaleAngle));
                  int vInnerY = (int)(vMidY - (vRadius - 4 * IBarGraphP.FPIX) * Math.sin(vScaleAngle));
                  vGraphics.drawLine((int)(vMidX + vRadius * Math.cos(vScaleAngle)), (int)(vMidY - vRadius * Math.sin(vScaleAngle)), vInnerX, vInnerY);
               }
            }
            
            //paint the outline of the circle if needed
            if (myHASOUTLINE == true) vGraphics.drawOval(0, 0, pWidth, pHeight);
            
             
            vGraphics.dispose();
          } catch (Exception e) {
            System.out.println("Exception in CircularGaugeP.paint() " + e.getMessage());
         }
   }
   
}
