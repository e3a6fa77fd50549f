package unnamed;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit from the main menu ends the MIDlet (the host goes back to its launcher). */
public class ExitTest
{
    @Test
    public void exitEndsTheMidlet()
    {
        Emulator.start();
        Emulator.press(-2, -2, -2, -5);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == Emulator.midlet; i++)
        {
            Emulator.sleep(10);
        }
        assertNotSame(Emulator.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
