/*
 * Screen 3, the main menu: new game, continue, help and exit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class BattleScreen extends ImageUtil implements Screen
{
    /**
     * The order matches choose: index 0 starts a new game, 1 continues, 2 shows the help and 3
     * exits; paint lists them top to bottom.
     */
    private static final String[] ENTRIES = {"新游戏", "继续游戏", "帮助", "退出"};

    private GameCanvas engine;
    private int selected = 0;
    /**
     * Set when continuing finds no save, and cleared by the next key press, so the red notice
     * stays only until any key.
     */
    private boolean noSave = false;

    public BattleScreen(GameCanvas engine)
    {
        this.engine = engine;
    }

    public void update()
    {
    }

    public void keyPressed(int keyCode)
    {
        int flags = toKeyFlags(keyCode);
        noSave = false;
        if (flags == 1)
        {
            // Adding length - 1 instead of subtracting 1 keeps the value non-negative: from 0, (0
            // + 3) % 4 = 3 wraps to the last entry.
            selected = (selected + ENTRIES.length - 1) % ENTRIES.length;
        }
        else if (flags == 2)
        {
            selected = (selected + 1) % ENTRIES.length;
        }
        else if (flags == 262144 || flags == 2048)
        {
            choose();
        }
    }

    private void choose()
    {
        switch (selected)
        {
            case 0:
                try
                {
                    // The exception from deleting a store that does not exist is ignored, so a new
                    // game works with no save.
                    RecordStore.deleteRecordStore("mandata");
                }
                catch (Exception e)
                {
                    // no save yet
                }
                // Settings are reset to 1 because GameController.reward multiplies exp and gold by
                // settings[2] and settings[3], which gives the base reward.
                engine.level = 0;
                for (int i = 0; i < GameCanvas.saveValues.length; i++)
                {
                    GameCanvas.saveValues[i] = 0;
                }
                for (int i = 0; i < GameCanvas.settings.length; i++)
                {
                    GameCanvas.settings[i] = 1;
                }
                engine.setScreen(2);
                break;
            case 1:
                // Play starts only when loadProgress reports success; otherwise the notice is
                // shown.
                if (engine.loadProgress())
                {
                    engine.setScreen(2);
                }
                else
                {
                    noSave = true;
                }
                break;
            case 2:
                engine.setScreen(1);
                break;
            case 3:
                engine.midlet.exit();
                break;
        }
    }

    public void keyReleased(int keyCode)
    {
    }

    public void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        for (int i = 0; i < ENTRIES.length; i++)
        {
            // Entries are centred on x 120 at y 120, 150, 180 and 210, and the selected one is
            // drawn yellow.
            engine.textRenderer.drawAligned(g, ENTRIES[i], 120, 120 + 30 * i, 1, i == selected ? 0xffff00 : 0xffffff);
        }
        if (noSave)
        {
            engine.textRenderer.drawAligned(g, "没有存档", 120, 260, 1, 0xff0000);
        }
    }
}
