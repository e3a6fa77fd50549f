package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The hero. state: 0 idle, 1 hurt, 2 walk, 7 to 11 the combo steps, 29 the dash attack and
 * itemId1 to itemId4 the four magics; direction is the facing, 0 right and 2 left. Attacks, magics and
 * being hurt each play once. selectedSkill is skillsA or skillsB: the bonus damage, then the hits
 * that must have landed since step 7 began for step 8 to go on to 9, 9 to 10 and 10 to 11.
 */
public final class Hero
{
    /** How many ticks an attack, a magic or being hurt lasts, and the tick its hit lands on. */
    private static final int ACTION_TICKS = 12;
    private static final int HIT_TICK = 4;
    private static final byte SPRITE_KEY = 3;
    /** The town's spots: event code, x and y. */
    static final int[][] SPOTS = {{1, 45, 130}, {2, 120, 130}, {5, 195, 130}, {3, 20, 250}, {4, 220, 250}};

    public byte state = 0;
    public byte direction = 0;
    public int posX = 120;
    public int posY = 200;
    public int maxHp = 100;
    public int hp = maxHp;
    public int maxMp = 50;
    public int mp = maxMp;
    public int level = 0;
    public int exp = 0;
    public int gold = 100;
    /** Ticks left to wait at a town spot. */
    public int pause = 0;
    public int slot1 = 48;
    public int slot2 = 49;
    public int slot3 = 50;
    public int slot4 = 51;
    public byte itemId1 = 20;
    public byte itemId2 = 21;
    public byte itemId3 = 22;
    public byte itemId4 = 23;
    public int[] skillsA = {0, 2, 3, 4};
    public int[] skillsB = {20, 2, 3, 4};
    public int[] selectedSkill = skillsA;
    public boolean comboReady = false;
    private int comboCount = 0;
    private int tick = 0;
    private int weapon = 1;
    private int[] items = new int[ItemTable.itemStats.length];
    private GameController game;

    public Hero(GameController game)
    {
        this.game = game;
        items[35] = 2;
        items[39] = 2;
        for (int i = 48; i <= 51; i++)
        {
            items[i] = 3;
        }
    }

    public void setState(byte state)
    {
        this.state = state;
        tick = 0;
        comboReady = false;
        if (state == 7)
        {
            comboCount = 0;
        }
    }

    public void setDirection(byte direction)
    {
        this.direction = direction;
    }

    public int getPauseState()
    {
        return pause;
    }

    public boolean hasItem(int id)
    {
        return items[id] > 0;
    }

    public boolean hasMana(int amount)
    {
        return mp >= amount;
    }

    public int getComboCount()
    {
        return comboCount;
    }

    /** Drinks the first life potion owned. */
    public void drinkLifePotion()
    {
        hp = drink(35, hp, maxHp);
    }

    /** Drinks the first magic potion owned. */
    public void drinkMagicPotion()
    {
        mp = drink(39, mp, maxMp);
    }

    /** Potions first to first+3 give 50, 150, half and all of max, as ItemTable describes them. */
    private int drink(int first, int value, int max)
    {
        for (int id = first; id < first + 4; id++)
        {
            if (items[id] > 0)
            {
                items[id]--;
                int[] gains = {50, 150, max / 2, max};
                return Math.min(max, value + gains[id - first]);
            }
        }
        return value;
    }

    /** The code of the town spot the hero stands on, 0 for none. */
    public int getEventCode()
    {
        for (int i = 0; i < SPOTS.length; i++)
        {
            if (Math.abs(posX - SPOTS[i][1]) <= 16 && Math.abs(posY - SPOTS[i][2]) <= 16)
            {
                return SPOTS[i][0];
            }
        }
        return 0;
    }

    public void addGold(int amount)
    {
        gold += amount;
    }

    public void addItem(int id)
    {
        items[id]++;
    }

    public void hurt(int damage)
    {
        hp = Math.max(0, hp - damage);
        setState((byte) 1);
    }

