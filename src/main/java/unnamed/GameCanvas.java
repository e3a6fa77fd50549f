/*
 * Runs the game on a full-screen canvas. One thread repeatedly updates, repaints and paces frames
 * at about 31 ms, and key presses, key releases and painting go to whichever Screen object
 * setScreen last installed. The canvas also owns a looping MIDI player, which setMusicPlaying and
 * the hide callback start and stop. Progress and the int array given to saveStats are stored as
 * packed ints in one record store: record 1 holds progress and record 2 holds the array. The
 * static saveValues and settings arrays are shared by every instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import main.MainMidlet;

public final class GameCanvas extends Canvas implements Screen, Runnable
{
    /**
     * Wall-clock start of the current frame. frameTime covers only update(), measured before
     * repaint, so painting time does not count toward the 31 ms budget.
     */
    private long frameStart;
    private long frameTime;
    public Thread gameThread;
    private Screen currentScreen; // Pointer to the currently active screen.
    private Screen previousScreen; // Stores the last active screen to allow returning to it.

    /**
     * Holds the requested music state even when no player could be created, so isMusicPlaying
     * reports the request rather than the player.
     */
    private boolean musicPlaying = false;
    private Player musicPlayer;
    private VolumeControl volumeControl;
    public MainMidlet midlet;
    private String[] helpLines = {"方向键2,4,6,8：", "控制主角4方向行走。", "方向键5：普通攻击",
        "连按5：连续技", "数字键1,3,7,9：", "对应魔法热键", "数字键0：切换连续技", "星键：使用道具回复生命值",
        "井键：使用道具回复魔法值"};
    public TextRenderer textRenderer;
    public int level = 0;
    public int mode = 2;
    /**
     * Shared by all instances and the static methods. Index 0 is reset by the constructor, changed
     * by replaceSaveValue and loadProgress, and written out by saveProgress.
     */
    public static int[] saveValues = new int[5];
    /**
     * Four ints stored after level in record 1. The constructor sets every entry to 1 before any
     * load.
     */
    public static int[] settings = new int[4];
    /**
     * Gates update() only; painting and key forwarding continue while it is false. hideNotify and
     * setUpdateEnabled clear it, and showNotify sets it again.
     */
    private boolean updateEnabled = true;
    private boolean active = true;
    public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final int fontHeight = font.getHeight();

    /**
     * Measures one CJK character when the class loads; the width is discarded.
     */
    static
    {
        font.charWidth('好');
    }

    /**
     * Order matters here: the BattleScreen set below is built before the music player and
     * textRenderer exist, so its constructor runs while textRenderer is still null.
     */
    public GameCanvas(MainMidlet midlet)
    {
        super();
        saveValues[0] = 0;
        for (int i = 0; i < settings.length; i++)
        {
            settings[i] = 1;
        }

        this.midlet = midlet;

        // The thread is only created here and nothing in the constructor starts it. The frame loop
        // begins when a caller invokes gameThread.start(), and run() then replaces this screen
        // with Config.startScreen.
        this.gameThread = new Thread(this);
        this.setFullScreenMode(true);
        setScreen(3);
        loadSound();

        textRenderer = new TextRenderer();
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isActive()
    {
        return this.active;
    }

    /**
     * Compare-and-set on saveValues[0]: the pair (3, 5) turns 3 into 5 but leaves 4 unchanged.
     */
    public void replaceSaveValue(int oldValue, int newValue, int unused)
    {
        if (saveValues[0] == oldValue)
        {
            saveValues[0] = newValue;
        }
    }

    /**
     * Does no bounds check of its own, so an index outside 0..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getSaveValue(int index)
    {
        return saveValues[index];
    }

    /**
     * Indexes 0 to 3 always build a fresh screen and request garbage collection. Index 4 builds a
     * new GameController. Unknown indexes return without touching currentScreen.
     */
    public void setScreen(int index)
    {
        Screen newScreen = null;

        switch (index)
        {
            case 0:
                newScreen = new TitleScreen(this);
                System.gc();
                break;

            case 1:
                newScreen = new MenuScreen(this);
                System.gc();
                break;

            case 2:
                newScreen = new StageScreen(this);
                System.gc();
                break;

            case 3:
                newScreen = new BattleScreen(this);
                System.gc();
                break;

            case 4:
                newScreen = createGameScreen();
                break;

            // Remembers the screen being left so that index 6 can resume that same object, with
            // its state intact, after the result screen.
            case 5:
                if (currentScreen != null)
                {
                    previousScreen = currentScreen;
                }
                newScreen = new ResultScreen(this);
                break;

            // Falls back to a fresh game when no screen was remembered, so this path never sets
            // currentScreen to null.
            case 6: // Return to Previous Screen
                newScreen = (previousScreen != null)
                        ? previousScreen
                        : createGameScreen();
                break;

            default:
                return;
        }

        currentScreen = newScreen;
    }

// Helper to create game screen
    private Screen createGameScreen()
    {
        GameController game = new GameController(this);
        System.gc();
        return game;
    }

    public void setUpdateEnabled(boolean enabled)
    {
        this.updateEnabled = enabled;
    }

    /**
     * Paces frames: if update() took 10 ms the loop sleeps 21 ms, giving about 31 ms per update,
     * and an update over 31 ms skips the sleep. serviceRepaints waits for paint, so each frame's
     * paint finishes before the next update. The loop has no exit.
     */
    public void run()
    {
        setScreen(Config.startScreen);
        while (true)
        {
            this.frameStart = System.currentTimeMillis();
            update();
            this.frameTime = System.currentTimeMillis() - this.frameStart;
            repaint();
            serviceRepaints();
            if (this.frameTime < 31L)
            {
                try
                {
                    Thread.sleep(31L - this.frameTime);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public void keyPressed(int keyCode)
    {
        if (currentScreen != null)
        {
            currentScreen.keyPressed(keyCode);
        }
    }

    public void keyReleased(int keyCode)
    {
        if (currentScreen != null)
        {
            currentScreen.keyReleased(keyCode);
        }
    }

    public void paint(Graphics g)
    {
        if (currentScreen != null)
        {
            currentScreen.paint(g);
        }

    }

    /**
     * Skipped while updates are disabled, which freezes the active screen's logic without
     * replacing it.
     */
    public void update()
    {
        if ((currentScreen != null) && (this.updateEnabled == true))
        {
            currentScreen.update();

        }
    }

//音频资源
    private void loadSound()
    {
        // Loads /musi.mid as a MIDI player that loops endlessly (loop count -1), at volume 40 on
        // the 0-100 scale. Any failure is printed and swallowed; if the player was never created,
        // musicPlayer stays null and controlMusic does nothing.
        InputStream is = null;
        try
        {
            is = getClass().getResourceAsStream("/musi.mid");
            this.musicPlayer = Manager.createPlayer(is, "audio/midi");
            this.musicPlayer.realize();
            this.musicPlayer.prefetch();
            this.musicPlayer.setLoopCount(-1);
            this.volumeControl = (VolumeControl) this.musicPlayer.getControl("VolumeControl");

            this.volumeControl.setLevel(40);

            is.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

//控制音频播放
    private void controlMusic(boolean play)
    {
        // Start and stop failures are printed and ignored, so setMusicPlaying still records the
        // requested state.
        if (this.musicPlayer == null)
        {
            return;
        }
        try
        {
            if (play)
            {
                this.musicPlayer.start();
            }
            else
            {
                this.musicPlayer.stop();
            }
        }
        catch (IllegalStateException ex1)
        {
            ex1.printStackTrace();
        }
        catch (MediaException ex2)
        {
            ex2.printStackTrace();
        }
    }

    public void setMusicPlaying(boolean state)
    {
        this.musicPlaying = state;
        controlMusic(this.musicPlaying);
    }

    public boolean isMusicPlaying()
    {
        return this.musicPlaying;
    }

//绘制帮助文本
    public void drawHelp(Graphics g)
    {
        for (int i = 0; i < helpLines.length; i++)
        {
            textRenderer.drawTextWithDefaultColor(g, helpLines[i], 16, 40 + 18 * i, 0);
        }
    }

    public void onEvent(int event)
    {
    }

    /**
     * Stops the music and freezes updates before handing the display to the midlet's pause menu.
     */
    public void hideNotify()
    {
        controlMusic(false);
        this.updateEnabled = false;
        this.midlet.setGameActive(false);
        this.midlet.display.setCurrent(this.midlet.pauseMenu);
    }

    /**
     * Re-enables updates only. Music stays stopped until setMusicPlaying(true) is called.
     */
    public void showNotify()
    {
        this.updateEnabled = true;
    }

//存档相关
    public static void saveStats(int[] values)
    {
        System.out.println("ssa");
        RecordStore recordStore = null;
        try
        {
            // Each int becomes 4 big-endian bytes, so n values make a 4n-byte record.
            recordStore = RecordStore.openRecordStore("mandata", true);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(output);
            for (int i = 0; i < values.length; i++)
            {
                dos.writeInt(values[i]);
            }
            byte[] record = output.toByteArray();

            // Writes only when the store holds one or two records. With one, addRecord appends the
            // record that is read back as record 2; with two, record 2 is overwritten; otherwise
            // nothing is stored.
            if (recordStore.getNumRecords() == 1)
            {
                recordStore.addRecord(record, 0, record.length);
            }
            else if (recordStore.getNumRecords() == 2)
            {
                recordStore.setRecord(2, record, 0, record.length);
            }
            dos.close();
            recordStore.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("write save is Error:");
            e.printStackTrace();
        }
    }

    public static int[] loadStats()
    {
        System.out.println("load");
        // Always reads exactly 124 ints (496 bytes). A shorter record raises EOFException, which
        // is caught below, so the call returns null; it also returns null when fewer than two
        // records exist.
        int[] values = new int[124];
        RecordStore recordStore = null;
        try
        {
            recordStore = RecordStore.openRecordStore("mandata", true);

            if (recordStore.getNumRecords() < 2)
            {
                recordStore.closeRecordStore();
                return null;
            }

            byte[] record = recordStore.getRecord(2);
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(record));
            for (int i = 0; i < values.length; i++)
            {
                values[i] = dis.readInt();
            }
            dis.close();

            recordStore.closeRecordStore();

            dis = null;
            recordStore = null;
            System.gc();
            return values;
        }
        catch (Exception e)
        {
            System.out.println("load save is Error:");
            e.printStackTrace();
        }
        return null;
    }

    public boolean loadProgress()
    {
        RecordStore recordStore = null;
        try
        {
            recordStore = RecordStore.openRecordStore("mandata", true);

            // An empty store means progress was never saved, so it returns false with the static
            // fields untouched.
            if (recordStore.getNumRecords() == 0)
            {
                recordStore.closeRecordStore();
                return false;
            }

            byte[] record = recordStore.getRecord(1);
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(record));
            // Record 1 holds 24 bytes: saveValues[0], level, then the four settings. Fields are
            // assigned as they are read, so a failure partway leaves the earlier ones overwritten
            // and returns false.
            saveValues[0] = dis.readInt();
            this.level = dis.readInt();
            for (int i = 0; i < settings.length; i++)
            {
                settings[i] = dis.readInt();
            }
            dis.close();

            recordStore.closeRecordStore();

            dis = null;
            recordStore = null;
            System.gc();

            return true;
        }
        catch (Exception e)
        {
            System.out.println("load save is Error:");
            e.printStackTrace();
        }
        return false;
    }

    public void saveProgress()
    {
        RecordStore recordStore = null;
        try
        {
            recordStore = RecordStore.openRecordStore("mandata", true);

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(output);

            dos.writeInt(saveValues[0]);
            dos.writeInt(this.level);
            for (int i = 0; i < settings.length; i++)
            {
                dos.writeInt(settings[i]);
            }
            byte[] record = output.toByteArray();

            // In an empty store the first save adds record 1. Later saves overwrite it with the
            // same six-int layout that loadProgress reads.
            if (recordStore.getNumRecords() == 0)
            {
                recordStore.addRecord(record, 0, record.length);
            }
            else
            {
                recordStore.setRecord(1, record, 0, record.length);
            }

            dos.close();
            recordStore.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println("write save is Error:");
            e.printStackTrace();
        }
    }
}
