/*
 * Screen 1, the help: any key goes back to the main menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends ImageUtil implements Screen
{
    private GameCanvas engine;

    public MenuScreen(GameCanvas engine)
    {
        this.engine = engine;
    }

    public void update()
    {
    }

    public void keyPressed(int keyCode)
    {
        // Any key, whatever its code, returns to screen 3, the main menu.
        engine.setScreen(3);
    }

    public void keyReleased(int keyCode)
    {
    }

    public void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        // The same help drawing serves GameController's state 12.
        engine.drawHelp(g);
    }
}
