package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A strip of square frames (each as wide as the image is high), or a two-frame button made of two
 * images. A negative speed draws the frame mirrored.
 */
public class Sprite
{
    public boolean focusable;
    private Image[] frames;
    private int x;
    private int y;
    private byte speed;
    private byte frame;

    public Sprite(String title, Image pic)
    {
        int side = pic.getHeight();
        frames = new Image[pic.getWidth() / side];
        for (int i = 0; i < frames.length; i++)
        {
            frames[i] = Image.createImage(pic, i * side, 0, side, side, 0);
        }
    }

    public Sprite(String up, String down)
    {
        frames = new Image[] {ImageUtil.loadImage(up), ImageUtil.loadImage(down)};
    }

    public int frameCount()
    {
        return frames.length;
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public void setSpeed(byte speed)
    {
        this.speed = speed;
    }

    public void setFrame(byte frame)
    {
        this.frame = frame;
    }

    public void render(Graphics g)
    {
        ImageUtil.drawTransformed(g, frames[frame], x, y, 0, speed < 0 ? 1 : 0);
    }
}
