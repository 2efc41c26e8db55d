/*
 * An interactive phase-shift exercise. A drawing panel shows a fixed sinusoid u2 on an
 * oscilloscope-style grid, along with a curve u1 that the user slides sideways by dragging the
 * mouse. Each repaint turns the offset sXi1 into a phase phi in degrees, which the side label
 * shows and validation grades. "Exercice" picks a target phase; "Valider" calls tst(), which
 * records the result in res and, after success or too many misses, snaps u1 to the target. The
 * button listener, mouse handlers and painting code all share state through the applet's fields.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class mes_deph extends JApplet{
//graphique
double pi = Math.PI;
/**
 * Phase of u1 relative to u2, rewritten by courbes0 on each repaint from sXi1. The initial -10
 * matches sXi1 = 25, since (-25 + 10) * 180 / 270 = -10.
 */
int phi = -10;
/**
 * sXi1 is u1's pixel offset. sXi is the press position and sXi10 the offset at that moment, so a
 * drag moves u1 by the mouse's travel. Xo, Yo are the left end of the grid's centre line. nb_ess
 * counts misses in the current test, and noq is the current score slot.
 */
int sX,sY,sXi=0,sXf=0,sXi1=25,sXi10=15,Xo=10,Yo=140, nb_ess=0,noq=0;
/**
 * Score per slot: 0 untried, 1 for a single correct answer. Each miss adds 2, so any miss leaves
 * the slot above 1.
 */
int[] res = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
int idx,phiOK, no_q=0;
/**
 * Fixed targets in degrees for tests 1..11; later targets are drawn at random.
 */
int rep[] = {0,0,60,90,-60,180,-30,45,120,-40,-120,150};
 boolean isStandalone = false;
  /**
   * mes is true while a test waits for validation. exo turns on with the first exercise and is
   * never reset; it switches the side panel to exercise mode and enables the score row.
   */
  boolean mes = false,juste = false, aid=false, exo=false;
  Graphics g;
	Color BG = new Color(245,245,245);
	Color bleu = new Color(10,73,136);
