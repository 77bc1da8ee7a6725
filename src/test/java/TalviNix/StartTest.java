/*
 * Opens the example with category D21: the class choice keeps H21 first but selects D21, labels
 * are translated and the map measures 300 by 200 mm.
 */
package TalviNix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends AppletHost {
  @Test
  public void opensTheExampleEventAsTheHostDoes() throws Exception {
    open("category", "D21");
    assertEquals(2, an.choice1.getItemCount());
    assertEquals("H21", an.choice1.getItem(0));
    assertEquals("D21", an.choice1.getSelectedItem());
    assertEquals("Hraj", an.btPlay.getLabel());
    assertEquals(3, an.list1.getItemCount());
    assertEquals("16.20 ILLEGAL", an.list1.getItem(0));
    assertEquals(300, an.maxMapaXmm, 0.001);
    assertEquals(200, an.maxMapaYmm, 0.001);
  }
}
