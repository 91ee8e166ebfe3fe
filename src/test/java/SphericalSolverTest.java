import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The series solutions against known values and against each other, on three points so that
 * index 1 sits at r = a/2 and at the middle of the time range.
 */
public class SphericalSolverTest
{
	/** D t/a^2 at which the fractional uptake of an empty sphere is 0.837 */
	static final double T = 0.1336;

	@Test
	public void seriesForEachCase()
	{
		// case 1, uptake from a bath at c0 = 2 into a sphere of radius 1 with D = 1
		SphericalSolver.setParams(2.0, 0.0, 1.0, 1.0, 0.0, 0.0, T, 0.0, 0.5, 3, 1, true);
		SphericalSolver.setTimeRange(0.0, 2 * T);
		assertTrue(SphericalSolver.runSolver());
		double uptake = SphericalSolver.getUptakeDataY()[1];
		double conc = SphericalSolver.getConcDataY()[1];
		assertEquals(0.837, uptake, 1e-3);
		// r = a/2: c0 (1 - (4/pi) exp(-pi^2 D t/a^2)), the first term of the series dominating
		assertEquals(2.0 * (1 - 4 / Math.PI * Math.exp(-Math.PI * Math.PI * T)), conc, 1e-4);
		assertEquals(2.0, SphericalSolver.getConcDataY()[2], 1e-9);
		// the centre, r = 0: c0 (1 + 2 sum (-1)^n exp(-n^2 pi^2 D t/a^2))
		double centre = 1;
		for (int n = 1; n < 10; n++)
			centre += 2 * Math.pow(-1, n) * Math.exp(-n * n * Math.PI * Math.PI * T);
		centre *= 2.0;
		assertEquals(centre, SphericalSolver.getConcDataY()[0], 1e-12);

		// at a fixed distance the same value comes at the same time
		SphericalSolver.setParams(2.0, 0.0, 1.0, 1.0, 0.0, 0.0, T, 0.0, 0.5, 3, 1, false);
		SphericalSolver.runSolver();
		assertArrayEquals(new double[]{0.0, T, 2 * T}, SphericalSolver.getConcDataX(), 1e-12);
		assertEquals(conc, SphericalSolver.getConcDataY()[1], 1e-12);
		SphericalSolver.setParams(2.0, 0.0, 1.0, 1.0, 0.0, 0.0, T, 0.0, 0.0, 3, 1, false);
		SphericalSolver.runSolver();
		assertEquals(centre, SphericalSolver.getConcDataY()[1], 1e-12);

		// case 2, release from a sphere at c1 = 2: what case 1 takes up, this one gives off
		SphericalSolver.setParams(0.0, 2.0, 1.0, 1.0, 0.0, 0.0, T, 0.0, 0.5, 3, 2, true);
		SphericalSolver.runSolver();
		assertEquals(1 - uptake, SphericalSolver.getUptakeDataY()[1], 1e-12);
		assertEquals(2.0 - conc, SphericalSolver.getConcDataY()[1], 1e-12);
		assertEquals(2.0 - centre, SphericalSolver.getConcDataY()[0], 1e-12);

		// case 3, once its uptake over t0 has filled the sphere, releases like case 2
		SphericalSolver.setParams(2.0, 0.0, 1.0, 0.0, 1.0, 1.0, T, 100.0, 0.0, 3, 3, false);
		SphericalSolver.runSolver();
		assertEquals(1 - uptake, SphericalSolver.getUptakeDataY()[1], 1e-12);
		assertEquals(2.0 - conc, SphericalSolver.getConcDataY()[1], 1e-12);
		assertEquals(2.0 - centre, SphericalSolver.getConcDataY()[0], 1e-12);
		assertArrayEquals(new double[]{0.0, 0.5, 1.0}, SphericalSolver.getConcDataX(), 1e-12);
	}

	@Test
	public void automaticTimeRangeFollowsTheSlowerCoefficient()
	{
		SphericalSolver.setParams(2.0, 0.0, 2.0, 0.0, 1.0, 0.5, T, 1.0, 0.0, 3, 3, true);
		SphericalSolver.autoSetTimeRange();
		assertEquals(0.0, SphericalSolver.getMinTimeValue(), 0);
		assertEquals(-Math.log(0.05) * 4 / (0.5 * Math.PI * Math.PI), SphericalSolver.getMaxTimeValue(), 1e-12);
	}

	@Test
	public void setNumPointsFallsBackTo101()
	{
		assertFalse(SphericalSolver.setNumPoints(0));
		assertEquals(101, SphericalSolver.getNumPoints());
		assertEquals(101, SphericalSolver.getConcDataX().length);
		assertTrue(SphericalSolver.setNumPoints(7));
		assertEquals(7, SphericalSolver.getUptakeDataY().length);
	}

	@Test
	public void mainPrintsItsTable()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			SphericalSolver.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] rows = printed.toString().trim().split("\n");
		assertEquals(26, rows.length);
		assertTrue(rows[25].startsWith(" 26\t"));
	}
}
