/*
 * Draws a vertical slider line over the plot with XOR painting and reads the curve values under
 * it. getXValue turns a pixel column into a data x; getColoredYValues then samples up to five data
 * sets at that x. Call saveOldSliderPos before updateSlider, so the previous line can be erased.
 */
import java.awt.Graphics;
import java.util.Enumeration;

public class SphericalPlotCanvas extends PlotCanvas
{

protected int sliderPos;
protected int oldSliderPos;
protected double [] curveYVals;
protected final int MAX_COLORED_CURVES = 5;

public SphericalPlotCanvas()
{
    super();
    sliderPos = -1;
    curveYVals = new double[MAX_COLORED_CURVES];
};

public void paint(Graphics g)
{
    super.paint(g);
    // A full repaint wipes the XOR line, so -1 marks that no slider is on screen.
    sliderPos = -1;
}

public double getXValue(int x)
{
    return (x-(horzBorderWidth+horzAxisMarginWidth+yAxisLabelWidth))*(xMaxCoord-xMinCoord) /
                    (width-2*horzBorderWidth-horzAxisMarginWidth-rightBuffer-yAxisLabelWidth) + xMinCoord;
};

public void saveOldSliderPos()
{
    oldSliderPos = sliderPos;
}

public void updateSlider(int x, int y)
{
    Graphics g;
    //if x is outside of plot area return
    if (x < horzBorderWidth + yAxisLabelWidth || x > width-horzBorderWidth)
        return;
    else
    {
        g = getGraphics();
        //erase the old slider and draw the new one
        g.setXORMode(bgColor);
        g.drawLine(x,vertBorderWidth+topTitleBuffer,x,height-vertBorderWidth-xAxisLabelWidth);
        if (-1 != oldSliderPos)
            g.drawLine(oldSliderPos, vertBorderWidth+topTitleBuffer, oldSliderPos, height-vertBorderWidth-xAxisLabelWidth);
        sliderPos=x;
        g.setPaintMode();
        g.dispose();
    };
};

public boolean isSliderInBounds(int x)
{
    if (x < horzBorderWidth + yAxisLabelWidth || x > width-horzBorderWidth)
        return false;
    else
        return true;
}

public double[] getColoredYValues(double x)
{
    int count;
    Enumeration enumer = data.elements();

    // Slots are filled in data-set order; unused slots get -Double.MAX_VALUE, the same no-value
    // marker findYValueForX returns.
    for (count = 0; count < MAX_COLORED_CURVES && enumer.hasMoreElements(); count++)
    {
        SphericalDataSet set = (SphericalDataSet) enumer.nextElement();
        curveYVals[count] = set.findYValueForX(x);
    }
    for (; count < MAX_COLORED_CURVES ; count++)
        curveYVals[count] = -Double.MAX_VALUE;

    // The same array is returned each time, so the next call overwrites it.
    return curveYVals;
}

};
