package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The common base of the enemies and villagers. Outer state: 0 roams (an idle countdown picks
 * random actions), 1 and 11 are engaged (actions play, nothing new is picked), 2 taunts (action
 * 35 once), 3 walks to the target and then taunts, 4 plays the current action out and then
 * engages, 5 walks to the target and then roams. hp holds the hit points left.
 */
public abstract class SlotReelBase implements SlotReelControl
{
    protected GameController game;
    public byte state;
    public byte action;
    public byte category;
    public int frameIndex;
    public int posX;
    public int posY;
    public int targetX;
    public int targetY;
    public int direction;
    public int hp;
    public int repeat;
    public int repeatLimit;
    protected boolean pending;
    private byte kind;
    private int velocityX;
    private int velocityY;
    private int pendingDamage;
    private boolean pendingHard;

    public SlotReelBase(byte kind, GameController game)
    {
        this.kind = kind;
        this.game = game;
    }

    public abstract void update();

    public abstract void setState(byte action);

    protected void setCategory(byte category)
    {
        this.category = category;
    }

    /** Sprite keys 0 to 3 belong to the shots and the hero, so each kind uses its own key above. */
    protected Sprite getSprite()
    {
        return game.spriteFor((byte) (kind + 4));
    }

    protected void advance()
    {
        frameIndex = (frameIndex + 1) % getSprite().frameCount();
    }

    protected void updateFrame()
    {
        Sprite sprite = getSprite();
        sprite.setPosition(posX - 16, posY - 32);
        sprite.setSpeed((byte) (direction == 2 ? -1 : 1));
        sprite.setFrame((byte) (frameIndex % sprite.frameCount()));
    }

    /** Faces the hero and aims at it; a hero more than 100 pixels away sends this one to state 4. */
    protected void begin()
    {
        Hero hero = game.hero;
        setDirection(hero.posX < posX ? 2 : 0);
        setVelocityX(2 * sign(hero.posX - posX));
        setVelocityY(2 * sign(hero.posY - posY));
        targetX = hero.posX;
        targetY = hero.posY;
        if (!game.nearHero(posX, posY))
        {
            state = 4;
        }
    }

    protected void step()
    {
        posX = Math.max(16, Math.min(224, posX + velocityX));
        posY = Math.max(GameController.GROUND_TOP, Math.min(GameController.GROUND_BOTTOM, posY + velocityY));
    }

    protected void setVelocityX(int velocityX)
    {
        this.velocityX = velocityX;
    }

    protected void setVelocityY(int velocityY)
    {
        this.velocityY = velocityY;
    }

    public int getPosX()
    {
        return posX;
    }

    protected void setDirection(int direction)
    {
        this.direction = direction;
    }

    /** Launches a shot of the given type from here toward the facing. */
    protected void launchShot(int type)
    {
        SlotReelPlain shot = new SlotReelPlain(game, (byte) direction, (byte) type);
        shot.setX(posX);
        shot.setY(posY - 16);
        shot.setSpeed((byte) (direction == 2 ? -4 : 4));
        shot.setLevel(game.ui.level);
        game.shots.addElement(shot);
    }

    protected void setPhase(int state)
    {
        this.state = (byte) state;
    }

    /** True when no other enemy has hit points left. */
    protected boolean isFinished()
    {
        for (int i = 0; i < game.actors.size(); i++)
        {
            SlotReelBase other = (SlotReelBase) game.actors.elementAt(i);
            if (other != this && other.hp > 0)
            {
                return false;
            }
        }
        return true;
    }

    /** Queues a hit that the next update applies. */
    public void queueHit(int damage, boolean hard)
    {
        pendingDamage = damage;
        pendingHard = hard;
        pending = true;
    }

    protected void applyPending()
    {
        pending = false;
        hp -= pendingDamage;
        state = 0;
        setState(pendingHard ? (byte) 4 : (byte) 3);
    }

    public void paint(Graphics g)
    {
        updateFrame();
        getSprite().render(g);
    }

    protected void updateTaunt()
    {
        if (action != 35)
        {
            setState((byte) 35);
        }
        else if (frameIndex == getSprite().frameCount() - 1)
        {
            state = 0;
            setState((byte) 0);
        }
        else
        {
            advance();
        }
    }

    protected void updateWalkToTaunt()
    {
        if (walkToTarget())
        {
            state = 2;
        }
    }

    protected void updateFinishAction()
    {
        if (action != 0)
        {
            if (frameIndex == getSprite().frameCount() - 1)
            {
                setPhase(1);
                setState((byte) 0);
            }
            else
            {
                advance();
            }
        }
    }

    protected void updateWalkIn()
    {
        if (walkToTarget())
        {
            state = 0;
            setState((byte) 0);
        }
    }

    private boolean walkToTarget()
    {
        if (category != 1)
        {
            setCategory((byte) 1);
            return false;
        }
        advance();
        posX += Math.max(-2, Math.min(2, targetX - posX));
        posY += Math.max(-2, Math.min(2, targetY - posY));
        return posX == targetX && posY == targetY;
    }

    private static int sign(int value)
    {
        return value < 0 ? -1 : (value > 0 ? 1 : 0);
    }
}
