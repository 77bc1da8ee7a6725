/*
 * Replays competitors' runs for an orienteering-style event as animated heads and trails over
 * scanned map tiles. Global data comes first: controls, map tiles, classes, translations, licence
 * and event settings. Each class then loads its course, route polylines and competitors with punch
 * times. Every route is turned into timed points, and up to five selected competitors are animated
 * along them. A timer thread ticks every 100 ms, runs staged start-up steps on early ticks and
 * requests repaints while playing; paint either rebuilds the whole scene or draws only the next
 * animation step. Map coordinates are millimetres with y growing upward, converted to pixels
 * through the shared pan offsets xPosMM/yPosMM and idZoom. Times are minutes.seconds doubles, and
 * users can draw their own leg with the mouse, splice it into a route and upload it in chunks to a
 * route server.
 */
package TalviNix;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * Implements Runnable so that start() can run run() on its own thread as the animation clock;
 * stop() ends that loop by clearing timer.
 */
public class Analyser extends Applet implements Runnable{
  Thread  timer;
  /**
   * Tick counter raised by run() on every pass; ticks 3, 5, 11 and 16 trigger staged start-up
   * steps, so it must start at 0.
   */
  long iiCount = 0;
  boolean ibInit = false;
  /**
   * Default layout sizes in pixels; init replaces ilAllAppWidth/ilAllAppHeight with the
   * width/height parameters and derives the map area size ilAppWidth/ilAppHeight from the
   * difference to these defaults.
   */
  long AppWidthDefault = 345 ;
  long AppHeightDefault = 422;
  long ilAppWidth = AppWidthDefault;
  long ilAppHeight = AppHeightDefault;
  long ilAllAppWidth = 627 ;
  long ilAllAppHeight = 500;
  int iiPhotoHeight = 100;
  /**
   * Control circle diameter in map millimetres; half of it is also the gap SpojKontrolu leaves at
   * each end of a connecting line, so lines stop at the circle edge.
   */
  double idPrumerKolecka = 5.5;
  double   idPrumerCile = 7.5;
  /**
   * Side in pixels of the square head drawn for each animated competitor; positions are centred by
   * subtracting half of it.
   */
  int iiHeadPixels = 6;
  /**
   * Vertical offset added in jbInit to the y of most controls in the lower part of panel1 and to
   * the height of list1.
   */
  int iiMove = 100;
  boolean ibBig = false;
  /**
   * Extra map-area width and height in pixels beyond the defaults, computed by init from the
   * applet size.
   */
  int iiX = 0;
  int iiY = 0;
  /**
   * Set from 0/1 flags in the 'x' record of the global data file: reduced interface, a single
   * shared route for all competitors, and hours:minutes:seconds display.
   */
  boolean ibSKI = false;
  boolean ibOneRoute = false;
  boolean ibHHMMSS  = false;
  /**
   * Map extent in mm, taken from the last map tile read; maxMapaYmm is the top edge used to flip y
   * in ScreenY and MapYmm, and both bound the scrollbars.
   */
  double    maxMapaXmm;
  double   maxMapaYmm;
  /**
   * Size of the per-competitor ControlIndexes and ControlTimes arrays and of the course lookup
   * arrays in paint and SetClassBounds; 41 points is also the fallback route size for a competitor
   * without a route.
   */
  int iiMaxCodes = 40;
  /**
   * Capacity of gCom and gLin per class; entries are 1-based, so at most 199 competitors or lines
   * fit.
   */
  int ilMaxCompInClass = 200;
  /**
   * Number of animation slots; ii_AnimComps gets one extra element so slots can be numbered from
   * 1.
   */
  int iiMaxAnimComps = 5;
  boolean isStandalone = false;
  /**
   * While ibPlay is true, run() requests repaints and paint advances idTime; ibSetControlLeg
   * forces the next paint to rebuild the whole scene even during play, and paint clears it again.
   */
  boolean ibDrawLine = false;
  boolean ibPlay = false;
  boolean ibSetControlLeg = false;

  int xPosMM ;      //pozice okraje mapy v mm
  int yPosMM  = 0;        //pozice okraje mapy v mm
  /**
   * Pixels per map millimetre, used by every coordinate conversion.
   */
  double idZoom = 1;
  int iiLastxPosMM = 0;
  int iiLastyPosMM = 0;
  int iiControlCount = 0;
  int iiCoursesCount = 0;
  int iiMapsCount  = 0;
  int iiCompCount = 0;
  int iiLineCount = 0;
  int iiClassesCount = 0;
  int iiTransCount = 0;
  /**
   * Playback clock, stepped in decimal minutes by paint and converted to minutes.seconds before
   * route lookups in GetCoorXYByTime.
   */
  double idTime = 1; //minut od nuly

  /**
   * Highest leg index already focused during play; -1 means none, so the first control passed
   * triggers a switch.
   */
  int iiLastAnimKont = -1;

  /**
   * Playback ends once idTime exceeds this by one minute; btPlay sets it to the latest timed
   * control of the selected competitors.
   */
  double  idMaxPlayTime;
  /**
   * Output of GetCoorXYByTime, read straight after each call by Animation and run().
   */
  double  CoorX;
  double  CoorY;
  /**
   * Slots 1..iiMaxAnimComps hold gCom indices of animated competitors, 0 marking an empty slot;
   * Animation stops at the first empty slot while paint and the legend skip them.
   */
  int[] ii_AnimComps ;
  /**
   * 1-based gCom index of the selected list1 row, i.e. the list index plus one.
   */
  int iiSelCompIndex = 0;  /*Vybrany zavodnik*/
  String mdname = null;
  Font   ifCodesFont              ;

  Font   ifLegendFont              ;
  String isInitClass = "";
  String isLicence  ;
  boolean       ibLicenceValid = false;
  /**
   * Distance in mm within which PrvniPruchodLinie accepts a route point as passing a control; the
   * 'x' record may replace it.
   */
  double idFindDistance = 1.5;

  /**
   * Base address of the route server; the routeServer parameter can override it, and each server
   * request appends a script name to it.
   */
  String isOORGURL = "https://routes.example/anim/rs/";

  // user related
  String isEventID = "";
  String isEventCode = "";
  String isUserEmail = "";
  String isUserPassword = "";
  boolean ibValidUser = false;
  /**
   * ibFirst is cleared on the first mouse move, which also hides the login panel. Infinite-loop
   * mode replays the span from idInfiniteLoopStart to idInfiniteLoopEnd repeatedly for the
   * competitors named in the parameters, and ibRunningInfiniteLoop is set once the first replay
   * has begun.
   */
  boolean ibFirst = true;
  boolean ibInfiniteLoop = false;
  double idInfiniteLoopStart = 0;
  double idInfiniteLoopEnd = 1;
  boolean ibRunningInfiniteLoop = false;
  String[] isaInfLoopCompNames;
  int iiInfLoopCompCount = 0;

  /**
   * One map image tile with its corner coordinates in mm; paint scales the image into the screen
   * rectangle between (x1,y1) and (x2,y2).
   */
  class TMap{
     String MapName;
     double        x1;
     double        x2;
     double        y1;
     double        y2;
     Image MapImage;
  }

  /**
   * A control location: code is matched against course and competitor codes, x and y are in mm.
   */
  class TControl{
     int code;
     double x;
     double y;
  }

  /**
   * codes holds the course's control codes at positions 0..ControlCount followed by zeros; paint
   * walks it until the first zero.
   */
  class TCourse{
     String name;
     int[] codes;
     int ControlCount  = 0;
  }

  /**
   * ControlTimes are minutes.seconds at each punched control, index 0 the start, with NicCasM
   * where missing; ControlIndexes maps each to a gCon index. LineX/LineY/LineTimes form the timed
   * route: index 0 is the starting position and 1..LineCount the route points. LastX/LastY is the
   * head in mm after the last step, LastXRect/LastYRect the screen corner of its drawn head (0
   * means nothing to erase), and Route the gLin index of its own line or 0.
   */
  class TCompetitor{
     int ID;
     int Route;
     boolean RouteOn = false; /*Trasa zobrazena?*/
     boolean OwnRoute = false;
	 	 String name;
     String club = "CZE";
     String photo = "ABC";
     double        vysl;
     double         start;
     int[]        codes;
     double[]        ControlTimes;
     int ControlCount  = 0;
     int[]        ControlIndexes;
     double[]          LineTimes;
     double[]          LineX;
     double[]          LineY;
     double[]          Len;
     int LineCount  = 0;
     double LastX = 0;
     double LastY = 0;
     int LastXRect = 0;
     int LastYRect = 0;
     int LastPoint = 0;     // posledni bod na trase, ze ktereho se pokracuje k LastX LastY
     int RouteWidth = 1;
	}

  /**
   * A polyline in mm with points at 1..PointCount; Competitor holds the competitor ID it belongs
   * to, matched against TCompetitor.ID.
   */
  class TLinie{
     int Competitor;
     int PointCount;
     double[]      x;
     double[]      y;
  }

  /**
   * Marker for a missing control time; OdectiMSTime passes it through instead of subtracting, and
   * split lists skip controls that carry it.
   */
  int  NicCasM = 60000;
  /**
   * Data tables, all 1-based with index 0 unused; their fill counts are the ii...Count fields
   * above. NactiKateg resets the course count, so each class loads its course into gCou[1], which
   * the leg and split code read.
   */
  TControl[] gCon ;
  TCourse[] gCou;
  TMap[] gMaps ;
  String[] gClasses;
  TCompetitor[] gCom;
  TLinie[] gLin  ;
  TLinie gOwnRoute;
  String[] gExpressions;
  String[] gTranslations;
  Button btDraw = new Button();
  XYLayout xYLayout1 = new XYLayout();
  Panel panel1 = new Panel();
  Choice choice1 = new Choice();
  XYLayout xYLayout2 = new XYLayout();
  List list1 = new List();
  Button btPlay = new Button();
  Button btUp = new Button();
  Button btLeft = new Button();
  Button btDown = new Button();
  Button btRight = new Button();
  Label label1 = new Label();
  Button btZoomIn = new Button();
  Button btZoomOut = new Button();
  Button btStop = new Button();
  Button btRead = new Button();
  Button Animate = new Button();
  Label lbTime = new Label();
  Checkbox chbStart = new Checkbox();
  Button btPause = new Button();
  List list2 = new List();
  Button btIn = new Button();
  Button btOut = new Button();
  Button button1 = new Button();
  Button button2 = new Button();
  Button button3 = new Button();
  Label label2 = new Label();
  Scrollbar scrollbar1 = new Scrollbar();
  Scrollbar vscrollbar = new Scrollbar();
  Scrollbar hscrollbar = new Scrollbar();
  Label label3 = new Label();
  Panel panel2 = new Panel();
  Choice cbLeg = new Choice();
  XYLayout xYLayout3 = new XYLayout();
  Checkbox chbRoutes = new Checkbox();
  List lbSplitTimes = new List();
  Label lbLeg = new Label();
  Button button4 = new Button();
  Panel pnCompRoutes = new Panel();
  XYLayout xYLayout4 = new XYLayout();
  Panel panel3 = new Panel();
  XYLayout xYLayout5 = new XYLayout();
  Button btHide = new Button();
  List lbCompRoutes = new List();
  Button btSelectRoutes = new Button();
  Label label4 = new Label();
  PopupMenu PopupMenu1 = new PopupMenu();
  Button button5 = new Button();
  Checkbox chbConnections = new Checkbox();
  Checkbox chbMoveMap = new Checkbox();
  Button btOwnRoute = new Button();
  Label label5 = new Label();
  Label lbCompetitor = new Label();
  Label lbSelCompTime = new Label();
  Button btInAll = new Button();
  Button btOutAll = new Button();
  Button button6 = new Button();
  Label lbDrawRoute = new Label();
  Button btSaveRoute = new Button();
  Checkbox chbLegend = new Checkbox();
  Button btSelectAllRoutes = new Button();
  Button btDeselectAllRoutes = new Button();
  Label lbLicence = new Label();
  Label lbSelCompTime2 = new Label();
  Label lbVersion = new Label();
  TextField edEmail = new TextField();
  TextField edPasword = new TextField();
  Button btSubmit = new Button();
  /**
   * cara is the stroke being drawn with the mouse, and while kreslime is true paint draws only
   * that stroke; finished strokes are appended to obrazek.
   */
  Obrazek obrazek = new Obrazek();
  Cara cara = null;
  boolean kreslime = false;
  /**
   * Padded bounding box in mm of the controls last fitted by SetClassBounds.
   */
  double idMinX;
  double idMinY;
  double idMaxX;
  double idMaxY;

  /**
   * A point in map millimetres, recorded from mouse positions through MapXmm/MapYmm.
   */
  class Bod
  {
    private double x;
    private double y;

    public Bod(double i, double j)
    {
      this.x = i;
      this.y = j;
    }

    public double getX()
    {
      return this.x;
    }

    public double getY()
    {
      return this.y;
    }

    public void vypis()
    {
      System.out.print("(");
      System.out.print(this.x);
      System.out.print(", ");
      System.out.print(this.y);
      System.out.print(") |");
    }

    public void nakresli(Graphics g)
    {
      g.drawOval((int)this.x,(int)this.y,0,0);
    }
  }

  /**
   * Polyline of Bod points; nakresli converts each segment through ScreenX/ScreenY so the stroke
   * follows the current pan and zoom.
   */
  class Cara implements Serializable
  {
     public Vector v = new Vector();

     public Cara(){
    }

    public void add(double i, double j)
    {
      this.v.addElement(new Bod(i, j));
    }

    public void vypis()
    {

      for (int i = 0; i < this.v.size(); i++)
        ((Bod)this.v.elementAt(i)).vypis();
      System.out.println();
    }

    public void nakresli(Graphics g)
    {
      if (!this.v.isEmpty())
      {
        ((Bod)this.v.elementAt(0)).nakresli(g);
        // Segment i joins point i-1 to point i, so n points give n-1 lines.
        for (int i = 1; i < this.v.size(); i++) {
          double lix1=((Bod)this.v.elementAt(i - 1)).getX();
          double liy1=((Bod)this.v.elementAt(i - 1)).getY();
          double lix2=((Bod)this.v.elementAt(i)).getX();
          double liy2=((Bod)this.v.elementAt(i)).getY();
          g.drawLine(ScreenX(lix1), ScreenY(liy1), ScreenX(lix2), ScreenY(liy2));
        }

      }
    }
    public void vyprazdni()
    {
    }

  }

  /**
   * Collection of finished Cara strokes, added when a mouse stroke ends.
   */
  class Obrazek implements Serializable
  {
    private Vector v = new Vector();

    public Obrazek() { }

    public void add(Cara c)
    {
      this.v.addElement(c);
    }

    public void vypis()
    {
      for (int i = 0; i < this.v.size(); i++) {
        Cara c = (Cara)this.v.elementAt(i);
        c.vypis();
      }
    }

    public void vyprazdni()
    {
    }

    public void nakresli(Graphics g)
    {
      if (!this.v.isEmpty())
        for (int i = 0; i < this.v.size(); i++)
          ((Cara)this.v.elementAt(i)).nakresli(g);
    }

  }
  /**
   * Two-argument lookup: system properties when isStandalone is set, otherwise the applet
   * parameter, with def returned when the value is absent.
   */
  public String getParameter(String key, String def) {
    return isStandalone ? System.getProperty(key, def) :
	(getParameter(key) != null ? getParameter(key) : def);
  }

 /**
  * Route saving needs an event ID from the 'e' record, so the save button is disabled without one.
  */
 void setControlsState()
  {
    if (isEventID.equals("")) btSaveRoute.setEnabled(false);
  }

/**
 * Re-lays out the scrollbars, side panels and split list after the legend strip is shown or
 * hidden; with the legend on, the usable height shrinks by iiPhotoHeight, 100 px.
 */
void setControlsSize()
  {
    iiY = (int)(ilAllAppHeight - AppHeightDefault);

    int iiHeight;
    if (chbLegend.getState())
      iiHeight = (int)ilAllAppHeight - iiPhotoHeight;
    else
	  iiHeight = (int)ilAllAppHeight;

    label2.move(1, (int)ilAllAppHeight+10);
    vscrollbar.move(345 + iiX, 1);
    vscrollbar.resize(15, iiHeight);
    hscrollbar.move(1, iiHeight-15);
    hscrollbar.resize((int)ilAppWidth, 15);
    panel1.resize(140, iiHeight);
    panel2.resize(126, iiHeight);
    lbSplitTimes.resize(121, iiHeight-138-6);
  }

