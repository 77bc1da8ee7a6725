/*
 * Drives the animation through AppletHost: each test opens the example event, presses buttons by
 * calling their listeners and calls paint itself. While playing, each of those paints moves idTime
 * on by a step. The tests check idTime, the leg and split list that follow it, the view position,
 * the trails painted on the image, the slots of animated competitors and the unattended replay set
 * by parameters.
 */
package TalviNix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class AnimationTest extends AppletHost {
  @Test
  public void playPauseAndStop() throws Exception {
    open();
    // With scrollbar1 at 25, one paint while playing moves idTime by 0.5 minutes, which lbTime
    // shows as 0.30 in minutes and seconds.
    an.scrollbar1.setValue(25);
    click(an.btPlay);
    assertFalse(an.btPlay.isEnabled());
    paint();
    assertEquals(0.5, an.idTime, 1e-9);
    assertEquals("0.30", an.lbTime.getText());
    for (int i = 0; i < 3; i++) paint();
    // After five paints idTime stands at 2.5; keeping the positions before the fifth lets the test
    // find the trail drawn between the last two points.
    double[] before = {an.gCom[1].LastX, an.gCom[1].LastY, an.gCom[3].LastX, an.gCom[3].LastY};
    BufferedImage image = paint();
    assertTrue(an.gCom[1].LastX > before[0] && an.gCom[1].LastY < 120);
    // The midpoint of each runner's last step must carry his colour, black for competitor 1 and
    // red for competitor 3.
    assertTrue(colourNear(image, Color.black, (before[0] + an.gCom[1].LastX) / 2, (before[1] + an.gCom[1].LastY) / 2));
    assertTrue(colourNear(image, Color.red, (before[2] + an.gCom[3].LastX) / 2, (before[3] + an.gCom[3].LastY) / 2));

    click(an.btPause);
    assertEquals("Cont.", an.btPause.getLabel());
    // Paused, a paint leaves idTime at 2.5.
    paint();
    assertEquals(2.5, an.idTime, 1e-9);
    click(an.btPause);
    // Four more paints reach 4.5, where the leg choice moves to the second leg, the split list to
    // its times and xPosMM to 70.
    for (int i = 0; i < 4; i++) paint();
    assertEquals(1, an.cbLeg.getSelectedIndex());
    assertEquals("5.15 ILLEGAL", an.lbSplitTimes.getItem(0));
    assertEquals(90 - 20, an.xPosMM);

    click(an.btStop);
    assertFalse(an.ibPlay);
    assertTrue(an.btPlay.isEnabled());
    // Stop clears ibPlay; a new play starts again from 0 on the first leg, with the view back at
    // 40 − 20 mm.
    click(an.btPlay);
    assertEquals(0, an.idTime, 1e-9);
    assertEquals("4.05 ILLEGAL", an.lbSplitTimes.getItem(0));
    assertEquals(40 - 20, an.xPosMM);
  }

  @Test
  public void massStartCountsTimesFromTheStartClock() throws Exception {
    open();
    assertEquals(4.10, an.gCom[1].ControlTimes[1], 1e-6);
    // Checking chbStart adds the start clock, 10.00, to the stored times: control 1 goes from 4.10
    // to 14.10, the first leg and its splits stay, and play begins at 10.
    check(an.chbStart, true);
    assertEquals(14.10, an.gCom[1].ControlTimes[1], 1e-6);
    assertEquals(10.00, an.gCom[1].LineTimes[0], 1e-6);
    assertEquals("1", an.cbLeg.getItem(0));
    assertEquals("4.05 ILLEGAL", an.lbSplitTimes.getItem(0));
    click(an.btPlay);
    assertEquals(10, an.idTime, 1e-9);
  }

  @Test
  public void aRunnerWithoutAFinishTimeStaysAtHisLastControl() throws Exception {
    open("documentBase", eventWith("21 240.15", "21 96"));
    // The edited event still lists five runners; at time 30 competitor 4 stands within 1 mm of his
    // fourth control.
    assertEquals(5, an.list1.getItemCount());
    call("GetCoorXYByTime", 30.0, 4);
    Analyser.TControl control33 = an.gCon[an.gCom[4].ControlIndexes[3]];
    assertEquals(control33.x, an.CoorX, 1);
    assertEquals(control33.y, an.CoorY, 1);
    // the play ends with the last finish of the others
    an.list1.select(3);
    click(an.btIn);
    click(an.btPlay);
    assertEquals(19.30, an.idMaxPlayTime, 1e-6);
  }

  @Test
  public void atMostFiveAreAnimated() throws Exception {
    open();
    assertEquals(3, an.list2.getItemCount());
    // InAll fills slots 1 to 5 with competitors 1 to 5 while slot 0 stays 0; OutAll empties every
    // slot.
    click(an.btInAll);
    assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, an.ii_AnimComps);
    assertFalse(an.btIn.isEnabled());
    click(an.btOutAll);
    assertArrayEquals(new int[6], an.ii_AnimComps);
    assertFalse(an.btOut.isEnabled());
    // List row 3 is competitor 4, who goes into the first slot.
    an.list1.select(3);
    click(an.btIn);
    assertEquals("20.15 ILLEGAL", an.list2.getItem(0));
    assertEquals(4, an.ii_AnimComps[1]);
    an.list2.select(0);
    click(an.btOut);
    assertEquals(0, an.list2.getItemCount());
  }

  @Test
  public void theUnattendedLoopReplaysBetweenItsTimes() throws Exception {
    open("infiniteLoopStart", "5", "infiniteLoopEnd", "8", "infiniteLoopCompCount", "2",
        "infiniteLoopCompName1", "19.05 ILLEGAL", "infiniteLoopCompName2", "17.40 ILLEGAL");
    // Play starts after open returns, so the test polls ibPlay for up to five seconds.
    for (int i = 0; i < 100 && !an.ibPlay; i++) Thread.sleep(50);
    assertFalse(an.btPlay.isEnabled());
    assertEquals(2, an.ii_AnimComps[1]);
    assertEquals(1, an.ii_AnimComps[2]);
    assertEquals(5, an.idTime, 1e-9);
    assertEquals(1, an.cbLeg.getSelectedIndex());
    double time;
    // Painting until idTime stops growing finds the wrap: the last time seen is at least 9 and the
    // next is back at 5.
    do {
      time = an.idTime;
      paint();
    } while (an.idTime > time);
    assertTrue(time >= 9);
    assertEquals(5, an.idTime, 1e-9);
    for (int i = 0; i < 100 && !an.ibPlay; i++) Thread.sleep(50);
    assertTrue(an.ibPlay);
  }
}
