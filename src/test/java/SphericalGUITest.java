/*
 * Starts the full program before each test, with the applet in a Frame and its stub in place, and
 * disposes every frame afterwards. Helpers reach private fields of the GUI by reflection and then
 * act as a user would: clicking buttons, choosing a model, typing into text fields and clicking
 * the plots. The tests check the model chooser, the computed curves, when multiple curves are kept
 * or cleared, the clear button, the slider readouts, the data windows, manual and automatic time
 * scaling, and the tutorial link. Many of the expected values rest on the default D = 0.1 and a =
 * 1.
 */
import static org.junit.Assert.*;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the program as main joins it: the applet in a Frame, its RunAppletStub set before init
 * and start.
 */
public class SphericalGUITest
{
	private Frame frame;
	private SphericalGUI gui;

	@Before
	public void startProgram()
	{
		frame = new Frame("Spherical Diffusion GUI");
		frame.setLayout(new GridLayout(1, 0));
		frame.setSize(1600, 900);
		gui = new SphericalGUI();
		frame.add(gui);
		// The stub is set before init, so anything init resolves against the code base, such as
		// the logo that the first test checks, can find it.
		gui.setStub(new RunAppletStub(frame, gui, "standalone-applet", ""));
		gui.init();
		gui.start();
		frame.setVisible(true);
	}