	/**
	 * Reads size and playback parameters, builds the interface, loads global data, translates
	 * labels and fits the view to the course. Order matters: iiX/iiY must exist before components
	 * are re-added with sized constraints, and Nacti must run before the map extent and
	 * translations are used.
	 */
	public void init() {
	try {
	// A missing or non-numeric width keeps the default; the exception is only printed.
	ilAllAppWidth = Long.parseLong(this.getParameter("width", String.valueOf(AppWidthDefault)));
	}
	catch (Exception e) { e.printStackTrace();}

	try {
	ilAllAppHeight = Long.parseLong(this.getParameter("height", String.valueOf(AppHeightDefault)));
	}
	catch (Exception e) { e.printStackTrace();}

	try {

	// Long.parseLong accepts whole numbers only, so a fractional or missing value leaves 0 here
	// and infinite-loop mode off.
	idInfiniteLoopStart = Long.parseLong(this.getParameter("infiniteLoopStart"));
	}
	catch (Exception e) { System.out.println("no infiniteLoopStart parameter");}

	isaInfLoopCompNames = new String[iiMaxAnimComps];

	// Infinite-loop mode needs a positive start; one competitor name is read per slot up to
	// infiniteLoopCompCount, at most five, and any parse failure leaves ibInfiniteLoop false.
	if (idInfiniteLoopStart > 0) {

	// inifnite loop parameters
	try {
	 idInfiniteLoopEnd = Long.parseLong(this.getParameter("infiniteLoopEnd"));
	 iiInfLoopCompCount = Integer.parseInt(this.getParameter("infiniteLoopCompCount"));
	 isaInfLoopCompNames[0] = this.getParameter("infiniteLoopCompName1");
	 if (iiInfLoopCompCount > 1) isaInfLoopCompNames[1] = this.getParameter("infiniteLoopCompName2");
     if (iiInfLoopCompCount > 2) isaInfLoopCompNames[2] = this.getParameter("infiniteLoopCompName3");
     if (iiInfLoopCompCount > 3) isaInfLoopCompNames[3] = this.getParameter("infiniteLoopCompName4");
     if (iiInfLoopCompCount > 4) isaInfLoopCompNames[4] = this.getParameter("infiniteLoopCompName5");
	 ibInfiniteLoop = true;
	 } catch (Exception e) { e.printStackTrace();}
	 }

	isInitClass = this.getParameter("category");
	if (isInitClass == null) isInitClass = "";
	isOORGURL = this.getParameter("routeServer", isOORGURL);
	// Extra map width after subtracting the default map width, both side panels (140 and 126 px)
	// and a 12 px margin. Example: width 800 gives 800 - 345 - 140 - 126 - 12 = 177, so the map
	// area is 522 px wide.
	iiX = (int)(ilAllAppWidth - AppWidthDefault - 126 - 140 - 12);
	iiY = (int)(ilAllAppHeight - AppHeightDefault + 22);   //22 je wys.1 wiersza,tj.label2
	ilAppWidth = AppWidthDefault + iiX;
	ilAppHeight = AppHeightDefault + iiY;

    try
	{
	  jbInit();
	// With the legend visible, its photo strip takes iiPhotoHeight pixels from the map area.
	if(chbLegend.getState()) {
		iiY = iiY - iiPhotoHeight ;
        ilAppHeight = ilAppHeight - iiPhotoHeight ;
        }
    // Adding components already in the container again places them with constraints widened by iiX
    // and heights changed by iiY, replacing jbInit's fixed positions.
    add(label2, new XYConstraints(2,(int)ilAllAppHeight + 10, 915, -1));
    add(vscrollbar, new XYConstraints(345 + iiX, 1, -1, 399 + iiY));
    add(hscrollbar, new XYConstraints(0, 385 + iiY, 345 + iiX, -1));
    add(panel1, new XYConstraints(360 + iiX, 1, 140, 537 + iiY - 39));
    add(panel2, new XYConstraints(499 + iiX, 1, 126, 454 + iiY - 56));
    panel2.add(lbSplitTimes, new XYConstraints(1, 138, 121, 312 + iiY-56));

    ifCodesFont         = new Font("Serif", Font.PLAIN, 14);
    ifLegendFont        = new Font("Serif", Font.BOLD, 10);

    // Fixed capacities with index 0 unused: 99 map tiles, 199 controls and courses, 99 classes and
    // 29 translations.
    gMaps   = new TMap[100];
    gCon    = new TControl[200];
    gCou   = new TCourse[200];
    gClasses   = new String[100];
    ii_AnimComps  = new int[iiMaxAnimComps + 1];
    gOwnRoute    = new TLinie();
    gTranslations   = new String[30];
    gExpressions   = new String[30];
    Nacti("Animator.dat");

    // The last map tile read sets the extent; with no 'm' record gMaps[0] is null and the rest of
    // this setup falls into the catch below.
    maxMapaXmm    = gMaps[iiMapsCount].x2 ;
    maxMapaYmm   = gMaps[iiMapsCount].y1;
    label2.setText("aaa");

     lbDrawRoute.setVisible(false);
     lbCompetitor.setText("");
     lbSelCompTime.setFont(new Font("Dialog", Font.BOLD, 10));
     lbSelCompTime.setText("");
     lbSelCompTime2.setText("");
     lbLicence.setText(isLicence);

     // Labels are translated by their current English text through the 't' records; texts without
     // a match stay unchanged.
     btPlay.setLabel(Translate(btPlay.getLabel()));
     btStop.setLabel(Translate(btStop.getLabel()));
     btPause.setLabel(Translate(btPause.getLabel()));
     lbLeg.setText(Translate(lbLeg.getText()));
     chbRoutes.setLabel(Translate(chbRoutes.getLabel()));
     chbConnections.setLabel(Translate("Show connections"));
     chbMoveMap.setLabel(Translate("Move legs"));
     chbLegend.setLabel(Translate(chbLegend.getLabel()));
     btZoomIn.setLabel(Translate("Zoom in"));
     btZoomOut.setLabel(Translate("Zoom out"));
     btSelectRoutes.setLabel(Translate(btSelectRoutes.getLabel()));
     btOwnRoute.setLabel(Translate("Draw route"));

     btSaveRoute.setLabel(Translate("Save route"));

     label4.setText(Translate(label4.getText()));
     label5.setText(Translate("to show-hide route"));
     btSelectAllRoutes.setLabel(Translate(btSelectAllRoutes.getLabel()));
     btDeselectAllRoutes.setLabel(Translate(btDeselectAllRoutes.getLabel()));
     btSubmit.setLabel(Translate(btSubmit.getLabel()));

     // The reduced-interface flag hides the route tools, legend and connections and shows the
     // second time label, which then takes the total-time part of split comparisons.
     if (ibSKI){
     label3.setText("Software pro Sport");
     chbConnections.setState(false);
     lbSelCompTime2.setVisible(true);
     chbRoutes.setVisible(false);
       btSelectRoutes.setVisible(false);
       btSaveRoute.setVisible(false);
       btOwnRoute.setVisible(false);
       chbLegend.setVisible(false);
       chbConnections.setVisible(false);
       pnCompRoutes.setVisible(false);
     } else
     lbSelCompTime2.setVisible(false);


      // Choice item n-1 and gClasses[n] were filled together by each 'a' record, so a matching
      // category name loads that class file.
      if (isInitClass != null && isInitClass != "")
      {
	    for (int n=1; n<=choice1.countItems(); n++) {
		  if (isInitClass.equals(choice1.getItem(n-1) )) {
		     NactiKateg(gClasses[n]);
             choice1.select(n-1) ;
             break;
        }
       }
      }

        // (0,0) fits the view to the whole course; equal old and new zoom values leave the pan
        // offsets unchanged in SetScrollers apart from its reset rules.
        SetClassBounds(0,0);
        SetScrollers(idZoom,idZoom);


	 }
  catch (Exception e)
     {
    e.printStackTrace();
     }
	}
  /**
   * Builds the fixed AWT interface in absolute XY positions and registers adapter objects that
   * forward each event to the matching *_actionPerformed, *_itemStateChanged or mouse method.
   */
  private void jbInit() throws Exception
  {
    // user interface
    this.btDraw.setVisible(false);
    this.btDraw.setLabel("2.Draw");
    this.btDraw.addActionListener(new Analyser_btDraw_actionAdapter(this));
    this.setLayout(xYLayout1);
    this.panel1.setLayout(xYLayout2);
    this.btPlay.setLabel("Play");
    this.btPlay.addActionListener(new Analyser_btPlay_actionAdapter(this));
    this.btUp.setName("btUp");
    this.btUp.setLabel("^");
    this.btUp.addActionListener(new Analyser_btUp_actionAdapter(this));
    this.btLeft.setName("btLeft");
    this.btLeft.setLabel("<");
    this.btLeft.addActionListener(new Analyser_btLeft_actionAdapter(this));
    this.btDown.setName("btDown");
    this.btDown.setLabel("v");
    this.btDown.addActionListener(new Analyser_btDown_actionAdapter(this));
    this.btRight.setName("btRight");
    this.btRight.setLabel(">");
    this.btRight.addActionListener(new Analyser_btRight_actionAdapter(this));
    this.label1.setForeground(Color.blue);
    this.label1.setFont(new Font("Dialog", Font.BOLD, 10));
    this.label1.setText("eventsite.example");
    this.btZoomIn.setName("btZoomIn");
    this.btZoomIn.setLabel("zoom in");
    this.btZoomIn.addActionListener(new Analyser_btZoomIn_actionAdapter(this));
    this.btZoomOut.setName("btZoomOut");
    this.btZoomOut.setLabel("zoom out");
    this.btZoomOut.addActionListener(new Analyser_btZoomOut_actionAdapter(this));
    this.btStop.setLabel("Stop");
    this.btStop.addActionListener(new Analyser_btStop_actionAdapter(this));
    this.btRead.setVisible(false);
    this.btRead.setLabel("1.Read");
    this.btRead.addActionListener(new Analyser_btRead_actionAdapter(this));
    this.xYLayout1.setHeight(610);
    this.xYLayout1.setWidth(626);
    this.lbTime.setFont(new Font("Dialog", Font.BOLD, 14));
    this.lbTime.setName("lbTime");
    this.lbTime.setAlignment(Label.RIGHT);
    this.lbTime.setText("0.00");
    this.choice1.addItemListener(new Analyser_choice1_itemAdapter(this));
    this.chbStart.setName("chbStart");
    this.chbStart.setLabel("Start");
    this.chbStart.addItemListener(new Analyser_chbStart_itemAdapter(this));
    this.btPause.setLabel("Pause");
    this.btPause.addActionListener(new Analyser_btPause_actionAdapter(this));
    this.btIn.setName("btIn");
    this.btIn.setLabel("^");
    this.btIn.addActionListener(new Analyser_btIn_actionAdapter(this));
    this.btOut.setName("btOut");
    this.btOut.setLabel("v");
    this.btOut.addActionListener(new Analyser_btOut_actionAdapter(this));
    // The small coloured buttons beside list2's rows share the slot colours of getCompColor:
    // black, blue, red, green and yellow.
    this.button1.setBackground(Color.black);
    this.button1.addActionListener(new Analyser_button1_actionAdapter(this));
    this.button2.setBackground(Color.blue);
    this.button2.addActionListener(new Analyser_button2_actionAdapter(this));
    this.button3.setBackground(Color.red);
    this.label2.setText("label2 - pri zmene prvku zmen i AppHeight!");
    this.scrollbar1.setMaximum(50);
    this.scrollbar1.setOrientation(Scrollbar.HORIZONTAL);
    this.scrollbar1.setValue(3);
    this.scrollbar1.setVisibleAmount(4);
    this.hscrollbar.setName("hscrollbar");
    this.hscrollbar.setOrientation(Scrollbar.HORIZONTAL);
    this.hscrollbar.addAdjustmentListener(new Analyser_hscrollbar_adjustmentAdapter(this));
    this.vscrollbar.setName("vscrollbar");
    this.vscrollbar.addAdjustmentListener(new Analyser_vscrollbar_adjustmentAdapter(this));
    this.label3.setText("Software for Orienteering");
    this.panel2.setBackground(Color.pink);
    this.panel2.setLayout(xYLayout3);
    this.cbLeg.setName("cbLeg");
    this.cbLeg.addItemListener(new Analyser_cbLeg_itemAdapter(this));
    this.chbRoutes.setLabel("Routes only");
    this.chbRoutes.addItemListener(new Analyser_chbRoutes_itemAdapter(this));
    this.lbSplitTimes.setName("lbSplitTimes");
    this.lbSplitTimes.setMultipleMode(true);
    this.lbLeg.setName("lbLeg");
    this.lbLeg.setText("Leg");
    this.button4.setVisible(false);
    this.button4.setLabel("button4");
    this.button4.addActionListener(new Analyser_button4_actionAdapter(this));
    this.btHide.setLabel("Hide");
    pnCompRoutes.setBackground(Color.orange);
    pnCompRoutes.setFont(new Font("Dialog", Font.PLAIN, 12));
    pnCompRoutes.setLayout(xYLayout4);
    this.btHide.setFont(new Font("Dialog", Font.BOLD, 12));
    this.btHide.setName("btHide");
    this.btHide.setLabel("x");
    this.btHide.addActionListener(new Analyser_btHide_actionAdapter(this));
    this.lbCompRoutes.setName("lbCompRoutes");
    this.lbCompRoutes.setMultipleMode(true);
    this.lbCompRoutes.addItemListener(new Analyser_lbCompRoutes_itemAdapter(this));
    this.btSelectRoutes.setName("btSelectRoutes");
    this.btSelectRoutes.setLabel("Select routes");
    this.btSelectRoutes.addActionListener(new Analyser_btSelectRoutes_actionAdapter(this));
    this.label4.setText("Click on name");
    this.addMouseListener(new Analyser_this_mouseAdapter(this));
    this.addMouseMotionListener(new Analyser_this_mouseMotionAdapter(this));
    this.button5.setBackground(Color.green);
    this.chbConnections.setName("chbConnections");
    this.chbConnections.setLabel("Draw connections");
    this.chbConnections.setState(true);
    this.chbConnections.addItemListener(new Analyser_chbConnections_itemAdapter(this));
    this.chbMoveMap.setLabel("Focus leg");
    this.chbMoveMap.setState(true);
    this.chbMoveMap.addItemListener(new Analyser_chbMoveMap_itemAdapter(this));
    this.btOwnRoute.setName("btOwnRoute");
    this.btOwnRoute.setEnabled(false);
    this.btOwnRoute.setLabel("Draw route for:");
    this.btOwnRoute.addActionListener(new Analyser_btOwnRoute_actionAdapter(this));
    this.label5.setText("to show/hide route");
    this.lbCompetitor.setName("lbCompetitor");
    this.lbCompetitor.setText("lbCompetitor");
    this.list1.addMouseListener(new Analyser_list1_mouseAdapter(this));
    this.lbSelCompTime.setName("lbSelCompTime");
    this.lbSelCompTime.setText("lbSelCompTime");
    this.btInAll.setName("btInAll");
    this.btInAll.setLabel("^^");
    this.btInAll.addActionListener(new Analyser_btInAll_actionAdapter(this));
    this.btOutAll.setName("btOutAll");
    this.btOutAll.setLabel("vv");
    this.btOutAll.addActionListener(new Analyser_btOutAll_actionAdapter(this));
    this.button6.setBackground(Color.yellow);
    this.lbDrawRoute.setBackground(Color.magenta);
    this.lbDrawRoute.setName("lbDrawRoute");
    this.lbDrawRoute.setText("lbDrawRoute");
    this.btSaveRoute.setName("btSaveRoute");
    this.btSaveRoute.setEnabled(true);
    this.btSaveRoute.setLabel("Save your route");
    this.btSaveRoute.addActionListener(new Analyser_btSaveRoute_actionAdapter(this));
    this.chbLegend.setName("chbLegend");
    this.chbLegend.setLabel("Show legend");
    this.chbLegend.addItemListener(new Analyser_chbLegend_itemAdapter(this));
    this.panel1.setBackground(Color.orange);
    this.btSelectAllRoutes.setName("btSelectAllRoutes");
    this.btSelectAllRoutes.setLabel("All");
    this.btSelectAllRoutes.addActionListener(new Analyser_btSelectAllRoutes_actionAdapter(this));
    this.btDeselectAllRoutes.setName("btDeselectAllRoutes");
    this.btDeselectAllRoutes.setLabel("None");
    this.btDeselectAllRoutes.addActionListener(new Analyser_btDeselectAllRoutes_actionAdapter(this));
    this.lbLicence.setBackground(Color.pink);
    this.lbLicence.setFont(new Font("Dialog", Font.BOLD, 12));
    this.lbLicence.setName("lbLicence");
    this.lbLicence.setAlignment(Label.CENTER);
    this.lbLicence.setText("PWT 2004");
    this.lbSelCompTime2.setName("lbSelCompTime2");
    this.lbSelCompTime2.setText("lbSelCompTime2");
    this.lbVersion.setName("lbVersion");
    this.lbVersion.setText("Animator v2.54.01");
    this.edEmail.setText("type email here");
    this.edPasword.setText("type password here");
    this.btSubmit.setLabel("Submit");
    this.btSubmit.addActionListener(new Analyser_btSubmit_actionAdapter(this));
    this.add(lbDrawRoute, new XYConstraints(5, 7, 339, -1));
    this.add(panel1, new XYConstraints(360,1,140,498));
    this.panel1.add(btPause,     new XYConstraints(  96,  5,  37, 31));
    this.panel1.add(lbTime,                 new XYConstraints( 66,    39,   67,   -1));
    this.panel1.add(list1,             new XYConstraints( 4,  205, 135, iiMove+75));
    this.panel1.add(choice1,             new XYConstraints( 2,    86, 140,   -1));
    this.panel1.add(list2,             new XYConstraints( 19,  112, 119, 67));
    this.panel1.add(button3,             new XYConstraints( 4,  140, 16,  13));
    this.panel1.add(button2,             new XYConstraints( 4,  126, 16,  13));
    this.panel1.add(button1,             new XYConstraints( 4,  112, 16,  13));
    this.panel1.add(scrollbar1,   new XYConstraints( 9,    67, 127,   -1));
    this.panel1.add(btPlay,     new XYConstraints(  9,   5, 43, 31));
    this.panel1.add(btStop,     new XYConstraints(  57,   5, 37, 31));
    this.panel1.add(label3,   new XYConstraints( 3, iiMove+278, 136,   -1));
    this.panel1.add(label1,   new XYConstraints( 3, iiMove+294,   -1,  21));
    this.panel1.add(button4,    new XYConstraints( 10, 345,  24,  32));
    this.panel1.add(button5,    new XYConstraints( 4,  154,  16,  13));
    this.panel1.add(btLeft,     new XYConstraints( 2, iiMove+316,  34,  -1));
    this.panel1.add(btUp,       new XYConstraints( 36, iiMove+316,  34,  -1));
    this.panel1.add(btRight,    new XYConstraints( 106,  iiMove+316,  31,  -1));
    this.panel1.add(btDown,     new XYConstraints( 71, iiMove+316,  34,  -1));
    this.panel1.add(chbConnections,         new XYConstraints( 3,    iiMove+335,   -1,  -1));
    this.panel1.add(chbMoveMap,         new XYConstraints( 3,    iiMove+354,   -1,  -1));
    this.panel1.add(btOut,    new XYConstraints(  72,  180,   32,  -1));
    this.panel1.add(btIn,     new XYConstraints(  38,  180,   32,  -1));
    this.panel1.add(btOutAll,  new XYConstraints(106,  180,  32,  -1));
    this.panel1.add(btInAll,  new XYConstraints( 4,  180,  32,  -1));
    this.panel1.add(button6,           new XYConstraints( 4,  167, 16,  13));
    this.panel1.add(chbLegend,        new XYConstraints( 3,iiMove+374,   -1, -1));
    this.panel1.add(btSelectRoutes, new XYConstraints( 30, iiMove+419,   -1, -1));
    this.panel1.add(btZoomIn, new XYConstraints( 10,  iiMove+449,  -1, -1));
    this.panel1.add(btZoomOut, new XYConstraints( 69,  iiMove+449, -1, -1));
    this.panel1.add(lbLicence,   new XYConstraints( 7, iiMove+394,   128,   -1));
    this.panel1.add(lbVersion,   new XYConstraints( 10, iiMove+472,   121, -1));
    this.panel1.add(chbStart,          new XYConstraints( 9, 40,  72, 27));
    this.add(btDraw, new XYConstraints(0, 0, 83, 24));
    this.add(vscrollbar, new XYConstraints( 345, 1, -1, 451));
    this.add(panel2, new XYConstraints( 499, 1, 126, 454));
    this.panel2.add(cbLeg, new XYConstraints( 48, 5, 66, -1));
    this.panel2.add(chbRoutes, new XYConstraints( 5, 25, -1, -1));
    this.panel2.add(lbLeg, new XYConstraints( 7, 4, -1, -1));
    this.panel2.add(btOwnRoute, new XYConstraints( 6, 49,  117, 22));
    this.panel2.add(lbSplitTimes, new XYConstraints( 4, 144, 121, 309));
    this.panel2.add(lbSelCompTime2, new XYConstraints( 8, 115, -1, -1));
    this.panel2.add(btSaveRoute, new XYConstraints( 7, 118,  116, 22));
    this.panel2.add(lbSelCompTime, new XYConstraints( 8, 92,  116, -1));
    this.panel2.add(lbCompetitor, new XYConstraints( 9, 73,  116, -1));
    this.add(pnCompRoutes, new XYConstraints( 4, 5, 116, 316));

    this.pnCompRoutes.add(btHide, new XYConstraints( 93, 1,   -1, -1));
    this.pnCompRoutes.add(lbCompRoutes,        new XYConstraints( 0, 65,114,   249));
    this.pnCompRoutes.add(label4,          new XYConstraints( 0, 2,  97,   21));
    this.pnCompRoutes.add(label5, new XYConstraints( 1, 16, 109, -1));
    this.pnCompRoutes.add(btSelectAllRoutes, new XYConstraints( 1, 40,  53,   22));
    this.pnCompRoutes.add(btDeselectAllRoutes,     new XYConstraints( 61, 40, 53,   22));
    this.add(btRead, new XYConstraints( 278, 410, 69, 27));
    this.add(hscrollbar, new XYConstraints( 1, 437, 345, -1));
    this.add(label2, new XYConstraints( -6, 152, 915, -1));

    // panel3 holds the login form; run() hides it on the third tick and btSaveRoute shows it again
    // when a login is needed.
    this.add(panel3, new XYConstraints(130, 5, 220, 100));
    this.panel3.setBackground(Color.orange);
    this.panel3.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.panel3.setLayout(xYLayout5);
    this.panel3.add(edEmail, new XYConstraints(7, 16, 200, 20));
    this.panel3.add(edPasword, new XYConstraints(7, 45, 200, 20));
    this.panel3.add(btSubmit, new XYConstraints(80, 70, -1, 22));
  }
  // TIMER PART
  public void start(){
	  // A fresh thread is created on every start; run() keeps looping only while timer still
	  // refers to that thread.
	  timer = new Thread(this);
	  timer.start();
  }

