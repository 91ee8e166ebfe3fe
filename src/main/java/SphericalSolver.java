/**
 * Series solutions for diffusion into and out of a sphere, kept in static state; one solve at a
 * time.
 */
public class SphericalSolver
{
//Solver parameters
protected static double c0, c1, a, D, D1, D2, t, r, t0;
protected static double dx, dt;
protected static double minT, maxT;
protected static boolean fixedTime;
protected static int numPoints, maxIterations;

//arrays to hold solution data vectors
protected static double [] rs, ts, cs, fs;

//Type of solution to solve
protected static int solutionType;

//Defaults
protected final static int DEFAULT_NUM_POINTS = 101;
protected final static int DEFAULT_MAX_ITER = 50;
protected final static double PI2 = Math.PI*Math.PI;

//Initialize defaults
static{
        // Allocates the result arrays before any solve can run.
        setNumPoints(DEFAULT_NUM_POINTS);
        maxIterations = DEFAULT_MAX_ITER;
          };

    public static int getNumPoints()
    {
        return numPoints;
    }

    /**
     * A count of zero or less falls back to 101 points and returns false; the arrays are always
     * replaced, so any earlier results are lost.
     */
    public static boolean setNumPoints(int n)
    {
        boolean statusFlag = true;
        if (n > 0)
            numPoints = n;
        else
        {
            numPoints = DEFAULT_NUM_POINTS;
            statusFlag = false;
        };

        rs = new double [numPoints]; //vector of distance points
        ts = new double [numPoints]; // vector of time points
        cs = new double [numPoints]; // vector of solution points
        fs = new double [numPoints]; // vector of fractional solution points

        if (null == rs || null == ts || null == cs || null == fs)
            return false;

        return statusFlag;
    }; //setNumPoints

    public static void setParams(double p_c0, double p_c1, double p_a,
                                 double p_D, double p_D1, double p_D2,
                                 double p_t, double p_t0, double p_r, int p_num,
                                 int p_solutionType, boolean p_fixedTime)
    {
        solutionType = p_solutionType;
        c0 = p_c0;
        c1 = p_c1;
        a  = p_a;
        D  = p_D;
        D1 = p_D1;
        D2 = p_D2;
        t  = p_t;
        t0 = p_t0;
        r  = p_r;
        fixedTime = p_fixedTime;

        if (p_num != numPoints)
            setNumPoints(p_num);

    }; // setParams

    public static double [] getParams()
    {
        switch (solutionType)
        {
            case 1:
            case 2: if (fixedTime)
                        return new double []{D, c1, c0, a, t};
                    else
                        return new double []{D, c1, c0, a, r};
            // c1 (inside) comes before c0 (outside) in every case; this order has to match the
            // label rows in SphericalDataSet.
            case 3: return new double []{D1, D2, c1, c0, a, t, t0};
            default: return new double [0];
        }
    }; // getParams

    public static void setTimeRange(double min, double max)
    {
        minT = min;
        maxT = max;
    }; //setTimeRange

    public static void autoSetTimeRange()
    {
        //calculate ranges for D
        if (3 == solutionType)
            D = Math.min(D1, D2);

        //compute the range of t
        minT = 0.0;
        // End time at which the first series term falls to 5%: exp(-D*pi^2*t/a^2)=0.05. With a=10
        // and D=1.5, maxT is about 20.2.
        maxT = -Math.log(0.05)*a*a/(D*PI2);
    };

    public static double getMinTimeValue()
    {
        return minT;
    };

    public static double getMaxTimeValue()
    {
        return maxT;
    };

    public static void setMaximumIterations(int n)
    {
        if (n > 0)
            maxIterations = n;
        else
            maxIterations = DEFAULT_MAX_ITER;
    };

    public static boolean runSolver()
    {
        boolean statusFlag = true;

        // numPoints must be at least 2, otherwise this divides by zero.
        dx = a / (numPoints-1);
        dt = (maxT-minT) / (numPoints-1);

        //Generate the time and distance points
        for (int i=0; i < numPoints; i++)
        {
            ts[i] = minT + i*dt;
            rs[i] = i*dx;
        };

        //Call the solver for case 1
        if (1 == solutionType)
            solverCase1();
        //Call the solver for case 2
        else if (2 == solutionType)
            solverCase2();
        //Call the solver for case 3
        else if (3 == solutionType)
            solverCase3();
        else
            statusFlag = false;

        return statusFlag;
    }; //runSolver

    // sin(n*pi*r/a)/r, which tends to n*pi/a at the centre, where r is 0
    protected static double sinOverR(int n, double r)
    {
        return (0 == r) ? n*Math.PI/a : Math.sin(n*Math.PI*r/a)/r;
    };

