import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

/**
 * Data set for one curve from the sphere diffusion solver, adding a parameter listing, a data
 * window and a lookup of y by interpolated x.
 */
public class SphericalDataSet extends DataSet {
/**
 * Rows are indexed by solutionType-1, so types 1 to 3 only; types 1 and 2 have five labels and
 * type 3 has seven.
 */
protected static String [][] paramNames =
       {
        //Case1 names
        {"Diffusion Coefficient: D                           = ",
         "Concentration inside Sphere:                       = ",
         "Concentration outside Sphere:                      = ",
         "Sphere Radius: a                                   = ",
         "Fixed Time/Dist for Uptake:                        = "},
        //Case2 names
        {"Diffusion Coefficient: D                           = ",
         "Concentration inside Sphere:                       = ",
         "Concentration outside Sphere:                      = ",
         "Sphere Radius: a                                   = ",
         "Fixed Time/Dist for Release:                       = "},
        //Case3 names
        {"Diffusion Coefficient for Release: D1              = ",
         "Diffusion Coefficient for Uptake: D2               = ",
         "Concentration inside Sphere:                       = ",
         "Concentration outside Sphere:                      = ",
         "Sphere Radius: a                                   = ",
         "Fixed Time for Release:                            = ",
         "Fixed Time for Uptake:                             = "}
        };
protected double [] paramValues;
protected int solutionType;
protected int numParams;
protected boolean fixedTime;
protected Frame dataframe;

protected double [] yOther;
protected double [] xOther;

protected Font fixedWidth = new Font("Monospaced", Font.PLAIN, 12);
protected NumberFormat nfx = NumberFormat.getInstance();
protected NumberFormat nfy = NumberFormat.getInstance();

protected Color defaultColor;

public SphericalDataSet()
{
    super();
    nfx.setMaximumFractionDigits(4);
    nfx.setMinimumFractionDigits(4);
    nfy.setMaximumFractionDigits(7);
    nfy.setMinimumFractionDigits(7);
    defaultColor = new Color(204,204,204);
    // Sized for the largest case (7) so setParams can copy any row of values without reallocating.
    numParams = 7;
    paramValues = new double[numParams];
};

public void setAssociatedDataSet(double [] otherX, double [] otherY)
{
    xOther = otherX;
    yOther = otherY;
};

public boolean addData(int n, double [] x, double [] y)
{
    boolean status = super.addData(n, x, y);
    // Assumes at least two points; with n equal to 1 the read of index 1 goes past the data. A
    // refused call leaves the old data as it was.
    if (status && n > 0)
    {
    // move point 0 to the same position as point1 for this curve
    xVals[0] = xVals[1];
    yVals[0] = yVals[1];
    //compute the bounds again
    super.computeDataSetBounds();
    };

    return status;
};

/**
 * params must not hold more than seven values, the size of paramValues; numParams then limits
 * which labels listData prints.
 */
public void setParams(double [] params, int type, boolean time)
{
    numParams = params.length;
    for (int i=0;i<numParams;i++)
        paramValues[i]=params[i];
    solutionType = type;
    fixedTime = time;
};

public void listData()
{
    String header = new String("Dist.");
    dataframe = new Frame();
    DataFrameWindowListener closer = new DataFrameWindowListener(dataframe);
    dataframe.addWindowListener(closer);
    dataframe.setSize(500, 600);
    dataframe.setLayout(new BorderLayout());

    //Add a textarea with data set parameters in it and add to frame
    TextArea paramarea = new TextArea("", 10, 70, TextArea.SCROLLBARS_VERTICAL_ONLY);
    paramarea.setEditable(false);
    paramarea.setFont(fixedWidth);
    paramarea.setSize(500,250);
    paramarea.setBackground(defaultColor);
    //print out parameter labels and values
    if (1 == solutionType)
        paramarea.append("Solution Type:\n  Diffusion into empty sphere from infinite bath\n");
    else if (2 == solutionType)
        paramarea.append("Solution Type:\n  Diffusion out of uniformly contaminated sphre to infinite bath\n");
    else if (3 == solutionType)
        paramarea.append("Solution Type:\n  Diffusion out of nonuniformly contaminated sphere to infinite bath\n");

    // numParams must not exceed the label count for solutionType, e.g. seven values with type 1
    // run past its five labels.
    for (int i=0;i<numParams;i++)
        paramarea.append(paramNames[solutionType-1][i]+paramValues[i]+"\n");

    dataframe.add("North", paramarea);

//setup frame for data display
    TextArea textarea = new TextArea("", 40, 70, TextArea.SCROLLBARS_VERTICAL_ONLY);
    textarea.setEditable(false);
    textarea.setFont(fixedWidth);
    textarea.setSize(480,300);
    textarea.setRows(numPoints+1);
    textarea.setBackground(defaultColor);

    //print out the data
    if ((1 == solutionType || 2 == solutionType) && !fixedTime)
        header = "Time";
    else
        header = "Dist.";

    textarea.append("  #\t"+header+'\t'+"Conc."+"\t\t"+"Time"+'\t'+"Frac. Uptake"+'\n');
    // The associated curve must have at least numPoints entries, otherwise no rows are written.
    if (null != yOther && numPoints <= yOther.length)
    {
        // Rows start at 1 because point 0 is a copy of point 1; numbers below 10 get a leading
        // zero so the columns line up.
        for (int i=1;i<numPoints;i++)
            if (i <= 9)
                textarea.append(" 0"+String.valueOf(i)+'\t'+nfx.format(xVals[i])+'\t'+nfy.format(yVals[i])+'\t'+nfx.format(xOther[i])+'\t'+nfy.format(yOther[i])+'\n');
            else
                textarea.append(" "+String.valueOf(i)+'\t'+nfx.format(xVals[i])+'\t'+nfy.format(yVals[i])+'\t'+nfx.format(xOther[i])+'\t'+nfy.format(yOther[i])+'\n');
    }

    dataframe.add("Center", textarea);

    //create a color canvas that displays the color associated with this data set and add it to the frame
    dataframe.add("West", new ColorCanvas(20, 500));

    dataframe.setVisible(true);
};

public void hideData()
{
    if (null != dataframe)
        dataframe.dispose();
};

/**
 * Strip that shows this data set's plot color beside its data.
 */
public class ColorCanvas extends Canvas
{
public ColorCanvas(int width, int height)
{
    super();
    setSize(width, height);
}

public void paint(Graphics g)
{
    g.setColor(color);
    g.fillRect(0,0,getSize().width-1, getSize().height-1);
};

}; //ColorCanvas extends Canvas

public class DataFrameWindowListener extends WindowAdapter
{
private Frame window;

DataFrameWindowListener(Frame f)
{
    window=f;
}

/**
 * Closing releases the frame; listData makes a new frame each call and hideData releases the
 * latest one.
 */
public void windowClosing(WindowEvent e)
{
    if (null != window)
        window.dispose();
}

};//DataFrameWindowListener extends WindowAdapter

/**
 * Returns -Double.MAX_VALUE when there are fewer than two x values besides point 0, a copy of
 * point 1, which callers read as no value.
 */
public double findYValueForX(double x)
{
   int lowIdx  = 1;
   int hiIdx   = 2;
   double yInterpWeight;

   if (xVals.length <= 2)
        return -Double.MAX_VALUE;
   
          // Assumes xVals ascending and starts at point 1, as point 0 is a copy of it; if no pair
          // brackets x, points 1 and 2 are used, so the result is a linear extrapolation.
          for (int i=2;i<numPoints;i++)
          {
                  if ((xVals[i-1] <= x) && (xVals[i] >= x)) 
                  {
                     lowIdx = i-1;
                     hiIdx  = i;
                     break;
                  }
          }

      // linear interpolation between the two bracketing points
      yInterpWeight = 1.0 - (x-xVals[lowIdx])/(xVals[hiIdx]-xVals[lowIdx]);
      // Example: x halfway between xVals 2 and 4 gives weight 0.5, so the result is the mean of
      // the two y values.
      return ((yVals[lowIdx])*yInterpWeight + 
               yVals[hiIdx]*(1.0-yInterpWeight));
}

};//SphericalDataSet extends DataSet
