package unnamed;

/**
 * What the game calls on every enemy and villager each tick.
 */
public interface SlotReelControl
{
    public void update();

    public void setState(byte action);
}
