import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.io.File;
import java.net.URL;
import java.util.Vector;

/*  
  A diagram, defined by its PainterList.
  A diagram may be loaded and saved in a ".teq" file.
  
  Basic attributes of a Diagram are :
    - a foreground color
    - a background color
    - a font
    - a width
    - a height

*/
public class Diagram {

  // The file associated.
  protected File file=null;
  // The PainterList lying on it
  protected PaintersList paintersList;
  public static int PAINTERWHY=Painter.REPAINT;
  protected boolean modified=false;


  // The foreground and background colors.
  protected Color foreground=Color.black;
  protected Color background=Color.white;

  // The width and height
  protected int width=300;
  protected int height=300;

  // The font used in the diagram.
  protected Font font=new Font("Arial",Font.PLAIN,12);

 protected int outlineStyle=TeqFileReader.TEQIF_LINESTYLE_SOLID;
 protected int outlineWidth=1;
 protected TeqFileReader myReader=null;
  protected TeqFileWriterInterface myWriter=null;
  // The background teqs of the diagram
  protected Vector myBackgroundTeqs=new Vector();



  /**
    Constructs a Diagram that is associated with the File 'file', containing the painters
    defined ina 'paintersList'.
    
    @param file the file associated to the Diagram.
    @param paintersList the List of EPainters associated to the Diagram.
  */
  public Diagram(File file,PaintersList paintersList)
  {
    this.file=file;
    this.paintersList=paintersList;
    // Points the caller's list back at this diagram, so the list and the diagram refer to each
    // other.
    this.paintersList.setMyDiagram(this);

  }
  public Diagram()
  {
    // A fresh, empty list that already refers to this diagram.
    this.paintersList=new PaintersList(this);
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
  
  
public void setMyBackgroundTeqs(Vector teqs)
{
myBackgroundTeqs=teqs;
}

public Vector getMyBackgroundTeqs()
{
return myBackgroundTeqs;
}

 public TeqFileWriterInterface getMyWriter(){
    return myWriter;
  }
  public void setMyWriter(TeqFileWriterInterface writer)
  {
    this.myWriter=writer;
 
  }
  public TeqFileReader getMyReader(){
    return myReader;
  }
  public void setMyReader(TeqFileReader reader)
  {
    this.myReader=reader;
 
  }
  /**
    Returns the List of EPainters associated to the Diagram.

    @return    List of EPainters .
  */
  public PaintersList getPaintersList(){
    return paintersList;
  }
  
  /**
    Sets the List of EPainters .

    @param the List of EPainters .
  */
  public void setPaintersList(PaintersList paintersList){
    this.paintersList=paintersList;
  }

  /**
    Returns the File associated to the Diagram.

    @return     file.
  */
  public File getFile() {
    return file;
  }

  /**
    Sets the File for the diagram.

     
     
    @param file associated to the diagram.
  */
  public void setFile(File file) {
    this.file=file;
    // Changing the file counts as a change, so wasModified() becomes true even before any drawing
    // changes.
    modified=true;
  }

  /**
    Sets whether the Diagram has been modified.

     
     

  */
  public void setModified(boolean modified) {
     this.modified=modified;
  }
  public boolean wasModified() {
    return modified;
  }

  /**
    Returns the foreground color associated to the Diagram.

    @return    The foreground color.
  */
  public Color getForeground(){
    return foreground;
  }
  
  /**
    Sets the foreground color of the diagram.

    @param foreground the foreground color.
  */
  public void setForeground(Color foreground){
    this.foreground=foreground;
    modified=true;
  }

  /**
    Returns the background color.

    @return     The background color.
  */
  public Color getBackground() {
    return background;
  }

  /**
    Sets the background color of the Diagram.

     
     
    @param the background color.
  */
  public void setBackground(Color background) {
    this.background=background;
    modified=true;
  }

  /**
    Returns the width of the Diagram.

    @return     The width.
  */
  public int getWidth(){
    return width;
  }
  
  /**
    Sets the width of the diagram.

    @param width The width.
  */
  public void setWidth(int width){
    this.width=width;
    modified=true;
  }

  /**
    Returns the height of the Diagram.

    @return     The height.
  */
  public int getHeight(){
    return height;
  }
  
  /**
    Sets the height of the diagram.

    @param height The height.
  */
  public void setHeight(int height){
    this.height=height;
    modified=true;
  }


  /**
    Returns the font associated to the diagram.

    @return     The font.
  */
  public Font getFont() {
    return font;
  }

  /**
    Sets the font of the diagram.

     
     
    @param font the font.
  */
  public void setFont(Font font) {
    this.font=font;
    modified=true;
  }
  
  /**
   *tells if one of its painters is at the coordinates x,y
   */
  public boolean containsPainterInfoAt(int x,int y){
    // Scans from the last painter to the first and stops at the first hit, because later painters
    // are drawn on top. An empty list returns false.
    boolean found=false;
    int i=paintersList.size();
    while ((!found) && (i>0)) {
        found=paintersList.getPainterInfoAt(i-1).containsCoordinates(x,y);
        i--;
    }
    return found;
  }
  
  /**
    Draws the diagram.

     
     

    @param g a Graphics context for drawing.
    @param o Object to use as ImageObserver.
  */
  public void drawPainters(Graphics g,Component o){
    g.setColor(getBackground());
    g.setFont(getFont());

    // Background teqs are drawn only when defines.myApp is null. They come before the painters so
    // the painters cover them. Null entries are skipped.
    if ((defines.myApp==null)&&(myBackgroundTeqs!=null)&&(myBackgroundTeqs.size()>0)){
        for (int i=0;i<myBackgroundTeqs.size();i++){
            BackgroundTeq teq=(BackgroundTeq)myBackgroundTeqs.elementAt(i);
            if (teq!=null)
            teq.drawPainters(g,o);
        }
    }
    
    // List order is drawing order: index 0 is at the bottom and the last index is on top.
    for (int i=0; i<paintersList.size();i++){
      PainterInfo pi=paintersList.getPainterInfoAt(i);
      Painter p=pi.getMyPainter();
      {
     
      DrawingParameters dp=pi.getMyDrawingParameters();
      // Each painter sets its own font, so the diagram font set above only lasts until the first
      // painter.
      g.setFont(dp.getFont());
      p.paint(g,dp.getX(),dp.getY(),dp.getWidth(),dp.getHeight(),dp.getInteriorColor(),dp.getOutlineColor(),dp.isHasInterior(),dp.isHasOutline(),o,this.PAINTERWHY,dp.getOutlineStyle(),dp.getOutlineWidth());
    
   // After painting, polygon and polyline painters get their stored size reset to their point
   // extent. For example, min (10,20) and max (60,50) give width 50 and height 30.
   if (p instanceof XPolygoneP ){
          XPolygoneP pol=(XPolygoneP)p;
          Point min=pol.getMinPoint();
          Point max=pol.getMaxPoint();
          
          int w=max.x-min.x;
          int h=max.y-min.y;
           dp.setHeight(h);
           dp.setWidth(w);
            
    } 
    else if (p instanceof XPolylineP ){
    
    XPolylineP pol=(XPolylineP)p;
          Point min=pol.getMinPoint();
          Point max=pol.getMaxPoint();

          
          int w=max.x-min.x;
          int h=max.y-min.y;
           dp.setHeight(h);
           dp.setWidth(w);
            
    }
   }
   }
}

  
  /**
   *Returns the top PainterInfo on the screen at coordinate x,y
   *return null if there is no painter under x,y
   */
   
  public PainterInfo getPainterInfoAt(int x,int y){
    PainterInfo hit=null;
    // The same top-down scan as containsPainterInfoAt. i is decremented after the hit, so it ends
    // on the hit index. For example, with size 3 and a hit at index 1, the loop checks 2, then 1,
    // and leaves i=1. Returns null when nothing is hit.
    if (containsPainterInfoAt(x,y)){
    int i=paintersList.size();
    boolean found=false;
    while ((!found) && (i>0)) {
        found=paintersList.getPainterInfoAt(i-1).containsCoordinates(x,y);
        i--;
    }        
    hit=paintersList.getPainterInfoAt(i);
    }
    return hit;
  }
   /**
    * Returns every hit in bottom-to-top order. The result is an empty Vector, not null, when
    * nothing is hit.
    */
   public Vector getPainterInfosAt(int x,int y){
    Vector hits=new Vector();
    if (containsPainterInfoAt(x,y)){
    for (int i=0;i<paintersList.size();i++){
           if (paintersList.getPainterInfoAt(i).containsCoordinates(x,y)){
           hits.addElement(paintersList.getPainterInfoAt(i));
        }        
           }
    }
    return hits;
  }
    
  private void load(File file) throws Exception {
     
        // An existing reader is kept when it read this file. Otherwise a reader is built for the
        // file argument.
        if (myReader==null || !file.equals(myReader.getTeqFileDiagram().getFile()))
    myReader=new TeqFileReader(file);
    Diagram di=myReader.getTeqFileDiagram();
    // Each setter below sets modified to true, so a freshly loaded diagram reports wasModified()
    // as true.
    setBackground(di.getBackground());
    setFont(di.getFont());
    setForeground(di.getForeground());
    setHeight(di.getHeight());
    setPaintersList(di.getPaintersList());
    paintersList.setMyDiagram(this);
    setWidth(di.getWidth());
    setMyBackgroundTeqs(di.getMyBackgroundTeqs());
    setOutlineStyle(di.getOutlineStyle());
    setOutlineWidth(di.getOutlineWidth());
    // Runs after setMyBackgroundTeqs so that the newly read teqs are the ones loaded.
    updateBackroundTeqs();
    
    }
    /**
     * Loads each non-null background teq, from the last to the first.
     */
    public void updateBackroundTeqs(){
    
    if ((myBackgroundTeqs!=null)&&(myBackgroundTeqs.size()>0)){
    BackgroundTeq t=null;
    for (int i=myBackgroundTeqs.size()-1;i>=0;i--){
        
            t=(BackgroundTeq)myBackgroundTeqs.elementAt(i);
     

                    if (t!=null)
                    loadBackgroundTeq(t);
     
        
         
        }
    }

}
public void loadBackgroundTeq(BackgroundTeq t)
{

t.loadBackPainters();

if (defines.myApp!=null)
{
                  }

}

  public void load(String directory,String name) throws Exception {
    try {
      // file is assigned before loading so that the error message names it. Errors are printed,
      // then thrown.
      file=new File(directory,name);
      load(file);

    } catch (Exception e) {
       System.out.println("ERROR in Diagram in loading File "+file+"\n "+e.getMessage());
       throw e;
    }
  }

/**
    Loads the diagram from the file designated by an url.
      
    @param url the url of the file to load.
  */
  public void load(URL url) throws Exception {
    try {
      // The path part of the URL names the file; the data is read from the URL itself.
      file=new File(url.getFile());
      myReader=new TeqFileReader(url);
      load(file);
      
    } catch (Exception e) {
      System.out.println ("ERROR in Diagram while loading File "+file+"\n "+e.getMessage());
      throw e;
    }
  }

/**
 * Releases the resources held by the diagram
 *
 */
 public void closeDiagram(){
 // After this, paintersList is null, so drawPainters and the hit tests throw NullPointerException.
 // Painters are erased before the list reference is dropped. Any Throwable is printed, not
 // rethrown.
 try{
  if (myReader!=null)
  myReader=null;
  if (myWriter!=null)
  myWriter=null;
  background=null;
  foreground=null;
  file=null;
  font=null;
  paintersList.eraseAllPainters();
  paintersList=null;
  
  finalize();
  System.gc();
  }catch (Throwable e){
  System.out.println("Exception in Diagram.closediagram() "+e.getMessage());
  }
}
}