Color vert = new Color(0,200,0);
Color  rouge = new Color(204,0,0);
	Font fD012 ,fD112 ,fD115;
	Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178));
	Border border2 = new TitledBorder(border1,"Oscillogrammes");
	JPanel fond = new JPanel();
	JLabel aff_phi = new JLabel();
	JLabel aff_txt1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel aff_txt2 = new JLabel();
	JLabel aff_txt3 = new JLabel();
	JPanel aff_aide = new JPanel();
	JLabel indic12 = new JLabel();
	JLabel consigne3 = new JLabel();
	JLabel consigne2 = new JLabel();
	JLabel consigne1 = new JLabel();
	JPanel ecran = new JPanel();
    JButton Test = new JButton();
    JButton Exercice = new JButton();
    JLabel aff_q = new JLabel();
    JLabel indic1 = new JLabel();
  //Construct the applet

    public mes_deph(){
    }
  //Initialize the applet
    public void init(){
        try {
          jbInit();
        }
        catch (Exception e){
          e.printStackTrace();
        }
    }

  //Component initialization
    private void jbInit() throws Exception  {
    	fD012 = new Font("Dialog",Font.PLAIN,12);
   		fD112 = new Font("Dialog",Font.BOLD,12);
    	fD115 = new Font("Dialog",Font.BOLD,15);
        BListener blistener = new BListener();
    	this.setSize(new Dimension(515,295));
        // Null layout: every component below is placed by its absolute bounds.
        getContentPane().setLayout(null);
       // zone de dessin des oscillogrammes
       ecran = new Canevas();
       ecran.setBorder(border2);
        ecran.setBounds(new Rectangle(10, 10, 323, 273));
        Exercice.setBounds(new Rectangle(352, 18, 145, 24));
        Exercice.setOpaque(false);
        Exercice.setText("Exercice");
        Exercice.addActionListener(blistener);
        // aff_q and Test occupy the same area as consigne1..consigne3. They start hidden, and
        // BListener swaps the visibility once exercise mode begins.
        aff_q.setBackground(new Color(47, 99, 192));
        aff_q.setFont(fD115);
        aff_q.setForeground(Color.red);
        aff_q.setBorder(border1);
        aff_q.setHorizontalAlignment(SwingConstants.CENTER);
        aff_q.setText("");
        aff_q.setVerticalAlignment(SwingConstants.CENTER);
        aff_q.setBounds(new Rectangle(352, 49, 145, 39));
        Test.setBounds(new Rectangle(352, 92, 145, 24));
        Test.setText("Valider");
        Test.addActionListener(blistener);
        aff_txt1.setFont(fD012);
        aff_txt1.setForeground(Color.blue);
		aff_txt1.setHorizontalAlignment(SwingConstants.CENTER);
        aff_txt1.setText("Entraînez-vous avant de");
        aff_txt1.setBounds(new Rectangle(352, 128, 145, 19));
        aff_txt2.setForeground(Color.blue);
        aff_txt2.setHorizontalAlignment(SwingConstants.CENTER);
        aff_txt2.setFont(fD012);
        aff_txt2.setText("commencer l'exercice");
        aff_txt2.setBounds(new Rectangle(352, 147, 145, 16));
        aff_txt3.setForeground(Color.blue);
        aff_txt3.setHorizontalAlignment(SwingConstants.CENTER);
        aff_txt3.setFont(fD012);
        aff_txt3.setText("");
        aff_txt3.setBounds(new Rectangle(352, 166, 145, 16));
        aff_phi.setFont(new Font("Dialog", Font.BOLD, 16));
        aff_phi.setForeground(bleu);
		aff_phi.setBorder(BorderFactory.createEtchedBorder());
        aff_phi.setHorizontalAlignment(SwingConstants.CENTER);
        aff_phi.setHorizontalTextPosition(SwingConstants.CENTER);
        aff_phi.setText("\u03C6 = - 10 \u00B0");
        aff_phi.setBounds(new Rectangle(352, 175, 145, 45));
        aff_aide.setBackground(Color.lightGray);
        aff_aide.setBorder(BorderFactory.createEtchedBorder()); 
        aff_aide.setBounds(new Rectangle(352, 227, 145, 54));
        indic1.setBackground(BG);
        indic1.setFont(fD012);
        indic1.setForeground(Color.blue);
        indic1.setBorder(null);
        indic1.setOpaque(false);
        indic1.setLabelFor(null);
        indic1.setText("\u03C6 est >0 si u1 est");
        indic12.setFont(fD012);
        indic12.setForeground(Color.blue);
        indic12.setText("en avance sur u2");
        fond.setBorder(BorderFactory.createLineBorder(bleu, 2));
        fond.setBounds(new Rectangle(0, 0, 515, 295));
        fond.setLayout(null);
        consigne1.setFont(fD012);
		consigne1.setHorizontalAlignment(SwingConstants.CENTER);
        consigne1.setForeground(Color.red);
        consigne1.setText("Déplacez la courbe u1");
        consigne1.setBounds(new Rectangle(352, 60, 145, 19));
        consigne2.setFont(fD012);
		consigne2.setHorizontalAlignment(SwingConstants.CENTER);
        consigne2.setForeground(Color.red);
        consigne2.setText("en faisant glisser");
        consigne2.setBounds(new Rectangle(352, 79, 145, 19));
        consigne3.setFont(fD012);
		consigne3.setHorizontalAlignment(SwingConstants.CENTER);
        consigne3.setForeground(Color.red);
        consigne3.setText("la souris sur l'écran");
        consigne3.setBounds(new Rectangle(352, 98, 145, 19));
        fond.add(ecran, null);
        fond.add(Exercice, null);
        fond.add(aff_q, null);
        fond.add(aff_txt1, null);
        fond.add(Test, null);
        fond.add(jLabel2, null);
        fond.add(aff_txt2, null);
        fond.add(aff_txt3, null);
        fond.add(aff_aide, null);
         fond.add(consigne3, null);
        fond.add(consigne2, null);
        fond.add(consigne1, null);
        fond.add(aff_phi, null); 
        aff_aide.add(indic1,null);
        aff_aide.add(indic12,null);
        getContentPane().add(fond,null);
        // The listeners are on the applet, and select_X checks press and drag positions against a
        // fixed rectangle in those coordinates.
        addMouseListener(new MHandler());
        addMouseMotionListener (new MMHandler());
        aff_q.setVisible(false);
        Test.setVisible(false);
    }

  //Start the applet
    public void start(){
    }
/**
 * Handles both buttons. The exercise-mode layout block at the end runs again on every press once
 * exo is set.
 */
