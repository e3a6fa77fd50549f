/*
 * Keeps a shot's frame, speed and draw position, and pushes them into the sprite the controller
 * returns for its direction each time it is positioned or rendered.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds position, speed and frame of a sprite looked up from the controller.
 */
public class ReelPlayer {
  
  private byte type = 0;
  /**
   * Key used to look up the sprite at the controller
   */
  private byte direction = 0;
  private GameController game;
  
  /**
   * Logical coordinates, kept apart from spriteX and spriteY, which only setPosition sets.
   */
  private int x;
  private int y;
  
  private byte frame = 0;
  
  private byte speed = 0;
  
  private int spriteX = 0;
  
  private int spriteY = 0;

  /** 1 once the shot has hit or left the field. */
  private byte mode = 0;

  /** The shot's power: the stage number. */
  private int level = 0;
  
  public ReelPlayer(GameController parent, byte direction, byte type) {
    game = parent;
    this.direction = direction;
    this.type = type;
  }
  
  
  public final byte getType() {
    return type;
  }
  
  public final byte getDirection() {
    return direction;
  }
  
  public final void setX(int x) {
    this.x = x;
  }

  public final void setY(int y) {
    this.y= y;
  }

  public final int getX() {
    return x;
  }

  public final int getY() {
    return y;
  }
  
  public final void setSpeed(byte speed) {
    this.speed = speed;
  }
  
  public final byte getSpeed() {
    return speed;
  }

  public final byte getMode() {
    return mode;
  }

  public final void setMode(byte mode) {
    this.mode = mode;
  }

  public final void reset() {
    frame = 0;
    mode = 0;
  }

  public final int getLevel() {
    return level;
  }

  public final void setLevel(int level) {
    this.level = level;
  }

  /** The damage the shot does: 5 per stage and 5 per type above the first. */
  public final int getDamage() {
    return 5 * (level + 1) + 5 * type;
  }

  public final byte getStartIndex() {
    return 0;
  }

  public final byte getEndIndex() {
    return (byte) (getSprite().frameCount() - 1);
  }
  
  public final void nextFrame() {
    frame++;
    // Wraps with the sprite's frame count; for example, with 4 frames, frame 3 steps to 0.
    frame %= getSprite().frameCount();
  }
  
  public final void setPosition(int x, int y) {
    spriteX = x;
    spriteY = y;
    updateFrame();
  }

  public final void render(Graphics g) {
    updateFrame();
    getSprite().render(g);
  }
  
  private void updateFrame() {
    getSprite().setPosition(spriteX, spriteY);
    getSprite().setSpeed(speed);
    // Resets a frame left over from a sprite with more frames to 0 before setFrame.
    if(frame > (byte) (getSprite().frameCount() - 1)){
      frame = 0;
    }
    getSprite().setFrame(frame);
  }
  
  
  private Sprite getSprite() {
    return game.spriteFor(direction);
  }
  
}
