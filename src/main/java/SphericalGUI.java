/*
 * Builds a Swing applet, which main can also run in its own window, where the user picks one of
 * three spherical diffusion models, types in parameters and plots curves on two
 * SphericalPlotCanvas areas: concentration on top and fractional uptake or release below. init
 * creates the widget tree, casts the plain canvas and credit-panel fields to their concrete types,
 * fills the model chooser, and runs the chooser listener once so the labels match the first model.
 * Compute Curve parses the text fields, pushes them into the static SphericalSolver, runs it, and
 * wraps its arrays in two cross-linked SphericalDataSet objects, one per canvas. Clicking or
 * dragging on a canvas moves its slider and echoes the x value and up to five curve values into
 * the east-panel labels. lastPlotType and the Multiple Plots box decide whether old curves are
 * cleared before a new pair is added.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The class is registered as an ActionListener, but every button here is wired through the
 * anonymous listeners built in initComponents or through TutorialButtonListener.
 */
public class SphericalGUI extends JApplet implements ActionListener
{
	/** The top (concentration) plotting area */
	private SphericalPlotCanvas canvasTop;
	
	/** The bottom (fractional uptake/release) plotting area */
	private SphericalPlotCanvas canvasBottom;
	
	/** The ButtonGroup for the plot type. The plot can be for a fixed time value or a 
	 *  fixed distance value */
	private ButtonGroup plotTypeGroup;
	
	/** The ButtonGroup for how data should be scaled. The scaling can be done automatically or
	 *  by a user-specified maximum/minimum time value */
	private ButtonGroup scaleTypeGroup;
	
	/** The panel containing the applet's credits */
	private ImagePanel creditPanel;
	
	/** Used throughout so that floating point numbers are displayed in an easy-to-read format */
	private NumberFormat sliderFormat;
	
	/** The most recently computed curve type. This is used to help decide what should be 
     *  in the plots after a new curve is computed. For example if a data set with a fixed 
     *  time of 10 has been computed several times, and then the user selects the fixed radius 
     *  option, then the data sets should be cleared out and the new curve plotted.
     */
	private int lastPlotType;
	
	/** Error message for a problematic user-editable parameter (currently unused). */
	private String errMessage1;
	
	/** Error message for a problematic computed parameter (currently unused). */
	private String errMessage2;
	
	/** Button listener for the Tutorials */
	private TutorialButtonListener tutorialListener;
	
	/**
	 * All of these widgets are created in initComponents. The order of the westPanel add calls
	 * decides the row order, because most of those adds use a RELATIVE row.
	 */
	private JPanel westPanel;
	private JLabel generalHeader;
	private JLabel dLabel;
	private JTextField dTextField;
	private JLabel d2Label;
	private JTextField d2TextField;
	private JLabel characteristicsHeader;
	private JLabel cLabel;
	private JTextField cTextField;
	private JLabel aLabel;
	private JTextField aTextField;
	private JLabel tLabel;
	private JTextField tTextField;
	private JLabel t0Label;
	private JTextField t0TextField;
	private JRadioButton fixedTimeCheckbox;
	private JTextField fixedTimeField;
	private JRadioButton fixedDistCheckbox;
	private JTextField fixedDistField;
	private JLabel scalingHeader;
	private JRadioButton autoScaleCheckbox;
	private JRadioButton manScaleCheckbox;
	private JLabel tminLabel;
	private JTextField tminTextField;
	private JLabel tmaxLabel;
	private JTextField tmaxTextField;
	private JLabel numPointsLabel;
	private JTextField numPointsTextField;
	private JCheckBox showdataCheckbox;
	private JCheckBox multCurvesCheckbox;
	private JLabel spacer1;
	private JPanel buttonPanel;
	private JButton computeButton;
	private JButton clearButton;
	private JButton tutorialButton;
	private JPanel centerPanel;
	private Canvas canvas2;
	private Canvas canvas3;
	private JPanel eastPanel;
	private JLabel concentrationLabel;
	private JLabel radiusLabel;
	private JLabel c1Label;
	private JLabel c2Label;
	private JLabel c3Label;
	private JLabel c4Label;
	private JLabel c5Label;
	private JLabel fractionalLabel;
	private JLabel timeLabel;
	private JLabel f1Label;
	private JLabel f2Label;
	private JLabel f3Label;
	private JLabel f4Label;
	private JLabel f5Label;
	private JPanel northPanel;
	private JLabel chooserLabel;
	private Choice methodChooser;
	private JLabel debugLabel;
	private Canvas south;

	/**
     * Initializes the applet. All of the setup of GUI is done here and there 
     * is no need to override the update and paint methods, since everything
     * will be done automatically.
     */
	public void init()
	{
		// Both button groups must exist before initComponents, which adds the radio buttons to
		// them. TutorialButtonListener calls getCodeBase in its constructor, so the applet stub
		// must already be set; main calls setStub before init for this reason.
		this.scaleTypeGroup = new ButtonGroup();
		this.plotTypeGroup = new ButtonGroup();
		this.tutorialListener = new TutorialButtonListener(this);
		
		// The order matters. initComponents creates canvas2, canvas3 and south, initPlottingAreas
		// casts them, and initChooser adds the items. The first item added to an AWT Choice
		// becomes selected, so index 0 is current when the listener runs.
		initComponents();
		initPlottingAreas();
		initChooser();
		tutorialButton.addActionListener(tutorialListener);
		// The listener ignores its event argument, so null is enough to apply the label and
		// visibility set-up for model index 0.
		methodChooserListener(null);
		// Likewise applies the start-up scaling choice (automatic) to the min. and max. time fields.
		scaleTypeListener(null);

		// Codes built in computeButtonPressed are index*2 + 0 or 1, which is never negative, so -1
		// makes the first compute always clear the canvases.
		lastPlotType = -1;
		// south is created as an ImagePanel in initComponents, so this cast holds.
		this.creditPanel = (ImagePanel)south;
		creditPanel.repaint();
		// Uses the default locale's format with at most seven fraction digits; 0.123456789 is
		// shown as 0.1234568.
		this.sliderFormat = NumberFormat.getInstance();
		sliderFormat.setMaximumFractionDigits(7);
    }
	