class BListener implements ActionListener{
    public void actionPerformed(ActionEvent e){
        Object obj = e.getSource();
        // Tests 1..20 of each row use score slots 1..20. Once test 20 is over, the "Exercice"
        // press clears all score slots and restarts at slot 1.
        noq=(no_q-1)%20+1;
        // reinitialisation du score
        if ((noq==20) && (obj==Exercice)) {
            idx=0;
            while (idx<21) { res[idx]=0; idx++;}
        }
        // exercice
        if (obj==Exercice) {
            // no_q counts tests started, so it selects both the target and the number shown on the
            // button.
            no_q++; exo=true;
            int list[] = new int [] {10,20,30,40,45,50,60,70,80,90,100,110,120,130,135,140,150,160,170,180};
            // The first eleven tests use the fixed targets rep[1]..rep[11]. rep[0] is never read
            // because no_q is at least 1 here.
            if(no_q<rep.length) phiOK=rep[no_q];
            else {//tirage au sort
                // aleat(2) returns 0 or 1 and chooses the sign; aleat(20) can index every entry of
                // list.
                int s=aleat(2); 
                if (s==1) phiOK=list[aleat(20)];
                else {phiOK= -list[aleat(20)];  // phi <0
                      if (phiOK==-180) phiOK=-170; // on ne donne pas phi = -180.
                      }
            }
            Exercice.setText("Test n° "+(no_q));
            aff_q.setText("Obtenir \u03C6 = "+ affich (phiOK)+" \u00B0");
            aff_txt1.setText("");
            aff_txt2.setText("");
            aff_txt3.setText("");
            Test.setEnabled(true);
            // Starting a test re-arms validation and puts u1 back at offset 25 (phi -10), so every
            // test begins from the same curve.
            mes = true;
            Exercice.setEnabled(false);
            phi = - 10;
            sXi1 = 25;
        }// fin exercice
        // tst grades the phi computed by the last repaint, not a value read from the mouse.
        if (obj==Test){//le bouton Test a été validé 

            tst();
        }
        if (exo){//on a validé l'exercice
            aff_phi.setVisible(false);
            consigne1.setVisible(false);
            consigne2.setVisible(false);
            consigne3.setVisible(false);
            aff_q.setVisible(true);
            Test.setVisible(true);
            // With aff_phi hidden, the feedback labels move down, and aff_txt2 is made taller for
            // the larger font used after a miss.
            aff_txt2.setBounds(new Rectangle(352, 150, 145, 30));
            aff_txt3.setBounds(new Rectangle(352, 183, 145, 16));
        }

        repaint (); 
    }
}
/**
 * Grades phi against phiOK, only while a test is open (mes). A correct answer or a fifth miss ends
 * the test: validation is disabled, "Nouveau test" is enabled and u1 is redrawn at the target.
 */
public void tst(){
    if(mes) {//mode exercice
        // Near 180 the normalised phi can fall just below 180 or just above -180, so both sides
        // are accepted. For example, phi = -177 gives |phi| = 177 > 175.
        if (phiOK==180) {int ph = Math.abs(phi); juste = ( ph > 175);
            }   
            else juste = (phi > (phiOK-4) && phi < (phiOK+4));
            if(phi<=-180) phi=phi+360;{
                boolean suite=false;Exercice.setEnabled(false);
                if (juste) {suite=true; 
                aff_txt1.setText("Réponse correcte");
                res[noq]=res[noq]+1;
                } else {
                    // Because each miss adds 2, score() draws the slot red even if a later try
                    // succeeds.
                    res[noq]=res[noq]+2; 
                    // The measured phase is shown while nb_ess is 0..3, which covers four misses;
                    // the fifth miss reveals the answer instead.
                    if  (nb_ess<=3){                   
                        aff_txt2.setFont(fD115);
                        aff_txt2.setBorder(border1);
                        aff_txt2.setForeground(Color.red);
                        aff_txt1.setText("Le déphasage est :");
                        aff_txt2.setText(""+affich(phi)+" \u00B0");
                        aff_txt3.setText("Modifiez votre réglage");
                        nb_ess++;
                    }
                    else {suite=true;aff_txt1.setText("Voici le bon réglage");}}
                    if (suite){
                        mes = false;
                        phi = phiOK;
                        // Inverts the formula in courbes0 so the next repaint yields phiOK. For
                        // phiOK = 60, sXi1 = 10 - 90 = -80, and (80 + 10) * 180 / 270 = 60.
                        sXi1 = Xo - phiOK*270/180; // u1 redessinée au bon réglage
                        nb_ess=0;
                        Exercice.setEnabled(true);Exercice.setText("Nouveau test");
                        aff_txt2.setText("Cliquez sur");
                        aff_txt3.setText("\"Nouveau test\"");Test.setEnabled(false);
                        aff_txt2.setFont(fD012);aff_txt2.setBorder(null);aff_txt2.setForeground(bleu);
                    }
           }
	}
}
    /**
     * Takes a random integer in 0..99 and reduces it modulo n, giving 0..n-1.
     */
    int aleat(int n) {
        int ch_n = (int)(Math.random()*100);
        return ch_n%n;
    }
