package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * Starts the game: one GameCanvas and its thread, and the pause menu shown while the canvas is
 * hidden.
 */
public class MainMidlet extends MIDlet implements CommandListener
{
    public Display display;
    public Form pauseMenu;
    private GameCanvas canvas;
    private Command continueCommand = new Command("继续", Command.OK, 1);
    private Command exitCommand = new Command("退出", Command.EXIT, 2);

    protected void startApp()
    {
        if (canvas == null)
        {
            display = Display.getDisplay(this);
            pauseMenu = new Form("暂停");
            pauseMenu.addCommand(continueCommand);
            pauseMenu.addCommand(exitCommand);
            pauseMenu.setCommandListener(this);
            canvas = new GameCanvas(this);
            display.setCurrent(canvas);
            canvas.gameThread.start();
        }
    }

    /** Hides the canvas behind the pause menu. */
    protected void pauseApp()
    {
        display.setCurrent(pauseMenu);
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    /** Passes to the canvas, and restarts the music when the game goes on with it playing. */
    public void setGameActive(boolean active)
    {
        canvas.setActive(active);
        if (active && canvas.isMusicPlaying())
        {
            canvas.setMusicPlaying(true);
        }
    }

    public void exit()
    {
        destroyApp(true);
        notifyDestroyed();
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if (command == continueCommand)
        {
            display.setCurrent(canvas);
            setGameActive(true);
        }
        else if (command == exitCommand)
        {
            exit();
        }
    }
}
