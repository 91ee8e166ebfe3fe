import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

public class PlotCanvas extends Canvas implements Serializable {
// General class description:
// -------------------------
// This class is designed to do generic x-y plots.  It can accept several
// data sets and graph them all at once.

// Internal variables for the sizing and scaling of the components on the screen:
// ----------------
    protected Color bgColor, axisColor, titleColor, axisLabelColor, borderColor;
    protected int width, height, horzBorderWidth, vertBorderWidth;
    protected int horzAxisMarginWidth, vertAxisMarginWidth, xAxisLabelWidth;
    protected int yAxisLabelWidth, topBuffer, rightBuffer, topTitleBuffer;
    protected int axisWidth;
    protected boolean drawXAxisHashMarks = true, drawYAxisHashMarks = true;
    /**
     * Only numYAxisHashMarks is set from the default in the constructor; the x count takes it
     * here.
     */
    protected int numYAxisHashMarks, numXAxisHashMarks = DEFAULT_NUM_HASH_MARKS;
    protected boolean autoScaleForData;
    protected double xMinCoord, xMaxCoord, yMinCoord, yMaxCoord;
    protected double xDataMinCoord, xDataMaxCoord, yDataMinCoord, yDataMaxCoord;
    protected String title, xAxisLabel, yAxisLabel;

    protected Vector data;      // Set of DataSets
    protected int numDataSets;  // How many are we keeping track of?
    
    protected NumberFormat nf; 
    protected int minYLabelFractionDigits;
    protected int maxYLabelFractionDigits;
    protected int minXLabelFractionDigits;
    protected int maxXLabelFractionDigits;
    
    protected FontMetrics fontMetrics;
    
    // Default settings
    protected static final int DEFAULT_AXIS_WIDTH = 2;
    protected static final int DEFAULT_NUM_HASH_MARKS = 4;
    protected static final int MAX_NUM_DATA_SETS = 25;
    
    
    /////////////////////////////////////////////////////////////////////
    // Default Constructor
    /////////////////////////////////////////////////////////////////////
    public PlotCanvas() {
        super();
        
        // Sizing
        numYAxisHashMarks = DEFAULT_NUM_HASH_MARKS;
        horzBorderWidth = 0;
        vertBorderWidth = 0;
        horzAxisMarginWidth = 10;
        vertAxisMarginWidth = 10;
        xAxisLabelWidth = 30;
        yAxisLabelWidth = 0;
        topBuffer = 10;
        rightBuffer = 10;
        topTitleBuffer = 20;
        // Called before the canvas is laid out, so width and height are normally 0 until paint
        // refreshes them.
        updateSize();
        axisWidth = DEFAULT_AXIS_WIDTH;
        autoScaleForData = true;

        // Scaling
        xMinCoord = 0.0;
        xMaxCoord = 1.0;
        yMinCoord = 0.0;
        yMaxCoord = 1.0;
        // The data bounds start inverted so the first addDataSet takes its values straight from
        // that set.
        xDataMinCoord = java.lang.Double.MAX_VALUE;
        xDataMaxCoord = -java.lang.Double.MAX_VALUE;
        yDataMinCoord = java.lang.Double.MAX_VALUE;
        yDataMaxCoord = -java.lang.Double.MAX_VALUE;

        // Colors
        bgColor = Color.white;
        axisColor = Color.black;
        titleColor = Color.black;
        axisLabelColor = Color.black;
        borderColor = Color.white;

        // Labels
        title = new String( "Plot Title" );
        xAxisLabel = new String( "Horizontal Axis Label" );
        yAxisLabel = new String( "Vertical Axis Label" );
        minXLabelFractionDigits = 0;
        minYLabelFractionDigits = 2;
        maxXLabelFractionDigits = 2;
        maxYLabelFractionDigits = 2;
        nf = NumberFormat.getInstance();
        
        // Data Sets
        data = new Vector(10,2);        // Start with 10 elements, and increment by 2
                                        // when running out of elements ...
        numDataSets = 0;
    }
    