    public void gainExp(int amount)
    {
        exp += amount;
        while (level < ItemTable.levelExpThresholds.length && exp >= ItemTable.levelExpThresholds[level])
        {
            level++;
            maxHp += 20;
            maxMp += 10;
            hp = maxHp;
            mp = maxMp;
        }
    }

    public void update()
    {
        tick++;
        switch (state)
        {
            case 0:
                break;
            case 1:
                if (tick >= ACTION_TICKS)
                {
                    setState((byte) 0);
                }
                break;
            case 2:
                int[] keys = game.keyStates;
                if (keys[0] == 0 && keys[1] == 0)
                {
                    setState((byte) 0);
                    break;
                }
                move(keys[1] == 1 ? -3 : (keys[1] == 2 ? 3 : 0), keys[0] == 1 ? -3 : (keys[0] == 2 ? 3 : 0));
                break;
            default:
                if (state == 29)
                {
                    move(direction == 2 ? -4 : 4, 0);
                }
                if (tick == HIT_TICK)
                {
                    strike();
                }
                comboReady = tick > HIT_TICK;
                if (tick >= ACTION_TICKS)
                {
                    setState((byte) 0);
                }
                break;
        }
    }

    private void move(int dx, int dy)
    {
        posX = Math.max(16, Math.min(224, posX + dx));
        posY = Math.max(GameController.GROUND_TOP, Math.min(GameController.GROUND_BOTTOM, posY + dy));
    }

    /** The hit of an attack (step 11 hits hard) or of a magic, which needs a catalyst and 10 MP. */
    private void strike()
    {
        int damage = ItemTable.itemBonuses[weapon][0] + selectedSkill[0];
        if (state >= itemId1 && state <= itemId4)
        {
            int slot = state == itemId1 ? slot1 : (state == itemId2 ? slot2 : (state == itemId3 ? slot3 : slot4));
            if (mp >= 10 && items[slot] > 0)
            {
                mp -= 10;
                items[slot]--;
                game.hitEnemies(0, 0, 240, 320, 2 * damage, true);
            }
            return;
        }
        boolean hard = state == 11;
        if (game.hitEnemies(direction == 2 ? posX - 56 : posX, posY - 24, 56, 48, hard ? 2 * damage : damage, hard))
        {
            comboCount++;
        }
    }

    /** The 124 values GameCanvas.saveStats keeps. */
    public int[] toValues()
    {
        int[] values = new int[124];
        int[] head = {hp, maxHp, mp, maxMp, level, exp, gold, weapon, selectedSkill == skillsA ? 0 : 1};
        System.arraycopy(head, 0, values, 0, head.length);
        System.arraycopy(items, 0, values, head.length, items.length);
        return values;
    }

    public void fromValues(int[] values)
    {
        hp = values[0];
        maxHp = values[1];
        mp = values[2];
        maxMp = values[3];
        level = values[4];
        exp = values[5];
        gold = values[6];
        weapon = values[7];
        selectedSkill = values[8] == 0 ? skillsA : skillsB;
        System.arraycopy(values, 9, items, 0, items.length);
    }

    public void paint(Graphics g)
    {
        Sprite sprite = game.spriteFor(SPRITE_KEY);
        sprite.setPosition(posX - 16, posY - 32);
        sprite.setSpeed((byte) (direction == 2 ? -1 : 1));
        sprite.setFrame((byte) ((tick / 2) % sprite.frameCount()));
        sprite.render(g);
        if (state >= 7 && tick >= HIT_TICK && tick < HIT_TICK + 3)
        {
            g.setColor(0xffffff);
            g.fillRect(direction == 2 ? posX - 56 : posX, posY - 20, 56, 4);
        }
        g.setColor(0);
        g.fillRect(0, 0, 240, 36);
        TextRenderer text = game.ui.textRenderer;
        text.drawTextWithDefaultColor(g, "生命" + hp + "/" + maxHp, 4, 4, 0);
        text.drawTextWithDefaultColor(g, "魔法" + mp + "/" + maxMp, 124, 4, 0);
        text.drawTextWithDefaultColor(g, "等级" + (level + 1), 4, 20, 0);
        text.drawTextWithDefaultColor(g, "金币" + gold, 124, 20, 0);
    }
}