  /**
   * Clearing timer makes the running loop's timer == me test fail, so the thread ends after its
   * current pass.
   */
  public void stop(){
	  timer = null;
  }

  void OnTimer(){
	  iiCount++;
  }       // ontimer()

  public void run(){
	try{
     Thread me = Thread.currentThread();
     while (timer == me){
        try{
			 iiCount++;
             // Third tick: hide the login panel, show the route picker only if route lines were
             // loaded, and set button states; in infinite-loop mode Play and Pause stay disabled.
             if (iiCount == 3) {
              panel3.setVisible(false);
              pnCompRoutes.setVisible(iiLineCount > 0);
              System.out.println("Routes: "+iiLineCount);
              setControlsState();
			  if (ibInfiniteLoop){
				  //* set infinite loop mode Controls
				  pnCompRoutes.setVisible(false);
				  btPlay.setEnabled(false);
				  btStop.setEnabled(true);
				  btPause.setEnabled(false);
				  chbMoveMap.setState(true);
				  System.out.println("SetControls for infinite loop");
              }			  else {
				 btStop.setEnabled(false);
				 btPause.setEnabled(false);
			 }
              }
			// Fifth tick loads the initial class; an empty name makes OnChangeCategory use the
			// choice's current item.
			if (iiCount == 5) OnChangeCategory(isInitClass);
			if (ibInfiniteLoop) {
				// Tick 11 runs the Play handler to fill the slots and idMaxPlayTime, then holds
				// playback until tick 16 rewinds everything.
				if (iiCount == 11) { btPlay_actionPerformed(null); ibPlay = false;  };
			    // Restart happens first at tick 16 and afterwards whenever paint has set ibPlay
			    // false at the end of a replay.
			    if (iiCount == 16 || (ibRunningInfiniteLoop && !ibPlay)) {
					ibRunningInfiniteLoop = true;
					idTime = idInfiniteLoopStart;
					// GetLegByTime compares against idTime rather than its argument, so idTime is
					// assigned first.
					iiLastAnimKont = GetLegByTime(idInfiniteLoopStart);
					FocusLegAndPopulate(iiLastAnimKont,false);
					btPause.setEnabled(false);
					// Each filled slot is positioned at the loop start; LastX/LastY then take the
					// route point just before that time, so the next frame draws the trail on from
					// there.
					for (int i = 1; i<=iiMaxAnimComps;i++) {
						int liID = ii_AnimComps[i];
						if (liID != 0) {
						GetCoorXYByTime(idInfiniteLoopStart,liID);
						gCom[liID].LastX = gCom[liID].LineX[gCom[liID].LastPoint];
						gCom[liID].LastY = gCom[liID].LineY[gCom[liID].LastPoint];
                        };
	                }
					ibSetControlLeg = true;
					idMaxPlayTime = idInfiniteLoopEnd;
					ibPlay = true;
				}

			}
     // Each pass sleeps 100 ms, 200 ms while playing, so repaints are requested about every 200 ms
     // during playback.
     Thread.sleep(100);
    if (ibPlay) {
    Thread.sleep(100);
}
        } catch (InterruptedException e){}
        if (ibPlay) repaint();
      }
    } catch (Exception e){
      e.printStackTrace();
    }
  }      // public void run()

  public void destroy(){
  }

  public String getAppletInfo(){
    return "TalviNix - www.analyser-home.example";
  }
	/**
	 * Describes the category parameter; init also reads width, height, routeServer and the
	 * infinite-loop parameters.
	 */
	public String[][] getParameterInfo() {

	String[][] pinfo =
	{
		{"category", "String", "default category"},
	};

	return pinfo;
	}

  // my Functions
  private double sqr(double ad1){
     return ad1 * ad1;
  }

  /**
   * Linear search of the 1-based translation tables; the first matching expression wins and
   * unknown text is returned unchanged.
   */
  private String Translate( String asExpression){
     int i=0;
     for  (i=1;i<=iiTransCount;i++){
         if (gExpressions[i].equals(asExpression)){
             return gTranslations[i];
        }
     }
     return asExpression;
  }        // Translate()

  /**
   * Returns a copy with every asCo replaced by asCim; the data files write spaces as dots because
   * StreamTokenizer splits tokens at whitespace.
   */
  private String ReplaceSubStr(String asExpression, char asCo, char asCim){
     String lsResult = "";
     int i = 0 ;
		for (i=1;i<=asExpression.length();i++){
        if (asExpression.charAt(i - 1)== asCo)
           lsResult = lsResult + asCim;
        else
           lsResult = lsResult + asExpression.charAt(i - 1);
     }
     return lsResult;
  }        // ReplaceSubStr()

  /**
   * Returns the 1-based gCon index of the first control with the given code, or 0 when none
   * matches; gCon[0] is never filled, so callers that dereference the result need an existing
   * code.
   */
  int GetCodeIndex(int aiCode){
     int j =0;
		for (j=1;j<=iiControlCount;j++){
        if (gCon[j].code == aiCode)
           return j;
		}
     return 0;
  }
  /**
   * Map mm to screen pixels: subtract the pan offset, then scale. Example: xPosMM 10, idZoom 2 and
   * x = 25 mm give 30 px.
   */
  private int ScreenX(double axmm){
     int pos = (int) ((axmm - xPosMM)*idZoom);
     return pos;
  }
  /**
   * Flips y because map y grows upward and maxMapaYmm is the top. Example: maxMapaYmm 300, yPosMM
   * 0, zoom 1 and y = 280 mm give 20 px from the top.
   */
  private int ScreenY(double aymm){
     int pos = (int)((maxMapaYmm - (aymm + yPosMM))*idZoom);
     return pos;
  }
  /**
   * Inverse of ScreenX: 30 px at zoom 2 and xPosMM 10 gives back 25 mm. Mouse positions become
   * stroke points through it.
   */
  private double MapXmm(double axpixel){
	double pos =	axpixel/idZoom + xPosMM;
     return pos;
  }
  /**
   * Inverse of ScreenY: at zoom 1 with maxMapaYmm 300 and yPosMM 0, 20 px from the top gives 280
   * mm.
   */
  private double MapYmm(double aypixel){
	double pos = maxMapaYmm - yPosMM - aypixel/idZoom;
     return pos;
  }

  double udBodX;
  double udBodY;
  /**
   * Leaves in udBodX/udBodY the point at fraction pomer from (x1,y1) to (x2,y2). Non-vertical
   * segments use y = k1*x + q1; vertical ones interpolate y directly to avoid dividing by zero.
   * Example: (0,0) to (10,20) at 0.25 gives x = 2.5, k1 = 2, y = 5.
   */
  private void NajdiBod(double x1, double y1, double x2, double y2, double pomer){
	double k1, q1;

	double dx = x2-x1;
	if (dx != 0) {
    // y = k1 * x + q1
    k1 = (y2 - y1) / (x2 - x1);
    q1 = y1 - k1 * x1;

    udBodX = x1 + (x2 - x1) * pomer;
    udBodY = k1 * udBodX + q1;
    } else {
      udBodX = x1;
      udBodY = y1 + (y2 - y1) * pomer;
    }
  }
  /**
   * Subtracts minutes.seconds values by way of decimal minutes; NicCasM in either argument gives
   * NicCasM. Example: 12.50 - 10.20 is 12.8333 - 10.3333 = 2.5, returned as 2.30.
   */
  private double OdectiMSTime(double adTime1, double adTime2){
     if (adTime1 != NicCasM && adTime2 != NicCasM)
        return Preved100Na60(Preved60Na100(adTime1) - Preved60Na100(adTime2));
     else
        return NicCasM;
  }
  /**
   * Adds two minutes.seconds values the same way, without a NicCasM check: 1.40 + 10.50 is 1.6667
   * + 10.8333 = 12.5, returned as 12.30.
   */
  private double SectiMSTime(double adTime1, double adTime2){
	return Preved100Na60(Preved60Na100(adTime1) + Preved60Na100(adTime2));
  }
  /**
   * Converts minutes.seconds to decimal minutes: 12.30 becomes 12 + 30/60 = 12.5. The whole
   * minutes pass through a short cast, which truncates toward zero and holds values only up to
   * 32767.
   */
  private double Preved60Na100(double adTime60){
     int Cis1 = (short) adTime60;
     double Cis2 = (adTime60 - Cis1) * 100;
     return Cis1 + Cis2/60;
  }
  /**
   * Converts decimal minutes back to minutes.seconds, rounded to whole seconds: 12.5 has 50
   * hundredths, 50/100*60 = 30 s, so the result is 12.30.
   */
  private double Preved100Na60(double adTime100){
     int Cis1 = (short) adTime100;
     double Cis2 = (adTime100 - Cis1) * 100;
     double ldSek = Cis2 / 100 * 60;
     ldSek = Math.round(ldSek);
     return Cis1 + ldSek / 100;
  }
  /**
   * Same subtraction as OdectiMSTime but without the NicCasM check, so callers must filter missing
   * times first.
   */
  private double OdectiMSTime60(double adTime1, double adTime2){
     return Preved100Na60(Preved60Na100(adTime1) - Preved60Na100(adTime2));
  }
  /**
   * Pads the absolute value to two digits; the sign is dropped because CasMMMSS writes it once in
   * front.
   */
  private String LeadingZero(int adTime){
     adTime = Math.abs(adTime);
     if (adTime < 10){
        return "0" + String.valueOf(adTime);
     } else {
        return String.valueOf(adTime);
     }
  }
  /**
   * Formats a minutes.seconds value. By default it keeps exactly two digits after the point of the
   * double's text: 3.1 becomes "3.10" and 12.345 becomes "12.34", and a ".60" is shown as ".59".
   * With ibHHMMSS the value is split into hours, minutes and seconds: 75.30 gives "1:15:30".
   */
  private String CasMMMSS(double adTime){
     int liPos = 0;
     if (!ibHHMMSS)
     {  int i;
	 String lsTime = String.valueOf(adTime);
     for (i=1;i<=lsTime.length();i++)
        if (( lsTime.charAt(i - 1) == '.') )
        {
           liPos = i;
           break;
        }
        while (lsTime.length() < liPos + 2)
           lsTime = lsTime + "0";
        if (lsTime.length() > liPos + 2)
           lsTime = lsTime.substring(0, liPos + 2);
        if (lsTime.indexOf(".60") > -1)
           lsTime = lsTime.substring (0, liPos -1) + ".59"   ;
        return lsTime;
     }
     else  //rozpis hodin, minut a sekund
     {  int liMin = (short) adTime;
        // Rounding absorbs binary error: 75.3 - 75 is 0.2999..., which times 100 rounds to 30
        // seconds.
        int liSec = (short) Math.round((adTime - liMin) * 100);
        int liHour = (short) (liMin / 60);
        liMin = liMin - liHour * 60;                 // compute minutes that remain
        String lsTime ;
		if (adTime < 0) lsTime = "-"; else lsTime = "";
        lsTime = lsTime + String.valueOf(liHour) + ':' + LeadingZero ( liMin) + ':' + LeadingZero ( liSec);
        return lsTime;
     }
  }

  /**
   * Leaves the competitor's position at time adTime (minutes.seconds) in CoorX/CoorY. Inside the
   * route's time span it takes the first point n timed after adTime, interpolates between points
   * n-1 and n by the elapsed share of that segment's time and records n-1 as LastPoint. Before the
   * first time it returns point 0, after the last the final point, and LastPoint stays as it was
   * in both cases.
   */
  private void GetCoorXYByTime(double adTime, int aiComp){
     int n = 0;
     double ldCas1 = gCom[aiComp].LineTimes[0];
     double ldCas3 = gCom[aiComp].LineTimes[gCom[aiComp].LineCount];
     if (adTime > ldCas1 && adTime < ldCas3){
        for (n=1;n<=gCom[aiComp].LineCount;n++){
           double ldCas2 = gCom[aiComp].LineTimes[n];
           if (adTime < ldCas2){
              // Share computed in decimal minutes: at 10.45 between points timed 10.30 and 11.30
              // it is 0.25 / 1.0 = 0.25.
              double ld_r = Preved60Na100(OdectiMSTime(adTime, gCom[aiComp].LineTimes[n - 1]))
              / Preved60Na100(OdectiMSTime(gCom[aiComp].LineTimes[n],
                                         gCom[aiComp].LineTimes[n - 1]));
              NajdiBod(gCom[aiComp].LineX[n - 1],
                           gCom[aiComp].LineY[n - 1],
                           gCom[aiComp].LineX[n],
                           gCom[aiComp].LineY[n],
                           ld_r);
              CoorX = udBodX;
              CoorY = udBodY;
              gCom[aiComp].LastPoint = n - 1;
				break;
			}
		}
     }
     else if (adTime <= gCom[aiComp].LineTimes[0]){
        CoorX = gCom[aiComp].LineX[0];
        CoorY = gCom[aiComp].LineY[0];
     }
     else {
        CoorX = gCom[aiComp].LineX[gCom[aiComp].LineCount];
        CoorY = gCom[aiComp].LineY[gCom[aiComp].LineCount];
     }

  }        // GetCoorXYByTime()

  /**
   * Returns the leg, as a 0-based control index, in which idTime lies for the slot-1 competitor:
   * the index before the first control timed after idTime, or 1 when none is. Example: times 0,
   * 5.30, 12.10, 20.00 with idTime 8 give 1.
   */
  private int GetLegByTime(double adTime){
  int result = 1;
  int liKont = 0;
  for (liKont=1; liKont <=gCom[ii_AnimComps[1]].ControlCount-1 ;liKont++)
  {
   if (idTime < gCom[ii_AnimComps[1]].ControlTimes[liKont]) {
	   result = liKont - 1;
	   break;
   }
  }
  return result;
  }
  /**
   * When Focus leg is ticked or always is set: selects the leg, fills its split list, fits the
   * view to its two controls and forces a full redraw.
   */
  private void FocusLegAndPopulate(int aiKont, boolean always){

    if (chbMoveMap.getState() || always) {
                cbLeg.select(aiKont);
                NaplnMezicasyUseku( aiKont+1 ,chbRoutes.getState() );
                SetClassBounds(aiKont, aiKont + 1);

                ibSetControlLeg  = true;
    }
  }
  /**
   * Slot colours: 1 black, 2 blue, 3 red, 4 green, and yellow for any other value, including 0 and
   * 5.
   */
  Color getCompColor(int i){
	  switch (i){
		  case 1: return Color.black;
		  case 2: return Color.blue;
		  case 3: return Color.red;
		  case 4: return Color.green;
		  default: return Color.yellow;
		}
  }

  void setCompColor(Graphics g, int i){
	  Color col = getCompColor(i);
	  g.setColor(col);
  }

  /**
   * Draws one playback step for the filled slots. Heads are XOR-drawn, so drawing the same square
   * again at LastXRect/LastYRect restores what lay beneath; all old heads are erased before any
   * trail is drawn, so no trail gets XORed by a stale head. Each slot then draws a line from its
   * last to its new position, i+1 pixels thick, and its new head, and saves both positions for the
   * next step.
   */
  private int Animation(Graphics g, double adTime, int[] aiaComps ){
     Color xorColor = Color.white;
     int i;
	 // smazani hlav z minuleho kroku
	 for (i = iiMaxAnimComps; i>=1; i--){
  	 if (aiaComps[i] != 0) {
         if (gCom[aiaComps[i]].LastYRect != 0)
              { g.setColor(xorColor);
              g.setXORMode(getCompColor(i));
              g.fillRect(gCom[aiaComps[i]]. LastXRect , gCom[aiaComps[i]].LastYRect, iiHeadPixels, iiHeadPixels);
          }
         }
	 }
     for (i = 1; i<=iiMaxAnimComps; i++){
   	 // Slots are filled from 1 upwards, so the first empty slot ends the list.
   	 if (aiaComps[i] == 0) break;
       	 // idTime counts decimal minutes while route times are minutes.seconds, hence the
       	 // conversion.
       	 GetCoorXYByTime(Preved100Na60(adTime), aiaComps[i]);
           g.setColor(getCompColor(i));
           g.setPaintMode();

           DrawThickLine(g,ScreenX(gCom[aiaComps[i]].LastX), ScreenY(gCom[aiaComps[i]].LastY), ScreenX(CoorX),
                     ScreenY(CoorY), i+1);
           g.setColor(xorColor);
           g.setXORMode(getCompColor(i));
           g.fillRect(ScreenX(CoorX) - iiHeadPixels/2, ScreenY(CoorY) - iiHeadPixels/2, iiHeadPixels, iiHeadPixels);
           gCom[aiaComps[i]].LastXRect = ScreenX(CoorX)-iiHeadPixels/2;
           gCom[aiaComps[i]].LastYRect = ScreenY(CoorY)-iiHeadPixels/2;
           gCom[aiaComps[i]].LastX = CoorX;
           gCom[aiaComps[i]].LastY = CoorY;
     }
     return 1;
   }        // Animation()