    public static void solverCase1()
    {
        // start with case 1 (C1 = 0) since this is easiest
        double cSum, fSum;
        double subExp2; //term in the summation representing the exponential
        int sign;
        double n2; //sums number squared

        //Set C1 to 0
        c1 = 0.0;

        subExp2 = -D * PI2 / (a*a);

        //loop through t, generating C(r,t) and F(t) for each point
        for (int j=0;j < numPoints; j++)
        {
            //set fSum and cSum to 0
            cSum = 0.0;
            fSum = 0.0;

            sign = 1;
            // Terms run from n=1 to maxIterations-1; sign alternates starting at -1 for n=1.
            for (int n=1; n < maxIterations; n++)
            {
                n2 = n*n;
                sign *= -1;
                //compute next step in the summation
                if (fixedTime)
                    cSum += sign * sinOverR(n, rs[j])*Math.exp(subExp2*n2*t)/n;
                else
                    cSum += sign * sinOverR(n, r)*Math.exp(subExp2*n2*ts[j])/n;
                fSum += Math.exp(subExp2*n2*ts[j])/n2;
            } //ending 'n' loop

            //The sum already holds the division by r, for a fixed time or not
            cs[j] = c1 + (c0 - c1)*(1 + (2*a/Math.PI)*cSum);

            //Save value for fractional uptake
            fs[j] = 1 - 6/PI2*fSum;
        }; // ending 'j' loop
    }; //end solverCase1 method

    public static void solverCase2()
    {
        // case 2 (C0 = 0)
        double cSum, fSum;
        double subExp2; //term in the summation representing the exponential
        int sign;
        double n2; //sums number squared

        //Set C0 to 0
        c0 = 0.0;

        subExp2 = -D * PI2 / (a*a);

        //loop through t, generating C(r,t) and F(t) for each point
        for (int j=0;j < numPoints; j++)
        {
            //set fSum and cSum to 0
            cSum = 0.0;
            fSum = 0.0;

            sign = 1;
            for (int n=1; n < maxIterations; n++)
            {
                n2 = n*n;
                sign *= -1;
                //compute next step in the summation
                if (fixedTime)
                    cSum += sign * sinOverR(n, rs[j])*Math.exp(subExp2*n2*t)/n;
                else
                    cSum += sign * sinOverR(n, r)*Math.exp(subExp2*n2*ts[j])/n;
                fSum += Math.exp(subExp2*n2*ts[j])/n2;
            } //ending 'n' loop

            //The sum already holds the division by r, for a fixed time or not
            cs[j] = c1 + (c0 - c1)*(1 + (2*a/Math.PI)*cSum);

            //Save value for fractional uptake
            fs[j] = 6/PI2*fSum;
        }; // ending 'j' loop
    }; //end solverCase2 method

    public static void solverCase3()
    {
        double cSum, fSum;
        double subExp1, subExp2, subExp3; //term in the summation representing the exponential
        int sign;
        double n2; //sums number squared

        subExp1 = -D1 * PI2 / (a*a);
        subExp2 = -D2 * PI2 / (a*a);

        //loop through t, generating C(r,t) and F(t) for each point
        for (int j=0;j < numPoints; j++)
        {
            //set fSum and cSum to 0
            fSum = 0.0;
            cSum = 0.0;

            sign = 1;
            for (int n=1; n < maxIterations; n++)
            {
                n2 = n*n;
                sign *= -1;

                // Each term's starting amplitude comes from uptake over t0 with D2; release over t
                // then uses D1.
                subExp3 = -c0 + (c0-c1)*Math.exp(subExp2*n2*t0);
                cSum += ((double) sign/n)*sinOverR(n, rs[j])*Math.exp(subExp1*n2*t)*subExp3;
                fSum += (1/n2)*Math.exp(subExp1*n2*ts[j])*subExp3;
            } //end n loop

        //Save value for C(r,t)
        cs[j] = 2*a/Math.PI*cSum;

        //Save value for fractional uptake
        fs[j] = -6/(c0*PI2)*fSum;

        }; //end j loop

    }; //end solverCase3 method

    /* --------------------- Methods to access data ----------------------------*/

    public static double [] getConcDataX()
    {
        // Case 3 always solves C(r, t) over the radii, whatever fixedTime holds.
        if (fixedTime || 3 == solutionType)
            return rs;
        else
            return ts;
    }

    public static double [] getConcDataY()
    {
        return cs;
    }

    public static double [] getUptakeDataX()
    {
        return ts;
    }

    public static double [] getUptakeDataY()
    {
        return fs;
    }

    public static void main(String [] args)
    {
        t=3;
        SphericalSolver.setParams(0.2, 0.7, 10.0, 1.5,7.0, 9.0, 10.0, 11.0,3.0, 26, 2, true);
        SphericalSolver.runSolver();

        for (int i=0;i < numPoints; i++)
            System.out.println(" "+(i+1)+"\t"+rs[i]+"\t"+cs[i]+"\t"+ts[i]+"\t"+fs[i]);
    }
}; //  class SphericalSolver
