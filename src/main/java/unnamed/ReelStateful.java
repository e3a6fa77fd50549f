/*
 * Contract for a reel that can be placed, given a speed and a level, driven by byte events,
 * restarted and drawn to a Graphics context.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface ReelStateful {

    public void setPosition(int x, int y);

    public void setSpeed(byte v);

    public int getDamage();

    public byte getStartIndex();

    public byte getEndIndex();

    public void handleEvent(byte event);

    public void restart();

    public int getLevel();

    public void setLevel(int v);

    public void render(Graphics g);
}