    /**
     * Overlap test for two rectangles: true when a corner of one lies inside the other, plus a
     * final crossing check. The checks assume each rectangle is given as its smaller corner then
     * its larger one. paint uses it to skip map tiles outside the view plus a 20 px margin.
     */
    private boolean PrunikObdelniku(double x1, double y1, double x2, double y2,
                                    double x3, double y3, double x4, double y4) {
  // true, kdyz obdelnik 3,4 prunika obdelnik 1,2

    if ((x1 <= x3) & (x3 <= x2) & (y1 <= y3) & (y3 <= y2))
    return true;
    if ((x1 <= x3) & (x3 <= x2) & (y1 <= y4) & (y4 <= y2))
    return true;
    if ((x1 <= x4) & (x4 <= x2) & (y1 <= y4) & (y4 <= y2))
    return true;
    if ((x1 <= x4) & (x4 <= x2) & (y1 <= y3) & (y3 <= y2))
    return true;

    if ((x3 <= x1) & (x1 <= x4) & (y3 <= y1) & (y1 <= y4))
    return true;
    if ((x3 <= x1) & (x1 <= x4) & (y3 <= y2) & (y2 <= y4))
    return true;
    if ((x3 <= x2) & (x2 <= x4) & (y3 <= y2) & (y2 <= y4))
    return true;
    if ((x3 <= x2) & (x2 <= x4) & (y3 <= y1) & (y1 <= y4))
    return true;
    if ((x3 <= x2) & (x1 <= x4) & (y3 <= y2) & (y1 <= y4))
    return true;

    return false;
  }

  /**
   * Thickens a line by drawing parallel copies. ldTang is the integer quotient dy/dx, or 10 for
   * vertical lines; 0 marks a shallow line, offset vertically, anything else is offset
   * horizontally. Shallow lines get 2 lines for aiPix 2 and 4 for larger values; steep lines get
   * 2, 3 or 4 for aiPix 2, 3, and 4 or more.
   */
  void DrawThickLine(Graphics g, int x1, int y1, int x2, int y2, int aiPix){
    g.drawLine(x1,y1,x2,y2);
    double ldTang ;
    if (x2 != x1)
       ldTang = (y2 - y1) / (x2 - x1);
    else
       ldTang = 10;
    if (Math.abs(ldTang) < 1) {
       g.drawLine(x1, y1 + 1, x2, y2 + 1);
       if (aiPix > 2)
       g.drawLine(x1, y1 - 1, x2, y2 - 1);
       if (aiPix > 2)
       g.drawLine(x1, y1 + 2, x2, y2 + 2);
    }       // if tangent<1
    else {
       g.drawLine(x1 + 1, y1, x2 + 1, y2);
       if (aiPix > 2)
       g.drawLine(x1 - 1, y1, x2 - 1, y2);
       if (aiPix > 3)
       g.drawLine(x1 + 2, y1, x2 + 2, y2);
    }       // else to tangent<1
  }

/**
 * Works in three modes: while a stroke is being drawn only that stroke is painted; when not
 * playing, or when ibSetControlLeg asks for it, the whole scene is rebuilt; during play the
 * Animation step is drawn over what is already on screen, which works because update does not
 * clear first.
 */
public void paint( Graphics g){
  int i;

  g.drawString("Animator",10,10);

  if (kreslime){
    if (cara != null) cara.nakresli(g);
    return;
  }

  g.setFont(ifCodesFont);

  if (!ibPlay || ibSetControlLeg ){

    try{

	// Clears the map area; everything below is drawn over it.
	g.setColor(getBackground());
	g.fillRect(1,1,(int)ilAppWidth,(int)ilAppHeight);
   String lsMapy = "";
    for (i=1; i<=iiMapsCount; i++){
	// Tiles that fail the overlap test are not drawn; their index and screen corners are listed as
	// text in label2 instead.
	if (!(PrunikObdelniku(-20, -20, ilAppWidth + 20, ilAppHeight + 20, ScreenX(gMaps[i].x1), ScreenY(gMaps[i].y1), ScreenX(gMaps[i].x2), ScreenY(gMaps[i].y2)))){
      lsMapy = lsMapy + String.valueOf(i)+ "--" ;
      lsMapy = lsMapy + String.valueOf(ScreenX(gMaps[i].x1))+ '-';
      lsMapy = lsMapy + String.valueOf(ScreenY(gMaps[i].y1))+ '-';
      lsMapy = lsMapy + String.valueOf(ScreenX(gMaps[i].x2))+ '-';
      lsMapy = lsMapy + String.valueOf(ScreenY(gMaps[i].y2))+ '-';
} else
       {
       int wid = ScreenX(gMaps[i].x2)-ScreenX(gMaps[i].x1);
       int hei = ScreenY(gMaps[i].y2)-ScreenY(gMaps[i].y1);
        g.drawImage(gMaps[i].MapImage,ScreenX(gMaps[i].x1), ScreenY(gMaps[i].y1),wid,hei,this);
       }
    }

      // Controls and courses
      g.setColor(Color.red);

      label2.setText(lsMapy);
      int liCourse = 1;
  	  // For each course, liaControls maps every course position to its gCon index so the drawing
  	  // below can look up coordinates.
  	  int[] liaControls = new int[iiMaxCodes];
      for (liCourse=1; liCourse <=iiCoursesCount; liCourse++){
         int j;
        for (i=0; i <=gCou[liCourse].ControlCount+1; i++) {
		for (j=1;j<=iiControlCount;j++)
            if (gCon[j].code == gCou[liCourse].codes[i])
            {
              liaControls[i] = j;
              break;
            }
        }
        i=0;
        g.setColor(Color.magenta);
        // Walks the course until the zero after its last code; each position gets a connection to
        // the next, a start triangle or circles, and, for codes above 30, its sequence number i as
        // a label placed 5 mm up and right.
        while (gCou[liCourse].codes[i] != 0)
        {
          if (gCou[liCourse].codes[i+1] != 0 && chbConnections.getState())
          {
            SpojKontrolu(g, gCon[liaControls[i]].x,
                          gCon[liaControls[i]].y,
                          gCon[liaControls[i+1]].x,
                          gCon[liaControls[i+1]].y,
                          idPrumerKolecka/2);
          }
          // Draw triangle for START
          if (gCon[liaControls[i]].code <=10)
          {
               // A code up to 10 draws the start triangle, which KresliStart places at the control
               // coded 1 and turns toward the course's second code.
               KresliStart(g, gCou[liCourse].codes[1]);
          }
          else{
             int x1,y1,x2,y2;
             x1 = ScreenX(gCon[liaControls[i]].x - idPrumerKolecka/2);
             y1 = ScreenY(gCon[liaControls[i]].y + idPrumerKolecka/2);
             x2 = ScreenX(gCon[liaControls[i]].x + idPrumerKolecka/2);
             y2 = ScreenY(gCon[liaControls[i]].y - idPrumerKolecka/2);
             // Drawn twice, the second one pixel larger on each side, for a two-pixel outline; the
             // width also serves as height so the circle stays round.
             g.drawOval(x1, y1, x2-x1, x2-x1);
             g.drawOval(x1-1, y1-1, (x2-x1+2), (x2-x1+2));

             // Code 21 gets an extra ring of diameter idPrumerCile around it.
             if (gCon[liaControls[i]].code==21)
               { x1 = ScreenX(gCon[liaControls[i]].x - idPrumerCile/2);
                 y1 = ScreenY(gCon[liaControls[i]].y + idPrumerCile/2);
                 x2 = ScreenX(gCon[liaControls[i]].x + idPrumerCile/2);
                 y2 = ScreenY(gCon[liaControls[i]].y - idPrumerCile/2);
                 g.drawOval(x1, y1, x2-x1, x2-x1);
                 g.drawOval(x1-1, y1-1, (x2-x1+2), (x2-x1+2));
               }

          }

         // draw code numbers
         if (gCon[liaControls[i]].code > 30)
        g.drawString(String.valueOf(i),ScreenX(gCon[liaControls[i]].x + 5),ScreenY(gCon[liaControls[i]].y + 5));
          i++;
        }
      }

 // Redraws each animated competitor's trail through the route points it has passed, then the
 // partial segment to its current head position.
 for (i = 1; i<=iiMaxAnimComps; i++){
   	 int liID = ii_AnimComps[i];
     if (liID == 0) continue;
     // The background was just cleared, so no head is on screen; zeroing these stops Animation
     // from XOR-erasing a head that is gone, which would paint it back.
     gCom[liID].LastXRect = 0;
     gCom[liID].LastYRect = 0;
	 setCompColor(g,i);
     for (int j = 0; j < gCom[liID].LastPoint; j++)
     {
     	 DrawThickLine(g, ScreenX(gCom[liID].LineX[j]),
                       ScreenY(gCom[liID].LineY[j]),
                       ScreenX(gCom[liID].LineX[j + 1]),
                       ScreenY(gCom[liID].LineY[j + 1]),i+1);
     }
       if (gCom[liID].LastPoint > 0)
       {
       DrawThickLine(g, ScreenX(gCom[liID].LineX[gCom[liID].LastPoint]),
      ScreenY(gCom[liID].LineY[gCom[liID].LastPoint]),
      ScreenX(gCom[liID].LastX),
      ScreenY(gCom[liID].LastY),2);
    }
  }   // cyklus kreslit cestu zavodniku

   // Cleared here so the following frames during play take the incremental path.
   ibSetControlLeg = false;
   // cyklus kreslit zobrazene trasy
  for (i = 1; i<=iiCompCount; i++)
  {
      // Routes switched on in the route picker are drawn in full; the colour follows the
      // competitor index modulo 5, so every fifth competitor is drawn in yellow.
      if ((gCom[i].Route != 0  && gCom[i].RouteOn) || gCom[i].RouteOn)
      {
       setCompColor(g,i % iiMaxAnimComps);
 	   for (int j = 1; j < gCom[i].LineCount; j++)
 		 try{
       DrawThickLine(g, ScreenX(gCom[i].LineX[j]), ScreenY(gCom[i].LineY[j]),
                       ScreenX(gCom[i].LineX[j + 1]), ScreenY(gCom[i].LineY[j + 1]),2);
         }
         catch (Exception e){
         }
	  }
   }
      }
      catch (Exception e){
       // A drawing error still clears the redraw request, so later frames do not repeat the full
       // redraw.
       ibSetControlLeg = false;
    }
  }

  //drawLegend
if (chbLegend.getState())
      {
        // Legend strip along the bottom: one 140 px box per slot, an 80 px photo beside a 60 px
        // flag, filled with the slot colour, with black replaced by gray under the black name
        // text.
        int liFlagWidth = 60;
        int liFlagHeight = 40;
        int liPhotoWidth = 80;
        int liRectHeight = 20;
        int x1 = 0;
      	int y1 = (int)ilAllAppHeight - iiPhotoHeight ;
      	int y2 = (int)ilAllAppHeight;
        int slot = 0;
        for ( slot = 1; slot<=iiMaxAnimComps; slot++) {

            x1 = (slot - 1) * (liPhotoWidth + liFlagWidth);
            if (ii_AnimComps[slot] > 0){
             setCompColor(g,slot);
             if (g.getColor() ==Color.black) g.setColor (Color.gray);
         	 g.fillRect(x1,y1,liPhotoWidth + liFlagWidth,y2-y1);

             String lsFile = gCom[ii_AnimComps[slot]].photo;
             // Photo "xxx" means none and draws an empty frame; other values load "<photo>.jpg"
             // relative to the page.
             if (!lsFile.equals("xxx")){
             Image lMap = this.getImage(this.getDocumentBase(),lsFile+".jpg");
   	         g.drawImage(lMap,(slot - 1) * (liPhotoWidth + liFlagWidth), y1,liPhotoWidth,y2-y1,this);
             }
             else {
             g.setColor(Color.black);
             g.drawRect((slot - 1)*(liPhotoWidth + liFlagWidth)+10, y1+15, liPhotoWidth-20, (y2-y1)-40);
             };
             lsFile = gCom[ii_AnimComps[slot]].club;
             // Club "XXX" likewise draws no flag image.
             if (!lsFile.equals("XXX")){
             Image lMap = this.getImage(this.getDocumentBase(),lsFile+".jpg");
             g.drawImage(lMap,(slot - 1)*(liPhotoWidth + liFlagWidth) + liPhotoWidth, y1, liFlagWidth, liFlagHeight ,this);
             }
	     g.setColor(Color.black);
             g.setFont(ifLegendFont);
            g.drawString(gCom[ii_AnimComps[slot]].name,(slot - 1) * (liPhotoWidth + liFlagWidth),y2-5);
            }
           else  // = 0
           {
         	g.setColor(getBackground());
    	    g.fillRect(x1,y1, liPhotoWidth + liFlagWidth, y2-y1);
           }
        }


        // Clears the part of the strip to the right of the last slot box.
        g.setColor(getBackground());
        g.fillRect(x1+liPhotoWidth + liFlagWidth,y1,(int)ilAllAppWidth - (liPhotoWidth + liFlagWidth) ,y2-y1);
		}

 // Playback step: draw, advance the clock by scrollbar1's value / 50 minutes (0.06 min, about 3.6
 // s of race time, at the initial value 3), show it, and move the focus when the slot-1 competitor
 // passes a new control.
 if (ibPlay)
 {
    if (idTime < idMaxPlayTime + 1)
    {
       if (ii_AnimComps[1] > 0)
          Animation(g,idTime, ii_AnimComps);
       idTime = idTime + (double) scrollbar1.getValue()/50 ;
       lbTime.setText(CasMMMSS(Preved100Na60(idTime)));
       for (int liKont = 1; liKont <=gCom[ii_AnimComps[1]].ControlCount-1; liKont++)
         {
          // Only controls beyond iiLastAnimKont switch the leg, so each leg change happens once
          // per run.
          if (idTime > gCom[ii_AnimComps[1]].ControlTimes[liKont] && liKont > iiLastAnimKont) {
             // vyber nasledujici
             cbLeg.select (liKont);

             NaplnMezicasyUseku(liKont + 1, chbRoutes.getState() );

             iiLastAnimKont = liKont ;

             if (chbMoveMap.getState())
             {
                SetClassBounds(liKont, liKont + 1);
                ibSetControlLeg  = true;
             }
             break;
          }
       }     //konec cyklu for
    }
    else  //konec animace
    {
       // Past idMaxPlayTime + 1 playback stops; in infinite-loop mode the clock is rewound here
       // and run() restarts playback because ibPlay is now false.
       ibPlay = false;
       if (ibRunningInfiniteLoop) {
	   idTime = idInfiniteLoopStart;
	   iiLastAnimKont = GetLegByTime(idInfiniteLoopStart);
	   FocusLegAndPopulate(iiLastAnimKont,false);
       }
    }
 }
  }

  /**
   * Calls paint without clearing first, so incremental animation frames accumulate on the previous
   * picture.
   */
  public void update(Graphics g)
  {
     paint(g);
  }

  /**
   * Sets the scrollbar ranges to the map size in mm and the visible amount to the view size in mm
   * at the new zoom, then moves the pan offset so the view centre stays put. Example: 345 px wide,
   * zoom 1 to 2: the view shrinks from 345 to 172.5 mm, so xPosMM grows by 86. At zoom 1.02 or
   * below, or when the whole map fits, the offset resets to 0.
   */
  void SetScrollers(double adLastZoom,double adNewZoom){
    hscrollbar.setMaximum((int)maxMapaXmm);
    hscrollbar.setVisibleAmount( (int)((ilAppWidth  / adNewZoom  / maxMapaXmm) * maxMapaXmm));
    if (adLastZoom < adNewZoom)
       xPosMM = xPosMM + (int) (  (ilAppWidth  / adLastZoom - ilAppWidth  / adNewZoom) / 2);
    else
       xPosMM = xPosMM - (int) (  (ilAppWidth  / adNewZoom - ilAppWidth  / adLastZoom) / 2);
    // This reads idZoom, which the zoom handlers change only after calling here, so it tests the
    // old zoom.
    if (idZoom <= 1.02) xPosMM = 0;
    if ( hscrollbar.getVisibleAmount() >= hscrollbar.getMaximum() ) xPosMM = 0;
    hscrollbar.setValue(xPosMM);

    vscrollbar.setMaximum((int)maxMapaYmm);
    vscrollbar.setVisibleAmount( (int)((ilAppHeight / adNewZoom / maxMapaYmm) * maxMapaYmm));

    if (adLastZoom < adNewZoom)
       yPosMM = yPosMM + (int) ((ilAppHeight / adLastZoom - ilAppHeight / adNewZoom) / 2);
    else
       yPosMM = yPosMM - (int) ((ilAppHeight / adNewZoom - ilAppHeight / adLastZoom) / 2);
    if (idZoom <= 1.02) yPosMM = 0;
    if ( vscrollbar.getVisibleAmount() >= vscrollbar.getMaximum() ) yPosMM = 0;
    vscrollbar.setValue(yPosMM);
  }

  /**
   * Fits the view to course 1's controls from position aiPrvKon to aiPosKon, (0,0) meaning the
   * whole course. The bounding box is padded by 20 mm and clamped at 0, the pan puts its top-left
   * at the screen corner, and idZoom makes the longer side fill the map area. Example: x 100..200
   * and y 50..120 pad to 80..220 by 30..140; width 140 exceeds height 110, so zoom = 345 / 140 =
   * 2.46 and the label font becomes 19 pt.
   */
  void SetClassBounds(int aiPrvKon, int aiPosKon){
     int[] liaControls = new int[iiMaxCodes];
     int liPrvKon  ;
     int liPosKon  ;
     int i,j;
     if (aiPrvKon == 0 & aiPosKon == 0)
        { liPrvKon = 0;
          liPosKon = gCou[1].ControlCount;
        }
     else
        { liPrvKon = aiPrvKon;
          liPosKon = aiPosKon;
        }
	for (i=liPrvKon; i<=liPosKon; i++)
    for (j=1; j<=iiControlCount; j++)
            if ( gCon[j].code == gCou[1].codes[i] )
            { liaControls[i] = j;
              break;
            }


    // Start values for the search; a coordinate at or above 10000 mm cannot lower the minimum.
    idMinX = 10000;
    idMinY = 10000;
    idMaxX = 0;
    idMaxY = 0;
     for (i=liPrvKon; i<=liPosKon; i++){
        if (gCon[liaControls[i]].x < idMinX) idMinX = gCon[liaControls[i]].x;
        if (gCon[liaControls[i]].y < idMinY) idMinY = gCon[liaControls[i]].y;
        if (gCon[liaControls[i]].x > idMaxX) idMaxX = gCon[liaControls[i]].x;
        if (gCon[liaControls[i]].y > idMaxY) idMaxY = gCon[liaControls[i]].y;
     }

          idMinX = idMinX - 20;          //okraje
          if (idMinX < 0) idMinX = 0;
          idMinY = idMinY - 20;
          if (idMinY < 0) idMinY = 0;
          idMaxX = idMaxX + 20;
          if (idMaxX < 0) idMaxX = 0;
          idMaxY = idMaxY + 20;
          if (idMaxY < 0) idMaxY = 0;

          hscrollbar.setValue((int) idMinX);
          xPosMM = (int) idMinX;
          vscrollbar.setValue((int)( ilAppHeight - idMaxY ));
          // With yPosMM = maxMapaYmm - idMaxY, ScreenY(idMaxY) comes out at about 0, so the box's
          // top edge sits on the first row.
          yPosMM = (int) (maxMapaYmm - idMaxY);
          if( Math.abs(idMaxX - idMinX) > Math.abs(idMaxY - idMinY) )
            idZoom = ilAppWidth / (idMaxX - idMinX);
          else
            idZoom = ilAppHeight / (idMaxY - idMinY);
          ifCodesFont         = new Font("Arial", Font.PLAIN, (int)(8*idZoom));
          repaint();
   }        //konec SetClassBounds()