	@After
	public void closeProgram()
	{
		// Every frame is disposed, including any data windows that showData opened, so no window
		// carries over into the next test.
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	/** Reads a private field of obj by name. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object obj, String name) throws Exception
	{
		// getDeclaredField looks only in the object's own class, so the named field must be
		// declared there and not in a superclass.
		Field f = obj.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(obj);
	}

	/** Clicks the named button, check box or radio button as a user would. */
	void click(String name) throws Exception
	{
		((AbstractButton) field(gui, name)).doClick();
	}

	JTextField text(String name) throws Exception
	{
		return field(gui, name);
	}

	/** Selects a model on the chooser and hands the change to its item listener. */
	void choose(int index) throws Exception
	{
		Choice chooser = field(gui, "methodChooser");
		chooser.select(index);
		// Choice.select does not fire item events, so each listener is called directly with a
		// SELECTED event for the chosen item.
		for (ItemListener l : chooser.getItemListeners())
			l.itemStateChanged(new ItemEvent(chooser, ItemEvent.ITEM_STATE_CHANGED, chooser.getItem(index), ItemEvent.SELECTED));
	}

	void compute() throws Exception
	{
		click("computeButton");
	}

	/** The data sets of the named canvas, in the order they were added. */
	List<SphericalDataSet> sets(String canvas) throws Exception
	{
		// Collections.list copies the enumeration into a list, keeping the order in which the sets
		// were added.
		return Collections.list(((PlotCanvas) field(gui, canvas)).getDataSetEnumeration());
	}

	SphericalDataSet last(String canvas) throws Exception
	{
		List<SphericalDataSet> all = sets(canvas);
		return all.get(all.size() - 1);
	}

	String label(String name) throws Exception
	{
		return ((JLabel) field(gui, name)).getText();
	}

	boolean visible(String name) throws Exception
	{
		return ((JComponent) field(gui, name)).isVisible();
	}

	/** Clicks the named plot at x, once it has been painted and so knows its size. */
	SphericalPlotCanvas clickPlot(String name, int x) throws Exception
	{
		SphericalPlotCanvas plot = field(gui, name);
		// The click is translated using the plot's size, so this waits up to 200 times 25 ms, 5
		// seconds in all, for layout to give the plot a width.
		for (int i = 0; i < 200 && plot.getWidth() == 0; i++)
			Thread.sleep(25);
		plot.dispatchEvent(new MouseEvent(plot, MouseEvent.MOUSE_CLICKED, 0, 0, x, 100, 1, false));
		return plot;
	}

	/** The value printed after the label in a data window's parameter listing. */
	static String listed(SphericalDataSet set, String label)
	{
		// Component 0 of the data window is the parameter listing; the value is whatever follows
		// the first "= " on the matching line.
		for (String line : ((TextArea) set.dataframe.getComponent(0)).getText().split("\n"))
			if (line.startsWith(label))
				return line.substring(line.indexOf("= ") + 2);
		return null;
	}

	@Test
	public void startShowsModelsLogoAndShippedTutorial() throws Exception
	{
		Choice chooser = field(gui, "methodChooser");
		assertEquals(3, chooser.getItemCount());

		ImagePanel credit = field(gui, "creditPanel");
		assertFalse(credit.error);
		assertNotNull(credit.image);
		// The logo is expected to load from the code base with a width of 49 pixels.
		assertEquals(49, credit.image.getWidth(null));
		// a code base without the logo shows the error box
		URL empty = Files.createTempDirectory("codebase").toUri().toURL();
		// This stub overrides getCodeBase to point at an empty temporary folder, so a new
		// ImagePanel finds no logo and sets its error flag.
		gui.setStub(new RunAppletStub(frame, gui, "standalone-applet", "") {
			public URL getCodeBase() { return empty; }
		});
		assertTrue(new ImagePanel(gui).error);

		// The tutorial address must resolve to a file that exists on disk and holds the tutorial
		// page.
		URL u = field(field(gui, "tutorialListener"), "u");
		File page = new File(u.toURI());
		assertTrue(page.isFile());
		assertTrue(new String(Files.readAllBytes(page.toPath())).contains("<title>Diffusion Uptake Tutorial</title>"));
	}

	@Test
	public void chooseModel() throws Exception
	{
		// Index 2 is the third model, which shows the D2, t and t0 fields and hides both fixed
		// choices.
		choose(2);
		assertTrue(visible("d2TextField") && visible("tTextField") && visible("t0TextField"));
		assertFalse(visible("fixedTimeCheckbox") || visible("fixedDistCheckbox"));
		assertFalse(visible("fixedTimeField") || visible("fixedDistField"));
		assertEquals("Fraction of Sphere Filled", label("fractionalLabel"));

		choose(1);
		assertEquals("Concentration inside Sphere (c)", label("cLabel"));
		// trim is needed because the release model's label carries padding.
		assertEquals("Fractional Release", label("fractionalLabel").trim());
		assertFalse(visible("d2TextField") || visible("tTextField") || visible("t0TextField"));
		assertTrue(visible("fixedTimeCheckbox") && visible("fixedDistField"));
	}

	@Test
	public void computeCurve() throws Exception
	{
		PlotCanvas top = field(gui, "canvasTop");
		text("cTextField").setText("2.5");
		compute();
		assertEquals(1, sets("canvasTop").size());
		assertEquals(1, sets("canvasBottom").size());
		// the concentration at r = a is the bath's
		assertEquals(2.5, last("canvasTop").getYDataPoints()[100], 1e-9);

		click("fixedDistCheckbox");
		compute();
		assertEquals("Time", top.getXAxisLabel());

		// model 3 hides the Fixed Distance choice and plots against distance all the same
		choose(2);
		compute();
		assertEquals("Fraction of Sphere Filled", ((PlotCanvas) field(gui, "canvasBottom")).getTitle());
		assertEquals("Distance from Center", top.getXAxisLabel());
		// The 101 radii run in steps of 0.01, and point 0 reads 0.01 rather than 0 because it is
		// copied from point 1.
		double[] radii = last("canvasTop").getXDataPoints();
		assertEquals(0.01, radii[0], 1e-9);
		assertEquals(1.0, radii[100], 1e-9);

		// With D empty, compute adds no curve, so the one curve from the previous run remains.
		text("dTextField").setText("");
		compute();
		assertEquals(1, sets("canvasTop").size());
	}

	@Test
	public void multiplePlotsClearOnlyOnAChangeOfKind() throws Exception
	{
		compute();
		compute();
		// Multiple curves are on at the start, so a second run of the same kind adds a curve
		// instead of replacing it.
		assertEquals(2, sets("canvasTop").size());
		assertEquals(2, sets("canvasBottom").size());
		choose(1);
		compute();
		assertEquals(1, sets("canvasTop").size());
		compute();
		assertEquals(2, sets("canvasTop").size());
		click("fixedDistCheckbox");
		compute();
		// Switching to Fixed Distance changes what the top plot is drawn against, so the curves
		// are cleared even though the model is the same.
		assertEquals(1, sets("canvasTop").size());
		compute();
		// This click turns multiple curves off, after which each run replaces the curve on both
		// plots.
		click("multCurvesCheckbox");
		compute();
		assertEquals(1, sets("canvasTop").size());
		assertEquals(1, sets("canvasBottom").size());
	}

	@Test
	public void clearCurves() throws Exception
	{
		compute();
		// Clicks on both plots fill the readouts, so the clear button has something to reset.
		clickPlot("canvasTop", 400);
		clickPlot("canvasBottom", 400);
		assertNotEquals("Time:", label("timeLabel"));
		click("clearButton");
		assertEquals(0, sets("canvasTop").size());
		assertEquals(0, sets("canvasBottom").size());
		assertEquals("Radius:", label("radiusLabel"));
		assertEquals("Time:", label("timeLabel"));
		assertEquals(" ", label("c1Label"));
		assertEquals(" ", label("f1Label"));
	}

	@Test
	public void sliderReadout() throws Exception
	{
		compute();
		SphericalPlotCanvas bottom = clickPlot("canvasBottom", 400);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(7);
		// The expected readout is the time that the plot maps pixel 400 to, printed with up to
		// seven fraction digits after a run of spaces.
		double t = bottom.getXValue(400);
		assertEquals("Time:       " + nf.format(t), label("timeLabel"));
		// the fractional uptake at t, D = 0.1 and a = 1: 1 - 6/pi^2 sum exp(-D n^2 pi^2 t/a^2)/n^2
		double sum = 0;
		for (int n = 1; n < 1000; n++)
			sum += Math.exp(-0.1 * n * n * Math.PI * Math.PI * t) / (n * n);
		// The series is cut off after 999 terms, which is far more than is needed to meet the 1e-3
		// tolerance.
		assertEquals(1 - 6 / (Math.PI * Math.PI) * sum, nf.parse(label("f1Label").trim()).doubleValue(), 1e-3);

		String time = label("timeLabel"), value = label("f1Label");
		// A click at x = 2 leaves both readouts showing exactly what they showed before.
		clickPlot("canvasBottom", 2);
		assertEquals(time, label("timeLabel"));
		assertEquals(value, label("f1Label"));
	}

	@Test
	public void showData() throws Exception
	{
		text("cTextField").setText("3.5");
		compute();
		click("showdataCheckbox");
		SphericalDataSet set = last("canvasTop");
		assertTrue(set.dataframe.isVisible());
		assertTrue(((TextArea) set.dataframe.getComponent(0)).getText().contains("Diffusion into empty sphere from infinite bath"));
		assertEquals("3.5", listed(set, "Concentration outside Sphere:"));
		assertEquals("0.0", listed(set, "Concentration inside Sphere:"));
		// a header and the rows from point 1 on
		assertEquals(101, ((TextArea) set.dataframe.getComponent(1)).getText().split("\n").length);
		click("showdataCheckbox");
		assertFalse(set.dataframe.isVisible());
		// an associated curve one point short lists no rows
		set.setAssociatedDataSet(new double[100], new double[100]);
		set.listData();
		assertEquals(1, ((TextArea) set.dataframe.getComponent(1)).getText().split("\n").length);

		// In the release model, the value typed into c becomes the inside concentration and the
		// outside one becomes 0.
		choose(1);
		text("cTextField").setText("2.5");
		compute();
		click("showdataCheckbox");
		set = last("canvasTop");
		assertEquals("2.5", listed(set, "Concentration inside Sphere:"));
		assertEquals("0.0", listed(set, "Concentration outside Sphere:"));
	}

	@Test
	public void timeScaling() throws Exception
	{
		// The time range fields stay disabled until manual scaling is chosen.
		assertFalse(text("tminTextField").isEnabled());
		assertFalse(text("tmaxTextField").isEnabled());
		click("manScaleCheckbox");
		assertTrue(text("tminTextField").isEnabled() && text("tminTextField").isEditable());
		assertTrue(text("tmaxTextField").isEnabled() && text("tmaxTextField").isEditable());
		text("tminTextField").setText("5");
		compute();
		PlotCanvas bottom = field(gui, "canvasBottom");
		assertEquals(5.0, bottom.getXMinCoord(), 0);
		assertEquals(10.0, bottom.getXMaxCoord(), 0);
		double[] times = last("canvasBottom").getXDataPoints();
		// From 5 to 10 over 101 points the step is 0.05, so point 1 is at 5.05, and point 0 takes
		// that same value.
		assertEquals(5.05, times[1], 1e-9);
		assertEquals(times[1], times[0], 0);
		assertEquals(10.0, times[100], 1e-9);

		click("autoScaleCheckbox");
		assertFalse(text("tminTextField").isEnabled() || text("tminTextField").isEditable());
		assertFalse(text("tmaxTextField").isEnabled() || text("tmaxTextField").isEditable());
		compute();
		// D = 0.1 and a = 1 by default
		assertEquals(0.0, bottom.getXMinCoord(), 0);
		// The automatic top is the time at which exp(-D pi^2 t/a^2) falls to 0.05: -ln(0.05) /
		// (0.1 pi^2), which is about 3.035.
		assertEquals(-Math.log(0.05) / (0.1 * Math.PI * Math.PI), bottom.getXMaxCoord(), 1e-9);
		// The step is then about 0.0304, and point 0 copies point 1, so it lies within 0.04 of
		// zero.
		assertEquals(0.0, last("canvasBottom").getXDataPoints()[0], 0.04);
	}

	@Test
	public void tutorialButtonShowsShippedPage() throws Exception
	{
		Object listener = field(gui, "tutorialListener");
		AbstractButton button = field(gui, "tutorialButton");
		assertTrue(Arrays.asList(button.getActionListeners()).contains(listener));
		// The listener's address must be the tutorial page resolved from the classpath.
		assertEquals(SphericalGUI.class.getResource("/tutorials/Diffusion.Uptake.Tutorial.htm").toString(),
				field(listener, "u").toString());
	}
}