    /**
     * Colors are assigned by insertion order, so any color set on d beforehand is overwritten;
     * sets beyond the fifth are all black.
     */
    public void addDataSet( DataSet d ) {
    // PRE:  d is a valid DataSet
    // POST: d is given a color based on its position and added to the
    //        Vector of DataSets.

        switch( numDataSets ) {
            case 0:
                d.setColor( Color.blue );
                break;
            case 1:
                d.setColor( Color.red );
                break;
            case 2:
                d.setColor( new Color( 153, 0, 153 ) );
                break;
            case 3:
                d.setColor( new Color( 0, 102, 0 ) );
                break;
            case 4:
                d.setColor( new Color( 153, 153, 0 ) );
                break;
            default:
                d.setColor( Color.black );
                break;
        }
        data.addElement( d );
        numDataSets++;
        
        // The bounds only grow; clearAllDataSets is the only way to shrink them again.
        xDataMinCoord = Math.min(xDataMinCoord, d.getMinX());
        xDataMaxCoord = Math.max(xDataMaxCoord, d.getMaxX());
        yDataMinCoord = Math.min(yDataMinCoord, d.getMinY());
        yDataMaxCoord = Math.max(yDataMaxCoord, d.getMaxY());
    }
    
    
    /**
     * The axis range is reset to 0 to 1 here as well as the data bounds.
     */
    public void clearAllDataSets() {
    // Removes all the previously set data sets and sets the min and max's
    // to default values.

        data.removeAllElements();
        numDataSets = 0;
                
        xMinCoord = 0.0;
        xMaxCoord = 1.0;
        yMinCoord = 0.0;
        yMaxCoord = 1.0;
        xDataMinCoord = java.lang.Double.MAX_VALUE;
        xDataMaxCoord = -java.lang.Double.MAX_VALUE;
        yDataMinCoord = java.lang.Double.MAX_VALUE;
        yDataMaxCoord = -java.lang.Double.MAX_VALUE;
    }

    // Methods to set flags ...

    public boolean getAutoScaleStatus()
        { return autoScaleForData; }
    public void setAutoScaleStatus( boolean b )
        { autoScaleForData = b; }
    
    
    public void setMinXLabelFractionDigits( int i ) {
        // Controls the minimum number of digits to be shown after the
        // decimal point in the axes labels for any plots.
        if( i >= 0 )
            minXLabelFractionDigits = i;
        else
            minXLabelFractionDigits = 0;
    }

    public void setMinYLabelFractionDigits( int i ) {
        // Controls the minimum number of digits to be shown after the
        // decimal point in the axes labels for any plots.
        if( i >= 0 )
            minYLabelFractionDigits = i;
        else
            minYLabelFractionDigits = 0;
    }

    public int getMinXLabelFractionDigits()
        { return minXLabelFractionDigits; }

    public int getMinYLabelFractionDigits()
        { return minYLabelFractionDigits; }

    public void setMaxXLabelFractionDigits( int i ) {
        // Controls the maximum number of digits to be shown after the
        // decimal point in the axes labels for any plots.
        if( i >= 0 )
            maxXLabelFractionDigits = i;
        else
            maxXLabelFractionDigits = 0;
    }
    public void setMaxYLabelFractionDigits( int i ) {
        // Controls the maximum number of digits to be shown after the
        // decimal point in the axes labels for any plots.
        if( i >= 0 )
            maxYLabelFractionDigits = i;
        else
            maxYLabelFractionDigits = 0;
    }
    
    public int getMaxXLabelFractionDigits()
        { return maxXLabelFractionDigits; }
    public int getMaxYLabelFractionDigits()
        { return maxYLabelFractionDigits; }


    // Methods to set and return the size and scale of the plot ...

    public void setXMinCoord( double x )
        { xMinCoord = x; }
    public void setXMaxCoord( double x )
        { xMaxCoord = x; }
    public void setYMinCoord( double y )
        { yMinCoord = y; }
    public void setYMaxCoord( double y )
        { yMaxCoord = y; }
    public double getXMaxCoord()
        { return xMaxCoord; }
    public double getYMaxCoord()
        { return yMaxCoord; }
    public double getXMinCoord()
        { return xMinCoord; }
    public double getYMinCoord()
        { return yMinCoord; }


    // Methods to set the range of the data to be plotted ...
    
    public void setXDataMinCoord( double x )
        { xDataMinCoord = x; }
    public void setXDataMaxCoord( double x )
        { xDataMaxCoord = x; }
    public void setYDataMinCoord( double y )
        { yDataMinCoord = y; }
    public void setYDataMaxCoord( double y )
        { yDataMaxCoord = y; }
    public double getXDataMaxCoord()
        { return xDataMaxCoord; }
    public double getYDataMaxCoord()
        { return yDataMaxCoord; }
    public double getXDataMinCoord()
        { return xDataMinCoord; }
    public double getYDataMinCoord()
        { return yDataMinCoord; }