   /**
    * Returns the index in ZacBod..KonBod of the point closest to (ax, ay), or 0 when the range is
    * empty; on ties the earlier point wins because the test is strict.
    */
   private int NejblizsiBodLinie(TLinie aoLinie, double ax,
                                 double ay, int ZacBod, double KonBod) {
  // index bodu na trase nejblizsiho k bodu ax,ay

  double VzdMin, vzd1;
  double x0, y0;
  int l, bod;

  VzdMin = 10000000;
  bod = 0;
  for (l = ZacBod ; l <= KonBod; l++) {
  	x0 = aoLinie.x[l];
    y0 = aoLinie.y[l];
    vzd1 = Math.sqrt(sqr(ax - x0) + sqr(ay - y0));
    if (vzd1 < VzdMin) {
    	VzdMin = vzd1;
        bod = l;
    }
  }
  return bod;
  }
  /**
   * Returns the index of the first point in the range closer than idFindDistance, which picks the
   * first pass when a route visits a spot twice, and falls back to the nearest point if none is
   * that close. Index 0 doubles as "not found" because route points start at 1.
   */
  private int PrvniPruchodLinie(TLinie aoLinie, double ax, double ay, int ZacBod, double KonBod) {
  // index prvniho bodu na trase blize nez idFindDistance od bodu ax,ay
  double vzd1, x0, y0;
  int l, bod;

  bod = 0;
  for (l = ZacBod ; l <= KonBod; l++) {
  	x0 = aoLinie.x[l];
    y0 = aoLinie.y[l];
    vzd1 = Math.sqrt(sqr(ax - x0) + sqr(ay - y0));
    if (vzd1 < idFindDistance) {
      bod = l;
      break;
    }
  }
  if (bod == 0) bod = NejblizsiBodLinie(aoLinie, ax,ay,ZacBod,KonBod);
  return bod;
  }
  /**
   * Assigns each control of the competitor a route point index: entry 0 is point 1, the last entry
   * the final point, and the controls between are searched along aoLinie. Each search starts after
   * the point found two controls back, or one back with one more point of shift in single-route
   * mode, so an early mismatch can still be corrected. A final pass repairs entries out of order.
   */
  private void NaplnPointsControl(int[] liaPointsControl, int aiCompInd, TLinie aoLinie){

  int li_posun;
  int j;

  liaPointsControl[0] = 1;
  if (ibOneRoute) li_posun = 1; else li_posun = 0;
  for (int li_c = 1; li_c <= gCom[aiCompInd].ControlCount - 1; li_c++) {
  int li_zac;
  if (li_c >= 2) {
    if (ibOneRoute) li_zac = liaPointsControl[li_c-1];
    else li_zac = liaPointsControl[li_c - 2];
    } else li_zac = 1;

  liaPointsControl[li_c] = PrvniPruchodLinie(aoLinie,
                                             gCon[gCom[aiCompInd].ControlIndexes[li_c]].x,
                                             gCon[gCom[aiCompInd].ControlIndexes[li_c]].y,
                                             li_zac + li_posun, aoLinie.PointCount);
  // A control found before its predecessor means the predecessor was matched too late, so it is
  // searched again only up to the new point.
  if (liaPointsControl[li_c] < liaPointsControl[li_c -1])
  // re-find predchozi
  liaPointsControl[li_c - 1] = PrvniPruchodLinie(aoLinie,
                                             gCon[gCom[aiCompInd].ControlIndexes[li_c-1]].x,
                                             gCon[gCom[aiCompInd].ControlIndexes[li_c-1]].y,
                                             liaPointsControl[li_c - 2] + li_posun,
                                             liaPointsControl[li_c]);

  // From the second control on, the previous control is settled as the nearest point between its
  // two neighbours.
  if (li_c >= 2)
  liaPointsControl[li_c - 1] = NejblizsiBodLinie(aoLinie,
                                             gCon[gCom[aiCompInd].ControlIndexes[li_c-1]].x,
                                             gCon[gCom[aiCompInd].ControlIndexes[li_c-1]].y,
                                             liaPointsControl[li_c - 2] + li_posun, liaPointsControl[li_c]);
}

// The last control is pinned to the final route point.
liaPointsControl[gCom[aiCompInd].ControlCount] = aoLinie.PointCount;
  for (int k = 1; k <= gCom[aiCompInd].ControlCount - 1; k++) {
      // For an entry out of order, j advances to the first later entry not below it, and control
      // k+1 is placed again as the nearest point between the two.
      if (liaPointsControl[k -1] > liaPointsControl[k] || liaPointsControl[k] > liaPointsControl[k+1]) {
         for ( j = k + 1; liaPointsControl[k] > liaPointsControl[j]; j++) {
         }
         liaPointsControl[k+1] = NejblizsiBodLinie(aoLinie,  gCon[gCom[aiCompInd].ControlIndexes[k + 1]].x,
                                                   gCon[gCom[aiCompInd].ControlIndexes[k+1]].y, liaPointsControl[k], liaPointsControl[j]);
      }
   }
   }

 /**
  * Turns a polyline into the competitor's timed route. Points are copied to LineX/LineY at
  * 1..PointCount along with their cumulative distance, then each leg's split time is shared among
  * the leg's points in proportion to segment length. Example: a leg from 10.00 to 12.30 over
  * points at 0, 100 and 300 mm gives the later points 10.50 and 12.30.
  */
 private void NaplnLiniiZavodnika(int aiCompInd, TLinie aoLinie) {
 int i, k, l, k1, k2;
 int[] liaPointsControl = new int[gCom[aiCompInd].ControlCount + 1];

 NaplnPointsControl(liaPointsControl, aiCompInd, aoLinie);

 double ldDel = 0;
 double ldLastX = 0;
 double ldLastY = 0;
 double[] ldaDelky = new double[aoLinie.PointCount + 1];
 for ( i = 1; i <= aoLinie.PointCount; i++) {
  	double x1 = aoLinie.x[i];
    double y1 = aoLinie.y[i];
    if (i == 1) ldDel = 0;
    else ldDel = ldDel + Math.sqrt(sqr(x1 - ldLastX) + sqr(y1 - ldLastY));
    ldLastX = x1;
    ldLastY = y1;
    ldaDelky[i] = ldDel;
    gCom[aiCompInd].LineX[i] = x1;
    gCom[aiCompInd].LineY[i] = y1;
  }
  gCom[aiCompInd].LineCount = aoLinie.PointCount;
  gCom[aiCompInd].LineTimes[1] = gCom[aiCompInd].ControlTimes[0];

  // k is also moved by hand: the do-while steps it past controls holding NicCasM to the next timed
  // one, k2, so a missing punch merges two legs into one, and the loop increment then continues
  // after k2.
  for (k = 1; k <= gCom[aiCompInd].ControlCount; k++){
  k1 = k-1;
  double cas0 = gCom[aiCompInd].ControlTimes[k1];
  k = k-1;
  double cas1,casK;
      // preskoc kontroly bez casu
      do
      k = k + 1;
          while ((gCom[aiCompInd].ControlTimes[k] == NicCasM) && (k < gCom[aiCompInd].ControlCount));
          k2 = k;
          cas1 = gCom[aiCompInd].ControlTimes[k2];
          casK = OdectiMSTime(gCom[aiCompInd].ControlTimes[k2],
                                        gCom[aiCompInd].ControlTimes[k1]);
        double DelZac = ldaDelky[liaPointsControl[k1]];
        double DelKon = ldaDelky[liaPointsControl[k2]];
        double DelMeziKon = DelKon - DelZac;
        // cas useku se rozdeli podle delek
        for (l = liaPointsControl[k1] + 1; l <= liaPointsControl[k2] ; l++)
         {
	      double del0 = ldaDelky[l - 1];
          double del1 = ldaDelky[l];
          // Each point's share is rounded to whole seconds before being added to the previous
          // point's time.
          cas1 = Preved100Na60((del1 - del0) / DelMeziKon * Preved60Na100(casK));
		  cas1 = SectiMSTime(cas1,cas0);
          cas0 = cas1;
          gCom[aiCompInd].LineTimes[l] = cas1;
      }	         // finish for l
   } 		    // finish for k

      gCom[iiCompCount].LineX[0] = gCon[gCou[1].codes[0]].x;
      gCom[iiCompCount].LineY[0] = gCon[gCou[1].codes[0]].y;

        // casy za posledni kontrolou
        for (l = liaPointsControl[gCom[aiCompInd].ControlCount] + 1; l <= aoLinie.PointCount; l++) {
          // Points after the last control's point get its time, so the head stays there.
          gCom[aiCompInd].LineTimes[l] = gCom[aiCompInd].LineTimes[liaPointsControl[gCom[aiCompInd].ControlCount]];   //posledni platny cas
        }
    }         // NaplnLiniiZavodnika

////////////// NACITANI //////////////////////////
  public void AddControl(int aiCode, int adX, int adY){
  // Appends a control at the next 1-based slot; 199 fit before the array bound is reached.
  iiControlCount     = iiControlCount + 1;
  gCon[iiControlCount] = new TControl();
  gCon[iiControlCount].code = aiCode;
  gCon[iiControlCount].x = adX;
  gCon[iiControlCount].y = adY;
  }         // AddControl()

  /**
   * Loads the tile image "<ax><ay>.jpg" relative to the page; getImage returns before the pixels
   * arrive, which is why paint passes the applet as image observer.
   */
  public void AddMap(String ax, String ay, double ax1, double ay1,
    double ax2, double ay2){
     iiMapsCount = iiMapsCount + 1;
     gMaps[iiMapsCount] = new TMap();
     gMaps[iiMapsCount].MapName = ax + ay + ".jpg";
     gMaps[iiMapsCount].x1 = ax1;
     gMaps[iiMapsCount].x2 = ax2;
     gMaps[iiMapsCount].y1 = ay1;
     gMaps[iiMapsCount].y2 = ay2;
     gMaps[iiMapsCount].MapImage = this.getImage(this.getDocumentBase(),gMaps[iiMapsCount].MapName);
  } // AddMap

  /**
   * Keeps the caller's codes array itself, so its trailing zeros serve as the terminator paint
   * expects.
   */
  public void AddCourse(String asName, int[] aiaCodes, int aiControlCount){
     iiCoursesCount             = iiCoursesCount + 1;
     gCou[iiCoursesCount]      = new TCourse();
     gCou[iiCoursesCount].name = asName;
     gCou[iiCoursesCount].codes = aiaCodes;
     gCou[iiCoursesCount].ControlCount = aiControlCount;
  } // AddCourse()

  /**
   * Stores a route polyline as given, with points indexed from 1.
   */
  public void AddLinie(int aiCompetitor, int aiPoints, double[] adaX, double[] adaY){
    iiLineCount            = iiLineCount + 1;
    gLin[iiLineCount] = new TLinie();
    gLin[iiLineCount].x         = adaX;
    gLin[iiLineCount].y         = adaY;
    gLin[iiLineCount].Competitor = aiCompetitor;
    gLin[iiLineCount].PointCount = aiPoints;
  }

  /**
   * Creates a competitor, converts its punch times, resolves controls and its route line, and
   * builds its timed route.
   */
  public void AddCompetitor(int aiID, String asName, String asClub, String asFace,
                              double adStart, double adResult, int[] aiaCodes,
                              int aiControlCount, double[] adaControlTimes)
  {
	int i = 1;
    iiCompCount = iiCompCount + 1;
    gCom[iiCompCount]      = new TCompetitor();
    gCom[iiCompCount].ID = aiID;
    gCom[iiCompCount].name = asName;
  	if (asClub == null) asClub = "";
    gCom[iiCompCount].club = asClub;
  	if (asFace == null) asFace = "";
    gCom[iiCompCount].photo = asFace;
    gCom[iiCompCount].start = adStart;
    gCom[iiCompCount].vysl = adResult;
    gCom[iiCompCount].ControlIndexes = new int[iiMaxCodes];
    gCom[iiCompCount].codes = aiaCodes;
    gCom[iiCompCount].ControlCount = aiControlCount;
    gCom[iiCompCount].ControlTimes = new double[iiMaxCodes];
    double ldStartDiff = 0;
    // Without mass start all times are made relative to the competitor's own start, so everyone
    // runs from 0; with mass start the absolute times are kept.
    if (!chbStart.getState()) {            //start
    ldStartDiff = gCom[iiCompCount].start;
    }
    // The start time is written into position 0 of the caller's array, making ControlTimes[0]
    // either 0 or the start time.
    adaControlTimes[0] = gCom[iiCompCount].start;
    int li_c;
    for (li_c = 0; li_c <= gCom[iiCompCount].ControlCount; li_c++) {
    gCom[iiCompCount].ControlTimes[li_c] = OdectiMSTime(adaControlTimes[li_c],ldStartDiff);
    }
    for (i=0; i <= gCom[iiCompCount].ControlCount; i++){
    int j=1;
    for (j=1;j<=iiControlCount;j++)
          if (gCon[j].code == gCom[iiCompCount].codes[i]){
            gCom[iiCompCount].ControlIndexes[i] = j;
            break;
        }
     }

  int liLineInd = 0;
  // Route is the first gLin entry with this competitor's ID, so lines must be read before the
  // competitor that uses them.
  for (i = 1; i<=iiLineCount; i++){
    if (gLin[i].Competitor == aiID)
    {
      liLineInd = i;
      break;
    }
  }
  gCom[iiCompCount].Route = liLineInd;   // cislo trasy

  int liPointCount ;
  // Array sizes: the own line's point count, the shared first line's in single-route mode, or 41
  // for a line built from control positions, which needs ControlCount + 1 points and so fits up to
  // 40 controls.
  if (liLineInd > 0) liPointCount = gLin[liLineInd].PointCount;
  else {
     if (ibOneRoute) liPointCount = gLin[1].PointCount;
     else liPointCount = iiMaxCodes + 1;
  }
  gCom[iiCompCount].LineTimes = new double[liPointCount + 1];
  gCom[iiCompCount].LineX = new double[liPointCount + 1];
  gCom[iiCompCount].LineY = new double[liPointCount + 1];


  if (!chbStart.getState()){    // non mass start
    gCom[iiCompCount].LineTimes[0] = 0;
  } else
  gCom[iiCompCount].LineTimes[0] = gCom[iiCompCount].start;
  // Without its own line the competitor follows either the shared first line in single-route mode
  // or a straight control-to-control line whose points 1..ControlCount+1 are the punched controls
  // in order.
  if (liLineInd == 0){
     if (ibOneRoute && iiLineCount != 0){        /* mam jen 1, bezim po te co mam*/
      NaplnLiniiZavodnika(iiCompCount, gLin[1]);
     } else {/*postupne body trasy nejsou k dispozici, tak spojuji kontroly*/
        TLinie lLin = new TLinie();
        lLin.x = new double[gCom[iiCompCount].ControlCount+1+1];
        lLin.y = new double[gCom[iiCompCount].ControlCount+1+1];
        for (li_c = 0; li_c <= gCom[iiCompCount].ControlCount; li_c++){
          int j=1;
          for (j=1;j<=iiControlCount;j++)
             if (gCon[j].code == gCom[iiCompCount].codes[li_c]){
              lLin.x[li_c + 1] = gCon[j].x;
              lLin.y[li_c + 1] = gCon[j].y;
               break;
             }
          }
          lLin.PointCount = gCom[iiCompCount].ControlCount + 1;
          lLin.Competitor = gCom[iiCompCount].ID;
          NaplnLiniiZavodnika(iiCompCount, lLin);
       }
  } else {
          NaplnLiniiZavodnika(iiCompCount, gLin[liLineInd]);
  }
  gCom[iiCompCount].LastX = gCom[iiCompCount].LineX[0];
  gCom[iiCompCount].LastY = gCom[iiCompCount].LineY[0];
  String s = CasMMMSS(gCom[iiCompCount].vysl);
  // list1 rows are appended in gCom order, so row j-1 is gCom[j]; btPlay, fillAnimComps and
  // setSelectedCompetitor rely on this.
  list1.addItem( s + ' '+ gCom[iiCompCount].name);
  }        // finish addcompetitor

/**
 * Transforms a stored number with key aiPoradi: the whole part is shifted right by two bits and
 * XORed with aiPoradi % 111, while the two-digit fraction is kept. Example: Cislo(100.25, 37)
 * gives 25 XOR 37 = 60, so 60.25. The whole part must fit a short.
 */
public double Cislo(double adCislo, int aiPoradi){
  short Cis1 = 5;
  short por = (short) (aiPoradi % 111);

  Cis1 = (short) adCislo;
  double ldSek = (adCislo - Cis1) * 100;
  short Cis2 = (short) (ldSek + 0.5);
  Cis1 >>= 2;
  Cis1 ^= por;
  double ldCis1 = (double)Cis1;
  double ldCis2 = (double)Cis2;
  double vysl = ldCis1 + ldCis2/100;
  return vysl;
 }

/**
 * Sums the character codes of the licence text, adds (length + 11) / 100 and compares with the
 * checksum passed through Cislo with key 11. Example: "AB" gives 65 + 66 + 0.13 = 131.13. The
 * doubles are compared exactly.
 */
public boolean checkLicence(String asLicence, double alCheckSum){

  double ll_1 = 0;
  for (int i=1; i<=asLicence.length();i++)
   ll_1 = ll_1 + (double) (long) asLicence.charAt(i - 1);

  double ll_2;
  double ll_3;
  ll_3 = (double) (asLicence.length() + 11);
  ll_3 = ll_3 / 100;
  ll_3 = ll_1 + ll_3;
  ll_2 = Cislo(alCheckSum,11);
  if(ll_3 == ll_2) {
	return true; }
    else { return false; }

}

/**
 * Reads the global data file token by token; each line starts with a record word: x settings, l
 * licence, e event, v control, m map tile, a class name, t translation. Reading ends at the first
 * token that is neither a word nor an end of line, which covers end of file and a line starting
 * with a number. Errors are printed and what was read so far is kept.
 */
public void Nacti(String asFileName) throws Exception {

  System.out.println("ReadGlobalData("+asFileName+") starts ...");
  double liVersion = 1.0;

  double ldCheckSum = 0;
   try{
   label2.setText("xxx0");
   label2.setText(mdname);
   InputStream is = null;

      try {
        is = new URL(getDocumentBase(), asFileName).openStream();
      label2.setText("xxx2");
    } catch (Exception e)
    {
        label2.setText(e.toString());
   }
   StreamTokenizer st = new StreamTokenizer(new BufferedReader(new InputStreamReader(is)));
   st.eolIsSignificant(true);
   st.commentChar('#');
   while (true) {
      // break inside the switch only leaves the switch; the word and end-of-line cases continue
      // the loop, and the break after the switch ends reading.
      switch (st.nextToken()) {
        case (StreamTokenizer.TT_WORD) :
          // 'x' line: version, one skipped token, then 0/1 flags for connections, focus leg,
          // legend, reduced interface and single-route mode when the version is above 1.02, plus
          // the hours flag and find distance from 2.23 on.
          if ("x".equals(st.sval) ){
             double x = 0;
             // check version
             if (st.nextToken() == StreamTokenizer.TT_NUMBER)
               {
               liVersion = st.nval;
          	   st.nextToken();
               if (liVersion > 1.02) {
                 st.nextToken(); x = st.nval; chbConnections.setState(x == 1);
                 st.nextToken(); x = st.nval; chbMoveMap.setState(x == 1);
                 st.nextToken(); x = st.nval; chbLegend.setState(x == 1);
                 st.nextToken(); x = st.nval; if (x == 1) ibSKI = true;
                 st.nextToken(); x = st.nval; if (x == 1) ibOneRoute = true;
                }
                if (liVersion >= 2.23) {
                 st.nextToken(); x = st.nval; if (x == 1) ibHHMMSS = true;
                  st.nextToken(); idFindDistance = st.nval;
                }
              }
          // Each record ends by skipping the remaining tokens of its line.
          while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
          st.nextToken();
          }

          if ("l".equals(st.sval) ){
                st.nextToken();
                isLicence = st.sval;
            	st.nextToken();
            	ldCheckSum = st.nval;

              // A wrong checksum replaces the licence text, and NactiKateg then replaces
              // competitor names as well.
              ibLicenceValid = checkLicence(isLicence, ldCheckSum);

              if (!ibLicenceValid) isLicence = "!!! ILLEGAL !!!"; else
              isLicence = ReplaceSubStr(isLicence,'.',' ');

          while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
          st.nextToken();
          }

          if ("e".equals(st.sval) ){
             st.nextToken(); isEventID = String.valueOf((int) st.nval);
            st.nextToken(); isEventCode = String.valueOf((int) st.nval);
          while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
          st.nextToken();
          }



          if ("v".equals(st.sval) ){
			double x = 0;
			double y = 0;
			double z = 0;
			if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
			 z = st.nval;
 			 if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
			     x = st.nval;
			   if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
			     y = st.nval;}}}
             // Control coordinates are stored transformed by Cislo with keys 37 and 13 and
             // truncated to whole mm.
             AddControl((int) z, (int)Cislo(x,37), (int)Cislo(y,13));
          while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
          st.nextToken();
          }                              // finish v

          if ("m".equals(st.sval) ){
          String sx = ""; String sy = "";
          // left upper corner
          double  x1 = 0,     y1 = 0;
          // right bottom corner
          double  x2 = 0,     y2 = 0;

          st.nextToken();  sx    = st.sval;
            st.nextToken(); sy    = st.sval;
            st.nextToken(); x1 = st.nval;
            st.nextToken(); x2 = st.nval;
              st.nextToken(); y1 = st.nval;
            st.nextToken(); y2 = st.nval;

          // Tile corners use keys 35, 17, 5 and 53; the file gives them in the order x1 x2 y1 y2.
          AddMap(sx, sy,Cislo(x1, 35), Cislo(y1, 17), Cislo(x2, 5), Cislo(y2, 53));
          while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
          st.nextToken();
          }        // finish m

          if ("a".equals(st.sval) ){
          st.nextToken();
          String lsClass   = st.sval;
          // Choice item and gClasses entry are added together, keeping item n-1 aligned with
          // gClasses[n].
          choice1.addItem(lsClass);
          iiClassesCount = iiClassesCount + 1;
          gClasses[iiClassesCount] = lsClass;

          while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
          st.nextToken();
          }

          if ("t".equals(st.sval) ){
          st.nextToken();
          String lsExpression   = st.sval;
          st.nextToken();
          String lsTranslation   = st.sval;
          iiTransCount = iiTransCount + 1;
          gExpressions[iiTransCount] = ReplaceSubStr(lsExpression,'.',' ');
          gTranslations[iiTransCount] = ReplaceSubStr(lsTranslation,'.',' ');

          while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
          st.nextToken();
          }
          continue;
        case (StreamTokenizer.TT_EOL) : continue;
         default:
           // konec cteni pri jinem tokenu nez slovo
           is.close();
           if (st.ttype != StreamTokenizer.TT_EOF)        //koncime spatne
              System.out.print("chyba nacitani proudu is");
           break;
         }
         break;
      }
   }
