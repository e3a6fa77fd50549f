package unnamed;

public final class Config
{
    /** The screen GameCanvas.run starts with: 0 is the title. */
    public static final int startScreen = 0;
}
