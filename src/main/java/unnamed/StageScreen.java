/*
 * Screen 2: shows the stage number for a moment, then the game (screen 4).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Shown for a fixed number of updates, then it hands over to the game screen without any key being
 * needed.
 */
public final class StageScreen extends ImageUtil implements Screen
{
    private GameCanvas engine;
    /**
     * The stage number stays up for 40 updates.
     */
    private int ticks = 40;

    public StageScreen(GameCanvas engine)
    {
        this.engine = engine;
    }

    public void update()
    {
        // Pre-decrement, so the switch comes on the 40th update.
        if (--ticks == 0)
        {
            engine.setScreen(4);
        }
    }

    public void keyPressed(int keyCode)
    {
    }

    public void keyReleased(int keyCode)
    {
    }

    public void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        // level counts from 0, so level 0 shows stage 1.
        engine.textRenderer.drawTextWithDefaultColor(g, "第" + (engine.level + 1) + "关", 120, 150, 1);
    }
}
