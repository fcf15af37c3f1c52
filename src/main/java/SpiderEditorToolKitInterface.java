/*
 * Declares editor host services: loading images and text files, the selected painter, diagram
 * repaint, the working directory and the editor object.
 */
import java.awt.Image;
import java.io.File;

public interface SpiderEditorToolKitInterface
{
  public Image loadImageFile(String fileName);
  void updateSpiderEditorPainterParamsTreePainterDialog(PainterDialog pD);
  public String readFile(String file);
  public PainterInfo getSelectedPainterInfo();
  public void repaintDiagrams();
  public File getUserWorkingdirectory();
  public Object getMyEditor();
}