    // Border methods ...
    // This method sets the the thickness of the borders for the plot.
    // the thicker the border, the more space around the edge of the image.
    // Setting the border width to zero, in effect, turns the border off.
    // By default, the border color matches the background color.  That means
    // the border width only effects the amount of blank space on the border.
    public void setHorzBorderWidth( int w ) {
        if( w >= 0 )
            horzBorderWidth = w;
        else
            horzBorderWidth = 0;
    }

    public int getHorzBorderWidth()
        { return horzBorderWidth; }
        
    
    public void setVertBorderWidth( int w ) {
        if( w >= 0 )
            vertBorderWidth = w;
        else
            vertBorderWidth = 0;
    }

    public int getVertBorderWidth()
        { return vertBorderWidth; }
        

    public void setBorderWidth( int w ) {
        if( w >= 0 )
            horzBorderWidth = vertBorderWidth = w;
        else
            horzBorderWidth = vertBorderWidth = 0;
    }

    /**
     * Returns -1 when the horizontal and vertical borders differ, since no single width describes
     * both.
     */
    public int getBorderWidth() {
        if( vertBorderWidth == horzBorderWidth )
            return vertBorderWidth;
        else
            return -1;
    }
    
        
    // These methods set and return the title and axes labels.
    public String getTitle()
        { return title; }
    public String getXAxisLabel()
        { return xAxisLabel; }
    public String getYAxisLabel()
        { return yAxisLabel; }

    public void setTitle( String s )
        { title = s; }
    public void setXAxisLabel( String s )
        { xAxisLabel = s; }
    public void setYAxisLabel( String s )
        { yAxisLabel = s; }

    
    // These methods set the attributes for the title, background, axes, 
    // axis labels and border colors of the plot.
    public void setTitleColor( Color c )
        { titleColor = c; }
    public void setBgColor( Color c )
        { bgColor = c; }
    public void setAxisColor( Color c )
        { axisColor = c; }
    public void setAxisLabelColor( Color c )
        { axisLabelColor = c; }
    public void setBorderColor( Color c )
        { borderColor = c; }

    public Color getTitleColor()
        { return titleColor; }
    public Color getBgColor()
        { return bgColor; }
    public Color getAxisColor()
        { return axisColor; }
    public Color getAxisLabelColor()
        { return axisLabelColor; }
    public Color getBorderColor()
        { return borderColor; }

    // Hash mark methods
    public void setXAxisHashMarksStatus( boolean b )
        { drawXAxisHashMarks = b; }
    public boolean getXAxisHashMarksStatus()
        { return drawXAxisHashMarks; }

    public void setYAxisHashMarksStatus( boolean b )
        { drawYAxisHashMarks = b; }
    public boolean getYAxisHashMarksStatus()
        { return drawYAxisHashMarks; }

    public void setNumXAxisHashMarks( int n ) {
        // Zero or negative counts revert to the default instead of being rejected, so the hash
        // mark loops always divide by a positive number.
        if( n > 0 )
            numXAxisHashMarks = n;
        else
            numXAxisHashMarks = DEFAULT_NUM_HASH_MARKS;
    }
    public int getNumXAxisHashMarks()
        { return numXAxisHashMarks; }

    public void setNumYAxisHashMarks( int n ) {
        if( n > 0 )
            numYAxisHashMarks = n;
        else
            numYAxisHashMarks = DEFAULT_NUM_HASH_MARKS;
    }
    public int getnumYAxisHashMarks()
        { return numYAxisHashMarks; }


    // Sets the horizontal axis margin width.
    public void setHorzAxisMarginWidth( int w )
        { horzAxisMarginWidth = w; }

    // Sets the vertical axis margin width.
    public void setVertAxisMarginWidth( int h )
        { vertAxisMarginWidth = h; }

    // These methods return the horizontal and vertical axis margin widths.
    public int getHorzAxisMarginWidth()
        { return horzAxisMarginWidth; }
    public int getVertAxisMarginWidth()
        { return vertAxisMarginWidth; }
    
    
    public void setAxisWidth( int w ) {
        if( w > 0 )
            axisWidth = w;
        else
            axisWidth = DEFAULT_AXIS_WIDTH;
    }
    public int getAxisWidth()
        { return axisWidth; }


