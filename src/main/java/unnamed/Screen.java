package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game: GameCanvas hands its ticks, painting and keys to the current one.
 */
public interface Screen
{
    public void update();

    public void paint(Graphics g);

    public void keyPressed(int keyCode);

    public void keyReleased(int keyCode);
}