/**
 * True when the last recorded mouse position (sX, sY) lies inside the given rectangle.
 */
public boolean select_X(int x, int y, int width, int height){
    return new Rectangle(x,y,width, height).contains(sX,sY);
}
class MHandler extends MouseAdapter{
    /**
     * A press inside the zone records the drag baseline (start x and current offset); a press
     * outside keeps the previous baseline.
     */
    public void mousePressed (MouseEvent e){sX = e.getX(); sY = e.getY();
    if (select_X(Xo,Yo-110,300,240)){ // limitation à la zone graphique
        sXi = sX; 
        sXi10 = sXi1;}     
        repaint();}
    /**
     * Release makes the current offset the baseline for the next drag.
     */
    public void mouseReleased(MouseEvent e){sXi10 = sXi1;repaint();}
}// fin MHandler
    class MMHandler extends MouseMotionAdapter   {
    public void mouseDragged(MouseEvent e)     {sX = e.getX(); sY = e.getY();
    if (select_X(Xo,Yo-110,300,240)){ // limitation à la zone graphique
        sXf = sX;
        // The offset follows the mouse's horizontal travel since the press. For example, baseline
        // 25 and a 30 px drag to the right give 55, which the repaint turns into phi = -30.
        sXi1 = sXi10+(sXf - sXi);
        repaint();}
    }  // fin mouseDragged
}// fin class MMHandler
    /**
     * Makes a 3 px wide line by adding two copies shifted one pixel: vertically for mostly
     * horizontal segments, horizontally otherwise.
     */
    public void traitEpais(Graphics g,int x1, int y1, int x2, int y2){
        g.drawLine(x1, y1, x2, y2);
        if (Math.abs(x2-x1)>Math.abs(y2-y1)){
            g.drawLine(x1, y1-1, x2, y2-1);
            g.drawLine(x1, y1+1, x2, y2+1);}
        else{   g.drawLine(x1-1, y1, x2-1, y2);
        g.drawLine(x1+1, y1, x2+1, y2);}
    } 
