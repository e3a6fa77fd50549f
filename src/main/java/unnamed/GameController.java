/*
 * Runs screen 4, the game itself. Each tick of update in state 2 does three things: it advances
 * the hero or counts down a queued town event, steps every actor and gives it a new action when
 * its current one finishes, and moves the shots and checks their hits. It then ends the stage or
 * the game. The actors and shots Vectors are shared with the actors themselves: launchShot adds to
 * shots, and isFinished reads actors. enterTown and enterField replace the actor list and clear
 * the shots. Keys go to the town or field handler in play, or to the ShopMenuScreen in state 3,
 * and only state 2 moves the world, so the menu and help freeze it.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Screen 4, the game: the town with its spots and two villagers, and the field with the five
 * enemies of the current stage. State 2 is play, 3 the in-game menu over the game, 12 its help.
 */
public final class GameController extends ImageUtil implements Screen
{
    /** The band of the screen that the hero and the actors walk on. */
    static final int GROUND_TOP = 120;
    /**
     * These two bounds clamp the hero's and the actors' y when they move, and enemies are placed
     * from GROUND_TOP + 30 downward.
     */
    static final int GROUND_BOTTOM = 300;
    /**
     * Indexed by a spot's event code, Hero.SPOTS[i][0], which runs from 1 to 5; index 0 is the
     * code getEventCode returns off any spot and is never painted.
     */
    private static final String[] SPOT_NAMES = {"", "旅店", "商店", "城门", "城门", "存档"};

    public GameCanvas ui;
    public Hero hero;
    /** [0]: 1 up, 2 down; [1]: 1 left, 2 right; 0 when no such key is held. */
    public int[] keyStates = new int[2];
    /**
     * Holds the state that was running when handleKey opened the in-game menu.
     */
    public int previousState = 2;
    /** The villagers in town, the enemies on the field. */
    Vector actors = new Vector();
    Vector shots = new Vector();
    private int state = 2;
    private boolean inTown = true;
    private int menuIndex = 0;
    /**
     * -1 means nothing is queued; onEvent sets it, and runEvent acts on it once the hero's pause
     * reaches zero.
     */
    private int event = -1;
    private String message = null;
    /**
     * One slot per sprite key: the shots use 0 to 2, the hero uses 3, and actors use kind + 4, and
     * their kinds 0 to 6 give keys 4 to 10, so 11 slots cover them all.
     */
    private Sprite[] sprites = new Sprite[11];
    private Random random = new Random();
    private MenuKeyHandler townKeys = new MenuKeyHandler(this);
    private GameKeyHandler fieldKeys = new GameKeyHandler(this);
    private ShopMenuScreen menu;

