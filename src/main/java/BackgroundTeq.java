/*
 * Holds one background teq file, loads the painters of the diagram parsed from it into
 * backPaintersList, and draws them onto a component. The list starts empty, so loadBackPainters
 * must run before drawPainters has anything to draw. When defines.myApp is set, the file name is
 * resolved against the application's document base URL; otherwise the File is read directly.
 * Background teqs nested inside the loaded diagram are reported but never loaded.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.io.File;
import java.net.URL;
import java.util.Vector;

/** This class manages a background teq file for a given diagram
 *
 *  -- teqfile is parsed by the teqfile reader
 */

public class BackgroundTeq {

    protected File backFile = null;
    /**
     * Filled by loadBackPainters with PainterInfo entries. drawPainters casts every element to
     * PainterInfo, so a list passed to setBackPaintersList must hold only those.
     */
    protected Vector backPaintersList = new Vector();

    /**
     * Checked only when defines.myApp is null, since otherwise drawing happens regardless.
     */
    protected boolean visible = false;

    protected TeqFileReader myReader = null;

    /**
     * The no-argument constructor leaves backFile null, so setBackFile must be called before
     * loadBackPainters. Otherwise getName throws and the outer catch only logs it.
     */
    public BackgroundTeq(File backFile) {
        this.backFile = backFile;
    }

    public BackgroundTeq() {
    }

    /**
     * @return Returns the myReader.
     */
    public TeqFileReader getMyReader() {
        return myReader;
    }

    /**
     * @param myReader The myReader to set.
     */
    public void setMyReader(TeqFileReader myReader) {
        this.myReader = myReader;
    }

    /**
     * @return Returns the backPaintersList.
     */
    public Vector getBackPaintersList() {
        return backPaintersList;
    }

    /**
     * @param backPaintersList The backPaintersList to set.
     */
    public void setBackPaintersList(Vector backPaintersList) {
        this.backPaintersList = backPaintersList;
    }

    /**
     * @return Returns the backFile.
     */
    public File getBackFile() {
        return backFile;
    }

    /**
     * @param backFile The backFile to set.
     */
    public void setBackFile(File backFile) {
        this.backFile = backFile;
    }

    /**
     * @param visible The visible to set.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * @return Returns the visible.
     */
    public boolean isVisible() {
        return visible;
    }

    /** loads painter from teq file into background painters list
     */
    public void loadBackPainters() {

        try {

            if (defines.myApp != null) {
                try {
                    // Only the file name is kept, so the file is looked up beside the document
                    // base, whatever directory backFile names.
                    URL url = new URL(defines.myApp.getDocumentBase(), backFile.getName());
                    myReader = new TeqFileReader(url);
                }
                catch (Exception e) {
                    // On failure myReader keeps its earlier value or null. With null, the next
                    // call throws before the list is cleared, so the previous painters stay in
                    // place.
                    System.out.println(" error while parsing TeqFile url in BackgroundTeq.loadBackPainters() " + e.getMessage());
                }
            }
            else {
                try {
                    myReader = new TeqFileReader(backFile);
                }
                catch (Exception e) {
                    System.out.println(" error while parsing TeqFile file in BackgroundTeq.loadBackPainters() " + e.getMessage());
                }
            }

            Diagram diagram = myReader.getTeqFileDiagram();
            // Cleared before refilling, so repeated loads replace the painters rather than
            // duplicate them.
            backPaintersList.removeAllElements();

            if (diagram != null) {

                for (int ii = 0; ii < diagram.getPaintersList().size(); ii++) {
                    backPaintersList.addElement(diagram.getPaintersList().getPainterInfoAt(ii));
                }

                // Nested background teqs are only warned about, which keeps one background from
                // loading another in a loop.
                if (diagram.getMyBackgroundTeqs().size() > 0) {
                    System.out.println("WARNING in BackgroundTeq.loadBackPainters() the defined background teq " +
                            backFile.getName() +
                            " also contains background teqs , since this could bring to infinite loops those new background teqs won't be loaded !");
                }

            }

        }
        catch (Exception e) {
            System.out.println("Exception in BackgroundTeq.loadBackPainters() " + e.getMessage());
        } //end try/catch

    } //end loadBackPainters

    /**draws painters from local list
     * @param g
     * @param compo
     */
    public void drawPainters(Graphics g, Component compo) {

        try {

            // Drawing is skipped only when there is no application and the background is hidden.
            if (defines.myApp == null && visible == false)
                return;

            for (int hh = 0; hh < backPaintersList.size(); hh++) {

                PainterInfo pi = (PainterInfo) backPaintersList.elementAt(hh);

                Painter p = pi.getMyPainter();
                DrawingParameters dr = pi.getMyDrawingParameters();

                g.setFont(dr.getFont());

                // Each painter is drawn with its stored drawing parameters and Diagram.PAINTERWHY
                // as the reason.
                p.paint(g, dr.getX(), dr.getY(), dr.getWidth(), dr.getHeight(), dr.getInteriorColor(), dr.getOutlineColor(),
                        dr.isHasInterior(), dr.isHasOutline(), compo, Diagram.PAINTERWHY, dr.getOutlineStyle(), dr.getOutlineWidth());

                // After painting, polygons and polylines have their stored size reset from their
                // bounding points; for example, min (10,20) and max (50,80) give width 40 and
                // height 60.
                if (p instanceof XPolygoneP) {
                    XPolygoneP xpo = (XPolygoneP) p;
                    int w = xpo.getMaxPoint().x - xpo.getMinPoint().x;
                    int dy = xpo.getMaxPoint().y - xpo.getMinPoint().y;
                    dr.setHeight(dy);
                    dr.setWidth(w);
                }
                else if (p instanceof XPolylineP) {
                    XPolylineP xpl = (XPolylineP) p;
                    int w = xpl.getMaxPoint().x - xpl.getMinPoint().x;
                    int dy = xpl.getMaxPoint().y - xpl.getMinPoint().y;
                    dr.setHeight(dy);
                    dr.setWidth(w);
                }

            } //end for all back painter infos

        }
        catch (Exception e) {
            // An exception here stops the remaining painters from being drawn in this call.
            System.out.println("Exception in BackgroundTeq.drawPainters() " + e.getMessage());
        }
    } //end drawPainters

} //end BackgroundTeq