catch (Exception x) {
System.out.println("error in Nacti() " + x.toString());
}
System.out.println("ReadGlobalData() completed");

}        // Nacti()
/**
 * Loads one class: clears competitors, lines and the course, fetches uploaded routes when an event
 * ID is known, then reads class_<name>.dat with records c (course codes), l (route line) and z
 * (competitor with punches). Afterwards it fills the animation list and selects the first
 * competitor.
 */
public void  NactiKateg(String asFileName) {

  System.out.println("ReadCategory("+asFileName+") starts ...");

  try
  {
     gCom = null;
     gLin = null;
     gCou [1] = null;   // jen jeden
  iiCoursesCount = 0;
  iiCompCount = 0;
  iiLineCount = 0;
  gCom = new TCompetitor[ilMaxCompInClass];
  gLin = new TLinie[ilMaxCompInClass];
  list1.removeAll();
  // Server routes go into gLin before the file is read, so competitors can find them.
  if (!isEventID.equals(""))
  ReadServerRoutes();
  asFileName = "class_" + asFileName + ".dat";
  InputStream is = new URL(getDocumentBase(), asFileName).openStream();
  StreamTokenizer st =
     new StreamTokenizer(new BufferedReader(new InputStreamReader(is)));
  st.eolIsSignificant(true);
  st.commentChar('#');
  while (true) {
     switch (st.nextToken()) {
     case (StreamTokenizer.TT_WORD) :
        int i = -1;

        // Codes go to positions 0..i with one leg item each; the remaining zeros of the 70-slot
        // array end the course for paint. The course must precede competitors, which copy its
        // codes[0].
        if ("c".equals(st.sval) ) {

           double xx = 0;
           int[] liaCodes  = new int[70];
           cbLeg.removeAll();

           st.nextToken();

          while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
           {
             xx = st.nval;
             i++;
             liaCodes[i]=(int) xx;
             cbLeg.addItem(String.valueOf(i));
             st.nextToken();
           }
           AddCourse("t1",liaCodes,i);
           // finish c
           while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
           st.nextToken();
           }

        // 'l' line: competitor ID, declared point count, then x y pairs; the number of pairs
        // actually read becomes PointCount, inside arrays sized by the declared count plus one.
        if ("l".equals(st.sval) ) {
        i = 0;
        st.nextToken();
        int liComp = (int) st.nval;
        st.nextToken();
        int liPointCount = (int) st.nval;
        st.nextToken();
        double[]     ldaX = new double[liPointCount + 1];
        double[]      ldaY = new double[liPointCount + 1];
        while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
           {
           i++;
           ldaX[i] = st.nval;
           st.nextToken();
           ldaY[i] = st.nval;
           st.nextToken();
           }
           AddLinie(liComp,i,ldaX,ldaY);

           }     // trasa (l)

        // 'z' line: ID, name, club, photo, start, result, then code/time pairs. Each time goes
        // through Cislo with key 20 + its position, and zero or negative times become NicCasM.
        if ("z".equals(st.sval) ) {
           int[] liaCodes  = new int[70];
           double[] ldaTimes  = new double[70];
           st.nextToken();    // ID zavodnika
           int liID = (int) st.nval;
           st.nextToken();    // jmeno
           String ls_jmeno = st.sval;
           if (!ibLicenceValid) ls_jmeno = "ILLEGAL";
           st.nextToken();    // oddil
           String ls_club = st.sval;
           st.nextToken();    // foto
           String ls_photo = st.sval;
           st.nextToken();    // start
           double ldStart = st.nval;
           st.nextToken();    // vysledek
           double ldResult = st.nval;
           st.nextToken();    // pak nasleduji kontroly a casy
           i = 0;
             while (st.ttype != StreamTokenizer.TT_EOL && st.ttype != StreamTokenizer.TT_EOF)
           {
           i = i + 1;
           int liCode = (int) st.nval;
           liaCodes[i] = liCode;
           st.nextToken();
           double ldTime = st.nval;
           ldTime = Cislo(ldTime,20 + i);

           if (ldTime <= 0) ldTime = NicCasM;
           ldaTimes[i] = ldTime;

           st.nextToken();
           }     // kontroly za sebou

           // Position 0 takes the course's first code.
           liaCodes[0] = gCou[1].codes[0];
           AddCompetitor(liID, ls_jmeno, ls_club,ls_photo, ldStart, ldResult, liaCodes, i, ldaTimes);

        }     // zavodnik (z)
        continue;
     case (StreamTokenizer.TT_EOL) :
        continue;
     default:
        // konec cteni pri jinem tokenu nez slovo
        is.close();
        if (st.ttype != StreamTokenizer.TT_EOF)
            System.out.print("chyba nacitani proudu is");
        break;
     }
     break;
     }
  }
  catch (Exception e) {
    System.out.println("error in NactiKateg() " + e.toString());
  }

  gOwnRoute = new TLinie();

  // The first three competitors, or the infinite-loop names, fill the animation list.
  if (!ibInfiniteLoop) naplnSeznamAnimace(3);
  else naplnSeznamAnimace(iiInfLoopCompCount);

  // setSelectedCompetitor reads the selected row, so row 0 is selected first.
  list1.select(0);
  setSelectedCompetitor();
  System.out.println("ReadCategory() completed");
  }        // NactiKateg

void btDraw_actionPerformed(ActionEvent e)
 {
   ibDrawLine = true;
   repaint();
 }
/**
 * Prepares playback: each list2 name is matched against list1 rows to fill the slots, heads are
 * set on the start control, and idMaxPlayTime becomes the latest timed control among them. With
 * mass start the clock begins at the earliest start time, otherwise at 0. The first leg is then
 * focused and shown before ibPlay is set.
 */
void btPlay_actionPerformed(ActionEvent e)
{
  int liAnimCount = 0;

  idMaxPlayTime = 0;
  iiLastAnimKont = -1;
  for (int i = 1; i<=iiMaxAnimComps; i++)
      ii_AnimComps[i] = 0;

  if (!chbStart.getState()) {
  idTime = 0; } else idTime = 1000;

  int j;
  for (int i = 1; i<=list2.getItemCount();i++){
     String s = list2.getItem(i-1);
     j = 1;
     while (j <= list1.getItemCount()){
      String s1 = list1.getItem(j-1);
      if (!s1.equals(s)) {
        j++;
        continue;
      } else {
        liAnimCount++;
        ii_AnimComps[liAnimCount] = j;
        // LastPoint -1 keeps paint from drawing any old trail.
        gCom[ii_AnimComps[liAnimCount]].LastPoint = -1;     // nova animace vse vykresli

        gCom[ii_AnimComps[liAnimCount]].LastX = gCon[gCom[ii_AnimComps[liAnimCount]].ControlIndexes[0]].x;
        gCom[ii_AnimComps[liAnimCount]].LastY = gCon[gCom[ii_AnimComps[liAnimCount]].ControlIndexes[0]].y;
        double ldMax = 0;
        // Trailing controls without a time are skipped to find the last real time.
        int li_k = gCom[j].ControlCount;     // posledni kontrola s casem
        while (li_k > 0 && gCom[j].ControlTimes[li_k] == NicCasM) li_k--;
        if (!chbStart.getState()) {
        ldMax = gCom[j].ControlTimes[li_k];
        } else   {ldMax = gCom[j].ControlTimes[li_k] ;
        if (gCom[j].start < idTime ) idTime = gCom[j].start;}
        if (ldMax > idMaxPlayTime ) idMaxPlayTime = ldMax;
          break;
      }
    }
  }


  btPause.setLabel("Pause");

 btPlay.setEnabled(false);
 btStop.setEnabled(true);
 btPause.setEnabled(true);

 NaplnMezicasyUseku( 1, false );

    if (chbMoveMap.getState())

      {
         SetClassBounds( 0, 1 );
         ibSetControlLeg = true;
      }
  repaint();

  ibPlay = true;
}
/**
 * Stops playback, clears trails through LastPoint -1 and resets buttons; it also ends
 * infinite-loop mode for good, so run() no longer restarts.
 */
void btStop_actionPerformed(ActionEvent e)
{
  ibPlay = false;
  int i = 1;
  for (i = 1; i<=iiMaxAnimComps; i++)
  if (ii_AnimComps[i] != 0) gCom[ii_AnimComps[i]].LastPoint = -1;
      btPlay.setEnabled(true);
      btStop.setEnabled(false);
      btPause.setEnabled(false);

   btPause.setLabel("Pause");
   ibRunningInfiniteLoop = false;
   ibInfiniteLoop = false;    // po preruseni nemusi initvar v loopu cekat na btplay
   repaint();
}
/**
 * Toggles ibPlay without touching the clock, so Cont. resumes where playback stopped.
 */
void btPause_actionPerformed(ActionEvent e)
{

       ibPlay = !  ibPlay;               /* pause / cont.*/
       if (!ibPlay )
       {
		btPause.setLabel ("Cont.");
       }
       else {
        btPause.setLabel ("Pause");
       } /*ibPlay*/

}
/**
 * Pan buttons shift the map by 10 mm; lowering yPosMM moves the drawn map down on screen, since
 * ScreenY subtracts it.
 */
void btUp_actionPerformed(ActionEvent e)
{
  yPosMM = yPosMM - 10;
  repaint();
}
void btDown_actionPerformed(ActionEvent e)
{
  yPosMM = yPosMM + 10;
  repaint();
}
void btRight_actionPerformed(ActionEvent e)
{
  xPosMM = xPosMM + 10;
  repaint();
}
void btLeft_actionPerformed(ActionEvent e)
{
  xPosMM = xPosMM - 10;
  repaint();
}
/**
 * Doubles the zoom; SetScrollers receives old and new values before idZoom changes, and the label
 * font scales at 8 points per zoom unit.
 */
void btZoomIn_actionPerformed(ActionEvent e)
{

  SetScrollers( idZoom, idZoom * 2);
   idZoom = idZoom * 2;
   ifCodesFont = new Font("Arial", Font.PLAIN, (int)(8*idZoom));
   repaint();
}
void btZoomOut_actionPerformed(ActionEvent e)
{
  SetScrollers( idZoom, idZoom /2);
   idZoom = idZoom / 2;
   ifCodesFont = new Font("Arial", Font.PLAIN, (int)(8*idZoom));
   repaint();
}
void btRead_actionPerformed(ActionEvent e)
{
   xYLayout1.setHeight(600);
}
void choice1_itemStateChanged(ItemEvent e)
{
  OnChangeCategory(choice1.getSelectedItem());
}
/**
 * Loads the class, fits the whole course, rebuilds the leg items 1..ControlCount, then fills the
 * split list for the selected leg and the route picker.
 */
void OnChangeCategory (String asCategName){

  list2.removeAll();
   String s =  asCategName;
   if (s == null || s.equals("")) s = choice1.getSelectedItem();
  NactiKateg(s);
  lbTime.setText(s);
  SetClassBounds( 0, 0);
  cbLeg.removeAll();
  int li1=1;
  for (li1=1; li1<=gCou[1].ControlCount; li1++)
    cbLeg.addItem( String.valueOf(li1) );
   NaplnMezicasyUseku(cbLeg.getSelectedIndex() + 1, chbRoutes.getState() );
   NaplnZavodnikySPostupy();

  repaint();

}

/**
 * Rebuilds the slots from list2 by matching each name against list1 rows, where row j-1 is
 * gCom[j]; a name occurring twice in list1 resolves to its first row.
 */
void fillAnimComps(){
  int liAnimCount = 0;
  for (int i = 1; i<=iiMaxAnimComps; i++){
    ii_AnimComps[i] = 0;
  }
  for (int i = 1; i<=list2.getItemCount();i++){
    String s = list2.getItem(i-1);
    for (int j = 1; j <= list1.getItemCount(); j++){
      String s1 = list1.getItem(j-1);
      if (s1.equals(s))
      {
        liAnimCount++;
        ii_AnimComps[liAnimCount] = j;
        break;
      }
    }
  }
}

/**
 * Fills list2 with up to aiPoc names, the first list1 rows or the infinite-loop names, capped by
 * list1's size.
 */
void naplnSeznamAnimace( int aiPoc) {

  int liMax = aiPoc;
  String lsCompName;
  list2.removeAll();

  if (list1.getItemCount() < liMax) liMax = list1.getItemCount();

  for (int i = 1; i<=liMax;i++) {
    if (!ibInfiniteLoop) lsCompName = list1.getItem(i-1);
    else lsCompName = isaInfLoopCompNames[i-1];
    list2.addItem( lsCompName);
  }
  setInOutButtons();
  // Slots are rebuilt after list2 changes so they follow the list.
  fillAnimComps();
  repaint();
}
/**
 * Add is enabled while fewer than five names are listed, Remove while any are.
 */
void setInOutButtons(){
 btIn.setEnabled(list2.getItemCount() < iiMaxAnimComps);
 btOut.setEnabled(list2.getItemCount() > 0);
}
void btIn_actionPerformed(ActionEvent e) {
  String s = list1.getSelectedItem();
  if (list2.getItemCount() <= iiMaxAnimComps) list2.addItem( s);
  setInOutButtons();
  // fill list of animated comps
  fillAnimComps();
  repaint();
}

void btInAll_actionPerformed(ActionEvent e) {
  naplnSeznamAnimace(iiMaxAnimComps);
}
void btOut_actionPerformed(ActionEvent e) {
  if (list2.getSelectedIndex() > -1) list2.remove(list2.getSelectedIndex());
  setInOutButtons();
  fillAnimComps();
  repaint();
}
void btOutAll_actionPerformed(ActionEvent e) {
  list2.removeAll();
  setInOutButtons();
  fillAnimComps();
  repaint();
}
/**
 * Shifts xPosMM by the scrollbar's movement since the last event, tracked in iiLastxPosMM, and
 * shows the offset in label2.
 */
void hscrollbar_adjustmentValueChanged(AdjustmentEvent e)
{
  int liScrollerX = hscrollbar.getValue();
   xPosMM = xPosMM - (iiLastxPosMM - liScrollerX) ;
     repaint();
    iiLastxPosMM = xPosMM;
    label2.setText(String.valueOf(xPosMM));
}
void vscrollbar_adjustmentValueChanged(AdjustmentEvent e)
{
   int liScrollerY = vscrollbar.getValue();
   yPosMM = yPosMM - (iiLastyPosMM - liScrollerY) ;
   repaint();
   iiLastyPosMM = yPosMM;
   label2.setText(String.valueOf(yPosMM));
}
/**
 * Lists competitors with a loaded or hand-drawn route in the route picker and preselects those
 * currently shown.
 */
