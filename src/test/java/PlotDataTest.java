/*
 * Checks that DataSet refuses bad input without losing what it holds, that SphericalDataSet
 * replaces its first point and looks up y by straight-line interpolation, that PlotCanvas colours
 * sets by the order they are added and widens its bounds to fit them, and that paint rescales the
 * top of the y range only while autoscaling is on.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The data sets and the plot canvas that the two plots rest on. */
public class PlotDataTest
{
	/**
	 * Y[0] is NaN, so the SphericalDataSet test shows point 0 being overwritten: it expects point
	 * 0 to read as point 1's values, x = 2 and y = 10.
	 */
	static final double[] X = {0, 2, 4, 6}, Y = {Double.NaN, 10, 20, 40};

	@Test
	public void addDataRefusesBadInput()
	{
		DataSet set = new DataSet();
		assertTrue(set.addData(4, X, Y));
		// A negative count is refused, and the four points from the accepted call remain.
		assertFalse(set.addData(-1, X, Y));
		assertEquals(4, set.getNumDataPoints());
		assertFalse(set.addData(2, null, Y));
		assertFalse(set.addData(2, X, null));
		// A count of 5 is more than the four values each array holds.
		assertFalse(set.addData(5, X, Y));
		assertEquals(4, set.getNumDataPoints());
	}

	@Test
	public void sphericalDataSetCopiesPointZeroAndLooksUpY()
	{
		SphericalDataSet set = new SphericalDataSet();
		set.addData(4, X, Y);
		assertEquals(2, set.getXDataPoints()[0], 0);
		assertEquals(10, set.getYDataPoints()[0], 0);
		assertEquals(10, set.getMinY(), 0);
		assertEquals(40, set.getMaxY(), 0);

		// x = 3 is halfway between (2, 10) and (4, 20), giving 15; x = 5.5 is three quarters of
		// the way from (4, 20) to (6, 40), giving 20 + 0.75 * 20 = 35.
		assertEquals(15, set.findYValueForX(3), 1e-12);
		assertEquals(35, set.findYValueForX(5.5), 1e-12);
		// at the first point, and outside the data from the first two distinct points
		assertEquals(10, set.findYValueForX(2), 1e-12);
		// The slope from (2, 10) to (4, 20) is 5, so x = 8 gives 10 + 6 * 5 = 40.
		assertEquals(40, set.findYValueForX(8), 1e-12);
		set.addData(0, X, Y);
		// With no points left, the lookup returns -Double.MAX_VALUE.
		assertEquals(-Double.MAX_VALUE, set.findYValueForX(3), 0);
		assertFalse(set.addData(2, null, Y));
	}

	@Test
	public void plotColoursByOrderAndGrowsItsBounds()
	{
		PlotCanvas plot = new PlotCanvas();
		// The seventh set is expected to be black as well, and the white each set carries is
		// replaced when it is added.
		Color[] colours = {Color.blue, Color.red, new Color(153, 0, 153), new Color(0, 102, 0),
				new Color(153, 153, 0), Color.black, Color.black};
		for (int i = 0; i < colours.length; i++)
		{
			DataSet set = new DataSet();
			set.addData(2, new double[]{i, i + 1}, new double[]{-i, 2 * i});
			set.setColor(Color.white);
			plot.addDataSet(set);
			assertEquals(colours[i], set.getColor());
		}
		// This set lies inside the bounds the seven sets gave (x 0 to 7 from the last set, y -6 to
		// 12), so adding it changes none of them.
		DataSet inside = new DataSet();
		inside.addData(2, new double[]{1, 2}, new double[]{0, 1});
		plot.addDataSet(inside);
		assertEquals(0, plot.getXDataMinCoord(), 0);
		assertEquals(7, plot.getXDataMaxCoord(), 0);
		assertEquals(-6, plot.getYDataMinCoord(), 0);
		assertEquals(12, plot.getYDataMaxCoord(), 0);

		plot.clearAllDataSets();
		// Clearing resets each bound to the extreme value that any real data would replace.
		assertEquals(Double.MAX_VALUE, plot.getXDataMinCoord(), 0);
		assertEquals(-Double.MAX_VALUE, plot.getYDataMaxCoord(), 0);
	}

	@Test
	public void paintAutoscalesTheTopOfTheYRange()
	{
		PlotCanvas plot = new PlotCanvas();
		plot.setSize(400, 300);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		plot.paint(image.getGraphics());
		// With no data, paint leaves the top of the y range at 1.
		assertEquals(1.0, plot.getYMaxCoord(), 0);

		DataSet set = new DataSet();
		set.addData(2, new double[]{0, 1}, new double[]{-3, 5});
		plot.addDataSet(set);
		plot.paint(image.getGraphics());
		assertEquals(5.0, plot.getYMaxCoord(), 0);
		// The top rises to the data's maximum of 5, but the bottom stays at 0 rather than dropping
		// to -3.
		assertEquals(0.0, plot.getYMinCoord(), 0);

		plot.setAutoScaleStatus(false);
		plot.setYMaxCoord(2.0);
		plot.paint(image.getGraphics());
		assertEquals(2.0, plot.getYMaxCoord(), 0);
	}
}
