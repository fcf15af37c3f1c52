/*
 * Draws a button-like primitive and runs its mouse actions. paint fills the interior inset by the
 * outline width, then draws a 3D button frame. It then draws either a text label taken from the
 * bound source's value or an image looked up by the source name, and finally an outline. For
 * images it can rewrite the stored drawing width and height and ask for a repaint.
 * runtimeMouseDown and runtimeMouseUp set and clear the shared pressed flag, run the matching
 * actions and repaint, so the next paint shows the button down or up. loadFrom hands the loaded
 * actions, repaints and keys to the editing dialog.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 *
 * This class paints a button like border
 */
public class IButtonP extends MPainter implements EPainter {
    protected PainterDialog myDialog = new PainterDialog();
    protected Frame myFrame = null;
    private FontMetrics fm = null;
    private Drawing myDrawing = new Drawing();
    /**
     * Set on mouse down and cleared on mouse up. It is passed to drawButton and drawLabel, so the
     * frame and label show the pressed look.
     */
    private boolean pressed = false;
    /**
     * True only while a DOWNLOADSOURCE action runs inside runtimeMouseDown. While it is true,
     * runtimeMouseUp leaves pressed unchanged.
     */
    boolean downloading = false;
    /**
     * firstPaintW and firstPaintH hold the size of the first paint, and the resize-image branch
     * restores this size. They keep being overwritten until an app exists, because firstPaint only
     * goes false once defines.myApp is set.
     */
    private int firstPaintW = 0;
    private int firstPaintH = 0;
    private boolean firstPaint = true;
    private int insetTop = 2;
    private int insetLeft = 2;