public void NaplnZavodnikySPostupy(){
   lbCompRoutes.removeAll();

   for (int i = 1; i<=iiCompCount; i++){
    if (gCom[i].Route != 0 || gCom[i].OwnRoute) {
      String s = String.valueOf(gCom[i].name);
      lbCompRoutes.addItem(s);
      if (gCom[i].RouteOn)   // pokud je trasa zavodnika zapnuta
                        lbCompRoutes.select(lbCompRoutes.getItemCount() - 1);
    }
   }

}
void btSelectRoutes_actionPerformed(ActionEvent e)
{
  NaplnZavodnikySPostupy();
  pnCompRoutes.setVisible(true);
  btSelectRoutes.disable();
}
void btHide_actionPerformed(ActionEvent e)
{
  pnCompRoutes.setVisible(false);
  btSelectRoutes.enable();
}
/**
 * Sets each competitor's RouteOn from the selection state of its row in the route picker, then
 * repaints.
 */
void setRoutesOnOff(){
        int i, j, jj;      //aktualizovat gCom podle lbCompRoutes
        for (i=1; i<=iiCompCount; i++) {
         jj = lbCompRoutes.getItemCount();
          j = 0;
          while (j <= jj-1) {
            if (gCom[i].name != lbCompRoutes.getItem(j))
               j++;
            else {
            if (lbCompRoutes.isSelected(j))
               gCom[i].RouteOn = true;
             else
               gCom[i].RouteOn = false;
              break;
			}
          }   // while j

        }     // for i
  repaint();
}
void lbCompRoutes_itemStateChanged(ItemEvent e)
{
    setRoutesOnOff();
}
void btSelectAllRoutes_actionPerformed(ActionEvent e)
{
  int jj = lbCompRoutes.getItemCount();
   for(int j=0; j<=jj-1; j++)
  lbCompRoutes.select(j);
  setRoutesOnOff();
}
void btDeselectAllRoutes_actionPerformed(ActionEvent e)
{
  int jj = lbCompRoutes.getItemCount();
   for(int j=0; j<=jj-1; j++)
  lbCompRoutes.deselect(j);
  setRoutesOnOff();
}
void chbStart_itemStateChanged(ItemEvent e)
{
  String s = choice1.getSelectedItem();
  OnChangeCategory(s);
}
 void chbConnections_itemStateChanged(ItemEvent e)
 {
    repaint();
 }
 void chbMoveMap_itemStateChanged(ItemEvent e)
{
 }
 /**
  * Shrinks or restores the map height by the photo strip and 15 px, then re-lays out the controls.
  */
 void chbLegend_itemStateChanged(ItemEvent e) {
   if (chbLegend.getState()) ilAppHeight = ilAllAppHeight - iiPhotoHeight - 15;
   else ilAppHeight = ilAllAppHeight - 15;
   setControlsSize();
   repaint();
 }
void button1_actionPerformed(ActionEvent e)
{
}         // button1_actionPerformed(ActionEvent e)
void button2_actionPerformed(ActionEvent e)
{
}
/**
 * Hidden button: opens an output connection, writes one byte and reports any error text in label2.
 */
void button4_actionPerformed(ActionEvent e)
{
  OutputStream os = null;

  try {
  URL myUrl = new URL("http://fileserver.example/aaa.txt");
  URLConnection myUrlConn = myUrl.openConnection();
  myUrlConn.setDoOutput(true);

   os = myUrlConn.getOutputStream();
  os.write('8');
      os.close();

  } catch (Exception ee)
  {
       label2.setText(ee.toString());
  }
}
/**
 * Draws the start triangle around the control coded 1 with a 4 mm radius, turned so one corner
 * points at control aiKeKont. atan covers only -90..90 degrees, so psi adds 180 when the target
 * lies to the left; a target at x or y 0 makes the triangle point straight up.
 */
void KresliStart(Graphics g,int aiKeKont)
   {
  // trojuhelnik startu natoceny ke kontrole aiKeKont
  double          k,fi;
  double[]        sx = new double[4];
  double[]         sy = new double[4];
  int              n;
  double     pi = 3.141592;
  double          uhel;

  int liContInd = GetCodeIndex(1);
  double xs = gCon[liContInd].x;
  double ys = gCon[liContInd].y;
  liContInd = GetCodeIndex(aiKeKont);
  double px = gCon[liContInd].x;
  double py = gCon[liContInd].y;
  double dx, dy;
  if (px != 0 && py != 0) {
  dx = px - xs;
  dy = py - ys;
  } else {
  dx = 0;
  dy = 5;
  }
  if (dx != 0) {
      k=(dy/dx);
      fi = Math.atan(k);
	  } else
      if (dy >= 0) fi=pi/2; else fi = -pi/2;
  double psi;
  if (dx >=0) psi=0; else psi=pi;
  for (n=1; n<= 3; n++) {
   uhel=2*(pi/3)*n;
   px=4*Math.cos(uhel+fi+psi);
   py=4*Math.sin(uhel+fi+psi);
   sx[n]=px+xs;
   sy[n]=py+ys;
  }
    DrawThickLine(g, ScreenX(sx[1]),ScreenY(sy[1]),ScreenX(sx[2]),ScreenY(sy[2]),2);
    DrawThickLine(g, ScreenX(sx[2]),ScreenY(sy[2]),ScreenX(sx[3]),ScreenY(sy[3]),2);
    DrawThickLine(g, ScreenX(sx[3]),ScreenY(sy[3]),ScreenX(sx[1]),ScreenY(sy[1]),2);
 }        // KresliStart()
/**
 * Draws the connection between two controls, shortened by adMezera at both ends so it meets the
 * circle edges; the direction comes from atan, with 180 degrees added when the line runs left.
 */
public void SpojKontrolu(Graphics g, double ax1, double ay1,
           double ax2, double ay2, double adMezera) {

  double pi = 3.141592;
  double sx = ax2 - ax1;
  double  sy = ay2 - ay1;
  double len = Math.sqrt(sy * sy + sx * sx);
  double uhel, smer;
     if (sx != 0) {
  	  smer = sy / sx;
        uhel = Math.atan(smer);
     }
     else {
       if (sy < 0) uhel = 1 * pi;
       else uhel = pi / 2;
     }
     if (sx < 0) uhel = uhel + pi;

  // spojnice zkracena o adMezera na obou koncich
  double zacX = ax1 + Math.cos(uhel) * adMezera;
  double zacY = ay1 + Math.sin(uhel) * adMezera;
  double konX = ax2 - Math.cos(uhel) * adMezera;
  double konY = ay2 - Math.sin(uhel) * adMezera;
  DrawThickLine(g,ScreenX(zacX),ScreenY(zacY),ScreenX(konX),ScreenY(konY),2);
}
/**
 * Shows the splits for the picked leg (index i is leg i+1) and fits the view to its two controls.
 */
void cbLeg_itemStateChanged(ItemEvent e)
{
  int i = cbLeg.getSelectedIndex();
  label2.setText(String.valueOf(i));
  NaplnMezicasyUseku(i + 1, chbRoutes.getState() );
  SetClassBounds(i, i + 1);
}
void chbRoutes_itemStateChanged(ItemEvent e)
{
  NaplnMezicasyUseku(cbLeg.getSelectedIndex() + 1, chbRoutes.getState() );
}
 /**
  * Makes the selected list1 row current and copies its timed route points 0..LineCount into
  * gOwnRoute, the base into which a drawn stroke is spliced; it also enables Draw route.
  */
 void setSelectedCompetitor()
 { iiSelCompIndex = list1.getSelectedIndex() + 1;
    lbCompetitor.setText(list1.getSelectedItem()) ;
    lbSelCompTime.setText("");
    lbSelCompTime2.setText("");
        double [] adaX = new double[gCom[iiSelCompIndex].LineCount + 1];
  	double [] adaY = new double[gCom[iiSelCompIndex].LineCount + 1];
    int li_c;
    gOwnRoute = new TLinie();
    for (li_c = 0; li_c <= gCom[iiSelCompIndex].LineCount; li_c++){
      adaX[li_c] = gCom[iiSelCompIndex].LineX[li_c];
      adaY[li_c] = gCom[iiSelCompIndex].LineY[li_c];
    }
    gOwnRoute.x = adaX;
    gOwnRoute.y = adaY;
    gOwnRoute.Competitor = gCom[iiSelCompIndex].ID;
    gOwnRoute.PointCount = gCom[iiSelCompIndex].LineCount;
    btOwnRoute.setEnabled(true);
 }
void list1_mouseClicked(MouseEvent e)
{
  setSelectedCompetitor();
  ibValidUser = false;
}
/**
 * Row of the split table: competitor ID, leg time and name.
 */
class TPole{
   int Comp;
   double Time;
   int Linie;
   String jmeno;
}
/**
 * Fills the split list for leg aiUsek, from course code aiUsek-1 to aiUsek, sorted by leg time,
 * and updates the selected competitor's time labels.
 */
public void NaplnMezicasyUseku(int aiUsek, boolean abLinie){
  int k2_winner, k2_selected=0;
  int li_por1, li_por2, li_k1, li_k2;
  int li_pocet, k, k2, i, li_new_por;
  double ldTime, ldDiff;

  String       lsTime;
  String lsDiffTotal="";
  String       lsDiff;
  String lsTotal="";

 li_pocet = 0;
 lbSplitTimes.removeAll();
 li_k1 = gCou[1].codes[aiUsek - 1];
 li_k2 = gCou[1].codes[aiUsek];
 TPole[] pole = new TPole[iiCompCount + 1] ; // o 1 vice !
 k2_winner = 0;  k2_selected = 0;
 for (i=1; i<=iiCompCount; i++){
   // With abLinie set by Routes only, competitors without a route line are left out.
   if (!(abLinie & gCom[i].Route==0)){
     li_por1 = 0; li_por2 = 0;
     // Locates the leg in the competitor's own punches: the first occurrence of the leg's start
     // code, moved forward by repeats before the end code, then the first end code after it.
     // Example: punches S 31 45 31 52 for leg 31-52 give positions 3 and 4.
     for (k=0; k <= gCom[i].ControlCount; k++){
       if (gCom[i].codes[k] != li_k1) continue;
       li_por1 = k;
       for (k2=k+1;k2<=gCom[i].ControlCount + 1; k2++){
         if (gCom[i].codes[k2] == li_k1)
             li_por1 = k2;
         else if (gCom[i].codes[k2] == li_k2){
             li_por2 = k2;
             // These positions are kept for competitor 1 and the selected one to compare their
             // running totals at the leg's end.
             if (i == 1) k2_winner = k2;
             if (i == iiSelCompIndex) k2_selected = k2;
             break;
         }
       }
       break;
     }
     if (li_por2 <= 0) continue;
     if ((gCom[i].ControlTimes[li_por1] == NicCasM) || (gCom[i].ControlTimes[li_por2] == NicCasM)) continue;
     li_pocet = li_pocet + 1;
     ldTime = OdectiMSTime60(gCom[i].ControlTimes[li_por2],gCom[i].ControlTimes[li_por1]);
     TPole prvek = new TPole();
     prvek.Comp = gCom[i].ID;
     prvek.jmeno = gCom[i].name;
     prvek.Time = ldTime;
     if (i == iiSelCompIndex) lbCompetitor.setText(gCom[i].name);
     // zarazeni podle casu
     li_new_por = 0;
     // Insertion into the 1-based pole array by leg time; equal times keep reading order because
     // the test is strict.
     int m=1;
     for (m=1;m<=li_pocet-1;m++){
       if (prvek.Time < pole[m].Time) {
         for (int n = li_pocet - 1; n >= m; n--)
             pole[n + 1] = pole[n];
         li_new_por = m;
         break;
         }
     }
     if (li_new_por == 0) li_new_por = li_pocet;    /*vetsi nez vsechny*/
     pole[li_new_por] = prvek;
   }
 }
     for (int jj = 1; jj<=li_pocet; jj++){
             lsTime = CasMMMSS(pole[jj].Time);
	    if (!ibHHMMSS)
			lbSplitTimes.addItem(lsTime + ' ' + pole[jj].jmeno);
	    else
        lbSplitTimes.addItem(lsTime + ' ' + pole[jj].jmeno);
			// For the selected competitor's row the label shows the leg time, the gap to the
			// fastest leg time and, when both totals exist, its total and the difference to
			// competitor 1 at that control.
			if (lbCompetitor.getText().equals(pole[jj].jmeno))
			{
				lbCompetitor.setText(pole[jj].jmeno);
				ldDiff = OdectiMSTime(pole[jj].Time, pole[1].Time);
        lsDiff = CasMMMSS(ldDiff);

        if (gCom[iiSelCompIndex].ControlTimes[k2_selected] != NicCasM && gCom[1].ControlTimes[k2_winner] != NicCasM ) {
        // ok to show TotalTimeDiff
        ldDiff = OdectiMSTime 	(gCom[iiSelCompIndex].ControlTimes[k2_selected],
               	    	        	gCom[1].ControlTimes[k2_winner]);

        lsDiffTotal = CasMMMSS(ldDiff);
        if (ldDiff >= 0) lsDiffTotal = "+" + lsDiffTotal;
        lsTotal = CasMMMSS(gCom[iiSelCompIndex].ControlTimes[k2_selected]);
        } else lsDiffTotal = "";

         if (!ibSKI)
         {
         lbSelCompTime.setText(lsTime+" +"+lsDiff+"  "+lsTotal+" "+lsDiffTotal);
         }
         else
         {
            lbSelCompTime.setText(lsTime+" +"+lsDiff);
            lbSelCompTime2.setText(lsTotal+" "+lsDiffTotal);
      		}
			}    //when JMENO
 }        // for jj
}
int ilCaraLastX = 0;
int ilCaraLastY;
/**
 * A stroke starts only with the left button and only after Draw route has shown lbDrawRoute; the
 * point is stored in map mm.
 */
void this_mousePressed(MouseEvent e)
{
    if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
    if (!lbDrawRoute.isVisible()) return;
    kreslime = true;
    cara = new Cara();
    cara.add(MapXmm(e.getX()), MapYmm(e.getY()));
    ilCaraLastX = e.getX();
    ilCaraLastY = e.getY();
    repaint();
  }
}
/**
 * Finishes the stroke and splices it into gOwnRoute in place of the selected leg: points before
 * the leg's first point, the stroke, then points after the leg's last point. Example: 50 points,
 * leg points 10..20 and a stroke of 8 keep 9 + 8 + 30 = 47 points in arrays of 57. The
 * competitor's timed route is then rebuilt from the new line and shown.
 */
void this_mouseReleased(MouseEvent e)
{
  if (kreslime)
   {
   kreslime = false;
   lbDrawRoute.setVisible(false);
   lbSelCompTime.setText("");
   lbSelCompTime2.setText("");
   cara.add(MapXmm(e.getX()), MapYmm(e.getY()));
   obrazek.add(cara);
   repaint();
   if (gOwnRoute != null) {
    int[] liaPointsControl = new int[gCom[iiSelCompIndex].ControlCount + 1];
    // napln body v rozsahu leg
     NaplnPointsControl(liaPointsControl, iiSelCompIndex, gOwnRoute);
     // Leg index i runs from control i to control i+1, so these two entries bound the leg's
     // points.
     int li_zac = liaPointsControl[cbLeg.getSelectedIndex()];
     int li_kon = liaPointsControl[cbLeg.getSelectedIndex() + 1];
     int liPointCount = 0;
     int li_poc = gOwnRoute.PointCount - (li_kon - li_zac + 1) + cara.v.size() + 10;
     double [] ldaX = new double[li_poc];
  	 double [] ldaY = new double[li_poc];

     for (int i = 1; i < li_zac; i++) {
      liPointCount++;
      ldaX[i] = gOwnRoute.x[i];
      ldaY[i] = gOwnRoute.y[i];
     }
     // nakreslena cast
     for (int i = 1; i <= cara.v.size(); i++) {
      liPointCount++;
      ldaX[liPointCount] = ((Bod)cara.v.elementAt(i-1)).getX();
      ldaY[liPointCount] = ((Bod)cara.v.elementAt(i-1)).getY();
     }
     for (int i = li_kon + 1; i <= gOwnRoute.PointCount; i++) {
      liPointCount++;
      ldaX[liPointCount] = gOwnRoute.x[i];
      ldaY[liPointCount] = gOwnRoute.y[i];
     }

     gOwnRoute = new TLinie();
     gOwnRoute.x = ldaX;
     gOwnRoute.y = ldaY;
     gOwnRoute.PointCount = liPointCount;
     gOwnRoute.Competitor = gCom[iiSelCompIndex].ID;
     // Arrays are resized to the spliced length before NaplnLiniiZavodnika writes into them.
     gCom[iiSelCompIndex].LineTimes = new double[li_poc + 1];
     gCom[iiSelCompIndex].LineX = new double[li_poc + 1];
     gCom[iiSelCompIndex].LineY = new double[li_poc + 1];

     NaplnLiniiZavodnika(iiSelCompIndex, gOwnRoute);
     gCom[iiSelCompIndex].LineX[0] = gCon[gCou[1].codes[0]].x;
     gCom[iiSelCompIndex].LineY[0] = gCon[gCou[1].codes[0]].y;
     gCom[iiSelCompIndex].RouteOn = true;
     repaint();
     gCom[iiSelCompIndex].OwnRoute = true;
     NaplnZavodnikySPostupy();
   }
  }   // end of kreslime
}
/**
 * Adds a stroke point only after the mouse has moved more than 7 px on either axis since the last
 * stored point, which keeps the point count down.
 */
void this_mouseDragged(MouseEvent e)
{
  if (kreslime) {
    int liX = e.getX();
    int liY = e.getY();
    if ((Math.abs(ilCaraLastX - liX) > 7) || (Math.abs(ilCaraLastY - liY) > 7))
    {
     cara.add(MapXmm(liX), MapYmm(liY));
     ilCaraLastX = liX;
     ilCaraLastY = liY;
    }
   repaint();
  }
}

/**
 * Arms drawing: while lbDrawRoute is visible, the next left press starts a stroke for the selected
 * leg.
 */
void btOwnRoute_actionPerformed(ActionEvent e)
{
  lbDrawRoute.setVisible(true);
  lbSelCompTime.setText("from " + cbLeg.getSelectedIndex() + " to " + cbLeg.getSelectedItem());
  lbDrawRoute.setText("Draw route for "+gCom[iiSelCompIndex].name+"from "+cbLeg.getSelectedIndex()+" to "+cbLeg.getSelectedItem());
}
void this_mouseMoved(MouseEvent e)
{
  if (!ibFirst) return;
  panel3.setVisible(false);
  ibFirst = false;
}
/**
 * Saving needs an event ID; without a validated login the login form is shown instead.
 */