	/**
	 * The main() method, which creates an Applet to be used as a standalone
	 * program for os's/users that will not work with the java plugins.
	 * @param args 
	 */
	public static void main(String args[]) 
	{
		// Standalone entry point, which hosts the applet inside an AWT Frame.
		Frame appletFrame = new Frame("Spherical Diffusion GUI");
		
		// A one-row GridLayout with the applet as its only child makes the applet fill the frame.
		appletFrame.setLayout(new GridLayout(1, 0));
		
		appletFrame.setSize(1600,900);
		
		Applet myApplet = new SphericalGUI();
		
		// Closing the window ends the whole JVM, since no other clean-up path exists here.
		appletFrame.addWindowListener(new WindowAdapter() 
		{		
			public void windowClosing(WindowEvent we) 
			{
				System.exit(0);
			}
		}); 
		appletFrame.add(myApplet);
		
		// setStub must precede init, because init builds TutorialButtonListener, which reads the
		// code base through this stub.
		RunAppletStub stub = new RunAppletStub(appletFrame, myApplet, "standalone-applet", "");
		myApplet.setStub(stub);
		
		// Follows the browser lifecycle order, init then start, and only then shows the frame so
		// the first paint sees a complete widget tree.
		myApplet.init();
		myApplet.start();
		appletFrame.setVisible(true); 
	}
	
	
	
