/*
 * Gathers static helpers for loading images, turning key codes into bit masks, building focusable
 * button sprites and drawing images plainly or mirrored, and serves as the abstract base for
 * screens that must supply paint, update and key handling. The drawing helper changes the Graphics
 * clip and then sets it to a fixed 240x320 area, so callers cannot rely on a clip they set
 * earlier. Subclasses inherit three protected instance fields alongside the static helpers, and
 * onTick is an optional hook with an empty default.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The ImageUtil abstract class contains a set of useful static methods
 * for images, key flags and buttons that can be used by its subclasses.
 * It also implements interface Screen.
 */
public abstract class ImageUtil implements Screen
{
  /**
   * Public default constructor of the ImageUtil class
   */
  public ImageUtil ()
  {
  }// ImageUtil()


  /**
   * Loads an image from resource with the help of a given path.
   * If loading fails the stack trace is printed and null is returned.
   * @param path the source path used for loading
   * @return the loaded image or null
   */
  public static Image loadImage (String path)
  {
    // Stays null when createImage throws IOException, so callers must check the result before
    // drawing it.
    Image tmpImage = null;

    try
    {
      tmpImage = Image.createImage (path);
    } catch (IOException ex)
    {
      ex.printStackTrace ();
    }// try-catch

    return tmpImage;
  }// loadImage (String path)


  /**
   * Per-instance state for subclasses, unlike the static helpers; both offsets start at zero and
   * speed starts at 5.
   */
  protected int offsetX = 0;

  protected int offsetY = 0;

  protected int speed = 5;

  /**
   * Gets the key mask for a given button code. Negative codes are
   * device specific key codes.
   * @param iButton the code of a button
   * @return bit mask that corresponds with the button code, 0 if there is none
   */
  public static int toKeyFlags (int iButton)
  {
    // Each result is a single bit, so masks of several held keys can be OR-ed together and tested
    // separately. A negative device code and a numeric key may share a bit; for example, -3 and
    // KEY_NUM4 both give 4. Any code not listed yields 0.
    switch (iButton)
    {
      case -7:
        return 4096;
      case -6:
        return 2048;
      case -5:
      case Canvas.KEY_NUM5:
        return 262144;
      case -4:
      case Canvas.KEY_NUM6:
        return 8;
      case -3:
      case Canvas.KEY_NUM4:
        return 4;
      case -2:
      case Canvas.KEY_NUM8:
        return 2;
      case -1:
      case Canvas.KEY_NUM2:
        return 1;
      case Canvas.KEY_POUND:
        return 1024;
      case Canvas.KEY_STAR:
        return 512;
      case Canvas.KEY_NUM0:
        return 16;
      case Canvas.KEY_NUM1:
        return 32;
      case Canvas.KEY_NUM3:
        return 64;
      case Canvas.KEY_NUM7:
        return 128;
      case Canvas.KEY_NUM9:
        return 256;
    }// switch
    return 0;
  }// toKeyFlags


  /**
   * Creates a single sprite that can be used as a button. The sprite
   * is marked as focusable.
   * @param up first string passed to the sprite
   * @param down second string passed to the sprite
   * @param boolYes unused
   * @return the created button display object
   */
  public static Sprite createButton (String up, String down, boolean boolYes)
  {
    Sprite tmpButton = new Sprite (up, down);
    tmpButton.focusable = true;
    return tmpButton;
  }// createButton (String up, String down, boolean boolYes)


  public static Sprite createButton (String title, Image pic, boolean boolYes)
  {
    Sprite tmpButton = new Sprite (title, pic);
    tmpButton.focusable = true;
    return tmpButton;
  }// createButton (String title, Image pic, boolean boolYes)


  /**
   * Draws a given image to a given Graphics. The anchor point is now
   * easy to set.
   * @param g rendering instance
   * @param pic image to be rendered
   * @param x position on the x axis
   * @param y position on the y axis
   * @param anchor anchor to be applied to drawImage (g)
   */
  public static void drawImage (Graphics g, Image pic, int x, int y, int anchor)
  {
    g.drawImage (pic, x, y, anchor);
  }// drawImage (Graphics g, Image pic, int x, int y, int anchor)


  /**
   * Draws an image according to the mode: 0 draws it unchanged, 1 mirrors it
   * horizontally, 2 mirrors it vertically and 3 mirrors it both ways. Mirrored
   * images are drawn column by column, row by row or pixel by pixel through a clip.
   * Afterwards the clip is reset to 240x320.
   * @param g rendering instance
   * @param pic image to be rendered
   * @param x position on the x axis
   * @param y position on the y axis
   * @param signal unused
   * @param mode drawing mode
   */
  public static void drawTransformed (Graphics g, Image pic, int x, int y, int signal, int mode)
  {
    
    switch(mode) {
      case 1:
      {
        // Each pass clips to one screen column, x+i, and shifts the whole image so that its
        // column w-1-i lands there: (x+i) - (x - w + 2i + 1) = w-1-i. For example, with
        // w=4, i=0 shows column 3 and i=3 shows column 0, which mirrors the image left to right.
        for(int i = 0 ; i < pic.getWidth() ; i++)
        {
          g.setClip(x + i, y, 1, pic.getHeight ());
          g.drawImage (pic, x - pic.getWidth () + (i<<1) + 1, y, 0);
        }//for
        break;
      }
      case 2:
      {
        // Same trick applied to rows: screen row y+i shows image row h-1-i, using one setClip
        // and one drawImage per row.
        for(int i = 0 ; i < pic.getHeight() ; i++)
        {
          g.setClip(x, y + i, pic.getWidth(), 1);
          g.drawImage (pic, x, y - pic.getHeight () + (i<<1) + 1, 0);
        }//for
        break;
      }
      case 3:
      {
        // Combines both shifts per pixel, so screen pixel (col, row) shows image pixel (w-1-col, h-1-row).
        // This costs width times height draw calls, for example 1024 for a 32x32 image.
        for(int row=0; row < pic.getHeight() ; row++)
        {
          for(int col = 0 ; col < pic.getWidth() ; col++)
          {
            g.setClip(x + col, y + row, 1, 1);
            g.drawImage (pic, x - pic.getWidth () + (col<<1) + 1, y - pic.getHeight () + (row<<1) + 1, 0);  
          }
        }
        break;
      }
      case 0:
      {
        // Anchor 0 is passed in every mode, and drawImage treats it as top-left, so (x,
        // y) is the image's top-left corner.
        g.drawImage (pic, x, y, 0);
     
      }
    }// switch
    // Runs after every mode, including unknown modes that draw nothing, so any clip the caller set
    // before is replaced by the full 240x320 area.
    g.setClip(0,0,240,320);
  }// drawTransformed (Graphics g, Image pic, int x, int y, int signal, int mode)


  /**
   * Renders the current screen.
   * @param g rendering instance
   */
  public abstract void paint (Graphics g);


  /**
   * Updates the current screen.
   */
  public abstract void update ();


  /**
   * Invoked when a key is pressed (down)
   * @param keyCode code of the button that was pressed
   */
  public abstract void keyPressed(int keyCode);


  /**
   * Invoked when a key is released (up)
   * @param keyCode code of the button that was released
   */
  public abstract void keyReleased(int keyCode);


  /**
   * Does nothing by default; subclasses may override it.
   * @param id the given value
   */
  public void onTick(int id)
  {
  }// onTick(int id)


}// class:ImageUtil
