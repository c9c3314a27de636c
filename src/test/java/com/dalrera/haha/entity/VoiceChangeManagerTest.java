package com.dalrera.haha.entity;

import com.dalrera.haha.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class VoiceChangeManagerTest {

    /** Tempo and pitch together: the length divides by 1 + tempo/100 while the tone moves by the semitones. */
    @Test
    public void tempoAndPitchCombine() throws Exception {
        new Host();
        Host.writeTone(null, 440, 1);
        double[] wav = Host.measure(VoiceChangeManager.getInstance().changeVoice(50, 5, 0));
        assertEquals(1 / 1.5, wav[0], 0.02);
        assertEquals(440 * Math.pow(2, 5 / 12.0), wav[1], 15);
    }

    /** Consecutive changes go to different files until the count is set back to zero. */
    @Test
    public void countNamesEachChange() throws Exception {
        new Host();
        Host.writeTone(null, 440, 1);
        VoiceChangeManager manager = VoiceChangeManager.getInstance();
        manager.setChangCount(0);
        String first = manager.changeVoice(0, 0, 0);
        assertNotEquals(first, manager.changeVoice(0, 0, 0));
        manager.setChangCount(0);
        assertEquals(first, manager.changeVoice(0, 0, 0));
    }
}