    /**
     * Converts the string to a URL and then to a URI and hands it to the desktop's default
     * browser. Any failure, such as malformed text, no Desktop support or an I/O error, is printed
     * and swallowed, so callers get no result.
     */
    public void	openWebpage(String urlString) {
        try {
            Desktop.getDesktop().browse(new URL(urlString).toURI());
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Required by ActionListener. This currently doesn't do anything -- it's just empty.
	 * @param evt Event that caused this method to be called
	 */
	public void actionPerformed(ActionEvent evt) 
	{
		
	}
	
	/**
	 * The method that sets up Choice object chooser, and populates it with the
     * list of possible curve-plotting options. 
     */
	private void initChooser() 
	{
		// The order of these adds fixes indices 0, 1 and 2, which every switch and type test in
		// this class relies on. Reordering or inserting an item changes which model each index
		// solves and which tutorial opens.
		methodChooser.add("1)  Diffusion into empty sphere from infinite bath");
		methodChooser.add("2)  Diffusion out of uniformly contaminated sphere to infinite bath");	
		methodChooser.add("3)  Diffusion out of non-uniformly contaminated sphere to infinite bath");	
	}
	
	/**
	 * Initializes each canvas (plotting region): colors, label digits, border width,
	 * titles and axis labels.
	 */
	private void initPlottingAreas() 
	{
		// Must run after initComponents. The casts hold because canvas2 and canvas3 are created
		// there as SphericalPlotCanvas.
		canvasTop = (SphericalPlotCanvas)canvas2;
		canvasBottom = (SphericalPlotCanvas)canvas3;
		
		// White for both the background and the border, so the border blends into the plot.
		Color defaultColor = new Color(255,255,255);
		
		canvasTop.setBgColor(defaultColor);
		canvasBottom.setBgColor(defaultColor);
		canvasTop.setBorderColor(defaultColor);
		canvasBottom.setBorderColor(defaultColor);
		
		// X-axis labels show between 0 and 3 fraction digits, and Y-axis labels always show
		// exactly 3; the bottom canvas uses the same settings.
		canvasTop.setMinXLabelFractionDigits(0); 
		canvasTop.setMaxXLabelFractionDigits(3);
		canvasTop.setMinYLabelFractionDigits(3);
		canvasTop.setMaxYLabelFractionDigits(3);
		
		canvasTop.setBorderWidth(5);
		
		canvasBottom.setMinXLabelFractionDigits(0); 
		canvasBottom.setMaxXLabelFractionDigits(3);		
		canvasBottom.setMinYLabelFractionDigits(3);
		canvasBottom.setMaxYLabelFractionDigits(3);
				
		canvasBottom.setBorderWidth(5);
		
		canvasTop.setTitle("Concentration");
		canvasBottom.setTitle("Fractional Uptake");
		canvasTop.setXAxisLabel("Distance from Center");
		canvasBottom.setXAxisLabel("Time");
		
		// Manual scaling is not selected at start-up, so this branch is skipped unless that
		// default changes. Unparsable min or max text leaves the canvases' own default range in
		// place.
		try
		{
			if (manScaleCheckbox.isSelected())
			{
				double tmin = Double.valueOf(tminTextField.getText()).doubleValue();
				double tmax = Double.valueOf(tmaxTextField.getText()).doubleValue();
								
				canvasTop.setXMinCoord(tmin);
				canvasTop.setXMaxCoord(tmax);
				
				canvasBottom.setXMinCoord(tmin);
				canvasBottom.setXMaxCoord(tmax);
			}
		}
		catch (NumberFormatException nfe) { }
	}
	
  /**
   * Creates every widget and lays them out in the applet's BorderLayout: the parameter column to
   * the west, two stacked plots in the centre, slider readouts to the east, the model chooser to
   * the north and the credit image to the south.
   */
  private void initComponents() {
    
    westPanel = new JPanel();
    generalHeader = new JLabel();
    dLabel = new JLabel();
    dTextField = new JTextField();
    d2Label = new JLabel();
    d2TextField = new JTextField();
    characteristicsHeader = new JLabel();
    cLabel = new JLabel();
    cTextField = new JTextField();
    aLabel = new JLabel();
    aTextField = new JTextField();
    tLabel = new JLabel();
    tTextField = new JTextField();
    t0Label = new JLabel();
    t0TextField = new JTextField();
    // The ButtonGroup keeps only one of Fixed Time and Fixed Distance selected;
    // computeButtonPressed and checkParamsAndStartSolver read only fixedTimeCheckbox to tell them
    // apart.
    fixedTimeCheckbox = new JRadioButton("Fixed Time for Uptake (t)", true);
    plotTypeGroup.add(fixedTimeCheckbox);
    fixedTimeField = new JTextField();
    fixedDistCheckbox = new JRadioButton("Fixed Distance for Uptake (r)", false);
    plotTypeGroup.add(fixedDistCheckbox);
    fixedDistField = new JTextField();
    scalingHeader = new JLabel();
    // Only autoScaleCheckbox and manScaleCheckbox share this group, so checking
    // manScaleCheckbox.isSelected() is enough to detect manual scaling.
    autoScaleCheckbox = new JRadioButton("Automatic Scaling", true);
    scaleTypeGroup.add(autoScaleCheckbox);
    manScaleCheckbox = new JRadioButton("Manual Scaling", false);
    scaleTypeGroup.add(manScaleCheckbox);
    tminLabel = new JLabel();
    tminTextField = new JTextField();
    tmaxLabel = new JLabel();
    tmaxTextField = new JTextField();
    numPointsLabel = new JLabel();
    numPointsTextField = new JTextField();
    showdataCheckbox = new JCheckBox();
    multCurvesCheckbox = new JCheckBox();
    spacer1 = new JLabel();
    buttonPanel = new JPanel();
    computeButton = new JButton();
    clearButton = new JButton();
    tutorialButton = new JButton();
    centerPanel = new JPanel();
    canvas2 = new SphericalPlotCanvas();
    canvas3 = new SphericalPlotCanvas();
    eastPanel = new JPanel();
    concentrationLabel = new JLabel();
    radiusLabel = new JLabel();
    c1Label = new JLabel();
    c2Label = new JLabel();
    c3Label = new JLabel();
    c4Label = new JLabel();
    c5Label = new JLabel();
    fractionalLabel = new JLabel();
    timeLabel = new JLabel();
    f1Label = new JLabel();
    f2Label = new JLabel();
    f3Label = new JLabel();
    f4Label = new JLabel();
    f5Label = new JLabel();
    northPanel = new JPanel();
    chooserLabel = new JLabel();
    methodChooser = new Choice();
    debugLabel = new JLabel();
    // The credit panel is given the applet itself; init later casts this field back to ImagePanel.
    south = new ImagePanel( this );
    
    //======== this ========
    south.setSize(600,75);
    setLayout(new BorderLayout());
    
    //======== westPanel ========
    {
      westPanel.setLayout(new GridBagLayout());
      westPanel.setFont(new Font("Dialog", Font.PLAIN, 13));
      westPanel.setName("panel8");
      
      //---- generalHeader ----
      generalHeader.setFont(new Font("Dialog", Font.BOLD, 20));
      generalHeader.setText("General Parameters");
      // Headers span all four grid columns. Parameter labels span columns 0 to 2 and their text
      // fields sit in column 3, anchored EAST. A weighty of 1.0 shares spare height among the
      // rows.
      westPanel.add(generalHeader, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 4, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- dLabel ----
      dLabel.setFont(new Font("Dialog", Font.PLAIN, 13));
      dLabel.setText("Diffusion Coefficient for Release");
      westPanel.add(dLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 3, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- dTextField ----
      dTextField.setFont(new Font("Dialog", Font.PLAIN, 13));
      dTextField.setText("0.1000");
      westPanel.add(dTextField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- d2Label ----
      d2Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      d2Label.setName("label38");
      d2Label.setText("Diffusion Coefficient for Uptake (D2)");
      westPanel.add(d2Label, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 3, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- d2TextField ----
      d2TextField.setName("textfield17");
      d2TextField.setFont(new Font("Dialog", Font.PLAIN, 13));
      // Hidden at start-up; methodChooserListener shows it only for model index 2.
      // checkParamsAndStartSolver reads it only for that model.
      d2TextField.setVisible(false);
      d2TextField.setText("0.1000");
      westPanel.add(d2TextField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- characteristicsHeader ----
      characteristicsHeader.setFont(new Font("Dialog", Font.BOLD, 14));
      characteristicsHeader.setName("label32");
      characteristicsHeader.setText("Characteristics of the Sphere and Solute");
      westPanel.add(characteristicsHeader, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 4, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- cLabel ----
      cLabel.setFont(new Font("Dialog", Font.PLAIN, 13));
      cLabel.setText("Concentration (c)");
      westPanel.add(cLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 3, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- cTextField ----
      cTextField.setName("textfield19");
      cTextField.setFont(new Font("Dialog", Font.PLAIN, 13));
      cTextField.setText("1.0000");
      westPanel.add(cTextField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- aLabel ----
      aLabel.setFont(new Font("Dialog", Font.PLAIN, 13));
      aLabel.setText("Sphere Radius (a)");
      westPanel.add(aLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 3, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- aTextField ----
      aTextField.setName("textfield19");
      aTextField.setFont(new Font("Dialog", Font.PLAIN, 13));
      aTextField.setText("1.0000");
      westPanel.add(aTextField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- tLabel ----
      tLabel.setFont(new Font("Dialog", Font.PLAIN, 13));
      tLabel.setText("Fixed Time for Release (t)");
      westPanel.add(tLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 3, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- tTextField ----
      tTextField.setName("textfield19");
      tTextField.setFont(new Font("Dialog", Font.PLAIN, 13));
      tTextField.setText("1.0000");
      westPanel.add(tTextField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- t0Label ----
      t0Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      t0Label.setName("label52");
      t0Label.setText("Fixed Time for Uptake (t0)");
      westPanel.add(t0Label, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 3, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- t0TextField ----
      t0TextField.setFont(new Font("Dialog", Font.PLAIN, 13));
      // Hidden at start-up like tTextField, and shown only for model index 2. Its text is still
      // parsed for every model, so the default value must stay numeric.
      t0TextField.setVisible(false);
      t0TextField.setText("1.0000");
      westPanel.add(t0TextField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- fixedTimeCheckbox ----
      fixedTimeCheckbox.setSelected(true);
      fixedTimeCheckbox.setFont(new Font("Dialog", Font.PLAIN, 13));
      fixedTimeCheckbox.setText("Fixed Time for Uptake (t)");
      westPanel.add(fixedTimeCheckbox, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 3, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- fixedTimeField ----
      fixedTimeField.setName("textfield9");
      fixedTimeField.setFont(new Font("Dialog", Font.PLAIN, 13));
      // For models 0 and 1 this field, not tTextField, supplies the time t passed to the solver.
      fixedTimeField.setText("1.0000");
      westPanel.add(fixedTimeField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- fixedDistCheckbox ----
      fixedDistCheckbox.setFont(new Font("Dialog", Font.PLAIN, 13));
      fixedDistCheckbox.setText("Fixed Distance for Uptake (r)");
      westPanel.add(fixedDistCheckbox, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 3, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- fixedDistField ----
      fixedDistField.setName("textfield10");
      fixedDistField.setFont(new Font("Dialog", Font.PLAIN, 13));
      // Read as r for models 0 and 1 only. Model 2 always passes 0 for r.
      fixedDistField.setText("0.5000");
      westPanel.add(fixedDistField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- scalingHeader ----
      scalingHeader.setFont(new Font("Dialog", Font.BOLD, 14));
      scalingHeader.setText("Scaling and Plotting Control");
      westPanel.add(scalingHeader, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- autoScaleCheckbox ----
      autoScaleCheckbox.setSelected(true);
      autoScaleCheckbox.setFont(new Font("Dialog", Font.PLAIN, 13));
      // The trailing spaces widen the button's preferred width and so the column.
      autoScaleCheckbox.setText("Automatic Time Scaling                           ");
      // One listener serves both scaling buttons.
      ItemListener scaleListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          scaleTypeListener(e);
        }
      };
      autoScaleCheckbox.addItemListener(scaleListener);
      westPanel.add(autoScaleCheckbox, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- manScaleCheckbox ----
      manScaleCheckbox.setFont(new Font("Dialog", Font.PLAIN, 13));
      manScaleCheckbox.setText("Manual Time Scaling");
      manScaleCheckbox.addItemListener(scaleListener);
      westPanel.add(manScaleCheckbox, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- tminLabel ----
      tminLabel.setFont(new Font("Dialog", Font.PLAIN, 13));
      tminLabel.setText("      Min t : ");
      westPanel.add(tminLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- tminTextField ----
      tminTextField.setFont(new Font("Dialog", Font.PLAIN, 13));
      // Two columns set the field's preferred width. The text must parse as a double even under
      // automatic scaling, because the values are always parsed.
      tminTextField.setColumns(2);
      tminTextField.setText("0");
      westPanel.add(tminTextField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- tmaxLabel ----
      tmaxLabel.setFont(new Font("Dialog", Font.PLAIN, 13));
      tmaxLabel.setName("label47");
      tmaxLabel.setText("      Max t : ");
      westPanel.add(tmaxLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- tmaxTextField ----
      tmaxTextField.setFont(new Font("Dialog", Font.PLAIN, 13));
      tmaxTextField.setText("10");
      westPanel.add(tmaxTextField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- numPointsLabel ----
      numPointsLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      numPointsLabel.setName("label39");
      numPointsLabel.setText("Number of Data Points");
      westPanel.add(numPointsLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- numPointsTextField ----
      numPointsTextField.setFont(new Font("Dialog", Font.PLAIN, 13));
      // Parsed with Integer.valueOf, so text such as 101.0 makes the compute fail and draw nothing
      // new.
      numPointsTextField.setText("101");
      westPanel.add(numPointsTextField, new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0.0, 1.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- showdataCheckbox ----
      showdataCheckbox.setFont(new Font("Dialog", Font.PLAIN, 13));
      showdataCheckbox.setText("Show Data");
      // Toggling this box walks only the top canvas's data sets.
      showdataCheckbox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          showDataListener(e);
        }
      });
      westPanel.add(showdataCheckbox, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- multCurvesCheckbox ----
      multCurvesCheckbox.setSelected(true);
      multCurvesCheckbox.setFont(new Font("Dialog", Font.PLAIN, 13));
      multCurvesCheckbox.setText("Multiple Plots");
      westPanel.add(multCurvesCheckbox, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- spacer1 ----
      spacer1.setFont(new Font("Dialog", Font.PLAIN, 13));
      westPanel.add(spacer1, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //======== buttonPanel ========
      {
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.setFont(new Font("Dialog", Font.PLAIN, 13));
        
        //---- computeButton ----
        computeButton.setText("Compute Curve");
        computeButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            computeButtonPressed(e);
          }
        });
        // buttonPanel has its own GridBagLayout. The fixed row 18 puts Compute in columns 0 and 1
        // and Clear in columns 2 and 3 of the same row.
        buttonPanel.add(computeButton, new GridBagConstraints(0, 18, 2, 1, 0.0, 1.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE,
          new Insets(0, 0, 0, 0), 0, 0));
        
        //---- clearButton ----
        clearButton.setText("  Clear Curves  ");
        clearButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            clearCurvesButtonListener(e);
          }
        });
        buttonPanel.add(clearButton, new GridBagConstraints(2, 18, 2, 1, 0.0, 1.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE,
          new Insets(0, 0, 0, 0), 0, 0));
      }
      westPanel.add(buttonPanel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- tutorialButton ----
      tutorialButton.setText("      Tutorial      ");
      // This listener picks a tutorial by chooser index. init also adds tutorialListener to this
      // same button, so a click runs both listeners.
      tutorialButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          tutorialButtonActionPerformed(e);
        }
      });
      // A fixed row of 20 places the tutorial button below the rows placed so far in westPanel.
      westPanel.add(tutorialButton, new GridBagConstraints(0, 20, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    }
    add(westPanel, BorderLayout.WEST);
    
    //======== centerPanel ========
    {
      // Two rows in one column give each canvas half the centre height.
      centerPanel.setLayout(new GridLayout(2, 1));
      centerPanel.setFont(new Font("Dialog", Font.PLAIN, 13));
      centerPanel.setName("panel9");
      
      //---- canvas2 ----
      canvas2.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          plotMouseTopEvent(e);
        }
      });
      canvas2.addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
          plotMouseTopEvent(e);
        }
      });
      centerPanel.add(canvas2);
      
      //---- canvas3 ----
      canvas3.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          plotMouseBottomEvent(e);
        }
      });
      canvas3.addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
          plotMouseBottomEvent(e);
        }
      });
      centerPanel.add(canvas3);
    }
    add(centerPanel, BorderLayout.CENTER);
    
    //======== eastPanel ========
    {
      // 14 rows hold exactly the two bold headers, the two x readouts and five value labels for
      // each plot.
      eastPanel.setLayout(new GridLayout(14, 1));
      eastPanel.setFont(new Font("Dialog", Font.PLAIN, 13));
      eastPanel.setName("panel12");
      
      //---- concentrationLabel ----
      concentrationLabel.setFont(new Font("Dialog", Font.BOLD, 13));
      concentrationLabel.setText("Concentration");
      eastPanel.add(concentrationLabel);
      
      //---- radiusLabel ----
      radiusLabel.setFont(new Font("Dialog", Font.PLAIN, 13));
      radiusLabel.setName("label57");
      radiusLabel.setText("Radius:");
      eastPanel.add(radiusLabel);
      
      //---- c1Label ----
      c1Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      c1Label.setName("label57");
      // Holds a single space until the slider fills it; clearSliderData puts the same single space
      // back.
      c1Label.setText(" ");
      eastPanel.add(c1Label);
      
      //---- c2Label ----
      c2Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      c2Label.setName("label57");
      c2Label.setText(" ");
      eastPanel.add(c2Label);
      
      //---- c3Label ----
      c3Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      c3Label.setName("label57");
      c3Label.setText(" ");
      eastPanel.add(c3Label);
      
      //---- c4Label ----
      c4Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      c4Label.setName("label57");
      c4Label.setText(" ");
      eastPanel.add(c4Label);
      
      //---- c5Label ----
      c5Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      c5Label.setName("label57");
      c5Label.setText(" ");
      eastPanel.add(c5Label);
      
      //---- fractionalLabel ----
      fractionalLabel.setFont(new Font("Dialog", Font.BOLD, 13));
      fractionalLabel.setName("label57");
      fractionalLabel.setText("Fractional Uptake               ");
      eastPanel.add(fractionalLabel);
      
      //---- timeLabel ----
      timeLabel.setFont(new Font("Dialog", Font.PLAIN, 13));
      timeLabel.setName("label57");
      timeLabel.setText("Time:");
      eastPanel.add(timeLabel);
      
      //---- f1Label ----
      f1Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      f1Label.setName("label57");
      f1Label.setText(" ");
      eastPanel.add(f1Label);
      
      //---- f2Label ----
      f2Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      f2Label.setText(" ");
      eastPanel.add(f2Label);
      
      //---- f3Label ----
      f3Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      f3Label.setName("label57");
      f3Label.setText(" ");
      eastPanel.add(f3Label);
      
      //---- f4Label ----
      f4Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      eastPanel.add(f4Label);
      
      //---- f5Label ----
      f5Label.setFont(new Font("Dialog", Font.PLAIN, 13));
      f5Label.setText(" ");
      eastPanel.add(f5Label);
    }
    add(eastPanel, BorderLayout.EAST);
    
    //======== northPanel ========
    {
      northPanel.setLayout(new GridBagLayout());
      northPanel.setFont(new Font("Dialog", Font.PLAIN, 13));
      
      //---- chooserLabel ----
      chooserLabel.setFont(new Font("Dialog", Font.BOLD, 13));
      chooserLabel.setName("label49");
      chooserLabel.setText("Select a spherical diffusion model:");
      northPanel.add(chooserLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- methodChooser ----
      methodChooser.setFont(new Font("Dialog", Font.PLAIN, 13));
      methodChooser.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          methodChooserListener(e);
        }
      });
      northPanel.add(methodChooser, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
      
      //---- debugLabel ----
      debugLabel.setFont(new Font("Dialog", Font.PLAIN, 13));
      debugLabel.setName("label18");
      // This label is both disabled and hidden, so it takes no part in the visible UI.
      debugLabel.setEnabled(false);
      debugLabel.setText("label2");
      debugLabel.setVisible(false);
      northPanel.add(debugLabel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    }
    add(northPanel, BorderLayout.NORTH);
    
    //---- south ----
    add(south, BorderLayout.SOUTH);
  }
	
	/**
	 * Maps chooser indices 0 to 2 to the matching tutorial option; any other index opens nothing.
	 */
	private void tutorialButtonActionPerformed(ActionEvent evt) 
	{	
		int type = methodChooser.getSelectedIndex();
		
		switch (type)
		{
			case 0:
				tutorialListener.pickOptionNumber(0);
				break;
			case 1:
				tutorialListener.pickOptionNumber(1);
				break;
			case 2:
				tutorialListener.pickOptionNumber(2);
				break;
			default:
				break;
		}
			
	}
	
	/**
	 * This method switches between the three different types of curves
	 * which this applet can creates: <br>
	 * 1. Diffusion into an empty sphere from an infinite bath
	 * 2. Diffusion out of a saturated sphere to an infinite bath
	 * 3. Diffusion out of a partially saturated sphere to an infinite bath
	 * @param evt Even that caused this method to be called
	 */
	private void methodChooserListener(ItemEvent evt) {
	
		// Index 0 is uptake into an empty sphere, 1 is release from a uniformly loaded sphere, and
		// anything else is treated as the non-uniform model.
		int type = methodChooser.getSelectedIndex();
		
		if ( type== 0 ) 
		{
			cLabel.setText("Concentration outside Sphere (c)");
			dLabel.setText("Diffusion Coefficient (D)");
			d2Label.setVisible(false);
			d2TextField.setVisible(false);
			fixedTimeCheckbox.setText("Fixed Time for Uptake (t)");
			fixedDistCheckbox.setText("Fixed Dist for Uptake (r)");	
			
			// The radio buttons are hidden, validated and shown again so the layout picks up the
			// size of their new text.
			fixedTimeCheckbox.setVisible(false);
			fixedDistCheckbox.setVisible(false);
			fixedTimeCheckbox.validate();
			fixedDistCheckbox.validate();
			fixedTimeCheckbox.setVisible(true);
			fixedTimeField.setVisible(true);
			fixedDistCheckbox.setVisible(true);					
			fixedDistField.setVisible(true);		
						
			// Models 0 and 1 take their time from fixedTimeField, so the separate t and t0 rows
			// are hidden.
			tLabel.setVisible(false);
			tTextField.setVisible(false);
			t0Label.setVisible(false);
			t0TextField.setVisible(false);
			fractionalLabel.setText("Fractional Uptake             ");
		}	
		else if ( 1 == type ) 
		{
			cLabel.setText("Concentration inside Sphere (c)");
			dLabel.setText("Diffusion Coefficient (D)");
			d2Label.setVisible(false);
			d2TextField.setVisible(false);
			fixedTimeCheckbox.setText("Fixed Time for Release (t)");
			fixedDistCheckbox.setText("Fixed Dist for Release (r)");	
			
			fixedTimeCheckbox.setVisible(false);
			fixedDistCheckbox.setVisible(false);
			fixedTimeCheckbox.validate();
			fixedDistCheckbox.validate();
			fixedTimeCheckbox.setVisible(true);
			fixedTimeField.setVisible(true);
			fixedDistCheckbox.setVisible(true);					
			fixedDistField.setVisible(true);				
						
			tLabel.setVisible(false);
			tTextField.setVisible(false);
			t0Label.setVisible(false);
			t0TextField.setVisible(false);
			fractionalLabel.setText("Fractional Release             ");
		}
		else
		{		
			// The non-uniform model hides the fixed time/distance controls and shows D2, t and t0
			// instead. fixedTimeCheckbox keeps its selection while hidden and is still read during
			// compute, but this model's concentration is always plotted against distance.
			cLabel.setText("Concentration outside Sphere (c)");
			dLabel.setText("Diffusion Coefficient for Release (D1)");
			d2Label.setVisible(true);
			d2TextField.setVisible(true);
			
			fixedTimeCheckbox.setVisible(false);
			fixedTimeField.setVisible(false);
			fixedDistCheckbox.setVisible(false);					
			fixedDistField.setVisible(false);	
						
			tLabel.setVisible(true);
			tTextField.setVisible(true);
			t0Label.setVisible(true);
			t0TextField.setVisible(true);
			fractionalLabel.setText("Fraction of Sphere Filled");
		}
					
		// The east and west panels are validated so the relabelled and re-shown widgets are laid
		// out again.
		fixedTimeCheckbox.validate();
		eastPanel.validate();
		westPanel.validate();
	}
	
	/**
	 * Updates the bottom (time axis) slider and writes the time and up to five curve values into
	 * the f labels. The labels change only while the pointer x lies inside the plot.
	 */
	private void plotMouseBottomEvent(MouseEvent evt)
	{
		// Any value below -0.1 is skipped, so its label keeps its previous text. Values such as 0
		// or -0.05 are still shown.
		double invalidThresh = -0.1;
		int x = evt.getX();
		int y = evt.getY();
		
		this.canvasBottom.saveOldSliderPos();
		this.canvasBottom.updateSlider(x, y);
		
		double xDataCoord = this.canvasBottom.getXValue(x);
		// Indexed 0 to 4, so getColoredYValues must return at least five entries, one for each
		// readout label.
		double[] ys = this.canvasBottom.getColoredYValues(xDataCoord);
		
		if (this.canvasBottom.isSliderInBounds(x))	
		{									
			timeLabel.setText("Time:       " + sliderFormat.format(xDataCoord));
			
			if (ys[0] >= invalidThresh) f1Label.setText("  " + this.sliderFormat.format(ys[0]));
			if (ys[1] >= invalidThresh) f2Label.setText("  " + this.sliderFormat.format(ys[1]));
			if (ys[2] >= invalidThresh) f3Label.setText("  " + this.sliderFormat.format(ys[2]));
			if (ys[3] >= invalidThresh) f4Label.setText("  " + this.sliderFormat.format(ys[3]));
			if (ys[4] >= invalidThresh) f5Label.setText("  " + this.sliderFormat.format(ys[4]));
		}
	}
	
	/**
	 * This method handles applet responses to the mouse movements over the top plotting area.
	 * @param evt The mouse event which caused this method to be called
	 */
	private void plotMouseTopEvent(MouseEvent evt)
	{
		// Like the bottom handler, but the x readout is labelled Time or Radius depending on the
		// model and the fixed-time choice.
		int type = methodChooser.getSelectedIndex();
		double invalidThresh = -0.1;
		
		int x = evt.getX();
		int y = evt.getY();
		
		this.canvasTop.saveOldSliderPos();
		this.canvasTop.updateSlider(x, y);
		
		if (this.canvasTop.isSliderInBounds(x))
		{
			double xDataCoord = this.canvasTop.getXValue(x);
			
			// The top x axis is time only for models 0 and 1 with Fixed Distance selected; the
			// same test in checkParamsAndStartSolver sets the axis itself. For example, model 1
			// with Fixed Distance gives "Time:" and model 2 always gives "Radius:".
			if ((type == 0 || 1 == type) && !this.fixedTimeCheckbox.isSelected())
				radiusLabel.setText("Time:     " + sliderFormat.format(xDataCoord));
			else
				radiusLabel.setText("Radius:   " + sliderFormat.format(xDataCoord));
			
			double[] ys = this.canvasTop.getColoredYValues(xDataCoord);
				
			if (ys[0] >= invalidThresh) c1Label.setText("  " + this.sliderFormat.format(ys[0]));
			if (ys[1] >= invalidThresh) c2Label.setText("  " + this.sliderFormat.format(ys[1]));
			if (ys[2] >= invalidThresh) c3Label.setText("  " + this.sliderFormat.format(ys[2]));
			if (ys[3] >= invalidThresh) c4Label.setText("  " + this.sliderFormat.format(ys[3]));
			if (ys[4] >= invalidThresh) c5Label.setText("  " + this.sliderFormat.format(ys[4]));
		}
	}
	
	/**
	 * Placeholder for mouse movements over the plotting canvas objects; does nothing.
	 * @param evt A MouseEvent.
	 */
	private void plotMouseMovement(MouseEvent evt)
	{
		
	}
		
	/**
     * This method handles applet responses to the showdataCheckbox.
     */
	private void showDataListener(ItemEvent evt)
	{
		// Only the top canvas's sets are visited. Each is one computeButtonPressed created and
		// linked to the bottom curve's arrays; the bottom canvas's own sets are not touched.
		Enumeration eenum = this.canvasTop.getDataSetEnumeration();
		SphericalDataSet set;
		
		while(eenum.hasMoreElements())
		{
			set = (SphericalDataSet)eenum.nextElement();
			
			if (showdataCheckbox.isSelected())
				set.listData();
			else
				set.hideData();
    	}
	}	
	
	/**
	 * Enables the min. and max. time fields only while the manual scaling check box
	 * is selected.
	 * @param evt The item event
	 */
	private void scaleTypeListener(ItemEvent evt)
	{
		if (autoScaleCheckbox.isSelected())
		{
			this.tminTextField.setEnabled(false);
			this.tminTextField.setEditable(false);
			this.tmaxTextField.setEnabled(false);
			this.tmaxTextField.setEditable(false);
		}
		else
		{
			this.tminTextField.setEnabled(true);
			this.tminTextField.setEditable(true);
			this.tmaxTextField.setEnabled(true);
			this.tmaxTextField.setEditable(true);
		}
	}
	
	/**
	 * Removes all of the curves from the top and bottom canvas objects and clears the
	 * slider readouts.
	 * @param evt Action that caused this method to be called.
	 */
	private void clearCurvesButtonListener(ActionEvent evt)
	{	
		// Empties both canvases, repaints them and resets the readouts. lastPlotType is left
		// alone, so the next compute clears again only if the plot type changes.
		canvasTop.clearAllDataSets();
		canvasBottom.clearAllDataSets();
		resetPlottingAreas();
		canvasTop.repaint();
		canvasBottom.repaint();
		clearSliderData();
	}
		
	/**
     * This method handles the applet actions upon the selection of the 'Compute Curve'
     * button. If the "Multiple Plots" checkbox is not checked, or the curve type changed, 
     * all of the current plottings will be removed from the canvas and only the newly 
     * computed curve will be placed on the canvas.
     * @param evt An action event.
     */
	private void computeButtonPressed(ActionEvent evt) 
	{
		// Plot-type code = chooser index * 2 + (1 for fixed time, 0 for fixed distance). Index 1
		// with fixed time gives 3 and with fixed distance gives 2; index 2 with fixed time gives
		// 5. Every pair gives a different code, so changing either the model or the radio forces a
		// clear.
		boolean clearPlots = false;
		int timeOrDist = 0;
		
		if (fixedTimeCheckbox.isSelected())
			timeOrDist = 1; // Time
		else
			timeOrDist = 0; // Dist
			
		if (lastPlotType != methodChooser.getSelectedIndex()*2 + timeOrDist)
		{
			clearPlots = true;
			lastPlotType = methodChooser.getSelectedIndex()*2 + timeOrDist;
		}	
		// Clearing happens before any parsing, so a compute whose fields fail to parse still
		// leaves both plots empty.
		if (!this.multCurvesCheckbox.isSelected() || clearPlots)
		{
			clearSliderData();		
			this.canvasTop.clearAllDataSets();
			this.canvasBottom.clearAllDataSets();
			resetPlottingAreas();		
		}
		
		
		// The solver keeps its results in static state, so the arrays are read immediately after
		// the run. The top set gets the concentration curve and the bottom set the uptake curve,
		// both sized by the same getNumPoints.
		if (checkParamsAndStartSolver())
		{
			double[] x1 = SphericalSolver.getConcDataX();
			double[] y1 = SphericalSolver.getConcDataY();
			int n1 = SphericalSolver.getNumPoints();
			
			double[] x2 = SphericalSolver.getUptakeDataX();
			double[] y2 = SphericalSolver.getUptakeDataY();
			int n2 = SphericalSolver.getNumPoints();
			
			SphericalDataSet set1 = new SphericalDataSet();
			SphericalDataSet set2 = new SphericalDataSet();
			
			set1.addData(n1, x1, y1);
			set2.addData(n2, x2, y2);
			// Each set holds the other plot's arrays, so either curve can refer to its partner.
			set1.setAssociatedDataSet(x2, y2);
			set2.setAssociatedDataSet(x1, y1);
			
			// Only the top set records the solver parameters, the 1-based model number and the
			// fixed-time flag.
			set1.setParams(SphericalSolver.getParams(), methodChooser.getSelectedIndex() + 1, 
					this.fixedTimeCheckbox.isSelected());
			
			canvasTop.addDataSet(set1);
			canvasBottom.addDataSet(set2);
			canvasTop.repaint();
			canvasBottom.repaint();
		}	
	}
	
	/**
	 * This method clears out the plot area text where the concentrations and fractional uptakes
	 * are indicated as the user moves the mouse across the area.
	 */
	private void clearSliderData()
	{
		// Restores the same text the readout labels had when initComponents built them.
		this.radiusLabel.setText("Radius:");
		this.timeLabel.setText("Time:");
		this.c1Label.setText(" ");
		this.c2Label.setText(" ");
		this.c3Label.setText(" ");
		this.c4Label.setText(" ");
		this.c5Label.setText(" ");
		this.f1Label.setText(" ");
		this.f2Label.setText(" ");
		this.f3Label.setText(" ");
		this.f4Label.setText(" ");
		this.f5Label.setText(" ");
	}
	
	/**
     * This method will try and validify all of the fields and then start the solver, unless
     * one of the field values cannot be parsed, in which case false will be returned.
     * @return True if the solver was run, or false if a field value was invalid.
     */
    private boolean checkParamsAndStartSolver() 
    {
		// r and d2 start at 0 so that the branch that does not read them still passes zeros to the
		// solver.
		double tmin, tmax, c, d, t, t0, a, r=0, d2=0;
        int numPts, type;
		boolean fixedTime;
		
		type = this.methodChooser.getSelectedIndex();
		
        try 
        {
            // Every one of these fields is parsed for every model, including hidden ones and the
            // min/max fields under automatic scaling. Bad text in any of them makes the whole
            // compute fail.
            tmin = Double.valueOf(tminTextField.getText()).doubleValue();
            tmax = Double.valueOf(tmaxTextField.getText()).doubleValue();
            c = Double.valueOf(cTextField.getText()).doubleValue();
			d = Double.valueOf(dTextField.getText()).doubleValue();
			t = Double.valueOf(tTextField.getText()).doubleValue();
			t0 = Double.valueOf(t0TextField.getText()).doubleValue();
			a = Double.valueOf(aTextField.getText()).doubleValue();
            numPts = Integer.valueOf(numPointsTextField.getText()).intValue();
			fixedTime = fixedTimeCheckbox.isSelected();
			
			// Model 2 parses D2, t and t0 from their own fields. Models 0 and 1 replace t with
			// fixedTimeField and read r from fixedDistField.
			if ((type != 0 && 1 != type)) { // NonUniformContaminated
				d2 = Double.valueOf(d2TextField.getText()).doubleValue();
				t = Double.valueOf(tTextField.getText()).doubleValue();
				t0 = Double.valueOf(t0TextField.getText()).doubleValue();
			}
			else {
				r = Double.valueOf(fixedDistField.getText()).doubleValue();
				t = Double.valueOf(fixedTimeField.getText()).doubleValue();
			}
        } 
		catch (Exception e) 
		{
			// Any parse failure is printed and returns false before any solver call, so no new
			// parameters are set and no curve is added.
			System.out.println("In exception handler: " + e);
			return false;
		}
				
		// Now that we've validified all of the field, start up the solver
		switch (type)
		{
		// The concentration takes the first slot for uptake and the second for release. D takes
		// the fourth slot for models 0 and 1, while model 2 puts it in the fifth with D2 in the
		// sixth and passes r as 0. The next-to-last argument is the 1-based model number.
		case 0: // Empty Sphere Problems
			SphericalSolver.setParams(c, 0.0, a, d, 0.0, 0.0, t, t0, r, numPts, 1, fixedTime);
			this.canvasBottom.setTitle("Fractional Uptake");
			break;
			
		case 1: // Uniform Contaminated Sphere Problems
            SphericalSolver.setParams(0.0, c, a, d, 0.0, 0.0, t, t0, r, numPts, 2, fixedTime);
			this.canvasBottom.setTitle("Fractional Release");
			break;

		case 2:
			SphericalSolver.setParams(c, 0.0, a, 0.0, d, d2, t, t0, 0.0, numPts, 3, fixedTime);
			this.canvasBottom.setTitle("Fraction of Sphere Filled");
			break;
		default:
			break;
		}
		
		// Sets only the readout prefix; plotMouseTopEvent appends the value later using the same
		// test.
		if ((type == 0 || 1 == type)  && !fixedTime) // If we're plotting a time curve
			this.radiusLabel.setText("Time:     ");
		else
			this.radiusLabel.setText("Radius:   ");
			
		// With manual scaling, the typed range is sent to the solver. Otherwise the solver picks
		// its own range and that range is read back, so the canvas axes match the computed data.
		if (this.manScaleCheckbox.isSelected())
		{
			SphericalSolver.setTimeRange(tmin, tmax);
		}
		else
		{
			SphericalSolver.autoSetTimeRange();
			tmin = SphericalSolver.getMinTimeValue();
			tmax = SphericalSolver.getMaxTimeValue();
		}
		
		// Time curves use the time range on the top x axis; otherwise the axis runs from the
		// centre to the radius, for example 0 to 1.0 for the default a.
		if (!fixedTime && 2 != type) // If we're plotting a time curve
		{
			this.canvasTop.setXMinCoord(tmin);
			this.canvasTop.setXMaxCoord(tmax);
			this.canvasTop.setXAxisLabel("Time");
		}
		else
		{
			this.canvasTop.setXMinCoord(0);
			this.canvasTop.setXMaxCoord(a);
			this.canvasTop.setXAxisLabel("Distance from Center");
		}
				
		// The bottom plot always has time on its x axis, so it takes the range in both cases.
		this.canvasBottom.setXMinCoord(tmin);
		this.canvasBottom.setXMaxCoord(tmax);
		
		// The solver runs only after all parameters, the range and the axes are set;
		// computeButtonPressed then reads its arrays.
		SphericalSolver.runSolver();
		
		return true;
	}
	
	/** Hook for resetting the plotting areas; currently does nothing. */
	private void resetPlottingAreas()
	{
	}
	
	/**
    * TutorialButtonListener allows you to open the relevant tutorial for
    * the applet.
    */
    public class TutorialButtonListener implements ActionListener {
        /**
         * Builds a tutorial address from the applet's code base when created and can also open one
         * of three model-specific documents.
         */
        private String target;
        private URL u;
        private Applet app;

        /**
         * If the joined address is malformed, the error is printed and u stays null.
         */
        public TutorialButtonListener(Applet applet) {
            app = applet;
            try{
                u = new URL(app.getCodeBase() + "tutorials/Diffusion.Uptake.Tutorial.htm");
            }catch(MalformedURLException malURL){
                System.out.println("Error "+ malURL);
            }
        }

        /**
         * getAppletContext here is the enclosing applet's own method, not app's; init passes that
         * same applet, so both refer to one object. "_blank" asks the context to show the page in
         * a new window.
         */
        public void actionPerformed(ActionEvent e) {
            getAppletContext().showDocument(u, "_blank");
        }
        
        /**
         * Maps 0, 1 and 2 to the uptake, release and non-uniform tutorials and opens them through
         * openWebpage; any other number does nothing.
         */
        public void pickOptionNumber(int n) {
            switch(n){
                case 0:
                    openWebpage("http://applets.example/gw_applets/spherical/tutorials/Diffusion_Uptake_Tutorial.pdf");
                    break;
                case 1:
                    openWebpage("http://applets.example/gw_applets/spherical/tutorials/Diffusion_Release_Tutorial.pdf");
                    break;
                case 2:
                    openWebpage("http://applets.example/gw_applets/spherical/tutorials/Diffusion_Release_NonUniformCont_Tutorial.pdf");
                    break;
                default: break;
            }
        }
    }
}