void pointill (Graphics g,int xi,int yi,int xf,int yf,int dp,Color col, boolean Epais){
    double dx=xf-xi; double dy=yf-yi;
    double k = Math.sqrt(dx*dx+dy*dy);
    // Splits the line into n pieces of about dp pixels and draws only the even-numbered ones. A
    // 300 px line with dp = 4 gives n = 75 and 38 dashes; a line shorter than dp gives n = 0 and
    // draws nothing.
    int n =  (int)(k/dp);
    g.setColor(col);
    for (int i=0;i<n;i+=2){
        if (!Epais) g.drawLine((int)(xi+i*dx/n),(int)(yi+i*dy/n),(int)(xi+((i+1)*dx)/n),(int)(yi+((i+1)*dy)/n));
        else traitEpais(g,(int)(xi+i*dx/n),(int)(yi+i*dy/n),(int)(xi+((i+1)*dx)/n),(int)(yi+((i+1)*dy)/n));
    }
}// fin pointill
 /**
  * Plots Vm*sin(2*pi*x/540 + ph degrees) for x = 0..300 px from Xo, so one period is 540 px and 3
  * px equal 2 degrees. Screen y is Yo minus the value because y grows downward. The shared field
  * idx serves as the counter.
  */
 void constr_courb(Graphics g,int Vm, double ph){ 
    int T=540;int Ye[]= new int[302];
    idx = 0;
    while (idx<=300) { Ye[idx]= (int)(Vm*Math.sin(2.0*pi*idx/T+ph*pi/180));//ordonnées de la courbe
    idx++;}
    idx = 0;
    while (idx<300) {
       // Joins consecutive samples with thick segments; Ye[300] is the last point read.
       traitEpais(g, Xo+idx, Yo - Ye[idx], Xo + idx + 1, Yo - Ye[idx+1]);
        idx++;
    }} 
    /**
     * This is where phi gets its value, so the label and tst() both see the phase from the last
     * paint.
     */
    void courbes0(Graphics g) { 
        // 270 px is half the 540 px period, i.e. 180 degrees. Integer division truncates toward
        // zero, so sXi1 = 24 gives -14 * 180 / 270 = -9.
        phi=( -sXi1+Xo)*180/270;
        // The correction repeats until phi is in (-180, 180]. -180 is shown as 180.
        while(phi<=-180) phi=phi+360;
        while (phi>180) phi=phi-360;
        g.setFont(fD112);g.setColor(Color.blue);g.drawString("u",Xo+280,Yo-105); g.drawString("2",Xo+285,Yo-100);
        // u2 is the reference, with amplitude 90 and zero phase. u1 has amplitude 105 and leads it
        // when phi > 0.
        constr_courb(g, 90 , 0);
        g.setColor(Color.red);g.drawString("u",Xo+250,Yo-105); g.drawString("1",Xo+255,Yo-100);
        constr_courb(g, 105 ,phi);
         // In exercise mode the live phase label is hidden and no longer updated.
         if (!exo) aff_phi.setText("\u03C6 = "+affich(phi)+" \u00B0");
    }//courbes
   String affich (int ph){
       String phy;
       // Negatives get a spaced minus, e.g. -45 gives "- 45".
       if (ph>=0) phy=""+ph;else phy="- "+(Math.abs(ph));
        return phy;
    }
    /**
     * Draws one box per slot 1..20: filled green for exactly 1, red for more than 1, and left
     * empty for 0, with every box outlined.
     */
    public void score (Graphics g){ 
        idx = 1;
        while (idx<=20){
            if (res[idx]==1) {
                // Slots 1..20 are spaced 15 px apart below the grid. Green marks a first-try
                // success.
                g.setColor(vert);g.fillRect(Xo-5+15*idx,Yo+100,10,10);
            }
            if (res[idx]>1) {
                g.setColor(rouge);g.fillRect(Xo-5+15*idx,Yo+100,10,10);
            }
            g.setColor(bleu); g.drawRect(Xo-5+15*idx,Yo+100,10,10);
            idx++;  }
    }// fin score
    /**
     * Draws a 10 by 8 grid of squares of side pas, centred vertically on Yoo. With pas = 30 it
     * measures 300 by 240 px, matching the 300 px curve width.
     */
    public void ecran(Graphics g,int Xoo, int Yoo,int pas) { //dessine un écran graphique pas=pas des carreaux
        g.setColor(Color.white); 
        g.fillRect(Xoo,Yoo-4*pas,10*pas,8*pas);
        g.setColor(bleu);
        g.drawRect(Xoo,Yoo-4*pas,10*pas,8*pas);
        //dessin graduations
        int i=1;
        for (i=-3;i<=3;i++) g.drawLine(Xoo,Yoo+i*pas,Xoo+10*pas,Yoo+i*pas);
        for (i=1;i<=9;i++) g.drawLine(Xoo+i*pas,Yoo-4*pas,Xoo+i*pas,Yoo+4*pas);
        // Adds ticks every 6 px on the middle vertical line and along the centre line; with pas =
        // 30 that is one fifth of a square.
        for (i=1;i<40;i++) g.drawLine(Xoo+5*pas-2,Yoo-4*pas+6*i,Xoo+5*pas+2,Yoo-4*pas+6*i);
        for (i=1;i<50;i++) g.drawLine(Xoo+6*i,Yoo-2,Xoo+6*i,Yoo+2);
        // Draws dashed guides 2.5 squares above and below the centre, i.e. 75 px with pas = 30.
        int dp=(int)(2.5*pas); pointill(g,Xoo, Yoo+dp,Xoo+10*pas,Yoo+dp,4,bleu,false);
        pointill(g,Xoo, Yoo-dp,Xoo+10*pas,Yoo-dp,4,bleu,false);}
/**
 * Paints in layers: grid first, then the curves, then the score row once exercise mode is on, so
 * later layers cover earlier ones.
 */
class Canevas extends JPanel {
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        ecran(g,Xo,Yo,30);
        courbes0(g);
        if (exo) score(g);   
}
}// fin Canevas
}// fin mes_deph
