/*
 * Checks what NativeInvoke1.uploadParams prints for an event name and its key-value arguments by
 * capturing System.out after the app has started.
 */
package com.vellafen.bravepiglet;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void startApp() throws Exception {
        AppStart.start();
        // Capture starts only after start-up, so start-up output stays out of the buffer, and
        // @After puts the real stream back.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    private String upload(String name, String... args) {
        printed.reset();
        NativeInvoke1.uploadParams(name, args);
        // Line separators become \n so the expected strings hold on any platform.
        return printed.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void eventPrintsItsLabelWithEachPair() {
        // The name line comes first, then one line per pair with the event's label. For example,
        // "count","3","level","7" gives two lines.
        assertEquals("name:buy_gold\nbuy_gold:Buy gold||count=3\nbuy_gold:Buy gold||level=7\n",
                upload("buy_gold", "count", "3", "level", "7"));
        assertEquals("name:battle_fail\nbattle_fail:Battle fail\n", upload("battle_fail"));
    }

    @Test
    public void oddPairsOrUnknownEventPrintNoLabel() {
        // An odd number of arguments, three here, or an event with no label prints only the name
        // line.
        assertEquals("name:buy_gold\n", upload("buy_gold", "count", "3", "level"));
        assertEquals("name:no_such_event\n", upload("no_such_event", "count", "3"));
    }
}