    // Basic size methods ...
    public int getWidth()
        { return width; }
    public int getHeight()
        { return height; }

    /**
     * Values below 1 are clamped to 1, but the next paint overwrites width and height from the
     * canvas size.
     */
    public void setHeight( int h ) {
        if( h > 0 )
            height = h;
        else
            height = 1;
    }
    public void setWidth( int w ) {
        if( w > 0 )
            width = w;
        else
            width = 1;
    }
    
    // Method that forces the size data to be freshly queried from
    // the canvas view (this class):
    public void updateSize() {
        width = getSize().width;
        height = getSize().height;
    }
    
    
    /////////////////////////////////////////////////////////////////////
    // paint()
    /////////////////////////////////////////////////////////////////////
    public void paint(Graphics g) {
        // Size is read on every paint so the layout follows resizing of the component.
        updateSize();
        
        fontMetrics = g.getFontMetrics();
        
        // Must run before any drawing, because the axes, hash marks and data all use the updated
        // yMaxCoord.
        performAutoScaleForData();
        
        drawBackgroundAndBorder(g);
        drawAxes(g);
        drawHashMarksWithLabels(g);

        // The title is centered across the full width and placed in the middle of the top title
        // buffer.
        g.setColor( titleColor );
        g.drawString( title, width/2 - fontMetrics.stringWidth(title)/2, vertBorderWidth + topTitleBuffer/2 + fontMetrics.getHeight()/2);
        g.setColor( axisLabelColor );
        g.drawString( xAxisLabel, width/2 - fontMetrics.stringWidth(xAxisLabel)/2, height - vertBorderWidth - xAxisLabelWidth/4  );
        
        // Since there is probably data to be plotted, run through the Vector
        // containing the data and plot them all.
        if( numDataSets > 0 ) {
            Enumeration enumer = data.elements();
            
            while( enumer.hasMoreElements() ) {
                DataSet currentDataSet = (DataSet) enumer.nextElement();
                
                int numPts = currentDataSet.getNumDataPoints();
                // Screen arrays are rebuilt for each set on each paint, sized to that set's point
                // count.
                int[] xScreenCoords = new int[numPts];
                int[] yScreenCoords = new int[numPts];
                double[] xDataSet = currentDataSet.getXDataPoints();
                double[] yDataSet = currentDataSet.getYDataPoints();
                
                for( int i = 0; i < numPts; i++ ) {
                    xScreenCoords[i] = transformX(xDataSet[i]);
                    yScreenCoords[i] = transformY(yDataSet[i]);
                }
                
                g.setColor( currentDataSet.getColor() );
                // All sets are drawn as connected lines; the connected flag on DataSet is not
                // consulted here.
                g.drawPolyline(xScreenCoords, yScreenCoords, numPts);
            }
        }
    }
    
    
    protected void drawBackgroundAndBorder(Graphics g) {
        // Draw the border first since everything else will be drawn on top of
        // it.  If the border has no size, then don't bother drawing it.
        if( (horzBorderWidth > 0) || (vertBorderWidth > 0) ) {
            g.setColor(borderColor);
            // The whole area is filled with the border color, and the background then covers all
            // but a band of the border width on each side.
            g.fillRect( 0, 0, width, height );
        }
        
        // Draw the background
        g.setColor(bgColor);
        g.fillRect( horzBorderWidth, vertBorderWidth,
                    width - 2*horzBorderWidth, height - 2*vertBorderWidth );
    }
    

    protected void drawAxes(Graphics g) {
        // Draw the axes
        g.setColor( axisColor );
    
        // Draw the x-axis, taking into account the desired thickness.
        for( int i = 0; i < axisWidth; i++ )
            g.drawLine( horzBorderWidth+yAxisLabelWidth, height - vertBorderWidth - horzAxisMarginWidth - xAxisLabelWidth + i,
                        width - horzBorderWidth, height - vertBorderWidth - horzAxisMarginWidth - xAxisLabelWidth + i);

        // Draw the y-axis, taking into account the desired thickness.
        for( int i = 0; i < axisWidth; i++ )
            g.drawLine( horzBorderWidth + vertAxisMarginWidth + yAxisLabelWidth + i, vertBorderWidth + topTitleBuffer,
                        horzBorderWidth + vertAxisMarginWidth + yAxisLabelWidth + i, height - vertBorderWidth - xAxisLabelWidth);
    }


