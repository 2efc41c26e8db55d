/*
 * Tests the mes_deph applet through its public fields, its buttons and mouse events sent to the
 * applet itself, with a fresh applet built by demarre before each test. Phi only changes when the
 * Canevas is painted, so peindre paints it into an off-screen image after every drag and before
 * every click on "Valider". Tests then read the labels, the target array rep, the result array res
 * and the painted score row.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

// Drives the applet as the host joins it: new mes_deph(), init(), then its buttons, its mouse
// handlers (applet coordinates) and the painting of its Canevas, where phi is computed.
public class mes_dephTest {
    mes_deph app;

    @Before public void demarre() {
        app = new mes_deph();
        app.init();
    }

    BufferedImage peindre() {
        // Wide and tall enough for case_score: slot 20 is read at x 308 and every slot at y 245.
        BufferedImage image = new BufferedImage(323, 273, BufferedImage.TYPE_INT_RGB);
        // Paints directly onto the image's graphics, so no window has to be shown.
        app.ecran.paint(image.getGraphics());
        return image;
    }

    void souris(int id, int x, int y) {
        // Uses a zero timestamp and no modifiers, with one click and no popup trigger.
        app.dispatchEvent(new MouseEvent(app, id, 0, 0, x, y, 1, false));
    }

    void glisser(int x, int y, int dx) {
        souris(MouseEvent.MOUSE_PRESSED, x, y);
        souris(MouseEvent.MOUSE_DRAGGED, x + dx, y);
        souris(MouseEvent.MOUSE_RELEASED, x + dx, y);
        // Paints so the drag takes effect before the caller reads phi.
        peindre();
    }

    void valider() {
        // Paints first so the click is judged on the phi left by the last drag.
        peindre();
        app.Test.doClick(0);
    }

    // Presses "Valider" without moving u1 until the test ends.
    void finir() {
        while (app.Test.isEnabled()) valider();
    }

    // The colour inside score slot n of the painted grid.
    int case_score(BufferedImage image, int n) {
        // Slot 1 is at x 23 and slot 20 at x 308; the mask drops alpha so white compares as
        // 0xFFFFFF.
        return image.getRGB(8 + 15 * n, 245) & 0xFFFFFF;
    }

    @Test public void demarrage() {
        assertTrue(app.Exercice.isVisible());
        assertFalse(app.Test.isVisible());
        assertFalse(app.aff_q.isVisible());
        peindre();
        assertEquals("\u03C6 = - 10 \u00B0", app.aff_phi.getText());
    }

    @Test public void entrainement() {
        glisser(100, 150, 150);
        // Phi moves by minus two thirds of a degree per pixel: 150 px takes it from -10 to -110,
        // then -270 px adds 180.
        assertEquals("\u03C6 = - 110 \u00B0", app.aff_phi.getText());
        glisser(300, 150, -270);
        assertEquals("\u03C6 = 70 \u00B0", app.aff_phi.getText());
    }

    @Test public void exercice() {
        app.Exercice.doClick(0);
        assertEquals("Obtenir \u03C6 = 0 \u00B0", app.aff_q.getText());
        assertEquals("Test n\u00B0 1", app.Exercice.getText());
        assertFalse(app.Exercice.isEnabled());
        assertTrue(app.Test.isVisible());
    }

    @Test public void reponseJuste() {
        app.Exercice.doClick(0);
        glisser(100, 150, -10); // phi = - 3 for a target of 0
        valider();
        assertEquals("R\u00E9ponse correcte", app.aff_txt1.getText());
        // res records 1 for a correct answer and 2, below, for a wrong one.
        assertEquals(1, app.res[1]);
    }

    @Test public void reponseFausse() {
        app.Exercice.doClick(0);
        valider();
        assertEquals("Le d\u00E9phasage est :", app.aff_txt1.getText());
        assertEquals("- 10 \u00B0", app.aff_txt2.getText());
        assertEquals("Modifiez votre r\u00E9glage", app.aff_txt3.getText());
        assertEquals(2, app.res[1]);
    }

    @Test public void ligneDesScores() {
        for (int n = 1; n <= 20; n++) {
            app.Exercice.doClick(0);
            finir();
        }
        BufferedImage image = peindre();
        for (int n = 1; n <= 20; n++) assertNotEquals(0xFFFFFF, case_score(image, n));
        app.Exercice.doClick(0);
        // Starting test 21 clears all twenty slots.
        assertEquals("Test n\u00B0 21", app.Exercice.getText());
        image = peindre();
        for (int n = 1; n <= 20; n++) assertEquals(0xFFFFFF, case_score(image, n));
    }

    @Test public void bonReglageEtCiblesFixes() {
        for (int n = 1; n <= 11; n++) {
            app.Exercice.doClick(0);
            assertEquals(app.rep[n], app.phiOK);
            finir();
            assertEquals("Voici le bon r\u00E9glage", app.aff_txt1.getText());
            peindre();
            // After the last try the applet sets phi to within 3 degrees of the target.
            assertTrue(Math.abs(app.phi - app.phiOK) <= 3);
        }
        assertEquals("Obtenir \u03C6 = 150 \u00B0", app.aff_q.getText());
        app.Exercice.doClick(0); // test 12 is drawn at random
        assertEquals("Test n\u00B0 12", app.Exercice.getText());
    }

    @Test public void cible180ParSaGrandeur() {
        for (int n = 1; n < 5; n++) {
            app.Exercice.doClick(0);
            finir();
        }
        app.Exercice.doClick(0);
        assertEquals("Obtenir \u03C6 = 180 \u00B0", app.aff_q.getText());
        // From -10, 252 px subtracts 168; -178 passes for a target of 180.
        glisser(30, 150, 252); // phi = - 178
        valider();
        assertEquals("R\u00E9ponse correcte", app.aff_txt1.getText());
    }

    @Test public void longsGlissements() {
        for (int n = 0; n < 3; n++) glisser(20, 150, 280);
        // Three drags of 280 px each total -560, giving -570, which shows as 150 after adding 720.
        assertEquals("\u03C6 = 150 \u00B0", app.aff_phi.getText());
        // Rebuilds the applet so the second run starts again from -10.
        demarre();
        for (int n = 0; n < 3; n++) glisser(300, 150, -280);
        assertEquals("\u03C6 = - 170 \u00B0", app.aff_phi.getText());
    }

    @Test public void zoneDeGlissement() {
        glisser(100, 265, 150); // lowest row of the grid, whose top is at applet y 30
        assertEquals("\u03C6 = - 110 \u00B0", app.aff_phi.getText());
        // Starting above the grid, the drag is ignored and phi stays at -110.
        glisser(100, 25, 150); // above the grid
        assertEquals("\u03C6 = - 110 \u00B0", app.aff_phi.getText());
    }
}
