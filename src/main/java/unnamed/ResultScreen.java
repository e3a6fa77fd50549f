/*
 * Screen 5, the result of a cleared stage: any key goes back to the game (screen 6).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ResultScreen extends ImageUtil implements Screen
{
    private GameCanvas engine;

    public ResultScreen(GameCanvas engine)
    {
        this.engine = engine;
    }

    public void update()
    {
    }

    public void keyPressed(int keyCode)
    {
        engine.setScreen(6);
    }

    public void keyReleased(int keyCode)
    {
    }

    public void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        engine.textRenderer.drawTextWithDefaultColor(g, "第" + engine.level + "关 胜利", 120, 150, 1);
    }
}
