/*
 * A screen that draws nothing and ignores keys; every update switches the engine to screen 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TitleScreen extends ImageUtil implements Screen {

   private GameCanvas engine;

   public TitleScreen(GameCanvas engine) {
      this.engine = engine;
   }

   public final void update() {
      this.engine.setScreen(3);
   }

   public final void keyPressed(int keyCode) {
   }

   public final void keyReleased(int keyCode) {
   }

   public final void paint(Graphics graphics) {
   }
}