    /////////////////////////////////////////////////////////////////////
    // drawHashMarksWithLabels()
    //
    // Draw little hash marks along the axes that indicate the scale.
    // These hash marks have labels that show the reader approximately
    // where these points on the axes are.
    //
    // This method should only be called from within the paint() method
    // since it makes calls to the screen/graphics output.
    /////////////////////////////////////////////////////////////////////
    protected void drawHashMarksWithLabels( Graphics g ) {
        int fontAscent = fontMetrics.getAscent();
    
        // Only do this if desired by the user.
        g.setColor( axisColor );
        
        // Draw hash marks on the y-axis.
        if( (drawYAxisHashMarks == true) && (numYAxisHashMarks > 0) ) {
            String hashLabel = new String();
            int currentY;
            // Y hash marks sit on the screen x of xMinCoord, so they follow the plot origin rather
            // than the drawn y axis line.
            int axisPos = transformX(xMinCoord);
            double yRange = yMaxCoord - yMinCoord;
            double yStep = yRange/numYAxisHashMarks;
            
            nf.setMaximumFractionDigits( maxYLabelFractionDigits );
            nf.setMinimumFractionDigits( minYLabelFractionDigits );
            // Marks start at i = 1, so no mark or label is drawn at the minimum; with 0 to 1 and 4
            // marks the labels are 0.25, 0.5, 0.75 and 1.
            for( int i = 1; i <= numYAxisHashMarks; i++ ) {
                currentY = transformY( yMinCoord + yStep*i );
                hashLabel = nf.format( yMinCoord + yStep*i );
                g.drawLine( axisPos - 3, currentY,
                            axisPos + 3, currentY);
                g.drawString( hashLabel, axisPos + 5, currentY + fontAscent/2 - 1 );
            }
        }
        
        // Draw hash marks on the x-axis.
        if( (drawXAxisHashMarks == true) && (numXAxisHashMarks > 0) ) {
            String hashLabel = new String();
            int currentX;
            int axisPos = transformY(yMinCoord);
            double xRange = xMaxCoord - xMinCoord;
            double xStep = xRange/numXAxisHashMarks;
            
            // The shared formatter is reconfigured for each axis, so these settings must be
            // applied right before the labels are formatted.
            nf.setMaximumFractionDigits( maxXLabelFractionDigits );
            nf.setMinimumFractionDigits( minXLabelFractionDigits );
            for( int i = 1; i <= numXAxisHashMarks; i++ ) {
                currentX = transformX( xMinCoord + xStep*i );
                hashLabel = nf.format( xMinCoord + xStep*i );
                g.drawLine( currentX, axisPos - 3,
                            currentX, axisPos + 3 );
                // Each x label is centered under its mark and placed one ascent plus 3 pixels
                // below the axis.
                g.drawString( hashLabel, currentX - fontMetrics.stringWidth(hashLabel)/2, axisPos + fontAscent + 3);
            }
        }
    }
    
    
    protected void performAutoScaleForData() {
        // Autoscaling only raises or lowers the top of the y range; the other three axis limits
        // keep whatever was set.
        if( (autoScaleForData == true) && (data.size() > 0) )
            yMaxCoord = yDataMaxCoord;
    }
    

    /////////////////////////////////////////////////////////////////////
    // transformX()
    // transformY()
    //
    // These methods are used to transform logical graphing coordinates
    // to device coordinates.
    /////////////////////////////////////////////////////////////////////
    public int transformX( double xVal )
        { return (int)( horzBorderWidth + horzAxisMarginWidth + yAxisLabelWidth +
                        (xVal - xMinCoord) / (xMaxCoord - xMinCoord) *
                        (width - 2*horzBorderWidth - horzAxisMarginWidth - rightBuffer - yAxisLabelWidth) ); }
    
    /**
     * Screen y grows downward, so the scaled value is subtracted from the bottom of the plot area;
     * yMinCoord maps to the baseline and yMaxCoord to topBuffer plus topTitleBuffer below the
     * border.
     */
    public int transformY( double yVal )
        { return (int)( height - vertBorderWidth - vertAxisMarginWidth - xAxisLabelWidth -
                        (yVal - yMinCoord) / (yMaxCoord - yMinCoord) *
                        (height - 2*vertBorderWidth - vertAxisMarginWidth - topBuffer - xAxisLabelWidth - topTitleBuffer) ); }
    
    // These methods return an enumeration of DataSets used in a vector
    public Enumeration getDataSetEnumeration()
        { return data.elements(); }
}