void btSaveRoute_actionPerformed(ActionEvent e)
{

  if (isEventID == "") {
    lbSelCompTime.setText("EVENT NOT REGISTERED");
    return;
  }

  if (isUserEmail == "" || isUserPassword == "" || !ibValidUser ) {
     edPasword.setText("type password here");
     panel3.setVisible(true);
     lbSelCompTime.setText("LOG IN");
     repaint();
     return;
  } else if (!ibValidUser){
   return;
  } else {
    SaveRoute();
  }
}
/**
 * Checks the event registration, then, when valid, splits the selected row's name into first and
 * last name and posts the credentials for validation; success saves the route. The name after the
 * last space is split at its first dot: "A.B" gives first "A" and last "B", and without a dot the
 * first name is empty.
 */
void btSubmit_actionPerformed(ActionEvent e)
{
		isUserEmail = edEmail.getText();
        isUserPassword = edPasword.getText();
        ibValidUser = false;
		// A GET with the event ID and code from the 'e' record; only a reply of exactly OK, after
		// whitespace removal, accepts it.
		String lsResult = ReadURLString(isOORGURL + "event_validate.php?event_id=" + isEventID + "&code=" + isEventCode);

		if (lsResult.equals("OK")) {
        ibValidUser = true;
        } else {
        int liPos = lsResult.indexOf("UnknownHost");
        if (liPos > -1) {
        lbSelCompTime.setText("NO INTERNET CONNECTION");
        } else {
        lbSelCompTime.setText("WRONG EVENT REGISTRATION");
		}

	   lbDrawRoute.setVisible(true);
			lbDrawRoute.setText(lsResult);
			edEmail.setText(lsResult);
      }

    String lsFirstName = "";
	String lsLastName = "";

	int liPos = list1.getSelectedItem().lastIndexOf(' ');
	lsFirstName = list1.getSelectedItem().substring(liPos + 1);
	liPos = lsFirstName.indexOf('.');
	lsLastName = lsFirstName.substring(liPos + 1);
	lsFirstName = lsFirstName.substring (0, Math.max(liPos, 0));


	if (ibValidUser)
    {
       lsResult = ReadURLString(isOORGURL + "runner_validate.php", "email=" + URLEncoder.encode(isUserEmail)
	   + "&password=" + URLEncoder.encode(isUserPassword) + "&firstname=" + URLEncoder.encode(lsFirstName)
	   + "&lastname=" + URLEncoder.encode(lsLastName));
       if (lsResult.equals("OK")) {
       ibValidUser = true;
       SaveRoute();
       } else {
       ibValidUser = false;
       lbSelCompTime.setText("LOGIN FAILED");
       }
     }

     panel3.setVisible(false);
}         // btSubmit_actionPerformed

/**
 * Encodes gOwnRoute points as x*100 and y*100 truncated to integers, "x_y|" per point: (12.345,
 * 6.7) becomes "1234_670|". The text is sent in GET requests of up to 1000 characters, the first
 * with append=0 and later ones with append=1. A reply containing ERROR, including ReadURLString's
 * own failure text, stops the upload.
 */
void SaveRoute(){
  lbSelCompTime.setText("SAVING ROUTE...");
  String lsText = "";
  for (int j = 1; j <= gOwnRoute.PointCount; j++) {
  double ldValue = gOwnRoute.x[j];
  ldValue = ldValue * 100;
  int liValue = (int) ldValue;
  lsText = lsText + String.valueOf(liValue) + "_";
  ldValue = gOwnRoute.y[j];
  ldValue = ldValue * 100;
  liValue = (int) ldValue;
  lsText = lsText + String.valueOf(liValue) + "|";
  }

  String lsCat = choice1.getSelectedItem();
  String lsID = String.valueOf(gCom[iiSelCompIndex].ID);
  int liCycle = 0;
  String lsAppend = "0";
  String lsPart = "";
  int liChunkLength = 1000;
  // trasa se posila po castech
  while (lsText.length() > 0)
  {
      liCycle ++;
   lbSelCompTime.setText("SAVING PART " + String.valueOf(liCycle) +"..." );
    if (lsText.length() > liChunkLength) {
                lsPart = lsText.substring(0, liChunkLength);
                lsText = lsText.substring(liChunkLength);
   } else {
                lsPart = lsText;
                lsText = "";
   }
   if (liCycle == 1) lsAppend = "0"; else lsAppend = "1";
   String lsResult = ReadURLString(isOORGURL + "route_insert.php?event_id=" + isEventID + "&categ_name=" + lsCat + "&comp_id=" + lsID + "&append=" + lsAppend + "&route=" + lsPart);
   if (lsResult.indexOf("ERROR") > -1) {

   lbSelCompTime.setText("ERROR DURING SAVE");
   return;
  } else
  lbSelCompTime.setText("PART SAVED ...");
  }
lbSelCompTime.setText("ROUTE SAVED");
}     // SaveRoute()

String ReadURLString(String asURL){
  return ReadURLString(asURL, null);
}
/**
 * Fetches a URL, posting asPost as the body when given, and returns the reply cut to the text
 * between <BODY> and </BODY> (uppercase tags only) with line breaks and spaces removed; any
 * exception comes back as text starting "ERROR: ". Bytes become chars one by one, so only
 * single-byte text arrives intact.
 */
String ReadURLString(String asURL, String asPost){
 int i = 0;
   String lsText = "";
   InputStream is = null;
  try {

  URL myUrl = new URL(asURL);

  URLConnection myUrlConn = myUrl.openConnection();

  myUrlConn.setDoInput(true);
  if (asPost != null) {   // POST: the form goes in the body, not in the URL
    myUrlConn.setDoOutput(true);
    myUrlConn.getOutputStream().write(asPost.getBytes());
  }

  is = myUrlConn.getInputStream();
  i = is.read();
   while (i != -1) {
     char ch = (char) i;
     lsText = lsText + ch ;
     i = is.read();
    }

   is.close();

  int li1 = lsText.indexOf("<BODY>");
  if (li1 > -1) {
    lsText =  lsText.substring(li1 + 6);
    }

  li1 = lsText.indexOf("</BODY>");
  if (li1 > -1) {
    lsText =  lsText.substring(0, li1);
    }

  String lsText1 = "";

   // bez koncu radku a mezer
   for (i=0;i<lsText.length();i++) {
    char ch  = lsText.charAt(i);
      if (ch != 10 && ch != 13 && ch != 32) {
         lsText1  =  lsText1 + ch;
      }
	  }
  return lsText1;
  } catch (Exception ee)  {
  	    return "ERROR: "+ee.toString();
    }
  }     // ReadURLString()
  /**
   * Reads the route IDs for the event and current class; each ID must end with a comma, so
   * "12,34," gives {12, 34} and text after the last comma is dropped. On an error it prints and
   * returns null, and the caller's catch then ends route loading.
   */
  int[] GetServerRoutesIds (String asEventID){
    System.out.println("GetServerRoutesIds("+asEventID+") starts...");
   int[] liaRouteIDs = null;
try {

  lbSelCompTime.setText("READING ROUTES...");
  String lsRouteIDs = ReadURLString(isOORGURL + "route_read_ids.php?event_id=" + asEventID + "&categ_name=" + choice1.getSelectedItem());

  int liCount = 0;
  for (int i=0; i<lsRouteIDs.length(); i++)
  if (lsRouteIDs.charAt(i)==',') liCount++;
  liaRouteIDs = new int[liCount] ;
  String ls1 = "";
  liCount = 0;

  for (int i=0; i<lsRouteIDs.length(); i++)
  {
        if (lsRouteIDs.charAt(i)==',') {
        liCount++;
        liaRouteIDs[liCount-1] = (int)Long.parseLong(ls1);
        ls1 = "";
        } else
        ls1 = ls1 + lsRouteIDs.charAt(i);
  }       // for
System.out.println("GetServerRoutesIds("+asEventID+") completed");

  } catch (Exception e)  {
  System.out.println("ERROR IN GetServerRoutesIds("+isEventID+") "+e.toString());
  }
return liaRouteIDs;
}

String ReadServerRoute (int aiRouteID) {
  lbSelCompTime.setText("READING ROUTE "+String.valueOf(aiRouteID));
  return ReadURLString(isOORGURL + "route_read.php?route_id=" + String.valueOf(aiRouteID));
}
/**
 * Downloads each route as "id^x_y|x_y|..." with values in hundredths: "7^1234_670|" becomes
 * competitor 7 with point 1 at (12.34, 6.7). The point count is the number of '|' characters,
 * points fill positions from 1, and a route whose ID part is 0 is skipped.
 */
void ReadServerRoutes(){
  System.out.println("ReadServerRoutes starts ...");
try
{
  int[]  liaRoutesIDs = GetServerRoutesIds (isEventID);
  System.out.println("after GetServerRoutesIds("+isEventID+")");

  for (int i=0; i<liaRoutesIDs.length; i++){
  System.out.println("before ReadServerRoute()");
    String lsRoute = ReadServerRoute (liaRoutesIDs[i]);
  System.out.println("after ReadServerRoute()");


  int liPoc = 0;
  for (int j=0; j<lsRoute.length(); j++)
  if (lsRoute.charAt(j)=='|') liPoc ++;

  double [] ldaX = new double[liPoc + 1];
  double[] ldaY = new double[liPoc + 1];
  String ls1 = "";
  int liCompId = 0;
  int j1 = 0;
  // ID zavodnika pred znakem '^'
  for (int j=0; j<lsRoute.length(); j++)
  {
 	if (lsRoute.charAt(j)=='^') {
        liCompId = (int)Long.parseLong(ls1);
        j1 = j;
        break;
 	} else
   ls1 = ls1 + lsRoute.charAt(j);
  }

   if (liCompId != 0) {
   int ldaXCount = 0;
   int ldaYCount = -1;
   ls1 = "";
   // body ve tvaru x_y|
   for (int j=j1+1; j<lsRoute.length(); j++)
   { if (lsRoute.charAt(j)=='_') {
        ldaXCount++;
        ldaX[ldaXCount] = Long.parseLong(ls1);
        ldaX[ldaXCount] = ldaX[ldaXCount] / 100;
        ls1 = "";
     } else
       if (lsRoute.charAt(j)=='|') {
        ldaYCount++;
        ldaY[ldaXCount] = Long.parseLong(ls1);
        ldaY[ldaXCount] = ldaY[ldaXCount] / 100;
        ls1 = "";
       } else
        ls1 = ls1 + lsRoute.charAt(j);
   }

          AddLinie(liCompId, liPoc, ldaX, ldaY);
   }
  }
	lbSelCompTime.setText("ROUTES READ");
  System.out.println("ReadServerRoutes() completed ..." );
} catch (Exception e)  {
        System.out.println("ERROR in ReadServerRoutes() "+e.toString());
  }
} // ReadServerRoutes
}        // Analyser

/**
 * Each adapter keeps the applet and forwards one AWT event to the matching handler method; jbInit
 * registers them on their components.
 */
class Analyser_btDraw_actionAdapter implements java.awt.event.ActionListener {
	Analyser adaptee;
	Analyser_btDraw_actionAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
    public void actionPerformed(ActionEvent e) {
    	adaptee.btDraw_actionPerformed(e);
	}}

  class Analyser_btPlay_actionAdapter implements java.awt.event.ActionListener {
    Analyser adaptee;
    Analyser_btPlay_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
    adaptee.btPlay_actionPerformed(e);
    }
  }

  class Analyser_btStop_actionAdapter implements java.awt.event.ActionListener {
    Analyser adaptee;
    Analyser_btStop_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
    adaptee.btStop_actionPerformed(e);
    }
  }

  class Analyser_btPause_actionAdapter implements java.awt.event.ActionListener {
    Analyser adaptee;
    Analyser_btPause_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
    adaptee.btPause_actionPerformed(e);
    }
  }

  class Analyser_btRead_actionAdapter implements java.awt.event.ActionListener {
    Analyser adaptee;
    Analyser_btRead_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
    adaptee.btRead_actionPerformed(e);
    }
  }

  class Analyser_button1_actionAdapter implements java.awt.event.ActionListener {
    Analyser adaptee;
    Analyser_button1_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
    adaptee.button1_actionPerformed(e);
    }
  }

  class Analyser_button2_actionAdapter implements java.awt.event.ActionListener {
    Analyser adaptee;
    Analyser_button2_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
    adaptee.button2_actionPerformed(e);
    }
  }
class Analyser_btUp_actionAdapter implements java.awt.event.ActionListener {
	Analyser adaptee;
	Analyser_btUp_actionAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
    public void actionPerformed(ActionEvent e) {
    	adaptee.btUp_actionPerformed(e);
	}

}
class Analyser_btLeft_actionAdapter implements java.awt.event.ActionListener {
	Analyser adaptee;
	Analyser_btLeft_actionAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
    public void actionPerformed(ActionEvent e) {
    	adaptee.btLeft_actionPerformed(e);
	}

}
class Analyser_btDown_actionAdapter implements java.awt.event.ActionListener {
	Analyser adaptee;
	Analyser_btDown_actionAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
    public void actionPerformed(ActionEvent e) {
    	adaptee.btDown_actionPerformed(e);
	}

}
class Analyser_btRight_actionAdapter implements java.awt.event.ActionListener {
	Analyser adaptee;
	Analyser_btRight_actionAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
    public void actionPerformed(ActionEvent e) {
    	adaptee.btRight_actionPerformed(e);
	}

}
class Analyser_btZoomIn_actionAdapter implements java.awt.event.ActionListener {
	Analyser adaptee;
	Analyser_btZoomIn_actionAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
    public void actionPerformed(ActionEvent e) {
    	adaptee.btZoomIn_actionPerformed(e);
	}

}
class Analyser_btZoomOut_actionAdapter implements java.awt.event.ActionListener {
	Analyser adaptee;
	Analyser_btZoomOut_actionAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
    public void actionPerformed(ActionEvent e) {
    	adaptee.btZoomOut_actionPerformed(e);
	}

}

class Analyser_choice1_itemAdapter implements java.awt.event.ItemListener {
	Analyser adaptee;
	Analyser_choice1_itemAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e) {
    	adaptee.choice1_itemStateChanged(e);
	}

}
class Analyser_btIn_actionAdapter implements java.awt.event.ActionListener {
	Analyser adaptee;
	Analyser_btIn_actionAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
    public void actionPerformed(ActionEvent e) {
    	adaptee.btIn_actionPerformed(e);
	}

}
class Analyser_btInAll_actionAdapter implements java.awt.event.ActionListener {
	Analyser adaptee;
	Analyser_btInAll_actionAdapter(Analyser adaptee) {
		this.adaptee = adaptee;
	}
    public void actionPerformed(ActionEvent e) {
    	adaptee.btInAll_actionPerformed(e);
	}
}

class Analyser_btOut_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_btOut_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }
   public void actionPerformed(ActionEvent e) {
    adaptee.btOut_actionPerformed(e);
  }
}
class Analyser_btOutAll_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_btOutAll_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }
   public void actionPerformed(ActionEvent e) {
    adaptee.btOutAll_actionPerformed(e);
  }
}
class Analyser_hscrollbar_adjustmentAdapter implements java.awt.event.AdjustmentListener {
  Analyser adaptee;
  Analyser_hscrollbar_adjustmentAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    adaptee.hscrollbar_adjustmentValueChanged(e);
  }

}

class Analyser_vscrollbar_adjustmentAdapter implements java.awt.event.AdjustmentListener {
  Analyser adaptee;
  Analyser_vscrollbar_adjustmentAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    adaptee.vscrollbar_adjustmentValueChanged(e);
  }

}
class Analyser_cbLeg_itemAdapter implements java.awt.event.ItemListener {
  Analyser adaptee;

  Analyser_cbLeg_itemAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.cbLeg_itemStateChanged(e);
  }

}
class Analyser_chbRoutes_itemAdapter implements java.awt.event.ItemListener {
  Analyser adaptee;

  Analyser_chbRoutes_itemAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.chbRoutes_itemStateChanged(e);
  }

}

class Analyser_button4_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_button4_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.button4_actionPerformed(e);
  }

}

class Analyser_btHide_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_btHide_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btHide_actionPerformed(e);
  }

}

class Analyser_lbCompRoutes_itemAdapter implements java.awt.event.ItemListener {
  Analyser adaptee;

  Analyser_lbCompRoutes_itemAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.lbCompRoutes_itemStateChanged(e);
  }

}

class Analyser_btSelectRoutes_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_btSelectRoutes_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btSelectRoutes_actionPerformed(e);
  }

}

class Analyser_chbConnections_itemAdapter implements java.awt.event.ItemListener {
  Analyser adaptee;

  Analyser_chbConnections_itemAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.chbConnections_itemStateChanged(e);
  }

}

class Analyser_btSelectAllRoutes_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_btSelectAllRoutes_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btSelectAllRoutes_actionPerformed(e);
  }

}

class Analyser_btDeselectAllRoutes_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_btDeselectAllRoutes_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btDeselectAllRoutes_actionPerformed(e);
  }

}

class Analyser_chbStart_itemAdapter implements java.awt.event.ItemListener {
  Analyser adaptee;

  Analyser_chbStart_itemAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.chbStart_itemStateChanged(e);
  }

}

class Analyser_chbMoveMap_itemAdapter implements java.awt.event.ItemListener {
  Analyser adaptee;

  Analyser_chbMoveMap_itemAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.chbMoveMap_itemStateChanged(e);
  }

}

class Analyser_chbLegend_itemAdapter implements java.awt.event.ItemListener {
  Analyser adaptee;

  Analyser_chbLegend_itemAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.chbLegend_itemStateChanged(e);
  }

}
class Analyser_btOwnRoute_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_btOwnRoute_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btOwnRoute_actionPerformed(e);
  }
}

class Analyser_btSaveRoute_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_btSaveRoute_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btSaveRoute_actionPerformed(e);
  }

}


/**
 * Presses and releases on the applet start and finish a route stroke.
 */
class Analyser_this_mouseAdapter extends java.awt.event.MouseAdapter {
  Analyser adaptee;

  Analyser_this_mouseAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }
public void mousePressed(MouseEvent e) {
    adaptee.this_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.this_mouseReleased(e);
  }
}

/**
 * Drags extend the current stroke; the first plain move hides the login form.
 */
class Analyser_this_mouseMotionAdapter extends java.awt.event.MouseMotionAdapter {
  Analyser adaptee;

  Analyser_this_mouseMotionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseDragged(MouseEvent e) {
    adaptee.this_mouseDragged(e);
  }
  public void mouseMoved(MouseEvent e) {
    adaptee.this_mouseMoved(e);
  }
}

class Analyser_list1_mouseAdapter extends java.awt.event.MouseAdapter {
  Analyser adaptee;

  Analyser_list1_mouseAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.list1_mouseClicked(e);
  }
}

class Analyser_btSubmit_actionAdapter implements java.awt.event.ActionListener {
  Analyser adaptee;

  Analyser_btSubmit_actionAdapter(Analyser adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btSubmit_actionPerformed(e);
  }

}
