/*
 * Declares a diagram writer: set the diagram and its drawing parameters, parse it, and write fonts
 * and painters, each painter along with the diagram and screen sizes.
 */
import java.awt.Dimension;
import java.awt.Font;

public interface TeqFileWriterInterface
{
  public boolean setDiagramToWrite(Diagram diagramToWrite);
  public Diagram getDiagramToWrite();
  public void setCurrentWritenDrawingParameters(DrawingParameters a_drawingParameters);
  public DrawingParameters getCurrentWritenDrawingParameters();
  public int getPaintersSaveToLength(EPainter ePainter);
  public boolean parseDiagram();
  public void writeFont(Font font);
  public void writePainter(Dimension diagramSize, Dimension screenSize, Painter painter);

}
