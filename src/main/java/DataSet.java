import java.awt.Color;
import java.io.Serializable;

/** Class definition for DataSet.  Simply a set of (x, y)
    pairs to be plotted, with a selectable color. */

public class DataSet implements Serializable {
    protected Color color = Color.red;
    protected int numPoints = 0;
    protected boolean connected = true;
    protected double minX, maxX, minY, maxY;
    protected double[] xVals, yVals;
    /**
     * The id is taken from nextId before the constructor increments it, so the first DataSet gets
     * 1, the next 2, and so on.
     */
    protected int id = nextId;
    protected static int nextId = 1;

    public DataSet()
        { nextId++; }

    // Methods to allocate memory, populate the data, and calculate
    // certain attributes, such as a bounding rectangle.

    public boolean addData( int n, double[] x, double[] y ) {
        // numPoints is only overwritten once n, x and y are all valid, so a failed call leaves
        // the old count and data in place.
        if( n < 0 ) {
            System.out.println("DataSet::addData()  n was negative.\n");
            return false;
        }

        if( x == null || y == null ) {
            System.out.println("DataSet::addData()  x[] and/or y[] were not allocated.\n");
            return false;
        } else if( (x.length < n) || (y.length < n) ) {
            System.err.println("DataSet::addData()  x[] or y[] contain too few elements.\n");
            return false;
        }
        
        numPoints = n;
        // The arrays are copied, so later changes to the caller's x and y do not affect the
        // plotted data.
        xVals = new double[numPoints];
        yVals = new double[numPoints];
        System.arraycopy( x, 0, xVals, 0, numPoints);
        System.arraycopy( y, 0, yVals, 0, numPoints);
        
        // Set the min and max values so we know the bounding rectangle 
        computeDataSetBounds();
        return true;
    }


    public void computeDataSetBounds() {
        // With zero points the bounds stay inverted (min at MAX_VALUE, max at -MAX_VALUE), which
        // keeps them neutral when merged with Math.min and Math.max.
        minX = minY = Double.MAX_VALUE;
        maxX = maxY = -Double.MAX_VALUE;
        
        for( int i = 0; i < numPoints; i++ ) {
            minX = Math.min( minX, xVals[i] );
            minY = Math.min( minY, yVals[i] );
            maxX = Math.max( maxX, xVals[i] );
            maxY = Math.max( maxY, yVals[i] );
        }
    }


    // Use a unique integer id as a means to determine if two DataSets
    // are equal.  (In Java it is often easier to work with integers than
    // similar objects.)

    public int getDataSetId()
        { return id; }


    // Data retrieval

    public int getNumDataPoints()
        { return numPoints; }
    /**
     * The internal array is returned directly, so a caller writing into it changes the data
     * without updating the bounds.
     */
    public double[] getXDataPoints()
        { return xVals; }
    public double[] getYDataPoints() 
        { return yVals; }

    public boolean isConnected()
        { return connected; }
    public void setConnected( boolean b )
        { connected = b; }
    
    
    // Methods that define the color attribute
    
    public void setColor( Color c )
        { color = c; }
    public void setColor( float r, float g, float b )
        { color = new Color( r, g, b ); }
    public Color getColor()
        { return color; }
    
    
    // Methods to get and set the bounding rectangle of the data

    public double getMinX() { return minX; }
    public double getMinY() { return minY; }
    public double getMaxX() { return maxX; }
    public double getMaxY() { return maxY; }
}
