/*
 * Contract for painters placed in a view: cloning, runtime mouse and focus hooks returning int
 * results, loading from a stream, a default name, painter info, rank and the configuration dialog.
 */
import java.io.DataInputStream;
import java.io.IOException;

public interface EPainter extends Painter
  {
  public EPainter twin(); // return a clone of the painter
  public int runtimeMouseDown(int x,int y);
  public int runtimeMouseUp(int x,int y);
  public int viewGainedFocus();
  public int viewLostFocus();
  public void loadFrom(DataInputStream in) throws IOException;
  
  public String getDefaultName();
  
  public PainterInfo getMyPainterInfo();
  public void setMyPainterInfo(PainterInfo pi);
  public void setRank(int rank);
  public int getRank();
  
  public PainterDialog getMyDialog();
  }
