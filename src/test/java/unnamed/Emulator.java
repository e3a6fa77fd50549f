package unnamed;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import main.MainMidlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator's headless host (record stores in memory) and drives its
 * canvas as the phone would: key codes in, pixels out.
 */
final class Emulator
{
    static MainMidlet midlet;
    static GameCanvas canvas;

    static GameCanvas start()
    {
        if (canvas == null)
        {
            Headless.main(new String[] {"--appclassloader", "system", "main.MainMidlet"});
            midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
            until(() -> midlet.display.getCurrent() != null);
            canvas = (GameCanvas) midlet.display.getCurrent();
            // the canvas makes a main menu, then its thread starts with the title, which makes another
            sleep(300);
            await(BattleScreen.class);
        }
        return canvas;
    }

    /**
     * A new game on a hidden canvas: the MIDlet is paused, so its thread neither updates nor
     * paints, and the test moves the game on tick by tick. Record store and settings start anew.
     */
    static GameController pausedGame() throws Exception
    {
        start();
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        until(() -> midlet.display.getCurrent() == midlet.pauseMenu && !canvas.isActive());
        RecordStore.openRecordStore("mandata", true).closeRecordStore();
        RecordStore.deleteRecordStore("mandata");
        for (int i = 0; i < GameCanvas.settings.length; i++)
        {
            GameCanvas.settings[i] = 1;
        }
        canvas.level = 0;
        canvas.setScreen(4);
        return (GameController) screen();
    }

    static void tick(GameController game, int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            game.update();
        }
    }

    /** Walks the hero onto the west gate and through it to the field. */
    static void toField(GameController game)
    {
        game.hero.posX = 20;
        game.hero.posY = 250;
        press(Canvas.KEY_NUM5);
        tick(game, 5);
    }

    static Object screen()
    {
        return get(canvas, "currentScreen");
    }

    /** Waits up to five seconds for the current screen to be of the given class. */
    static Object await(Class type)
    {
        until(() -> type.isInstance(screen()));
        return screen();
    }

    /** Waits up to five seconds for the condition, and fails when it does not come. */
    static void until(BooleanSupplier condition)
    {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
        {
            sleep(10);
        }
        if (!condition.getAsBoolean())
        {
            throw new AssertionError("timed out; the screen is " + screen());
        }
    }

    static void press(int... keyCodes)
    {
        for (int i = 0; i < keyCodes.length; i++)
        {
            canvas.keyPressed(keyCodes[i]);
            canvas.keyReleased(keyCodes[i]);
        }
    }

    /** Paints the screen into an image and counts the pixels of the given colour. */
    static int count(Screen screen, int rgb)
    {
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        screen.paint(g);
        int[] pixels = new int[240 * 320];
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        int n = 0;
        for (int i = 0; i < pixels.length; i++)
        {
            n += (pixels[i] & 0xffffff) == rgb ? 1 : 0;
        }
        return n;
    }

    static Object get(Object target, String name)
    {
        try
        {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }
}
