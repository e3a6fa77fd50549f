/*
 * A ReelPlayer-based reel that maps ReelStateful events onto two modes and restarts through the
 * inherited reset.
 */
package unnamed;

public final class SlotReelPlain
    extends ReelPlayer
    implements ReelStateful {

    public final void handleEvent(byte event) {
        switch (event) {
            case 0:
                if (getMode() != 0)
                    setMode((byte) 0);
                break;

            case 1:
                if (getMode() != 1)
                    setMode((byte) 1);
                break;

            // Events 3, 6 and 7 set mode 1 even when it is already active, unlike event 1; any
            // other event is ignored.
            case 3:
            case 6:
            case 7:
                setMode((byte) 1);
                break;

            default:
                break;
        }
    }

    public final void restart() {
        reset();
    }

    public SlotReelPlain(GameController controller, byte direction,
                         byte type) {
        super(controller, direction, type);
    }
}