    public GameController(GameCanvas ui)
    {
        this.ui = ui;
        hero = new Hero(this);
        // A null result keeps the hero's constructor defaults, as in a first game.
        int[] values = GameCanvas.loadStats();
        if (values != null)
        {
            hero.fromValues(values);
        }
        menu = new ShopMenuScreen(this);
        // Every game begins in town, with the villagers placed and the hero set idle.
        enterTown();
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    /** The left soft key opens the in-game menu. */
    public void handleKey(int keyFlags)
    {
        // The current state is saved before switching, so the menu knows what it covered.
        if (keyFlags == 2048)
        {
            previousState = state;
            setState(3);
        }
    }

    /** The hero waits this many ticks at a town spot before its event runs. */
    public void setTimer(int ticks)
    {
        // While this count is above zero, update skips hero.update, so the hero stands still until
        // the event runs.
        hero.pause = ticks;
    }

    /** Queues a town event (9 inn, 0 shop, 5 gate, 12 save) and shows its message meanwhile. */
    public void onEvent(int id)
    {
        event = id;
        switch (id)
        {
            case 9:
                message = "店主住店一晚，生命魔法全满。";
                break;
            case 0:
                // The price is read from the same table entry that runEvent charges, so the
                // message and the charge agree.
                message = "店主草药一份" + ItemTable.itemStats[35][1] + "金币。";
                break;
            case 5:
                message = "卫兵城外危险，多加小心！";
                break;
            case 12:
                message = "书记进度已经保存。";
                break;
        }
    }

    private void runEvent()
    {
        switch (event)
        {
            case 9:
                hero.hp = hero.maxHp;
                hero.mp = hero.maxMp;
                break;
            case 0:
                int price = ItemTable.itemStats[35][1];
                // With too little gold nothing is bought, and the message has still been shown.
                if (hero.gold >= price)
                {
                    hero.gold -= price;
                    hero.addItem(35);
                }
                break;
            case 5:
                enterField();
                break;
            case 12:
                syncRecord();
                break;
        }
        // Cleared so that a later pause cannot run the same event again.
        event = -1;
    }

    public int getMenuIndex()
    {
        return menuIndex;
    }

    public int getMaxMenuIndex()
    {
        // Five entries, indices 0 to 4.
        return 4;
    }

    public void moveUp()
    {
        // Adding the maximum and then taking the remainder steps back one without going negative:
        // from 0, (0 + 4) % 5 = 4, which wraps to the last entry.
        menuIndex = (menuIndex + getMaxMenuIndex()) % (getMaxMenuIndex() + 1);
    }

    public void moveDown()
    {
        menuIndex = (menuIndex + 1) % (getMaxMenuIndex() + 1);
    }

    public void syncRecord()
    {
        ui.saveProgress();
        GameCanvas.saveStats(hero.toValues());
    }

    /** One sprite per key, made on first use from its strip: 0 and 2 the shots, 3 the hero, 4 on the actors. */
    public Sprite spriteFor(byte key)
    {
        // The strip "/sprite/<key>.png" loads only once, and all actors of one kind then share the
        // Sprite, which is why each sets its position and frame just before rendering.
        if (sprites[key] == null)
        {
            sprites[key] = new Sprite(String.valueOf(key), ImageUtil.loadImage("/sprite/" + key + ".png"));
        }
        return sprites[key];
    }

    public int nextInt(int bound)
    {
        return random.nextInt(bound);
    }

    /**
     * Clears the stage: the enemies still listed give their reward, the next level is saved, the
     * result shows, and the game goes on in town.
     */
    public void endGame()
    {
        // In town there is no stage to clear.
        if (inTown)
        {
            return;
        }
        // When update calls this, the list is already empty, because each enemy was rewarded as it
        // was removed; only enemies still listed are paid here.
        for (int i = 0; i < actors.size(); i++)
        {
            reward();
        }
        // The level rises before enterTown and syncRecord, so the saved level is the next stage,
        // and screen 5 shows this new value, which is the cleared stage counted from 1.
        ui.level++;
        enterTown();
        syncRecord();
        ui.setScreen(5);
    }

    /** One enemy's exp and gold. */
    private void reward()
    {
        // Settings 2 and 3 scale the reward, and a new game sets them to 1: at level 0 that gives
        // 10 exp and 20 gold, and at level 2 it gives 30 and 60.
        hero.gainExp(10 * (ui.level + 1) * GameCanvas.settings[2]);
        hero.addGold(20 * (ui.level + 1) * GameCanvas.settings[3]);
    }

    /** Action 0 in state 1 or 4, or in state 0 or 1 a non-zero action whose strip has just started again. */
    private static boolean waitsOnGame(SlotReelBase actor, byte action, int frame)
    {
        // The action and frame are taken from before this tick's update. A frame lower than before
        // means advance wrapped the strip to its start, so a 4-frame action that went from 3 to 0
        // has finished.
        if (actor.action == 0)
        {
            return actor.state == 1 || actor.state == 4;
        }
        return (actor.state == 0 || actor.state == 1) && actor.action == action && actor.frameIndex < frame;
    }

    /** The next action from the actor's own picker; Player2 and PlayerController pick by the hero's distance. */
    private byte pick(SlotReelBase actor)
    {
        // Computed once; only Player2 and PlayerController use it.
        boolean near = nearHero(actor.posX, actor.posY);
        if (actor instanceof Player)
        {
            return ((Player) actor).randomAction();
        }
        if (actor instanceof Player2)
        {
            return near ? ((Player2) actor).randomNearAction() : ((Player2) actor).randomAction();
        }
        if (actor instanceof PlayerController)
        {
            PlayerController controller = (PlayerController) actor;
            return near ? controller.pickNearKind() : controller.pickFarKind();
        }
        if (actor instanceof ActionController)
        {
            return ((ActionController) actor).randomAction();
        }
        if (actor instanceof SlotReelSimple)
        {
            return ((SlotReelSimple) actor).pickAction();
        }
        return ((SlotReelBonus) actor).pickAction();
    }

    boolean nearHero(int x, int y)
    {
        // A square box of 100 pixels on each axis rather than a true distance, so dx 90 with dy 95
        // still counts as near.
        return Math.abs(x - hero.posX) <= 100 && Math.abs(y - hero.posY) <= 100;
    }

    /** Queues a hit on every enemy with hit points left inside the rectangle; true when any. */
    boolean hitEnemies(int x, int y, int width, int height, int damage, boolean hard)
    {
        boolean hit = false;
        for (int i = 0; i < actors.size(); i++)
        {
            SlotReelBase enemy = (SlotReelBase) actors.elementAt(i);
            // Only the enemy's point position is tested, with inclusive edges, and enemies at zero
            // hp or below are skipped so the dead absorb no hits.
            if (enemy.hp > 0 && enemy.posX >= x && enemy.posX <= x + width && enemy.posY >= y
                && enemy.posY <= y + height)
            {
                // A later hit in the same tick replaces the earlier queued one; the actor applies
                // it on its next update.
                enemy.queueHit(damage, hard);
                hit = true;
            }
        }
        return hit;
    }

    private void enterTown()
    {
        inTown = true;
        actors = new Vector();
        shots.removeAllElements();
        SlotReelBase[] villagers = {new SlotReelSimple((byte) 1, this), new SlotReelBonus((byte) 2, this)};
        for (int i = 0; i < villagers.length; i++)
        {
            // Villager 0 stands at (70, 200) and villager 1 at (170, 230).
            villagers[i].posX = 70 + 100 * i;
            villagers[i].posY = 200 + 30 * i;
            actors.addElement(villagers[i]);
        }
        placeHero(120, 200);
    }

    /** Five enemies walk in from the right; the last one taunts before it fights. */
    private void enterField()
    {
        inTown = false;
        actors = new Vector();
        shots.removeAllElements();
        SlotReelBase[] enemies = {new Player((byte) 3, this), new Player2((byte) 4, this),
            new PlayerController((byte) 5, this), new MoveController((byte) 6, this),
            new ActionController((byte) 0, this)};
        for (int i = 0; i < enemies.length; i++)
        {
            SlotReelBase enemy = enemies[i];
            // Enemies get tougher each stage: level 2 gives 200 hit points.
            enemy.hp = 100 + 50 * ui.level;
            // They start at x 260 to 340, past the 240-pixel screen, walk in to x 130 to 210 at
            // their own height, and sit at y 150, 185, 220, 255 and 290, all inside GROUND_BOTTOM.
            enemy.posX = 260 + 20 * i;
            enemy.posY = GROUND_TOP + 30 + 35 * i;
            enemy.targetX = 130 + 20 * i;
            enemy.targetY = enemy.posY;
            enemy.direction = 2;
            // State 5 walks in and then roams, while state 3 walks in and then taunts.
            enemy.state = (byte) (i == enemies.length - 1 ? 3 : 5);
            actors.addElement(enemy);
        }
        placeHero(30, 210);
    }

    private void placeHero(int x, int y)
    {
        hero.posX = x;
        hero.posY = y;
        // Held keys are cleared too, because Hero state 2 walks on keyStates; a key still held
        // across the change of scene would otherwise keep the hero moving.
        hero.setDirection((byte) 0);
        hero.setState((byte) 0);
        keyStates[0] = 0;
        keyStates[1] = 0;
    }

    public void update()
    {
        if (state != 2)
        {
            return;
        }
        if (hero.pause > 0)
        {
            // Pre-decrement: a pause of 1 runs the event on this same tick.
            if (--hero.pause == 0)
            {
                runEvent();
            }
        }
        else
        {
            hero.update();
        }
        Vector list = actors;
        for (int i = 0; i < list.size(); i++)
        {
            SlotReelBase actor = (SlotReelBase) list.elementAt(i);
            // An engaged actor with the hero back inside the near box returns to roaming, so its
            // idle countdown starts picking actions again.
            if (actor.state == 1 && nearHero(actor.posX, actor.posY))
            {
                actor.setPhase(0);
            }
            // Saved before the update so that waitsOnGame can tell whether the strip wrapped
            // during it.
            byte action = actor.action;
            int frame = actor.frameIndex;
            actor.update();
            if (waitsOnGame(actor, action, frame))
            {
                // A defeated field enemy gets action 0 instead of a new pick, which lets the
                // removal check below take it.
                if (!inTown && actor.hp <= 0)
                {
                    actor.setState((byte) 0);
                }
                else if (actor instanceof MoveController)
                {
                    // it has no picker: its own state 1 walks it to its target and then roams
                    if (actor.action == 0)
                    {
                        actor.setPhase(1);
                    }
                    else
                    {
                        actor.setState((byte) 0);
                    }
                }
                else
                {
                    actor.setState(pick(actor));
                }
            }
            if (inTown)
            {
                continue;
            }
            // Actions 40 and above hurt the hero only on the middle frame, frame 4 of 8 for
            // example, and only within 40 pixels across and 24 down; the damage is 4 + 4 × level,
            // so 8 at level 1.
            if (actor.action >= 40 && actor.frameIndex == actor.getSprite().frameCount() / 2
                && Math.abs(actor.posX - hero.posX) <= 40 && Math.abs(actor.posY - hero.posY) <= 24)
            {
                hero.hurt(4 + 4 * ui.level);
            }
            // Removal waits until the actor is back in action 6 or 0; the i-- keeps the loop on
            // the element that slides into this index, and each removal pays exactly one reward.
            if (actor.hp <= 0 && (actor.action == 6 || actor.action == 0))
            {
                list.removeElementAt(i--);
                reward();
            }
        }
        for (int i = 0; i < shots.size(); i++)
        {
            SlotReelPlain shot = (SlotReelPlain) shots.elementAt(i);
            // A shot moves by its speed of 4 pixels a tick, left or right.
            shot.setX(shot.getX() + shot.getSpeed());
            shot.nextFrame();
            // The hit box is 12 pixels across and from 32 pixels above the hero's feet down to
            // them: a hero at y 200 is hit by shots with y 168 to 200.
            if (Math.abs(shot.getX() - hero.posX) <= 12 && Math.abs(shot.getY() - hero.posY + 16) <= 16)
            {
                hero.hurt(shot.getDamage());
                shot.handleEvent((byte) 1);
            }
            else if (shot.getX() < 0 || shot.getX() > 240)
            {
                shot.handleEvent((byte) 3);
            }
            // Whichever event was sent, a shot leaves the list once its mode is 1.
            if (shot.getMode() == 1)
            {
                shots.removeElementAt(i--);
            }
        }
        // A field with no actors left has been cleared; this runs before the death check, so
        // clearing the stage takes precedence over dying.
        if (!inTown && actors.isEmpty())
        {
            endGame();
        }
        if (hero.hp <= 0)
        {
            // Screen 3 is the main menu.
            ui.setScreen(3);
        }
    }

    public void paint(Graphics g)
    {
        TextRenderer text = ui.textRenderer;
        if (state == 12)
        {
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            ui.drawHelp(g);
            return;
        }
        g.setColor(inTown ? 0x3a7d44 : 0x7d5a3a);
        g.fillRect(0, 0, 240, 320);
        if (inTown)
        {
            for (int i = 0; i < Hero.SPOTS.length; i++)
            {
                int[] spot = Hero.SPOTS[i];
                g.setColor(0x8c8c8c);
                // A 32-pixel square centred on the spot, the same ±16 box that Hero.getEventCode
                // tests.
                g.fillRect(spot[1] - 16, spot[2] - 16, 32, 32);
                text.drawTextWithDefaultColor(g, SPOT_NAMES[spot[0]], spot[1] - 12, spot[2] - 6, 0);
            }
        }
        else
        {
            // The stage number is shown counting from 1.
            text.drawTextWithDefaultColor(g, "第" + (ui.level + 1) + "关", 90, 44, 0);
        }
        for (int i = 0; i < actors.size(); i++)
        {
            ((SlotReelBase) actors.elementAt(i)).paint(g);
        }
        for (int i = 0; i < shots.size(); i++)
        {
            SlotReelPlain shot = (SlotReelPlain) shots.elementAt(i);
            // Drawn 8 pixels up and left, so a shot's x and y are its centre, the point the hit
            // test uses.
            shot.setPosition(shot.getX() - 8, shot.getY() - 8);
            shot.render(g);
        }
        hero.paint(g);
        // The message box shows only while the hero waits at a spot.
        if (hero.pause > 0 && message != null)
        {
            g.setColor(0);
            g.fillRect(0, 260, 240, 60);
            text.drawTwoLines(g, message);
        }
        if (state == 3)
        {
            // The menu is painted over the frozen game.
            menu.paint(g);
        }
    }

    public void keyPressed(int keyCode)
    {
        int flags = toKeyFlags(keyCode);
        if (state == 2)
        {
            (inTown ? (Screen) townKeys : fieldKeys).keyPressed(flags);
        }
        else if (state == 3)
        {
            menu.keyPressed(flags);
        }
        else if (state == 12)
        {
            // Any key in the help returns to the in-game menu.
            setState(3);
        }
    }

    public void keyReleased(int keyCode)
    {
        // Releases matter only in play, where they stop the hero walking.
        if (state == 2)
        {
            (inTown ? (Screen) townKeys : fieldKeys).keyReleased(toKeyFlags(keyCode));
        }
    }
}