    /**
     * Registers three F-key target events: mouse down as "F1", mouse up as "F2" and select as
     * "F3".
     */
    public IButtonP() {
        myKeys = new FKeyTargetEventsList();
        myKeys.myFKeyTargetEventsList = new Vector<FKeyTargetEvent>();
        myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEDOWN, "F1"));
        myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETMOUSEUP, "F2"));
        myKeys.addFKeyTargetEvent(new FKeyTargetEvent(FKeyTargetEventsList.TARGETSELECT, "F3"));
    }


    public void paint(Graphics g, int x, int y, int w, int h, Color interiorColor, Color outlineColor, boolean hasInterior, boolean hasOutline,
                      Component canvas, int paintAction, int outlineStyle, int outlineWidth) {
        int ww = w;
        int hh = h;

        // The base paint runs first. After it, the interior, outline and 3D flags and colours come
        // from the my* fields, not from the hasInterior, hasOutline or colour arguments.
        super.paint(g, x, y, w, h, interiorColor, outlineColor, hasInterior, hasOutline, canvas, paintAction, outlineStyle, outlineWidth);
        // parent is the app when one exists, else the canvas. It is the component repainted after
        // a size change.
        parent = canvas;
        if (defines.myApp != null) {
            parent = defines.myApp;
        }
        // Example: with no app, paints at 80x30 and then 100x40 leave 100x40 stored. Once an app
        // exists, the size of the next paint is kept for good.
        if (firstPaint) {
            if (defines.myApp != null) {
                firstPaint = false; // refresh for prim with connected image source
            }
            firstPaintW = w;
            firstPaintH = h;
        }
        // A hidden painter or hidden group draws nothing, but parent and the first-paint size are
        // still updated above.
        if (myHIDEPAINTER || myHIDEPAINTERGROUP) {
        } else {
            try {
                fm = g.getFontMetrics();
                // g2 is translated to (x,y) and clipped to ww x hh, so all drawing below uses
                // coordinates starting at 0,0.
                Graphics g2 = g.create(x, y, ww, hh);
                if (myHASINTERIOR) {
                    g2.setColor(myINTERIORCOLOR);
                    // The interior is inset by outlineWidth on each side, e.g. ww=100, outlineWidth=3 gives a
                    // fill 94 wide starting at 3.
                    g2.fillRect(outlineWidth, outlineWidth, ww - 2 * outlineWidth, hh - 2 * outlineWidth);
                }
                // The 3D frame is drawn only when both the 3D flag and the outline flag are set.
                if (myUSE3DFRAME && myHASOUTLINE) {
                    myDrawing.drawButton(g2, null, pressed, 0, 0, ww, hh, myOUTLINECOLOR, null,
                                         outlineStyle, outlineWidth);
                }

                if (myInfoToEdit != null) {
                    // Container, string, PPO and HTML-tag sources are shown as text: their current
                    // source value becomes the label, placed by the centring and justification
                    // flags.
                    if (myInfoToEdit.type.equals(InfoSourceNDestination.CONTAINER) ||
                            myInfoToEdit.type.equals(InfoSourceNDestination.STRING) ||
                            myInfoToEdit.type.equals(InfoSourceNDestination.PPO) ||
                            myInfoToEdit.type.equals(InfoSourceNDestination.HTMLTAG)) {
                        String str = myInfoToEdit.getSourceValue();
                        myDrawing.drawLabel(g2, str, pressed, 0, 0, ww, hh,
                                            myOUTLINECOLOR, myTEXTHEIGHTCENTERED,
                                            myTEXTWIDTHCENTERED, myTEXTRIGTHJUSTIFIED, myTEXTBOTTOMJUSTIFIED, outlineWidth);
                    } else if (myInfoToEdit.type.equals(InfoSourceNDestination.FILE)) {
                        Component _parent = null;
                        Image im = null;

                        // The app, when present, serves as the image observer; otherwise the
                        // canvas stored in parent does.
                        if (defines.myApp != null) {
                            _parent = defines.myApp;
                        } else {
                            _parent = parent;
                        }
                        // The source name is the image key. A null image draws nothing and changes
                        // no size.
                        im = defines.getImage(myInfoToEdit.name);
                        if (im != null) {
                            if (myUSE3DFRAME && myHASOUTLINE) {
                                // With a frame the image is inset, e.g. a 100x40 box gives a 95x35
                                // image at (2,2).
                                g2.drawImage(im, 2, 2, ww - 5, hh - 5, _parent);
                            } else {
                                g2.drawImage(im, 0, 0, ww, hh, _parent);
                            }
                            // to check the resize for image button primitive
                            if ((im.getWidth(_parent) != -1) && (im.getHeight(_parent) != -1)) {
                                // if resize, we take the drawn widht and height if different
                                if (myRESIZEIMAGE) {
                                    // When resizing is on and the drawn size differs from the
                                    // first-paint size, the stored parameters are set back to it.
                                    // For example, 120x50 drawn against a stored 100x40 sets
                                    // height 40 and width 100, then repaints.
                                    if (((ww != firstPaintW) || (hh != firstPaintH)) &&
                                            (getMyPainterInfo() != null) &&
                                            (getMyPainterInfo().getMyDrawingParameters() != null)) {
                                        getMyPainterInfo().getMyDrawingParameters().setHeight(firstPaintH);
                                        getMyPainterInfo().getMyDrawingParameters().setWidth(firstPaintW);
                                        parent.repaint();
                                    }
                                } else if (!myRESIZEIMAGE) {
                                    // if not resize, we take the the nat. size from image if different
                                    int ww2 = 0;
                                    int hh2 = 0;
                                    if (myUSE3DFRAME && myHASOUTLINE) {
                                        // Without resizing, the box takes the image's natural size
                                        // plus 5 for the frame, matching the inset above. For
                                        // example, a 64x32 image gives 69x37.
                                        ww2 = im.getWidth(_parent) + 5;
                                        hh2 = im.getHeight(_parent) + 5;
                                    } else {
                                        ww2 = im.getWidth(_parent);
                                        hh2 = im.getHeight(_parent);
                                    }
                                    // Only a size that differs is written, so after the repaint at
                                    // the new size the sizes match and no further repaint is asked
                                    // for.
                                    if (((ww != ww2) || (hh != hh2)) &&
                                            (getMyPainterInfo() != null) &&
                                            (getMyPainterInfo().getMyDrawingParameters() != null)) {
                                        getMyPainterInfo().getMyDrawingParameters().setHeight(hh2);
                                        getMyPainterInfo().getMyDrawingParameters().setWidth(ww2);
                                        parent.repaint();
                                    }
                                }
                            }
                        }
                    }
                }

                // The outline is drawn last, so it lies over the fill, frame, label and image.
                if (myHASOUTLINE) {
                    g2.setColor(myOUTLINECOLOR);
                    defines.drawOutlineRect(g2, 0, 0, ww, hh, myOUTLINECOLOR, outlineStyle, outlineWidth);
                }
                g2.dispose();
            } catch (Exception ex) {
                // Any drawing error is printed and swallowed, so paint never throws.
                System.out.println("Exception in IButtonP.paint() " + ex.getMessage());
            }
        }
    }


    /**
     * Errors from the base load are printed and passed on, so the dialog links below may be
     * skipped.
     */
    public void loadFrom(DataInputStream dis) throws IOException {
        try {
            super.loadFrom(dis);
            // The dialog gets the same action, repaint and key list objects that the base load
            // just filled.
            myDialog.myActions = myActions;
            myDialog.myRepaints = myRepaints;
            myDialog.myFKeys = myKeys;
        } catch (Exception ex) {
            System.err.println("! Exception in IButtonP.loadFrom(), " + ex.getMessage());
            throw ex;
        }
    }


    /**
     * Nothing happens when the painter or its group is disabled by condition. Otherwise every DOWN
     * action runs in list order, and the result is the status of the last action run, or 0 if none
     * ran.
     */
    public int runtimeMouseDown(int tx, int ty) {
        int retStatus = 0;

        super.runtimeMouseDown(tx, ty);
        if (!myDISABLEONCONDITION && !myDISABLEONCONDITIONGROUP) {
            pressed = true;
            try {
                for (int i = 0; i < myActions.size(); i++) {
                    RuntimeMouseAction action = myActions.getActionAt(i);
                    if (action.mouseType.equals(
                                RuntimeMouseAction.DOWN)) {
                        // A download-source action runs only when its condition holds. downloading
                        // is set around the call, and pressed is cleared after it, so the button
                        // shows released once the download returns.
                        if (action.type.equals(RuntimeMouseAction.DOWNLOADSOURCE)) {
                            // download only when the action's condition holds
                            if (action.myConditionLogic.isConditionProoved()) {
                                downloading = true;
                                retStatus = action.doTheAction();
                                pressed = false;
                                downloading = false;
                            }
                        } else {
                            retStatus = action.doTheAction();
                        }
                    }
                }
                // Repaints the app so the new pressed state is drawn.
                if (defines.myApp != null) {
                    defines.myApp.repaint();
                }
            } catch (Exception ex) {
                System.out.println("Exception in IButtonP.runtimeMouseDown() " + ex.getMessage());
            }
        }
        return retStatus;
    }


    /**
     * Runs every UP action in list order and returns the last action's status, or 0. Nothing runs
     * while disabled by condition.
     */
    public int runtimeMouseUp(int tx, int ty) {
        int retStatus = 0;

        super.runtimeMouseUp(tx, ty);
        if (!myDISABLEONCONDITION && !myDISABLEONCONDITIONGROUP) {
            // While a download is in progress the pressed look is kept.
            if (!downloading) {
                pressed = false;
            }
            try {
                for (int i = 0; i < myActions.size(); i++) {
                    RuntimeMouseAction action = myActions.getActionAt(i);
                    if (action.mouseType.equals(
                                RuntimeMouseAction.UP)) {
                        retStatus = action.doTheAction();
                    }
                }
                if (defines.myApp != null) {
                    defines.myApp.repaint();
                }
            } catch (Exception ex) {
                System.out.println("Exception in IButtonP.runtimeMouseUp() " + ex.getMessage());
            }
        }
        return retStatus;
    }


    public PainterDialog getMyDialog() {
        return myDialog;
    }
}
